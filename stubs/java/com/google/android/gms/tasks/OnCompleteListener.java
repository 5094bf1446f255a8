// Stand-in for Play services' OnCompleteListener (real name).
package com.google.android.gms.tasks;

import c.d.a.c.o.j_2;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);

    default void a(j_2<T> task) {
        onComplete((Task<T>) task);
    }
}
