/*
 * Edits an existing training session that arrives in the intent as a Match, and sends the changed
 * values back to the server. onCreate builds the title bar and views in setupScreen, then initData
 * fills the form from the Match and asks for the team's info. The reply to that request fills the
 * jersey strip and the ground-name list. Listeners write the form state into fields (trainType,
 * repeatFlag, maxOkNum, selectedColor), and saveTrain reads those fields. Choosing new jersey
 * colours saves them to the team and then reloads team info so the strip redraws.
 */
package com.rennorex.footapp.team.match.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bean.Match;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.CancelEvent;
import com.rennorex.footapp.ground.adapter.IssueMatchInfoAdapter;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.adapter.ClothesImageAdapter;
import com.rennorex.footapp.team.bean.TeamJerseyResources;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.widget.common.HorizontalListView;
import com.rennorex.footapp.widget.common.NoScrollGridView;
import com.rennorex.footapp.widget.datepicker.DateTimePicker;
import com.rennorex.footapp.widget.view.ToggleButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 修改训练
 */
public class ModifyTrainActivity extends BaseTitleBarActivity {



    /**
     * Tracks the limit field through its text watcher: 0 when the field is empty, never above 999.
     * saveTrain sends it as it stands.
     */
    private int maxOkNum;
    private RelativeLayout clothesLayout;
    private RadioGroup formatGroup;
    private TextView trainTimeView;
    /**
     * trainDate and trainTime are set only by the picker callback; saveTrain reads the shown text
     * instead of these fields.
     */
    private String trainDate="";
    private String trainTime="";
    private EditText groundView;
    /**
     * Null until loadTeamInfo succeeds; while null, tapping the ground button does nothing.
     */
    private String [] groundNames;
    private EditText limitView;
    private ToggleButton repeatToggle;
    private EditText remarkView;
    /**
     * 1 while the toggle is on, 0 otherwise; starts at 0 and is not taken from the match.
     */
    private int repeatFlag;
    /**
     * Players per side; initData replaces it through the radio listener, and saveTrain sends it as
     * a string.
     */
    private int trainType=11;
    /**
     * Sent as "0" with every save made here.
     */
    private String trainFlag="0";
    private ScrollView scrollView;
    private Match match;

    private TextView addClothesButton;
    private HorizontalListView clothesListView;
    /**
     * Holds the same array given to the adapter, so a position in the strip's click listener
     * indexes the name of that row.
     */
    private String [] clothesNames;

    /**
     * Maps colour names to plain and checked drawable ids for the strip and its click listener.
     */
    private TeamJerseyResources clothesInfo = new TeamJerseyResources();
    private ClothesAdapter clothesAdapter;
    /**
     * The one colour marked in the strip; null or empty means none is marked.
     */
    public String selectedColor;
    private long teamId;

    /**
     * Presets the picker to now: the current time in the China locale is formatted as "yyyy-MM-dd
     * HH:mm", split on the space, then on '-' and ':' into numbers.
     */
    private void selectTrainTime() {
        try {
            DateFormat d = new DateFormat();
            CharSequence timeDate = DateFormat.format("yyyy-MM-dd HH:mm", Calendar.getInstance(Locale.CHINA));
            String [] DateTime=timeDate.toString().split(" ");
            String [] date=DateTime[0].split("-");
            int year=Integer.parseInt(date[0]);
            int month=Integer.parseInt(date[1]);
            int day=Integer.parseInt(date[2]);
            String [] time=DateTime[1].split(":");
            int hour=Integer.parseInt(time[0])<=9? Integer.parseInt(time[0]):Integer.parseInt(time[0]);
            String hour2=hour<=9?"0"+hour:""+hour;
            int minute=Integer.parseInt(time[1])<=9? Integer.parseInt(time[1]):Integer.parseInt(time[1]);
            String minute2=minute<=9?"0"+minute:""+minute;

            DateTimePicker picker=new DateTimePicker(ModifyTrainActivity.this, 0);
            // The padded hour and minute strings are parsed back to ints, so hour 7 becomes "07"
            // and then 7 again.
            picker.setSelectedItem(year, month, day, Integer.parseInt(hour2), Integer.parseInt(minute2));
            picker.show();
            picker.setDatePickerListener(new DateTimePicker.DatePickerListener() {});
            picker.setOnDateTimeSetListener( new DateTimePicker.OnDateTimeSetListener() {
                @Override
                public void onDateTimeSet(String year, String month, String day, String hour,
                              String minute) {
                    // Joins the picker's strings as "date time" in the view, which saveTrain
                    // reads. Any exception above is printed and no picker appears.
                    trainDate=year+"-"+month+"-"+day;
                    trainTime=hour+":"+minute;
                    trainTimeView.setText(trainDate+" "+trainTime);
                }});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId(){
        return R.layout.activity_modify_train;
    }

    /**
     * 设置主场颜色到球服中
     */
    public void applyHomeColor(String color){
        // Keeps the split names in the field as well as the adapter, so the click listener and the
        // rows share one array.
        clothesNames= CommonUtils.splitColorList(color);

        // Uses clothesAdapter, which initData creates after it sends the team-info request; the
        // reply must arrive after initData finishes.
        clothesAdapter.setClothesNames(clothesNames);

        // Hides the layout when the split yields at least one name and shows it when it yields
        // none.
        if(clothesNames.length > 0){
            clothesLayout.setVisibility(View.GONE);
        }else{
            clothesLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 弹出选择场地框
     */
    public void showGroundPicker(String[]groudnames) {
        // Lists the names in a dialog sized 320 by 240 dp; the content view is set on the window
        // after show().
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_select_ground, null);
        ListView listView=(ListView)view.findViewById(R.id.match_latelyground_listview);
        listView.setAdapter(new IssueMatchInfoAdapter(this,groudnames));
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.getWindow().setLayout(DensityUtil.dip2px(320.0F), DensityUtil.dip2px(240.0F));
        dialog.getWindow().setContentView(view);
        // Clearing these flags lets the dialog window take focus and keyboard input.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the tapped name back from the list's adapter, copies it into the ground
                // field and closes the dialog.
                String userName = (String) ((ListView)parent).getItemAtPosition(position);
                groundView.setText(userName);
                dialog.dismiss();
            }
        });

    }


    /**
     * Must run before initData, which uses the radio group, the strip and the text fields bound
     * here.
     */
    public void setupScreen(){
        setCenterTitle(getString(R.string.modify_train));
        setLeftTitle(R.string.cancel);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        setRightTitle(R.string.save);
        setRightClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                saveTrain();
            }
        });

        scrollView = (ScrollView) findViewById(R.id.lay1);
        trainTimeView = (TextView) findViewById(R.id.train_time_value);
        formatGroup = (RadioGroup) findViewById(R.id.radiogroup_format);
        clothesLayout = (RelativeLayout) findViewById(R.id.color_clothes_layout);

        // 球服颜色
        addClothesButton = (TextView) findViewById(R.id.text_add_clothes_btn);
        clothesListView = (HorizontalListView) findViewById(R.id.clothes_image_layout);

        remarkView = (EditText) findViewById(R.id.train_mark_value);
        groundView = (EditText) findViewById(R.id.train_ground_value);
        limitView = (EditText) findViewById(R.id.train_limit_value);

        // 普通弹出 添加球服
        addClothesButton.setOnClickListener(this);

        repeatToggle = (ToggleButton) findViewById(R.id.repeat_enter);
        findViewById(R.id.train_time_layout).setOnClickListener(this);
        findViewById(R.id.lately_ground).setOnClickListener(this);

        // Keeps the limit field numeric in the range 1 to 999, or empty.
        limitView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                try {
                    if (!TextUtils.isEmpty(s.toString())) {
                        String numTemp = s.toString();
                        // Each setText inside onTextChanged runs this watcher again on the shorter
                        // text. For "007", maxOkNum still parses to 7 from the original text.
                        while (numTemp.startsWith("0")) {
                            numTemp = numTemp.substring(1);
                            limitView.setText(numTemp);
                        }
                        // Typing "1000" gives 1000 > 999, so the value is set to 999 and the field
                        // to "999". A number too long for int throws; the exception is printed and
                        // maxOkNum keeps its previous value.
                        maxOkNum = Integer.parseInt(s.toString());
                        if (maxOkNum > 999) {
                            maxOkNum = 999;
                            limitView.setText("999");
                        }
                        // Moves the cursor to the end of the text this call received.
                        limitView.setSelection(s.length());
                    } else {
                        // An empty field means 0, and saveTrain sends that value.
                        maxOkNum = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


         }


    /**
     * Sends the joined colour string for teamId. On success it reloads team info so applyHomeColor
     * redraws the strip.
     */
    public void saveTeamColor(String color){
        HttpDataManager.getHttpManager().modifyTeamColor(String.valueOf(teamId), color, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object o) {
                ToastUtils.showToast(R.string.add_success);

                //重新加载球队信息使球衣颜色应用生效
                loadTeamInfo();
            }

            @Override
            public void onFailure(String msg, long errorCode) {
                ToastUtils.showToast(msg);
            }
        });

    }

    /**
     * Requires a "match" extra, whose fields are read directly below; teamId is -1 when "teamid"
     * is absent.
     */
    public void initData() {
        match = (Match)getIntent().getSerializableExtra("match");
        teamId = getIntent().getLongExtra("teamid", -1);

        //加载球队信息
        loadTeamInfo();


        // The listener is attached before check() below, so checking a button from the match type
        // also sets trainType.
        formatGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // For example, checking R.id.qirenzhi sets 7. If match.type matches none of the
                // branches below, no button is checked and trainType stays 11.
                switch (checkedId) {
                    case R.id.wurenzhi:
                        trainType=5;
                        break;
                    case R.id.qirenzhi:
                        trainType=7;
                        break;
                    case R.id.barenzhi:
                        trainType=8;
                        break;
                    case R.id.jiurenzhi:
                        trainType=9;
                        break;
                    case R.id.shiyirenzhi:
                        trainType=11;
                        break;
                }


            }
        });

        //11人制
        if(match.type.equals("11")){
            formatGroup.check(R.id.shiyirenzhi);
        }else if(match.type.equals("9")){
            formatGroup.check(R.id.jiurenzhi);
        }else if(match.type.equals("8")){
            formatGroup.check(R.id.barenzhi);
        }else if(match.type.equals("7")){
            formatGroup.check(R.id.qirenzhi);
        }else if(match.type.equals("5")){
            formatGroup.check(R.id.wurenzhi);
        }



        // Starts from the session's colour, so the adapter draws that row as checked.
        selectedColor = match.color;
        clothesAdapter = new ClothesAdapter();
        clothesListView.setAdapter(clothesAdapter);
        // With nothing selected, a tap toggles that cell between its checked and plain drawable by
        // comparing the tag. With a colour selected, any tap clears the selection and redraws
        // every row plain. For example, tap red: red is marked. Tap blue: the mark is cleared. Tap
        // blue again: blue is marked.
        clothesListView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageView iv_icon = (ImageView) view.findViewById(R.id.iv_grid_icon);
                if(TextUtils.isEmpty(selectedColor)) {
                    if (((Integer) view.getTag()) == clothesInfo.checkedDrawables.get(clothesNames[position])) {
                        iv_icon.setImageResource(clothesInfo.jerseyDrawables.get(clothesNames[position]));
                        iv_icon.setTag(clothesInfo.jerseyDrawables.get(clothesNames[position]));
                    } else {
                        selectedColor = clothesNames[position];
                        iv_icon.setImageResource(clothesInfo.checkedDrawables.get(clothesNames[position]));
                        iv_icon.setTag(clothesInfo.checkedDrawables.get(clothesNames[position]));
                    }
                }else{
                    selectedColor = "";
                    clothesAdapter.notifyDataSetChanged();
                }
            }
        });

        //加载训练信息
        if(match.max_ok_num!=0){
            limitView.setText(String.valueOf(match.max_ok_num));
        }

        // The stored start time is shown, and saveTrain sends this text unless the picker replaces
        // it.
        trainTimeView.setText(match.starttime);
        groundView.setText(match.groudname);

        repeatToggle.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {

            @Override
            public void onToggle(boolean on) {
                if (on) {
                    repeatFlag = 1;
                } else {
                    repeatFlag = 0;
                }
            }
        });

        // An empty remark, or one equal to a pair of quote characters, shows the no_mark text
        // instead.
        if(!TextUtils.isEmpty(match.remark)){
            if(!match.remark.equals("\"\"")){
                remarkView.setText(match.remark);
            }else{
                remarkView.setText(R.string.no_mark);
            }
        }else{
            remarkView.setText(R.string.no_mark);
        }

        // The posted scroll runs on a later turn of the main looper, after the setText calls
        // above, so the form opens at its top.
        final Handler handler1 = new Handler();
        handler1.post(new Runnable() {
            public void run() {
                scrollView.scrollTo(0, 0);
            }
        });


    }

    /**
     * Only a reply whose "result" is "ok" is applied; other replies are ignored, and JSON errors
     * are printed.
     */
    public void loadTeamInfo(){
        HttpDataManager.getHttpManager().teamInfo(String.valueOf(teamId), new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object o) {
                try {
                    JSONObject resultObj = new JSONObject(o.toString());
                    if (resultObj.getString("result").equals("ok")) {
                        String homeColor = resultObj.optString("homecolor");

                        //显示球服颜色
                        applyHomeColor(homeColor);

                        //场地名
                        String ground = resultObj.get("ground").toString();
                        // Ground names use the same splitter as colours; the result feeds
                        // showGroundPicker.
                        groundNames = CommonUtils.splitColorList(ground);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String msg, long errorCode) {
                ToastUtils.showToast(msg);
            }
        });
    }


    /**
     * 保存修改的训练
     */
    public void saveTrain() {
        // Time and ground must be non-empty after trimming. The remark is sent untrimmed and may
        // be empty.
        String train_time = trainTimeView.getText().toString().trim();

        if(TextUtils.isEmpty(train_time)){
            ToastUtils.showToast(R.string.train_time_notnull);
            return;
        }

        String groundname = groundView.getText().toString().trim();

        if(TextUtils.isEmpty(groundname)){
            ToastUtils.showToast(R.string.train_ground_notnull);
            return;
        }
        String mark = remarkView.getText().toString();



        // matchid picks the session to update. On success a CancelEvent is posted on the bus
        // before the screen closes; on failure the message is shown and the form stays open.
        HttpDataManager.getHttpManager().savePlanTrain(String.valueOf(teamId), "1",train_time,trainFlag,groundname,
                ""+trainType,selectedColor,mark,""+match.matchid,repeatFlag,maxOkNum,new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object o) {
                BusHelper.instance.post(new CancelEvent());
                ToastUtils.showToast(R.string.modify_success);
                finish();
            }

            @Override
            public void onFailure(String msg, long errorCode) {
                ToastUtils.showToast(msg);
            }
        });
    }



    /**
     * 弹出新的球衣颜色选择对话框
     * */
    public void showClothesDialog(){
        // Uses its own TeamJerseyResources, apart from clothesInfo. Each grid icon's tag holds the
        // drawable id it shows, so a tap can tell whether the cell is checked.
        final TeamJerseyResources clothesInfo1 = new TeamJerseyResources();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_select_clothes, null);
        final NoScrollGridView clothesGridView =(NoScrollGridView)view.findViewById(R.id.clothes_gridview);
        final ClothesImageAdapter clothesAdapter =  new ClothesImageAdapter(this,clothesInfo1.jerseyIcons);
        clothesGridView.setAdapter(clothesAdapter);
        TextView okButton = (TextView)view.findViewById(R.id.ok_btn);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.getWindow().setLayout((int) (DensityUtil.screenWidth * 0.95), DensityUtil.dip2px(240.0F));
        dialog.getWindow().setContentView(view);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        // Holds at most 3 names in tap order. It starts empty each time the dialog opens, so the
        // team's current colours are not preselected.
        final List<String> selectedColorList = new ArrayList<>();

        clothesGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageView iv_icon = (ImageView) view.findViewById(R.id.grid_item);
                // A checked cell reverts and its name is removed. With 3 already chosen, a tap on
                // an unchecked cell only shows the limit toast. Otherwise the cell is checked and
                // its name appended.
                if((Integer)iv_icon.getTag() == clothesInfo1.checkedIcons[position]){//已选中的，取消选中
                    iv_icon.setImageResource(clothesInfo1.jerseyIcons[position]);
                    iv_icon.setTag(clothesInfo1.jerseyIcons[position]);
                    if(selectedColorList.size() > 0){
                        selectedColorList.remove(clothesInfo1.colorNames[position]);
                    }
                }
                else if(selectedColorList.size() >= 3){
                    ToastUtils.showToast(R.string.limt_3_color_clothes);
                }
                else{
                    iv_icon.setImageResource(clothesInfo1.checkedIcons[position]);
                    iv_icon.setTag(clothesInfo1.checkedIcons[position]);
                    selectedColorList.add(clothesInfo1.colorNames[position]);
                }
                clothesAdapter.notifyDataSetChanged();
            }
        });

        //确定按钮
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Puts the full-width comma "，" between names and none after the last: [a, b, c]
                // gives "a，b，c". An empty list gives "", which is still saved.
                String selectedColor = "";
                int index=0;
                for(String color: selectedColorList){
                    selectedColor += index < selectedColorList.size() - 1 ? color + "，" : color;
                    index++;
                }

                // Saves the colours to the team, not to this session; the strip redraws once team
                // info reloads.
                saveTeamColor(selectedColor);

                dialog.dismiss();

            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; setupScreen must come before initData.
        BusHelper.instance.register(this);

        setupScreen();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregister(this);
    }

    @Override
    public void onNoDoubleClick(View view) {
        // Ignored until loadTeamInfo has filled groundNames.
        switch (view.getId()) {
            case R.id.lately_ground:
                if(groundNames!=null) {
                    showGroundPicker(groundNames);
                }
                break;
            case R.id.train_time_layout:
                selectTrainTime();
                break;
            case R.id.text_add_clothes_btn: //弹出添加球服对话框
                showClothesDialog();
                break;
        }
    }

    /**
     *   球衣列表适配器
     *
     * */
    class ClothesAdapter extends BaseAdapter{
        /**
         * Set by applyHomeColor; getCount is 0 until then.
         */
        private String[]clothesNames;
        public ClothesAdapter(){

        }

        public void setClothesNames(String[]names){
            clothesNames=names;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return clothesNames!=null?clothesNames.length:0;
        }

        @Override
        public Object getItem(int position) {
            // getItem returns null and getItemId returns 0; the click listener reads clothesNames
            // directly instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new view each time and draws the plain drawable, then swaps it for the
            // checked one when the name equals selectedColor. The tag records the shown drawable
            // id. A name missing from the maps throws while unboxing; the exception is printed and
            // the row has no image.
            convertView = View.inflate(ModifyTrainActivity.this, R.layout.item_grid_clothes, null);
            ImageView iv_icon = (ImageView) convertView.findViewById(R.id.iv_grid_icon);
            try {
                iv_icon.setImageResource(clothesInfo.jerseyDrawables.get(clothesNames[position]));
                iv_icon.setTag(clothesInfo.jerseyDrawables.get(clothesNames[position]));
                if(selectedColor!=null && !selectedColor.equals("")) {
                    if(selectedColor.equals(clothesNames[position])){
                        iv_icon.setImageResource(clothesInfo.checkedDrawables.get(clothesNames[position]));
                        iv_icon.setTag(clothesInfo.checkedDrawables.get(clothesNames[position]));
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return convertView;
        }
    }
}
