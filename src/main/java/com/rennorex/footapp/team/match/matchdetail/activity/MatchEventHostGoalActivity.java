/*
 * Lets the user record a goal for the host team in a match. The user picks a goal type from a
 * radio group, a scorer and an optional assister from two five-column grids of player numbers
 * loaded from the server, a minute and a caption, then saves. onCreate reads the match, a fallback
 * minute and a mode flag from the launching intent, looks up the views, then builds the adapters
 * and loads both grids. Selections land in the public id and name fields through the static
 * handlers. submitEvent reads those fields, fetches server time to stamp the records, and either
 * uploads them or, when flag is "modify", hands them back in the result intent.
 */
package com.rennorex.footapp.team.match.matchdetail.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.bean.Match;
import com.rennorex.footapp.bean.NowTime;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.MatchEvent;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.match.matchdetail.adapter.MatchFootNumberAdapter;
import com.rennorex.footapp.team.player.bean.FootballNumber;
import com.rennorex.footapp.team.player.bean.FootballNumberList;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.common.LogUtil;

import java.util.List;

public class MatchEventHostGoalActivity extends BaseTitleBarActivity {

    private RadioGroup editGoalRadioGroup;
    private RecyclerView goalGridView;
    private RecyclerView assistGridView;
    private RelativeLayout eventTimeLayout;
	RelativeLayout ownGoalLayout;
    RelativeLayout goalListLayout;
    private TextView myGoalTimeText;
    private TextView saveButton;
	private EditText captionEdit;
	private TextView ownGoalNumberText;

    private Match match;
	/**
	 * Minute used when no goal time was picked; read from the "lastTime" extra, defaulting to 0.
	 */
	private int lastTime = 0;

	public String eventType = "";
	/**
	 * "-101" is the value for no chosen player: resetSelection restores it, and submitEvent adds
	 * an assist record only when assistPlayerId differs from it.
	 */
	public String goalPlayerId = "-101";
	public String goalPlayerName = "";
	public String assistPlayerId = "-101";
	public String assistPlayerName = "";
    public String goalTime = "";
    public String caption = "";

	/**
	 * Sent to the server as the group filter, and also used by bindFootNumbers to decide which
	 * grid receives the returned list.
	 */
	public String goalFilter = "-goals";
	public String assistFilter = "-assists";

	/**
	 * Mode read from the "flag" extra. submitEvent builds records only when it is non-empty,
	 * returning them on "modify" and uploading them otherwise.
	 */
	private String flag;

    @Override
    public int getLayoutId() {
        return R.layout.activity_editgoal;
    }

	MatchFootNumberAdapter goalAdapter;
	MatchFootNumberAdapter assistAdapter;

	/**
	 * Fills the grid whose filter matches and attaches fresh click and selection listeners on
	 * every call. A filter matching neither grid leaves both untouched but still schedules the
	 * scroll reset.
	 */
	private void bindFootNumbers(List<FootballNumber> numbers, String filter) {
		if (filter.equals(goalFilter)) {
			goalAdapter.setNumbers(numbers);
			goalAdapter.notifyDataSetChanged();
			goalAdapter.setPositionClickListener(HostGoalScorerPositionClickListener.create(this));
			goalAdapter.setListener(HostGoalScorerSelectedListener.create(this));
		} else if (filter.equals(assistFilter)) {
			assistAdapter.setNumbers(numbers);
			assistAdapter.notifyDataSetChanged();
			assistAdapter.setPositionClickListener(HostGoalAssistPositionClickListener.create(this));
			assistAdapter.setListener(HostGoalAssistSelectedListener.create(this));
		}
		scrollToTop();
	}

	/**
	 * Static and package-visible, taking the activity as an argument; it marks position as the
	 * selected scorer cell and redraws the grid.
	 */
	static void handleScorerPositionClick(MatchEventHostGoalActivity activity, int position) {
		activity.goalAdapter.setSelectedPosition(position);
		activity.goalAdapter.notifyDataSetChanged();
	}

	/**
	 * A null argument leaves the previous value in place, so a callback that supplies only an id
	 * or only a name keeps the other field.
	 */
	static void handleScorerSelected(MatchEventHostGoalActivity activity, String playerId, String playerName) {
		if (playerId != null) {
			activity.goalPlayerId = playerId;
		}
		if (playerName != null) {
			activity.goalPlayerName = playerName;
		}
	}

	static void handleAssistPositionClick(MatchEventHostGoalActivity activity, int position) {
		activity.assistAdapter.setSelectedPosition(position);
		activity.assistAdapter.notifyDataSetChanged();
	}

	static void handleAssistSelected(MatchEventHostGoalActivity activity, String playerId, String playerName) {
		if (playerId != null) {
			activity.assistPlayerId = playerId;
		}
		if (playerName != null) {
			activity.assistPlayerName = playerName;
		}
	}

	/**
	 * Does nothing without a match. The team id and match id are turned into strings by
	 * concatenating them with an empty string.
	 */
	private void loadFootballNumbers(final String filter) {
		if (match == null) {
			return;
		}
		showLoading();
		HttpDataManager.getHttpManager().playerGroupListForMatch("" + match.teamid, filter, ""+match.matchid, new HttpDataManager.DataCallback() {
			@Override
			public void onSuccess(Object object) {
				LogUtil.log("getFootNumberList", "", "object: " + object.toString());
				hideLoading();
				// A reply with no data list leaves the grid as it was; the loading indicator has
				// already been hidden.
				FootballNumberList footballNumbers = JsonUtils.fromJson(object.toString(), FootballNumberList.class);
				if(footballNumbers.data != null){
					bindFootNumbers(footballNumbers.data, filter);
				}
			}

			@Override
			public void onFailure(String s, long l) {
				hideLoading();
				ToastUtils.showToast(s);
			}
		});
	}

	/**
	 * On success, posts a MatchEvent on the bus and closes with RESULT_OK. The loading indicator
	 * hidden here was shown by submitEvent.
	 */
	public void uploadActions(String jsonArray){
		if (match == null) {
			return;
		}
		LogUtil.log("addAction", "jsonArray", "jsonArray:"+jsonArray);
		HttpDataManager.getHttpManager().addAction(match.matchid + "", jsonArray, new HttpDataManager.DataCallback() {
			@Override
			public void onSuccess(Object object) {
				hideLoading();
				ToastUtils.showToast(R.string.add_success);
				BusHelper.instance.postEvent(new MatchEvent(match));
				Intent data = new Intent();
				setResult(Activity.RESULT_OK, data);
				finish();
			}

			@Override
			public void onFailure(String s, long l) {
				hideLoading();
				ToastUtils.showToast(s);
			}
		});
	}

	/**
	 * 提交
	 */
	private void submitEvent(){
		// Falls back to the minute passed in by the caller; for example, lastTime 63 gives
		// goalTime "63".
		if(TextUtils.isEmpty(goalTime)){
            goalTime = lastTime + "";
        }

		// For this type, the scorer id is rebuilt from the shown number with a minus sign,
		// replacing any id set earlier; for example, "7" gives "-7", and no number gives "-101".
		if(eventType.equals("乌龙")){
			String goalNumberStr = ownGoalNumberText.getText().toString();
			if (!TextUtils.isEmpty(goalNumberStr)) {
				goalPlayerId = "-" + goalNumberStr;
			} else {
				goalPlayerId = "-" + "101";
			}
			if (TextUtils.isEmpty(assistPlayerId)) {
				assistPlayerId = "-101";
			}
		}

        caption = captionEdit.getText().toString();

		showLoading();
		// Server time is fetched first, so both records of one goal share the same id, now_ms.
		HttpDataManager.getHttpManager().getNowTime(new HttpDataManager.DataCallback() {
			@Override
			public void onSuccess(Object o) {
				NowTime nowTime = JsonUtils.fromJson(o.toString(), NowTime.class);
				long time = nowTime.now_ms;

				try {
					// Any exception in here, including a goalTime that parseInt cannot read, is
					// caught and only printed, so nothing is returned or uploaded.
					if (!TextUtils.isEmpty(flag)) {
						if ("modify".equals(flag)) {
							com.alibaba.fastjson.JSONArray jsonArray = new com.alibaba.fastjson.JSONArray();
							JSONArray simpleJSONArray = new JSONArray();

							// An assister counts only when the id is non-empty and not "-101". In
							// that case two records are built, a goal and an assist, with the same
							// time and id.
							if (!TextUtils.isEmpty(assistPlayerId) && !assistPlayerId.equals("-101")) {
								JSONObject jsonObject = new JSONObject();
								jsonObject.put("playerid", goalPlayerId);
								jsonObject.put("event", "goal");
								jsonObject.put("time", Integer.parseInt(goalTime));
								jsonObject.put("caption", caption);
								jsonObject.put("mark", eventType);
								jsonObject.put("id", time);
								jsonObject.put("isrival", 0);
								// The player name is left out for the type stored in
								// R.string.uron, the type the radio handler pairs with showing
								// ownGoalLayout.
								if(!eventType.equals(getString(R.string.uron)))
									jsonObject.put("playername", goalPlayerName);

								JSONObject assistJsonObject = new JSONObject();
								assistJsonObject.put("playerid", assistPlayerId);
								assistJsonObject.put("event", "assist");
								assistJsonObject.put("time", Integer.parseInt(goalTime));
								assistJsonObject.put("caption", "");
								assistJsonObject.put("id", time);
								jsonObject.put("isrival", 0);
								assistJsonObject.put("playername", assistPlayerName);

								jsonArray.add(jsonObject);
								jsonArray.add(assistJsonObject);
								// The local record is built from a LinkedHashMap copy of the goal
								// record, so adding the nested "assist" key does not alter the
								// goal record already in jsonArray.
								JSONObject localJsonObject = new JSONObject(new java.util.LinkedHashMap<String, Object>(jsonObject));
								localJsonObject.put("assist",assistJsonObject);
								simpleJSONArray.add(localJsonObject);

							} else {
								JSONObject jsonObject = new JSONObject();
								jsonObject.put("playerid", goalPlayerId);
								jsonObject.put("event", "goal");
								jsonObject.put("time", Integer.parseInt(goalTime));
								jsonObject.put("caption", caption);
								jsonObject.put("mark", eventType);
								jsonObject.put("isrival", "0");
								jsonObject.put("id", time);
								if(!eventType.equals(getString(R.string.uron)))
									jsonObject.put("playername", goalPlayerName);

								jsonArray.add(jsonObject);
								simpleJSONArray.add(jsonObject);
							}
							// Modify mode uploads nothing. The flat list goes back as
							// "uploadJsonArray" and the nested list as "localJsonArray", for the
							// caller to handle.
							Intent data = new Intent();
							data.putExtra("uploadJsonArray", com.alibaba.fastjson.JSONArray.toJSONString(jsonArray));
							data.putExtra("localJsonArray", com.alibaba.fastjson.JSONArray.toJSONString(simpleJSONArray));
							setResult(Activity.RESULT_OK, data);
							finish();
						} else {
							com.alibaba.fastjson.JSONArray jsonArray = new com.alibaba.fastjson.JSONArray();
							if (!TextUtils.isEmpty(assistPlayerId) && !assistPlayerId.equals("-101")) {
								JSONObject jsonObject = new JSONObject();
								jsonObject.put("playerid", goalPlayerId);
								jsonObject.put("event", "goal");
								jsonObject.put("time", Integer.parseInt(goalTime));
								jsonObject.put("caption", caption);
								jsonObject.put("mark", eventType);
								jsonObject.put("id", time);
								jsonObject.put("isrival", 0);
								if(!eventType.equals(getString(R.string.uron)))
									jsonObject.put("playername", goalPlayerName);

								JSONObject assistJsonObject = new JSONObject();
								assistJsonObject.put("playerid", assistPlayerId);
								assistJsonObject.put("event", "assist");
								assistJsonObject.put("time", Integer.parseInt(goalTime));
								assistJsonObject.put("caption", "");
								assistJsonObject.put("id", time);
								assistJsonObject.put("playername", assistPlayerName);

								jsonArray.add(jsonObject);
								jsonArray.add(assistJsonObject);
								LogUtil.log("jsonArray", "", jsonArray.toJSONString()+"");
							} else {
								JSONObject jsonObject = new JSONObject();
								jsonObject.put("playerid", goalPlayerId);
								jsonObject.put("event", "goal");
								jsonObject.put("time", Integer.parseInt(goalTime));
								jsonObject.put("caption", caption);
								jsonObject.put("mark", eventType);
								jsonObject.put("isrival", "0");
								jsonObject.put("id", time);
								if(!eventType.equals(getString(R.string.uron)))
									jsonObject.put("playername", goalPlayerName);
								jsonArray.add(jsonObject);
							}
							// Only this branch sends to the server; uploadActions then finishes
							// the screen on success.
							uploadActions(com.alibaba.fastjson.JSONArray.toJSONString(jsonArray));
						}
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String s, long l) {
				hideLoading();
				ToastUtils.showToast(s);
			}
		});
	}

	/**
	 * 界面初始化
	 */
    public void setupScreen() {
        setLeftImageVisibility(View.VISIBLE);
        setCenterTitle(getString(R.string.edit_goal));
        // The back button also finishes with RESULT_OK, but its intent is empty and carries none
        // of the extras the save path sets.
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent data = new Intent();
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });

        editGoalRadioGroup = (RadioGroup) findViewById(R.id.radiogroup_editgoal);
        goalGridView = (RecyclerView) findViewById(R.id.goal_gridview);
        assistGridView = (RecyclerView) findViewById(R.id.assist_gridview);
        eventTimeLayout  = (RelativeLayout) findViewById(R.id.rel_jinqiushijian);
		ownGoalLayout = (RelativeLayout) findViewById(R.id.rel_wulongqiuyuan);
        goalListLayout = (RelativeLayout) findViewById(R.id.rel_jinqiuliebiao);
        myGoalTimeText = (TextView) findViewById(R.id.txt_wodejinqiutime);
        saveButton = (TextView) findViewById(R.id.btn_baocunbutton);
        captionEdit = (EditText) findViewById(R.id.edit_shikuangjieshuo);
        ownGoalNumberText = (TextView) findViewById(R.id.txt_wulongqiuyuannumber);

        // These three views route their clicks to onNoDoubleClick through the activity itself.
        eventTimeLayout.setOnClickListener(this);
        ownGoalLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }



    public void initAdapters() {
		// This is the type used until the radio group reports a change.
		eventType = getString(R.string.event_type1);

        editGoalRadioGroup.setOnCheckedChangeListener(HostGoalCheckedListener.create(this));

        captionEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String inputStr = s.toString();
				if(!TextUtils.isEmpty(inputStr)){
					// At 30 or more characters only a toast is shown; the text is neither cut nor
					// blocked.
					if(inputStr.length()>=30){
						ToastUtils.showToast("字数不能超过30");
					}
				}
			}
		});
		//球员进球adapter
		goalAdapter = new MatchFootNumberAdapter(this);
		// Five cells per row, scrolling vertically; the assist grid below uses the same layout.
		GridLayoutManager goalLayoutManager = new GridLayoutManager(this, 5);
		goalLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
		goalGridView.setAdapter(goalAdapter);
		goalGridView.setLayoutManager(goalLayoutManager);

		//球员助攻adapter
		assistAdapter = new MatchFootNumberAdapter(this);
		GridLayoutManager assistLayoutManager = new GridLayoutManager(this, 5);
		assistLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
		assistGridView.setAdapter(assistAdapter);
		assistGridView.setLayoutManager(assistLayoutManager);

		//加载球员列表
		loadFootballNumbers(goalFilter);
		// Each call sends its own request, and each reply is routed to its grid by the filter
		// captured in the callback.
		loadFootballNumbers(assistFilter);
	}

	public void scrollToTop() {
		Handler goalHander = new Handler();
		// Posts the scroll task with a 100 ms delay, on a new Handler bound to the calling
		// thread's looper.
		goalHander.postDelayed(HostGoalScrollToTopTask.create(this), 100);
	}

	/**
	 * Every type change first clears both chosen players. The first three types show
	 * goalListLayout and hide ownGoalLayout, the last does the reverse, and an unknown id only
	 * clears.
	 */
	static void handleHostGoalChecked(MatchEventHostGoalActivity activity, RadioGroup group, int checkedId) {
		activity.resetSelection();
		switch (checkedId) {
			case R.id.radiobutton_yundongjinqiu:
				activity.goalListLayout.setVisibility(View.VISIBLE);
				activity.ownGoalLayout.setVisibility(View.GONE);
				activity.eventType = activity.getString(R.string.event_type1);
				break;
			case R.id.radiobutton_dianqiu:
				activity.goalListLayout.setVisibility(View.VISIBLE);
				activity.ownGoalLayout.setVisibility(View.GONE);
				activity.eventType = activity.getString(R.string.shoot_goal);
				break;
			case R.id.radiobutton_renyiqiu:
				activity.goalListLayout.setVisibility(View.VISIBLE);
				activity.ownGoalLayout.setVisibility(View.GONE);
				activity.eventType = activity.getString(R.string.what_goal);
				break;
			case R.id.radiobutton_wulongqiu:
				activity.goalListLayout.setVisibility(View.GONE);
				activity.ownGoalLayout.setVisibility(View.VISIBLE);
				activity.eventType = activity.getString(R.string.uron);
				break;
			default:
				break;
		}
	}

	static void handleScrollToTop(MatchEventHostGoalActivity activity) {
		// Looks up the scroll view by id on every call instead of keeping a field.
		activity.findViewById(R.id.scroll_view).scrollTo(0, 0);
	}

	/**
	 * 清空已选的进球和助攻球员
	 */
	public void resetSelection() {
		goalPlayerId = "-101";
		assistPlayerId = "-101";
		goalPlayerName = "";
		assistPlayerName = "";

		// Passes -101, the parsed "no player" value, as the selected position, a value no
		// non-negative list position can equal.
		assistAdapter.setSelectedPosition(Integer.parseInt(assistPlayerId));
		assistAdapter.notifyDataSetChanged();

		goalAdapter.setSelectedPosition(Integer.parseInt(goalPlayerId));
		goalAdapter.notifyDataSetChanged();
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes 1 and 2 match the ones used in onNoDoubleClick. resultCode is not checked,
        // and a null intent, as when the number screen is closed by its back button, changes
        // nothing.
        switch (requestCode) {
            case 1:
				//进球时间
                if (data!=null){
                    goalTime = data.getStringExtra("goaltime");
                    myGoalTimeText.setText(goalTime+"");
                }
                break;
			case 2:
				//乌龙球员号码
				if (data!=null){
					// The number is stored as goalPlayerId and shown; submitEvent later rebuilds
					// the id from the shown text with a minus sign.
					goalPlayerId = data.getStringExtra("number");
					ownGoalNumberText.setText(goalPlayerId + "");
				}
				break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy.
        BusHelper.instance.register(this);
        match = (Match) getIntent().getSerializableExtra("match");
		lastTime = getIntent().getIntExtra("lastTime",0);
		flag = getIntent().getStringExtra("flag");
        // setupScreen must run first, because initAdapters uses the views it looks up and starts
        // the loads.
        setupScreen();
        initAdapters();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregister(this);
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()){
            case R.id.rel_jinqiushijian:
                Intent intent = new Intent(MatchEventHostGoalActivity.this ,MatchEventTimeActivity.class);
                startActivityForResult(intent, 1);
                break;
			case R.id.rel_wulongqiuyuan:
				Intent numberIntent = new Intent(MatchEventHostGoalActivity.this ,MatchEventNumberActivity.class);
				startActivityForResult(numberIntent, 2);
				break;
            case R.id.btn_baocunbutton:
                submitEvent();
                break;
        }
    }

}
