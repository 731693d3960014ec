/*
 * Shows a list of shirt-colour choices as image rows in a RecyclerView. Each list item is a map
 * whose key names a colour, and onBindViewHolder matches that key against a fixed set of strings
 * to set one clothes_ drawable on the row's ImageView; the map's Integer values are never read.
 * Clicks and long clicks go, with the current layout position, to a listener registered through
 * setOnItemClickLitener. The list is shared by reference with the caller, and setList replaces it
 * without notifying the RecyclerView.
 */
package com.rennorex.footapp.matchdetails.fragment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rennorex.footapp.R;

import java.util.List;
import java.util.Map;

public class ReleaseMatchLineUpClothesAdapter extends RecyclerView.Adapter<ReleaseMatchLineUpClothesAdapter.MyViewHolder> {
    private Context context;
    /**
     * Backs binding and getItemCount, so it must be non-null once the adapter is attached, because
     * getItemCount calls size() on it.
     */
    private List<Map<String, Integer>> list = null;
    private int myPosition = -1;

    /**
     * Swaps the backing list only; the caller must call notifyDataSetChanged, or a finer notify
     * call, for the rows to redraw.
     */
    public void setList(List<Map<String, Integer>> footList) {
        this.list = footList;
    }

    /**
     * Callback for row taps; onItemClick also receives the row's ImageView so the receiver can
     * change the shown shirt directly.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position, ImageView imageView);

        void onItemLongClick(View view, int position);
    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * Stores the caller's list without copying it, so changes the caller makes later show up the
     * next time rows are bound.
     */
    public ReleaseMatchLineUpClothesAdapter(Context context, List<Map<String, Integer>> jsonArray) {
        this.context = context;
        this.list = jsonArray;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 这个方法用于实例化布局，并封装ViewHolder
        final MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(
                        R.layout.adapter_newaddclothes, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // 用于绑定数据，以及事件监听
        Map<String, Integer> map = list.get(position);
        // Every key is checked against all colour strings. If a map holds several matching keys,
        // the one iterated last sets the image, and a key that matches none leaves the image as it
        // was.
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            String string = entry.getKey();
            if ("白".equals(string)) {
                holder.img_imageView.setImageResource(R.drawable.clothes_white);
            }
            if ("红".equals(string)) {
                holder.img_imageView.setImageResource(R.drawable.clothes_red);
            }
            if ("玫瑰红".equals(string)) {
                holder.img_imageView.setImageResource(R.drawable.clothes_roseo);
            }
            if ("蓝".equals(string)) {
                holder.img_imageView.setImageResource(R.drawable.clothes_blue);
            }
            if ("天蓝".equals(string)) {
                holder.img_imageView.setImageResource(R.drawable.clothes_celeste);
            }
            if ("绿".equals(string)) {
                holder.img_imageView.setImageResource(R.drawable.clothes_green);
            }
            if ("荧光绿".equals(string)) {
                holder.img_imageView.setImageResource(R.drawable.clothes_vertanis);
            }
            if ("黄".equals(string)) {
                holder.img_imageView.setImageResource(R.drawable.clothes_yellow);
            }
            if ("橙".equals(string)) {
                holder.img_imageView.setImageResource(R.drawable.clothes_orange);
            }
            if ("紫".equals(string)) {
                holder.img_imageView.setImageResource(R.drawable.clothes_purple);
            }
            if ("黑".equals(string)) {
                holder.img_imageView.setImageResource(R.drawable.clothes_black);
            }
            if ("粉".equals(string)) {
                holder.img_imageView.setImageResource(R.drawable.clothes_pink);
            }
        }
        // Handlers are attached only when a listener is already registered at bind time, so the
        // listener must be set before rows are bound; rows bound earlier stay without handlers
        // until they are rebound.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens rather than captured from the
                    // bind argument, so it stays correct after items are inserted or removed
                    // without rebinding this row.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos, holder.img_imageView);

                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemLongClick(holder.itemView, pos);
                    // Returning false leaves the long press unconsumed, so the plain click handler
                    // can also fire when the finger lifts.
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the ImageView once per inflated row, so rebinding a recycled row does not repeat
     * findViewById.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img_imageView;

        public MyViewHolder(View view) {
            super(view);
            img_imageView = (ImageView) view.findViewById(R.id.img_imageView);
        }
    }
}
