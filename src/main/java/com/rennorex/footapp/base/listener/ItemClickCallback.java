/*
 * Item click callback that receives only the clicked position.
 */
package com.rennorex.footapp.base.listener;

/**
 * 列表项点击回调。
 */
public interface ItemClickCallback {
    void onItemClick(int position);
}
