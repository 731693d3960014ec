/*
 * Fills a list of exactly ten collection rows with hard-coded picture addresses, using three row
 * layouts chosen by position, and lets the user pick rows for deletion when editMode is on.
 * onCreateViewHolder stores the parent's context. bindItem later casts that context to
 * MyCollectionActivity to read and change its selectedIds set and to report the set's size through
 * setDeleteNum. Each row's key in that set is "s" followed by its position, so a selection
 * outlives view recycling: every bind rebuilds the tick icon and tag from the set. In edit mode
 * each row is shifted 50dp sideways, and the shift goes back to zero when editMode is off.
 */
package com.rennorex.footapp.citywide.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.citywide.widget.PicNineGrid;
import com.rennorex.footapp.mine.activity.MyCollectionActivity;
import com.rennorex.footapp.util.common.DensityUtil;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.List;

public class CollectionOtherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Taken from the parent in onCreateViewHolder, so it is null until the first holder is
     * created; bindItem relies on it being a MyCollectionActivity.
     */
    private Context context;
    /**
     * Read on every bind and not tied to any notify call, so rows only change after it is flipped
     * once they are bound again.
     */
    public boolean editMode;

    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        if (position == 0) {
            viewType = 2;
        } else if (position == 1) {
            viewType = 1;
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The holder class follows the view type from getItemViewType, so the final else can cast
        // to ADViewHolder without a check.
        if (holder instanceof LRViewHolder) {
            bindItem((LRViewHolder) holder, position);
            // Every left-right row shows the same picture, loaded after bindItem has set the
            // selection state.
            Glide.with(context).load("http://pic12.nipic.com/20110112/3484168_120725391000_2.jpg").into(((LRViewHolder) holder).titleImage);
        } else if (holder instanceof TBViewHolder) {
            bindItem((TBViewHolder) holder, position);
            // A new list is built on each bind and handed to the grid: three addresses here, one
            // in the ADViewHolder branch.
            List<String> nineList = new ArrayList<>();
            nineList.add("http://pic28.nipic.com/20130327/9615415_083417207139_2.jpg");
            nineList.add("http://img1.taihuwang.com/tuku/20150407/bpabjg4xpvz.jpg");
            nineList.add("http://pic13.nipic.com/20110407/3558664_135508045000_2.jpg");
            ((TBViewHolder) holder).nineGrid.setUrlList(nineList);
        } else {
            bindItem((ADViewHolder) holder, position);
            List<String> nineList = new ArrayList<>();
            nineList.add("http://pic19.nipic.com/20120215/9191248_234048439000_2.jpg");
            ((ADViewHolder) holder).nineGrid.setUrlList(nineList);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        // Stored here because the adapter is built without a context; the same context later backs
        // Glide and the MyCollectionActivity casts.
        context = parent.getContext();
        if (viewType == 2) {
            holder = new ADViewHolder(LayoutInflater.from(context).inflate(R.layout.item_city_collection_ad, parent, false));
        } else if (viewType == 1) {
            holder = new TBViewHolder(LayoutInflater.from(context).inflate(R.layout.item_city_collection_other, parent, false));
        } else {
            holder = new LRViewHolder(LayoutInflater.from(context).inflate(R.layout.item_city_collection_left_right, parent, false));
        }


        return holder;
    }


    @Override
    public int getItemCount() {
        // The count is fixed and independent of any data, so positions 0 to 9 always exist and
        // each maps to a view type as above.
        return 10;
    }

    @Override
    public long getItemId(int position) {

        // Returns the position itself, so an item's id is simply its place in the list.
        return position;
    }


    /**
     * Shared by all three holder types through BaseViewHolder. Example: with editMode on and
     * selectedIds holding "s3", binding position 3 sets tag "1" and the selected icon. A tap then
     * sees "1", switches to the unselected icon, removes "s3" and calls setDeleteNum with the new
     * set size.
     */
    public void bindItem(final BaseViewHolder holder, final int position) {
        // The selection tag goes back to "0" on every bind; in edit mode the tag and icon are then
        // restored from the stored selection so the toggle below starts from the real state.
        holder.selectImage.setTag("0");
        if (editMode) {
            boolean selected = ((MyCollectionActivity) context).selectedIds.contains("s" + position);
            holder.selectImage.setTag(selected ? "1" : "0");
            holder.selectImage.setImageResource(selected ? R.drawable.select_icon : R.drawable.unselect_icon);
            // Shifts the whole row by 50dp converted to pixels; the non-edit branch sets the
            // offset back to 0.
            ViewHelper.setTranslationX(holder.itemView, DensityUtil.dipToPx(50.0F));
            holder.selectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The toggle reads the tag, not the icon; both are changed together so they
                    // stay in step.
                    if (holder.selectImage.getTag().toString().equals("0")) {
                        holder.selectImage.setImageResource(R.drawable.select_icon);
                        holder.selectImage.setTag("1");
                        ((MyCollectionActivity) context).selectedIds.add("s" + position);
                    } else {
                        holder.selectImage.setImageResource(R.drawable.unselect_icon);
                        holder.selectImage.setTag("0");
                        ((MyCollectionActivity) context).selectedIds.remove("s" + position);
                    }
                    ((MyCollectionActivity) context).setDeleteNum(((MyCollectionActivity) context).selectedIds.size());
                }
            });
        } else {
            // Resets the offset explicitly because a recycled view may still carry the 50dp shift
            // from an earlier edit-mode bind.
            ViewHelper.setTranslationX(holder.itemView, DensityUtil.dipToPx(0.0F));
        }
    }


    /**
     * Looks up the views every row layout shares; bindItem needs selectImage and selectLayout to
     * be present in all three row layouts.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        public TextView titleName;
        public TextView publishName;
        public TextView publishTime;
        public RelativeLayout selectLayout;
        public ImageView selectImage;

        public BaseViewHolder(View itemView) {
            super(itemView);
            titleName = (TextView) itemView.findViewById(R.id.title_name);
            publishName = (TextView) itemView.findViewById(R.id.publish_name);
            publishTime = (TextView) itemView.findViewById(R.id.publish_time);
            selectLayout = (RelativeLayout) itemView.findViewById(R.id.select_layout);
            selectImage = (ImageView) itemView.findViewById(R.id.select_img);
        }
    }

    /**
     * Holder for position 0; adds the picture grid, which onBindViewHolder fills with a single
     * address.
     */
    public class ADViewHolder extends BaseViewHolder {
        public PicNineGrid nineGrid;

        public ADViewHolder(View itemView) {
            super(itemView);
            nineGrid = (PicNineGrid) itemView.findViewById(R.id.nine_grid);
        }
    }

    /**
     * Holder for position 1, with the same grid lookup as ADViewHolder; its grid receives three
     * addresses.
     */
    public static class TBViewHolder extends BaseViewHolder {
        public PicNineGrid nineGrid;

        public TBViewHolder(View itemView) {
            super(itemView);
            nineGrid = (PicNineGrid) itemView.findViewById(R.id.nine_grid);
        }

    }

    /**
     * Holder for positions 2 to 9; adds the title image that Glide fills.
     */
    public class LRViewHolder extends BaseViewHolder {
        public ImageView titleImage;

        public LRViewHolder(View itemView) {
            super(itemView);
            titleImage = (ImageView) itemView.findViewById(R.id.title_image);
        }
    }
}
