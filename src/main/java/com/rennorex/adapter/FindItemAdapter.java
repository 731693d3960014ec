/*
 * Backs a ListView of Video entries, one row each, showing match type, team names, scores, a
 * thumbnail and two logos loaded through the shared Universal Image Loader instance. getView
 * inflates a new row on every call and looks up its views by id, so convertView is never reused.
 * Tapping the play area sends the link to WebViewPlayActivity or, when it contains v.iask.com, to
 * an ACTION_VIEW video intent.
 */
package com.rennorex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.entity.Video;
import com.rennorex.footapp.R;
import com.rennorex.footapp.WebViewPlayActivity;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class FindItemAdapter extends BaseAdapter {

	/**
	 * Held by reference, so getCount and getView read the caller's list as it is at each call.
	 */
	List<Video> list;
	Context context;

	/**
	 * displayImage needs this shared instance to have been initialised with a configuration before
	 * the first row is drawn.
	 */
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
    private DisplayImageOptions mOptions = null;
	

	public FindItemAdapter(List<Video> list, Context context) {
		this.list = list;
		this.context = context;

		// The configuration is built but not applied to the image loader
		new ImageLoaderConfiguration.Builder(
				context)
				.writeDebugLogs()
				.threadPoolSize(1)
				.memoryCache(new WeakMemoryCache())
				.build();
		
        // RGB_565 uses two bytes per pixel instead of four, and IN_SAMPLE_INT shrinks decoded
        // images by a whole-number factor.
        mOptions = new DisplayImageOptions.Builder()
        .bitmapConfig(Bitmap.Config.RGB_565)
        .cacheInMemory(true)  //设置下载的图片是否缓存在内存中   
        .cacheOnDisk(true)  //设置下载的图片是否缓存在SD卡中   
        .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
        .build(); 

	}

	@Override
	public int getCount() {
		return list.size();
	}
	
	//多布局
	@Override
	public int getViewTypeCount() {
		// BaseAdapter reports one type, so this returns 2, while getItemViewType below always
		// yields the base value 0.
		return super.getViewTypeCount()+1;
	}
	
	//多布局
	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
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

		// Every call inflates a fresh row with no parent, so rows are never recycled.
		convertView = LayoutInflater.from(context).inflate(R.layout.find_item_list_item, null);
		final RelativeLayout rel_paly_video = (RelativeLayout) convertView.findViewById(R.id.rel_paly_video);
		
		// The listener is set only if the layout has this view.
		if(rel_paly_video!=null){
			rel_paly_video.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The link is read when tapped, through the captured position, so it reflects
					// the list at that moment.
					String playlink = list.get(position).playlink;
					if (!playlink.contains("v.iask.com")) {
						Intent inte = new Intent(context,WebViewPlayActivity.class);
						inte.setFlags(Intent. FLAG_ACTIVITY_NEW_TASK);
						inte.putExtra("url", list.get(position).playlink);
						context.startActivity(inte);
						System.out.println(playlink);
					} else {
						Intent it = new Intent();
						it.setAction(Intent.ACTION_VIEW);
						it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						it.putExtra("oneshot", 0);
						it.putExtra("configchange", 0);

						Uri uri = Uri.parse(list.get(position).playlink);
						it.setDataAndType(uri, "video/*");
						context.startActivity(it);
					}
					
				}
			});
		}

		ImageView img_video_icon = (ImageView) convertView.findViewById(R.id.img_video_icon);
		// Loads run asynchronously into the row's views, each with mOptions and the shared
		// listener.
		mImageLoader.displayImage(list.get(position).image, img_video_icon, mOptions, mAnimateFirstListener);

		TextView txt_bi = (TextView) convertView.findViewById(R.id.txt_bi);
		txt_bi.setText(list.get(position).macthtype);

		TextView txt_host_score = (TextView) convertView.findViewById(R.id.txt_host_score);
		// Concatenating with "" turns the score into text for setText.
		txt_host_score.setText(""+list.get(position).homepoint);

		ImageView img_host_icon = (ImageView) convertView.findViewById(R.id.img_host_icon);
		mImageLoader.displayImage( list.get(position).homelogo,img_host_icon, mOptions, mAnimateFirstListener);

		TextView txt_host_name = (TextView) convertView.findViewById(R.id.txt_host_name);
		txt_host_name.setText(list.get(position).homecourt);

		TextView txt_guest_score = (TextView) convertView.findViewById(R.id.txt_guest_score);
		txt_guest_score.setText(""+list.get(position).awaypoint);

		ImageView img_guest_icon = (ImageView) convertView.findViewById(R.id.img_guest_icon);
		mImageLoader.displayImage( list.get(position).awaylogo,img_guest_icon, mOptions, mAnimateFirstListener);

		TextView txt_guest_name = (TextView) convertView.findViewById(R.id.txt_guest_name);
		txt_guest_name.setText(list.get(position).away);
		
		return convertView;
	}

}
