// Stand-in for Ping++'s com.pingplusplus.android.PaymentActivity: it takes no payment and finishes at
// once with RESULT_OK, "pay_result" = "fail" and an error message saying the order stays unpaid.
// (Needs an <activity> entry in the manifest, as the real one does.)
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {

    public static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("pay_result", "fail");
        result.putExtra("error_msg", "unpaid");
        result.putExtra("extra_msg", "no payment channel available");
        setResult(Activity.RESULT_OK, result);
        finish();
    }
}
