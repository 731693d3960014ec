/*
 * Shows one match's leave list. It fetches the yetchoice response for the match in an AsyncTask,
 * turns each entry of matchreplylist.noarray into a Leave, and binds the entries to the ListView
 * through a LeaveListAdapter. The entries live in the static ProtUtil.noarray_list, which each
 * response with a body clears and refills, so a later response replaces an earlier one. A fetch
 * starts from onCreateView and again from every onResume, so the first display sends two requests.
 */
package com.rennorex.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.rennorex.adapter.LeaveListAdapter;
import com.rennorex.controller.ControllerFactory;
import com.rennorex.controller.UserTeamController;
import com.rennorex.entity.Leave;
import com.rennorex.footapp.R;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class FragmentLeave extends Fragment {

	private View v = null;
	private UserTeamController mController;
	private ListView lv_leave_ok;
	private Context mContext;
	public int matchId = 0;

	public FragmentLeave() {
	}

	/**
	 * matchid is sent as the matchid query parameter. It is kept in the fragment's arguments too, so
	 * a fragment the system makes again (the phone turned) with the no-argument constructor has it.
	 */
	@SuppressLint("ValidFragment")
	public FragmentLeave(int matchid) {
		this.matchId = matchid;
		Bundle args = new Bundle();
		args.putInt("matchid", matchid);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The "matchid" argument wins over the field, so a fragment recreated through the
		// no-argument constructor gets its match back. With no arguments the field keeps its
		// value, which is 0 after the no-argument constructor.
		matchId = getArguments() != null ? getArguments().getInt("matchid") : matchId;
		v = inflater.inflate(R.layout.fragment_leave_leave, container, false);
		lv_leave_ok = (ListView) v.findViewById(R.id.lv_leave_ok);
		mController = ControllerFactory.getController(UserTeamController.class);
		mContext = getActivity();
		initData();
		return v;
	}

	@Override
	public void onResume() {
		// Runs before super.onResume. On first show it also runs after the fetch already started
		// in onCreateView, so two requests run and whichever response is handled last decides the
		// list.
		initData();
		super.onResume();
	}

	/**
	 * 初始化数据
	 * */
	private void initData() {
		// The user id and token are read from shared preferences and joined into the query as they
		// stand, with matchId added last.
		new MatchInfoTask().execute(ProtUtil.PATH
				+ "yetchoice?userid="
				+ SharedUtil.getString(getActivity(), "user_id") + "&token="
				+ SharedUtil.getString(getActivity(), "login_token")
				+ "&matchid=" + matchId);

	}

	/*
	 * 获取对战信息
	 */
	class MatchInfoTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// Runs off the main thread. The returned string, which may be empty, goes to
			// onPostExecute on the main thread.
			return ProtUtil.getJsonString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			if (!TextUtils.isEmpty(result)) {
				try {
					// The list is cleared before parsing. A result other than "ok" or an
					// unparsable body leaves the shared list empty, and an exception partway
					// through the loop leaves only the entries read so far.
					ProtUtil.noarray_list.clear();
					JSONObject jsobj = new JSONObject(result);
					Log.i("verify", "请假名单" + jsobj.toString());
					if (jsobj.getString("result").equals("ok")) {
						JSONObject jo = jsobj.getJSONObject("matchreplylist");
						Log.i("position", jo.toString());
						Log.i("look", "未反馈人数：" + ProtUtil.badarray_list.size());
						// A missing, null or empty "noarray" leaves the list view empty and
						// shows no toast.
						if (!jo.isNull("noarray")) {
							if (jo.getJSONArray("noarray").length() > 0) {
								JSONArray ja = jo.getJSONArray("noarray");
								for (int i = 0; i < ja.length(); i++) {
									Leave l = new Leave();
									JSONObject j = ja.getJSONObject(i);
									// Each field is copied only when it is present, is not JSON
									// null and is not an empty string. For example,
									// {"name":"","no":7} leaves name unset and sets no to 7.
									// Numeric fields are also tested through getString, which
									// returns numbers as text, and are then read with getInt or
									// getLong.
									if (!j.isNull("choiceposition")
											&& !j.getString("choiceposition")
													.equalsIgnoreCase("")) {
										l.setChoiceposition(j
												.getString("choiceposition"));
									}
									if (!j.isNull("choicerole")
											&& !j.getString("choicerole")
													.equalsIgnoreCase("")) {
										l.setChoicerole(j
												.getString("choicerole"));
									}
									if (!j.isNull("logo")
											&& !j.getString("logo")
													.equalsIgnoreCase("")) {
										l.setLogo(j.getString("logo"));
									}
									if (!j.isNull("matchid")
											&& !j.getString("matchid")
													.equalsIgnoreCase("")) {
										l.setMatchid(j.getInt("matchid"));
									}
									if (!j.isNull("name")
											&& !j.getString("name")
													.equalsIgnoreCase("")) {
										l.setName(j.getString("name"));
									}
									if (!j.isNull("no")
											&& !j.getString("no")
													.equalsIgnoreCase("")) {
										l.setNo(j.getInt("no"));
									}
									if (!j.isNull("playerid")
											&& !j.getString("playerid")
													.equalsIgnoreCase("")) {
										l.setPlayerid(j.getInt("playerid"));
									}
									if (!j.isNull("reason")
											&& !j.getString("reason")
													.equalsIgnoreCase("")) {
										l.setReason(j.getString("reason"));
									}
									if (!j.isNull("replytime")
											&& !j.getString("replytime")
													.equalsIgnoreCase("")) {
										l.setReplytime(j.getLong("replytime"));
									}
									if (!j.isNull("status")
											&& !j.getString("status")
													.equalsIgnoreCase("")) {
										l.setStatus(j.getInt("status"));
									}
									if (!j.isNull("userid")
											&& !j.getString("userid")
													.equalsIgnoreCase("")) {
										l.setUserid(j.getInt("userid"));
									}
									ProtUtil.noarray_list.add(l);

								}
								// A new adapter over the shared list is set on every response that
								// fills the list.
								if (ProtUtil.noarray_list.size() > 0)
									lv_leave_ok
											.setAdapter(new LeaveListAdapter(
													getActivity(),
													ProtUtil.noarray_list));
								else
									Toast.makeText(mContext, "没有请假的数据",
											Toast.LENGTH_SHORT).show();
							}
						}
					} else {
						Log.i("verify", jsobj.getString("message"));
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				// Runs after the try block, so an adapter set by an earlier response also redraws
				// when this response emptied or changed the shared list.
				if (lv_leave_ok.getAdapter() instanceof BaseAdapter)
					((BaseAdapter) lv_leave_ok.getAdapter()).notifyDataSetChanged();
			} else {
				// An empty or null body shows the server-error toast and leaves the shared list
				// and the view untouched.
				Toast.makeText(mContext, "服务器异常", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
