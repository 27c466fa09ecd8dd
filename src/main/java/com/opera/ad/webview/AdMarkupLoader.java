/*
 * Produces the final ad markup on demand by passing the holder's preprocessed HTML through
 * AdTextProcessor's process step, so both text stages have run.
 */
package com.opera.ad.webview;

import com.opera.ad.trie.AdTextProcessor;
import com.opera.ad.util.Lazy;

class AdMarkupLoader extends Lazy<String> {
    public final AdPresenter presenter;

    public AdMarkupLoader(AdPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public final String compute() {
        return AdTextProcessor.getInstance().process(presenter.config.loader.get());
    }

}
