package unnamed;

import java.util.concurrent.Executor;

/**
 * When the network comes back, a news bar that was shown without its icon gets the icon loaded
 * (on the icon executor) and is shown again with it.
 */
public final class NewsBarAccountObserver implements ResultCallback3 {
    @Override
    public void onResult(NetworkState state) {
        NewsBarNotification pending = (NewsBarNotification) NewsBarNotification.sPendingNews.get();
        if (pending == null || !state.isConnected2() || NewsBarNotification.sFactory != null) {
            return;
        }
        AsyncWorkTask task = new AsyncWorkTask(3, pending);
        NewsBarNotification.sFactory = task;
        TaskExecutor.execute((Executor) NewsBarNotification.sCodec.get(), task, new Void[0]);
    }
}
