/*
 * Receives the position of an item the user clicked.
 */
package com.rennorex.adapter;

public interface OnItemClickListener {  
    public void onItemClick(int position);  
}
