// Stand-in for the Firebase Realtime Database's FirebaseDatabase (obfuscated name).
package c.d.d.o;

import com.google.firebase.database.DatabaseReference;

public class i_2 {
    public DatabaseReference d(String path) {
        return new DatabaseReference(path);
    }
}
