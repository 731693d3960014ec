/*
 * Lists groups with a name, a member count and a checkbox. The checked state lives in a
 * caller-supplied Map from row position to Boolean. getView reads that map to set each checkbox
 * and writes into it whenever the user toggles one, so the caller's map object holds the
 * selection. Rows are recycled through a ViewHolder built from the inflated view.
 */
package com.rennorex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.rennorex.entity.Group;
import com.rennorex.footapp.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeamDataSelectGroupAdapter extends BaseAdapter {
	List<String> group_list;
	private Context context;
	private List<Group> arraylist;
	private CheckBox mCbox_team_data_option_role;
	/**
	 * This empty map is always replaced by the constructor argument, even when that argument is
	 * null, so the state used is the caller's.
	 */
	private Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();

	public TeamDataSelectGroupAdapter(Context context,List<Group> arraylist,Map<Integer,Boolean> map ) {
		this.context=context;
		this.arraylist=arraylist;
		this.map = map ;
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

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) { //一般当convertView为null的时候需要重新创建
            //创建convertView为其填充内容，填充之后使用holder存储
			convertView=View.inflate(context, R.layout.team_data_option_group_list_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder); //存储holder
		} else {
            //直接重用convertView
			holder = (ViewHolder) convertView.getTag(); //取出存储的ViewHolder
		}

		holder.mTxt_team_data_option_role_name.setText(arraylist.get(position).getName());
		// A fixed unit suffix is appended to the count; the concatenation also keeps setText from
		// treating the int as a resource id.
		holder.mTxt_team_data_option_role_number.setText(arraylist.get(position).getNumber()+"人");
		//设置checkbox改变监听
		
		// 先移除复用视图上旧位置的监听，避免setChecked写入错误的位置
		holder.mCbox_team_data_option_role.setOnCheckedChangeListener(null);
		// When the map itself is null the box is unchecked; otherwise this position's entry
		// decides, so the map needs an entry for every row shown.
		holder.mCbox_team_data_option_role.setChecked(null == map ? false :map.get(position));
		// The listener captures this row's final position, and a new one replaces the old on each
		// rebind, so a toggle always updates the entry for the row now shown.
		holder.mCbox_team_data_option_role.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				map.put(position, isChecked);
			}
		});

		return convertView;
	}


	/**
	 * Static, so it holds no reference to the adapter; the constructor looks up the three widgets
	 * once per inflated row.
	 */
	static class ViewHolder {
		private final CheckBox mCbox_team_data_option_role;
		private final TextView mTxt_team_data_option_role_name;
		private final TextView mTxt_team_data_option_role_number;

		public ViewHolder(View view) {
			mCbox_team_data_option_role = (CheckBox) view
					.findViewById(R.id.cbox_team_data_option_role);
			mTxt_team_data_option_role_name = (TextView) view
					.findViewById(R.id.txt_team_data_option_role_name);
			mTxt_team_data_option_role_number = (TextView) view
					.findViewById(R.id.txt_team_data_option_role_number);
			
		}

	}
}
