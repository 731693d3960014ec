/*
 * Shows and edits the signed-in user's profile: avatar, name, preferred positions, birthday,
 * weight and height. On create it builds the option lists, fetches the profile through
 * HttpDataManager and fills the row texts. Each row opens its own editor (popup, picker or another
 * screen), and every change is saved by sending just that one field to saveProfile. Avatar changes
 * come back through onActivityResult and go through a crop screen before upload. Name edits arrive
 * as an Otto bus event, so the activity is registered on the bus between onCreate and onDestroy.
 */
package com.rennorex.footapp.mine.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.base.controller.ControllerFactory;
import com.rennorex.footapp.base.controller.TeamController;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bean.Mine;
import com.rennorex.footapp.bean.UserInfo;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.BitmapEvent;
import com.rennorex.footapp.event.MessageEvent;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.DateTimeUtils;
import com.rennorex.footapp.util.common.ImageUtils;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.common.UriPathResolver;
import com.rennorex.footapp.widget.common.CircleCropTransform;
import com.rennorex.footapp.widget.popup.ImageSourcePopup;
import com.rennorex.footapp.widget.popup.TextSelectPopup;
import com.rennorex.footapp.widget.timepicker.TimePickerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ModifyProfileActivity extends BaseTitleBarActivity {


    private RelativeLayout modifyHeaderLayout;
    private RelativeLayout nameLayout;
    private RelativeLayout likePositionLayout;
    private RelativeLayout birthLayout;
    private RelativeLayout weightLayout;
    private RelativeLayout heightLayout;

    private TextView likePositionText;
    private TextView birthText;
    private TextView weightText;
    private TextView heightText;
    private TextView nameText;

    private ImageView headerIcon;

    private TimePickerView birthPicker;
    private Mine userProfile;
    /**
     * Comma-joined display names of the user's positions, rebuilt on each showUserInfo.
     */
    private String positionNames = "";

    /**
     * Comma-joined position types with no trailing comma; passed to the position screen and
     * replaced by its "type" result.
     */
    private String positionTypes = "";
    /**
     * Limit passed to the position selection screen.
     */
    private int positionLimit = 12;
    /**
     * Path of the cropped avatar returned by the crop screen; uploadAvatar reads it.
     */
    private String logoPath;
    private long userId;
    /**
     * Target file for the camera or gallery image; created when the avatar popup opens and kept
     * across recreation through the saved instance state.
     */
    private File tempFile;

    /**
     * Filled in initData with "20kg" through "150kg", 131 entries.
     */
    private ArrayList<String> weightOptions = new ArrayList<>();

    /**
     * Filled in initData with "50cm" through "220cm", 171 entries.
     */
    private ArrayList<String> heightOptions = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_profile;
    }

    /**
     * 载入个人资料
     * @param uid
     */
    public void loadUserInfo( long uid ) {
        // userId is stored before the request so later screens use the same id.
        this.userId = uid;
        showLoading();
        HttpDataManager.getHttpManager().getUserInfo(String.valueOf(uid), new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object data) {
                try {
                    // If parsing yields null, showUserInfo is not called and the loading indicator
                    // stays up; only a thrown exception reaches the error toast.
                    userProfile = JsonUtils.fromJson(data.toString(), Mine.class);
                    if (userProfile != null) {
                        showUserInfo(userProfile.userinfo);
                    }
                } catch (Exception e) {
                    // Parse errors land here: hide the loading indicator and show a toast instead
                    // of leaving the screen blank.
                    hideLoading();
                    ToastUtils.showToast("资料加载失败");
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String error, long status) {
                hideLoading();
                ToastUtils.showToast(error);
            }
        });
    }

    /**
     * 更新用户信息界面
     * @param userInfo
     */

    public void showUserInfo(UserInfo userInfo) {

        // A null userInfo skips all view updates, but the loading indicator is still hidden below.
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.logo)) {
                // A fixed query suffix is appended to the logo URL, and the image is cropped to a
                // circle.
                Glide.with(this)
                        .load(userInfo.logo + "?imageView2/1/w/180/h/180")
                        .transform(new CircleCropTransform(this))
                        .into(headerIcon);
            } else {
                headerIcon.setImageResource(R.drawable.default_header_icon);
            }
            nameText.setText(userInfo.name);
            // Both strings are reset so reloading the profile does not append to old values.
            positionNames = "";
            positionTypes = "";
            // userInfo.position must be non-null here, because size() is called on it directly.
            if (userInfo.position.size() > 0) {
                for (int i = 0; i < userInfo.position.size(); i++) {
                    int index = userInfo.position.get(i).value.indexOf(" ");
                    String value = userInfo.position.get(i).value;
                    // Only the text before the first space is shown: a value "CF Striker" adds
                    // "CF,", while "GK" adds "GK," whole.
                    positionNames += (index < 0 ? value : value.substring(0, index)) + ",";
                    positionTypes += userInfo.position.get(i).type + ",";
                }
                // Drops the trailing comma: types 1 and 3 become "1,3". This is safe only because
                // the loop ran at least once.
                positionTypes = positionTypes.substring(0, positionTypes.length() - 1);

                if (positionNames.length() > 0) {
                    likePositionText.setText(positionNames.substring(0, positionNames.length() - 1));
                }
            }
            birthText.setText(userInfo.birthday);
            // weight and height must be non-null. "0" means unset and shows an empty row; "72"
            // shows "72kg".
            weightText.setText((userInfo.weight.equals("0") ? "" : userInfo.weight + "kg"));
            heightText.setText((userInfo.height.equals("0") ? "" : userInfo.height + "cm"));
        }

        hideLoading();
    }

    /**
     * Sends only the fields in params, e.g. {"weight":"65"}, so each editor updates one field. The
     * caller updates the view itself; nothing is rolled back on failure.
     */
    public void saveProfile(Map<String, String> params) {
        showLoading();
        HttpDataManager.getHttpManager().saveUserInfo(params, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object data) {
                hideLoading();
                ToastUtils.showToast(getString(R.string.modify_success));
            }

            @Override
            public void onFailure(String error, long status) {
                ToastUtils.showToast(error);
                hideLoading();
            }
        });
    }


    /**
     * Sets up the title bar and looks up the row views. This must run before initData, because the
     * load callback writes into these views.
     */
    public void setupScreen() {
        setCenterTitle(R.string.modify_info);
        setLeftImageVisibility(View.VISIBLE);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                ModifyProfileActivity.this.finish();
            }
        });

        likePositionLayout = (RelativeLayout) findViewById(R.id.like_position_layout);
        nameLayout = (RelativeLayout) findViewById(R.id.edit_name_layout);
        likePositionText = (TextView) findViewById(R.id.edit_like_position);
        birthLayout = (RelativeLayout) findViewById(R.id.edit_birth_layout);
        birthText = (TextView) findViewById(R.id.edit_birth);
        weightLayout = (RelativeLayout) findViewById(R.id.edit_weight_layout);
        weightText = (TextView) findViewById(R.id.edit_weight);
        heightLayout = (RelativeLayout) findViewById(R.id.edit_height_layout);
        heightText = (TextView) findViewById(R.id.edit_height);
        nameText = (TextView) findViewById(R.id.edit_name);
        headerIcon = (ImageView) findViewById(R.id.header_icon);
        modifyHeaderLayout = (RelativeLayout) findViewById(R.id.modify_header_layout);
        setClickListeners(likePositionLayout, birthLayout, weightLayout, heightLayout, modifyHeaderLayout, nameLayout);
    }

    /**
     * Registers the activity itself as click listener; onNoDoubleClick switches on the ids of
     * these views.
     */
    public void setClickListeners(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }


    /**
     * The picker is created once. Its title, range and starting date are set only on the first
     * open, while the select listener is replaced on every open.
     */
    private void pickBirthdate(final TextView birthdate) {
        final String birthString = birthdate.getText().toString().trim();
        if (birthPicker == null) {
            birthPicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
            //设置标题
            birthPicker.setTitle(getString(R.string.select_birthdate));
            //设置可以选的范围
            Calendar c = Calendar.getInstance();
            // Selectable years span 101 years, ending at the current year.
            birthPicker.setRange(c.get(Calendar.YEAR) - 100, c.get(Calendar.YEAR));
            if (TextUtils.isEmpty(birthString)) {
                // An empty birthday field starts the wheel at a fixed default date. Otherwise the
                // shown text is parsed, so it must match the format parseDefaultDate expects.
                birthPicker.setTime(DateTimeUtils.parseDefaultDate("1990-01-01"));
            } else {
                birthPicker.setTime(DateTimeUtils.parseDefaultDate(birthString));
            }
            birthPicker.setCyclic(true);
            //设置点外部是否可取消
            birthPicker.setCancelable(true);
        }

        birthPicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // The picked date is shown and saved in the same year-month-day format that
                // formatYmd produces.
                String dateStr = DateTimeUtils.formatYmd(date);
                birthdate.setText(dateStr);
                Map<String, String> params = new HashMap<>();
                params.put("birthday", dateStr);
                saveProfile(params);
            }
        });
        birthPicker.show();

    }

    public void initData() {
        // Option lists are built before loadUserInfo so the weight and height popups can match the
        // loaded text against them.
        for (int i = 20; i <= 150; i++) {
            weightOptions.add(String.format("%dkg", i));
        }
        for (int i = 50; i <= 220; i++) {
            heightOptions.add(String.format("%dcm", i));
        }
        // The id used for loading, and for the position screen, comes from
        // TeamController.getTeamId.
        userId = ControllerFactory.getController(TeamController.class).getTeamId();
        loadUserInfo(userId);
    }

    public void uploadAvatar() {
        // Callers show the loading indicator elsewhere; both callbacks hide it. On success the
        // header is reloaded from the local cropped file.
        HttpDataManager.getHttpManager().uploadAvatar( logoPath, new HttpDataManager.DataCallback(){
            @Override
            public void onSuccess(Object data) {
                Glide.with(ModifyProfileActivity.this).load(logoPath)
                        .transform(new CircleCropTransform(ModifyProfileActivity.this)).into(headerIcon);
                hideLoading();
            }
            @Override
            public void onFailure(String error, long status) {
                ToastUtils.showToast(error);
                hideLoading();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored entirely, so tempFile and the position texts stay
        // unchanged.
        if (resultCode == RESULT_OK) {
            // tempFile can be null here if the activity was recreated without it; the two
            // image-source branches then do nothing.
            if (tempFile != null) {
                Uri url = Uri.fromFile(tempFile);
                // Request code 4 copies the returned image into tempFile as a quality-100 JPEG,
                // then opens the crop screen on that file's path.
                if (requestCode == 4) {
                    ImageUtils.saveJpegFromIntent(data, tempFile, 100, getApplicationContext());
                    String path = UriPathResolver.getPath(ModifyProfileActivity.this, url);
                    ActivityNavigator.getInstance().openTailorLogo(ModifyProfileActivity.this, path);
                }
                // A camera result has already written to tempFile, so its path goes straight to
                // the crop screen.
                if (requestCode == ImageUtils.REQUEST_CAMERA) {
                    String path = UriPathResolver.getPath(ModifyProfileActivity.this, url);
                    ActivityNavigator.getInstance().openTailorLogo(ModifyProfileActivity.this, path);
                }
            }
            // The crop screen's result, code 6709, must carry a "logoPath" extra. The new avatar
            // is shown right away, posted on the bus as a decoded Bitmap for other subscribers,
            // then uploaded.
            if (requestCode == 6709) {
                logoPath = data.getStringExtra("logoPath");
                Glide.with(this).load(logoPath)
                        .transform(new CircleCropTransform(this)).into(headerIcon);
                Bitmap bt = BitmapFactory.decodeFile(logoPath);
                BusHelper.instance.postEvent(new BitmapEvent(bt));
                uploadAvatar();
            }
            // Checked for any OK result, so the position screen's "position" and "type" extras are
            // applied whatever the request code.
            if (data != null && !TextUtils.isEmpty(data.getStringExtra("position"))) {
                likePositionText.setText(data.getStringExtra("position"));
            }
            if (data != null && !TextUtils.isEmpty(data.getStringExtra("type"))) {
                positionTypes = data.getStringExtra("type");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the photo target before anything else, so a camera result delivered after the
        // activity is recreated still finds its file.
        if (savedInstanceState != null && savedInstanceState.getString("tempFile") != null) {
            tempFile = new File(savedInstanceState.getString("tempFile"));
        }
        // Registration must come before any bus post can arrive; the matching unregister is in
        // onDestroy.
        BusHelper.instance.register(this);
        setupScreen();
        // initData starts the network load, so it must follow setupScreen, which binds the views
        // the callback fills.
        initData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (tempFile != null) {
            // Only the absolute path is saved; onCreate rebuilds the File from it.
            outState.putString("tempFile", tempFile.getAbsolutePath());
        }
    }

    @Override
    protected void onDestroy() {
        // Unregister before super.onDestroy so no bus event reaches a destroyed activity.
        BusHelper.instance.unregister(this);
        super.onDestroy();
    }

    /**
     * 修改姓名回调事件
     *
     * @param messageEvent
     */
    @Subscribe
    public void onEditName(MessageEvent messageEvent) {
        // The name is saved and shown at once; a failed save only shows a toast and does not
        // restore the old name.
        Map<String, String> params = new HashMap<>();
        params.put("name", messageEvent.message);
        saveProfile(params);
        nameText.setText(messageEvent.message);
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.modify_header_layout: {
                ImageSourcePopup popup = new ImageSourcePopup(ModifyProfileActivity.this);
                // A fresh target file is created on every tap and kept in tempFile for
                // onActivityResult.
                tempFile = CommonUtils.createLogoJpgFile();
                popup.setPhotoFile(tempFile);
                popup.showAtBottom();
                break;
            }
            case R.id.edit_name_layout:
                // The current text is passed as the starting value; the edited name comes back
                // through onEditName.
                ActivityNavigator.getInstance().openEditRealName(ModifyProfileActivity.this, nameText.getText().toString());
                break;
            case R.id.like_position_layout:
                // The position screen gets the current comma-joined types and the limit; its
                // result is applied in onActivityResult.
                ActivityNavigator.getInstance().openLikePosition(ModifyProfileActivity.this, userId, true, positionTypes, positionLimit);
                break;
            case R.id.edit_birth_layout:
                pickBirthdate(birthText);
                break;
            case R.id.edit_weight_layout: {
                TextSelectPopup textSelectPopup = new TextSelectPopup(this);
                textSelectPopup.setItems(weightOptions);
                textSelectPopup.setTitle(getString(R.string.select_weight));
                String weight = weightText.getText().toString();
                // Matching works because the row shows the same "NNkg" format as the options.
                // Unset or unmatched text selects index 40, which is "60kg" (20 + 40).
                if (weightOptions.contains(weight)) {
                    textSelectPopup.setSelection(weightOptions.indexOf(weight));
                } else {
                    textSelectPopup.setSelection(40);
                }
                textSelectPopup.showPopup(v);
                textSelectPopup.setListener(new TextSelectPopup.TextSelectListener() {
                    @Override
                    public void onItemSelected(String option) {
                        weightText.setText(option);
                        Map<String, String> params = new HashMap<>();
                        // Strips the unit before saving: "65kg" becomes "65".
                        params.put("weight", option.replace("kg", ""));
                        saveProfile(params);
                    }
                });

                break;
            }
            case R.id.edit_height_layout: {
                TextSelectPopup textSelectPopup = new TextSelectPopup(this);
                textSelectPopup.setTitle(getString(R.string.select_height));
                textSelectPopup.setItems(heightOptions);
                String height = heightText.getText().toString();
                if (heightOptions.contains(height)) {
                    textSelectPopup.setSelection(heightOptions.indexOf(height));
                } else {
                    // Unset or unmatched height selects index 120, which is "170cm" (50 + 120).
                    textSelectPopup.setSelection(120);
                }

                textSelectPopup.showPopup(v);
                textSelectPopup.setListener(new TextSelectPopup.TextSelectListener() {
                    @Override
                    public void onItemSelected(String option) {
                        heightText.setText(option);
                        Map<String, String> params = new HashMap<>();
                        // Strips the unit before saving: "175cm" becomes "175".
                        params.put("height", option.replace("cm", ""));
                        saveProfile(params);
                    }
                });

            }

            // This break ends the height case; the block above has no break of its own.
            break;

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
