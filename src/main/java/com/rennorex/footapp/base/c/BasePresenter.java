package com.rennorex.footapp.base.c;

/**
 * 所有 Presenter 的基础接口（同 base.presenter.BasePresenter）。
 */
public interface BasePresenter extends com.rennorex.footapp.base.presenter.BasePresenter {
}
