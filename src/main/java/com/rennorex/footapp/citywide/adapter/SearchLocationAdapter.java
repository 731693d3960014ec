/*
 * Shows a paged list of location search results with a load-more footer as the last row. The
 * constructor adds a scroll listener that calls onLoadMore when the last visible row nears the
 * end. isLoading is set before that call and cleared only through setLoading, so the caller must
 * reset it once a page arrives. The footer row reflects isLoading and hasMore.
 */
package com.rennorex.footapp.citywide.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ProgressBar;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.adapter.BaseViewHolder;
import com.rennorex.footapp.citywide.bean.PoiBean;

import java.util.ArrayList;
import java.util.List;

public class SearchLocationAdapter<T> extends RecyclerView.Adapter {
    private boolean isLoading;
    private final int footerViewType = 100;
    private final int itemViewType = 101;
    /**
     * Example: with 20 results the item count is 21 including the footer, so loading fires once
     * the last visible position reaches 16.
     */
    private int preloadThreshold = 5;
    private boolean hasMore = true;

    private List<T> dataList = new ArrayList<>();

    private OnLoadMoreListener loadMoreListener;
    public OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, PoiBean poi);
    }

    /**
     * The list must use a LinearLayoutManager, since the scroll callback casts to it.
     */
    public SearchLocationAdapter(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastPosition = layoutManager.getItemCount();
                int currPosition = layoutManager.findLastVisibleItemPosition();
                // isLoading is set before the callback, so further scroll events cannot fire a
                // second request while one is pending.
                if (hasMore && !isLoading && currPosition >= lastPosition - preloadThreshold) {
                    if (loadMoreListener != null) {
                        isLoading = true;
                        loadMoreListener.onLoadMore();
                    }
                }
            }
        });
    }

    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView;
        // The footer gets an indeterminate progress bar; every other view type gets the location
        // row layout.
        if (viewType == footerViewType) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_item_load_more,
                    parent, false);
            ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.pb_loading);
            progressBar.setInterpolator(new AccelerateInterpolator(2));
            progressBar.setIndeterminate(true);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_location,
                    parent, false);
        }
        return new BaseViewHolder(itemView);
    }

    public void bindViewHolder(BaseViewHolder holder, int position) {
        if (getItemViewType(position) == footerViewType) {
            View fillView = holder.itemView.findViewById(R.id.fill_view);
            // The fill view is hidden only while a load is pending and more pages remain.
            if (hasMore && isLoading) {
                fillView.setVisibility(View.GONE);
            } else {
                fillView.setVisibility(View.VISIBLE);
            }
        } else {
            // Rows are cast to PoiBean, so the list must hold PoiBean items.
            final PoiBean pb = (PoiBean) dataList.get(position);
            holder.setText(R.id.tv_title, pb.title);
            holder.setText(R.id.tv_address, pb.snippet);
            holder.itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, pb);
                }
            });
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * The argument is cast to a List and kept by reference, replacing the old list, and then the
     * whole list is redrawn.
     */
    public void setData(T data) {
        this.dataList = (List<T>) data;
        notifyDataSetChanged();
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    // one extra position for the load-more footer
    @Override
    public int getItemCount() {
        return dataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The final position is always the footer, so with empty data position 0 is the footer.
        return position == getItemCount() - 1 ? footerViewType : itemViewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
