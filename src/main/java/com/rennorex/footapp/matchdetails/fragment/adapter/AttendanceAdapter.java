/*
 * Binds AttendanceBean.AttendanceItem entries to RecyclerView rows, each showing a name and a
 * circular avatar. The flag given at construction selects one of three branches, "appearance",
 * "absence" or "kuangsai". Each branch does the same three steps: fill the name and avatar, show
 * or clear the highlight for the position set by setMyPosition, and attach click handlers. With
 * any other flag a row is left as inflated or as last recycled, with no text, image or handlers
 * set. A null flag makes binding throw a NullPointerException at the first equals call.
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

public class AttendanceAdapter extends RecyclerView.Adapter<AttendanceAdapter.MyViewHolder> {
    /**
     * Held by reference, so the caller's later changes to the list appear only after the adapter
     * is notified.
     */
    private List<AttendanceBean.AttendanceItem> data;
    private Context context;
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
    private DisplayImageOptions mOptions = null;
    /**
     * Read on every bind, so it must be one of the three strings the branches test.
     */
    private String flag;
    /**
     * -1 matches no position, so nothing is highlighted until setMyPosition is called.
     */
    private int myPosition = -1;

    /**
     * onItemClick also receives the row's avatar view; positions passed in are layout positions
     * read at click time.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position, ImageView imageView);

        void onItemLongClick(View view, int position);
    }

    private OnItemClickLitener mOnItemClickLitener;

    /**
     * Only affects rows bound after this call, since handlers are attached in onBindViewHolder.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * Does not notify the adapter; the old and new rows must be rebound for the change to show.
     */
    public void setMyPosition(int tempPosition) {
        myPosition = tempPosition;
    }

    public AttendanceAdapter(Context context, List<AttendanceBean.AttendanceItem> data, String flag) {
        this.context = context;
        this.data = data;
        this.flag = flag;
        // One placeholder covers loading, failure and an empty URI; images are cached in memory
        // and on disk and rotated by their EXIF data.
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
        // attachToRoot is false so the RecyclerView attaches the row itself while the parent still
        // supplies layout params.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_matchdetailsnogroup, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        AttendanceBean.AttendanceItem bean = data.get(position);
        // All three flag branches fill the row the same way; only an unmatched flag skips this
        // step.
        if (flag.equals("appearance")) {
            holder.txt_mypersontextView.setText(bean.getName());
            String myLogo = bean.getLogo();
            // TextUtils.isEmpty covers both null and "", and either one leads to the default
            // avatar.
            if (!TextUtils.isEmpty(myLogo)) {
                mImageLoader.displayImage(myLogo, holder.img_imageView, mOptions, mAnimateFirstListener);
            } else {
                // Cancelling stops a load started for this recycled view's previous row from later
                // replacing the default image.
                mImageLoader.cancelDisplayTask(holder.img_imageView);
                holder.img_imageView.setImageResource(R.drawable.person_logo_default_normal);
            }
        } else if (flag.equals("absence")) {
            holder.txt_mypersontextView.setText(bean.getName());
            String myLogo = bean.getLogo();
            if (!TextUtils.isEmpty(myLogo)) {
                mImageLoader.displayImage(myLogo, holder.img_imageView, mOptions, mAnimateFirstListener);
            } else {
                mImageLoader.cancelDisplayTask(holder.img_imageView);
                holder.img_imageView.setImageResource(R.drawable.person_logo_default_normal);
            }
        } else if (flag.equals("kuangsai")) {
            holder.txt_mypersontextView.setText(bean.getName());
            String myLogo = bean.getLogo();
            if (!TextUtils.isEmpty(myLogo)) {
                mImageLoader.displayImage(myLogo, holder.img_imageView, mOptions, mAnimateFirstListener);
            } else {
                mImageLoader.cancelDisplayTask(holder.img_imageView);
                holder.img_imageView.setImageResource(R.drawable.person_logo_default_normal);
            }
        }
        // Highlighting uses the same flag test as above, so for an unmatched flag the marker and
        // border keep whatever a recycled row had.
        if (flag.equals("appearance")) {
            // For the chosen row, the img_nogroupduigou marker is shown and the avatar gets a
            // 2-wide border in a fixed colour.
            if (myPosition == position) {
                holder.img_nogroupduigou.setVisibility(View.VISIBLE);
                holder.img_imageView.setBorderWidth(2);
                holder.img_imageView.setBorderColor(Color.parseColor("#1ABAF4"));
            } else {
                // Setting width and colour back to 0 is needed because holders are reused and
                // would otherwise keep the previous row's highlight.
                holder.img_nogroupduigou.setVisibility(View.GONE);
                holder.img_imageView.setBorderWidth(0);
                holder.img_imageView.setBorderColor(0);
            }
        } else if (flag.equals("absence")) {
            if (myPosition == position) {
                holder.img_nogroupduigou.setVisibility(View.VISIBLE);
                holder.img_imageView.setBorderWidth(2);
                holder.img_imageView.setBorderColor(Color.parseColor("#1ABAF4"));
            } else {
                holder.img_nogroupduigou.setVisibility(View.GONE);
                holder.img_imageView.setBorderWidth(0);
                holder.img_imageView.setBorderColor(0);
            }
        } else if (flag.equals("kuangsai")) {
            if (myPosition == position) {
                holder.img_nogroupduigou.setVisibility(View.VISIBLE);
                holder.img_imageView.setBorderWidth(2);
                holder.img_imageView.setBorderColor(Color.parseColor("#1ABAF4"));
            } else {
                holder.img_nogroupduigou.setVisibility(View.GONE);
                holder.img_imageView.setBorderWidth(0);
                holder.img_imageView.setBorderColor(0);
            }
        }
        // Handlers are attached only under a recognised flag and only if a listener is already set
        // at bind time.
        if (flag.equals("appearance")) {
            if (mOnItemClickLitener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The holder's layout position is read when the click happens, so a row
                        // that moved after binding reports where it is now.
                        int pos = holder.getLayoutPosition();
                        mOnItemClickLitener.onItemClick(holder.itemView, pos, holder.img_imageView);
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int pos = holder.getLayoutPosition();
                        mOnItemClickLitener.onItemLongClick(holder.itemView, pos);
                        // Not consuming the long press lets the normal click also fire when the
                        // finger is lifted.
                        return false;
                    }
                });
            }
        } else if (flag.equals("absence")) {
            if (mOnItemClickLitener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getLayoutPosition();
                        mOnItemClickLitener.onItemClick(holder.itemView, pos, holder.img_imageView);
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int pos = holder.getLayoutPosition();
                        mOnItemClickLitener.onItemLongClick(holder.itemView, pos);
                        return false;
                    }
                });
            }
        } else if (flag.equals("kuangsai")) {
            if (mOnItemClickLitener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getLayoutPosition();
                        mOnItemClickLitener.onItemClick(holder.itemView, pos, holder.img_imageView);
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int pos = holder.getLayoutPosition();
                        mOnItemClickLitener.onItemLongClick(holder.itemView, pos);
                        return false;
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Caches the avatar, name and marker views found once when the row is created.
     */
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
