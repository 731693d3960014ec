/*
 * Shows one team's profile: onCreate first looks up the views in setupScreen, then loadIntentData
 * reads the "teamid" extra and, if it is non-zero, requests that team's info over HTTP. The
 * success callback parses the JSON into a TeamInfoResponse, and showTeamInfo writes the name,
 * logo, founding date, area, type, introduction, up to three grounds and up to three jersey
 * colours into those views. Because showTeamInfo writes to the view fields that setupScreen
 * assigns, setupScreen has to run before any response is handled. Clicks routed to onNoDoubleClick
 * open the team editor for the same teamId.
 */
package com.rennorex.footapp.team.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.bean.TeamInfoResponse;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.bean.TeamJerseyResources;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.common.LogUtil;
import com.rennorex.footapp.widget.common.RoundedImageView;

public class TeamInfoActivity extends BaseTitleBarActivity{
    private TextView teamName;
    private RoundedImageView teamLogo;
    private TextView teamDate;
    private TextView teamAddress;
    private TextView teamProperty;
    private TextView teamInfo;
    private RelativeLayout groundLayout2;
    private RelativeLayout groundLayout3;
    private TextView groundName1;
    private TextView groundName2;
    private TextView groundName3;
    private ImageView clothesImage1;
    private ImageView clothesImage2;
    private ImageView clothesImage3;

    /**
     * Zero means no team was passed in: loadIntentData then sends no request, and onNoDoubleClick
     * hands whatever value is held here to the editor.
     */
    private long teamId = 0;
    /**
     * Two parallel arrays: if colorNames[j] matches a colour name, jerseyIcons[j] is the drawable
     * shown for it.
     */
    private TeamJerseyResources teamColors = new TeamJerseyResources();

    /*******************************************
     * Private Method
     ******************************************/

    private void loadTeamInfo(long id) {
        // The id goes out as a decimal string, so 42 is sent as "42".
        HttpDataManager.getHttpManager().teamInfo(id + "", new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object result) {
                // A null result, or a response that fails to parse, leaves the views as laid out;
                // the parse error is printed and a short message is shown to the user.
                if (result != null) {
                    try {
                        TeamInfoResponse response = JsonUtils.fromJson(result.toString(), TeamInfoResponse.class);
                        showTeamInfo(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showToast("球队信息加载失败");
                    }
                }
            }

            @Override
            public void onFailure(String error, long code) {
                ToastUtils.showToast(error);
            }

        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_team_info;
    }

    /**
     * Fills every view from the response. setupScreen must have run first so the view
     * fields are set.
     */
    public void showTeamInfo(TeamInfoResponse teamDataInfo) {
        LogUtil.log("teamDataInfo", "teamData", "teamData:" + teamDataInfo.toString());
        teamName.setText(teamDataInfo.name);
        if (teamDataInfo.logo != null ){
            // A fixed query suffix is appended to the logo URL. A null logo loads the bundled
            // default drawable instead.
            Glide.with(TeamInfoActivity.this).load(teamDataInfo.logo + "?imageView2/1/w/180/h/180"). into(teamLogo);
        }else {
            Glide.with(TeamInfoActivity.this).load(R.drawable.default_team_logo). into(teamLogo);
        }

        teamDate.setText(teamDataInfo.builddate);
        teamAddress.setText(teamDataInfo.areaname);
        teamProperty.setText(teamDataInfo.type);
        teamInfo.setText(teamDataInfo.introduction);
        // Grounds arrive as one comma-separated string. "A,B,C" fills and shows all three rows,
        // and "A,B" fills rows one and two. Because split drops trailing empty strings, "A,"
        // becomes ["A"] and only row one is set. Four or more names also fall to the last branch,
        // which shows only the first. Rows two and three are only ever made visible here, never
        // hidden.
        if (teamDataInfo.ground != null && teamDataInfo.ground.contains(",") ) {
            String[] groundList = teamDataInfo.ground.split(",");
            if (groundList.length == 3){
                groundLayout2.setVisibility(View.VISIBLE);
                groundLayout3.setVisibility(View.VISIBLE);
                groundName1.setText(groundList[0]);
                groundName2.setText(groundList[1]);
                groundName3.setText(groundList[2]);
            } else if (groundList.length == 2){
                groundLayout2.setVisibility(View.VISIBLE);
                groundName1.setText(groundList[0]);
                groundName2.setText(groundList[1]);
            } else{
                groundName1.setText(groundList[0]);
            }
        }else {
            // With no comma, the whole value, null included, goes into the first row.
            groundName1.setText(teamDataInfo.ground);
        }
        // A null result from splitColorList means homecolor is treated as a single colour name.
        // Otherwise each part is looked up the same way as the grounds: three parts fill all three
        // images, two fill the first two, and any other count uses only the first. A name not
        // found in colorNames leaves its image unchanged, and if a name appears twice the last
        // matching index wins.
        String[] colorArray =  CommonUtils.splitColorList(teamDataInfo.homecolor);
        if (colorArray !=null){
            if (colorArray.length==3){
                clothesImage2.setVisibility(View.VISIBLE);
                clothesImage3.setVisibility(View.VISIBLE);
                for (int j=0; j<teamColors.colorNames.length; j++){
                    if (colorArray[2].equals(teamColors.colorNames[j])){
                        clothesImage3.setImageResource(teamColors.jerseyIcons[j]);
                    }
                    if (colorArray[1].equals(teamColors.colorNames[j])){
                        clothesImage2.setImageResource(teamColors.jerseyIcons[j]);
                    }
                    if (colorArray[0].equals(teamColors.colorNames[j])){
                        clothesImage1.setImageResource(teamColors.jerseyIcons[j]);
                    }
                }
            }else if (colorArray.length==2){
                clothesImage2.setVisibility(View.VISIBLE);
                for (int j=0; j<teamColors.colorNames.length; j++){
                    if (colorArray[1].equals(teamColors.colorNames[j])){
                        clothesImage2.setImageResource(teamColors.jerseyIcons[j]);
                    }
                    if (colorArray[0].equals(teamColors.colorNames[j])){
                        clothesImage1.setImageResource(teamColors.jerseyIcons[j]);
                    }
                }
            }else{
                for (int j=0; j<teamColors.colorNames.length; j++){
                    if (colorArray[0].equals(teamColors.colorNames[j])){
                        clothesImage1.setImageResource(teamColors.jerseyIcons[j]);
                    }
                }
            }
        }else {
            for (int j=0; j<teamColors.colorNames.length; j++){
                if (teamDataInfo.homecolor.equals(teamColors.colorNames[j])){
                    clothesImage1.setImageResource(teamColors.jerseyIcons[j]);
                }
            }
        }
    }

    /**
     * Sets the title and a back arrow that closes the screen, then caches the views that
     * showTeamInfo fills.
     */
    public void setupScreen() {
        setCenterTitle(R.string.teaminfo);
        setLeftImageVisibility(View.VISIBLE);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });

        teamName = (TextView) findViewById(R.id.team_name);
        teamLogo = (RoundedImageView) findViewById(R.id.team_logo);
        teamDate = (TextView) findViewById(R.id.tv_team_date_show);
        teamAddress = (TextView) findViewById(R.id.tv_team_address_show);
        teamProperty = (TextView)findViewById(R.id.team_property);
        teamInfo = (TextView) findViewById(R.id.team_info);
        groundLayout2 = (RelativeLayout)findViewById(R.id.ground_layout_2);
        groundLayout3 = (RelativeLayout)findViewById(R.id.ground_layout_3);
        groundName1 = (TextView)findViewById(R.id.ground_name_1);
        groundName2 = (TextView)findViewById(R.id.ground_name_2);
        groundName3 = (TextView)findViewById(R.id.ground_name_3);
        clothesImage1 = (ImageView) findViewById(R.id.clothes_image_1);
        clothesImage2 = (ImageView) findViewById(R.id.clothes_image_2);
        clothesImage3 = (ImageView) findViewById(R.id.clothes_image_3);
    }

    public void loadIntentData() {
        Intent intent = getIntent();
        // If the extra is missing, the default 0 is used and no request is made.
        teamId = intent.getLongExtra("teamid", 0);
        if (teamId !=0){
            loadTeamInfo(teamId);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be looked up before the request starts, so its callback has fields to write
        // into.
        setupScreen();
        loadIntentData();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNoDoubleClick(View v) {
        // Only the edit button is handled; clicks from any other view id do nothing.
        switch (v.getId()) {
            case R.id.edit_btn:
                ActivityNavigator.getInstance().openEditTeam(this, teamId);
                break;
            default:
                break;
        }
    }
}
