/*
 * Shows a list of ZoneComment entries, each with the sender's avatar, name and time, followed by
 * either the comment text or a praise icon. Avatars load through the shared ImageLoader, which
 * shows a default picture while loading, on failure and for an empty URL, and caches images in
 * memory and on disk.
 */
package com.rennorex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennorex.entity.ZoneComment;
import com.rennorex.footapp.R;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class ZoneCommentListAdapter extends BaseAdapter {
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
	private DisplayImageOptions mOptions = null;
	List<ZoneComment> list;
	Context context;

	public ZoneCommentListAdapter(List<ZoneComment> list, Context context) {
		this.list = list;
		this.context = context;

		// The options are built once per adapter and shared by every avatar request it makes.
		mOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.person_logo_default_max) // 加载图片时的图片
				.showImageOnFail(R.drawable.person_logo_default_max) // 加载失败图片
				.showImageForEmptyUri(R.drawable.person_logo_default_max) // 没图时的图片
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.build();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A new row is inflated on each call, so no state from a recycled row needs resetting.
		View view1 = LayoutInflater.from(context).inflate(
				R.layout.zone_comment_list_item, null);
		ImageView img_zone_comment_item_icon = (ImageView) view1
				.findViewById(R.id.img_zone_comment_item_icon);
		// An empty or null avatar URL skips the loader and sets the default picture as the view's
		// background instead.
		if (TextUtils.isEmpty(list.get(position).getFrompersonavator())) {
			img_zone_comment_item_icon
					.setBackgroundResource(R.drawable.person_logo_default_max);
		} else {
			mImageLoader.displayImage(
					list.get(position).getFrompersonavator(),
					img_zone_comment_item_icon, mOptions,
					mAnimateFirstListener);
		}
		TextView txt_zone_comment_item_name = (TextView) view1
				.findViewById(R.id.txt_zone_comment_item_name);
		txt_zone_comment_item_name.setText(list.get(position)
				.getFrompersonname());
		TextView txt_zone_comment_item_date = (TextView) view1
				.findViewById(R.id.txt_zone_comment_item_date);
		txt_zone_comment_item_date
				.setText(list.get(position).getCreatetime());
		TextView txt_zone_comment_item_context = (TextView) view1
				.findViewById(R.id.txt_zone_comment_item_context);
		txt_zone_comment_item_context.setText(list.get(position).getContent());
		TextView txt_zone_comment_item_zan = (TextView) view1
				.findViewById(R.id.txt_zone_comment_item_zan);
		// The icon drawable is set on every row; only its visibility depends on the entry type.
		txt_zone_comment_item_zan.setBackgroundResource(R.drawable.praise);
		// Type 1 entries show only the praise icon and hide the content; any other type shows the
		// content and hides the icon.
		if (list.get(position).getType() == 1) {
			txt_zone_comment_item_zan.setVisibility(View.VISIBLE);
			txt_zone_comment_item_context.setVisibility(View.GONE);
		} else {
			txt_zone_comment_item_zan.setVisibility(View.GONE);
			txt_zone_comment_item_context.setVisibility(View.VISIBLE);
		}
		return view1;
	}

}
