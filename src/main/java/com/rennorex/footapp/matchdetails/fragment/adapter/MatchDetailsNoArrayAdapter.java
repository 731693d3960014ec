/*
 * Each bind reads the Noarray at the given position, fills name and number, and loads the avatar
 * through the shared ImageLoader. If a click listener is set, it also attaches click and
 * long-click handlers that report the row's layout position at tap time. The listener must be set
 * before rows are bound: setting it later changes nothing on rows already bound until they are
 * bound again.
 */
package com.rennorex.footapp.matchdetails.fragment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.matchdetails.entity.Noarray;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 * Shows Noarray entries in the grid item layout with name, number and avatar. The list is held by
 * reference and must not be null.
 */
public class MatchDetailsNoArrayAdapter extends RecyclerView.Adapter<MatchDetailsNoArrayAdapter.MyViewHolder> {
    private List<Noarray> list = null;
    private Context context;
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    /**
     * One AnimateFirstDisplayListener per adapter, passed to every displayImage call this adapter
     * makes.
     */
    private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
    private DisplayImageOptions mOptions = null;

    public MatchDetailsNoArrayAdapter(Context context, List<Noarray> myList) {
        this.context = context;
        list = myList;
        // One default drawable covers loading, failure and an empty URI. Memory and disk caching
        // let a row that is bound again reuse an avatar already loaded.
        mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.new_person_logo_default_max)//默认显示的图片
                .showImageOnFail(R.drawable.new_person_logo_default_max).showImageForEmptyUri(R.drawable.new_person_logo_default_max)//图片Uri地址为空时显示的图片
                .cacheInMemory(true).cacheOnDisk(true)//设置下载的图片是否在SD卡缓存
                .considerExifParams(true).build();//设置检测EXIF信息
    }

    /**
     * Null until setOnItemClickLitener is called; while it is null, onBindViewHolder attaches no
     * handlers.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the item root's layout params apply.
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.gridviewadapter_item, parent, false));//加载布局文件
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        Noarray noarray = list.get(position);
        holder.txt_mypersontextView.setText(noarray.getName());

        // A number of 0 shows an empty text; any other value shows as digits, so 10 gives "10" and
        // 0 gives "".
        int myNo = noarray.getNo();
        if (myNo == 0) {
            holder.txt_teamno_textview.setText("");
        } else {
            holder.txt_teamno_textview.setText("" + noarray.getNo());
        }

        String myLogo = noarray.getAvator();

        // The empty branch cancels any pending load on this ImageView first. Otherwise a load
        // started for the entry this recycled view showed before could finish later and replace
        // the default image.
        if (!TextUtils.isEmpty(myLogo)) {
            mImageLoader.displayImage(myLogo, holder.img_imageView, mOptions, mAnimateFirstListener);
        } else {
            mImageLoader.cancelDisplayTask(holder.img_imageView);
            holder.img_imageView.setImageResource(R.drawable.new_person_logo_default_max);
        }

        // New handlers are created on every bind and replace those of the recycled view.
        if (mOnItemClickLitener != null) {
            //为ItemView设置监听器
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, not taken from the bind argument,
                    // so it reflects items moved after this bind.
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
        return list.size();
    }

    /**
     * Looks up the three child views once per inflated row, so binds reuse them without searching
     * the view tree.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView img_imageView;
        TextView txt_mypersontextView;
        TextView txt_teamno_textview;

        public MyViewHolder(View view) {
            super(view);
            img_imageView = (ImageView) view.findViewById(R.id.img_imageView);
            txt_mypersontextView = (TextView) view.findViewById(R.id.txt_mypersontextView);
            txt_teamno_textview = (TextView) view.findViewById(R.id.txt_teamno_textview);
        }
    }

    /**
     * 点击和长按事件的回调
     */
    public interface OnItemClickLitener {
        /**
         * Receives the row view, its layout position at tap time and that row's avatar ImageView.
         */
        void onItemClick(View view, int position, ImageView img_imageView);

        /**
         * The adapter ignores any outcome here and always returns false from the long-click
         * handler.
         */
        void onItemLongClick(View view, int position);
    }

}
