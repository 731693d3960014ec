/*
 * Inflates an item layout once, stores the holder as the root view's tag, and fetches it back from
 * that tag when an adapter reuses the row. Child views found by id are cached, so each
 * findViewById runs only on the first request for that id.
 */
package com.rennorex.util;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * CommonAdapter 的条目：加载条目布局，并缓存按 id 找到的子视图
 */
public class ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<View>();
    private final View mConvertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        // Inflating with attachToRoot false applies the parent's layout params without adding the
        // view to the parent.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    /**
     * 复用 convertView 上的 ViewHolder，没有时新建
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        // Any convertView passed in must come from this class; a view with a different tag fails
        // the cast.
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    public View getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            // SparseArray.get returns null both for a missing id and for a stored null, so an id
            // that finds no view is searched again on the next call.
            mViews.put(viewId, view);
        }
        return view;
    }

    public ViewHolder setImageResource(int viewId, int drawableId) {
        ((ImageView) getView(viewId)).setImageResource(drawableId);
        return this;
    }

    /**
     * 显示网络图片或本地文件路径的图片
     */
    public ViewHolder setImageByUrl(int viewId, String url) {
        String uri = url.startsWith("http://") || url.startsWith("https://") ? url : "file://" + url;
        ImageLoader.getInstance().displayImage(uri, (ImageView) getView(viewId));
        return this;
    }
}
