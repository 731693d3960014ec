/*
 * Two static names, bus and instance, both holding the same BusHelper.bus object.
 */
package com.rennorex.footapp.core;

import com.rennorex.footapp.bus.BusHelper;
import com.squareup.otto.Bus;

/**
 * 老版页面用的事件总线入口，和 BusHelper 共用同一个 Otto 总线。
 */
public class EventBusHelper {

    public static final Bus bus = BusHelper.bus;

    public static final Bus instance = BusHelper.bus;
}
