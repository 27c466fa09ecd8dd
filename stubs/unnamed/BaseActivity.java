// Stand-in for androidx.activity.ComponentActivity: an activity with a lifecycle registry and a back dispatcher.
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public class BaseActivity extends Activity implements LifecycleOwner {
    public final ActivityLifecycle lifecycleRegistry = new ActivityLifecycle(this);
    /** The back dispatcher (getOnBackPressedDispatcher). */
    public final BackDispatcher h_2 = new BackDispatcher(() -> super.onBackPressed());

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state is not restored here, unlike ComponentActivity, which restores its
        // SavedStateRegistry from this bundle.
        lifecycleRegistry.moveTo(LifecycleState.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleRegistry.moveTo(LifecycleState.STARTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleRegistry.moveTo(LifecycleState.RESUMED);
    }

    @Override
    protected void onPause() {
        lifecycleRegistry.moveTo(LifecycleState.STARTED);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleRegistry.moveTo(LifecycleState.CREATED);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleRegistry.moveTo(LifecycleState.DESTROYED);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        h_2.onBackPressed();
    }
}
