/*
 * Lets a user edit an existing team's profile and send the changes to the server. onCreate
 * registers with the event bus, binds views and listeners in setupScreen, then initData reads the
 * team id extra and loads the team, which fillTeamInfo writes into the form. The user edits name,
 * build date, area, up to three grounds, up to three jersey colours, type and logo. A logo either
 * comes back through onActivityResult, where it is clipped, shrunk and saved locally, or arrives
 * as a URL through a bus event. saveTeam collects and validates the form, sends a modify request,
 * uploads a pending local logo if needed, and notifyTeamChanged then posts bus events and closes
 * the screen.
 */
package com.rennorex.footapp.team.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.bean.CreateTeamRequest;
import com.rennorex.footapp.bean.CreateTeamResponse;
import com.rennorex.footapp.bean.TeamInfoResponse;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.CodeEvent;
import com.rennorex.footapp.event.FlagEvent;
import com.rennorex.footapp.event.NoticeTextEvent;
import com.rennorex.footapp.net.HttpDataManager;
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
import com.rennorex.footapp.widget.common.RoundedCornersTransformation;
import com.rennorex.footapp.widget.common.RoundedImageView;
import com.rennorex.footapp.widget.popup.AreaSelectPopup;
import com.rennorex.footapp.widget.popup.TeamLogoPopup;
import com.rennorex.footapp.widget.timepicker.TimePickerView;
import com.rennorex.footapp.widget.view.ToggleButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EditTeamActivity extends BaseTitleBarActivity
{


    /**
     * Shows the chosen build date; the picker writes into it and saveTeam reads its text back as
     * the build date.
     */
    TextView dateView;
    /**
     * Starts empty and changes only when saveTeam finds a checked radio button, so with none
     * checked validation stops at the type check.
     */
    private String teamType = "";
    /**
     * Sent unchanged as isopenrequest; fillTeamInfo overwrites the default of 1 with the server
     * value.
     */
    public int isOpenRequest = 1;


    private ImageView addSite2Button;
    private ImageView removeSite2Button;

    private ImageView removeSite3Button;
    private ImageView addSite3Button;

    private RadioGroup radioGroup;
    private RadioButton societyRadio;
    private RadioButton companyRadio;
    private RadioButton schoolRadio;
    private RelativeLayout  site2Layout , site3Layout;

    private EditText teamNameEdit;
    private EditText introEdit;
    private EditText groundEdit1;
    private EditText groundEdit2;
    private EditText groundEdit3;


    private RoundedImageView logoView;
    private RelativeLayout uploadLogoLayout;
    private RelativeLayout teamDateLayout;
    private RelativeLayout teamAreaLayout;
    private NoScrollGridView clothesGridView;
    /**
     * Parallel tables indexed by grid position: colorNames, jerseyIcons and checkedIcons, plus
     * drawable maps keyed by colour name.
     */
    TeamJerseyResources clothesData = new TeamJerseyResources();
    public ClothesAdapter clothesAdapter;

    private TextView addressView;
    private ToggleButton notificationToggle;
    public long teamId;
    private String teamName;
    private String areaName;
    private String buildDate;
    private String ground;
    /**
     * Rebuilt from scratch on every saveTeam call as a comma-joined list of selectedColors.
     */
    private String colorsString;
    /**
     * Created in setupScreen; holds colour names in selection order, at most three when added by
     * tapping.
     */
    List<String> selectedColors;
    /**
     * Created each time the logo popup opens; onActivityResult reads and overwrites it when a
     * picked image is clipped.
     */
    private File tempFile;
    /**
     * URL delivered by onEditTeamLogo; when set it is sent as the logo and no local upload
     * happens.
     */
    private String logoUrl;
    /**
     * Local PNG produced from a clipped image; saveTeam uploads it after the modify request only
     * when logoUrl is empty.
     */
    private String uploadedLogoPath;

    /**
     * Fetches the team by id and, on a non-null result, parses it as TeamInfoResponse and fills
     * the form; parse or fill exceptions are only printed, leaving the form partly filled.
     */
    private void loadTeamInfo(long teamId) {
        HttpDataManager.getHttpManager().teamInfo(String.valueOf(teamId), new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object result) {
                if (result != null) {
                    try {
                        EditTeamActivity.this.fillTeamInfo(JsonUtils.fromJson(result.toString(), TeamInfoResponse.class));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String errMsg, long errorCode) {
                ToastUtils.showToast(errMsg);
            }
        });
    }

    /**
     * Second step of a save that includes a local logo; only after this upload succeeds is the
     * team change announced and the screen closed.
     */
    private void uploadTeamLogo(final long teamId, String logoPath) {
        HttpDataManager.getHttpManager().saveTeamlogo(teamId + "", logoPath, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object result) {
                ToastUtils.showToast(R.string.save_success);
                EditTeamActivity.this.notifyTeamChanged(teamId);
            }

            @Override
            public void onFailure(String errMsg, long errorCode) {
                ToastUtils.showToast(errMsg);
            }
        });
    }

    /**
     * Checks fields in a fixed order (name, build date, area, ground, type, colours) and toasts
     * only the first empty one, e.g. name "Lions" with an empty date shows the build-time toast
     * and returns false without checking later fields.
     */
    private boolean validateInputs(String colors, String ground, String name, String buildDate, String area, String type) {
        if (!TextUtils.isEmpty(name)) {
            if (!TextUtils.isEmpty(buildDate)) {
                if (!TextUtils.isEmpty(area)) {
                    if (!TextUtils.isEmpty(ground)) {
                        if (!TextUtils.isEmpty(type)) {
                            if (!TextUtils.isEmpty(colors)) {
                                return true;
                            }
                            ToastUtils.showToast(R.string.toast_select_color);
                        } else {
                            ToastUtils.showToast(R.string.toast_select_propty);
                        }
                    } else {
                        ToastUtils.showToast(R.string.toast_select_ground);
                    }
                } else {
                    ToastUtils.showToast(R.string.toast_select_area);
                }
            } else {
                ToastUtils.showToast(R.string.toast_select_buildtime);
                return false;
            }
        } else {
            ToastUtils.showToast(R.string.toast_select_teamname);
            return false;
        }
        return false;
    }

    /**
     * Posts a CodeEvent and a FlagEvent carrying the team id with flag false, then closes the
     * activity, so it must be the last step of a successful save.
     */
    private void notifyTeamChanged(long teamId) {
        BusHelper.instance.post(new CodeEvent(teamId));
        BusHelper.instance.post(new FlagEvent(teamId, false));
        finish();
    }

    /**
     * Registers the activity itself as click listener on every view passed; clicks are handled by
     * the id switch in onNoDoubleClick.
     */
    public void setClickListeners(View... viewArr) {
        for (View view : viewArr) {
            view.setOnClickListener(this);
        }
    }

    private void showDatePicker() {
        TimePickerView timePickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        Calendar instance = Calendar.getInstance();
        // The picker spans the last 20 years up to the current one: a current year Y allows Y-20
        // to Y.
        int year = instance.get(Calendar.YEAR);
        timePickerView.setRange(year - 20, year);
        timePickerView.setDate(new Date());
        timePickerView.setCyclic(true);
        timePickerView.setCancelable(true);
        // The picker starts on today, wraps cyclically and can be cancelled; a picked date is
        // formatted by DateTimeUtils.formatYmd into dateView.
        timePickerView.setOnTimeSelectListener(date -> this.dateView.setText(DateTimeUtils.formatYmd(date)));
        timePickerView.show();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_team;
    }

    /**
     * Must run after setupScreen, because it writes into the views and into
     * selectedColors created there.
     */
    public void fillTeamInfo(TeamInfoResponse teamData) {
        // Writes each server field into the matching view and also sets areaName, selectedColors
        // and isOpenRequest, which saveTeam later sends back.
        LogUtil.log("teamDataInfo", "teamData", "teamData:" + teamData.toString());
        this.teamNameEdit.setText(teamData.name);
        // The logo URL gets a fixed query suffix before loading; a failed load falls back to the
        // default team logo in loadLogoImage.
        loadLogoImage(teamData.logo + "?imageView2/1/w/180/h/180", this.logoView);
        this.dateView.setText(teamData.builddate);
        this.areaName = teamData.areaname;
        // An area such as "A-B-C" is shown as "B-C"; with fewer than three parts, or a null name,
        // the exception is caught and the full areaName is shown instead.
        try {
            String[] split = this.areaName.split("-");
            this.addressView.setText(split[1] + "-" + split[2]);
        } catch (Exception e) {
            this.addressView.setText(this.areaName);
            e.printStackTrace();
        }
        this.introEdit.setText(teamData.introduction);
        // Grounds are stored comma-joined: "X,Y,Z" fills all three boxes and shows both extra
        // rows, "X,Y" shows the second row, and any other count such as "X,Y,Z,W" fills only the
        // first box.
        if (teamData.ground != null && teamData.ground.contains(",")) {
            String[] split2 = teamData.ground.split(",");
            if (split2.length == 3) {
                this.site2Layout.setVisibility(View.VISIBLE);
                this.site3Layout.setVisibility(View.VISIBLE);
                this.groundEdit1.setText(split2[0]);
                this.groundEdit2.setText(split2[1]);
                this.groundEdit3.setText(split2[2]);
            } else if (split2.length == 2) {
                this.site2Layout.setVisibility(View.VISIBLE);
                this.groundEdit1.setText(split2[0]);
                this.groundEdit2.setText(split2[1]);
            } else {
                this.groundEdit1.setText(split2[0]);
            }
        } else {
            this.groundEdit1.setText(teamData.ground);
        }
        // Each stored colour goes into selectedColors; its grid tile is switched to the checked
        // icon only when that tile's view already exists in the adapter's itemViews.
        String[] splitColorList = CommonUtils.splitColorList(teamData.homecolor);
        if (splitColorList != null && splitColorList.length > 0) {
            for (int i = 0; i < splitColorList.length; i++) {
                this.selectedColors.add(splitColorList[i]);
                for (int colorIndex = 0; colorIndex < this.clothesData.colorNames.length; colorIndex++) {
                    if (splitColorList[i].equals(this.clothesData.colorNames[colorIndex])) {
                        this.clothesAdapter.updateItem(colorIndex);
                        this.clothesAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
        if (teamData.type != null) {
            if (teamData.type.equals(getString(R.string.society))) {
                this.societyRadio.setChecked(true);
            } else if (teamData.type.equals(getString(R.string.company))) {
                this.companyRadio.setChecked(true);
            } else if (teamData.type.equals(getString(R.string.school))) {
                this.schoolRadio.setChecked(true);
            }
        }
        // The toggle listener is attached only after the initial turnOn or turnOff, so setting the
        // starting state goes through no listener.
        this.isOpenRequest = teamData.isopenrequest;
        if (teamData.isopenrequest == 1) {
            this.notificationToggle.turnOn();
        } else {
            this.notificationToggle.turnOff();
        }
        this.notificationToggle.setOnToggleChanged(EditTeamToggleListener.create(this));
    }


    /**
     * ImageViewTarget is subclassed so the loaded resource is cast to GlideDrawable and set
     * directly; on failure the default team logo replaces any placeholder.
     */
    public void loadLogoImage(String url, final ImageView imageView) {
        Glide.with(this).load(url).into(new ImageViewTarget(imageView) {
            protected void applyDrawable(GlideDrawable glideDrawable) {
                imageView.setImageDrawable(glideDrawable);
            }

            @Override
            public void onLoadFailed(Exception exc, Drawable drawable) {
                super.onLoadFailed(exc, drawable);
                imageView.setImageResource(R.drawable.default_team_logo);
            }

            @Override
            protected void setResource(Object resource) {
                applyDrawable((GlideDrawable) resource);
            }
        });
    }


    /**
     * Must run before initData and fillTeamInfo, since it creates selectedColors and the adapter
     * and binds every view they write to.
     */
    public void setupScreen() {
        setLeftImageVisibility(View.VISIBLE);
        setCenterTitle(R.string.edit_team);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                EditTeamActivity.this.finish();
            }
        });
        // The right title acts as the save button; NoDoubleClickListener guards both title buttons
        // against repeated taps.
        setRightTitle(R.string.save);
        setRightClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                EditTeamActivity.this.saveTeam();
            }
        });
        this.selectedColors = new ArrayList<>();
        this.clothesGridView = (NoScrollGridView) findViewById(R.id.clothes_gridview);
        this.clothesAdapter = new ClothesAdapter(this);
        this.clothesGridView.setAdapter(this.clothesAdapter);
        // The grid adapter creates its tile views lazily, so colour highlights applied later
        // depend on tiles having been drawn.
        this.clothesGridView.setOnItemClickListener(EditTeamItemClickListener.create(this));
        this.logoView = (RoundedImageView) findViewById(R.id.iv_team_icon);
        this.teamDateLayout = (RelativeLayout) findViewById(R.id.team_date_layout);
        this.uploadLogoLayout = (RelativeLayout) findViewById(R.id.upload_logo_layout);
        this.teamAreaLayout = (RelativeLayout) findViewById(R.id.team_area_layout);

        this.teamNameEdit = (EditText) findViewById(R.id.edit_team_name);
        this.dateView = (TextView) findViewById(R.id.team_date);
        this.addressView = (TextView) findViewById(R.id.team_address);
        this.notificationToggle = (ToggleButton) findViewById(R.id.notification_icon);
        this.introEdit = (EditText) findViewById(R.id.team_info);

        this.site2Layout = (RelativeLayout) findViewById(R.id.rl_common_site2);
        this.site3Layout = (RelativeLayout) findViewById(R.id.rl_common_site3);
        this.groundEdit1 = (EditText) findViewById(R.id.et_common_site1);
        this.groundEdit2 = (EditText) findViewById(R.id.et_common_site2);
        this.groundEdit3 = (EditText) findViewById(R.id.et_common_site3);

        this.addSite2Button = (ImageView) findViewById(R.id.iv_site_plus1);
        this.removeSite2Button = (ImageView) findViewById(R.id.iv_site_delect1);
        this.removeSite3Button = (ImageView) findViewById(R.id.iv_site_delect2);
        this.addSite3Button = (ImageView) findViewById(R.id.iv_site_plus2);

        this.societyRadio = (RadioButton) findViewById(R.id.rb_society);
        this.companyRadio = (RadioButton) findViewById(R.id.rb_company);
        this.schoolRadio = (RadioButton) findViewById(R.id.rb_school);

        this.radioGroup = (RadioGroup) findViewById(R.id.rg_radioGroup);


        // Only these seven views route through onNoDoubleClick; the jersey grid uses its own item
        // click listener.
        setClickListeners(uploadLogoLayout, teamAreaLayout, teamDateLayout, addSite2Button, removeSite2Button, removeSite3Button, addSite3Button);
    }


    /**
     * A tile counts as selected when its ImageView tag equals checkedIcons[position], so tags set
     * elsewhere must use the same drawable ids. Tapping a selected tile restores the plain icon
     * and removes its colour name; tapping an unselected one with three colours already chosen
     * only shows the limit toast.
     */
    void onClothesItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Tapping a jersey toggles its colour; at most three colours may be selected
        ImageView imageView = (ImageView) itemView.findViewById(R.id.grid_item);
        if (((Integer) imageView.getTag()).intValue() == this.clothesData.checkedIcons[position]) {
            imageView.setImageResource(this.clothesData.jerseyIcons[position]);
            imageView.setTag(Integer.valueOf(this.clothesData.jerseyIcons[position]));
            if (this.selectedColors.size() > 0) {
                this.selectedColors.remove(this.clothesData.colorNames[position]);
            }
        } else if (this.selectedColors.size() >= 3) {
            ToastUtils.showToast(R.string.limt_3_color_clothes);
        } else {
            imageView.setImageResource(this.clothesData.checkedIcons[position]);
            imageView.setTag(Integer.valueOf(this.clothesData.checkedIcons[position]));
            this.selectedColors.add(this.clothesData.colorNames[position]);
        }
        this.clothesAdapter.notifyDataSetChanged();
    }

    /**
     * A missing "teamid" extra yields 0, in which case nothing is loaded and the form stays blank.
     */
    public void initData() {
        this.teamId = getIntent().getLongExtra("teamid", 0);
        if (this.teamId != 0) {
            loadTeamInfo(this.teamId);
        }
    }


    /**
     * Gathers the form, validates it, then sends a modify request for teamId; a pending local logo
     * is uploaded only after that request succeeds.
     */
    public void saveTeam() {
        // Joins colours with commas and no trailing comma, e.g. ["red", "blue"] becomes
        // "red,blue".
        this.colorsString = "";
        int i = 0;
        for (String color : this.selectedColors) {
            if (i < this.selectedColors.size() - 1) {
                this.colorsString = this.colorsString + color + ",";
            } else {
                this.colorsString = this.colorsString + color;
            }
            i++;
        }
        LogUtil.log("teamColorStr", "teamColorStr", "teamColorStr:" + this.colorsString);
        this.teamName = this.teamNameEdit.getText().toString();
        this.buildDate = this.dateView.getText().toString();
        // Grounds are joined in box order and stop at the first empty box, e.g. "A", "", "C" gives
        // "A" because the third box is read only when the second has text.
        this.ground = "";
        if (!(this.groundEdit1.getText().toString() == null || "".equals(this.groundEdit1.getText().toString()))) {
            this.ground = this.groundEdit1.getText().toString();
            if (!(this.groundEdit2.getText().toString() == null || "".equals(this.groundEdit2.getText().toString()))) {
                this.ground += "," + this.groundEdit2.getText().toString();
                if (!(this.groundEdit3.getText().toString() == null || "".equals(this.groundEdit3.getText().toString()))) {
                    this.ground += "," + this.groundEdit3.getText().toString();
                }
            }
        }
        // With no radio button checked the id is -1, findViewById returns null and teamType keeps
        // its previous value.
        RadioButton rb = (RadioButton) findViewById(this.radioGroup.getCheckedRadioButtonId());
        if (rb != null) {
            this.teamType = rb.getText().toString();
        }
        if (validateInputs(this.colorsString, this.ground, this.teamName, this.buildDate, this.areaName, this.teamType)) {
            showLoading();
            CreateTeamRequest createTeamRequest = new CreateTeamRequest();
            createTeamRequest.areaname = this.areaName;
            createTeamRequest.builddate = this.buildDate;
            createTeamRequest.ground = this.ground;
            createTeamRequest.homecolor = this.colorsString;
            createTeamRequest.name = this.teamName;
            createTeamRequest.type = this.teamType;
            createTeamRequest.introduction = this.introEdit.getText().toString();
            // status is always sent as "1"; the logo is set only when a URL came in through
            // onEditTeamLogo.
            createTeamRequest.status = "1";
            createTeamRequest.isopenrequest = this.isOpenRequest;
            if (!TextUtils.isEmpty(this.logoUrl)) {
                createTeamRequest.logo = this.logoUrl;
            }
            HttpDataManager.getHttpManager().modifyTeam(this.teamId + "", createTeamRequest, new HttpDataManager.DataCallback() {
                @Override
                public void onSuccess(Object result) {
                    CreateTeamResponse createTeamResponse = JsonUtils.fromJson(result.toString(), CreateTeamResponse.class);
                    // With no local logo, or with a URL already in the request, the save is
                    // complete; otherwise the local file is uploaded against the team id from the
                    // response before announcing the change.
                    if (TextUtils.isEmpty(EditTeamActivity.this.uploadedLogoPath) || !TextUtils.isEmpty(EditTeamActivity.this.logoUrl)) {
                        ToastUtils.showToast(R.string.modify_success);
                        EditTeamActivity.this.notifyTeamChanged(createTeamResponse.getTeamid());
                    } else {
                        EditTeamActivity.this.uploadTeamLogo(createTeamResponse.getTeamid(), EditTeamActivity.this.uploadedLogoPath);
                    }
                    EditTeamActivity.this.hideLoading();
                }

                @Override
                public void onFailure(String errMsg, long errorCode) {
                    EditTeamActivity.this.hideLoading();
                    ToastUtils.showToast(errMsg);
                }
            });
        }
    }

    /**
     * Handles three request codes: 4 saves the returned image into tempFile and opens square round
     * clipping, 6 clips tempFile directly, and 6709 is the code the clipping activity is started
     * with, so its result carries the clipped file.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled or failed results are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 4) {
                ImageUtils.savePngFromIntent(intent, this.tempFile, 100, getApplicationContext());
                // Source and output are the same path, so clipping overwrites tempFile.
                ClipImageActivity.getBuilder().aspectX(1).aspectY(1).sourcePath(this.tempFile.getPath()).outputPath(this.tempFile.getPath()).setRound(true).start(this, 6709);
            }
            if (requestCode == 6) {
                ClipImageActivity.getBuilder().aspectX(1).aspectY(1).sourcePath(this.tempFile.getPath()).outputPath(this.tempFile.getPath()).setRound(true).start(this, 6709);
            }
            if (requestCode == 6709) {
                String path = ClipImageActivity.ClipResult.fromIntent(intent).getPath();
                LogUtil.log("filePath", "filePath", "filePath:" + path);
                DateFormat dateFormat = new DateFormat();
                // Decodes the clipped image, shrinks it by a factor of 2.0, and saves it as a PNG
                // named from the current time pattern "yyyyMMdd_hhmmss"; the returned path is what
                // saveTeam later uploads.
                this.uploadedLogoPath = BitmapUtils.savePngToPath(dateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + "", BitmapUtils.shrinkBitmap(BitmapFactory.decodeFile(path), 2.0f));
                // Only a preview here; nothing is sent to the server until the user saves.
                Glide.with(this).load(this.uploadedLogoPath).transform(new RoundedCornersTransformation(this, 10)).into(this.logoView);
            }
        }
    }


    /**
     * Registers with the bus before building the screen so logo events can be received, then
     * setupScreen must run before initData because loading fills the views it binds.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        BusHelper.instance.register(this);
        setupScreen();
        initData();
    }


    /**
     * Unregisters in onDestroy to match the register call in onCreate, so the bus keeps no
     * reference to a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handleData(clothesData);
        BusHelper.instance.unregister(this);
    }

    /**
     * Receives a logo URL through the bus; storing it in logoUrl makes saveTeam send it and skip
     * uploading any local logo.
     */
    @Subscribe
    public void onEditTeamLogo(NoticeTextEvent noticeTextEvent) {
        this.logoUrl = noticeTextEvent.notice;
        Glide.with(this).load(this.logoUrl + "?imageView2/1/w/180/h/180").transform(new RoundedCornersTransformation(this, 10)).into(this.logoView);
    }

    /**
     * The first three cases hide the keyboard before opening a picker or popup; the site buttons
     * only change row visibility and text.
     */
    @Override
    public void onNoDoubleClick(View view) {
        switch (view.getId()) {
            case R.id.team_date_layout:
                KeyboardUtil.hideKeyboard(this);
                showDatePicker();
                return;
            case R.id.upload_logo_layout:
                KeyboardUtil.hideKeyboard(this);
                TeamLogoPopup teamLogoPopup = new TeamLogoPopup(this);
                teamLogoPopup.setFrom(1);
                // A fresh file is created on each popup opening and handed to the popup, so
                // onActivityResult always reads the file from the latest opening.
                this.tempFile = CommonUtils.createLogoPngFile();
                teamLogoPopup.setPhotoFile(this.tempFile);
                teamLogoPopup.showAtBottom();
                return;
            case R.id.team_area_layout:
                KeyboardUtil.hideKeyboard(this);
                AreaSelectPopup areaSelectPopup = new AreaSelectPopup(this);
                areaSelectPopup.setListener(new AreaSelectPopup.AreaSelectListener() {
                    @Override
                    public void onDistrictIdSelected(String str) {
                    }

                    @Override
                    public void onAddressSelected(String str) {
                        EditTeamActivity.this.areaName = str;
                        try {
                            String[] split = str.split("-");
                            EditTeamActivity.this.addressView.setText(split[1] + "-" + split[2]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
                areaSelectPopup.showPopup(view);
                return;

            case R.id.iv_site_plus1:
                this.site2Layout.setVisibility(View.VISIBLE);
                break;
            // Clearing the text as well as hiding the row keeps a removed ground out of the joined
            // value built in saveTeam.
            case R.id.iv_site_delect1:
                this.site2Layout.setVisibility(View.GONE);
                this.groundEdit2.getText().clear();
                break;
            case R.id.iv_site_plus2:
                this.site3Layout.setVisibility(View.VISIBLE);
                break;
            // Same rule for the third row: once cleared, the third box adds nothing on save.
            case R.id.iv_site_delect2:
                this.site3Layout.setVisibility(View.GONE);
                this.groundEdit3.getText().clear();
                break;

            default:
                return;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Builds one jersey tile per colour name and keeps each newly inflated ImageView in inflation
     * order so updateItem can restyle it by position.
     */
    public class ClothesAdapter extends BaseAdapter {
        private Context context;
        /**
         * Filled only when getView inflates a new tile, so its size grows as tiles are first drawn
         * and indexes line up with grid positions while views are created in order.
         */
        private List<ImageView> itemViews = new ArrayList<>();

        @Override
        public long getItemId(int i) {
            return i;
        }

        public ClothesAdapter(Context context) {
            this.context = context;
        }

        /**
         * Acts only when position is below the number of tiles inflated so far; it gives that tile
         * the checked drawable for its colour name and stores the same id as its tag for the click
         * handler's comparison.
         */
        public void updateItem(int position) {
            for (int index = 0; index < this.itemViews.size(); index++) {
                if (index == position) {
                    this.itemViews.get(position).setImageResource(EditTeamActivity.this.clothesData.checkedDrawables.get(EditTeamActivity.this.clothesData.colorNames[position]));
                    this.itemViews.get(position).setTag(EditTeamActivity.this.clothesData.checkedDrawables.get(EditTeamActivity.this.clothesData.colorNames[position]));
                }
            }
        }

        @Override
        public int getCount() {
            return EditTeamActivity.this.clothesData.colorNames.length;
        }

        /**
         * Items are never fetched by the grid code here; all tile data is looked up in clothesData
         * by position.
         */
        @Override
        public Object getItem(int i) {
            return null;
        }

        /**
         * Binds an icon only when a new view is inflated; a recycled view is returned as it is,
         * keeping the icon and tag it already had.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = View.inflate(this.context, R.layout.item_clothes_image, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.grid_item);
                if (EditTeamActivity.this.clothesData.colorNames != null && EditTeamActivity.this.clothesData.colorNames.length > 0) {
                    imageView.setImageResource(EditTeamActivity.this.clothesData.jerseyDrawables.get(EditTeamActivity.this.clothesData.colorNames[i]));
                    imageView.setTag(EditTeamActivity.this.clothesData.jerseyDrawables.get(EditTeamActivity.this.clothesData.colorNames[i]));
                    this.itemViews.add(imageView);
                }
            }
            return view;
        }
    }
}
