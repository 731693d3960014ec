/*
 * Shows a list of GroundOrderDetailBean entries, one row each with the entry's name, time and
 * price text. setOrders only stores the list, so new data appears after the caller notifies the
 * list or attaches the adapter. getView binds through a ViewHolder cached in the row tag and hides
 * the time line when an entry has no time.
 */
package com.rennorex.footapp.ground.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.ground.bean.GroundOrderDetailBean;

import java.util.List;

public class GroundOrderDetailAdapter extends BaseAdapter{

    /**
     * Used to inflate rows.
     */
    public  Context context;
    private  List<GroundOrderDetailBean> orders;

    public GroundOrderDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the list without calling notifyDataSetChanged.
     */
    public void setOrders(List<GroundOrderDetailBean> orders){
        this.orders=orders;
    }

    @Override
    public int getCount() {
        // Zero rows while no list has been set.
        return orders==null?0:orders.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, and getItemId returns 0, so callers read entries from
        // the list they passed in.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView==null){
            holder=new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_ground_orderdetail_select,null);
            holder.groundNum= (TextView)convertView.findViewById(R.id.ground_num);
            holder.timeText= (TextView)convertView.findViewById(R.id.ground_time);
            holder.priceText= (TextView)convertView.findViewById(R.id.price_text);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder)convertView.getTag();

        }
        // Text and visibility are set on every bind because a recycled row keeps its previous
        // state.
        if (orders!=null&& orders.size()>0){
            GroundOrderDetailBean groundOrderDetailBean=orders.get(position);
            holder.groundNum.setText(groundOrderDetailBean.name);
            holder.timeText.setText(groundOrderDetailBean.time);
            holder.priceText.setText(groundOrderDetailBean.price);
            // A null or empty time hides the line, and other rows make it visible again, since a
            // recycled row may have hidden it.
            if (TextUtils.isEmpty(groundOrderDetailBean.time)){
                holder.timeText.setVisibility(View.GONE);
            }else {
                holder.timeText.setVisibility(View.VISIBLE);
            }


        }

        return convertView;
    }

    /**
     * Caches the three text views of item_ground_orderdetail_select in the row's tag.
     */
    public static class ViewHolder{
        //场次号
        public TextView groundNum;
        //比赛时间
        public TextView timeText;
        //价格
        public TextView priceText;

    }
}
