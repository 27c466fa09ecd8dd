/*
 * Handles a dialog button click in one of two modes, chosen by the constructor that was used; the
 * two constructors differ only in argument order. Mode 0 logs a confirm event under "rtsdc",
 * starts the intent from the session factory, hands the request to the owner and then completes
 * the callback. Mode 1 logs the event under "dialog_click" and leaves all further handling to
 * owner.dispatch.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import java.util.HashMap;

public final class DialogClickListener implements DialogInterface.OnClickListener {

  public final int mode;
  public final DialogOwner owner;
  public final Activity activity;
  public final RequestResultCallback resultCallback;
  public final AdRequestInfo request;

  public DialogClickListener(DialogOwner owner, Activity activity, RequestResultCallback resultCallback, AdRequestInfo request) {
    // This argument order selects the mode that passes everything to owner.dispatch.
    this.mode = 1;
    this.owner = owner;
    this.activity = activity;
    this.resultCallback = resultCallback;
    this.request = request;
  }


  public DialogClickListener(DialogOwner owner, Activity activity, AdRequestInfo request, RequestResultCallback resultCallback) {
    // This argument order selects the mode that starts the session intent directly.
    this.mode = 0;
    this.owner = owner;
    this.activity = activity;
    this.request = request;
    this.resultCallback = resultCallback;
  }

  @Override
  @SuppressWarnings("unchecked")
  public final void onClick(DialogInterface dialog, int which) {
    RequestResultCallback resultCallback;
    AdRequestInfo adRequest;
    HashMap eventArgs;
    Activity activity;
    DialogOwner owner;
    switch(this.mode) {
      case 0:
        resultCallback = this.resultCallback;
        adRequest = this.request;
        activity = this.activity;
        owner = this.owner;
        eventArgs = new HashMap();
        eventArgs.put("dialog_action", "confirm");
        owner.sendEvent(eventArgs, owner.adSource, "rtsdc");
        Intent configIntent = AdSession2.sessionHolder.factory.createIntent(activity);
        activity.startActivity(configIntent);
        owner.handleRequest(adRequest);
        // The callback is optional in this mode and is completed only after the request has been
        // handed to the owner.
        if (resultCallback != null) {
          resultCallback.complete();
        }
        break;
      default:
        resultCallback = this.resultCallback;
        adRequest = this.request;
        activity = this.activity;
        owner = this.owner;
        eventArgs = new HashMap();
        eventArgs.put("dialog_action", "confirm");
        owner.sendEvent(eventArgs, owner.adSource, "dialog_click");
        owner.dispatch(activity, resultCallback, adRequest);
    }

  }
}
