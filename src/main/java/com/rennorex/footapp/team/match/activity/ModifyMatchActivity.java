/*
 * Screen for editing an existing match: onCreate reads the Match passed under the intent extra
 * "match", setupScreen binds the views and title-bar buttons, initData copies the match into the
 * form and wires the listeners, and loadTeamInfo then fetches the home team's name, jersey colors
 * and recent grounds. The listeners keep shared fields (nature, player count, rival id, chosen
 * jersey color, player limit, repeat flag, date and time) current, and submit reads them to build
 * a PublishMatchRequest that sendModifiedMatch sends. A successful save posts two bus events and
 * closes the screen. A separate dialog rewrites the team's jersey colors on the server and then
 * reloads the team info so the jersey row shows the new set.
 */
package com.rennorex.footapp.team.match.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.bean.Match;
import com.rennorex.footapp.bean.PublishMatchRequest;
import com.rennorex.footapp.bean.SearchEntity;
import com.rennorex.footapp.bean.SearchTeam;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.MatchChangedEvent;
import com.rennorex.footapp.event.MatchUpdateEvent;
import com.rennorex.footapp.ground.adapter.IssueMatchInfoAdapter;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.adapter.ClothesImageAdapter;
import com.rennorex.footapp.team.bean.TeamJerseyResources;
import com.rennorex.footapp.team.match.adapter.SearchTeamAdapter;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.common.PreferenceStore;
import com.rennorex.footapp.widget.common.HorizontalListView;
import com.rennorex.footapp.widget.common.NoScrollGridView;
import com.rennorex.footapp.widget.datepicker.DateTimePicker;
import com.rennorex.footapp.widget.view.ToggleButton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Registered on BusHelper from onCreate until onDestroy; the date, recent-ground and add-clothes
 * views use this activity as their click listener, and onNoDoubleClick picks the action by view
 * id.
 */
public class ModifyMatchActivity extends BaseTitleBarActivity {


    private RadioGroup matchTypeGroup;
    private RadioButton formalRadio;
    private RadioButton friendshipRadio;
    private TextView dateText;
    private RadioGroup formatGroup;
    private RadioButton  elevenPlayerRadio,  ninePlayerRadio,  eightPlayerRadio,
                        sevenPlayerRadio, fivePlayerRadio;
    /**
     * Players per side; initData sets it from match.type and the format radio group updates it. It
     * stays 11 if match.type matches none of the five handled strings.
     */
    private int playerType = 11;

    /**
     * 0 for the friendly radio button, 1 for the formal one, sent as the request's nature.
     */
    private int matchNature = 0;

    private AutoCompleteTextView rivalTeamEdit;   //对方球队
    /**
     * Starts as the match's rival id and is replaced by the teamid of any suggestion the user
     * picks.
     */
    private long rivalId = 0L;                 //对方球队id
    /**
     * True only from picking a suggestion until the next edit of, or tap on, the rival field;
     * submit uses it to decide which rival id to send.
     */
    private boolean rivalSelected = false;

    private EditText addressEdit;
    private TextView latelyGroundText, natureText;

    private TextView mainTeamText;
    private ClothesAdapter clothesAdapter;
    private RelativeLayout clothesLayout;

    private TextView remarksText;

    /**
     * Stays -1 until initData copies match.teamid; loadTeamInfo and updateTeamColor send it as a
     * string.
     */
    public long teamId = -1;
    public Match match;
    public String rivalName = "";       //对方球队名称

    private EditText limitEdit;

    /**
     * 0 while the limit field is empty; the limit watcher caps it at 999.
     */
    public int limitNum; //参赛人数上限

    public HorizontalListView clothesList;
    public TextView addClothesBtn;
    public ToggleButton repeatToggle;

    /**
     * Home colors from the team info; positions match the rows of clothesList, so the click
     * listener can index this array directly.
     */
    private String[] clothesColors;
    /**
     * Currently chosen jersey color; null or empty means none is chosen, and submit refuses to
     * send in that case.
     */
    public String color;

    /**
     * 1 when the repeat toggle is on and 0 when off; sent as isreplycall and carried in
     * MatchChangedEvent.
     */
    private int replyCall = 0;

    public List<SearchTeam> rivalTeams; //对战球队

    /**
     * Stays null until team info arrives, so until then a click on the recent-ground view does
     * nothing.
     */
    private String[] groundNames; //最近比赛场地

    public RelativeLayout statusLayout;
    public View statusDivider;

    /**
     * Maps a color name to its plain and its checked jersey drawable; each jersey view's tag holds
     * the drawable it shows, which is how a click tells whether it was checked.
     */
    private TeamJerseyResources clothesMap = new TeamJerseyResources();

    /**
     * 日期，时间
     */
    private String matchDate = ""; //比赛日期
    /**
     * matchDate and matchTime hold the parts of match.starttime before and after the space, or the
     * values from the date picker; submit joins them with a space.
     */
    private String matchTime = ""; //比赛时间


    /**
     * Set to true only when a new date and time are picked; passed on in MatchChangedEvent.
     */
    private boolean changed;

    /**
     * 提交比赛信息
     */
    private void submit() {

        // Checks run in order (rival name, date, ground, jersey color); the first failure shows a
        // toast and returns without sending anything.
        String guestTeamname = rivalTeamEdit.getText().toString().trim();
        if (TextUtils.isEmpty(guestTeamname)) {
            ToastUtils.showToast(R.string.match_guest_notnull);
            return;
        }

        // Only the shown date text is tested for emptiness; the time that is sent comes from
        // matchDate and matchTime, not from this text.
        String matchTimeVale = dateText.getText().toString().trim();

        if (TextUtils.isEmpty(matchTimeVale)) {
            ToastUtils.showToast(R.string.match_time_notnull);
            return;
        }
        String startime = matchDate + " " + matchTime;
        // The combined "date time" string is turned by CommonUtils.toMillisMinute into the value
        // stored in starttimems.
        String startTimeMillis = CommonUtils.toMillisMinute(startime);

        String groundName = addressEdit.getText().toString().trim();

        if (TextUtils.isEmpty(groundName)) {
            ToastUtils.showToast(R.string.toast_match_ground);
            return;
        }

        if (TextUtils.isEmpty(color)) {
            ToastUtils.showToast(R.string.select_clothes);
            return;
        }

        String remark = remarksText.getText().toString();

        if(remark == null)  remark = "";

        // This local request hides the match field; sendModifiedMatch still reads the field for
        // the match id.
        PublishMatchRequest match = new PublishMatchRequest();

        match.color = color;
        match.remark = remark;
        match.nature = matchNature;
        match.type = playerType;
        match.starttimems = startTimeMillis;
        match.groudname = groundName;
        match.rivalname = guestTeamname;
        match.limitNum = limitNum;

        // Rival id rule, e.g. original rival "A" with id 42: typing "B" without picking a
        // suggestion sends 0, typing "A" back sends 42, and picking a suggestion sends that team's
        // id.
        if(rivalSelected){
            match.rivalid = rivalId;
        }else{
            if(this.rivalName.equals(guestTeamname)){
                match.rivalid = rivalId;
            }else{
                match.rivalid = 0;
            }
        }

        // The team id goes into the request as a string, e.g. 42 becomes "42".
        match.teamid = String.valueOf(teamId);
        match.isreplycall = replyCall;
        sendModifiedMatch(match);
    }

    /**
     * 设置标题及初始化控件
     */
    public void setupScreen() {

        // The left title-bar button closes the screen without saving; the right one runs submit.
        setCenterTitle(getString(R.string.modify_match));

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
                submit();
            }
        });

        statusLayout = (RelativeLayout) findViewById(R.id.lll1);

        repeatToggle = (ToggleButton) findViewById(R.id.repeat_enter);

        matchTypeGroup = (RadioGroup) findViewById(R.id.radiogroup_match);

        friendshipRadio = (RadioButton) findViewById(R.id.friendshipmatch);
        formalRadio = (RadioButton) findViewById(R.id.formalmatch);

        dateText = (TextView) findViewById(R.id.etxt_issue_match_date_value);
        rivalTeamEdit = (AutoCompleteTextView) findViewById(R.id.etxt_issue_match_rival_team_value);
        addressEdit = (EditText) findViewById(R.id.etxt_issue_match_address_value);

        latelyGroundText = (TextView) findViewById(R.id.lately_ground);

        natureText = (TextView) findViewById(R.id.etxt_bisaixingzhi_value);

        clothesLayout = (RelativeLayout) findViewById(R.id.color_clothes_layout);

        remarksText = (TextView) findViewById(R.id.etxt_issue_match_remarks_value);

        mainTeamText = (TextView) findViewById(R.id.txt_issue_match_main_team_value);

        formatGroup = (RadioGroup) findViewById(R.id.radiogroup_format);

        elevenPlayerRadio = (RadioButton) findViewById(R.id.shiyirenzhi);
        ninePlayerRadio = (RadioButton) findViewById(R.id.jiurenzhi);
        eightPlayerRadio = (RadioButton) findViewById(R.id.barenzhi);
        sevenPlayerRadio = (RadioButton) findViewById(R.id.qirenzhi);
        fivePlayerRadio = (RadioButton) findViewById(R.id.wurenzhi);

        // These three views send their clicks to this activity, which handles them in
        // onNoDoubleClick.
        dateText.setOnClickListener(this);
        natureText.setOnClickListener(this);
        latelyGroundText.setOnClickListener(this);

        statusDivider = findViewById(R.id.match_view9);

        clothesList = (HorizontalListView) findViewById(R.id.clothes_image_layout);
        addClothesBtn = (TextView) findViewById(R.id.text_add_clothes_btn);
        addClothesBtn.setOnClickListener(this);

        limitEdit = (EditText) findViewById(R.id.match_persion_limit_vaule);

        // Keeps limitNum in step with the limit field: an empty field gives 0, leading zeros are
        // removed, and any value above 999 is shown and stored as 999. For example, typing 1200
        // gives the text "999" and limitNum 999. A parse error is caught and printed, and limitNum
        // keeps its old value.
        limitEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try{
                    if(!TextUtils.isEmpty(s.toString())){
                        String str = s.toString();

                        // Each setText runs this watcher again on the shorter text, so "007" ends
                        // up showing "7" with limitNum 7.
                        while (str.startsWith("0")){
                            str = str.substring(1);
                            limitEdit.setText(str);
                        }

                        limitNum = Integer.parseInt(s.toString());

                        if(limitNum > 999){
                            limitNum = 999;
                            limitEdit.setText("999");
                        }

                        // Moves the cursor back to the end after the text is rewritten in code.
                        limitEdit.setSelection(s.length());
                    }else{
                        limitNum = 0;
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 加载球衣颜色等
     * @param color
     */
    public void loadClothes(String color){

        // The row of jerseys is filled from the split color string. The add-clothes layout is
        // hidden when the list has at least one color and shown when the list is empty.
        // clothesAdapter must already exist, which initData ensures before it calls loadTeamInfo.
        clothesColors = CommonUtils.splitColorList(color);
        clothesAdapter.setData(clothesColors);

        if(clothesColors.length > 0){
            clothesLayout.setVisibility(View.GONE);
        }else{
            clothesLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Fills the form from match (skipped if match is null), then attaches the listeners and starts
     * the team info request. It uses views found in setupScreen, so it must run after setupScreen.
     */
    public void initData(){
        if(match != null){

            teamId = match.teamid;
            rivalId = match.rivalid;
            rivalName = match.rivalname;

            rivalTeamEdit.setText(rivalName);   //对战球队

            // Any nature other than 0 is shown and kept as formal (1).
            if (match.nature == 0) {
                friendshipRadio.setChecked(true);
                matchNature = 0;
            } else {
                formalRadio.setChecked(true);
                matchNature = 1;
            }

            // The status row and its divider are visible only when matchstatus is 0.
            if(match.matchstatus == 0){
                statusLayout.setVisibility(View.VISIBLE);
                statusDivider.setVisibility(View.VISIBLE);
            }else{
                statusLayout.setVisibility(View.GONE);
                statusDivider.setVisibility(View.GONE);
            }

            // match.type is a string here; a value other than the five handled ones leaves
            // playerType unchanged and checks no button in this method.
            if(match.type.equals("11")){
                playerType = 11;
                elevenPlayerRadio.setChecked(true);
            }else if(match.type.equals("9")){
                playerType = 9;
                ninePlayerRadio.setChecked(true);
            }else if(match.type.equals("8")){
                playerType = 8;
                eightPlayerRadio.setChecked(true);
            }else if(match.type.equals("7")){
                playerType = 7;
                sevenPlayerRadio.setChecked(true);
            }else if(match.type.equals("5")){
                playerType = 5;
                fivePlayerRadio.setChecked(true);
            }


            // starttime must hold a date and a time separated by a space, or arr[1] fails. The
            // display adds the weekday between them, e.g. "<date> <weekday> <time>".
            String[] arr = match.starttime.split(" ");
            String week = CommonUtils.getWeekdayOfDate(arr[0]);

            dateText.setText(arr[0] + " "  + week + " " + arr[1]);

            matchDate = arr[0];
            matchTime = arr[1];

            addressEdit.setText(match.ground);

            remarksText.setText(match.remark);

            color = match.color;

            // A stored limit of 0 leaves the field empty, which the watcher treats as no limit.
            if(match.max_ok_num != 0){
                limitEdit.setText(String.valueOf(match.max_ok_num));
            }

        }

        // Picking a suggestion stores that team's id and name.
        rivalTeamEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 通过ListView的适配器得到该选项中隐藏的真实对象
                SearchTeam sbt = (SearchTeam) parent.getItemAtPosition(position);
                rivalId = sbt.teamid;
                rivalTeamEdit.setText(sbt.name);
                // Set after setText, because setText fires afterTextChanged, which clears this
                // flag; in the reverse order, a picked rival would never count as selected.
                rivalSelected = true;
            }
        });

        // A tap on the field clears any earlier pick.
        rivalTeamEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rivalSelected = false;
            }
        });

        matchTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {

                    case R.id.friendshipmatch:  // 友谊赛
                        matchNature = 0;
                        break;

                    case R.id.formalmatch:  //正式比赛
                        matchNature =  1;
                        break;
                }
            }
        });

        formatGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.shiyirenzhi:
                        playerType = 11;
                        break;
                    case R.id.jiurenzhi:
                        playerType = 9;
                        break;
                    case R.id.barenzhi:
                        playerType = 8;
                        break;
                    case R.id.qirenzhi:
                        playerType = 7;
                        break;
                    case R.id.wurenzhi:
                        playerType = 5;
                        break;
                }
            }
        });

        // Every edit clears the pick and starts a search with the whole current text; results
        // arrive later in searchRival's callback.
        rivalTeamEdit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable arg0) {

                rivalSelected = false;
                String searchName = rivalTeamEdit.getText().toString();
                searchRival(searchName);
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        // The adapter is created before loadTeamInfo below, because that request's callback calls
        // loadClothes, which uses it.
        clothesAdapter = new ClothesAdapter();
        clothesList.setAdapter(clothesAdapter);
        clothesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Clicking the checked jersey unchecks it and leaves color empty. Clicking any
                // other jersey makes it the chosen color. Refreshing the adapter then rebuilds
                // every view from color, so at most one jersey appears checked.
                color = "";

                if ((Integer) view.getTag() == clothesMap.checkedDrawables.get(clothesColors[position])) {    //选中状态

                    ((ImageView) view).setImageResource(clothesMap.jerseyDrawables.get(clothesColors[position]));
                    view.setTag(clothesMap.jerseyDrawables.get(clothesColors[position]));

                } else {

                    color = clothesColors[position];

                    ((ImageView) view).setImageResource(clothesMap.checkedDrawables.get(clothesColors[position]));

                    view.setTag(clothesMap.checkedDrawables.get(clothesColors[position]));
                }

                clothesAdapter.notifyDataSetChanged();
            }
        });

        // Starts the team info request, which fills the home team name, the jersey row and the
        // recent grounds.
        loadTeamInfo();

        // Each change sets replyCall and saves the state under the preference key
        // "repeat_enter_match".
        repeatToggle.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggleChanged(boolean on) {
                if (on) {
                    replyCall = 1;
                } else {
                    replyCall = 0;
                }
                PreferenceStore.getInstance(ModifyMatchActivity.this).put("repeat_enter_match", on);
            }
        });
    }

    /**
     * 加载球队信息
     */
    public void loadTeamInfo(){

        // The reply must parse as JSON with result "ok"; only then are the team name, jersey
        // colors and grounds applied. Any exception is caught and printed, so the form keeps what
        // it had. The local color only carries homecolor to loadClothes and does not change the
        // chosen-color field.
        HttpDataManager.getHttpManager().teamInfo(String.valueOf(teamId), new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object object) {

                try{

                    JSONObject json = new JSONObject(object.toString());

                    if(json.getString("result").equals("ok")){

                        String color = json.optString("homecolor");

                        mainTeamText.setText(json.getString("name"));

                        loadClothes(color);

                        groundNames =  CommonUtils.splitColorList(json.get("ground").toString());
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }

            }

            @Override
            public void onFailure(String errorMsg, long orderId) {
                ToastUtils.showToast(errorMsg);
            }
        });
    }

    /**
     * 更新球队颜色
     */
    public void updateTeamColor(String colors){
        // Replaces the team's jersey colors with the joined list. On success it reloads the team
        // info so the jersey row shows the new set.
        HttpDataManager.getHttpManager().modifyTeamColor(String.valueOf(teamId), colors, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object object) {
                ToastUtils.showToast(R.string.add_success);

                loadTeamInfo();
            }

            @Override
            public void onFailure(String errorMsg, long orderId) {
                ToastUtils.showToast(errorMsg);
            }
        });
    }

    /**
     * 提交修改后的比赛
     * @param request
     */

    public void sendModifiedMatch(PublishMatchRequest request) {

        // Nothing is sent when no match was passed in. On success, MatchUpdateEvent(-1, null) and
        // MatchChangedEvent(match id, replyCall, changed) are posted before the screen closes; on
        // failure a toast shows and the form stays open.
        if (match != null) {

            HttpDataManager.getHttpManager().modifyMatch(String.valueOf(match.matchid), request, new HttpDataManager.DataCallback() {
                @Override
                public void onSuccess(Object data) {

                    ToastUtils.showToast(R.string.modify_success);
                    BusHelper.instance.postEvent(new MatchUpdateEvent(-1, null));
                    BusHelper.instance.postEvent(new MatchChangedEvent(match.matchid, replyCall, changed));
                    finish();
                }

                @Override
                public void onFailure(String errorMsg, long orderId) {
                    ToastUtils.showToast(errorMsg);
                }
            });

        }
    }

    /**
     * 搜索对战球队
     * @param key
     */
    public void searchRival(String key){

        // Only a reply with at least one team replaces the suggestion adapter; an empty or
        // unparsable reply keeps the earlier suggestions.
        HttpDataManager.getHttpManager().search(key, 1, 100, 1, new HttpDataManager.DataCallback() {

            @Override
            public void onSuccess(Object data) {

                SearchEntity entity = JsonUtils.fromJson(data.toString(), SearchEntity.class);

                if (entity != null && entity.data.team != null && entity.data.team.size() > 0) {
                    rivalTeams = entity.data.team;

                    SearchTeamAdapter adapter = new SearchTeamAdapter(ModifyMatchActivity.this, rivalTeams);
                    rivalTeamEdit.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String errorMsg, long orderId) {
                ToastUtils.showToast(errorMsg);
            }
        });
    }

    /**
     * 显示最近比赛场地对话框
     */
    public void showGroundDialog(final String[] grounds){

        // Shows the recent grounds in a 320 by 240 dp dialog that closes when touched outside.
        View viewDialog = LayoutInflater.from(this).inflate(R.layout.dialog_select_ground, null);

        ListView listview = (ListView) viewDialog.findViewById(R.id.match_latelyground_listview);
        IssueMatchInfoAdapter adapter = new IssueMatchInfoAdapter(this, grounds);
        listview.setAdapter(adapter);

        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(true);

        // The dialog is shown before its window is sized and given content. Clearing the two flags
        // and asking for a visible soft input lets the dialog window take focus and show the
        // keyboard.
        dialog.show();

        dialog.getWindow().setLayout(DensityUtil.dip2px(320), DensityUtil.dip2px(240));
        dialog.getWindow().setContentView(viewDialog);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Picking a ground copies it into the address field and closes the dialog.
                ListView lv = (ListView) parent;
                String obj = (String)lv.getItemAtPosition(position);
                addressEdit.setText(obj);
                dialog.dismiss();
            }
        });
    }

    /**
     * 球衣颜色列表适配
     */
    class ClothesAdapter extends BaseAdapter {

        /**
         * Color names shown in the jersey row; getCount treats null as empty.
         */
        private String[] clothes;

        public void setData(String[] clothes){
            this.clothes = clothes;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return clothes != null ? clothes.length : 0;
        }

        @Override
        public Object getItem(int arg0) {
            // getItem and getItemId carry no data; the row's click listener reads clothesColors by
            // position instead.
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Builds a new 25 dp square jersey view with a 5 dp right margin for every row, and
            // tags it with the drawable it shows.
            ImageView imageView = new ImageView(ModifyMatchActivity.this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    DensityUtil.dip2px(25), DensityUtil.dip2px(25));
            params.rightMargin = DensityUtil.dip2px(5);
            imageView.setLayoutParams(params);

            imageView.setImageResource(clothesMap.jerseyDrawables
                    .get(clothes[position]));
            imageView.setTag(clothesMap.jerseyDrawables
                    .get(clothes[position]));

            // The row whose color equals the chosen color gets the checked drawable and tag; the
            // rows after a click are redrawn this way.
            if(color != null && !color.equals("")){
                if(color.equals(clothes[position])){
                    imageView.setImageResource(clothesMap.checkedDrawables
                            .get(clothes[position]));
                    imageView.setTag(clothesMap.checkedDrawables
                            .get(clothes[position]));
                }
            }
            return imageView;
        }
    }

    /**
     * 显示选择球衣颜色对话框
     */
    public void showClothesDialog(){

        // Uses a fresh TeamJerseyResources, whose jerseyIcons, checkedIcons and colorNames arrays
        // share indices, so one grid position selects one color.
        final TeamJerseyResources resource = new TeamJerseyResources();

        View viewDialog = LayoutInflater.from(this).inflate(R.layout.dialog_select_clothes, null);

        NoScrollGridView gridView = (NoScrollGridView) viewDialog.findViewById(R.id.clothes_gridview);

        final ClothesImageAdapter adapter = new ClothesImageAdapter(this, resource.jerseyIcons);
        gridView.setAdapter(adapter);

        TextView okBtn = (TextView) viewDialog.findViewById(R.id.ok_btn);

        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(true);

        dialog.show();

        // Sized to 95% of the screen width and 240 dp high; the window setup matches
        // showGroundDialog.
        dialog.getWindow().setLayout((int)(DensityUtil.screenWidth*0.95), DensityUtil.dip2px(240));
        dialog.getWindow().setContentView(viewDialog);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        // Starts empty each time the dialog opens, so the team's current colors are not
        // preselected.
        final List<String> selectedColors = new ArrayList<String>();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                ImageView imageView = (ImageView) view.findViewById(R.id.grid_item);
                // A tag equal to the checked icon means the cell was selected, so the click
                // deselects it and removes its color name.
                if((int)imageView.getTag() == resource.checkedIcons[position])
                {
                    imageView.setImageResource(resource.jerseyIcons[position]);
                    imageView.setTag(resource.jerseyIcons[position]);

                    if(selectedColors.size() > 0){
                        selectedColors.remove(resource.colorNames[position]);
                    }
                }else{
                    // At most three colors; a fourth pick shows a toast and changes nothing.
                    if(selectedColors.size() >= 3){
                        ToastUtils.showToast(R.string.limt_3_color_clothes);
                    }else{
                        imageView.setImageResource(resource.checkedIcons[position]);
                        imageView.setTag(resource.checkedIcons[position]);

                        selectedColors.add(resource.colorNames[position]);
                    }
                }

                adapter.notifyDataSetChanged();
            }
        });

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the picks with a full-width comma, e.g. A, B, C become "A，B，C". The list
                // is sent even when it is empty, and the dialog then closes.
                String colors = "";

                int idx = 0;
                for(String item : selectedColors){
                    if(idx < selectedColors.size() - 1) {
                        item += "，";
                    }

                    colors += item;
                    idx++;
                }

                updateTeamColor(colors);

                dialog.dismiss();
            }
        });
    }

    /**
     * Only passes the result on to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy.
        BusHelper.instance.register(this);

        // The match must be read before setupScreen and initData, which depend on it.
        match = (Match) getIntent().getSerializableExtra("match");

        // setupScreen finds the views that initData then fills.
        setupScreen();
        initData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modifymatch;
    }

    @Override
    public void onNoDoubleClick(View v) {

        // Handles clicks on the three views that setupScreen pointed at this activity.
        switch (v.getId()) {

            case R.id.lately_ground:
                // Ignored until team info has supplied the grounds.
                if(groundNames != null){
                    showGroundDialog(groundNames);
                }
                break;

            case R.id.text_add_clothes_btn:
                showClothesDialog();
                break;

            case R.id.etxt_issue_match_date_value:

                // The picker always opens at the match's stored start time, not at a time picked
                // earlier. A parse failure is caught and printed, and no picker is shown.
                try{
                    //比赛时间
                    String[] arr = match.starttime.split(" ");

                    String[] date = arr[0].split("-");
                    int year = Integer.parseInt(date[0]);
                    int month = Integer.parseInt(date[1]);
                    int day = Integer.parseInt(date[2]);
                    String[] time = arr[1].split(":");
                    int hour = Integer.parseInt(time[0]);
                    int minute = Integer.parseInt(time[1]);

                    DateTimePicker dateTimePicker = new DateTimePicker(this, 0);

                    dateTimePicker.setDateTime(year, month, day, hour, minute);
                    dateTimePicker.show();
                    dateTimePicker
                            .setOnDateTimeSetListener(new DateTimePicker.OnDateTimeSetListener() {
                                @Override
                                public void onDateTimeSet(String year,
                                                          String month, String day, String hour,
                                                          String minute) {
                                    // The picked parts become matchDate and matchTime, and the
                                    // date text gets the weekday inserted the same way initData
                                    // does it.
                                    matchDate = year + "-" + month + "-" + day;
                                    matchTime = hour + ":"
                                            + minute;

                                    StringBuilder builder = new StringBuilder();
                                    builder.append(matchDate);

                                    String week = CommonUtils.getWeekdayOfDate(matchDate);

                                    builder.append(" " + week);
                                    builder.append(" " + matchTime);
                                    dateText.setText(builder.toString());

                                    // Marks the start time as edited for the MatchChangedEvent
                                    // that sendModifiedMatch posts.
                                    changed = true;
                                }
                            });

                }catch (Exception ex){
                    ex.printStackTrace();
                }

                break;

        }

    }
}
