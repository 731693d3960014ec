/*
 * RecyclerView adapter that lists media folders. Each row shows the folder's first image as a
 * thumbnail, its name, and its image count followed by "张". setFolders keeps the given list by
 * reference and refreshes the list, and a null list gives zero rows. Row taps pass the bound
 * position to the one listener.
 */
package com.rennorex.footapp.base.album;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;

import java.util.List;

public class AlbumListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<LocalMediaFolder> folders = null;
    private Context context;

    public AlbumListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Public, so it can be assigned directly as well as through setListener.
     */
    public AlbumListAdapter.OnAlbumClickListener listener;

    public void setListener(AlbumListAdapter.OnAlbumClickListener listener) {
        this.listener = listener;
    }


    public interface OnAlbumClickListener {
        void onItemClick(int position);
    }


    public void setFolders(List<LocalMediaFolder> list) {
        folders = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return folders == null ? 0 : folders.size();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    private class AlbumViewHolder extends RecyclerView.ViewHolder {
        private ImageView albumIcon;
        private TextView albumName;
        private TextView albumNum;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            albumIcon = (ImageView) itemView.findViewById(R.id.album_icon);
            albumName = (TextView) itemView.findViewById(R.id.album_name);
            albumNum = (TextView) itemView.findViewById(R.id.album_num);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null entry still takes a row, but the holder is left with whatever it showed before.
        LocalMediaFolder bean = folders.get(position);
        // The count text is the number of images plus "张", e.g. a folder of 12 images shows "12张".
        if (bean != null) {

            // An empty folder requests no thumbnail, so the icon is left as the recycled holder
            // had it.
            if (bean.getImages().size() > 0) {
                // The first image is cast to LocalMedia for its path, and thumbnail(0.1f) has
                // Glide load a one-tenth-size preview alongside the full bitmap.
                Glide.with(context)
                        .load(((LocalMedia) bean.getImages().get(0)).getPath())
                        .asBitmap()
                        .thumbnail(0.1f)
                        .into(((AlbumViewHolder) holder).albumIcon);
            }
            ((AlbumViewHolder) holder).albumName.setText(bean.getName());
            ((AlbumViewHolder) holder).albumNum.setText(bean.getImages().size() + "张");

            ((AlbumViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Reports the position captured when this row was bound.
                        listener.onItemClick(position);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attach set to false applies the parent's layout params
        // without adding the view twice.
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_album_name, parent, false);
        return new AlbumViewHolder(contentView);
    }

}
