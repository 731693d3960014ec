/*
 * Binds AttendanceBean.AttendanceItem entries to RecyclerView rows, each showing a name and a
 * circular avatar. The row at the position given by setMyPosition is highlighted with a marker and
 * a coloured border. Clicks and long clicks go to the listener set through setOnItemClickLitener,
 * attached each time a row is bound. Rows with an empty logo show the same default image used as
 * the loading and failure placeholder.
 */
package com.rennorex.footapp.matchdetails.fragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennorex.entity.AttendanceBean;
import com.rennorex.footapp.R;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class ConfirmAttendanceAdapter extends RecyclerView.Adapter<ConfirmAttendanceAdapter.MyViewHolder> {
    /**
     * The caller's list itself, not a copy; changes to it need an adapter notification to appear.
     */
    private List<AttendanceBean.AttendanceItem> data;
    private Context context;
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
    private DisplayImageOptions mOptions = null;
    /**
     * -1 matches no row, so nothing is highlighted until setMyPosition picks a position.
     */
    private int myPosition = -1;

    /**
     * onItemClick also receives the row's avatar view, alongside the row and its current layout
     * position.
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
     * Does not notify the adapter, so the caller must rebind the old and new rows for the
     * highlight to move.
     */
    public void setMyPosition(int tempPosition) {
        myPosition = tempPosition;
    }

    public ConfirmAttendanceAdapter(Context context, List<AttendanceBean.AttendanceItem> data) {
        this.context = context;
        this.data = data;
        // Uses one drawable for loading, failure and empty URI, caches in memory and on disk, and
        // honours EXIF orientation.
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.matchdetails_morentouxiang)
                .showImageOnFail(R.drawable.matchdetails_morentouxiang)
                .showImageForEmptyUri(R.drawable.matchdetails_morentouxiang)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached, since the RecyclerView
        // attaches rows itself.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_matchdetailsnogroup, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        AttendanceBean.AttendanceItem bean = data.get(position);
        holder.txt_mypersontextView.setText(bean.getName());
        String myLogo = bean.getLogo();
        // null and "" both count as empty under TextUtils.isEmpty and lead to the placeholder
        // image.
        if (!TextUtils.isEmpty(myLogo)) {
            mImageLoader.displayImage(myLogo, holder.img_imageView, mOptions, mAnimateFirstListener);
        } else {
            // Cancelling first stops an earlier load on this recycled view from overwriting the
            // placeholder set next.
            mImageLoader.cancelDisplayTask(holder.img_imageView);
            holder.img_imageView.setImageResource(R.drawable.matchdetails_morentouxiang);
        }
        // Both branches set the marker and border, because reused holders would otherwise keep the
        // previous row's highlight.
        if (myPosition == position) {
            holder.img_nogroupduigou.setVisibility(View.VISIBLE);
            holder.img_imageView.setBorderWidth(2);
            holder.img_imageView.setBorderColor(Color.parseColor("#1ABAF4"));
        } else {
            holder.img_nogroupduigou.setVisibility(View.GONE);
            holder.img_imageView.setBorderWidth(0);
            holder.img_imageView.setBorderColor(0);
        }
        // If no listener is set at bind time, no handlers are attached, and a recycled holder
        // keeps any from before.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the layout position at click time, since the captured position goes
                    // stale once rows move.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos, holder.img_imageView);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemLongClick(holder.itemView, pos);
                    // Returning false leaves the long press unconsumed, so lifting the finger can
                    // also trigger onItemClick.
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        CircleImageView img_imageView;
        TextView txt_mypersontextView;
        ImageView img_nogroupduigou;

        public MyViewHolder(View view) {
            super(view);
            this.img_imageView = (CircleImageView) view.findViewById(R.id.img_imageView);
            this.txt_mypersontextView = (TextView) view.findViewById(R.id.txt_mypersontextView);
            this.img_nogroupduigou = (ImageView) view.findViewById(R.id.img_nogroupduigou);
        }
    }
}
