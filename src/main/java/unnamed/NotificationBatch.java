package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Holder for a list of items together with the request config, position and timestamp they came
 * with. The items list is the caller's ArrayList, stored as passed.
 */
public final class NotificationBatch {

	public final List items;
	public final RequestConfig config;
	public final int position;
	public final long timestamp;

	public NotificationBatch(ArrayList items, RequestConfig config, int position, long timestamp) {
		this.items = items;
		this.config = config;
		this.position = position;
		this.timestamp = timestamp;
	}

	/**
	 * This and the three static accessors below read a field from the given batch, so a null batch
	 * throws NullPointerException.
	 */
	public static int getPosition(NotificationBatch batch) {
		return batch.position;
	}

	public static long getTimestamp(NotificationBatch batch) {
		return batch.timestamp;
	}

	public static List getItems(NotificationBatch batch) {
		return batch.items;
	}

	public static RequestConfig getConfig(NotificationBatch batch) {
		return batch.config;
	}
}
