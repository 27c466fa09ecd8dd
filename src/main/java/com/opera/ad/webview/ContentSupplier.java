/*
 * Runs the first text stage on demand by passing the string given at construction through
 * AdTextProcessor's preprocess step; AdContentHolder supplies that string as the ad HTML.
 */
package com.opera.ad.webview;

import com.opera.ad.trie.AdTextProcessor;
import com.opera.ad.trie.TextProcessor;
import com.opera.ad.util.Lazy;

class ContentSupplier extends Lazy<String> {
    public final String url;

    public ContentSupplier(String url) {
        super();
        this.url = url;
    }

    @Override
    public final String compute() {
        TextProcessor processor = AdTextProcessor.getInstance();
        return ((AdTextProcessor) processor).preprocess(url);
    }
}
