/*
 * Carries account and session strings, an optional launch Intent, a remote listener and a silent
 * flag across a Parcel. The two convenience constructors wrap the listener in a BinderWrapper2 and
 * fill the remaining fields with null or false. The full constructor turns the binder back into a
 * RemoteCallback, and writeToParcel wraps that callback again to write it as a binder.
 */
package unnamed;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class IntentRequest extends BaseParcelable {
  public final String accountId;
  public final String sessionId;
  public final String authToken;
  public final String refreshToken;
  public final String email;
  public final String displayName;
  public final String avatarUrl;
  public final Intent launchIntent;
  public final RemoteCallback listener;
  public final boolean silent;
  public static final Parcelable.Creator<IntentRequest> CREATOR = new CreatorFactory(26);

  public IntentRequest(Intent intent, RemoteCallback listener) {
    // The intent-only form leaves every string field null and silent false.
    this(null, null, null, null, null, null, null, intent, new BinderWrapper2(listener), false);
  }

  public IntentRequest(String accountId, String sessionId, String authToken, String refreshToken,
      String email, String displayName, String avatarUrl, Intent launchIntent,
      IBinder listenerBinder, boolean silent) {
    this.accountId = accountId;
    this.sessionId = sessionId;
    this.authToken = authToken;
    this.refreshToken = refreshToken;
    this.email = email;
    this.displayName = displayName;
    this.avatarUrl = avatarUrl;
    this.launchIntent = launchIntent;
    // The binder passes through wrapBinder and then unwrapCallback before the cast, so a binder
    // that does not yield a RemoteCallback fails here with ClassCastException.
    this.listener = (RemoteCallback) BinderWrapper2.unwrapCallback(BinderWrapper2.wrapBinder(listenerBinder));
    this.silent = silent;
  }

  public IntentRequest(String accountId, String sessionId, String authToken, String refreshToken,
      String email, String displayName, String avatarUrl, RemoteCallback listener) {
    this(accountId, sessionId, authToken, refreshToken, email, displayName, avatarUrl, null,
        new BinderWrapper2(listener), false);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    int pos = ParcelWriter.beginHeader(dest, 20293);
    // Field ids start at 2 and run to 11 without gaps, so id 1 is never written.
    ParcelWriter.writeString(dest, 2, this.accountId);
    ParcelWriter.writeString(dest, 3, this.sessionId);
    ParcelWriter.writeString(dest, 4, this.authToken);
    ParcelWriter.writeString(dest, 5, this.refreshToken);
    ParcelWriter.writeString(dest, 6, this.email);
    ParcelWriter.writeString(dest, 7, this.displayName);
    ParcelWriter.writeString(dest, 8, this.avatarUrl);
    ParcelWriter.writeParcelable(dest, 9, this.launchIntent, flags);
    // A new wrapper is built on every write from the stored callback rather than kept in a field.
    BinderWrapper2 wrapper = new BinderWrapper2(this.listener);
    ParcelWriter.writeBinder(dest, 10, wrapper);
    ParcelWriter.writeBoolean(dest, 11, this.silent);
    ParcelWriter.finishHeader(dest, pos);
  }
}
