package unnamed;

import com.opera.ad.listener.AdPlaybackListener;
import com.opera.ad.request.RequestQueue;

import java.io.File;

/**
 * Posted on the main thread when FileDownloader has written a whole file: the path is no longer
 * active and the listener gets onEvent(path, false).
 */
public final class DownloadSuccessRunnable implements Runnable {
  public final AdPlaybackListener listener;
  public final File file;
  public final int status;

  public DownloadSuccessRunnable(AdPlaybackListener listener, File file, int status) {
    this.listener = listener;
    this.file = file;
    this.status = status;
  }

  @Override
  public void run() {
    String path = file.getAbsolutePath();
    RequestQueue.getInstance().downloader.activePaths.remove(path);
    listener.onEvent(path, false);
  }
}
