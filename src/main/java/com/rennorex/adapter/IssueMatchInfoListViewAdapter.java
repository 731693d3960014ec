/*
 * Shows ground names, one TextView row each, recycling the rows the ListView hands back. getItem
 * returns the String itself, so a click handler can read the chosen name straight from the
 * adapter.
 */
package com.rennorex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennorex.footapp.R;

import java.util.List;

/**
 * 发布/修改比赛时的常用场地列表：每行一个场地名，getItem 给出场地名
 */
public class IssueMatchInfoListViewAdapter extends BaseAdapter {

    private Context context;
    private List<String> list;

    public IssueMatchInfoListViewAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must be non-null, because its size is read here with no check.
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
        if (convertView == null) {
            // Passing parent with attachToRoot false keeps the row's XML layout params but leaves
            // adding the row to the ListView.
            convertView = LayoutInflater.from(context).inflate(R.layout.issue_match_info_ground_item, parent, false);
        }
        TextView txt = (TextView) convertView.findViewById(R.id.txt_issue_match_info_ground);
        txt.setText(list.get(position));
        return convertView;
    }
}
