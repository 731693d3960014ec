/*
 * Lists FootballEditGroupAdd entries as rows with a name and a circular avatar, loaded
 * asynchronously through the Universal Image Loader singleton. The loader shows
 * matchdetails_morentouxiang while loading or on failure. Entries with no logo instead cancel any
 * pending load and show new_person_logo_default_max. The list can be replaced through
 * setZhenxingList. Tap and long-press events go to an optional listener, which is attached to a
 * row only while that row is bound.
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

import com.rennorex.entity.FootballEditGroupAdd;
import com.rennorex.footapp.R;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class MatchDetailsMyMvpAdapter extends RecyclerView.Adapter<MatchDetailsMyMvpAdapter.MyViewHolder> {
    /**
     * Held by reference; binding and the item count always read the list currently stored here.
     */
    private List<FootballEditGroupAdd> list = null;
    private Context context;
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
    private DisplayImageOptions mOptions = null;

    private int myPosition = -1;
    public void setMyPosition(int tempPosition) {
        MatchDetailsMyMvpAdapter.this.myPosition = tempPosition;
    }

    public MatchDetailsMyMvpAdapter(Context context, List<FootballEditGroupAdd> myList) {
        this.context = context;

        list = myList;
        // Shared by all rows: one placeholder for loading, failure and empty URIs, with memory and
        // disk caching and EXIF orientation applied.
        mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.matchdetails_morentouxiang)//默认显示的图片
                .showImageOnFail(R.drawable.matchdetails_morentouxiang).showImageForEmptyUri(R.drawable.matchdetails_morentouxiang)//图片Uri地址为空时显示的图片
                .cacheInMemory(true).cacheOnDisk(true)//设置下载的图片是否在SD卡缓存
                .considerExifParams(true).build();//设置检测EXIF信息

    }

    /**
     * Rows bound while this is null get no click handlers.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * Swaps the reference only; the caller must notify the adapter so the visible rows match the
     * new list.
     */
    public void setZhenxingList(List<FootballEditGroupAdd> myList) {
        this.list = myList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the inflated view itself.
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_matchdetailsmymvp, parent, false));//加载布局文件
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        FootballEditGroupAdd liueUpOther = list.get(position);

        holder.txt_mvptextview_Value.setText(liueUpOther.getName());

        String myLogo = liueUpOther.getLogo();

        // A non-empty logo goes to the loader, which replaces any earlier task on this recycled
        // view.
        if (!TextUtils.isEmpty(myLogo)) {
            mImageLoader.displayImage(myLogo, holder.img_mvpcircleimage, mOptions, mAnimateFirstListener);
        } else {
            // Cancelling first keeps a slower pending load from later overwriting the default
            // picture set next.
            mImageLoader.cancelDisplayTask(holder.img_mvpcircleimage);
            holder.img_mvpcircleimage.setImageResource(R.drawable.new_person_logo_default_max);
        }

        if (mOnItemClickLitener != null) {
            //为ItemView设置监听器
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time and may be -1 if the row was removed before
                    // the next layout.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos, holder.img_mvpcircleimage);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemLongClick(holder.itemView, pos);
                    // Not consumed, so the normal click callback also runs after a long press.
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // An empty list shows nothing; a null list throws NullPointerException.
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        CircleImageView img_mvpcircleimage;
        TextView txt_mvptextview_Value;

        public MyViewHolder(View view) {
            super(view);
            // The layout must declare a CircleImageView with this id, or the cast throws
            // ClassCastException.
            img_mvpcircleimage = (CircleImageView) view.findViewById(R.id.img_mvpcircleimage);
            txt_mvptextview_Value = (TextView) view.findViewById(R.id.txt_mvptextview_Value);
        }
    }

    /**
     * 点击和长按事件的回调
     */
    public interface OnItemClickLitener {
        /**
         * Receives the avatar view so the handler can use it directly; position is the layout
         * position at tap time.
         */
        void onItemClick(View view, int position, ImageView img_mvpcircleimage);

        void onItemLongClick(View view, int position);
    }

}
