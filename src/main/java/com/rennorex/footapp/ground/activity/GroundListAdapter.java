/*
 * Feeds a ListView with one row per ground. setGrounds replaces the backing list and triggers a
 * redraw. For each row, getView reuses a recycled view through a ViewHolder kept in the view's
 * tag, then fills the image, name, type chips, badges, address and either the rating or the phone
 * numbers. Every visible field is set in both branches of each test, so recycled rows never keep
 * the previous ground's values.
 */
package com.rennorex.footapp.ground.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.ground.adapter.GroundTypeListAdapter;
import com.rennorex.footapp.ground.bean.GroundBean;
import com.rennorex.footapp.widget.common.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

public class GroundListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts as an empty list, so getCount returns 0 before setGrounds is first called.
     */
    private List<GroundBean> groundList = new ArrayList();

    /**
     * Holds a row's child views; it is stored in the row's tag so reused rows skip the
     * findViewById calls.
     */
    public static class ViewHolder {
        public ImageView icon;
        public TextView name;
        public HorizontalListView typeList;
        public RatingBar ratingBar;
        public TextView score;
        public TextView selfGround;
        public TextView bebookedGround;
        public TextView phone;
        public TextView address;
    }

    public GroundListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the given list as it is; notifyDataSetChanged makes the list view ask for the count
     * and rows again.
     */
    public void setGrounds(List grounds) {
        this.groundList = grounds;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.groundList.size();
    }

    @Override
    public Object getItem(int i) {
        if (this.groundList != null) {
            return this.groundList.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        getItemViewType(i);
        ViewHolder holder;
        // A null view means no recycled row is available, so one is inflated and its holder is
        // built. Otherwise the holder is taken from the tag.
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.item_ground_list, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) view.findViewById(R.id.ground_icon);
            holder.name = (TextView) view.findViewById(R.id.ground_name);
            holder.typeList = (HorizontalListView) view.findViewById(R.id.type_list);
            holder.ratingBar = (RatingBar) view.findViewById(R.id.ground_ratingbar);
            holder.score = (TextView) view.findViewById(R.id.ground_score);
            holder.selfGround = (TextView) view.findViewById(R.id.self_ground);
            holder.bebookedGround = (TextView) view.findViewById(R.id.bebooked_ground);
            holder.phone = (TextView) view.findViewById(R.id.ground_phone);
            holder.address = (TextView) view.findViewById(R.id.ground_address);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (this.groundList != null && this.groundList.size() > 0) {
            GroundBean groundBean = this.groundList.get(i);
            if (groundBean != null) {
                // With no image URLs the bundled default icon is shown; otherwise only the first
                // URL is used.
                if (groundBean.urls == null || groundBean.urls.size() <= 0) {
                    Glide.with(this.context).load(Integer.valueOf(R.drawable.ground_default_icon)).into(holder.icon);
                } else {
                    // A URL "a.jpg" becomes "a.jpg?imageView2/1/w/300/h/240". thumbnail(0.1f)
                    // first shows a copy at one tenth of the size while the full image loads.
                    Glide.with(this.context).load(groundBean.urls.get(0)+ "?imageView2/1/w/" + 300 + "/h/" + 240).thumbnail(0.1f).into(holder.icon);
                }
                holder.name.setText(groundBean.name == null ? "" : groundBean.name);
                // Each type gets the match_type_str text appended before it goes to the horizontal
                // chip list.
                if (groundBean.types != null && groundBean.types.size() > 0) {
                    List<String> typeList = new ArrayList();
                    for (String type : groundBean.types) {
                        typeList.add(type + this.context.getString(R.string.match_type_str));
                    }
                    holder.typeList.setAdapter(new GroundTypeListAdapter(this.context, typeList));
                } else {
                    // An empty adapter is still set, so a recycled row does not keep the previous
                    // ground's types.
                    holder.typeList.setAdapter(new GroundTypeListAdapter(this.context, new ArrayList<String>()));
                }
                // Only the value 1 shows the badge; any other value hides it.
                if (groundBean.isself == 1) {
                    holder.selfGround.setVisibility(View.VISIBLE);
                } else {
                    holder.selfGround.setVisibility(View.GONE);
                }
                if (groundBean.bebooked == 1) {
                    holder.bebookedGround.setVisibility(View.VISIBLE);
                } else {
                    holder.bebookedGround.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(groundBean.address)) {
                    holder.address.setText(this.context.getString(R.string.address_str) + groundBean.address);
                } else {
                    holder.address.setText("");
                }
                String phone;
                // Grounds marked bebooked show stars and a score and hide the phone; other grounds
                // show the phone and hide the rating. points feeds both the stars and the label,
                // so a points value of 4.5 shows "4.5分".
                if (groundBean.bebooked == 1) {
                    holder.ratingBar.setVisibility(View.VISIBLE);
                    holder.score.setVisibility(View.VISIBLE);
                    holder.ratingBar.setRating(groundBean.points);
                    holder.score.setText(groundBean.points + "分");
                    holder.phone.setVisibility(View.GONE);
                } else {
                    holder.ratingBar.setVisibility(View.GONE);
                    holder.score.setVisibility(View.GONE);
                    holder.phone.setVisibility(View.VISIBLE);
                    if (groundBean.phones != null && groundBean.phones.size() > 0) {
                        // Numbers are joined with a trailing space, so ["111","222"] becomes "111
                        // 222 " after the seller_phone prefix.
                        phone = "";
                        for (String str : groundBean.phones) {
                            phone = phone + str + " ";
                        }
                        holder.phone.setText(context.getString(R.string.seller_phone) + phone);
                    } else {
                        holder.phone.setText("");
                    }
                }
            }
        }
        return view;
    }
}
