/*
 * Implements many callback interfaces in one class, with the kind number given at construction
 * choosing the branch taken in each method that switches on it. Branches fill shared request
 * parameters and run a ready task once, forward player events, decide whether an ad may show,
 * parse report events from JSON and write them back, report device form factor or installer
 * package, and pause or resume web views. Methods that do not switch on kind act the same for
 * every instance.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.webkit.WebView;

import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.components.ComponentRegistrar;
import com.opera.ad.listener.UserAgentDelegate;
import com.opera.ad.listener.AdCallbacks.ShowListener;
import com.opera.ad.player.Player.PlayerCallbacks;
import com.opera.ad.player.VastAdView.Refreshable;
import com.opera.ad.util.StartListener;
import com.opera.ad.view.AdViewConfig;
import com.opera.app.analytics.AggroAdConfigName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DispatchingCallback implements EventConsumer, ValueCollector, ContextValueExtractor, StartListener, ShowListener, JsonArrayParser, JsonArrayWriter, UserAgentDelegate, RegistrarProcessor, ResultCallback, ErrorCodeProvider, AdShowFilter {
    /**
     * Fixed at construction; values that no case of a switch names take its default branch.
     */
    public final int kind;

    public DispatchingCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onCollect(Object arg) {
        switch (kind) {
            case 21: {
                AdSdkHost.lastValue = (String) arg;
                return;
            }
            default: {
                // Fills the shared parameters and runs the ready task once.
                Map parameters = (Map) arg;
                HashMap map = CommonParams.values;
                Handler handler = MainThread2.handler;
                HashMap hashMap2 = CommonParams.values;
                // The caller's entries go in first, so the fixed keys written after them win on
                // any clash.
                hashMap2.putAll(parameters);
                hashMap2.put("im", AppPrefs.getIm());
                String opid = AdStringUtils.normalize((String) SystemInfoUtils.cookieConfig.get());
                // A missing opid is stored as an empty string, while a missing channel is stored
                // as null.
                hashMap2.put("opid", opid == null ? "" : opid);
                hashMap2.put("channel", ChannelConfig.holder.get() != null ? ((ChannelInfo) ChannelConfig.holder.get()).channel : null);
                hashMap2.put("insreferrer", IoUtils.getInstallReferrer());

                OnceRunner runner = CommonParams.readyTask;
                // The done flag is set before the task runs, so later collects never rerun it.
                if (!runner.done) {
                    runner.done = true;
                    ((PendingTask) runner.task).run();
                }
                return;
            }
        }
    }

    @Override
    public final void onEvent(Object arg) {
        switch (kind) {
            case 7:
                ((PlayerCallbacks) arg).onReady();
                return;
            case 8:
                ((PlayerCallbacks) arg).onUpdate();
                return;
            case 9:
                ((PlayerCallbacks) arg).onPause();
                return;
            case 10:
                ((PlayerCallbacks) arg).onEnd();
                return;
            case 11:
                ((PlayerCallbacks) arg).onStop();
                return;
            default:
                ((Refreshable) arg).onRefresh();
                return;
        }
    }

    @Override
    public final void onStart() {
        int initialValue = AdViewConfig.initialValue;
    }

    @Override
    public final void onShow() {
        int current = AdDisplayState.current;
    }

    @Override
    public final boolean shouldShow(Ad2 arg) {
        switch (kind) {
            case 14:
                return arg.canShow();
            case 15: {
                // Kind 15 lets ads through without canShow unless the config is INTERSTITIAL or the
                // format is fullscreen.
                return (arg.configName != AggroAdConfigName.INTERSTITIAL && !arg.format.fullscreen) || arg.canShow();
            }
            case 16:
                return arg.canShow();
            default:
                return arg.canShow();
        }
    }

    @Override
    public final Object parseEvent(JSONArray jsonArray, int index) throws JSONException {
        switch (kind) {
            case 27: {
                JSONObject o = jsonArray.getJSONObject(index);
                String string = o.getString("event_type");
                EventType[] values = EventType.values();
                int valuesLen = values.length;
                EventType eventType = null;
                int i = 0;
                // Linear search by value; an unknown event_type returns null instead of throwing.
                while (true) {
                    if (i >= valuesLen)
                        break;
                    EventType eventType2 = values[i];
                    if (eventType2.value.equals(string)) {
                        eventType = eventType2;
                        break;
                    } else {
                        i++;
                    }
                }
                if (eventType == null) {
                    return null;
                }

                Object result = null;
                // The switch goes by ordinal, so it depends on the order of the EventType
                // constants; visibility and toggle events share a class and differ only by the
                // second argument.
                switch (eventType.ordinal()) {
                    case 0: result = new ImpressionEvent(o); break;
                    case 1: result = new ClickEvent(o); break;
                    case 2: result = new CloseEvent(o); break;
                    case 3: result = new VisibilityEvent(o, 0); break;
                    case 4: result = new VisibilityEvent(o, 1); break;
                    case 5: result = new NewsBarRefreshClickEvent(o); break;
                    case 6: result = new ScrollEvent(o); break;
                    case 7: result = new ToggleEvent(o, 1); break;
                    case 8: result = new ToggleEvent(o, 0); break;
                }

                return result;
            }
            default: {
                return jsonArray.getString(index);
            }
        }
    }

    @Override
    public final List getComponents(ComponentRegistrar componentRegistrar) {
        return componentRegistrar.getComponents();
    }

    @Override
    public final String getUserAgent(String userAgent) {
        boolean forceDeferredAnalytics = AdSdkHost.forceDeferredAnalytics;
        return UserAgentUtils.build(userAgent);
    }

    @Override
    public final Object getErrorCode(RequestFailure failure) {
        switch (kind) {
            case 4: {
                Object shared = AdViewHost.shared;
                return 403;
            }
            default: {
                Object shared = AdViewHost.shared;
                return -1;
            }
        }
    }

    @Override
    public final void onResult(Object result) {
        switch (kind) {
            case 22:
                ((ClickableAdView) result).setExtraClickListener(null);
                return;
            case 23:
                ((WebView) result).onPause();
                return;
            default:
                ((WebView) result).onResume();
        }
    }

    @Override
    public final String getSource(Context context) {
        switch (kind) {
            case 0: {
                int sdkInt = Build.VERSION.SDK_INT;
                if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                    return "tv";
                } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                    return "watch";
                } else if (sdkInt >= 23 && context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                    return "auto";
                } else if (sdkInt >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                    return "embedded";
                } else {
                    return "";
                }
            }
            default: {
                // Every kind but 0 reports the installer package, or an empty string when the
                // platform gives none.
                String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                return installerPackageName != null ? FirebaseCommonRegistrar.safeValue(installerPackageName) : "";
            }
        }
    }

    @Override
    public final void writeTo(Object arg, JSONArray jsonArray) throws JSONException {
        ReportEvent event = (ReportEvent) arg;
        JSONObject o = new JSONObject();
        event.writeJson(o);
        jsonArray.put(o);
    }
}
