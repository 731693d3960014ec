/*
 * Shows the outcome screen after a player joins a team: it reads the join type, team id, message
 * and team name from the launching intent, picks the title from the type and fills the description
 * text. The back button posts a FlagEvent with the team id and false, while the look-team button
 * and the system back key post it with true; each then finishes the activity. The activity
 * registers with BusHelper in onCreate and unregisters in onDestroy.
 */
package com.rennorex.footapp.team.player.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.FlagEvent;

public class JoinTeamSuccessActivity extends BaseTitleBarActivity {
    private int type;
    private TextView descText;
    private TextView backBtn;
    private TextView lookTeamBtn;
    private String message = "";
    private String teamName = "";
    private long teamId;
    @Override
    public int getLayoutId() {
        return R.layout.activity_enterteam_success;
    }


    public void setupScreen() {
        // Type 0 selects the advise title, 2 the invite title and any other value the scan title;
        // a missing type extra reads as 0, and so does a missing teamid.
        type = getIntent().getIntExtra("type",0);
        teamId = getIntent().getLongExtra("teamid",0);
        message = getIntent().getStringExtra("message");
        teamName = getIntent().getStringExtra("teamName");
        if(type==0){
            setCenterTitle(R.string.advise_join_team);
        }else if(type==2){
            setCenterTitle(R.string.invite_join_team);
        }else{
            setCenterTitle(R.string.scan_join_team);
        }
        setLeftImageVisibility(View.VISIBLE);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        descText = (TextView) findViewById(R.id.text_des);

        backBtn = (TextView) findViewById(R.id.back_btn);
        backBtn.setOnClickListener(this);
        lookTeamBtn = (TextView) findViewById(R.id.look_team);
        lookTeamBtn.setOnClickListener(this);
        // The team name wins over the message; TextUtils.isEmpty treats null extras as empty, and
        // when both are empty the layout's own text stays.
        if (!TextUtils.isEmpty(teamName)) {
            descText.setText("恭喜您，成功加入" + teamName);
        } else if (!TextUtils.isEmpty(message)) {
            descText.setText(message);
        }
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()){
            case R.id.back_btn:
                BusHelper.instance.postEvent(new FlagEvent(teamId,false));
                finish();
                break;
            case R.id.look_team:
                //加入球队
                BusHelper.instance.postEvent(new FlagEvent(teamId,true));
                finish();
                break;
        }
    }

    public void afterInit() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        BusHelper.instance.postEvent(new FlagEvent(teamId,true));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusHelper.instance.register(this);
        setupScreen();
        afterInit();
    }



    @Override protected void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregisterAll(this);
    }
}
