/*
 * Implements sc3 with inert behavior for use when the settings manager could not be created.
 * Setters and toggles ignore their arguments, and getters return fixed values: an empty list, 1.0,
 * an empty string and false. Only e3 keeps state, storing the manager in settingsManager, and k is
 * the one method with side effects.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class FailedSettingsListener extends sc3 {
   public jw2 settingsManager;

   @Override
   public final void B0(float volume) {
   }

   @Override
   public final void D2(gy2 listener) {
   }

   @Override
   public final void E0(String value) {
   }

   @Override
   public final void E1(za0 wrapper, String value) {
   }

   @Override
   public final void K0(String value) {
   }

   @Override
   public final void Q0(ij3 factory) {
   }

   @Override
   public final void U1(String value) {
   }

   @Override
   public final List a() {
      return Collections.emptyList();
   }

   @Override
   public final void b() {
   }

   @Override
   public final float c() {
      return 1.0F;
   }

   @Override
   public final String e() {
      return "";
   }

   @Override
   public final void e0(boolean enabled) {
   }

   @Override
   public final void e3(jw2 settingsManager) {
      this.settingsManager = settingsManager;
   }

   @Override
   public final void h3(za0 wrapper, String value) {
   }

   @Override
   public final void i2(s94 settings) {
   }

   @Override
   public final void k() {
      // Logs that initialization was skipped, then passes an mn task built with code 15 and this
      // object to v53.b.post, so the follow-up work is queued rather than run inside the caller.
      aw3.g("The initialization is not processed because MobileAdsSettingsManager is not created successfully.");
      v53.b.post(new mn(15, this));
   }

   @Override
   public final boolean p() {
      return false;
   }

   @Override
   public final void r3(boolean enabled) {
   }
}
