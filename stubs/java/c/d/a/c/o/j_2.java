// Stand-in for Play services' Task (obfuscated name); the one concrete task is c.d.a.c.o.j0.
package c.d.a.c.o;

import android.app.Activity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;

public abstract class j_2<T> {
    public abstract j_2<T> a(d_2 listener);
    public abstract j_2<T> c(Activity activity, OnCompleteListener<T> listener);
    public abstract j_2<T> d(OnCompleteListener<T> listener);
    public abstract j_2<T> f(f_2 listener);
    public abstract j_2<T> h(OnSuccessListener<? super T> listener);
    public abstract <R> j_2<R> l(b_2 continuation);
    public abstract Exception n();
    public abstract T o();
    public abstract <X extends Throwable> T p(Class<X> cls) throws X;
    public abstract boolean r();
    public abstract boolean s();
}
