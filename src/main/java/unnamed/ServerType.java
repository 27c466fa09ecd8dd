package unnamed;

import android.content.Context;

/** The servers that send the app push messages, each under its FCM sender id (placeholders here). */
public enum ServerType {
    NEWS_SERVER("000000000000"),
    APPSFLYER("000000000001");

    public final String senderId;

    ServerType(String senderId) {
        this.senderId = senderId;
    }

    /** The sender id that messages of this server carry in "from"; never null. */
    public String resolve(Context context) {
        return senderId;
    }
}
