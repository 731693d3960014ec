/*
 * Uses the same row layout as MatchDetailsNoGroupAdapter, but each MVPNumberItem carries its own
 * selection flag. Any number of rows can be marked at once, and a mark follows its item rather
 * than an index. Bind reads name, flag and logo of the item at the position: flagged rows get the
 * check mark and a border of width 2 in #1ABAF4, and other rows lose both. Click and long-click
 * handlers are attached only when a listener was set before binding, and report the layout
 * position at tap time.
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

import com.rennorex.footapp.bean.MVPNumberBean;
import com.rennorex.footapp.R;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class MatchDetailsNumberAdapter extends RecyclerView.Adapter<MatchDetailsNumberAdapter.MyViewHolder> {

    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
    private DisplayImageOptions mOptions = null;

    private Context context;
    /**
     * Held by reference; a selection change shows after the caller changes an item's flag and
     * notifies the adapter.
     */
    private List<MVPNumberBean.MVPNumberItem> mDatas;

    /**
     * Null until set; rows bound while it is null get no new handlers.
     */
    private OnItemClickLitener mOnItemClickLitener;
    public MatchDetailsNumberAdapter(Context context, List<MVPNumberBean.MVPNumberItem> mDatas) {
        this.context = context;
        this.mDatas = mDatas;
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.new_person_logo_default_max) // 设置图片在下载期间显示的图片
                .showImageOnFail(R.drawable.new_person_logo_default_max) // 设置图片加载/解码过程中错误时候显示的图片
                .showImageForEmptyUri(R.drawable.new_person_logo_default_max)// 设置图片Uri为空或是错误的时候显示的图片
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .build();
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates the same layout as MatchDetailsNoGroupAdapter, so the holder looks up the same
        // three view ids.
        return new MyViewHolder(inflater.inflate(R.layout.adapter_matchdetailsnogroup, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        MVPNumberBean.MVPNumberItem bean = mDatas.get(position);
        holder.txt_mypersontextView.setText(bean.getName());
        // Both branches set all three view properties, so a recycled row drops the mark of the
        // item it showed before.
        if(bean.isFlag()){
            holder.img_nogroupduigou.setVisibility(View.VISIBLE);
            holder.img_imageView.setBorderWidth(2);
            holder.img_imageView.setBorderColor(Color.parseColor("#1ABAF4"));
        }else {
            holder.img_nogroupduigou.setVisibility(View.GONE);
            holder.img_imageView.setBorderWidth(0);
            // Colour 0 is fully transparent in ARGB, which matches the zero width.
            holder.img_imageView.setBorderColor(0);
        }
        String logo = bean.getLogo();
        // An empty logo cancels any pending load and sets the default image directly. The options also
        // show that image while a logo loads or if it fails.
        if(!TextUtils.isEmpty(logo)){
            mImageLoader.displayImage(logo, holder.img_imageView, mOptions, mAnimateFirstListener);
        }else{
            mImageLoader.cancelDisplayTask(holder.img_imageView);
            holder.img_imageView.setImageResource(R.drawable.new_person_logo_default_max);
        }
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so it reflects items moved after this
                    // bind.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos, holder.img_imageView);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemLongClick(holder.itemView, pos);
                    // Returning false leaves the long press unconsumed, so releasing the finger
                    // can also fire the click handler and onItemClick.
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count is read from the held list each time, so items the caller adds count once the
        // adapter is notified.
        return mDatas.size();
    }

    /**
     * Looks up the avatar, name and check-mark views once per inflated row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        CircleImageView img_imageView;
        TextView txt_mypersontextView;
        ImageView img_nogroupduigou;

        public MyViewHolder(View view) {
            super(view);
            img_imageView = (CircleImageView) view.findViewById(R.id.img_imageView);
            txt_mypersontextView = (TextView) view.findViewById(R.id.txt_mypersontextView);
            img_nogroupduigou = (ImageView) view.findViewById(R.id.img_nogroupduigou);
        }
    }

    /**
     * Receives the row view, its layout position at tap time and, for clicks, that row's avatar
     * view.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position, ImageView img_imageView);
        void onItemLongClick(View view, int position);
    }

}
