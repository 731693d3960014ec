/*
 * Shows a list's item views in a LinearLayout with a 0.5dp divider after each one, building all
 * rows at once rather than recycling them. setAdapter stores the adapter, passes it the observer
 * and populates at once. populate rebuilds every child from the adapter and attaches a click
 * handler that reports the item and its position.
 */
package com.rennorex.footapp.ground.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.rennorex.footapp.R;
import com.rennorex.footapp.util.common.DensityUtil;

/**
 * 用LinearLayout实现的列表：LinearLayout嵌套数据项;
 * 支持：
 * 1.点击事件回调
 *
 */
public class LinearLayoutForListView extends LinearLayout {


    private LinearListAdapter adapter;

    public DataObserver observer = new DataObserver() {

    };

    public interface OnItemClickListener {

        void onItemClick(View view, Object item, int position);
    }

    private OnItemClickListener itemClickListener;

    public LinearLayoutForListView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    private void populate() {

        if (adapter == null) {

            return;
        }

        // create data items
        removeAllViews();// 先移除已有的数据项；
        // Existing children were removed just above, so repeated calls rebuild rather than append.
        // Three items give six children, and the last one is a divider.
        for (int i = 0; i < adapter.getCount(); i++) {

            View content = adapter.getView(i);
            final Object item = adapter.getItem(i);
            final int position = i;

            content.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The listener is looked up on each click, so it can be set after setAdapter.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, item, position);
                    }
                }
            });

            addView(content);
            addView(createDivider(content));

        }

    }

    /**
     * 创建分隔条
     */
    public View createDivider(View content) {

        View divider = new View(content.getContext());
        LinearLayout.LayoutParams imLLP = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(0.5F));
        divider.setLayoutParams(imLLP);
        divider.setBackgroundColor(content.getResources().getColor(R.color.cCCCCCC));

        return divider;
    }

    public void setAdapter(LinearListAdapter adapter) {

        this.adapter = adapter;
        // A null adapter fails here, before populate's null check is reached.
        adapter.setObserver(observer);
        populate();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 交给适配器持有的数据监听器
     */
    public interface DataObserver {
    }
}
