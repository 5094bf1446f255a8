// Stand-in for the Firebase Realtime Database's value index (orderByValue), as the query-order marker ".value".
package c.d.d.o.w;

public class t {
    public static final String a = ".value";
}
