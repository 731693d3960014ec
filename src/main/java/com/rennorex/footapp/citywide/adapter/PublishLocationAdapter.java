/*
 * Shows location search results with a loading footer always in the last position, and asks for
 * more results as the user nears the end. The scroll listener added in the constructor sets
 * loading and calls the OnLoadMoreListener once the last visible row is within loadMoreThreshold
 * rows of the end. The caller must call setLoading(false) after the page arrives, or no further
 * request can fire. Tapping a row reports its position and a city-title string through
 * OnLocationSelectedListener.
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

public class PublishLocationAdapter<T> extends RecyclerView.Adapter{

    private final int footerViewType = 100;
    private final int itemViewType = 101;
    private List<T> items = new ArrayList<>();
    private boolean loading;
    /**
     * Distance from the end, in rows, at which the next page is requested.
     */
    private int loadMoreThreshold = 5;
    private boolean loadMoreEnabled = true;
    public OnLocationSelectedListener listener;
    private OnLoadMoreListener loadMoreListener;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnLocationSelectedListener{
        void onLocationSelected(int position, String address);
    }

    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView;
        if (viewType == footerViewType) {
            // 加载中 ...
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.base_item_load_more, parent, false);
            ProgressBar pbLoading = (ProgressBar) itemView.findViewById(R.id.pb_loading);
            pbLoading.setInterpolator(new AccelerateInterpolator(2f));
            pbLoading.setIndeterminate(true);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_location, parent, false);
        }
        return new BaseViewHolder(itemView);
    }

    public void bindHolder(BaseViewHolder holder, final int position) {
        if (getItemViewType(position) == footerViewType) {
            View footerView = holder.itemView;
            // The footer shows only while loading is set; setLoading does not notify, so a change
            // appears only the next time the footer is bound.
            if (loadMoreEnabled && loading) {
                if (footerView.getVisibility() != View.VISIBLE) {
                    footerView.setVisibility(View.VISIBLE);
                }
            } else {
                if (footerView.getVisibility() == View.VISIBLE) {
                    footerView.setVisibility(View.GONE);
                }
            }
        } else {
            // Rows are cast to PoiBean, so T must be PoiBean for binding to work.
            final PoiBean tModel = (PoiBean) items.get(position);
            holder.setText(R.id.tv_title, tModel.title);
            holder.setText(R.id.tv_address, tModel.snippet);
            holder.itemView.setOnClickListener(view -> {
                if (listener != null) {
                    // The position is read at tap time, and the address joins the city name and
                    // the title with a hyphen.
                    listener.onLocationSelected(holder.getLayoutPosition(), tModel.cityName + "-" + tModel.title);
                }
            });
        }
    }

    public PublishLocationAdapter(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The cast requires the list to have a LinearLayoutManager before it scrolls.
                final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                final int itemCount = layoutManager.getItemCount();
                final int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Example: with 19 results plus the footer, itemCount is 20, so a request starts
                // once the last visible position reaches 15.
                if (loadMoreEnabled && !loading && lastVisibleItem >= itemCount - loadMoreThreshold) {
                    if (loadMoreListener != null) {
                        // Set before the callback so scroll events during the request do not
                        // trigger it again.
                        loading = true;
                        loadMoreListener.onLoadMore();
                    }
                }
            }
        });
    }

    public void setListener(OnLocationSelectedListener listener){
        this.listener = listener;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * The list is kept by reference. It must be non-null, because getItemCount calls size().
     */
    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer, so an empty list still shows one row.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == getItemCount() - 1) {
            return footerViewType;
        } else {
            return itemViewType;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }
}
