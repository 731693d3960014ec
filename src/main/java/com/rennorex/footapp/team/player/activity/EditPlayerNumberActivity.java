/*
 * Edits a player's jersey number with an on-screen keypad. The detail from the "detailData" extra
 * supplies the player id and the current number. Key taps build a digit buffer, limited to two
 * digits and mirrored into the input field; the field's contents in turn restyle the confirm
 * button. Save in the title bar or the confirm button sends the field's number through
 * editTeamPlayer. On success it posts NoticeEvent and FeedbackEvent and closes.
 */
package com.rennorex.footapp.team.player.activity;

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
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bean.TeamPlayerDetail;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.FeedbackEvent;
import com.rennorex.footapp.event.NoticeEvent;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.match.matchdetail.adapter.GoalTimeKeypadAdapter;
import com.rennorex.footapp.util.common.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 球员球衣号码
 */
public class EditPlayerNumberActivity extends BaseTitleBarActivity {


    private GridView numberGrid;
    private EditText numberInput;
    private TextView confirmButton;
    /**
     * Starts with no items. initNumberPad fills it after the detail is read, so the keypad is
     * empty until initData runs.
     */
    private GoalTimeKeypadAdapter numberAdapter;
    private TeamPlayerDetail.TeamPlayerDetailData playerDetail;

    /**
     * Holds the typed digits, at most two characters. It starts empty and is not seeded from the
     * number already shown, so the first tap replaces it: with 10 shown, tapping 7 leaves 7.
     */
    private StringBuffer inputBuffer = new StringBuffer();

    @Override
    public int getLayoutId() {
        return R.layout.activity_editplayer_number;
    }

    public void initView() {
        setCenterTitle(getString(R.string.clothes_number));
        setLeftImageVisibility(View.VISIBLE);
        setRightTitle(R.string.save);
        setRightClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                confirmNumber();
            }
        });

        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });

        this.numberGrid = (GridView) this.findViewById(R.id.gridview_goaldate_grid);
        this.numberInput = (EditText) this.findViewById(R.id.edit_jinqiushijian);
        this.confirmButton = (TextView) this.findViewById(R.id.btn_quedingbutton);
        //实例化数据
        ArrayList<String> items = new ArrayList<>();
        numberAdapter = new GoalTimeKeypadAdapter(this, items);
        numberGrid.setAdapter(numberAdapter);
        // A colour value of 0 is fully transparent, which hides the grid's default press
        // highlight.
        numberGrid.setSelector(new ColorDrawable(0));
        numberGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String item = (String) ((GridView) parent).getItemAtPosition(position);
                // Keys are mapped by grid position, not by the item's text. Positions 0-2, 4-6 and
                // 8-10 append the digits 1 to 9, position 3 empties the buffer, position 7 removes
                // the last digit, and position 11 appends 0.
                if (position == 0) {
                    inputBuffer.append("1");
                } else if (position == 1) {
                    inputBuffer.append("2");
                } else if (position == 2) {
                    inputBuffer.append("3");
                } else if (position == 3) {
                    inputBuffer = new StringBuffer();
                } else if (position == 4) {
                    inputBuffer.append("4");
                } else if (position == 5) {
                    inputBuffer.append("5");
                } else if (position == 6) {
                    inputBuffer.append("6");
                } else if (position == 7) {
                    if (inputBuffer.length() >= 1) {
                        inputBuffer.delete(inputBuffer.length() - 1, inputBuffer.length());
                    }
                } else if (position == 8) {
                    inputBuffer.append("7");
                } else if (position == 9) {
                    inputBuffer.append("8");
                } else if (position == 10) {
                    inputBuffer.append("9");
                } else if (position == 11) {
                    // A 0 is appended only after another digit, so a typed number never starts
                    // with 0.
                    if (!TextUtils.isEmpty(inputBuffer.toString())) {
                        inputBuffer.append("0");
                    }
                }

                // After the key is applied, a buffer of up to two digits is shown. A third digit
                // is removed again: "12" plus 5 becomes "125" and then "12", and the field stays
                // unchanged.
                if (inputBuffer.length() <= 2) {
                    String inputText = inputBuffer.toString();
                    if (!TextUtils.isEmpty(inputText)) {
                        int number = Integer.parseInt(inputText);
                        // Values above 120 are replaced by 120 in both the buffer and the field.
                        if (number > 120) {
                            inputBuffer.delete(0, inputBuffer.length());
                            inputBuffer.append(120);
                            number = 120;
                        }
                        String numberText = String.valueOf(number);
                        numberInput.setText(numberText);
                        // A non-empty field gets its last character selected. The else branch only
                        // runs for an empty field.
                        if (numberInput.length() >= 1) {
                            numberInput.setSelection(numberInput.length() - 1, numberInput.length());
                        } else {
                            numberInput.setSelection(0);
                        }
                    } else {
                        // An empty buffer, after the clear key or after deleting the last digit,
                        // empties the field.
                        numberInput.setText("");
                        numberInput.setSelection(0);
                    }
                } else {
                    if (inputBuffer.length() >= 1) {
                        inputBuffer.delete(inputBuffer.length() - 1, inputBuffer.length());
                    }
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
                // Non-empty text turns the confirm button green with white text and passes false
                // to setZeroKeyEnabled. Empty text restores the gray look and passes true.
                if (s.toString().length() > 0) {
                    confirmButton.setBackgroundResource(R.drawable.green_3round);
                    confirmButton.setTextColor(getResources().getColor(R.color.cffffff));
                    // Padding is set again after each background change, because setting a
                    // background resource can replace the view's padding with the drawable's.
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

    public void initData() {
        this.playerDetail = (TeamPlayerDetail.TeamPlayerDetailData) this.getIntent().getSerializableExtra("detailData");
        int number = this.playerDetail.getPlayer().getNo();
        // Only a positive number is shown here. initNumberPad, called next, writes the number
        // again without this check.
        if (number > 0) {
            this.numberInput.setText(number + "");
            this.numberInput.setSelection(this.numberInput.getText().length());
        }
        initNumberPad();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before any content is added, so this
        // runs before super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    /**
     * Gives the adapter twelve strings, "0" to "11", so the grid has one cell for each key
     * position used in the click handler.
     */
    private void initNumberPad() {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            items.add(i + "");
        }
        numberAdapter.setItems(items);
        numberAdapter.notifyDataSetChanged();

        if (this.playerDetail != null) {
            int number = this.playerDetail.getPlayer().getNo();
            // Shows the stored number even when it is 0, with the cursor after it.
            numberInput.setText(number + "");
            numberInput.setSelection(numberInput.getText().length());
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

    private void confirmNumber() {
        String number = this.numberInput.getText().toString();

        HashMap<String, String> params = new HashMap<>();
        params.put("playerid", this.playerDetail.getPlayer().getPlayerid() + "");
        // Empty text and "0" are both sent as an empty "no"; a player shown as 0 and saved
        // unchanged sends "".
        if (TextUtils.isEmpty(number) || number.equals("0")) {
            params.put("no", "");
        } else {
            params.put("no", number);
        }
        submitNumber(params);
    }

    private void submitNumber(HashMap<String, String> params) {
        showLoading();
        HttpDataManager.getHttpManager().editTeamPlayer(params,
                new HttpDataManager.DataCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        hideLoading();
                        // Both events are posted before finish so the player editor reloads the
                        // new number.
                        BusHelper.instance.postEvent(new NoticeEvent());
                        BusHelper.instance.postEvent(new FeedbackEvent());
                        finish();
                    }

                    @Override
                    public void onFailure(String msg, long errorCode) {
                        hideLoading();
                        // Only a 401 shows a message. Other failures hide the loader and keep the
                        // screen open.
                        if (errorCode == 401L) {
                            ToastUtils.showToast("您没有修改权限");
                        }
                    }

                });
    }

}
