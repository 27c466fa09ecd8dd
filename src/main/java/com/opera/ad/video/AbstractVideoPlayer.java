package com.opera.ad.video;

import com.opera.ad.listener.AdCallbacks;

/**
 * Base class holding the {@link AdCallbacks} listeners of a video player.
 */
public abstract class AbstractVideoPlayer implements AdCallbacks {
    /**
     * Callback types do not match the event named in each field; PlayerListener pairs them exactly
     * as declared.
     */
    public AdCallbacks.ContentListener onPreparedListener;
    public AdCallbacks.ShowListener onSizeChangedListener;
    public AdCallbacks.CloseListener onCompletionListener;
    public AdCallbacks.ScrollListener onErrorListener;
    public AdCallbacks.ResizeListener onInfoListener;
    public AdCallbacks.DismissListener onBufferingListener;
}
