/*
 * Impression record that stamps its start with the device uptime clock and carries that start and
 * an optional duration to and from JSON.
 */
package unnamed;

import android.os.SystemClock;

import org.json.JSONException;
import org.json.JSONObject;

public final class ImpressionEvent extends ImpressionBase {
	/**
	 * Holds SystemClock.uptimeMillis from the moment it is built from a source, or -1 when it is
	 * restored from JSON that has no "start_uptime".
	 */
	public final long startUptime;
	/**
	 * -1 means no duration has been measured, and writeJson then leaves "duration" out.
	 */
	public volatile double durationMs = -1;

	public ImpressionEvent(PayloadSource source) {
		super(EventType.IMPRESSION, source);
		startUptime = SystemClock.uptimeMillis();
	}

	/**
	 * Restores the fields that writeJson stores. A missing "duration" comes back as -1, so the
	 * next write leaves it out again.
	 */
	public ImpressionEvent(JSONObject json) throws JSONException {
		super(EventType.IMPRESSION, json);
		startUptime = json.optLong("start_uptime", -1);
		durationMs = json.optDouble("duration", -1);
	}

	@Override
	public final void writeJson(JSONObject json) throws JSONException {
		super.writeJson(json);
		json.put("start_uptime", startUptime);
		if (durationMs >= 0) {
			json.put("duration", durationMs);
		}
	}

	@Override
	public final String toString() {
		return super.toString();
	}
}
