/*
 * Shows a header view at position 0, then the coupons below it in a red style. getCount adds one
 * row for the header. getItemViewType puts position 0 in type 0 and every other position in type
 * 1. getView subtracts one from the position to read the coupon list, so position 1 shows the
 * first coupon. setHeaderView must be called before the list is shown.
 */
package com.rennorex.footapp.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.mine.bean.Coupon;

import java.util.ArrayList;
import java.util.List;

public class CouponHeaderAdapter extends BaseAdapter {
    private Context context;
    private List<Coupon> coupons = new ArrayList<>();
    /**
     * This view is returned as it is for position 0, so the list gets the same instance each time
     * instead of a recycled convertView.
     */
    private View headerView;

    public CouponHeaderAdapter(Context context) {
        this.context = context;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setCoupons(List<Coupon> coupons) {
        this.coupons.clear();
        this.coupons.addAll(coupons);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // There is one row more than there are coupons, for the header, so an empty coupon list
        // still gives one row.
        return coupons.size() + 1;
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
    public int getViewTypeCount() {
        // With two types the list only passes back a convertView of the same type, so the header
        // is never handed to the coupon branch. The tag cast there therefore always finds a
        // ViewHolder.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (getItemViewType(position) == 0 && headerView != null) {
            view = headerView;
        } else {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon_layout, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The red style is applied on every bind, so a reused row always shows it, whatever it
            // showed before.
            applyRedStyle(viewHolder);
            view = convertView;
            // Minus one skips the header row: position 1 reads coupons.get(0).
            Coupon coupon = coupons.get(position - 1);
            viewHolder.sumText.setText(coupon.amount + "");
            viewHolder.conditionText.setText(coupon.limit_text);
            viewHolder.groundConditionText.setText(coupon.scope_text);
            // The use text is shown and the type text is cleared before the switch, so a reused
            // row keeps no earlier label. Only type 0 sets one.
            viewHolder.useText.setVisibility(View.VISIBLE);
            viewHolder.typeText.setText("");
            switch (coupon.type) {
                case 0:
                    viewHolder.typeText.setText(R.string.draw_up_ground_ticket);
                    break;
            }
            // The date is cleared first and filled only when both times are present. It uses the
            // same ten-character yyyy-MM-dd to yyyy.MM.dd rule, joined by a dash.
            viewHolder.dateText.setText("");
            if (!TextUtils.isEmpty(coupon.end_time) && !TextUtils.isEmpty(coupon.start_time)) {
                String endDate = coupon.end_time.substring(0, 10).replace("-", ".");
                String startDate = coupon.start_time.substring(0, 10).replace("-", ".");
                viewHolder.dateText.setText(startDate + "-" + endDate);
            }
        }
        return view;
    }

    private void applyRedStyle(CouponHeaderAdapter.ViewHolder viewHolder) {
        viewHolder.leftBgLayout.setBackgroundResource(R.drawable.coupon_bg_left_red);
        viewHolder.typeText.setTextColor(Color.WHITE);
        viewHolder.typeText.setBackgroundResource(R.drawable.f46950_3round);
    }

    protected class ViewHolder {
        private TextView typeText;
        private TextView markText;
        private TextView sumText;
        private TextView useText;
        private TextView conditionText;
        private TextView groundConditionText;
        private TextView dateText;
        private TextView countDownText;
        private ImageView useMarkView;
        private RelativeLayout leftBgLayout;

        public ViewHolder(View view) {
            typeText = (TextView) view.findViewById(R.id.tv_coupon_type);
            markText = (TextView) view.findViewById(R.id.tv_mark);
            sumText = (TextView) view.findViewById(R.id.tv_coupon_sum);
            useText = (TextView) view.findViewById(R.id.tv_use);
            conditionText = (TextView) view.findViewById(R.id.tv_coupon_condition);
            groundConditionText = (TextView) view.findViewById(R.id.tv_coupon_ground_condition);
            dateText = (TextView) view.findViewById(R.id.tv_date);
            countDownText = (TextView) view.findViewById(R.id.tv_count_down);
            useMarkView = (ImageView) view.findViewById(R.id.iv_use_mark);
            leftBgLayout = (RelativeLayout) view.findViewById(R.id.rl_left_bg);
        }
    }
}
