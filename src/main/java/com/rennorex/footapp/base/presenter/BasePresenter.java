package com.rennorex.footapp.base.presenter;

/**
 * 所有 Presenter 的基础接口。
 * View 通过 start() 让 Presenter 开始工作，离开时用 release()/onDestroy()/detach() 让它释放资源。
 * 默认不做任何事，需要的 Presenter 自己覆盖。
 */
public interface BasePresenter {

    /**
     * 开始加载数据
     */
    default void start() {
    }

    /**
     * 释放资源
     */
    default void release() {
    }

    /**
     * 页面销毁
     */
    default void onDestroy() {
    }

    /**
     * 与 View 解除关联
     */
    default void detach() {
    }
}
