/*
 * Holds one pending view update whose three generic fields mean different things depending on the
 * constructor used. The first keeps a weak reference to an ad container, the second keeps an
 * owner, slot and event delegate, and the third keeps parse results for delivery to a listener.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class ViewUpdate implements ViewUpdater {
  public final Object callback;
  public Object viewRef;
  public Object state;
  public boolean enabled;

  public ViewUpdate(ViewGroup adContainer, ViewSource viewSource) {
    this.callback = new LayoutListener(this);
    // The container is held weakly so this update does not keep it alive.
    this.viewRef = new WeakReference(adContainer);
    this.state = viewSource;
  }

  public ViewUpdate(ViewOwner viewOwner, String adSlot, TaggedDelegate eventDelegate) {
    this.viewRef = viewOwner;
    this.state = adSlot;
    this.enabled = false;
    this.callback = eventDelegate;
  }

  public ViewUpdate(FeedbackParser feedbackParser, AdStringUtils stringUtils, IOException exception, boolean flag) {
    this.viewRef = feedbackParser;
    this.state = stringUtils;
    this.callback = exception;
    this.enabled = flag;
  }

  /**
   * Every field is cast to the types set by the parser constructor, so calling this on an instance
   * from another constructor throws ClassCastException.
   */
  @Override
  public void notifyListener(Object listener, int event, Status status) {
    ((Listener) listener).onUpdate(event, status, (FeedbackParser) this.viewRef, (AdStringUtils) this.state, (IOException) this.callback, this.enabled);
  }

  public View getView() {
    Reference ref = (WeakReference) this.viewRef;
    View view = (ref != null) ? (View) ref.get() : null;
    if (view == null) {
      // Once the container has been collected, the view source is dropped as well.
      this.state = null;
    }
    return view;
  }
}
