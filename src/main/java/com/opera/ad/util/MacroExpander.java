package com.opera.ad.util;

import android.text.TextUtils;

import com.opera.ad.entity.Macros;
import com.opera.ad.trie.AdTextProcessor;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Expands {name} macros with the values of the matching fields of {@link Macros},
 * looked up by reflection. On any failure the input is returned unchanged.
 */
public class MacroExpander {

    /**
     * Captures the text between braces as the field name; for example, {width} yields width.
     */
    private static final Pattern MACRO_PATTERN = Pattern.compile("\\{([^}]+)\\}");

    public static String expand(final String input, final Macros macros) {
        if (TextUtils.isEmpty(input)) {
            // Empty or null input returns null, not the input.
            return null;
        }

        final Matcher matches = MACRO_PATTERN.matcher(input);
        String result = input;

        try {
            matches.reset();
            String expanded = input;

            while (matches.find()) {
                final String fieldName = matches.group(1);

                // An unknown field, an inaccessible field or a null value throws, leaving the
                // whole input unexpanded.
                final Field field = macros.getClass().getDeclaredField(fieldName);

                Object value = field.get(macros);
                // Replaces every occurrence of this macro text in one pass.
                expanded = expanded.replace(matches.group(), value.toString());
            }

            result = ((AdTextProcessor) AdTextProcessor.getInstance()).process(expanded);
        } catch (Throwable throwable) {}

        return result;
    }

}
