/*
 * Wraps platform WindowInsets on top of the consumable insets holder and adds display-cutout
 * support by delegating to the wrapped platform object. Consuming the cutout passes the platform's
 * consumed insets into a new InsetsSnapshot. Reading the cutout converts the platform
 * DisplayCutout into CutoutDetails.
 */
package unnamed;

import android.view.DisplayCutout;
import android.view.WindowInsets;

import java.util.Objects;

public class DisplayCutoutInsets extends ConsumableInsetsHolder {
    public DisplayCutoutInsets(InsetsSnapshot snapshot, WindowInsets windowInsets) {
        super(snapshot, windowInsets);
    }

    @Override
    public InsetsSnapshot consumeDisplayCutout() {
        return InsetsSnapshot.of(this.platformInsets.consumeDisplayCutout(), null);
    }

    @Override
    public CutoutDetails getDisplayCutout() {
        DisplayCutout displayCutout = this.platformInsets.getDisplayCutout();
        // A window without a cutout yields null rather than an empty CutoutDetails.
        if (displayCutout == null) {
            return null;
        }
        return new CutoutDetails(displayCutout);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DisplayCutoutInsets)) {
            return false;
        }
        PlatformInsetsHolder other = (DisplayCutoutInsets) obj;
        return Objects.equals(this.platformInsets, other.platformInsets) && Objects.equals(this.rootInsets, other.rootInsets);
    }

    @Override
    public int hashCode() {
        // Hashes only the platform insets; equals also compares them, so objects that are equal
        // get equal hashes.
        return this.platformInsets.hashCode();
    }
}
