/*
 * Static aliases onto the one Otto bus held in BusHelper.bus: eventBus and bus are the same
 * object, and the nested helper's register, unregister and post pass straight through to it.
 */
package com.rennorex.footapp.core;

import com.rennorex.footapp.bus.BusHelper;
import com.squareup.otto.Bus;

/**
 * 老版页面注册事件订阅的入口，和 BusHelper 共用同一个 Otto 总线。
 */
public class ActivityRegistry {

    public static final Bus eventBus = BusHelper.bus;

    public static final Bus bus = BusHelper.bus;

    /**
     * 订阅、取消订阅和发送事件
     */
    public static class EventBusHelper {

        public static void register(Object subscriber) {
            BusHelper.bus.register(subscriber);
        }

        public static void unregister(Object subscriber) {
            BusHelper.bus.unregister(subscriber);
        }

        public static void post(Object event) {
            BusHelper.bus.post(event);
        }
    }
}
