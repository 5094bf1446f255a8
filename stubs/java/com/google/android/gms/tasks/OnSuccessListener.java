// Stand-in for Play services' OnSuccessListener (real name).
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
