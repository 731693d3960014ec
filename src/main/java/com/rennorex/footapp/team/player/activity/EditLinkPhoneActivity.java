/*
 * Edits a player's contact phone. initData takes the player detail from the "detailData" intent
 * extra and fills the input with its phone. The Save title action trims the text and checks it
 * with CommonUtils.isValidPhone, then sends the player id and phone through
 * HttpDataManager.editTeamPlayer. On success it posts a NoticeEvent on the bus and closes. Cancel
 * closes without saving, and the reset icon clears the field.
 */
package com.rennorex.footapp.team.player.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bean.TeamPlayerDetail;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.NoticeEvent;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.util.common.CommonUtils;

import java.util.HashMap;

/**
 * 修改联系方式
 */
public class EditLinkPhoneActivity extends BaseTitleBarActivity {

    public EditText phoneInput;
    /**
     * Detail read from the "detailData" extra in initData; its player id goes into the save
     * request.
     */
    private TeamPlayerDetail.TeamPlayerDetailData playerDetail;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_linkphone;
    }

    public void initView() {
        initTitleBar();
        this.phoneInput = (EditText) this.findViewById(R.id.et_link_phone);
        ((ImageView) this.findViewById(R.id.iv_reset)).setOnClickListener(this);

    }

    public void initData() {
        this.playerDetail = (TeamPlayerDetail.TeamPlayerDetailData) this.getIntent().getSerializableExtra("detailData");
        // initData writes into phoneInput, so onCreate must call initView first, which looks the
        // field up.
        this.phoneInput.setText(this.playerDetail.player.phone);

    }

    private void initTitleBar() {
        setCenterTitle(R.string.link_phone);
        setLeftTitle(R.string.cancel);
        setRightTitle(R.string.save);
        setRightTitleColor(getResources().getColor(R.color.c009F5C));
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });

        setRightClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                savePhone();
            }
        });
    }

    private void savePhone() {
        // The text is trimmed so surrounding spaces don't fail isValidPhone. An invalid number
        // only shows a toast and sends nothing.
        String phone = phoneInput.getText().toString().trim();
        if (CommonUtils.isValidPhone(phone)) {
            HashMap<String, String> params = new HashMap<>();
            // Appending "" turns the int id into a string, since the request map holds only
            // strings.
            params.put("playerid", playerDetail.getPlayer().getPlayerid() + "");
            params.put("phone", phone);
            submitPhone(params);
        } else {
            ToastUtils.showToast("请输入正确的手机号码");
        }
    }

    private void submitPhone(HashMap<String, String> params) {
        showLoading();
        HttpDataManager.getHttpManager().editTeamPlayer(params, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object data) {
                hideLoading();
                // NoticeEvent is posted before finish so that subscribed screens, such as the
                // player editor's refresh, reload the saved phone.
                BusHelper.instance.postEvent(new NoticeEvent());
                finish();
            }

            @Override
            public void onFailure(String msg, long errorCode) {
                hideLoading();
                // Only a 401 shows a message. Any other failure just hides the loader and leaves
                // the screen open for another try.
                if (errorCode == 401L) {
                    ToastUtils.showToast("您没有修改权限");
                }
            }

        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void onNoDoubleClick(View v) {
        this.phoneInput.setText("");
    }

}
