/*
 * Builds TrackParameters, starting with every video, audio and viewport limit at Integer.MAX_VALUE
 * and mixed types allowed. The context constructor also takes the text language and role flags
 * from the captioning settings and sets the viewport to the physical display size, with separate
 * size sources for television devices. Selection overrides and renderer-disabled flags live in
 * sparse arrays that build passes into each result.
 */
package unnamed;

import android.app.UiModeManager;
import android.content.Context;
import android.graphics.Point;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.Display;
import android.view.WindowManager;
import android.view.accessibility.CaptioningManager;

import java.util.Locale;

public final class TrackParametersBuilder extends SelectionBuilderBase {
    public int viewportHeight;
    public int maxVideoFrameRate;
    public int maxVideoWidth;
    public boolean viewportOrientationMayChange;
    public boolean allowVideoMixedMimeTypes;
    public boolean allowAudioMixedMimeTypes;
    public boolean allowAudioMixedChannelCounts;
    public int maxVideoHeight;
    public int maxAudioChannelCount;
    public int maxVideoBitrate;
    public final SparseBooleanArray rendererDisabledFlags;
    public int maxAudioBitrate;
    public boolean exceedVideoConstraintsIfNecessary;
    public int viewportWidth;
    public final SparseArray selectionOverrides;

    /**
     * Through reset, the viewport stays unbounded here, unlike in the context constructor.
     */
    public TrackParametersBuilder() {
        super(7, 0);
        this.reset();
        this.selectionOverrides = new SparseArray<>();
        this.rendererDisabledFlags = new SparseBooleanArray();
    }

    public TrackParametersBuilder(Context context) {
        super(7, 0);
        int sdkInt = PlatformUtil.SDK_INT;
        // Captioning is read from API 19 on, and below API 23 only on a thread that has a Looper.
        if (sdkInt >= 19 && (sdkInt >= 23 || Looper.myLooper() != null)) {
            CaptioningManager captioningManager = (CaptioningManager) context.getSystemService("captioning");
            if (captioningManager != null && captioningManager.isEnabled()) {
                // Text settings change only when captioning is on; API 21 and later use a BCP 47
                // language tag, older releases Locale.toString.
                this.textRoleFlags = 1088;
                Locale locale = captioningManager.getLocale();
                if (locale != null) {
                    this.textLanguage = sdkInt >= 21 ? locale.toLanguageTag() : locale.toString();
                }
            }
        }
        // reset runs after the captioning block and leaves the text fields alone, so those values
        // survive.
        this.reset();
        this.selectionOverrides = new SparseArray<>();
        this.rendererDisabledFlags = new SparseBooleanArray();
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        windowManager.getClass();
        Display display = windowManager.getDefaultDisplay();
        Point point = null;
        // The television size sources apply only up to API 29, on the default display, in
        // television mode; some Sony BRAVIA sets with the qfhd feature get a fixed 3840x2160.
        if (sdkInt <= 29 && display.getDisplayId() == 0) {
            UiModeManager uiModeManager = (UiModeManager) context.getApplicationContext().getSystemService("uimode");
            // Mode type 4 is the television UI mode.
            if (uiModeManager != null && uiModeManager.getCurrentModeType() == 4) {
                if ("Sony".equals(PlatformUtil.MANUFACTURER) && PlatformUtil.MODEL.startsWith("BRAVIA") && context.getPackageManager().hasSystemFeature("com.sony.dtv.hardware.panel.qfhd")) {
                    point = new Point(3840, 2160);
                } else {
                    // The property is read from sys.display-size before API 28 and from
                    // vendor.display-size from 28 on; " 3840x2160 " parses to that size, while a
                    // malformed value or one with a non-positive side leaves point null.
                    String displaySizeStr = sdkInt < 28 ? PlatformUtil.getSystemProperty("sys.display-size") : PlatformUtil.getSystemProperty("vendor.display-size");
                    if (!TextUtils.isEmpty(displaySizeStr)) {
                        try {
                            String[] parts = displaySizeStr.trim().split("x", -1);
                            if (parts.length == 2) {
                                int width = Integer.parseInt(parts[0]);
                                int height = Integer.parseInt(parts[1]);
                                if (width > 0 && height > 0) {
                                    point = new Point(width, height);
                                }
                            }
                        } catch (NumberFormatException ignored) {
                        }
                        if (point == null) {
                            String errMsg = String.valueOf(displaySizeStr);
                            if (errMsg.length() != 0) {
                                "Invalid display size: ".concat(errMsg);
                            } else {
                                new String("Invalid display size: ");
                            }
                        }
                    }
                }
            }
        }
        // Fallback order: the physical mode size from API 23, the real size from API 17, otherwise
        // getSize.
        if (point == null) {
            point = new Point();
            if (sdkInt >= 23) {
                Display.Mode mode = display.getMode();
                point.x = mode.getPhysicalWidth();
                point.y = mode.getPhysicalHeight();
            } else if (sdkInt >= 17) {
                display.getRealSize(point);
            } else {
                display.getSize(point);
            }
        }
        this.viewportWidth = point.x;
        this.viewportHeight = point.y;
        this.viewportOrientationMayChange = true;
    }

    /**
     * Each call builds a new TrackParameters from the current fields and passes in the builder's
     * own overrides and flags objects.
     */
    public final TrackParameters build() {
        Object language = this.textLanguage;
        return new TrackParameters(
                this.maxVideoWidth,
                this.maxVideoHeight,
                this.maxVideoFrameRate,
                this.maxVideoBitrate,
                this.exceedVideoConstraintsIfNecessary,
                this.allowVideoMixedMimeTypes,
                this.viewportWidth,
                this.viewportHeight,
                this.viewportOrientationMayChange,
                this.maxAudioBitrate,
                this.maxAudioChannelCount,
                this.allowAudioMixedMimeTypes,
                (String) language,
                this.textRoleFlags,
                this.allowAudioMixedChannelCounts,
                this.selectionOverrides,
                this.rendererDisabledFlags);
    }

    /**
     * Resets only the video, audio and viewport limits and mixing flags; text settings, overrides
     * and disabled flags keep their values.
     */
    public final void reset() {
        this.maxVideoWidth = Integer.MAX_VALUE;
        this.maxVideoHeight = Integer.MAX_VALUE;
        this.maxVideoFrameRate = Integer.MAX_VALUE;
        this.maxVideoBitrate = Integer.MAX_VALUE;
        this.exceedVideoConstraintsIfNecessary = true;
        this.allowVideoMixedMimeTypes = true;
        this.viewportWidth = Integer.MAX_VALUE;
        this.viewportHeight = Integer.MAX_VALUE;
        this.viewportOrientationMayChange = true;
        this.maxAudioBitrate = Integer.MAX_VALUE;
        this.maxAudioChannelCount = Integer.MAX_VALUE;
        this.allowAudioMixedMimeTypes = true;
        this.allowAudioMixedChannelCounts = true;
    }
}
