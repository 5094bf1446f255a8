// Stand-in for Play services' OAuth scope (Scope), compared by its URI.
package com.google.android.gms.common.api;

public class Scope {
    private final String scopeUri;

    public Scope(String uri) {
        scopeUri = uri;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Scope && scopeUri.equals(((Scope) o).scopeUri);
    }

    @Override
    public int hashCode() {
        return scopeUri.hashCode();
    }

    @Override
    public String toString() {
        return scopeUri;
    }
}
