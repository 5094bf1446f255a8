// Stand-in for Play services' OnCanceledListener.
package c.d.a.c.o;

public interface d_2 {
    void d();
}
