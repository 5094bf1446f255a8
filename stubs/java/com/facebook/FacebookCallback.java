// Stand-in for Facebook's login callback (FacebookCallback): success, cancel, error.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
