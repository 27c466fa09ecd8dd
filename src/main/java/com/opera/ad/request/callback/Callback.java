package com.opera.ad.request.callback;

/**
 * T is not used; onSuccess takes the response as Object.
 */
public interface Callback<T> {
    public void onSuccess(Object response);
    public void onFailure(String message);
}
