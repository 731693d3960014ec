/*
 * Callbacks for the two buttons shown after a recording.
 */
package com.rennorex.footapp.widget.cameraview.listener;

/**
 * 拍完后左（重拍）右（确认）按钮的回调
 */
public interface TypeListener {
    void onLeftButtonClick();

    void onRightButtonClick();
}
