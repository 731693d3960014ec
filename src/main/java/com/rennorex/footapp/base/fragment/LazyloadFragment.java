/*
 * Fragment base that defers loadData until its view exists and it is marked visible to the user.
 * Both onCreateView and setUserVisibleHint go through loadDataIfVisible, so whichever comes last
 * starts the load. loadData runs again each time the fragment becomes visible, and onInvisible
 * fires when it is hidden after data has loaded.
 */
package com.rennorex.footapp.base.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennorex.footapp.util.common.LogUtil;

public abstract class LazyloadFragment extends Fragment {
    private View rootView;
    protected boolean isViewReady = false;
    protected boolean isDataLoaded = false;
    protected final String tag = "LazyLoadFragment";

    protected abstract int getLayoutId();

    public abstract void initViews();

    protected abstract void loadData();

    protected View getRootView() {
        return rootView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        initViews();
        isViewReady = true;
        loadDataIfVisible();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.log("setUserVisibleHint", "", "isVisibleToUser: " + isVisibleToUser);
        loadDataIfVisible();

    }

    /**
     * Example: a true hint before onCreateView does nothing, and onCreateView then finds the hint
     * set and loads. A later false hint calls onInvisible, and a true one loads again.
     */
    private void loadDataIfVisible() {
        if (isViewReady) {
            if (getUserVisibleHint()) {
                loadData();
                isDataLoaded = true;
            } else if (isDataLoaded) {
                onInvisible();
            }
        }
    }

    protected void onInvisible() {}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting both flags makes a recreated view load again and keeps later hints from
        // reaching a destroyed view.
        isViewReady = false;
        isDataLoaded = false;
    }

    /**
     * Valid only after onCreateView. The cast is unchecked, so a wrong type fails at the caller's
     * assignment.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int resId) {
        return (T) getRootView().findViewById(resId);
    }
}
