/*
 * Static front for one shared Otto Bus: register, unregister and post forward straight to it and
 * return the single BusHelper so calls can be chained. instance and INSTANCE are the same object,
 * unregisterAll behaves exactly like unregister, and postEvent behaves exactly like post.
 */
package com.rennorex.footapp.bus;

import com.squareup.otto.Bus;

public class BusHelper {

    public static BusHelper instance = new BusHelper();

    public static final BusHelper INSTANCE = instance;

    private BusHelper() {}

    public static final Bus bus = new Bus();

    public static BusHelper getInstance() {
        return instance;
    }

    public static BusHelper register(Object subscriber) {
        bus.register(subscriber);
        return instance;
    }

    public static BusHelper unregister(Object subscriber) {
        bus.unregister(subscriber);
        return instance;
    }

    public static BusHelper unregisterAll(Object subscriber) {
        bus.unregister(subscriber);
        return instance;
    }

    public static BusHelper post(Object event) {
        bus.post(event);
        return instance;
    }

    public static BusHelper postEvent(Object event) {
        bus.post(event);
        return instance;
    }
}
