/*
 * Value object that identifies a notification by type, tag, title, body, target and timestamp,
 * with equality and hashing over all six fields so it can act as a map or set key. A null tag is
 * stored as an empty string, so keys built with null and with "" are equal.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Arrays;

public final class NotificationKey {
    public static final JsonBuilder DEFAULT_LIMITER = new JsonBuilder(3);

    public final long timestamp;
    public final String body;
    public final String type;
    public final String title;
    public final String target;
    public final String tag;

    public NotificationKey(String type, String tag, String title, String body, String target, long timestamp) {
        this.type = type;
        if (tag == null) {
            tag = "";
        }
        this.tag = tag;
        this.title = title;
        this.body = body;
        this.target = target;
        this.timestamp = timestamp;
    }

    public NotificationKey(EventType type, String tag, String title, String body, long timestamp) {
        // The EventType form stores the type's value string and always leaves target null.
        this(type.value, tag, title, body, null, timestamp);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o)
        {
            return true;
        }
        if (!(o instanceof NotificationKey)) {
            return false;
        }
        NotificationKey other = (NotificationKey)o;
        // TextUtils.equals treats two nulls as equal, so a field that is null on both sides still
        // matches.
        return TextUtils.equals(type, other.type) && TextUtils.equals(tag, other.tag) && TextUtils.equals(title, other.title) && TextUtils.equals(body, other.body) && TextUtils.equals(target, other.target) && timestamp == other.timestamp;
    }

    @Override
    public final int hashCode() {
        // The hash covers the same six fields as equals, with the timestamp boxed to a Long, so
        // equal keys always hash alike.
        return Arrays.hashCode(new Object[]{ type, tag, title, body, target, timestamp });
    }
}
