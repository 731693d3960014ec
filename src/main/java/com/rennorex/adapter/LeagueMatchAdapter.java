/*
 * Lists league rounds. Each row shows its round number and a nested grid filled by a
 * LeagueMatchItemAdapter built from that round's matches.
 */
package com.rennorex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennorex.base.MyBaseAdapter;
import com.rennorex.entity.LeagueMatchlist;
import com.rennorex.footapp.R;
import com.rennorex.view.MyGridView;

import java.util.List;

/**
 * 联赛赛程适配器
 * 
 */
public class LeagueMatchAdapter extends MyBaseAdapter<LeagueMatchlist> {

	private Context context;

	private List<LeagueMatchlist> list;
    public LeagueMatchAdapter(Context context, List<LeagueMatchlist> list){
        super(context, list);
        this.context = context;
        this.list = list;
    }

    /**
     * The holder is kept in the view's tag, so views are looked up only when a row is first
     * inflated and are reused after that.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LeagueMatchHolder holder;
        if (null == convertView){
            convertView = View.inflate(context, R.layout.item_league_matches, null);
            holder = new LeagueMatchHolder();
            holder.tv_wheel_number = (TextView) convertView.findViewById(R.id.tv_wheel_number);
            holder.gv_league_match = (MyGridView) convertView.findViewById(R.id.gv_league_match);

            convertView.setTag(holder);
        }else {
            holder = (LeagueMatchHolder) convertView.getTag();
        }

        // Round numbers are 1-based, so position 0 shows "第 1 轮".
        holder.tv_wheel_number.setText("第 " + (position + 1) + " 轮");
        // A new inner adapter is made on every bind, so a recycled row shows this round's matches
        // and not the previous round's.
        holder.gv_league_match.setAdapter(new LeagueMatchItemAdapter(context, list.get(position).getMatch()));

        return convertView;
    }

    class LeagueMatchHolder{
        TextView tv_wheel_number;
        MyGridView gv_league_match;
    }
}
