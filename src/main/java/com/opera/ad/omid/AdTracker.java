/*
 * Base for OMID measurement trackers. A subclass's startTracking opens the session and fills the
 * shared session, adEvents and mediaEvents fields. The report and obstruction methods then use
 * those fields, and each skips its work while its field is null. finish closes the session and
 * clears all three fields.
 */
package com.opera.ad.omid;

import android.text.TextUtils;
import android.view.View;

import com.iab.omid.library.opera.ScriptInjector;
import com.iab.omid.library.opera.adsession.AdEvents;
import com.iab.omid.library.opera.adsession.AdSession;
import com.iab.omid.library.opera.adsession.FriendlyObstructionPurpose;
import com.iab.omid.library.opera.adsession.media.InteractionType;
import com.iab.omid.library.opera.adsession.media.MediaEvents;

import com.opera.ad.TrackingEvent;

public abstract class AdTracker {

    public AdSession session;

    public AdEvents adEvents;

    public MediaEvents mediaEvents;

    /**
     * startTracking runs inside this constructor, before any subclass field initializer or
     * constructor body, so overrides must not depend on subclass fields.
     */
    public AdTracker(View view, String content, OmidParams omidParams) {
        startTracking(view, content, omidParams);
    }

    public abstract void startTracking(View view, String content, OmidParams omidParams);

    public void onPlayerEvent(TrackingEvent event) {}

    /**
     * Returns html unchanged when the cached OMID script is not yet available or html is empty.
     * Otherwise it injects the script and puts omidParams.url in place of the resource URL
     * placeholder.
     */
    public static String injectScript(String html, OmidParams omidParams) {
        String script = OmidScriptCache.getScript();
        if (TextUtils.isEmpty(script) || TextUtils.isEmpty(html)) {
            return html;
        }
        return ScriptInjector.injectScriptContentIntoHtml(script, html)
                .replace("[INSERT RESOURCE URL]", omidParams.url);
    }

    public void reportClick() {
        if (mediaEvents != null) {
            mediaEvents.adUserInteraction(InteractionType.CLICK);
        }
    }

    public void reportImpression() {
        if (adEvents != null) {
            adEvents.impressionOccurred();
        }
    }

    public final void finish() {
        if (session != null) {
            session.finish();
        }
        // Clearing the fields turns later reports into no-ops and makes a second finish call
        // harmless.
        session = null;
        adEvents = null;
        mediaEvents = null;
    }

    public final void removeObstruction(View view) {
        if (session != null) {
            session.removeFriendlyObstruction(view);
        }
    }

    public final void addObstruction(View view, FriendlyObstructionPurpose purpose, String desc) {
        if (session == null) {
            return;
        }
        try {
            // An IllegalArgumentException from the session is caught here, so a rejected
            // obstruction never reaches the caller.
            session.addFriendlyObstruction(view, purpose, desc);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            e.toString();
        }
    }
}
