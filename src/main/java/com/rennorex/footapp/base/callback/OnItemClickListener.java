/*
 * Item click callback that receives only the clicked position.
 */
package com.rennorex.footapp.base.callback;

/**
 * 列表项点击监听。
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
