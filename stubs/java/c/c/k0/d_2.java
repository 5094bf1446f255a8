// Stand-in for Facebook's callback manager (CallbackManagerImpl): no Facebook activity result is ever pending.
package c.c.k0;

import android.content.Intent;

import c.c.f_2;

public class d_2 implements f_2 {
    public boolean a(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
