/*
 * Renders each match string of a round as a centered 13 sp TextView built in code, with no XML
 * layout. Styling happens only when a view is created, and each bind only changes the text.
 */
package com.rennorex.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 联赛一轮里的对阵，每格一条
 */
public class LeagueMatchItemAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> matchs;

    public LeagueMatchItemAdapter(Context context, List<String> matchs) {
        this.context = context;
        this.matchs = matchs;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows. getItem and getView assume a non-null list.
        return matchs == null ? 0 : matchs.size();
    }

    @Override
    public String getItem(int position) {
        return matchs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // instanceof is false for a null convertView, so the first bind of each row takes the
        // creation branch.
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            // The padding is 6 dp in pixels on all four sides. At density 3.0 that is 18 px.
            int padding = (int) (6 * context.getResources().getDisplayMetrics().density);
            textView.setPadding(padding, padding, padding, padding);
        }
        textView.setText(matchs.get(position));
        return textView;
    }
}
