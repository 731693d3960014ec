/*
 * Binds a list of FootballMemberRuestList entries to list rows that show an avatar, a poster name,
 * a creation time and a content text. getView reuses rows through a ViewHolder kept in the view
 * tag, so findViewById runs only when a row is first inflated. One position, set through
 * setSeclection, is drawn with a stronger red background than the others. Avatars load through the
 * shared Universal Image Loader instance with one set of display options built in the constructor,
 * and rows with no logo URL get a local default drawable.
 */
package com.rennorex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.entity.FootballMemberRuestList;
import com.rennorex.footapp.R;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class FootballRequestListitemAdapter extends BaseAdapter{
	
		/**
		 * Process-wide Universal Image Loader singleton; it needs a configuration passed to init
		 * before the first displayImage call.
		 */
		private ImageLoader mImageLoader = ImageLoader.getInstance();
		private ImageLoadingListener mAnimateFirstListener=new AnimateFirstDisplayListener();
		private DisplayImageOptions options=null;
	
		List<FootballMemberRuestList> list;
		Context context;
		private int last_message_id;
		
		//标识选择的Item  
		private int clickTemp = -1;
	    
	    //替换数据  
	    public void setList(List<FootballMemberRuestList> footList) {
	    	// Only the reference changes; the caller must call notifyDataSetChanged before the
	    	// list redraws with the new data.
	    	list=footList;
	    }  
	
	public FootballRequestListitemAdapter(Context context,List<FootballMemberRuestList> list) {
		
		this.context = context;
		this.list = list;
		this.last_message_id=last_message_id;
		// The same default avatar covers loading, failure and an empty URI. Results are cached in
		// memory and on disk, and considerExifParams lets EXIF orientation be applied when
		// decoding.
		options=new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.person_logo_default_max)
				.showImageOnFail(R.drawable.person_logo_default_max)
				.showImageForEmptyUri(R.drawable.person_logo_default_max)//设置图片Uri为空或是错误的时候显示的图片，默认url为人物图像
				.cacheInMemory(true)//设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
				.considerExifParams(true)
				.build();
		
	
	}
	
	
	
		//设置选中的Item  
	    public void setSeclection(int position) {  
	    	// Positions start at 0, so the initial -1 highlights no row; getView only applies a
	    	// new value after the adapter is refreshed.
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
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder holder = null;
			// A fresh row caches its child views in a ViewHolder stored as the tag; a recycled row
			// reads them back, so findViewById runs once per inflated view.
			if(convertView == null){
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.activity_football_listitem, null);
				holder.foot_footballlist_item_icon=(CircleImageView) convertView.findViewById(R.id.foot_footballlist_item_icon);
				holder.txt_footballlist_item_textView_name=(TextView) convertView.findViewById(R.id.txt_footballlist_item_textView_name);
				holder.txt_footballlist_item_textView_date=(TextView) convertView.findViewById(R.id.txt_footballlist_item_textView_date);
				holder.rel_football_listitem_all=(RelativeLayout)convertView.findViewById(R.id.rel_football_listitem_all);
				holder.txt_football_item_textView_Content=(TextView) convertView.findViewById(R.id.txt_football_item_textView_Content);
				convertView.setTag(holder);
			}else{
				holder =(ViewHolder) convertView.getTag();
			}
			// Both branches set the background and alpha on every call, so a recycled row never
			// keeps an earlier row's highlight; alpha 127 is about half opacity and 20 is faint.
			if(position == clickTemp){
				holder.rel_football_listitem_all.setBackgroundResource(R.color.manager_deletered_down);
				holder.rel_football_listitem_all.getBackground().setAlpha(127);
			}else{
				holder.rel_football_listitem_all.setBackgroundResource(R.color.manager_deletered);
				holder.rel_football_listitem_all.getBackground().setAlpha(20);
			}
			
			FootballMemberRuestList info = (FootballMemberRuestList) list.get(position);
			holder.txt_footballlist_item_textView_name.setText(info.getPersonname());
			holder.txt_footballlist_item_textView_date.setText(info.getCreatetime());
			holder.txt_football_item_textView_Content.setText(info.getContent());
			// A null or empty logo skips the network load and falls to the local default image.
			if(info.getPersonlogo()!=null&&!"".equals(info.getPersonlogo())){
				//如果不为空，
				mImageLoader.displayImage(info.getPersonlogo(), holder.foot_footballlist_item_icon, options, mAnimateFirstListener);
			}else{
				//如果头像为空
				mImageLoader.cancelDisplayTask(holder.foot_footballlist_item_icon);
				// The cancel call just before this stops a load started for this recycled view's
				// previous row from replacing the default image later.
				holder.foot_footballlist_item_icon.setImageResource(R.drawable.person_logo_default_max);
	
			}
			return convertView;
		}
	
		
		public static class ViewHolder {
				public  CircleImageView foot_footballlist_item_icon;//图像
				public  TextView txt_footballlist_item_textView_name;//发布人！
				public  TextView txt_footballlist_item_textView_date;//发布时间
				public  TextView txt_football_item_textView_Content;//内容！
				public RelativeLayout rel_football_listitem_all;
			}
}
