/*
 * Feeds a list view with one row per Player, showing the player's name, a fixed group prompt and a
 * logo drawn by the shared Universal Image Loader instance. Rows are inflated once and then
 * recycled: the first call for a new view finds its child widgets and stores them in a ViewHolder
 * as the view tag, and later calls read that tag back and only rebind data. The adapter keeps a
 * reference to the caller's list rather than a copy, and item ids are simply row positions.
 */
package com.rennorex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennorex.entity.Player;
import com.rennorex.footapp.R;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class TeamDataNotManagerAdapter extends BaseAdapter {
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private ImageLoadingListener  mAnimateFirstListener = new AnimateFirstDisplayListener();
	private DisplayImageOptions  mOptions = null;
	Context context;
	List<Player> arraylist;

	public TeamDataNotManagerAdapter(Context context,List<Player> list) {
		this.context=context;
		this.arraylist=list;
		// Caches decoded images in memory and on disk and follows EXIF orientation; unlike the
		// other adapters here it sets no loading, failure or empty-URI placeholder, so getView
		// handles a missing logo itself.
		mOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.build();
	}

	public int getCount() {

		return arraylist.size();
	}

	public Object getItem(int position) {
		return arraylist.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * NewApi lint is suppressed for setBackground, which needs API level 16.
	 */
	@SuppressLint("NewApi")
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder=null;
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.team_data_manager_player_item1, null);
			viewHolder=new ViewHolder();
			viewHolder.txt_apply_person_name=(TextView) convertView.findViewById(R.id.txt_apply_person_name);
			viewHolder.txt_team_data_group_manager_name_item=(TextView) convertView.findViewById(R.id.txt_team_data_group_manager_name_item);
			viewHolder.img_team_manager_person_icon=(ImageView) convertView.findViewById(R.id.img_team_manager_person_icon);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder)convertView.getTag();
		}
		// Only a null logo falls back to the default drawable; an empty string still goes to the
		// loader.
		if(arraylist.get(position).getLogo()!=null){
			mImageLoader.displayImage(arraylist.get(position).getLogo(), viewHolder.img_team_manager_person_icon,
				 mOptions, mAnimateFirstListener);
		}else{
			viewHolder.img_team_manager_person_icon.setImageResource(R.drawable.person_logo_default_min);
		}
		viewHolder.txt_apply_person_name.setText(arraylist.get(position).getName());
		// Every row gets the same fixed prompt text in the group column; nothing from the Player
		// is shown there.
		viewHolder.txt_team_data_group_manager_name_item.setText("请选择分组");
			// The default person drawable is also set as the background on every row, behind
			// whatever image was set above.
			viewHolder.img_team_manager_person_icon.
			setBackground(context.getResources().getDrawable(R.drawable.person_logo_default_min));
		return convertView;
	}
	
	/**
	 * Widgets are looked up once per inflated row and reached again through the view tag when the
	 * row is reused.
	 */
	public class  ViewHolder{
		TextView txt_team_data_group_manager_name_item,txt_apply_person_name;
		ImageView img_team_manager_person_icon;
	}

}
