/*
 * Receives upload progress: bytes sent so far, total bytes, and whether sending has finished.
 */
package com.rennorex.footapp.net;

public interface ProgressListener {

    void onProgress(long progress, long total, boolean isCompleted);

}
