/*
 * Refreshes the launcher badge as background work and builds its returned future by hand.
 * startWork reads the feed-config preference show_launcher_badge_interval. When the value is
 * positive, it asks the badge config's updater, if one is set, to auto-update. It then completes
 * the future with a success result, or with the exception if any step throws. All of this runs on
 * the calling thread, so the future is already complete when it is returned.
 */
package com.opera.app.launcherbadge;

import android.content.Context;

import androidx.work.WorkerParameters;

import unnamed.AppServices;
import unnamed.BadgeConfig;
import unnamed.BadgeTask;
import unnamed.BaseBadgeUpdater;
import unnamed.FutureCompleter;
import unnamed.ListenableFuture;
import unnamed.ListenableWorker;
import unnamed.PrefStore;
import unnamed.ResultBase;
import unnamed.SuccessResult;
import unnamed.WorkFuture;

public class LauncherBadgeWorker extends ListenableWorker {

    public LauncherBadgeWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public final ListenableFuture startWork() {
        FutureCompleter completer = new FutureCompleter();
        WorkFuture future = new WorkFuture(completer);
        // The completer and the future reference each other, so the completer can set the result
        // and then clear its links.
        completer.future = future;
        completer.tag = BadgeTask.class;
        try {
            Context appContext = AppServices.appContext;
            // An interval of 0 or less skips the update, but the work still ends in success.
            if (appContext.getSharedPreferences(PrefStore.FEED_CONFIG.storeId, Context.MODE_PRIVATE)
                    .getInt("show_launcher_badge_interval", BadgeConfig.DEFAULT_INTERVAL) > 0) {
                BadgeConfig badgeConfig = (BadgeConfig) AppServices.lazyBadgeConfig.get();
                BaseBadgeUpdater updater = badgeConfig.updater;
                if (updater != null) {
                    updater.autoUpdate(AppServices.appContext, 1);
                }
            }
            SuccessResult result = ResultBase.success();
            completer.attemptedSetting = true;
            WorkFuture setFuture = completer.future;
            // Once the result is delivered the completer drops its references
            if (setFuture != null && setFuture.delegate.set(result)) {
                completer.tag = null;
                completer.future = null;
                completer.cancellationFuture = null;
            }
        } catch (Exception ex) {
            future.delegate.setException(ex);
        }
        return future;
    }
}
