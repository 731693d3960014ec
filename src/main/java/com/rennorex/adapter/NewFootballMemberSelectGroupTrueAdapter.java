/*
 * Shows groups as read-only rows with a name and a member count, reusing rows through a
 * ViewHolder. The group whose name is exactly "未分组" shows rel_groupView and hides
 * view_groupselecthiht, and every other group does the reverse. The last row always hides
 * view_groupselecthiht.
 */
package com.rennorex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.entity.Group;
import com.rennorex.footapp.R;

import java.util.List;

public class NewFootballMemberSelectGroupTrueAdapter extends BaseAdapter {
	private List<Group> arraylist;

	private Context context;
	private List<String> group_list;
	public NewFootballMemberSelectGroupTrueAdapter(Context context,
			List<Group> list,List<String> group_list) {
		this.context = context;
		this.arraylist = list;
		this.group_list=group_list;
	}

	@Override
	public int getCount() {
		return this.arraylist.size();
	}

	@Override
	public Object getItem(int position) {
		return arraylist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			// The context is only used here, to inflate row layouts.
			convertView = View.inflate(context, R.layout.newfootballeditgrouplistitem, null);
			viewHolder = new ViewHolder();

			viewHolder.rel_option_group = (RelativeLayout) convertView
					.findViewById(R.id.rel_option_group);
			viewHolder.rel_groupView =  convertView
					.findViewById(R.id.rel_groupView);
			
			viewHolder.view_groupselecthiht= convertView
					.findViewById(R.id.view_groupselecthiht);
			viewHolder.txt_team_data_option_role_name = (TextView) convertView
					.findViewById(R.id.txt_team_data_option_role_name);
			viewHolder.txt_team_data_option_role_number = (TextView) convertView
					.findViewById(R.id.txt_team_data_option_role_number);
			convertView.setTag(viewHolder);

		} else {

			viewHolder = (ViewHolder) convertView.getTag();
		}
		final Group myGroup = arraylist.get(position);
		// The name is matched exactly, so a name with extra spaces counts as an ordinary group.
		if(myGroup.getName().equals("未分组")){
			viewHolder.rel_groupView.setVisibility(View.VISIBLE);
			viewHolder.view_groupselecthiht.setVisibility(View.GONE);
		}else{
			// Both views are set on every bind so a reused row drops the visibility left by its
			// previous group.
			viewHolder.rel_groupView.setVisibility(View.GONE);
			viewHolder.view_groupselecthiht.setVisibility(View.VISIBLE);
		}
		// Runs after the name check so it overrides it. With three groups, only position 2 hides
		// view_groupselecthiht whatever its name.
		if(position==(arraylist.size()-1)){
			viewHolder.view_groupselecthiht.setVisibility(View.GONE);
		}
		
		viewHolder.txt_team_data_option_role_name.setText(myGroup.getName());
		// Member count followed by a fixed suffix character.
		viewHolder.txt_team_data_option_role_number.setText(myGroup.getNumber()+"人");

		return convertView;
	}

	public class ViewHolder {
		RelativeLayout rel_option_group;
		View rel_groupView;
		View view_groupselecthiht;
		TextView txt_team_data_option_role_name;
		TextView txt_team_data_option_role_number;

	}

}
