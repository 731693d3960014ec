/*
 * Lists roles for selection, each row with a name and a check box, and reuses rows through a
 * ViewHolder. The check box mirrors each Role's isFlag. A click passes that role to the activity's
 * setMyAdapter, which keeps the selection, so the adapter holds no selection state of its own.
 */
package com.rennorex.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.entity.Role;
import com.rennorex.footapp.NewFootballMemberRoleActivity;
import com.rennorex.footapp.R;

import java.util.List;

public class NewFootballMemberSelectRoleAdapter extends BaseAdapter{

	private List<Role> arraylist;
	
	private  NewFootballMemberRoleActivity context;
	
	public NewFootballMemberSelectRoleAdapter(NewFootballMemberRoleActivity context,List<Role> list){
		this.context=context;
		this.arraylist=list;
	}
	/**
	 * Replaces the list reference only; the caller must refresh the view for the new roles to
	 * appear.
	 */
	public void setMyList(List<Role> lists){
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
			convertView = View.inflate(context, R.layout.newfootballselectrolelistitem, null);
			viewHolder = new ViewHolder();

			viewHolder.rel_option_role = (RelativeLayout) convertView.findViewById(R.id.rel_option_role);
			viewHolder.cbox_team_data_option_role =  (CheckBox) convertView.findViewById(R.id.cbox_team_data_option_role);
			viewHolder.txt_team_data_option_role_name = (TextView) convertView.findViewById(R.id.txt_team_data_option_role_name);
			// The holder rides on the row view so a reused row skips the findViewById lookups.
			convertView.setTag(viewHolder);

		} else {
			
		    viewHolder = (ViewHolder) convertView.getTag();
		}
		
		final ViewHolder myViewHolder=viewHolder;
		final Role myRole = arraylist.get(position);
		viewHolder.txt_team_data_option_role_name.setText(myRole.getName());
		//设置选择角色时，之前已经选择的内容有所保留
		if(myRole.isFlag()){
			// Both branches set the box, so a reused row never shows the previous role's state.
			myViewHolder.cbox_team_data_option_role.setChecked(true);
		}else{
			myViewHolder.cbox_team_data_option_role.setChecked(false);
		}
		
		// The listener is replaced on each bind to capture this row's role. The box is redrawn
		// from isFlag the next time the row is bound.
		myViewHolder.cbox_team_data_option_role.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				context.setMyAdapter(myRole);
			}
		});
		
		return convertView;
	}

	public class ViewHolder {
		RelativeLayout rel_option_role;
		CheckBox cbox_team_data_option_role;
		TextView txt_team_data_option_role_name;
		
	}

}
