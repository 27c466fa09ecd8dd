// Stand-in for Google IMA's AdsLoader: keeps the display container, the pending requests and the load/error listeners.
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CuePointsHolder {
    public final Context context;
    public final Uri serverUri;
    public final PlayerSettings settings;
    public final AdDisplayContainer displayContainer;
    public final ErrorDispatcher errorDispatcher = new ErrorDispatcher();
    // Listeners for load results; those that are AdFailureListeners hear of loaded ads.
    public final List adErrorListeners = new ArrayList();
    public final Map<String, CompanionsData> requests = new HashMap<>();
    public final SessionManager sessionManager = new SessionManager();
    public final Object handle = new Object();

    public CuePointsHolder(Context context, Uri serverUri, PlayerSettings settings,
                           ContainerSession displayContainer) {
        this.context = context;
        this.serverUri = serverUri;
        this.settings = settings;
        this.displayContainer = displayContainer;
    }

    /** Hands a loaded request to the load listeners. */
    public void dispatchLoaded(CompanionsData data) {
        AdMessage message = new AdMessage(data);
        for (Object listener : new ArrayList(adErrorListeners)) {
            if (listener instanceof AdFailureListener) {
                ((AdFailureListener) listener).onAdsLoaded(message);
            }
        }
    }

    public static class ErrorDispatcher {
        public final List<AdErrorListener> listeners = new ArrayList<>();

        public void dispatch(AdMessage message) {
            for (AdErrorListener listener : new ArrayList<>(listeners)) {
                listener.onAdError(message);
            }
        }
    }

    public static class SessionManager {
        public final Map<String, Object> handles = new HashMap<>();
        public final Map<String, AdDisplayContainer> displayContainers = new HashMap<>();
    }
}
