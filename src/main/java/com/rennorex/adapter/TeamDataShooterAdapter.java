/*
 * Binds scorer records to ranked list rows: a rank taken from the row position, the player's name,
 * an alias from the getNo value and the position, the goal count and an avatar. Rows are recycled
 * through a ViewHolder kept in the view tag, and each bound widget is rewritten on every call so
 * nothing carries over from the row the view last showed. The alias follows the same rules as the
 * attendance adapter: the position passes through ProtUtil.subStrQ and is joined to the number
 * only when both are present. Avatars come from the shared image loader, with the default person
 * drawable used while loading, on failure and for empty URIs.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennorex.entity.Scorer;
import com.rennorex.footapp.R;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.util.ProtUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class TeamDataShooterAdapter extends BaseAdapter {
	Context context;
	List<Scorer> arraylist;
	private int  itemId;
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private ImageLoadingListener  mAnimateFirstListener = new AnimateFirstDisplayListener();
	private DisplayImageOptions  mOptions = null;
	public TeamDataShooterAdapter(Context context,List<Scorer> list) {
		this.context=context;
		this.arraylist=list;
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
			convertView=LayoutInflater.from(context).inflate(R.layout.team_data_shooter_item, null);
			viewHolder=new ViewHolder();
			viewHolder.ll_team_data_player=(LinearLayout) convertView.findViewById(R.id.ll_team_data_player);
			viewHolder.team_data_shooter_name_item=
					(TextView) convertView.findViewById(R.id.team_data_shooter_name_item);
			viewHolder.team_data_shooter_alias_item=
					(TextView) convertView.findViewById(R.id.team_data_shooter_alias_item);
			viewHolder.team_data_shooter_sum_item=
					(TextView) convertView.findViewById(R.id.team_data_shooter_sum_item);
			viewHolder.img_team_data_shooter_item=
					(ImageView) convertView.findViewById(R.id.img_team_data_shooter_item);
			viewHolder.txt_team_data_shooter_ranking_number=
			(TextView) convertView.findViewById(R.id.txt_team_data_shooter_ranking_number);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder)convertView.getTag();
		}
		// The rank is list order plus one, so position 0 shows 1. The adapter does not sort, so
		// the ranking is whatever order the list arrives in.
		viewHolder.txt_team_data_shooter_ranking_number.setText(""+(position+1));
		viewHolder.team_data_shooter_name_item.
		setText(arraylist.get(position).getPlayer().getName());
		String no="";
		String positions="";
		// A null or empty source leaves the empty-string default in place.
		if(!TextUtils.isEmpty(arraylist.get(position).getPlayer().getNo())){
			no=arraylist.get(position).getPlayer().getNo();
		}
		if(!TextUtils.isEmpty(ProtUtil.subStrQ(arraylist.get(position).getPlayer().getPosition()))){
			positions=ProtUtil.subStrQ(arraylist.get(position).getPlayer().getPosition());
		}
		// With number 9 and a reduced position P the text is "9-P". With only P it is "P", with
		// only 9 it is "9", and with neither the text is cleared so a recycled row does not keep
		// an old alias.
		if((TextUtils.isEmpty(no)==false)&&(TextUtils.isEmpty(positions)==false)){
			viewHolder.team_data_shooter_alias_item.setText(no+"-"+positions);
		}else if(TextUtils.isEmpty(no)){
			if(TextUtils.isEmpty(positions)==false){
				viewHolder.team_data_shooter_alias_item.setText(positions);
			}else{
				viewHolder.team_data_shooter_alias_item.setText("");
			}
		}else if((TextUtils.isEmpty(positions))&&(TextUtils.isEmpty(no)==false)){
			viewHolder.team_data_shooter_alias_item.setText(no);
		}
		// The goal count is joined with an empty string so setText shows the number instead of
		// looking it up as a resource id.
		viewHolder.team_data_shooter_sum_item.setText(""+arraylist.get(position).getGoals());
		// A null or empty avatar URL skips the loader, cancels any pending load for the row and
		// sets the default drawable as image and background.
		String pic_url=arraylist.get(position).getPlayer().getAvator();
		// For a non-empty URL the loader shows the placeholders from mOptions while loading or on
		// failure.
		if(TextUtils.isEmpty(pic_url)==false){
			mImageLoader.displayImage(pic_url, viewHolder.img_team_data_shooter_item, mOptions,
					mAnimateFirstListener);
		}else{
			mImageLoader.cancelDisplayTask(viewHolder.img_team_data_shooter_item);
			viewHolder.img_team_data_shooter_item.setImageResource(R.drawable.person_logo_default_min);
			viewHolder.img_team_data_shooter_item.
			setBackground(context.getResources().getDrawable(R.drawable.person_logo_default_min));
		}
		
		return convertView;
	}
	
	/**
	 * Holds the row's widgets, found once at inflation, so recycled rows skip findViewById.
	 */
	public class  ViewHolder{
		ImageView img_team_data_shooter_item;
		LinearLayout ll_team_data_player;
		TextView txt_team_data_shooter_ranking_number,team_data_shooter_name_item;
		TextView team_data_shooter_alias_item,team_data_shooter_sum_item;
	}
}
