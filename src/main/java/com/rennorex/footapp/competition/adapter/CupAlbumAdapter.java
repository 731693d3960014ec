/*
 * A RecyclerView adapter that lists CupAlbumData entries, each row showing a cover image, a photo
 * count and the album name. The cover is the first photo's thumbnail, and a bundled logo is used
 * when the album has no photos. Each holder keeps the click listener it was given when created and
 * reports the row's layout position at the time of the tap. setAlbums replaces the whole list and
 * redraws every row.
 */
package com.rennorex.footapp.competition.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.listener.OnItemClickListener;
import com.rennorex.footapp.competition.bean.CupAlbumData;
import com.rennorex.footapp.competition.bean.CupPhoto;

import java.util.ArrayList;
import java.util.List;

public class CupAlbumAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Owned by the adapter and filled only by copying in setAlbums.
     */
    private List<CupAlbumData> albums = new ArrayList<>();
    private OnItemClickListener clickListener;

    public CupAlbumAdapter(Context context) {
        this.context = context;

    }

    public CupAlbumHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cupalbum, parent, false);
        // The listener is read when a holder is created, so setClickListener must be called before
        // rows are built, or earlier holders keep the old value.
        return new CupAlbumHolder(view, clickListener);
    }

    public void setClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public void bindHolder(CupAlbumHolder holder, int position) {
        CupAlbumData albumData = albums.get(position);
        List<CupPhoto> photos = albumData.getPhotos();
        // A null photo list shows the app logo as the cover and leaves the count empty.
        if (photos != null) {
            // With photos, the first one's URL plus the suffix is loaded, cropped to fill, with
            // the default album logo as placeholder and a 0.1 scale preview first. An empty list
            // shows the white logo.
            if (photos.size() > 0) {
                CupPhoto photo = photos.get(0);
                // 这里设置的大小即为返回的大小
                Glide.with(context)
                        .load(photo.getUrl() + "?imageMogr2/thumbnail/!20p")
                        .placeholder(R.drawable.album_default_logo)
                        .centerCrop()
                        .thumbnail(0.1f)
                        .into(holder.coverView);
            } else {
                Glide.with(context).load(R.drawable.logo_white)
                        .into(holder.coverView);
            }

            // A list of five photos shows "5"; an empty list shows "0", unlike a null list, which
            // shows nothing.
            holder.photoCountView.setText(photos.size()+"");
        } else {
            Glide.with(context).load(R.drawable.logo_white)
                    .into(holder.coverView);
            holder.photoCountView.setText("");
        }
        holder.nameView.setText(albumData.getName());
    }

    public class CupAlbumHolder extends RecyclerView.ViewHolder {
        public ImageView coverView;
        public TextView photoCountView;
        public TextView nameView;

        public CupAlbumHolder(View itemView, final OnItemClickListener listener) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so it reflects the row's current place
                    // even after items shift.
                    listener.onItemClick(getLayoutPosition());
                }
            });

            coverView = (ImageView) itemView.findViewById(R.id.iv_album_cover);
            photoCountView = (TextView) itemView.findViewById(R.id.tv_photos_sum);
            nameView = (TextView) itemView.findViewById(R.id.tv_album_name);
        }
    }

    public void setAlbums(List<CupAlbumData> albums) {
        // The argument must not be null, since addAll on null throws NullPointerException after
        // the old entries have already been cleared.
        this.albums.clear();
        this.albums.addAll(albums);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // createHolder only ever builds CupAlbumHolder, so this cast holds for every holder this
        // adapter receives.
        bindHolder((CupAlbumHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
