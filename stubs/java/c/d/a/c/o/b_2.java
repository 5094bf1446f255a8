// Stand-in for Play services' task Continuation.
package c.d.a.c.o;

public interface b_2<T, R> {
    R a(j_2<T> task) throws Exception;
}
