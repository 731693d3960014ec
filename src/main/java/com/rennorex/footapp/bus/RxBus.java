/*
 * Tag-keyed event bus on RxJava. subscribe builds one serialized PublishSubject per tag, with a
 * single observer that keeps only the callback's event type. post pushes objects into that tag's
 * subject, and unregister disposes the observer and removes the entry. Callbacks run on the
 * Android main thread. The map is the only state, and all callers share it through the lazily
 * created singleton.
 */
package com.rennorex.footapp.bus;

import android.support.v4.util.ArrayMap;

import com.rennorex.footapp.net.api.NullChecks;

public class RxBus {

    private final ArrayMap<Object, SubjectEntry> subscriptions = new ArrayMap<>();

    @SuppressWarnings("unchecked")
    public <T> io.reactivex.observers.DisposableObserver subscribe(Object tag, final EventCallback<T> callback) {
        SubjectEntry entry = subscriptions.get(tag);
        if (NullChecks.anyNull(entry)) {
            entry = new SubjectEntry();
            // toSerialized lets post call onNext from several threads.
            entry.subject = io.reactivex.subjects.PublishSubject.create().toSerialized();
            entry.disposable =
                    entry.subject
                            .ofType(callback.getEventType())
                            .subscribeOn(io.reactivex.schedulers.Schedulers.trampoline())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribeWith(new DefaultObserver<T>() {
                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    callback.onFailure(e);
                                }

                                @Override
                                public void onNext(T t) {
                                    super.onNext(t);
                                    callback.onEvent(t);
                                }
                            });
            subscriptions.put(tag, entry);
        }
        return entry.disposable;
    }

    public boolean unregister(final Object tag) {
        final SubjectEntry entry = subscriptions.get(tag);
        if (NullChecks.anyNull(entry)) {
            return true;
        }
        io.reactivex.subjects.Subject<Object> subject = entry.subject;
        io.reactivex.disposables.Disposable disposable = entry.disposable;
        // Disposing removes the observer from the subject; an observer that is already disposed is
        // skipped.
        if (!disposable.isDisposed()) {
            disposable.dispose();
        }
        // The entry is only dropped once its subject has no observers left
        if (!subject.hasObservers()) {
            subscriptions.remove(tag);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Returns true once the event is pushed, even when ofType then drops it because its type does
     * not match.
     */
    public boolean post(final Object tag, final Object event) {
        SubjectEntry entry = subscriptions.get(tag);
        if (!NullChecks.anyNull(entry)) {
            entry.subject.onNext(event);
            return true;
        }
        return false;
    }

    private RxBus() {}

    private static class InstanceHolder {
        private static final RxBus instance = new RxBus();
    }

    public static RxBus getInstance() {
        return InstanceHolder.instance;
    }
}
