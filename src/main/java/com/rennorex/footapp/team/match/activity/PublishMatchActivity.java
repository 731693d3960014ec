/*
 * Collects the details of a new match for the team passed in the intent and sends them to the
 * server. onCreate reads "teamId" and "from", registers on the event bus, and runs setupScreen
 * before initListeners, because the listeners attach to views that setupScreen looks up.
 * initListeners ends with loadTeamInfo, whose reply fills the team name, the jersey list and the
 * recent grounds. Typing a rival name starts a team search whose results feed the suggestion list,
 * and the date picker fills dateText and timeText. The publish button checks the form, builds a
 * PublishMatchRequest and, on success, posts bus events and closes the screen.
 */
package com.rennorex.footapp.team.match.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.squareup.otto.Subscribe;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bean.PublishMatchRequest;
import com.rennorex.footapp.bean.SearchEntity;
import com.rennorex.footapp.bean.SearchTeam;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.CommentEvent;
import com.rennorex.footapp.event.MatchUpdateEvent;
import com.rennorex.footapp.event.SimpleEvent;
import com.rennorex.footapp.ground.adapter.IssueMatchInfoAdapter;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.activity.AddChothesActivity;
import com.rennorex.footapp.team.bean.TeamJerseyResources;
import com.rennorex.footapp.team.match.adapter.SearchTeamAdapter;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.common.KeyboardUtil;
import com.rennorex.footapp.widget.common.HorizontalListView;
import com.rennorex.footapp.widget.datepicker.DateTimePicker;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 发布比赛
 */
public class PublishMatchActivity extends BaseTitleBarActivity {
    private AutoCompleteTextView rivalTeamEdit;  //对手队名
    private EditText groundEdit;      //场地
    private Button okButton;
    private TextView dateView;
    /**
     * Year and month the picker last showed, as strings. onMonthChange keeps them current so a
     * month scroll across December and January can move the year.
     */
    private String month;   //月份
    private String year; //年份
    /**
     * Filled only by onDateTimeSet. publishMatch joins it with timeText to work out the start time
     * in milliseconds.
     */
    private String dateText = ""; //比赛日期
    private String timeText = ""; //比赛时间
    public HorizontalListView clothesListView; //球衣列表
    private ClothesAdapter clothesAdapter;
    /**
     * Last non-empty search result. A later search that finds nothing leaves it unchanged.
     */
    public List<SearchTeam> teamList;        //根据输入关键字搜索到的队名
    private EditText limitEdit;	  //人数限制
    private RadioGroup matchNatureGroup;  //比赛类型
    private RadioGroup matchTypeGroup;//比赛格式
    private TextView latelyGroundView; //上次出现的场地
    private TextView noClothesText; //没有球衣标签
    private RelativeLayout colorClothesLayout;
    /**
     * 11 is the value the shiyirenzhi radio button sets, and 5, 7, 8 and 9 come from the other
     * format buttons.
     */
    private int matchType = 11;//默认比赛类型
    private int matchNature = 0; //默认友谊赛
    /**
     * Set only when a suggestion is picked and sent as rivalid. It stays 0 for a rival name that
     * was typed in.
     */
    private long rivalTeamId = 0;//对阵球队的id
    private TextView remarkEdit; 	//比赛备注
    /**
     * Kept in step with limitEdit by its text watcher, which caps it at 999 and sets it to 0 when
     * the field is empty.
     */
    private int limitNum;	  //人数限制
    /**
     * An empty or null value means no jersey is chosen, and publishMatch refuses to send.
     */
    public String selectedColor;   //选中的球衣颜色

    /**
     * Stays -1 when the intent has no "teamId" extra, and is then sent to the server as "-1".
     */
    public long teamId = -1;  //本方球队的id
    public TextView addClothesButton;

    /**
     * Maps each color name to two drawable ids: the plain jersey and the checked jersey.
     */
    private TeamJerseyResources clothesMap = new TeamJerseyResources();
    /**
     * Null until loadTeamInfo succeeds, so the recent-ground dialog cannot open before then.
     */
    private String groundNames[];
    private TextView mainTeamView;  //主球队名
    /**
     * Read from the "from" extra, 0 by default. It is passed on in the CommentEvent after a
     * publish succeeds.
     */
    private int fromSource;  //来源

    /**
     * Same array the adapter shows, so a list position indexes both of them.
     */
    private String[] clothesNames;

    /**
     * Reads the current time in Locale.CHINA form as text and splits it into numbers to set the
     * picker's start value. For a time of "08:07" this gives hour 8 and minute 7. The catch only
     * covers this setup, because the two listeners run later outside it.
     */
    private void showDateTimePicker() {
        try {
            DateFormat df = new DateFormat();
            CharSequence cs = df.format("yyyy-MM-dd HH:mm",
                    Calendar.getInstance(Locale.CHINA));
            String[] strings = cs.toString().split(" ");
            String datetime[] = strings[0].split("-");
            int year = Integer.parseInt(datetime[0]);
            int month = Integer.parseInt(datetime[1]);
            int day = Integer.parseInt(datetime[2]);
            String timeN[] = strings[1].split(":");

            int hour = Integer.parseInt(timeN[0]);
            String curHour = "";
            if (hour <= 9) {
                curHour = "0" + hour;
            } else {
                curHour = hour + "";
            }
            int minute = Integer.parseInt(timeN[1]);
            String curMinute = "";
            if (minute <= 9) {
                curMinute = "0" + minute;
            } else {
                curMinute = minute + "";
            }
            // The two listeners below share the month and year fields, which carry state from one
            // picker event to the next.
            DateTimePicker picker = new DateTimePicker(this, 7);
            picker.setDateTime(year, month, day, Integer.parseInt(curHour), Integer.parseInt(curMinute));
            picker.show();
            // dateType holds the year and modelValue holds the month, each as text.
            picker.setOnMonthChangeListener(new DateTimePicker.OnMonthChangeListener() {
                @Override
                public void onMonthChange(String dateType, String modelValue) {
                    // On the first call month and year are seeded from the picker. month then
                    // equals modelValue, so neither rollover branch can fire.
                    if(TextUtils.isEmpty(PublishMatchActivity.this.month)){
                        PublishMatchActivity.this.month=modelValue;
                    }
                    if(TextUtils.isEmpty(PublishMatchActivity.this.year)){
                        PublishMatchActivity.this.year=dateType;
                    }
                    // 月份跨年时调整年份
                    if(PublishMatchActivity.this.month.equals("12")&&modelValue.equals("01")){
                        String y=PublishMatchActivity.this.year;
                        int year=Integer.parseInt(y);
                        PublishMatchActivity.this.year=(year+1)+"";
                        ToastUtils.showToast(PublishMatchActivity.this.year);
                    }else if (PublishMatchActivity.this.month.equals("01")&&modelValue.equals("12")){
                        String y=PublishMatchActivity.this.year;
                        int year=Integer.parseInt(y);
                        PublishMatchActivity.this.year=(year-1)+"";
                        ToastUtils.showToast(PublishMatchActivity.this.year);
                    }
                    // Stored after the checks so that the next scroll is compared with this month.
                    // Scrolling 12 to 01 adds one to the year and 01 to 12 takes one away.
                    PublishMatchActivity.this.month=modelValue;
                }
            });
            // Builds the shown date from the larger of the picker's year and the tracked year. If
            // the picker reports Y while the tracked year is Y+1 after a scroll past December,
            // dateText starts with Y+1.
            picker.setOnDateTimeSetListener(new DateTimePicker.OnDateTimeSetListener() {
                @Override
                public void onDateTimeSet(String year, String month, String day, String hour,
                              String minute) {
                    int sy=Integer.parseInt(year);
                    int currentSy=TextUtils.isEmpty(PublishMatchActivity.this.year)?sy:Integer.parseInt(PublishMatchActivity.this.year);
                    if(currentSy>sy){
                        sy=currentSy;
                    }
                    // month and day are used as the picker passes them. dateView ends up as
                    // "dateText weekday timeText".
                    PublishMatchActivity.this.dateText=sy+"-"+month+"-"+day;
                    PublishMatchActivity.this.timeText=hour+":"+minute;
                    StringBuilder sb = new StringBuilder();
                    sb.append(PublishMatchActivity.this.dateText);
                    String weekName = CommonUtils.getWeekdayOfDate(PublishMatchActivity.this.dateText);
                    sb.append(" " + weekName);
                    sb.append(" " + PublishMatchActivity.this.timeText);
                    dateView.setText(sb.toString());
                    // Resets the tracked year to the picker's own value, ready for the next time
                    // the picker opens.
                    PublishMatchActivity.this.year=year.toString();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks run in this order: rival name, date, ground, jersey. The first empty one shows its
     * toast and nothing is sent.
     */
    private void publishMatch() {
        String rivalname = rivalTeamEdit.getText().toString().trim();  //对阵球队
        // rivalTeamId is non-zero only after a suggestion was picked. It goes back to 0 on any
        // later edit of the name, and when no search has produced results, so a typed rival name
        // is sent without an id.
        if (teamList == null || teamList.size() <= 0) {
            rivalTeamId = 0;  //根据输入关键字搜索到的队名
        }
        if (TextUtils.isEmpty(rivalname)) {
            ToastUtils.showToast(R.string.match_guest_notnull);
            return;
        }

        // dateView only gets text through onDateTimeSet, which fills dateText and timeText at the
        // same time, so both are set once this check passes.
        if (TextUtils.isEmpty(dateView.getText().toString().trim())) {
            ToastUtils.showToast(R.string.match_time_notnull);
            return;
        }
        // Worked out before the ground check, but only used once every check has passed.
        String starttimeMs = CommonUtils.toMillisMinute(this.dateText + " " + this.timeText);//比赛日期时间的毫秒值
        String groudname = groundEdit.getText().toString().trim();  //比赛场地名称
        if (TextUtils.isEmpty(groudname)) {
            ToastUtils.showToast(R.string.toast_match_ground);
            return;
        }
        if(TextUtils.isEmpty(selectedColor)){
            ToastUtils.showToast(R.string.select_clothes);
            return;
        }
        String col = selectedColor;  //选中球衣的颜色
        // Not trimmed and allowed to be empty.
        String remark = remarkEdit.getText().toString();//比赛备注
        PublishMatchRequest request = new PublishMatchRequest();
        request.color = col;
        request.remark = remark;
        request.limitNum = limitNum;
        request.nature = this.matchNature;
        request.type = this.matchType;
        request.starttimems = starttimeMs;
        request.groudname =  groudname;
        request.rivalname = rivalname;
        request.rivalid = rivalTeamId;
        // The server expects the team id as a string, while rivalid stays a long.
        request.teamid = teamId + "";
        sendPublishRequest(request);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publishmatch;
    }


    /**
     * The loading indicator is shown before the call and hidden on both the success and the
     * failure path.
     */
    public void sendPublishRequest(PublishMatchRequest request) {

        showLoading();
        HttpDataManager.getHttpManager().createMatch(request, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object jsonObject) {
                int cc = R.string.publish_success;
                ToastUtils.showToast(cc);
                JSONObject json = JSONObject.parseObject(jsonObject.toString());
                // The key "macthid" is read as spelled. The CommentEvent, which carries
                // fromSource, is posted only when the reply contains it.
                if(json.containsKey("macthid")){
                    long matchId = json.getLong("macthid");
                    CommentEvent event = new CommentEvent(matchId,fromSource);
                    BusHelper.instance.post(event);
                }

                // Posted on every success, after the optional CommentEvent, just before the screen
                // closes.
                BusHelper.instance.post(new MatchUpdateEvent(-1,null));
                hideLoading();
                finish();
            }
            @Override
            public void onFailure(String error, long code) {
                ToastUtils.showToast(error);
                hideLoading();
            }
        });
    }

    /**
     * Called on every edit of the rival name. Each successful search with results installs a new
     * SearchTeamAdapter on the suggestion field.
     */
    public void searchTeams(String keyword) {
        HttpDataManager.getHttpManager().search(keyword, 1, 100, 1, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object jsonObject) {
                SearchEntity s = JsonUtils.fromJson(jsonObject.toString(), SearchEntity.class);
                // An unparsable reply, or one with no teams, returns early. The earlier
                // suggestions and teamList stay in place.
                if (s == null) {
                    return;
                }
                if (s.data.team == null || s.data.team.size() <= 0) {
                    return;
                }
                teamList = s.data.team;
                SearchTeamAdapter adapter = new SearchTeamAdapter(PublishMatchActivity.this, teamList);
                rivalTeamEdit.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String error, long code) {
                ToastUtils.showToast(error);
            }
        });

    }

    /**
     * Shows the recent grounds in a fixed 320 by 240 dp dialog. Picking one copies it into
     * groundEdit and dismisses the dialog.
     */
    public void showGroundDialog(String[] ground) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_select_ground, null);
        ListView groundListView =  (ListView)view.findViewById(R.id.match_latelyground_listview);
        IssueMatchInfoAdapter adapter = new IssueMatchInfoAdapter(this,ground);
        groundListView.setAdapter(adapter);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        int w = DensityUtil.dp2px(320);
        int h = DensityUtil.dp2px(240);
        dialog.getWindow().setLayout(w, h);
        // The content view is swapped in after show(), because an AlertDialog sets up its own
        // layout when first shown and would replace anything set earlier.
        dialog.getWindow().setContentView(view);
        // Clearing these flags lets the dialog window take focus and the soft keyboard, and the
        // next line asks for the keyboard to be shown.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        groundListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //选择最近出现的场地

                ListView listView = (ListView) parent;
                String gName = (String) listView.getItemAtPosition(position);
                groundEdit.setText(gName);
                dialog.dismiss();
            }

        });
    }


    /**
     * Looks up every view the later code uses and routes the date, recent-ground, add-jersey and
     * publish clicks to onNoDoubleClick.
     */
    public void setupScreen() {
        setCenterTitle(getString(R.string.publish_match));
        setLeftImageVisibility(View.VISIBLE);
        // The title bar's left button just closes the screen and publishes nothing.
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        matchNatureGroup = (RadioGroup) findViewById(R.id.radiogroup_match);
        dateView = (TextView) findViewById(R.id.etxt_issue_match_date_value);
        rivalTeamEdit = (AutoCompleteTextView) findViewById(R.id.etxt_issue_match_rival_team_value);
        groundEdit = (EditText) findViewById(R.id.etxt_issue_match_address_value);
        latelyGroundView = (TextView) findViewById(R.id.lately_ground);
        noClothesText = (TextView) findViewById(R.id.no_clothes_text);
        colorClothesLayout = (RelativeLayout) findViewById(R.id.color_clothes_layout);
        okButton = (Button) findViewById(R.id.btn_issue_match_ok);
        remarkEdit = (TextView) findViewById(R.id.etxt_issue_match_remarks_value);
        mainTeamView = (TextView) findViewById(R.id.txt_issue_match_main_team_value);
        limitEdit = (EditText) findViewById(R.id.match_persion_limit_vaule);
        matchTypeGroup = (RadioGroup) findViewById(R.id.radiogroup_format);

        dateView.setOnClickListener(this);
        noClothesText.setOnClickListener(this);
        okButton.setOnClickListener(this);
        latelyGroundView.setOnClickListener(this);
        clothesListView = (HorizontalListView) findViewById(R.id.clothes_image_layout);
        addClothesButton = (TextView) findViewById(R.id.text_add_clothes_btn);
        addClothesButton.setOnClickListener(this);
        // Keeps limitNum in step with the field: leading zeros are removed and values over 999 are
        // capped. Typing "1234" gives limitNum 999 and the field shows "999".
        limitEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
                try {
                    if (!TextUtils.isEmpty(cs.toString())) {
                        String temp = cs.toString();
                        // Each setText here fires this watcher again with the shortened text, so
                        // the cleanup runs again on that text.
                        while (temp.startsWith("0")) {
                            temp = temp.substring(1);
                            limitEdit.setText(temp);
                        }
                        limitNum = Integer.parseInt(cs.toString());
                        if(limitNum>999) {
                            limitNum=999;
                            limitEdit.setText("999");
                        }
                        // Puts the cursor back at the end after the field has been rewritten. Any
                        // parse or selection error is printed and otherwise ignored.
                        limitEdit.setSelection(cs.length());
                    } else {
                        limitNum = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence cs, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable cs) {

            }
        });
        // Hides the keyboard for the rival field when the screen first appears.
        KeyboardUtil.hideSoftInput(this, rivalTeamEdit);
    }

    /**
     * 加载球衣资源
     */
    public void loadClothes(String homeColors) {

        // Parses the team's home colors into names. A non-empty list preselects the first color
        // and shows the jersey list, and an empty one shows the no-jersey layout instead. This
        // uses clothesAdapter, so initListeners must already have created it.
        clothesNames = CommonUtils.splitColorList(homeColors);
        clothesAdapter.setNames(clothesNames);
        if (clothesNames.length > 0) {
            selectedColor = clothesNames[0];
            clothesListView.setVisibility(View.VISIBLE);
            colorClothesLayout.setVisibility(View.GONE);
        } else {
            clothesListView.setVisibility(View.GONE);
            colorClothesLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wires the suggestion, radio, rival-name and jersey listeners, then loads the team info. The
     * adapter is created here, before loadTeamInfo, because loadClothes depends on it.
     */
    public void initListeners() {
        rivalTeamEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                SearchTeam search = (SearchTeam) parent.getItemAtPosition(position);
                // The id is set after setText because setText fires the rival watcher, which
                // resets rivalTeamId to 0. In the reverse order the picked id would be lost.
                rivalTeamEdit.setText(search.name);
                rivalTeamId = search.teamid;

            }
        });

        // friendshipmatch maps to 0 and formalmatch to 1. Any other id leaves matchNature
        // unchanged.
        matchNatureGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.friendshipmatch:
                        matchNature = 0;
                        break;
                    case R.id.formalmatch:
                        matchNature = 1;
                        break;
                }
            }
        });
        // Maps each format button to the matchType value the request sends.
        matchTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.wurenzhi:
                        matchType = 5;
                        break;
                    case R.id.qirenzhi:
                        matchType = 7;
                        break;
                    case R.id.barenzhi:
                        matchType = 8;
                        break;
                    case R.id.jiurenzhi:
                        matchType = 9;
                        break;
                    case R.id.shiyirenzhi:
                        matchType = 11;
                        break;
                }
            }
        });
        rivalTeamEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit forgets a picked team and starts a search request, one per keystroke.
                rivalTeamId = 0;
                String key = rivalTeamEdit.getText().toString();
                searchTeams(key);
            }
        });
        // Before this line clothesAdapter is null, so loadClothes must not run earlier.
        clothesAdapter = new ClothesAdapter();
        clothesListView.setAdapter(clothesAdapter);
        // 球衣选择
        clothesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                ImageView iv_grid_icon = (ImageView) view.findViewById(R.id.iv_grid_icon);
                // The tag compared here holds a drawable id. When it equals the checked drawable
                // for this color, the click clears the choice and leaves selectedColor empty.
                // Otherwise this color becomes the choice.
                selectedColor = "";
                if((int)view.getTag()==clothesMap.checkedDrawables.get(clothesNames[position])){
                    iv_grid_icon.setImageResource(clothesMap.jerseyDrawables.get(clothesNames[position]));
                    iv_grid_icon.setTag(clothesMap.jerseyDrawables.get(clothesNames[position]));
                }else {
                    selectedColor = clothesNames[position];
                    iv_grid_icon.setImageResource(clothesMap.checkedDrawables.get(clothesNames[position]));
                    iv_grid_icon.setTag(clothesMap.checkedDrawables.get(clothesNames[position]));
                }
                // Redraws every item from selectedColor, so only the chosen color shows the
                // checked jersey, at most one item at a time.
                clothesAdapter.notifyDataSetChanged();

            }

        });
        loadTeamInfo();

    }

    /**
     * Asks the server for this team's details. On a "result" of "ok" it sets the team name,
     * rebuilds the jersey list from "homecolor" and splits "ground" into groundNames with the same
     * splitter.
     */
    public void loadTeamInfo() {

        HttpDataManager.getHttpManager().teamInfo(String.valueOf(teamId), new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object jsonObject) {
                try {
                    JSONObject json = JSONObject.parseObject(jsonObject.toString());
                    String rst = json.getString("result");
                    if (rst.equals("ok")) {
                        String homecolor = json.getString("homecolor");
                        mainTeamView.setText(json.getString("name"));
                        loadClothes(homecolor);
                        // Read last, so an error on "ground" is caught after the name and jerseys
                        // have already been applied. groundNames then keeps its earlier value.
                        String ground = json.get("ground").toString();
                        groundNames= CommonUtils.splitColorList(ground);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error, long code) {
                ToastUtils.showToast(error);
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Any SimpleEvent posted while this screen is registered reloads the team info. With a
     * non-empty jersey list, the first color becomes selected again.
     */
    @Subscribe
    public void onAddClothes(SimpleEvent e){
        loadTeamInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before anything else here and paired with the unregister in onDestroy, which
        // stops delivery to a destroyed screen.
        BusHelper.instance.register(this);

        teamId = getIntent().getLongExtra("teamId",-1);
        fromSource = getIntent().getIntExtra("from",0);
        // Must come before initListeners, which uses the views found here.
        setupScreen();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregister(this);
    }

    @Override
    public void onNoDoubleClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.etxt_issue_match_date_value://选择日期
                KeyboardUtil.hideKeyboard(this);
                showDateTimePicker();
                break;
            case R.id.lately_ground://最近场地
                // Does nothing until loadTeamInfo has filled groundNames.
                if (groundNames != null) {
                    showGroundDialog(groundNames);
                }
                break;

            case R.id.text_add_clothes_btn:
                Intent intent = new Intent();
                intent.setClass(this, AddChothesActivity.class);
                // The extra is named "teamid", spelled differently from the "teamId" this screen
                // reads.
                intent.putExtra("teamid", teamId);
                startActivity(intent);
                break;
            case R.id.btn_issue_match_ok://发布比赛
                publishMatch();
                break;
        }
    }


    /**
     * Shows one jersey image per color name. Its getView marks the entry equal to selectedColor
     * with the checked drawable.
     */
    class ClothesAdapter extends BaseAdapter {
        private String[] names;
        public ClothesAdapter(){}

        /**
         * Replaces the whole array and redraws at once. A null array counts as zero items.
         */
        public void setNames(String[] names){
            this.names = names;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return names!=null? names.length : 0;
        }

        /**
         * Returns null for every position, so the click handler reads the color from clothesNames
         * by position.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new item on every call instead of reusing convertView, and sets the plain
            // jersey first.
            View view = View.inflate(PublishMatchActivity.this, R.layout.item_grid_clothes, null);
            ImageView iv_upload = (ImageView) view.findViewById(R.id.iv_grid_icon);
            try {
                iv_upload.setImageResource(clothesMap.jerseyDrawables.get(names[position]));
                iv_upload.setTag(clothesMap.jerseyDrawables.get(names[position]));
                // Swaps in the checked drawable only for the selected color. A color missing from
                // the maps throws while unboxing, and the catch leaves that item without an image.
                if(selectedColor!=null&&!selectedColor.equals("")){
                    if(selectedColor.equals(names[position])){
                        iv_upload.setImageResource(clothesMap.checkedDrawables.get(names[position]));
                        iv_upload.setTag(clothesMap.checkedDrawables.get(names[position]));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }
    }
}
