/*
 * Grid adapter that shows photo items as images loaded by Glide from each item's file path. Row
 * views are reused through a holder stored in the view's tag. An image tap reports its position to
 * the single listener and then rebinds the grid. setItems keeps the caller's list by reference
 * rather than copying it.
 */
package com.rennorex.footapp.base.adapter;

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

public class PhotoGridAdapter extends BaseAdapter {

    /**
     * Null until setItems, and getCount reports 0 rows in that case.
     */
    private List<PhotoUpImageItem> photoItems = null;

    private Context context;

    public PhotoGridAdapter(Context context) {
        this.context = context;
    }

    /**
     * Public, so it can also be assigned directly, and only one listener is held at a time.
     */
    public PhotoGridAdapter.OnPhotoClickListener listener;

    public void setListener(PhotoGridAdapter.OnPhotoClickListener listener) {
        this.listener = listener;
    }


    public interface OnPhotoClickListener {
        public void onItemClick(int position);
    }


    public void setItems(List<PhotoUpImageItem> list) {
        photoItems = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return photoItems == null ? 0 : photoItems.size();
    }

    @Override
    public Object getItem(int position) {
        return photoItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    private class PhotoViewHolder {
        ImageView imageView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PhotoViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.photo_item_wall, null);
            holder = new PhotoViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.item_photo);
            // The holder is kept in the tag so that recycled views skip the findViewById lookup.
            convertView.setTag(holder);
        } else {
            holder = (PhotoViewHolder) convertView.getTag();
        }
        Glide.with(context).load(new File(photoItems.get(position).imagePath)).into(holder.imageView);
        // The click listener is replaced on every bind so that a recycled view reports the
        // position it currently shows, not the one it was first built for.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
                // Runs after the listener even when none is set, so each tap forces a full rebind
                // of the grid.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
