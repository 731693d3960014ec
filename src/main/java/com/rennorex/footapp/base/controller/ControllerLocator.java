package com.rennorex.footapp.base.controller;

/**
 * 获取 Controller（同 ControllerManager）。
 */
public final class ControllerLocator {

    private ControllerLocator() {
    }

    public static <T> T get(Class<T> clazz) {
        return ControllerManager.get(clazz);
    }
}
