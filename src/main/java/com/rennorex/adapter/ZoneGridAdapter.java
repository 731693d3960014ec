/*
 * Fills a grid with images loaded from URL strings through ImageLoader, one cell per URL. Each
 * cell is a square ImageView built in code at 90 dp with center crop. A recycled view is reused
 * only when it is an ImageView.
 */
package com.rennorex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rennorex.footapp.R;
import com.rennorex.util.DisplayImageOptionsUtils;

import java.util.List;

/**
 * 一条空间动态里的图片九宫格
 */
public class ZoneGridAdapter extends BaseAdapter {

    private final List<String> urls;
    private final Context context;

    public ZoneGridAdapter(Context context) {
        // urls stays null here, so getCount reports 0. The field is final and cannot be replaced
        // later.
        this(null, context);
    }

    public ZoneGridAdapter(List<String> urls, Context context) {
        this.urls = urls;
        this.context = context;
    }

    @Override
    public int getCount() {
        return urls == null ? 0 : urls.size();
    }

    @Override
    public String getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView instanceof ImageView) {
            imageView = (ImageView) convertView;
        } else {
            imageView = new ImageView(context);
            // The size is 90 dp in pixels, so 180 px at density 2.0. A GridView's children need
            // AbsListView.LayoutParams.
            int size = (int) (90 * context.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // The load runs on every bind, including reuse, so a recycled cell is pointed at its new
        // URL. R.drawable.no_photo is passed to DisplayImageOptionsUtils.getOptions to build the
        // display options.
        ImageLoader.getInstance().displayImage(urls.get(position), imageView,
                DisplayImageOptionsUtils.getOptions(R.drawable.no_photo));
        return imageView;
    }
}
