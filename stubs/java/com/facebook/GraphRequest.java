// Stand-in for Facebook's graph request (GraphRequest) and its completion callback.
package com.facebook;

public class GraphRequest {
    public interface Callback {
        void onCompleted(GraphResponse response);
    }
}
