/*
 * A form for adding a player to the team given by the intent's teamId. It takes a name and phone,
 * which can be filled from a picked contact, plus a team role, field position and shirt number
 * chosen on other screens. Clicks launch those pickers, and onActivityResult copies each returned
 * value into the form; position and number are also kept in the fields that submit sends. submit
 * checks name, phone and role in that order, then createPlayer sends everything, and on success it
 * posts a FeedbackEvent on the bus and closes the screen.
 */
package com.rennorex.footapp.team.player.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.FeedbackEvent;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.bean.PositionNames;
import com.rennorex.footapp.util.common.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

public class CreateTeamMateActivity extends BaseTitleBarActivity {

    private TextView nameEdit;
    private TextView addressBookButton;
    private EditText phoneEdit;
    private RelativeLayout clothesNumberLayout, positionLayout, teamRoleLayout;
    private TextView clothesNumberText, positionText, teamRoleText;
    /**
     * clothesNumber stays null and position stays empty until a picker returns. Both are sent as
     * they are, whether or not anything was chosen.
     */
    public String clothesNumber, position = "";
    /**
     * Looked up with a position key to get the text that is shown and passed to the position
     * picker.
     */
    private PositionNames positionDictionary = new PositionNames();

    public long teamId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_teammate;
    }

    /**
     * Expects the cursor to be on the picked contact already. For each phone row of type 2
     * (ContactsContract's mobile type), it appends the number and then the contact's display name,
     * so the list alternates number, name. A contact with two mobile numbers gives four entries;
     * one with none gives an empty list.
     */
    private List<String> readContact(Cursor cursor) {
        List<String> contacts = new ArrayList<>();
        if (cursor.getInt(cursor
                .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0) {
            String id = cursor.getString(cursor
                    .getColumnIndex(ContactsContract.Contacts._ID));
            // Phone rows are matched by the contact id taken from the picked row.
            Cursor phones = getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = "
                            + id, null, null);
            if (phones.moveToFirst()) {
                for (; !phones.isAfterLast(); phones.moveToNext()) {
                    int index = phones
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);

                    int typeindex = phones
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
                    int phone_type = phones.getInt(typeindex);
                    String phoneNo = phones.getString(index);
                    String contactsName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    switch (phone_type) {
                        case 2:
                            contacts.add(phoneNo);
                            contacts.add(contactsName);
                            break;
                    }
                }
                if (!phones.isClosed()) {
                    phones.close();
                }
            }
        }
        return contacts;
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.bt_create:
                submit();
                break;
            case R.id.bt_address_book_input:
                // Request code 0 marks the contact pick in onActivityResult.
                startActivityForResult(new Intent(Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI), 0);
                break;
            case R.id.rl_clothes_number:
            case R.id.tv_polo_shirt_number:
                // 选择球衣号码
                ActivityNavigator.getInstance().openMatchEventNumber(this);
                break;
            case R.id.rl_field_position:
            case R.id.tv_field_position:
                // 场上位置
                ActivityNavigator.getInstance().openEnterTeamPositionForResult(this, true, TextUtils.isEmpty(position) ? "" : positionDictionary.positionNames.get(position));
                break;
            case R.id.rl_team_role:
            case R.id.tv_team_role:
                // The role picker receives whatever role text is shown, which is empty before a
                // choice.
                String currentRole = teamRoleText.getText().toString();
                ActivityNavigator.getInstance().openSelectTeamRole(this, true, currentRole);
                break;
            default:
                break;
        }
    }

    private void setOnClickListeners(View... views) {
        for (View v : views) {
            v.setOnClickListener(this);
        }
    }

    private void initTitleBar() {
        setLeftImageVisibility(View.VISIBLE);
        setCenterTitle(R.string.create_player);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
    }

    private void submit() {
        String nickName = nameEdit.getText().toString();
        // Only the phone is trimmed; the name and role are checked exactly as shown.
        String linkPhone = phoneEdit.getText().toString().trim();
        String teamRole = teamRoleText.getText().toString();
        // Each missing field gets its own toast and stops submission. The loading overlay starts
        // only once all three are present.
        if (!TextUtils.isEmpty(nickName)) {
            if (!TextUtils.isEmpty(linkPhone)) {
                if (!TextUtils.isEmpty(teamRole)) {
                    showLoading();
                    createPlayer(nickName, linkPhone, teamRole, position, clothesNumber);
                } else {
                    ToastUtils.showToast("请选择队内角色");
                }
            } else {
                ToastUtils.showToast("请填写手机号");
            }
        } else {
            ToastUtils.showToast("请填写姓名");
        }
    }

    public void createPlayer(String name, String phoneNo, String teamRole, String fieldPosition, String shirtNo) {
        HttpDataManager.getHttpManager().createPlayer(String.valueOf(teamId), name, shirtNo, fieldPosition, phoneNo, teamRole, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object result) {
                hideLoading();
                ToastUtils.showToast("创建成功");
                // The FeedbackEvent lets bus subscribers react to the new player before this
                // screen closes.
                FeedbackEvent event = new FeedbackEvent();
                BusHelper.instance.postEvent(event);
                finish();
            }

            @Override
            public void onFailure(String errorMsg, long errorCode) {
                ToastUtils.showToast(errorMsg);
                hideLoading();
            }
        });
    }

    public void initView() {
        initTitleBar();
        nameEdit = (EditText) findViewById(R.id.et_teammate_name);
        addressBookButton = (TextView) findViewById(R.id.bt_address_book_input);
        phoneEdit = (EditText) findViewById(R.id.et_link_phone);

        clothesNumberLayout = (RelativeLayout) findViewById(R.id.rl_clothes_number);
        clothesNumberText = (TextView) findViewById(R.id.tv_polo_shirt_number);

        positionLayout = (RelativeLayout) findViewById(R.id.rl_field_position);
        positionText = (TextView) findViewById(R.id.tv_field_position);

        teamRoleLayout = (RelativeLayout) findViewById(R.id.rl_team_role);
        teamRoleText = (TextView) findViewById(R.id.tv_team_role);

        // Each row layout and its text view are both registered, and onNoDoubleClick treats each
        // pair as one case.
        setOnClickListeners((Button) findViewById(R.id.bt_create), addressBookButton, clothesNumberText, clothesNumberLayout,
                positionText, positionLayout, teamRoleLayout, teamRoleText);
    }

    public void loadTeamId() {
        // Defaults to -1 when the extra is missing.
        teamId = getIntent().getLongExtra("teamId", -1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                Uri contactData = data.getData();
                @SuppressWarnings("deprecation")
                Cursor c = managedQuery(contactData, null, null, null, null);
                // readContact reads the current row, so the cursor must be moved onto it first.
                c.moveToFirst();
                List<String> contacts = readContact(c);
                // Needs at least a number and a name. Only the first mobile number is used, with
                // its spaces removed.
                if (contacts != null && contacts.size() > 1) {
                    phoneEdit.setText(contacts.get(0).replace(" ", ""));
                    nameEdit.setText(contacts.get(1));
                } else {
                    ToastUtils.showToast("读取联系人失败,请手动输入");
                }
            }
        } else if (requestCode == 4) {
            if (resultCode == RESULT_OK) {
                // Requests 4, 2 and 5 carry the position key, the shirt number and the role text
                // as extras.
                position = data.getStringExtra("position");
                String pos = positionDictionary.positionNames.get(position);
                positionText.setText(pos);
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                clothesNumber = data.getStringExtra("number");
                // Shown with a fixed suffix but stored bare in clothesNumber, which is what
                // createPlayer sends.
                clothesNumberText.setText(clothesNumber + "号");
            }
        } else if (requestCode == 5) {
            if (resultCode == RESULT_OK) {
                String teamRole = data.getStringExtra("selectRoleString");
                teamRoleText.setText(teamRole);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        loadTeamId();
    }
}
