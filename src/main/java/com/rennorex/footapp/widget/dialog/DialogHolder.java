/*
 * Wraps a dialog's content view and looks up each child by id through findViewById. Found children
 * are cached in a SparseArray, so later getView, setText and click calls reuse the same view.
 */
package com.rennorex.footapp.widget.dialog;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * 对话框内容的 View 持有者：按 id 找到并缓存子 View，设置文字和点击
 */
public class DialogHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    public DialogHolder(View convertView) {
        this.convertView = convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // A null lookup result is also stored, so an absent id is searched again on every call.
        // The returned cast is unchecked, so a wrong target type fails at the caller.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public void setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }

    public void setClickListener(int viewId, View.OnClickListener listener) {
        setOnClickListener(viewId, listener);
    }
}
