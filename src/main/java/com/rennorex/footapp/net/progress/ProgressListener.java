/*
 * Callback through which ProgressResponseBody reports cumulative bytes read.
 */
package com.rennorex.footapp.net.progress;

interface ProgressListener {
    void onProgress(long bytesRead, long contentLength, boolean done);
}
