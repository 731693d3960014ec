/*
 * Lists roles as checkbox rows and records selected roles in the static ProtUtil.map, keyed by row
 * position: the role name when selected, "" when not. Selection is toggled by tapping the whole
 * row rather than through a checkbox listener. Each tap therefore flips the box and writes the map
 * in the same step.
 */
package com.rennorex.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.entity.Role;
import com.rennorex.footapp.R;
import com.rennorex.util.ProtUtil;

import java.util.List;

/**
 * 选择角色
 */
public class OptionRoleAdapter extends BaseAdapter {
	List<Role> list;
	Context cont;
	List<String> sele;

	public OptionRoleAdapter(List<Role> list,Context cont,List<String> sele) {
		this.list = list;
		this.cont = cont;
		this.sele = sele;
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
		// A new row view is inflated on every call; convertView is not reused.
		View view = LayoutInflater.from(cont).inflate(R.layout.option_role_list_item, null);
		
		RelativeLayout rel_option_role = (RelativeLayout)view.findViewById(R.id.rel_option_role);
		
		TextView txt_option_role_name = (TextView) view.findViewById(R.id.txt_option_role_name);
		txt_option_role_name.setText(list.get(position).getName());
		
		TextView txt_option_role_number = (TextView) view.findViewById(R.id.txt_option_role_number);
		// The count text is filled in, but its view is hidden, so it is never shown.
		txt_option_role_number.setVisibility(View.GONE);
		txt_option_role_number.setText(list.get(position).getCount()+"人");
		final CheckBox cbox_option_role = (CheckBox) view.findViewById(R.id.cbox_option_role);
		
		// sele must not be null, since size() is called on it. A row already recorded in ProtUtil.map
		// keeps that state; otherwise a name found in sele starts checked and is recorded in
		// ProtUtil.map under this position.
		if(ProtUtil.map.containsKey(position)){
			cbox_option_role.setChecked(!"".equals(ProtUtil.map.get(position)));
		}else if(sele.size()>0){
			for (int i = 0; i < sele.size(); i++) {
				if(sele.get(i).equals(list.get(position).getName())){
					cbox_option_role.setChecked(true);
					ProtUtil.map.put(position, list.get(position).getName());
					break;
				}else{
					cbox_option_role.setChecked(false);
				}
			}
		}else{
			cbox_option_role.setChecked(false);
		}
		
		// No OnCheckedChangeListener is attached, so only this handler writes the map; a change
		// made to the checkbox in any other way is not recorded. Example: a ticked row 1 named "A"
		// becomes unticked and stores 1→"", and tapping again stores 1→"A".
		rel_option_role.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(cbox_option_role.isChecked()){
					cbox_option_role.setChecked(false);
					ProtUtil.map.put(position, "");
				}else{
					cbox_option_role.setChecked(true);
					Log.i("str", list.get(position).getName());
					ProtUtil.map.put(position,list.get(position).getName());
				}
			}
		});
		
		
		return view;
	}
}
