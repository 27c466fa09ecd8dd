/*
 * Checks the URL predicate against host names: the domain and its subdomains pass with or without
 * a scheme, while lookalike hosts, a file URL and null fail.
 */
package com.opera.ad.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OperaUrlCheckerTest {

    @Test
    public void acceptsTheDomainAndItsSubdomainsWithOrWithoutScheme() {
        assertTrue(OperaUrlChecker.isOperaUrl("https://opera.com/path"));
        assertTrue(OperaUrlChecker.isOperaUrl("https://ads.opera.com/api?x=1"));
        assertTrue(OperaUrlChecker.isOperaUrl("news.opera.com/item"));
        // A non-web scheme still passes when the host after the two slashes is a subdomain.
        assertTrue(OperaUrlChecker.isOperaUrl("market://ads.opera.com/x"));
    }

    @Test
    public void rejectsLookalikesAndWhatHasNoHost() {
        assertFalse(OperaUrlChecker.isOperaUrl("https://notopera.com/"));
        assertFalse(OperaUrlChecker.isOperaUrl("https://opera.com.evil.example/"));
        // With a single slash the text after the scheme is a path, so there is no host to match.
        assertFalse(OperaUrlChecker.isOperaUrl("file:/opera.com"));
        assertFalse(OperaUrlChecker.isOperaUrl(null));
    }
}
