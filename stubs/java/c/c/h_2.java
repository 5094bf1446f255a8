// Stand-in for Facebook's login callback (FacebookCallback): b = success, c = cancel, d = error.
package c.c;

public interface h_2 {
    void b(Object result);

    void c();

    void d(j_2 error);
}
