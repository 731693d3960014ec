/*
 * RecyclerView holder that adds a helper for setting the text of a child TextView, found by id on
 * each call.
 */
package com.rennorex.footapp.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
    public void setText(int id,CharSequence text){
        TextView textView = (TextView) itemView.findViewById(id);
        textView.setText(text);
    }
}
