/*
 * Fills grid cells with FootballEditGroupAdd entries, showing a name, the text returned by
 * myResultNo and an avatar. Each cell's child views are looked up once and cached in a ViewHolder
 * stored as the view's tag. Avatars load through the shared ImageLoader with placeholder and
 * caching options built in the constructor. A cell with no logo gets a smaller default drawable
 * than the one those options use for loading or a failed load.
 */
package com.rennorex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.entity.FootballEditGroupAdd;
import com.rennorex.footapp.R;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 * 球员页面 我不是其中的群组 添加注册：界面二 该类是对应其的适配器
 */
public class FootballNogroupGridVeiwAdapter extends BaseAdapter {

	private Context context;
	private List<FootballEditGroupAdd> list;

	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * This is set in the constructor before any cell can be bound.
	 */
	private DisplayImageOptions mOptions = null;
	

	public FootballNogroupGridVeiwAdapter(Context context,
			List<FootballEditGroupAdd> list) {
		this.context = context;
		this.list = list;
		// The loading, failure and empty-URI placeholders all use person_logo_default_max, and
		// images are cached in memory and on disk.
		mOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.person_logo_default_max)
				.showImageOnFail(R.drawable.person_logo_default_max)
				.showImageForEmptyUri(R.drawable.person_logo_default_max)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.build();
	}

	/**
	 * This swaps the backing list reference; getCount and getView use it on their next call.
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

		// The id equals the position, so it is not stable if the list changes.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;
		// Only a fresh cell inflates its layout and finds its children; recycled cells reuse the
		// tagged holder.
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.footballnogroup_gridviewitem, null);

			viewHolder.rel_nomygroup_allmylayout = (RelativeLayout) view
					.findViewById(R.id.rel_nomygroup_allmylayout);
			viewHolder.imge_nomygroup_icon = (CircleImageView) view
					.findViewById(R.id.imge_nomygroup_icon);
			viewHolder.groupno_textnumber = (TextView) view
					.findViewById(R.id.groupno_textnumber);
			viewHolder.txt_groupno_myName = (TextView) view
					.findViewById(R.id.txt_groupno_myName);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		FootballEditGroupAdd footballEditGroupAdd = list.get(position);
		viewHolder.txt_groupno_myName.setText(footballEditGroupAdd.getName());
		// The number text is whatever myResultNo returns for this entry.
		viewHolder.groupno_textnumber
				.setText(footballEditGroupAdd.myResultNo());
		
		// Only a non-null, non-empty logo starts a load; the list entry at this position is the
		// same object as footballEditGroupAdd.
		if (null != footballEditGroupAdd.getLogo()
				&& !"".equals(footballEditGroupAdd.getLogo())) {
			mImageLoader.displayImage(list.get(position).getLogo(),
					viewHolder.imge_nomygroup_icon, mOptions,
					mAnimateFirstListener);
		}else{
			// Cancelling stops a slower load for the cell's previous entry from replacing the
			// default that is set next.
			mImageLoader.cancelDisplayTask(viewHolder.imge_nomygroup_icon);
			// The fallback here is person_logo_default_min, while a failed load shows
			// person_logo_default_max from the options.
			viewHolder.imge_nomygroup_icon.setImageResource(R.drawable.person_logo_default_min);
		}

		return view;
	}

	/**
	 * 对组件进行声明
	 */
	
	public static class ViewHolder {
		public RelativeLayout rel_nomygroup_allmylayout; // 所有的布局
		public CircleImageView imge_nomygroup_icon; // 图像
		public TextView groupno_textnumber; // 数字
		public TextView txt_groupno_myName; // 队名

	}

}
