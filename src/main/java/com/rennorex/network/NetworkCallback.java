package com.rennorex.network;

import com.rennorex.network.response.Response;
import com.rennorex.task.AsyncTaskCallback;

/**
 * Only a non-null response whose result is exactly "ok" counts as success; everything else goes to
 * onError.
 */
public class NetworkCallback<T extends Response> implements AsyncTaskCallback<T> {
    @Override
    public void onPostExecute(T response) {
        // The constant goes first so that a null result field is treated as an error. The match is
        // case-sensitive.
        if (response != null && "ok".equals(response.result)) {
            onSuccess(response);
        } else {
            // This can pass null, so overrides must handle a null response.
            onError(response);
        }
    }

    public void onSuccess(T response) {
        // sub clazz implement it when want notify success
    }

    public void onError(T response) {
        // sub clazz implement it when want deal with response error
    }
}
