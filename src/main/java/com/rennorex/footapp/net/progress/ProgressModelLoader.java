/*
 * Plugs ProgressDataFetcher into Glide as the loader for String models, giving every fetcher the
 * same Handler for progress messages. An optional ModelCache is looked up by model and size. On a
 * miss, the model is stored as its own value, so the URL fetched is always the model itself or a
 * value already cached for it.
 */
package com.rennorex.footapp.net.progress;

import android.os.Handler;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

import java.io.InputStream;

public class ProgressModelLoader implements StreamModelLoader<String> {
    private final ModelCache<String, String> cache;
    private final Handler handler;

    public ProgressModelLoader(Handler handler) {
        this(null, handler);
    }

    public ProgressModelLoader(ModelCache<String, String> cache, Handler handler) {
        this.cache = cache;
        this.handler = handler;
    }
    public DataFetcher<InputStream> buildFetcher(String model, int width, int height) {
        String result = null;
        if (cache != null) {
            result = cache.get(model, width, height);
        }
        if (result == null) {
            if (cache != null) {
                cache.put(model, width, height, model);
            }
            result = model;
        }
        return new ProgressDataFetcher(result, handler);
    }

    @Override
    public DataFetcher<InputStream> getResourceFetcher(String model, int width, int height) {
        return buildFetcher(model,width,height);
    }
}
