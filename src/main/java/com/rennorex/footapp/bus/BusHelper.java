package com.rennorex.footapp.bus;

public class BusHelper {

    /**
     * The constructor is private, so every caller shares this one bus object.
     */
    public static BusHelper instance = new BusHelper();

    private BusHelper() {}

    private com.b.a.b bus = new com.b.a.b();

    public BusHelper unregister(Object subscriber) {
        bus.a(subscriber);
        return this;
    }

    public BusHelper unregisterAll(Object subscriber) {
        bus.b(subscriber);
        return this;
    }

    public BusHelper postEvent(Object event) {
        bus.c(event);
        return this;
    }
}
