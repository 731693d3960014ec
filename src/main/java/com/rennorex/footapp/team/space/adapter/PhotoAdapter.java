/*
 * RecyclerView adapter that shows one row per day, each with a date label and a grid of that day's
 * images. setPhotos flattens every URL of every post across all days into photoDetails, and
 * records in photoCounts how many images each day contributed. bindHolder builds the same per-URL
 * records for its own day only, to fill that row's grid. When a grid image is tapped, the day's
 * offset taken from photoCounts plus the tapped index locates the image in the flattened list.
 * That position goes to the PhotoClickListener along with the whole list.
 */
package com.rennorex.footapp.team.space.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.team.space.bean.PhotoList;
import com.rennorex.footapp.team.space.bean.SpacePhotoDetail;
import com.rennorex.footapp.team.space.bean.TeamZoneDynamic;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.LogUtil;
import com.rennorex.footapp.widget.gridimageview.GridImageAdapter;
import com.rennorex.footapp.widget.gridimageview.GridImageView;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter {

    private Context context;

    /**
     * Day groups as given to setPhotos; each adapter position maps to one entry.
     */
    private List<PhotoList.TeamPhotoItem> photoGroups;

    /**
     * Every image of every day in display order, one record per URL, built by setPhotos.
     */
    private List<SpacePhotoDetail> photoDetails;

    /**
     * Image count per day, parallel to photoGroups. Summing the entries before a position gives
     * that day's first index in photoDetails.
     */
    private List<Integer> photoCounts;

    private PhotoClickListener listener;

    public PhotoAdapter(Context context) {
        this.context = context;
    }


    public interface PhotoClickListener {
        void onPhotoClick(int position, List<SpacePhotoDetail> photos);
    }

    public Holder createHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_space_photo, parent, false));

    }

    /**
     * Binds the date label and image grid for one day, and does nothing while no groups are set.
     */
    public void bindHolder(final Holder holder, final int position) {

        if (photoGroups != null) {


            PhotoList.TeamPhotoItem p = photoGroups.get(position);


            holder.dateView.setText(CommonUtils.getRelativeDayLabel(p.date));

            final List<PhotoList.TeamPhoto> photos = p.everydayphoto;
            List<SpacePhotoDetail> data = new ArrayList<SpacePhotoDetail>();
            if (photos != null && photos.size() > 0) {
                // Post-level fields are copied onto each URL's record. A post with three URLs
                // yields three records that share id, description and author, but each keeps its
                // own counts, size and objectId.
                for (PhotoList.TeamPhoto pp : photos) {
                    for (TeamZoneDynamic.UrlBean x : pp.urls) {
                        SpacePhotoDetail photo = new SpacePhotoDetail();
                        photo.createtime = pp.createtime;
                        photo.desc = pp.desc == null ? "" : pp.desc;
                        photo.id = pp.id;
                        photo.lastCommentId = pp.lastCommentId;
                        photo.personavator = pp.personavator;
                        photo.personid = pp.personid;
                        photo.personname = pp.personname;
                        photo.teamid = pp.teamid;
                        photo.type = pp.type;
                        photo.thumbsupcount = x.thumbsupcount;
                        photo.commentcount = x.commentcount;
                        photo.size = x.size;
                        photo.objectId = x.objectId == null ? "" : x.objectId;

                        // Images with isorigin == 1 get the ?imageslim marker; loadImage strips it
                        // again when building the grid thumbnail URL.
                        if (x.isorigin == 1) {
                            photo.url = x.url + "?imageslim";
                        } else photo.url = x.url;


                        data.add(photo);
                    }
                }
            }
            // A new GridImageAdapter is set on each bind, so its click handler captures this row's
            // position.
            holder.gridImageView.setImages(data, true);
            holder.gridImageView.setAdapter(new GridImageAdapter<SpacePhotoDetail>() {
                @Override
                protected void onItemClick(Context context, int index, List<SpacePhotoDetail> sources) {
                    super.onItemClick(context, index, sources);
                    // offset of this day's first photo in the flattened photo list
                    int innerPos = 0;
                    // Only days before this position are summed. For example, counts [3, 2, 4] at
                    // position 2 give innerPos 5, and tapping the grid's second image (index 1)
                    // reports 6.
                    for (int i = 0; i < photoCounts.size(); i++) {
                        LogUtil.log("sizeList", "sizeList", "size: " + photoCounts.get(i));
                        if (i < position) {
                            innerPos += photoCounts.get(i);
                        }
                    }
                    LogUtil.log("sizeList", "sizeList", "position: " + position + "  innerPos:" + innerPos);
                    listener.onPhotoClick(innerPos + index, photoDetails);
                }

                @Override
                protected void loadImage(Context context, ImageView iv, SpacePhotoDetail item) {

                    String url = item.url;
                    // Only URLs containing "http" are rewritten; others load unchanged. When the
                    // ?imageslim marker is present, the 200 by 200 sizing query replaces it rather
                    // than being appended after it.
                    if (url.contains("http")) {
                        if (url.contains("imageslim")) {
                            url = url.replace("?imageslim", "") + "?imageView2/1/w/200/h/200";
                        } else {
                            url = url + "?imageView2/1/w/200/h/200";
                        }
                    }
                    Glide.with(context)
                            .load(url)
                            .thumbnail(0.1f)
                            .into(iv);
                }
            });
        }

    }

    public void setListener(PhotoClickListener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds both flattened lists before notifying, so click offsets match the new groups. With
     * null, photoGroups becomes null but the old flattened lists stay, and the item count drops to
     * 0.
     */
    public void setPhotos(List<PhotoList.TeamPhotoItem> photos) {
        this.photoGroups = photos;
        if (photos != null) {
            photoDetails = new ArrayList<>();
            photoCounts = new ArrayList<>();
            for (PhotoList.TeamPhotoItem item : photos) {
                int count = 0;
                // Null days and days without posts skip this loop but still record a count of 0.
                if (item != null && item.everydayphoto != null && item.everydayphoto.size() > 0) {
                    for (PhotoList.TeamPhoto pp : item.everydayphoto) {
                        for (TeamZoneDynamic.UrlBean x : pp.urls) {
                            SpacePhotoDetail photo = new SpacePhotoDetail();
                            photo.createtime = pp.createtime;
                            photo.desc = pp.desc == null ? "" : pp.desc;
                            photo.id = pp.id;
                            photo.lastCommentId = pp.lastCommentId;
                            photo.personavator = pp.personavator;
                            photo.personid = pp.personid;
                            photo.personname = pp.personname;
                            photo.teamid = pp.teamid;
                            photo.type = pp.type;
                            photo.thumbsupcount = x.thumbsupcount;
                            photo.commentcount = x.commentcount;
                            photo.size = x.size;
                            photo.objectId = x.objectId == null ? "" : x.objectId;

                            if (x.isorigin == 1) {
                                photo.url = x.url + "?imageslim";
                            } else photo.url = x.url;

                            photoDetails.add(photo);
                            count++;
                        }
                    }
                }
                // one entry per item, so the index matches the adapter position
                photoCounts.add(count);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One row per day; there are no rows until setPhotos receives a list.
        return photoGroups == null ? 0 : photoGroups.size();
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

        GridImageView gridImageView;

        TextView dateView;

        public Holder(View itemView) {
            super(itemView);
            gridImageView = (GridImageView) itemView.findViewById(R.id.grid_imageView);
            dateView = (TextView) itemView.findViewById(R.id.text_date);
        }
    }
}
