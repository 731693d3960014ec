/*
 * Callback reporting the int position of a clicked match player.
 */
package com.rennorex.controller.listener;

public interface OnMatchPlayerClickListener {
    void onMatchPlayerClick(int position);
}
