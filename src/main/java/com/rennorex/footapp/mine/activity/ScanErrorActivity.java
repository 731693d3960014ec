/*
 * Fixed error page that QrcodeScanActivity opens when a camera scan yields text that no route
 * accepts. It sets only the scan title and a back arrow that closes the page.
 */
package com.rennorex.footapp.mine.activity;

import android.os.Bundle;
import android.view.View;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;

public class ScanErrorActivity extends BaseTitleBarActivity {


    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_error;
    }


    @Override
    public void onNoDoubleClick(View v) {

    }


    public void setupScreen() {
        setCenterTitle(R.string.scan_str);
        setLeftImageVisibility(View.VISIBLE);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
    }


    public void loadData() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupScreen();
        loadData();
    }


}
