// Stand-in for FCM's RemoteMessage: the data bundle of one message, and its string params once extracted.
package unnamed;

import android.os.Bundle;

public final class MessageWrapper {
    public final Bundle data;
    public ParamMap params;

    public MessageWrapper(Bundle data) {
        this.data = data;
    }
}
