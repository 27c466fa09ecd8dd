package unnamed;

import com.opera.ad.fetch.Fetcher;
import com.opera.ad.fetch.LoadRequest;
import com.opera.ad.listener.AdPlaybackListener;
import com.opera.ad.request.NetRequest;
import com.opera.ad.request.worker.UrlLoader;

import java.net.URL;

/**
 * Background steps of the ad SDK's network layer, by kind: 23 loads a NetRequest through a new
 * UrlLoader (up to 20 redirects; the loader's timeout is armed until a result is posted), 24 fetches an image
 * LoadRequest, 25 tells a download listener that the body has started to arrive.
 */
public final class TagRunnable implements Runnable {
  public final int kind;
  public final Object payload;

  public TagRunnable(int kind, Object payload) {
    this.kind = kind;
    this.payload = payload;
  }

  @Override
  public void run() {
    switch (kind) {
      case 23: {
        NetRequest request = (NetRequest) payload;
        UrlLoader loader = new UrlLoader();
        loader.callback = request.callback;
        loader.handler.postDelayed(loader.timeoutTask, UrlLoader.TIMEOUT_MILLIS);
        try {
          loader.load(new URL(request.url).openConnection(), request, 20);
        } catch (Exception e) {
          // A bad URL; every result runnable of the loader also removes its timeout.
          loader.handler.post(new TaskRunnable(loader, 8, e));
        }
        break;
      }
      case 24: {
        LoadRequest request = (LoadRequest) payload;
        try {
          Fetcher.getInstance().fetch(new URL(request.url).openConnection(), request);
        } catch (Exception e) {
          // onStatus counts as a failed response
          request.listener.onStatus(-1);
        }
        break;
      }
      case 25:
        ((AdPlaybackListener) payload).onStart();
        break;
      default:
        break;
    }
  }
}
