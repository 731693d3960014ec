// Stand-in for Ping++ (com.pingplusplus.android.Pingpp): no payment channel exists here, so every
// payment is answered "unpaid". createPayment starts PaymentActivity for REQUEST_CODE_PAYMENT, and it
// hands back RESULT_OK with "pay_result" = "fail" (the key and values the callers read).
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;

public class Pingpp {

    public static final int REQUEST_CODE_PAYMENT = 1;

    public static void createPayment(Activity activity, String charge) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra(PaymentActivity.EXTRA_CHARGE, charge);
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }
}
