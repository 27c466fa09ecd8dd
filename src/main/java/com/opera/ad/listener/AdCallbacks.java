/*
 * Groups single-method listener interfaces for close, dismiss, show, resize, scroll and content
 * events, plus EmptyListener, which declares no method.
 */
package com.opera.ad.listener;

import com.opera.ad.video.VideoPlayer;

public interface AdCallbacks {

    interface CloseListener {
        void onClose();
    }

    interface DismissListener {
        void onDismiss();
    }

    interface ShowListener {
        void onShow();
    }

    interface ResizeListener {
        void onResize(int width, int height);
    }

    interface ScrollListener {
        void onScroll(int arg1, int arg2);
    }

    interface ContentListener {
        void onContent(VideoPlayer arg1);
    }

    interface EmptyListener {
    }

}
