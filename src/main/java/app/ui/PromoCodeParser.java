package app.ui;

import c.d.a.c.o.b_2;
import c.d.a.c.o.j_2;
import c.d.d.t.p;

import com.cyritor.solsedupro.PromoCodeActivity;

public class PromoCodeParser implements b_2 {
    public PromoCodeParser(PromoCodeActivity activity) {
    }

    /**
     * Yields field a of the task result as a String. Any other type throws ClassCastException.
     */
    @Override
    public Object a(j_2 task) {
        return (String) ((p) task.o()).a;
    }
}
