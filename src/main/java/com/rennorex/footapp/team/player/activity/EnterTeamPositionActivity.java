/*
 * Lets the user pick one field position from twelve check boxes, then either hands it back to the
 * caller or saves it to the server. onCreate reads the isCreate, position and detailData extras.
 * It then runs initView, which wires the boxes and checks any box whose label matches a word of
 * the position extra, and then selectCurrentPosition, which checks the box matching the player's
 * stored position. One listener shared by every box keeps selectedButtons at no more than one
 * entry. savePosition reads that entry's tag and either returns it with setResult or sends it with
 * the player id through editTeamPlayer. A successful save posts NoticeEvent and FeedbackEvent,
 * then finishes.
 */
package com.rennorex.footapp.team.player.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bean.TeamPlayerDetail;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.FeedbackEvent;
import com.rennorex.footapp.event.NoticeEvent;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.util.common.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EnterTeamPositionActivity extends BaseTitleBarActivity {

    /**
     * When true, the chosen position is returned to the calling activity and no request is made.
     */
    public boolean isCreate;
    private CheckBox gkButton;
    private CheckBox dlButton;
    private CheckBox dcButton;
    private CheckBox drButton;
    private CheckBox dmButton;
    private CheckBox mlButton;
    private CheckBox mcButton;
    private CheckBox mrButton;
    private CheckBox amcButton;
    private CheckBox amlButton;
    private CheckBox amrButton;
    private CheckBox fcButton;
    /**
     * Space-separated position labels from the intent, used only to pre-check boxes in initView.
     */
    private String position;
    /**
     * Supplies the playerid for the save request and the stored position that
     * selectCurrentPosition pre-checks; null when the detailData extra is absent.
     */
    private TeamPlayerDetail.TeamPlayerDetailData playerDetail;

    @Override
    public int getLayoutId() {
        // The threshold is inclusive: a screenWidth of 720 or 800 picks activity_likeposition720,
        // and 1080 picks activity_likeposition.
        if (DensityUtil.screenWidth <= 800) {
            return R.layout.activity_likeposition720;
        } else {
            return R.layout.activity_likeposition;
        }
    }

    /**
     * On success both events are posted before finish(). On failure, code 401 shows a toast; any
     * other code only hides the loading view and leaves the screen open for another try.
     */
    private void submitPosition(HashMap<String, String> map){
        showLoading();
        HttpDataManager.getHttpManager().editTeamPlayer(map, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object object) {
                hideLoading();
                BusHelper.instance.postEvent(new NoticeEvent());
                BusHelper.instance.postEvent(new FeedbackEvent());
                finish();
            }

            @Override
            public void onFailure(String msg, long code) {
                hideLoading();
                if (code == 401) {
                    ToastUtils.showToast("您没有修改权限");
                }
            }
        });
    };

    /**
     * With no box checked, only a toast is shown. In create mode the map is built but never sent,
     * because the tag goes back through the result intent.
     */
    private void savePosition(){
        HashMap<String,String> map = new HashMap<>();
        // Without player detail the request carries only the position, with no playerid key.
        if(playerDetail != null) {
            map.put("playerid",  playerDetail.getPlayer().getPlayerid()+"");
        }
        if(selectedButtons.size() > 0) {
            // selectedButtons只能有一个
            String p = (String) selectedButtons.get(0).getTag();
            if(isCreate) {
                Intent intent = new Intent();
                intent.putExtra("position",p);
                setResult(Activity.RESULT_OK,intent);
                finish();
            } else {
                map.put("position", p);
                submitPosition(map);
            }
        } else {
            ToastUtils.showToast("请选择场上位置");
        }
    }

    /**
     * Clicks are handled by the title-bar listeners and the check-box listener, so this override
     * does nothing.
     */
    @Override
    public void onNoDoubleClick(View v) {

    }

    public void initView() {
        setCenterTitle(R.string.register_position);
        setLeftTitle(R.string.cancel);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });

        setRightTitle(R.string.save);
        setRightClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                savePosition();
            }
        });

        gkButton = (CheckBox) findViewById(R.id.position_gk_btn);
        dlButton = (CheckBox) findViewById(R.id.position_dl_btn);
        dcButton = (CheckBox) findViewById(R.id.position_dc_btn);
        drButton = (CheckBox) findViewById(R.id.position_dr_btn);
        dmButton = (CheckBox) findViewById(R.id.position_dm_btn);
        mlButton = (CheckBox) findViewById(R.id.position_ml_btn);
        mcButton = (CheckBox) findViewById(R.id.position_mc_btn);
        mrButton = (CheckBox) findViewById(R.id.position_mr_btn);
        amcButton = (CheckBox) findViewById(R.id.position_amc_btn);
        amlButton = (CheckBox) findViewById(R.id.position_aml_btn);
        amrButton = (CheckBox) findViewById(R.id.position_amr_btn);
        fcButton = (CheckBox) findViewById(R.id.position_fc_btn);
        // Every box shares one listener. That shared listener is what keeps the selection to a
        // single box.
        gkButton.setOnCheckedChangeListener(checkedListener);
        dlButton.setOnCheckedChangeListener(checkedListener);
        dcButton.setOnCheckedChangeListener(checkedListener);
        drButton.setOnCheckedChangeListener(checkedListener);
        dmButton.setOnCheckedChangeListener(checkedListener);
        mlButton.setOnCheckedChangeListener(checkedListener);
        mcButton.setOnCheckedChangeListener(checkedListener);
        mrButton.setOnCheckedChangeListener(checkedListener);
        amcButton.setOnCheckedChangeListener(checkedListener);
        amlButton.setOnCheckedChangeListener(checkedListener);
        amrButton.setOnCheckedChangeListener(checkedListener);
        fcButton.setOnCheckedChangeListener(checkedListener);


        // allButtons must be filled before the pre-check loops below and selectCurrentPosition,
        // which both scan it.
        allButtons.add(gkButton);
        allButtons.add(dlButton);
        allButtons.add(dcButton);
        allButtons.add(drButton);
        allButtons.add(dmButton);
        allButtons.add(mlButton);
        allButtons.add(mcButton);
        allButtons.add(mrButton);
        allButtons.add(amcButton);
        allButtons.add(amlButton);
        allButtons.add(amrButton);
        allButtons.add(fcButton);
        if(!TextUtils.isEmpty(position)){
            try {
                // Each word is compared exactly, including case, against each box's label. With
                // two matching words, the second check unchecks the first through the listener, so
                // only the last match stays checked.
                String strs[] = position.split(" ");
                for (int i = 0; i < strs.length; i++) {
                    String pos = strs[i];
                    for(CheckBox btn:allButtons){
                        if(pos.equals((String) btn.getText())){
                            btn.setChecked(true);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Runs after initView, so a box matching playerDetail.position replaces any box checked from
     * the position extra. If nothing matches, that earlier choice stays.
     */
    public void selectCurrentPosition() {
        if(playerDetail != null) {
            try {
                for (CheckBox btn : allButtons) {
                    String p = (String) btn.getText();
                    if (playerDetail.position != null && playerDetail.position.equals(p)) {
                        btn.setChecked(true);
                    }
                }
            } catch (Exception e){}
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregisterAll in onDestroy so the bus holds no reference after the activity
        // is gone.
        BusHelper.instance.register(this);
        isCreate = getIntent().getBooleanExtra("isCreate",false);
        position = getIntent().getStringExtra("position");
        playerDetail = (TeamPlayerDetail.TeamPlayerDetailData)
                getIntent().getSerializableExtra("detailData");
        // initView must come first because it fills allButtons, which selectCurrentPosition
        // iterates.
        initView();
        selectCurrentPosition();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregisterAll(this);
    }

    /**
     * Field initialisers run at construction, so both lists exist before onCreate wires the
     * listeners.
     */
    private List<CheckBox> selectedButtons = new ArrayList<>();
    private List<CheckBox> allButtons = new ArrayList<>();
    CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecking the old box re-enters this listener with isChecked false. That inner call
            // finds the box already unchecked and clears the list. Trace: A is checked, then B is
            // checked; A is unchecked and the list is cleared, then B is added, leaving [B].
            if(selectedButtons.size() > 0) {
                selectedButtons.get(0).setChecked(false);
                selectedButtons.clear();
            }
            if(isChecked) {
                CheckBox box = (CheckBox)buttonView;
                selectedButtons.add(box);
            }
        }
    };
}
