/*
 * Loads the lineup for the Match passed in the intent through MatchController and shows it in a
 * RecyclerView using an AttendanceAdapter. Pressing the Next header sorts the adapter's
 * attendanceList and notPlayList players by status into joins, notJoins and leaves. It then passes
 * those groups and the match to MatchEndMVPSetActivity. The activity stays registered on EventBus
 * from onCreate to onDestroy, so an ActivityFinishEvent closes it.
 */
package com.rennorex.footapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennorex.adapter.AttendanceAdapter;
import com.rennorex.controller.ControllerFactory;
import com.rennorex.controller.MatchController;
import com.rennorex.entity.Match;
import com.rennorex.entity.MatchLineupResponse;
import com.rennorex.entity.MatchPlayerLists;
import com.rennorex.eventbus.EventBus;
import com.rennorex.eventbus.event.ActivityFinishEvent;
import com.rennorex.fragment.base.BaseActivity;
import com.rennorex.task.AsyncTaskCallback;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 *  比赛结束确认比赛阵容。  显示一个RecyclerView，
 *  状态分别为出席和请假 再次确认之后 进入设置MVP页面
 */
public class MatchEndAttendanceActivity extends BaseActivity implements View.OnClickListener{
    private RecyclerView mRecycler_attendance;
    private AttendanceAdapter mAdapter;
    private MatchController mController;
    private MatchLineupResponse.Lineup lineup;
    private ImageView leftHeader;
    private TextView  nextHeader;

    private Match match;
  
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_matchend);
        // Registration pairs with the unregister in onDestroy; while registered, onFinishEvent
        // closes this screen when an ActivityFinishEvent is posted.
        EventBus.INSTANCE.register(this);
        mController = ControllerFactory.getController(MatchController.class);
        match = (Match) getIntent().getSerializableExtra("match");
        initView();
        // The match extra must be present, because matchId is read from it without a null check.
        initNetData(match.matchId);

    }

    /**
     * The adapter is created only for a non-null reply whose result is "ok"; until then mAdapter
     * stays null and Next does nothing.
     */
    private void initNetData(int matchid) {
        mController.requestMatchLineup(matchid, new AsyncTaskCallback<MatchLineupResponse>() {
            @Override
            public void onPostExecute(MatchLineupResponse data) {
                if(data!=null&&data.result.equals("ok")) {
                    lineup = data.lineup;
                    mAdapter = new AttendanceAdapter(getApplicationContext(), lineup);
                    mRecycler_attendance.setAdapter(mAdapter);
                }
            }

        });
    }

    private void initView() {
        leftHeader = (ImageView) findViewById(R.id.iv_header_left);
        nextHeader = (TextView) findViewById(R.id.tv_header_next);
        mRecycler_attendance = (RecyclerView) findViewById(R.id.recycler_attendance);

        leftHeader.setOnClickListener(this);
        nextHeader.setOnClickListener(this);
        mRecycler_attendance.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //返回
            case R.id.iv_header_left:
                finish();
                break;
            //下一步 跳转到设置MVP页面
            case R.id.tv_header_next:
                if (mAdapter == null) {
                    break;
                }
                MatchPlayerLists lists = new MatchPlayerLists();
                ArrayList<MatchLineupResponse.JoinMatchPlayer> joins = new ArrayList<>();
                ArrayList<MatchLineupResponse.JoinMatchPlayer> notJoins = new ArrayList<>();
                ArrayList<MatchLineupResponse.JoinMatchPlayer> leaves = new ArrayList<>();
                List<MatchLineupResponse.JoinMatchPlayer> list = new ArrayList<>();
                // Both adapter lists are merged so that every player is routed by status alone,
                // whichever list holds it.
                list.addAll(mAdapter.attendanceList);
                list.addAll(mAdapter.notPlayList);
                for (MatchLineupResponse.JoinMatchPlayer player :list){
                    // Status 9 is reset to 0 and joins the 0 players in leaves, 1 goes to joins
                    // and 2 to notJoins; any other status is left out of all three groups.
                    switch (player.status){
                        //重置状态
                        case 9:
                            player.status = 0;
                            leaves.add(player);
                            break;

                        case 0:
                            leaves.add(player);
                            break;

                        case 1:
                            joins.add(player);
                            break;

                        case 2:
                            notJoins.add(player);
                            break;
                    }
                }
                lists.joins = joins;
                lists.notJoins = notJoins;
                lists.leaves = leaves;

                Intent intent = new Intent(this, MatchEndMVPSetActivity.class);
                Bundle bundle = new Bundle();
                // The grouped lists and the match travel as Serializable extras in one Bundle.
                bundle.putSerializable("lists",lists);
                bundle.putSerializable("match",match);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.INSTANCE.unregister(this);
    }

    @Subscribe
    public void onFinishEvent(ActivityFinishEvent event){
        finish();
    }
}
