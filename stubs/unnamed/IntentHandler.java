// Stand-in for FCM's intent handler: handles an intent once its task completes.
package unnamed;

import android.content.Intent;

public interface IntentHandler {
    void handle(Intent intent);
}
