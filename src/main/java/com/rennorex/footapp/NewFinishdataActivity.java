/*
 * Collects a user's height, weight and birthday, then either saves them to the server as a new
 * profile or hands them back to the screen that opened this one. onCreate reads the is_edit extra
 * before initView and init run, and that flag decides two things: how the screen is prefilled, and
 * what threadUserInfo does with the values. In edit mode the values go back in a result Intent;
 * otherwise threadUserInfo builds a saveuserinfo request run by UserInfoTask, which opens
 * NewLikePositionActivity on an ok reply. Two text watchers keep a cm or kg suffix on the numeric
 * fields, and setFinishButton strips those suffixes again before validation. Skip sends fixed
 * values through the same path.
 */
package com.rennorex.footapp;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.rennorex.controller.listener.CallBackInterface;
import com.rennorex.fragment.base.BaseActivity;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.view.BrithdayDialog;
import com.rennorex.view.notification.Effects;
import com.rennorex.view.notification.NiftyNotificationView;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 填写个人信息页面
 */
public class NewFinishdataActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * In edit mode these three hold the height, weight and birthday taken from the launching
     * Intent, and init copies them into the views.
     */
    private String myHeight;
    private String myWeight;
    private String myTime;
    /**
     * Set once in onCreate from the is_edit extra, defaulting to false. Both init and
     * threadUserInfo read it, so it must be set before either runs.
     */
    private boolean is_edit;
    /**
     * Read only when not editing, and sent as the name parameter of saveuserinfo.
     */
    private String myName;
    private Button btn_newfinishdata_header_left;
    private Button btn_newfinishdata_mybutton;
    private EditText edit_newwritdata_edittextheight;
    private EditText edit_newwritdata_edittextweight;
    private TextView edit_newwritdata_edittextbirthday;
    private TextView txt_newfinishdata_skip;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newfinishdata);
        App.register_activity.add(this);
        is_edit = getIntent().getBooleanExtra("is_edit", false);
        // initView must run before init, because init writes into the views that initView looks
        // up.
        initView();
        init();
    }

    private void initView() {
        btn_newfinishdata_header_left = (Button) findViewById(R.id.btn_newfinishdata_header_left);
        btn_newfinishdata_mybutton = (Button) findViewById(R.id.btn_newfinishdata_mybutton);
        edit_newwritdata_edittextheight = (EditText) findViewById(R.id.edit_newwritdata_edittextheight);
        edit_newwritdata_edittextweight = (EditText) findViewById(R.id.edit_newwritdata_edittextweight);
        edit_newwritdata_edittextbirthday = (TextView) findViewById(R.id.edit_newwritdata_edittextbirthday);
        txt_newfinishdata_skip = (TextView) findViewById(R.id.txt_newfinishdata_skip);

        btn_newfinishdata_header_left.setOnClickListener(this);
        btn_newfinishdata_mybutton.setOnClickListener(this);
        edit_newwritdata_edittextweight.setOnClickListener(this);
        // The birthday field is filled only through the date dialog that onClick opens.
        edit_newwritdata_edittextbirthday.setOnClickListener(this);
        txt_newfinishdata_skip.setOnClickListener(this);
        // 获得焦点时隐藏提示并显示光标
        edit_newwritdata_edittextheight
                .setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            edit_newwritdata_edittextheight
                                    .setHint("");
                            edit_newwritdata_edittextheight
                                    .setCursorVisible(true);
                        } else {
                            // When focus leaves, the hint only shows if the field is empty,
                            // because the watcher adds a cm suffix to any non-empty text.
                            edit_newwritdata_edittextheight
                                    .setHint("请输入身高(cm)");
                            edit_newwritdata_edittextheight
                                    .setCursorVisible(false);

                        }
                    }
                });
        // Same focus handling as the height field, with the kg hint.
        edit_newwritdata_edittextweight
                .setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            edit_newwritdata_edittextweight.setHint("");
                            edit_newwritdata_edittextweight.setCursorVisible(true);
                        } else {
                            edit_newwritdata_edittextweight.setHint("请输入体重(kg)");
                            edit_newwritdata_edittextweight.setCursorVisible(false);

                        }
                    }
                });
        // Each watcher keeps its own isChanged guard, because it calls setText on the same field
        // it is watching.
        edit_newwritdata_edittextheight
                .addTextChangedListener(newWriteDateHeightTextWatcher);
        edit_newwritdata_edittextweight
                .addTextChangedListener(newWriteDateWeightTextWatcher);
    }

    private void init() {
        // In edit mode the setText calls on the numeric fields pass through the watchers, so a
        // prefilled 175cm stays 175cm and a bare 175 becomes 175cm.
        if (is_edit) {
            myTime = getIntent().getStringExtra("myTime");
            myWeight = getIntent().getStringExtra("myWeight");
            myHeight = getIntent().getStringExtra("myHeight");
            txt_newfinishdata_skip.setVisibility(View.GONE);
            edit_newwritdata_edittextheight.setText(myHeight);
            edit_newwritdata_edittextweight.setText(myWeight);
            edit_newwritdata_edittextbirthday.setText(myTime);
            btn_newfinishdata_mybutton.setText("完成");
        } else {
            myName = getIntent().getStringExtra("name");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 回退按钮
            case R.id.btn_newfinishdata_header_left:
                finish();
                break;
            // 跳过
            case R.id.txt_newfinishdata_skip:
                setFinishButtonSkip();
                break;
            // 生日
            case R.id.edit_newwritdata_edittextbirthday:
                openBrithdayDialog();
                break;
            // 完成按钮
            case R.id.btn_newfinishdata_mybutton:
                setFinishButton();
                break;

            default:
                break;
        }
    }

    /**
     * Height is checked first, then weight, then birthday, so only the first missing value is
     * reported. For example, 175cm is cut to 175 before the empty check.
     */
    private void setFinishButton() {

        String height = edit_newwritdata_edittextheight.getText().toString();
        String weight = edit_newwritdata_edittextweight.getText().toString();
        String birthday = edit_newwritdata_edittextbirthday.getText()
                .toString();
        // The watchers add cm and kg only for display. The values sent on from here are bare
        // numbers, and edit mode adds the units back later.
        if (height.contains("cm")) {
            height = height.replace("cm", "");
        }
        if (weight.contains("kg")) {
            weight = weight.replace("kg", "");
        }
        if (!TextUtils.isEmpty(height)) {
            if (!TextUtils.isEmpty(weight)) {
                if (!TextUtils.isEmpty(birthday)) {
                    threadUserInfo(height, weight, birthday);
                } else {
                    String hihtStr = "请选择您的生日！";
                    showNotification(hihtStr);
                }
            } else {
                String hihtStr = "请输入您的体重！";
                showNotification(hihtStr);
            }
        } else {
            String hihtStr = "请输入您的身高！";
            showNotification(hihtStr);
        }
    }

    /**
     * The default birthday uses the 年/月/日 form that threadUserInfo parses.
     */
    private void setFinishButtonSkip() {
        String height = "175";
        String weight = "75";
        String birthday = "1990年01月01日";
        threadUserInfo(height, weight, birthday);
    }

    /**
     * Turns the birthday text into year-month-day by cutting at the 年, 月 and 日 markers, so
     * 1990年01月01日 gives 1990-01-01. All three markers must be present and in that order; otherwise
     * indexOf returns -1 and substring throws. is_edit then chooses between saving to the server
     * and returning the values.
     */
    private void threadUserInfo(String height, String weight, String birthday) {

        int index_year = birthday.indexOf("年");
        int index_month = birthday.indexOf("月");
        int index_day = birthday.indexOf("日");
        String value = birthday.substring(0, index_year) + "-"
                + birthday.substring(index_year + 1, index_month) + "-"
                + birthday.substring(index_month + 1, index_day);

        // Every user value goes through encodeParam before it is joined into the query; user_id
        // and login_token are taken from SharedUtil as stored.
        if (!is_edit) {
            new UserInfoTask().execute(ProtUtil.PATH + "saveuserinfo?userid="
                    + SharedUtil.getString(getApplicationContext(), "user_id")
                    + "&token="
                    + SharedUtil.getString(getApplicationContext(),
                    "login_token") + "&name=" + encodeParam(myName) + "&height="
                    + encodeParam(height) + "&weight=" + encodeParam(weight)
                    + "&birthday=" + encodeParam(value));
        } else {
            // Edit mode adds the units back to height and weight, but returns the birthday in the
            // converted dash form rather than the text that was shown.
            String myHeight = height + "cm";
            String myWeight = weight + "kg";
            Intent data = new Intent();
            data.putExtra("myHeight", myHeight);
            data.putExtra("myWeight", myWeight);
            data.putExtra("myTime", value);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * ProtUtil.getJsonString runs on a background thread; the reply is handled on the UI thread.
     */
    class UserInfoTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            return ProtUtil.getJsonString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // An empty or null reply shows the server error. A reply that fails to parse or lacks
            // result is only logged, and a result other than ok changes nothing on screen.
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject jsobj = new JSONObject(result);
                    if (jsobj.getString("result").equals("ok")) {
                        if (jsobj != null) {
                            // Opens the next screen without finishing this one.
                            Intent intent = new Intent(
                                    NewFinishdataActivity.this,
                                    NewLikePositionActivity.class);
                            startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                String hihtStr = "服务器异常";
                showNotification(hihtStr);
            }
        }
    }

    /**
     * Shows the birthday picker as a bottom sheet. Its callback writes the chosen text straight
     * into the birthday field, which setFinishButton later reads and threadUserInfo parses.
     */
    private void openBrithdayDialog() {
        BrithdayDialog brithdayDialog = new BrithdayDialog(this,
                new CallBackInterface() {
                    @Override
                    public void callBackFunction(String string) {
                        edit_newwritdata_edittextbirthday.setText(string);
                    }
                });
        Window footWindow = brithdayDialog.getWindow();
        footWindow.setWindowAnimations(R.style.ani_dialog);
        brithdayDialog.show();
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = footWindow.getAttributes(); // 获取对话框当前的参数值
        // For example, on a display 1920 pixels high the dialog is 960 pixels tall.
        p.height = (int) (d.getHeight() * 0.5); // 高度设置为屏幕的0.5
        p.width = d.getWidth(); // 宽度设置为全屏
        p.gravity = Gravity.BOTTOM;
        footWindow.setAttributes(p); // 设置生效
    }

    /**
     * Percent-encodes a query value as UTF-8: 1990-01-01 passes through unchanged, spaces become +
     * and Chinese characters become %XX escapes. Because of String.valueOf, a null argument is
     * sent as the text null. UTF-8 is a charset every Java platform must support.
     */
    private static String encodeParam(String s) {
        try {
            return URLEncoder.encode(String.valueOf(s), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(s);
        }
    }

    /**
     * Slides a message in from the top, anchored to this layout's mLyout view.
     */
    private void showNotification(String hihtString) {
        NiftyNotificationView.build(NewFinishdataActivity.this, hihtString,
                Effects.slideOnTop, R.id.mLyout).show();
    }

    /**
     * 修改身高
     */
    TextWatcher newWriteDateHeightTextWatcher = new TextWatcher() {
        String writeDate = "";
        // Guards against re-entry: the setText inside afterTextChanged fires this watcher again,
        // and the flag makes that nested call return at once.
        private boolean isChanged = false;

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (isChanged) {
                return;
            }
            String str = s.toString();
            isChanged = true;
            // Removes the unit before adding it back. A full cm means a normal edit, so 1755cm
            // becomes 1755 and then 1755cm. A lone c means the user deleted the m, so the c is
            // removed and the last digit dropped: 175c becomes 175, then 17, then 17cm. A lone m
            // is the user deleting the c and is handled the same way.
            if (str.contains("cm")) {
                str = str.replace("cm", "");
            } else if (str.contains("c")) {
                str = str.replace("c", "");
                str = str.substring(0, str.length() - 1);
            } else if (str.contains("m")) {
                str = str.replace("m", "");
                str = str.substring(0, str.length() - 1);
            }
            // Empty text stays empty so the hint can show. Otherwise the suffix is added back and
            // the cursor goes to the end, after the unit.
            if (str == null || "".equals(str)) { // 当字符串为空的时候，直接赋值给writeDate，此时writeDate为空字符串
                writeDate = "";
                edit_newwritdata_edittextheight.setText(writeDate);
            } else {
                writeDate = str.trim() + "cm";
                edit_newwritdata_edittextheight.setText(writeDate);
                edit_newwritdata_edittextheight
                        .setSelection(edit_newwritdata_edittextheight.length());// 光标选择
            }
            // Cleared only after the nested setText call has returned.
            isChanged = false;
        }
    };
    /**
     * 修改体重
     */
    TextWatcher newWriteDateWeightTextWatcher = new TextWatcher() {
        String writeDate = "";
        // Same re-entry guard as the height watcher, for the weight field.
        private boolean isChanged = false;

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        // Same steps as the height watcher, using k and g: deleting the g from 75kg leaves 75k,
        // which becomes 7kg.
        @Override
        public void afterTextChanged(Editable s) {
            if (isChanged) {
                return;
            }
            String str = s.toString();
            isChanged = true;
            if (str.contains("kg")) {
                str = str.replace("kg", "");
            } else if (str.contains("k")) {
                str = str.replace("k", "");
                str = str.substring(0, str.length() - 1);
            } else if (str.contains("g")) {
                str = str.replace("g", "");
                str = str.substring(0, str.length() - 1);
            }
            if (str == null || "".equals(str)) { // 当字符串为空的时候，直接赋值给writeDate，此时writeDate为空字符串
                writeDate = "";
                edit_newwritdata_edittextweight.setText(writeDate);
            } else {
                writeDate = str.trim() + "kg";
                edit_newwritdata_edittextweight.setText(writeDate);
                edit_newwritdata_edittextweight
                        .setSelection(edit_newwritdata_edittextweight.length());
            }
            isChanged = false;
        }
    };

}
