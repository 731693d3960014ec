/*
 * Provides a number pad screen where the user types a shirt number of one or two digits, returned
 * to the caller as the "number" extra. A twelve-key grid feeds a StringBuffer, and each tap
 * updates the buffer, enforces the length limit and mirrors the result in the input field. The
 * field's text watcher switches the confirm button between its green and gray looks. Confirming
 * returns the number only when it is non-empty and not "0".
 */
package com.rennorex.footapp.team.match.matchdetail.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.team.match.matchdetail.adapter.GoalTimeKeypadAdapter;
import com.rennorex.footapp.util.common.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class MatchEventNumberActivity extends BaseTitleBarActivity {

    private GridView numberGrid;

    private EditText numberInput;
    private TextView confirmButton;

    /**
     * Digits typed so far; the input field only displays this buffer.
     */
    private StringBuffer numberBuffer = new StringBuffer();

    private GoalTimeKeypadAdapter numberAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This call must come before super.onCreate, because window features can only be requested
        // before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setupScreen();
        loadNumbers();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_match_goal_number;
    }

    /**
     * 界面初始化
     */
    public void setupScreen() {
        setCenterTitle(getString(R.string.clothes_number));
        setLeftImageVisibility(View.VISIBLE);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        numberGrid = (GridView) findViewById(R.id.gridview_goaldate_grid);
        numberInput = (EditText) findViewById(R.id.edit_jinqiushijian);
        numberInput.setSelection(numberInput.getText().length());
        confirmButton = (TextView) findViewById(R.id.btn_quedingbutton);
        ArrayList<String> keys = new ArrayList<>();
        numberAdapter = new GoalTimeKeypadAdapter(this, keys);
        numberGrid.setAdapter(numberAdapter);
        // A transparent ColorDrawable removes the default press highlight.
        numberGrid.setSelector(new ColorDrawable(0));
        numberGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String itemContent = (String) ((GridView) parent).getItemAtPosition(position);
                // Keys are mapped by position, not by label, in rows of four: 1 2 3 clear, 4 5 6
                // backspace, 7 8 9 0.
                if (position == 0) {
                    numberBuffer.append("1");
                } else if (position == 1) {
                    numberBuffer.append("2");
                } else if (position == 2) {
                    numberBuffer.append("3");
                } else if (position == 3) {
                    // Clear replaces the buffer with a new, empty one.
                    numberBuffer = new StringBuffer();
                }else if (position == 4) {
                    numberBuffer.append("4");
                } else if (position == 5) {
                    numberBuffer.append("5");
                } else if (position == 6) {
                    numberBuffer.append("6");
                } else if (position == 7) {
                    // Backspace on an empty buffer does nothing.
                    if (numberBuffer.length()>=1)
                        numberBuffer.delete(numberBuffer.length() - 1, numberBuffer.length());
                } else if (position == 8) {
                    numberBuffer.append("7");
                } else if (position == 9) {
                    numberBuffer.append("8");
                }else if (position == 10) {
                    numberBuffer.append("9");
                }else if(position == 11){
                    // Zero is ignored while the buffer is empty, so no typed number starts with 0.
                    if (!TextUtils.isEmpty(numberBuffer.toString()))
                        numberBuffer.append("0");
                }
                // A third digit is appended and then removed again. For example, buffer "12" plus
                // key 3 gives "123", which is trimmed back to "12" with the field unchanged.
                if (numberBuffer.length() <= 2) {
                    String number = numberBuffer.toString();
                    if (!TextUtils.isEmpty(number)) {
                        int intNumber = Integer.parseInt(number);
                        if (intNumber > 120) {
                            numberBuffer.delete(0, numberBuffer.length());
                            numberBuffer.append(120);
                            intNumber = 120;
                        }
                        number = String.valueOf(intNumber);
                        numberInput.setText(number);
                        // Selects the last character of the shown number.
                        if (numberInput.length() >= 1)
                            numberInput.setSelection(numberInput.length() - 1, numberInput.length());
                        else
                            numberInput.setSelection(0);
                    } else {
                        // An empty buffer, after clear or backspace, empties the field, which
                        // turns the confirm button gray through the watcher.
                        numberInput.setText("");
                        numberInput.setSelection(0);
                    }
                } else {
                    if (numberBuffer.length() >= 1)
                        numberBuffer.delete(numberBuffer.length() - 1, numberBuffer.length());
                }
            }
        });

        numberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text shows the green style and passes false to setZeroKeyEnabled;
                // empty text restores the gray style and passes true.
                if (s.toString().length() > 0) {
                    confirmButton.setBackgroundResource(R.drawable.green_3round);
                    confirmButton.setTextColor(getResources().getColor(R.color.cffffff));
                    confirmButton.setPadding(0, DensityUtil.dp2px(15.0F), 0, DensityUtil.dp2px(15.0F));
                    numberAdapter.setZeroKeyEnabled(false);
                } else {
                    confirmButton.setBackgroundResource(R.drawable.gray_3round);
                    confirmButton.setTextColor(getResources().getColor(R.color.cCCCCCC));
                    confirmButton.setPadding(0, DensityUtil.dp2px(15.0F), 0, DensityUtil.dp2px(15.0F));
                    numberAdapter.setZeroKeyEnabled(true);
                }
            }
        });
        confirmButton.setOnClickListener(this);
    }

    private void loadNumbers() {
        List<String> items = new ArrayList<>();
        // Fills twelve items labelled "0" to "11"; each key's action depends on its position, not
        // on these labels.
        for (int i = 0; i < 12; i++) {
            items.add(i + "");
        }
        numberAdapter.setItems(items);
        numberAdapter.notifyDataSetChanged();
    }


    private void confirmNumber() {
        String goalNumberStr = numberInput.getText().toString();
        // An empty field or "0" is ignored, and the screen stays open.
        if (!TextUtils.isEmpty(goalNumberStr) && !goalNumberStr.equals("0")) {
            Intent data = new Intent();
            data.putExtra("number", goalNumberStr);
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.btn_quedingbutton:
                confirmNumber();
                break;
        }
    }
}
