/*
 * A WebView base that registers itself with WebViewHelper when constructed and runs script through
 * evaluateJavascript or, as a fallback, a javascript: URL. Which path to use is probed once and
 * cached in a static field, so the first call decides for every instance in the process. On API 26
 * and newer, any client that is not a CompatWebViewClient is wrapped before installation. destroy
 * swaps in WebViewHelper's empty clients before tearing down.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.MotionEvent;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Set;

public abstract class CompatWebView extends WebView {
  public boolean attachedToWindow;

  /* 1: not yet probed, 2: evaluateJavascript works, 3: fall back to loadUrl. */
  public static int jsEvaluationState = 1;
  public CompatWebView(Context context) {
    super(context, null, 0);

    WebViewHelper.prepare(this);
    WebViewHelper.register(this);
  }

  public final void runJavascript(String script) {
    final Handler handler = MainThread2.handler;
    boolean evaluateJsMethodSupported = true;

    // Because the state is static, a failed probe in one instance sends every later instance down
    // the loadUrl path too.
    if (jsEvaluationState == 1) {
      try {
        // Probe once whether evaluateJavascript can be used; it may throw IllegalStateException.
        super.evaluateJavascript("", null);
        jsEvaluationState = 2;

      } catch (final IllegalStateException ex) {
        jsEvaluationState = 3;
      }
    }
    if (jsEvaluationState != 2) {
      evaluateJsMethodSupported = false;
    }
    if (evaluateJsMethodSupported) {
      super.evaluateJavascript(script, null);
    }
    if (!evaluateJsMethodSupported) {
      // Reached only when the probe threw IllegalStateException.
      loadUrl("javascript:" + script);
    }
  }

  @Override
  public void destroy() {
    setWebChromeClient(WebViewHelper.emptyChromeClient);
    setWebViewClient(WebViewHelper.emptyClient);

    super.destroy();
  }

  @Override
  public final void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
    super.evaluateJavascript(script, resultCallback);
  }

  @Override
  public final void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (!attachedToWindow) {
      attachedToWindow = true;
    }
  }

  @Override
  public final boolean onTouchEvent(MotionEvent event) {
    return super.onTouchEvent(event);
  }

  @Override
  public final void setWebViewClient(WebViewClient nonCompatClient) {
    final Set registry = WebViewHelper.registry;
    WebViewClient client = nonCompatClient;
    // On O and newer, a null client becomes WebViewHelper.fallbackClient and any other
    // non-CompatWebViewClient is wrapped; below O the argument, null included, passes through
    // unchanged.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !(nonCompatClient instanceof CompatWebViewClient)) {
      if (nonCompatClient == null) {
        client = WebViewHelper.fallbackClient;
      } else {
        client = new WrappingWebViewClient(nonCompatClient);
      }
    }
    super.setWebViewClient(client);
  }
}
