package com.opera.ad.trie;

/**
 * Turns ad text (a URL or markup) into its final form.
 */
public interface TextProcessor {

    String process(String text);
}
