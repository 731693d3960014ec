/*
 * RecyclerView adapter listing albums to pick from, one cell per album showing cover, name and
 * image count. Each cell's click reports its position to an optional SelectAlbumClickListener. No
 * extra cells are added, so that position equals the index into albums. setAlbums only stores the
 * list, so the caller must call a notify method for a change to appear.
 */
package com.rennorex.footapp.team.space.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.team.space.bean.AlbumList;

import java.util.List;

public class SelectAlbumAdapter extends RecyclerView.Adapter {

    public Context context;

    private SelectAlbumClickListener listener;

    public List<AlbumList.Album> albums;

    public SelectAlbumAdapter(Context context) {
        this.context = context;
    }

    public interface SelectAlbumClickListener {
        void onAlbumClick(int position);
    }


    public Holder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_space_select_album, parent, false);
        return new Holder(v);
    }

    public void bindHolder(Holder holder, final int position) {
        // Binding only happens for positions below getItemCount, which is non-zero only when
        // albums is set, so albums is non-null here. A null entry is not bound.
        final AlbumList.Album album = albums.get(position);
        if (album != null) {
            // Missing covers fall back to the bundled default drawable. Others load with a 270 by
            // 270 sizing query, larger than the 200 used by AlbumAdapter, and with no thumbnail
            // pass.
            if (TextUtils.isEmpty(album.cover)) {
                Glide.with(context)
                        .load(R.drawable.ground_default_icon1)
                        .into(holder.cover);
            } else {
                Glide.with(context)
                        .load(album.cover + "?imageView2/1/w/270/h/270")
                        .into(holder.cover);
            }
            holder.count.setText("" + album.imgCount);
            holder.title.setText(album.name);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured at bind time; it is both the adapter position and the
                    // index into albums.
                    if (listener != null) listener.onAlbumClick(position);
                }
            });
        }
    }

    public void setListener(SelectAlbumClickListener listener) {
        this.listener = listener;
    }

    public void setAlbums(List<AlbumList.Album> albums) {
        this.albums = albums;
    }

    @Override
    public int getItemCount() {
        // No cells until a list is set.
        return albums == null ? 0 : albums.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((Holder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);

    }

    public class Holder extends RecyclerView.ViewHolder {

        ImageView cover;

        TextView title;

        TextView count;

        public Holder(View v) {
            super(v);
            cover = (ImageView) v.findViewById(R.id.album_cover);
            title = (TextView) v.findViewById(R.id.album_title);
            count = (TextView) v.findViewById(R.id.album_num);
        }
    }
}
