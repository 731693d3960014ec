package com.rennorex.footapp.net.api;

import com.rennorex.footapp.util.common.NetworkUtil;

import io.reactivex.e_2;
import io.reactivex.i_2;

public class RxTransformers {
    public static <T> i_2<T, T> ioMain() {
        return new i_2<T, T>() {
            @Override
            public org.a.a_2<T> a(e_2<T> upstream) {
                return upstream
                        .b(io.reactivex.g.a_2.b())
                        .b(new io.reactivex.d.g<org.a.c>() {
                            // 无网络时直接取消订阅
                            @Override
                            public void accept(org.a.c subscription) throws Exception {
                                // Checked once per subscription. With no network the subscription
                                // is cancelled here, and this step reports no error of its own.
                                if(!NetworkUtil.isNetworkAvailable()){
                                    subscription.cancel();
                                }

                            }
                        })
                        .a(io.reactivex.a.b.a_2.a());
            }
        };
    }
}
