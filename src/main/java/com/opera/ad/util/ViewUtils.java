package com.opera.ad.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * View helpers of the SDK: detaching a view, finding its activity and the root it can be shown in.
 */
public final class ViewUtils {

  private ViewUtils() {
  }

  /**
   * Removes the view from its parent, if it has one.
   */
  public static void removeFromParent(View view) {
    if (view == null) {
      return;
    }
    ViewParent parent = view.getParent();
    if (parent instanceof ViewGroup) {
      ((ViewGroup) parent).removeView(view);
    }
  }

  public static void detach(View view) {
    removeFromParent(view);
  }

  /**
   * The activity the view's context belongs to, or null.
   */
  public static Activity getActivity(View view) {
    return view == null ? null : AdUtils.getActivity(view.getContext());
  }

  public static Activity findActivity(View view) {
    return getActivity(view);
  }

  /**
   * The content view of the activity found from the context (or else from the view), or the
   * view's root view when there is no activity.
   */
  public static View getRootView(Context context, View view) {
    Activity activity = AdUtils.getActivity(context);
    if (activity == null) {
      activity = getActivity(view);
    }
    if (activity != null) {
      View content = activity.findViewById(android.R.id.content);
      if (content != null) {
        return content;
      }
    }
    return view == null ? null : view.getRootView();
  }

  public static View findRootView(Context context, View view) {
    return getRootView(context, view);
  }

  public static View findContainer(Context context, View view) {
    return getRootView(context, view);
  }
}
