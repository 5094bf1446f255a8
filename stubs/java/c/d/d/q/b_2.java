// Stand-in for Firebase Dynamic Links (FirebaseDynamicLinks); the service is c.d.d.q.d.f_2.
package c.d.d.q;

public abstract class b_2 {
    public abstract a_2 a();
}
