/*
 * Lets a user create an account by entering a phone number and a password. The fields are checked
 * on the device first, and if they pass, the phone number is sent to the register endpoint in the
 * background. On an "ok" reply, the verification screen opens with the phone number, the password
 * and the "bundling" map from the launching intent. Text watchers on both fields clear any error
 * shown on a field as soon as the user edits it, and each field has a clear button that is shown
 * only while the field holds text.
 */
package com.rennorex.footapp;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.rennorex.fragment.base.BaseActivity;
import com.rennorex.util.NetUtil;
import com.rennorex.util.ProtUtil;
import com.rennorex.view.notification.Effects;
import com.rennorex.view.notification.NiftyNotificationView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新注册——账号创建
 *
 */
public class NewMyAccountActivity extends BaseActivity implements View.OnClickListener {
    private Button btn_newmyaccount_header_left;
    private EditText edit_newmyaccount_edittextname;
    private EditText edit_newmyaccount_edittextpassword;
    private Button btn_newmyaccount_button;
    private Button image_newmyaccount_nameview;
    private Button image_newmyaccount_passwordview;
    private TextView newmyaccount_namehiht;
    private TextView newmyaccount_passwordhiht;
    private TextView txt_newwritedata_continuefinishdata;
    private View login_hihtview1;
    private View login_hihtview2;
    /**
     * Data the launching screen passes under the key "bundling". init() replaces this empty map
     * with that data. It is not read here, only sent on to the verification screen after a
     * successful register call.
     */
    private HashMap<String, Object> bundlingMap = new HashMap<String, Object>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView(), because findViewById only finds views after
        // setContentView has run.
        setContentView(R.layout.activity_newmyaccount);
        initView();
        init();
    }

    private void initView() {
        btn_newmyaccount_header_left = (Button) findViewById(R.id.btn_newmyaccount_header_left);
        edit_newmyaccount_edittextname = (EditText) findViewById(R.id.edit_newmyaccount_edittextname);
        edit_newmyaccount_edittextpassword = (EditText) findViewById(R.id.edit_newmyaccount_edittextpassword);
        btn_newmyaccount_button = (Button) findViewById(R.id.btn_newmyaccount_button);
        image_newmyaccount_nameview = (Button) findViewById(R.id.image_newmyaccount_nameview);
        image_newmyaccount_passwordview = (Button) findViewById(R.id.image_newmyaccount_passwordview);
        newmyaccount_namehiht = (TextView) findViewById(R.id.newmyaccount_namehiht);
        newmyaccount_passwordhiht = (TextView) findViewById(R.id.newmyaccount_passwordhiht);
        txt_newwritedata_continuefinishdata = (TextView) findViewById(R.id.txt_newwritedata_continuefinishdata);
        login_hihtview1 = (View) findViewById(R.id.login_hihtview1);
        login_hihtview2 = (View) findViewById(R.id.login_hihtview2);
        btn_newmyaccount_header_left.setOnClickListener(this);
        btn_newmyaccount_button.setOnClickListener(this);
        image_newmyaccount_nameview.setOnClickListener(this);
        image_newmyaccount_passwordview.setOnClickListener(this);
        txt_newwritedata_continuefinishdata.setOnClickListener(this);
        // Both cursors start visible. The watchers below hide a field's cursor whenever that field
        // becomes empty.
        edit_newmyaccount_edittextname.setCursorVisible(true);
        edit_newmyaccount_edittextpassword.setCursorVisible(true);
        // Before each edit, this hides the name error hint and returns the underline to faint
        // white at alpha 0.2, undoing the red error state that setNewLoginButton sets. After the
        // edit, the clear button shows only while the text is non-empty.
        edit_newmyaccount_edittextname.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                newmyaccount_namehiht.setVisibility(View.GONE);
                login_hihtview1.setBackgroundResource(R.color.white);
                login_hihtview1.setAlpha((float) 0.2);
            }

            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    image_newmyaccount_nameview.setVisibility(View.VISIBLE);
                    edit_newmyaccount_edittextname.setCursorVisible(true);
                } else {
                    image_newmyaccount_nameview.setVisibility(View.GONE);
                    edit_newmyaccount_edittextname.setCursorVisible(false);
                }
            }
        });
        // Works the same way for the password field, using its own hint, underline and clear
        // button.
        edit_newmyaccount_edittextpassword.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                newmyaccount_passwordhiht.setVisibility(View.GONE);
                login_hihtview2.setBackgroundResource(R.color.white);
                login_hihtview2.setAlpha((float) 0.2);
            }

            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    image_newmyaccount_passwordview.setVisibility(View.VISIBLE);
                    edit_newmyaccount_edittextpassword.setCursorVisible(true);
                } else {
                    image_newmyaccount_passwordview.setVisibility(View.GONE);
                    edit_newmyaccount_edittextpassword.setCursorVisible(false);
                }
            }
        });
    }

    private void init() {
        // This is an unchecked cast, so the "bundling" extra must be a HashMap<String, Object> or
        // the cast fails with a ClassCastException.
        bundlingMap = (HashMap<String, Object>) this.getIntent().getExtras()
                .getSerializable("bundling");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back button and the "continue" text both just close this screen without
            // registering.
            case R.id.btn_newmyaccount_header_left:
                finish();
                break;
            case R.id.image_newmyaccount_nameview:
                // Clearing the text makes the watcher run again with length 0, which hides this
                // clear button and the cursor.
                edit_newmyaccount_edittextname.getText().clear();
                break;
            case R.id.image_newmyaccount_passwordview:
                edit_newmyaccount_edittextpassword.getText().clear();
                break;
            case R.id.btn_newmyaccount_button:
                setNewLoginButton();
                break;
            case R.id.txt_newwritedata_continuefinishdata:
                finish();
                break;
        }

    }

    /**
     * Checks run in a fixed order: network, name not empty, name exactly 11 characters,
     * ProtUtil.isMobileNum, password not empty, then password length from 6 to 16 inclusive. Only
     * the first failing check shows its message. For example, a 10-character name fails the length
     * check, so the password is never examined, and a 5-character password fails only once the
     * name has passed.
     */
    private void setNewLoginButton() {
        String hihtStr = "";
        if (NetUtil.isNetAvailable(NewMyAccountActivity.this)) {
            String editName = edit_newmyaccount_edittextname.getText().toString();
            String editPassword = edit_newmyaccount_edittextpassword.getText().toString();

            if (!TextUtils.isEmpty(editName)) {
                if (editName.length() == 11) {
                    if (ProtUtil.isMobileNum(editName)) {
                        if (!TextUtils.isEmpty(editPassword)) {
                            if (editPassword.length() >= 6 && editPassword.length() <= 16) {
                                // Only the phone number goes into the request URL. The password is
                                // kept in the task so it can be passed on to the next screen.
                                new RegisterPhoneTask(editName, editPassword).execute(ProtUtil.PATH + "register?phone=" + editName);

                            } else {
                                // A failing field gets a red underline at alpha 0.5 and a visible
                                // hint. These stay until the next edit to that field, when
                                // beforeTextChanged resets them.
                                hihtStr = "密码长度必须是6-16位";

                                newmyaccount_passwordhiht.setText(hihtStr);
                                newmyaccount_passwordhiht.setVisibility(View.VISIBLE);
                                login_hihtview2.setBackgroundResource(R.color.mamager_red);
                                login_hihtview2.setAlpha((float) 0.5);
                            }
                        } else {
                            hihtStr = "密码不能为空！";

                            newmyaccount_passwordhiht.setText(hihtStr);
                            newmyaccount_passwordhiht.setVisibility(View.VISIBLE);
                            login_hihtview2.setBackgroundResource(R.color.mamager_red);
                            login_hihtview2.setAlpha((float) 0.5);
                        }
                    } else {
                        hihtStr = "请输入合法的手机号码！";

                        newmyaccount_namehiht.setText(hihtStr);
                        newmyaccount_namehiht.setVisibility(View.VISIBLE);
                        login_hihtview1.setBackgroundResource(R.color.mamager_red);
                        login_hihtview1.setAlpha((float) 0.5);
                    }
                } else {
                    hihtStr = "请输入11位的手机号";

                    newmyaccount_namehiht.setText(hihtStr);
                    newmyaccount_namehiht.setVisibility(View.VISIBLE);
                    login_hihtview1.setBackgroundResource(R.color.mamager_red);
                    login_hihtview1.setAlpha((float) 0.5);
                }
            } else {
                hihtStr = "手机号不能为空！";

                newmyaccount_namehiht.setText(hihtStr);
                newmyaccount_namehiht.setVisibility(View.VISIBLE);
                login_hihtview1.setBackgroundResource(R.color.mamager_red);
                login_hihtview1.setAlpha((float) 0.5);
            }
        } else {
            // A failed network check is shown as a sliding notification instead of as a field
            // hint, because it concerns neither field.
            hihtStr = "请检测网络！";
            showNotification(hihtStr);
        }
    }

    /**
     * Holds the entered phone number and password so that onPostExecute can forward them once the
     * server has replied.
     */
    class RegisterPhoneTask extends AsyncTask<String, Void, String> {
        private String editName;
        private String editPassword;

        public RegisterPhoneTask(String editName, String editPassword) {
            this.editName = editName;
            this.editPassword = editPassword;
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs off the main thread with the single URL passed to execute(), and returns the
            // reply text unchanged. An empty reply is handled in onPostExecute.
            return ProtUtil.getJsonString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            String hihtStr = "";
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject json = new JSONObject(result);
                    //注册结果反馈成功
                    if (json.getString("result").toString().trim().equals("ok")) {
                        Intent intent = new Intent(NewMyAccountActivity.this, NewRegisterVerifyActivity.class);
                        // These extras and the bundle below are all the data the verification
                        // screen gets from this one.
                        intent.putExtra("intentType", "newaccount");
                        intent.putExtra("myPhone", editName);
                        intent.putExtra("myPass", editPassword);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bundling", bundlingMap);
                        intent.putExtras(bundle);
                        // This screen is not finished, so going back from the verification screen
                        // returns here with both fields still filled in.
                        startActivity(intent);

                    } else {
                        // If "message" is missing, getString throws and control passes to the
                        // catch, which shows the generic server error.
                        hihtStr = json.getString("message");
                        showNotification(hihtStr);
                    }


                } catch (JSONException e) {
                    // A malformed reply is logged and shown to the user as a server error.
                    e.printStackTrace();
                    hihtStr = "服务器异常！";
                    showNotification(hihtStr);
                }
            } else {
                // A null or empty reply gets the same generic server error as a malformed one.
                hihtStr = "服务器异常！";
                showNotification(hihtStr);
            }

        }

    }

    /**
     * 显示系统消息
     */
    private void showNotification(String hihtString) {
        // The notification is attached to the view with id mLyout and uses the slide-from-top
        // effect.
        NiftyNotificationView.build(this, hihtString, Effects.slideOnTop, R.id.mLyout).show();
    }

}
