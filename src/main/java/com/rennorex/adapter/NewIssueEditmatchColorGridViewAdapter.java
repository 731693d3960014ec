/*
 * Binds a list of colour entries to check boxes in a grid on the edit-match property screen, one
 * labelled box per entry. Each bind sets the box's text and checked state from the entry. A click
 * hands that entry to the owning activity's setMyColorAdapter, and the adapter never changes an
 * entry's state itself. setList only swaps the list reference, so the caller must notify the
 * adapter before the grid redraws.
 */
package com.rennorex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.rennorex.entity.NewIssueColor;
import com.rennorex.footapp.NewEditMatchPropertyActivity;
import com.rennorex.footapp.R;

import java.util.List;

public class NewIssueEditmatchColorGridViewAdapter extends BaseAdapter{
	/*** 上下文对象 **/
	private NewEditMatchPropertyActivity context;
	public NewIssueEditmatchColorGridViewAdapter(NewEditMatchPropertyActivity context , List<NewIssueColor> list){
		this.context = context;
		this.list = list;
	}
	/**数据集合**/
	private List<NewIssueColor> list;

	/**
	 * Replaces the backing list without calling notifyDataSetChanged; the caller has to trigger
	 * the refresh.
	 */
	public void setList(List<NewIssueColor> footList){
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
		// View-holder reuse: the CheckBox lookup runs only when a cell is first inflated, and
		// recycled cells fetch it from the tag.
		if (convertView==null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_newissuematchcolor_gridviewitem, null);
			viewHolder.myCheckBox = (CheckBox) convertView.findViewById(R.id.myCheckBox);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final NewIssueColor newIssueColor = list.get(position);
		viewHolder.myCheckBox.setText(newIssueColor.getColorName());
		boolean myFlag = newIssueColor.isFlag();
		// Both branches are needed because a recycled box keeps the checked state of the entry it
		// showed before.
		if (myFlag) {
			viewHolder.myCheckBox.setChecked(true);
		}else {
			viewHolder.myCheckBox.setChecked(false);
		}
		
		viewHolder.myCheckBox.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				// Tapping the box toggles it visually at once; the entry's flag decides the
  				// checked state again on the next bind.
  				context.setMyColorAdapter(newIssueColor);
  			}
		});
		return convertView;
	}
	public static class ViewHolder{
		public CheckBox myCheckBox;
	}
}
