/*
 * Shows the bookable time slots of one ground place as rows and lets the user pick up to 12 of
 * them. onBindViewHolder colours each row from its status and buystatus and splits the price into
 * a whole part and a ".xx" part. It attaches a click handler only to open, unbooked slots. A click
 * first asks HttpDataManager.isHaveOrder: on success toggleSelect flips the row and reports it
 * through OnRowClickListener, and on failure the message is either read as an order id for
 * showNoPayDialog or shown as a toast. The context must be a GroundDetailActivity, whose
 * selectedSchedules list supplies both the current count and which rows are drawn as selected.
 */
package com.rennorex.footapp.ground.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rennorex.footapp.R;
import com.rennorex.footapp.ground.activity.GroundDetailActivity;
import com.rennorex.footapp.ground.bean.GroundBook;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.widget.dialog.CustomDialog;
import com.rennorex.footapp.widget.dialog.DialogHolder;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class GroundBookListRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Cast to Activity for navigation and to GroundDetailActivity for the selection list, so any
     * other Context type makes those casts throw.
     */
    public Context context;
    /**
     * Null until setScheduleList is called; while null the list shows no rows.
     */
    private List<GroundBook.DataBean.GroundPlaceListBean.GroundScheduleBean> scheduleList;
    /**
     * May stay null; the row still changes visually, and only the report is skipped.
     */
    public OnRowClickListener rowListener;

    public GroundBookListRowAdapter(Context ctx) {
        this.context = ctx;
    }

    /**
     * Builds a 300 x 150 dp dialog. Its cancel button only closes it, and its ok button opens the
     * order detail screen for orderId before closing.
     */
    public void showNoPayDialog(final long orderId) {
        new CustomDialog(context, R.layout
                .dialog_nopay_order_alert) {
            @Override
            public void convert(DialogHolder holder) {
                holder.setOnClickListener(R.id.dialog_btn_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                holder.setOnClickListener(R.id.dialog_btn_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.getInstance().openGroundOrderDetail((Activity) context, orderId);
                        dismiss();
                    }
                });
            }
        }.setSize(DensityUtil.dp2px(300.0F), DensityUtil.dp2px(150.0F)).create().show(true);
    }

    /**
     * Every selection change waits for the server check, so a row only toggles in onSuccess; on
     * failure the row itself is left as it was.
     */
    public void checkOrderAndToggle(final BookRowHolder holder, final GroundBook.DataBean.GroundPlaceListBean
            .GroundScheduleBean bean, final int pos) {
        HttpDataManager.getHttpManager().isHaveOrder(new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object data) {
                toggleSelect(holder, bean, pos);
            }

            @Override
            public void onFailure(String msg, long code) {
                // A failure message that parses as a long is taken as the id of an existing order,
                // e.g. "12345" opens the dialog for order 12345. Any text that does not parse
                // falls into the catch and is shown as a toast instead.
                try {
                    long orderId = Long.parseLong(msg);
                    showNoPayDialog(orderId);
                } catch (Exception e) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * isAdd is true when the row has just been marked selected and false when it has just been
     * cleared.
     */
    public interface OnRowClickListener {
        void onRowSelected(int pos, GroundBook.DataBean.GroundPlaceListBean.GroundScheduleBean
                bean, boolean isAdd);
    }

    public void setRowClickListener(OnRowClickListener l) {
        this.rowListener = l;
    }

    /**
     * Only stores the reference; the caller has to call notifyDataSetChanged for the rows to
     * redraw.
     */
    public void setScheduleList(List<GroundBook.DataBean.GroundPlaceListBean.GroundScheduleBean>
                                        scheduleList) {
        this.scheduleList = scheduleList;
    }

    /**
     * The visibility of selectBg is the row's current state: if visible, a tap clears it,
     * otherwise a tap tries to select it. The count comes from the activity's selectedSchedules,
     * which this adapter never modifies, so the limit only works while the listener keeps that
     * list in step. Clearing is always allowed, but adding is refused with a toast once 12 are
     * counted. For example, with 11 selected a 12th is accepted, and the next tap on an unselected
     * row is rejected.
     */
    public void toggleSelect(BookRowHolder holder, GroundBook.DataBean.GroundPlaceListBean
            .GroundScheduleBean bean, int pos) {
        int selected = 0;
        // A null list counts as zero selections.
        if (((GroundDetailActivity) context).selectedSchedules != null) {
            selected = ((GroundDetailActivity) context).selectedSchedules.size();
        }
        if (holder.selectBg.getVisibility() == View.VISIBLE) {
            holder.selectBg.setVisibility(View.GONE);
            if (rowListener != null) {
                rowListener.onRowSelected(pos, bean, false);   //取消
            }
        } else {
            if (selected < 12) {
                holder.selectBg.setVisibility(View.VISIBLE);
                if (rowListener != null) {
                    rowListener.onRowSelected(pos, bean, true);
                }
            } else {     //不能超过12个场
                Toast.makeText(context, R.string.book_limit, Toast.LENGTH_LONG).show();
            }
        }

    }

    @Override
    public int getItemCount() {
        return scheduleList == null ? 0 : scheduleList.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int pos) {
        if (holder instanceof BookRowHolder) {
            if (scheduleList == null || scheduleList.size() <= 0) return;
            final GroundBook.DataBean.GroundPlaceListBean.GroundScheduleBean bean = scheduleList.get
                    (pos);
            if (bean != null) {
                //status -1无效，0有效
                if (bean.status == -1) {
                    ((BookRowHolder) holder).dateLayout.setBackgroundColor(context.getResources().getColor(R.color.cEEEEEE));
                    ((BookRowHolder) holder).timeText.setTextColor(context.getResources().getColor(R
                            .color.cCCCCCC));
                    ((BookRowHolder) holder).priceText.setTextColor(context.getResources().getColor(R
                            .color.cCCCCCC));
                    ((BookRowHolder) holder).priceSubText.setTextColor(context.getResources().getColor(R
                            .color.cCCCCCC));
                    // Locale.US fixes '.' as the decimal separator so the split below yields two
                    // parts. With "0.00" a price of 39.2 formats as "39.20" and is shown as "￥39"
                    // plus ".20". Any failure is only logged and leaves the price texts as they
                    // were.
                    try {
                        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                        String[] prices = df.format(bean.price).split("\\.");   //不能去整: 39.22
                        ((BookRowHolder) holder).priceText.setText("￥" + prices[0]);
                        ((BookRowHolder) holder).priceSubText.setText("." + prices[1]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (bean.status == 0) {   //有效
                    // Only this branch installs a click listener, so only valid slots with
                    // buystatus 0 start the order check and selection.
                    if (bean.buystatus == 0) {   //未预定（可以预定） ,可以预定
                        ((BookRowHolder) holder).dateLayout.setBackgroundColor(context.getResources().getColor(R.color
                                .cffffff));
                        ((BookRowHolder) holder).timeText.setTextColor(context.getResources().getColor(R
                                .color.c666666));
                        ((BookRowHolder) holder).priceText.setTextColor(context.getResources().getColor(R
                                .color.c999999));
                        ((BookRowHolder) holder).priceSubText.setTextColor(context.getResources().getColor(R
                                .color.c999999));
                        // Re-derives the selected look from the activity's list on each bind
                        // because row views are reused while scrolling; contains relies on the
                        // bean's equals. If the list is null, the background visibility is left
                        // untouched.
                        if (((GroundDetailActivity) context).selectedSchedules != null) {
                            if (((GroundDetailActivity) context).selectedSchedules.contains(bean)) {
                                ((BookRowHolder) holder).selectBg.setVisibility(View.VISIBLE);
                            } else {
                                ((BookRowHolder) holder).selectBg.setVisibility(View.GONE);
                            }
                        }
                        // pos is the position captured at bind time and is passed on unchanged to
                        // checkOrderAndToggle and then to the listener.
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                checkOrderAndToggle((BookRowHolder) holder, bean, pos);
                            }
                        });
                        try {
                            DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                            // Same formatting as the invalid branch: two fixed decimals split at
                            // the '.' into the whole-number text and the fraction text.
                            String[] prices = df.format(bean.price).split("\\.");   //不能去整: 39.22
                            ((BookRowHolder) holder).priceText.setText("￥" + prices[0]);
                            ((BookRowHolder) holder).priceSubText.setText("." + prices[1]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (bean.buystatus == 1 || bean.buystatus == 2) { //已预定（已支付或者待支付）
                        ((BookRowHolder) holder).dateLayout.setBackgroundColor(context.getResources().getColor(R.color
                                .cF2403D));
                        ((BookRowHolder) holder).timeText.setTextColor(context.getResources().getColor(R
                                .color.cffffff));
                        ((BookRowHolder) holder).priceText.setTextColor(context.getResources().getColor(R
                                .color.cffffff));
                        ((BookRowHolder) holder).priceSubText.setTextColor(context.getResources().getColor(R
                                .color.cffffff));
                        ((BookRowHolder) holder).priceText.setText(context.getString(R.string.already_book));
                        ((BookRowHolder) holder).priceSubText.setText("");
                    }
                }
                ((BookRowHolder) holder).timeText.setText(bean.starttime + "-" + bean.endtime);//时间显示
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false resolves the row's layout
        // parameters from the RecyclerView and leaves attaching it to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout
                .item_ground_detail_book_item_row, parent, false);
        return new BookRowHolder(view);
    }

    //预定行列表
    public static class BookRowHolder extends RecyclerView.ViewHolder {
        public TextView priceText, priceSubText;//价格
        public TextView timeText;//时间
        public RelativeLayout dateLayout;
        public FrameLayout selectBg;//被选中背景

        /**
         * Looks up the five row views once so each bind only sets their content.
         */
        public BookRowHolder(View itemView) {
            super(itemView);
            dateLayout = (RelativeLayout) itemView.findViewById(R.id.date_layout);    //背景颜色
            timeText = (TextView) itemView.findViewById(R.id.day_time_text);
            priceText = (TextView) itemView.findViewById(R.id.book_price_text);
            priceSubText = (TextView) itemView.findViewById(R.id.book_price_text2);
            selectBg = (FrameLayout) itemView.findViewById(R.id.select_bg);
        }
    }
}
