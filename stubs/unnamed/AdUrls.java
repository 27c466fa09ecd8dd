// Stand-in for Google IMA's SDK constants: the default ad server address (a placeholder) and the SDK mode.
package unnamed;

import android.net.Uri;

public final class AdUrls {
    public static final Uri DEFAULT_URI = Uri.parse("https://ads.example/ima/");
    public static int MODE = 0;

    private AdUrls() {
    }
}
