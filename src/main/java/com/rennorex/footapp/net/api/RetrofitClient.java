/*
 * Builds Retrofit service proxies from one lazily created instance and runs their Flowables with
 * subscription bookkeeping. create goes through buildRetrofit, which checks the common parameters,
 * fills in a scalars converter and an RxJava2 call adapter when none is set, and returns a new
 * Retrofit each time. request calls onStart, subscribes through RxTransformers.ioMain and files
 * the resulting Disposable under the caller's key. The observer takes it out again on completion
 * or error. Upload progress comes back from ParamsInterceptor through ClientProgressForwarder to
 * listener.
 */
package com.rennorex.footapp.net.api;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.google.gson.Gson;
import com.rennorex.footapp.base.controller.ControllerFactory;
import com.rennorex.footapp.base.controller.TeamController;
import com.rennorex.footapp.net.ApiUrls;
import com.rennorex.footapp.net.interceptor.ParamsInterceptor;

import io.reactivex.Flowable;

import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Process-wide holder of Retrofit settings. The OkHttpClient is reused while commonParams() stays
 * the same and rebuilt when it changes (another user signed in). setOkHttpClient(null) forces a
 * rebuild on the next create2.
 */
public class RetrofitClient {
    private ArrayMap<String, io.reactivex.disposables.CompositeDisposable> disposables = new ArrayMap<>(); // 用于存放最新的Rx订阅关系
    private int timeoutSeconds = 100; // 网络请求超时时间：秒
    private boolean retryOnFailure = true; // 是否在网络失败时尝试重新连接
    private String baseUrl;
    private OkHttpClient okHttpClient;
    /**
     * Common parameters that the current okHttpClient was built with. buildRetrofit compares a
     * fresh commonParams() against this by map equality.
     */
    private ArrayMap<String, String> clientParams;
    /**
     * Stays null until buildRetrofit fills in a default.
     */
    private Converter.Factory converterFactory;
    private CallAdapter.Factory callAdapterFactory;
    private Interceptor interceptor;
    private Interceptor fallbackInterceptor;
    private Interceptor cacheInterceptor;
    private Cache cache;
    private Gson gson;
    /**
     * Package-private so ClientProgressForwarder can read it; while it is null, progress is
     * dropped.
     */
    PercentListener listener;

    public interface PercentListener {
        void onProgress(int percent);
    }

    /**
     * 默认不需要解析
     */
    private RetrofitClient() {
        gson = null;
        baseUrl = ApiUrls.baseUrl;
        okHttpClient = null;
        converterFactory = null;
        callAdapterFactory = null;
        interceptor = null;
        fallbackInterceptor = null;
        cacheInterceptor = null;
        cache = null;
    }


    /**
     * Holder idiom: the JVM creates INSTANCE once, on the first getInstance call, without explicit
     * locking.
     */
    private static final class SingletonHolder {
        private static final RetrofitClient INSTANCE = new RetrofitClient();
    }

    public static RetrofitClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Each call builds a new Retrofit around the current okHttpClient. A proxy created before a
     * sign-in change keeps the old client and its old common query.
     */
    public static <T> T create2(final Class<T> service) {
        return getInstance().buildRetrofit().create(service);
    }

    public static <T> T create(final Class<T> service) {
        return create2(service);
    }

    /**
     * @param type 1-gson，其他-scalars（默认0）
     */
    private void configureConverter(int type) {
        // The Gson instance is created once and then reused. Any other type selects the scalars
        // factory, which hands response bodies over as String.
        if (type == 1) {
            if (NullChecks.anyNull(gson))
                gson = new Gson();
            converterFactory = GsonConverterFactory.create(gson);
        } else
            converterFactory = ScalarsConverterFactory.create();
    }

    public RetrofitClient setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public RetrofitClient setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
        return this;
    }

    /**
     * @param key      用于存放最新订阅关系
     * @param listener 请求结果回调
     */
    public <M> io.reactivex.disposables.Disposable request(final String key, Flowable<M> observable, final ApiCallback<M> listener) {
        // Checked before onStart, so a null listener fails before anything is subscribed.
        if (listener == null) throw new NullPointerException("listener is null");
        listener.onStart();
        // subscribeWith returns the subscriber itself, so bb is the same object that the callbacks
        // pass to removeDisposable.
        io.reactivex.disposables.Disposable bb = observable.compose(RxTransformers.ioMain())
                .subscribeWith(new ApiObserver<M>() {
                    @Override
                    public void onSuccess(M m) {
                        listener.onSuccess(m);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Removes only this call from the group stored under key; other calls
                        // sharing the key keep running. Errors do the same in onError.
                        RetrofitClient.this.removeDisposable(key, this);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        RetrofitClient.this.removeDisposable(key, this);
                    }
                });
        // One key can hold several calls at once; they share one CompositeDisposable.
        putDisposable(key, bb);
        return bb;
    }

    /**
     * 取消订阅 -- 同一个key对应的一组Disposable
     */
    private void dispose(String key) {
        if (disposables.containsKey(key)) {
            // clear disposes every call in the group but keeps the container, so later
            // putDisposable calls for this key reuse it.
            disposables.get(key).clear();
        }
    }

    /**
     * 移除单个订阅关系 -- 不影响同一个key下的其他Disposable
     */
    private void removeDisposable(String key, io.reactivex.disposables.Disposable disposable) {
        if (disposables.containsKey(key)) {
            // CompositeDisposable.remove also disposes the subscriber it removes; other entries
            // under the key are untouched.
            disposables.get(key).remove(disposable);
        }
    }

    /**
     * 存放订阅关系 -- 同一个key对应的一组Disposable
     */
    private void putDisposable(String key, io.reactivex.disposables.Disposable disposable) {
        if (disposables.containsKey(key)) {
            disposables.get(key).add(disposable);
        } else {
            io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
            compositeDisposable.add(disposable);
            disposables.put(key, compositeDisposable);
        }
    }

    private Retrofit buildRetrofit() {
        // The common query (userid, token) follows the signed-in user: a new client when it has changed.
        ArrayMap<String, String> params = commonParams();
        // Example: when the team id goes from 0 to 42, the map gains userid=42 and no longer
        // equals clientParams, so a new client with the new query is built.
        if (NullChecks.anyNull(okHttpClient) || !params.equals(clientParams)) {
            clientParams = params;
            okHttpClient = buildOkHttpClient();
        }
        if (NullChecks.anyNull(converterFactory))
            configureConverter(0);
        if (NullChecks.anyNull(callAdapterFactory))
            initCallAdapter();
        // No Retrofit is cached: the converter, adapter and base URL in effect at this moment are
        // used for each proxy.
        return new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(baseUrl)
                .addConverterFactory(converterFactory)
                .addCallAdapterFactory(callAdapterFactory)
                .build();
    }

    /**
     * 添加请求参数
     */
    private ArrayMap<String, String> commonParams() {
        // Read from TeamController on each call so the values follow the current session. With
        // team id 0 and an empty team name, the map holds only version. A non-zero id adds userid,
        // and a non-empty name adds token.
        TeamController teamController = ControllerFactory.getController(TeamController.class);
        ArrayMap<String, String> paramsMap = new ArrayMap<>();
        paramsMap.put("version", "1.9.0");
        if (teamController.getTeamId() != 0L) {
            paramsMap.put("userid", String.valueOf(teamController.getTeamId()));
        }
        if (!TextUtils.isEmpty(teamController.getTeamName())) {
            paramsMap.put("token", String.valueOf(teamController.getTeamName()));
        }
        return paramsMap;
    }

    /**
     * 当没有设置OkHttpClient的时候，默认初始化
     */
    public OkHttpClient buildOkHttpClient() {
        // Takes its own commonParams() snapshot for ParamsInterceptor, so a client built here
        // keeps sending the values current at build time.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (!NullChecks.anyNull(interceptor))
            builder.addInterceptor(interceptor);
        // The cache interceptor is added as both a network and an application interceptor, and
        // only when a Cache is set to back it.
        if (!NullChecks.anyNull(cacheInterceptor) && !NullChecks.anyNull(cache)) {
            builder.cache(cache);
            builder.addNetworkInterceptor(cacheInterceptor);
            builder.addInterceptor(cacheInterceptor);
        }
        // Added after the optional interceptors, so it runs after them as an application
        // interceptor. ClientProgressForwarder links its progress back to this client's listener.
        builder.addInterceptor(new ParamsInterceptor(commonParams(), ClientProgressForwarder.create(this)));
        // The same limit, 100 seconds by default, applies separately to connecting, writing and
        // reading.
        builder
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(retryOnFailure);
        return builder.build();
    }

    /**
     * 初始化默认的CallAdapterFactory
     */
    private void initCallAdapter() {
        callAdapterFactory = RxJava2CallAdapterFactory.create();
    }

}
