/*
 * Lists groups, each with a name, a member count and a checkbox. Each row's checked state is kept
 * in the map passed in, keyed by list position, so the state survives the re-inflation of rows.
 */
package com.rennorex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.rennorex.entity.Group;
import com.rennorex.footapp.R;

import java.util.List;
import java.util.Map;

public class InviteGroupAdapter extends BaseAdapter {

	private Context cont;
	private List<Group> list;
	/**
	 * When non-null, the map needs an entry for every position, because map.get is unboxed to a
	 * boolean.
	 */
	private Map<Integer, Boolean> map = null;
	private List<String> group_list;

	public InviteGroupAdapter(List<Group> list, Context cont,
			Map<Integer, Boolean> map) {
		this.list = list;
		this.cont = cont;
		this.map = map;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(cont).inflate(
				R.layout.option_group_list_item, null);
		TextView txt_option_group_name = (TextView) view
				.findViewById(R.id.txt_option_group_name);
		txt_option_group_name.setText(list.get(position).getName());
		TextView txt_option_group_number = (TextView) view
				.findViewById(R.id.txt_option_group_number);
		// A group with 12 members shows "12人".
		txt_option_group_number.setText(list.get(position).getNumber() + "人");
		CheckBox cbox_option_group = (CheckBox) view
				.findViewById(R.id.cbox_option_group);
		// The checked state is set before the listener is attached, so this first setChecked does
		// not write back into the map.
		cbox_option_group.setChecked(map == null ? false : map.get(position));
		cbox_option_group
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						map.put(position, isChecked);
					}
				});
		return view;
	}
}
