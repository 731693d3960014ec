/*
 * Fills in a team's season summary. Wins, draws and losses appear as counts with percentage rings
 * and labels, alongside points, goals scored and conceded, goal difference, and yellow and red
 * cards. Unlike the list fragments, it inflates the layout, finds its views and fills them in its
 * own onCreate. A value of -1 leaves its view untouched, and missing data leaves every view
 * untouched. Percentages come from getBili, which divides one count by the sum of wins, draws and
 * losses.
 */
package com.rennorex.fragment;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennorex.entity.Seasondata;
import com.rennorex.footapp.R;
import com.rennorex.fragment.base.BaseFragment;
import com.rennorex.view.RoundProgressBar;

import java.text.DecimalFormat;

public class TeamDataSummaryFragment extends BaseFragment {
    private RoundProgressBar myView1;
    private RoundProgressBar myView2;
    private RoundProgressBar myView3;
    private TextView tv_progress1;
    private TextView tv_progress2;
    private TextView tv_progress3;
    int three = 0;

    private TextView txt_team_data_success_value;//赢
    private TextView txt_team_data_Failure_value;//输
    private TextView txt_team_data_flat_value;//平
    private TextView txt_team_data_game_integral_value;//多少积分
    private TextView txt_team_data_goal_value;//进球
    private TextView txt_team_data_fumble_value;//失球
    private TextView txt_team_data_goal_difference;//净胜球
    private TextView txt_team_data_yellow_card_value;//黄牌
    private TextView txt_team_data_red_card_value;//红牌
    /**
     * Set through setSeasondata and read by setTextInView and getBili.
     */
    private Seasondata mSeasondata;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be inflated and looked up before setTextInView fills them. Without season data
        // (setSeasondata not called yet, as when the system makes the fragment again) it fills nothing.
        RegisterReceiverToThis(getAction());
        initInflateView();
        initView();
        setTextInView();

    }

    @Override
    protected void setTextInView() {
        // With no data nothing is filled in, so this method never reaches getBili with a null
        // mSeasondata.
        if (mSeasondata == null) {
            return;
        }
        if (mSeasondata != null && mSeasondata.getWins() != -1) {
            // Each ring is set on a new thread, using the same getBili value that is shown as text
            // beside it.
            new Thread(new Runnable() {
                public void run() {
                    myView1.setProgress(getBili(mSeasondata.getWins()));
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
            three += getBili(mSeasondata.getWins());
            // The label shows a whole-number percentage, for example 50% for 3 wins out of 6
            // games.
            tv_progress1.setText(getBili(mSeasondata.getWins()) + "%");
            txt_team_data_success_value.setText(mSeasondata.getWins() + "");
        }
        // mSeasondata was already checked at the start, so only the -1 test decides this branch.
        if (mSeasondata.getDraws() != -1 && mSeasondata != null) {
            new Thread(new Runnable() {
                public void run() {
                    myView2.setProgress(getBili(mSeasondata.getDraws()));
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
            three += getBili(mSeasondata.getDraws());
            tv_progress2.setText(getBili(mSeasondata.getDraws()) + "%");
            txt_team_data_flat_value.setText(mSeasondata.getDraws() + "");
        }
        // getFails feeds the losses ring and count. Goals conceded use getLoses below.
        if (mSeasondata.getFails() != -1) {
            new Thread(new Runnable() {
                public void run() {
                    myView3.setProgress(getBili(mSeasondata.getFails()));
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();

            tv_progress3.setText(getBili(mSeasondata.getFails()) + "%");
            txt_team_data_Failure_value.setText(mSeasondata.getFails() + "");
        }
        // Goals conceded come from getLoses.
        if (mSeasondata.getLoses() != -1) {
            txt_team_data_fumble_value.setText(mSeasondata.getLoses() + "");
        }
        if (mSeasondata.getTeampoints() != -1) {
            txt_team_data_game_integral_value.setText(mSeasondata.getTeampoints() + "");
        }
        if (mSeasondata.getGoals() != -1) {
            txt_team_data_goal_value.setText(mSeasondata.getGoals() + "");
        }
        if (mSeasondata.getWingoals() != -1) {
            // Goal difference is read from getWingoals.
            txt_team_data_goal_difference.setText(mSeasondata.getWingoals() + "");
        }
        if (mSeasondata.getYellows() != -1) {
            txt_team_data_yellow_card_value.setText(mSeasondata.getYellows() + "");
        }
        if (mSeasondata.getReds() != -1) {
            txt_team_data_red_card_value.setText(mSeasondata.getReds() + "");
        }
    }

    /**
     * Looks up every view on mView, so initInflateView must run first, as it does in onCreate.
     */
    private void initView() {
        myView1 = (RoundProgressBar) mView.findViewById(R.id.myView1);
        myView2 = (RoundProgressBar) mView.findViewById(R.id.myView2);
        myView3 = (RoundProgressBar) mView.findViewById(R.id.myView3);

        tv_progress1 = (TextView) mView.findViewById(R.id.tv_progress1);
        tv_progress2 = (TextView) mView.findViewById(R.id.tv_progress2);
        tv_progress3 = (TextView) mView.findViewById(R.id.tv_progress3);
        txt_team_data_success_value = (TextView) mView.findViewById(R.id.txt_team_data_success_value);
        txt_team_data_Failure_value = (TextView) mView.findViewById(R.id.txt_team_data_Failure_value);
        txt_team_data_flat_value = (TextView) mView.findViewById(R.id.txt_team_data_flat_value);
        txt_team_data_game_integral_value = (TextView) mView.findViewById(R.id.txt_team_data_game_integral_value);
        txt_team_data_goal_value = (TextView) mView.findViewById(R.id.txt_team_data_goal_value);
        txt_team_data_fumble_value = (TextView) mView.findViewById(R.id.txt_team_data_fumble_value);
        txt_team_data_goal_difference = (TextView) mView.findViewById(R.id.txt_team_data_goal_difference);
        txt_team_data_yellow_card_value = (TextView) mView.findViewById(R.id.txt_team_data_yellow_card_value);
        txt_team_data_red_card_value = (TextView) mView.findViewById(R.id.txt_team_data_red_card_value);
    }

    /**
     * Returns num as a percent of wins plus draws plus losses, where -1 and other negatives count
     * as 0, rounded to a whole number by DecimalFormat. For wins 3, draws 1 and losses 2 the total
     * is 6. Then 3 gives 50, 1 gives 16.67 rounded to 17, and 2 gives 33.33 rounded to 33. A count
     * of 0 or less returns 0 at once. Any positive num makes the total at least num, so the
     * division never has a zero total.
     */
    public int getBili(int num) {
        return (num > 0) ? Integer.parseInt(new DecimalFormat("0").format(num / (double) (Math.max(mSeasondata.getWins(), 0) + Math.max(mSeasondata.getDraws(), 0) + Math.max(mSeasondata.getFails(), 0)) * 100.00)) : 0;//转化成百分比
    }

    @Override
    protected void initListview() {


    }

    @Override
    protected void initInflateView() {
        // The viewpager serves only as layout parent; the view is not attached to it.
        mView = mInflater.inflate(R.layout.team_data_fragment_child, (ViewGroup) getActivity().findViewById(R.id.viewpager), false);
    }

    @Override
    protected String getAction() {
        return "com.rennorex.action.f";
    }

    /**
     * Only stores the data. If this runs after onCreate, the views show the data only when
     * setTextInView runs again.
     */
    public void setSeasondata(Seasondata seasondata) {
        mSeasondata = seasondata;

    }

}
