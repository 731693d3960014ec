/*
 * Shows the end-of-match screen for the Match passed in the intent, binding team logos, names and
 * two score fields, then POSTs confirmmatch and fills lineup counts, the MVP and the scores from
 * the reply. The confirm button POSTs endmatch with the two score texts; an "ok" reply posts
 * TeamDataLoadedEvent on EventBus and calls App.exitRegister. The MVP and verify-list rows open
 * child screens with request codes 1002 and 1001, and onActivityResult writes their results back
 * into the views. The two AsyncTask classes repeat the same reply handling for a response fetched
 * through ProtUtil.postJsonString.
 */
package com.rennorex.footapp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rennorex.entity.Match;
import com.rennorex.entity.MatchEnd;
import com.rennorex.eventbus.EventBus;
import com.rennorex.eventbus.event.TeamDataLoadedEvent;
import com.rennorex.fragment.base.BaseActivity;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.json.JSONObject;

@SuppressLint("ResourceAsColor")
public class MatchEndActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_match_end);
		httpUtils=new HttpUtils();
		// mMatch must be read before initView, which reads its logo, awayLogo and names, and
		// before the confirmmatch URL is built from its matchId.
		mMatch = (Match) getIntent().getSerializableExtra("match");
		// The options are built before initView because initView passes them to displayImage for
		// the team logos; images are cached in memory and on disk.
		mOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
		// initView must run first because it looks up btn_over_ok, and initViewMatchOver attaches
		// the click listener to that button.
		initView();
		initViewMatchOver();
		// The stored user id, login token and match id go in the query string of a POST; the reply
		// is parsed as a MatchEnd holding match, lineup and mvpplayer.
		httpUtils.send(HttpRequest.HttpMethod.POST,
				ProtUtil.PATH+"confirmmatch?userid="
						+ SharedUtil.getString(getApplicationContext(), "user_id")
						+ "&token="
						+ SharedUtil.getString(getApplicationContext(), "login_token")
						+ "&matchid="
						+ mMatch.matchId,
			new RequestCallBack<String>() {

			// On a failed request only a toast is shown, and every view keeps the state set by
			// initView and initViewMatchOver.
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(getApplicationContext(), "无法连接到服务器",
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> result) {
				// Any exception here, such as a null mvpplayer when matchStatus is 2, is caught
				// and printed, and every view after the failing line keeps its old content.
				try {
					 Gson g = new Gson();
					MatchEnd m = g.fromJson(result.result,
							MatchEnd.class);
					txt_match_verify_list_hint.setText("已报名"
							+ m.lineup.okcount + "人，"
							+ "已请假"
							+ m.lineup.nocount
							+ "人，未反馈"
							+ m.lineup.badcount + "人");
					// The attendance summary and the MVP name and photo are filled only when
					// matchStatus is 2; for any other status those views keep what
					// initViewMatchOver set.
					if (m.match.matchStatus == 2) {
						txt_verify_list.setText("出场" + m.lineup.okcount
								+ " 请假" + m.lineup.nocount + " 无辜缺勤"
								+ m.lineup.badcount);
					
						txt_mvp.setText(m.mvpplayer.name);
						mImageLoader.displayImage(
								m.mvpplayer.logo, img_mvp_icon,
								mOptions, mAnimateFirstListener);
					}

					// Prefixing "" turns the int into text, because TextView.setText(int) would
					// treat the number as a string resource id.
					txt_match_end_bifen_left.setText(""
						+ 			m.match.goals);
					txt_match_end_bifen_right.setText(""
							+m.match.loses);
					// The fields lock only when both scores are nonzero: 2 to 1 locks them, while
					// 3 to 0 or 0 to 0 leaves both editable.
					if (m.match.loses != 0
							&& m.match.goals != 0) {
						// 当主客队的比分都不为0时，认为比分已经录入不得编辑比分

						txt_match_end_bifen_left
								.setFocusable(false);
						txt_match_end_bifen_left
								.setFocusableInTouchMode(false);
						txt_match_end_bifen_left
								.setBackgroundColor(Color
										.parseColor("#0079B1"));

						txt_match_end_bifen_right
								.setFocusable(false);
						txt_match_end_bifen_right
								.setFocusableInTouchMode(false);
						txt_match_end_bifen_right
								.setBackgroundColor(Color
										.parseColor("#0079B1"));
					} else {
						txt_match_end_bifen_left
								.setFocusable(true);
						txt_match_end_bifen_left
								.setFocusableInTouchMode(true);
						txt_match_end_bifen_left
								.setBackgroundColor(Color
										.parseColor("#0b3043"));
						// Putting the cursor after the text makes new input append to the loaded
						// score.
						txt_match_end_bifen_left
								.setSelection(txt_match_end_bifen_left
										.getText().length());

						txt_match_end_bifen_right
								.setFocusable(true);
						txt_match_end_bifen_right
								.setFocusableInTouchMode(true);
						txt_match_end_bifen_right
								.setBackgroundColor(Color
										.parseColor("#0b3043"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
	}

	/**
	 * A single HttpUtils instance sends both the confirmmatch and the endmatch request.
	 */
	private HttpUtils httpUtils;
	/**
	 * Wires the score fields, the back button and both team headers from mMatch; it must run after
	 * mMatch and mOptions are set.
	 */
	private void initView() {
		// 赛果页面获取焦点后，光标自动移动到当前输入的文本末尾
		txt_match_end_bifen_left = (EditText) findViewById(R.id.txt_match_end_bifen_left);
		// On gaining focus the cursor moves to the end of the text and ProtUtil.keyShow is called
		// with the application context.
		txt_match_end_bifen_left
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							txt_match_end_bifen_left
									.setSelection(txt_match_end_bifen_left
											.getText().length()); // 光标移动到最末尾
							ProtUtil.keyShow(getApplicationContext());
						}
					}
				});
		txt_match_end_bifen_right = (EditText) findViewById(R.id.txt_match_end_bifen_right);
		txt_match_end_bifen_right
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							txt_match_end_bifen_right
									.setSelection(txt_match_end_bifen_right
											.getText().length()); // 光标移动到最末尾
							ProtUtil.keyShow(getApplicationContext());
						}
					}
				});

		btn_match_end_hearder_left = (Button) findViewById(R.id.btn_match_end_hearder_left);
		// Back closes the screen without sending a score.
		btn_match_end_hearder_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		txt_match_end_duibi_team_left_icon = (ImageView) findViewById(R.id.txt_match_end_duibi_team_left_icon);
		// An empty logo string gets the default team drawable as a background; a non-empty one is
		// loaded into the view by ImageLoader.
		if (mMatch.logo.length()>0) {
			mImageLoader.displayImage(mMatch.logo,
					txt_match_end_duibi_team_left_icon, mOptions,
					mAnimateFirstListener);
		}else{
			txt_match_end_duibi_team_left_icon.setBackgroundResource(R.drawable.team_logo_default_normal);
		}
		txt_match_end_duibi_team_left_name = (TextView) findViewById(R.id.txt_match_end_duibi_team_left_name);
		txt_match_end_duibi_team_left_name.setText(mMatch.homeName);
		txt_match_end_duibi_team_right_icon = (ImageView) findViewById(R.id.txt_match_end_duibi_team_right_icon);
		if (mMatch.awayLogo.length()>0) {
			mImageLoader.displayImage(mMatch.awayLogo,
					txt_match_end_duibi_team_right_icon, mOptions,
					mAnimateFirstListener);
		}else{
			txt_match_end_duibi_team_right_icon.setBackgroundResource(R.drawable.team_logo_default_normal);
		}

		txt_match_end_duibi_team_right_name = (TextView) findViewById(R.id.txt_match_end_duibi_team_right_name);
		txt_match_end_duibi_team_right_name.setText(mMatch.awayName);
		// Only looked up here; its click listener is attached in initViewMatchOver.
		btn_over_ok = (Button) findViewById(R.id.btn_over_ok);// 确定按钮

	}

	/**
	 * Static, so it is shared by every instance of this activity; onDestroy nulls it only when it
	 * still holds this instance's view.
	 */
	static TextView txt_verify_list;
	ImageView img_mvp_icon;
	TextView txt_mvp;
	RelativeLayout rel_match_mvp;
	RelativeLayout rel_match_verify_list;
	TextView txt_match_verify_list_hint;// 报名，请假，未反馈人数
	Button btn_over_ok;
	private Match mMatch;
	private EditText txt_match_end_bifen_left;
	private EditText txt_match_end_bifen_right;
	private ImageView txt_match_end_duibi_team_left_icon;
	private ImageView txt_match_end_duibi_team_right_icon;
	private Button btn_match_end_hearder_left;
	private TextView txt_match_end_duibi_team_left_name;
	private TextView txt_match_end_duibi_team_right_name;
	private RelativeLayout rel_match_end_duibi_team_right;

	/**
	 * Attaches the endmatch request to the confirm button, hooks up the MVP and verify-list rows,
	 * and shows the MVP name currently held in ProtUtil.
	 */
	private void initViewMatchOver() {

		btn_over_ok.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("ResourceAsColor")
			@Override
			public void onClick(View v) {
				// goals comes from the left field and loses from the right, trimmed; empty fields
				// send empty parameters.
				String s = ProtUtil.PATH+"endmatch?userid="
						+ SharedUtil.getString(getApplicationContext(), "user_id")
						+ "&token="
						+ SharedUtil.getString(getApplicationContext(), "login_token")
						+ "&matchid="
						+ mMatch.matchId
						+ "&goals="
						+ txt_match_end_bifen_left.getText().toString().trim()
						+ "&loses="
						+ txt_match_end_bifen_right.getText().toString()
								.trim();

				httpUtils.send(HttpRequest.HttpMethod.POST, s,
						new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException arg0,
									String arg1) {
								Toast.makeText(getApplicationContext(), "无法连接到服务器",
										Toast.LENGTH_SHORT).show();
							}

							@Override
							@SuppressLint("ResourceAsColor")
							public void onSuccess(ResponseInfo<String> result) {
								try {
									// The list is cleared on every successful HTTP reply, before
									// the result field is checked, so a non-ok reply or unparsable
									// JSON still clears it.
									ProtUtil.comment_list.clear();

									JSONObject jsobj = new JSONObject(
											result.result);
									// Only a result of "ok" shows the toast, posts
									// TeamDataLoadedEvent and calls App.exitRegister; any other
									// result logs the server's message under the tag "verify".
									if (jsobj.getString("result").equals("ok")) {
										Toast.makeText(getApplicationContext(), "比赛结束",
												Toast.LENGTH_SHORT).show();
										EventBus.INSTANCE
												.post(new TeamDataLoadedEvent());
										App.exitRegister();
									} else {
										Log.i("verify",
												jsobj.getString("message"));
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
			}
		});
		txt_mvp = (TextView) findViewById(R.id.txt_mvp);
		img_mvp_icon = (ImageView) findViewById(R.id.img_mvp_icon);
		rel_match_mvp = (RelativeLayout) findViewById(R.id.rel_match_mvp);
		// Each row gets match_over only if the layout contains it, so a missing row does not cause
		// a null dereference.
		if (rel_match_mvp != null) {
			rel_match_mvp.setOnClickListener(match_over);
		}

		rel_match_verify_list = (RelativeLayout) findViewById(R.id.rel_match_verify_list);
		if (rel_match_verify_list != null) {
			rel_match_verify_list.setOnClickListener(match_over);
		}

		txt_match_verify_list_hint = (TextView) findViewById(R.id.txt_match_verify_list_hint);
		txt_verify_list = (TextView) findViewById(R.id.txt_verify_list);

		// The initial MVP name comes from ProtUtil.mvp_player, or is blank when it is null; a
		// confirmmatch reply with matchStatus 2 overwrites it later.
		if (ProtUtil.mvp_player != null) {
			txt_mvp.setText(ProtUtil.mvp_player.getPlayername());
		} else {
			txt_mvp.setText("");
		}

	}

	/**
	 * Dispatches on the clicked view's id; request codes 1002 and 1001 match the two branches in
	 * onActivityResult.
	 */
	View.OnClickListener match_over = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rel_match_mvp:
				Intent i_mvp = new Intent(getApplicationContext(),
						MatchMVPActivity.class);
				i_mvp.putExtra("match", mMatch);
				startActivityForResult(i_mvp, 1002);
				break;
			case R.id.rel_match_verify_list:
				Intent i = new Intent(getApplicationContext(),
						MatchVerifyActivity.class);
				i.putExtra("match", mMatch);
				startActivityForResult(i, 1001);
				break;
			}
		}
	};

	/**
	 * Posts params[0].toString() through ProtUtil.postJsonString on a background thread, then
	 * applies the same MatchEnd handling as the confirmmatch callback on the UI thread.
	 */
	public class VerityMatchTask extends AsyncTask<Object, Void, String> {

		public VerityMatchTask() {
		}

		@Override
		protected String doInBackground(Object... params) {
			// A failed post leaves result null, so fromJson gives no object, and the resulting
			// exception is caught in onPostExecute.
			String result = null;
			try {
				result = ProtUtil.postJsonString(params[0].toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@SuppressLint({ "ResourceAsColor", "NewApi" })
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			try {
				 Gson g = new Gson();
				MatchEnd m = g
						.fromJson(result, MatchEnd.class);

				txt_match_verify_list_hint.setText("已报名" + m.lineup.okcount + "人，"
						+ "已请假" + m.lineup.nocount + "人，未反馈" + m.lineup.badcount
						+ "人");

				if (m.match.matchStatus == 2) {
					txt_verify_list.setText("出场" + m.lineup.okcount + " 请假"
							+ m.lineup.nocount + " 无辜缺勤" + m.lineup.badcount);
				
				txt_mvp.setText(m.mvpplayer.name);
				mImageLoader.displayImage(m.mvpplayer.logo,
						img_mvp_icon, mOptions, mAnimateFirstListener);
				}

				txt_match_end_bifen_left.setText(""
						+ m.match.goals);
				txt_match_end_bifen_right.setText(""
						+m.match.loses);
				if (m.match.loses != 0 && m.match.goals != 0) {
					// 当主客队的比分都不为0时，认为比分已经录入不得编辑比分

					txt_match_end_bifen_left.setFocusable(false);
					txt_match_end_bifen_left.setFocusableInTouchMode(false);
					txt_match_end_bifen_left.setBackgroundColor(Color
							.parseColor("#0079B1"));

					txt_match_end_bifen_right.setFocusable(false);
					txt_match_end_bifen_right.setFocusableInTouchMode(false);
					txt_match_end_bifen_right.setBackgroundColor(Color
							.parseColor("#0079B1"));
				} else {
					txt_match_end_bifen_left.setFocusable(true);
					txt_match_end_bifen_left.setFocusableInTouchMode(true);
					txt_match_end_bifen_left.setBackgroundColor(Color
							.parseColor("#0b3043"));
					txt_match_end_bifen_left
							.setSelection(txt_match_end_bifen_left.getText()
									.length());

					txt_match_end_bifen_right.setFocusable(true);
					txt_match_end_bifen_right.setFocusableInTouchMode(true);
					txt_match_end_bifen_right.setBackgroundColor(Color
							.parseColor("#0b3043"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The ImageLoader singleton and the AnimateFirstDisplayListener are shared by every
	 * displayImage call in this activity.
	 */
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
	private DisplayImageOptions mOptions = null;

	/**
	 * Posts params[0].toString() through ProtUtil.postJsonString in the background and then
	 * handles the reply exactly like the endmatch callback.
	 */
	public class GameOverTask extends AsyncTask<Object, Void, String> {

		public GameOverTask() {
		}

		@Override
		protected String doInBackground(Object... params) {
			String result = null;
			try {
				result = ProtUtil.postJsonString(params[0].toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				ProtUtil.comment_list.clear();

				JSONObject jsobj = new JSONObject(result);
				if (jsobj.getString("result").equals("ok")) {
					Toast.makeText(getApplicationContext(), "比赛结束",
							Toast.LENGTH_SHORT).show();
					EventBus.INSTANCE.post(new TeamDataLoadedEvent());
					App.exitRegister();
				} else {
					Log.i("verify", jsobj.getString("message"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// The identity check keeps a newer instance's view, already stored in the static field,
		// from being cleared when an older instance is destroyed.
		if (txt_verify_list == findViewById(R.id.txt_verify_list)) {
			txt_verify_list = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_CANCELED is applied.
		if (resultCode != RESULT_CANCELED) {
			// 这里处理返回结果
			if (requestCode == 1001) {
				// Each count falls back to 0 when its extra is missing, so an empty result shows
				// three zeros.
				txt_verify_list.setText("出场" + data.getIntExtra("chuchang", 0)
						+ "人，缺勤" + data.getIntExtra("queqing", 0) + "人， 旷赛"
						+ data.getIntExtra("kuangsai", 0) + "人");
			}

			// The MVP is read from the shared ProtUtil.mvp_player, not from the result intent; the
			// icon is made visible before the image loads into it.
			if (requestCode == 1002) {
				img_mvp_icon.setVisibility(View.VISIBLE);
				txt_mvp.setText(ProtUtil.mvp_player.getPlayername());
				mImageLoader.displayImage(ProtUtil.mvp_player.logo,
						img_mvp_icon, mOptions, mAnimateFirstListener);
			}
		}

	}
}
