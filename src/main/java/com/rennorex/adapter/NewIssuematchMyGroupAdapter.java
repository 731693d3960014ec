/*
 * Lists the match groups on the issue-match property screen, with one row per group holding a
 * check box, the group name and the member names joined by commas. The rows take the checked state
 * from isCheck. A click on the box forwards the group to the activity's setMyAdapter, so selection
 * logic lives in the activity and not here. setList replaces only the reference, and the caller
 * must notify afterwards.
 */
package com.rennorex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.rennorex.entity.FootballEditGroupAdd;
import com.rennorex.entity.IssueMatchGroupList;
import com.rennorex.footapp.NewIssueMatchPropertyActivity;
import com.rennorex.footapp.R;

import java.util.List;

public class NewIssuematchMyGroupAdapter extends BaseAdapter{
	/*** 上下文对象 **/
	private NewIssueMatchPropertyActivity context;
	public NewIssuematchMyGroupAdapter(NewIssueMatchPropertyActivity context , List<IssueMatchGroupList> list){
		this.context = context;
		this.list = list;
	}
	/**数据集合**/
	private List<IssueMatchGroupList> list;

	public void setList(List<IssueMatchGroupList> footList){
		this.list = footList;
	}
	
	private int clickTemp = -1;
	//标识选择的Item   
    public void setSeclection(int position) {   
        clickTemp = position;   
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
		ViewHolder viewHolder = null;
		// Inflation and the three lookups happen once per new row; recycled rows reuse the holder
		// on the tag.
		if (convertView==null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_newissuematchgroup_item, null);
			viewHolder.myCheckBox = (CheckBox) convertView.findViewById(R.id.myCheckBox);
			viewHolder.groupText = (TextView) convertView.findViewById(R.id.groupText);
			viewHolder.memberText  = (TextView) convertView.findViewById(R.id.memberText);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final IssueMatchGroupList groupList = list.get(position);
		viewHolder.groupText.setText(groupList.getName());
		List<FootballEditGroupAdd> myList  = groupList.getFootballEditGroupAddList();
		// Each member name gets a trailing comma, so members A and B give "A,B,", and no members
		// give an empty text.
		String memberList = "";
		for (FootballEditGroupAdd footballEditGroupAdd : myList) {
			memberList += (footballEditGroupAdd.getName()) + ",";
		}
		viewHolder.memberText.setText(memberList);
		
		
		// Both branches are needed because recycled rows otherwise show the previous group's
		// checked state.
		if (groupList.isCheck()) {
			viewHolder.myCheckBox.setChecked(true);
		}else {
			viewHolder.myCheckBox.setChecked(false);
		}
		
		viewHolder.myCheckBox.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				// The CheckBox toggles itself visually first; the group's isCheck value restores
  				// the displayed state on the next bind.
  				context.setMyAdapter(groupList);
  				
  			}
		});
		return convertView;
	}
	public static class ViewHolder{
		public CheckBox myCheckBox;
		public TextView groupText;
		public TextView memberText;
	}
}
