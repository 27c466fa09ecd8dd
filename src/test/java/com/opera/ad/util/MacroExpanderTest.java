/*
 * Checks MacroExpander.expand. Brace macros are filled from a Macros value, and the bracket
 * placeholders get a cache buster and the current time. An unknown or unset macro leaves the whole
 * URL unchanged, and an empty or null URL gives null.
 */
package com.opera.ad.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.opera.ad.entity.Macros;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MacroExpanderTest {

    @Test
    public void clickTrackerGetsEveryMacroAndPlaceholderFilled() {
        String url = "https://t.example/c?w={width}&h={height}&x={touchX}&w2={width}"
                + "&cb=[CACHEBUSTING]&ts=[TIMESTAMP]";
        long before = System.currentTimeMillis();
        // With these values the pattern shows width 300 and height 250; {width} is filled at both
        // places.
        String expanded = MacroExpander.expand(url, new Macros(250, 300, 12.5, 40.0));
        long after = System.currentTimeMillis();

        // The cache buster must be exactly eight digits, and the timestamp in milliseconds must
        // fall within the call.
        Matcher m = Pattern.compile("https://t\\.example/c\\?w=300&h=250&x=12\\.5&w2=300"
                + "&cb=(\\d{8})&ts=(\\d+)").matcher(expanded);
        assertTrue(expanded, m.matches());
        long ts = Long.parseLong(m.group(2));
        assertTrue(ts >= before && ts <= after);
    }

    @Test
    public void unknownOrUnsetMacroLeavesTheWholeUrlAsItIs() {
        Macros click = new Macros(250, 300, 1.0, 2.0);
        String unknown = "https://t.example/c?w={width}&q={nosuch}&cb=[CACHEBUSTING]";
        // These Macros set no playMode, so this URL must come back whole as well.
        String unset = "https://t.example/v?mode={playMode}&w={width}";
        assertEquals(unknown, MacroExpander.expand(unknown, click));
        assertEquals(unset, MacroExpander.expand(unset, click));
    }

    @Test
    public void emptyOrNullUrlGivesNull() {
        // Both the empty and the null URL give null, not an empty string.
        assertNull(MacroExpander.expand("", new Macros("auto", 400)));
        assertNull(MacroExpander.expand(null, new Macros("auto", 400)));
    }
}
