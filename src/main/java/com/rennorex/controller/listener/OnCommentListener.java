/*
 * Callback handed a clicked View and the ZoneData it concerns.
 */
package com.rennorex.controller.listener;

import android.view.View;

import com.rennorex.entity.ZoneData;

public interface OnCommentListener {

    void onComment(View commmentBtn, ZoneData zone);
}
