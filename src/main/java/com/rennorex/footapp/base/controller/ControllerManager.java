package com.rennorex.footapp.base.controller;

/**
 * 获取 Controller：UserController、UserSession 读取登录用户，其余交给 ControllerFactory。
 */
public final class ControllerManager {

    private ControllerManager() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Class<T> clazz) {
        if (UserController.class == clazz) {
            return (T) UserSessionImpl.USER_CONTROLLER;
        }
        if (UserSession.class == clazz) {
            return (T) UserSessionImpl.INSTANCE;
        }
        return ControllerFactory.getController(clazz);
    }

    public static <T> T getController(Class<T> clazz) {
        return get(clazz);
    }
}
