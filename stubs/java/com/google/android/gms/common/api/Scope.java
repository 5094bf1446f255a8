// Stand-in for Play services' OAuth scope (Scope), compared by its URI.
package com.google.android.gms.common.api;

public class Scope {
    public final String a;

    public Scope(String uri) {
        a = uri;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Scope && a.equals(((Scope) o).a);
    }

    @Override
    public int hashCode() {
        return a.hashCode();
    }

    @Override
    public String toString() {
        return a;
    }
}
