/*
 * Shows a list of local image files as thumbnails, each with a checked or unchecked marker and
 * tint taken from the item's isSelected flag. The caller hands over the list with setItems and
 * registers an OnPhotoSelectListener. A tap on a photo reports its position to that listener and
 * then redraws every row. The adapter never changes isSelected itself, so whoever owns the
 * PhotoUpImageItem objects must flip the flag inside the callback for the marker to change.
 */
package com.rennorex.footapp.team.match.matchdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.util.scanphotoalbum.PhotoUpImageItem;

import java.io.File;
import java.util.List;

public class PhotoWallAdapter extends BaseAdapter {
    private Context context;
    /**
     * Stays null until setItems is called, and getCount reports zero rows in that case; getItem
     * and getView assume it has been set.
     */
    private List<PhotoUpImageItem> items = null;

    public PhotoWallAdapter(Context context) {
        this.context = context;
    }

    public void setOnPhotoSelectListener(OnPhotoSelectListener listener){
        this.listener = listener;
    }

    public OnPhotoSelectListener listener;

    public void setItems(List<PhotoUpImageItem> items){
        // Keeps the caller's list reference without calling notifyDataSetChanged, so the caller
        // must refresh the view after replacing the list.
        this.items = items;
    }


    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so row ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        PhotoWallViewHolder holder;
        // A null view means nothing can be recycled, so the row is inflated and its holder is
        // stored in the tag; otherwise the cached holder is reused.
        if (view == null){
            view = LayoutInflater.from(context).inflate(R.layout.photo_wall_item, null);
            holder = new PhotoWallViewHolder();
            holder.photoView = (ImageView) view.findViewById(R.id.photo_wall_item_photo);
            holder.checkBox = (ImageView) view.findViewById(R.id.photo_wall_item_cb);
            view.setTag(holder);
        }else{
            holder = (PhotoWallViewHolder) view.getTag();
        }

        // thumbnail(0.1f) shows a tenth-size version of the file while the full image loads.
        Glide.with(context)
                .load(new File(items.get(position).imagePath))
                .thumbnail(0.1f)
                .into(holder.photoView);

        //初始化选择状态
        if (items.get(position).isSelected){
            // Both branches set the marker and the filter because a recycled row still carries the
            // previous item's state.
            holder.checkBox.setImageResource(R.drawable.checkbox_checked);
            holder.photoView.setColorFilter(context.getResources().getColor(R.color.image_checked_bg));
        }else{
            holder.checkBox.setImageResource(R.drawable.checkbox_normal);
            holder.photoView.setColorFilter(null);
        }

        // The listener is created per bind, so it captures this row's current position.
        holder.photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null){
                    listener.onPhotoSelected(position);
                }
                // Runs after the listener so any selection change made in the callback is redrawn
                // straight away.
                notifyDataSetChanged();
            }
        });
        return view;
    }


    public interface OnPhotoSelectListener{
        public void onPhotoSelected(int position);
    }

    private class PhotoWallViewHolder{
        ImageView photoView;
        ImageView checkBox;
    }
}
