/*
 * Confirmation dialog built from the dialog_phone layout, with a text view and two buttons. Cancel
 * only closes the dialog. The phone button passes the current phoneNumber to callBackInterface,
 * when one is present, and then closes. The caller fills dialog_phone_vale and phoneNumber through
 * the public fields, and the number is read at click time, so it may be assigned after
 * construction.
 */
package com.rennorex.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rennorex.controller.listener.CallBackInterface;
import com.rennorex.footapp.R;

public class PhoneDialog extends Dialog {
    private CallBackInterface callBackInterface;

    public TextView dialog_phone_vale;
    public Button dialog_phone_cancel;
    public Button dialog_phone_phone;
    public String phoneNumber;
    private Context context;

    public PhoneDialog(Context context, int theme) {
        super(context, theme);
        // The content is set in the constructor, so the public view fields can be used as soon as
        // the dialog is built, before show.
        setContentView(R.layout.dialog_phone);
        dialog_phone_vale = (TextView) findViewById(R.id.dialog_phone_vale);
        dialog_phone_cancel = (Button) findViewById(R.id.dialog_phone_cancel);
        dialog_phone_phone = (Button) findViewById(R.id.dialog_phone_phone);
        dialog_phone_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PhoneDialog.this.dismiss();
            }
        });
        dialog_phone_phone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The callback, if any, runs before the dialog closes.
                if (callBackInterface != null) {
                    callBackInterface.callBackFunction(phoneNumber);
                }
                PhoneDialog.this.dismiss();
            }
        });
    }
}
