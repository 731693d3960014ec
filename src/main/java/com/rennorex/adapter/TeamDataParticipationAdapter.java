/*
 * Binds attendance records to list rows: each row shows an order number, the player's name, an
 * alias built from the player's number and position, three counts from the record and an avatar.
 * getView recycles rows through a ViewHolder kept in the view tag. Because a view can come back
 * from another row, every widget is rewritten on each call. The position part of the alias passes
 * through ProtUtil.subStrQ first. Avatars come from the shared image loader, with the default
 * person drawable used while loading, on failure and for empty URIs.
 */
package com.rennorex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennorex.entity.MyTeamDataEntity;
import com.rennorex.footapp.R;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.util.ProtUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class TeamDataParticipationAdapter extends BaseAdapter {
	Context context;
	List<MyTeamDataEntity.Attendances> arraylist;
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private ImageLoadingListener  mAnimateFirstListener = new AnimateFirstDisplayListener();
	private DisplayImageOptions  mOptions = null;

	public TeamDataParticipationAdapter(Context context,List<MyTeamDataEntity.Attendances> arraylist) {
		this.context=context;
		this.arraylist=arraylist;
		// A placeholder is set for all three load states, together with memory and disk caching
		// and EXIF-aware decoding.
		mOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.person_logo_default_min) //设置图片在下载期间显示的图片
		.showImageOnFail(R.drawable.person_logo_default_min)
		.showImageForEmptyUri(R.drawable.person_logo_default_min)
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
			convertView=LayoutInflater.from(context).inflate(R.layout.team_data_participation_item, null);
			viewHolder=new ViewHolder();
			viewHolder.txt_team_data_participation_order=
					(TextView) convertView.findViewById(R.id.txt_team_data_participation_order);
			viewHolder.txt_team_data_participation_name_item=
					(TextView) convertView.findViewById(R.id.txt_team_data_participation_name_item);
			viewHolder.txt_team_data_participation_alias_item=
					(TextView) convertView.findViewById(R.id.txt_team_data_participation_alias_item);
			viewHolder.txt_team_data_attend_item=
					(TextView) convertView.findViewById(R.id.txt_team_data_attend_item);
			viewHolder.txt_team_data_lack_item=
					(TextView) convertView.findViewById(R.id.txt_team_data_lack_item);
			viewHolder.txt_team_data_truant_item=
					(TextView) convertView.findViewById(R.id.txt_team_data_truant_item);
			viewHolder.img_team_data_participation_item=
					(ImageView) convertView.findViewById(R.id.img_team_data_participation_item);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder)convertView.getTag();
		}
		// The order is position plus one, so the first row reads 1. Joining with an empty string
		// turns the int into text, since setText(int) would treat it as a resource id.
		viewHolder.txt_team_data_participation_order.setText(""+(position+1));
		viewHolder.txt_team_data_participation_name_item.
		setText(arraylist.get(position).getPlayer().getName());
		// Both parts start empty and change only when the source is non-empty, so a null from the
		// player is shown as an empty string.
		String no="";
		String positions="";
		if(!TextUtils.isEmpty(arraylist.get(position).getPlayer().getNo())){
			no=arraylist.get(position).getPlayer().getNo();
		}
		// The position is reduced by ProtUtil.subStrQ before the test, so the result of that call,
		// not the raw value, decides whether a position appears.
		if(!TextUtils.isEmpty(ProtUtil.subStrQ(arraylist.get(position).getPlayer().getPosition()))){
			positions=ProtUtil.subStrQ(arraylist.get(position).getPlayer().getPosition());
		}
		// All four cases write the alias. With number 10 and a reduced position P the text is
		// "10-P". With only P it is "P", with only 10 it is "10", and with neither the text is
		// cleared so a recycled row does not keep an old alias.
		if((TextUtils.isEmpty(no)==false)&&(TextUtils.isEmpty(positions)==false)){
			viewHolder.txt_team_data_participation_alias_item.setText(no+"-"+positions);
		}else if(TextUtils.isEmpty(no)){
			if(TextUtils.isEmpty(positions)==false){
				viewHolder.txt_team_data_participation_alias_item.setText(positions);
			}else{
				viewHolder.txt_team_data_participation_alias_item.setText("");
			}
		}else if((TextUtils.isEmpty(positions))&&(TextUtils.isEmpty(no)==false)){
			viewHolder.txt_team_data_participation_alias_item.setText(no);
		}
		// getAbsence fills the lack column, getCome the attend column and getUnwork the truant
		// column. Each is joined with an empty string for the same reason as the order number.
		viewHolder.txt_team_data_lack_item.setText(""+arraylist.get(position).getAbsence());
		viewHolder.txt_team_data_attend_item.setText(""+arraylist.get(position).getCome());
		viewHolder.txt_team_data_truant_item.setText(""+arraylist.get(position).getUnwork());
		String pic_url=arraylist.get(position).getPlayer().getAvator();
		// For a null or empty URL, any pending load on this reused ImageView is cancelled so an
		// older request cannot finish later and overwrite the row. The image is then cleared and
		// the default drawable is shown as the background.
		if(TextUtils.isEmpty(pic_url)==false){
			mImageLoader.displayImage(pic_url, viewHolder.img_team_data_participation_item, mOptions,
					mAnimateFirstListener);
		}else{
			mImageLoader.cancelDisplayTask(viewHolder.img_team_data_participation_item);
			viewHolder.img_team_data_participation_item.setImageDrawable(null);
			viewHolder.img_team_data_participation_item.
			setBackground(context.getResources().getDrawable(R.drawable.person_logo_default_min));
		}
		
		return convertView;
	}
	
	/**
	 * Holds the row's widgets, found once at inflation, so recycled rows skip findViewById.
	 */
	public class  ViewHolder{
		ImageView img_team_data_participation_item;
		TextView txt_team_data_participation_order,txt_team_data_participation_name_item;
		TextView txt_team_data_participation_alias_item,txt_team_data_attend_item;
		TextView txt_team_data_lack_item,txt_team_data_truant_item;
	}

}
