/*
 * Builds a form for creating a competition from fixed rows in the layout plus inflated rows for
 * co-organizers, venues, contacts and awards. Each repeating section keeps a list of its inputs
 * and a map from each row's delete icon to that row's inputs. Picking a logo goes through an
 * image-source popup, then onActivityResult, then a square crop, then an upload whose returned URL
 * is kept in logoUrl. Saving reads every field, turns the repeating rows into comma-joined text or
 * JSON arrays, and validates them in a fixed order. It then sends them with competitionCode from
 * the launching intent; on success a ReplyEvent goes on the bus and the screen closes.
 */
package com.rennorex.footapp.competition.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.ReplyEvent;
import com.rennorex.footapp.net.CompetitionHttpManager;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.util.clipimage.ClipImageActivity;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.DateTimeUtils;
import com.rennorex.footapp.util.common.ImageUtils;
import com.rennorex.footapp.util.common.LogUtil;
import com.rennorex.footapp.widget.common.RoundedCornersTransformation;
import com.rennorex.footapp.widget.popup.AreaSelectPopup;
import com.rennorex.footapp.widget.popup.ImageSourcePopup;
import com.rennorex.footapp.widget.timepicker.TimePickerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 新建赛事
 */
public class NewCreateCompetitionActivity extends BaseTitleBarActivity {
    //上传Logo
    private RelativeLayout uploadLogoLayout;
    //上传
    private TextView uploadText;
    //赛事图标
    private ImageView competitionIcon;
    //赛事名称
    private RelativeLayout competitionNameLayout;
    private EditText competitionNameInput;
    //主办方名称
    private EditText sponsorNameInput;
    //协办方名称
    private EditText assistInput;
    //赛事类型
    private RadioGroup competitionTypeGroup;
    //赛事地区
    private EditText addressInput;
    //赛事地区相关布局
    public RelativeLayout addressLayout;
    //弹出框 时间选择
    public TimePickerView timePicker;
    //赛事系统
    private RadioGroup competitionSystemGroup;
    //开始时间
    private EditText startTimeInput;
    //比赛场地
    private EditText siteInput;
    //结束时间
    private EditText stopTimeInput;
    //联系人名称
    private EditText contactNameInput;
    //联系人电话
    private EditText contactPhoneInput;
    //奖项名称输入框
    private EditText awardsNameInput;
    //获奖名称输入框
    private EditText prizeNameInput;
    //参赛球队
    private EditText joinTeamCountInput;
    //添加规则
    private EditText ruleInput;
    //取消
    private Button cancelButton;
    //保存
    private Button saveButton;
    //协办方布局
    public LinearLayout assistLayout;
    //协办方输入框列表
    ArrayList<EditText> assistInputs = new ArrayList<>();
    //协办方列表删除按钮,内容框
    HashMap<ImageView, EditText> assistDeleteMap = new HashMap<>();
    //比赛场地布局
    public LinearLayout siteLayout;
    //比赛场地输入框列表
    ArrayList<EditText> siteInputs = new ArrayList<>();
    //比赛场地输入框列表删除按钮,内容框
    HashMap<ImageView, EditText> siteDeleteMap = new HashMap<>();
    //联系人布局
    public LinearLayout contactLayout;
    //联系人输入框列表
    ArrayList<Map<EditText, EditText>> contactRows = new ArrayList<>();
    //联系人输入框列表删除按钮,内容框
    HashMap<ImageView, Map<EditText, EditText>> contactDeleteMap = new HashMap<>();
    //获奖布局
    public LinearLayout awardsLayout;
    //获奖输入框列表
    ArrayList<Map<EditText, EditText>> awardsRows = new ArrayList<>();
    //获奖列表删除按钮,内容框
    HashMap<ImageView, Map<EditText, EditText>> awardsDeleteMap = new HashMap<>();
    //赛事赛制类型
    public String competitionSystem;
    //赛事性质类型
    public String competitionType;
    //选择地区弹出框
    private AreaSelectPopup addressPicker;
    //选择地区的编号
    private String regionCode;
    /**
     * 上传赛事Logo
     */
    public String logoUrl;
    /**
     * 赛事Code
     */
    public String competitionCode;
    /**
     * 上传图片文件
     */
    public File logoFile;
    /**
     * 上传文件图片路径
     */
    public String logoPath;
    //选择图片来源弹出框
    public ImageSourcePopup imagePicker;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_create_competition;
    }

    /**
     * Called from onCreate before initData. Looks up the views, routes the upload text, address,
     * date fields, buttons and the four add icons to this activity, and appends one inflated row
     * to each repeating section.
     */
    public void initView() {
        setTitleBarStyle(View.VISIBLE);
        //返回
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        //设置标题
        setTitleText(R.string.create_competition);
        //上传图片
        uploadLogoLayout = (RelativeLayout) findViewById(R.id.upload_logo_layout);
        //上传
        uploadText = (TextView) findViewById(R.id.tv_upload);
        //赛事图标
        competitionIcon = (ImageView) findViewById(R.id.iv_competition_icon);
        //赛事名称
        competitionNameLayout = (RelativeLayout) findViewById(R.id.competition_name_layout);
        competitionNameInput = (EditText) findViewById(R.id.et_competition_name_value);
        //赛事主办方
        sponsorNameInput = (EditText) findViewById(R.id.et_sponsor_name);
        //赛事协办方
        assistInput = (EditText) findViewById(R.id.et_assist_parties);
        // The layout's own co-organizer box is the first entry of assistInputs, so its text is
        // joined ahead of any inflated rows; it has no delete icon in assistDeleteMap.
        assistInputs.add(assistInput);
        //赛事类型
        competitionTypeGroup = (RadioGroup) findViewById(R.id.rg_competition_type);
        addressInput = (EditText) findViewById(R.id.et_address);
        addressLayout = (RelativeLayout) findViewById(R.id.rel_competition_address);

        //赛事赛制
        competitionSystemGroup = (RadioGroup) findViewById(R.id.rg_competition_system);
        //开始时间
        startTimeInput = (EditText) findViewById(R.id.ed_start_time);
        //比赛场地
        siteInput = (EditText) findViewById(R.id.et_site);
        // As with co-organizers, the layout's venue box leads siteInputs and has no entry in
        // siteDeleteMap.
        siteInputs.add(siteInput);
        ImageView iv_site_add = (ImageView) findViewById(R.id.iv_site_add);
        //结束时间
        stopTimeInput = (EditText) findViewById(R.id.ed_stop_time);
        //联系人
        HashMap<EditText, EditText> rowMap = new HashMap<>();
        contactNameInput = (EditText) findViewById(R.id.et_contact_name);
        contactPhoneInput = (EditText) findViewById(R.id.et_contact_phone);
        // Each contact row is a one-entry map from name input to phone input; this first row comes
        // from the layout and precedes the inflated rows in contactRows.
        rowMap.put(contactNameInput, contactPhoneInput);
        contactRows.add(rowMap);
        //获奖情况
        HashMap<EditText, EditText> awardsMap = new HashMap<>();
        awardsNameInput = (EditText) findViewById(R.id.et_awards_name);
        prizeNameInput = (EditText) findViewById(R.id.et_prize_name);
        // Award rows use the same shape: the award name input maps to the prize input.
        awardsMap.put(awardsNameInput, prizeNameInput);
        awardsRows.add(awardsMap);
        //参赛球队数量
        joinTeamCountInput = (EditText) findViewById(R.id.et_jointeam_count);
        //赛事规则
        ruleInput = (EditText) findViewById(R.id.et_rule);
        // Stops the parent from intercepting touches that start in the rule box, so a drag inside
        // it goes to the box rather than to the enclosing container.
        ruleInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // Returning false lets the EditText still handle the touch itself.
                return false;
            }
        });
        cancelButton = (Button) findViewById(R.id.bt_cancel);
        saveButton = (Button) findViewById(R.id.bt_save);
        assistLayout = (LinearLayout) findViewById(R.id.ll_assist_parties);
        contactLayout = (LinearLayout) findViewById(R.id.ll_content);
        siteLayout = (LinearLayout) findViewById(R.id.ll_site);
        awardsLayout = (LinearLayout) findViewById(R.id.ll_awards);
        ImageView assistAdd = (ImageView) findViewById(R.id.iv_assist_add);
        ImageView contactAdd = (ImageView) findViewById(R.id.iv_contact_add);
        ImageView awardsAdd = (ImageView) findViewById(R.id.iv_awards_add);
        // Every view given here calls back into this activity, and onNoDoubleClick chooses the
        // action by view id.
        setClickListeners(uploadText, addressLayout, addressInput, startTimeInput, stopTimeInput, cancelButton, saveButton, assistAdd, iv_site_add, contactAdd, awardsAdd);

        // Each call appends one empty row, so the form opens with the layout's row plus one
        // inflated row per section.
        addAssistRow();
        addSiteRow();
        addContactRow();
        addAwardsRow();
    }

    @Override
    public void onNoDoubleClick(View view) {
        switch (view.getId()) {
            case R.id.tv_upload:
                //上传赛事logo
                showLogoChooser();
                break;
            case R.id.et_address:
            // The address box and the layout around it open the same area picker, anchored at
            // whichever one was tapped.
            case R.id.rel_competition_address:
                //地区
                showAddressPicker(view);
                break;
            case R.id.ed_start_time:
                // The date fields are EditTexts, so the soft keyboard is hidden before the picker
                // opens.
                hideKeyboard(view);
                //开始时间
                showDatePicker(startTimeInput);
                break;
            case R.id.ed_stop_time:
                hideKeyboard(view);
                //结束时间
                showDatePicker(stopTimeInput);
                break;
            case R.id.bt_cancel:
                //取消
                finish();
                break;
            case R.id.bt_save:
                //保存
                submitCompetition();
                break;
            case R.id.iv_assist_add:
                addAssistRow();
                break;
            case R.id.iv_site_add:
                addSiteRow();
                break;
            case R.id.iv_contact_add:
                addContactRow();
                break;
            case R.id.iv_awards_add:
                addAwardsRow();
                break;

        }
    }

    public void initData() {
        // competitionCode comes from the "CompetitionCode" extra and is null when the caller omits
        // it; it is passed unchanged to the create request.
        Intent intent = getIntent();
        //赛事Code
        competitionCode = intent.getStringExtra("CompetitionCode");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the path of the photo file made in showLogoChooser. If the activity is
        // recreated while the image source is open, onActivityResult can then still read and crop
        // that file.
        if (savedInstanceState != null && savedInstanceState.getString("logoFile") != null) {
            logoFile = new File(savedInstanceState.getString("logoFile"));
        }
        // initView has to run first because every handler and submitCompetition use the views and
        // row lists it fills.
        initView();
        initData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the file path is saved. logoPath and logoUrl are not, so after recreation they stay
        // empty until a new crop and upload finish.
        if (logoFile != null) {
            outState.putString("logoFile", logoFile.getPath());
        }
    }

    public void setClickListeners(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS closes the keyboard unless it was forced open.
        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 拼接协办方名称
     *
     * @param list 协办方列表
     * @return 逗号分隔的协办方名称
     */
    private String joinAssistNames(ArrayList<EditText> list) {
        // Every entry is prefixed with a comma, empty ones included, and the first character is
        // then dropped. For example, boxes "A", "", "B" build ",A,,B", which becomes "A,,B".
        StringBuilder builder = new StringBuilder();
        for (EditText editText : list) {
            builder.append("," + editText.getText().toString());
        }
        builder.deleteCharAt(0);

        return builder.toString();
    }

    /**
     * 拼接比赛场地名称,跳过空项
     *
     * @param list 场地列表
     * @return 逗号分隔的场地名称
     */
    private String joinNames(ArrayList<EditText> list) {
        // Empty boxes are skipped, so "A", "", "B" gives "A,B". The leading comma is only removed
        // when something was appended, so all-empty boxes give "", which validateInput reports as
        // a missing venue.
        StringBuilder builder = new StringBuilder();
        for (EditText editText : list) {
            if(!TextUtils.isEmpty(editText.getText().toString())){
                builder.append("," + editText.getText().toString());
            }
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(0);
        }

        return builder.toString();
    }

    /**
     * 联系人信息列表
     *
     * @param list 联系人姓名与电话输入框
     * @return 联系人json,手机号不合法时返回"手机号错误"
     */
    private String buildContactJson(ArrayList<Map<EditText, EditText>> list) {
        // Builds one {phone, name} object per row where both fields are filled. Rows missing
        // either field are left out of the array.
        JSONArray jsonArray = new JSONArray();
        for (Map<EditText, EditText> rowMap : list) {
            JSONObject json = new JSONObject();
            for (EditText key : rowMap.keySet()) {
                EditText phoneInput = rowMap.get(key);
                //自定义效验逻辑
                if (!TextUtils.isEmpty(phoneInput.getText().toString())) {
                    if (!CommonUtils.isValidPhone(phoneInput.getText().toString())) {
                        return "手机号错误";
                    }
                }
                String phoneNumber = phoneInput.getText().toString();
                String contactName = key.getText().toString();
                if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(contactName)) {
                    json.put("phone", phoneNumber);
                    json.put("name", contactName);
                }
            }
            // json.size() is zero when the row lacked a name or phone, so such rows add nothing;
            // with no complete row the result is "[]".
            if (json.size() > 0) {
                jsonArray.add(json);
            }
        }

        return jsonArray.toString();
    }

    /**
     * 获奖名称列表
     *
     * @param list 奖项名称与奖品输入框
     * @return 获奖信息json
     */
    private String buildAwardsJson(ArrayList<Map<EditText, EditText>> list) {
        // Same pattern as contacts, without any format check. Each row whose award name and prize
        // are both filled becomes an object with "prize" and "name" keys.
        JSONArray jsonArray = new JSONArray();
        for (Map<EditText, EditText> rowMap : list) {
            JSONObject json = new JSONObject();
            for (EditText key : rowMap.keySet()) {
                String prizeName = rowMap.get(key).getText().toString();
                String contactName = key.getText().toString();
                if (!TextUtils.isEmpty(prizeName) && !TextUtils.isEmpty(contactName)) {
                    json.put("prize", prizeName);
                    json.put("name", contactName);
                }
            }
            if (json.size() > 0) {
                jsonArray.add(json);
            }
        }


        return jsonArray.toString();
    }

    /**
     * 创建赛事
     */
    private void submitCompetition() {
        // Reads every field and validates them. Nothing is sent when validation fails or logoUrl
        // is still empty.
        String competitionName = competitionNameInput.getText().toString();
        String sponsorName = sponsorNameInput.getText().toString();
        //协办方
        String assist = joinAssistNames(assistInputs);
        //赛事类型
        RadioButton rb = (RadioButton) findViewById(competitionTypeGroup.getCheckedRadioButtonId());
        if (rb != null) {
            // The value sent is the button's tag, not its label, and it is cast to String, so each
            // button's tag must be a String.
            competitionType = (String) rb.getTag();
        }
        String address = addressInput.getText().toString();
        //比赛场地
        String site = joinNames(siteInputs);

        //赛事赛制
        RadioButton rb1 = (RadioButton) findViewById(competitionSystemGroup.getCheckedRadioButtonId());
        if (rb1 != null) {
            competitionSystem = (String) rb1.getTag();
        }
        String startTime = startTimeInput.getText().toString();
        String stopTime = stopTimeInput.getText().toString();
        //联系人名称
        String contactName = contactNameInput.getText().toString();

        //联系人电话
        String contactPhone = contactPhoneInput.getText().toString();
        //参赛队伍
        String joinTeam = joinTeamCountInput.getText().toString();
        // May hold the phone-error sentinel rather than JSON; validateInput checks for it before
        // anything else about contacts.
        String linkJson = buildContactJson(contactRows);
        LogUtil.log("linkJson", linkJson);
        //获奖情况
        String awards = buildAwardsJson(awardsRows);
        //比赛规则
        String rule = ruleInput.getText().toString();

        //数据验证
        boolean flag = validateInput(competitionName, sponsorName, competitionType, address, competitionSystem, site, startTime, linkJson, joinTeam);
        if (!flag) {
            return;
        }
        // Saving stops here with a toast when the upload has not finished or did not return a
        // URL.
        if (TextUtils.isEmpty(logoUrl)) {
            ToastUtils.showToast("请等待Logo上传完成");
            return;
        }
        // The loading view is hidden in onError, and in onSuccess after "cupid" has been read.
        showLoading();
        // regionCode is sent alongside the displayed address and is null until the area picker
        // reports a district id.
        CompetitionHttpManager.getHttpManager()
                .createCompetition(competitionCode, logoUrl, competitionName, sponsorName, competitionType,
                        regionCode, address, competitionSystem, assist, site, startTime, stopTime,
                        linkJson, awards, joinTeam, rule, new CompetitionHttpManager.ResponseCallback() {

                            @Override
                            public void onSuccess(Object data) {
                                // The payload is cast to org.json.JSONObject and must contain
                                // "cupid". The event, toast, hiding of the loading view and finish
                                // all run only after that read succeeds.
                                org.json.JSONObject jsonObject = (org.json.JSONObject) data;
                                String cupid;
                                try {
                                    cupid = jsonObject.getString("cupid");
                                    // Posting ReplyEvent lets any bus subscriber react to the new
                                    // competition before this screen closes.
                                    BusHelper.INSTANCE.post(new ReplyEvent());
                                    ToastUtils.showToast("创建成功");
                                    //关闭提交进度条
                                    hideLoading();
                                    finish();

                                    LogUtil.log("logoUrl", cupid);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }


                            }

                            @Override
                            public void onError(String message, long code) {
                                hideLoading();
                                ToastUtils.showToast(message);
                            }
                        });
    }

    /**
     * 创建赛事验证
     *
     * @param competitionName 赛事名称
     * @param sponsorName     主办方名称
     * @param competitionType 赛事类型
     * @param address         地区
     * @return 全部通过返回true
     */
    private boolean validateInput(String competitionName, String sponsorName, String competitionType, String address, String competitionSystem, String site, String startTime, String linkJson, String joinTeam) {
        // Checks fields in a fixed order and toasts only the first problem. The logo check uses
        // logoPath, which is set after cropping; submitCompetition separately requires logoUrl,
        // which the upload sets.
        if (TextUtils.isEmpty(logoPath)) {
            ToastUtils.showToast("请上传赛事Logo");
        } else if (TextUtils.isEmpty(competitionName.trim())) {
            ToastUtils.showToast("请填写赛事名称");
        } else if (TextUtils.isEmpty(sponsorName.trim())) {
            ToastUtils.showToast("请填写主办方名称");
        } else if (TextUtils.isEmpty(competitionType) || TextUtils.isEmpty(competitionType.trim())) {
            ToastUtils.showToast("请选择赛事类型");
        } else if (TextUtils.isEmpty(address.trim())) {
            ToastUtils.showToast("请选择所属地区");
        } else if (TextUtils.isEmpty(competitionSystem) || TextUtils.isEmpty(competitionSystem.trim())) {
            ToastUtils.showToast("请选择比赛赛制");
        } else if (TextUtils.isEmpty(site.trim())) {
            ToastUtils.showToast("请填写比赛场地");
        } else if (TextUtils.isEmpty(startTime.trim())) {
            ToastUtils.showToast("请选择开始时间");
        } else if (linkJson.equals("手机号错误")) {
            ToastUtils.showToast("请填写正确的手机号");
        } else if (TextUtils.isEmpty(linkJson.trim()) || linkJson.length() <= 5) {
            ToastUtils.showToast("请填写联系人信息");
        } else if (TextUtils.isEmpty(joinTeam.trim())) {
            ToastUtils.showToast("请填写参赛球队数量");
        } else {
            return true;
        }

        return false;
    }

    /**
     * 显示协办方列表,和输入框
     */
    private void addAssistRow() {
        // Inflates a row and records its delete icon against its input. The input is appended to
        // assistInputs, whose order is the order the names are joined on save.
        View view = View.inflate(this, R.layout.view_assist_item, null);
        final EditText etAssistParties = (EditText) view.findViewById(R.id.et_assist_parties);
        final ImageView ivAssistDelete = (ImageView) view.findViewById(R.id.iv_assist_delete);
        assistDeleteMap.put(ivAssistDelete, etAssistParties);
        ivAssistDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText text = assistDeleteMap.get(ivAssistDelete);
                // Removes the input's parent view from assistLayout and drops the input from the
                // list, so a deleted box no longer adds to the joined names.
                assistLayout.removeView((View) text.getParent());
                assistInputs.remove(text);
            }
        });
        assistInputs.add(etAssistParties);
        assistLayout.addView(view);
    }

    /**
     * 显示赛事场地列表和输入框
     */
    private void addSiteRow() {
        View view = View.inflate(this, R.layout.view_competition_site_item, null);
        final EditText etSite = (EditText) view.findViewById(R.id.et_site);
        final ImageView ivSiteDelete = (ImageView) view.findViewById(R.id.iv_site_delete);
        siteDeleteMap.put(ivSiteDelete, etSite);
        siteLayout.addView(view);
        siteInputs.add(etSite);

        ivSiteDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same removal as co-organizer rows: the input's parent leaves siteLayout and the
                // input leaves siteInputs, so joinNames no longer sees it.
                EditText text = siteDeleteMap.get(ivSiteDelete);
                siteLayout.removeView((View) text.getParent());
                siteInputs.remove(text);
            }
        });
    }

    /**
     * 显示赛事联系人列表和输入框
     */
    private void addContactRow() {
        View view = View.inflate(this, R.layout.view_competition_contact_item, null);
        final EditText etContactName = (EditText) view.findViewById(R.id.et_contact_name);
        final EditText etContactPhone = (EditText) view.findViewById(R.id.et_contact_phone);
        // The view removed on delete is relContact's parent, so that parent is the view taken out
        // of contactLayout.
        final RelativeLayout relContact = (RelativeLayout) view.findViewById(R.id.rel_contact);
        HashMap<EditText, EditText> rowMap = new HashMap<>();
        rowMap.put(etContactName, etContactPhone);
        final ImageView ivContactDelete = (ImageView) view.findViewById(R.id.iv_contact_delete);
        contactDeleteMap.put(ivContactDelete, rowMap);
        contactRows.add(rowMap);
        contactLayout.addView(view);
        ivContactDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contactLayout.removeView((View) relContact.getParent());
                Map<EditText, EditText> contactRowMap = contactDeleteMap.get(ivContactDelete);
                // Removing the row's map from contactRows keeps it out of the JSON built on save.
                contactRows.remove(contactRowMap);
            }
        });
    }

    /**
     * 显示赛事获奖名称列表和输入框列表
     */
    private void addAwardsRow() {
        View view = View.inflate(this, R.layout.view_competition_awards_item, null);
        final EditText etAwardsName = (EditText) view.findViewById(R.id.et_awards_name);
        final EditText etPrizeName = (EditText) view.findViewById(R.id.et_prize_name);
        final RelativeLayout relAwards = (RelativeLayout) view.findViewById(R.id.rel_awards);
        HashMap<EditText, EditText> rowMap = new HashMap<>();
        rowMap.put(etAwardsName, etPrizeName);
        final ImageView ivAwardDelete = (ImageView) view.findViewById(R.id.iv_awards_delete);
        awardsDeleteMap.put(ivAwardDelete, rowMap);
        // The row map joins awardsRows here and is removed on delete, so buildAwardsJson only sees
        // rows still on screen.
        awardsRows.add(rowMap);
        awardsLayout.addView(view);
        ivAwardDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                awardsLayout.removeView((View) relAwards.getParent());
                Map<EditText, EditText> awardsRowMap = awardsDeleteMap.get(ivAwardDelete);
                awardsRows.remove(awardsRowMap);
            }
        });
    }

    /**
     * 上传Logo
     */
    private void uploadLogo() {
        // Uploads the cropped file at logoPath and stores the URL from the response's "message"
        // field in logoUrl, which submitCompetition requires. On failure only a toast is shown and
        // logoUrl keeps its earlier value.
        HttpDataManager.getHttpManager().cupAvatar(logoPath,
                new HttpDataManager.DataCallback() {

                    @Override
                    public void onSuccess(Object data) {
                        org.json.JSONObject jsonObject = (org.json.JSONObject) data;
                        try {
                            logoUrl = jsonObject.getString("message");
                            LogUtil.log("logoUrl", logoUrl);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String message, long code) {
                        ToastUtils.showToast(message);
                    }

                });
    }

    /**
     * 选择赛事Logo图片
     */
    private void showLogoChooser() {
        // The popup is created once and reused, but logoFile is reassigned on every open and
        // handed to it as the photo target.
        if (imagePicker == null) {
            imagePicker = new ImageSourcePopup(NewCreateCompetitionActivity.this);
        }
        logoFile = CommonUtils.createLogoJpgFile();
        imagePicker.setPhotoFile(logoFile);
        imagePicker.show();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final Uri photoUri = Uri.fromFile(logoFile);


        // A cancelled pick or crop returns here without changing logoPath or logoUrl.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // 相册
            case 4: {
                // Writes the image returned in the intent into logoFile, then starts a 1:1 crop of
                // that file whose result returns with request code 6709.
                ImageUtils.saveJpegFromIntent(data, logoFile, 100,
                        getApplicationContext());
                ClipImageActivity.prepare().aspectX(1).aspectY(1)
                        .inputPath(logoFile.getPath())
                        .outputPath(CommonUtils.getJpgImagePath())
                        .startForResult(this, 6709);

            }
            break;
            case 6: {
                // Here the image is expected to be in logoFile already, so the same 1:1 crop
                // starts straight from it.
                ClipImageActivity.prepare().aspectX(1).aspectY(1)
                        .inputPath(logoFile.getPath())
                        .outputPath(CommonUtils.getJpgImagePath())
                        .startForResult(this, 6709);

            }
            break;
            case 6709: {
                // The crop result gives logoPath, which is shown with rounded corners and uploaded
                // at once; logoUrl is only set when that upload returns.
                ClipImageActivity.ClipResult result = ClipImageActivity.ClipResult.fromIntent(data);
                logoPath = result.getOutputPath();
                LogUtil.logTagged("filePath", "filePath", "filePath:" + logoPath);

                Glide.with(this).load(logoPath)
                        .transform(new RoundedCornersTransformation(this, 10))
                        .into(competitionIcon);
                uploadLogo();
            }
            break;
            default:
                break;
        }
    }

    /**
     * 显示赛事时间选择器
     *
     * @param textView 显示所选日期的输入框
     */
    private void showDatePicker(final TextView textView) {

        // The picker is built once, starting at today's date, with cyclic wheels.
        if (timePicker == null) {
            timePicker = new TimePickerView(NewCreateCompetitionActivity.this, TimePickerView.Type.YEAR_MONTH_DAY);
            timePicker.setDate(new Date());
            timePicker.setCancelable(true);
            timePicker.setCyclic(true);
        }

        // The listener is replaced on each call, so the date goes into the field that opened the
        // picker, formatted by DateTimeUtils.formatYmd.
        timePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                textView.setText(DateTimeUtils.formatYmd(date));
            }


        });

        timePicker.show();
    }


    /**
     * 设置地区
     *
     * @param view 弹出框的锚点视图
     */
    private void showAddressPicker(View view) {
        if (addressPicker == null) {
            addressPicker = new AreaSelectPopup(NewCreateCompetitionActivity.this);
            //设置弹框框滚轮的显示
            addressPicker.setWheelVisibility(2, TextView.GONE);
        }
        // The listener is reset on each open, as with the date picker.
        addressPicker.setListener(new AreaSelectPopup.AreaSelectListener() {
            @Override
            public void onAddressSelected(String str) {
                try {
                    //获取地址
                    String[] strings = str.split("-");
                    addressInput.setText(strings[0] + "-" + strings[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The district id reported by the popup becomes regionCode, which is sent with the
            // create request.
            @Override
            public void onDistrictIdSelected(String districtId) {
                //获取city的code
                regionCode = districtId;
            }
        });
        addressPicker.showPopup(view);
    }


}
