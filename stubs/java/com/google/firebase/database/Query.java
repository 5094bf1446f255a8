// Stand-in for the Firebase Realtime Database's Query: a location plus ordering, bounds and limit.
package com.google.firebase.database;

import com.google.firebase.database.core.Path;
import com.google.firebase.database.core.Repo;
import com.google.firebase.database.core.ValueEventRegistration;
import com.google.firebase.database.core.view.QueryParams;

public class Query {
    public final Repo repo;
    public final Path path;
    public final QueryParams params;
    public final boolean orderByCalled;

    public Query(Repo repo, Path path, QueryParams params, boolean orderByCalled) {
        this.repo = repo;
        this.path = path;
        this.params = params;
        this.orderByCalled = orderByCalled;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Repo.once(this, listener);
    }

    public Query equalTo(String value) {
        QueryParams p = params.copy();
        // Allows bounds that were already set, where Firebase throws IllegalArgumentException if
        // startAt, endAt or equalTo was called before.
        p.start = p.end = value;
        return new Query(repo, path, p, orderByCalled);
    }

    public Query limitToLast(int limit) {
        QueryParams p = params.copy();
        // Takes zero, negative or repeated limits, where Firebase throws IllegalArgumentException.
        p.limit = limit;
        p.viewFrom = QueryParams.ViewFrom.RIGHT;
        return new Query(repo, path, p, orderByCalled);
    }

    public Query orderByChild(String child) {
        if (orderByCalled) throw new IllegalArgumentException("You can't combine multiple orderBy calls!");
        QueryParams p = params.copy();
        p.index = child;
        return new Query(repo, path, p, true);
    }

    public void removeEventListener(ValueEventListener listener) {
        Repo.remove(listener);
    }

    public Query orderByValue() {
        if (orderByCalled) throw new IllegalArgumentException("You can't combine multiple orderBy calls!");
        QueryParams p = params.copy();
        p.index = ".value";
        return new Query(repo, path, p, true);
    }

    public Query endAt(double value) {
        QueryParams p = params.copy();
        p.end = value;
        return new Query(repo, path, p, orderByCalled);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Repo.add(new ValueEventRegistration(repo, listener, this));
        return listener;
    }
}
