package unnamed;

import com.opera.ad.listener.AdPlaybackListener;
import com.opera.ad.request.worker.FileDownloader;

import java.io.File;

/**
 * Posted on the main thread when a download failed: the path is no longer active, the partial file
 * is deleted and the listener gets onEnd (without a path).
 */
public final class DownloadErrorRunnable implements Runnable {
  public final FileDownloader downloader;
  public final File file;
  public final String error;
  public final AdPlaybackListener listener;
  public final String response;
  public final boolean exception;

  public DownloadErrorRunnable(FileDownloader downloader, File file, String error,
      AdPlaybackListener listener, String response, boolean exception) {
    this.downloader = downloader;
    this.file = file;
    this.error = error;
    this.listener = listener;
    this.response = response;
    this.exception = exception;
  }

  @Override
  public void run() {
    downloader.activePaths.remove(file.getAbsolutePath());
    if (file.exists()) {
      file.delete();
    }
    if (listener != null) {
      listener.onEnd();
    }
  }
}
