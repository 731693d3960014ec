/*
 * Shows a cup's group-stage schedule. createContentView sets up the list and, through
 * initArguments, reads the cup id and admin flag, hands both to the adapter and requests the
 * current schedule. A successful response fills the adapter with schedule titles, toggles the
 * empty placeholder and posts a PhotoEvent, plus an ErrorEvent when the response's isout value is
 * 1. Each ShareEvent on the bus reloads the schedule with the stored cup id while the fragment is
 * registered.
 */
package com.rennorex.footapp.competition.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.squareup.otto.Subscribe;
import com.rennorex.footapp.R;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.ErrorEvent;
import com.rennorex.footapp.event.PhotoEvent;
import com.rennorex.footapp.event.ShareEvent;
import com.rennorex.footapp.base.fragment.BaseFragment;
import com.rennorex.footapp.competition.adapter.GroupStageScheduleAdapter;
import com.rennorex.footapp.competition.bean.NowSchedule;
import com.rennorex.footapp.competition.bean.RoundIndex;
import com.rennorex.footapp.competition.bean.ScheduleTitle;
import com.rennorex.footapp.net.CompetitionHttpManager;
import com.rennorex.footapp.util.common.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 小组赛赛程界面
 */
public class GroupScheduleFragment extends BaseFragment {

    public String cupId;
    /**
     * Admin flag from the arguments; Bundle.getInt gives 0 when the key is absent.
     */
    public int isAdmin;
    //展示赛程列表
    private RecyclerView scheduleList;
    //小组赛赛程列表
    public GroupStageScheduleAdapter scheduleAdapter;
    public LinearLayout noScheduleLayout;
    public int isOut;
    private List<RoundIndex> roundIndexes = new ArrayList<>();

    @Override
    public void onViewClicked(View v) {
        v.getId();
    }

    @Override
    protected View createContentView() {
        View view = View.inflate(getContext(), R.layout.fragment_group_schedule, null);
        noScheduleLayout = (LinearLayout) view.findViewById(R.id.ll_not_schedule);
        scheduleList = (RecyclerView) view.findViewById(R.id.rv_group_schedule);
        scheduleList.setLayoutManager(new MyLinearLayoutManager(getContext()));
        scheduleAdapter = new GroupStageScheduleAdapter(this);
        scheduleList.setAdapter(scheduleAdapter);
        //读取传入参数并加载赛程
        initArguments();
        return view;
    }

    //获取参数
    private void initArguments() {
        Bundle bundle = getArguments();
        //获取ID
        cupId = bundle.getString("cupid");
        //获取是否管理员
        isAdmin = bundle.getInt("isAdmin");
        //Adapter设置当前是否是管理员
        scheduleAdapter.setIsAdmin(isAdmin);
        // The adapter receives the id and admin flag before any titles arrive.
        scheduleAdapter.setCupId(cupId);
        //调用赛事进度列表接口
        requestSchedule(cupId);
    }

    private void requestSchedule(String cupID) {
        CompetitionHttpManager.getHttpManager().getNowScheduleList(cupID, new CompetitionHttpManager.ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                //获取赛程数据集合
                NowSchedule nowSchedule = (NowSchedule) response;
                NowSchedule.NowScheduleData nowScheduleData = nowSchedule.data;
                List<ScheduleTitle> scheduleTitles = nowScheduleData.getTitle_list();
                // The placeholder is shown when no titles come back and hidden otherwise.
                if (scheduleTitles == null || scheduleTitles.size() == 0) {
                    noScheduleLayout.setVisibility(View.VISIBLE);
                } else {
                    noScheduleLayout.setVisibility(View.GONE);
                }
                // Titles are passed on even when null or empty, replacing the previous ones.
                scheduleAdapter.setTitles(scheduleTitles);
                // A PhotoEvent is posted after every successful load, whatever the titles.
                BusHelper.instance.postEvent(new PhotoEvent());
                isOut = nowScheduleData.getIsout();
                // isOut is kept on the field; only the value 1 posts an ErrorEvent, other values
                // post nothing more.
                if (isOut == 1) {
                    BusHelper.instance.postEvent(new ErrorEvent());
                }
            }

            // Failures are ignored: the list, placeholder and isOut keep their last values.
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
        // Reloads with the cupId read in initArguments, which stays null until the content view
        // has been created.
        requestSchedule(cupId);
    }
}
