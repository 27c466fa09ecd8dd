/*
 * Wraps Android accessibility actions so that code can refer to them through one type on every
 * platform version. The static initializer builds a wrapper for each standard action in a fixed
 * order and keeps four scroll actions in public constants. Each wrapper holds either the
 * platform's predefined action object, when the running SDK provides it, or a new action built
 * from the numeric id. Equality and hashing both go through the wrapped object, so two wrappers
 * holding equal actions compare equal and hash alike.
 */
package unnamed;

import android.os.Build;
import android.view.accessibility.AccessibilityNodeInfo;

public final class AccessibilityActionCompat {
    /**
     * These four constants are the only wrappers the static block keeps. Because they are static
     * final, each must be assigned exactly once inside that block. ACTION_SCROLL_UP and
     * ACTION_SCROLL_DOWN hold the predefined framework objects only on SDK 23 and later.
     */
    public final static AccessibilityActionCompat ACTION_SCROLL_FORWARD;
    public final static AccessibilityActionCompat ACTION_SCROLL_BACKWARD;
    public final static AccessibilityActionCompat ACTION_SCROLL_UP;
    public final static AccessibilityActionCompat ACTION_SCROLL_DOWN;
    /**
     * After construction this always references a non-null object, either the one passed in or one
     * created from the id. In the static block it is always an
     * AccessibilityNodeInfo.AccessibilityAction.
     */
    public final Object action;

    // Every standard action is constructed; only the scroll actions are kept.
    static {
        // The first twenty-two ids are successive powers of two, from 1 to 2097152. Each is passed
        // with a null action, so the constructor builds the platform object from the id.
        new AccessibilityActionCompat(null, 1, null);
        new AccessibilityActionCompat(null, 2, null);
        new AccessibilityActionCompat(null, 4, null);
        new AccessibilityActionCompat(null, 8, null);
        new AccessibilityActionCompat(null, 16, null);
        new AccessibilityActionCompat(null, 32, null);
        new AccessibilityActionCompat(null, 64, null);
        new AccessibilityActionCompat(null, 128, null);
        // The third argument pairs an action that takes parameters with an arguments class, here
        // GranularityArguments for ids 256 and 512.
        new AccessibilityActionCompat(null, 256, GranularityArguments.class);
        new AccessibilityActionCompat(null, 512, GranularityArguments.class);
        new AccessibilityActionCompat(null, 1024, HtmlElementArguments.class);
        new AccessibilityActionCompat(null, 2048, HtmlElementArguments.class);
        ACTION_SCROLL_FORWARD = new AccessibilityActionCompat(null, 4096, null);
        ACTION_SCROLL_BACKWARD = new AccessibilityActionCompat(null, 8192, null);
        new AccessibilityActionCompat(null, 16384, null);
        new AccessibilityActionCompat(null, 32768, null);
        new AccessibilityActionCompat(null, 65536, null);
        new AccessibilityActionCompat(null, 131072, SelectionArguments.class);
        new AccessibilityActionCompat(null, 262144, null);
        new AccessibilityActionCompat(null, 524288, null);
        new AccessibilityActionCompat(null, 1048576, null);
        new AccessibilityActionCompat(null, 2097152, TextArguments.class);
        // From here on, each entry uses a framework resource id and passes the predefined
        // framework action only when the SDK is new enough: 23 for show-on-screen, 29 for the page
        // actions and 33 for text suggestions. On older SDKs the null makes the constructor build
        // an action from the same id instead.
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 23 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_ON_SCREEN : null,
                android.R.id.accessibilityActionShowOnScreen, null);
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 23 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_TO_POSITION : null,
                android.R.id.accessibilityActionScrollToPosition, ScrollPositionArguments.class);
        ACTION_SCROLL_UP =
            new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 23 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_UP : null,
                    android.R.id.accessibilityActionScrollUp, null);
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 23 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_LEFT : null,
                android.R.id.accessibilityActionScrollLeft, null);
        ACTION_SCROLL_DOWN =
            new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 23 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_DOWN : null,
                    android.R.id.accessibilityActionScrollDown, null);
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 23 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_RIGHT : null,
                android.R.id.accessibilityActionScrollRight, null);
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_UP : null,
                android.R.id.accessibilityActionPageUp, null);
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_DOWN : null,
                android.R.id.accessibilityActionPageDown, null);
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_LEFT : null,
                android.R.id.accessibilityActionPageLeft, null);
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_RIGHT : null,
                android.R.id.accessibilityActionPageRight, null);
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 23 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_CONTEXT_CLICK : null,
                android.R.id.accessibilityActionContextClick, null);
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 24 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_PROGRESS : null,
                android.R.id.accessibilityActionSetProgress, ProgressArguments.class);
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 26 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_MOVE_WINDOW : null,
                android.R.id.accessibilityActionMoveWindow, WindowMoveArguments.class);
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 28 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TOOLTIP : null,
                android.R.id.accessibilityActionShowTooltip, null);
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 28 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_HIDE_TOOLTIP : null,
                android.R.id.accessibilityActionHideTooltip, null);
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 30 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PRESS_AND_HOLD : null,
                android.R.id.accessibilityActionPressAndHold, null);
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 30 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_IME_ENTER : null,
                android.R.id.accessibilityActionImeEnter, null);
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_START : null,
                android.R.id.accessibilityActionDragStart, null);
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_DROP : null,
                android.R.id.accessibilityActionDragDrop, null);
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_CANCEL : null,
                android.R.id.accessibilityActionDragCancel, null);
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 33 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TEXT_SUGGESTIONS : null,
                android.R.id.accessibilityActionShowTextSuggestions, null);
    }

    /**
     * A non-null action is stored as given, and a null one is replaced by a new
     * AccessibilityNodeInfo.AccessibilityAction with the id and no label. For example, on SDK 22
     * ACTION_SCROLL_UP gets new AccessibilityAction(android.R.id.accessibilityActionScrollUp,
     * null), while on SDK 23 it holds AccessibilityAction.ACTION_SCROLL_UP itself.
     */
    public AccessibilityActionCompat(Object action, int actionId, Class cls) {
        if (action == null) {
            this.action = new AccessibilityNodeInfo.AccessibilityAction(actionId, null);
        } else {
            this.action = action;
        }
    }

    /**
     * Two wrappers are equal when both are AccessibilityActionCompat instances and their wrapped
     * objects are equal under the wrapped object's own equals. A wrapper around a predefined
     * action and one around a separately built action therefore match only if that equals says so.
     */
    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (!(other instanceof AccessibilityActionCompat)) {
            return false;
        }
        AccessibilityActionCompat that = (AccessibilityActionCompat) other;
        // Two null actions count as equal, and a null action never equals a non-null one. The
        // constructor itself always sets a non-null action.
        if (this.action == null) {
            if (that.action != null) {
                return false;
            }
        } else if (!this.action.equals(that.action)) {
            return false;
        }
        return true;
    }

    /**
     * Stays consistent with equals, because equal wrapped objects give equal hashes; a null action
     * would hash to 0.
     */
    @Override
    public int hashCode() {
        return action != null ? action.hashCode() : 0;
    }
}
