/*
 * Sets the activity's status bar to a given color with an opacity given in percent; below Lollipop
 * it does nothing.
 */
package com.rennorex.footapp.util.common;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * 设置状态栏颜色
 */
public class SystemBarTint {

    private final Activity activity;

    public SystemBarTint(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param color 颜色
     * @param alphaPercent 不透明度，0 到 100
     */
    public void setSystemBarColor(int color, int alphaPercent) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // The percent is clamped to 0..100 and scaled to 0..255 with integer division, for example
        // 50 gives 50 * 255 / 100 = 127.
        int alpha = Math.max(0, Math.min(100, alphaPercent)) * 255 / 100;
        Window window = activity.getWindow();
        // Translucent status must be cleared and system bar backgrounds drawn for
        // setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Only the red, green and blue of color are used; its own alpha is replaced.
        window.setStatusBarColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
    }
}
