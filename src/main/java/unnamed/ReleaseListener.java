/*
 * One-shot AdRequest listener: on completion it detaches itself from the handle, then asks the
 * AdRequestQueue to release the listener it wraps.
 */
package unnamed;

public final class ReleaseListener implements AdRequest {
   public final AdRequestQueue manager;
   public final AdRequest listener;

   public ReleaseListener(AdRequestQueue manager, AdRequest listener) {
      this.manager = manager;
      this.listener = listener;
   }

   @Override
   public final void onComplete(RequestHandle handle) {
      handle.removeListener(this);
      this.manager.release(this.listener);
   }
}
