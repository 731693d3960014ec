/*
 * Lets the user pick up to three preferred playing positions from twelve check boxes and returns
 * them to the caller. Each box's tag is its position key and its text is the label shown.
 * checkedChangeListener keeps selectedTags (keys) and selectedLabels (texts) in step and enforces
 * the cap of three. In update mode, Save first sends the comma-joined keys to the server through
 * saveUserInfo and returns only on success; otherwise it returns at once. The result puts the
 * joined keys under "type" and the joined labels under "position".
 */
package com.rennorex.footapp.mine.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.util.common.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 喜欢位置界面
 *
 */

public class LikePositionActivity extends BaseTitleBarActivity {
    /**
     * Read from the targetuserid extra, defaulting to -1, and only in update mode; otherwise it
     * stays 0.
     */
    public long targetUserId;
    private String initialPosition;
    /**
     * The two lists grow together: a key and its label are appended in the same step. Tags are
     * removed by key and labels by text, so the lists stay matched as long as the box texts
     * differ.
     */
    private List<String> selectedTags = new ArrayList<String>();
    private List<String> selectedLabels = new ArrayList<String>();
    /**
     * Set from the isUpdate extra. When true, the selection is saved to the server before
     * returning, and the right title is drawn white.
     */
    private boolean isUpdate;
    /**
     * The comma-joined keys, built in submitSelection and read again in savePosition's success
     * callback for the type extra.
     */
    private String selectedTagsText;
    private CheckBox gkBox;
    private CheckBox dlBox;
    private CheckBox dcBox;
    private CheckBox drBox;
    private CheckBox dmBox;
    private CheckBox mlBox;
    private CheckBox mcBox;
    private CheckBox mrBox;
    private CheckBox amcBox;
    private CheckBox amlBox;
    private CheckBox amrBox;
    private CheckBox fcBox;

    @Override
    public int getLayoutId() {
        // Screens up to 800 wide use activity_likeposition720. DensityUtil.screenWidth must
        // already hold the screen width when this runs.
        return DensityUtil.screenWidth <= 800 ? R.layout.activity_likeposition720 : R.layout.activity_likeposition;
    }

    public void setupScreen() {
        setCenterTitle(R.string.like_position);
        setLeftTitle(R.string.cancel);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                finish();
            }
        });
        setRightTitle(R.string.save);
        if (isUpdate) {
            setRightTitleColor(Color.WHITE);
        }
        setRightClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                submitSelection();
            }
        });
        gkBox = (CheckBox) findViewById(R.id.position_gk_btn);
        dlBox = (CheckBox) findViewById(R.id.position_dl_btn);
        dcBox = (CheckBox) findViewById(R.id.position_dc_btn);
        drBox = (CheckBox) findViewById(R.id.position_dr_btn);
        dmBox = (CheckBox) findViewById(R.id.position_dm_btn);
        mlBox = (CheckBox) findViewById(R.id.position_ml_btn);
        mcBox = (CheckBox) findViewById(R.id.position_mc_btn);
        mrBox = (CheckBox) findViewById(R.id.position_mr_btn);
        amcBox = (CheckBox) findViewById(R.id.position_amc_btn);
        amlBox = (CheckBox) findViewById(R.id.position_aml_btn);
        amrBox = (CheckBox) findViewById(R.id.position_amr_btn);
        fcBox = (CheckBox) findViewById(R.id.position_fc_btn);

        // The listeners are attached before the preselection loop below. That way, each setChecked
        // there goes through checkedChangeListener and fills selectedTags and selectedLabels.
        gkBox.setOnCheckedChangeListener(checkedChangeListener);
        dlBox.setOnCheckedChangeListener(checkedChangeListener);
        dcBox.setOnCheckedChangeListener(checkedChangeListener);
        drBox.setOnCheckedChangeListener(checkedChangeListener);
        dmBox.setOnCheckedChangeListener(checkedChangeListener);
        mlBox.setOnCheckedChangeListener(checkedChangeListener);
        mcBox.setOnCheckedChangeListener(checkedChangeListener);
        mrBox.setOnCheckedChangeListener(checkedChangeListener);
        amcBox.setOnCheckedChangeListener(checkedChangeListener);
        amlBox.setOnCheckedChangeListener(checkedChangeListener);
        amrBox.setOnCheckedChangeListener(checkedChangeListener);
        fcBox.setOnCheckedChangeListener(checkedChangeListener);
        // Checks every box whose tag equals one of the comma-separated keys in the position extra.
        // Matching is exact, so a key written with a space after the comma does not match. Each
        // setChecked(true) passes through the cap, so only the first three matches in boxList
        // order (gkBox first, fcBox last) stay checked.
        if (!TextUtils.isEmpty(initialPosition)) {
            List<CheckBox> boxList = new ArrayList<CheckBox>();
            boxList.add(gkBox);
            boxList.add(dlBox);
            boxList.add(dcBox);
            boxList.add(drBox);
            boxList.add(dmBox);
            boxList.add(mlBox);
            boxList.add(mcBox);
            boxList.add(mrBox);
            boxList.add(amcBox);
            boxList.add(amlBox);
            boxList.add(amrBox);
            boxList.add(fcBox);
            String[] positionArray = initialPosition.split(",");
            for (CheckBox checkBox : boxList) {
                String key = (String)checkBox.getTag();
                for (int i = 0; i < positionArray.length; i++) {
                    if (positionArray[i].equals(key)) {
                        checkBox.setChecked(true);
                    }
                }
            }
        }
    }

    public void initData() {
    }

    CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            CheckBox checkBox = (CheckBox)buttonView;
            String key = (String)checkBox.getTag();
            // At the cap, a box whose key is not yet selected is turned back off. Example: with
            // three keys selected, checking a fourth box calls this with isChecked true, and
            // setChecked(false) unchecks it. That triggers one nested call with isChecked false,
            // which changes nothing and shows no toast, so the toast appears only once.
            if (selectedTags.size() >= 3) {
                if (!selectedTags.contains(key)) {
                    buttonView.setChecked(false);
                    if (isChecked) {
                        ToastUtils.showToast(getString(R.string.select_3_position));
                    }
                } else {
                    if (isChecked) {
                        buttonView.setChecked(true);
                    } else {
                        buttonView.setChecked(false);
                    }

                    if (isChecked) {
                        if (!selectedTags.contains(key)) {
                            selectedLabels.add(checkBox.getText().toString());
                            selectedTags.add(key);
                        }
                    } else {
                        if (selectedTags.contains(key)) {
                            selectedTags.remove(key);
                            selectedLabels.remove(checkBox.getText().toString());
                        }
                    }
                }
            } else {
                if (isChecked) {
                    buttonView.setChecked(true);
                } else {
                    buttonView.setChecked(false);
                }

                if (isChecked) {
                    if (!selectedTags.contains(key)) {
                        selectedLabels.add(checkBox.getText().toString());
                        selectedTags.add(key);
                    }
                } else {
                    if (selectedTags.contains(key)) {
                        selectedTags.remove(key);
                        selectedLabels.remove(checkBox.getText().toString());
                    }
                }
            }
        }
    };

    /**
     * Sends the comma-joined keys as the position parameter. On success, the labels are joined the
     * same way. selectedLabels cannot be empty here, because this runs only after submitSelection
     * found at least one key, and every key was added together with its label. On failure, the
     * screen stays open and shows the server's message.
     */
    private void savePosition(final String info) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("position", info);
        HttpDataManager.getHttpManager().saveUserInfo(params, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object data) {
                ToastUtils.showToast(getString(R.string.modify_success));
                StringBuffer buffer = new StringBuffer();
                for (String str : selectedLabels) {
                    buffer.append(str + ",");
                }
                // This drops the trailing comma: labels x and y build "x,y," and become "x,y".
                String typeStr = buffer.toString().substring(0, buffer.toString().length() - 1);
                Intent intent = new Intent();
                intent.putExtra("position", typeStr);
                intent.putExtra("type", selectedTagsText);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(String message, long code) {
                ToastUtils.showToast(message);
            }
        });
    }


    /**
     * At least one selection is required. With none, the method only shows a toast and the screen
     * stays open.
     */
    private void submitSelection() {
        if (selectedTags.size() > 0) {
            StringBuffer buffer = new StringBuffer();
            for (String str : selectedTags) {
                buffer.append(str + ",");
            }
            // Example: keys a and b build "a,b,", and the substring stops one character early,
            // giving "a,b". The size check above guarantees there is a trailing comma to cut.
            selectedTagsText = buffer.toString().substring(0, buffer.toString().length() - 1);
            if (isUpdate) {
                savePosition(selectedTagsText);
            } else {
                StringBuffer labelBuffer = new StringBuffer();
                for (String str : selectedLabels) {
                    labelBuffer.append(str + ",");
                }
                String typeStr = labelBuffer.toString().substring(0, labelBuffer.toString().length() - 1);
                Intent intent = new Intent();
                // These are the same extras as savePosition's success path: keys under type,
                // labels under position.
                intent.putExtra("type", selectedTagsText);
                intent.putExtra("position", typeStr);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else {
            ToastUtils.showToast(getString(R.string.please_select_position));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is registered here and unregistered in onDestroy, so the bus holds it only
        // while it exists.
        BusHelper.instance.register(this);
        // The extras must be read before setupScreen, which uses isUpdate and
        // initialPosition.
        isUpdate = getIntent().getBooleanExtra("isUpdate", false);
        initialPosition = getIntent().getStringExtra("position");
        if (isUpdate) {
            targetUserId = getIntent().getLongExtra("targetuserid", -1);
        }
        setupScreen();
        initData();
    }

    @Override
    public void onNoDoubleClick(View v) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregister(this);
    }
}
