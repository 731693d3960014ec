/*
 * Base fragment that supplies a RecyclerView and configures it once its view exists. Subclasses
 * provide the adapter and may override the view, the layout manager and the fixed-size flag.
 * onCreateView builds the view, and onViewCreated finds the list in it and then applies the size
 * setting, the layout manager and the adapter, in that order.
 */
package com.rennorex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ListFragment<T extends RecyclerView.Adapter> extends Fragment {

    private T mAdapter;
    private RecyclerView mRecyclerView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        return onCreateRecyclerView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // An overridden onCreateRecyclerView may return a layout instead of a bare list. That
        // layout must contain a RecyclerView with id android.R.id.list, the id the default view
        // already carries.
        if (!(view instanceof RecyclerView)) {
            mRecyclerView = (RecyclerView) view.findViewById(android.R.id.list);
        } else {
            mRecyclerView = (RecyclerView) view;
        }

        if (mRecyclerView == null) {
            throw new IllegalArgumentException(
                    "can not find a recycler view with id android.R.id.list");
        }

        onConfigRecyclerView(mRecyclerView, savedInstanceState);
    }

    protected RecyclerView onCreateRecyclerView() {
        mRecyclerView = new RecyclerView(getActivity());
        mRecyclerView.setId(android.R.id.list);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        return mRecyclerView;
    }

    private void onConfigRecyclerView(RecyclerView recyclerView,
                                        Bundle savedInstanceState) {
        if (recyclerView != null) {
            // The following call replaces this value, so hasFixedSize() sets the final value.
            recyclerView.setHasFixedSize(true);
            recyclerView.setHasFixedSize(hasFixedSize());
            recyclerView.setLayoutManager(onCreateLayoutManager());
            recyclerView.setAdapter(createAdapter(savedInstanceState));
        }
    }

    protected boolean hasFixedSize() {
        return true;
    }

    protected RecyclerView.LayoutManager onCreateLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    /**
     * Stores the created adapter so getAdapter can return it; before onViewCreated it returns
     * null.
     */
    private T createAdapter(Bundle savedInstanceState) {
        mAdapter = onCreateAdapter(savedInstanceState);
        return mAdapter;
    }

    protected abstract T onCreateAdapter(Bundle savedInstanceState);

    protected T getAdapter() {
        return mAdapter;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }
}
