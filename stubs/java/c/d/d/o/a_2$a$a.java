// Stand-in for the Firebase Realtime Database's iterator over a snapshot's children.
package c.d.d.o;

import com.google.firebase.database.DataSnapshot;
import java.util.Iterator;

public class a_2$a$a implements Iterator<DataSnapshot> {
    private final Iterator<DataSnapshot> it;

    public a_2$a$a(a_2$a children) {
        it = children.children.iterator();
    }

    public boolean hasNext() {
        return it.hasNext();
    }

    public DataSnapshot next() {
        return it.next();
    }
}
