/*
 * Lists teams found by area, one row per LocationEntity.Team showing its logo and name. Rows are
 * recycled through convertView. Each bind sets the icon, the name and the visibility of both
 * person fields, so a reused row keeps nothing from the team it showed before.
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rennorex.entity.LocationEntity;
import com.rennorex.footapp.R;
import com.rennorex.util.DisplayImageOptionsUtils;

import java.util.List;

/**
 * 按地区搜到的球队列表：队徽和队名
 */
public class AddSearchTeamAdapter extends BaseAdapter {

	private final List<LocationEntity.Team> list;
	private final Context context;

	public AddSearchTeamAdapter(List<LocationEntity.Team> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows. getItem and getView read the list with no check, so
		// they rely on getCount having returned more than 0.
		return list == null ? 0 : list.size();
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
		// A recycled row is reused as is. Otherwise the item layout is inflated without attaching
		// it, because the ListView adds the row itself.
		View itemView = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.search_team_list_item, parent, false);
		LocationEntity.Team team = list.get(position);
		ImageView icon = (ImageView) itemView.findViewById(R.id.img_search_team_icon);
		// A null or empty logo skips ImageLoader and sets the default badge directly. Both
		// branches set an image, so a recycled row never keeps the previous team's logo.
		if (!TextUtils.isEmpty(team.logo)) {
			ImageLoader.getInstance().displayImage(team.logo, icon,
					DisplayImageOptionsUtils.getOptions(R.drawable.new_team_logo_default_min));
		} else {
			icon.setImageResource(R.drawable.new_team_logo_default_min);
		}
		((TextView) itemView.findViewById(R.id.txt_search_team_name)).setText(team.name);
		// INVISIBLE hides the two person fields but keeps their space in the row, unlike GONE.
		itemView.findViewById(R.id.txt_search_person_name).setVisibility(View.INVISIBLE);
		itemView.findViewById(R.id.txt_search_person_name_hint).setVisibility(View.INVISIBLE);
		return itemView;
	}
}
