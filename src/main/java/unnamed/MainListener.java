package unnamed;

import android.text.TextUtils;

import com.opera.app.newslite.MainActivity;

/** Listeners of the main screen by mode; 3 hears the install referrer and keeps it as a setting. */
public final class MainListener implements InstallTracker.Listener {
    public final int mode;
    public final MainActivity activity;

    public MainListener(int mode, MainActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onInstallReferrer(String referrer) {
        if (mode == 3 && !TextUtils.isEmpty(referrer)
                && TextUtils.isEmpty(AppServices.getInstance().getStringSetting("install_referrer"))) {
            MainThread2.runOnMainThread(() -> AppServices.getInstance().setStringSetting("install_referrer", referrer));
        }
    }
}
