/*
 * Collects the fields for a new team, validates them and sends a create request. These are the
 * logo, name, founding date, area, up to three home grounds, type and up to three jersey colors.
 * The logo arrives either as a URL in a SearchEvent on the bus, or as a local file that
 * onActivityResult crops, shrinks and saves. When there is a local file and no URL, the team is
 * created first and the file is then uploaded under the returned team id. pendingLogoTeamId lets a
 * later tap retry only that upload. Both the direct path and the upload path end by posting
 * FlagEvent and CreateTeamEvent and closing the screen.
 */
package com.rennorex.footapp.team.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.bean.CreateTeamRequest;
import com.rennorex.footapp.bean.CreateTeamResponse;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.CreateTeamEvent;
import com.rennorex.footapp.event.FlagEvent;
import com.rennorex.footapp.event.SearchEvent;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.adapter.ClothesImageAdapter;
import com.rennorex.footapp.team.bean.CreateTeam;
import com.rennorex.footapp.team.bean.TeamJerseyResources;
import com.rennorex.footapp.util.clipimage.ClipImageActivity;
import com.rennorex.footapp.util.common.BitmapUtils;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.DateTimeUtils;
import com.rennorex.footapp.util.common.ImageUtils;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.common.KeyboardUtil;
import com.rennorex.footapp.util.common.LogUtil;
import com.rennorex.footapp.widget.common.NoScrollGridView;
import com.rennorex.footapp.widget.common.RoundedImageView;
import com.rennorex.footapp.widget.popup.AreaSelectPopup;
import com.rennorex.footapp.widget.popup.TeamLogoPopup;
import com.rennorex.footapp.widget.timepicker.TimePickerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CreateTeamActivity extends BaseTitleBarActivity{
    private RelativeLayout logoLayout;
    private RoundedImageView logoView;
    private EditText teamNameInput;
    private RelativeLayout dateLayout;
    /**
     * Shows the picked date; its text is what submitTeam sends as builddate, so an untouched label
     * means no date.
     */
    TextView dateText;
    private RelativeLayout areaLayout;
    private TextView areaText;
    private EditText introInput;
    private TextView createButton;
    private RelativeLayout site2Layout;
    private RelativeLayout site3Layout;
    private EditText site1Input;
    private EditText site2Input;
    private EditText site3Input;
    private ImageView plusSite1;
    private ImageView deleteSite1;
    private ImageView deleteSite2;
    private ImageView plusSite2;
    private RadioGroup typeGroup;
    private NoScrollGridView clothesGrid = null;
    /**
     * Color names in pick order, capped at three by the grid click listener and joined in
     * submitTeam.
     */
    private List<String> selectedColors;
    private TeamJerseyResources colorData = new TeamJerseyResources();

    /**
     * Text of the checked radio button; while it stays empty, validation rejects the form.
     */
    private String type = "";
    /**
     * District id from the area popup, sent unvalidated alongside areaName.
     */
    private String areaId;
    /**
     * Full dash-separated address from the area popup; this, not the shortened label, is validated
     * and sent.
     */
    private String areaName;
    private String buildDate;
    /**
     * URL taken from a SearchEvent; when it is non-empty it goes into the request and the local
     * upload is skipped.
     */
    private String logoUrl = "";
    private String teamName;
    private String ground;
    /**
     * Parsed from the create response and posted in CreateTeamEvent; after a successful upload,
     * its team logo is replaced by the upload reply's message.
     */
    private CreateTeam createdTeam;
    private String teamColorStr;
    /**
     * Created again on each tap of the logo row, handed to the popup, and used as both source and
     * output of the crop.
     */
    private File logoFile;
    /**
     * Path of the shrunk PNG made after cropping; it is shown in logoView and uploaded once the
     * team exists.
     */
    private String localLogoPath;
    /**
     * Set when the team has been created but its logo upload is still owed; while it and
     * localLogoPath are both set, submitTeam only retries the upload and never sends a second
     * create.
     */
    private Long pendingLogoTeamId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_team;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
    /**
     * Uses a custom Glide target so that a failed load shows the default team logo drawable
     * instead of leaving the view empty.
     */
    public void loadLogo(String path,final ImageView logoIv){
        Glide.with(this).load(path).into(new ImageViewTarget<GlideDrawable>(logoIv) {

            @Override
            protected void setResource(GlideDrawable resource) {
                applyDrawable(resource);
            }

            protected void applyDrawable(GlideDrawable drawable) {
                logoIv.setImageDrawable(drawable);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                logoIv.setImageResource(R.drawable.default_team_logo);
            }
        });
    }
    public void initView(){
        setLeftImageVisibility(View.VISIBLE);
        setCenterTitle(R.string.create_team);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        logoLayout = (RelativeLayout)findViewById(R.id.upload_logo_layout);
        logoView = (RoundedImageView)findViewById(R.id.iv_team_icon);
        teamNameInput = (EditText)findViewById(R.id.edit_team_name);
        dateLayout = (RelativeLayout)findViewById(R.id.team_date_layout);
        dateText = (TextView)findViewById(R.id.team_date);
        areaLayout = (RelativeLayout)findViewById(R.id.team_area_layout);
        areaText = (TextView)findViewById(R.id.team_area);
        introInput = (EditText)findViewById(R.id.team_info);
        createButton = (TextView)findViewById(R.id.create_team_btn);
        site2Layout = (RelativeLayout)findViewById(R.id.rl_common_site2);
        site3Layout = (RelativeLayout)findViewById(R.id.rl_common_site3);
        site1Input = (EditText)findViewById(R.id.et_common_site1);
        site2Input = (EditText)findViewById(R.id.et_common_site2);
        site3Input = (EditText)findViewById(R.id.et_common_site3);
        plusSite1 = (ImageView)findViewById(R.id.iv_site_plus1);
        deleteSite1 = (ImageView)findViewById(R.id.iv_site_delect1);
        deleteSite2 = (ImageView)findViewById(R.id.iv_site_delect2);
        plusSite2 = (ImageView)findViewById(R.id.iv_site_plus2);
        typeGroup = (RadioGroup)findViewById(R.id.rg_radioGroup);
        // onNoDoubleClick below switches on these views' ids.
        setClickListeners(logoLayout,areaLayout,dateLayout,plusSite1,deleteSite1,deleteSite2,plusSite2);

        selectedColors = new ArrayList<>();

        clothesGrid = (NoScrollGridView)findViewById(R.id.clothes_gridview);
        final ClothesImageAdapter adapter = new ClothesImageAdapter(this,colorData.jerseyIcons);
        clothesGrid.setAdapter(adapter);
        clothesGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageView imageView = (ImageView) view.findViewById(R.id.grid_item);
                // the tag holds the icon currently shown, so a checked icon means the color is selected
                if((int)imageView.getTag() == colorData.checkedIcons[position]){
                    imageView.setImageResource(colorData.jerseyIcons[position]);
                    imageView.setTag(colorData.jerseyIcons[position]);
                    if(selectedColors.size() > 0){
                        selectedColors.remove(colorData.colorNames[position]);
                    }
                }else{
                    // At three picks the fourth tap only shows a toast, and the icon keeps its
                    // plain image and tag.
                    if(selectedColors.size() >= 3){
                        ToastUtils.showToast(R.string.limt_3_color_clothes);
                    }else{
                        imageView.setImageResource(colorData.checkedIcons[position]);
                        imageView.setTag(colorData.checkedIcons[position]);
                        selectedColors.add(colorData.colorNames[position]);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        createButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Disabled for the whole submit. It is re-enabled on a validation failure, a
                // create failure and an upload failure, and also after a create success.
                createButton.setEnabled(false);
                submitTeam();
            }
        });
    }

    public void initData(){

    }
    public void submitTeam(){
        // Retry path: the team already exists, so only the logo upload is repeated.
        if(pendingLogoTeamId != null && !TextUtils.isEmpty(localLogoPath)){
            uploadLogo(pendingLogoTeamId, localLogoPath);
            return;
        }

        // Same join as the colors: [A, B, C] becomes "A，B，C" with full-width commas.
        teamColorStr = "";
        int index = 0;
        for(String color : selectedColors){
            if(index < selectedColors.size() - 1){
                teamColorStr += color + "\uff0c";
            }else{
                teamColorStr += color;
            }
            index ++;
        }
        LogUtil.log("teamColorStr", "teamColorStr", "teamColorStr:" + teamColorStr);
        teamName = teamNameInput.getText().toString();
        buildDate = dateText.getText().toString();
        ground = "";
        // Grounds are chained: the second is used only when the first is non-empty, and the third
        // only when the second is. So "A", empty and "C" give just "A". Hiding a row does not
        // clear its text, so a hidden row's value is still joined.
        if(site1Input.getText().toString() != null && !"".equals(site1Input.getText().toString())){
            ground = site1Input.getText().toString();
            if(site2Input.getText().toString() != null && !"".equals(site2Input.getText().toString())){
                ground += "\uff0c" + site2Input.getText().toString();
                if(site3Input.getText().toString() != null && !"".equals(site3Input.getText().toString())){
                    ground += "\uff0c" + site3Input.getText().toString();
                }
            }
        }
        // When nothing is checked, the id is -1 and findViewById returns null, so type keeps
        // whatever value it already had.
        RadioButton radioButton = (RadioButton) findViewById(typeGroup.getCheckedRadioButtonId());
        if(radioButton != null){
            type = radioButton.getText().toString();
        }
        // validateInputs shows its own toast, so this branch only re-enables the button.
        if(!validateInputs(teamColorStr, ground, teamName, buildDate, areaName, type)){
            createButton.setEnabled(true);
            return;
        }
        showLoading();
        CreateTeamRequest createTeamRequest = new CreateTeamRequest();
        createTeamRequest.areaid = areaId;
        createTeamRequest.areaname = areaName;
        createTeamRequest.builddate = buildDate;
        createTeamRequest.ground = ground;
        createTeamRequest.homecolor = teamColorStr;
        createTeamRequest.name = teamName;
        createTeamRequest.type = type;
        createTeamRequest.introduction = introInput.getText().toString();
        createTeamRequest.status = "1";
        // A URL logo is sent with the create request; a local file is uploaded separately after
        // the team id is known.
        if(!TextUtils.isEmpty(logoUrl)){
            createTeamRequest.logo = logoUrl;
        }
        HttpDataManager.getHttpManager().createTeam(createTeamRequest, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(final Object object) {
                LogUtil.log("createTeam", "", "object: " + object.toString());
                CreateTeamResponse response = JsonUtils.fromJson(object.toString(), CreateTeamResponse.class);
                createdTeam = JsonUtils.fromJson(object.toString(), CreateTeam.class);
                // A local file with no URL still needs uploading, so the new team id is stored
                // before the upload starts; if the upload fails, the next submit retries it
                // without creating the team again.
                if(!TextUtils.isEmpty(localLogoPath) && TextUtils.isEmpty(logoUrl)){
                    pendingLogoTeamId = response.getTeamid();
                    uploadLogo(response.getTeamid(), localLogoPath);
                }else{
                    hideLoading();
                    BusHelper.instance.post(new FlagEvent(response.getTeamid(), true));
                    BusHelper.instance.post(new CreateTeamEvent(createdTeam));
                    finish();
                }
                // Re-enabled in both branches; in the upload branch a later tap goes through the
                // retry path at the top of submitTeam.
                createButton.setEnabled(true);
            }

            @Override
            public void onFailure(String errMsg, long errorCode) {
                hideLoading();
                createButton.setEnabled(true);
                ToastUtils.showToast(errMsg);
                finish();
            }
        });
    }
    /**
     * Uploads the file for teamId. The success toast and both events are posted only after this
     * reply arrives. The reply is parsed with fastjson, and its message field, when present,
     * becomes createdTeam's logo before CreateTeamEvent is posted. On failure the screen stays
     * open and pendingLogoTeamId stays set, so the next submit repeats only this call.
     */
    private void uploadLogo(final long teamId, String logoFilePath){
        showLoading();
        HttpDataManager.getHttpManager().saveTeamlogo(String.valueOf(teamId), logoFilePath, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object o) {
                LogUtil.log("saveTeamLogo","","object: " + o.toString());
                JSONObject  responseObj = JSON.parseObject(o.toString());
                hideLoading();
                ToastUtils.showToast(R.string.create_success);
                BusHelper.instance.post(new FlagEvent(teamId, true));
                // Skips the logo update when createdTeam or its team is null, or when the reply
                // has no message key; the event is still posted.
                if(createdTeam != null && createdTeam.team != null && responseObj.containsKey("message")){
                    createdTeam.team.logo = responseObj.getString("message");
                }
                BusHelper.instance.post(new CreateTeamEvent(createdTeam));
                finish();
            }

            @Override
            public void onFailure(String errMsg, long errorCode) {
                hideLoading();
                createButton.setEnabled(true);
                ToastUtils.showToast(errMsg);
            }
        });

    }
    /**
     * Checks fields in screen order and shows a toast for only the first empty one: logo (file or
     * URL), name, date, area, ground, type, then color. It returns true only when all are
     * non-empty. For example, with a name but no date it shows the build-time toast and returns
     * false without looking at the area.
     */
    private boolean validateInputs(String teamColorStr, String ground, String teamName, String buildDate, String areaName, String type){
        boolean b = false;
        if(TextUtils.isEmpty(localLogoPath) && TextUtils.isEmpty(logoUrl)){
            ToastUtils.showToast(R.string.toast_select_teamlogo);
        }else{
            if(TextUtils.isEmpty(teamName)){
                ToastUtils.showToast(R.string.toast_select_teamname);
            }else{
                if(TextUtils.isEmpty(buildDate)){
                    ToastUtils.showToast(R.string.toast_select_buildtime);
                }else{
                    if(TextUtils.isEmpty(areaName)){
                        ToastUtils.showToast(R.string.toast_select_area);
                    }else{
                        if(TextUtils.isEmpty(ground)){
                            ToastUtils.showToast(R.string.toast_select_ground);
                        }else{
                            if(TextUtils.isEmpty(type)){
                                ToastUtils.showToast(R.string.toast_select_propty);
                            }else{
                                if(TextUtils.isEmpty(teamColorStr)){
                                    ToastUtils.showToast(R.string.toast_select_color);
                                }else{
                                    b = true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return b;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request 4 delivers the image in the intent, so it is first written to logoFile as a
            // quality-100 JPEG; request 6 crops logoFile directly, since that file was given to
            // the popup.
            if (requestCode == 4) {
                ImageUtils.saveJpegFromIntent(data, logoFile,100 , getApplicationContext());
                // Both requests crop to a 1:1 aspect with free cropping allowed, overwrite
                // logoFile in place, and report back under request 6709.
                ClipImageActivity
                        .builder()
                        .aspectX(1)
                        .aspectY(1)
                        .sourcePath(logoFile.getPath())
                        .outputPath(logoFile.getPath())
                        .freeCrop(true)
                        .start(this, 6709);

            }
            if (requestCode == 6) {
                ClipImageActivity
                        .builder()
                        .aspectX(1)
                        .aspectY(1)
                        .sourcePath(logoFile.getPath())
                        .outputPath(logoFile.getPath())
                        .freeCrop(true)
                        .start(this, 6709);
            }
            // Decodes the cropped file, shrinks it through BitmapUtils with factor 2.0, saves it
            // as a PNG named by a timestamp down to the second, and then shows it.
            if (requestCode == 6709) {
                ClipImageActivity.ClipResult result = ClipImageActivity.ClipResult.fromIntent(data);
                String filePath = result.getPath();
                LogUtil.log("filePath","filePath","filePath:" + filePath);
                DateFormat formatter = new DateFormat();
                String date = formatter.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)).toString();
                localLogoPath = BitmapUtils.savePngToPath(date
                        , BitmapUtils.shrinkBitmap(BitmapFactory.decodeFile(filePath), 2.0f));
                loadLogo(localLogoPath,logoView);
            }
        }
    }
    /**
     * Otto subscriber; any SearchEvent received while registered replaces logoUrl, and from then
     * on submitTeam sends that URL and skips the local upload.
     */
    @com.squareup.otto.Subscribe
    public void onTeamLogo(SearchEvent event) {
        logoUrl = event.query;
        // request a 180x180 thumbnail of the logo
        Glide.with(this).load(logoUrl + "?imageView2/1/w/180/h/180").into(logoView);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the views exist and unregistered in onDestroy, so onTeamLogo can fire
        // for the whole life of the screen.
        BusHelper.instance.register(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handleData(colorData);
        BusHelper.instance.unregister(this);
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()){
            case R.id.upload_logo_layout:
                KeyboardUtil.hideKeyboard(this);
                TeamLogoPopup popup = new TeamLogoPopup(this);
                popup.setFrom(0);
                // A fresh file for every tap, so the crop and the saved PNG never build on an
                // earlier attempt.
                logoFile = CommonUtils.createLogoPngFile();
                popup.setPhotoFile(logoFile);
                popup.show();
                break;
            case R.id.team_date_layout:
                KeyboardUtil.hideKeyboard(this);
                showDatePicker();
                break;
            case R.id.team_area_layout:
                KeyboardUtil.hideKeyboard(this);
                AreaSelectPopup areaSelectPopup = new AreaSelectPopup(this);
                areaSelectPopup.setListener(new AreaSelectPopup.AreaSelectListener() {
                    @Override
                    public void onAddressSelected(String address) {
                        areaName = address;
                        try{
                            // The address is split on "-" and only the second and third parts are
                            // shown, so "A-B-C" shows "B-C". With fewer than three parts the index
                            // fails and is caught; areaName is still set and the label stays
                            // unchanged.
                            String[] addressSplit = address.split("-");
                            areaText.setText(addressSplit[1] + "-" + addressSplit[2]);
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onDistrictIdSelected(String districtId) {
                        areaId = districtId;
                    }
                });
                areaSelectPopup.showPopup(v);
                break;
            case R.id.iv_site_plus1:
                site2Layout.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_site_delect1:
                site2Layout.setVisibility(View.GONE);
                break;
            case R.id.iv_site_plus2:
                site3Layout.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_site_delect2:
                site3Layout.setVisibility(View.GONE);
                break;
        }
    }
    /**
     * Offers years from 20 back to 10 ahead of the current one, with the wheels wrapping and today
     * selected. For a current year Y that is Y-20 to Y+10. The pick is written to dateText through
     * DateTimeUtils.formatYmd.
     */
    private void showDatePicker() {
        TimePickerView pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        Calendar calendar = Calendar.getInstance();
        pvTime.setYearRange(calendar.get(Calendar.YEAR) - 20, calendar.get(Calendar.YEAR) + 10);
        Date date = new Date();
        pvTime.setDate(date);
        pvTime.setCyclic(true);
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener(selected -> dateText.setText(DateTimeUtils.formatYmd(selected)));
        pvTime.show();
    }

}
