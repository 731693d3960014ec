/*
 * Shows one team player's profile, loaded from the server by player id, and lets the viewer call
 * or save the player's phone number, edit the player, or delete the player. onCreate registers
 * with the event bus, finds the views, then reads the intent extras and starts the load. The
 * success callback fills the text views and decides which of the edit and delete buttons are
 * visible from two levels in the response and from whether the signed-in user is this player.
 * Edits made elsewhere come back as a NoticeEvent, which triggers a reload, and a successful
 * delete posts events for other screens and closes this one.
 */
package com.rennorex.footapp.team.player.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.otto.Subscribe;
import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.db.DbManager;
import com.rennorex.footapp.db.NewsItem;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.bean.TeamPlayerDetail;
import com.rennorex.footapp.bean.TeamPlayerDetailInfo;
import com.rennorex.footapp.bean.TeamPosition;
import com.rennorex.footapp.bean.TeamRole;
import com.rennorex.footapp.event.ChatEvent;
import com.rennorex.footapp.event.FeedbackEvent;
import com.rennorex.footapp.event.NoticeEvent;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.player.dialog.DeletePlayerDialog;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.widget.dialog.ActionSheetDialog;
import com.rennorex.footapp.widget.view.CircleImageView;

import java.util.List;

public class PlayerDetailActivity extends BaseTitleBarActivity {
    private TextView baseInfoText;
    private TextView nameText;
    private TextView phoneText;
    private TextView numberText;
    private TextView positionText;
    private TextView statusText;
    private TextView teamRoleText;
    private CircleImageView logoImage;
    private Button deleteButton;
    private Button editButton;
    public DeletePlayerDialog deleteDialog;//删除对话框
    /**
     * Set only by a successful load with non-null data; the edit button passes it on, so before
     * that it is still null.
     */
    public TeamPlayerDetail.TeamPlayerDetailData playerDetailData;//详细信息
    public String playerId;
    public String noticeId;
    /**
     * Sent with the info request, and after a successful load it causes a ChatEvent to be posted.
     */
    public boolean fromNotice;
    /**
     * When true, cases 0 and 1 of the admin switch leave both buttons as they are; case 2 does not
     * check it.
     */
    public boolean fromMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before the load starts means a NoticeEvent posted while this screen is open
        // reaches refreshPlayerData; onDestroy unregisters.
        BusHelper.instance.register(this);
        setupScreen();
        readIntentExtras();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregister(this);
        // The delete dialog may still exist here because cancel only hides it; dismissing it keeps
        // its window from outliving the activity.
        if (deleteDialog != null) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_player_detail;
    }

    /**
     * Besides finding views, this shows the loading indicator. A failed load or a successful load
     * with non-null data hides it again.
     */
    public void setupScreen() {
        showLoading();
        initTitleBar();
        logoImage = (CircleImageView) findViewById(R.id.iv_player_logo);
        nameText = (TextView) findViewById(R.id.tv_player_name);
        numberText = (TextView) findViewById(R.id.tv_polo_shirt_number);
        positionText = (TextView) findViewById(R.id.tv_field_position);
        statusText = (TextView) findViewById(R.id.tv_team_status);
        teamRoleText = (TextView) findViewById(R.id.tv_team_role);
        phoneText = (TextView) findViewById(R.id.tv_link_phone);
        // The activity itself is the listener here; clicks on the phone text and both buttons are
        // told apart by view id in onNoDoubleClick.
        phoneText.setOnClickListener(this);
        baseInfoText = (TextView) findViewById(R.id.tv_base_info);
        deleteButton = (Button) findViewById(R.id.bt_delete);
        deleteButton.setOnClickListener(this);
        editButton = (Button) findViewById(R.id.bt_edit);
        editButton.setOnClickListener(this);
    }

    public void readIntentExtras() {
        // playerId is kept in a field because the delete request and every reload reuse it.
        playerId = getIntent().getStringExtra("playerId");
        noticeId =  getIntent().getStringExtra("persionnoticeid");
        fromNotice = getIntent().getBooleanExtra("isNotice", false);
        fromMessage = getIntent().getBooleanExtra("isMessage", false);
        // The load runs after setupScreen because its callback writes into the views found there.
        loadPlayerInfo(playerId);
    }

    /** 隊員信息數據接口對接 */
    private void loadPlayerInfo(String playerId) {
        HttpDataManager.getHttpManager().getTeamPlayerInfo(playerId, noticeId, fromNotice, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object dataResult) {
                TeamPlayerDetail data = (TeamPlayerDetail) dataResult;
                if (data.data != null) {
                    playerDetailData = data.data;
                    // isadmin comes from the outer response data, while info.getAdmin() below is
                    // the player record's own level; the switch combines the two to set the
                    // buttons.
                    int isadmin = playerDetailData.getIsadmin() ;
                    final TeamPlayerDetailInfo info = playerDetailData.getPlayer();
                    bindPlayerInfo(info);
                    NewsItem user = null;
                    if (DbManager.getInstance().getUser() != null) {
                        user = DbManager.getInstance().getUser();
                    }
                    // uid stays 0 when no user is stored locally, so the self checks below then
                    // only match a player whose userid is 0.
                    long uid = 0;
                    if (user != null) {
                        uid = user.remoteId;
                    }
                    // Case 1 labels the player with R.string.admin and case 2 with
                    // R.string.creater; any other value changes neither the buttons nor the label.
                    switch (info.getAdmin()) {
                        case 0:
                            if (!fromMessage) {

                                // For a level 0 player, isadmin 1 or 2 shows both buttons and
                                // anything else, for example 0, hides both.
                                if(isadmin == 1 || isadmin == 2) {

                                    editButton.setVisibility(View.VISIBLE);
                                    deleteButton.setVisibility(View.VISIBLE);
                                }else {
                                    editButton.setVisibility(View.GONE);
                                    deleteButton.setVisibility(View.GONE);
                                }
                            }
                            statusText.setVisibility(View.INVISIBLE);
                            break;
                        case 1:
                            if (!fromMessage) {
                                // For a level 1 player only isadmin 2 can delete, and the player's
                                // own user may edit but not delete; for example isadmin 1 with uid
                                // 5 and userid 7 hides both buttons.
                                if (isadmin == 2) {
                                    editButton.setVisibility(View.VISIBLE);
                                    deleteButton.setVisibility(View.VISIBLE);
                                }else if (uid == info.getUserid()) {
                                    editButton.setVisibility(View.VISIBLE);
                                    deleteButton.setVisibility(View.GONE);
                                }else {
                                    editButton.setVisibility(View.GONE);
                                    deleteButton.setVisibility(View.GONE);
                                }
                            }
                            statusText.setText(R.string.admin);
                            statusText.setBackgroundResource(R.drawable.button_blue_round_background);
                            statusText.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            // A level 2 player can never be deleted from this screen, and only the
                            // matching user sees the edit button.
                            if (uid == info.getUserid()) {
                                editButton.setVisibility(View.VISIBLE);
                                deleteButton.setVisibility(View.GONE);
                            }else{
                                editButton.setVisibility(View.GONE);
                                deleteButton.setVisibility(View.GONE);
                            }

                            statusText.setText(R.string.creater);
                            statusText.setBackgroundResource(R.drawable.button_yellow_round_background);
                            statusText.setVisibility(View.VISIBLE);
                            break;
                    }
                    hideLoading();
                    // After a load that was opened from a notice, a ChatEvent is posted to the bus
                    // subscribers.
                    if (fromNotice) {
                        BusHelper.instance.postEvent(new ChatEvent());
                    }
                }
            }

            @Override
            public void onFailure(final String msg, long msgCode) {
                hideLoading();
                // The server's message is shown as it arrives; the screen stays open with whatever
                // views were already set.
                Toast.makeText(PlayerDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.tv_link_phone:
                // The number is read back from the displayed text, so when no phone was bound it
                // is the placeholder 无 that reaches the dialog.
                String phone = phoneText.getText().toString();
                showContactDialog(phone);
                break;
            case R.id.bt_edit:
                /** 编辑进入编辑队员界面*/
                ActivityNavigator.getInstance().openEditPlayer(this,playerDetailData);
                break;
            case R.id.bt_delete:
                showDeleteDialog();
                break;
        }
    }

    /**
     * Joins role values by prefixing each with a comma and then dropping the first character; for
     * example values A and B build ",A,B" and return "A,B", and an empty list returns "".
     */
    private String formatRoles(List<TeamRole> items) {
        StringBuilder builder = new StringBuilder();
        for (TeamRole item : items) {
            builder.append("," + item.getValue());
        }
        if (builder.length() > 0) {
            return builder.deleteCharAt(0).toString();
        } else {
            return "";
        }
    }

    /**
     * Keeps only the text before the first space of each value and skips null entries or null
     * values; for example "A x" and "B" give "A,B", and a list with nothing usable gives "".
     */
    private String formatPositions(List<TeamPosition> items) {
        StringBuilder builder = new StringBuilder();
        for (TeamPosition item : items) {
            if (item != null && item.getValue() != null) {
                builder.append("," + item.getValue().split(" ")[0]);
            }
        }
        if (builder.length() > 0) {
            return builder.deleteCharAt(0).toString();
        } else {
            return "";
        }
    }

    private void bindPlayerInfo(final TeamPlayerDetailInfo info) {
        nameText.setText(info.getRemarkname());
        // A shirt number of 0 means none: 0 shows 无, while 10 shows 10号.
        numberText.setText(info.getNo() == 0 ? "无" : info.getNo() + "号");
        phoneText.setText(TextUtils.isEmpty("" + info.getPhone()) ? "无" : "" + info.getPhone());
        String role = formatRoles(info.getRole());
        // A player with no roles is labelled 队员.
        teamRoleText.setText(TextUtils.isEmpty(role) ? "队员" : role);
        String position = formatPositions(info.getPosition());
        positionText.setText(TextUtils.isEmpty(position) ? "无" : position);
        baseInfoText.setText(formatBaseInfo(info.getAge(), info.getHeight(), info.getWeight()));
        if (!TextUtils.isEmpty(info.getLogo())) {
            // A query with width and height 180 is appended to the logo URL before Glide loads it
            // into the round view.
            Glide.with(this).load(info.getLogo() + "?imageView2/1/w/180/h/180").into(logoImage);
        } else {
            logoImage.setImageResource(R.drawable.default_header_icon);
        }
        // The click repeats the emptiness test, so tapping the default icon opens nothing.
        logoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(info.getLogo())) {
                    ActivityNavigator.getInstance().openLookBigPic(PlayerDetailActivity.this, info.getLogo());
                }
            }
        });
    }

    private String formatBaseInfo(int age, int height, int weight) {
        // For example age 20, height 175 and weight 68 give "20岁 | 175cm | 68kg"; zero values are
        // printed as 0.
        return age + "岁 | " + height + "cm | " + weight + "kg";
    }


    /** 初始化titleBar */
    private void initTitleBar() {
        setCenterTitle(R.string.players);
        setLeftImageVisibility(View.VISIBLE);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
    }

    private void showContactDialog(final String phone) {
        ActionSheetDialog dialog = new ActionSheetDialog(this, new ActionSheetDialog.OnActionSelectedListener() {
            @Override
            public void onActionSelected(int which) {
                switch (which) {
                    case 0://通话
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                        // ACTION_CALL needs CALL_PHONE; without the grant the tap does nothing,
                        // and no permission request is made here.
                        int resultCode = ActivityCompat.checkSelfPermission(PlayerDetailActivity.this, Manifest.permission.CALL_PHONE);
                        if (resultCode == PackageManager.PERMISSION_GRANTED) {
                            startActivity(intent);
                        }
                        break;
                    case 1:
                        /** 复制号码 */
                        CommonUtils.copyToClipboard(PlayerDetailActivity.this, phone);
                        break;
                    case 2://创建联系人
                        Intent intent2 = new Intent(Intent.ACTION_INSERT, Uri.withAppendedPath(Uri.parse("content://com.android.contacts"), "contacts"));
                        intent2.setType("vnd.android.cursor.dir/person");
                        // Each setType replaces the previous type, so only the raw_contact type is
                        // left on the intent.
                        intent2.setType("vnd.android.cursor.dir/contact");
                        intent2.setType("vnd.android.cursor.dir/raw_contact");
                        // The phone extra pre-fills the number in the contact editor.
                        intent2.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
                        startActivity(intent2);
                        break;
                }
            }
        });
        dialog.show();
    }


    /** 显示删除对话框 */
    private void showDeleteDialog() {
        // Each call builds a new dialog and stores it in the field; the listener reads the field,
        // so it acts on the latest dialog.
        deleteDialog = new DeletePlayerDialog(this, R.style.MyDialog, new DeletePlayerDialog.DeleteListener() {
            @Override
            public void onConfirm(View v) {
                switch (v.getId()) {
                    case R.id.bt_cancle:
                        // Cancel only hides the dialog, which leaves it for onDestroy to dismiss.
                        deleteDialog.hide();
                        break;
                    case R.id.bt_determine:
                        // Loading is shown before the request. The success or failure callback hides it.
                        showLoading();
                        deletePlayer2(playerId);
                        // The request callbacks never use the dialog, so it is dismissed right
                        // after the request is started.
                        deleteDialog.dismiss();
                        break;
                }
            }

            @Override
            public String getDialogTitle() {
                return getText(R.string.delete_player_hint).toString();
            }
        });
        deleteDialog.show();
    }

    /** 刪除數據接口對接 */
    public void deletePlayer2(String playerId) {
        HttpDataManager.getHttpManager().deletePlayer(playerId, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object dataResult) {
                // Both events go out before finish, so bus subscribers hear of the deletion before
                // this screen closes.
                BusHelper.instance.postEvent(new FeedbackEvent());
                BusHelper.instance.postEvent(new ChatEvent());
                hideLoading();
                finish();
            }

            @Override
            public void onFailure(String msg, long msgCode) {
                hideLoading();
                Toast.makeText(PlayerDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** 接受編輯是否成功判斷 */
    @Subscribe
    public void refreshPlayerData(NoticeEvent event) {
        // Otto calls this for each posted NoticeEvent, including the one SelectTeamRoleActivity
        // posts after saving roles; it reloads with the same ids and flags, which reruns the
        // button and label logic.
        loadPlayerInfo(playerId);
    }
}
