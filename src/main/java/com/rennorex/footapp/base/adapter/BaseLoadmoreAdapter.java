/*
 * RecyclerView adapter whose last row is a load-more footer with an indeterminate progress bar.
 * The footer is visible only while loadMoreEnabled and loading are both true. Every other row is a
 * plain TextView that shows its own position number. The items list only sets the row count, and
 * its elements are never bound.
 */
package com.rennorex.footapp.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rennorex.footapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds one footer row (view type 100) after the items; every other row is type 101.
 */
public class BaseLoadmoreAdapter<T> extends RecyclerView.Adapter {

    /**
     * With this list empty, getItemCount is 1 and position 0 is the footer.
     */
    private List<T> items = new ArrayList<>();
    private boolean loadMoreEnabled;
    private boolean loading;

    public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == 100) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.base_item_load_more, parent, false);
            ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.pb_loading);
            // A factor of 2 makes the bar's animation start slowly and speed up more sharply than
            // the default factor of 1.
            progressBar.setInterpolator(new AccelerateInterpolator(2));
            progressBar.setIndeterminate(true);
        } else {
            view = new TextView(parent.getContext());
        }
        return new BaseViewHolder(view);
    }


    public void onBindHolder(BaseViewHolder holder, int position) {
        if (getItemViewType(position) == 100) {
            View view = holder.itemView;
            // Visibility is changed only when it differs from the target, so rebinding an already
            // correct footer does nothing.
            if (loadMoreEnabled && loading) {
                if (view.getVisibility() != View.VISIBLE) view.setVisibility(View.VISIBLE);
            } else {
                if (view.getVisibility() == View.VISIBLE) view.setVisibility(View.GONE);
            }
        } else {
            TextView textView = (TextView) holder.itemView;
            // A row shows its adapter position, e.g. the row at position 3 shows "3".
            textView.setText(String.valueOf(position));
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer: 5 items give 6 rows, with positions 0 to 4 as content and
        // 5 as the footer.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return (position == getItemCount() - 1) ? 100 : 101;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateHolder always returns a BaseViewHolder.
        onBindHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateHolder(parent, viewType);
    }
}
