/*
 * Uploads a list of local image paths one at a time on a background thread, either as team images
 * that end in a status string or as cup avatars that report a message per file. The worker thread
 * reads the head of the list, starts its upload, then blocks on itself until the upload callback
 * sets uploadFinished and notifies it. On success the callbacks remove the head. When the list
 * becomes empty or an upload fails, they clear running, report the final result and wake the
 * worker so its loop ends. The caller's list is used directly and shrinks as uploads succeed.
 */
package com.rennorex.footapp.net;

import com.alibaba.fastjson.JSONObject;
import com.rennorex.footapp.util.common.BitmapUtils;
import com.rennorex.footapp.util.common.LogUtil;

import java.io.File;
import java.util.List;

public class ImageUploadQueue {
    /**
     * Receives "OK" when every path has uploaded or the list was empty, and "FAIL" when an upload
     * fails.
     */
    public interface StatusCallback {
        public void onResult(String message);
    }

    /**
     * onMessage gets the server's message for each accepted avatar upload. onDone reports true
     * after the last path succeeds or for an empty list, and false when an upload fails.
     */
    public interface UploadCallback {
        public void onMessage(String data);
        public void onDone(boolean result);
    }


    /**
     * Background thread that drives the queue. It is also the monitor that the upload callbacks
     * lock and notify.
     */
    private Thread worker;
    /**
     * Loop flag for the worker. It is cleared when the list empties, when an upload fails, or when
     * the list starts empty.
     */
    private boolean running;
    /**
     * The caller's list, not a copy. Index 0 is the upload in flight and is removed only after it
     * succeeds.
     */
    private List<String> pendingPaths;
    /**
     * Team id sent with each team image upload. Only the team constructor sets it.
     */
    private String teamId;
    /**
     * Handshake flag between the callbacks and the worker. A callback sets it true under the
     * worker's lock before notifying, and the worker resets it after waking, so a notify that
     * arrives before the worker waits is not lost.
     */
    private boolean uploadFinished;

    /**
     * Starts uploading data as team images for teamId and reports the overall result to cb.
     */
    public ImageUploadQueue (String teamId, List<String> data,StatusCallback cb) {
        pendingPaths = data;
        running = true;
        final StatusCallback callback = cb;
        this.teamId = teamId;
        worker = new Thread () {
            @Override
            public void run() {
                // Each pass handles one path: it starts that path's upload, then blocks until the
                // path's callback signals.
                while (running) {
                    if (pendingPaths.size() > 0) {
                        // The head is read here but not removed; the success callback removes it,
                        // so a failed path stays in the list.
                        String filePath = pendingPaths.get(0);
                        LogUtil.log("filePath","","filePath: "+filePath);
                            // A path ending in origin is sent uncompressed with isOrigin 1. The
                            // trailing marker is removed, e.g. /sdcard/a.jpgorigin becomes
                            // /sdcard/a.jpg.
                            if(filePath.endsWith("origin")){
                                filePath = filePath.substring(0, filePath.length() - "origin".length());
                                File file = new File(filePath);
                                uploadTeamImage(file,callback,1);
                            }else {
                                // Other paths are compressed first, and the file handed to
                                // onFileReady is uploaded with isOrigin 0.
                                BitmapUtils.compressImageFile(filePath, new BitmapUtils.FileCallback() {
                                    @Override
                                    public void onFileReady(File f) {
                                        uploadTeamImage(f, callback,0);
                                    }
                                });
                            }
                        // Inside the anonymous Thread, this is the worker itself, the same object
                        // the callbacks synchronize on and notify.
                        synchronized (this) {
                            try {
                                // Looping on the flag instead of a bare wait means an upload that
                                // finishes before this point is seen at once, and the worker does
                                // not sleep forever.
                                while (!uploadFinished) {
                                    wait();
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // Reset so that the next path waits for its own callback.
                            uploadFinished = false;
                        }
                    }

                    // Leaves the loop once a callback has cleared running, after the final upload
                    // or a failed one.
                    if (!running) {
                        break;
                    }
                }
            }
        };

        // An empty list has nothing to upload: the result is reported at once, on the caller's
        // thread, and no worker starts.
        if (pendingPaths.size() == 0) {
            running = false;
            callback.onResult("OK");
            return;
        }
        worker.start();
    }

    /**
     * Same queue for cup avatar uploads, with a message per file and a final boolean result.
     */
    public ImageUploadQueue (List<String> data, UploadCallback cb) {
        pendingPaths = data;
        running = true;
        final UploadCallback callback = cb;
        worker = new Thread () {
            @Override
            public void run() {
                while (running) {
                    if (pendingPaths.size() > 0) {
                        String filePath = pendingPaths.get(0);
                        LogUtil.log("filePath","","filePath: "+filePath);
                        // The origin marker works as in the team constructor: it is stripped and
                        // the file is uploaded uncompressed with isOrigin 1.
                        if(filePath.endsWith("origin")){
                            filePath = filePath.substring(0, filePath.length() - "origin".length());
                            File file = new File(filePath);
                            uploadCupAvatar(file,callback,1);
                        }else if(filePath.endsWith("gif")){
                            // gif files are uploaded without compression
                            uploadCupAvatar(new File(filePath), callback, 0);
                        }else {
                            BitmapUtils.compressImageFile(filePath, new BitmapUtils.FileCallback() {
                                @Override
                                public void onFileReady(File f) {
                                    uploadCupAvatar(f, callback,0);
                                }
                            });
                        }
                        synchronized (this) {
                            try {
                                while (!uploadFinished) {
                                    wait();
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            uploadFinished = false;
                        }
                    }

                    if (!running) {
                        break;
                    }
                }
            }
        };

        // An empty list reports onDone(true) at once on the caller's thread, and the worker is
        // never started.
        if (pendingPaths.size() == 0) {
            running = false;
            callback.onDone(true);
            return;
        }
        worker.start();
    }

    /**
     * Sends one file for teamId through HttpDataManager, and its callback then advances or ends
     * the queue. The worker must already exist, since the callback locks and notifies it.
     */
    public void uploadTeamImage(File file, final StatusCallback callback, int isOrigin){
        HttpDataManager.getHttpManager().uploadTeamzoneImage(file.getPath(), teamId, isOrigin, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object response) {
                // Drops the uploaded head and, if paths remain, only wakes the worker for the next
                // one. For example, with 3 paths the first two successes just notify, and the
                // third reports OK and stops the loop.
                if (pendingPaths != null && pendingPaths.size() > 0) {
                    pendingPaths.remove(0);
                    if (pendingPaths.size() > 0) {
                        synchronized (worker) {
                            uploadFinished = true;
                            try {
                                worker.notify();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // The result is reported before running is cleared and the worker is
                        // woken.
                        callback.onResult("OK");
                        running = false;
                        synchronized (worker) {
                            uploadFinished = true;
                            try {
                                worker.notify();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(String message, long errorCode) {
                // Any failure ends the whole queue. The remaining paths, including the failed one,
                // stay in the list.
                callback.onResult("FAIL");
                running = false;
                synchronized (worker) {
                    uploadFinished = true;
                    try {
                        worker.notify();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Uploads one file as a cup avatar and then advances or ends the queue the same way as
     * uploadTeamImage.
     */
    public void uploadCupAvatar(File file, final UploadCallback callback, int isOrigin){
        HttpDataManager.getHttpManager().cupAvatar(file.getPath(),isOrigin, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object response) {
                try {
                    // The response is parsed as JSON, and when result is ok its message goes to
                    // onMessage. A missing field or bad JSON is caught and printed, and the queue
                    // still advances.
                    JSONObject jb = JSONObject.parseObject(response.toString());
                    if (jb.get("result").equals("ok")) {
                        callback.onMessage(jb.get("message").toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (pendingPaths != null && pendingPaths.size() > 0) {
                    pendingPaths.remove(0);
                    if (pendingPaths.size() > 0) {
                        synchronized (worker) {
                            uploadFinished = true;
                            try {
                                worker.notify();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        callback.onDone(true);
                        running = false;
                        synchronized (worker) {
                            uploadFinished = true;
                            try {
                                worker.notify();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(String message, long errorCode) {
                // Unlike the team path, running is cleared before onDone(false) is called.
                running = false;
                callback.onDone(false);

                synchronized (worker) {
                    uploadFinished = true;
                    try {
                        worker.notify();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
