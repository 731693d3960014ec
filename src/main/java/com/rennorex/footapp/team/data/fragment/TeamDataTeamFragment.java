/*
 * Inflates the team statistics layout and looks up its views: win/draw/loss rings with their
 * percentage and count labels, a grid, a match counter, goal figures and a goal progress bar. The
 * view IDs are the same ones TeamFragmentData looks up in its own layout.
 */
package com.rennorex.footapp.team.data.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.fragment.BaseFragment;
import com.rennorex.footapp.widget.common.NoScrollGridView;
import com.rennorex.footapp.widget.common.NumberCircleProgressBar;

public class TeamDataTeamFragment extends BaseFragment {

    private View rootView;

    private NumberCircleProgressBar winBar;
    private TextView winPercentText;
    private TextView winText;

    private NumberCircleProgressBar flatBar;
    private TextView flatPercentText;
    private TextView flatText;

    private NumberCircleProgressBar loseBar;
    private TextView losePercentText;
    private TextView loseText;

    private NoScrollGridView dataGridView;

    private TextView matchNumText;

    private TextView goalsText;
    private TextView winGoalsText;
    private TextView loseGoalsText;

    private ProgressBar goalProgressBar;


    /**
     * Must run after rootView is inflated. The lookups only cache references and fill nothing in.
     */
    public void initViews() {


        winBar = (NumberCircleProgressBar) rootView.findViewById(R.id.win_bar);
        winPercentText = (TextView) rootView.findViewById(R.id.win_precent_text);
        winText = (TextView) rootView.findViewById(R.id.win_text);

        flatBar = (NumberCircleProgressBar) rootView.findViewById(R.id.flat_bar);
        flatPercentText = (TextView) rootView.findViewById(R.id.flat_precent_text);
        flatText = (TextView) rootView.findViewById(R.id.flat_text);
        loseBar = (NumberCircleProgressBar) rootView.findViewById(R.id.lose_bar);
        losePercentText = (TextView) rootView.findViewById(R.id.lose_precent_text);
        loseText = (TextView) rootView.findViewById(R.id.lose_text);

        dataGridView = (NoScrollGridView) rootView.findViewById(R.id.data_gridview);

        matchNumText = (TextView) rootView.findViewById(R.id.match_num);

        goalsText = (TextView) rootView.findViewById(R.id.goals_text);
        winGoalsText = (TextView) rootView.findViewById(R.id.wingloable_text);
        loseGoalsText = (TextView) rootView.findViewById(R.id.loseloable_text);

        goalProgressBar = (ProgressBar) rootView.findViewById(R.id.goal_progressbar);

    }

    @Override
    public void onViewClicked(View v) {

    }

    @Override
    protected View createContentView() {
        // The layout is inflated with no parent and returned for BaseFragment to attach. initViews
        // runs right after, because it depends on rootView.
        rootView = View.inflate(getActivity(), R.layout.fragment_team_data_team, null);
        initViews();
        return rootView;
    }
}
