/*
 * Lazily turns an ad URL into processed text by running it through the shared AdTextProcessor,
 * calling preprocess first and process second.
 */
package com.opera.ad.interScroller;

import com.opera.ad.trie.AdTextProcessor;
import com.opera.ad.trie.TextProcessor;
import com.opera.ad.util.Lazy;

class LoadTask extends Lazy<String> {

    public final String url;

    public LoadTask(String url) {
        super();
        this.url = url;
    }

    @Override
    public final String compute() {
        // getInstance is typed as TextProcessor, so both casts require the singleton to be an
        // AdTextProcessor; otherwise they throw ClassCastException.
        TextProcessor textProcessor = AdTextProcessor.getInstance();
        String tmpUrl = ((AdTextProcessor) textProcessor).preprocess(url);
        return ((AdTextProcessor) AdTextProcessor.getInstance()).process(tmpUrl);
    }

}
