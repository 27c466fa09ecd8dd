/*
 * Returns, on each provide() call, the webViewContainer field of the ComponentHolder it was given,
 * cast to WebViewContainer.
 */
package unnamed;

public final class DataSourceProvider implements fx4 {
    public final ComponentHolder source;

    public DataSourceProvider(ComponentHolder source) {
        this.source = source;
    }

    @Override
    public final Object provide() {
        return (WebViewContainer) this.source.webViewContainer;
    }
}
