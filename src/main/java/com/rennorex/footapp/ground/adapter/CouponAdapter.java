/*
 * Lists coupons below a fixed header row and lets the user pick at most one of them. Row 0 is the
 * header view set by setHeaderView, and row n shows coupon n-1 from the adapter's own copy of the
 * list. Tapping a coupon toggles its isSelect flag, clears the flag on every other coupon, reports
 * the pick or an empty pick to the CouponSelectListener and redraws the list.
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

public class CouponAdapter extends BaseAdapter {

    private Context context;
    private List<Coupon> coupons = new ArrayList<>();
    private View headerView;
    private CouponSelectListener selectListener;

    public CouponAdapter(Context context) {
        this.context = context;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setSelectListener(CouponSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Copies the given coupons into the adapter's own list, so later changes to the caller's list
     * do not show until this is called again; the argument must not be null, since addAll rejects
     * null.
     */
    public void setCoupons(List<Coupon> coupons) {
        this.coupons.clear();
        this.coupons.addAll(coupons);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One extra row for the header: three coupons give a count of four.
        return coupons.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Type 0 is the header and type 1 a coupon, so a header is never passed back as convertView
     * for a coupon row and every coupon convertView carries a CouponHolder tag.
     */
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (type == 0) {
            if (headerView != null) {
                return headerView;
            }
        }
        CouponHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon_layout, parent, false);
            holder = new CouponHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CouponHolder) convertView.getTag();
        }
        // Shifts past the header: position 1 shows coupons.get(0).
        final Coupon coupon = coupons.get(position - 1);
        holder.sumView.setText("" + coupon.amount);
        holder.conditionView.setText(coupon.limit_text);
        holder.groundConditionView.setText(coupon.scope_text);
        holder.selectView.setVisibility(View.VISIBLE);
        // isSelect 1 means picked; any other value shows the unpicked icon.
        if (coupon.isSelect == 1) {
            holder.selectView.setImageResource(R.drawable.coupon_select_icon_p);
        } else {
            holder.selectView.setImageResource(R.drawable.coupon_select_icon);
        }
        // A new listener is set on each bind so it captures the coupon the recycled row now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == 0) {
                    return;
                }
                // Example: with A picked, tapping B sets B to 1 and A to 0 and reports B's cdkey
                // and amount; tapping B again sets it to 0 and reports an empty key with amount 0.
                if (coupon.isSelect == 1) {
                    coupon.isSelect = 0;
                    selectListener.onSelect("", 0);
                } else {
                    coupon.isSelect = 1;
                    for (Coupon c : coupons) {
                        if (!c.equals(coupon)) {
                            c.isSelect = 0;
                        }
                    }
                    if (selectListener != null) {
                        selectListener.onSelect(coupon.cdkey,coupon.amount);
                    }
                }
                // Redraws all rows so the icons of coupons cleared in the loop update too.
                notifyDataSetChanged();
            }
        });

        // Every coupon gets the red style. Only type 0 sets a label text, and other types clear
        // the label.
        applyRedStyle(holder);
        switch (coupon.type) {
            case 0:
                holder.typeView.setText(R.string.draw_up_ground_ticket);
                break;
            default:
                holder.typeView.setText("");
                break;
        }

        // Both times are needed; each is cut to its first ten characters and dashes become dots,
        // so values starting yyyy-MM-dd show as yyyy.MM.dd-yyyy.MM.dd. Each time must hold at
        // least ten characters.
        if (!TextUtils.isEmpty(coupon.end_time) && !TextUtils.isEmpty(coupon.start_time)) {
            String endDate = coupon.end_time.substring(0, 10).replace("-", ".");
            String startDate = coupon.start_time.substring(0, 10).replace("-", ".");
            holder.dateView.setText(startDate + "-" + endDate);
        } else {
            holder.dateView.setText("");
        }
        return convertView;
    }

    private void applyRedStyle(CouponHolder holder) {
        holder.leftBgView.setBackgroundResource(R.drawable.coupon_bg_left_red);
        holder.typeView.setTextColor(0xFFffffff);
        holder.typeView.setBackgroundResource(R.drawable.f46950_3round);
    }

    protected class CouponHolder {
        private View itemView;
        private TextView typeView; // 优惠券种类显示
        private TextView markView;
        private TextView sumView; // 优惠券可以抵扣的金额
        private TextView conditionView; // 优惠券使用限制
        private TextView groundConditionView;
        private TextView dateView; // 优惠券有效期
        private TextView countDownView; // 优惠券倒计时
        private ImageView useMarkView;
        private ImageView selectView;

        private RelativeLayout leftBgView;

        public CouponHolder(View view) {
            this.itemView = view;
            typeView = (TextView) view.findViewById(R.id.tv_coupon_type);
            markView = (TextView) view.findViewById(R.id.tv_mark);
            sumView = (TextView) view.findViewById(R.id.tv_coupon_sum);
            conditionView = (TextView) view.findViewById(R.id.tv_coupon_condition);
            groundConditionView = (TextView) view.findViewById(R.id.tv_coupon_ground_condition);
            dateView = (TextView) view.findViewById(R.id.tv_date);
            countDownView = (TextView) view.findViewById(R.id.tv_count_down);
            useMarkView = (ImageView) view.findViewById(R.id.iv_use_mark);
            selectView = (ImageView) view.findViewById(R.id.iv_select);
            leftBgView = (RelativeLayout) view.findViewById(R.id.rl_left_bg);
        }
    }

    /**
     * Receives the picked coupon's key and amount, or an empty key and 0 when the pick is cleared.
     */
    public interface CouponSelectListener {
        void onSelect(String cdkey,int amount);
    }
}
