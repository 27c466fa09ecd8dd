/*
 * Routes WebView callbacks to one of several behaviours chosen by kind, and each behaviour casts
 * target to the type it needs. For URL loading, kinds other than 0 and 1 treat target as an
 * InterstitialAdController; kind 2 does the same for request-based load errors. Load errors and
 * special URLs become RemoteAdListener notifications and a result code, and other URLs open in an
 * external VIEW activity. Kind 1 treats target as an AdMessage whose first element is an
 * ImaSessionManager, parses each intercepted URL into an ImaMessage and dispatches it by channel
 * and type to that manager's session tables. Kind 0 mostly defers to the default WebViewClient
 * behaviour.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.HashMap;

public final class AdWebViewClient extends WebViewClient {

    /**
     * kind is fixed for the life of the client and must match the runtime type of target that its
     * branches cast to, otherwise the casts in the callbacks throw ClassCastException.
     */
    public AdWebViewClient(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // Kinds other than 1 get the default WebViewClient handling; kind 1 returns without
        // calling super.
        switch (kind) {
            case 0:
                super.onPageFinished(view, url);
                return;
            case 1:
                String valueOf = String.valueOf(url);
                if (valueOf.length() == 0) {
                    return;
                }
                "Finished ".concat(valueOf);
                return;
            default:
                super.onPageFinished(view, url);
                return;
        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Same split as onPageFinished: kind 1 returns without calling super, and every other kind
        // delegates to the default handling.
        switch (kind) {
            case 0:
                super.onPageStarted(view, url, favicon);
                return;
            case 1:
                String valueOf = String.valueOf(url);
                if (valueOf.length() == 0) {
                    return;
                }
                "Started ".concat(valueOf);
                return;
            default:
                super.onPageStarted(view, url, favicon);
                return;
        }
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // This is the deprecated four-argument overload that WebView calls on older platform
        // levels; kind 1 handles the error itself and never calls super.
        switch (kind) {
            case 0:
                super.onReceivedError(view, errorCode, description, failingUrl);
                return;
            case 1:
                String.valueOf(description).length();
                String.valueOf(failingUrl).length();
                StringBuilder sb = new StringBuilder(String.valueOf(description).length() + 20 + String.valueOf(failingUrl).length());
                return;
            default:
                super.onReceivedError(view, errorCode, description, failingUrl);
                return;
        }
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        switch (kind) {
            case 0:
                super.onReceivedError(view, request, error);
                return;
            case 2:
                // Each notification reads controller.listener afresh and is skipped when it is
                // null, so a controller without a listener ignores the error.
                InterstitialAdController controller = (InterstitialAdController) this.target;
                RemoteAdListener listener = controller.listener;
                if (listener != null) {
                    try {
                        listener.notifyRemote(RemoteCallFactory.create(1, null, null));
                    } catch (RemoteException e) {
                        // A RemoteException from the first call is only logged and does not stop
                        // the onFailure call that follows.
                        AdLog.logError("#007 Could not call remote method.", e);
                    }
                }
                RemoteAdListener adListener = controller.listener;
                if (adListener != null) {
                    try {
                        adListener.onFailure(0);
                    } catch (RemoteException e) {
                        AdLog.logError("#007 Could not call remote method.", e);
                    }
                }
                return;
            default:
                super.onReceivedError(view, request, error);
                return;
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean overridden;
        Intent intent;
        // Returning true tells WebView the url was consumed here and must not be loaded; returning
        // false lets WebView load it normally.
        switch (kind) {
            case 0:
                ((ClickHandler) this.target).getClass();
                throw null;
            case 1: {
                if (!url.startsWith("")) {
                    return false;
                }
                // For kind 1, the target is an AdMessage pair whose first element holds the
                // ImaSessionManager used below.
                AdMessage adMessage = (AdMessage) this.target;
                adMessage.getClass();
                ImaMessage parse;
                try {
                    // parse yields the channel, type, sessionId and data used below.
                    // IllegalArgumentException and any other exception are logged separately, and
                    // both return true, so a malformed url is never loaded.
                    parse = ImaMessage.parse(url);
                    StringBuilder sb = new StringBuilder(String.valueOf(parse).length() + 32 + url.length());
                } catch (IllegalArgumentException e) {
                    int length = url.length();
                    // Logs the message text with the url appended, or the bare text when the url
                    // is empty.
                    ImaLogger.error(length != 0 ? "Invalid internal message. Please make sure the Google IMA SDK library is up to date. Message: ".concat(url) : new String("Invalid internal message. Please make sure the Google IMA SDK library is up to date. Message: "));
                    return true;
                } catch (Exception e) {
                    String valueOf12 = String.valueOf(url);
                    Log.e("IMASDK", valueOf12.length() != 0 ? "Invalid internal message. Message could not be be parsed: ".concat(valueOf12) : new String("Invalid internal message. Message could not be be parsed: "), e);
                    return true;
                }
                ImaSessionManager sessionManager = (ImaSessionManager) adMessage.first;
                sessionManager.getClass();
                StringUtils.requireNonNull(parse.data);
                MessageChannel channel = parse.channel;
                String channelName = channel.name();
                MessageType type = parse.type;
                String typeName = type.name();
                StringBuilder sb2 = new StringBuilder(String.valueOf(channelName).length() + 24 + String.valueOf(typeName).length());
                MessageChannel videoDisplay1 = MessageChannel.videoDisplay1;
                HashMap companionAdapters = sessionManager.companionAdapters;
                HashMap managerSessions = sessionManager.managerSessions;
                AdErrorCode internalError = AdErrorCode.INTERNAL_ERROR;
                AdErrorType load = AdErrorType.LOAD;
                String sessionId = parse.sessionId;
                // the channel decides which session table handles the message
                switch (channel.ordinal()) {
                    // Channel ordinal 0 is a monitor message. Nothing is logged when sessionId is
                    // already in monitorSessionIds. Otherwise an id with no MonitorSession is
                    // logged as invalid, and an id that has one is logged as arriving with no
                    // data.
                    case 0: {
                        if (!sessionManager.monitorSessionIds.contains(sessionId)) {
                            if ((MonitorSession) sessionManager.monitorSessions.get(sessionId) == null) {
                                String typeText = String.valueOf(type);
                                ImaLogger.error(new StringBuilder(typeText.length() + 51 + String.valueOf(sessionId).length()).append("Received monitor message: ").append(typeText).append(" for invalid session id: ").append(sessionId).toString());
                                break;
                            }
                            String typeText = String.valueOf(type);
                            StringBuilder builder = new StringBuilder(typeText.length() + 56 + String.valueOf(sessionId).length());
                            StringUtils.appendAll(builder, "Received monitor message: ", typeText, " for session id: ", sessionId);
                            ImaLogger.error(builder.append(" with no data").toString());
                        }
                        break;
                    }
                    case 1: {
                        // Channel ordinal 1 is a request message, looked up in requestSessions by
                        // sessionId; an unknown id only produces a warning and is still consumed.
                        RequestSession requestSession = (RequestSession) sessionManager.requestSessions.get(sessionId);
                        if (requestSession == null) {
                            String typeText = String.valueOf(type);
                            ImaLogger.warn(new StringBuilder(typeText.length() + 51 + String.valueOf(sessionId).length()).append("Received request message: ").append(typeText).append(" for invalid session id: ").append(sessionId).toString());
                            break;
                        }
                        int typeOrdinal = type.ordinal();
                        // Type ordinal 11 is the handled case; ordinals other than 11, 29 and 63
                        // are logged as unhandled for adsLoader.
                        if (typeOrdinal != 11) {
                            if (typeOrdinal == 29) {
                                throw null;
                            }
                            if (typeOrdinal == 63) {
                                throw null;
                            }
                            ImaSessionManager.logUnhandled("adsLoader", type);
                            break;
                        }
                        LoaderClient client = requestSession.client;
                        if (client.companions.get(sessionId) == null) {
                            StringUtils.requireNonNull(client.unclaimed.get(sessionId));
                            throw null;
                        }
                        Object userContext = ((CompanionsData) client.companions.get(sessionId)).userContext;
                        // The session's companions userContext goes into an AdError of type LOAD
                        // with INTERNAL_ERROR, wrapped in an AdMessage with code 3 and dispatched
                        // through the loader client's event dispatcher.
                        AdMessage errorMessage = new AdMessage(new AdError(load, internalError, "adsLoaded message did not contain cue points."), 3, userContext);
                        client.eventDispatcher.dispatch(errorMessage);
                        break;
                    }
                    case 2: {
                        // Channel ordinal 2 is a manager message. Type ordinals map onto
                        // AdEventType values dispatched to the ManagerSession for sessionId; for
                        // example, ordinal 4 becomes AD_BREAK_STARTED and ordinal 1 becomes
                        // AD_BREAK_ENDED.
                        ManagerSession managerSession = (ManagerSession) managerSessions.get(sessionId);
                        if (managerSession == null) {
                            String typeText = String.valueOf(type);
                            ImaLogger.error(new StringBuilder(typeText.length() + 51 + String.valueOf(sessionId).length()).append("Received manager message: ").append(typeText).append(" for invalid session id: ").append(sessionId).toString());
                            break;
                        }
                        // Ordinals 6, 7, 35, 43, 68 and 72 are accepted without any event, and an
                        // ordinal with no case of its own is logged as unhandled for adsManager.
                        switch (type.ordinal()) {
                            case 1:
                                managerSession.dispatch(new AdEvent(AdEventType.AD_BREAK_ENDED));
                                break;
                            case 2:
                                throw null;
                            case 3:
                                throw null;
                            case 4:
                                managerSession.dispatch(new AdEvent(AdEventType.AD_BREAK_STARTED));
                                break;
                            case 5:
                                managerSession.dispatch(new AdEvent(AdEventType.AD_BUFFERING));
                                break;
                            case 6:
                            case 7:
                                break;
                            case 8:
                                managerSession.dispatch(new AdEvent(AdEventType.AD_PERIOD_ENDED));
                                break;
                            case 9:
                                managerSession.dispatch(new AdEvent(AdEventType.AD_PERIOD_STARTED));
                                break;
                            case 10:
                                throw null;
                            case 12:
                                managerSession.dispatch(new AdEvent(AdEventType.ALL_ADS_COMPLETED));
                                break;
                            case 16:
                                managerSession.dispatch(new AdEvent(AdEventType.CLICKED));
                                break;
                            case 18:
                                managerSession.dispatch(new AdEvent(AdEventType.COMPLETED));
                                break;
                            case 20:
                                managerSession.dispatch(new AdEvent(AdEventType.CONTENT_PAUSE_REQUESTED));
                                break;
                            case 21:
                                managerSession.dispatch(new AdEvent(AdEventType.CONTENT_RESUME_REQUESTED));
                                break;
                            case 24:
                                new ArrayList<>();
                                throw null;
                            case 29:
                                throw null;
                            case 30:
                                managerSession.dispatch(new AdEvent(AdEventType.FIRST_QUARTILE));
                                break;
                            case 35:
                                break;
                            case 39:
                                ImaLogger.warn("Ad loaded message requires adData");
                                new AdError(load, internalError, "Ad loaded message did not contain adData.");
                                throw null;
                            case 41:
                                throw null;
                            case 42:
                                managerSession.dispatch(new AdEvent(AdEventType.MIDPOINT));
                                break;
                            case 43:
                                break;
                            case 44:
                                throw null;
                            case 47:
                                managerSession.dispatch(new AdEvent(AdEventType.PAUSED));
                                break;
                            case 56:
                                managerSession.dispatch(new AdEvent(AdEventType.RESUMED));
                                break;
                            case 58:
                                throw null;
                            case 59:
                                managerSession.dispatch(new AdEvent(AdEventType.SKIPPABLE_STATE_CHANGED));
                                break;
                            case 60:
                                managerSession.dispatch(new AdEvent(AdEventType.STARTED));
                                break;
                            case 64:
                                managerSession.dispatch(new AdEvent(AdEventType.THIRD_QUARTILE));
                                break;
                            case 68:
                                break;
                            case 69:
                                managerSession.dispatch(new AdEvent(AdEventType.TAPPED));
                                break;
                            case 70:
                                managerSession.dispatch(new AdEvent(AdEventType.ICON_TAPPED));
                                break;
                            case 72:
                                break;
                            default:
                                ImaSessionManager.logUnhandled("adsManager", type);
                                break;
                        }
                        break;
                    }
                    case 4: {
                        // Channel ordinal 4 is a displayContainer message. It needs a display
                        // container session, a manager session and a companion adapter all
                        // registered under sessionId; if any of the three is missing, the message
                        // is warned about as having an invalid session id.
                        DisplayContainerSession displaySession = (DisplayContainerSession) sessionManager.displayContainers.get(sessionId);
                        ManagerSession managerSession = (ManagerSession) managerSessions.get(sessionId);
                        ExtendedInterface extendedInterface = (ExtendedInterface) companionAdapters.get(sessionId);
                        if (displaySession != null && managerSession != null && extendedInterface != null) {
                            int typeOrdinal = type.ordinal();
                            if (typeOrdinal == 27) {
                                new AdError(load, internalError, "Display companions message requires companions in data.");
                                throw null;
                            }
                            // Type ordinals 34 and 57 are accepted without action; ordinals other
                            // than 27, 34, 54, 55 and 57 are logged as unhandled for
                            // displayContainer.
                            if (typeOrdinal != 34 && typeOrdinal != 57) {
                                if (typeOrdinal == 54) {
                                    throw null;
                                }
                                if (typeOrdinal == 55) {
                                    throw null;
                                }
                                ImaSessionManager.logUnhandled("displayContainer", type);
                            }
                            break;
                        }
                        String typeText = String.valueOf(type);
                        ImaLogger.warn(new StringBuilder(typeText.length() + 60 + String.valueOf(sessionId).length()).append("Received displayContainer message: ").append(typeText).append(" for invalid session id: ").append(sessionId).toString());
                        break;
                    }
                    case 5:
                    case 11: {
                        // Channel ordinals 5 and 11 share this handling; type ordinal 37 marks the
                        // web view as loaded and reports its load time, and ordinals other than 37
                        // and 41 are logged as unhandled.
                        int typeOrdinal = type.ordinal();
                        if (typeOrdinal != 37) {
                            if (typeOrdinal == 41) {
                                throw null;
                            }
                            ImaSessionManager.logUnhandled("other", type);
                            break;
                        }
                        sessionManager.webViewLoaded = true;
                        HashMap hashMap = new HashMap();
                        // The load time is elapsedRealtime minus loadStartTime, so loadStartTime
                        // must come from the same monotonic clock; for example, a start at 12000
                        // ms and arrival at 12450 ms reports 450.
                        hashMap.put("webViewLoadingTime", Long.valueOf(SystemClock.elapsedRealtime() - sessionManager.loadStartTime));
                        // The timing goes back as a csi message on the webViewLoaded channel for
                        // the same sessionId, before notifyLoaded runs.
                        sessionManager.sendMessage(new ImaMessage(MessageChannel.webViewLoaded, MessageType.csi, sessionId, hashMap));
                        sessionManager.notifyLoaded();
                        break;
                    }
                    case 6: {
                        // Channel ordinal 6: type ordinal 45 sets up viewability support and marks
                        // the context holder ready, ordinal 46 clears ready, and other ordinals
                        // are ignored.
                        int typeOrdinal = type.ordinal();
                        if (typeOrdinal != 45) {
                            if (typeOrdinal != 46) {
                                break;
                            }
                            ((ContextHolder) sessionManager.contextHolder).ready = false;
                            break;
                        }
                        ContextHolder contextholder = (ContextHolder) sessionManager.contextHolder;
                        ViewabilityConfig viewabilityConfig = ConfigHolder.viewabilityConfig;
                        Context context = contextholder.context.getApplicationContext();
                        // A null application context is rejected with IllegalArgumentException
                        // before any shared state is touched.
                        if (context == null) {
                            throw new IllegalArgumentException("Application Context cannot be null");
                        }
                        // the shared viewability setup runs only once
                        if (!viewabilityConfig.initialized) {
                            // The flag is set before the setup steps, so later messages skip setup
                            // even if this pass throws partway through.
                            viewabilityConfig.initialized = true;
                            MobileAdsInstance mAds = MobileAdsInstance.getInstance();
                            mAds.getClass();
                            DnsResolver dnsResolver = new DnsResolver();
                            Handler handler = new Handler();
                            // new Handler() binds to the calling thread's Looper, so this branch
                            // has to run on a thread that has one.
                            mAds.viewabilityTracker = new ViewabilityTracker(handler, context, dnsResolver, mAds);
                            ViewabilityConfig defaultConfig = ViewabilityConfig.DEFAULT;
                            context.getApplicationContext();
                            defaultConfig.getClass();
                            WindowManager windowManager = DisplayUtils.windowManager;
                            // The display density and window manager are stored in static
                            // DisplayUtils fields and shared by the whole process.
                            DisplayUtils.density = context.getResources().getDisplayMetrics().density;
                            DisplayUtils.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                            AdSettings adSettings = AdSettings.INSTANCE;
                            context.getApplicationContext();
                            adSettings.getClass();
                        }
                        contextholder.ready = true;
                        break;
                    }
                    case 8: {
                        ExtendedInterface extendedInterface = (ExtendedInterface) companionAdapters.get(sessionId);
                        if (extendedInterface != null) {
                            ((CompanionAdapter) extendedInterface).getClass();
                        }
                        // Channel ordinal 8 forwards to handleMessage as videoDisplay1, the same
                        // as ordinal 9.
                        sessionManager.handleMessage(videoDisplay1, type, sessionId);
                        break;
                    }
                    case 9:
                        sessionManager.handleMessage(videoDisplay1, type, sessionId);
                        break;
                    case 10:
                        // Channel ordinal 10 forwards as videoDisplay2 instead.
                        sessionManager.handleMessage(MessageChannel.videoDisplay2, type, sessionId);
                        break;
                    default: {
                        String channelText = String.valueOf(channel);
                        // Channels without a case, such as ordinals 3 and 7, only produce a
                        // warning.
                        ImaLogger.warn(new StringBuilder(channelText.length() + 25).append("Unknown message channel: ").append(channelText).toString());
                        break;
                    }
                }
                // Any message that reaches this point returns true, including unknown channels and
                // invalid session ids, so internal message urls are not loaded by the WebView.
                return true;
            }
            default:
                // Other kinds treat target as an InterstitialAdController. Urls under its base url
                // return false so the WebView loads them itself, and every other url is consumed.
                InterstitialAdController controller = (InterstitialAdController) this.target;
                if (!url.startsWith(controller.getBaseUrl())) {
                    if (url.startsWith("")) {
                        RemoteAdListener listener = controller.listener;
                        if (listener != null) {
                            try {
                                // This branch sends call code 3 and failure code 3, unlike the
                                // 1-and-0 pair used for load errors, and then sets result code 0.
                                listener.notifyRemote(RemoteCallFactory.create(3, null, null));
                            } catch (RemoteException e) {
                                AdLog.logError("#007 Could not call remote method.", e);
                            }
                        }
                        RemoteAdListener adListener2 = controller.listener;
                        if (adListener2 != null) {
                            try {
                                adListener2.onFailure(3);
                            } catch (RemoteException e) {
                                AdLog.logError("#007 Could not call remote method.", e);
                            }
                        }
                        controller.setResultCode(0);
                    } else if (url.startsWith("gmsg://scriptLoadFailed")) {
                        RemoteAdListener listener2 = controller.listener;
                        if (listener2 != null) {
                            try {
                                listener2.notifyRemote(RemoteCallFactory.create(1, null, null));
                            } catch (RemoteException e) {
                                AdLog.logError("#007 Could not call remote method.", e);
                            }
                        }
                        RemoteAdListener adListener3 = controller.listener;
                        if (adListener3 != null) {
                            try {
                                adListener3.onFailure(0);
                            } catch (RemoteException e) {
                                AdLog.logError("#007 Could not call remote method.", e);
                            }
                        }
                        controller.setResultCode(0);
                    } else if (url.startsWith("")) {
                        RemoteAdListener listener3 = controller.listener;
                        if (listener3 != null) {
                            try {
                                listener3.onLoadStarted();
                            } catch (RemoteException e) {
                                AdLog.logError("#007 Could not call remote method.", e);
                            }
                        }
                        int option_value = 0;
                        // The height query parameter is converted to pixels for the controller's
                        // context and becomes the result code; for example, ?height=50 passes 50
                        // to SizeConverter.toPixels.
                        String queryParameter = Uri.parse(url).getQueryParameter("height");
                        // A missing or empty height also leaves the result code at 0.
                        if (!TextUtils.isEmpty(queryParameter)) {
                            try {
                                SizeConverter sizeConverter = ServiceLocator.INSTANCE.sizeConverter;
                                option_value = SizeConverter.toPixels(controller.context, Integer.parseInt(queryParameter));
                            } catch (NumberFormatException e2) {
                                // an unparsable height keeps the default of 0
                            }
                        }
                        controller.setResultCode(option_value);
                    } else if (!url.startsWith("")) {
                        // Remaining urls count as clicks. The listener hears of the click, the
                        // click handler may rewrite the url, and the result is opened in an
                        // external VIEW activity.
                        RemoteAdListener listener4 = controller.listener;
                        if (listener4 != null) {
                            try {
                                // notifyClick shares a try with onClicked, so it is skipped when
                                // onClicked throws RemoteException.
                                listener4.onClicked();
                                ((InterstitialAdController) this.target).listener.notifyClick();
                            } catch (RemoteException e3) {
                                AdLog.logError("#007 Could not call remote method.", e3);
                            }
                        }
                        if (controller.clickHandler != null) {
                            Uri option_url1 = Uri.parse(url);
                            try {
                                // If handleClick throws AdDataException, the original parsed url
                                // is kept and still opened.
                                option_url1 = controller.clickHandler.handleClick(option_url1, controller.context, null, null);
                            } catch (AdDataException option_error) {
                                AdLog.logWarning("Unable to process ad data", option_error);
                            }
                            url = option_url1.toString();
                        }
                        // android.intent.action.VIEW is the same action as Intent.ACTION_VIEW, so
                        // the system picks an app to show the url.
                        intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(url));
                        controller.context.startActivity(intent);
                    }
                    overridden = true;
                } else {
                    overridden = false;
                }
                if (overridden) {
                    return true;
                } else {
                    return false;
                }
        }
    }

    // Selects the behaviour of this client; target is the object that behaviour works on.
    public final int kind;
    public final Object target;
}
