/*
 * Lets the user edit a team's profile, such as name, founding date, type, area, kit colours,
 * intro, join-request switch, up to three home grounds and logo, and send the changes to the
 * server. The form is filled from ProtUtil.tIntro and SharedUtil in onCreate, while background
 * tasks load the ground, type and area lists that the dialogs need. Picked values are held in the
 * widgets, and the toggle and area id are written straight into ProtUtil. On save, getAllText
 * copies the widgets back into ProtUtil.tIntro before the request map is built from it. A cropped
 * logo, if one is stored, is uploaded in a separate request.
 */
package com.rennorex.footapp;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rennorex.controller.ControllerFactory;
import com.rennorex.controller.TeamController;
import com.rennorex.entity.AllArea;
import com.rennorex.entity.TeamProperty;
import com.rennorex.entity.TeamPropertyResponse;
import com.rennorex.eventbus.EventBus;
import com.rennorex.eventbus.event.TeamDataLoadedEvent;
import com.rennorex.fragment.base.BaseActivity;
import com.rennorex.task.AsyncTaskCallback;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.util.BitmapUtil;
import com.rennorex.util.BitmapUtils;
import com.rennorex.footapp.util.clipimage.ClipImageActivity;
import com.rennorex.util.FileUtil;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.util.ShowToastUtil;
import com.rennorex.view.MaskedImageView;
import com.rennorex.view.PropertyDialog;
import com.rennorex.view.SSQDialog;
import com.rennorex.view.ToggleButton;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 球队简介编辑修改页面
 */
public class TeamIntroEditActivity extends BaseActivity implements View.OnClickListener,
        PropertyDialog.OnCustomDialogListener, View.OnKeyListener, SSQDialog.OnSSQDialogListener,
        ToggleButton.OnToggleChanged, View.OnFocusChangeListener {
    /**
     * Back button in the header; tapping it closes the screen without saving.
     */
    private Button btn_team_intro_edit_header_left;
    /**
     * The first three views belong to the logo-source popup in contentView, not to the activity
     * layout; the header-right text is the save action.
     */
    private TextView tv_from_photo, tv_from_photograph, txt_team_space_cancel,
            txt_team_intro_edit_header_right;
    private EditText etxt_team_intro_edit_name_value,
            etxt_team_intro_edit_create_date_value,
            etxt_team_intro_edit_team_property_value,
            etxt_team_intro_edit_place_area_value,
            etxt_team_intro_edit_team_color_value,
            etxt_team_intro_edit_team_color_guest_value,
            etxt_team_intro_edit_team_referral_value;
    /**
     * Three chained ground fields that are joined with commas on save; the second and third are
     * revealed or hidden by onKey as the user fills or empties the one before.
     */
    private AutoCompleteTextView txt_team_intro_edit_activity_address_one,
            txt_team_intro_edit_activity_address_two,
            txt_team_intro_edit_activity_address_three;
    private RelativeLayout rel_team_intro_edit_create_date1,
            rel_team_intro_edit_name, rel_team_intro_edit_team_property,
            rel_team_intro_edit_place_area, rel_team_intro_edit_team_color,
            rel_team_intro_edit_team_color_guest;
    /**
     * Supplies the team type list through getTeamProperty in initData.
     */
    private TeamController mController;
    /**
     * Set only when getTeamProperty returns "ok"; passed as-is to PropertyDialog.
     */
    private List<TeamProperty> mPropertyList;
    /**
     * Separators shown between ground fields while the next field is in use.
     */
    private TextView txt_line_one, txt_line_two;
    private ToggleButton switch_team_intro_edit_switch;
    /**
     * Inflated once in initView and reused every time the popup is shown.
     */
    private View contentView;
    private Intent inte = null;
    /**
     * Created on the first logo tap and reused afterwards.
     */
    private PopupWindow popupWindow;
    /**
     * Cropped-logo path read from "team_filepath" when saving.
     */
    private String filepath;
    private MaskedImageView img_amend_team_logo;
    /**
     * Set by getID together with ProtUtil.tinfo's place id; the save map reads the tinfo value.
     */
    private int areaid;// 所在地
    /**
     * Gates dialog id 1 in onCreateDialog; set by the controller callback or GetTeamPropertyTask
     * only when the list is non-empty.
     */
    private boolean isFinish = false;// 球队属性数据是否加载完成
    /**
     * Gates dialog id 2; set by GetUSTask only when at least one province was parsed.
     */
    private boolean isCityFinish = false;// 城市列表数据是否加载完成

    /**
     * Shared loader instance used to show the team logo from its URL.
     */
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
    /**
     * Built in onCreate before initData, which passes it to displayImage.
     */
    private DisplayImageOptions mOptions = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView looks up any view.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_intro_edit);
        mController = ControllerFactory.getController(TeamController.class);

        // Uses the default logo while loading, on failure and for an empty URI, and caches in
        // memory and on disk.
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.team_logo_default_normal)
                .showImageOnFail(R.drawable.team_logo_default_normal)
                .showImageForEmptyUri(R.drawable.team_logo_default_normal).cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).build();

        // initView must run before initData, because initData draws into img_amend_team_logo,
        // which initView looks up.
        initView();
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {

        // 获取球场列表
        new GetAddressTask().execute(ProtUtil.PATH + "searchground?" + "page=" + 1
                + "&rows=" + "1000000");

        // 所有球队属性列表
        mController.getTeamProperty(new AsyncTaskCallback<TeamPropertyResponse>() {
            // Runs when the type list request finishes; a null or non-"ok" response leaves
            // mPropertyList and isFinish unchanged, so the type dialog keeps showing the wait
            // toast.
            @Override
            public void onPostExecute(TeamPropertyResponse data) {
                if (data != null && data.getResult().equals("ok")) {
                    Log.e("PAOPAO", "我的id球队data--" + data + "--" + data.getData());
                    mPropertyList = data.getData();
                    if (mPropertyList != null && mPropertyList.size() > 0) {
                        // An "ok" response with an empty list still leaves isFinish false.
                        isFinish = true;
                    }
                }
            }
        });

        // 获取所有城市列表
        new GetUSTask().execute(ProtUtil.PATH + "allarea?" + "userid="
                + SharedUtil.getString(getApplicationContext(), "user_id")
                + "&token="
                + SharedUtil.getString(getApplicationContext(), "login_token"));

        // An empty or missing URL skips the loader and shows the default logo directly.
        String logoUrl = SharedUtil.getString(this, "current_team_logo");//球队图标Url
        if (!TextUtils.isEmpty(logoUrl)) {
            mImageLoader.displayImage(logoUrl, img_amend_team_logo, mOptions, mAnimateFirstListener);
        } else {
            img_amend_team_logo.setImageResource(R.drawable.team_logo_default_normal);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // While a ground field is focusable, onKey clears its background on every key; losing
        // focus brings back the boxed background, whatever the text.
        if (v == txt_team_intro_edit_activity_address_one && !hasFocus) {
            txt_team_intro_edit_activity_address_one
                    .setBackgroundResource(R.drawable.addressbg);
        }
        if (v == txt_team_intro_edit_activity_address_two && !hasFocus) {
            txt_team_intro_edit_activity_address_two
                    .setBackgroundResource(R.drawable.addressbg);
        }
        if (v == txt_team_intro_edit_activity_address_three && !hasFocus) {
            txt_team_intro_edit_activity_address_three
                    .setBackgroundResource(R.drawable.addressbg);
        }
    }

    /**
     * 监听回车
     */
    @SuppressLint("NewApi")
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        // Each ground field that is still focusable loses its background as the user types. Enter
        // on a non-empty field boxes it, stops it taking focus by touch and moves on to the next
        // field, and on the third it hides the keyboard. Delete in an empty second or third field
        // hides that field and returns focus to the one before.
        if (v == txt_team_intro_edit_activity_address_one) {
            if (txt_team_intro_edit_activity_address_one.isFocusable()) {
                // The boxed background comes back once Enter commits the text or focus leaves.
                txt_team_intro_edit_activity_address_one.setBackground(null);
                // 监听回车键
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && txt_team_intro_edit_activity_address_one.getText()
                        .length() > 0) {
                    // Enter on an empty first field does nothing beyond clearing the background,
                    // so no empty first ground can be committed this way.
                    txt_team_intro_edit_activity_address_one
                            .setBackgroundResource(R.drawable.addressbg);

                    // 失去焦点
                    txt_team_intro_edit_activity_address_one.clearFocus();
                    // After this the first field cannot be re-entered by touch until Delete in an
                    // empty second field enables it again.
                    txt_team_intro_edit_activity_address_one
                            .setFocusableInTouchMode(false);

                    // Reveals the second field and makes it touch-focusable so requestFocus can
                    // move the caret there.
                    txt_team_intro_edit_activity_address_two
                            .setVisibility(View.VISIBLE);
                    txt_team_intro_edit_activity_address_two
                            .setFocusableInTouchMode(true);

                    // 获取焦点
                    txt_team_intro_edit_activity_address_two.requestFocus();

                    // The separator marks that a second ground now follows the first.
                    txt_line_one.setVisibility(View.VISIBLE);
                }
            } else {
                // Only reached if the field is not focusable; a field with text is shown boxed.
                if (txt_team_intro_edit_activity_address_one.getText()
                        .length() > 0) {
                    txt_team_intro_edit_activity_address_one
                            .setBackgroundResource(R.drawable.addressbg);
                }

            }
        }
        // Same Enter flow as the first field, plus Delete stepping back to the first field.
        if (v == txt_team_intro_edit_activity_address_two) {
            if (txt_team_intro_edit_activity_address_two.isFocusable()) {
                txt_team_intro_edit_activity_address_two.setBackground(null);
                // 监听回车键
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && txt_team_intro_edit_activity_address_two.getText()
                        .length() > 0) {
                    txt_team_intro_edit_activity_address_two
                            .setBackgroundResource(R.drawable.addressbg);

                    // 失去焦点
                    txt_team_intro_edit_activity_address_two.clearFocus();
                    txt_team_intro_edit_activity_address_two
                            .setFocusableInTouchMode(false);

                    // Enter on the second field reveals the third with its separator, just as the
                    // first field reveals the second.
                    txt_team_intro_edit_activity_address_three
                            .setVisibility(View.VISIBLE);
                    txt_team_intro_edit_activity_address_three
                            .setFocusableInTouchMode(true);

                    // 获取焦点
                    txt_team_intro_edit_activity_address_three
                            .requestFocus();
                    txt_line_two.setVisibility(View.VISIBLE);
                }
                // Example: first holds "North Park" and second is empty. Delete hides the second
                // field and the first separator and puts the caret after "North Park" in the first
                // field.
                if (keyCode == KeyEvent.KEYCODE_DEL
                        && txt_team_intro_edit_activity_address_two.getText()
                        .length() == 0) {
                    txt_team_intro_edit_activity_address_two
                            .setBackground(null);
                    txt_team_intro_edit_activity_address_one
                            .setFocusableInTouchMode(true);
                    // 获取焦点
                    txt_team_intro_edit_activity_address_one.requestFocus();
                    // The caret is placed at the end so the next keystroke edits the end of the
                    // earlier ground.
                    txt_team_intro_edit_activity_address_one.setSelection(txt_team_intro_edit_activity_address_one.getText().length());
                    txt_team_intro_edit_activity_address_two
                            .setFocusableInTouchMode(false);

                    // Because getAllText skips GONE fields, hiding the field also drops it from
                    // the saved ground string.
                    txt_team_intro_edit_activity_address_two
                            .setVisibility(View.GONE);
                    txt_line_one.setVisibility(View.GONE);

                }

            } else {
                if (txt_team_intro_edit_activity_address_two.getText().length() > 0) {
                    txt_team_intro_edit_activity_address_two
                            .setBackgroundResource(R.drawable.addressbg);
                }

            }
        }
        // The last field has no field after it, so Enter only commits it and hides the keyboard.
        if (v == txt_team_intro_edit_activity_address_three) {
            if (txt_team_intro_edit_activity_address_three.isFocusable()) {
                txt_team_intro_edit_activity_address_three.setBackground(null);
                // 监听回车键
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && txt_team_intro_edit_activity_address_three.getText()
                        .length() > 0) {
                    txt_team_intro_edit_activity_address_three
                            .setBackgroundResource(R.drawable.addressbg);

                    // 失去焦点
                    txt_team_intro_edit_activity_address_three.clearFocus();
                    // 回车就收起键盘
                    ProtUtil.keyHide(TeamIntroEditActivity.this);
                }
                // Steps back to the second field and hides the third field and its separator;
                // unlike the second-field case, the third field's touch focus setting is left
                // unchanged.
                if (keyCode == KeyEvent.KEYCODE_DEL
                        && txt_team_intro_edit_activity_address_three.getText()
                        .length() == 0) {
                    txt_team_intro_edit_activity_address_three
                            .setBackground(null);
                    txt_team_intro_edit_activity_address_two
                            .setFocusableInTouchMode(true);
                    // 获取焦点
                    txt_team_intro_edit_activity_address_two.requestFocus();
                    txt_team_intro_edit_activity_address_two.setSelection(txt_team_intro_edit_activity_address_two.getText().length());
                    txt_team_intro_edit_activity_address_three
                            .setVisibility(View.GONE);
                    txt_line_two.setVisibility(View.GONE);
                }

            } else {
                if (txt_team_intro_edit_activity_address_three.getText()
                        .length() > 0) {
                    txt_team_intro_edit_activity_address_three
                            .setBackgroundResource(R.drawable.addressbg);
                }

            }
        }
        // Returning false leaves the event unconsumed, so the field still handles the key itself,
        // for example typing the character or deleting one.
        return false;
    }

    /**
     * 初始化组件
     */
    @SuppressLint("NewApi")
    private void initView() {
        // Inflated without a parent; the popup supplies its window when shown.
        contentView = LayoutInflater.from(this).inflate(R.layout.image_from_type_popup, null);
        tv_from_photo = (TextView) contentView.findViewById(R.id.tv_from_photo);
        tv_from_photograph = (TextView) contentView.findViewById(R.id.tv_from_photograph);
        txt_team_space_cancel = (TextView) contentView
                .findViewById(R.id.txt_team_space_cancel);
        // All popup items report to this activity's onClick.
        tv_from_photo.setOnClickListener(this);
        tv_from_photograph.setOnClickListener(this);
        txt_team_space_cancel.setOnClickListener(this);
        rel_team_intro_edit_create_date1 = (RelativeLayout) findViewById(R.id.rel_team_intro_edit_create_date1);
        etxt_team_intro_edit_name_value = (EditText) findViewById(R.id.etxt_team_intro_edit_name_value);
        etxt_team_intro_edit_name_value.setOnClickListener(this);
        // The name comes from SharedUtil's "current_team_name", unlike the other fields, which are
        // read from ProtUtil.tIntro.
        etxt_team_intro_edit_name_value.setText(SharedUtil.getString(this, "current_team_name"));
        rel_team_intro_edit_name = (RelativeLayout) findViewById(R.id.rel_team_intro_edit_name);
        rel_team_intro_edit_name.setOnClickListener(this);
        btn_team_intro_edit_header_left = (Button) findViewById(R.id.btn_team_intro_edit_header_left);
        btn_team_intro_edit_header_left.setOnClickListener(this);

        // 多编辑框组件
        txt_team_intro_edit_activity_address_one = (AutoCompleteTextView) findViewById(R.id.txt_team_intro_edit_activity_address_one);
        txt_team_intro_edit_activity_address_two = (AutoCompleteTextView) findViewById(R.id.txt_team_intro_edit_activity_address_two);
        txt_team_intro_edit_activity_address_three = (AutoCompleteTextView) findViewById(R.id.txt_team_intro_edit_activity_address_three);
        txt_team_intro_edit_activity_address_one.setOnKeyListener(this);
        txt_team_intro_edit_activity_address_two.setOnKeyListener(this);
        txt_team_intro_edit_activity_address_three.setOnKeyListener(this);

        txt_team_intro_edit_activity_address_one
                .setOnFocusChangeListener(this);
        txt_team_intro_edit_activity_address_two
                .setOnFocusChangeListener(this);
        txt_team_intro_edit_activity_address_three
                .setOnFocusChangeListener(this);

        txt_line_one = (TextView) findViewById(R.id.txt_line_one);
        txt_line_two = (TextView) findViewById(R.id.txt_line_two);

        rel_team_intro_edit_place_area = (RelativeLayout) findViewById(R.id.rel_team_intro_edit_place_area);
        // Rows are null-checked before a listener is attached, so a layout without that row still
        // loads.
        if (rel_team_intro_edit_place_area != null) {
            rel_team_intro_edit_place_area.setOnClickListener(this);
        }

        if (rel_team_intro_edit_create_date1 != null) {
            rel_team_intro_edit_create_date1.setOnClickListener(this);
        }

        rel_team_intro_edit_team_property = (RelativeLayout) findViewById(R.id.rel_team_intro_edit_team_property);
        if (rel_team_intro_edit_team_property != null) {
            rel_team_intro_edit_team_property.setOnClickListener(this);
        }

        rel_team_intro_edit_team_color = (RelativeLayout) findViewById(R.id.rel_team_intro_edit_team_color);
        if (rel_team_intro_edit_team_color != null) {
            rel_team_intro_edit_team_color.setOnClickListener(this);
        }

        rel_team_intro_edit_team_color_guest = (RelativeLayout) findViewById(R.id.rel_team_intro_edit_team_color_guest);
        if (rel_team_intro_edit_team_color_guest != null) {
            rel_team_intro_edit_team_color_guest.setOnClickListener(this);
        }

        txt_team_intro_edit_header_right = (TextView) findViewById(R.id.txt_team_intro_edit_header_right);
        txt_team_intro_edit_header_right.setOnClickListener(this);

        // 成立时间文本框
        etxt_team_intro_edit_create_date_value = (EditText) findViewById(R.id.etxt_team_intro_edit_create_date_value);
        etxt_team_intro_edit_create_date_value.setOnClickListener(this);
        // Shows the stored date text unchanged; onCreateDialog expects it as yyyy-MM-dd and falls
        // back to today otherwise.
        etxt_team_intro_edit_create_date_value.setText(ProtUtil.tIntro.getBuilddate());

        // 球队属性文本框
        etxt_team_intro_edit_team_property_value = (EditText) findViewById(R.id.etxt_team_intro_edit_team_property_value);
        etxt_team_intro_edit_team_property_value.setText(ProtUtil.tIntro.getType());
        etxt_team_intro_edit_team_property_value.setOnClickListener(this);

        // 所在地
        etxt_team_intro_edit_place_area_value = (EditText) findViewById(R.id.etxt_team_intro_edit_place_area_value);
        etxt_team_intro_edit_place_area_value.setOnClickListener(this);
        etxt_team_intro_edit_place_area_value.setText(ProtUtil.tIntro.getAreaname());

        // 主场颜色
        etxt_team_intro_edit_team_color_value = (EditText) findViewById(R.id.etxt_team_intro_edit_team_color_value);
        etxt_team_intro_edit_team_color_value.setText(ProtUtil.tIntro.getHomecolor());

        // 客场颜色
        etxt_team_intro_edit_team_color_guest_value = (EditText) findViewById(R.id.etxt_team_intro_edit_team_color_guest_value);
        etxt_team_intro_edit_team_color_guest_value.setText(ProtUtil.tIntro.getGuestcolor());

        etxt_team_intro_edit_team_referral_value = (EditText) findViewById(R.id.etxt_team_intro_edit_team_referral_value);
        etxt_team_intro_edit_team_referral_value.setText(ProtUtil.tIntro.getIntroduction());

        switch_team_intro_edit_switch = (ToggleButton) findViewById(R.id.switch_team_intro_edit_switch);
        // onToggle writes each change into ProtUtil.tIntro's isopenrequest, which the save request
        // sends.
        switch_team_intro_edit_switch.setOnToggleChanged(this);

        img_amend_team_logo = (MaskedImageView) findViewById(R.id.img_amend_team_logo);
        img_amend_team_logo.setOnClickListener(this);

        // 1 turns the switch on and any other value turns it off.
        if (ProtUtil.tIntro.getIsopenrequest() == 1) {
            switch_team_intro_edit_switch.setToggleOn();
        } else {
            switch_team_intro_edit_switch.setToggleOff();
        }


        // Splits the stored comma-separated ground into the three fields. Example: "A,B,C" fills
        // one with "A", two with "B" and three with "C". "A,B,C,D" puts "C,D" in the third field,
        // because only the first two commas split. "A,B" leaves the third field visible and empty.
        // "A" or "A," shows an empty second field and hides the third. An empty ground shows just
        // an empty first field.
        if (!TextUtils.isEmpty(ProtUtil.tIntro.getGround())
                && ProtUtil.tIntro != null) {
            String ground = ProtUtil.tIntro.getGround();
            Log.i("PAOPAO", "球队简介ground--" + ground);
            // -1 means a single ground with no comma; handled by the last else branch.
            int indexof_one = ground.indexOf(",");
            Log.i("PAOPAO", "球队简介indexof_one--" + indexof_one);

            if (indexof_one != -1) {
                txt_team_intro_edit_activity_address_one.setText(ground
                        .substring(0, indexof_one));
                txt_team_intro_edit_activity_address_one
                        .setVisibility(View.VISIBLE);
                txt_line_one.setVisibility(View.VISIBLE);

                // Text after the first comma; empty when the ground ends with a comma, for example
                // "A,".
                String ground_two = ground.substring(indexof_one + 1);
                if (ground_two.length() > 0) {
                    int indexof_two = ground_two.indexOf(",");
                    if (indexof_two != -1) {
                        txt_team_intro_edit_activity_address_two
                                .setText(ground_two.substring(0, indexof_two));
                        txt_team_intro_edit_activity_address_two
                                .setVisibility(View.VISIBLE);
                        txt_line_two.setVisibility(View.VISIBLE);

                        // Everything after the second comma becomes the third ground, including
                        // any further commas.
                        if (ground_two.substring(indexof_two + 1).length() > 0) {
                            txt_team_intro_edit_activity_address_three
                                    .setText(ground_two
                                            .substring(indexof_two + 1));
                            txt_team_intro_edit_activity_address_three
                                    .setVisibility(View.VISIBLE);
                        } else {
                            txt_team_intro_edit_activity_address_three
                                    .setVisibility(View.GONE);
                        }

                    } else {
                        txt_team_intro_edit_activity_address_two
                                .setText(ground_two);
                        txt_team_intro_edit_activity_address_two
                                .setVisibility(View.VISIBLE);
                        txt_line_two.setVisibility(View.VISIBLE);
                        // With exactly two grounds, the third field is shown empty and unboxed,
                        // ready for typing.
                        txt_team_intro_edit_activity_address_three
                                .setVisibility(View.VISIBLE);
                        txt_team_intro_edit_activity_address_three.setText("");
                        txt_team_intro_edit_activity_address_three
                                .setBackground(null);
                    }

                } else {
                    // Nothing followed the comma, so an empty second field is offered and the
                    // third is hidden.
                    txt_team_intro_edit_activity_address_two
                            .setVisibility(View.VISIBLE);
                    txt_team_intro_edit_activity_address_two.setText("");
                    txt_team_intro_edit_activity_address_two.setBackground(null);
                    txt_line_two.setVisibility(View.GONE);
                    txt_team_intro_edit_activity_address_three.setVisibility(View.GONE);

                }

            } else {

                // A single ground fills the first field, and an empty second field is offered
                // after it.
                txt_team_intro_edit_activity_address_one.setText(ground);
                txt_team_intro_edit_activity_address_one
                        .setVisibility(View.VISIBLE);
                txt_line_one.setVisibility(View.VISIBLE);
                txt_team_intro_edit_activity_address_two
                        .setVisibility(View.VISIBLE);
                txt_team_intro_edit_activity_address_two.setText("");
                txt_team_intro_edit_activity_address_two.setBackground(null);
                txt_line_two.setVisibility(View.GONE);
                txt_team_intro_edit_activity_address_three.setVisibility(View.GONE);

            }
        } else {

            // With no stored ground, only an empty, unboxed first field is shown.
            txt_team_intro_edit_activity_address_one
                    .setVisibility(View.VISIBLE);
            txt_team_intro_edit_activity_address_one.setBackground(null);
            txt_team_intro_edit_activity_address_one.setText("");
            txt_line_one.setVisibility(View.GONE);
            txt_team_intro_edit_activity_address_two.setVisibility(View.GONE);
            txt_line_two.setVisibility(View.GONE);
            txt_team_intro_edit_activity_address_three.setVisibility(View.GONE);

        }

    }

    /**
     * 编辑的值传过来
     */
    public void getAllText() {
        // Copies every form field, trimmed, into the shared ProtUtil.tIntro, which the save
        // handler then reads to build its request.
        ProtUtil.tIntro.setName(etxt_team_intro_edit_name_value.getText().toString().trim());
        ProtUtil.tIntro.setBuilddate(etxt_team_intro_edit_create_date_value.getText().toString().trim());
        ProtUtil.tIntro.setType(etxt_team_intro_edit_team_property_value.getText().toString().trim());
        ProtUtil.tIntro.setAreaname(etxt_team_intro_edit_place_area_value.getText().toString().trim());
        ProtUtil.tIntro.setHomecolor(etxt_team_intro_edit_team_color_value.getText().toString().trim());
        ProtUtil.tIntro.setGuestcolor(etxt_team_intro_edit_team_color_guest_value.getText().toString().trim());
        ProtUtil.tIntro.setIntroduction(etxt_team_intro_edit_team_referral_value.getText().toString().trim());
        // 获得球队位置
        StringBuffer sb = new StringBuffer();
        // Any field not GONE is joined, including INVISIBLE or empty ones. Example: one "A", two
        // "B", three GONE gives "A,B," before trimming; one "A" with an empty visible second gives
        // "A,".
        if (txt_team_intro_edit_activity_address_one.getVisibility() != View.GONE) {
            sb.append(txt_team_intro_edit_activity_address_one.getText().toString().trim() + ",");
        }

        if (txt_team_intro_edit_activity_address_two.getVisibility() != View.GONE) {
            sb.append(txt_team_intro_edit_activity_address_two.getText().toString().trim() + ",");
        }

        if (txt_team_intro_edit_activity_address_three.getVisibility() != View.GONE) {
            sb.append(txt_team_intro_edit_activity_address_three.getText().toString().trim() + ",");
        }
        // Drops the trailing comma left by the last appended field, turning "A,B," into "A,B".
        ProtUtil.tIntro.setGround(sb.substring(0, sb.length() - 1).toString());

    }

    @Override
    public void onClick(View v) {
        // Dispatches every click by view id, covering the header, form rows and popup items.
        switch (v.getId()) {
            case R.id.btn_team_intro_edit_header_left:
                finish();
                break;
            case R.id.txt_team_intro_edit_header_right:
                // 保存
                //获得输入框中的值
                getAllText();
                Map<String, String> map = new HashMap<String, String>();

                map.put("userid", SharedUtil.getString(getApplicationContext(), "user_id"));
                map.put("token", SharedUtil.getString(getApplicationContext(), "login_token"));

                // The team being edited is identified by the "create_team_id" value stored in
                // SharedUtil.
                map.put("teamid", SharedUtil.getString(getApplicationContext(), "create_team_id"));
                System.out.println("id=" + SharedUtil.getString(getApplicationContext(), "create_team_id"));
                //球队名称
                map.put("name", ProtUtil.tIntro.getName());

                //球队位置
                map.put("ground", ProtUtil.tIntro.getGround());

                //组建时间
                map.put("builddate", ProtUtil.tIntro.getBuilddate());
                //主场颜色
                map.put("homecolor", ProtUtil.tIntro.getHomecolor());

                //客场颜色
                map.put("guestcolor", ProtUtil.tIntro.getGuestcolor());
                //所在地
                map.put("areaname", ProtUtil.tIntro.getAreaname());
                //所在地id
                map.put("areaid", "" + ProtUtil.tinfo.getTeam_place_id());

                // "status" and "isopenrequest" both carry the switch value, 1 or 0.
                map.put("status", "" + ProtUtil.tIntro.getIsopenrequest());

                //开启加入请求
                map.put("isopenrequest", "" + ProtUtil.tIntro.getIsopenrequest());

                //简介
                map.put("introduction", etxt_team_intro_edit_team_referral_value.getText().toString().trim());

                //球队属性
                map.put("type", "" + ProtUtil.tIntro.getType());

                // The profile request and the logo upload below run independently, and a
                // successful profile response closes the screen even if the upload is still
                // running.
                new TeamIntroEditAsyncTask().execute(ProtUtil.PATH + "modifyteam?", map);

                // The path is stored in "team_filepath" by the crop result in onActivityResult;
                // when it is present, the logo is redrawn from that file and uploaded with user
                // id, token and team id in the order RequestImgTask reads them.
                filepath = SharedUtil.getString(getApplicationContext(), "team_filepath");//拿到裁剪下的图片路径
                if (!TextUtils.isEmpty(filepath)) {
                    Bitmap bm = BitmapUtil.decodeFile(new File(filepath));
                    img_amend_team_logo.setImageBitmap(bm);
                    new RequestImgTask().execute(ProtUtil.PATH + "saveteamlogo?",
                            SharedUtil.getString(getApplicationContext(), "user_id"), SharedUtil.getString(getApplicationContext(), "login_token"),
                            SharedUtil.getString(getApplicationContext(), "create_team_id"), filepath);
                }

                break;

            case R.id.img_amend_team_logo:
                // Full width, content height; a background drawable is set so the popup can be
                // drawn over the form.
                if (popupWindow == null) {
                    popupWindow = new PopupWindow(contentView,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // 实例化一个ColorDrawable颜色为透明
                    ColorDrawable dw = new ColorDrawable(0x00000000);
                    popupWindow.setBackgroundDrawable(dw);
                }
                // Anchored to the so_team_intro view's window and placed at the bottom centre of
                // the screen.
                popupWindow.showAtLocation((View) findViewById(R.id.so_team_intro),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            // Row or field tap: focus the name, put the caret after the trimmed text and show the
            // keyboard.
            case R.id.rel_team_intro_edit_name:
            case R.id.etxt_team_intro_edit_name_value:
                etxt_team_intro_edit_name_value.requestFocus();
                etxt_team_intro_edit_name_value.setSelection(etxt_team_intro_edit_name_value.getText().toString().trim().length());
                etxt_team_intro_edit_name_value
                        .setFocusableInTouchMode(true);
                ProtUtil.keyShow(getApplicationContext());
                break;
            case R.id.rel_team_intro_edit_create_date1:
            case R.id.etxt_team_intro_edit_create_date_value:
                // Dialog ids are 0 for date, 1 for team type and 2 for area; the framework builds
                // each through onCreateDialog and reuses a built dialog on later calls.
                showDialog(0);
                break;
            case R.id.rel_team_intro_edit_team_property:
            case R.id.etxt_team_intro_edit_team_property_value:
                showDialog(1);
                break;
            case R.id.rel_team_intro_edit_team_color:
                // Same focus, caret and keyboard steps as the name row, for the home colour.
                etxt_team_intro_edit_team_color_value.requestFocus();
                etxt_team_intro_edit_team_color_value.setSelection(etxt_team_intro_edit_team_color_value.getText()
                        .toString().trim().length());
                etxt_team_intro_edit_team_color_value
                        .setFocusableInTouchMode(true);
                ProtUtil.keyShow(getApplicationContext());
                break;
            case R.id.rel_team_intro_edit_team_color_guest:
                etxt_team_intro_edit_team_color_guest_value.requestFocus();
                etxt_team_intro_edit_team_color_guest_value.setSelection(etxt_team_intro_edit_team_color_guest_value.getText()
                        .toString().trim().length());
                etxt_team_intro_edit_team_color_guest_value
                        .setFocusableInTouchMode(true);
                ProtUtil.keyShow(getApplicationContext());
                break;
            case R.id.rel_team_intro_edit_place_area:
            case R.id.etxt_team_intro_edit_place_area_value:
                showDialog(2);
                break;
            case R.id.txt_team_space_cancel:
                // Only reachable from the popup, which exists once the logo has been tapped.
                popupWindow.dismiss();
                break;
            case R.id.tv_from_photo://从相册
                // Gallery pick, request 4; onActivityResult forwards the chosen image to the
                // cropper.
                Intent intent1 = new Intent(Intent.ACTION_GET_CONTENT);
                intent1.addCategory(Intent.CATEGORY_OPENABLE);
                intent1.setType("image/*");
                intent1.putExtra("data", true);
                startActivityForResult(intent1, 4);
                popupWindow.dismiss();
                break;
            case R.id.tv_from_photograph://拍照
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes to temp.png in external storage, the same file request 2 reads
                // back in onActivityResult.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.png")));
                startActivityForResult(intent, 2);
                popupWindow.dismiss();
                break;
        }
    }

    @Override
    @Deprecated
    protected Dialog onCreateDialog(int id) {
        // Runs the first time a given id is shown; a dialog built here is then kept for later
        // showDialog calls, so the date parsing below runs only when the date picker is first
        // built.
        Dialog dialog = null;
        switch (id) {
            case 0:
                // The create date is expected as yyyy-MM-dd. For example, "2014-09-05" gives year
                // 2014, month 8 and day 5, because DatePicker months count from 0.
                // Any other text opens the picker at today's date.
                int year, month, day;
                // The catch handles both text that is too short (StringIndexOutOfBoundsException)
                // and non-digits (NumberFormatException).
                try {
                    year = Integer.parseInt(etxt_team_intro_edit_create_date_value.getText()
                            .toString().substring(0, 4));
                    month = Integer.parseInt(etxt_team_intro_edit_create_date_value.getText()
                            .toString().substring(5, 7)) - 1;
                    day = Integer.parseInt(etxt_team_intro_edit_create_date_value.getText()
                            .toString().substring(8));
                } catch (RuntimeException e) {
                    Calendar now = Calendar.getInstance();
                    year = now.get(Calendar.YEAR);
                    month = now.get(Calendar.MONTH);
                    day = now.get(Calendar.DAY_OF_MONTH);
                }
                dialog = new DatePickerDialog(this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view,
                                                  int year, int monthOfYear,
                                                  int dayOfMonth) {
                                // Writes the picked date back zero-padded, for example year 2014,
                                // month index 8, day 5 becomes "2014-09-05", the same shape the
                                // parsing above reads.
                                etxt_team_intro_edit_create_date_value.setText(new StringBuilder()
                                        .append(year)
                                        .append("-")
                                        .append((monthOfYear + 1) < 10 ? "0"
                                                + (monthOfYear + 1)
                                                : (monthOfYear + 1))
                                        .append("-")
                                        .append((dayOfMonth < 10) ? "0"
                                                + dayOfMonth : dayOfMonth).toString());
                            }

                        }, year, month, day);
                break;
            case 1:
                // 球队属性弹出框
                if (isFinish) {
                    // Lists mPropertyList; the choice comes back through back(String).
                    PropertyDialog propertyDialog = new PropertyDialog(this, mPropertyList);
                    propertyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    propertyDialog.setOnCustomDialogListener(this);
                    dialog = propertyDialog;
                } else {
                    Toast.makeText(getApplicationContext(), "正在获取该球队属性请稍候.....", Toast.LENGTH_SHORT).show();
                    // While the type list is still loading, the superclass decides the dialog and
                    // the toast asks the user to wait.
                    dialog = super.onCreateDialog(id);
                }
                break;
            case 2:
                // 所在地弹出框

                if (isCityFinish) {
                    // Lists the provinces GetUSTask stored in ProtUtil.assre_list; the choice
                    // comes back through ssqback and getID.
                    SSQDialog ssqDialog = new SSQDialog(this, ProtUtil.assre_list);
                    ssqDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    ssqDialog.setOnSSQDialogListener(this);
                    dialog = ssqDialog;
                } else {
                    Toast.makeText(getApplicationContext(), "正在获取城市列表请稍候.....", Toast.LENGTH_SHORT).show();
                    dialog = super.onCreateDialog(id);
                }

                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }

    @Override
    public void back(String name) {

        etxt_team_intro_edit_team_property_value.setText(name);
    }

    @Override
    public void ssqback(String name) {
        etxt_team_intro_edit_place_area_value.setText(name);
    }

    @Override
    public void getID(int id) {
        System.out.println(id + "**********");
        ProtUtil.tinfo.setTeam_place_id(id);
        areaid = id;
    }

    @Override
    public void onToggle(boolean on) {
        if (on) {
            ProtUtil.tIntro.setIsopenrequest(1);
        } else {
            ProtUtil.tIntro.setIsopenrequest(0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Handles camera (2), gallery (4) and crop (3) results; results with any other request
        // code are ignored.
        super.onActivityResult(requestCode, resultCode, data);
        // Checked before the result code, so without mounted external storage even a successful
        // result is dropped, with a toast.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ShowToastUtil.ShowMsg(TeamIntroEditActivity.this, "SD卡不可用");
            return;
        }
        Bitmap bitmap = null;
        String filepath = null;
        File picture;
        // A cancelled pick, photo or crop changes nothing.
        if (resultCode == RESULT_CANCELED) {
            return;
        }

        switch (requestCode) {
            case 2:// 相机
                // Reads the file the camera wrote and sends it to the cropper, whose result comes
                // back as request 3.
                picture = new File(Environment.getExternalStorageDirectory() + "/temp.png");
                startClipPictureActivity(this, picture.getPath(), true);
                break;

            case 4:// 相册
                // Turns the content URI into a file path; if that path is empty,
                // startClipPictureActivity does nothing.
                startClipPictureActivity(this, FileUtil.getPath(this, data.getData()), true);
                break;
            case 3:// 裁剪
                // The cropped bitmap, read from the path the crop screen returns, is shown at once and saved
                // to a file. Its path replaces "team_filepath", which the save button reads to decide whether
                // to upload a logo.
                bitmap = BitmapFactory.decodeFile(ClipImageActivity.ClipResult.fromIntent(data).getPath());
                img_amend_team_logo.setImageBitmap(bitmap);
                // The bitmap is saved under "iKicker", and the returned path is what gets stored.
                filepath = FileUtil.saveBitmap(bitmap, "iKicker");
                // Removing the key first ensures an earlier crop's path is replaced.
                SharedUtil.remove(getApplicationContext(), "team_filepath");
                SharedUtil.putString(getApplicationContext(), "team_filepath", filepath);

                break;
            default:
                break;
        }

    }

    /**
     * 开启裁剪图片
     *
     * @param context
     * @param photoPath
     */
    protected void startClipPictureActivity(Context context, String photoPath, boolean isHexagon) {//false代表矩圆，true代表六边形
        // Opens the cropper with a 1:1 aspect and request code 3, so its result reaches case 3 of
        // onActivityResult; a null or empty path opens nothing.
        if (!TextUtils.isEmpty(photoPath)) {
            ClipImageActivity.prepare().aspectX(1).aspectY(1).sourcePath(photoPath).start(this, 3);
        }
    }

    /**
     * Uploads the logo; params are URL, user id, token, team id and file path, in the order
     * sendUpload takes them.
     */
    public class RequestImgTask extends AsyncTask<Object, Void, String> {

        @Override
        protected String doInBackground(Object... params) {
            String res = null;
            try {
                // Any exception leaves res null, which onPostExecute reports as a server error
                // toast.
                res = ProtUtil.sendUpload((String) params[0], (String) params[1], (String) params[2],
                        (String) params[3], (String) params[4]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            if (!TextUtils.isEmpty(result)) {
                JSONObject jsobj;
                try {
                    jsobj = new JSONObject(result);
                    if (jsobj.getString("result").equals("ok")) {
                        // On success the stored "team_logoUrl" is overwritten with null.
                        SharedUtil.putString(getApplicationContext(), "team_logoUrl", null);
                    } else {
                        // A non-"ok" reply is only logged; the user sees no message.
                        Log.i("verify", jsobj.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getApplicationContext(), "服务器异常！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 获取所有城市列表的异步回调
     */
    class GetUSTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // Runs off the UI thread and returns the raw JSON text for the area list.
            return ProtUtil.getJsonString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            if (!TextUtils.isEmpty(result)) {
                try {
                    Gson gson = new Gson();
                    // Parses the whole reply into AllArea with Gson; a parse failure lands in the
                    // catch and leaves isCityFinish false.
                    AllArea allArea = gson.fromJson(result, AllArea.class);
                    // The shared list is emptied and then replaced by the parsed provinces, which
                    // SSQDialog later reads.
                    ProtUtil.assre_list.clear();
                    ProtUtil.assre_list = allArea.getProvinces();
                    if (ProtUtil.assre_list != null && ProtUtil.assre_list.size() > 0) {
                        isCityFinish = true;
                    }
                    Log.i("login", "所在地区" + ProtUtil.assre_list.size());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(TeamIntroEditActivity.this, "服务器异常",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 获取球队属性的异步回调
     */
    class GetTeamPropertyTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // Fetches the raw JSON for team types off the UI thread.
            return ProtUtil.getJsonString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            if (!TextUtils.isEmpty(result)) {
                try {
                    // Empties the shared list before parsing, so a failed or empty reply leaves it
                    // empty. Example: {"result":"ok","data":[{"type":"Level","value":["A","B"]}]}
                    // adds one TeamProperty with type "Level" and values ["A","B"]; an entry whose
                    // value array is missing or empty gets no value list.
                    ProtUtil.property_list.clear();
                    JSONObject jsobj = new JSONObject(result);
                    if (jsobj.getString("result").equals("ok")) {
                        Log.i("login", "所有球队属性" + jsobj.toString());
                        if (!jsobj.isNull("data")) {
                            if (jsobj.getJSONArray("data").length() > 0) {
                                JSONArray ja = jsobj.getJSONArray("data");
                                for (int i = 0; i < ja.length(); i++) {
                                    JSONObject j = ja.getJSONObject(i);
                                    TeamProperty tp = new TeamProperty();
                                    if (!j.isNull("type")) {
                                        tp.setType(j.getString("type"));
                                    }
                                    if (!j.isNull("value")) {
                                        if (j.getJSONArray("value").length() > 0) {
                                            JSONArray jas = j.getJSONArray("value");
                                            List<String> lis = new ArrayList<String>();
                                            for (int k = 0; k < jas.length(); k++) {
                                                lis.add(jas.getString(k));
                                            }
                                            tp.setValue(lis);
                                        }
                                    }

                                    ProtUtil.property_list.add(tp);
                                }

                                if (ProtUtil.property_list != null
                                        && ProtUtil.property_list.size() > 0) {
                                    // Sets the same flag as the controller callback, enabling
                                    // dialog id 1.
                                    isFinish = true;
                                }
                                Log.i("login", "所有球队属性" + ProtUtil.property_list.size());
                            }

                        }
                    } else {
                        // A non-"ok" reply shows the server's message.
                        Toast.makeText(getApplicationContext(), jsobj.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(TeamIntroEditActivity.this, "服务器异常",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 获取地址列表异步回调
     */
    class GetAddressTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // Fetches the ground list, requested in initData as page 1 with 1000000 rows so the
            // whole list comes in one page.
            return ProtUtil.getJsonString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            if (!TextUtils.isEmpty(result)) {
                try {
                    // Refills the shared address_list with each string of the "array" entry; a
                    // non-"ok" reply leaves it empty and shows the server message.
                    ProtUtil.address_list.clear();
                    JSONObject jsobj = new JSONObject(result);
                    if (jsobj.getString("result").equals("ok")) {
                        if (!jsobj.isNull("array")) {
                            if (jsobj.getJSONArray("array").length() > 0) {
                                JSONArray ja = jsobj.getJSONArray("array");
                                for (int i = 0; i < ja.length(); i++) {
                                    ProtUtil.address_list.add(ja.getString(i));
                                }
                            }

                        }
                    } else {
                        Toast.makeText(getApplicationContext(), jsobj.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(TeamIntroEditActivity.this, "服务器异常",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends the profile edits; params are the URL and the field map built in onClick.
     */
    class TeamIntroEditAsyncTask extends AsyncTask<Object, Object, String> {

        @Override
        protected String doInBackground(Object... params) {
            String result = null;
            try {
                // Any exception yields a null result, which onPostExecute reports as a server
                // error toast.
                result = ProtUtil.Post((String) params[0], (Map) params[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            if (!TextUtils.isEmpty(result)) {

                JSONObject jsobj;
                try {
                    jsobj = new JSONObject(result);
                    if (jsobj.getString("result").equals("ok")) {
                        // On success the team id the server returns replaces "create_team_id",
                        // TeamDataLoadedEvent is posted so subscribers can reload team data, and
                        // the screen closes.
                        SharedUtil.putString(getApplicationContext(), "create_team_id", jsobj.getString("teamid"));
                        EventBus.INSTANCE.post(new TeamDataLoadedEvent());
                        TeamIntroEditActivity.this.finish();
                    } else {
                        Log.i("verify", jsobj.getString("message"));
                        // A rejected save keeps the screen open and shows the server's message.
                        Toast.makeText(getApplicationContext(), jsobj.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                Toast.makeText(getApplicationContext(), "服务器异常",
                        Toast.LENGTH_SHORT).show();
            }
        }

    }

}
