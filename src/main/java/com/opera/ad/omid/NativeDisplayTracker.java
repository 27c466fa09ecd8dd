/*
 * Tracks a natively rendered display ad by opening a native OMID session on its view and then
 * signalling that the ad has loaded.
 */
package com.opera.ad.omid;

import android.view.View;

import com.iab.omid.library.opera.adsession.AdEvents;
import com.iab.omid.library.opera.adsession.CreativeType;
import com.iab.omid.library.opera.adsession.media.MediaEvents;

public class NativeDisplayTracker extends AdTracker {

    /**
     * Passes null params, so startTracking returns at once and every field stays null.
     */
    protected NativeDisplayTracker() {
        super(null, null, null);
    }

    public NativeDisplayTracker(View view, String content, OmidParams omidParams) {
        super(view, content, omidParams);
    }

    @Override
    public final void startTracking(View view, String content, OmidParams omidParams) {
        if (omidParams == null) {
            return;
        }
        session = OmidHelper.createNativeSession(CreativeType.NATIVE_DISPLAY, content, omidParams);
        // Null when the OMID script is not cached yet or the verification URL is malformed. All
        // reports then do nothing.
        if (session == null) {
            return;
        }
        session.registerAdView(view);
        mediaEvents = MediaEvents.createMediaEvents(session);
        session.start();
        adEvents = AdEvents.createAdEvents(session);
        adEvents.loaded();
    }
}
