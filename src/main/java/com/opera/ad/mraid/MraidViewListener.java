/*
 * Lets an MRAID view report loading, expansion and closing, and ask whether it may expand.
 */
package com.opera.ad.mraid;

public interface MraidViewListener {
     void onLoaded();

    boolean isExpandable();

    void onExpand();

    void onClose();

}
