/*
 * Lists team statistics as rows of a label and its value, drawn from a label list and a parallel
 * value array given at construction. Row backgrounds alternate between two colors. The row count
 * follows the labels alone, and getView reuses rows through a TeamDataViewHolder kept in the view
 * tag.
 */
package com.rennorex.footapp.team.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennorex.footapp.R;

import java.util.List;

public class TeamDataAdapter extends BaseAdapter {

    private List<String> labels;
    private Context context;
    private String[] values;

    public TeamDataAdapter(Context con, List<String> labels, String[] values) {
        this.labels = labels;
        this.context = con;
        this.values = values;
    }

    @Override
    public int getCount() {
        return (labels != null && labels.size() > 0) ? labels.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return labels.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TeamDataViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_teamdata_team, null);
            holder = new TeamDataViewHolder();
            holder.valueView = (TextView) convertView.findViewById(R.id.text_value);
            holder.typeView = (TextView) convertView.findViewById(R.id.text_type);
            convertView.setTag(holder);
        } else {
            holder = (TeamDataViewHolder) convertView.getTag();
        }
        if (labels != null && labels.size() > 0) {
            // Odd positions take c79D0FD and even ones take c59C5FC, so rows 0, 1 and 2 come out
            // c59C5FC, c79D0FD and c59C5FC.
            if (position % 2 != 0) {
                convertView.setBackgroundColor(context.getResources().getColor(R.color.c79D0FD));
            } else {
                convertView.setBackgroundColor(context.getResources().getColor(R.color.c59C5FC));
            }
            holder.typeView.setText(labels.get(position));
            // values is indexed by the label position, so it needs an entry for every label; a
            // shorter array throws ArrayIndexOutOfBoundsException.
            if (values != null && values.length > 0) {
                holder.valueView.setText(values[position]);
            }
        }
        return convertView;
    }

    public class TeamDataViewHolder {
        public TextView valueView;
        public TextView typeView;
    }
}
