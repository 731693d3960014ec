/*
 * Shows a RecyclerView of albums, each with a cover taken from its first photo, a photo count and
 * its name. onCreateViewHolder and onBindViewHolder delegate to createHolder and bindHolder, and
 * setAlbums copies the given list. Taps report the row's layout position to the listener set
 * through setOnItemClickListener.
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

public class SelectAlbumAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<CupAlbumData> albums = new ArrayList<>();
    private int selectedPosition = 0;

    /**
     * Read only when a holder is created, and passed into it. It must therefore be set before the
     * first rows are made, and holders built earlier keep the listener they got.
     */
    private OnItemClickListener onItemClickListener;

    public SelectAlbumAdapter(Context context) {
        this.context = context;
    }

    public SelectAlbumHolder createHolder(ViewGroup parent, int viewType) {
        View itemLayout = LayoutInflater.from(context).inflate(R.layout.item_select_album, parent, false);
        // Hands the current listener to the holder, which keeps it for its whole life.
        return new SelectAlbumHolder(itemLayout, onItemClickListener);
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void bindHolder(SelectAlbumHolder holder, int position) {
        CupAlbumData albumData = albums.get(position);
        List<CupPhoto> photoList = albumData.getPhotos();
        // With a null photo list, the count is not set, so a recycled row keeps the previous
        // album's count. A null or empty list shows the placeholder as the cover.
        if (photoList != null) {
            if(photoList.size()>0) {
                CupPhoto photo = photoList.get(0);
                // The cover is the first photo's URL plus a fixed query string, centre-cropped. A
                // tenth-size thumbnail shows while the full image loads, with the white logo as
                // the placeholder.
                Glide.with(context).load(photo.getUrl()+"?imageMogr2/thumbnail/!50p").placeholder(R.drawable.logo_white).centerCrop().thumbnail(0.1f).into(holder.cover);
            } else {
                // Loading a null model clears any image left over from a recycled row and shows
                // the placeholder instead.
                Glide.with(context).load((String) null).placeholder(R.drawable.logo_white).into(holder.cover);
            }
            // Worked numbers: an album with three photos shows 3, and an empty list shows 0.
            holder.photoCount.setText(photoList.size() + "");
        } else {
            Glide.with(context).load((String) null).placeholder(R.drawable.logo_white).into(holder.cover);
        }
        holder.albumName.setText(albumData.getName());
    }

    public void setAlbums(List<CupAlbumData> albums) {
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
        bindHolder((SelectAlbumHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public class SelectAlbumHolder extends RecyclerView.ViewHolder {
        public ImageView cover;
        public TextView photoCount;
        public TextView albumName;


        /**
         * The click is set up once here; getLayoutPosition gives the row's position at tap time,
         * not the one it was bound with.
         */
        public SelectAlbumHolder(View itemView, final OnItemClickListener listener) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(getLayoutPosition());
                }
            });
            cover = (ImageView) itemView.findViewById(R.id.iv_album_cover);
            photoCount = (TextView) itemView.findViewById(R.id.tv_photos_sum);
            albumName = (TextView) itemView.findViewById(R.id.tv_album_name);
        }
    }
}
