/*
 * Bare screen whose header reads "发起赛事"; tapping the header's left button closes it.
 */
package com.rennorex.footapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class LaunchCompetitionActivity extends Activity implements View.OnClickListener {
    private Button btn_header_left;
    private TextView tv_header_center;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to be called before setContentView, because requesting a window feature after
        // content is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_launch_competition);
        initView();
    }

    private void initView(){
        btn_header_left = (Button) findViewById(R.id.btn_header_left);
        btn_header_left.setOnClickListener(this);
        tv_header_center = (TextView) findViewById(R.id.tv_header_center);
        tv_header_center.setText("发起赛事");
    }

    @Override
    public void onClick(View v) {
        // The header button is the only view registered with this listener; any other id falls
        // through and does nothing.
        switch (v.getId()){
            case R.id.btn_header_left:
                finish();
                break;
        }
    }
}
