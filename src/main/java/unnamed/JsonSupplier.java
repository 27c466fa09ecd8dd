/*
 * Defers one of three computations until get() is called, choosing it by kind. Kind 0 looks up a
 * host from a server string, a config key and ad options. Kind 1 asks an EventSink's delegate, and
 * every other kind asks a ViewUpdate's callback, to write into a JSONObject under a UUID, and then
 * returns that object as a string.
 */
package unnamed;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonSupplier implements ValueSupplier2 {
  public final Object extra;
  public final Object payload;
  public final Object target;
  public final int kind;

  public JsonSupplier(Object payload, Object target, Object extra, int kind) {
    this.kind = kind;
    this.payload = payload;
    this.target = target;
    this.extra = extra;
  }

  @Override
  public Object get() {
    switch (kind) {
      case 0: {
        String server = (String) payload;
        RequestConfig2 config = (RequestConfig2) target;
        AdConfig ad = (AdConfig) extra;
        return HostResolver.getHost(server, (String) ((BaseConfig) config).key, ad.options);
      }
      case 1: {
        EventSink sink = (EventSink) payload;
        JSONObject obj = (JSONObject) target;
        UUID uuid = (UUID) extra;
        // This runs before the try, so a null sink throws NullPointerException from get() instead
        // of producing null.
        sink.getClass();
        try {
          ((TaggedDelegate) sink.delegate).writeToJson(obj, uuid);
          try {
            return obj.toString();
          } catch (ArrayIndexOutOfBoundsException e) {
            return null;
          }
        } catch (JSONException | RuntimeException | OutOfMemoryError e) {
          return null;
        }
      }
      default: {
        ViewUpdate update = (ViewUpdate) payload;
        JSONObject obj = (JSONObject) target;
        UUID uuid = (UUID) extra;
        update.getClass();
        try {
          ((TaggedDelegate) update.callback).writeToJson(obj, uuid);
          try {
            return obj.toString();
          } catch (ArrayIndexOutOfBoundsException e) {
            return null;
          }
        } catch (JSONException | RuntimeException | OutOfMemoryError e) {
          return null;
        }
      }
    }
  }
}
