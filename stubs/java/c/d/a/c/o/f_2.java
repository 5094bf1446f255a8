// Stand-in for Play services' OnFailureListener.
package c.d.a.c.o;

public interface f_2 {
    void c(Exception e);
}
