/*
 * An empty DisposableObserver, so subclasses override only the callbacks they need; completion and
 * errors are otherwise ignored.
 */
package com.rennorex.footapp.bus;

class DefaultObserver<T> extends io.reactivex.observers.DisposableObserver<T> {

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(T t) {

    }
}
