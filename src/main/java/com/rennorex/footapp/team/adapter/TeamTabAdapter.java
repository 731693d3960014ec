/*
 * Provides four fixed filter tabs: all, match, training and activity. The tab at selectedIndex is
 * drawn with white text on green_5round, and the others are drawn with c333333 text on
 * c6border_f6bg_5round. Every getView call builds a new TextView and ignores any view offered for
 * reuse.
 */
package com.rennorex.footapp.team.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.util.common.DensityUtil;

public class TeamTabAdapter extends BaseAdapter {

    public Context context;
    private String[] tabTitles;
    /**
     * The index starts at 0, so the first tab is highlighted until setSelectedIndex is called; a
     * value outside 0 to 3 highlights no tab.
     */
    private int selectedIndex;

    public TeamTabAdapter(Context context){
        this.context = context;
        tabTitles = new String[]{"全部", "比赛", "训练", "活动"};
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * notifyDataSetChanged makes the list redraw every tab, which moves the highlight.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = new TextView(context);
        textView.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dp2px(80), DensityUtil.dp2px(35)));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(14);
        textView.setTextColor(context.getResources().getColor(R.color.c333333));
        textView.setText(tabTitles[position]);
        if (selectedIndex == position) {
            textView.setTextColor(context.getResources().getColor(R.color.cffffff));
            textView.setBackground(context.getResources().getDrawable(R.drawable.green_5round));
        }else {
            textView.setTextColor(context.getResources().getColor(R.color.c333333));
            textView.setBackground(context.getResources().getDrawable(R.drawable.c6border_f6bg_5round));
        }
        return textView;
    }
}
