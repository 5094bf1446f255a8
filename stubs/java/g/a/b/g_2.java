// Stand-in for Branch's error type (BranchError).
package g.a.b;

public class g_2 {
}
