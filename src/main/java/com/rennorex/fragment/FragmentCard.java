/*
 * Requests a match's list through the "yetchoice" endpoint and splits the lineup object of the
 * reply into five sections keyed hw, mj, qf, qt and zc, each with its own list and container
 * layout. initData builds the URL from ProtUtil.PATH, the stored user id and login token, and
 * matchId, then starts a MatchInfoTask. The task fetches the body on a worker thread and parses it
 * in onPostExecute on the main thread. Each section gets a fresh CardListAdapter when its array
 * has entries and is hidden otherwise. The request runs from onCreateView and again from every
 * onResume, so each return to the fragment reloads all five sections.
 */
package com.rennorex.fragment;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rennorex.adapter.CardListAdapter;
import com.rennorex.entity.LeavePlayer;
import com.rennorex.footapp.R;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The match id is passed through the constructor, which keeps it in the fragment's arguments too:
 * the system makes the fragment again (the phone turned) with the empty constructor and those
 * arguments. The lint suppression covers the second constructor.
 */
@SuppressLint("ValidFragment")
public class FragmentCard extends Fragment {
	/**
	 * Used by the system when it recreates the fragment; matchId then comes back from the
	 * arguments.
	 */
	public FragmentCard() {
	}

	public FragmentCard(int matchId) {
		this.matchId = matchId;
		Bundle args = new Bundle();
		args.putInt("matchid", matchId);
		setArguments(args);
	}

	public int matchId = 0;
	private View v = null;

	private RelativeLayout rel_leave_zc;
	private RelativeLayout rel_leave_qf;
	private RelativeLayout rel_leave_hw;
	private RelativeLayout rel_leave_mj;
	private RelativeLayout rel_leave_qt;
	private ListView lv_leave_zc;
	private ListView lv_leave_qf;
	private ListView lv_leave_hw;
	private ListView lv_leave_mj;
	private ListView lv_leave_qt;
	private TextView txt_card_zc_hint;
	private TextView txt_card_hw_hint;
	private TextView txt_card_mj_hint;
	private TextView txt_card_qf_hint;
	private TextView txt_card_qt_hint;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// A recreated fragment gets its id from the arguments; a bundle without the key gives 0.
		matchId = getArguments() != null ? getArguments().getInt("matchid") : matchId;
		v = inflater.inflate(R.layout.fragment_leave_card, container, false);
		// Views are looked up before the first request so the task's result has its targets.
		initView();
		initData();
		return v;
	}
	
	@Override
	public void onResume() {
		initData();
		super.onResume();
	}


	/***
	 * 获取数据
	 * */
	private void initData() {
		// Each call starts a new task, and the user id and token are read from SharedUtil at call
		// time, so a changed login is picked up on the next resume.
		new MatchInfoTask()
				.execute(ProtUtil.PATH
						+ "yetchoice?userid="
						+ SharedUtil.getString(getActivity(),
								"user_id")
						+ "&token="
						+ SharedUtil.getString(getActivity(),
								"login_token") + "&matchid="
						+ matchId);
	}

	/***
	 * 初始化界面
	 * */
	private void initView() {
		// These lookups run once per onCreateView; onPostExecute writes to the containers and
		// lists found here.
		rel_leave_zc = (RelativeLayout) v.findViewById(R.id.rel_leave_zc);
		rel_leave_qf = (RelativeLayout) v.findViewById(R.id.rel_leave_qf);
		rel_leave_hw = (RelativeLayout) v.findViewById(R.id.rel_leave_hw);
		rel_leave_mj = (RelativeLayout) v.findViewById(R.id.rel_leave_mj);
		rel_leave_qt = (RelativeLayout) v.findViewById(R.id.rel_leave_qt);
		lv_leave_zc = (ListView) v.findViewById(R.id.lv_leave_zc);
		lv_leave_qf = (ListView) v.findViewById(R.id.lv_leave_qf);
		lv_leave_hw = (ListView) v.findViewById(R.id.lv_leave_hw);
		lv_leave_mj = (ListView) v.findViewById(R.id.lv_leave_mj);
		lv_leave_qt = (ListView) v.findViewById(R.id.lv_leave_qt);
		txt_card_zc_hint = (TextView) v.findViewById(R.id.txt_card_zc_hint);
		txt_card_hw_hint = (TextView) v.findViewById(R.id.txt_card_hw_hint);
		txt_card_mj_hint = (TextView) v.findViewById(R.id.txt_card_mj_hint);
		txt_card_qf_hint = (TextView) v.findViewById(R.id.txt_card_qf_hint);
		txt_card_qt_hint = (TextView) v.findViewById(R.id.txt_card_qt_hint);
	}

	// 获取请假名单
	class MatchInfoTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// Runs off the main thread; the raw response text is handed to onPostExecute
			// unchanged.
			return ProtUtil.getJsonString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			// A null or empty body skips parsing and goes to the server-error toast.
			if (!TextUtils.isEmpty(result)) {
				try {
					// Any JSON error below, such as a missing key or a value of the wrong type,
					// jumps to the catch; sections already handled keep their new state and the
					// rest keep their old one.
					JSONObject jsobj = new JSONObject(result);
					Log.i("verify", "请假名单" + jsobj.toString());
					String resultcode = jsobj.getString("result");
					// Only "ok" leads to the lineup; any other code just logs the message field.
					if (resultcode.equals("ok")) {
						// A missing matchreplylist throws and goes to the catch, changing no
						// section.
						JSONObject jo = jsobj.getJSONObject("matchreplylist");
						// A null or absent lineup leaves all five sections as they were from the
						// layout or the last load.
						if (!jo.isNull("lineup")) {
							JSONObject jl = jo.getJSONObject("lineup");
							// Sections are handled in the order hw, mj, qf, qt, zc, each the same
							// way: a null or absent key or an empty array hides the container,
							// otherwise one LeavePlayer is built per element.
							if (!jl.isNull("hw")) {
								if (jl.getJSONArray("hw").length() > 0) {
									List<LeavePlayer> lp1 = new ArrayList<LeavePlayer>();
									JSONArray ja = jl.getJSONArray("hw");
									for (int i1 = 0; i1 < ja.length(); i1++) {
										LeavePlayer p = new LeavePlayer();
										JSONObject jlp = ja.getJSONObject(i1);
										// Each player field is copied only when present and not
										// null, so a missing one keeps the LeavePlayer default.
										if (!jlp.isNull("avator")) {
											p.setAvator(jlp.getString("avator"));
										}
										if (!jlp.isNull("name")) {
											p.setName(jlp.getString("name"));
										}
										// no is read with getString and kept as text.
										if (!jlp.isNull("no")) {
											p.setNo(jlp.getString("no"));
										}
										if (!jlp.isNull("playerposition")) {
											p.setPlayerposition(jlp
													.getString("playerposition"));
										}
										lp1.add(p);
									}
									if (lp1.size() > 0) {
										rel_leave_hw.setVisibility(View.VISIBLE);
										// A new adapter replaces whatever the list showed from an
										// earlier load.
										lv_leave_hw
												.setAdapter(new CardListAdapter(
														getActivity(), lp1));
									} else {
										rel_leave_hw.setVisibility(View.GONE);
									}
								} else {
									rel_leave_hw.setVisibility(View.GONE);
								}
							} else {
								rel_leave_hw.setVisibility(View.GONE);
							}
							// mj follows the same rules as hw; an exception while reading hw means
							// this block never runs.
							if (!jl.isNull("mj")) {
								if (jl.getJSONArray("mj").length() > 0) {
									List<LeavePlayer> lp2 = new ArrayList<LeavePlayer>();
									JSONArray ja = jl.getJSONArray("mj");
									for (int i1 = 0; i1 < ja.length(); i1++) {
										LeavePlayer p = new LeavePlayer();
										JSONObject jlp = ja.getJSONObject(i1);
										if (!jlp.isNull("avator")) {
											p.setAvator(jlp.getString("avator"));
										}
										if (!jlp.isNull("name")) {
											p.setName(jlp.getString("name"));
										}
										if (!jlp.isNull("no")) {
											p.setNo(jlp.getString("no"));
										}
										if (!jlp.isNull("playerposition")) {
											p.setPlayerposition(jlp
													.getString("playerposition"));
										}
										lp2.add(p);
									}
									if (lp2.size() > 0) {
										rel_leave_mj.setVisibility(View.VISIBLE);
										lv_leave_mj
												.setAdapter(new CardListAdapter(
														getActivity(), lp2));
									} else {
										rel_leave_mj.setVisibility(View.GONE);
									}
								} else {
									rel_leave_mj.setVisibility(View.GONE);
								}
							} else {
								rel_leave_mj.setVisibility(View.GONE);
							}
							// qf uses the same rules and is reached only when hw and mj were read
							// without error.
							if (!jl.isNull("qf")) {
								if (jl.getJSONArray("qf").length() > 0) {
									List<LeavePlayer> lp3 = new ArrayList<LeavePlayer>();
									JSONArray ja = jl.getJSONArray("qf");
									for (int i1 = 0; i1 < ja.length(); i1++) {
										LeavePlayer p = new LeavePlayer();
										JSONObject jlp = ja.getJSONObject(i1);
										if (!jlp.isNull("avator")) {
											p.setAvator(jlp.getString("avator"));
										}
										if (!jlp.isNull("name")) {
											p.setName(jlp.getString("name"));
										}
										if (!jlp.isNull("no")) {
											p.setNo(jlp.getString("no"));
										}
										if (!jlp.isNull("playerposition")) {
											p.setPlayerposition(jlp
													.getString("playerposition"));
										}
										lp3.add(p);
									}
									if (lp3.size() > 0) {
										rel_leave_qf.setVisibility(View.VISIBLE);
										lv_leave_qf
												.setAdapter(new CardListAdapter(
														getActivity(), lp3));
									} else {
										rel_leave_qf.setVisibility(View.GONE);
									}
								} else {
									rel_leave_qf.setVisibility(View.GONE);
								}
							} else {
								rel_leave_qf.setVisibility(View.GONE);
							}
							// qt uses the same rules as the sections above.
							if (!jl.isNull("qt")) {
								if (jl.getJSONArray("qt").length() > 0) {
									List<LeavePlayer> lp4 = new ArrayList<LeavePlayer>();
									JSONArray ja = jl.getJSONArray("qt");
									for (int i1 = 0; i1 < ja.length(); i1++) {
										LeavePlayer p = new LeavePlayer();
										JSONObject jlp = ja.getJSONObject(i1);
										if (!jlp.isNull("avator")) {
											p.setAvator(jlp.getString("avator"));
										}
										if (!jlp.isNull("name")) {
											p.setName(jlp.getString("name"));
										}
										if (!jlp.isNull("no")) {
											p.setNo(jlp.getString("no"));
										}
										if (!jlp.isNull("playerposition")) {
											p.setPlayerposition(jlp
													.getString("playerposition"));
										}
										lp4.add(p);
									}
									if (lp4.size() > 0) {
										rel_leave_qt.setVisibility(View.VISIBLE);
										lv_leave_qt
												.setAdapter(new CardListAdapter(
														getActivity(), lp4));
									} else {
										rel_leave_qt.setVisibility(View.GONE);
									}
								} else {
									rel_leave_qt.setVisibility(View.GONE);
								}
							} else {
								rel_leave_qt.setVisibility(View.GONE);
							}
							// zc comes last, so an exception in any earlier section leaves its
							// container unchanged.
							if (!jl.isNull("zc")) {
								if (jl.getJSONArray("zc").length() > 0) {
									List<LeavePlayer> lp5 = new ArrayList<LeavePlayer>();
									JSONArray ja = jl.getJSONArray("zc");
									for (int i1 = 0; i1 < ja.length(); i1++) {
										LeavePlayer p = new LeavePlayer();
										JSONObject jlp = ja.getJSONObject(i1);
										if (!jlp.isNull("avator")) {
											p.setAvator(jlp.getString("avator"));
										}
										if (!jlp.isNull("name")) {
											p.setName(jlp.getString("name"));
										}
										if (!jlp.isNull("no")) {
											p.setNo(jlp.getString("no"));
										}
										if (!jlp.isNull("playerposition")) {
											p.setPlayerposition(jlp
													.getString("playerposition"));
										}
										lp5.add(p);
									}
									if (lp5.size() > 0) {
										rel_leave_zc.setVisibility(View.VISIBLE);
										lv_leave_zc
												.setAdapter(new CardListAdapter(
														getActivity(), lp5));
									} else {
										rel_leave_zc.setVisibility(View.GONE);
									}
								} else {
									rel_leave_zc.setVisibility(View.GONE);
								}
							} else {
								rel_leave_zc.setVisibility(View.GONE);
							}
						}
					} else {
						// getString throws when message is missing, and the catch below takes that
						// exception.
						Log.i("verify", jsobj.getString("message"));
					}
				} catch (Exception e) {
					// Errors are only printed; the user sees no toast for a malformed reply.
					e.printStackTrace();
				}
			} else {
				// The activity is the toast's context here.
				Toast.makeText(getActivity(), "服务器异常", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}
}
