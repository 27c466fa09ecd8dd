/*
 * Routes each platform back-invoked callback to the owner's onBackPressed, so a single handler
 * serves the callback API.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

public final class BackCallbackAdapter implements OnBackInvokedCallback {
    public final BackPressHandler owner;

    public BackCallbackAdapter(BackPressHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onBackInvoked() {
        owner.onBackPressed();
    }
}
