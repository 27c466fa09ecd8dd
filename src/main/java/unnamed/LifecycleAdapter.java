/*
 * Forwards lifecycle events to one of two targets chosen by kind. Kind 0 is a
 * MediationAdapterWrapper whose adapter gets destroy, pause or resume; any other kind is a
 * WebViewContainer, skipped when null. Any Throwable from an adapter call is wrapped as an
 * AdapterCallException, which is caught and logged as a warning naming the lifecycle step.
 */
package unnamed;

import android.content.Context;

public final class LifecycleAdapter implements ContextLifecycle {
    public final int kind;
    public final Object target;

    public LifecycleAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDestroy(Context context) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            default: {
                // Every kind other than 0 lands here and is cast to WebViewContainer; a null
                // target is skipped.
                final WebViewContainer webViewContainer = (WebViewContainer) target;
                if (webViewContainer != null) {
                    webViewContainer.destroy();
                }
                break;
            }
            case 0: {
                try {
                    // getClass() on a null wrapper throws NullPointerException before the adapter
                    // is reached, and the catch below does not handle that exception.
                    final MediationAdapterWrapper z = (MediationAdapterWrapper) target;
                    z.getClass();
                    try {
                        // The inner try turns any adapter failure, Errors included, into
                        // AdapterCallException so the outer catch can log it.
                        z.adapter.destroy();
                    } catch (Throwable throwable) {
                        throw new AdapterCallException(throwable);
                    }
                } catch (AdapterCallException exception) {
                    AdLog.warn("Cannot invoke onDestroy for the mediation adapter.", exception);
                }
                break;
            }
        }
    }

    @Override
    public final void onResume(Context context) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            default: {
                final WebViewContainer webViewContainer = (WebViewContainer) target;
                if (webViewContainer != null) {
                    webViewContainer.onResume();
                }
                break;
            }
            case 0: {
                try {
                    final MediationAdapterWrapper z = (MediationAdapterWrapper) target;
                    z.getClass();
                    try {
                        // If resume throws, control jumps to the outer catch and attachContext is
                        // skipped.
                        z.adapter.resume();
                    } catch (Throwable throwable) {
                        throw new AdapterCallException(throwable);
                    }
                    // The context is passed to the adapter wrapped in a BinderWrapper, and only
                    // when one was given.
                    if (context != null) {
                        final MediationAdapterWrapper z2 = (MediationAdapterWrapper) target;
                        z2.getClass();
                        try {
                            z2.adapter.attachContext(new BinderWrapper(context));
                        } catch (Throwable throwable) {
                            throw new AdapterCallException(throwable);
                        }
                    }
                } catch (AdapterCallException exception) {
                    AdLog.warn("Cannot invoke onResume for the mediation adapter.", exception);
                }
                break;
            }
        }
    }

    @Override
    public final void onPause(Context context) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            default: {
                final WebViewContainer webViewContainer = (WebViewContainer) target;
                if (webViewContainer != null) {
                    webViewContainer.onPause();
                }
                break;
            }
            case 0: {
                try {
                    final MediationAdapterWrapper z = (MediationAdapterWrapper) target;
                    z.getClass();
                    try {
                        z.adapter.pause();
                    } catch (Throwable throwable) {
                        throw new AdapterCallException(throwable);
                    }
                } catch (AdapterCallException exception) {
                    AdLog.warn("Cannot invoke onPause for the mediation adapter.", exception);
                }
                break;
            }
        }
    }
}
