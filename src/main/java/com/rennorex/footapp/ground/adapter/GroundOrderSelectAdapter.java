/*
 * Lists the schedules picked for a ground order, each with its place name, a readable date and
 * time, and a delete button. setItems only stores the list, so the caller refreshes the view. A
 * delete tap is passed to DeleteListener with the row position and schedule id, except that the
 * last remaining row cannot be deleted and a toast is shown instead.
 */
package com.rennorex.footapp.ground.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.ground.bean.GroundOrderConfirm;
import com.rennorex.footapp.util.common.CommonUtils;

import java.util.List;

public class GroundOrderSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<GroundOrderConfirm.DataBean> items;
    public Context context;
    private DeleteListener deleteListener;

    public GroundOrderSelectAdapter(Context context) {
        this.context = context;
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Stores the list without copying or notifying; the caller must refresh after setting.
     */
    public void setItems(List<GroundOrderConfirm.DataBean> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof GroundSelectHolder) {
            // The last row hides its divider and all others show it; both cases are set because
            // holders are recycled.
            if (position == getItemCount() - 1) {
                ((GroundSelectHolder) holder).divider.setVisibility(View.GONE);
            } else {
                ((GroundSelectHolder) holder).divider.setVisibility(View.VISIBLE);
            }
            final GroundOrderConfirm.DataBean item = items.get(position);
            if (null != item.groundSchedule) {
                ((GroundSelectHolder) holder).placeName.setText(item.groundSchedule.placename);

                String week = CommonUtils.getWeekdayByIndex(item.groundSchedule.week);
                // date must split on dashes into at least three parts, with month and day in parts
                // one and two. Example: weekday text W, date yyyy-MM-dd and times 10:00 and 12:00
                // give W(MM月dd日)  10:00-12:00.
                String[] dates = item.groundSchedule.date.split("-");
                String readableDate = week + "(" + dates[1] + "月" + dates[2] + "日" + ")  " + item.groundSchedule.starttime + "-"
                        + item.groundSchedule.endtime;
                ((GroundSelectHolder) holder).scheduleTime.setText(readableDate);
            }
            ((GroundSelectHolder) holder).deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // At least one schedule must stay in the order: with one row left the tap only
                    // shows a toast and the listener is not called.
                    if (getItemCount() > 1) {
                        if (null != deleteListener) {
                            // Passes the position from this row's last bind together with the
                            // schedule id.
                            deleteListener.onDelete(position, item.groundSchedule.scheduleid);
                        }
                    } else {
                        ToastUtils.showToast(R.string.donot_delete_all);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_ground_order_select, parent, false);
        return new GroundSelectHolder(view);
    }


    /**
     * Asked to remove the schedule at the given position; the adapter does not remove it itself.
     */
    public interface DeleteListener {

        public void onDelete(int position, long scheduleId);
    }

    public static class GroundSelectHolder extends RecyclerView.ViewHolder {

        public TextView placeName;
        public TextView scheduleTime;
        public ImageView deleteView;
        public TextView divider;

        public GroundSelectHolder(View itemView) {
            super(itemView);
            placeName = (TextView) itemView.findViewById(R.id.ground_num);
            scheduleTime = (TextView) itemView.findViewById(R.id.ground_time);
            deleteView = (ImageView) itemView.findViewById(R.id.del_select);
            divider = (TextView) itemView.findViewById(R.id.line_view);
        }
    }
}
