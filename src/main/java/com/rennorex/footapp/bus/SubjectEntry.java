package com.rennorex.footapp.bus;

/**
 * Pairs a tag's subject with the observer that RxBus disposes on unregister.
 */
public class SubjectEntry {
    io.reactivex.h.c<Object> subject;
    io.reactivex.observers.b disposable;

    SubjectEntry() {}
}
