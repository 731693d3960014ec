/*
 * Shows a RecyclerView of jersey icons and tracks one chosen color. The list is made of maps whose
 * values are drawable ids and whose keys are color names. setMyPosition stores the chosen index
 * and clears selectList. When that row is bound, its icon becomes the checked drawable and its key
 * is added to selectList, so selectList holds the chosen color only after that row has been bound.
 * Taps and long presses go to an OnItemClickLitener with the row's current layout position.
 */
package com.rennorex.footapp.matchdetails.fragment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rennorex.footapp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReleaseMatchClothesAdapter extends RecyclerView.Adapter<ReleaseMatchClothesAdapter.MyViewHolder> {

    private Context context;
    private List<Map<String, Integer>> list = null;
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * -1 matches no row, so nothing is drawn as checked until setMyPosition is called.
     */
    private int myPosition = -1;
    /**
     * 用集合记录选择的规格
     */
    public ArrayList<String> selectList = null;

    public ReleaseMatchClothesAdapter(Context context, List<Map<String, Integer>> myList) {
        this.context = context;
        this.list = myList;
        // Starts empty and is filled only while the chosen row is being bound.
        selectList = new ArrayList<>();// 实例化规格集合；
    }

    public void setList(List<Map<String, Integer>> footList) {
        this.list = footList;
    }

    /**
     * Behaves the same as setList: it only replaces the reference, and the caller must refresh the
     * adapter.
     */
    public void setModifyList(List<Map<String, Integer>> footList) {
        this.list = footList;
    }

    public void setMyPosition(int position) {
        // Clearing here drops the old choice at once; the new key is added only when the chosen
        // row is next bound, so the caller must trigger a rebind.
        this.myPosition = position;
        selectList.clear();//只能选择一条，点击更新之前，清空选择的数据
    }

    //定义接口
    public interface OnItemClickLitener {
        /**
         * Receives the tapped row's view, its position and its icon, so the caller can change the
         * icon directly.
         */
        void onItemClick(View view, int position, ImageView img_imageView);

        void onItemLongClick(View view, int position);
    }


    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, since RecyclerView attaches the row
        // itself; the parent's layout params are still applied.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_newaddclothes, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Map<String, Integer> map = list.get(position);
        // Sets the map's value as the plain drawable; with several entries, the last one in
        // iteration order wins.
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            holder.img_imageView.setImageResource(entry.getValue());
        }

        // Example: after setMyPosition(2), binding position 2 swaps in the checked drawable and
        // records its key; every other row keeps its plain drawable.
        if (myPosition == position) {
            // Cleared again because the chosen row can be bound many times; without it, selectList
            // would gain a duplicate key on each rebind.
            selectList.clear();
            Map<String, Integer> mapPosition = list.get(position);
            for (Map.Entry<String, Integer> entry : mapPosition.entrySet()) {
                String string = entry.getKey();
                if ("白".equals(string)) {
                    holder.img_imageView.setImageResource(R.drawable.team_jersey_white_checked);
                    selectList.add(string);
                }
                if ("红".equals(string)) {
                    holder.img_imageView.setImageResource(R.drawable.team_jersey_red_checked);
                    selectList.add(string);
                }
                if ("玫瑰红".equals(string)) {
                    holder.img_imageView.setImageResource(R.drawable.team_jeresy_rosered_checked);
                    selectList.add(string);
                }
                if ("蓝".equals(string)) {
                    holder.img_imageView.setImageResource(R.drawable.team_jersey_blue_checked);
                    selectList.add(string);
                }
                if ("天蓝".equals(string)) {
                    holder.img_imageView.setImageResource(R.drawable.team_jersey_skyblue_checked);
                    selectList.add(string);
                }
                if ("绿".equals(string)) {
                    holder.img_imageView.setImageResource(R.drawable.team_jersey_green_checked);
                    selectList.add(string);
                }
                if ("荧光绿".equals(string)) {
                    holder.img_imageView.setImageResource(R.drawable.team_jersey_fluorescencegreen_checked);
                    selectList.add(string);
                }
                if ("黄".equals(string)) {
                    holder.img_imageView.setImageResource(R.drawable.team_jersey_yellow_checked);
                    selectList.add(string);
                }
                if ("橙".equals(string)) {
                    holder.img_imageView.setImageResource(R.drawable.team_jersey_orange_checked);
                    selectList.add(string);
                }
                if ("紫".equals(string)) {
                    holder.img_imageView.setImageResource(R.drawable.team_jersey_purple_checked);
                    selectList.add(string);
                }
                if ("黑".equals(string)) {
                    holder.img_imageView.setImageResource(R.drawable.team_jersey_black_checked);
                    selectList.add(string);
                }
                if ("粉".equals(string)) {
                    holder.img_imageView.setImageResource(R.drawable.team_jersey_pink_checked);
                    selectList.add(string);
                }
            }
        }
        // 如果设置了回调，则设置点击事件
        if (mOnItemClickLitener != null) {
            // Listeners are replaced on every bind, so a reused holder never keeps a handler from
            // its earlier position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position when the tap happens, not when the row was bound, so it
                    // stays right after items move.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos, holder.img_imageView);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemLongClick(holder.itemView, pos);
                    // Returning false leaves the long press unconsumed, so the ordinary click
                    // listener can still fire when the finger lifts.
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView img_imageView;

        public MyViewHolder(View view) {
            super(view);
            // Only the icon is looked up; the divider view in this shared layout is not touched by
            // this adapter.
            img_imageView = (ImageView) view.findViewById(R.id.img_imageView);
        }
    }
}
