package com.rennorex.footapp.base.controller;

/**
 * 获取 Controller（同 ControllerManager）。
 */
public final class ControllerRegistry {

    private ControllerRegistry() {
    }

    public static <T> T getController(Class<T> clazz) {
        return ControllerManager.get(clazz);
    }
}
