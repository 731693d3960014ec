/*
 * Callback for a tapped row that passes the clicked view and its position.
 */
package com.rennorex.fragment;

import android.view.View;

/**
 * 列表条目的点击回调
 */
public interface MyItemClickListener {

    void onItemClick(View view, int position);
}
