// Stand-in for androidx.appcompat AppCompatActivity (an AAR not on the class path): an activity that hosts NavigationStack fragments and moves them with its lifecycle.
package androidx.appcompat.app;

import android.content.res.Configuration;
import android.os.Bundle;

import unnamed.BaseActivity;
import unnamed.BaseFragment;
import unnamed.FragmentHost;
import unnamed.NavigationStack;

public class AppCompatActivity extends BaseActivity {
    public final NavigationStack fragments = new NavigationStack(new FragmentHost(this));

    public int nightMode = -1;

    public AppCompatActivity() {
        h_2.b(fragments.backCallback);
    }

    public NavigationStack getSupportFragmentManager() {
        return fragments;
    }

    public NavigationStack getNavigationStack() {
        return fragments;
    }

    /** getSupportActionBar: these activities have no action bar. */
    public unnamed.AnimatorBase y() {
        // Always null here, whereas the library's getSupportActionBar returns the bar whenever the
        // theme or setSupportActionBar supplies one.
        return null;
    }

    /** Called when the night mode changed (onNightModeChanged). */
    public void z() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        fragments.dispatchState(BaseFragment.CREATED);
    }

    /** A change of the night mode reaches z(). */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int mode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        boolean changed = nightMode != -1 && mode != nightMode;
        nightMode = mode;
        if (changed) {
            z();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        fragments.dispatchState(BaseFragment.VIEW_CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        fragments.dispatchState(BaseFragment.STARTED);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        fragments.dispatchState(BaseFragment.RESUMED);
    }

    @Override
    protected void onPause() {
        fragments.dispatchState(BaseFragment.STARTED);
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        fragments.stateSaved = true;
    }

    @Override
    protected void onStop() {
        fragments.dispatchState(BaseFragment.VIEW_CREATED);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        fragments.dispatchState(BaseFragment.INITIALIZING);
        super.onDestroy();
    }
}
