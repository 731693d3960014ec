/*
 * Shows group-stage standings. onCreate reads a serialized StartingData from the intent, keeps its
 * per-group list in the field list, and then initView wires the header and an outer RecyclerView.
 * The outer adapter makes one row per group and labels it with the group name. Each row holds its
 * own nested RecyclerView with a new CompetitionGroupDataListAdapter, which is fed that group's
 * team list and renders one standings line per team.
 */
package com.rennorex.footapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.rennorex.entity.StartingData;
import com.rennorex.entity.StartingData.Teamdata;
import com.rennorex.entity.StartingData.Teamdata.TeamDetailData;
import com.rennorex.util.MyLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：查看小组赛数据
 */
public class LookGroupDataActivity extends Activity implements View.OnClickListener {
	// 对应布局按钮对象
	private Button btn_header_left;
	private TextView tv_header_center;
	private RecyclerView rv_group_data;
	// 成员变量
	List<Teamdata> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_look_group_data);
		// 接收传过来的数据
		Intent intent = getIntent();
		// The key must match the sender's extra, and the value must be a StartingData. If the
		// extra is absent, the call on the next line throws a NullPointerException.
		StartingData groupData = (StartingData) intent.getSerializableExtra("groupData");
		list = groupData.getTeamdata();
		initView();
	}

	/**
	 * 初始化控件
	 */
	public void initView() {
		btn_header_left = (Button) findViewById(R.id.btn_header_left);
		btn_header_left.setOnClickListener(this);

		tv_header_center = (TextView) findViewById(R.id.tv_header_center);
		tv_header_center.setText("小组赛数据");

		rv_group_data = (RecyclerView) findViewById(R.id.rv_group_data);
		MyLayoutManager myLayoutManager = new MyLayoutManager(this);
		rv_group_data.setLayoutManager(myLayoutManager);
		// The adapter reads the activity's list field directly, and nothing notifies it later, so
		// the rows reflect the list as it stood at onCreate.
		rv_group_data.setAdapter(new CompetitionGroupDataAdapter());

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_header_left:
			finish();
			break;

		default:
			break;
		}

	}

	/**
	 * Description：小组赛数据控件ViewHolder
	 */
	public class CompetitionGroupDataHolder extends RecyclerView.ViewHolder {
		public TextView mTv_group_name;
		public RecyclerView mRv_group_data_list;

		public CompetitionGroupDataHolder(View view) {
			super(view);
			mTv_group_name = (TextView) view.findViewById(R.id.tv_group_name);
			mRv_group_data_list = (RecyclerView) view
					.findViewById(R.id.rv_group_data_list);
		}
	}

	/**
	 * Description：小组赛数据控件Adapter
	 */
	public class CompetitionGroupDataAdapter extends
			RecyclerView.Adapter<CompetitionGroupDataHolder> {

		@Override
		public CompetitionGroupDataHolder onCreateViewHolder(ViewGroup parent,
				int viewType) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());

			// Passing false for attachToRoot lets the RecyclerView attach the row view itself
			// while still using the parent's layout params.
			return new CompetitionGroupDataHolder(inflater.inflate(
					R.layout.item_competition_group_data, parent, false));
		}

		@Override
		public void onBindViewHolder(CompetitionGroupDataHolder holder,
				int position) {
			// A group name of "A" is shown as "[ A组 ]".
			holder.mTv_group_name.setText("[ "
					+ list.get(position).getGroupname() + "组 ]");
			// A new layout manager and adapter are created on every bind. A recycled row therefore
			// drops the previous group's teams, and no LayoutManager instance is shared between
			// RecyclerViews.
			holder.mRv_group_data_list
					.setLayoutManager(new MyLayoutManager(
							getApplicationContext()));
			CompetitionGroupDataListAdapter competitionGroupDataListAdapter = new CompetitionGroupDataListAdapter();
			// If getTeamlist returns null, setData leaves this new adapter empty, so the group
			// shows only its name.
			competitionGroupDataListAdapter.setData(list.get(position)
					.getTeamlist());
			holder.mRv_group_data_list.setAdapter(competitionGroupDataListAdapter);
		}

		@Override
		public int getItemCount() {
			return list.size();
		}
	}

	/**
	 * Description：小组赛数据列表数据Holder
	 */
	public class CompetitionGroupDataListHolder extends RecyclerView.ViewHolder {
		public TextView mTv_ranking;
		public TextView mTv_team;
		public TextView mTv_wheel;
		public TextView mTv_winFlatLoad;
		public TextView mTv_goalfumbleClean;
		public TextView mTv_integral;

		public CompetitionGroupDataListHolder(View view) {
			super(view);
			mTv_ranking = (TextView) view.findViewById(R.id.tv_ranking);
			mTv_team = (TextView) view.findViewById(R.id.tv_team);
			mTv_wheel = (TextView) view.findViewById(R.id.tv_wheel);
			mTv_winFlatLoad = (TextView) view.findViewById(R.id.tv_winFlatLoad);
			mTv_goalfumbleClean = (TextView) view
					.findViewById(R.id.tv_goalfumbleClean);
			mTv_integral = (TextView) view.findViewById(R.id.tv_integral);
		}
	}

	/**
	 * Description：小组赛数据列表数据Adapter
	 */
	public class CompetitionGroupDataListAdapter extends
			RecyclerView.Adapter<CompetitionGroupDataListHolder> {

		/**
		 * The adapter keeps its own list, so setData copies entries in rather than holding the
		 * caller's list.
		 */
		private List<TeamDetailData> mList = new ArrayList<StartingData.Teamdata.TeamDetailData>();

		@Override
		public CompetitionGroupDataListHolder onCreateViewHolder(
				ViewGroup parent, int viewType) {
			LayoutInflater inflater = LayoutInflater
					.from(getApplicationContext());

			return new CompetitionGroupDataListHolder(inflater.inflate(
					R.layout.item_league_data, parent, false));
		}

		@Override
		public void onBindViewHolder(CompetitionGroupDataListHolder holder,
				int position) {

			TeamDetailData bean = mList.get(position);

			// The rank is the 1-based row position, not a value from the data. Position 0 shows
			// "1", so the ranking follows the order of the supplied team list.
			holder.mTv_ranking.setText("" + (position + 1));
			holder.mTv_team.setText(bean.getTeamname());
			holder.mTv_wheel.setText("" + bean.getTimes());
			holder.mTv_winFlatLoad.setText(bean.getWin() + "/" + bean.getDraw()
					+ "/" + bean.getFail());
			// Goal difference is goals minus goals conceded. For example, 5 scored and 2 conceded
			// displays as "5/2/3".
			int clean = bean.getGoals() - bean.getLoses();
			holder.mTv_goalfumbleClean.setText(bean.getGoals() + "/"
					+ bean.getLoses() + "/" + clean);
			holder.mTv_integral.setText("" + bean.getPoints());
		}

		@Override
		public int getItemCount() {
			return mList.size();
		}

		/**
		 * A null argument is ignored and keeps the current rows. Otherwise the contents are
		 * replaced and a full redraw is triggered.
		 */
		public void setData(List<TeamDetailData> list2) {

			if (list2 != null) {
				mList.clear();
				mList.addAll(list2);
				notifyDataSetChanged();
			}

		}
	}
}
