/*
 * RecyclerView adapter for the grid of local media. setData swaps in a new list and redraws every
 * cell. Each bind paints one cell from its LocalMedia (checked tint and checkbox, GIF tag, video
 * duration) and attaches a WallClickListener. That listener sends the position back through
 * dispatchItemClick to the listener set with setListener. The adapter keeps the caller's list by
 * reference, so edits the owner makes later appear only after the next notify.
 */
package com.rennorex.footapp.base.album;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.util.common.LogUtil;

import java.util.List;

public class AlbumWallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<LocalMedia> mediaList = null;
    public OnItemClickListener listener;
    private Context context;

    public AlbumWallAdapter(Context context) {
        this.context = context;
    }

    // Forwards a click on an item's photo to the listener, if one is set
    static void dispatchItemClick(AlbumWallAdapter adapter, int position, View view) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the given list itself, then rebinds every cell, which also renews the position each
     * click listener captured.
     */
    public void setData(List<LocalMedia> data) {
        this.mediaList = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MediaViewHolder(LayoutInflater.from(context).inflate(R.layout.item_album_wall, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list, the state before the first setData, counts as empty, so the grid draws
        // nothing.
        return mediaList == null ? 0 : mediaList.size();
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final LocalMedia media = mediaList.get(position);
        if (null != media) {
            // thumbnail(0.1f) first shows a copy decoded at a tenth of the size while the full
            // bitmap loads.
            Glide.with(context).load(mediaList.get(position).getPath())
                    .asBitmap()
                    .thumbnail(0.1f)
                    .into(((MediaViewHolder) holder).photo);
            // A checked item gets the checked drawable and an image_checked_bg tint. The else
            // branch clears both, which matters because holders are reused for other items.
            if (mediaList.get(position).isChecked()) {
                ((MediaViewHolder) holder).checkBox.setImageResource(R.drawable.checkbox_checked);
                ((MediaViewHolder) holder).photo.setColorFilter(context.getResources()
                        .getColor(R.color.image_checked_bg));
            } else {
                ((MediaViewHolder) holder).checkBox.setImageResource(R.drawable.checkbox_normal);
                ((MediaViewHolder) holder).photo.setColorFilter(null);
            }
            LogUtil.log("localMedia：：", "", "localMedia:" + media.getPictureType() + " path:" + media.getPath());
            // The GIF tag depends on the file path, not on the stored picture type.
            if (MediaTypeUtil.isGifPath(media.getPath())) {
                ((MediaViewHolder) holder).gifFlag.setVisibility(View.VISIBLE);
            } else {
                ((MediaViewHolder) holder).gifFlag.setVisibility(View.GONE);
            }

            // A video hides the checkbox and shows its duration, for example 65000 ms as 01:05;
            // other media show the checkbox instead. Both branches set both views, so a reused
            // holder never keeps the other kind's state.
            if (MediaTypeUtil.isVideo(media.getPictureType())) {
                ((MediaViewHolder) holder).checkBox.setVisibility(View.GONE);
                ((MediaViewHolder) holder).videoLayout.setVisibility(View.VISIBLE);
                ((MediaViewHolder) holder).videoTime.setText(TimeFormatter.formatDuration(media.getDuration()));
            } else {
                ((MediaViewHolder) holder).videoLayout.setVisibility(View.GONE);
                ((MediaViewHolder) holder).checkBox.setVisibility(View.VISIBLE);
            }
            ((MediaViewHolder) holder).photo.setOnClickListener(WallClickListener.create(this, position));
        }
    }

    private class MediaViewHolder extends RecyclerView.ViewHolder {
        public ImageView photo;
        public ImageView checkBox;
        public TextView gifFlag;
        public LinearLayout videoLayout;
        public TextView videoTime;

        public MediaViewHolder(View itemView) {
            super(itemView);
            photo = (ImageView) itemView.findViewById(R.id.photo_wall_item_photo);
            checkBox = (ImageView) itemView.findViewById(R.id.photo_wall_item_cb);
            gifFlag = (TextView) itemView.findViewById(R.id.gif_flag);
            videoLayout = (LinearLayout) itemView.findViewById(R.id.video_layout);
            videoTime = (TextView) itemView.findViewById(R.id.video_time);
        }
    }
}
