/*
 * Shows a fixed array of strings as rows of issuematchinfolist_item, one TextView each. The array
 * is passed to the constructor and is not replaced afterward. getView reuses the holder stored in
 * the row tag.
 */
package com.rennorex.footapp.ground.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennorex.footapp.R;

public class IssueMatchInfoAdapter extends BaseAdapter {
    private Context context;
    private String[] matchInfos;

    public IssueMatchInfoAdapter(Context context, String[] matchInfos) {
        this.context = context;
        this.matchInfos = matchInfos;
    }

    @Override
    public int getCount() {
        // A null array gives zero rows.
        return matchInfos != null ? matchInfos.length : 0;
    }

    @Override
    public Object getItem(int position) {
        // Direct array access; positions come from the ListView and stay below getCount.
        return matchInfos[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.issuematchinfolist_item, null);
            holder.infoText = (TextView) convertView.findViewById(R.id.issuematchinfotextView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Text is set on every call, so a recycled row shows the string for its current position.
        String info = matchInfos[position];
        holder.infoText.setText(info);
        return convertView;
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder {
         public TextView infoText;

    }
}
