/*
 * Binds FootbarMember records to rows of the administrator list. Each row shows the number, a
 * name, the second position entry and an avatar. It also carries a button that opens
 * FootballManagerDetailActivity for that player. Row views are cached in a ViewHolder kept as the
 * row's tag, so recycled rows skip inflation. Images go through the shared ImageLoader with the
 * same default-drawable and caching options used by the other member adapters.
 */
package com.rennorex.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.rennorex.footapp.team.player.bean.FootbarMember;
import com.rennorex.footapp.FootballManagerDetailActivity;
import com.rennorex.footapp.FootballMemberList;
import com.rennorex.footapp.R;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 * 球员页面 运营列表管理员列表：界面二 该类是其对应的适配器
 */
public class FootballMemberManagerAdapter extends BaseAdapter {
	/**
	 * The owning screen; it serves as both the inflater context and the context that starts the
	 * detail activity.
	 */
	private FootballMemberList context;
	List<FootbarMember> list;
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
	private DisplayImageOptions mOptions = null;

	public FootballMemberManagerAdapter(FootballMemberList context,
			List<FootbarMember> list) {
		this.context = context;
		this.list = list;
		// The options use one default drawable for loading, failure and an empty URI, with memory
		// and disk caching and EXIF orientation.
		mOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.person_logo_default_max)
				.showImageOnFail(R.drawable.person_logo_default_max)
				.showImageForEmptyUri(R.drawable.person_logo_default_max)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.build();
	}

	/**
	 * Only the reference changes; the new list is read when rows are next bound.
	 */
	public void setList(List<FootbarMember> footList) {
		list = footList;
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
		// The position doubles as the id, so ids follow slots, not players.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;
		// Only a null view is inflated and searched for children; otherwise the holder comes back
		// from the tag.
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.footbar_memberlist_manager_item, null);

			viewHolder.foot_member_item_name = (TextView) view
					.findViewById(R.id.foot_member_item_name);
			viewHolder.foot_member_item_location = (TextView) view
					.findViewById(R.id.foot_member_item_location);
			viewHolder.foot_member_item_icon = (CircleImageView) view
					.findViewById(R.id.foot_member_item_icon);
			viewHolder.foot_member_item_manager_btn = (ImageButton) view
					.findViewById(R.id.foot_member_item_manager_btn);
			viewHolder.mylistitem_list = view
					.findViewById(R.id.mylistitem_list);
			viewHolder.textView_number = (TextView) view
					.findViewById(R.id.textView_number);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		FootbarMember footbarMember = list.get(position);

		String nonumber = footbarMember.getNo();
		viewHolder.textView_number.setText(nonumber);

		String myName = footbarMember.getName();
		// The real name is preferred, and the remark name is used only when the real name is null
		// or empty.
		if (!TextUtils.isEmpty(myName)) {

			viewHolder.foot_member_item_name.setText(myName);
		} else {

			viewHolder.foot_member_item_name.setText(footbarMember
					.getRemarkname());
		}
		final int playerId = footbarMember.getPlayerid();

		String[] myposition = footbarMember.getPosition();
		// Only the second position entry is shown; when it is null or empty the field is cleared
		// and set to half opacity, and a present entry restores full opacity for recycled rows.
		if (myposition[1] != null && !"".equals(myposition[1])) {
			viewHolder.foot_member_item_location.setText(myposition[1]);
			viewHolder.foot_member_item_location.setAlpha(1f);
		} else {

			viewHolder.foot_member_item_location.setText("");
			viewHolder.foot_member_item_location.setAlpha(0.5f);
		}

		/* 更多管理按钮点击：把球员id传给管理详情界面 */
		viewHolder.foot_member_item_manager_btn
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The intent carries the player id captured at bind time under the key
						// "playyerId" exactly as spelled, so the detail screen must read that same
						// string.
						Intent intnet = new Intent(context,
								FootballManagerDetailActivity.class);
						intnet.putExtra("playyerId", playerId);
						context.startActivity(intnet);
					}
				});
		// Drawable alpha runs from 0 to 255, so 102 gives 102/255 = 40% opacity for the row
		// background.
		viewHolder.mylistitem_list.getBackground().setAlpha(102);

		// A non-empty logo is loaded asynchronously into the avatar.
		if (null != footbarMember.getLogo()
				&& !"".equals(footbarMember.getLogo())) {
			mImageLoader.displayImage(list.get(position).getLogo(),
					viewHolder.foot_member_item_icon, mOptions,
					mAnimateFirstListener);
		} else {

			// Any pending load for the recycled row is cancelled before the default is set, so it
			// cannot overwrite the default later.
			mImageLoader.cancelDisplayTask(viewHolder.foot_member_item_icon);
			viewHolder.foot_member_item_icon
					.setImageResource(R.drawable.person_logo_default_max);
		}
		return view;
	}

	/**
	 * 对组件进行声明
	 */
	public static class ViewHolder {
		public TextView foot_member_item_name; // 球员姓名
		public TextView foot_member_item_location; // 位置
		public CircleImageView foot_member_item_icon; // 图像
		public ImageButton foot_member_item_manager_btn; // 更多管理
		public View mylistitem_list; // 列表布局
		public TextView textView_number;// 字体的号码
	}

}
