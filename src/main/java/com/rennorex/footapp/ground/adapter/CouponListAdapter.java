/*
 * Shows a read-only list of coupons with the same row layout and red style as the selectable
 * coupon list, but with no header and no selection. setCoupons copies the list and refreshes, and
 * getView reuses rows through a holder kept in the row's tag and fills amount, limits, scope, type
 * label and validity dates.
 */
package com.rennorex.footapp.ground.adapter;

import android.content.Context;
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

public class CouponListAdapter extends BaseAdapter {

    private Context context;
    private List<Coupon> coupons = new ArrayList<>();

    public CouponListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies into the adapter's own list; the argument must not be null, since addAll rejects
     * null.
     */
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
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CouponViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon_layout, parent, false);
            holder = new CouponViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CouponViewHolder) convertView.getTag();
        }

        // Style and the hidden use mark are set on every bind so a recycled row never keeps
        // earlier settings.
        applyRedStyle(holder);
        holder.useMarkView.setVisibility(View.GONE);
        Coupon coupon = coupons.get(position);
        // The amount is shown as a bare number with no unit or formatting, so 20 shows as "20".
        holder.sumView.setText("" + coupon.amount);
        holder.conditionView.setText(coupon.limit_text);
        holder.groundConditionView.setText(coupon.scope_text);

        // Only type 0 sets a label text. Other types clear the label.
        switch (coupon.type) {
            case 0:
                holder.typeView.setText(R.string.draw_up_ground_ticket);
                break;
            default:
                holder.typeView.setText("");
                break;
        }

        // Shown only when both times are present; each is cut to its first ten characters with
        // dashes turned to dots, so values starting yyyy-MM-dd give yyyy.MM.dd-yyyy.MM.dd. Each
        // time must hold at least ten characters.
        if (!TextUtils.isEmpty(coupon.end_time) && !TextUtils.isEmpty(coupon.start_time)) {
            String endDate = coupon.end_time.substring(0, 10).replace("-", ".");
            String startDate = coupon.start_time.substring(0, 10).replace("-", ".");
            holder.dateView.setText(startDate + "-" + endDate);
        } else {
            holder.dateView.setText("");
        }
        return convertView;
    }

    /**
     * Applies one fixed look to every row: red left background and white type text on a rounded
     * label background.
     */
    private void applyRedStyle(CouponViewHolder holder) {
        holder.leftBgView.setBackgroundResource(R.drawable.coupon_bg_left_red);
        holder.typeView.setTextColor(0xFFffffff);
        holder.typeView.setBackgroundResource(R.drawable.f46950_3round);
    }

    /**
     * Looks up the row's views once at inflation so binding does no view searches.
     */
    protected class CouponViewHolder {
        private TextView typeView; // 优惠券种类显示
        private TextView markView;
        private TextView sumView; // 优惠券可以抵扣的金额
        private TextView conditionView; // 优惠券使用限制
        private TextView groundConditionView;
        private TextView dateView; // 优惠券有效期
        private TextView countDownView; // 优惠券倒计时
        private ImageView useMarkView;
        private RelativeLayout leftBgView;

        public CouponViewHolder(View view) {
            typeView = (TextView) view.findViewById(R.id.tv_coupon_type);
            markView = (TextView) view.findViewById(R.id.tv_mark);
            sumView = (TextView) view.findViewById(R.id.tv_coupon_sum);
            conditionView = (TextView) view.findViewById(R.id.tv_coupon_condition);
            groundConditionView = (TextView) view.findViewById(R.id.tv_coupon_ground_condition);
            dateView = (TextView) view.findViewById(R.id.tv_date);
            countDownView = (TextView) view.findViewById(R.id.tv_count_down);
            useMarkView = (ImageView) view.findViewById(R.id.iv_use_mark);
            leftBgView = (RelativeLayout) view.findViewById(R.id.rl_left_bg);
        }
    }

}
