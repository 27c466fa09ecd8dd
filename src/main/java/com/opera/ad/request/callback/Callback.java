package com.opera.ad.request.callback;

/**
 * T is the type of the response given to onSuccess.
 */
public interface Callback<T> {
    public void onSuccess(T response);
    public void onFailure(String message);
}
