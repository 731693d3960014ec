/*
 * A RecyclerView adapter for a grid of CupPhoto thumbnails that works in two modes. In normal mode
 * a tap passes the row's current layout position to the OnItemClickListener. In select mode each
 * row shows a checkbox image and a tint taken from the photo's isSelect flag, and a tap passes the
 * position to the OnPhotoSelectListener instead. Callers switch modes with setSelectMode and must
 * refresh the list themselves, because that setter does not notify the RecyclerView. The adapter
 * keeps its own list and copies into it from setPhotos.
 */
package com.rennorex.footapp.competition.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.listener.OnItemClickListener;
import com.rennorex.footapp.competition.bean.CupPhoto;

import java.util.ArrayList;
import java.util.List;

public class AlbumDetailAdapter extends RecyclerView.Adapter {

    private Context context;

    /**
     * Owned by the adapter; setPhotos copies entries in rather than keeping the caller's list.
     */
    private List<CupPhoto> photos = new ArrayList<>();
    private OnItemClickListener clickListener;
    private boolean selectMode = false;

    public OnPhotoSelectListener selectListener;

    public AlbumDetailAdapter(Context context) {
        this.context = context;

    }

    public ImageViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_album_photo, null);
        // The holder captures the listener at creation, but bindHolder replaces the holder's click
        // handler on every bind.
        return new ImageViewHolder(view, clickListener);
    }

    public void setClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public void bindHolder(final ImageViewHolder holder, final int position) {

        CupPhoto photo = photos.get(position);
        // 这里设置的大小即为返回的大小
        Glide.with(context).load(photo.getUrl() + "?imageMogr2/thumbnail/!20p").into(holder.photoView);

        // Both branches set the checkbox, the tint and a fresh click handler, because a recycled
        // holder still carries whatever the previous row's bind set.
        if (selectMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
            if (photo.isSelect) {
                holder.checkBox.setImageResource(R.drawable.checkbox_checked);
                holder.photoView.setColorFilter(context.getResources().getColor(R.color.image_checked_bg));
            } else {
                holder.checkBox.setImageResource(R.drawable.checkbox_normal);
                holder.photoView.setColorFilter(null);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectListener != null) {
                        // The position captured at bind time is passed on, whereas normal mode
                        // reads getLayoutPosition when the tap happens.
                        selectListener.onPhotoSelected(position);
                    }
                }
            });

        } else {
            holder.checkBox.setVisibility(View.GONE);
            // The tint is cleared so a holder last bound as a selected photo doesn't keep it after
            // leaving select mode.
            holder.photoView.setColorFilter(null);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(holder.getLayoutPosition());
                }
            });
        }

    }

    public void setSelectListener(OnPhotoSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView photoView;
        public ImageView checkBox;

        public ImageViewHolder(View itemView, final OnItemClickListener listener) {

            super(itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(getLayoutPosition());
                }
            });

            photoView = (ImageView) itemView.findViewById(R.id.photo_wall_item_photo);
            checkBox = (ImageView) itemView.findViewById(R.id.photo_wall_item_cb);
        }
    }

    public void setPhotos(List<CupPhoto> photos) {
        // A null list is ignored and leaves the current photos showing; otherwise the contents are
        // replaced and every row is redrawn.
        if (photos != null) {
            this.photos.clear();
            this.photos.addAll(photos);
            notifyDataSetChanged();
        }
    }

    public void setSelectMode(boolean selectMode) {
        // Only stores the flag; rows change only when the caller triggers a rebind, for example
        // with notifyDataSetChanged.
        this.selectMode = selectMode;
    }

    public interface OnPhotoSelectListener {
        void onPhotoSelected(int position);
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so an item's id changes whenever items before it are added
        // or removed.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // createHolder only ever builds ImageViewHolder, so this cast holds for every holder this
        // adapter receives.
        bindHolder((ImageViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


}
