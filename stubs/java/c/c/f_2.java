// Stand-in for Facebook's callback manager type (CallbackManager).
package c.c;

public interface f_2 {
}
