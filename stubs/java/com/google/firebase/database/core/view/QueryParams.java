// Stand-in for the Firebase Realtime Database's QueryParams: limit, side, order (index: null = key, ".value", or a child path) and value bounds.
package com.google.firebase.database.core.view;

public class QueryParams {
    public enum ViewFrom { LEFT, RIGHT }

    public Integer limit;
    public ViewFrom viewFrom;
    public String index;
    public Object start;
    public Object end;

    public QueryParams copy() {
        QueryParams p = new QueryParams();
        p.limit = limit;
        p.viewFrom = viewFrom;
        p.index = index;
        p.start = start;
        p.end = end;
        return p;
    }

    public boolean hasLimit() {
        return limit != null;
    }
}
