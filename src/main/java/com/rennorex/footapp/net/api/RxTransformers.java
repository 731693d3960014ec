/*
 * Supplies the transformer that RetrofitClient.request applies to every call. The upstream is
 * subscribed on the io scheduler and results are observed on the Android main thread.
 */
package com.rennorex.footapp.net.api;

import com.rennorex.footapp.util.common.UpdateChecker;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;

public class RxTransformers {
    public static <T> FlowableTransformer<T, T> ioMain() {
        return new FlowableTransformer<T, T>() {
            @Override
            public org.reactivestreams.Publisher<T> apply(Flowable<T> upstream) {
                return upstream
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .doOnSubscribe(new io.reactivex.functions.Consumer<org.reactivestreams.Subscription>() {
                            // 无网络时直接取消订阅
                            @Override
                            public void accept(org.reactivestreams.Subscription subscription) throws Exception {
                                // With no network, the subscription is cancelled before any
                                // request goes out. The subscriber then gets no value, error or
                                // completion, so callers see only onStart.
                                if(!UpdateChecker.isNetworkAvailable()){
                                    subscription.cancel();
                                }

                            }
                        })
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            }
        };
    }
}
