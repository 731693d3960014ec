/*
 * Fills the member GridView of NewFootballEditGroupItemActivity. Positions 0 and 1 are fixed "add"
 * and "delete" cells drawn over the list's first two entries; from position 2 on each cell shows a
 * member's avatar, name and myResultNo number plus a red remove button. redFlag, set through
 * setListVisible, decides whether the red buttons show, and a tap on one asks the activity to
 * remove that member via setRemoveGroupItemThread.
 */
package com.rennorex.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.entity.FootballEditGroupAdd;
import com.rennorex.footapp.NewFootballEditGroupItemActivity;
import com.rennorex.footapp.R;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/*
 * 群组成员列表GridVeiw
 */
public class FootballGroupItemGridVeiwAdapter extends BaseAdapter {

	private NewFootballEditGroupItemActivity context;
	/**
	 * Held by reference and read directly; its first two entries back the fixed cells, so getCount
	 * includes them.
	 */
	List<FootballEditGroupAdd> list;

	/**
	 * Starts true, so red buttons stay hidden until setListVisible(false).
	 */
	private boolean redFlag = true;

	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
	private DisplayImageOptions mOptions = null;

	public FootballGroupItemGridVeiwAdapter(NewFootballEditGroupItemActivity context,
			List<FootballEditGroupAdd> list) {
		this.context = context;
		this.list = list;

		mOptions = new DisplayImageOptions.Builder()
				// 设置图片下载期间显示的图片
				.showImageOnLoading(R.drawable.person_logo_default_max)
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.person_logo_default_max)
				.showImageForEmptyUri(R.drawable.person_logo_default_min)
				// 设置下载的图片是否缓存在内存中
				.cacheInMemory(true)
				// 设置下载的图片是否缓存在SD卡中
				.cacheOnDisk(true)
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.build(); // 构建完成

	}

	public void setList(List<FootballEditGroupAdd> footList) {

		list = footList;
	}

	/*
	 * 根据传过来的值是否进行隐藏 flag-->true 隐藏 flag-->false 显示
	 */
	public void setListVisible(boolean flag) {

		// Only stores the flag; cells change on their next getView.
		redFlag = flag;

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

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		// A new cell is inflated only when no recycled view is offered; otherwise its holder comes
		// from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.footballgroupitem_gridviewitem, null);

			viewHolder.rel_mygroupItem_allmylayout = (RelativeLayout) convertView
					.findViewById(R.id.rel_mygroupItem_allmylayout);

			// 圆形头像
			viewHolder.imge_mygroupitem_icon = (CircleImageView) convertView.findViewById(R.id.imge_mygroupitem_icon);

			viewHolder.groupitem_textnumber = (TextView) convertView.findViewById(R.id.groupitem_textnumber);

			viewHolder.txt_groupitem_myName = (TextView) convertView.findViewById(R.id.txt_groupitem_myName);

			viewHolder.rel_mygroupitem_gridviewitem_redbutton = (RelativeLayout) convertView
					.findViewById(R.id.rel_mygroupitem_gridviewitem_redbutton);

			convertView.setTag(viewHolder);
		} else {

			viewHolder = (ViewHolder) convertView.getTag();

		}

		// Final so the remove-button listener can capture this member.
		final FootballEditGroupAdd footbarMember = list.get(position);

		/*
		 * 点击红色按钮删除成员
		 */

		viewHolder.rel_mygroupitem_gridviewitem_redbutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Sends the member's player id and the activity's groupName field as they are at
				// tap time.
				context.setRemoveGroupItemThread(footbarMember.getPlayerid(), context.groupName);

			}
		});

		/* 显示红色按钮 */
		if (redFlag) {

			// Fixed cells force the button hidden again below, whatever redFlag says.
			viewHolder.rel_mygroupitem_gridviewitem_redbutton.setVisibility(View.GONE);

		} else {
			viewHolder.rel_mygroupitem_gridviewitem_redbutton.setVisibility(View.VISIBLE);

		}

		// 显示名字
		String myName = footbarMember.getName();

		viewHolder.txt_groupitem_myName.setText(myName);

		viewHolder.groupitem_textnumber.setText(footbarMember.myResultNo());

		// 头像在网络上时
		if (position > 1 && footbarMember.getLogo() != null && !"".equals(footbarMember.getLogo())) {
			// A member's non-empty logo loads asynchronously, and other rows fall back to the small
			// default avatar.
			mImageLoader.displayImage(list.get(position).getLogo(), viewHolder.imge_mygroupitem_icon, mOptions,
					mAnimateFirstListener);
		} else {
			// Positions 0 and 1 always land here; cancelling stops a pending load for a member
			// previously shown in this view from overwriting the icon.
			mImageLoader.cancelDisplayTask(viewHolder.imge_mygroupitem_icon);
			viewHolder.imge_mygroupitem_icon.setImageResource(R.drawable.person_logo_default_min);
		}

		// 初始化元素--1 -- 添加成员
		if (position == 0) {
			// Runs after the avatar code so the fixed icon wins; the name set above is also
			// replaced by a fixed label.
			viewHolder.imge_mygroupitem_icon.setImageResource(R.drawable.people_add);
			viewHolder.rel_mygroupitem_gridviewitem_redbutton.setVisibility(View.GONE);

			viewHolder.groupitem_textnumber.setVisibility(View.GONE);
			// Black text and a hidden number are undone for member cells by the position > 1 block
			// below.
			viewHolder.txt_groupitem_myName.setTextColor(Color.BLACK);
			viewHolder.txt_groupitem_myName.setText("添加成员");
		}

		// 初始化元素--2 --删除成员
		if (position == 1) {
			viewHolder.imge_mygroupitem_icon.setImageResource(R.drawable.people_delete);
			viewHolder.rel_mygroupitem_gridviewitem_redbutton.setVisibility(View.GONE);

			viewHolder.groupitem_textnumber.setVisibility(View.GONE);
			viewHolder.txt_groupitem_myName.setTextColor(Color.BLACK);
			viewHolder.txt_groupitem_myName.setText("删除成员");
		}

		// Needed for recycling: if a view shown at position 0 is reused for position 5, it would
		// otherwise keep the hidden number and black text.
		if (position > 1) {
			viewHolder.groupitem_textnumber.setVisibility(View.VISIBLE);
			viewHolder.txt_groupitem_myName.setTextColor(Color.WHITE);
		}

		return convertView;
	}

	public static class ViewHolder {

		public RelativeLayout rel_mygroupItem_allmylayout;
		public CircleImageView imge_mygroupitem_icon;
		public TextView txt_groupitem_myName;
		public RelativeLayout rel_mygroupitem_gridviewitem_redbutton;
		public TextView groupitem_textnumber;

	}

}
