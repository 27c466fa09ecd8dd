package unnamed;

import com.opera.ad.entity.AdResponse;
import com.opera.ad.util.ValueListener;

/**
 * Kind 18: takes the remote size of a video creative's file, which Creative.isDownloaded compares
 * with the downloaded file.
 */
public final class RunnableTask implements ValueListener<Long> {
  public final int kind;
  public final Object payload;

  public RunnableTask(int kind, Object payload) {
    this.kind = kind;
    this.payload = payload;
  }

  @Override
  public void onValue(Long value) {
    if (kind == 18) {
      ((AdResponse.Creative) payload).fileSize = value;
    }
  }
}
