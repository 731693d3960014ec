/*
 * Shows recommended articles in a nested list. A title under 60 characters is shown above a
 * picture grid; a longer title is shown on the left with one image on the right. Each row also
 * shows the author and a relative time, and tapping a row opens a web detail page. The list is
 * empty until setData supplies items, which redraws every row; RecommentListAdapter passes a
 * one-item list.
 */
package com.rennorex.footapp.citywide.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.citywide.bean.CityDetailResponse;
import com.rennorex.footapp.citywide.widget.PicNineGrid;
import com.rennorex.footapp.util.common.PageRouter;
import com.rennorex.footapp.util.common.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

public class RecommentOtherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for inflating rows, loading images and routing; opening the detail page casts it to
     * Activity.
     */
    Context context;
    private List<CityDetailResponse.DataBean> dataList;

    /**
     * Looks up the row's views once when the holder is created, so later binds reuse them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout leftRightLayout;
        private TextView titleNameLeft;
        private ImageView titleImageRight;
        private TextView titleName;
        private PicNineGrid nineGrid;
        private TextView publishNameAd;
        private TextView publishName;
        private TextView publishTime;

        public ViewHolder(View itemView) {
            super(itemView);
            leftRightLayout = (RelativeLayout)itemView.findViewById(R.id._left_right_layout);
            titleNameLeft = (TextView)itemView.findViewById(R.id.title_name_left);
            titleImageRight = (ImageView)itemView.findViewById(R.id.title_image_right);
            titleName = (TextView)itemView.findViewById(R.id.title_name);
            nineGrid = (PicNineGrid)itemView.findViewById(R.id.nine_grid);
            publishNameAd = (TextView)itemView.findViewById(R.id.publish_name_ad);
            publishName = (TextView)itemView.findViewById(R.id.publish_name);
            publishTime = (TextView)itemView.findViewById(R.id.publish_time);
        }
    }

    public RecommentOtherAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * Each binder sets all three visibilities because a recycled holder may last have shown the
     * other layout.
     */
    public void bindImageItem(ViewHolder holder, CityDetailResponse.DataBean item) {
        holder.leftRightLayout.setVisibility(View.VISIBLE);
        holder.titleName.setVisibility(View.GONE);
        holder.nineGrid.setVisibility(View.GONE);
        holder.titleNameLeft.setText(item.title);
        if(!TextUtils.isEmpty(item.image)) {
            Glide.with(context).load(item.image).into(holder.titleImageRight);
        }
    }

    /**
     * Keeps the given list reference and redraws all rows.
     */
    public void setData(List<CityDetailResponse.DataBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void bindNineGridItem(ViewHolder holder, CityDetailResponse.DataBean item) {
        holder.leftRightLayout.setVisibility(View.GONE);
        holder.titleName.setVisibility(View.VISIBLE);
        holder.nineGrid.setVisibility(View.VISIBLE);
        holder.titleName.setText(item.title);
        // With no picture URLs, the grid gets a one-element list holding item.image, so a single
        // picture still shows.
        if(item.urls != null && item.urls.size() > 0) {
            holder.nineGrid.setUrlList(item.urls);
        } else {
            List<String> imageList = new ArrayList<String>();
            imageList.add(item.image);
            holder.nineGrid.setUrlList(imageList);
        }
    }

    @Override
    public int getItemCount() {
        // Before setData runs, the list is null and the adapter reports 0 rows.
        return dataList==null ? 0 : dataList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CityDetailResponse.DataBean item = dataList.get(position);
        // The layout depends on title length: a 40-character title gets the grid layout, and one
        // of 60 or more gets the title with a side image.
        if(item.title.length() < 60) {
            bindNineGridItem((ViewHolder)holder, item);
        } else {
            bindImageItem((ViewHolder)holder, item);
        }
        ((ViewHolder)holder).publishName.setText(item.author);
        ((ViewHolder)holder).publishTime.setText(TimeFormatter.formatRelativeTime(String.valueOf(item.ctime_utc)));
        ((ViewHolder) holder).itemView.setOnClickListener(view ->
                PageRouter.getInstance().openWebDetail((Activity) context, 0, item.id, item.link, 0));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_city_recomment_other_list, parent, false));
    }
}
