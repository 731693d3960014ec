/*
 * Shows uploaded photo paths as images followed by one add-photo slot. getItemCount reserves the
 * slot after the last photo, and bindHolder tells it apart because its position equals the photo
 * count. Taps on any image, the slot included, report the layout position to the listener.
 */
package com.rennorex.footapp.competition.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class UpLoadPhotoAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<String> photos = new ArrayList<>();
    /**
     * One Glide request manager, made from the constructor's context and reused for every row's
     * load.
     */
    public final RequestManager requestManager;
    public OnItemClickListener listener;

    public UpLoadPhotoAdapter(Context context) {
        this.context = context;
        requestManager = Glide.with(context);
    }

    public UpLoadPhotoHolder createHolder(ViewGroup parent, int viewType) {
        View itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.albumgrid_item, parent, false);
        // The holder keeps the listener it is given here, so the listener must be set before rows
        // are created to reach them; a null listener makes taps do nothing.
        return new UpLoadPhotoHolder(itemLayout, listener);
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void bindHolder(UpLoadPhotoHolder holder, int position) {
        // With two photos, positions 0 and 1 load photos and position 2 is the add button. With no
        // photos, position 0 is the add button alone.
        if (position == photos.size()) {
            holder.photo.setImageResource(R.drawable.add_photo);
        } else {
            String path = photos.get(position);
            // A fixed query string is appended to each path before loading.
            requestManager.load(path + "?imageMogr2/thumbnail/!50p").into(holder.photo);
        }
    }

    public void setPhotos(List<String> photos) {
        this.photos.clear();
        this.photos.addAll(photos);
        notifyDataSetChanged();
    }

    // One extra trailing slot for the add-photo button
    @Override
    public int getItemCount() {
        return photos.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((UpLoadPhotoHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public class UpLoadPhotoHolder extends RecyclerView.ViewHolder {
        public ImageView photo;

        public UpLoadPhotoHolder(View itemView, final OnItemClickListener listener) {
            super(itemView);
            photo = (ImageView) itemView.findViewById(R.id.img_gridview);
            photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(getLayoutPosition());
                    }
                }
            });
        }
    }
}
