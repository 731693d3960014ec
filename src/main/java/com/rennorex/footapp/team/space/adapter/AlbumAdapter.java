/*
 * RecyclerView adapter for an album grid whose first cell is always an "add album" cell, followed
 * by one cell per album. getItemViewType gives position 0 the add type, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder branches on the holder class, so for album
 * cells the list index is the adapter position minus one. Clicks go out through two optional
 * listeners: one for the add cell, and one that reports the album's list index. setAlbums only
 * stores the list, so the caller must notify the adapter itself.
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

public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;

    public List<AlbumList.Album> albums;

    /**
     * View type for the add cell. It must differ from albumType, because onCreateViewHolder tells
     * the two apart by comparing with this value.
     */
    public int addType = 0;

    private AlbumItemClickListener itemClickListener;

    public int albumType = 1;

    public AlbumAddListener addListener;

    public AlbumAdapter(Context context) {
        this.context = context;
    }

    public interface AlbumAddListener {
        void onAddClick();
    }

    public interface AlbumItemClickListener {
        void onItemClick(int position);
    }

    public void setAddListener(AlbumAddListener addListener) {
        this.addListener = addListener;
    }

    public void setItemClickListener(AlbumItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setAlbums(List<AlbumList.Album> album) {
        this.albums = album;
    }

    @Override
    public int getItemCount() {
        // The add cell is always counted, so a null list still yields 1 and three albums yield 4.
        return albums == null ? 1 : albums.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? addType : albumType;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof AddHolder) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addListener != null) addListener.onAddClick();
                }
            });
        } else if (holder instanceof Holder) {
            if (albums != null && albums.size() > 0) {
                // position 0 is the "create album" item
                final AlbumList.Album album = albums.get(position - 1);
                // Albums without a cover show a bundled default drawable. Otherwise the cover URL
                // gets a 200 by 200 sizing query, and a 10% thumbnail is shown while the image
                // loads.
                if (TextUtils.isEmpty(album.cover)) {
                    Glide.with(context)
                            .load(R.drawable.ground_default_icon1)
                            .into(((Holder) holder).cover);
                } else {
                    Glide.with(context)
                            .load(album.cover + "?imageView2/1/w/200/h/200")
                            .thumbnail(0.1f)
                            .into(((Holder) holder).cover);
                }
                ((Holder) holder).title.setText(album.name);
                ((Holder) holder).count.setText(String.valueOf(album.imgCount));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the index into albums, not the adapter position: tapping adapter
                        // position 3 reports 2.
                        if (itemClickListener != null) itemClickListener.onItemClick(position - 1);
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than addType gets the album layout.
        return viewType == addType ?
                new AddHolder(LayoutInflater.from(context).inflate(R.layout.item_space_create_album, parent, false)) :
                new Holder(LayoutInflater.from(context).inflate(R.layout.item_space_album, parent, false));
    }

    public class Holder extends RecyclerView.ViewHolder {

        ImageView cover;

        TextView title;

        TextView count;

        public Holder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.album_cover);
            title = (TextView) itemView.findViewById(R.id.album_title);
            count = (TextView) itemView.findViewById(R.id.album_num);
        }
    }

    public class AddHolder extends RecyclerView.ViewHolder {
        public AddHolder(View itemView) {
            super(itemView);
        }
    }

}
