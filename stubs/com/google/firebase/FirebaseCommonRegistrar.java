// Stand-in for firebase-common's FirebaseCommonRegistrar: its safeValue text cleaner.
package com.google.firebase;

public final class FirebaseCommonRegistrar {
    private FirebaseCommonRegistrar() {
    }

    /** Slashes and spaces become underscores, as in a user-agent token. */
    public static String safeValue(String value) {
        return value.replace(' ', '_').replace('/', '_');
    }
}
