/*
 * Collects a user's profile (name, avatar, height, weight, birthday and favourite positions) and
 * hands it to the presenter. Each field edit writes into the shared profileParams map, whose five
 * keys name, position, birthday, height and weight must all be present before the submit button
 * calls submitProfile. Avatar changes go through gallery or camera into photoFile, then to a crop
 * screen whose result sets logoPath, which the presenter reads for the upload. createContentView
 * binds the layout and runs initData, which starts the presenter, so accept must have been called
 * beforehand. The bus registration made there is undone in onDestroy.
 */
package com.rennorex.footapp.account.register;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.bumptech.glide.Glide;
import com.google.common.base.Preconditions;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.controller.ControllerFactory;
import com.rennorex.footapp.base.controller.TeamController;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.fragment.BaseFragment;
import com.rennorex.footapp.bean.UserInfo;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.MessageEvent;
import com.rennorex.footapp.event.StartEvent;
import com.rennorex.footapp.db.DbManager;
import com.rennorex.footapp.db.NewsItem;
import com.rennorex.footapp.mine.activity.LikePositionActivity;
import com.rennorex.footapp.mine.activity.TailorLogoActivity;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.DateTimeUtils;
import com.rennorex.footapp.util.common.ImageUtils;
import com.rennorex.footapp.util.common.UriPathResolver;
import com.rennorex.footapp.widget.popup.AlbumSourcePopup;
import com.rennorex.footapp.widget.popup.TextSelectPopup;
import com.rennorex.footapp.widget.timepicker.TimePickerView;
import com.rennorex.footapp.widget.view.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class RegisterProfileFragment extends BaseFragment implements ProfileContract.ProfileContractView {

    private ProfileContract.ProfileContractPresenter presenter;

    @BindView(R.id.header_icon)
    CircleImageView headerIcon;

    @BindView(R.id.edit_name)
    TextView nameText;

    @BindView(R.id.edit_height)
    TextView editHeight;

    @BindView(R.id.edit_weight)
    TextView editWeight;

    @BindView(R.id.edit_birth)
    TextView editBirth;

    @BindView(R.id.edit_like_position)
    TextView editLikePosition;

    @BindView(R.id.gohome_btn)
    TextView gohomeBtn;

    @BindView(R.id.text_tip)
    TextView tipText;

    @BindView(R.id.modify_header_layout)
    RelativeLayout modifyHeaderLayout;

    @BindView(R.id.edit_height_layout)
    RelativeLayout editHeightLayout;

    @BindView(R.id.edit_weight_layout)
    RelativeLayout editWeightLayout;

    @BindView(R.id.edit_birth_layout)
    RelativeLayout editBirthLayout;
    @BindView(R.id.img_arraw22)
    ImageView imgArraw;

    @BindView(R.id.edit_name_layout)
    RelativeLayout editNameLayout;

    @BindView(R.id.like_position_layout)
    RelativeLayout likePositionLayout;

    /**
     * Target file for camera and gallery images; created each time the avatar chooser opens and
     * kept across recreation through the saved instance state.
     */
    private File photoFile;
    /**
     * Path of the cropped avatar from the crop screen; empty or null means no upload on submit.
     */
    private String logoPath;
    /**
     * Filled by initData with 131 labels from "20kg" to "150kg"; the height list gets 171 labels
     * from "50cm" to "220cm".
     */
    private ArrayList<String> weightOptions = new ArrayList<>();
    private ArrayList<String> heightOptions = new ArrayList<>();
    private TimePickerView birthPicker;

    private long userId;
    /**
     * Comma-joined position type values, sent as the position param and passed to the position
     * picker as the current selection.
     */
    private String positionTypes = "";

    /**
     * Copy of the "flag" argument; 2 makes the name row open the real-name editor.
     */
    private int entryFlag;

    /**
     * Request code for the position picker, whose result is read through the "position" and "type"
     * extras.
     */
    private int requestCode = 12;

    /**
     * Field values to submit, keyed by name, position, birthday, height and weight; the submit
     * button requires all five.
     */
    private Map<String, String> profileParams = new HashMap<>();

    private void showBirthPicker(final TextView textView) {
        final String birthday = textView.getText().toString().trim();
        // The picker is built once. Its initial date comes from the text at that first call, or
        // 1990-01-01 when the text is empty, and later calls reuse it.
        if (birthPicker == null) {
            birthPicker = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY);
            birthPicker.setTitleText(getString(R.string.select_birthdate));
            Calendar calendar = Calendar.getInstance();
            // The range runs from the current year minus 100 up to the current year, 101 years in
            // all.
            birthPicker.setYearRange(calendar.get(Calendar.YEAR) - 100, calendar.get(Calendar.YEAR));
            if (TextUtils.isEmpty(birthday)) {
                birthPicker.setDate(DateTimeUtils.parseDefaultDate("1990-01-01"));
            } else {
                birthPicker.setDate(DateTimeUtils.parseDefaultDate(birthday));
            }
            birthPicker.setCyclic(true);
            birthPicker.setCancelable(true);
        }
        // Replaced on each call so the listener writes to the text view passed this time.
        birthPicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Stored in the same year-month-day text that is shown in the view.
                String birthday = DateTimeUtils.formatYmd(date);
                textView.setText(birthday);
                profileParams.put("birthday", birthday);
            }
        });
        birthPicker.show();
    }

    /**
     * Passes the entry flag in the arguments; initData reads it back under "flag".
     */
    public static RegisterProfileFragment newInstance(int flag) {
        RegisterProfileFragment fragment = new RegisterProfileFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("flag", flag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getLogoPath() {
        return logoPath;
    }

    @Override
    public void setStepMode(int flag) {
        // Flag 0 shows the go-to-home wording; any other flag shows the finish-setting wording.
        if (flag == 0) {
            gohomeBtn.setText(R.string.to_app_home);
            tipText.setText(R.string.profile_tip);
        } else {
            tipText.setText(R.string.profile_tip2);
            gohomeBtn.setText(R.string.finish_setting);
        }
    }

    @Override
    public void onRegisterSuccess(long userId) {
        // Opens home for the given user, posts a StartEvent on the bus, then closes the hosting
        // activity.
        ActivityNavigator.getInstance().openHome(getActivity(), userId, null);
        BusHelper.instance.postEvent(new StartEvent());
        getActivity().finish();
    }

    public void startLikePosition(long targetuserid, boolean isUpdate, String position, int requestCode) {
        // The extras carry the user id, update mode and current position types; the result arrives
        // in onActivityResult.
        Intent intent = new Intent(getActivity(), LikePositionActivity.class);
        intent.putExtra("targetuserid", targetuserid);
        intent.putExtra("isUpdate", isUpdate);
        intent.putExtra("position", position);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.modify_header_layout://修改头像
                showAvatarChooser();
                break;
            case R.id.edit_name_layout://名字
                // Only entry flag 2 allows editing the name; the edited name comes back as a
                // MessageEvent handled in onEditeName.
                if (entryFlag == 2) {
                    ActivityNavigator.getInstance().openEditRealName(getActivity(), nameText.getText().toString());
                }
                break;
            case R.id.edit_height_layout:
                showHeightPicker(view);
                break;
            case R.id.edit_weight_layout:
                showWeightPicker(view);
                break;
            case R.id.edit_birth_layout:
                showBirthPicker(editBirth);
                break;
            case R.id.like_position_layout://喜好位置
                // Opened outside update mode, with positionTypes preselecting the current choice.
                startLikePosition(userId, false, positionTypes, requestCode);
                break;
            case R.id.gohome_btn://首页按钮
                // Five distinct keys are the full set this class ever puts, so fewer means some
                // field is still empty.
                if (profileParams.size() < 5) {
                    ToastUtils.showToast(R.string.write_all_profile);
                } else {
                    presenter.submitProfile(profileParams);
                }
                break;
        }
    }

    @Override
    public void accept(ProfileContract.ProfileContractPresenter presenter) {
        // Rejects null; the presenter is used from initData onward.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        // Fills every field from loaded user info and seeds profileParams so an unchanged profile
        // can still be submitted. A null info leaves the screen untouched.
        if (userInfo != null) {
            //设置头像
            if (!TextUtils.isEmpty(userInfo.logo)) {
                // Appends a fixed query suffix to the logo URL; without a logo the default header
                // icon is shown.
                Glide.with(getActivity()).load(userInfo.logo + "?imageView2/1/w/180/h/180").into(headerIcon);
            } else {
                Glide.with(getActivity()).load(R.drawable.default_header_icon).into(headerIcon);
            }
            // Fills the locally stored user's title with this name only when the title is empty.
            NewsItem newsItem = DbManager.getInstance().getUser();
            if (null != newsItem) {
                if (TextUtils.isEmpty(newsItem.title)) {
                    newsItem.title = userInfo.name;
                    DbManager.getInstance().replaceUser(newsItem);
                }
            }
            //设置名字
            nameText.setText(userInfo.name);
            // Reset so types from an earlier load are not appended to.
            positionTypes = "";
            if (userInfo.position.size() > 0) {
                String text = "";
                for (int i = 0; i < userInfo.position.size(); i++) {
                    // Each label is cut at its first space, and types are joined in the same
                    // order. Labels "A B" and "C" with types 3 and 7 give the text "A,C" and
                    // positionTypes "3,7".
                    int index = userInfo.position.get(i).value.indexOf(" ");
                    String value = userInfo.position.get(i).value;
                    text += (index < 0 ? value : value.substring(0, index)) + ",";
                    positionTypes += userInfo.position.get(i).type + ",";
                }
                // Drops the trailing comma; the list is non-empty here, so at least one comma
                // exists.
                positionTypes = positionTypes.substring(0, positionTypes.length() - 1);
                if (text.length() > 0) {
                    text = text.substring(0, text.length() - 1);
                    editLikePosition.setText(text);
                }
            }
            //设置生日
            editBirth.setText(userInfo.birthday);
            //设置体重
            editWeight.setText(userInfo.weight.equals("0") ? "" : userInfo.weight + "kg");
            //设置身高
            editHeight.setText(userInfo.height.equals("0") ? "" : userInfo.height + "cm");
            //异步请求完成，文本存入
            profileParams.put("name", userInfo.name);
            // Only non-empty values are stored, so the submit check still fails while a field is
            // missing. Height and weight are stored without their unit, so "175cm" becomes "175".
            // A weight or height of "0" shows as blank and is not stored.
            if (!TextUtils.isEmpty(positionTypes))
                profileParams.put("position", positionTypes);
            if (!TextUtils.isEmpty(userInfo.birthday))
                profileParams.put("birthday", userInfo.birthday);
            if (!TextUtils.isEmpty(editHeight.getText().toString()))
                profileParams.put("height", editHeight.getText().toString().replace("cm", ""));

            if (!TextUtils.isEmpty(editWeight.getText().toString()))
                profileParams.put("weight", editWeight.getText().toString().replace("kg", ""));
        }
    }

    @Override
    public void showName(String nicker) {
        // Shows the name passed to the presenter for a new registration and records it as the name
        // param.
        nameText.setText(nicker);
        profileParams.put("name", nicker);
    }

    public void startCamera(boolean start, File photoFile) {
        // Creates photoFile's parent directory first so the camera app can write into it.
        if (!photoFile.getParentFile().exists()) {
            photoFile.getParentFile().mkdirs();
        }
        if (start) {
            Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // From Android N on, a content URI for this FileProvider authority is passed, since
            // file URIs may not be shared with other apps there; older versions get a plain file
            // URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity(), "com.rennorex.footapp.fileProvider", photoFile));
            } else {
                imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            }
            // Request 6 is handled in onActivityResult by cropping photoFile.
            startActivityForResult(imageCaptureIntent, 6);
        } else {
            // This branch starts capture under request 5 without an output file.
            Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(imageCaptureIntent, 5);
        }
    }

    @Override
    public void finishPage() {
        getActivity().finish();
    }

    public void showHeightPicker(View source) {
        // Opens the list of height labels anchored at the source view.
        TextSelectPopup heightSelector = new TextSelectPopup(getActivity());
        heightSelector.setTitle(getString(R.string.select_height));
        heightSelector.setItems(heightOptions);
        String heightText = editHeight.getText().toString();
        // Preselects the current label when it matches one; otherwise index 120, which is "170cm"
        // (50 + 120).
        if (heightOptions.contains(heightText)) {
            heightSelector.setSelection(heightOptions.indexOf(heightText));
        } else {
            heightSelector.setSelection(120);
        }
        heightSelector.showPopup(source);
        heightSelector.setListener(new TextSelectPopup.TextSelectListener() {
            @Override
            public void onItemSelected(String text) {
                editHeight.setText(text);
                // A choice like "182cm" stores "182".
                profileParams.put("height", text.replace("cm", ""));
            }
        });
    }

    /**
     * 调转至剪切logo页面
     */
    public void startTailorLogo(String logoPath) {
        Intent intent = new Intent(getActivity(), TailorLogoActivity.class);
        intent.putExtra("user_logo_path", logoPath);
        // The result comes back under 6709 and carries the cropped file path in "logoPath".
        startActivityForResult(intent, 6709);
    }

    @Override
    protected View createContentView() {
        View view = View.inflate(getContext(), R.layout.fragment_register_profile, null);
        // Views are bound before initData, which touches them; the bus registration is matched by
        // unregister in onDestroy.
        ButterKnife.bind(this, view);
        BusHelper.instance.register(this);
        // Runs presenter.start, so the presenter must already be set.
        initData();
        return view;
    }

    public void showWeightPicker(View source) {
        TextSelectPopup weightSelector = new TextSelectPopup(getActivity());
        weightSelector.setItems(weightOptions);
        weightSelector.setTitle(getString(R.string.select_weight));

        String weigthText = editWeight.getText().toString();
        if (weightOptions.contains(weigthText)) {
            weightSelector.setSelection(weightOptions.indexOf(weigthText));
        } else {
            // When the current text matches no label, index 40 is preselected, which is "60kg" (20
            // + 40).
            weightSelector.setSelection(40);
        }
        weightSelector.showPopup(source);
        weightSelector.setListener(new TextSelectPopup.TextSelectListener() {
            @Override
            public void onItemSelected(String text) {
                editWeight.setText(text);
                // A choice like "72kg" stores "72".
                profileParams.put("weight", text.replace("kg", ""));
            }
        });
    }

    @Override
    public long getUserId() {
        return userId;
    }

    public void initData() {
        // Both lists are built here, so calling initData twice would append duplicate labels.
        for (int i = 20; i <= 150; i++) {
            weightOptions.add(String.format("%dkg", i));
        }
        for (int i = 50; i <= 220; i++) {
            heightOptions.add(String.format("%dcm", i));
        }
        setClickListeners(modifyHeaderLayout, editHeightLayout, editWeightLayout, editBirthLayout, likePositionLayout, gohomeBtn, editNameLayout);
        // The team id is stored as userId before start, because start may load user info through
        // getUserId.
        userId = ControllerFactory.getController(TeamController.class).getTeamId();
        presenter.start();

        // Read after start. With flag 2 the arrow shows the name row is editable.
        entryFlag = getArguments().getInt("flag");
        if (entryFlag == 2) {
            imgArraw.setVisibility(View.VISIBLE);
        } else {
            // For other flags the name text is aligned to the parent's right edge and the arrow is
            // hidden.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) nameText.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            nameText.setLayoutParams(layoutParams);
            imgArraw.setVisibility(View.GONE);
        }
    }

    public void submitProfile() {
        // Submits without the five-field check that the button applies.
        presenter.submitProfile(profileParams);
    }

    public void showAvatarChooser() {
        AlbumSourcePopup popup = new AlbumSourcePopup(getActivity(),
                new AlbumSourcePopup.AlbumSourceListener() {
                    @Override
                    public void onAlbumSourceSelected(int type) {
                        // Type 0 picks an image through ACTION_GET_CONTENT under request 4; any
                        // other type uses the camera.
                        if (type == 0) {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            intent.setType("image/*");
                            intent.putExtra("data", true);
                            startActivityForResult(intent, 4);
                        } else {
                            // The camera needs mounted external storage and photoFile. Without
                            // camera permission it only requests it under code 0, and the camera
                            // is not opened in this call.
                            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && photoFile != null) {
                                if (ActivityCompat.checkSelfPermission(getActivity(),
                                        Manifest.permission.CAMERA)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(getActivity(),
                                            new String[]{Manifest.permission.CAMERA}, 0);
                                } else {
                                    startCamera(true, photoFile);
                                }
                            }
                        }
                    }
                });
        // Created before the popup is shown, so photoFile is set by the time a source is chosen.
        photoFile = CommonUtils.createLogoJpgFile();
        popup.setPhotoFile(photoFile);
        popup.showAtBottom();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the path saved in onSaveInstanceState, so a camera result after recreation
        // still finds its file.
        if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
            photoFile = new File(savedInstanceState.getString("photoFile"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString("photoFile", photoFile.getAbsolutePath());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch needs an OK result; a canceled picker changes nothing.
        if (resultCode == getActivity().RESULT_OK) {
            if (photoFile != null) {
                Uri fileUri = Uri.fromFile(photoFile);

                if (requestCode == 4) {//相册选取
                    // The gallery image is written as JPEG at quality 100 into photoFile; both
                    // gallery and camera then continue to the crop screen with photoFile's path.
                    ImageUtils.saveJpegFromIntent(data, photoFile, 100, getActivity());
                    startTailorLogo(UriPathResolver.getPath(getActivity(), fileUri));
                }

                if (requestCode == 6) {//打开相机
                    startTailorLogo(UriPathResolver.getPath(getActivity(), fileUri));
                }
            }
            // Shows the cropped image and keeps its path for the upload after saving.
            if (requestCode == 6709) {
                logoPath = data.getStringExtra("logoPath");
                Glide.with(getActivity()).load(logoPath).into(headerIcon);
            }
            // Read for any OK result that has data. The picker's "position" is the display text,
            // and "type" becomes both positionTypes and the position param.
            if (data != null) {
                //设置位置
                if (!TextUtils.isEmpty(data.getStringExtra("position"))) {
                    editLikePosition.setText(data.getStringExtra("position"));
                }
                if (!TextUtils.isEmpty(data.getStringExtra("type"))) {
                    positionTypes = data.getStringExtra("type");
                    profileParams.put("position", positionTypes);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in createContentView.
        BusHelper.instance.unregister(this);
    }

    @Subscribe
    public void onEditeName(MessageEvent message) {
        // A bus MessageEvent is taken as the new name, updating both the param and the text.
        profileParams.put("name", message.message);
        nameText.setText(message.message);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
