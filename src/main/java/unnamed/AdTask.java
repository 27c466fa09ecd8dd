/*
 * Runs one of three background jobs on the platform AsyncTask, picked by kind, with the job's
 * subject kept in payload. Kind 0 keeps taking work items from a push service, passes each intent
 * to its notifier and completes the item, then tells the service it finished. Kind 1 waits briefly
 * for ad data, builds a search URL from the request info and optional signals, and loads it into
 * the controller's WebView on the UI thread. Kind 2 hands background work, results and
 * cancellation to the wrapped AsyncTaskBase.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.webkit.WebView;

import com.opera.app.notification.PushNotificationService;

import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Kind 0 drains a BasePushService queue, kind 1 builds an interstitial ad URL, and any other
 * kind delegates to an AsyncTaskBase. The payload type must match the kind.
 */
public final class AdTask extends AsyncTask {
    /**
     * Chooses the branch in every callback. doInBackground and onPostExecute treat every value
     * other than 0 and 1 like kind 2, but the other callbacks delegate only for exactly 2.
     */
    public int kind;
    public final Object payload;

    public AdTask(int _kind, Object _payload) {
        super();

        this.kind = _kind;
        this.payload = _payload;
    }

    public AdTask(InterstitialAdController interstitialAdController) {
        super();

        this.kind = 1;
        this.payload = interstitialAdController;
    }

    public AdTask(AsyncTaskBase asyncTaskBase) {
        this(2, asyncTaskBase);
    }

    @Override
    public final Object doInBackground(Object[] params) {
        String str;

        switch (this.kind) {
            case 0:
                // Repeats until no work item is left. The break below leaves only this while loop,
                // and the switch's break then returns null.
                while (true) {
                    BasePushService notificationHandler = (BasePushService) this.payload;

                    WorkItem action;
                    // A job engine, when present, supplies the work. Otherwise the size check and
                    // removal happen under the list's own lock, so they are atomic against other
                    // code that locks it.
                    if (notificationHandler.jobEngine != null) {
                        action = notificationHandler.jobEngine.dequeueWork();
                    } else {
                        synchronized (notificationHandler.workQueue) {
                            if (0 < notificationHandler.workQueue.size()) {
                                action = (WorkItem) notificationHandler.workQueue.remove(0);
                            } else {
                                action = null;
                            }
                        }
                    }

                    if (action == null) {
                        str = null;
                        break;
                    } else {
                        BasePushService notificationHandler2 = (BasePushService) this.payload;
                        Intent intent = action.getIntent();
                        // The payload of kind 0 must actually be a PushNotificationService, not
                        // just any BasePushService, or this cast throws.
                        PushNotificationService pushNotificationService = (PushNotificationService) notificationHandler2;

                        {
                            PushNotificationHelper notificationHandler3 = pushNotificationService.pushNotifier;
                            // Without a notifier the intent is not handled, but the item is still
                            // completed below.
                            if (notificationHandler3 != null) {
                                notificationHandler3.handleAction(intent);
                            }
                        }
                        action.complete();
                    }
                }

                break;

            case 1:
                InterstitialAdController interstitialAdController = (InterstitialAdController) this
                        .payload;
                try {
                    // Waits at most 1000 ms. On interruption, failure or timeout, the exception is
                    // logged and adData keeps its previous value.
                    interstitialAdController.adData = (AdDataHelper) interstitialAdController.adDataFuture
                            .get(1000L, TimeUnit.MILLISECONDS);
                } catch (InterruptedException | ExecutionException e) {
                    AdLog.warn("", e);
                } catch (TimeoutException e) {
                    AdLog.warn("", e);
                }

                interstitialAdController = (InterstitialAdController) this.payload;
                // Throws NullPointerException here if the payload is null, before any URL
                // building.
                interstitialAdController.getClass();

                Uri.Builder builder = new Uri.Builder();
                // The endpoint path comes from a flag and is appended without further encoding.
                builder.scheme("https://").appendEncodedPath((String) AdFlags.searchEndpoint.get());
                AdRequestInfo requestInfo = interstitialAdController.requestInfo;
                builder.appendQueryParameter("query", (String) requestInfo.query);
                builder.appendQueryParameter("pubId", (String) requestInfo.publisherId);
                builder.appendQueryParameter("mappver", (String) requestInfo.appVersion);
                Map<String, String> d = (Map<String, String>) requestInfo.extraParams;

                // Extra parameters are added after the three fixed ones, in the map's iteration
                // order.
                for (String key : d.keySet()) {
                    String value = d.get(key);
                    builder.appendQueryParameter(key, value);
                }

                Uri uri = builder.build();
                AdDataHelper adData = interstitialAdController.adData;

                // Signals are added only when ad data is present. A failure while reading them is
                // logged, and the URL is used without them.
                if (adData != null) {
                    try {
                        Context context = interstitialAdController.context;
                        uri = AdDataHelper.appendSignals(uri, adData.signalSource.getSignals(context));
                    } catch (AdDataException e) {
                        AdLog.warn("Unable to process ad data", e);
                    }
                }

                // Puts the encoded query after a '#' on the base URL. For example, base "B" and
                // query "query=x&pubId=y" give "B#query=x&pubId=y".
                str = StringUtils.concat(new StringBuilder(interstitialAdController.getBaseUrl()), "#", uri.getEncodedQuery());
                break;

            default:
                // Kind 2, and any other unlisted kind, returns the wrapped task's own result.
                return ((AsyncTaskBase) this.payload).doInBackground(params);
        }

        return str;
    }

    @Override
    public final void onCancelled() {
        switch (this.kind) {
            case 2:
                ((AsyncTaskBase) this.payload).onCancelled();
                break;
            default:
                super.onCancelled();
        }
    }

    @Override
    public final void onCancelled(Object object) {
        int kind = this.kind;
        Object payload = this.payload;
        switch (kind) {
            case 0:
                Void result = (Void) object;
                ((BasePushService) payload).onProcessorFinished();
                break;
            case 2:
                ((AsyncTaskBase) payload).onCancelled(object);
                break;
            default:
                super.onCancelled(object);
        }
    }

    @Override
    public final void onPostExecute(Object string) {
        // NOTE: Arg is either [String] or [Void] depending on `this.kind`
        int kind = this.kind;
        Object payload = this.payload;
        switch (kind) {
            case 0:
                Void result = (Void) string;
                ((BasePushService) payload).onProcessorFinished();
                break;
            case 1:
                String url = (String) string;
                WebView tmpView = ((InterstitialAdController) payload).webView;
                // Nothing is loaded when the controller's WebView is null or no URL was produced.
                if (tmpView != null && url != null) {
                    tmpView.loadUrl(url);
                }
                return;
            default:
                ((AsyncTaskBase) payload).onPostExecute(string);
        }
    }

    @Override
    public final void onPreExecute() {
        // For kind 2 this only null-checks the payload through getClass. The wrapped task gets no
        // pre-execute call, and onProgressUpdate below behaves the same way.
        switch (this.kind) {
            case 2:
                ((AsyncTaskBase) this.payload).getClass();
                break;
            default:
                super.onPreExecute();
        }
    }

    @Override
    public final void onProgressUpdate(Object... progress) {
        switch (this.kind) {
            case 2:
                ((AsyncTaskBase) this.payload).getClass();
                break;
            default:
                super.onProgressUpdate(progress);
        }
    }
}
