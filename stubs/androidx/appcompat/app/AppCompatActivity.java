// Stand-in for androidx.appcompat AppCompatActivity (an AAR not on the class path): the renamed androidx.appcompat.app.a under its real name.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends a {
    /** getSupportActionBar: this stand-in has no action bar. */
    public unnamed.AnimatorBase y() {
        return null;
    }
}
