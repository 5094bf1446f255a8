// Stand-in for AppCompat's AlertDialog and its Builder; hands on to android.app.AlertDialog.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class AlertDialog extends android.app.AlertDialog {
    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        public final AlertController.b_2 a;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener negativeListener;
        private CharSequence[] items;
        private int checkedItem;
        private DialogInterface.OnClickListener itemListener;

        public Builder(Context context) {
            a = new AlertController.b_2(context);
        }

        public Builder setTitle(int res) {
            a.e = a.a.getText(res);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            a.g = message;
            return this;
        }

        public Builder setIcon(int res) {
            a.c = res;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            a.n = cancelable;
            return this;
        }

        public Builder setPositiveButton(int res, DialogInterface.OnClickListener listener) {
            a.h = a.a.getText(res);
            a.i = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setSingleChoiceItems(CharSequence[] choices, int checked, DialogInterface.OnClickListener listener) {
            items = choices;
            checkedItem = checked;
            itemListener = listener;
            return this;
        }

        public AlertDialog create() {
            final b.b.c.f_2 dialog = new b.b.c.f_2(a.a);
            if (a.e != null) dialog.setTitle(a.e);
            if (a.g != null) dialog.setMessage(a.g);
            if (a.c != 0) dialog.setIcon(a.c);
            if (a.h != null) dialog.setButton(BUTTON_POSITIVE, a.h, a.i);
            if (negativeText != null) dialog.setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
            dialog.setCancelable(a.n);
            if (items != null) {
                ListView list = new ListView(a.a);
                list.setAdapter(new ArrayAdapter<>(a.a, android.R.layout.simple_list_item_single_choice, items));
                list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                list.setItemChecked(checkedItem, true);
                list.setOnItemClickListener((parent, view, position, id) -> {
                    if (itemListener != null) itemListener.onClick(dialog, position);
                });
                dialog.f.h = list;
            }
            return dialog;
        }
    }
}
