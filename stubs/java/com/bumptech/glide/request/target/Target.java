// Stand-in for Glide's Target: what a loaded resource is delivered into.
package com.bumptech.glide.request.target;

public interface Target<R> {
}
