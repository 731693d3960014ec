/*
 * An Android screen for editing an existing match, which arrives in the launching intent under the
 * key "match". onCreate registers on the event bus, finds the views in setupViews and then runs
 * initData, which fills the form from the match, installs the listeners and requests the team's
 * info (name, home colours and recent grounds). The form's state lives in fields such as
 * matchNature, matchType, rivalId, rivalPicked, clothesColor, date, time and replyCall, and the
 * listeners keep them current. The Save title button runs submit, which validates the form, builds
 * a PublishMatchRequest and hands it to sendModifiedMatch. On success that method posts two events
 * and closes the screen.
 */
package com.rennorex.footapp.team.match.matchdetail.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.core.ActivityRegistry;
import com.rennorex.footapp.core.event.MatchUpdateEvent;
import com.rennorex.footapp.core.event.MatchUpdatedEvent;
import com.rennorex.footapp.base.activity.BaseAppCompatActivity;
import com.rennorex.footapp.base.listener.ClickListener;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bean.Match;
import com.rennorex.footapp.bean.PublishMatchRequest;
import com.rennorex.footapp.bean.SearchEntity;
import com.rennorex.footapp.bean.SearchTeam;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.match.adapter.SearchTeamAdapter;
import com.rennorex.footapp.util.common.AppEnvironment;
import com.rennorex.footapp.util.common.CacheManager;
import com.rennorex.footapp.util.common.ItemPickerDialog;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.common.LogUtil;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.widget.common.HorizontalListView;
import com.rennorex.footapp.widget.datepicker.DatePickerDialog;
import com.rennorex.footapp.widget.view.ToggleButton;

import java.util.List;

import org.json.JSONObject;

/**
 * The layout comes from getLayoutId. onNoDoubleClick switches on the ids of the views that
 * setupViews registers with setOnClickListener(this).
 */
public class ModifyMatchActivity extends BaseAppCompatActivity{

    public RelativeLayout matchStatusLayout;
    public ToggleButton repeatToggle;

    private RadioGroup matchNatureGroup;
    private RadioGroup formatGroup;

    private TextView dateText;
    private AutoCompleteTextView rivalInput;
    private RadioButton friendlyRadio;
    private RadioButton formalRadio;
    private RadioButton elevenRadio;
    private RadioButton nineRadio;
    private RadioButton eightRadio;
    private RadioButton sevenRadio;
    private RadioButton fiveRadio;
    private TextView natureText;

    public List<SearchTeam> rivalTeams;
    public View divider;
    /**
     * Starts at 11 and is overwritten by initData only when match.type is one of "11", "9", "8",
     * "7" or "5". Any other type keeps 11 with no format radio checked by that code.
     */
    private int matchType = 11;
    /**
     * 0 goes with the friendly radio and 1 with the formal radio, both in initData and in the
     * group listener.
     */
    private int matchNature = 0;
    /**
     * Starts as match.rivalid and is replaced by the teamid of a picked suggestion. submit decides
     * whether this value or 0 is sent.
     */
    private long rivalId = 0;   // 0 没找到
    /**
     * True only right after a suggestion is picked. Any later text change or click on the rival
     * input sets it back to false.
     */
    private boolean rivalPicked = false;

    // color and clothes
    public HorizontalListView clothesList;
    public TextView addClothesButton;
    /**
     * The name of the selected kit colour, or empty after a deselect. submit refuses to send while
     * it is null or empty.
     */
    public String clothesColor;
    /**
     * Filled from the team's homecolor string by showClothes. Positions in clothesList index into
     * this array.
     */
    private String[] colorNames;
    private ClothesAdapter clothesAdapter;

    /**
     * Holds 1 or 0 from repeatToggle and defaults to 0. It is sent as isreplycall and also carried
     * in MatchUpdatedEvent.
     */
    private int replyCall;

    // data
    public Match match;
    /**
     * Stays -1 unless a match was passed. loadTeamInfo and addTeamColor send it as a string, so
     * without a match they request "-1".
     */
    public long teamId = -1;
    /**
     * The rival name as loaded. submit compares the typed name against it to tell whether the
     * rival was edited by hand.
     */
    public String rivalName = "";
    private EditText addressInput;
    private TextView latelyGroundText;
    /**
     * Null until the team info response arrives. Until then the recent-ground click does nothing.
     */
    private String[] groundNames;
    private RelativeLayout colorLayout;
    private TextView mainTeamText;
    private TextView remarkText;
    /**
     * date and time hold the two halves of match.starttime split at the space, or the values last
     * confirmed in the picker. submit joins them with a space for toTimeMillis.
     */
    private String date = "";
    private String time = "";
    /**
     * Set only when the date picker confirms a value. It is forwarded in MatchUpdatedEvent.
     */
    private boolean dateChanged = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every register here has a matching unregister in onDestroy, so the activity is not left
        // on the bus after it is destroyed.
        ActivityRegistry.eventBus.register(this);
        // The match may be null when the extra is absent. In that case initData skips the form
        // fill and sendModifiedMatch sends nothing.
        match = (Match)getIntent().getSerializableExtra("match");

        // setupViews must run first, because initData dereferences the views it finds.
        setupViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityRegistry.eventBus.unregister(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_modifymatch;
    }

    /**
     * Checks run in a fixed order: rival name, date text, ground, then kit colour. The first empty
     * one shows a toast and stops the submit.
     */
    private void submit(){
        // This local variable shadows the field, so this.rivalName below still means the
        // originally loaded name.
        String rivalName = rivalInput.getText().toString().trim();
        if (TextUtils.isEmpty(rivalName)) {
            ToastUtils.showToast("对手名称不能为空");
            return;
        }
        String dateText = this.dateText.getText().toString().trim();
        if (TextUtils.isEmpty(dateText)) {
            ToastUtils.showToast("时间不能为空");
            return;
        }
        // The timestamp comes from the date and time fields rather than the displayed text,
        // because the displayed text also contains the weekday.
        String timeStamp = AppEnvironment.toTimeMillis(this.date + " " + this.time);
        String fieldname = addressInput.getText().toString().trim();
        if (TextUtils.isEmpty(fieldname)) {
            ToastUtils.showToast("比赛场地不能为空");
            return;
        }
        if (TextUtils.isEmpty(clothesColor)) {
            ToastUtils.showToast("请选择队服");
            return;
        }
        String remark = remarkText.getText().toString();

        PublishMatchRequest req = new PublishMatchRequest();
        req.color = clothesColor;
        req.remark = (remark != null) ? remark : "";
        req.nature = matchNature;
        req.type = matchType;
        req.starttimems = timeStamp;
        req.groudname = fieldname;
        req.rivalname = rivalName;

        // The rival id is chosen as follows: a picked suggestion sends its id, unchanged text
        // sends the original id, and anything else sends 0. For example, if the match had "Lions"
        // with id 42 and the user types "Lions FC" without picking, 0 is sent. If the user picks a
        // suggestion with id 7, 7 is sent.
        if (rivalPicked) {
            req.rivalid = rivalId;  // 联想的可以
        } else {
            if (this.rivalName.equals(rivalName)) {
                req.rivalid = rivalId;  // 没改变
            }else {
                req.rivalid = 0; //改变了，就清空
            }
        }



        req.teamid = String.valueOf(teamId);

        req.isreplycall = replyCall;

        sendModifiedMatch(req);
    }

    /**
     * The match id is used as the target. On failure the toast shows the error and the form stays
     * open, so the user can retry.
     */
    public void sendModifiedMatch(PublishMatchRequest req){
        if (this.match != null) {
            HttpDataManager.getHttpManager().modifyMatch("" + this.match.matchid, req, new HttpDataManager.HttpCallback() {
                @Override
                public void onSuccess(Object data) {
                    ToastUtils.showToast(R.string.modify_success);
                    // The team-level event carries only the team id. The match-level event adds
                    // the reply-call flag and whether the date was changed.
                    ActivityRegistry.eventBus.post(new MatchUpdateEvent(match.teamid));
                    ActivityRegistry.eventBus.post(new MatchUpdatedEvent(match.matchid, replyCall, dateChanged));
                    finish();
                }
                @Override
                public void onFailure(String error, long serverErrorCode) {
                    ToastUtils.showToast(error);
                }
            });

        }
    }

    /**
     * The server result is parsed into a SearchEntity. Only a non-empty team list replaces
     * rivalTeams and the dropdown adapter, so an empty result leaves the previous suggestions in
     * place.
     */
    public void searchRivalTeams(String key){
        // 开始查球队
        HttpDataManager.getHttpManager().search(key, 1, 100, 1, new HttpDataManager.HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                SearchEntity entity = JsonUtils.fromJson(result.toString(), SearchEntity.class);
                if (entity != null
                        && entity.data.team != null
                        && entity.data.team.size() > 0) {
                    rivalTeams = entity.data.team;
                    SearchTeamAdapter rivalAdapter = new SearchTeamAdapter(ModifyMatchActivity.this, rivalTeams);
                    rivalInput.setAdapter(rivalAdapter);
                    rivalAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String error, long serverErrorCode) {
                ToastUtils.showToast(error);
            }
        });
    }

    /**
     * The left title button closes the screen without saving. The right one runs submit.
     */
    public void setupViews(){
        setCenterTitle(getString(R.string.modify_match));
        setLeftTitle(R.string.cancel);
        setLeftClickListener(new ClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        setRightTitle(R.string.save);
        setRightClickListener(new ClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });

        matchStatusLayout = (RelativeLayout)findViewById(R.id.lll1);
        repeatToggle = (ToggleButton)findViewById(R.id.repeat_enter);

        matchNatureGroup = (RadioGroup)findViewById(R.id.radiogroup_match);
        friendlyRadio = (RadioButton)findViewById(R.id.friendshipmatch);
        formalRadio = (RadioButton)findViewById(R.id.formalmatch);

        dateText = (TextView)findViewById(R.id.etxt_issue_match_date_value);
        rivalInput = (AutoCompleteTextView)findViewById(R.id.etxt_issue_match_rival_team_value);

        addressInput = (EditText) findViewById(R.id.etxt_issue_match_address_value);
        latelyGroundText = (TextView) findViewById(R.id.lately_ground);
        natureText = (TextView) findViewById(R.id.etxt_bisaixingzhi_value);
        colorLayout = (RelativeLayout) findViewById(R.id.color_clothes_layout);
        remarkText = (TextView) findViewById(R.id.etxt_issue_match_remarks_value);
        mainTeamText = (TextView) findViewById(R.id.txt_issue_match_main_team_value);

        formatGroup = (RadioGroup) findViewById(R.id.radiogroup_format);
        elevenRadio = (RadioButton) findViewById(R.id.shiyirenzhi);
        nineRadio = (RadioButton) findViewById(R.id.jiurenzhi);
        eightRadio = (RadioButton) findViewById(R.id.barenzhi);
        sevenRadio = (RadioButton) findViewById(R.id.qirenzhi);
        fiveRadio = (RadioButton) findViewById(R.id.wurenzhi);

        //设置点击监听
        dateText.setOnClickListener(this);
        natureText.setOnClickListener(this);
        latelyGroundText.setOnClickListener(this);

        divider = findViewById(R.id.match_view8);
        clothesList = (HorizontalListView)findViewById(R.id.clothes_image_layout);
        addClothesButton = (TextView) findViewById(R.id.text_add_clothes_btn);
        addClothesButton.setOnClickListener(this);
    }

    /**
     * The colour layout is hidden when at least one colour exists and shown when the split yields
     * none. clothesAdapter must already exist, which initData ensures before it calls
     * loadTeamInfo.
     */
    public void showClothes(String clothes){
        colorNames = AppEnvironment.splitItems(clothes);
        clothesAdapter.setColors(colorNames);
        if (colorNames.length > 0){
            colorLayout.setVisibility(View.GONE);
        } else {
            colorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The form is filled before the text watcher is attached. Because of that, rivalInput.setText
     * here does not start a search or clear rivalPicked.
     */
    public void initData(){
        if (this.match != null) {
            this.teamId = match.teamid;
            this.rivalId = match.rivalid;
            this.rivalName = match.rivalname;
            rivalInput.setText(rivalName);
            //比赛性质
            if (match.nature == 0) {
                friendlyRadio.setChecked(true);
                matchNature = 0;
            } else {
                formalRadio.setChecked(true);
                matchNature = 1;
            }

            //比赛状态
            if (match.matchstatus == 0){
                matchStatusLayout.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
            } else {
                matchStatusLayout.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }

            //比赛制式
            if (match.type.equals("11")){
                matchType = 11;
                elevenRadio.setChecked(true);
            } else if (match.type.equals("9")){
                matchType = 9;
                nineRadio.setChecked(true);
            } else if (match.type.equals("8")){
                matchType = 8;
                eightRadio.setChecked(true);
            } else if (match.type.equals("7")){
                matchType = 7;
                sevenRadio.setChecked(true);
            } else if (match.type.equals("5")){
                matchType = 5;
                fiveRadio.setChecked(true);
            }

            //其它
            String[] times = match.starttime.split(" ");
            dateText.setText(times[0] + " " + AppEnvironment.getWeekday(times[0]) + " " + times[1]);
            this.date = times[0];
            this.time = times[1];
            addressInput.setText(match.ground);
            remarkText.setText(match.remark);
            // Presetting the colour lets the adapter draw it as selected once the team's colours
            // load.
            clothesColor = match.color;
        }

        rivalInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchTeam teamNode = (SearchTeam)parent.getItemAtPosition(position);
                rivalId = teamNode.teamid;
                rivalInput.setText(teamNode.name);
                // This is set after setText on purpose. setText fires the text watcher, which
                // clears rivalPicked, so the flag has to be set again afterwards for the pick to
                // count.
                rivalPicked = true;
            }
        });

        // A click on the input marks the current name as no longer picked from the suggestions.
        rivalInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rivalPicked = false;
            }
        });

        // 比赛性质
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

        // 比赛制式
        formatGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.shiyirenzhi:
                        matchType = 11;
                        break;
                    case R.id.jiurenzhi:
                        matchType = 9;
                        break;
                    case R.id.barenzhi:
                        matchType = 8;
                        break;
                    case R.id.qirenzhi:
                        matchType = 7;
                        break;
                    case R.id.wurenzhi:
                        matchType = 5;
                        break;
                }
            }
        });

        // Every edit clears rivalPicked and searches with the whole current text, including empty
        // text after the field is cleared.
        rivalInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                rivalPicked = false;
                String start = rivalInput.getText().toString();
                searchRivalTeams(start);
            }
        });

        // 颜色
        this.clothesAdapter = new ClothesAdapter();
        clothesList.setAdapter(this.clothesAdapter);
        // Each tap first clears clothesColor. It then compares the view's tag, which holds an icon
        // resource id, with the selected icon for that colour: a match deselects, and anything
        // else selects this colour.
        clothesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                clothesColor = "";

                if ((Integer) view.getTag() == AppEnvironment.selectedIcons.get(colorNames[position])) {// 选中的再点，就不选中
                    ((ImageView)view).setImageResource(AppEnvironment.normalIcons.get(colorNames[position]));
                    view.setTag(AppEnvironment.normalIcons.get(colorNames[position]));
                } else { // 选择
                    clothesColor = colorNames[position];
                    ((ImageView)view).setImageResource(AppEnvironment.selectedIcons.get(colorNames[position]));
                    view.setTag(AppEnvironment.selectedIcons.get(colorNames[position]));
                }
                // The redraw rebuilds every icon from clothesColor, so a previously selected
                // colour reverts to normal and at most one colour appears selected.
                clothesAdapter.notifyDataSetChanged();
            }
        });

        // This must come after the adapter is created, because the response handler calls
        // showClothes.
        loadTeamInfo();

        // The toggle state is also stored under "repeat_enter_match" in CacheManager each time it
        // changes.
        repeatToggle.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    replyCall = 1;
                } else {
                    replyCall = 0;
                }
                CacheManager.getInstance(ModifyMatchActivity.this).put("repeat_enter_match", on);
            }
        });
    }

    /**
     * 加载球队信息
     */
    public void loadTeamInfo(){
        // Fields update only when the response's "result" is "ok". A missing "name" or "ground"
        // key throws, the exception is printed, and the later steps are skipped.
        HttpDataManager.getHttpManager().teamInfo(String.valueOf(teamId), new HttpDataManager.HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                try {
                    JSONObject result = new JSONObject(data.toString());
                    if (result.getString("result").equals("ok")) {
                        String homecolor = result.optString("homecolor");

                        mainTeamText.setText(result.getString("name"));
                        showClothes(homecolor);

                        // The ground value is turned into a string and split into the list offered
                        // by the recent-ground picker.
                        groundNames = AppEnvironment.splitItems(result.get("ground").toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(String error, long serverErrorCode) {
                ToastUtils.showToast(error);
            }
        });
    }

    /**
     * 添加比赛队服
     */
    public void addTeamColor(String color){
        // On success the team info is reloaded, so the new colour appears in the clothes list.
        HttpDataManager.getHttpManager().modifyTeamColor(String.valueOf(teamId), color, new HttpDataManager.HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                ToastUtils.showToast(R.string.add_success);
                loadTeamInfo();
            }
            @Override
            public void onFailure(String error, long serverErrorCode) {
                ToastUtils.showToast(error);
            }
        });
    }

    @Override
    public void onNoDoubleClick(View view) {
        switch (view.getId()){
            case R.id.lately_ground:
                // 选择最近场地
                if (groundNames != null) {
                    ItemPickerDialog.show(this, groundNames, new  ItemPickerDialog.ItemPickListener() {
                        @Override
                        public void onItemPicked(String result) {

                            addressInput.setText(result);
                        }
                    });
                }
                break;
            case R.id.text_add_clothes_btn:
                // 添加队服颜色
                ItemPickerDialog.show(this,  new ItemPickerDialog.ItemPickListener() {
                    @Override
                    public void onItemPicked(String result) {
                        LogUtil.d("position", "position", "position:"+ result.toString());
                        addTeamColor(result);
                    }
                });

                break;
            case R.id.etxt_issue_match_date_value:
                //时间
                try {
                    String[] times = match.starttime.split(" ");
                    String[] dates = times[0].split("-");
                    int year = Integer.parseInt(dates[0]);
                    int month = Integer.parseInt(dates[1]);
                    int day = Integer.parseInt(dates[2]);
                    String[] hourAndMin = times[1].split(":");
                    int hour = Integer.parseInt(hourAndMin[0]);
                    int minute = Integer.parseInt(hourAndMin[1]);
                    final DatePickerDialog dialog = new DatePickerDialog(this, 0);
                    dialog.setDate(year, month, day, hour, minute);
                    dialog.show();
                    dialog.setDateSetListener(new DatePickerDialog.DateSetListener() {
                        @Override
                        public void onDateSet(String year, String month, String day, String hour, String minute) {
                            // These fields feed submit, and the same text with the weekday added
                            // replaces the display.
                            date = year + "-" + month + "-" + day;
                            time = hour + ":" + minute;
                            StringBuilder sb = new StringBuilder();
                            sb.append(date);
                            sb.append(" " + AppEnvironment.getWeekday(date));
                            sb.append(" " + time);
                            dateText.setText(sb.toString());
                            dateChanged = true;
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    /**
     * Builds a new 25dp-square ImageView with a 5dp right margin for each colour name and ignores
     * the recycled view. getItem and getItemId are not used for selection.
     */
    class ClothesAdapter extends BaseAdapter {
        private String[] colors;
        public void setColors(String[] colors){
            this.colors = colors;
            this.notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            // A null array means zero items, so the list stays empty until setColors is called.
            return (colors != null) ? colors.length : 0;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ImageView imageView = new ImageView(ModifyMatchActivity.this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dp(25), DensityUtil.dp(25));
            params.rightMargin = DensityUtil.dp(5);
            imageView.setLayoutParams(params);

            imageView.setImageResource(AppEnvironment.normalIcons.get(colors[i]));
            // The tag records which icon is showing. The item click listener reads it to decide
            // between select and deselect.
            imageView.setTag(AppEnvironment.normalIcons.get(colors[i]));

            // 以下是恢复选中
            if (clothesColor != null && !clothesColor.equals("")) {
                if (clothesColor.equals(colors[i])) {
                    imageView.setImageResource(AppEnvironment.selectedIcons.get(colors[i]));
                    imageView.setTag(AppEnvironment.selectedIcons.get(colors[i]));
                }
            }

            return imageView;
        }
    }


}
