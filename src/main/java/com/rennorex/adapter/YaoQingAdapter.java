/*
 * Lists member groups, each with its name, its member count followed by "人", and a check box that
 * mirrors the Group's isCheck flag. The first entry acts as the all-players choice: tapping the
 * row named "所有球员" toggles it and clears every other row, while tapping any other row clears the
 * first entry and toggles its own flag.
 */
package com.rennorex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.rennorex.entity.Group;
import com.rennorex.footapp.R;

import java.util.List;

//队员邀请Adapter
public class YaoQingAdapter extends BaseAdapter {
	
	List<Group> list;
	Context cont;
	List<String> group_list;
	
	public YaoQingAdapter(List<Group> list,Context cont,List<String> group_list) {
		this.list = list;
		this.cont = cont;
		this.group_list = group_list;
		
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
	
	

	/**
	 * Clears every flag, then sets only item 0 to ist; this needs a non-empty list whose first
	 * entry is the all-players row.
	 */
	public void CheckAll(boolean ist)
	{  
		for(Group msg : list)
		{  
			msg.isCheck = false;
		}  
		if(ist)
			list.get(0).isCheck = true;
		else
			list.get(0).isCheck = false;
		notifyDataSetChanged();
	}

	/**
	 * Unchecks only item 0 and leaves the other rows' flags as they are.
	 */
	public void noCheckAll()
	{  
		list.get(0).isCheck = false;
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is never reused.
		View itemView = LayoutInflater.from(cont).inflate(R.layout.option_group_list_item, null);
		
		final Group msg =list.get(position);     
		
		TextView txt_option_group_name = (TextView) itemView.findViewById(R.id.txt_option_group_name);     
		txt_option_group_name.setText(msg.getName());
		
		TextView txt_option_group_number = (TextView) itemView.findViewById(R.id.txt_option_group_number);
		txt_option_group_number.setText(msg.getNumber()+"人");     
		
		CheckBox cbox_option_group = (CheckBox) itemView.findViewById(R.id.cbox_option_group);      
		cbox_option_group.setChecked(msg.isCheck);


	     itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(msg.getName().equals("所有球员")){
					CheckAll(msg.isCheck?false:true);
				}else{
					noCheckAll();
					if(msg.isCheck)
						msg.isCheck = false;
					else
						msg.isCheck = true;
				}
			}
		});

		
		return itemView;
	}

}
