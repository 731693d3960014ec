/*
 * Drives a pull-to-refresh list with load-more from the cptr library, filled with generated
 * strings rather than fetched data. The shared title list is given to MyAdapter, which is wrapped
 * in RecyclerAdapterWithHF, so refresh and load-more change the list in place and then notify the
 * wrapper. A refresh refills the list and, after a one-second delay, finishes and enables
 * load-more; each load-more appends entries after the same delay.
 */
package com.rennorex.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.rennorex.footapp.R;
import com.rennorex.util.MyLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class NewRecordFragment extends Fragment {
    private PtrClassicFrameLayout mPtrFrame;
    private RecyclerView rv_list;
    /**
     * Backing data shared with MyAdapter; changes made here show in the list after the wrapper is
     * notified.
     */
    private List<String> title = new ArrayList<>();
    private RecyclerAdapterWithHF adapter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(container.getContext(), R.layout.new_record_fragment, null);
        mPtrFrame=(PtrClassicFrameLayout)view.findViewById(R.id.test_list_view_frame);
        rv_list= (RecyclerView) view.findViewById(R.id.rv_list);
        MyLayoutManager layoutManager = new MyLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setLayoutManager(layoutManager);

        //列表内容的Adapter
        MyAdapter myAdapter = new MyAdapter(getContext(),title);
        //添加头部和尾部时需要的Adapter
        adapter= new RecyclerAdapterWithHF(myAdapter);
        rv_list.setAdapter(adapter);
        //刷新监听
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Clears and refills the list with six entries, "0" through "5", because the loop
                // bound is inclusive.
                title.clear();
                for (int i = 0; i <=5; i++) {
                    title.add(String.valueOf(i));
                }
                adapter.notifyDataSetChanged();

                // Refresh is completed after one second, and load-more is enabled at that point.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                        mPtrFrame.refreshComplete();
                        mPtrFrame.setLoadMoreEnable(true);
                    }
                }, 1000);
            }
        });
        //加载更多监听
        mPtrFrame.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Each load appends another six entries, so the list grows by six on every
                        // call.
                        for (int i = 0; i <=5; i++) {
                            title.add(String.valueOf(i));
                        }
                        adapter.notifyDataSetChanged();
                        mPtrFrame.loadMoreComplete(true);
                        // The fragment may have been detached during the delay, in which case
                        // getContext returns null and the toast is skipped.
                        if (getContext() != null) {
                            Toast.makeText(getContext(), "load more complete", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1000);
            }
        });
        return view;
    }
}
