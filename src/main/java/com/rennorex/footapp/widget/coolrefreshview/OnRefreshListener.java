/*
 * Single callback that receives the refresh view when a pull-to-refresh fires.
 */
package com.rennorex.footapp.widget.coolrefreshview;

/**
 * CoolRefreshView 下拉刷新的回调
 */
public interface OnRefreshListener {
    void onRefresh(CoolRefreshView view);
}
