package com.rennorex.footapp.base.controller;

import android.content.Context;

/**
 * 全局 Context（同 AppContextUtils）。
 */
public final class AppController {

    private AppController() {
    }

    public static Context getContext() {
        return AppContextUtils.getAppContext();
    }
}
