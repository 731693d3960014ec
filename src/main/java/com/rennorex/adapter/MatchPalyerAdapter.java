/*
 * Shows match players as grid tiles with a photo, a name and a check mark, and a tap on a photo
 * makes that player the single selected one. getView builds each tile from the list and sets the
 * photo's click to call setCheckOne. setCheckOne rewrites the check flags on the shared
 * MatchPlayer objects and asks the view to redraw, so each check mark follows the flags on the
 * next getView pass. The last selected position is kept in a static field that every instance of
 * the adapter shares.
 */
package com.rennorex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennorex.entity.MatchPlayer;
import com.rennorex.footapp.R;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class MatchPalyerAdapter extends BaseAdapter {
	List<MatchPlayer> list;
	Context context;
	/**
	 * Static, so it holds the position from whichever instance last made a selection. It stays -1
	 * until the first selection and is not reset when a selection is cleared.
	 */
	public static  int posi=-1;
	int index=0;
	private ImageLoader mImageLoader = ImageLoader.getInstance();
    private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
    private DisplayImageOptions mOptions =null;
    String mvp=null;
	/**
	 * In plain list mode mvp stays null, so names are drawn in black.
	 */
	public MatchPalyerAdapter(List<MatchPlayer> list, Context context) {
		super();
		this.list = list;
		this.context =context ;	
		   mOptions = new DisplayImageOptions.Builder()
		    .showImageOnLoading(R.drawable.person_logo_default_normal) //图片加载时显示的动画效果，可以根据自己的需求，来自定义其他的效果
			.showImageOnFail(R.drawable.person_logo_default_normal)//图片加载不成功时的显示
			.showImageForEmptyUri(R.drawable.person_logo_default_normal)//图片加载Uri为空时显示的图片
			.cacheInMemory(true)//确定是否将图片缓存在内存中
			.cacheOnDisk(true)//确定是否将图片缓存到磁盘上 
			.considerExifParams(true)//支持Exif
			.build();//构建完成
	}
	/**
	 * A non-empty mvp switches the name text to white; its value is only tested for emptiness.
	 */
	public MatchPalyerAdapter(List<MatchPlayer> list, Context context,String mvp) {
		super();
		this.list = list;
		this.context =context ;	
		this.mvp=mvp;
		   mOptions = new DisplayImageOptions.Builder()
		    .showImageOnLoading(R.drawable.person_logo_default_normal) //图片加载时显示的动画效果，可以根据自己的需求，来自定义其他的效果
			.showImageOnFail(R.drawable.person_logo_default_normal)//图片加载不成功时的显示
			.showImageForEmptyUri(R.drawable.person_logo_default_normal)//图片加载Uri为空时显示的图片
			.cacheInMemory(true)//确定是否将图片缓存在内存中
			.cacheOnDisk(true)//确定是否将图片缓存到磁盘上 
			.considerExifParams(true)//支持Exif
			.build();//构建完成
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

	/**
	 * 替换原有的选中对象
	 */
	private void setCheckOne(final int po,boolean is_check)
	{
		// Clearing every flag first keeps at most one player checked. The list objects are changed
		// in place, so the caller's list sees the change too.
		for(int i = 0; i < list.size(); i++){
			list.get(i).setCheck(false);
		}
		if(is_check) {
			list.get(po).setCheck(true);
			posi=po;
		}
		// Redraws so that each tile's check mark is rebuilt from the new flags; e.g. tapping
		// position 3 while 1 is checked hides 1's mark and shows 3's.
		notifyDataSetChanged();
	}
	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new tile is inflated on every call and convertView is ignored, so no state from
		// another row carries over.
		View item=LayoutInflater.from(context).inflate(R.layout.grid_popu_item, null);	
		ImageView	img_popu_img=(ImageView) item.findViewById(R.id.img_popu_img);
		// An empty logo skips the loader and sets the default picture as the background instead.
		if(list.get(position).getLogo().length()>0){
			mImageLoader.displayImage(
					list.get(position).getLogo(), img_popu_img, mOptions,
					mAnimateFirstListener);
		}else {
			img_popu_img.setBackgroundResource(R.drawable.person_logo_default_normal);
		}
		TextView txt_popu_name=(TextView) item.findViewById(R.id.txt_popu_name);
		ImageView	img_popu_img_ok=(ImageView) item.findViewById(R.id.img_popu_img_ok);
		txt_popu_name.setText(list.get(position).playername);	
		if(TextUtils.isEmpty(mvp)){
			txt_popu_name.setTextColor(Color.BLACK);
		}else {
			txt_popu_name.setTextColor(Color.WHITE);
		}		
		if(list.get(position).isCheck){
			img_popu_img_ok.setVisibility(View.VISIBLE);
		}else {
			img_popu_img_ok.setVisibility(View.GONE);
		}
		// The captured position is the one this tile was built for; a tap always selects and never
		// toggles off.
		img_popu_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setCheckOne(position,true);
			}
		});
		
		return item;
	}

}
