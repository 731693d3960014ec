/*
 * Shows a list of role rows, each with a checkbox, a name and a count. getCount always reports ten
 * rows, however many maps the list holds. getView writes the same constant name and count into
 * every row without reading the list, which only getItem uses, indexing it by position.
 */
package com.rennorex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.rennorex.footapp.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TeamDataSelectRoleAdapter extends BaseAdapter {
	Context context;
	ArrayList<HashMap<String, Object>> arraylist;

	public TeamDataSelectRoleAdapter(Context context,ArrayList<HashMap<String, Object>> arraylist) {
		this.context=context;
		this.arraylist=arraylist;
	}

	public int getCount() {

		return 10;
	}

	public Object getItem(int position) {
		return arraylist.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder=null;
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.team_data_option_role_list_item, null);
			viewHolder=new ViewHolder();
			viewHolder.cbox_option_role=(CheckBox) convertView.findViewById(R.id.cbox_option_role);
			viewHolder.txt_option_role_name=(TextView) convertView.findViewById(R.id.txt_option_role_name);
			viewHolder.txt_option_role_number=(TextView) convertView.findViewById(R.id.txt_option_role_number);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder)convertView.getTag();
		}

		
			// Every row gets the same constant name and count text; the checkbox is neither set
			// nor observed here.
			viewHolder.txt_option_role_name.setText("主教练");
		
		
			viewHolder.txt_option_role_number.setText("3人");
		
		return convertView;
	}
	
	public class  ViewHolder{
		CheckBox cbox_option_role;
		TextView txt_option_role_name,txt_option_role_number;
	}
}
