/*
 * Backs a menu list of teams. A null entry stands for a create-team row, and every other entry is
 * a team with a name, a logo and a txt_menu_yel view shown when getShowyellow is positive. Tapping
 * a team's image sets the static flag ProtUtil.is_not_team and sends the team id to the supplied
 * Handler in Message.what; tapping the create row's image starts CreateTeamInfoActivity. Rows are
 * recycled through a ViewHolder, and on large screens the txt_menu_yel view gets fixed pixel
 * margins when a row is first inflated.
 */
package com.rennorex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.entity.TeamListInfo;
import com.rennorex.footapp.CreateTeamInfoActivity;
import com.rennorex.footapp.R;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.util.ProtUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class TeamListAdapter extends BaseAdapter {

	private List<TeamListInfo> list;
	// 上下文
	private Context context;
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
	private DisplayImageOptions mOptions = null;
	private RelativeLayout.LayoutParams params;
	private Handler handler;
	// 初始化适配器
	public TeamListAdapter(Context mContext, List<TeamListInfo> infor,Handler handler) {
		this.context = mContext;
		this.list = infor;
		mOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.team_logo_default_max) //设置图片在下载期间显示的图片
		.showImageOnFail(R.drawable.team_logo_default_max)
		.showImageForEmptyUri(R.drawable.team_logo_default_max)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.build();
		this.handler=handler;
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
		ViewHolder h;
		if (convertView == null) {
			h = new ViewHolder();
			convertView = View.inflate(context, R.layout.menu_list_item, null);
			h.img_menu_add_team_list_item = (ImageView) convertView
					.findViewById(R.id.img_menu_add_team_list_item);
			h.txt_menu_add_team_list_item = (TextView) convertView
					.findViewById(R.id.txt_menu_add_team_list_item);
			h.txt_menu_yel= (TextView) convertView
					.findViewById(R.id.txt_menu_yel);
			// Sizes and margins are raw pixels, not dp. They are applied only when the reported
			// screen is at least 1080 wide and 1920 high: 1080x2160 qualifies, while 720x1280 or a
			// landscape 1920x1080 keeps the layout's own params.
			params = new RelativeLayout.LayoutParams(25, 25);
			// The context is cast to Activity to read the display metrics, so the adapter must be
			// built with an Activity.
			DisplayMetrics metric = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay()
					.getMetrics(metric);
			int width = metric.widthPixels; // 屏幕宽度（像素）
			int height = metric.heightPixels; // 屏幕高度（像素）
			if (width >= 1080 && height >= 1920) {
				params.setMargins(525, 70, 120, 0);
				h.txt_menu_yel.setLayoutParams(params);
			}
			convertView.setTag(h);
		} else {
			h = (ViewHolder) convertView.getTag();
		}
		// A null entry is the create-team row. Its text, visibility, image and listener are all
		// rewritten because the view may have shown a team before.
		if (list.get(position) == null) {
			h.txt_menu_add_team_list_item.setText("创建球队");
			h.txt_menu_yel.setVisibility(View.GONE);
			h.img_menu_add_team_list_item
					.setImageResource(R.drawable.sidebar_create_team);
			h.img_menu_add_team_list_item
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							context.startActivity(new Intent(context,
									CreateTeamInfoActivity.class));
						}
					});
		} else {
			// The view is shown or hidden on both branches so a recycled row never keeps the
			// previous team's state.
			if(list.get(position).getShowyellow()>0){
				h.txt_menu_yel.setVisibility(View.VISIBLE);
			}else {
				h.txt_menu_yel.setVisibility(View.GONE);
			}
			// The default logo is set before any load, and an empty URL leaves it in place.
			h.img_menu_add_team_list_item
					.setImageResource(R.drawable.team_logo_default_max);
			if (!TextUtils.isEmpty(list.get(position).getLogo_url())) {
				mImageLoader.displayImage(list.get(position).getLogo_url(),
						h.img_menu_add_team_list_item, mOptions,
						mAnimateFirstListener);
			}else{
				h.img_menu_add_team_list_item
				.setImageResource(R.drawable.team_logo_default_max);
			}
			h.txt_menu_add_team_list_item.setText(list.get(position).getName());
			// The listener is replaced on every bind and calls list.get(position) when tapped, so
			// it uses whatever entry is at that position at tap time.
			h.img_menu_add_team_list_item
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The static flag is set before the message is sent, so it is already
							// set when the handler processes the message.
							ProtUtil.is_not_team=true;
							// Only the team id reaches the handler, carried in what; no argument
							// or object is attached.
							Message msg=new Message();
							msg.what=list.get(position).getTeam_id();
							handler.sendMessage(msg);
						}
					});
		}
		return convertView;
	}

	/**
	 * Holds the row's widgets, found once at inflation, so recycled rows skip findViewById.
	 */
	class ViewHolder {
		ImageView img_menu_add_team_list_item;
		TextView txt_menu_add_team_list_item,txt_menu_yel;
	}

}
