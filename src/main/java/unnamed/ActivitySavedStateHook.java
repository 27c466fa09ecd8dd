package unnamed;

public final class ActivitySavedStateHook implements ContextReadyListener {
  public final androidx.appcompat.app.AppCompatActivity activity;

  public ActivitySavedStateHook(androidx.appcompat.app.AppCompatActivity activity) {
    this.activity = activity;
  }

  /**
   * The view factory is installed before the delegate's onCreate, which receives the state saved
   * under the appcompat key.
   */
  @Override
  public final void onReady() {
    androidx.appcompat.app.AppCompatActivity owner = activity;
    ActivityDelegate delegate = owner.x();
    delegate.installViewFactory();
    // Restore the delegate with the state saved under the appcompat key.
    delegate.onCreate(owner.e.b.a("androidx:appcompat"));
  }
}
