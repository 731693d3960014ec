/*
 * Hands out one shared Controller per interface. The first request for TeamController or
 * AccountController creates its implementation and caches it, and later requests return the cached
 * object. The method is synchronized, so two concurrent first calls cannot create two instances.
 */
package com.rennorex.footapp.base.controller;

import android.support.v4.util.ArrayMap;

/**
 * 获取Controller的工厂
 */
public final class ControllerFactory {

  private static ArrayMap<Class<?>, Controller> controllerCache = new ArrayMap<>();

  @SuppressWarnings("unchecked")
  public static synchronized <T> T getController(final Class<T> _clazz) {
    Controller controller = controllerCache.get(_clazz);
    if (controller == null) {
      if (TeamController.class == _clazz) {
        controller = new TeamControllerImpl();
      } else if (AccountController.class == _clazz) {
        controller = new AccountControllerImpl();
      } else {
        // Any other class, including Controller itself, throws and leaves the cache unchanged.
        throw new IllegalArgumentException("unknown controller class " + _clazz);
      }
      controllerCache.put(_clazz, controller);
    }
    return (T) controller;
  }
}
