package com.opera.ad.trie;

import java.util.HashMap;
import java.util.Random;

/**
 * Fills the SDK-wide placeholders of ad text in one pass: [CACHEBUSTING] becomes a random
 * 8-digit number and [TIMESTAMP] the current time in milliseconds, fresh for each occurrence.
 * The placeholder names sit in a character trie, so each position of the text is matched against
 * all of them at once; the longest match wins and other text is copied unchanged.
 */
public final class AdTextProcessor implements TextProcessor {

    private static final int CACHEBUSTING = 1;
    private static final int TIMESTAMP = 2;

    private static final AdTextProcessor INSTANCE = new AdTextProcessor();

    private final Node root = new Node();
    private final Random random = new Random();

    private AdTextProcessor() {
        add("[CACHEBUSTING]", CACHEBUSTING);
        add("[TIMESTAMP]", TIMESTAMP);
    }

    public static TextProcessor getInstance() {
        return INSTANCE;
    }

    /**
     * Null and empty text come back as they are.
     */
    @Override
    public String process(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        StringBuilder out = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            Node node = root;
            int matchEnd = -1;
            int matchKind = 0;
            for (int j = i; j < text.length(); j++) {
                node = node.children.get(text.charAt(j));
                if (node == null) {
                    break;
                }
                if (node.kind != 0) {
                    matchEnd = j + 1;
                    matchKind = node.kind;
                }
            }
            if (matchEnd < 0) {
                out.append(text.charAt(i));
                i++;
            } else {
                out.append(valueOf(matchKind));
                i = matchEnd;
            }
        }
        return out.toString();
    }

    /**
     * Readies markup for process: missing markup becomes empty text, and the placeholders are
     * left for process to fill.
     */
    public String preprocess(String markup) {
        return markup == null ? "" : markup;
    }

    private String valueOf(int kind) {
        if (kind == CACHEBUSTING) {
            synchronized (random) {
                return String.valueOf(10000000 + random.nextInt(90000000));
            }
        }
        return String.valueOf(System.currentTimeMillis());
    }

    private void add(String key, int kind) {
        Node node = root;
        for (int i = 0; i < key.length(); i++) {
            Node next = node.children.get(key.charAt(i));
            if (next == null) {
                next = new Node();
                node.children.put(key.charAt(i), next);
            }
            node = next;
        }
        node.kind = kind;
    }

    private static final class Node {
        final HashMap<Character, Node> children = new HashMap<>();
        int kind;
    }
}
