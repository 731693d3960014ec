/*
 * Holds one shared Otto Bus and passes register, unregister and post straight to it, so every
 * caller uses the same bus.
 */
package com.rennorex.eventbus;

import com.squareup.otto.Bus;

/**
 * 
 * @title:EventBus
 * @description：全局事件管理，发送消息
 */
public class EventBus {
	public static EventBus INSTANCE = new EventBus();
	private Bus mBus;

	private EventBus() {
		mBus = new Bus();
	}

	/**
	 * Each method returns this, so calls can be chained.
	 */
	public EventBus register(Object target) {
		mBus.register(target);
		return this;
	}

	public EventBus unregister(Object target) {
		mBus.unregister(target);
		return this;
	}

	public EventBus post(Object object) {
		mBus.post(object);
		return this;
	}

}
