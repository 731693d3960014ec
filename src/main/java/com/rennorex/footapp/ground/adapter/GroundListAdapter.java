/*
 * Feeds a ListView with ground rows plus one extra apply row placed among them. setGrounds stores
 * the list and asks the list to redraw. getCount adds one to the list size, getItemViewType picks
 * the position that holds the apply row, and getItem and getView shift the later positions back by
 * one so they index the list. Ground rows bind through a ViewHolder kept in the row's tag: Glide
 * loads the image asynchronously, GroundTypeListAdapter fills a nested horizontal list with type
 * names, and the bebooked and isself flags decide which labels, rating and phone views are
 * visible.
 */
package com.rennorex.footapp.ground.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.rennorex.footapp.R;
import com.rennorex.footapp.ground.bean.GroundBean;
import com.rennorex.footapp.widget.common.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 场地列表适配器
 */
public class GroundListAdapter extends BaseAdapter{



    /**
     * Used to inflate rows, read string resources and start Glide loads.
     */
    private Context context;
    /**
     * Ground rows in display order; null until setGrounds is called, and while null getCount
     * returns 0.
     */
    private List<GroundBean> grounds;

    public GroundListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Loads url into the row's icon through a custom ImageViewTarget, so a failed load ends with
     * the default ground icon shown.
     */
    public void loadImage(String url, final GroundListAdapter.ViewHolder holder){
        Glide.with(context).load(url).into(new ImageViewTarget(holder.icon){

            @Override
            protected void setResource(Object o) {
                // Glide passes the loaded resource as Object, and it is cast to GlideDrawable
                // before being shown.
                setDrawable((GlideDrawable) o);
            }

            protected void setDrawable(GlideDrawable glideDrawable) {
                holder.icon.setImageDrawable(glideDrawable);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // super runs first so the target's own failure handling happens before the default
                // icon replaces it.
                super.onLoadFailed(e, errorDrawable);
                holder.icon.setImageResource(R.drawable.ground_default_icon);
            }
        });
    }

    /**
     * Takes a raw List that is stored as the GroundBean list; notifyDataSetChanged makes the
     * ListView call getCount and getView again.
     */
    public void setGrounds(List grounds) {
        this.grounds = grounds;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The extra one is the apply row: with 5 grounds the list shows 6 rows.
        return grounds != null ? grounds.size() + 1 : 0;
    }

    @Override
    public Object getItem(int position) {
        // The apply row has no backing bean, so it yields null.
        if (grounds == null || getItemViewType(position) == 0) {
            return null;
        }
        // Positions from 2 on are shifted back past the apply row: with 5 grounds, position 3
        // returns grounds[2] and position 1 returns grounds[1].
        return grounds.get(position >= 2 ? position - 1 : position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Type 0 is the apply row and type 1 a ground row; the ListView keeps a separate recycle
        // pool per type, so a convertView always matches the type being drawn.
        return 2;
    }

    /**
     * With 1 ground, min(2,1)=1 puts the apply row after it at position 1; with no grounds it is
     * the only row, at 0. grounds is read directly here, and while it is null getCount is 0, so
     * the ListView asks for no types.
     */
    @Override
    public int getItemViewType(int position) {
        // The apply entry sits at position 2, or last when there are fewer than two grounds.
        return position == Math.min(2, grounds.size()) ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Ground rows reuse the holder stored in the view's tag; the apply row takes the else
        // branch.
        if (getItemViewType(position) == 1) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_ground_list, null);
                holder = new ViewHolder();
                holder.icon = (ImageView) convertView.findViewById(R.id.ground_icon);
                holder.name = (TextView) convertView.findViewById(R.id.ground_name);
                holder.typeList = (HorizontalListView) convertView.findViewById(R.id.type_list);
                holder.ratingBar = (RatingBar) convertView.findViewById(R.id.ground_ratingbar);
                holder.score = (TextView) convertView.findViewById(R.id.ground_score);
                holder.selfGround = (TextView) convertView.findViewById(R.id.self_ground);
                holder.bebookedGround = (TextView) convertView.findViewById(R.id.bebooked_ground);
                holder.phone = (TextView) convertView.findViewById(R.id.ground_phone);
                holder.address = (TextView) convertView.findViewById(R.id.ground_address);
                // Storing the holder in the tag lets later binds skip the findViewById lookups.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Every view below is set on each bind because a recycled row still shows the previous
            // row's values.
            if (grounds != null && grounds.size() > 0) {
                // Same position shift as getItem, so rows after the apply row read one index
                // lower.
                GroundBean groundBean =grounds.get(position >= 2 ? position - 1 :position);
                if (groundBean != null) {
                    if (groundBean.urls != null && groundBean.urls.size() > 0) {
                        // Only the first URL is shown, with a fixed query suffix appended before
                        // loading.
                        loadImage(groundBean.urls.get(0) + "?imageView2/1/w/300/h/240", holder);
                    } else {
                        // Loading the default drawable through Glide also clears the request Glide
                        // had bound to this recycled ImageView.
                        Glide.with(context).load(R.drawable.ground_default_icon).into(holder.icon);
                    }

                    holder.name.setText(groundBean.name == null ? "" : groundBean.name);

                    if (groundBean.types != null && groundBean.types.size() > 0) {
                        List<String> names = new ArrayList<String>();
                        for (String name : groundBean.types) {
                            // Each type name gets the match_type_str resource appended, and the
                            // nested list shows the combined text.
                            names.add(name + context.getString(R.string.match_type_str));

                        }
                        GroundTypeListAdapter typeListAdapter = new GroundTypeListAdapter(context, names);
                        holder.typeList.setAdapter(typeListAdapter);
                    } else {
                        // An empty adapter clears type names left over from a recycled row.
                        holder.typeList.setAdapter(new GroundTypeListAdapter(context, new ArrayList<String>()));
                    }
                    //是否自己的场地
                    if (groundBean.isself == 1) {
                        holder.selfGround.setVisibility(View.VISIBLE);
                    } else {
                        holder.selfGround.setVisibility(View.GONE);
                    }
                    //是否可以预定
                    if (groundBean.bebooked == 1) {
                        holder.bebookedGround.setVisibility(View.VISIBLE);
                    } else {
                        holder.bebookedGround.setVisibility(View.GONE);
                    }

                    // A non-empty address is shown after the address_str prefix; null or empty
                    // gives blank text.
                    if (!TextUtils.isEmpty(groundBean.address)){
                        holder.address.setText(context.getString(R.string.address_str)+groundBean.address);
                    } else {
                        holder.address.setText("");
                    }


                    //可以预定
                    if (groundBean.bebooked == 1) {
                        // Bookable grounds show the rating and score and hide the phone; points
                        // drives both views, for example 4.5 sets the RatingBar to 4.5 and prints
                        // 4.5分.
                        holder.ratingBar.setVisibility(View.VISIBLE);
                        holder.score.setVisibility(View.VISIBLE);
                        holder.ratingBar.setRating(groundBean.points);
                        holder.score.setText(groundBean.points+"分");
                        holder.phone.setVisibility(View.GONE);
                    } else {
                        // Grounds that can't be booked hide rating and score and show the contact
                        // phones instead.
                        holder.ratingBar.setVisibility(View.GONE);
                        holder.score.setVisibility(View.GONE);
                        holder.phone.setVisibility(View.VISIBLE);
                        if (groundBean.phones!=null&& groundBean.phones.size()>0){
                            String  phones="";
                            for (String str:groundBean.phones){
                                // Each number is followed by a space, so ["123","456"] gives "123
                                // 456 " after the seller_phone prefix.
                                phones=phones+str+" ";
                            }
                            holder.phone.setText(context.getString(R.string.seller_phone)+phones);
                        } else {
                            holder.phone.setText("");
                        }

                    }
                }

            }
        } else {
            // The apply row is inflated anew on each call and carries no holder or data.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ground_apply, null);
        }

        return convertView;
    }

    /**
     * Caches the child views of item_ground_list for one row; getView creates it once per inflated
     * row and reads it back from the tag.
     */
    public static class ViewHolder {
        //图标
        public ImageView icon;
        //名字
        public TextView name;
        //类型
        public HorizontalListView typeList;
        //星星评分
        public RatingBar ratingBar;
        //分数
        public TextView score;
        //自己的场地
        public TextView selfGround;
        //预定
        public TextView bebookedGround;
        //联系电话
        public TextView phone;
        //场地地址
        public TextView address;

    }

}
