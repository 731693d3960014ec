/*
 * Lets the user review and edit the event list of a match before sending the changes to the
 * server. The match and its current events come in through the intent, and the events fill a
 * RecyclerView. Because the activity is registered on the event bus, it receives SetMatchInfoEvent
 * posts: one of four event names opens the matching popup, and the fifth inserts the carried case
 * into the list by time and recomputes the running score. The right header button asks for
 * confirmation, then serializes the list and submits it through MatchController. On success it
 * posts a RecordMatchEvent and closes.
 */
package com.rennorex.footapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.rennorex.adapter.MatchEventAdapter;
import com.rennorex.controller.ControllerFactory;
import com.rennorex.controller.MatchController;
import com.rennorex.entity.Fusion;
import com.rennorex.entity.Match;
import com.rennorex.entity.MatchCaseInfo;
import com.rennorex.entity.MatchInfoSetResponse;
import com.rennorex.entity.SetMatchInfoEvent;
import com.rennorex.eventbus.EventBus;
import com.rennorex.eventbus.event.RecordMatchEvent;
import com.rennorex.fragment.FoulPopupFragment;
import com.rennorex.fragment.GoalPopupFragment;
import com.rennorex.fragment.LosePopupFragment;
import com.rennorex.fragment.RecordMatchPopupFragment;
import com.rennorex.fragment.SubstitutionPopupFragment;
import com.rennorex.fragment.base.BaseActivity;
import com.rennorex.fragment.base.BasePopupFragment;
import com.rennorex.task.AsyncTaskCallback;
import com.rennorex.util.ToastUtils;
import com.squareup.otto.Subscribe;

import java.util.List;

public class MatchEventSetActivity2 extends BaseActivity implements View.OnClickListener {
	public static final String TAG = MatchEventSetActivity2.class.getSimpleName();
	private Button headerLeft;
	private Button headerRight;
	private Button bottomButton;
	private Match mMatch;
	private MatchController mController;
	private SetMatchInfoEvent event;
	private RecyclerView mRecycler_events;
	private MatchEventAdapter mAdapter;
	private List<MatchCaseInfo> mFusion;
	private ProgressDialog progressDialog;
	private RecordMatchPopupFragment mMatchRecordFragment;
	/**
	 * The index order must match the cases in initPopup: indices 0 to 3 open a popup, and index 4
	 * inserts a case directly.
	 */
	private static final String[] recordmethod = new String[] { "进球", "换人", "犯规", "失球", "比赛事件设置" };
	/**
	 * leaveStyle and submitStyle are passed to createDialog so that its confirm button either
	 * closes the screen or submits.
	 */
	private int leaveStyle = 0;
	private int submitStyle = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration is needed for onMatchInfoSet to receive posts; onDestroy undoes it.
		EventBus.INSTANCE.register(this);
		setContentView(R.layout.match_event_set);
		mController = ControllerFactory.getController(MatchController.class);
		mMatch = (Match) getIntent().getSerializableExtra("match");

		Fusion fusion = (Fusion) getIntent().getSerializableExtra("fusion");
		// The fusion extra is required, since a missing one is null here and getData throws. The
		// list is edited in place and is also the one submitted.
		mFusion = fusion.getData();
		initView();
	}

	private void initView() {
		headerLeft = (Button) findViewById(R.id.btn_match_event_hearder_left);
		headerRight = (Button) findViewById(R.id.btn_match_event_hearder_right);
		bottomButton = (Button) findViewById(R.id.btn_bottom_whole);
		mRecycler_events = (RecyclerView) findViewById(R.id.recycler_events);
		mRecycler_events.setLayoutManager(new LinearLayoutManager(this));
		// The adapter is given this same list instance, so inserts into mFusion appear once
		// notifyDataSetChanged runs.
		mAdapter = new MatchEventAdapter(this, mFusion, true);
		mAdapter.setTag(TAG);
		mRecycler_events.setAdapter(mAdapter);

		headerLeft.setOnClickListener(this);
		headerRight.setOnClickListener(this);
		bottomButton.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.INSTANCE.unregister(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_match_event_hearder_left:
			activityFinish();
			break;
		case R.id.btn_match_event_hearder_right:
			createDialog(MatchEventSetActivity2.this, "提交修改？",submitStyle);
			break;
		case R.id.btn_bottom_whole:
			// The record popup is built once on first tap and reused afterwards.
			if (null == mMatchRecordFragment) {
				mMatchRecordFragment = new RecordMatchPopupFragment(mMatch,TAG);
			}
			showPopupFragment(mMatchRecordFragment);
			break;
		default:
			break;
		}
	}

	private void showPopupFragment(BasePopupFragment popupFragment) {
		// Skipping a fragment that is already added keeps a second tap from showing it twice.
		if (!popupFragment.isAdded()) {
			popupFragment.showAtLocation(getSupportFragmentManager(), getWindow().getDecorView());
		}
	}

	@Subscribe
	public void onMatchInfoSet(SetMatchInfoEvent event) {
		// The event is kept so that initPopup case 4 can read its caseinfo. A name that matches no
		// entry does nothing.
		this.event = event;
		String mEvent = event.event;
		for (int i = 0; i < recordmethod.length; i++) {
			if (TextUtils.equals(mEvent, recordmethod[i])) {
				initPopup(i);
				break;
			}
		}
	}

	private void initPopup(int i) {
		BasePopupFragment popupFragment = null;
		switch (i) {
		case 0:
			// goal
			popupFragment = new GoalPopupFragment(mMatch,TAG);
			break;
		case 1:
			// 换人
			popupFragment = new SubstitutionPopupFragment(mMatch,TAG);
			break;
		case 2:
			// 犯规
			popupFragment = new FoulPopupFragment(mMatch,TAG);
			break;
		case 3:
			// 失球
			popupFragment = new LosePopupFragment(mMatch,TAG);
			break;
		case 4:
			MatchCaseInfo caseinfo = event.caseinfo;
			// The case is placed by time and the score labels are recomputed before the view
			// refreshes.
			mFusion.add(getPositionByTime(caseinfo.time), caseinfo);
			scoreChange();
			mAdapter.notifyDataSetChanged();
			break;
		default:
			// 其他
			break;
		}

		if (null != popupFragment) {
			showPopupFragment(popupFragment);
		}
	}

	/**
	 * Returns the index of the first case whose time is strictly greater, so a case with the same
	 * time goes after existing ones. For times [10,30,30,50] and time 30, the index is 3. An empty
	 * list gives 0, and when no time is greater the result is size(), which appends. This assumes
	 * the list is already sorted by time.
	 */
	private int getPositionByTime(int time) {
		int i = 0;
		for (i = 0; i < mFusion.size(); i++) {
			int i_time = mFusion.get(i).getTime();
			if (i_time > time) {
				break;
			}
		}
		return i;
	}

	/**
	 * Walks the list in order, keeping running goal and lose counts, and sets each goal or lose
	 * case's desc to the tally so far. For goal, lose, goal this gives "1:0", "1:1", "2:1". Other
	 * events keep their desc.
	 */
	public void scoreChange() {
		int goalsNum = 0;
		int losesNum = 0;
		for (int i = 0; i < mFusion.size(); i++) {
			MatchCaseInfo matchCaseInfo = mFusion.get(i);
			if (matchCaseInfo.getEvent().equals("goal")) {
				goalsNum++;
				matchCaseInfo.setDesc(goalsNum + ":" + losesNum);

			}
			if (matchCaseInfo.getEvent().equals("lose")) {
				losesNum++;
				matchCaseInfo.setDesc(goalsNum + ":" + losesNum);

			}

		}

	}

	private void activityFinish() {
		createDialog(MatchEventSetActivity2.this, "放弃这次修改？",leaveStyle);
	}
	
	
	
	private void createDialog(Context context,String msgTip,final int style){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(msgTip);
		builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Cancel only closes the dialog; nothing else changes.
				dialog.dismiss();
			}
		});
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(style==leaveStyle){
					finish();
				}else if(style==submitStyle){
					submitResult4ModifyEvents();
				}
			}
		});
		builder.create().show();
	}
	
	private void submitResult4ModifyEvents() {
		// The progress dialog is dismissed in the callback whatever the outcome.
		progressDialog = createProgressDialog(MatchEventSetActivity2.this, "正在更新比赛信息···", false);
		// Builds "[a,b,c]" from each case's toString, with commas between items and none after the
		// last one. An empty list yields "[]".
		StringBuffer sb = new StringBuffer();
		sb.append("[");
		for(int i=0;i<mFusion.size();i++){
			MatchCaseInfo caseInfo = mFusion.get(i);
			sb.append(caseInfo.toString());
			if(i!=mFusion.size()-1){
				sb.append(",");
			}
		}
		sb.append("]");
		mController.submitModifyEndMatch(mMatch.matchId, sb.toString(), new AsyncTaskCallback<MatchInfoSetResponse>() {

			@Override
			public void onPostExecute(MatchInfoSetResponse data) {
				// Success needs a non-null reply whose result is "ok"; the match id used
				// afterwards comes from the reply.
				if (null != data && data.result.equals("ok")) {
					afterSubmitModify(data.data.getMatchid());
				} else {
					ToastUtils.show(getApplicationContext(), "修改失败");
				}
				progressDialog.dismiss();
			}
		});

	}
	
	
	private void afterSubmitModify(int matchId){
		ToastUtils.show(getApplicationContext(), "修改成功了");
		//更新比赛赛况
		EventBus.INSTANCE.post(new RecordMatchEvent("比赛事件修改",matchId));
		finish();
	}
}
