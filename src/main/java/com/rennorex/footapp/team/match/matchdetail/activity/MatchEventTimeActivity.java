/*
 * Collects a match-event minute from a twelve-key on-screen keypad and returns it to the calling
 * screen. Each key tap edits a private digit buffer. The tapped digit is limited to three
 * characters and the value is capped at 120, then copied into the edit field. A text watcher
 * restyles the confirm button whenever the field changes. Confirming returns the field's text
 * under "goaltime" with RESULT_OK, and finishes. `onCreate` must build the screen, which creates
 * the adapter, before it fills the keypad.
 */
package com.rennorex.footapp.team.match.matchdetail.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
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

public class MatchEventTimeActivity extends BaseTitleBarActivity {

    private GoalTimeKeypadAdapter adapter;
    private GridView gridView;

    /**
     * Holds the digits typed so far. It is the source for the edit field, which is rewritten from
     * it after every key, so typing directly into the field does not change it.
     */
    private StringBuffer inputBuffer = new StringBuffer();
    private EditText timeEdit;
    private TextView confirmButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_match_goal_time;
    }

    @Override
    public void onNoDoubleClick(View v) {
        // The activity itself is set as the confirm button's listener at the end of setupScreen,
        // and the confirm tap arrives here by its view id.
        switch (v.getId()) {
            case R.id.btn_quedingbutton:
                submitTime();
                break;
            default:
                break;
        }

    }

    /**
     * Supplies exactly twelve items, "0" to "11". The keypad click handler acts on the item
     * position rather than on these strings, so positions 0 to 11 must all exist for every key to
     * be reachable.
     */
    private void fillNumbers() {
        List<String> list = new ArrayList<>();
        for(int i=0;i<12;i++){
            list.add(i+"");
        }
        adapter.setItems(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Nothing happens on an empty field or a lone "0". Otherwise the text is returned under the
     * "goaltime" key, which is the key the caller reads.
     */
    private void submitTime() {
        String caption = timeEdit.getText().toString();
        if(!TextUtils.isEmpty(caption) && !caption.equals("0")){
            Intent intent = new Intent();
            intent.putExtra("goaltime",caption);
            setResult(Activity.RESULT_OK,intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupScreen creates the adapter that fillNumbers writes into, so this order avoids a
        // null adapter.
        setupScreen();
        fillNumbers();
    }

    public void setupScreen() {

        setCenterTitle(getString(R.string.goal_time));
        setLeftImageVisibility(View.VISIBLE);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });

        gridView = (GridView) findViewById(R.id.gridview_goaldate_grid);
        timeEdit = (EditText) findViewById(R.id.edit_jinqiushijian);
        // Places the cursor after any existing text.
        timeEdit.setSelection(timeEdit.getText().length());
        confirmButton = (TextView) findViewById(R.id.btn_quedingbutton);

        ArrayList<String> timeList = new ArrayList<>();
        adapter = new GoalTimeKeypadAdapter(this, timeList);
        gridView.setAdapter(adapter);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                String keyValue = (String) ((GridView) parent).getItemAtPosition(position);

                // Positions follow the keypad layout row by row: 1 2 3 clear / 4 5 6 delete / 7 8
                // 9 0. The delete and clear keys sit in the fourth column.
                if (position == 0) {//点击1
                    inputBuffer.append("1");
                } else if (position == 1) {//2
                    inputBuffer.append("2");
                } else if (position == 2) {//3
                    inputBuffer.append("3");
                } else if (position == 3) {//清除
                    // Clearing swaps in a new, empty buffer, so the empty-text branch below then
                    // blanks the field.
                    inputBuffer =new StringBuffer() ;//清空，重新设置
                } else if (position == 4) {//4
                    inputBuffer.append("4");
                } else if (position == 5) {//5
                    inputBuffer.append("5");
                } else if (position == 6) {//6
                    inputBuffer.append("6");
                } else if (position == 7) {//删除
                    // Delete on an empty buffer is ignored instead of calling delete with a
                    // negative start.
                    if(inputBuffer.length()>=1){
                        inputBuffer.delete(inputBuffer.length()-1,inputBuffer.length());
                    }
                } else if (position == 8) {//7
                    inputBuffer.append("7");
                } else if (position == 9) {
                    inputBuffer.append("8");
                } else if (position == 10) {
                    inputBuffer.append("9");
                } else if (position == 11) {//0
                    // Zero is accepted only after another digit, so the value never starts with 0.
                    if(!TextUtils.isEmpty(inputBuffer.toString())){
                        inputBuffer.append("0");
                    }
                }

                // With "12" typed, pressing 5 gives "125". This is within three characters and
                // parses to 125, which is above 120, so the buffer is reset to "120" and the field
                // shows 120.
                if(inputBuffer.length()<=3){
                    String time=inputBuffer.toString();
                    if(!TextUtils.isEmpty(time)){
                        int value= Integer.parseInt(time);
                        if(value>120){
                            inputBuffer.delete(0,inputBuffer.length());
                            inputBuffer.append(120);
                            value=120;
                        }
                        String content=String.valueOf(value);
                        timeEdit.setText(content);
                        if(timeEdit.length()>=1){
                            // Highlights the last digit of the shown value.
                            timeEdit.setSelection(timeEdit.length()-1,timeEdit.length());
                        }else {
                            timeEdit.setSelection(0);
                        }
                    }else {//如果文本为空
                        timeEdit.setText("");
                        timeEdit.setSelection(0);
                    }

                }else {
                    // A fourth digit pushes the buffer past three characters. The digit is removed
                    // again and the field keeps its previous value, so for example "120" stays
                    // "120".
                    if(inputBuffer.length()>=1){
                        inputBuffer.delete(inputBuffer.length()-1,inputBuffer.length());
                    }
                }
            }
        });

        //编辑框内容改变时
        timeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Any text makes the confirm button green with white text. An empty field turns it
                // gray. The padding is reapplied because changing the background resource can
                // replace it.
                if (s.toString().length() > 0) {
                    confirmButton.setBackgroundResource(R.drawable.green_3round);
                    confirmButton.setTextColor(getResources().getColor(R.color.cffffff));
                    confirmButton.setPadding(0, DensityUtil.dip2px(15.0F), 0, DensityUtil.dip2px(15.0F));
                    adapter.setZeroKeyEnabled(false);
                } else {
                    confirmButton.setBackgroundResource(R.drawable.gray_3round);
                    confirmButton.setTextColor(getResources().getColor(R.color.cCCCCCC));
                    confirmButton.setPadding(0, DensityUtil.dip2px(15.0F), 0, DensityUtil.dip2px(15.0F));
                    adapter.setZeroKeyEnabled(false);
                }
            }
        });
        confirmButton.setOnClickListener(this);
    }
}
