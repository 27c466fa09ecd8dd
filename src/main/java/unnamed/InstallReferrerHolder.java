package unnamed;

import com.android.installreferrer.api.InstallReferrerClient;

/** The one Install Referrer connection of the process. */
public final class InstallReferrerHolder {
    public static InstallReferrerClient client;

    private InstallReferrerHolder() {
    }
}
