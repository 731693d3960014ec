/*
 * Callback that reports only whether an operation succeeded, carrying no data.
 */
package com.rennorex.footapp.net;

public interface ResultCallback {

    public void onResult(boolean isSuccess);
}
