/*
 * Builds a URL string from a UrlBuilder's scheme, host, port and path segments, and keeps that
 * string along with the resolved port and the percent-decoded segments. Equality and hashing use
 * only the rendered string. percentDecode and hexDigit are static helpers that turn percent
 * escapes back into text.
 */
package net.norvilor;

import okio.Buffer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Url {
  public final String scheme;
  public final int port;
  public final List<String> pathSegments;
  public final String url;

  public Url(UrlBuilder builder, Url.Marker container) {
    percentDecode("", 0, 0, false);
    percentDecode("", 0, 0, false);
    scheme = builder.scheme;
    // A port of -1 means unset and is replaced by the scheme's default, for example 443 for https.
    // Schemes other than http and https resolve to -1.
    port = builder.port != -1 ? builder.port : defaultPort(builder.scheme);
    pathSegments = decodeAll(builder.pathSegments, false);
    url = builder.toString();
  }

  public static int defaultPort(String scheme) {
    if (scheme.equals("http")) {
      return 80;
    } else if (scheme.equals("https")) {
      return 443;
    } else {
      return -1;
    }
  }

  @Override public boolean equals(Object o) {
    return o instanceof Url && ((Url) o).url.equals(url);
  }

  @Override public int hashCode() {
    return url.hashCode();
  }

  @Override public String toString() {
    return url;
  }

  public static final class UrlBuilder {
    public String scheme;
    public String host;
    public int port = -1;
    public final List<String> pathSegments = new ArrayList<>();

    public UrlBuilder() {
      // The list starts with one empty segment, so a builder with nothing added renders its path
      // as a single trailing '/'.
      pathSegments.add("");
    }

    @Override
    public String toString() {
      StringBuilder result = new StringBuilder();
      result.append(scheme);
      result.append("://");

      if (host.indexOf(':') != -1) {
        // Host is an IPv6 address.
        result.append('[');
        result.append(host);
        result.append(']');
      } else {
        result.append(host);
      }

      // The port is printed only when it differs from the scheme's default. For https, a port of
      // 443 or -1 prints nothing, while 8443 prints ':8443'.
      int effectivePort = port != -1 ? port : defaultPort(scheme);
      if (effectivePort != defaultPort(scheme)) {
        result.append(':');
        result.append(effectivePort);
      }

      int size = pathSegments.size();
      for (int i = 0; i < size; i++) {
        result.append('/');
        result.append(pathSegments.get(i));
      }

      return result.toString();
    }
  }

  public static String percentDecode(String encoded, int pos, int limit, boolean plusIsSpace) {
    for (int i = pos; i < limit; ) {
      int c = encoded.charAt(i);
      if (c == '%' || (c == '+' && plusIsSpace)) {
        // Slow path: the character at i requires decoding!
        Buffer out = new Buffer();
        out.writeUtf8(encoded, pos, i);
        int codePoint;
        // Bytes are gathered in the buffer and decoded as UTF-8 only at the end, so multi-byte
        // escapes combine into one character. For 'a%41b', the '%41' gives (4 << 4) + 1 = 65,
        // which is 'A', and the result is 'aAb'.
        for (; i < limit; i += Character.charCount(codePoint)) {
          codePoint = encoded.codePointAt(i);
          // Both hex digits must lie inside the range. A '%' without two valid hex digits after
          // it, as in '%zz', is copied as a literal '%'.
          if (codePoint == '%' && i + 2 < limit) {
            int d1 = hexDigit(encoded.charAt(i + 1));
            int d2 = hexDigit(encoded.charAt(i + 2));
            if (d1 != -1 && d2 != -1) {
              out.writeByte((d1 << 4) + d2);
              i += 2;
              continue;
            }
          } else if (codePoint == '+' && plusIsSpace) {
            out.writeByte(' ');
            continue;
          }
          out.writeUtf8CodePoint(codePoint);
        }
        return out.readUtf8();
      }
      i += Character.charCount(c);
    }

    // Fast path: no characters in [pos..limit) required decoding.
    return encoded.substring(pos, limit);
  }

  public final List<String> decodeAll(List<String> list, boolean plusIsSpace) {
    List<String> result = new ArrayList<>(list.size());
    for (String segment : list) {
      result.add(segment != null ? percentDecode(segment, 0, segment.length(), plusIsSpace) : null);
    }
    return Collections.unmodifiableList(result);
  }

  public static int hexDigit(char c) {
    if (c >= '0' && c <= '9') return c - '0';
    if (c >= 'a' && c <= 'f') return c - 'a' + 10;
    if (c >= 'A' && c <= 'F') return c - 'A' + 10;
    return -1;
  }

  private static final class Marker {
  }
}
