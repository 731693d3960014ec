/*
 * Shows a list of strings, one TextView per row inflated from item_ground_list_type.
 * GroundListAdapter builds one per ground row for the nested horizontal type list, passing type
 * names with a suffix added. getView reuses the holder kept in the row tag.
 */
package com.rennorex.footapp.ground.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennorex.footapp.R;

import java.util.List;

public class GroundTypeListAdapter extends BaseAdapter{
    private List<String> typeNames;
    private Context context;


    public GroundTypeListAdapter(Context context, List<String> typeNames) {
        this.typeNames = typeNames;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Null and empty lists both yield zero rows, which is how GroundListAdapter clears a
        // recycled type list.
        return typeNames != null&& typeNames.size()>0 ? typeNames.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Direct list access; only positions below getCount are requested.
        return typeNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView==null){
            convertView=View.inflate(context, R.layout.item_ground_list_type,null);
            holder=new ViewHolder();
            holder.typeText= (TextView) convertView.findViewById(R.id.type_item);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }

        // Same check as getCount, so the text is set for every valid position.
        if (typeNames!=null&& typeNames.size()>0){
            holder.typeText.setText(typeNames.get(position));
        }
        return convertView;
    }


    public static class ViewHolder {
        public TextView typeText;
    }

}
