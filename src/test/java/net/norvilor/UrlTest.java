/*
 * Unit tests for Url: percentDecode over a range, where a flag turns '+' into a space; default
 * ports by scheme; UrlBuilder putting an IPv6 host in brackets and leaving out a scheme's default
 * port; and a Url built from a builder, which fills in the default port and decodes path segments
 * while toString still shows them encoded.
 */
package net.norvilor;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UrlTest {
    @Test
    public void percentDecodeHandlesEscapesPlusAndBrokenEscapes() {
        assertEquals("a/b c", Url.percentDecode("a%2Fb+c", 0, 7, true));
        assertEquals("a+b", Url.percentDecode("a+b", 0, 3, false));
        // A '%' that is not followed by two hex digits, or is cut off at the end, is expected to
        // pass through unchanged rather than throw.
        assertEquals("100%zz", Url.percentDecode("100%zz", 0, 6, false));
        assertEquals("x%2", Url.percentDecode("x%2", 0, 3, false));
    }

    @Test
    public void defaultPorts() {
        assertEquals(80, Url.defaultPort("http"));
        assertEquals(443, Url.defaultPort("https"));
        assertEquals(-1, Url.defaultPort("ftp"));
    }

    @Test
    public void builderRendersIpv6HostAndNonDefaultPortOnly() {
        Url.UrlBuilder builder = new Url.UrlBuilder();
        builder.scheme = "https";
        builder.host = "::1";
        builder.port = 8443;
        assertEquals("https://[::1]:8443/", builder.toString());
        builder.port = 443;
        assertEquals("https://[::1]/", builder.toString());
    }

    @Test
    public void urlFromBuilderKeepsSchemePortAndDecodedPath() {
        Url.UrlBuilder builder = new Url.UrlBuilder();
        builder.scheme = "http";
        builder.host = "example.com";
        builder.pathSegments.set(0, "a%20b");
        Url url = new Url(builder, null);
        assertEquals("http", url.scheme);
        assertEquals(80, url.port);
        assertEquals("a b", url.pathSegments.get(0));
        assertEquals("http://example.com/a%20b", url.toString());
    }
}
