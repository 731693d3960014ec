/*
 * Shows a list of coupons. setCoupons copies the given coupons into the adapter's own list and
 * redraws the view. getView then inflates a row or reuses one and fills it from the coupon at that
 * position. Rows are recycled with a ViewHolder stored as the view's tag, so every view written in
 * getView must be set again on each call, not only when the row is new.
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

public class CouponAdapter extends BaseAdapter {
    private Context context;
    /**
     * The adapter keeps its own list and never replaces it, so later changes to the caller's list
     * do not reach the adapter. Passing null to setCoupons throws in addAll.
     */
    private List<Coupon> coupons = new ArrayList<>();

    public CouponAdapter(Context context) {
        this.context = context;
    }


    public void setCoupons(List<Coupon> coupons) {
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
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon_layout, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Coupon coupon = coupons.get(position);
        // Joining the value with an empty string makes a CharSequence, so the setText that takes
        // text is used.
        viewHolder.sumText.setText(coupon.amount + "");
        viewHolder.conditionText.setText(coupon.limit_text);
        viewHolder.groundConditionText.setText(coupon.scope_text);
        // Only type 0 gets a label. Any other type clears the text, so a reused row does not keep
        // an earlier coupon's label.
        switch (coupon.type) {
            case 0:
                viewHolder.typeText.setText(R.string.draw_up_ground_ticket);
                break;
            default:
                viewHolder.typeText.setText("");
                break;
        }
        // Both times are needed, and each must have at least ten characters. The yyyy-MM-dd prefix
        // becomes yyyy.MM.dd, giving yyyy.MM.dd-yyyy.MM.dd. When either time is empty the text is
        // cleared, for the same reuse reason.
        if (!TextUtils.isEmpty(coupon.end_time) && !TextUtils.isEmpty(coupon.start_time)) {
            String endDate = coupon.end_time.substring(0, 10).replace("-", ".");
            String startDate = coupon.start_time.substring(0, 10).replace("-", ".");
            viewHolder.dateText.setText(startDate + "-" +endDate);
        } else {
            viewHolder.dateText.setText("");
        }
        return convertView;
    }

    protected class ViewHolder {
        private TextView typeText;
        private TextView markText;
        private TextView sumText;
        private TextView conditionText;
        private TextView groundConditionText;
        private TextView dateText;
        private ImageView useMarkView;

        public ViewHolder(View view) {
            typeText = (TextView) view.findViewById(R.id.tv_coupon_type);
            markText = (TextView) view.findViewById(R.id.tv_mark);
            sumText = (TextView) view.findViewById(R.id.tv_coupon_sum);
            conditionText = (TextView) view.findViewById(R.id.tv_coupon_condition);
            groundConditionText = (TextView) view.findViewById(R.id.tv_coupon_ground_condition);
            dateText = (TextView) view.findViewById(R.id.tv_date);
            useMarkView = (ImageView) view.findViewById(R.id.iv_use_mark);
        }
    }

}
