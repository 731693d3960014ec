/*
 * Feeds a grid of AddMemberNumber entries, one cell per number, each cell showing the number as
 * text. A cell is drawn in one of three styles. The position last passed to setSeclection gets the
 * selected look. Every other cell uses its entry's flag to choose between an available and an
 * unavailable look. setSeclection only stores the position, and cells pick it up the next time
 * they are bound.
 */
package com.rennorex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennorex.entity.AddMemberNumber;
import com.rennorex.footapp.R;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 * 球员页面 运营列表所有成员:界面一
 * 该类是添加成员中选择号码中的GridView的适配器
 */
public class FootballMemberAddGridViewAdapter extends BaseAdapter {

	Context context;
	List<AddMemberNumber> list;
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
	private DisplayImageOptions mOptions = null;
	/**
	 * -1 matches no position, so no cell looks selected until setSeclection is called.
	 */
	private int clickTemp = -1;

	public FootballMemberAddGridViewAdapter(Context context,
			List<AddMemberNumber> list) {
		this.context = context;
		this.list = list;
		mOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.person_logo_default_max)
				.showImageOnFail(R.drawable.person_logo_default_max)
				.showImageForEmptyUri(R.drawable.person_logo_default_max)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.build();
	}

	public void setList(List<AddMemberNumber> footList) {
		list = footList;
	}

	/**
	 * Any int is accepted; a value outside the list simply selects nothing.
	 */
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
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;
		// New cells inflate the item layout once; recycled cells take their holder back from the
		// tag.
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.dialog_footballmemberadd_gridviewitem, null);
			viewHolder.text_football_grid = (TextView) view
					.findViewById(R.id.text_football_grid);

			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		AddMemberNumber addMemberNumber = list.get(position);
		// Concatenating with "" turns whatever getNumber returns into its string form, so setText
		// receives it as text.
		viewHolder.text_football_grid.setText("" + addMemberNumber.getNumber());

		boolean myFlag = addMemberNumber.isFlag();

		// The selection is checked before the flag, so a selected cell gets white text on
		// member_add_down whatever its flag is.
		if (clickTemp == position) {
			viewHolder.text_football_grid.setTextColor(Color
					.parseColor("#ffffff"));
			viewHolder.text_football_grid
					.setBackgroundResource(R.drawable.member_add_down);
		} else {
			
			// A false flag gives grey #CCCCCC text on member_add_no, and a true flag gives #1F3552
			// on member_add_normal; each branch sets both colour and background so recycled cells
			// keep no stale style.
			if (!myFlag) {
				
				viewHolder.text_football_grid.setTextColor(Color
						.parseColor("#CCCCCC"));
				viewHolder.text_football_grid
						.setBackgroundResource(R.drawable.member_add_no);
			} else {
				
				viewHolder.text_football_grid.setTextColor(Color
						.parseColor("#1F3552"));
				viewHolder.text_football_grid
						.setBackgroundResource(R.drawable.member_add_normal);
			}
		}
		
		return view;
	}

	/**
	 * 对列表的组件进行声明
	 */
	public static class ViewHolder {
		public TextView text_football_grid; // 号码

	}

}
