/*
 * Shows the splash ad through a SkipButtonController created in onCreateView and forwards pause,
 * resume and destroy to it. It saves the controller's remaining seconds into the state bundle.
 * onDestroy cancels the relevant show cap on the instance's first destroy and always tells
 * AdManager that the splash has finished.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.Set;

public class SplashAdFragment extends BaseFragment {
    public static final int INITIAL_STATE;
    public SkipButtonController mAdUi;
    public boolean mFirstResume = true;
    public Ad2 mPendingUpdate;
    // The cap the shown ad counts against: the splash's, unless AdManager shows the exit ad here.
    public ShowCap mCap;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(com.opera.app.newslite.R.layout.splash_ad_fragment, viewGroup, false);
        // A pending ad is handed over once, as a singleton set, and then cleared so that a
        // recreated view does not receive it again.
        Ad2 pendingUpdate = this.mPendingUpdate;
        Set set = null;
        if (pendingUpdate != null) {
            set = Collections.singleton(pendingUpdate);
            this.mPendingUpdate = null;
        }
        // The saved bundle, which may carry remaining_time from an earlier onSaveInstanceState, is
        // passed to the controller along with the inflated view.
        this.mAdUi = new SkipButtonController(getHostContext(), this, inflate, bundle, new TaskDispatcher(22, this), new ContentFilter(set, 1));
        return inflate;
    }

    @Override
    public final void onPause() {
        this.mAdUi.pause();
        superCalled = true;
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // Stores the controller's remaining seconds under remaining_time, the key the next
        // onCreateView bundle will carry.
        bundle.putInt("remaining_time", this.mAdUi.remainingSeconds);
    }

    @Override
    public final void onDestroyView() {
        this.mAdUi.destroy();
        superCalled = true;
    }

    @Override
    public final void onResume() {
        superCalled = true;
        this.mAdUi.resume();
    }

    @Override
    public final void onDestroy() {
        superCalled = true;
        AdManager workerService = AppServices.getWorkerService();
        // The ad's cap is cancelled only on this instance's first destroy. onSplashFinished runs
        // every time.
        if (this.mFirstResume) {
            (this.mCap != null ? this.mCap : workerService.splashKey).cancel();
        }
        workerService.onSplashFinished();
        this.mFirstResume = false;
    }

    static {
        INITIAL_STATE = 0;
    }
}
