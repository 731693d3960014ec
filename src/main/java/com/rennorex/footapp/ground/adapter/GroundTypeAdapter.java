/*
 * Shows a list of strings, one TextView per row inflated from item_ground_detail_type. The list is
 * fixed when the adapter is built. getView reuses a ViewHolder kept in the row's tag and sets the
 * text for that position.
 */
package com.rennorex.footapp.ground.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennorex.footapp.R;

import java.util.List;

public class GroundTypeAdapter extends BaseAdapter {
    private List<String> typeNames;
    private Context context;


    public GroundTypeAdapter(Context context, List<String> typeNames) {
        this.typeNames = typeNames;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give zero rows.
        return typeNames != null&& typeNames.size()>0 ? typeNames.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Reads the list directly; the ListView asks only for positions below getCount, which is 0
        // for a null list.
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
            convertView=View.inflate(context, R.layout.item_ground_detail_type,null);
            // The holder is created once per inflated row and stored in its tag for reuse.
            holder=new ViewHolder();
            holder.typeText= (TextView) convertView.findViewById(R.id.type_item);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }

        // Same check as getCount; with a non-empty list every position below getCount is a valid
        // index.
        if (typeNames!=null&& typeNames.size()>0){
            holder.typeText.setText(typeNames.get(position));
        }
        return convertView;
    }


    public static class ViewHolder {
        public TextView typeText;
    }
}
