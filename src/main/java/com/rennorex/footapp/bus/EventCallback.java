/*
 * Receiver for RxBus.subscribe: getEventType filters posted objects, onEvent gets the matches, and
 * onFailure gets stream errors.
 */
package com.rennorex.footapp.bus;

public interface EventCallback<T> {
    void onFailure(Throwable e);

    void onEvent(T t);

    Class<T> getEventType();
}
