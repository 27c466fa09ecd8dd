/*
 * Read-only view of a clip: its data, source, content info and flags.
 */
package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

public interface ClipContentSource {
    ClipData getClip2();

    int getSource2();

    ContentInfo getContentInfo();

    int getFlags2();
}
