/*
 * Fills a GridView of candidate members for NewFootballEditGroupAddActivity, one cell each with
 * avatar, name, a number from myResultNo and a checkbox. Cells are recycled through a ViewHolder
 * stored as the view's tag, so every bind must reset each field it sets. The checkbox shows the
 * member's isFlag value, and a tap hands that member to the activity's setMyAdapter.
 */
package com.rennorex.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.entity.FootballEditGroupAdd;
import com.rennorex.footapp.NewFootballEditGroupAddActivity;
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
public class FootballGroupAddGridVeiwAdapter extends BaseAdapter {

	/**
	 * The concrete activity type is needed because checkbox taps call its setMyAdapter.
	 */
	private NewFootballEditGroupAddActivity context;
	private List<FootballEditGroupAdd> list;

	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
	private DisplayImageOptions mOptions = null;

	public FootballGroupAddGridVeiwAdapter(NewFootballEditGroupAddActivity NewFootballEditGroupAddActivity,
			List<FootballEditGroupAdd> list) {
		this.context = NewFootballEditGroupAddActivity;
		this.list = list;

		// The same large default avatar appears while loading, on failure and for an empty URI.
		mOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.person_logo_default_max)
				.showImageOnFail(R.drawable.person_logo_default_max)
				.showImageForEmptyUri(R.drawable.person_logo_default_max)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.build();

	}

	/**
	 * Swaps the reference only; getCount and getView read the new list on their next call.
	 */
	public void setList(List<FootballEditGroupAdd> footList) {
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
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		// Views are looked up only when a new cell is inflated; recycled cells reuse the holder
		// from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.footballgroupadd_gridviewitem, null);

			viewHolder.rel_mygroupAdd_allmylayout = (RelativeLayout) convertView
					.findViewById(R.id.rel_mygroupAdd_allmylayout);
			viewHolder.imge_mygroupadd_icon = (CircleImageView) convertView.findViewById(R.id.imge_mygroupadd_icon);
			viewHolder.txt_groupitem_myName = (TextView) convertView.findViewById(R.id.txt_groupitem_myName);
			viewHolder.check_groupadd_checkbox = (CheckBox) convertView.findViewById(R.id.check_groupadd_checkbox);

			viewHolder.groupitem_textnumber = (TextView) convertView.findViewById(R.id.groupitem_textnumber);

			convertView.setTag(viewHolder);
		} else {

			viewHolder = (ViewHolder) convertView.getTag();

		}

		// Final so the click listener can capture it.
		final FootballEditGroupAdd footballEditGroupAdd = list.get(position);

		// 显示名字
		String addGroupName = footballEditGroupAdd.getName();

		if (TextUtils.isEmpty(addGroupName)) {
		}
		viewHolder.txt_groupitem_myName.setText(addGroupName);

		viewHolder.groupitem_textnumber.setText(footballEditGroupAdd.myResultNo());

		// Both branches are needed because a recycled checkbox keeps the previous member's checked
		// state.
		if (footballEditGroupAdd.isFlag()) {
			viewHolder.check_groupadd_checkbox.setChecked(true);
		} else {
			viewHolder.check_groupadd_checkbox.setChecked(false);
		}
		
		// Replaced on each bind so a recycled checkbox reports the member it now shows; the new
		// checked state is not written to the member here.
		viewHolder.check_groupadd_checkbox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				FootballEditGroupAdd mem = footballEditGroupAdd;
				
				context.setMyAdapter(mem);
				
			
			}
		});
		

		// Only a non-null, non-empty logo starts a load.
		if (footballEditGroupAdd.getLogo() != null && !"".equals(footballEditGroupAdd.getLogo())) {
			mImageLoader.displayImage(list.get(position).getLogo(), viewHolder.imge_mygroupadd_icon, mOptions,
					mAnimateFirstListener);
		} else {
			// Cancelling first stops an earlier member's pending load from later overwriting the
			// small default avatar set next.
			mImageLoader.cancelDisplayTask(viewHolder.imge_mygroupadd_icon);
			viewHolder.imge_mygroupadd_icon.setImageResource(R.drawable.person_logo_default_min);
		}

		return convertView;
	}

	public static class ViewHolder {

		public RelativeLayout rel_mygroupAdd_allmylayout;
		public CircleImageView imge_mygroupadd_icon;
		public TextView txt_groupitem_myName;
		public CheckBox check_groupadd_checkbox;

		public TextView groupitem_textnumber;

	}

}
