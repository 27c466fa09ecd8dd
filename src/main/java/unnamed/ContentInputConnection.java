/*
 * Wraps an InputConnection so that committed rich content goes to a TaskDispatcher first, and
 * reaches the wrapped connection only when the dispatcher declines it.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public final class ContentInputConnection extends InputConnectionWrapper
{
	public final TaskDispatcher callback;

	public ContentInputConnection(final InputConnection inputConnection, final TaskDispatcher callback) {
		super(inputConnection, false);
		this.callback = callback;
	}

	@Override
	public final boolean commitContent(final InputContentInfo inputContentInfo, final int flags, final Bundle bundle) {
		TaggedDelegate delegate;
		// The content info is wrapped only on API 25 and up; otherwise the dispatcher receives
		// null.
		if (inputContentInfo != null && Build.VERSION.SDK_INT >= 25) {
			delegate = new TaggedDelegate(7, new ContentInfoWrapper(inputContentInfo));
		}
		else {
			delegate = null;
		}
		// Because of the short-circuit, super.commitContent runs only when the dispatcher returns
		// false.
		return this.callback.commitContent(delegate, flags, bundle) || super.commitContent(inputContentInfo, flags, bundle);
	}
}
