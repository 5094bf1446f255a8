// Stand-in for Facebook's graph request (GraphRequest) and its completion callback.
package c.c;

public class s {
    public interface c_2 {
        void a(w response);
    }
}
