/*
 * Shows a cup's match groups taken from the current-schedule request. createContentView builds the
 * list and, through initArguments, reads the cup id and admin flag, passes the flag to the adapter
 * and requests the schedule. When the response's isout value is 1, its matches go to the adapter
 * and the placeholder reflects whether any came back; any other value only shows the placeholder.
 * ShareEvents on the bus reload with the stored id between onCreate and onDestroy.
 */
package com.rennorex.footapp.competition.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.squareup.otto.Subscribe;
import com.rennorex.footapp.R;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.ShareEvent;
import com.rennorex.footapp.base.fragment.BaseFragment;
import com.rennorex.footapp.competition.adapter.OutScheduleAdapter;
import com.rennorex.footapp.competition.bean.Matchs;
import com.rennorex.footapp.competition.bean.NowSchedule;
import com.rennorex.footapp.net.CompetitionHttpManager;
import com.rennorex.footapp.util.common.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 淘汰赛赛程界面
 */

public class OutScheduleFragment extends BaseFragment {
    /**
     * Read from the "cupid" argument in initArguments; null until the content view is created, and
     * ShareEvent reloads use it.
     */
    public String cupId;
    public RecyclerView scheduleList;
    public OutScheduleAdapter outScheduleAdapter;
    public LinearLayout noScheduleLayout;
    public List<Matchs> matches = new ArrayList<>();

    @Override
    public void onViewClicked(View v) {

    }

    @Override
    protected View createContentView() {
        View view = View.inflate(getContext(), R.layout.fragment_out_schedule, null);
        scheduleList = (RecyclerView) view.findViewById(R.id.rv_out);
        scheduleList.setLayoutManager(new MyLinearLayoutManager(getContext()));
        noScheduleLayout = (LinearLayout) view.findViewById(R.id.ll_not_schedule);
        outScheduleAdapter = new OutScheduleAdapter(getContext());
        scheduleList.setAdapter(outScheduleAdapter);
        //读取传入参数并加载赛程
        initArguments();
        return view;
    }

    //获取参数
    private void initArguments() {
        //获取ID
        Bundle bundle = getArguments();
        cupId = bundle.getString("cupid");
        // Only the adapter keeps the admin flag; Bundle.getInt yields 0 when the key is missing.
        int isAdmin = bundle.getInt("isAdmin");
        outScheduleAdapter.setIsAdmin(isAdmin);
        // Same request as the group-stage schedule; this fragment reads only isout and the match
        // list.
        requestSchedule(cupId);

    }

    private void requestSchedule(String cupID) {
        CompetitionHttpManager.getHttpManager().getNowScheduleList(cupID, new CompetitionHttpManager.ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                NowSchedule nowSchedule = (NowSchedule) response;
                NowSchedule.NowScheduleData nowScheduleData = nowSchedule.data;
                int isOut = nowScheduleData.getIsout();
                // The match list is used only when isout is 1.
                if (isOut == 1) {
                    List<Matchs> matchs = nowScheduleData.getMatchs();
                    // The adapter gets the list even when null or empty, replacing earlier groups.
                    outScheduleAdapter.setGroups(matchs);
                    if (nowScheduleData.getMatchs() == null || nowScheduleData.getMatchs().size() == 0) {
                        // The placeholder is shown when there are no matches and hidden when a
                        // reload returns matches.
                        noScheduleLayout.setVisibility(View.VISIBLE);
                    } else {
                        noScheduleLayout.setVisibility(View.GONE);
                    }
                } else {
                    // Any other isout value shows the placeholder and leaves the adapter's
                    // previous groups in place.
                    noScheduleLayout.setVisibility(View.VISIBLE);
                }
            }

            // Errors are ignored; the list and placeholder keep their state.
            @Override
            public void onError(String error, long errorCode) {

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusHelper.instance.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregister(this);
    }

    @Subscribe
    public void refreshSchedule(ShareEvent event) {
        // Reloads with the stored cupId on the same ShareEvent that also reloads the group-stage
        // schedule.
        requestSchedule(cupId);
    }
}
