/*
 * Lets the user view and edit up to three MVP players for a match. Loading runs as a chain.
 * GetMVPTask fetches the current MVPs into mvps and draws them, then posts message 0 so
 * getDataNumber starts GetMemberManagerTask. That task's player list becomes the grid in
 * initDataMumber, with the current MVPs already flagged. Grid taps go through selectMVPS, which
 * edits mvps and posts message 1 so initMVP redraws the three avatar slots. The back button, the
 * back key and save all send mvps through setMVPS, and SetMVPTask returns a rebuilt Match with
 * result code 200 before closing.
 */
package com.rennorex.footapp.matchdetails;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.internal.Finder;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.rennorex.footapp.bean.MVPNumberBean;
import com.rennorex.entity.Match;
import com.rennorex.entity.ModifyendMatch;
import com.rennorex.footapp.R;
import com.rennorex.footapp.matchdetails.fragment.MatchDetailsBaseActivity;
import com.rennorex.footapp.matchdetails.fragment.adapter.MatchDetailsNumberAdapter;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.view.CircleImageView;
import com.rennorex.footapp.widget.view.LoadingDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class MatchDetailsMVPActivity extends MatchDetailsBaseActivity implements
		View.OnClickListener {

	@BindView(R.id.recycle_threemvp_recyclerview)
	RecyclerView recycle_threemvp_recyclerview;

	@BindView(R.id.tv_back)
	TextView tv_back;

	@BindView(R.id.civ_mvp1)
	CircleImageView civ_mvp1;
	@BindView(R.id.civ_mvp2)
	CircleImageView civ_mvp2;
	@BindView(R.id.civ_mvp3)
	CircleImageView civ_mvp3;
	@BindView(R.id.tv_mvp1)
	TextView tv_mvp1;
	@BindView(R.id.tv_mvp2)
	TextView tv_mvp2;
	@BindView(R.id.tv_mvp3)
	TextView tv_mvp3;
	@BindView(R.id.rl_mvp)
	RelativeLayout rl_mvp;
	@BindView(R.id.rl_modify_mvp)
	RelativeLayout rl_modify_mvp;
	@BindView(R.id.tv_cancel)
	TextView tv_cancel;
	@BindView(R.id.tv_save)
	TextView tv_save;

	private MatchDetailsNumberAdapter matchDetailsNoGroupAdapter;

	/**
	 * All images go through the library's single loader. mOptions is filled in init before any
	 * image is requested.
	 */
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private DisplayImageOptions mOptions = null;
	private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();

	/**
	 * Defaults to 0 when the intent has no "matchid" extra. It is sent with every fetch and every
	 * save.
	 */
	private int matchid;
	/**
	 * "modify" chooses the editing panel, the modifyendmatch endpoint and "none" for an empty
	 * selection. init also recognises "normal".
	 */
	private String modify;
	// 球衣号列表bean
	private MVPNumberBean mvpNumberBean;
	// 球衣号数据
	private List<MVPNumberBean.MVPNumberItem> data;
	// mvp列表bean
	private MVPNumberBean mvpBean;
	// mvp数据
	private List<MVPNumberBean.MVPNumberItem> mvps = new ArrayList<MVPNumberBean.MVPNumberItem>();
	// 最近一次保存任务
	private SetMVPTask setMVPTask;
	/**
	 * Created while the activity is constructed, so it handles messages on the main thread.
	 * Message 0 starts the player-list fetch after the MVP fetch, and message 1 redraws the slots
	 * after a selection change.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				getDataNumber();
				break;
			case 1:
				initMVP();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_matchdetailsmvp);
		// Binding must follow setContentView and precede init, which reads rl_mvp and
		// rl_modify_mvp.
		new MatchDetailsMVPActivity$$ViewBinder<MatchDetailsMVPActivity>().bind(Finder.ACTIVITY, this, this);
		init();
		initData();
	}

	@Override
	protected void onDestroy() {
		// tv_back finishes the activity while a save may still be running, so the latest save
		// task's dialog is closed here before the window goes away.
		if (setMVPTask != null && setMVPTask.loadingDialog.isShowing()) {
			setMVPTask.loadingDialog.dismiss();
		}
		super.onDestroy();
	}

	private void init() {

		// Avatars are cached in memory and on disk, and EXIF orientation is applied when they are
		// decoded.
		mOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.build();

		matchid = getIntent().getIntExtra("matchid", 0);
		modify = getIntent().getStringExtra("modify");
		// In "modify" mode the editing panel replaces the normal MVP panel, and in "normal" mode
		// the reverse.
		if (modify.equals("modify")) {
			rl_mvp.setVisibility(View.GONE);
			rl_modify_mvp.setVisibility(View.VISIBLE);
		} else if (modify.equals("normal")) {
			rl_mvp.setVisibility(View.VISIBLE);
			rl_modify_mvp.setVisibility(View.GONE);
		}

	}

	private void initData() {

		recycle_threemvp_recyclerview
				.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
		// 获取MVP信息
		String urlGetMVP = ProtUtil.PATH + "v2/getmvps?userid="
				+ SharedUtil.getString(getApplicationContext(), "user_id")
				+ "&token="
				+ SharedUtil.getString(getApplicationContext(), "login_token")
				+ "&matchid=" + matchid;
		// Only the MVP list is requested here. The player list follows once GetMVPTask posts
		// message 0, so the grid can be flagged against MVPs that are already known.
		new GetMVPTask().execute(urlGetMVP);
	}

	private void getDataNumber() {

		// 获取球衣号信息
		String urlGetMember = ProtUtil.PATH
				+ "playergrouplist?userid="
				+ SharedUtil.getString(getApplicationContext(), "user_id")
				+ "&token="
				+ SharedUtil.getString(getApplicationContext(), "login_token")
				+ "&teamid="
				+ SharedUtil
						.getString(getApplicationContext(), "create_team_id")
				+ "&orderName=mvps";
		// Requests the players of the team stored under "create_team_id", ordered by mvps.
		// GetMemberManagerTask handles the reply.
		new GetMemberManagerTask().execute(urlGetMember);

	}

	/**
	 * Resets all three slots to the default avatar and an empty name first, so a slot whose MVP
	 * was removed is cleared, then fills slots 1 to mvps.size(). If any item is null, or the list
	 * holds more than three, the slots stay reset. Example: [A without logo, B with logo] gives
	 * slot 1 the default avatar and name A, slot 2 B's downloaded logo and name B, and leaves slot
	 * 3 empty.
	 */
	private void initMVP() {

		civ_mvp1.setImageResource(R.drawable.matchdetails_morentouxiang);
		civ_mvp2.setImageResource(R.drawable.matchdetails_morentouxiang);
		civ_mvp3.setImageResource(R.drawable.matchdetails_morentouxiang);
		tv_mvp1.setText("");
		tv_mvp2.setText("");
		tv_mvp3.setText("");

		if (mvps != null && mvps.size() > 0) {

			if (mvps.size() == 1) {
				if (mvps.get(0) == null) {

				} else {
					if (!TextUtils.isEmpty(mvps.get(0).getLogo())
							&& mvps.get(0) != null) {

						mImageLoader.displayImage(mvps.get(0).getLogo(),
								civ_mvp1, mOptions, mAnimateFirstListener);

					} else {
						civ_mvp1.setImageResource(R.drawable.matchdetails_morentouxiang);
					}
					tv_mvp1.setText(mvps.get(0).getName());
				}

			} else if (mvps.size() == 2) {
				if (mvps.get(0) == null || mvps.get(1) == null) {

				} else {
					if (!TextUtils.isEmpty(mvps.get(0).getLogo())) {

						mImageLoader.displayImage(mvps.get(0).getLogo(),
								civ_mvp1, mOptions, mAnimateFirstListener);

					} else {
						civ_mvp1.setImageResource(R.drawable.matchdetails_morentouxiang);
					}
					if (!TextUtils.isEmpty(mvps.get(1).getLogo())) {

						mImageLoader.displayImage(mvps.get(1).getLogo(),
								civ_mvp2, mOptions, mAnimateFirstListener);

					} else {
						civ_mvp2.setImageResource(R.drawable.matchdetails_morentouxiang);
					}
					tv_mvp1.setText(mvps.get(0).getName());
					tv_mvp2.setText(mvps.get(1).getName());
				}

			} else if (mvps.size() == 3) {
				if (mvps.get(0) == null || mvps.get(1) == null
						|| mvps.get(2) == null) {

				} else {
					if (!TextUtils.isEmpty(mvps.get(0).getLogo())) {

						mImageLoader.displayImage(mvps.get(0).getLogo(),
								civ_mvp1, mOptions, mAnimateFirstListener);

					} else {
						civ_mvp1.setImageResource(R.drawable.matchdetails_morentouxiang);
					}
					if (!TextUtils.isEmpty(mvps.get(1).getLogo())) {

						mImageLoader.displayImage(mvps.get(1).getLogo(),
								civ_mvp2, mOptions, mAnimateFirstListener);

					} else {
						civ_mvp2.setImageResource(R.drawable.matchdetails_morentouxiang);
					}
					if (!TextUtils.isEmpty(mvps.get(2).getLogo())) {

						mImageLoader.displayImage(mvps.get(2).getLogo(),
								civ_mvp3, mOptions, mAnimateFirstListener);

					} else {
						civ_mvp3.setImageResource(R.drawable.matchdetails_morentouxiang);
					}
					tv_mvp1.setText(mvps.get(0).getName());
					tv_mvp2.setText(mvps.get(1).getName());
					tv_mvp3.setText(mvps.get(2).getName());
				}
			}

		}
	}

	private void initDataMumber() {

		// Builds a five-column grid, then flags each player whose playerid matches a current MVP
		// so existing choices show as selected. This runs only for a non-empty player list.
		matchDetailsNoGroupAdapter = new MatchDetailsNumberAdapter(this, data);
		RecyclerView.LayoutManager layoutManager1 = new StaggeredGridLayoutManager(
				5, StaggeredGridLayoutManager.VERTICAL);
		recycle_threemvp_recyclerview.setLayoutManager(layoutManager1);
		recycle_threemvp_recyclerview.setHasFixedSize(true);
		recycle_threemvp_recyclerview.setItemAnimator(new DefaultItemAnimator());
		recycle_threemvp_recyclerview.setAdapter(matchDetailsNoGroupAdapter);

		// 将已选中的条目设置为选中状态
		if (mvps != null && mvps.size() > 0) {

			for (MVPNumberBean.MVPNumberItem bean1 : mvps) {
				for (MVPNumberBean.MVPNumberItem bean : data) {
					if (bean.getPlayerid() == bean1.getPlayerid()) {
						bean.setFlag(true);
					}
				}
			}
		}

		matchDetailsNoGroupAdapter
				.setOnItemClickLitener(new MatchDetailsNumberAdapter.OnItemClickLitener() {

					// Long presses are ignored, and a tap toggles the player at that position.
					@Override
					public void onItemLongClick(View view, int position) {

					}

					@Override
					public void onItemClick(View view, int position,
							ImageView iv_mvp) {
						selectMVPS(position);
					}
				});
	}

	/**
	 * Toggles the tapped player in or out of mvps, with a cap of three. Example: with three MVPs
	 * chosen, tapping an unflagged player sets its flag, finds size 3, clears the flag again and
	 * shows the limit toast, so mvps is unchanged.
	 */
	private void selectMVPS(int position) {

		// 先将flag设置为相反的结果
		MVPNumberBean.MVPNumberItem bean = data.get(position);
		bean.setFlag(!bean.isFlag());

		if (mvps != null) {

			if (bean.isFlag()) {

				if (mvps.size() < 3) {
					mvps.add(bean);
				} else {
					bean.setFlag(false);
					Toast.makeText(getApplicationContext(), "最多可选3位MVP!",
							Toast.LENGTH_SHORT).show();
				}

			} else {

				if (bean == null || bean.isFlag() == true) {
				} else {
					// Removal matches on playerid rather than on the object, because MVPs loaded
					// by GetMVPTask are separate objects from the grid items in data.
					for (ListIterator<MVPNumberBean.MVPNumberItem> iterator = mvps
							.listIterator(); iterator.hasNext();) {
						MVPNumberBean.MVPNumberItem e = iterator.next();
						if (bean.getPlayerid() == e.getPlayerid()) {
							iterator.remove();
							mvps.remove(e);
						}
					}
				}

			}
		}

		// 刷新数据
		Message msg = Message.obtain();
		// The slot redraw is posted to mHandler, so initMVP runs after this tap's handling
		// returns. Only the tapped grid cell is rebound.
		msg.what = 1;
		mHandler.sendMessage(msg);
		matchDetailsNoGroupAdapter.notifyItemChanged(position);
	}

	/**
	 * tv_back saves and closes at once without waiting for the reply. tv_cancel closes with no
	 * save and no result. tv_save saves and leaves closing to SetMVPTask on an "ok" reply.
	 */
	@OnClick({ R.id.tv_back, R.id.tv_cancel, R.id.tv_save })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.tv_back:
			setMVPS();
			MatchDetailsMVPActivity.this.finish();
			break;
		case R.id.tv_cancel:
			MatchDetailsMVPActivity.this.finish();
			break;
		case R.id.tv_save:
			setMVPS();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and only starts a save. The activity closes when SetMVPTask
		// gets an "ok" reply, so a failed save keeps the user on this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setMVPS();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	/**
	 * Sends the selection as player ids, each followed by a comma. Example: ids 12 and 7 give
	 * "12,7,". With no MVPs, modify mode sends "none" and normal mode sends an empty value. Modify
	 * mode posts to match/modifyendmatch as mvpids, and otherwise to v2/setmvps as mvpplayerid.
	 */
	private void setMVPS() {
		StringBuilder sb = new StringBuilder();
		if (mvps != null && mvps.size() > 0) {
			for (MVPNumberBean.MVPNumberItem bean : mvps) {
				sb.append(bean.getPlayerid() + ",");
			}

		} else {
			if (modify.equals("modify")) {
				sb.append("none");
			}
		}
		// 设置球员为MVP信息
		String urlSetMVP;
		if (modify.equals("modify")) {
			urlSetMVP = ProtUtil.PATH
					+ "match/modifyendmatch?userid="
					+ SharedUtil.getString(getApplicationContext(), "user_id")
					+ "&token="
					+ SharedUtil.getString(getApplicationContext(),
							"login_token") + "&matchid=" + matchid
					+ "&mvpids=" + sb.toString();
		} else {
			urlSetMVP = ProtUtil.PATH
					+ "v2/setmvps?userid="
					+ SharedUtil.getString(getApplicationContext(), "user_id")
					+ "&token="
					+ SharedUtil.getString(getApplicationContext(),
							"login_token") + "&matchid=" + matchid
					+ "&mvpplayerid=" + sb.toString();
		}
		// The task is kept so onDestroy can reach its dialog. Each save replaces the previous
		// reference.
		setMVPTask = new SetMVPTask();
		setMVPTask.execute(urlSetMVP);
	}

	/**
	 * Runs the save request behind a loading dialog and, on an "ok" reply, hands the updated match
	 * back to the caller.
	 */
	class SetMVPTask extends AsyncTask<String, Void, String> {

		private LoadingDialog loadingDialog = new LoadingDialog(
				MatchDetailsMVPActivity.this, R.style.MyDialog);

		@Override
		protected void onPreExecute() {
			loadingDialog.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			String url = params[0];
			url = ProtUtil.getJsonString(url);
			return url;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (TextUtils.isEmpty(result)) {
			} else {
				// Replies from both save endpoints are read as a ModifyendMatch. An empty reply
				// skips straight to closing the dialog.
				ModifyendMatch modifyendMatch = JSON.parseObject(result, ModifyendMatch.class);
				if (modifyendMatch.getResult().equals("ok")) {
					ModifyendMatch.ModifyendMatchData data = modifyendMatch
							.getData();
					if (data != null) {
						// Copies the reply into a Match, mapping the rival fields to the away side
						// and name to the home side.
						Match match = new Match();
						match.setAwayId(data.getRivalid());
						match.setLogo(data.getLogo());
						match.setAwayLogo(data.getRivallogo());
						match.setColor(data.getColor());
						match.setAwayName(data.getRivalname());
						match.setGoals(data.getGoals());
						match.setGround(data.getGround());
						match.setLoses(data.getLoses());
						match.setMatchId(data.getMatchid());
						match.setMatchStatus(data.getMatchstatus());
						match.setHomeName(data.getName());
						match.setStartTime(data.getStarttime());
						match.setTeamId(data.getTeamid());
						match.setType(data.getType());
						match.setStarttimems(data.getStarttimems());
						match.setNature(data.getNature());
						if (match != null) {
							Intent intent = new Intent();
							intent.putExtra("matchId", match.getMatchId());
							intent.putExtra("match", match);
							// Result code 200 carries the match id under "matchId" and the rebuilt
							// Match under "match".
							MatchDetailsMVPActivity.this.setResult(200, intent);
						}
						Toast.makeText(getApplicationContext(), "MVP设置成功!",
								Toast.LENGTH_SHORT).show();
					}
					// Any "ok" reply closes the activity, even one without data, which sets no
					// result.
					MatchDetailsMVPActivity.this.finish();
				}
			}
			// The dialog is dismissed here whenever it is still showing.
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}
	}

	/**
	 * Fetches the current MVPs without a dialog. An empty reply or a null parse means message 0 is
	 * never sent, so the player grid is not loaded.
	 */
	class GetMVPTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			String url = params[0];
			url = ProtUtil.getJsonString(url);
			return url;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (TextUtils.isEmpty(result)) {
				Toast.makeText(getApplicationContext(), "服务器异常！",
						Toast.LENGTH_SHORT).show();
			} else {
				Gson gson = new Gson();
				mvpBean = gson.fromJson(result, MVPNumberBean.class);

				if (mvpBean == null) {

				} else {
					// Replaces the initial empty list. A reply without mvps keeps an empty list.
					mvps = mvpBean.getMvps() != null ? mvpBean.getMvps() : new ArrayList<MVPNumberBean.MVPNumberItem>();
					if (mvps != null && mvps.size() > 0) {
						// Slots are drawn here only when MVPs exist. Otherwise the layout's
						// contents remain until the first selection.
						initMVP();
					}
					// 获取球衣号信息
					Message msg = Message.obtain();
					msg.what = 0;
					// The player-list fetch starts only after mvps is set, so initDataMumber can
					// flag the current MVPs.
					mHandler.sendMessage(msg);
				}
			}
		}
	}

	class GetMemberManagerTask extends AsyncTask<String, Void, String> {

		private LoadingDialog loadingDialog = new LoadingDialog(
				MatchDetailsMVPActivity.this, R.style.MyDialog);

		@Override
		protected void onPreExecute() {
			// The dialog is shown only while the activity is not finishing, so a task started
			// during closing shows nothing.
			if (MatchDetailsMVPActivity.this != null
					&& !MatchDetailsMVPActivity.this.isFinishing()) {
				loadingDialog.show();
			}
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			String url = params[0];
			url = ProtUtil.getJsonString(url);
			return url;
		}

		@Override
		protected void onPostExecute(String result) {
			// Every reply is logged, including an empty one.
			Log.e("PAOPAO", "MVP返回的数据result==" + result);
			if (TextUtils.isEmpty(result)) {
				Toast.makeText(getApplicationContext(), "服务器异常！",
						Toast.LENGTH_SHORT).show();
			} else {
				Gson gson = new Gson();
				mvpNumberBean = gson.fromJson(result, MVPNumberBean.class);

				if (mvpNumberBean == null) {

				} else {
					data = mvpNumberBean.getData();
					// A missing or empty player list leaves the grid unbuilt, so no player can be
					// selected.
					if (data == null || data.size() == 0) {

					} else {
						initDataMumber();
					}
				}
			}
			// Runs in every outcome, whether or not onPreExecute showed the dialog.
			loadingDialog.dismiss();
		}
	}
}
