/*
 * Caches screen size, density and status bar height in static fields filled by init, and converts
 * dp to pixels. The several dp conversion names all delegate to dp2px. Before init, density and
 * status bar height fall back lazily to Resources.getSystem(), but screenWidth and screenHeight
 * stay 0.
 */
package com.rennorex.footapp.util.common;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与 dp/px 换算
 */
public class DensityUtil {

    /**
     * 屏幕宽度（像素），init 之后可用
     */
    public static int screenWidth;

    /**
     * 屏幕高度（像素），init 之后可用
     */
    public static int screenHeight;

    private static float density;

    private static int statusBarHeight;

    /**
     * 读取屏幕尺寸和密度，在 Application 启动时调用一次
     */
    public static void init(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        density = metrics.density;
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is absent, leaving the height at 0.
        statusBarHeight = resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    private static float density() {
        // 0 means init has not run; the system value is cached so it is read only once.
        if (density == 0) {
            // 还没有 init 时按系统的显示参数计算
            density = Resources.getSystem().getDisplayMetrics().density;
        }
        return density;
    }

    /**
     * dp 转 px，四舍五入
     */
    public static int dp2px(float dp) {
        // Adding 0.5 before truncating rounds positive values to nearest. For example, 10 dp at
        // density 2.75 gives 27.5 + 0.5, which becomes 28.
        return (int) (dp * density() + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int dip2px(float dp) {
        return dp2px(dp);
    }

    public static int dipToPx(float dp) {
        return dp2px(dp);
    }

    public static int dp(float dp) {
        return dp2px(dp);
    }

    /**
     * 状态栏高度（像素）
     */
    public static int getStatusBarHeight() {
        // 0 also remains when init found no resource, so in that case the system lookup repeats on
        // each call.
        if (statusBarHeight == 0) {
            Resources system = Resources.getSystem();
            int resourceId = system.getIdentifier("status_bar_height", "dimen", "android");
            statusBarHeight = resourceId > 0 ? system.getDimensionPixelSize(resourceId) : 0;
        }
        return statusBarHeight;
    }
}
