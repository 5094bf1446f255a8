// Stand-in for Cloud Functions (FirebaseFunctions); the callables are answered by c.d.d.t.i_2.call.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;

import c.d.d.t.i_2;
import c.d.d.t.p;

public class FirebaseFunctions extends i_2 {
    private static final FirebaseFunctions instance = new FirebaseFunctions();

    public static FirebaseFunctions getInstance() {
        return instance;
    }

    public Callable getHttpsCallable(String name) {
        return new Callable(name);
    }

    public final class Callable {
        private final String name;

        Callable(String name) {
            this.name = name;
        }

        public Task<p> call(Object data) {
            return FirebaseFunctions.this.call(name, data);
        }
    }
}
