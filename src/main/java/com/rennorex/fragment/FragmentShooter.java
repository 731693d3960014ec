/*
 * Shows the top-scorer table of a competition passed in as the serializable "CompetitionData"
 * argument, which initView reads first. ShooterAdapter shows the first 10 scorers. The list's
 * load-more callback then raises the row count to the full list, and the same call passes true to
 * isNotData.
 */
package com.rennorex.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennorex.base.BaseFragment;
import com.rennorex.entity.CompetitionStartingData;
import com.rennorex.entity.StartingData;
import com.rennorex.footapp.R;
import com.rennorex.view.LoadMoreListView;

import java.util.List;

/**
 *射手榜
 */
public class FragmentShooter extends BaseFragment {
	private LoadMoreListView lv_shooter;
	private CompetitionStartingData competitionStartingData;
	private List<StartingData.ScorerData> scorerData;
	private ShooterAdapter shooterAdapter;
	/**
	 * Number of rows shown when there are more than 10 scorers; onLoadingMore raises it to the
	 * full size.
	 */
	private int count = 10;

	@Override
	public View initView() {
		competitionStartingData = (CompetitionStartingData) getArguments()
				.getSerializable("CompetitionData");
		scorerData = competitionStartingData.getData().getScorerData();
		View view = View.inflate(getContext(), R.layout.fragment_shooter, null);
		lv_shooter = (LoadMoreListView) view.findViewById(R.id.lv_shooter);
		lv_shooter
				.setOnRefreshListener(new LoadMoreListView.OnRefreshListener() {
					@Override
					public void onLoadingMore() {
						// Every scorer is already in memory, so one load-more shows all the
						// remaining rows at once.
						count = scorerData.size();
						shooterAdapter.notifyDataSetChanged();
						lv_shooter.isNotData(true);
					}
				});

		shooterAdapter = new ShooterAdapter();
		lv_shooter.setAdapter(shooterAdapter);
		return view;
	}

	class ShooterAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// With 25 scorers this returns 10 until load-more and 25 after it. With 10 or fewer it
			// returns the list size, and count has no effect.
			return scorerData.size() > 10 ? count : scorerData.size();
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
			MyHolder myHolder;
			if (convertView == null) {
				convertView = View.inflate(getContext(),
						R.layout.item_shooter, null);
				myHolder = new MyHolder();
				myHolder.mTv_ranking = (TextView) convertView
						.findViewById(R.id.tv_ranking);
				myHolder.mTv_players = (TextView) convertView
						.findViewById(R.id.tv_players);
				myHolder.mTv_team_name = (TextView) convertView
						.findViewById(R.id.tv_team_name);
				myHolder.mTv_goals = (TextView) convertView
						.findViewById(R.id.tv_goals);
				convertView.setTag(myHolder);
			} else {
				myHolder = (MyHolder) convertView.getTag();
			}
			if (scorerData != null) {
				StartingData.ScorerData data = scorerData.get(position);
				// The rank is the 1-based position, so it follows the order of scorerData as it
				// was received.
				myHolder.mTv_ranking.setText(position + 1 + "");
				myHolder.mTv_players.setText(data.getName());
				myHolder.mTv_team_name.setText(data.getTeamname());
				myHolder.mTv_goals.setText(data.getGoals()+"");
			}
			return convertView;
		}

	}

	class MyHolder {
		public TextView mTv_ranking;
		public TextView mTv_players;
		public TextView mTv_team_name;
		public TextView mTv_goals;
	}
}
