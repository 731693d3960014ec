/*
 * Screen that, on creation, builds a QR code for a fixed string through QrCodeUtils and logs any
 * WriterException. It uses a custom layout, and its setupScreen adds nothing.
 */
package com.rennorex.footapp.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.mine.qrcode.scanner.WriterException;
import com.rennorex.footapp.mine.qrcode.view.QrCodeUtils;
import com.rennorex.footapp.util.common.DensityUtil;

public class QrcodeShowActivity extends BaseTitleBarActivity {


    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_error;
    }


    @Override
    public void onNoDoubleClick(View v) {

    }


    public void setupScreen() {

    }


    public void showQrCode() {
        String uriString = "hehe";
        if (!TextUtils.isEmpty(uriString)) {
            try {
                // DensityUtil converts 260 dp into pixels for the device's density, giving the
                // code's size.
                QrCodeUtils.createQrCode(uriString, DensityUtil.dip2px(260.0F));
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setUseCustomLayout(true);
        super.onCreate(savedInstanceState);
        setupScreen();
        showQrCode();
    }




}
