/*
 * Binds groups to checkbox rows and records ticked rows in the static ProtUtil.map, keyed by row
 * position: the group name for a ticked row, "" for an unticked one. Each getView call inflates a
 * fresh row and sets its starting tick from that map. Rows not yet recorded take their tick from
 * the names in group_list. A listener then writes later user changes back to the map.
 */
package com.rennorex.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.rennorex.entity.Group;
import com.rennorex.footapp.R;
import com.rennorex.util.ProtUtil;

import java.util.List;

/**
 * 选择组
 */
public class OptionGroupAdapter extends BaseAdapter {
	List<Group> list;
	Context cont;
	/**
	 * Names of groups to start ticked. It may be null, in which case unrecorded rows start
	 * unticked.
	 */
	List<String> group_list;

	
	public OptionGroupAdapter(List<Group> list,Context cont,List<String> group_list) {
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
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent){
		View view = LayoutInflater.from(cont).inflate(R.layout.option_group_list_item, null);
		
		TextView txt_option_group_name = (TextView) view.findViewById(R.id.txt_option_group_name);
		txt_option_group_name.setText(list.get(position).getName());
		
		TextView txt_option_group_number = (TextView) view.findViewById(R.id.txt_option_group_number);
		txt_option_group_number.setText(list.get(position).getNumber()+"人");
		
		final CheckBox cbox_option_group = (CheckBox) view.findViewById(R.id.cbox_option_group);
		
		// A recorded entry wins over group_list, so a row the user unticked stays unticked even if
		// its name is listed. Example: group_list ["A"] and row 0 named "A" first shows ticked and
		// stores 0→"A"; after unticking it stores 0→"", and the next redraw shows it unticked.
		Object sel = ProtUtil.map.get(position);
		if(sel != null){
			cbox_option_group.setChecked(!"".equals(sel));
		}else if(group_list != null){
			for (int i = 0; i < group_list.size(); i++) {
				if(group_list.get(i).equals(list.get(position).getName())){
					cbox_option_group.setChecked(true);
					ProtUtil.map.put(position, list.get(position).getName());
					break;
				}else{
					cbox_option_group.setChecked(false);
				}
			}
		}else{
			cbox_option_group.setChecked(false);
		}
		
		// Attached after the starting setChecked calls, so setting the initial state writes
		// nothing to the map.
		cbox_option_group.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					Log.i("str", list.get(position).getName());
					ProtUtil.map.put(position,list.get(position).getName());
				}else{
					ProtUtil.map.put(position, "");
				}
			}
		});
		
		return view;
	}
}
