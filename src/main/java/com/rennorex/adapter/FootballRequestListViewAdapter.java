/*
 * Binds FootbarMember records to rows of a request list. Each row shows a name, the first role and
 * an avatar, drawn over two semi-transparent backgrounds. The admin flag decides whether the real
 * name or the remark name is shown. Row views are looked up once and cached in a ViewHolder kept
 * as the row's tag. Avatars go through the shared ImageLoader with default-drawable and caching
 * options built in the constructor.
 */
package com.rennorex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.footapp.team.player.bean.FootbarMember;
import com.rennorex.footapp.R;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 * 球员页面 运营列表所有成员 ：界面三
 * 该类是其对应的适配器
 */
public class FootballRequestListViewAdapter extends BaseAdapter {

	Context context;
	List<FootbarMember> list;
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
	private DisplayImageOptions mOptions = null;
	/**
	 * Starts at -1, which matches no position; setSeclection is the only thing that changes it.
	 */
	private int clickTemp = -1;

	public FootballRequestListViewAdapter(Context context,
			List<FootbarMember> list) {
		this.context = context;
		this.list = list;
		// The same default drawable covers loading, failure and an empty URI, and images are
		// cached in memory and on disk with EXIF orientation applied.
		mOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.person_logo_default_max)
				.showImageOnFail(R.drawable.person_logo_default_max)
				.showImageForEmptyUri(R.drawable.person_logo_default_max)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.build();
	}

	/**
	 * This replaces the list reference; rows read from it when next bound.
	 */
	public void setList(List<FootbarMember> footList) {
		list = footList;
	}

	public void setSeclection(int position) {
		clickTemp = position;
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
		// The position serves as the id, so the id identifies a slot rather than a member.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;
		// New rows inflate the item layout and look up their children once; recycled rows get the
		// holder back from the tag.
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.activity_footballrequest_listviewitem, null);
			viewHolder.foot_listview_item_icon = (CircleImageView) view.findViewById(R.id.foot_listview_item_icon);
			viewHolder.txt_listview_item_name = (TextView) view.findViewById(R.id.txt_listview_item_name);
			viewHolder.txt_listview_item_role = (TextView) view.findViewById(R.id.txt_listview_item_role);
			viewHolder.rel_footballrequest = (RelativeLayout) view.findViewById(R.id.rel_footballrequest);
			viewHolder.mylistitem_list = view.findViewById(R.id.mylistitem_list);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		
		// Drawable alpha ranges from 0 to 255, so 20 leaves the request background at about 8%
		// opacity; it is reapplied on every bind.
		viewHolder.rel_footballrequest.getBackground().setAlpha(20);
		FootbarMember footbarMember = list.get(position);
		// Only an admin value of exactly "true" shows the real name; any other value shows the
		// remark name.
		if (footbarMember.getAdmin().equals("true")) {
			viewHolder.txt_listview_item_name.setText(footbarMember.getName());
		} else {
			viewHolder.txt_listview_item_name.setText(footbarMember.getRemarkname());
		}
		String[] myRole = footbarMember.getRole();
		// Only the first role is shown. An empty array clears the text.
		if (myRole.length > 0) {
			String	roleStr = myRole[0];
			viewHolder.txt_listview_item_role.setText(roleStr);
		} else {
			viewHolder.txt_listview_item_role.setText("");
		}
		String logo = footbarMember.getLogo();
		// A null or empty logo skips loading and falls through to the default avatar.
		if (null != logo && !"".equals(logo)) {
			mImageLoader.displayImage(logo, viewHolder.foot_listview_item_icon,mOptions, mAnimateFirstListener);
		} else {
			// The default goes into the view's image content, replacing any earlier image.
			mImageLoader.cancelDisplayTask(viewHolder.foot_listview_item_icon);
			viewHolder.foot_listview_item_icon.setImageResource(R.drawable.person_logo_default_min);
		}
		// 102 of 255 sets the row layout background to 40% opacity.
		viewHolder.mylistitem_list.getBackground().setAlpha(102);
		
		return view;
	}

	/**
	 * 对列表的组件进行声明
	 */
	public static class ViewHolder {
		public CircleImageView foot_listview_item_icon; // 球员图像
		public TextView txt_listview_item_name; // 球员名字
		public TextView txt_listview_item_role; // 球员位置
		public RelativeLayout rel_footballrequest;//界面背景
		public View mylistitem_list;//列表布局
		

	}

}
