// Stand-in for Glide's RequestOptions: the circle-crop option, which the stand-in ignores.
package com.bumptech.glide.request;

public class RequestOptions {
    public static RequestOptions circleCropTransform() {
        return new RequestOptions();
    }
}
