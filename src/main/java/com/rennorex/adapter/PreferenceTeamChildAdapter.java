/*
 * Binds one team per grid cell from the list passed to SimpleBaseAdapter, showing its name and
 * logo and painting the cell at the position last passed to setSeclection in a highlight colour.
 * PreferenceTeamAdapter calls setSeclection on every click and calls updateData after an accepted
 * toggle, and updateData triggers the redraw that moves the highlight.
 */
package com.rennorex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.entity.PrefTeamListEntity.PrefTeamItem;
import com.rennorex.footapp.R;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

public class PreferenceTeamChildAdapter extends SimpleBaseAdapter<PrefTeamItem> {
	
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
	private DisplayImageOptions mOptions = null; 
	private ArrayList<PrefTeamItem> mCheckedChildList = null;
	/**
	 * -1 means no cell is highlighted, because cell positions start at 0.
	 */
	private int clickTemp = -1;  
	
	public PreferenceTeamChildAdapter(Context context, ArrayList<PrefTeamItem> list) {
		super(context, list);
		// The configuration is built but not applied to the ImageLoader
		new ImageLoaderConfiguration.Builder(context)
						.writeDebugLogs()
						.threadPoolSize(1)
						.memoryCache(new WeakMemoryCache())
						.build();
		mOptions = new DisplayImageOptions.Builder()
						.bitmapConfig(Bitmap.Config.RGB_565)
						.cacheInMemory(true) //Whether the cache is loaded in memory
						.cacheOnDisk(true) //Whether the load cache disk
						.build();
	}
	
	/**
	 * The constructor PreferenceTeamAdapter uses; a null checked list becomes an empty one.
	 */
	public PreferenceTeamChildAdapter(Context context, ArrayList<PrefTeamItem> list, ArrayList<PrefTeamItem> checkedChildList) {
		super(context, list);
		
		mCheckedChildList = checkedChildList ==null ? new ArrayList<PrefTeamItem>() : checkedChildList;
	}

	public void setSeclection(int position) {
        clickTemp = position;
	}
	@Override
	public int getItemResourceId() {
		return R.layout.preference_team_child_item;
	}

	@Override
	public View getItemView(int position, View convertView,SimpleBaseAdapter<PrefTeamItem>.ViewHolder holder) {
		ImageView imageview = holder.getView(R.id.imageView_child);
		TextView textview = holder.getView(R.id.textView_child);
		RelativeLayout preference_team_child_rl = holder.getView(R.id.rootView);
		// mDataList comes from the superclass and holds the list given to the constructor.
		PrefTeamItem prefTeamItem = (PrefTeamItem) mDataList.get(position);
		textview.setText(prefTeamItem.name);
	
		// Highlight the last clicked item
		if (clickTemp == position)
			preference_team_child_rl.setBackgroundColor(Color.parseColor("#1F3552"));
		else
			preference_team_child_rl.setBackgroundColor(Color.parseColor("#00000000"));
	
		mImageLoader.displayImage(prefTeamItem.logourl, imageview, mOptions, mAnimateFirstListener);
		return convertView;
	}
	
	
	/**
	 * Keeps the given reference and calls notifyDataSetChanged, so getItemView reruns for every
	 * visible cell and repaints the highlight.
	 */
	public void updateData(ArrayList<PrefTeamItem> checkedList) {
		this.mCheckedChildList = checkedList;
		notifyDataSetChanged();
	}
}
