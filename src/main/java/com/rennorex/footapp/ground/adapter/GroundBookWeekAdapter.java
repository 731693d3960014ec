/*
 * Shows one item per day of the booking period, with a month-day text, a weekday text and an
 * underline under the selected day. A tap only reports its position through WeekSelectListener.
 * The underline moves only when setSelectedPosition is called, which redraws every item.
 */
package com.rennorex.footapp.ground.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.ground.bean.GroundBook;

import java.util.List;

/**
 * <p>说明	: 场地预定
 */
public class GroundBookWeekAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public WeekSelectListener listener;
    public List<GroundBook.DataBean> dataList;
    /**
     * Starts at 0, so the first day is underlined until setSelectedPosition is called.
     */
    public int selectedPosition;

    public GroundBookWeekAdapter(Context ctx, List<GroundBook.DataBean> dateList) {
        this.context = ctx;
        this.dataList = dateList;
    }

    /**
     * notifyDataSetChanged rebinds every item, so the old underline is hidden and the new one
     * shown.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public interface WeekSelectListener {
        void onWeekClick(int pos);
    }

    public void setWeekClickListener(WeekSelectListener l) {
        this.listener = l;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof WeekHolder) {
            if (dataList != null && dataList.size() > 0) {
                try {
                    // For a date with three dash-separated parts, the second and third become
                    // month and day, shown followed by 月 and 日. A date with fewer parts throws on
                    // the index, and the catch shows the raw string instead.
                    String[] dates = dataList.get(position).date.split("-");
                    ((WeekHolder) holder).dateText.setText(dates[1] + "月" + dates[2] + "日");
                } catch (Exception e) {
                    ((WeekHolder) holder).dateText.setText(dataList.get(position).date);
                }
                ((WeekHolder) holder).weekText.setText(dataList.get(position).week);
                // Only the item at selectedPosition shows its underline; a value outside the list
                // hides all of them.
                if (selectedPosition == position) {
                    ((WeekHolder) holder).lineView.setVisibility(View.VISIBLE);
                } else {
                    ((WeekHolder) holder).lineView.setVisibility(View.GONE);
                }
            }
            // The listener field is read at tap time, so a listener set after binding still
            // receives clicks.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onWeekClick(position);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_ground_detail_week_item,
                parent, false);
        return new WeekHolder(view);
    }

    public static class WeekHolder extends RecyclerView.ViewHolder {
        public TextView dateText;
        public TextView weekText;
        public TextView lineView;//底部线

        public WeekHolder(View itemView) {
            super(itemView);
            weekText = (TextView) itemView.findViewById(R.id.week_text);        //周几
            dateText = (TextView) itemView.findViewById(R.id.date_text);    //日期
            lineView = (TextView) itemView.findViewById(R.id.line);
        }
    }
}
