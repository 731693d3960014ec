/*
 * Shows a list of attendance entries, each row with a name, a round avatar and a selection mark.
 * setItems copies entries into the adapter's own list and refreshes it. setSelectedPosition only
 * records which row gets the mark, so the list must be redrawn before the mark appears. getView
 * reuses row views through a holder stored in the view's tag, and loads avatars with Glide,
 * falling back to a default icon.
 */
package com.rennorex.footapp.team.match.matchdetail.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.rennorex.footapp.R;
import com.rennorex.footapp.bean.AttendanceBean;
import com.rennorex.footapp.widget.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class AttendanceAdapter extends BaseAdapter {
    private Context context;
    /**
     * Owned list that is never null; setItems replaces its contents rather than the reference, and
     * getItems hands out this same list.
     */
    private List<AttendanceBean.AttendanceItem> items = new ArrayList<>();
    /**
     * Index of the row that shows the selection icon; -1, or any index outside the list, marks no
     * row.
     */
    private int selectedPosition = -1;

    public AttendanceAdapter(Context context) {
        this.context = context;
    }

    class AttendanceViewHolder {
        TextView nameText;//昵称
        CircleImageView avatar;//头像
        ImageView selectedIcon;//选中icon
    }

    public List<AttendanceBean.AttendanceItem> getItems() {
        return items;
    }

    /**
     * Does not call notifyDataSetChanged, so visible rows keep their old icon until the list is
     * redrawn.
     */
    public void   setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        AttendanceViewHolder holder = null;
        // A null view means there is no row to recycle: inflate one and cache its child views in a
        // holder stored as the tag, so later binds skip findViewById.
        if(view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_adapter_beout_nonumber, null);
            holder = new AttendanceViewHolder();

            holder.avatar = (CircleImageView)view.findViewById(R.id.head_icon);
            holder.nameText = (TextView)view.findViewById(R.id.mumber_name);
            holder.selectedIcon = (ImageView) view.findViewById(R.id.select_img);

            view.setTag(holder);
        }
        else {
            holder = (AttendanceViewHolder)view.getTag();
        }


        if (items != null && items.size() > 0) {
            final int position = i;
            AttendanceBean.AttendanceItem data = items.get(position);
            holder.nameText.setText(data.name);

            String avatar = data.logo;
            if (!TextUtils.isEmpty(avatar)) {
                // A non-empty logo is loaded with the fixed query suffix appended; an empty or
                // null logo shows the default icon straight away.
                loadLogo(avatar + "?imageView2/1/w/180/h/180", holder);
            } else {
                holder.avatar.setImageResource(R.drawable.default_header_icon);
            }

            // Every bind sets the icon's visibility both ways, because a recycled row may still
            // show the mark from an earlier position.
            if(selectedPosition == position) {
                holder.selectedIcon.setVisibility(View.VISIBLE);
            }
            else {
                holder.selectedIcon.setVisibility(View.GONE);
            }
        }

        return view;
    }

    /**
     * The custom target puts the default icon in the avatar when the load fails.
     */
    public void loadLogo(String url, final AttendanceViewHolder holder) {

        ImageViewTarget<GlideDrawable> imageTarget = new ImageViewTarget<GlideDrawable>(holder.avatar) {

            @Override
            protected void setResource(GlideDrawable resource) {
                holder.avatar.setImageDrawable(resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                holder.avatar.setImageResource(R.drawable.default_header_icon);
            }
        };

        Glide.with(context).load(url).into(imageTarget);

    }

    /**
     * Copies the given entries, so later changes to the caller's list don't reach the adapter; the
     * argument must not be null.
     */
    public void setItems(List<AttendanceBean.AttendanceItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }
}
