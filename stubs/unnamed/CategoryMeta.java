// Stand-in for two library classes under one name: datatransport's SchedulerConfig.ConfigValue.Builder
// (kind 12: flags, delay, maxDelay, build()) and androidx InputContentInfoCompat's holder before API 25.
package unnamed;

import android.content.ClipDescription;
import android.net.Uri;

import java.util.Set;

public final class CategoryMeta {
    public final int kind;
    public Set flags;
    public long delay;
    public long maxDelay;
    public final Uri contentUri;
    public final ClipDescription description;
    public final Uri linkUri;

    public CategoryMeta(int kind) {
        this.kind = kind;
        this.contentUri = null;
        this.description = null;
        this.linkUri = null;
    }

    public CategoryMeta(Uri contentUri, ClipDescription description, Uri linkUri, int unused) {
        this.kind = 7;
        this.contentUri = contentUri;
        this.description = description;
        this.linkUri = linkUri;
    }

    /** The finished config value: a copy of this builder's delay, maximum delay and flags. */
    public CategoryMeta build() {
        CategoryMeta value = new CategoryMeta(kind);
        value.flags = flags;
        value.delay = delay;
        value.maxDelay = maxDelay;
        return value;
    }
}
