/*
 * Splits fragment setup into two hooks. onCreateView returns whatever initView builds, and
 * initData runs from onActivityCreated. mActivity is captured in onCreate, which comes before both
 * hooks.
 */
package com.rennorex.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 第一代赛事页面的 Fragment 基类：子类在 initView 里建立视图，在 initData 里加载数据
 */
public abstract class BaseFragment extends Fragment {

    public Activity mActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflater and container are not used, so initView must build or inflate its view by
        // itself.
        return initView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    public abstract View initView();

    public void initData() {
    }
}
