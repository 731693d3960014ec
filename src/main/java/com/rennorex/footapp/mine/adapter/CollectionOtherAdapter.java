/*
 * Lists collected posts in a RecyclerView and, in selectable mode, lets the user tick rows for
 * deletion. onBindViewHolder picks one of two layouts by title length and fills in the author and
 * relative time. bindSelectState then restores each row's tick from
 * MyCollectionActivity.selectedIds, which onSelectLayoutClick adds to and removes from. The
 * context is cast to Activity to open details and to MyCollectionActivity for selection, so it
 * must be a MyCollectionActivity.
 */
package com.rennorex.footapp.mine.adapter;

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
import com.rennorex.footapp.mine.activity.MyCollectionActivity;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.TimeFormatter;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.List;

public class CollectionOtherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * When true, every row is shifted and reacts to the tick area. setSelectable rebinds all rows
     * so the change shows at once.
     */
    private boolean selectable;
    /**
     * Null until setItems is called; getItemCount reports 0 until then.
     */
    private List<CityDetailResponse.DataBean> items;
    public CollectionOtherAdapter(Context context){
        this.context =context;
    }
    public static class ViewHolder extends RecyclerView.ViewHolder{

        private  RelativeLayout leftRightLayout;
        private TextView titleLeft;
        private ImageView titleImageRight;
        private TextView title;
        private PicNineGrid nineGrid;
        private TextView publishNameAd;
        private TextView publishName;
        private TextView publishTime;
        private  ImageView selectImage;
        private RelativeLayout selectLayout;
        public ViewHolder(View view) {
            super(view);
            leftRightLayout = (RelativeLayout) view.findViewById(R.id._left_right_layout);
            titleLeft = (TextView) view.findViewById(R.id.title_name_left);
            titleImageRight = (ImageView) view.findViewById(R.id.title_image_right);
            title = (TextView)view.findViewById(R.id.title_name);
            nineGrid = (PicNineGrid)view.findViewById(R.id.nine_grid);
            publishNameAd = (TextView) view.findViewById(R.id.publish_name_ad);
            publishName = (TextView) view.findViewById(R.id.publish_name);
            publishTime = (TextView) view.findViewById(R.id.publish_time);
            selectImage = (ImageView) view.findViewById(R.id.select_img);
            selectLayout = (RelativeLayout) view.findViewById(R.id.select_layout);
        }
    }

    /**
     * Opens the detail page with the bean's id and link; the view argument is not used.
     */
    static void onItemViewClick(CollectionOtherAdapter adapter, CityDetailResponse.DataBean bean, View view) {
        ActivityNavigator.getInstance().openTransDetail((Activity) adapter.context, 0, bean.id, bean.link, 0);
    }

    // toggles the item's selection and reports the selected count to the activity
    static void onSelectLayoutClick(CollectionOtherAdapter adapter, ViewHolder holder, CityDetailResponse.DataBean bean, View view) {
        // The tag on selectImage holds the row state as "0" or "1", and the icon and selectedIds
        // change with it. Ids are stored as strings, so removing String.valueOf(bean.id) matches
        // the entry that was added.
        MyCollectionActivity activity = (MyCollectionActivity) adapter.context;
        if (holder.selectImage.getTag().toString().equals("0")) {
            holder.selectImage.setImageResource(R.drawable.select_icon);
            holder.selectImage.setTag("1");
            activity.selectedIds.add(String.valueOf(bean.id));
        } else {
            holder.selectImage.setImageResource(R.drawable.unselect_icon);
            holder.selectImage.setTag("0");
            activity.selectedIds.remove(String.valueOf(bean.id));
        }
        // The activity gets the new total after each toggle; ticking a third row passes 3.
        activity.setDeleteNum(activity.selectedIds.size());
    }

    public void bindSelectState(ViewHolder holder,int viewType){
        // Every bind starts unselected, so a recycled holder never keeps the previous row's tag;
        // selectable rows then take the tag and icon from the stored selection.
        holder.selectImage.setTag("0");
        // viewType holds the adapter position here, since onBindViewHolder passes its position
        // through under that name.
        final CityDetailResponse.DataBean bean =items.get(viewType);
        if(selectable){
            boolean selected = ((MyCollectionActivity) context).selectedIds.contains(String.valueOf(bean.id));
            holder.selectImage.setTag(selected ? "1" : "0");
            holder.selectImage.setImageResource(selected ? R.drawable.select_icon : R.drawable.unselect_icon);
            // Selectable rows are shifted 50dp along x. The else branch resets the shift to 0 so a
            // recycled row does not stay shifted.
            ViewHelper.setTranslationX(holder.itemView,DensityUtil.dpToPx(50));
            // The selection listener is rebuilt on every bind so it carries this row's holder and
            // bean.
            holder.selectLayout.setOnClickListener(OtherCollectionSelectClickListener.create(CollectionOtherAdapter.this,holder,bean));
        }else{
            ViewHelper.setTranslationX(holder.itemView,DensityUtil.dpToPx(0));
        }
    }


    /**
     * Row for titles of 60 or more chars: text on the left, one image on the right; the image
     * is cleared when bean.image is empty.
     */
    public void bindSingleImage(final ViewHolder holder,CityDetailResponse.DataBean bean){
        holder. leftRightLayout.setVisibility(View.VISIBLE);
        holder.   title.setVisibility(View.GONE);
        holder.   nineGrid.setVisibility(View.GONE);
        holder.  titleLeft.setText(bean.title);
        if(!TextUtils.isEmpty(bean.image)){

            Glide.with(context).load(bean.image).into(holder.titleImageRight);
        }else{
            // A null model still goes through Glide for this view, which replaces any earlier
            // request on the recycled ImageView.
            Glide.with(context).load((String) null).into(holder.titleImageRight);
        }
    }

    /**
     * Keeps the caller's list object itself and redraws every row.
     */
    public void setItems(List<CityDetailResponse.DataBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }



    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        notifyDataSetChanged();
    }

    /**
     * Row for titles under 60 chars: the title sits above a nine-image grid. Without urls, the
     * grid gets a one-item list holding bean.image, even when that is empty or null.
     */
    public void bindNineGrid(ViewHolder holder,CityDetailResponse.DataBean bean) {
        holder. leftRightLayout.setVisibility(View.GONE);
        holder.   title.setVisibility(View.VISIBLE);
        holder.   nineGrid.setVisibility(View.VISIBLE);
        holder.  title.setText(bean.title);
        if(bean.urls!=null&&bean.urls.size()>0){
            holder.nineGrid.setUrlList(bean.urls);
        }else{
            List<String> list = new ArrayList<String>();
            list.add(bean.image);
            holder.nineGrid.setUrlList(list);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All rows inflate one layout; the two row styles are switched by visibility in
        // bindNineGrid and bindSingleImage.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_city_collection_other,parent,false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int viewType) {
        // The parameter named viewType is the adapter position and indexes items.
        final CityDetailResponse.DataBean bean =items.get(viewType);


        // A 59-char title gets the grid layout, and a 60-char title gets the text-left,
        // image-right layout.
        if(bean.title.length()<60){

            bindNineGrid((ViewHolder) holder,bean);
        }else{
            bindSingleImage((ViewHolder) holder,bean);
        }
        ((ViewHolder) holder).publishName.setText(bean.author);
        ((ViewHolder) holder).publishTime.setText(TimeFormatter.formatRelativeTime(String.valueOf(bean.ctime_utc)));

        ((ViewHolder) holder).itemView.setOnClickListener(OtherCollectionClickListener.create(CollectionOtherAdapter.this,bean));
        // Runs after the content is bound, on every bind, so the tag, icon and shift always match
        // the current row.
        bindSelectState((ViewHolder) holder,viewType);

    }



    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when items before it are added or removed.
        return position;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
