// Stand-in for a Cloud Functions call result (HttpsCallableResult): a = the data the function returned.
package c.d.d.t;

public class p {
    public final Object a;

    public p(Object data) {
        a = data;
    }
}
