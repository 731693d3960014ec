/*
 * Shows a grid of CupPhoto thumbnails and reports taps by grid position to an optional listener.
 * In mode 1 the grid gains one extra cell at position 0 showing an add image, and the photos move
 * one place to the right; any other mode shows only the photos. replacePhotos swaps in a new list
 * and redraws the grid.
 */
package com.rennorex.footapp.competition.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.competition.bean.CupPhoto;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片墙适配器
 */
public class PhotoGridAdapter extends BaseAdapter {


    private Context context;
    /**
     * Any value other than 1 behaves like browse mode, since only mode == 1 is tested.
     */
    private int mode;//0为浏览，1为上传（首项显示添加按钮）
    private PhotoGridAdapter.OnPhotoClickListener listener;                      // 监听器
    private List<CupPhoto> photos = new ArrayList<>(); //CupPhoto列表

    public PhotoGridAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    public void setOnPhotoClickListener(OnPhotoClickListener listener) {
        this.listener = listener;
    }

    public void replacePhotos(List<CupPhoto> photos) {
        // A null argument is ignored and the photos already shown stay in place.
        if (photos != null) {
            this.photos.clear();
            this.photos.addAll(photos);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        if (photos != null) {
            // Mode 1 counts one more cell than there are photos, e.g. 3 photos give 4 cells.
            if (mode == 1) {
                return photos.size() + 1;
            } else {
                return photos.size();
            }
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        return photos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup container) {
        PhotoViewHolder holder;
        if (convertView == null) {
            holder = new PhotoViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.albumgrid_item, null);
            holder.image = (ImageView) convertView.findViewById(R.id.img_gridview);
            convertView.setTag(holder);
        } else {
            holder = (PhotoViewHolder) convertView.getTag();
        }
        if (mode == 1) {
            if (position == 0) {//默认显示加号图
                holder.image.setImageResource(R.drawable.add_photo);
            } else if (position <= photos.size() && position > 0) {//加载图片缩略图
                String url = photos.get(position - 1).getUrl();
                // A fixed thumbnail query string is appended to each photo URL before loading.
                Glide.with(context).load(url + "?imageMogr2/thumbnail/!50p").into(holder.image);
            }
        } else {
            String url = photos.get(position).getUrl();
            Glide.with(context).load(url + "?imageMogr2/thumbnail/!50p").into(holder.image);
        }
        // The click handler is replaced on every bind so that a recycled cell reports its current
        // position; in mode 1, position 0 is the add cell and a photo's index is the position
        // minus 1.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no listener has been set, taps are ignored.
                if (listener != null) {
                    listener.onPhotoClick(position);
                }
            }
        });
        return convertView;
    }

    /**
     * 图片点击接口
     */
    public interface OnPhotoClickListener {
        void onPhotoClick(int position);
    }

    /**
     * ViewHolder
     */
    public class PhotoViewHolder {
        public ImageView image;
    }
}
