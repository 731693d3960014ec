/*
 * Shows a list of teams, one row each with a logo, a name and a manager label. getView inflates a
 * new row on every call and ignores convertView, so no view state carries over from one row to the
 * next.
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

import com.rennorex.entity.MyTeamListBean;
import com.rennorex.footapp.R;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class MyTeamListAdapter extends BaseAdapter {
	private List<MyTeamListBean.MyTeamItemBean> list;
	private Context context;
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
	private DisplayImageOptions mOptions=null;
	
	public MyTeamListAdapter(List<MyTeamListBean.MyTeamItemBean> list, Context context) {
		super();
		this.list = list;
		this.context = context;
		// The small team default image covers loading, decode failure and an empty URI.
		this.mOptions = new DisplayImageOptions.Builder()
		// 设置图片加载期间显示的图片
		.showImageOnLoading(R.drawable.new_team_default_logo_mini)
		// 设置图片加载/解码过程中错误时候显示的图片
		.showImageOnFail(R.drawable.new_team_default_logo_mini)
		// 设置图片Uri为空或是错误的时候显示的图片
		.showImageForEmptyUri(R.drawable.new_team_default_logo_mini)
		// 设置下载的图片是否缓存在内存中
		.cacheInMemory(true)
		// 设置下载的图片是否缓存在SD卡中
		.cacheOnDisk(true)
		// 是否考虑JPEG图像EXIF参数（旋转，翻转）
		.considerExifParams(true)
		.build();
		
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
		// Inflating fresh each time means every row starts from the layout's default visibility
		// and text.
		View view = LayoutInflater.from(context).inflate(R.layout.me_team_list_item, null);
		ImageView img_me_team_icon=(ImageView) view.findViewById(R.id.img_me_team_icon);
		TextView tv_manager=(TextView) view.findViewById(R.id.tv_manager);
		// TextUtils.isEmpty treats null and "" alike. With no logo, the default is set as the
		// background instead of going through the loader.
		if (!TextUtils.isEmpty(list.get(position).getLogo())) {
			
			mImageLoader.displayImage(list.get(position).getLogo(), img_me_team_icon , this.mOptions,
					this.mAnimateFirstListener);
		}else {
			img_me_team_icon.setBackgroundResource(R.drawable.new_team_default_logo_mini);
		}
		TextView txt_me_team_name=(TextView) view.findViewById(R.id.txt_me_team_name);
		if (!TextUtils.isEmpty(list.get(position).getName())) {
			txt_me_team_name.setText(list.get(position).getName());
		}else {
			// A team with no name shows fixed placeholder text.
			txt_me_team_name.setText("队长很懒什么都没有留下。");
		}
		// The label is only ever made visible here. Non-admin rows keep the layout's default
		// visibility, which works because each row is newly inflated.
		if (list.get(position).isadmin()) {
			tv_manager.setVisibility(View.VISIBLE);
		}
		return view;
	}

}
