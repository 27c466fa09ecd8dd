/*
 * A BaseTask that renders nothing. execute wraps completionAction in an AtomicReference, hands it
 * to OneShotRunnable, wraps that in a DispatchRunnable with code 16, and submits the result to the
 * executor. The view, size and content getters return null, getFlags returns 0, and attach and
 * release do nothing.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class DeferredCallbackTask extends BaseTask {

  public final DataProvider dataSource;

  public final Runnable completionAction;

  public final Executor executor;

  public DeferredCallbackTask(
      TaskHost manager,
      DataProvider dataSource,
      Runnable completionAction,
      Executor executor) {
    super(manager);
    this.dataSource = dataSource;
    this.completionAction = completionAction;
    this.executor = executor;
  }

  @Override
  public void execute() {
    // A fresh reference is made on each execute call, so repeated calls submit separate wrappers
    // around the same action.
    AtomicReference<Runnable> weakMethodChannel = new AtomicReference<>(completionAction);

    OneShotRunnable oneShotAction
        = new OneShotRunnable(weakMethodChannel);
    executor.execute(new DispatchRunnable(this, 16, oneShotAction));
  }

  @Override
  public SizeSpec getFallbackSizeSpec() {
    return null;
  }

  @Override
  public View getView() {
    return null;
  }

  @Override
  public void release() {}

  @Override
  public SizeSpec getSizeSpec() {
    return null;
  }

  @Override
  public ContentHandle getContentHandle() {
    return null;
  }

  @Override
  public void attach(FrameLayout overlay, OverlayInfo inset) {}

  @Override
  public int getFlags() {
    return 0;
  }
}
