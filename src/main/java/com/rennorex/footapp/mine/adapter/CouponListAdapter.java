/*
 * Shows a list of coupons through a BaseAdapter. setCoupons replaces the adapter's own list and
 * refreshes, and getView inflates or reuses a row, caching its views in a CouponViewHolder kept in
 * the row's tag. Each bind fills the amount, limit text, scope text, a type label and a start-end
 * date range from the coupon at that position.
 */
package com.rennorex.footapp.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.mine.bean.Coupon;

import java.util.ArrayList;
import java.util.List;

public class CouponListAdapter extends BaseAdapter {

    /**
     * Owned by the adapter. setCoupons copies entries into it rather than keeping the caller's
     * list, so later changes to that list do not reach the adapter until setCoupons is called
     * again.
     */
    private List<Coupon> coupons = new ArrayList<>();
    private Context context;

    public CouponListAdapter(Context context){
        this.context = context;
    }

    public void setCoupons(List<Coupon> coupons){
        // Clearing before addAll makes this a full replacement, not an append. A null argument
        // throws from addAll.
        this.coupons.clear();
        this.coupons.addAll(coupons);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CouponViewHolder holder = null;
        // A recycled row already carries its holder in the tag, so inflation and findViewById run
        // only for new rows.
        if(convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon_layout, parent, false);
            holder = new CouponViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (CouponViewHolder)convertView.getTag();
        }
        // Every view is set on each bind, including the mark made visible here, because a recycled
        // row still shows the values of its previous coupon.
        holder.useMarkView.setVisibility(View.VISIBLE);
        Coupon coupon = coupons.get(position);

        // Concatenating with an empty string turns the amount into its text form.
        holder.sumView.setText(coupon.amount + "");
        holder.conditionView.setText(coupon.limit_text);
        holder.groundConditionView.setText(coupon.scope_text);
        // Only type 0 sets a label. Other types clear typeView.
        switch (coupon.type) {
            case 0:
                holder.typeView.setText(R.string.draw_up_ground_ticket);
                break;
            default:
                holder.typeView.setText("");
                break;
        }
        // Both times need at least ten characters or substring throws. A value shaped yyyy-MM-dd
        // HH:mm:ss becomes yyyy.MM.dd, shown as start-end. If either is empty, the date view is
        // cleared.
        if (!TextUtils.isEmpty(coupon.end_time) && !TextUtils.isEmpty(coupon.start_time)) {
            String end = coupon.end_time.substring(0, 10).replace("-", ".");
            String start = coupon.start_time.substring(0, 10).replace("-", ".");
            holder.dateView.setText(start + "-" + end);
        } else {
            holder.dateView.setText("");
        }
        return convertView;
    }

    protected class CouponViewHolder{

        private TextView typeView;
        private TextView markView;
        private TextView sumView;
        private TextView conditionView;
        private TextView groundConditionView;
        private TextView dateView;
        private ImageView useMarkView;

        /**
         * Looks up each child view once per inflated row by id. An id missing from
         * item_coupon_layout leaves the matching field null.
         */
        public CouponViewHolder(View itemView){
            this.typeView = (TextView) itemView.findViewById(R.id.tv_coupon_type);
            this.markView = (TextView) itemView.findViewById(R.id.tv_mark);
            this.sumView = (TextView) itemView.findViewById(R.id.tv_coupon_sum);
            this.conditionView = (TextView)itemView.findViewById(R.id.tv_coupon_condition);
            this.groundConditionView = (TextView) itemView.findViewById(R.id.tv_coupon_ground_condition);
            this.dateView = (TextView) itemView.findViewById(R.id.tv_date);
            this.useMarkView = (ImageView) itemView.findViewById(R.id.iv_use_mark);

        }

    }


}
