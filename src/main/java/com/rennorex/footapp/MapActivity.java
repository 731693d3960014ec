package com.rennorex.footapp;

import com.rennorex.footapp.team.match.matchdetail.activity.MatchMapActivity;

/**
 * 在地图上显示一个地点（球队主场、比赛场地），地址文字由 "city" 传入；
 * 即比赛地图页 MatchMapActivity（它读 "address"）
 */
public class MapActivity extends MatchMapActivity {

    @Override
    public void initData() {
        getIntent().putExtra("address", getIntent().getStringExtra("city"));
        super.initData();
    }
}
