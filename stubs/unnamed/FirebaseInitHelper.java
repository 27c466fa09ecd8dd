// Stand-in for the renamed Firebase start-up helper: makes the default FirebaseApp once and hands it out.
package unnamed;

import android.content.Context;

import com.google.firebase.FirebaseApp;

public final class FirebaseInitHelper {
    private FirebaseInitHelper() {
    }

    public static void init(Context context) {
        FirebaseApp.initializeApp(context);
    }

    public static FirebaseApp getApp() {
        return FirebaseApp.getInstance();
    }
}
