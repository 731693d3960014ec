/*
 * Backs the horizontal row of bookable places for one day: each item shows a place's name, its
 * match size with a turf label, and a vertical list of its time slots run by a nested row adapter.
 * The parent sets the places and the longest slot count and then calls notifyDataSetChanged
 * itself, since the setters do not notify. The longest count stretches every item's divider line
 * to the same height. Slot selections from each nested adapter are forwarded through
 * scheduleListener.
 */
package com.rennorex.footapp.ground.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.ground.bean.GroundBook;
import com.rennorex.footapp.util.common.DensityUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroundBookListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<GroundBook.DataBean.GroundPlaceListBean> bookPlaces;

    private int maxScheduleCount;

    public Context context;

    /**
     * Turf labels keyed by the place's turftype code 0 to 3; a code outside that range looks up
     * null, which string concatenation shows as "null".
     */
    private Map<Integer, String> turfTypeNames;
    private Map<Integer, String> facilityNames;

    public GroundBookListAdapter(Context context) {
        this.context = context;

        turfTypeNames = new HashMap<>();
        turfTypeNames.put(0, "人工草皮");
        turfTypeNames.put(1, "天然草皮");
        turfTypeNames.put(2, "木地板");
        turfTypeNames.put(3, "塑胶");

        facilityNames = new HashMap<>();
        facilityNames.put(1, "LED灯光");
        facilityNames.put(2, "视频录像");
        facilityNames.put(3, "免费停车");
        facilityNames.put(4, "免费饮水");
    }

    public void setMaxScheduleCount(int maxScheduleCount) {
        this.maxScheduleCount = maxScheduleCount;
    }

    public void setScheduleListener(ScheduleSelectListener scheduleListener) {
        this.scheduleListener = scheduleListener;
    }

    /**
     * Fills one place item; returns early when there are no places, and binds a nested slot list
     * only when the place has slots.
     */
    private void bindBookHolder(final BookHolder holder, int position) {

        if (bookPlaces == null || bookPlaces.size() <= 0) {
            return;
        }

        final GroundBook.DataBean.GroundPlaceListBean bean = bookPlaces.get(position);
        if (bean != null && bean.groundPlace != null) {
            holder.placeName.setText(bean.groundPlace.name == null ? "" : bean.groundPlace.name);

            // Built from the match size and the turf label, for example matchtype 5 with turftype
            // 0 gives "5人制 | " followed by the label stored for 0.
            String info = bean.groundPlace.matchtype + "人制 | " + turfTypeNames.get(bean.groundPlace.turftype);

            holder.placeInfo.setText(info);
        }

        // Places without slots clear the nested adapter so a recycled item does not keep another
        // place's slots; the divider height is not updated in that case.
        if (bean.groundSchedule == null || bean.groundSchedule.size() <= 0) {
            holder.scheduleRecycler.setAdapter(null);
            return;
        }

        // A new nested adapter on every bind, given this place's slot list.
        GroundBookListRowAdapter adapter = new GroundBookListRowAdapter(context);


        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        holder.scheduleRecycler.setLayoutManager(layoutManager);
        holder.scheduleRecycler.setAdapter(adapter);

        adapter.setScheduleList(bean.groundSchedule);
        adapter.notifyDataSetChanged();

        // The divider is 1px wide and 50dp tall for each slot of the longest list plus one more: a
        // longest list of 8 gives 9 × 50dp, converted to pixels.
        holder.lineView.setLayoutParams(new RelativeLayout.LayoutParams(1, DensityUtil.dp2px(50.0F) * (maxScheduleCount + 1)));

        // The position passed on is the slot's index within this place's list, not the place's
        // index.
        adapter.setRowClickListener(new GroundBookListRowAdapter.OnRowClickListener() {
            @Override
            public void onRowSelected(int position, GroundBook.DataBean.GroundPlaceListBean.GroundScheduleBean schedule, boolean isSelected) {
                if (scheduleListener != null) {
                    scheduleListener.onScheduleSelected(position, schedule, isSelected);
                }
            }
        });
    }

    /**
     * Receives slot selections; while null they are dropped.
     */
    public ScheduleSelectListener scheduleListener;

    @Override
    public int getItemCount() {
        return bookPlaces == null ? 0 : bookPlaces.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BookHolder) {
            bindBookHolder((BookHolder) holder, position);
        }
    }

    /**
     * Replaces the list without notifying; the caller must call notifyDataSetChanged afterwards.
     */
    public void setBookPlaces(List<GroundBook.DataBean.GroundPlaceListBean> bookPlaces) {
        this.bookPlaces = bookPlaces;
    }


    public static class BookHolder extends RecyclerView.ViewHolder {
        public RecyclerView scheduleRecycler;

        public TextView placeName;
        public TextView placeInfo;
        public View lineView;

        public BookHolder(View itemView) {
            super(itemView);
            placeName = (TextView) itemView.findViewById(R.id.ground_num);
            placeInfo = (TextView) itemView.findViewById(R.id.service_text);
            lineView = itemView.findViewById(R.id.line_view);

            scheduleRecycler = (RecyclerView) itemView.findViewById(R.id.book_row_recylerview);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is a single view type, so every item uses the place layout.
        return new BookHolder(LayoutInflater.from(context).inflate(R.layout.item_ground_detail_book_item, parent, false));
    }


    public interface ScheduleSelectListener {
        void onScheduleSelected(int position, GroundBook.DataBean.GroundPlaceListBean.GroundScheduleBean schedule, boolean isSelected);
    }
}
