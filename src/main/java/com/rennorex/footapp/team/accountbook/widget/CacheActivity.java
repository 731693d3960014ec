/*
 * Provides an activity base that holds an LRU bitmap cache and a loadingAllowed flag. The cache is
 * built in onCreate, with a capacity of half the VM heap in kilobytes, and emptied in onDestroy.
 * The flag is turned on in onResume and off in onPause, and it follows list scroll state. Every
 * write goes through setLoadingAllowed under lock.
 */
package com.rennorex.footapp.team.accountbook.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.LruCache;
import android.widget.AbsListView;

import com.rennorex.footapp.R;

public class CacheActivity extends Activity implements AbsListView.OnScrollListener {

    private LruCache<String, Bitmap> bitmapCache;
    private Bitmap defaultHeader;
    protected boolean loadingAllowed = false;
    private final Object lock = new Object();
    
    private void initCache() {
        defaultHeader = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.default_header_icon);
        // Get max available VM memory, exceeding this amount will throw an
        // OutOfMemory exception. Stored in kilobytes as LruCache takes an
        // int in its constructor.
        int maxMemoryKb = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // For example, a 256 MB heap gives 262144 KB, of which 131072 KB becomes the budget.
        maxMemoryKb = maxMemoryKb / 2;

        // sizeOf reports each entry in KB, so it uses the same unit as the capacity.
        bitmapCache = new LruCache<String, Bitmap>(maxMemoryKb) {
            @SuppressLint("NewApi")
            protected int bitmapSize(String key, Bitmap bitmap) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                    // Integer division rounds down, so a bitmap under 1024 bytes counts as zero,
                    // and a 100x100 ARGB_8888 bitmap (40000 bytes) counts as 39.
                    return bitmap.getByteCount() / 1024;
                } else {
                    // Before API 12, rowBytes times height gives the same byte count.
                    return (bitmap.getRowBytes() * bitmap.getHeight()) / 1024;
                }
            }

            @SuppressLint("NewApi")
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return bitmapSize(key, value);
            }
        };
    }
    
    public void setLoadingAllowed(boolean loadingAllowed) {
        // notifyAll may only be called while holding lock's monitor; otherwise it throws
        // IllegalMonitorStateException.
        synchronized (lock) {
            this.loadingAllowed = loadingAllowed;
            if (!this.loadingAllowed) {
                // Wakes any thread waiting on lock when loading is switched off.
                lock.notifyAll();
            }
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCache();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bitmapCache.evictAll();
    }
    
    @Override
    public void onPause() {
        super.onPause();
        setLoadingAllowed(false);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setLoadingAllowed(true);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A fling switches loading off only below Honeycomb; on newer versions it leaves the flag
        // unchanged.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                setLoadingAllowed(false);
            }
        } else {
            // Idle and touch scrolling switch loading back on.
            setLoadingAllowed(true);
        }
    }
}
