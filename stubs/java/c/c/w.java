// Stand-in for Facebook's graph response (GraphResponse).
package c.c;

public class w {
}
