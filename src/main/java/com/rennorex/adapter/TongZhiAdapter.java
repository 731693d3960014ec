/*
 * Shows each player from the shared ProtUtil.match_player_list as a row with a name, a status
 * label and three radio buttons, and writes the player's status back into that list as the buttons
 * change. The status codes map one to one onto the buttons: 1 to rad_chuchang with "已报名", 2 to
 * rad_queqin with "已请假", and 9 to rad_kuangsai with "未反馈". The list is read on every call, so the
 * count, the items and the rows follow whatever the shared list holds at that moment.
 */
package com.rennorex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.util.ProtUtil;

/**
 * 获取球员列表
 * 
 * 
 */
public class TongZhiAdapter extends BaseAdapter {
	Context context;

	public TongZhiAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return ProtUtil.match_player_list.size();
	}

	@Override
	public Object getItem(int position) {
		return ProtUtil.match_player_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		// A new row is inflated on every call and the passed view is not reused, so the listeners
		// below only ever act on this position's row.
		View view1 = LayoutInflater.from(context).inflate(
				R.layout.match_verify_list_item, null);
		TextView txt_verify_name = (TextView) view1
				.findViewById(R.id.txt_verify_name);
		txt_verify_name.setText(ProtUtil.match_player_list.get(position)
				.getPlayername());
		final TextView txt_verify_stats = (TextView) view1
				.findViewById(R.id.txt_verify_stats);
		final RadioButton rad_chuchang = (RadioButton) view1.findViewById(R.id.rad_chuchang);
		final RadioButton rad_queqin = (RadioButton) view1.findViewById(R.id.rad_queqin);
		final RadioButton rad_kuangsai = (RadioButton) view1.findViewById(R.id.rad_kuangsai);
		// This is the status at bind time, and each listener writes it back when its own button is
		// unchecked.
		final int i=ProtUtil.match_player_list.get(position).getStatus();
		// Each listener unchecks the other two buttons before it sets its own code. Unchecking
		// them fires their listeners, which restore i, so the new code has to be written last.
		// Example: if the row was bound with status 1 and rad_queqin is checked, rad_chuchang
		// first writes 1 back, and then the status becomes 2.
		rad_chuchang
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							rad_kuangsai.setChecked(false);
							rad_queqin.setChecked(false);
							ProtUtil.match_player_list.get(position).setStatus(1);
							txt_verify_stats.setText("已报名");
						}else{
							ProtUtil.match_player_list.get(position).setStatus(i);
						}
					}
				});
		rad_queqin
		.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					rad_kuangsai.setChecked(false);
					rad_chuchang.setChecked(false);
					ProtUtil.match_player_list.get(position).setStatus(2);
					txt_verify_stats.setText("已请假");
				}else{
					ProtUtil.match_player_list.get(position).setStatus(i);
				}
			}
		});
		rad_kuangsai
		.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					rad_chuchang.setChecked(false);
					rad_queqin.setChecked(false);
					ProtUtil.match_player_list.get(position).setStatus(9);
					txt_verify_stats.setText("未反馈");
				}else{
					ProtUtil.match_player_list.get(position).setStatus(i);
				}
			}
		});
		// The listeners are already attached, so checking the initial button also runs its
		// listener, which writes the same code back and unchecks the other two. Any status other
		// than 1, 2 or 9 leaves all three buttons unchecked and the label as laid out.
		if (ProtUtil.match_player_list.get(position).getStatus() == 1) {
			rad_chuchang.setChecked(true);
			txt_verify_stats.setText("已报名");
		} else if (ProtUtil.match_player_list.get(position).getStatus() == 2) {
			rad_queqin.setChecked(true);
			txt_verify_stats.setText("已请假");
		} else if (ProtUtil.match_player_list.get(position).getStatus() == 9) {
			rad_kuangsai.setChecked(true);
			txt_verify_stats.setText("未反馈");
		}
		return view1;
	}

}
