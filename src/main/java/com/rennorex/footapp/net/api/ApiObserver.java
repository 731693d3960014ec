/*
 * Base subscriber for API calls: each emitted value goes to the abstract onSuccess. Any error has
 * its stack trace printed and is then shown as the same network toast, whichever branch matched.
 * Completion does nothing here, so RetrofitClient.request overrides it and onError to drop its
 * disposable.
 */
package com.rennorex.footapp.net.api;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.controller.ToastUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public abstract class ApiObserver<T> extends io.reactivex.subscribers.DisposableSubscriber<T> {
    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof SocketTimeoutException) {//请求超时
            e.printStackTrace();
        } else if (e instanceof ConnectException) {//网络连接失败
            e.printStackTrace();
        } else if (e instanceof UnknownHostException) {//域名解析失败
            e.printStackTrace();
        } else {
            e.printStackTrace();
        }
        ToastUtils.showToast(R.string.toast_nettimeout_str);
    }

    @Override
    public void onComplete() {

    }

    public abstract void onSuccess(T t);
}
