// Stand-in for AppCompat's AlertDialog (obfuscated) with its Builder a_2; shows the controller's custom view.
package b.b.c;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

public class f_2 extends AlertDialog {
    public final AlertController f = new AlertController();

    public f_2(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (f.h != null) {
            setView(f.h);
        } else if (f.i != 0) {
            setView(LayoutInflater.from(getContext()).inflate(f.i, null));
        }
        super.onCreate(savedInstanceState);
    }

    public static class a_2 extends AlertDialog.Builder {
        public a_2(Context context) {
            super(context);
        }

        public f_2 a() {
            return (f_2) create();
        }

        public a_2 b(int res) {
            a.g = a.a.getText(res);
            return this;
        }

        public a_2 c(CharSequence text, DialogInterface.OnClickListener listener) {
            setNegativeButton(text, listener);
            return this;
        }

        public a_2 d(CharSequence text, DialogInterface.OnClickListener listener) {
            a.h = text;
            a.i = listener;
            return this;
        }

        public a_2 e(int res) {
            setTitle(res);
            return this;
        }
    }
}
