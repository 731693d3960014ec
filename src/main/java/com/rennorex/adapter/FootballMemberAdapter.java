/*
 * Binds a list of FootbarMember records to list rows, caching each row's child views in a
 * ViewHolder kept as the row's tag so recycled rows skip inflation and lookups. For each position,
 * getView masks an 11-character phone number, picks the display name from the admin flag, and
 * switches the row between a call button and a re-invite button by member type. It also loads the
 * avatar through the shared ImageLoader. The click handlers capture that row's phone, player id
 * and beinvit value and pass them back to the owning FootballMemberList. Every visual state is set
 * on both sides of each branch, because a recycled row still carries whatever the previous item
 * left on it.
 */
package com.rennorex.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.rennorex.footapp.team.player.bean.FootbarMember;
import com.rennorex.footapp.FootballMemberList;
import com.rennorex.footapp.R;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 * 球员页面 运营列表所有成员:界面一
 * 该类是其对应的适配器
 */
public class FootballMemberAdapter extends BaseAdapter {

	/**
	 * The owning screen; it is used to inflate rows, to show toasts and as the receiver of
	 * setPhone and addSuccess from the row buttons.
	 */
	private FootballMemberList context;
	List<FootbarMember> list;
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	/**
	 * One listener instance is passed to every displayImage call made by this adapter.
	 */
	private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
	private DisplayImageOptions mOptions = null;

	public FootballMemberAdapter(FootballMemberList context,
			List<FootbarMember> list) {
		this.context = context;
		this.list = list;
		// The options are built once per adapter: the same default drawable covers loading,
		// failure and an empty URI, images are cached in memory and on disk, and EXIF orientation
		// is applied.
		mOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.person_logo_default_max)
				.showImageOnFail(R.drawable.person_logo_default_max)
				.showImageForEmptyUri(R.drawable.person_logo_default_max)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.build();
	}

	/**
	 * Only the reference is replaced; getCount and getView read the new list the next time the
	 * list view asks for them.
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
		// The id is the position itself, so it names a slot rather than a member and changes when
		// the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;
		// A null view means a fresh row: inflate it and look up every child once; otherwise the
		// holder stored by setTag is reused.
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.footbar_memberlist_item, null);
			viewHolder.foot_member_item_name = (TextView) view
					.findViewById(R.id.foot_member_item_name);
			viewHolder.foot_member_item_location = (TextView) view
					.findViewById(R.id.foot_member_item_location);
			viewHolder.foot_member_item_btn = (ImageButton) view
					.findViewById(R.id.foot_member_item_btn);
			viewHolder.foot_member_item_text = (TextView) view
					.findViewById(R.id.foot_member_item_text);
			viewHolder.againrequest = (Button) view
					.findViewById(R.id.againrequest);
			viewHolder.foot_member_item_power = (TextView) view
					.findViewById(R.id.foot_member_item_power);
			viewHolder.foot_member_item_icon = (CircleImageView) view
					.findViewById(R.id.foot_member_item_icon);
			viewHolder.foot_member_item_requesting = (TextView) view
					.findViewById(R.id.foot_member_item_requesting);
			viewHolder.mylistitem_list = view
					.findViewById(R.id.mylistitem_list);
			viewHolder.textView_number = (TextView) view
					.findViewById(R.id.textView_number);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		FootbarMember footbarMember = list.get(position);
		final String mobile = footbarMember.getPhone();
		// For example, "13812345678" becomes "138" + "****" + "5678", taking the first three
		// characters, four stars, then everything from index 7 on; any other length is shown
		// unmasked.
		if (null != mobile && !"".equals(mobile) && mobile.length() == 11) {
			String maskNumber = mobile.substring(0, 3) + "****"
					+ mobile.substring(7, mobile.length());
			viewHolder.foot_member_item_text.setText(maskNumber);
		} else {
			viewHolder.foot_member_item_text.setText(footbarMember.getPhone());
		}

		String nonumber = footbarMember.getNo();
		final int playerId = footbarMember.getPlayerid();
		viewHolder.textView_number.setText(nonumber);

		String[] myposition = footbarMember.getPosition();
		// Only the second entry of the position array is displayed; a null or empty entry clears
		// the text and dims it to half opacity.
		if (myposition[1] != null && !"".equals(myposition[1])) {
			viewHolder.foot_member_item_location.setText(myposition[1]);
			// Opacity is reset to full because a recycled row may still be dimmed from an earlier
			// item.
			viewHolder.foot_member_item_location.setAlpha(1f);
		} else {
			viewHolder.foot_member_item_location.setText("");
			viewHolder.foot_member_item_location.setAlpha(0.5f);
		}

		// Only an admin value of exactly "false" hides the power label and prefers the remark name
		// over the real name; any other value shows the label and the real name.
		if (footbarMember.getAdmin().equals("false")) {
			viewHolder.foot_member_item_power.setVisibility(View.GONE);
			String reName = footbarMember.getRemarkname();
			if (!TextUtils.isEmpty(reName)) {
				viewHolder.foot_member_item_name.setText(reName);
			} else {
				viewHolder.foot_member_item_name.setText(footbarMember
						.getName());
			}
		} else {
			viewHolder.foot_member_item_power.setVisibility(View.VISIBLE);
			viewHolder.foot_member_item_name.setText(footbarMember.getName());
		}

		final int beinvit = footbarMember.getBeinvit();
		// Type 2 rows hide the phone text and call button and show the re-invite button and
		// requesting label; every other type reverses all four.
		if (footbarMember.getType() == 2) {
			viewHolder.foot_member_item_text.setVisibility(View.GONE);
			viewHolder.foot_member_item_btn.setVisibility(View.GONE);
			viewHolder.againrequest.setVisibility(View.VISIBLE);
			viewHolder.foot_member_item_requesting.setVisibility(View.VISIBLE);
			// Any beinvit other than 1 disables the button and shows it greyed at half opacity; 1
			// restores the enabled, full-opacity look.
			if (beinvit != 1) {
				viewHolder.againrequest.setEnabled(false);
				viewHolder.againrequest
						.setBackgroundResource(R.drawable.guanliyuan_yaoqinggrayshape);
				viewHolder.againrequest.setAlpha(0.5F);
			} else {
				viewHolder.againrequest.setEnabled(true);
				viewHolder.againrequest
						.setBackgroundResource(R.drawable.guanliyuan_yaoqingshape);
				viewHolder.againrequest.setAlpha(1F);
			}

		} else {
			viewHolder.foot_member_item_text.setVisibility(View.VISIBLE);
			viewHolder.foot_member_item_btn.setVisibility(View.VISIBLE);
			viewHolder.againrequest.setVisibility(View.GONE);
			viewHolder.foot_member_item_requesting.setVisibility(View.GONE);

		}
		// A logo is loaded only when it is non-null and non-empty.
		if (null != footbarMember.getLogo()
				&& !"".equals(footbarMember.getLogo())) {
			mImageLoader.displayImage(list.get(position).getLogo(),
					viewHolder.foot_member_item_icon, mOptions,
					mAnimateFirstListener);
		} else {
			// Cancelling first stops a pending load for the row's previous item from finishing
			// later and replacing the default image.
			mImageLoader.cancelDisplayTask(viewHolder.foot_member_item_icon);
			viewHolder.foot_member_item_icon
					.setImageResource(R.drawable.person_logo_default_max);
		}

		/* 拨打手机按钮的点击事件 */
		viewHolder.foot_member_item_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener is replaced on every bind, and it passes the unmasked number
				// captured for this position.
				context.setPhone(mobile);
			}
		});

		/* 再次邀请按钮的点击事件 */
		viewHolder.againrequest.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// beinvit and playerId are the values captured when this row was bound; only 1
				// calls addSuccess with 1 and the player id.
				if (beinvit == 1) {

					context.addSuccess(1, playerId);

				} else {
					Toast.makeText(context, "暂时不能邀请", Toast.LENGTH_LONG)
							.show();
				}
			}
		});
		// The row container is set to 0.3 opacity on every bind, whatever the member's state.
		viewHolder.mylistitem_list.setAlpha(0.3f);
		return view;
	}

	/**
	 * 
	 * 对其组件进行声明
	 */
	public static class ViewHolder {
		public TextView foot_member_item_name; // 球员姓名
		public TextView foot_member_item_location; // 位置
		public ImageButton foot_member_item_btn; // 手机号码拨打
		public TextView foot_member_item_text; // 手机号码
		public Button againrequest; // 再次请求
		public TextView foot_member_item_power; // 管理员/长士
		public CircleImageView foot_member_item_icon; // 图像
		public TextView foot_member_item_requesting; // 请求中
		public View mylistitem_list; // 列表布局
		public TextView textView_number;// 球员号码
	}

}
