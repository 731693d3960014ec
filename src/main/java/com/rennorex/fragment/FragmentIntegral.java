/*
 * Fills the standings area of a competition screen with child fragments chosen by the
 * competition's cup type, status and stage. initView reads the cup stage and takes the child
 * fragment manager. initData then reads the serialized CompetitionStartingData from the arguments
 * and builds one transaction, committed at the end. Type "C" always gets group data, also out data
 * when cupstage is 1, and also a ranking when Competition_Status is 2. Every other type gets only
 * league data.
 */
package com.rennorex.fragment;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.rennorex.base.BaseFragment;
import com.rennorex.entity.CompetitionStartingData;
import com.rennorex.footapp.R;
import com.rennorex.util.SharedUtil;

public class FragmentIntegral extends BaseFragment {
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private String cuptype;
    private int cupstage;
    private CompetitionStartingData competitionStartingData;

    @Override
    public View initView() {
        View view = View.inflate(getContext(), R.layout.fragment_integral, null);

        // Read from SharedUtil, where the hot competition list's onItemClick stored it for the
        // tapped row.
        cupstage = SharedUtil.getInt(view.getContext(), "Competition_Cupstage");
        fragmentManager = getChildFragmentManager();

        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // The arguments must carry a CompetitionStartingData under "CompetitionData"; cuptype is
        // then compared with equals called on it, so it must be non-null.
        competitionStartingData = (CompetitionStartingData) getArguments().getSerializable("CompetitionData");

        cuptype = competitionStartingData.getCuptype();

        fragmentTransaction = fragmentManager.beginTransaction();
        if ((cuptype).equals("C")) {
            final FragmentCompetitionGroupData fragmentCompetitionGroupData = new FragmentCompetitionGroupData(competitionStartingData.getData().getTeamdata());
            final FragmentCompetitionObsoleteData fragmentCompetitionObsoleteData = new FragmentCompetitionObsoleteData(competitionStartingData.getMatchdata().getOutdata());
            // Status 2 is the value the hot list labels as ended; only then is the ranking added
            // in fl_replace_end.
            if (SharedUtil.getInt(mActivity, "Competition_Status") == 2) {
                FragmentCompetitionDataEnd fragmentCompetitionData = new FragmentCompetitionDataEnd(competitionStartingData.getRank());
                fragmentTransaction.replace(R.id.fl_replace_end, fragmentCompetitionData);
                // 如果赛事已经结束了，需要判断是否存在杯赛阶段
                if(cupstage == 1){
                    // With cupstage 1, out data takes fl_replace and group data moves to
                    // fl_replace_group; otherwise group data alone takes fl_replace.
                    fragmentTransaction.replace(R.id.fl_replace, fragmentCompetitionObsoleteData);
                    fragmentTransaction.replace(R.id.fl_replace_group, fragmentCompetitionGroupData);
                }else{
                    fragmentTransaction.replace(R.id.fl_replace, fragmentCompetitionGroupData);
                }
            }else {
                // The same container choice as for an ended competition, without the ranking
                // fragment.
                if(cupstage == 1){
                    fragmentTransaction.replace(R.id.fl_replace, fragmentCompetitionObsoleteData);
                    fragmentTransaction.replace(R.id.fl_replace_group, fragmentCompetitionGroupData);
                }else{
                    fragmentTransaction.replace(R.id.fl_replace, fragmentCompetitionGroupData);
                }
            }
        } else {
            FragmentConpetitionLeagueData fragmentCompetitionObsoleteData = new FragmentConpetitionLeagueData(competitionStartingData.getData().getTeamdata());
            fragmentTransaction.replace(R.id.fl_replace, fragmentCompetitionObsoleteData);
        }

        // A single commit applies every replace above at once.
        fragmentTransaction.commit();
    }

}
