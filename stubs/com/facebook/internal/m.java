// Stand-in for the Facebook SDK's FetchedAppSettings (obfuscated m): whether app events are logged automatically.
package com.facebook.internal;

public final class m {
    public final boolean g;

    public m(boolean g) {
        this.g = g;
    }
}
