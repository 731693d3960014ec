/*
 * Shows the recharge terms page with a back arrow and a call-support button. Tapping the call
 * button opens a ConfirmDialog with a fixed phone number. Once the user confirms, the call goes to
 * the number the dialog returns, but only when the CALL_PHONE permission is already granted.
 */
package com.rennorex.footapp.mine.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.base.listener.StringCallback;
import com.rennorex.footapp.widget.dialog.ConfirmDialog;

/**
 * Description 充值条款
 */
public class RechargeTermsActivity extends BaseTitleBarActivity {


    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_term;
    }

    @Override
    public void onNoDoubleClick(View view) {
        if (view.getId() == R.id.call_phone) {
            // The dialog hands the number back through StringCallback.onResult, and that string
            // becomes the tel: URI.
            ConfirmDialog confirmDialog = new ConfirmDialog(this, "12300000000", "", getString(R.string.call), new StringCallback() {
                @Override
                public void onResult(String result) {
                    Intent intent = new Intent(Intent.ACTION_CALL,
                            Uri.parse("tel:" + result));
                    // Without CALL_PHONE granted, the intent is not started and no permission
                    // request is made here.
                    if (ActivityCompat.checkSelfPermission(RechargeTermsActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        startActivity(intent);
                    }
                }
            });
            confirmDialog.show();

        }
    }


    public void setupScreen() {
        setCenterTitle(R.string.recharge_terms_title);
        setLeftImageVisibility(View.VISIBLE);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        // Registers the call button so its taps are handled in onNoDoubleClick.
        setClickListeners(findViewById(R.id.call_phone));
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
