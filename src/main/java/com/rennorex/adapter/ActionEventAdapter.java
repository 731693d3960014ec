/*
 * Binds ActionEventItem entries to rows through CommonAdapter, which receives the item layout id
 * and calls convert for each row with a ViewHolder. convert fills the title and creation time and
 * loads the entry's first image into the event picture, with a local header drawable as fallback.
 * It also attaches a badge to the badge text view.
 */
package com.rennorex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennorex.entity.ActionEventBean;
import com.rennorex.footapp.R;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.util.CommonAdapter;
import com.rennorex.util.ViewHolder;
import com.jauker.widget.BadgeView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class ActionEventAdapter extends CommonAdapter<ActionEventBean.ActionEventItem> {
    /**
     * Kept so that convert can build a BadgeView for each row.
     */
    private Context context;
    
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private DisplayImageOptions mOptions = null;
    private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();


    public ActionEventAdapter(Context context, List<ActionEventBean.ActionEventItem> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
        this.context = context;
        
        // RGB_565 stores two bytes per pixel instead of four. The same header drawable covers
        // loading, failure and an empty URI.
        mOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.icon_toutu_bg)// 设置图片下载期间显示的图片
                .showImageOnFail(R.drawable.icon_toutu_bg)// 设置图片加载或解码过程中发生错误显示的图片
                .showImageForEmptyUri(R.drawable.icon_toutu_bg)// 设置图片Uri为空或是错误的时候显示的图片
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).build();
    }


    @Override
    public void convert(ViewHolder holder, ActionEventBean.ActionEventItem bean) {
        // The views are looked up through the holder, which is supplied by CommonAdapter, on each
        // bind.
        TextView tv_badge = (TextView) holder.getView(R.id.tv_badge);
        TextView tv_event_title = (TextView) holder.getView(R.id.tv_event_title);
        TextView tv_event_date = (TextView) holder.getView(R.id.tv_event_date);
        
        ImageView iv_event = (ImageView) holder.getView(R.id.iv_event);
        
        tv_event_title.setText(bean.getTitle());
        tv_event_date.setText(bean.getCreatetime());
        
        // Only the first image is used. An entry with an empty image list gets the local picture.
        String url = bean.getImgurl().isEmpty() ? null : bean.getImgurl().get(0).getUrl();
        
        // A null url from an empty list and an empty URL string both take the local branch. The
        // URL passed to displayImage is the same first entry that url was read from.
        if (!TextUtils.isEmpty(url)) {
            // 网络上的图片
            mImageLoader.displayImage(bean.getImgurl().get(0).getUrl(), iv_event, mOptions,
                    mAnimateFirstListener);
        } else {
            // 本地图片
            iv_event.setImageResource(R.drawable.icon_toutu_bg);
        }
        
        // A new BadgeView is built on every bind and attached to tv_badge; no count or text is set
        // on it here.
        BadgeView badgeView = new BadgeView(context);
        badgeView.setTargetView(tv_badge);
    }
}
