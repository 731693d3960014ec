/*
 * Edits a real name. The "name" intent extra fills the text field; Save posts the trimmed text as
 * a MessageEvent on BusHelper and closes the screen, while Cancel closes it without posting. A
 * reset icon beside the field clears it and is visible only while the field holds text. The
 * activity registers itself on BusHelper in onCreate and unregisters in onDestroy.
 */
package com.rennorex.footapp.mine.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.MessageEvent;

public class EditRealNameActivity extends BaseTitleBarActivity {


    private ImageView resetButton;
    private EditText nameEditText;
    /**
     * Holds the name as received; Save reads the edited text from nameEditText, not from this
     * field.
     */
    public String realName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_remarks_name;
    }

    public void setupScreen() {
        setCenterTitle(R.string.truename);
        setLeftTitle(R.string.cancel);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                EditRealNameActivity.this.finish();
            }
        });
        setRightClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The edit is trimmed, so "  abc " is posted as "abc", also when the incoming "name"
                // extra was empty (a first name); a blank edit shows a toast instead.
                String remarksName = nameEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(remarksName)) {
                    //发送通知更新
                    BusHelper.INSTANCE.post(new MessageEvent(remarksName));
                    finish();
                } else {
                    ToastUtils.showToast(R.string.name_not_null);
                }

            }
        });
        setRightTitle(R.string.save);
        setRightTitleColor(Color.WHITE);

        resetButton = findViewById(R.id.iv_reset);
        nameEditText = findViewById(R.id.et_remarks_name);
        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher runs on every change, including the setText in initData, so a
                // prefilled name shows the reset icon at once.
                if (s.length() > 0) {
                    resetButton.setVisibility(View.VISIBLE);
                } else {
                    resetButton.setVisibility(View.GONE);
                }
            }
        });
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires afterTextChanged with length 0, which hides the reset icon again.
                nameEditText.getText().clear();
            }
        });


    }


    public void initData() {
        realName = getIntent().getStringExtra("name");
        nameEditText.setText(realName);
        // For a name of 4 characters the cursor goes to index 4, just after the last character.
        nameEditText.setSelection(realName.length());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusHelper.INSTANCE.register(this);
        // setupScreen must come first, since it finds nameEditText and attaches the watcher that
        // reacts to the text initData sets.
        setupScreen();
        initData();
    }

    @Override
    public void onNoDoubleClick(View view) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.INSTANCE.unregister(this);
    }

}
