// Stand-in for Cloud Functions' call options (HttpsCallOptions).
package c.d.d.t;

public class n {
}
