/*
 * Keeps state for several unrelated jobs in four untyped fields, and the constructor picks which
 * job an instance does. In mode 2 it is a fragment registry: a list of added fragments, a map from
 * who to state manager for active ones, and a map of saved bundles. In mode 3 it is a
 * one-at-a-time task queue in front of a thread pool. The four-argument constructor holds ad view
 * parts that onResult uses to decide which children of a native ad stay clickable. The permission
 * checks cache their answer in a field on the first call.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.opera.app.custom_views.ExtraClickButton;
import com.opera.app.custom_views.ExtraClickCardView;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class FragmentStore implements ResultCallback {
    /**
     * Created lazily by getInstance in the default mode, so only pendingTask holds a deque and the
     * other three fields start null.
     */
    public static FragmentStore instance;
    /**
     * The four fields change role with the constructor used, and every method casts them to the
     * type it expects, so calling a method on an instance built for another role throws
     * ClassCastException.
     */
    public Object pendingTask;
    public Object fragments;
    public Object activeFragments;
    public Object savedStates;

    public FragmentStore(int effectType) {
        switch (effectType) {
            case 2:
            // Registry mode: fragments is the added list, activeFragments maps who to its state
            // manager, and savedStates maps keys to saved bundles.
            this.fragments = new ArrayList();
            this.activeFragments = new HashMap();
            this.savedStates = new HashMap();
            break;
            case 3:
            this.savedStates = new ArrayDeque();
            this.pendingTask = null;
            // Core and maximum pool size of 1 with an unbounded LinkedBlockingQueue give a single
            // worker thread, so submitted tasks run one at a time; core threads don't time out by
            // default, so the one-second keep-alive has no effect.
            int adapterFactory2 = 1;
            int adapterFactory3 = 1;
            long adapterFactory4 = 1L;
            TimeUnit adapterScheduler = TimeUnit.SECONDS;
            BlockingQueue blockingQueue = new LinkedBlockingQueue<>();
            // The same queue object is stored in fragments and handed to the executor as its work
            // queue.
            this.fragments = blockingQueue;
            this.activeFragments = new ThreadPoolExecutor(adapterFactory2, adapterFactory3, adapterFactory4, adapterScheduler, blockingQueue);
            break;
            case 4:
            this.activeFragments = null;
            this.savedStates = new ArrayList();
            this.pendingTask = null;
            this.fragments = "";
            break;
            default:
            this.fragments = null;
            this.activeFragments = null;
            this.savedStates = null;
            this.pendingTask = new ArrayDeque();
            break;
        }
    }
    
    /**
     * Ad-filter mode for onResult: pendingTask holds the ad holder, fragments the card,
     * activeFragments the button and savedStates the media view.
     */
    public FragmentStore(AdViewHolder javaAdViewShowDDTest, ExtraClickCardView mediaLayout, ExtraClickButton mediaBtn,
                         MediaView mediaView) {
        super();
        this.pendingTask = javaAdViewShowDDTest;
        this.fragments = mediaLayout;
        this.activeFragments = mediaBtn;
        this.savedStates = mediaView;
    }

    public static synchronized FragmentStore getInstance() {
        if (instance == null) {
            instance = new FragmentStore(0);
        }
        return instance;
    }
    
    /**
     * Needs the queue mode from case 3. The task is always appended first and is polled back out
     * only when no task is pending, so with an empty backlog the new task starts at once; while
     * pendingTask is non-null, later calls only grow the backlog.
     */
    public final void enqueueTask(QueuedTask task) {
        task.owner = this;
        ((ArrayDeque) this.savedStates).add(task);
        if (((QueuedTask)this.pendingTask) == null) {
            QueuedTask next = (QueuedTask) ((ArrayDeque) this.savedStates).poll();
            this.pendingTask = next;
            if (next != null) {
                QueuedTask nextTask = (QueuedTask) this.pendingTask;
                nextTask.executeOnExecutor((ThreadPoolExecutor) this.activeFragments);
            }
        }
    }

    public final void addFragment(BaseFragment fragment) {
        // Rejects a duplicate with IllegalStateException; the membership check runs outside the
        // lock that guards the add.
        if (((ArrayList) this.fragments).contains(fragment)) {
            throw new IllegalStateException("Fragment already added: " + fragment);
        } else {
            synchronized (((ArrayList) this.fragments)) {
                ((ArrayList) this.fragments).add(fragment);
            }

            fragment.added = true;
        }
    }
    
    /**
     * Drops the null placeholders that makeInactive leaves, removing their keys from the active
     * map.
     */
    public final void removeNullActive() {
        ((HashMap) this.activeFragments).values().removeAll(Collections.singleton(null));
    }

    /**
     * Returns null both for an unknown who and for one whose entry makeInactive has nulled.
     */
    public final BaseFragment getFragment(String who) {
        androidx.fragment.app.a fragmentStateManager = (androidx.fragment.app.a) ((HashMap) this.activeFragments).get(who);
        return fragmentStateManager != null ? fragmentStateManager.c : null;
    }

    /**
     * Depth-first search: each active fragment is matched on who, and on a miss its child
     * manager's store is searched the same way; the first non-null hit in map iteration order is
     * returned.
     */
    public final BaseFragment findFragment(String who) {
        for (androidx.fragment.app.a fragmentStateManager : (Collection<androidx.fragment.app.a>) ((HashMap) this.activeFragments).values()) {
            if (fragmentStateManager != null) {
                BaseFragment fragment = fragmentStateManager.c;
                if (!who.equals(fragment.who)) {
                    fragment = fragment.childFragmentManager.fragmentStore.findFragment(who);
                }
                if (fragment != null) {
                    return fragment;
                }
            }
        }
        return null;
    }
    
    /**
     * Snapshot of the active state managers, with null placeholders skipped.
     */
    public final ArrayList getActiveStates() {
        ArrayList fragmentStateManagers = new ArrayList();
        for (androidx.fragment.app.a fragmentStateManager1 : (Collection<androidx.fragment.app.a>) ((HashMap) this.activeFragments).values()) {
            if (fragmentStateManager1 != null) {
                fragmentStateManagers.add(fragmentStateManager1);
            }
        }
        return fragmentStateManagers;
    }

    /**
     * Unlike getActiveStates, keeps a null slot for each placeholder, so the list length equals
     * the size of the active map.
     */
    public final ArrayList getActiveFragments() {
        ArrayList activeFragments1 = new ArrayList();
        for (androidx.fragment.app.a fragmentStateManager : (Collection<androidx.fragment.app.a>) ((HashMap) this.activeFragments).values()) {
            if (fragmentStateManager != null) {
                activeFragments1.add(fragmentStateManager.c);
            } else {
                activeFragments1.add(null);
            }
        }
        return activeFragments1;
    }

    public final List getAddedFragments() {
        // An empty registry yields the shared immutable empty list; otherwise the caller gets a
        // copy taken under the list lock, so later adds don't change it.
        if (((ArrayList) this.fragments).isEmpty()) {
            return Collections.emptyList();
        }
        synchronized (((ArrayList) this.fragments)) {
            return new ArrayList((ArrayList) this.fragments);
        }
    }
    
    /**
     * Asks the context only while savedStates is null and caches the Boolean there; a result of 0
     * means granted, and later calls return the cached value.
     */
    public final boolean hasNetworkPermission(Context context) {
        if ((Boolean) this.savedStates == null) {
            this.savedStates = Boolean.valueOf(context.
                    checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == 0);
        }
        if (!(Boolean) this.savedStates && 0 != 0) {}
        return ((Boolean)this.savedStates).booleanValue();
    }

    /**
     * Same caching as hasNetworkPermission, but the WAKE_LOCK answer is kept in activeFragments.
     */
    public final boolean hasWakeLockPermission(Context context) {
        if ((Boolean) this.activeFragments == null) {
            this.activeFragments = Boolean.valueOf(context.checkCallingOrSelfPermission("android.permission.WAKE_LOCK") == 0);
        }
        if (!(Boolean) this.activeFragments && 0 != 0) {}
        return ((Boolean)this.activeFragments).booleanValue();
    }

    public final void makeActive(androidx.fragment.app.a fragmentStateManager) {
        BaseFragment fragment = fragmentStateManager.c;
        String str = fragment.who;
        // Only a non-null entry blocks the add, so a who left as a null placeholder by
        // makeInactive is made active again with the new manager.
        boolean containsKey = ((HashMap) this.activeFragments).get(str) != null;
        if (containsKey) {
            return;
        }
        ((HashMap) this.activeFragments).put(fragment.who, fragmentStateManager);
        if (FragmentHost.isLoggingEnabled(2)) {
            String message = "Added fragment to active set " + fragment;
        }
    }

    public final void makeInactive(androidx.fragment.app.a fragmentStateManager) {
        BaseFragment fragment = fragmentStateManager.c;
        // Retained fragments are dropped from the RetainedFragments in pendingTask before the
        // identity check, so this happens even when this manager is no longer the active one.
        if (fragment.retainInstance) {
            ((RetainedFragments) this.pendingTask).removeRetainedFragment(fragment);
        }
        // Acts only when the active map still points at this exact manager, so a stale manager
        // can't deactivate a newer one for the same who.
        if (((HashMap) this.activeFragments).get(fragment.who) != fragmentStateManager) {
            return;
        }
        // Keeps the key with a null value instead of removing it; removeNullActive clears these
        // later.
        if (((HashMap) this.activeFragments).put(fragment.who, null) != null) {
            if (FragmentHost.isLoggingEnabled(2)) {
                String message = "Removed fragment from active set " + fragment;
            }
        }
    }

    // Makes an ad child unclickable unless it is the card, the button, inside the media view
    // or placed in the top-right corner of the ad view.
    @Override
    public final void onResult(Object ref) {
        boolean invalidChild = false;
        View child = (View) ref;
        // The card and the button themselves are never made unclickable.
        for (View view : new View[]{(View) this.fragments, (View) this.activeFragments}) {
            if (child == view) {
                invalidChild = true;
                break;
            }
        }
        if (invalidChild) {
            return;
        }
        NativeAdView adView = (NativeAdView) ((AdViewHolder) this.pendingTask).binding.adView;
        // Children under adView that are at least 10 by 10 pixels and no taller than
        // maxChildHeight get the corner test.
        if (child != adView && Notifier.isDescendant(child, adView)) {
            int width = child.getWidth();
            int height = child.getHeight();
            if (width >= 10 && height >= 10 && height <= AdViewHolder.maxChildHeight) {
                boolean inCorner;
                Point point = new Point();
                // Sums offsets up the parent chain to get the child's position in adView
                // coordinates; each ancestor's scroll is subtracted so scrolled content is placed
                // where it is drawn.
                View child2 = (ViewGroup) child.getParent();
                int tmp = point.x;
                point.x = child.getLeft() + tmp;
                tmp = point.y;
                point.y = child.getTop() + tmp;
                while (child2 != adView) {
                    int tmp2 = point.x;
                    point.x = child2.getLeft() - child2.getScrollX() + tmp2;
                    tmp2 = point.y;
                    point.y = child2.getTop() - child2.getScrollY() + tmp2;
                    child2 = (ViewGroup) child2.getParent();
                }
                // The child's right edge plus cornerSize must reach adView's width and its top
                // must be within cornerSize; with width 300 and cornerSize 40, a 20-wide child at
                // x 250, y 10 gives 250+20+40 = 310 >= 300, so it stays clickable.
                if (point.x + width + AdViewHolder.cornerSize >= adView.getWidth() && point.y <= AdViewHolder.cornerSize) {
                    inCorner = true;
                } else {
                    inCorner = false;
                }
                if (inCorner) {
                    return;
                }
            }
        }
        // The media view and anything under it stay clickable; a null media view only skips this
        // test.
        ViewGroup container = (ViewGroup) this.savedStates;
        if (child == container || (container != null && Notifier.isDescendant(child, container))) {
            return;
        }
        child.setClickable(false);
        child.setLongClickable(false);
    }

    /**
     * A non-null bundle is stored under str and the previous bundle is returned; a null bundle
     * removes the entry and returns what was removed, or null.
     */
    public final Bundle saveState(Bundle bundle, String str) {
        if (bundle != null) {
            return (Bundle) ((HashMap) this.savedStates).put(str, bundle);
        }
        return (Bundle) ((HashMap) this.savedStates).remove(str);
    }
}
