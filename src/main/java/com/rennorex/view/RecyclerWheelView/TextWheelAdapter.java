/*
 * Adapter that copies a string list and shows each entry as a centered TextView styled from fields
 * on the adapter. The padding, size and color setters only change fields read in
 * onCreateViewHolder, so call them before rows are created; rows that already exist keep their old
 * style.
 */
package com.rennorex.view.RecyclerWheelView;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecycleWheelView 的文字条目：每行一条居中的文字
 */
public class TextWheelAdapter extends RecyclerView.Adapter<TextWheelAdapter.TextHolder> {

    private final Context mContext;
    /**
     * A separate list, so later changes to the list given to setData are not seen until setData is
     * called again.
     */
    private final List<String> mData = new ArrayList<String>();
    private int mTextPadding;
    private int mTextSizeUnit = TypedValue.COMPLEX_UNIT_SP;
    private float mTextSize = 16;
    private int mTextColor = Color.BLACK;

    public TextWheelAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<String> data) {
        mData.clear();
        if (data != null) {
            // Passing null clears the data, leaving zero rows.
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setTextPadding(int padding) {
        mTextPadding = padding;
    }

    public void setTextSize(int unit, int size) {
        mTextSizeUnit = unit;
        // unit is a TypedValue constant such as COMPLEX_UNIT_DIP; the int size is stored as a
        // float.
        mTextSize = size;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    @Override
    public TextHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(mContext);
        // MATCH_PARENT width lets the centered text sit in the middle of the wheel.
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER);
        // mTextPadding is in pixels, applies only to top and bottom, and defaults to 0.
        textView.setPadding(0, mTextPadding, 0, mTextPadding);
        textView.setTextSize(mTextSizeUnit, mTextSize);
        textView.setTextColor(mTextColor);
        return new TextHolder(textView);
    }

    @Override
    public void onBindViewHolder(TextHolder holder, int position) {
        ((TextView) holder.itemView).setText(mData.get(position));
    }

    @Override
    public int getItemCount() {
        // The count follows the copied list, so it changes only through setData.
        return mData.size();
    }

    static class TextHolder extends RecyclerView.ViewHolder {
        TextHolder(TextView itemView) {
            super(itemView);
        }
    }
}
