/*
 * Lists photo album buckets, one row per bucket, showing a thumbnail of the bucket's first image
 * loaded from the file system by Glide, next to the bucket name. setBucketList swaps the data and
 * refreshes the view, and rows reuse their child views through a holder.
 */
package com.rennorex.footapp.team.match.matchdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.util.scanphotoalbum.PhotoUpImageBucket;

import java.io.File;
import java.util.List;

public class PhotoAlbumAdapter extends BaseAdapter{
    private Context context;
    /**
     * Buckets shown in order, kept by reference. getCount reports 0 while it is null.
     */
    private List<PhotoUpImageBucket> bucketList;


    public PhotoAlbumAdapter(Context context) {
        this.context = context;
    }

    public void setBucketList(List<PhotoUpImageBucket> bucketList) {
        this.bucketList = bucketList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return bucketList == null ? 0 : bucketList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position, so callers of getItem get no bucket back.
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoAlbumHolder holder;
        // Inflated once per row and tagged with its holder, so later binds skip findViewById.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.photo_album_lv_item,null);
            holder = new PhotoAlbumHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.select_img_gridView_img);
            holder.pathText = (TextView) convertView.findViewById(R.id.select_img_gridView_path);
            convertView.setTag(holder);
        }else{
            holder = (PhotoAlbumHolder) convertView.getTag();
        }

        if(bucketList != null && bucketList.size()>0){
            // Takes element 0 of the bucket's imageList, so each bucket must hold at least one
            // image.
            String imagePath = bucketList.get(position).imageList.get(0).imagePath;
            // The path is wrapped in a File so Glide loads it from local storage.
            Glide.with(context).load(new File(imagePath)).into(holder.image);
            holder.pathText.setText(bucketList.get(position).bucketName);
        }

        return convertView;
    }

    private class PhotoAlbumHolder{
        ImageView image;
        TextView pathText;
    }


}
