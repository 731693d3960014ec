/*
 * Lists groups for selection, each row with a name, a member count and a check box, and reuses
 * rows through a ViewHolder. The adapter only mirrors each Group's isCheck flag. A click on a
 * check box hands that group to the activity's setMyAdapter, so selection state is kept outside
 * the adapter.
 */
package com.rennorex.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.entity.Group;
import com.rennorex.footapp.NewFootballMemberSelectGroupActivity;
import com.rennorex.footapp.R;

import java.util.List;

public class NewFootballMemberSelectGroupAdapter extends BaseAdapter {
	private List<Group> arraylist;

	private NewFootballMemberSelectGroupActivity context;

	public NewFootballMemberSelectGroupAdapter(NewFootballMemberSelectGroupActivity context,
			List<Group> list) {
		this.context = context;
		this.arraylist = list;
	}
	/**
	 * Swaps the list reference only and does not refresh the view.
	 */
	public void setMyList(List<Group> lists){
		this.arraylist=lists;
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
			convertView = View.inflate(context, R.layout.newfootballselectgrouplistitem, null);
			viewHolder = new ViewHolder();

			viewHolder.rel_option_group = (RelativeLayout) convertView
					.findViewById(R.id.rel_option_group);
			viewHolder.cbox_team_data_option_role = (CheckBox) convertView
					.findViewById(R.id.cbox_team_data_option_role);
			viewHolder.txt_team_data_option_role_name = (TextView) convertView
					.findViewById(R.id.txt_team_data_option_role_name);
			viewHolder.txt_team_data_option_role_number = (TextView) convertView
					.findViewById(R.id.txt_team_data_option_role_number);
			// The holder rides on the row view so a reused row skips the findViewById lookups.
			convertView.setTag(viewHolder);

		} else {

			viewHolder = (ViewHolder) convertView.getTag();
		}

		final ViewHolder myViewHolder = viewHolder;
		final Group myGroup = arraylist.get(position);
		viewHolder.txt_team_data_option_role_name.setText(myGroup.getName());
		// Member count followed by a fixed suffix character.
		viewHolder.txt_team_data_option_role_number.setText(myGroup.getNumber()+"人");
		// 设置选择分组时，之前已经选择的内容有所保留
		if (myGroup.isCheck) {
			// Both branches set the box, so a reused row never keeps the checked state of the
			// group it showed before.
			myViewHolder.cbox_team_data_option_role.setChecked(true);
		} else {
			myViewHolder.cbox_team_data_option_role.setChecked(false);
		}
		// The listener is replaced on each bind to capture this row's group. The box itself is
		// redrawn from isCheck the next time the row is bound.
		myViewHolder.cbox_team_data_option_role.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				context.setMyAdapter(myGroup);
			}
		});

		return convertView;
	}

	public class ViewHolder {
		RelativeLayout rel_option_group;
		CheckBox cbox_team_data_option_role;
		TextView txt_team_data_option_role_name;
		TextView txt_team_data_option_role_number;

	}

}
