/*
 * A dialog for writing a comment or a reply, which passes the typed text back through a
 * CallBackInterface when it is sent. The layout is inflated in onCreate, so setHuifuName and
 * showKeyboard only take effect once the first show has created the dialog. Two text watchers on
 * the same field run on every edit: one hides the send button while the field is empty, and the
 * other warns once the text reaches 100 characters. Sending non-empty text hands the string to the
 * callback and then dismisses the dialog.
 */
package com.rennorex.footapp.matchdetails.matchview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.rennorex.controller.listener.CallBackInterface;
import com.rennorex.footapp.R;
import com.rennorex.footapp.matchdetails.MatchDetailsActivity;

public class HuifuDialog extends Dialog implements View.OnClickListener{
    /**
     * Read only in initView to choose the hint. An empty value gives the plain comment hint;
     * otherwise the hint names the person being replied to.
     */
    private String huifuName = "";

    public void setHuifuName(String huifuName) {
        this.huifuName = huifuName;
    }

    private MatchDetailsActivity context;
    private CallBackInterface callBackInterface;
    private View localView;
    private EditText edit_pinglun;
    private Button btn_sent;

    /**
     * The activity is kept as the context so its layout inflater can build the content view and it
     * can host the toasts.
     */
    public HuifuDialog(MatchDetailsActivity context, CallBackInterface callBackInterfac) {
        super(context, R.style.dialog_add);
        this.context = context;
        this.callBackInterface = callBackInterfac;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        localView = context.getLayoutInflater().inflate(R.layout.dialog_huifu, null);
        this.setContentView(localView);
        initView();
    }

    private void initView() {
        edit_pinglun = (EditText) localView.findViewById(R.id.edit_pinglun);
        if (TextUtils.isEmpty(huifuName)){
            edit_pinglun.setHint("请填写评论");
        }else{
            edit_pinglun.setHint("回复" + huifuName);
        }
        btn_sent = (Button) localView.findViewById(R.id.btn_sent);
        edit_pinglun.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String pinglunStr = s.toString();
                // Empty text hides the button with GONE, so it takes no space until the user
                // types.
                if (TextUtils.isEmpty(pinglunStr)) {
                    btn_sent.setVisibility(View.GONE);
                }else{
                    btn_sent.setVisibility(View.VISIBLE);
                }
            }
        });
        btn_sent.setOnClickListener(this);
        edit_pinglun.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String myStr = s.toString();
                // The check is >= 100, so the toast appears at exactly 100 characters and again on
                // every further edit while the length stays at or above 100; the text itself is
                // not shortened.
                if (!TextUtils.isEmpty(myStr) && myStr.length() >= 100) {
                    Toast.makeText(context, "字数不能超过100", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    public void showKeyboard() {
        // edit_pinglun is null until onCreate has run, so calling this before the dialog is shown
        // does nothing.
        if (edit_pinglun != null) {
            // 设置可获得焦点
            edit_pinglun.setFocusable(true);
            edit_pinglun.setFocusableInTouchMode(true);
            // 请求获得焦点
            edit_pinglun.requestFocus();
            // 调用系统输入法
            InputMethodManager inputManager = (InputMethodManager) edit_pinglun
                    .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Focus is requested first because showSoftInput acts on the view that currently holds
            // input focus.
            inputManager.showSoftInput(edit_pinglun, 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sent:
                String edit_pinglunStr = edit_pinglun.getText().toString();
                // Empty input shows a toast and keeps the dialog open, so nothing reaches the
                // callback.
                if (TextUtils.isEmpty(edit_pinglunStr)) {
                    Toast.makeText(context,"请填写评论内容",Toast.LENGTH_LONG).show();
                } else {
                    // The callback runs before dismiss and receives the text exactly as typed,
                    // including any surrounding whitespace.
                    callBackInterface.callBackFunction(edit_pinglunStr);
                    HuifuDialog.this.dismiss();
                }
                break;
        }
    }
}
