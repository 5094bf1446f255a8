// Stand-in for the Firebase Realtime Database's iterable of a snapshot's children (DataSnapshot.getChildren() result).
package c.d.d.o;

import com.google.firebase.database.DataSnapshot;
import java.util.Iterator;
import java.util.List;

public class a_2$a implements Iterable<DataSnapshot> {
    final List<DataSnapshot> children;

    public a_2$a(List<DataSnapshot> children) {
        this.children = children;
    }

    public Iterator<DataSnapshot> iterator() {
        return new a_2$a$a(this);
    }
}
