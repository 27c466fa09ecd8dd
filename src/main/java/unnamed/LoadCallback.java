/*
 * Consumer that resolves a pending load for one request. onResult treats a null string as failure
 * and completes at once with no result. Otherwise it runs a RequestRunnable for the string through
 * NetworkRunner, together with a MultiTaskRunnable that carries this callback and the data.
 * complete records the token, caches and persists a successful result, substitutes the cache's
 * fallback when there is none, then notifies the consumers queued for the request.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class LoadCallback implements Consumer {
   public final AdCache2 cache;
   public final RequestConfig2 request;
   public final AdConfig config;

   public LoadCallback(AdCache2 cache, RequestConfig2 request, AdConfig config) {
      this.cache = cache;
      this.request = request;
      this.config = config;
   }

   @Override
   public final void onResult(Object value) {
      String data = (String)value;
      if(data == null) {
         this.complete((String)null, (TokenUtils)null);
      } else {
         AdConfig config = this.config;
         NetworkRunner.execute(new RequestRunnable(data, this.request, config, 0), new MultiTaskRunnable(this, 7, data));
      }

   }
   
   public final void complete(String data, TokenUtils result) {
      // The token is stored before the slot check, so it is updated even when the slot is not
      // enabled for caching.
      if(result != null) {
         AppServices.getWorkerService().session.token = result.token;
      }

      AdConfig config = this.config;
      RequestConfig2 request = this.request;
      AdCache2 cache = this.cache;

      if(result != null) {
         String slotId = (String)request.slotId;
         // Results are cached only for slot ids listed in enabledSlots; other slots still pass
         // their result to waiters but don't store it.
         if(AppServices.getWorkerService().getAnalytics().enabledSlots.contains(slotId)) {
            cache.results.put(request, result);
            if(data != null) {
               AdSlot splash = AdSlot.SPLASH;
               AdSlot slot = AdSlot.fromConfigKey(config.adUnitId);
               String adUnitId = config.adUnitId;

               if(slot != null) {
                  // For a recognized slot, the ad unit id, the raw data and the current time in
                  // milliseconds are saved under that slot's own keys; when fromConfigKey returns
                  // null, nothing is persisted.
                  PrefStore.getPreferences().edit().putString(slot.pidKey, adUnitId).putString(slot.dataKey, data).putLong(slot.timestampKey, System.currentTimeMillis()).apply();
               }

               AdSlot sameSlot = AdSlot.fromConfigKey(adUnitId);
               if(sameSlot != null) {
                  sameSlot.ordinal();
               }
            }
         }
      }

      // A null result, whether from null data or a failed load, is replaced by cache.fallback, so
      // waiters receive that instead.
      if(result == null) {
         result = cache.fallback(request, config);
      }

      // Uses remove rather than get, so each queued consumer list is notified once and a later
      // load for the same request starts with no waiters; if nothing is queued, nothing is
      // notified.
      List callbacks = (List)cache.pending.remove(request);
      if(callbacks != null) {
         Iterator iterator = callbacks.iterator();

         while(iterator.hasNext()) {
            ((Consumer)iterator.next()).onResult(result);
         }
      }

   }
}
