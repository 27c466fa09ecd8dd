/*
 * Binder proxy that hands an IBinder and the measurement manager interface descriptor to
 * BaseBinderProxy.
 */
package unnamed;

import android.os.IBinder;

public final class MeasurementManagerProxy extends BaseBinderProxy implements MeasurementService {
  public MeasurementManagerProxy(IBinder binder) {
    super(binder, "com.google.android.gms.ads.measurement.IMeasurementManager", 0);
  }
}
