/*
 * Fills message list rows through CommonAdapter with a title, a creation time and an icon chosen
 * by message type. Known types map to fixed drawables. A version-update message loads its image
 * URL through Universal Image Loader, and any other type clears the icon. Rows are bound in
 * convert, which the base class calls with a ViewHolder and the item.
 */
package com.rennorex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennorex.entity.MessageBean;
import com.rennorex.footapp.R;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.util.CommonAdapter;
import com.rennorex.util.ViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class MessageAdapter extends CommonAdapter<MessageBean.MessageItem>{
	private ImageLoader mImageLoader = ImageLoader.getInstance();
    /**
     * Shared by all rows. RGB_565 uses two bytes per pixel instead of four, and the same
     * background drawable stands in while loading, on failure and for an empty URL.
     */
    private DisplayImageOptions mOptions = null;
    private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
	private Context context;
	/**
	 * itemLayoutId is passed to CommonAdapter and must contain tv_message_title, tv_message_date
	 * and iv_message.
	 */
	public MessageAdapter(Context context, List<MessageBean.MessageItem> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
		this.context = context;
		mOptions = new DisplayImageOptions.Builder()
		.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.icon_toutu_bg)
				.showImageOnFail(R.drawable.icon_toutu_bg)
				.showImageForEmptyUri(R.drawable.icon_toutu_bg)
		 .cacheInMemory(true)// 确定是否将图片缓存在内存中
		 .cacheOnDisk(true)// 确定是否将图片缓存到磁盘上
		 .considerExifParams(true)// 支持Exif
		 .build();// 构建完成
	}

	@Override
	public void convert(ViewHolder holder, MessageBean.MessageItem bean) {
		TextView tv_message_title = (TextView) holder.getView(R.id.tv_message_title);
		TextView tv_message_date = (TextView) holder.getView(R.id.tv_message_date);
		ImageView iv_message = (ImageView) holder.getView(R.id.iv_message);
		tv_message_title.setText(bean.getTitle());
		tv_message_date.setText(bean.getCreatetime());

		// Comparing from the literal tolerates a null type. A null or unknown type clears the icon.
		String type = bean.getType();
		if ("invit".equals(type)) { //邀请信息
			iv_message.setImageResource(R.drawable.icon_invit);

		} else if ("cancelmatch".equals(type)) { //取消信息
			iv_message.setImageResource(R.drawable.icon_cancel);

		} else if ("leaveteam".equals(type)) { //球员离队
			iv_message.setImageResource(R.drawable.icon_leave);

		} else if ("readymatch".equals(type)) {  //报名通知
			iv_message.setImageResource(R.drawable.icon_baoming);

		} else if ("endmatch".equals(type)) { //结束通知
			iv_message.setImageResource(R.drawable.icon_end);

		} else if ("push24hmatch".equals(type)) {
			iv_message.setImageResource(R.drawable.icon_start);

		} else if ("checkplayer".equals(type)) {
			iv_message.setImageResource(R.drawable.icon_agree);

		} else if ("jointeam".equals(type)) {
			iv_message.setImageResource(R.drawable.icon_join);

		} else if ("versionup".equals(type)) {
			// A version update with no image URL shows the empty-URI placeholder.
			if (!TextUtils.isEmpty(bean.getImg())) {
				// Only real update images are given mAnimateFirstListener.
				mImageLoader.displayImage(
						bean.getImg(), iv_message, mOptions,
						mAnimateFirstListener);
			} else {
				mImageLoader.displayImage(null, iv_message, mOptions);
			}
		} else {
			// Cancelling first stops a load still pending on this ImageView from an earlier
			// binding, so it cannot replace the cleared icon later.
			mImageLoader.cancelDisplayTask(iv_message);
			iv_message.setImageDrawable(null);
		}


	}
}
