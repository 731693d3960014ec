/*
 * Binds a list of attendance items into RecyclerView rows, each showing a name, a circular avatar
 * and a tick mark that appears with a blue avatar border when the item is checked. Avatars load
 * asynchronously through the shared Universal Image Loader singleton. Every row reuses one set of
 * display options built in the constructor. Clicks and long clicks go to an optional listener.
 * That listener must be set before rows are bound, because handlers are attached only while
 * binding.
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

public class KuangsaiAdapter extends RecyclerView.Adapter<KuangsaiAdapter.MyViewHolder> {

    /**
     * Only the reference is stored, so getItemCount and binding always read the caller's current
     * list; after changing it the caller must notify the adapter.
     */
    private List<AttendanceBean.AttendanceItem> data;
    private Context context;
    private String flag;

    /**
     * Read on every bind: if it is null when a row is bound, that row gets no click handlers, and
     * setting it later affects only rows bound afterwards.
     */
    private OnItemClickLitener mOnItemClickLitener;
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
    {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
    /**
     * Process-wide singleton; it must be initialised with a configuration before the first
     * displayImage call.
     */
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
    private DisplayImageOptions mOptions = null;

    private int myPosition = -1;
    public void setMyPosition(int tempPosition) {
        this.myPosition = tempPosition;
    }

    public KuangsaiAdapter(Context context, List<AttendanceBean.AttendanceItem> data, String flag) {
        this.context = context;
        this.data = data;
        this.flag = flag;
        // One options object serves every row: the placeholder drawable shows while loading, on
        // failure and for an empty URI, results are cached in memory and on disk, and EXIF
        // orientation is applied.
        mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.matchdetails_morentouxiang)//默认显示的图片
                .showImageOnFail(R.drawable.matchdetails_morentouxiang).showImageForEmptyUri(R.drawable.matchdetails_morentouxiang)//图片Uri地址为空时显示的图片
                .cacheInMemory(true).cacheOnDisk(true)//设置下载的图片是否在SD卡缓存
                .considerExifParams(true).build();//设置检测EXIF信息
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; passing parent still
        // lets the XML root's layout params apply.
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_matchdetailsnogroup, parent, false));//加载分组区域布局文件
        return holder;
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The position is read only at bind time; the click handlers below re-read the holder's
        // position when tapped, so they stay correct after items shift without a rebind.
        final AttendanceBean.AttendanceItem bean = data.get(position);

        holder.txt_mypersontextView.setText(bean.getName());

        // A null or empty logo cancels any pending load and shows the local default drawable directly.
        String myLogo = bean.getLogo();
        if(!TextUtils.isEmpty(myLogo)){
            // The loader ties the task to the view, so a newer load on a recycled view replaces
            // the older one instead of showing the previous row's avatar.
            mImageLoader.displayImage(myLogo, holder.img_imageView, mOptions, mAnimateFirstListener);
        }else{
            mImageLoader.cancelDisplayTask(holder.img_imageView);
            holder.img_imageView.setImageResource(R.drawable.person_logo_default_normal);
        }
        //解决复用的问题
        if(bean.isChecked()){
            // Both branches set the tick, border width and colour, so a recycled view never keeps
            // another row's highlight; colour 0 in the else branch is fully transparent.
            holder.img_nogroupduigou.setVisibility(View.VISIBLE);
            holder.img_imageView.setBorderWidth(2);
            holder.img_imageView.setBorderColor(Color.parseColor("#1ABAF4"));
        }else{
            holder.img_nogroupduigou.setVisibility(View.GONE);
            holder.img_imageView.setBorderWidth(0);
            holder.img_imageView.setBorderColor(0);
        }

        if(mOnItemClickLitener != null)
        {
            //为ItemView设置监听器
            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {


                    // getLayoutPosition is taken when the tap happens; it can be
                    // RecyclerView.NO_POSITION (-1) if the row was removed before the next layout.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos,holder.img_imageView);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View v)
                {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemLongClick(holder.itemView, pos);
                    // Returning false leaves the long press unconsumed, so Android also performs
                    // the normal click on release and onItemClick runs after onItemLongClick.
                    return false;
                }
            });
        }

    }



    @Override
    public int getItemCount() {
        // An empty list shows no rows; a null list throws NullPointerException here.
        return data.size();
    }
    
    class MyViewHolder extends RecyclerView.ViewHolder {

        CircleImageView img_imageView;
        TextView txt_mypersontextView;
        ImageView img_nogroupduigou;

        public MyViewHolder(View view) {
            super(view);
            // The cast requires the layout to declare a CircleImageView with this id, or inflation
            // of a row throws ClassCastException.
            img_imageView = (CircleImageView) view.findViewById(R.id.img_imageView);
            txt_mypersontextView = (TextView) view.findViewById(R.id.txt_mypersontextView);
            img_nogroupduigou = (ImageView) view.findViewById(R.id.img_nogroupduigou);
        }
    }



    /** 点击和长按事件的回调  */
    public interface OnItemClickLitener
    {
        /**
         * position is the layout position at tap time and may be -1; img_imageView is passed so
         * the handler can reach the avatar directly.
         */
        void onItemClick(View view, int position,ImageView img_imageView);
        void onItemLongClick(View view, int position);
    }

}
