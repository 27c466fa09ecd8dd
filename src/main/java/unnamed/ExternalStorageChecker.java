/*
 * Callable singleton that returns, as a Boolean, whether Android's external storage state is
 * exactly "mounted"; a read-only mount gives false.
 */
package unnamed;

import android.os.Environment;

import java.util.concurrent.Callable;

public final class ExternalStorageChecker implements Callable
{
  public static final ExternalStorageChecker INSTANCE = new ExternalStorageChecker();

  @Override
  public final Object call()
  {
    return Boolean.valueOf("mounted".equals(Environment.getExternalStorageState()));
  }
}
