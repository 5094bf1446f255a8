package app.ui;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.functions.HttpsCallableResult;

import com.cyritor.solsedupro.PromoCodeActivity;

public class PromoCodeParser implements Continuation {
    public PromoCodeParser(PromoCodeActivity activity) {
    }

    /**
     * Yields the task result's data as a String. Any other type throws ClassCastException.
     */
    @Override
    public Object then(Task task) {
        return (String) ((HttpsCallableResult) task.getResult()).getData();
    }
}
