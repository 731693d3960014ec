/*
 * Lays out a list's item views in a LinearLayout with a 10dp divider after each one, building all
 * rows at once. setAdapter stores the adapter, hands it the observer and populates immediately.
 * populate rebuilds every child from the adapter and gives each view a click handler that reports
 * its item and position.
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
 * 用LinearLayout实现的列表，数据项之间带分隔条
 *
 */

public class LinearLayoutDiverForListView extends LinearLayout {

    private LinearDividerAdapter adapter;

    public DataObserver observer = new DataObserver() {

    };

    public interface OnItemClickListener {

        void onItemClick(View view, Object item, int position);
    }

    private OnItemClickListener itemClickListener;

    public LinearLayoutDiverForListView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Clears all children first, so calling it again replaces views instead of appending. n items
     * yield 2n children, including a divider after the last item.
     */
    private void populate() {

        if (adapter == null) {

            return;
        }

        // create data items
        removeAllViews();// 先移除已有的数据项；
        for (int i = 0; i < adapter.getCount(); i++) {

            View content = adapter.getView(i);
            final Object item = adapter.getItem(i);
            final int position = i;

            content.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so it may be set before or after
                    // setAdapter.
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
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(10.0F));
        divider.setLayoutParams(imLLP);
        divider.setBackgroundColor(content.getResources().getColor(R.color.cF5F5F5));

        return divider;
    }

    public void setAdapter(LinearDividerAdapter adapter) {

        this.adapter = adapter;
        // The adapter must not be null, because setObserver runs before populate's null check.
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
