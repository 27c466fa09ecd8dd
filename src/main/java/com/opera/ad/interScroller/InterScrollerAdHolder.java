/*
 * Supplies InterScrollerContent, an AbstractAdView whose release and destroy hooks do nothing,
 * which never reports itself viewable and hands out a blank view as its content.
 */
package com.opera.ad.interScroller;

import android.view.View;

import com.opera.ad.view.AbstractAdView;

public class InterScrollerAdHolder extends InterScrollerBase {

    public static class InterScrollerContent extends AbstractAdView {

        @Override
        public final void releaseContent() {

        }

        @Override
        public final void onDestroyView() {

        }

        @Override
        public final View getContentView() {
            // Builds a fresh empty View from the inherited context on each call, so no instance is
            // shared between callers.
            return new View(context);
        }

        @Override
        public final boolean isViewable() {
            return false;
        }

        protected InterScrollerContent() {
            super(null, null);
        }
    }

}
