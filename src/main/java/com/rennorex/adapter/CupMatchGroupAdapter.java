/*
 * Lists the groups of a cup match, each row showing the group name and how many teams it holds.
 * Child views are cached in a holder kept in the row's tag.
 */
package com.rennorex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennorex.base.MyBaseAdapter;
import com.rennorex.entity.MatchGroup;
import com.rennorex.footapp.R;

import java.util.List;

public class CupMatchGroupAdapter extends MyBaseAdapter<MatchGroup> {

	private List<MatchGroup> list;
	private Context context;

	public CupMatchGroupAdapter(Context context, List<MatchGroup> list) {
		super(context, list);
		this.context =context;
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CupMatchGroupHolder holder;
		// A recycled row reuses its holder, so only the two texts are reset for each position.
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(), R.layout.item_cup_match, null);
			holder = new CupMatchGroupHolder();
			holder.tv_group_name = (TextView) convertView.findViewById(R.id.tv_group_name);
			holder.tv_group_number  = (TextView) convertView.findViewById(R.id.tv_group_number);
			convertView.setTag(holder);
		} else {
			holder = (CupMatchGroupHolder) convertView.getTag();
		}
		// Both texts append a fixed suffix, and the team count comes from the group's match object
		// through getNum.
		holder.tv_group_name.setText(list.get(position).getGroupname()+"组");
		holder.tv_group_number.setText(list.get(position).getMatch().getNum()+"只球队");
		return convertView;
	}

	class CupMatchGroupHolder {
		TextView tv_group_name,tv_group_number;
	}
}
