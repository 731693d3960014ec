/*
 * Shows up to nine match photos in a grid and opens a full-screen pager when one is tapped.
 * getView binds a tile for each position. Each call also rebuilds the URL and caption lists from
 * the whole list, and the click handlers read these at click time and pass them to imageBrower as
 * intent extras. Position 8 gets a separate view type that shows a fixed drawable instead of a
 * photo.
 */
package com.rennorex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.rennorex.entity.MatchPic;
import com.rennorex.footapp.widget.pictureviewer.ImagePagerActivity;
import com.rennorex.footapp.R;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class MatchPicGridAdapter extends BaseAdapter {
	/**
	 * Both lists hold every item in the list, not just the nine tiles shown, so the viewer can
	 * page through all the photos.
	 */
	private ArrayList<String> urllist;
	private ArrayList<String> talks;
	List<MatchPic> list;
	Context context;
	
	private ImageLoader mImageLoader = ImageLoader.getInstance();
    private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
    private DisplayImageOptions mOptions = null;
	
	public MatchPicGridAdapter(List<MatchPic> list, Context context) {
		super();
		this.list = list;
		this.context = context;
		// No placeholder pictures are set, so a tile stays blank until its photo loads.
		mOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)// 确定是否将图片缓存在内存中
		.cacheOnDisk(true)// 确定是否将图片缓存到磁盘上
		.considerExifParams(true)// 支持Exif
		.build();// 构建完成
	}
	@Override
	public int getCount() {
		// Caps the grid at nine tiles: 5 items give 5 tiles, and 10 or more give 9.
		return list.size()<10?list.size():9;
	}
	
	@Override
	public MatchPic getItem(int position) {
		return list.get(position);
	}
	
	@Override
	public int getViewTypeCount() {//这个方法用来返回：不同布局的种类个数，而adapter.getItemType(position)方法用来返回：每个位子上的布局，应显示哪种类型（根据方法的返回值来显示是哪个布局）
        return 2;
    }
    
	@Override
	public int getItemViewType(int position) {//根据item的位置和内容来判断应显示哪种布局
        // Position 8, the ninth and last possible tile, always takes the second type whatever the
        // list size, so with exactly nine photos that tile shows the fixed drawable.
        if(position==8){
			return 1;
		}else {
			return 0;
		}
    }
	
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);// 得到itemT的类型
		if(type==0){
		// A new view is inflated on each call, so views are never reused across the two types.
		convertView = View.inflate(context, R.layout.team_space_grid_item,	null);
		ImageView img_team_space_grid = (ImageView) convertView.findViewById(R.id.img_team_space_grid);
		mImageLoader.displayImage(
				list.get(position).getUrl(), img_team_space_grid, mOptions,
				mAnimateFirstListener);
		img_team_space_grid.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {				
				imageBrower(position, urllist,talks);
			}
		});
		}
		if(type==1){
			convertView = View.inflate(context, R.layout.team_space_grid_item,	null);
			ImageView img_team_space_grid = (ImageView) convertView.findViewById(R.id.img_team_space_grid);
			// This tile shows a fixed drawable, and a tap on it opens the viewer at index 8, the
			// ninth photo.
			img_team_space_grid.setImageResource(R.drawable.chakan);
			img_team_space_grid.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {				
					imageBrower(position, urllist,talks);
				}
			});
			}
		// Rebuilt on every getView call. The listeners read these fields only when tapped, and by
		// then at least one getView call has filled them.
		urllist = new ArrayList<String>();
			for (int i = 0; i < list.size(); i++) {
				urllist.add(list.get(i).getUrl());
			}
			talks=new ArrayList<String>();
			for (int i = 0; i < list.size(); i++) {
				talks.add(list.get(i).desc);
			}
		return convertView;
	}
	
	/**
	 * 打开图片查看器
	 */
	protected void imageBrower(int position, ArrayList<String> urls2,ArrayList<String> talks) {
		// Sends the full URL and caption lists along with the start index and turns captions on;
		// FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity.
		Intent intent = new Intent(context, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls2);
		intent.putExtra("image_index", position);
		intent.putExtra("isShowTalk", true);
		intent.putExtra("talks", talks);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
