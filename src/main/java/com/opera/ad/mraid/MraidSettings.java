/*
 * Package-private settings that start enabled with mode 2.
 */
package com.opera.ad.mraid;

final class MraidSettings {

    public boolean enabled;
    public int mode;

    public MraidSettings() {
        super();
        enabled = true;
        mode = 2;
    }

}
