/*
 * Describes one window and one period for a single media item. The only period uid is w55.e, and
 * the duration fields are set to -9223372036854775807L.
 */
package unnamed;

public final class PlaceholderTimeline extends ch3 {
    public final ez2 mediaItem;

    public PlaceholderTimeline(ez2 mediaItem) {
        this.mediaItem = mediaItem;
    }

    @Override
    public int a(Object periodUid) {
        // The comparison is by identity, so only w55.e itself maps to index 0, and anything else
        // gives -1.
        if (periodUid != w55.e) {
            return -1;
        }
        return 0;
    }

    @Override
    public sf3 d(int periodIndex, sf3 period, boolean setIds) {
        Object obj;
        // Ids are filled only when setIds is true, as 0 and w55.e; otherwise both stay null.
        if (setIds) {
            obj = 0;
        } else {
            obj = null;
        }
        int i = 0;
        Object obj2 = null;
        if (setIds) {
            obj2 = w55.e;
        }
        ej3 ej3Value = ej3.b;
        period.a = obj;
        period.b = obj2;
        period.c = i;
        period.d = -9223372036854775807L;
        period.f = ej3Value;
        period.e = true;
        return period;
    }

    @Override
    public int c() {
        return 1;
    }

    @Override
    public Object f(int periodIndex) {
        return w55.e;
    }

    @Override
    public ng3 e(int windowIndex, ng3 window, long defaultPositionProjectionUs) {
        Object obj = ng3.n;
        ez2 mediaItem = this.mediaItem;
        // The window is filled with the item and -9223372036854775807L, then j is set to true.
        window.a(mediaItem, false, true, null, -9223372036854775807L);
        window.j = true;
        return window;
    }

    @Override
    public int b() {
        return 1;
    }
}
