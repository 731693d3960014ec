/*
 * Callbacks that RetrofitClient.request drives: onStart before subscribing, onSuccess for each
 * emitted value.
 */
package com.rennorex.footapp.net.api;

public interface ApiCallback<T> {
    void onStart();

    void onSuccess(T data);
}
