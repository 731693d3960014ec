/*
 * Click listener for one place in the nearby list. On click it reports two things to the
 * PublishLocationAdapter's listener: the row's layout position and a label joined from the bean's
 * cityName and title. For example, cityName "A" and title "B" give "A-B".
 */
package com.rennorex.footapp.citywide.adapter;

import android.view.View;

import com.rennorex.footapp.base.adapter.BaseViewHolder;
import com.rennorex.footapp.citywide.bean.PoiBean;

/**
 * A place of the nearby list: reports its position and "city-title" text to the adapter's listener.
 */
final class PublishLocationClickListener implements View.OnClickListener {
    private final PublishLocationAdapter adapter;
    private final BaseViewHolder holder;
    private final PoiBean bean;

    private PublishLocationClickListener(PublishLocationAdapter adapter, BaseViewHolder holder, PoiBean bean) {
        this.adapter = adapter;

        this.holder = holder;
        this.bean = bean;
    }

    public static View.OnClickListener create(PublishLocationAdapter adapter, BaseViewHolder holder, PoiBean bean) {
        return new PublishLocationClickListener(adapter, holder, bean);
    }

    @Override public void onClick(View view) {
        if (adapter.listener != null) {
            // The position is read at click time, so it follows the row after list changes. A null
            // cityName or title is joined as the text "null".
            adapter.listener.onLocationSelected(holder.getLayoutPosition(), bean.cityName + "-" + bean.title);
        }
    }
}
