// Stand-in for the Facebook SDK's Validate helper (renamed): argument null checks.
package com.facebook.appevents;

public final class h {
    private h() {
    }

    /** Validate.notNull. */
    public static void c(Object arg, String name) {
        if (arg == null) {
            throw new NullPointerException("Argument '" + name + "' cannot be null");
        }
    }
}
