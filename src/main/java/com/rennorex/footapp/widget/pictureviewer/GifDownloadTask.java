/*
 * Fetches a GIF through Glide's download-only path on a worker thread, then on the main thread
 * copies the cached file under a random name into FileUtils.imageDir and shows a toast. Any
 * failure yields null, and a null result skips the save without a message.
 */
package com.rennorex.footapp.widget.pictureviewer;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.rennorex.footapp.util.common.FileUtils;

import java.io.File;
import java.util.UUID;

public class GifDownloadTask extends AsyncTask<String, Void, File> {
    private final Context context;

    public GifDownloadTask(Context context) {
        super();
        this.context = context;
    }

    protected File download(String... args) {
        // Only the first argument is read; further URLs passed to execute are ignored.
        String url = args[0];

        // 获取到下载的gif的地址

        File image = null;

        try {
            // get() blocks until Glide has the file, which is why this runs from doInBackground
            // rather than on the UI thread.
            image = Glide.with(context).load(url)
                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get();
        } catch (Exception e) {
            // 下载失败时返回 null
        }
        return image;
    }

    protected void saveFile(File file) {
        if (file != null) {
            String fileName = file.getPath();
            // A fresh UUID for each save keeps repeated saves of the same URL from overwriting one
            // another.
            String randomImage = UUID.randomUUID().toString() + ".gif";
            FileUtils.copyFile(fileName, FileUtils.imageDir + randomImage);
            Toast.makeText(context,
                    "保存成功，路径/sd卡/" + fileName + "/" + randomImage, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected File doInBackground(String... args) {
        return this.download(args);
    }

    @Override
    protected void onPostExecute(File file) {
        this.saveFile(file);
    }
}
