/*
 * Loads one match's embattle data through the user-team controller and shows the entries of its
 * reply list's badarray as Leave rows in a single list. initData starts the request. The callback
 * hands non-null data to setMatchEmbattlePlayer only while the fragment is still attached. That
 * method converts each entry, refills badarraylist, and then either sets the adapter or shows a
 * toast. The request runs from onCreateView and again from every onResume, and badarraylist is
 * also published through ProtUtil.badarray_list for other code.
 */
package com.rennorex.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.rennorex.adapter.ApplyListAdapter;
import com.rennorex.controller.ControllerFactory;
import com.rennorex.controller.UserTeamController;
import com.rennorex.entity.Leave;
import com.rennorex.entity.MatchEmbattlePlayer;
import com.rennorex.footapp.R;
import com.rennorex.task.AsyncTaskCallback;
import com.rennorex.util.ProtUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The match id is passed through the constructor, which keeps it in the fragment's arguments too:
 * the system makes the fragment again (the phone turned) with the empty constructor and those
 * arguments. The lint suppression covers the second constructor.
 */
@SuppressLint("ValidFragment")
public class FragmentApply extends Fragment {
	/**
	 * Used by the system when it recreates the fragment; matchId is then restored from the
	 * arguments in onCreateView.
	 */
	public FragmentApply() {
	}

	public FragmentApply(int matchId) {
		this.matchId = matchId;
		Bundle args = new Bundle();
		args.putInt("matchid", matchId);
		setArguments(args);
	}

	public int matchId = 0;
	private View v = null;

	private ListView lv_apply_ok;
	// 未报名
	private List<Leave> badarraylist = new ArrayList<Leave>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Arguments win over the field so a recreated fragment gets its id back; a bundle without
		// the key gives 0.
		matchId = getArguments() != null ? getArguments().getInt("matchid") : matchId;
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		v = inflater.inflate(R.layout.fragment_leave_apply, container, false);
		lv_apply_ok = (ListView) v.findViewById(R.id.lv_apply_ok);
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
		UserTeamController userTTController = ControllerFactory.getController(UserTeamController.class);
		userTTController.getEmbattleMatch(matchId, new AsyncTaskCallback<MatchEmbattlePlayer>() {
			@Override
			public void onPostExecute(MatchEmbattlePlayer data) {
				// The response can arrive after the fragment is detached; with no activity there
				// is no context for the adapter or a toast, so the result is dropped.
				if (data != null && getActivity() != null) {
					setMatchEmbattlePlayer(data);
				}
			}
		});
	}
	
	/**
	 * 解析
	 * @param embattle
	 */
	private void setMatchEmbattlePlayer (MatchEmbattlePlayer embattle) {
		if (embattle != null) {
			if (embattle.result.equals("ok")) {
				if (embattle.matchreplylist != null) {
					List<MatchEmbattlePlayer.EmbattlePlayer> badarray = embattle.matchreplylist.badarray;
					// Cleared first so a repeated load, as from onResume, replaces the rows
					// instead of appending to them.
					badarraylist.clear();
					// 未报名
					if (badarray != null && badarray.size() > 0) {
						for (int i = 0; i < badarray.size(); i++) {
							Leave leave = new Leave();
							String choiceposition = badarray.get(i).choiceposition;
							// Empty or missing strings are skipped, leaving the Leave field at its
							// default.
							if (!TextUtils.isEmpty(choiceposition)) {
								leave.setChoiceposition(choiceposition);
							}
							String choicerole = badarray.get(i).choicerole;
							if (!TextUtils.isEmpty(choicerole)) {
								leave.setChoicerole(choicerole);
							}
							String logo = badarray.get(i).logo;
							if (!TextUtils.isEmpty(logo)) {
								leave.setLogo(logo);
							}
							String name = badarray.get(i).name;
							if (!TextUtils.isEmpty(name)) {
								leave.setName(name);
							}
							int no = 0;
							try {
								// no is parsed through its text as a double and truncated, so 7 or
								// "7.0" gives 7 and "7.9" also gives 7; a value of 0 or a missing
								// one is stored as -1.
								if (badarray.get(i).no != null && !TextUtils.isEmpty(String.valueOf(badarray.get(i).no))) {
									no = (int) Double.parseDouble(String.valueOf(badarray.get(i).no));
								}
								if (no != 0) {
									leave.setNo(no);
								} else {
									leave.setNo(-1);
								}
							} catch (Exception e) {
								// Text that is not a number lands here; setNo is not called and
								// the loop goes on with the remaining fields.
								e.printStackTrace();
							}
							// Zero ids, times and status values are treated as absent and not
							// copied.
							int matchid = badarray.get(i).matchid;
							if (matchid != 0) {
								leave.setMatchid(matchid);
							}
							int playerid = badarray.get(i).playerid;
							if (playerid != 0) {
								leave.setPlayerid(playerid);
							}
							String reason = badarray.get(i).reason;
							if (!TextUtils.isEmpty(reason)) {
								leave.setReason(reason);
							}
							long replytime = badarray.get(i).replytime;
							if (replytime != 0) {
								leave.setReplytime(replytime);
							}
							int status = badarray.get(i).status;
							if (status != 0) {
								leave.setStatus(status);
							}
							int userid = badarray.get(i).userid;
							if (userid != 0) {
								leave.setUserid(userid);
							}
							String playerposition = badarray.get(i).playerposition;
							if (!TextUtils.isEmpty(playerposition)) {
								leave.setPlayerposition(playerposition);
							}
							badarraylist.add(leave);
						}
						// The static field gets this same list object, so later clears and refills
						// here show through it.
						ProtUtil.badarray_list = badarraylist;
					} 
					// When nothing was added the toast is shown and setAdapter is not called.
					if (badarraylist.size() > 0) {
						lv_apply_ok.setAdapter(new ApplyListAdapter(getActivity(), badarraylist));
					} else {
						Toast.makeText(getActivity(), "没有未报名的人", Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				// Any result other than "ok" gets a different toast and no list update.
				Toast.makeText(getActivity(), "数据传输故障。。。", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
