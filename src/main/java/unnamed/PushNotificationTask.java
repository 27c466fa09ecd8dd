/*
 * Runs one news-bar refresh off the main thread and schedules retries. The background step takes
 * the feed's current article and either shows it directly or, when the manager has an update
 * pending, dispatches a refresh intent. With no current article, it asks the default article
 * source for one and dispatches a new-notification intent. onPostExecute then resets or grows the
 * retry counter, notifies the listener and clears the manager's refreshing flag.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;

public final class PushNotificationTask
        extends AsyncTaskBase
{
    public final NewsBarManager manager;
    public final Context context;

    public PushNotificationTask(NewsBarManager manager, Context context)
    {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final Object doInBackground(Object[] params)
    {
        NewsArticleNotification article = NewsBarManager.createFeedFetcher(this.context).getCurrentItem();
        if (article != null)
        {
            if (!this.manager.pendingUpdate)
            {
                // The article is marked SHOW before it is shown, and showNow's result becomes the
                // task result, which onPostExecute casts to Boolean.
                article.refreshState = RefreshState.SHOW;
                PushNotificationHelper helper = new PushNotificationHelper(this.context);
                return helper.showNow(this.context, article);
            }
            Context context = this.context;
            Intent intent = article.buildRefreshIntent();
            intent.putExtra("news_bar_from_auto_refresh", true);
            // This path reports success, because control then reaches the final TRUE.
            PushNotificationHelper.dispatchIntent(context, intent);
        }
        else
        {
            NewsBarManager manager = this.manager;
            Context context = this.context;
            manager.getClass();
            // A missing source, no next article and an IOException from the source all leave
            // bundle null, and in each case the task returns FALSE.
            DefaultArticleSource source = DefaultArticleSource.instance;
            Bundle bundle;
            if (source != null)
            {
                try
                {
                    ArticleEntry message = source.nextArticle();
                    if (message != null) {
                        bundle = manager.buildNotificationBundle(context, message);
                    } else {
                        bundle = null;
                    }
                }
                catch (IOException e)
                {
                    bundle = null;
                }
            }
            else
            {
                bundle = null;
            }
            if (bundle == null)
            {
                return Boolean.FALSE;
            }
            Context appContext = this.context;
            PushNotificationHelper.dispatchIntent(appContext, PushNotificationHelper.createIntent(appContext, "com.opera.app.notification.NEW_PUSH_NOTIFICATION", null, bundle));
        }
        return Boolean.TRUE;
    }

    @Override
    public final void onPostExecute(Object result)
    {
        boolean flag = ((Boolean)result).booleanValue();
        NewsBarManager manager;
        long delay;
        if (!flag)
        {
            manager = this.manager;
            // A failure while an update is pending neither schedules a retry nor changes the
            // count.
            if (!manager.pendingUpdate)
            {
                // Retry with a delay that doubles after each failed attempt.
                delay = NewsBarManager.REFRESH_DELAY_MILLIS * (1 << manager.shownArticleCount);
                // With shownArticleCount at 0, 1 and 2, the delay is REFRESH_DELAY_MILLIS times 1,
                // 2 and 4; the count is raised only after the retry is posted.
                MainThread2.postDelayed(new AdCacheStore(29, this), delay);
                this.manager.shownArticleCount += 1;
            }
        }
        else
        {
            // Any success resets the backoff, so the next failure waits only the base delay.
            this.manager.shownArticleCount = 0;
        }
        MultiTaskRunnable listener = this.manager.listener;
        if (listener != null)
        {
            flag = ((Boolean)result).booleanValue();
            listener.enableSwitchButton();
        }
        // Cleared last, after the retry and listener steps, whatever the outcome.
        this.manager.refreshing = false;
    }
}
