/*
 * Runs one small job chosen by taskId, casting payload and argument to the types that job needs. A
 * caller must pair each id with matching objects, or the casts throw ClassCastException. Jobs
 * include network and cache callbacks for ad loading, injecting an article into a web view,
 * launching a push popup, routing push intents, completing tasks from a Callable and preparing
 * worker threads. Some jobs chain by creating new instances: case 9 posts a case 10. Any id not
 * listed falls to the default case, which shows a toast and re-enables a button.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.opera.ad.fetch.listener.Listener;
import com.opera.ad.fetch.LoadRequest;
import com.opera.ad.request.callback.Callback;
import com.opera.ad.request.NetRequest;
import com.opera.ad.request.RequestQueue;
import com.opera.ad.request.worker.Dispatcher;
import com.opera.ad.request.worker.UrlLoader;
import com.opera.ad.util.AdUtils;
import com.opera.ad.util.AppExecutors;
import com.opera.ad.util.CompletionHandler;
import com.opera.ad.util.Lazy;
import com.opera.app.browser.webview.OpNewsWebViewContainer;
import com.opera.app.newslite.MainActivity;
import com.opera.app.newslite.MainActivityEventHandler;
import com.opera.app.newslite.R;
import com.opera.app.notification.PushPopupActivity;
import com.opera.app.push.NewsBarService;
import com.opera.app.settings.StatusButton;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TaskRunnable implements Runnable {
    /**
     * Selects the case in run; an unlisted value goes to default, which then expects a Context and
     * a StatusButton.
     */
    public final int taskId;
    public final Object payload;
    public final Object argument;

    public TaskRunnable(Object payload, int taskId, Object argument) {
        this.taskId = taskId;
        this.payload = payload;
        this.argument = argument;
    }

    private static String escapeJsString(String s) {
        // The 16 extra chars leave room for a few escapes before the builder has to grow.
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    // U+2028 and U+2029 are line terminators in older JavaScript source, and
                    // escaping < and > keeps sequences such as </script> out of the output.
                    if (c < 0x20 || c == '\u2028' || c == '\u2029' || c == '<' || c == '>') {
                        sb.append(String.format("\\u%04X", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 8: {
                UrlLoader urlLoader = (UrlLoader) payload;
                Throwable th = (Throwable) argument;
                Callback callback = urlLoader.callback;
                if (callback != null) {
                    // The failure message goes to the callback, and the pending timeout task is
                    // then removed so it cannot fire afterwards. Without a callback, nothing
                    // happens and the timeout stays scheduled.
                    callback.onFailure(th.getMessage());
                    urlLoader.handler.removeCallbacks(urlLoader.timeoutTask);
                    return;
                }
                return;
            }

            case 17: {
                MainActivityEventHandler mainActivityEventHandler = (MainActivityEventHandler) payload;
                ArticlePayload adblockUpdate = (ArticlePayload) argument;

                MainActivity mainActivity = mainActivityEventHandler.activity;

                NavigationStack searchEngineManager = mainActivity.getNavigationStack();
                // Pops only while the stack's state is not saved. The count is taken once up
                // front, so each pop runs once per entry that was present at the start.
                if (!searchEngineManager.isStateSaved()) {
                    ArrayList arrayList = searchEngineManager.backStack;
                    int i = 0;
                    // A null back stack counts as zero entries, so nothing is popped.
                    int size = arrayList != null ? arrayList.size() : 0;

                    while (i < size) {
                        searchEngineManager.popBackStack();
                        i++;
                    }
                }

                OpNewsWebViewContainer opNewsWebViewContainer = mainActivity.webViewContainer;
                if (opNewsWebViewContainer != null) {
                    // The escaped content sits inside the single quotes of insertArticle('...');
                    // String.valueOf turns null content into the text null.
                    String script = BuilderUtils.appendAll(new StringBuilder("insertArticle('"), escapeJsString(String.valueOf(adblockUpdate.content)), "')");
                    CompatWebView webView = opNewsWebViewContainer.webView;
                    // A missing container or web view drops the script without error.
                    if (webView != null) {
                        webView.runJavascript(script);
                        return;
                    }
                    return;
                }
                return;
            }

            case 19: {
                PushNotification pushNotification = (PushNotification) payload;
                Uri uri = (Uri) argument;

                int popupFlags = PushPopupActivity.NO_FLAGS;
                // Builds an explicit Intent for PushPopupActivity from the application context,
                // carrying the notification's fields as extras.
                Context context = AppServices.appContext;
                Intent intent = new Intent(context, PushPopupActivity.class);
                intent.setFlags(880803840);
                intent.putExtra("popup_push_notification_type", pushNotification.getNotificationType().value);
                intent.putExtra("popup_notification_tag", pushNotification.getTag());
                intent.putExtra("popup_notification_id", pushNotification.id);
                // A null image Uri is stored as a null extra rather than a string.
                intent.putExtra("popup_news_image_url", uri == null ? null : uri.toString());
                intent.putExtra("popup_news_title", pushNotification.title);
                StreamUtil streamUtil = pushNotification.largeIconLoader;
                // z is reused below both for the footer extra and for choosing the action string.
                boolean z = streamUtil instanceof NewsArticleShowAction;
                if (z) {
                    intent.putExtra("popup_push_footer", ((NewsArticleShowAction) streamUtil).footer);
                }
                if (pushNotification instanceof NewsBigPicNotification) {
                    intent.putExtra("popup_push_title", ((NewsBigPicNotification) pushNotification).headerTitle);
                }
                // This cast requires every notification reaching this case to be a
                // NewsPushNotification.
                intent.putExtra("article_id", ((NewsPushNotification) pushNotification).articleId);
                intent.putExtra("popup_push_rule_id", pushNotification.ruleId);

                String str = null;
                // The action string follows the class of the action object: NewsfeedAction is
                // checked first, then NewsArticleShowAction, NewsWebPageAction and
                // SimpleNotificationAction; any other class leaves it null.
                if (streamUtil instanceof NewsfeedAction) {
                    str = "com.opera.android.action.SHOW_NEWSFEED_ARTICLE";
                } else if (z) {
                    str = "com.opera.android.action.SHOW_NEWS_ARTICLE";
                } else if (streamUtil instanceof NewsWebPageAction) {
                    str = "com.opera.android.action.OPEN_NEWS_WEB_PAGE";
                } else if (streamUtil instanceof SimpleNotificationAction) {
                    str = "com.opera.android.action.OPEN_SOCIAL_MESSAGE";
                }
                intent.putExtra("popup_action", str);
                // Copies the action's extras into a new Bundle, so adding from_news_popup does not
                // alter the original.
                Bundle bundle = new Bundle(streamUtil.extras);
                bundle.putBoolean("from_news_popup", true);
                intent.putExtra("popup_action_bundle", bundle);
                intent.putExtra("popup_position", pushNotification.popupPosition.value);
                intent.putExtra("close_on_touch_outside", pushNotification.popupCloseOnTouchOutside);
                intent.putExtra("refreshable", pushNotification.refreshable);
                intent.putExtra("expandable", pushNotification.expandable);
                intent.putExtra("origin", pushNotification.origin.value);
                context.startActivity(intent);
                return;
            }

            case 18: {
                Context context2 = (Context) payload;
                Intent pushIntent = (Intent) argument;
                int timeoutMs = PushNotificationHelper.TIMEOUT_MS;
                int sdkInt = Build.VERSION.SDK_INT;
                // From API 26, a refresh intent for a NEWS_BAR notification is never passed to
                // PushIntentHandler and returns here. It is forwarded to NewsBarService only when
                // the service is running in the foreground but not yet ready; otherwise it is
                // dropped.
                if (sdkInt >= 26) {
                    BaseBundle extras = pushIntent.getExtras();
                    String action = pushIntent.getAction();
                    if (extras != null
                            && "com.opera.app.notification.REFRESH_PUSH_NOTIFICATION".equals(action)
                            && NotificationType.fromValue(extras.getInt("notification_type", -1)) == NotificationType.NEWS_BAR) {
                        int seq = NewsBarService.notificationSeq;
                        Handler handler = MainThread2.handler;
                        if (!NewsBarService.ready && NewsBarService.running && NewsBarService.foreground) {
                            Context appContext = AppServices.appContext;
                            Intent newIntent = new Intent(appContext, NewsBarService.class)
                                    .setAction("com.opera.android.news.push.newsbar.ACTION_PUSH_NOTIFICATION_INTENT")
                                    .putExtra("extra_push_notification_intent", pushIntent)
                                    .putExtra("extra_push_notification_intent_for_newsbar", true);
                            Context serviceContext = AppServices.appContext;
                            if (Build.VERSION.SDK_INT >= 26) {
                                // From API 26, a service started from the background must go
                                // through startForegroundService, which the compat helper wraps.
                                AndroidCompat.startForegroundServiceCompat(serviceContext, newIntent);
                            } else {
                                serviceContext.startService(newIntent);
                            }
                        }
                        return;
                    }
                }
                // Every other intent, and every intent below API 26, goes to PushIntentHandler;
                // RuntimeExceptions from it are caught so the runnable still ends normally.
                try {
                    PushIntentHandler.handle(context2, pushIntent);
                } catch (RuntimeException runtimeException) {
                }
                return;
            }

            case 2: {
                Callable callable = (Callable) payload;
                NotificationWrapper wrapper = (NotificationWrapper) argument;

                try {
                    // The callable's result completes the SettableTask, and any Exception fails it
                    // instead; Errors are not caught and propagate.
                    Object obj = callable.call();

                    int state = SettableTask.defaultState;
                    ((SettableTask) wrapper.target).complete(obj);
                    return;
                } catch (Exception exc) {
                    int state = SettableTask.defaultState;

                    ((SettableTask) wrapper.target).fail(exc);
                    return;
                }
            }

            case 1: {
                NamedThreadFactory namedThreadFactory = (NamedThreadFactory) payload;
                Runnable runnable = (Runnable) argument;

                // Priority and the optional StrictMode policy are set on the current thread before
                // the wrapped runnable runs, so they hold for its whole run and remain set
                // afterwards.
                android.os.Process.setThreadPriority(namedThreadFactory.priority);

                if (namedThreadFactory.threadPolicy != null) {
                    StrictMode.setThreadPolicy(namedThreadFactory.threadPolicy);
                }
                runnable.run();
                return;
            }

            case 4: {
                ValueSource source = (ValueSource) payload;
                ResultSink sink = (ResultSink) argument;
                // getClass here throws NullPointerException for a null source before anything is
                // computed.
                source.getClass();
                try {
                    // The value is delivered straight to the sink; an exception from either
                    // compute or deliver is reported to sink.target instead.
                    sink.deliver(source.compute());
                    return;
                } catch (Exception e2) {
                    sink.target.reportError(e2);
                    return;
                }
            }

            case 3: {
                IntentProcessor processor = (IntentProcessor) payload;
                Intent intent = (Intent) argument;
                // getClass only null-checks the processor; the work itself is done by the static
                // process call.
                processor.getClass();
                IntentProcessor.process(intent);
                return;
            }

            case 5: {
                LoadRequest loadRequest = (LoadRequest) payload;
                byte[] bArr = (byte[]) argument;

                // The downloaded bytes go to the request's listener unchanged.
                loadRequest.listener.onData(bArr);
                return;
            }

            case 6: {
                LoadRequest loadRequest = (LoadRequest) payload;
                IOException ioException = (IOException) argument;

                Listener listener = loadRequest.listener;
                ioException.getMessage();
                // Any IOException is reported to the listener as status -1.
                listener.onStatus(-1);
                return;
            }

            case 7: {
                RequestQueue queue = (RequestQueue) payload;
                NetRequest netRequest = (NetRequest) argument;

                Semaphore availableSlots = queue.downloader.slots;
                String url = netRequest.url;
                // Only network URLs with a target file go further. A file that already exists is
                // reported at once with true, and no download starts.
                if (URLUtil.isNetworkUrl(url)) {
                    File file = netRequest.file;
                    if (file != null) {
                        if (file.exists()) {
                            String absolutePath = file.getAbsolutePath();
                            netRequest.listener.onEvent(absolutePath, true);
                            return;
                        }
                        try {
                            // The semaphore limits concurrent downloads. If the thread is
                            // interrupted while waiting, the request is dropped and the listener
                            // gets no call.
                            availableSlots.acquire();
                        } catch (InterruptedException e) {
                            return;
                        }
                        try {
                            // Every Throwable from the download is caught, so the release below
                            // always runs and the permit count stays balanced.
                            queue.downloader.download(new URL(url).openConnection(), netRequest, file);
                        } catch (Throwable th3) {
                        }
                        availableSlots.release();
                        return;
                    }
                    return;
                }
                return;
            }

            case 9: {
                String name = (String) payload;
                CompletionHandler loader = (CompletionHandler) argument;

                int mode = Dispatcher.MODE;
                // The cache lookup runs here, and the completion is posted through AppExecutors as
                // a case 10 job; with no cache file the loader is never completed.
                File cacheFile = AdUtils.getCacheFile(name, AdUtils.CacheType.Ads);
                if (cacheFile != null) {
                    AppExecutors.post(new TaskRunnable(loader, 10, cacheFile));
                    return;
                }
                return;
            }

            case 10: {
                CompletionHandler loader2 = (CompletionHandler) payload;
                File file2 = (File) argument;

                int mode = Dispatcher.MODE;
                // Completes the loader with the file found by the case 9 lookup.
                loader2.complete(file2);
                return;
            }

            case 11:
                ((CompletionHandler) payload).complete(argument);
                return;

            case 16: {
                DefaultsHolder defaultsHolder = (DefaultsHolder) payload;
                Runnable executable = (Runnable) argument;

                Object sentinel = DefaultsHolder.SENTINEL;
                // ensureLoaded runs first, so the optional runnable is posted to the main thread
                // only after it returns.
                defaultsHolder.ensureLoaded();
                if (executable != null) {
                    MainThread2.post(executable);
                    return;
                }
                return;
            }

            case 12: {
                Lazy lazy = (Lazy) payload;
                Runnable runnable2 = (Runnable) argument;
                Object sentinel = Lazy.UNINITIALIZED;
                // Forces the lazy value on this thread before the optional follow-up is posted
                // through AppExecutors.
                lazy.get();
                if (runnable2 != null) {
                    AppExecutors.post(runnable2);
                    return;
                }
                return;
            }

            case 13: {
                NativeAdLoadListener categoryMeta = (NativeAdLoadListener) payload;
                AtomicBoolean opened = (AtomicBoolean) argument;
                categoryMeta.getClass();
                // getAndSet makes this timeout finish the loader only when the flag was not
                // already set; once set, later runs do nothing.
                if (!opened.getAndSet(true)) {
                    ((NativeInterstitialAdLoader) categoryMeta.loader).finish("Timeout on fetch image", false, false);
                    return;
                }
                return;
            }

            case 14: {
                NotificationWrapper wrapper = (NotificationWrapper) payload;
                Map map = (Map) argument;
                if (map != null) {
                    // A non-null map is merged into the conversion params; in both branches
                    // sendEvents is then cleared.
                    AppsFlyerState.conversionData.params.putAll(map);
                } else {
                    wrapper.getClass();
                }
                AppsFlyerTracker.sendEvents = false;
                return;
            }

            case 15: {
                TrackedExecutor trackedExecutor = (TrackedExecutor) payload;
                Runnable runnable3 = (Runnable) argument;

                int mode = TrackedExecutor.mode;
                trackedExecutor.getClass();
                try {
                    // finish(1) sits in finally, so it runs even when the runnable throws.
                    runnable3.run();
                    return;
                } finally {
                    trackedExecutor.finish(1);
                }
            }

            case 20: {
                NewsBarNotification notification = (NewsBarNotification) payload;
                String str4 = (String) argument;
                LazyCache codec = NewsBarNotification.sCodec;
                notification.getClass();
                FeedbackTracker tracker = AppServices.getScheduler();
                String articleId = notification.articleId;
                String requestId = notification.requestId;
                // The session info is reset before the event check. An event is queued only for a
                // non-null article id that differs from pendingKey. Example: with pendingKey "a",
                // a click on "a" queues nothing, while "b" queues an event and becomes the new
                // pendingKey.
                tracker.resetSessionInfo();
                if (articleId != null && !articleId.equals(tracker.pendingKey)) {
                    tracker.pendingKey = articleId;
                    tracker.enqueue(new NewsBarRefreshClickEvent(articleId, requestId, str4), false);
                    return;
                }
                return;
            }

            default: {
                Context context3 = (Context) payload;
                StatusButton view = (StatusButton) argument;

                HashSet entries = ClearDataSettings.pendingEntries;
                // The 0 is Toast.LENGTH_SHORT; the button is enabled again once the confirmation
                // toast is shown.
                Toast.makeText(context3, R.string.browsing_data_cleared, 0).show();
                view.setEnabled(true);
                return;
            }
        }
    }
}
