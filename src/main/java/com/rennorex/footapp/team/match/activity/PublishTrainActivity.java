/*
 * Lets a team post a training session. The user picks a date and time in a picker, a ground (typed
 * or picked from recent grounds), a player format, an optional jersey and a player limit, then
 * submits. onCreate reads the team id and the entry page from the intent, builds the views in
 * setupScreen, then initListeners wires the format group and the jersey list and calls
 * loadTeamInfo, whose reply fills the jersey list and the recent-ground array. On a successful
 * post the activity sends bus events and closes; a SimpleEvent on the bus makes it reload team
 * info.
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
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.rennorex.footapp.R;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.CommentEvent;
import com.rennorex.footapp.event.MatchUpdateEvent;
import com.rennorex.footapp.event.SimpleEvent;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bean.Match;
import com.rennorex.footapp.ground.adapter.IssueMatchInfoAdapter;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.activity.AddChothesActivity;
import com.rennorex.footapp.team.bean.TeamJerseyResources;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.widget.common.HorizontalListView;
import com.rennorex.footapp.widget.datepicker.DateTimePicker;

import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 发布训练
 */
public class PublishTrainActivity extends BaseTitleBarActivity {
    private TextView timeView;
    private RadioGroup formatGroup;
    private RelativeLayout clothesLayout;
    private HorizontalListView clothesListView;
    private TextView addClothesButton;
    private EditText markEdit, groundEdit, limitEdit;
    /**
     * Stays null until loadTeamInfo gets an "ok" reply, and the recent-ground button does nothing
     * while it is null.
     */
    private String[] latelyGrounds;
    /**
     * Color names split from homecolor; the same array goes to ClothesAdapter, so a list position
     * indexes straight into it.
     */
    private String[] clothesNames;
    /**
     * Maps a color name to its plain drawable id through jerseyDrawables and its checked drawable
     * id through checkedDrawables.
     */
    private TeamJerseyResources clothesIcons = new TeamJerseyResources();
    private ClothesAdapter clothesAdapter;
    /**
     * Set only by the picker callback, date as year-month-day and time as hour:minute;
     * publishTrain joins them with a space.
     */
    private String date = "", time = "";
    /**
     * format starts at 11 and the format radio group changes it; limit is 0 for an empty field and
     * the watcher caps it at 999.
     */
    private int format = 11, limit;
    /**
     * Stays -1 when the intent carries no "teamId" extra.
     */
    public long teamId = -1;
    /**
     * Color name of the chosen jersey, null or empty when none. getView reads it to draw the
     * checked icon, and publishTrain sends it as it stands.
     */
    public String selectedClothes;

    private int from;//从哪个页面进入到此页
    /**
     * Sent as the train type in savePlanTrain and not changed anywhere in this class.
     */
    private String trainType = "0";

    /**
     * Formats the current time as "yyyy-MM-dd HH:mm" and splits it back into numbers to seed the
     * picker. Any parse failure is caught and printed, and then no picker opens.
     */
    private void showDatePicker() {

        try {
            DateFormat df = new DateFormat();
            String nowTime = df.format("yyyy-MM-dd HH:mm", Calendar.getInstance(Locale.CHINA)).toString();
            String splitTime[] = nowTime.split(" ");
            String splitDate[] = splitTime[0].split("-");
            int yearInt = Integer.parseInt(splitDate[0]);
            int monthInt = Integer.parseInt(splitDate[1]);
            int dayInt = Integer.parseInt(splitDate[2]);

            String splitHour[] = splitTime[1].split(":");
            int hourInt = Integer.parseInt(splitHour[0]);
            // The zero-padded text is parsed again before use, so hour 7 becomes "07" and then 7,
            // and the picker gets the plain number.
            String hour = "";
            if (hourInt <= 9) {
                hour = "0" + hourInt;
            } else {
                hour = "" + hourInt;
            }
            int minuteInt = Integer.parseInt(splitHour[1]);
            String minute = "";
            if (minuteInt <= 9) {
                minute = "0" + minuteInt;
            } else {
                minute = "" + minuteInt;
            }


            DateTimePicker picker = new DateTimePicker(this, 8);
            picker.setDateTime(yearInt, monthInt, dayInt, Integer.parseInt(hour), Integer.parseInt(minute));
            picker.show();
            // The listener is attached after show(), so it only sees a choice made after the
            // picker opens.
            picker.setOnDateTimeSetListener(new DateTimePicker.OnDateTimeSetListener() {

                @Override
                public void onDateTimeSet(String year, String month, String day, String hour, String minute) {

                    // The label shows the date, its weekday from CommonUtils, then the time; these
                    // fields are what publishTrain sends.
                    date = year + "-" + month + "-" + day;
                    time = hour + ":" + minute;
                    timeView.setText(date + " " + CommonUtils.getWeekdayOfDate(date) + " " + time);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_train;
    }

    /**
     * Shows the horizontal jersey list when the split gives at least one name, and otherwise hides
     * it and shows clothesLayout instead.
     */
    public void updateClothes(String homecolor) {
        clothesNames = CommonUtils.splitColorList(homecolor);
        clothesAdapter.setData(clothesNames);
        if (clothesNames.length > 0) {
            clothesListView.setVisibility(View.VISIBLE);
            clothesLayout.setVisibility(View.GONE);
        } else {
            clothesListView.setVisibility(View.GONE);
            clothesLayout.setVisibility(View.VISIBLE);
        }
    }

    public void showGroundDialog(String[] latelyGrounds2) {
        // The dialog lists the given ground strings through IssueMatchInfoAdapter, and tapping one
        // fills the ground field.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_select_ground, null);
        ListView dialoglistview = (ListView) view.findViewById(R.id.match_latelyground_listview);
        dialoglistview.setAdapter(new IssueMatchInfoAdapter(this, latelyGrounds2));
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(true);
        // The window is sized and its content replaced only after show(), once the dialog window
        // exists.
        dialog.show();
        dialog.getWindow().setLayout(DensityUtil.dpToPx(320), DensityUtil.dpToPx(240));
        dialog.getWindow().setContentView(view);
        // Clearing these flags lets the dialog window take focus and input, and the soft input
        // mode asks for the keyboard to be shown.
        dialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialoglistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                ListView list = (ListView) parent;
                // The item is read back from the list, and the dialog closes once the ground field
                // holds it.
                String ground = (String) list.getItemAtPosition(position);
                groundEdit.setText(ground);
                dialog.dismiss();
            }
        });
    }

    /**
     * Looks up the form views and makes the activity the click listener for four views;
     * onNoDoubleClick switches on their ids. Must run before initListeners, which uses these
     * views.
     */
    public void setupScreen() {
        setCenterTitle(getString(R.string.publish_train));
        setLeftImageVisibility(View.VISIBLE);
        setLeftClickListener(new NoDoubleClickListener() {

            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });

        timeView = (TextView) findViewById(R.id.train_time_value);
        formatGroup = (RadioGroup) findViewById(R.id.radiogroup_format);
        clothesLayout = (RelativeLayout) findViewById(R.id.color_clothes_layout);
        addClothesButton = (TextView) findViewById(R.id.text_add_clothes_btn);
        clothesListView = (HorizontalListView) findViewById(R.id.clothes_image_layout);
        markEdit = (EditText) findViewById(R.id.train_mark_value);
        groundEdit = (EditText) findViewById(R.id.train_ground_value);
        limitEdit = (EditText) findViewById(R.id.train_limit_value);

        addClothesButton.setOnClickListener(this);
        findViewById(R.id.publish_train).setOnClickListener(this);//发布按钮
        findViewById(R.id.train_time_layout).setOnClickListener(this);//选择时间
        findViewById(R.id.lately_ground).setOnClickListener(this);//最近场地
        // Strips leading zeros, parses the count into limit and caps it at 999. For example,
        // typing "1500" sets limit to 999 and rewrites the field as "999". An empty field sets
        // limit to 0. A parse failure is printed and limit keeps its last value.
        limitEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                try {
                    if (!TextUtils.isEmpty(s.toString())) {
                        String num = s.toString();
                        // Each setText here fires this watcher again with the shorter text before
                        // the loop goes on.
                        while (num.startsWith("0")) {
                            // 判断如果首位是0，删除
                            num = num.substring(1);
                            limitEdit.setText(num);
                        }
                        limit = Integer.parseInt(s.toString());
                        if (limit > 999) {
                            limit = 999;
                            limitEdit.setText("999");
                        }
                        // Moves the cursor to the end after the text may have been rewritten
                        // above.
                        limitEdit.setSelection(s.length());
                    } else {
                        limit = 0;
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
     * Starts the team-info request first, then sets the format mapping, the jersey adapter and
     * click handling, and the ground-field cursor behaviour.
     */
    public void initListeners() {
        loadTeamInfo();

        formatGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Each radio id maps to players per side: 11, 9, 8, 7 or 5. Any other id
                        // leaves format unchanged.
                        switch (checkedId) {

                            case R.id.shiyirenzhi: {
                                format = 11;
                                break;
                            }

                            case R.id.jiurenzhi: {
                                format = 9;
                                break;
                            }

                            case R.id.barenzhi: {
                                format = 8;
                                break;
                            }

                            case R.id.qirenzhi: {
                                format = 7;
                                break;
                            }

                            case R.id.wurenzhi: {
                                format = 5;
                                break;
                            }

                            default:
                                break;
                        }
                    }
                });

        clothesAdapter = new ClothesAdapter();
        clothesListView.setAdapter(clothesAdapter);
        // With nothing selected, a tap selects that jersey and shows its checked icon, or reverts
        // the icon when the row's tag already holds the checked drawable. With a jersey already
        // selected, any tap only clears the selection and redraws plain icons, so switching
        // jerseys takes two taps.
        clothesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageView iv = (ImageView) view.findViewById(R.id.iv_grid_icon);
                if (TextUtils.isEmpty(selectedClothes)) {
                    if ((Integer) view.getTag() == clothesIcons.checkedDrawables.get(clothesNames[position])) {
                        iv.setImageResource(clothesIcons.jerseyDrawables.get(clothesNames[position]));
                        iv.setTag(clothesIcons.jerseyDrawables.get(clothesNames[position]));
                    } else {
                        selectedClothes = clothesNames[position];
                        iv.setImageResource(clothesIcons.checkedDrawables.get(clothesNames[position]));
                        iv.setTag(clothesIcons.checkedDrawables.get(clothesNames[position]));
                    }
                    clothesAdapter.notifyDataSetChanged();
                } else {
                    selectedClothes = "";
                    clothesAdapter.notifyDataSetChanged();
                }

            }
        });

        // The cursor stays hidden until the user taps the field.
        groundEdit.setCursorVisible(false);
        groundEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                groundEdit.setCursorVisible(true);
            }
        });

    }

    /**
     * Requests the team's info by id. On an "ok" result, homecolor refreshes the jersey list and
     * "ground" is split the same way into latelyGrounds. Any other result changes nothing. If
     * "ground" is missing, the exception is printed after the jerseys were already updated. A
     * failure shows the server message.
     */
    public void loadTeamInfo() {
        HttpDataManager.getHttpManager().teamInfo(String.valueOf(teamId), new HttpDataManager.DataCallback() {

            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject json = new JSONObject(result.toString());
                    String resultString = json.getString("result");
                    if (resultString.equals("ok")) {
                        String homecolor = json.optString("homecolor");
                        updateClothes(homecolor);
                        latelyGrounds = CommonUtils.splitColorList(json.get("ground").toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message, long code) {
                ToastUtils.showToast(message);
            }
        });

    }

    /**
     * Requires a chosen time and a non-empty ground, showing a toast and returning otherwise; the
     * note is optional. The loading indicator shown here is hidden in both callbacks.
     */
    public void publishTrain() {

        String time = timeView.getText().toString().trim();
        if (TextUtils.isEmpty(time)) {
            ToastUtils.showToast(R.string.train_time_notnull);
            return;
        }
        // The label text is used only for the empty check; the request sends the stored date and
        // time joined by a space.
        time = date + " " + this.time;

        String ground = groundEdit.getText().toString().trim();
        if (TextUtils.isEmpty(ground)) {
            ToastUtils.showToast(R.string.train_ground_notnull);
            return;
        }


        String mark = markEdit.getText().toString();
        showLoading();
        HttpDataManager.getHttpManager().
                savePlanTrain(String.valueOf(teamId), "1", time, this.trainType, ground, String.valueOf(format), selectedClothes, mark, "", 0, limit, new HttpDataManager.DataCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(result.toString());
                        // A CommentEvent carrying the new match id, the entry page and the ground
                        // text is posted only when the reply has "data". Parse errors are
                        // swallowed so the update event, toast and finish still run.
                        if (json.containsKey("data")) {
                            try {
                                Match match = JsonUtils.fromJson(json.getString("data"), Match.class);
                                String groundName = groundEdit.getText().toString();
                                CommentEvent event = new CommentEvent(match.matchid, from);
                                event.setContent(groundName);
                                BusHelper.bus.post(event);
                            } catch (Exception e) {

                            }
                        }
                        BusHelper.bus.post(new MatchUpdateEvent(-1, null));
                        ToastUtils.showToast(R.string.publish_success);
                        hideLoading();
                        finish();
                    }

                    @Override
                    public void onFailure(String message, long code) {
                        hideLoading();
                        ToastUtils.showToast(message);
                    }
                });


    }

    /**
     * Any SimpleEvent on the bus reloads team info, refreshing jerseys and recent grounds; it is
     * delivered only while the activity is registered between onCreate and onDestroy.
     */
    @Subscribe
    public void onAddClothes(SimpleEvent event) {
        loadTeamInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before initListeners because loadTeamInfo sends teamId.
        super.onCreate(savedInstanceState);
        BusHelper.bus.register(this);
        Intent intent = getIntent();
        teamId = intent.getLongExtra("teamId", -1);
        from = intent.getIntExtra("from", 0);
        setupScreen();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so no bus events reach a destroyed activity.
        BusHelper.bus.unregister(this);
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.train_time_layout://时间选择
                showDatePicker();
                break;
            case R.id.lately_ground: {//最近场地

                // A tap before team info has loaded does nothing.
                if (latelyGrounds != null) {
                    showGroundDialog(latelyGrounds);
                }
            }
            break;
            case R.id.text_add_clothes_btn: {

                // Opens the jersey screen with the team id under the key "teamid".
                Intent intent = new Intent();
                intent.setClass(this, AddChothesActivity.class);
                intent.putExtra("teamid", teamId);
                startActivity(intent);
            }
            break;
            case R.id.publish_train://发布
                publishTrain();
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Holds the color names to draw. getItem returns null and getItemId returns 0, so the item
     * click handler indexes clothesNames by position instead.
     */
    class ClothesAdapter extends BaseAdapter {
        private String[] grounds;

        public void setData(String[] grounds) {
            this.grounds = grounds;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return grounds != null ? grounds.length : 0;
        }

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

            // Inflates a new row on every call. It sets the plain icon first, then swaps in the
            // checked icon when the name equals selectedClothes. The tag holds the drawable id
            // that the item click handler compares, and any exception while setting the icon is
            // printed and the row is still returned.
            convertView = View.inflate(PublishTrainActivity.this, R.layout.item_grid_clothes, null);
            ImageView iv = (ImageView) convertView.findViewById(R.id.iv_grid_icon);
            try {
                iv.setImageResource(clothesIcons.jerseyDrawables.get(grounds[position]));
                iv.setTag(clothesIcons.jerseyDrawables.get(grounds[position]));
                if (selectedClothes != null && !selectedClothes.equals("") && selectedClothes.equals(grounds[position])) {

                    iv.setImageResource(clothesIcons.checkedDrawables.get(grounds[position]));
                    iv.setTag(clothesIcons.checkedDrawables.get(grounds[position]));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return convertView;
        }

    }

}
