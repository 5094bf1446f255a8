// Stand-in for the Firebase Realtime Database's ServerValue: a is the TIMESTAMP placeholder, written as the clock's time.
package c.d.d.o;

import java.util.Collections;
import java.util.Map;

public class o {
    public static final Map<String, String> a = Collections.singletonMap(".sv", "timestamp");
}
