// Stand-in for chanven cptr's load-more machinery (com.chanven.lib.cptr.loadmore view handlers +
// default footer): for a ListView or a RecyclerView whose adapter is RecyclerAdapterWithHF it adds a
// "点击加载更多" footer (a tap loads more); for any AbsListView or RecyclerView, reaching the last
// item loads more. It calls OnLoadMoreListener.loadMore once until loadMoreComplete.
package com.chanven.lib.cptr.loadmore;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;

public class LoadMoreHelper {

    private boolean loadMoreEnable;
    private boolean loading;
    private boolean hasMore = true;
    private OnLoadMoreListener listener;
    private View installedOn;
    private TextView footer;

    public boolean isLoadMoreEnable() {
        return loadMoreEnable;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    public void setLoadMoreEnable(View content, boolean enable) {
        loadMoreEnable = enable;
        if (enable && content != null && installedOn != content) {
            install(content);
        }
        if (footer != null) {
            footer.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
    }

    public void loadMoreComplete(boolean hasMore) {
        loading = false;
        this.hasMore = hasMore;
        if (footer != null) {
            footer.setText(hasMore ? "点击加载更多" : "已经加载完毕");
        }
    }

    private void install(View content) {
        installedOn = content;
        footer = new TextView(content.getContext());
        footer.setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                content.getResources().getDisplayMetrics());
        footer.setPadding(pad, pad, pad, pad);
        footer.setText("点击加载更多");
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestLoadMore();
            }
        });
        boolean footerAdded = false;
        if (content instanceof ListView) {
            footer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ((ListView) content).addFooterView(footer);
            footerAdded = true;
        } else if (content instanceof RecyclerView
                && ((RecyclerView) content).getAdapter() instanceof RecyclerAdapterWithHF) {
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ((RecyclerAdapterWithHF) ((RecyclerView) content).getAdapter()).addFooter(footer);
            footerAdded = true;
        }
        if (!footerAdded) {
            footer = null;
        }
        if (content instanceof AbsListView) {
            ((AbsListView) content).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
                            && view.getLastVisiblePosition() >= view.getCount() - 1) {
                        requestLoadMore();
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }
            });
        } else if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                        requestLoadMore();
                    }
                }
            });
        }
    }

    private void requestLoadMore() {
        if (!loadMoreEnable || loading || !hasMore || listener == null) {
            return;
        }
        loading = true;
        if (footer != null) {
            footer.setText("正在加载中...");
        }
        listener.loadMore();
    }
}
