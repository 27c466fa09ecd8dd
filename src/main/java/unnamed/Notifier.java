package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/** View-tree helpers: the activity of a view, a job on every descendant of a class, descent. */
public final class Notifier {
    /** The id of what has none of its own (OperaDialogView reads it and uses it for nothing). */
    public static final int DEFAULT_ID = 0;

    private Notifier() {
    }

    public static Activity findActivity(View view) {
        Context context = view == null ? null : view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Applies the action to the view and each descendant that is an instance of type. */
    public static void applyToAll(View view, Class<?> type, ViewAction action) {
        if (type.isInstance(view)) {
            action.apply(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyToAll(group.getChildAt(i), type, action);
            }
        }
    }

    /** Whether view lies inside ancestor's tree (a view counts as inside itself). */
    public static boolean isDescendant(View view, View ancestor) {
        if (view == null || ancestor == null) {
            return false;
        }
        if (view == ancestor) {
            return true;
        }
        ViewParent parent = view.getParent();
        while (parent != null) {
            if (parent == ancestor) {
                return true;
            }
            parent = parent.getParent();
        }
        return false;
    }
}
