/*
 * Lists the user's teams, each with a logo, a name, and a manager badge where the user is admin.
 * getView inflates a fresh row on each call and fills it from MeTeamInfo. Logos load through
 * Universal Image Loader, with the team default picture shown while loading, on failure and for an
 * empty URL.
 */
package com.rennorex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennorex.entity.MeTeamInfo;
import com.rennorex.footapp.R;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class MeTeamsAdapter extends BaseAdapter {
	private ImageLoader mImageLoader = ImageLoader.getInstance();
    private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
    private DisplayImageOptions mOptions =null;
	List<MeTeamInfo> list;
	Context context;
	public MeTeamsAdapter(List<MeTeamInfo> list, Context context) {
		super();
		this.list = list;
		this.context = context;
		   mOptions = new DisplayImageOptions.Builder()
		    .showImageOnLoading(R.drawable.team_logo_default_normal) //图片加载时显示的动画效果，可以根据自己的需求，来自定义其他的效果
			.showImageOnFail(R.drawable.team_logo_default_normal)//图片加载不成功时的显示
			.showImageForEmptyUri(R.drawable.team_logo_default_normal)//图片加载Uri为空时显示的图片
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
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are never recycled, so every row starts from the layout's defaults.
        View item=LayoutInflater.from(context).inflate(R.layout.me_team_list_item, null);	
		ImageView img_me_team_icon=(ImageView) item.findViewById(R.id.img_me_team_icon);
		TextView tv_manager = (TextView) item.findViewById(R.id.tv_manager);
		// With no logo the loader is skipped, and a different default team picture is set as the
		// background instead.
		if(!TextUtils.isEmpty(list.get(position).getLogo())){
			mImageLoader.displayImage(
					list.get(position).getLogo(), img_me_team_icon, mOptions,
					mAnimateFirstListener);
		}else {
			img_me_team_icon.setBackgroundResource(R.drawable.new_team_default_logo_mini);
		}
		TextView txt_me_team_name=(TextView) item.findViewById(R.id.txt_me_team_name);
		if(!TextUtils.isEmpty(list.get(position).getTeamname())){
			txt_me_team_name.setText(list.get(position).getTeamname());
		}else {
			// A team without a name shows a fixed placeholder sentence.
			txt_me_team_name.setText("队长很懒什么都没有留下。");
		}

		// Only admin rows change the badge; other rows keep the visibility the layout declares,
		// and because each row is freshly inflated no admin row's setting carries over.
		if (list.get(position).isIsadmin()) {
			tv_manager.setVisibility(View.VISIBLE);
		}
		return item;
	}

}
