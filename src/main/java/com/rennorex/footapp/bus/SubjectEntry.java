/*
 * Holds one tag's subject and the single observer that RxBus attached to it.
 */
package com.rennorex.footapp.bus;

public class SubjectEntry {
    io.reactivex.subjects.Subject<Object> subject;
    io.reactivex.observers.DisposableObserver disposable;

    SubjectEntry() {}
}
