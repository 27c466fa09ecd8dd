package unnamed;

import com.opera.ad.util.AppExecutors;
import com.opera.ad.util.HttpUtil;
import com.opera.ad.util.SdkConfig;
import com.opera.ad.util.ValueListener;

import java.net.URL;
import java.net.URLConnection;

/**
 * Kind 9: a HEAD request for one header of url, delivered as a Long on the main thread: config 1
 * asks for the Content-Length, config 2 for the Last-Modified time. Nothing is delivered when the
 * request fails or the header is missing.
 */
public final class UrlRequestTask implements Runnable {
  public final String url;
  public final RequestConfig config;
  public final ValueListener<Long> listener;
  public final int kind;

  public UrlRequestTask(String url, RequestConfig config, ValueListener listener, int kind) {
    this.url = url;
    this.config = config;
    this.listener = listener;
    this.kind = kind;
  }

  @Override
  public void run() {
    URLConnection connection = null;
    try {
      connection = new URL(url).openConnection();
      connection.setConnectTimeout(10000);
      connection.setReadTimeout(10000);
      HttpUtil.configure(connection);
      HttpUtil.setMethod(connection, "HEAD");
      if (SdkConfig.userAgent != null) {
        connection.setRequestProperty("User-Agent", SdkConfig.userAgent);
      }
      int status = HttpUtil.getResponseCode(connection);
      if (status < 200 || status >= 300) {
        return;
      }
      long value = config.header == 1 ? connection.getContentLengthLong() : connection.getLastModified();
      if (value <= 0) {
        return;
      }
      AppExecutors.post(() -> listener.onValue(value));
    } catch (Exception e) {
      e.getMessage();
    } finally {
      if (connection != null) {
        HttpUtil.disconnect(connection);
      }
    }
  }

  /**
   * Which header UrlRequestTask reads: 1 Content-Length, 2 Last-Modified.
   */
  public static final class RequestConfig {
    public final int header;

    public RequestConfig(int header) {
      this.header = header;
    }
  }
}
