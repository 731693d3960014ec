package com.rennorex.footapp;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;

/**
 * 从通讯录选一个号码：打开系统的联系人选择，把选中的姓名（name）和号码（phone）作为结果返回；没选就直接关闭
 */
public class ContactListActivity extends Activity {

    private static final int REQUEST_PICK = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Cursor cursor = getContentResolver().query(data.getData(),
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                    null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        Intent result = new Intent();
                        result.putExtra("name", cursor.getString(0));
                        // 号码里的空格和横线去掉
                        String phone = cursor.getString(1);
                        result.putExtra("phone", phone == null ? "" : phone.replaceAll("[ -]", ""));
                        setResult(RESULT_OK, result);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        finish();
    }
}
