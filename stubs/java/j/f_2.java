// Stand-in for Okio's Buffer; hands on to okio.Buffer from okio-jvm.
package j;

import okio.Buffer;

public class f_2 {
    private final Buffer buffer = new Buffer();

    public f_2 E(int b) {
        buffer.writeByte(b);
        return this;
    }

    public f_2 P(String s, int begin, int end) {
        buffer.writeUtf8(s, begin, end);
        return this;
    }

    public f_2 Q(int codePoint) {
        buffer.writeUtf8CodePoint(codePoint);
        return this;
    }

    public String o() {
        return buffer.readUtf8();
    }
}
