/*
 * Lets the user key in a whole number from 1 to 120 on a twelve-cell grid keypad and hands it back
 * to the calling activity. Each grid tap edits the shared stringBuffer, and the click listener
 * then checks it and copies it into edit_jinqiushijian. A TextWatcher on that field restyles the
 * confirm button and calls the adapter's setBoolean after every change. onCreate runs initView
 * before setData, because setData fills the adapter that initView creates. Confirming returns the
 * field text as the "shijian" extra with RESULT_OK, and the header back view simply finishes.
 */
package com.rennorex.footapp.matchdetails;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.matchdetails.fragment.MatchDetailsBaseActivity;
import com.rennorex.footapp.matchdetails.fragment.adapter.MatchDetailsGoalDateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 比赛详情-进入时间计时
 */
public class MatchDetailsGoalDateActivity extends MatchDetailsBaseActivity implements View.OnClickListener{
    private MatchDetailsGoalDateAdapter matchDetailsGoalDateAdapter;
    private GridView gridview_goaldate_grid;
    private EditText edit_jinqiushijian;
    private Button btn_quedingbutton;
    private TextView btn_goaldate_header_left;
    String result = "";
    /**
     * Digits entered so far. The grid listener appends to it, trims it or replaces it, and the
     * field text is rebuilt from it after each tap.
     */
    StringBuffer stringBuffer= new StringBuffer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView adds content, so this call has
        // to stay ahead of it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matchdetailsgoaldate);

        initView();
        setData();
    }

    private void initView(){
        gridview_goaldate_grid = (GridView) findViewById(R.id.gridview_goaldate_grid);
        edit_jinqiushijian = (EditText) findViewById(R.id.edit_jinqiushijian);
        // Places the cursor after any text the layout starts with.
        edit_jinqiushijian.setSelection(edit_jinqiushijian.getText().length());
        btn_quedingbutton = (Button) findViewById(R.id.btn_quedingbutton);
        btn_goaldate_header_left = (TextView) findViewById(R.id.btn_goaldate_header_left);

        List<String> listString = new ArrayList<>();
        matchDetailsGoalDateAdapter = new MatchDetailsGoalDateAdapter(this,listString);
        // The adapter starts with an empty list and receives its twelve entries later in setData.
        gridview_goaldate_grid.setAdapter(matchDetailsGoalDateAdapter);
        // A fully transparent selector, so a tapped cell shows no highlight.
        gridview_goaldate_grid.setSelector(new ColorDrawable(0));
        gridview_goaldate_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GridView gridview = (GridView) parent;
                String number = (String) gridview.getItemAtPosition(position);
                // Positions follow the keypad order 1, 2, 3, clear, 4, 5, 6, delete, 7, 8, 9, 0,
                // so the action is chosen by position alone.
                if (position == 0) {//点击 1
                    stringBuffer.append("1");
                } else if (position == 1) {//点击 2
                    stringBuffer.append("2");
                } else if (position == 2) {//点击 3
                    stringBuffer.append("3");
                } else if (position == 3) {//清空
                    // Clearing swaps in a new buffer object. The listener reads the field on every
                    // tap, so later taps use the new buffer.
                    stringBuffer = new StringBuffer();
                } else if (position == 4) {//点击 4
                    stringBuffer.append("4");
                } else if (position == 5) {//点击 5
                    stringBuffer.append("5");
                } else if (position == 6) {//点击 6
                    stringBuffer.append("6");
                } else if (position == 7) {//点击 删除
                    // An empty buffer is left alone, since delete(-1, 0) would throw.
                    if(stringBuffer.length()>=1){
                        stringBuffer.delete(stringBuffer.length()-1, stringBuffer.length());
                    }
                } else if (position == 8) {//点击 7
                    stringBuffer.append("7");
                } else if (position == 9) {//点击 8
                    stringBuffer.append("8");
                } else if (position == 10) {//点击 9
                    stringBuffer.append("9");
                } else if (position == 11) {//点击 0
                    String isling=stringBuffer.toString();
                    // Zero is appended only after another digit, so the entry never starts with 0
                    // and can never be 0 on its own.
                    if(!TextUtils.isEmpty(isling))
                        stringBuffer.append("0");
                }
                // Up to three digits are accepted and shown. Anything longer falls to the else
                // branch, which drops the extra digit.
                if (stringBuffer.length()<=3){
                    String mySt=stringBuffer.toString();
                    int myInteger=0;
                    if(!TextUtils.isEmpty(mySt)) {
                        myInteger = Integer.parseInt(mySt);
                        // Values over 120 are clamped and the buffer is rewritten to match.
                        // Example: 1, 2 then 5 gives "125", which becomes "120" in both the buffer
                        // and the field.
                        if (myInteger > 120) {
                            myInteger=120;
                            stringBuffer.delete(0,stringBuffer.length());
                            stringBuffer.append(myInteger);
                        }
                        String myEndStr=String.valueOf(myInteger);
                        edit_jinqiushijian.setText(myEndStr);
                        // Selects the last character, so the cursor sits at the end of the shown
                        // value.
                        if (edit_jinqiushijian.length() >= 1)
                          edit_jinqiushijian.setSelection(edit_jinqiushijian.length() - 1, edit_jinqiushijian.length());
                        else edit_jinqiushijian.setSelection(0);
                    }else{
                        // An empty buffer, after clear or after deleting the last digit, empties
                        // the field too.
                        edit_jinqiushijian.setText("");
                        edit_jinqiushijian.setSelection(0);
                    }
                }else{
                    // Example: with "120" shown, tapping 5 makes "1205". This branch trims it back
                    // to "120" and leaves the field unchanged.
                    if(stringBuffer.length()>=1)
                     stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length());
                }

            }
        });

        edit_jinqiushijian.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every change to the field, including the setText calls made by the
                // grid listener.
                String myNumber = editable.toString();
                if(myNumber.length()>0){
                    // A non-empty field gets the matchdetails_surebutton_bg background, and an
                    // empty one gets matchdetails_surehuise.
                    btn_quedingbutton.setBackgroundResource(R.drawable.matchdetails_surebutton_bg);
                    matchDetailsGoalDateAdapter.setBoolean(false);
                }else{
                    btn_quedingbutton.setBackgroundResource(R.drawable.matchdetails_surehuise);
                    matchDetailsGoalDateAdapter.setBoolean(false);
                }
            }
        });

        btn_quedingbutton.setOnClickListener(this);
        btn_goaldate_header_left.setOnClickListener(this);
    }

    private void setData(){
        List<String> listString = new ArrayList<>();
        // Twelve entries, "0" to "11", one per keypad position handled by the grid listener.
        for(int i=0;i<12;i++){
            listString.add(""+i);
        }
        matchDetailsGoalDateAdapter.setList(listString);
        matchDetailsGoalDateAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_goaldate_header_left:
                finish();
                break;
            case R.id.btn_quedingbutton://确定
                setBackData();
                break;
        }
    }

    private void setBackData(){
        String myShijian=edit_jinqiushijian.getText().toString();
        // Empty text or "0" keeps the activity open with no result, so only a keyed value is
        // returned.
        if(!TextUtils.isEmpty(myShijian)&&!myShijian.equals("0")){
            Intent intent=new Intent();
            intent.putExtra("shijian",myShijian);
            setResult(RESULT_OK,intent);
            finish();
        }
    }
}
