/*
 * Lists groups for editing, each row showing a group's name and its member count followed by "人".
 * Rows are recycled, and both text fields are set on every bind.
 */
package com.rennorex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennorex.entity.Group;
import com.rennorex.footapp.R;

import java.util.List;

/**
 * 编辑分组页的分组列表：每行分组名和人数
 */
public class TeamDataSelectGroupEditAdapter extends BaseAdapter {

    private Context context;
    private List<Group> arraylist;

    public TeamDataSelectGroupEditAdapter(Context context, List<Group> arraylist) {
        this.context = context;
        this.arraylist = arraylist;
    }

    @Override
    public int getCount() {
        // The list must be non-null, because its size is read with no check.
        return arraylist.size();
    }

    @Override
    public Object getItem(int position) {
        return arraylist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // View.inflate with a null root drops the layout params of the XML root element. The
            // ListView then gives the row its default width and height.
            convertView = View.inflate(context, R.layout.team_data_option_group_edit_list_item, null);
        }
        TextView name = (TextView) convertView.findViewById(R.id.txt_team_data_option_group_name);
        TextView number = (TextView) convertView.findViewById(R.id.txt_team_data_option_group_number);
        name.setText(arraylist.get(position).getName());
        // The count is joined to the suffix as text, so a value of 12 shows as 12人.
        number.setText(arraylist.get(position).getNumber() + "人");
        return convertView;
    }
}
