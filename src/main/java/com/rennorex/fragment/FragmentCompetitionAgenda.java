/*
 * Shows the agenda of one competition, either a cup or a league, chosen by the "Competition_Type"
 * value saved through SharedUtil. initView inflates the layout and caches every view, then
 * initData picks which section is visible, builds the cupview request from the stored user id,
 * token and cup id, and getData sends it asynchronously. On success analysisData parses the JSON
 * into cup or league entities and fills either the group grid and knockout bracket or the league
 * counters and match list. The type field set in initData is read again in analysisData, so
 * initData must run before the response is handled.
 */
package com.rennorex.fragment;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.rennorex.adapter.CupMatchGroupAdapter;
import com.rennorex.adapter.LeagueMatchAdapter;
import com.rennorex.base.BaseFragment;
import com.rennorex.entity.CupMatchlist;
import com.rennorex.entity.CupMatchs;
import com.rennorex.entity.LeagueMatches;
import com.rennorex.entity.LeagueMatchesData;
import com.rennorex.entity.MatchGroup;
import com.rennorex.footapp.App;
import com.rennorex.footapp.R;
import com.rennorex.util.ListViewForScrollView;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.view.MyGridView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class FragmentCompetitionAgenda extends BaseFragment implements View.OnClickListener {

	private TextView tv_apply_state;
	private Button mBt_apply_competition;
	private TextView tv_attestation_state;
	private RelativeLayout rel_cup;
	private RelativeLayout rel_league_matches;
	private MyGridView gv_cup_match_group;
	private ListViewForScrollView lv_league_match;
	/**
	 * Bracket containers, one per team count; analysisData makes at most one of them visible and
	 * never hides any here.
	 */
	private RelativeLayout rel_out_line_32;
	private RelativeLayout rel_out_line_16;
	private RelativeLayout rel_out_line_8;
	private RelativeLayout rel_out_line_4;
	private RelativeLayout rel_out_line_2;
	/**
	 * Slot views named by count and position; when the computed team count is 2N, the N_k views
	 * receive the first-round entries, so a count of 8 fills the 4_1 to 4_4 views.
	 */
	private TextView tv_outgoing_line_team_2_1;
	private TextView tv_outgoing_line_team_2_2;
	private TextView tv_outgoing_line_team_4_1;
	private TextView tv_outgoing_line_team_4_2;
	private TextView tv_outgoing_line_team_4_3;
	private TextView tv_outgoing_line_team_4_4;
	private TextView tv_outgoing_line_team_8_1;
	private TextView tv_outgoing_line_team_8_2;
	private TextView tv_outgoing_line_team_8_3;
	private TextView tv_outgoing_line_team_8_4;
	private TextView tv_outgoing_line_team_8_5;
	private TextView tv_outgoing_line_team_8_6;
	private TextView tv_outgoing_line_team_8_7;
	private TextView tv_outgoing_line_team_8_8;
	private TextView tv_outgoing_line_team_16_1;
	private TextView tv_outgoing_line_team_16_2;
	private TextView tv_outgoing_line_team_16_3;
	private TextView tv_outgoing_line_team_16_4;
	private TextView tv_outgoing_line_team_16_5;
	private TextView tv_outgoing_line_team_16_6;
	private TextView tv_outgoing_line_team_16_7;
	private TextView tv_outgoing_line_team_16_8;
	private TextView tv_outgoing_line_team_16_9;
	private TextView tv_outgoing_line_team_16_10;
	private TextView tv_outgoing_line_team_16_11;
	private TextView tv_outgoing_line_team_16_12;
	private TextView tv_outgoing_line_team_16_13;
	private TextView tv_outgoing_line_team_16_14;
	private TextView tv_outgoing_line_team_16_15;
	private TextView tv_outgoing_line_team_16_16;
	/**
	 * Receives the league's round total, while tv_field_number receives its match total.
	 */
	private TextView tv_wheel_number;
	private TextView tv_field_number;
	/**
	 * Shared client from App, so requests from this fragment reuse one HttpUtils instance.
	 */
	private HttpUtils httpUtils = App.httpUtils;
	/**
	 * "C" selects the cup layout and parsing, "L" the league ones; any other value changes no
	 * visibility and parses nothing.
	 */
	private String type;

	@Override
	public View initView() {
		// 创建字体
		Typeface.createFromAsset(getActivity().getAssets(), "fonts/HelveticaNeueCE35Thin.ttf");
		// Inflated with no parent; the returned view is attached by the caller of initView.
		View view = View.inflate(mActivity, R.layout.competition_agenda_fragment, null);
		
		tv_field_number = (TextView) view.findViewById(R.id.tv_field_number);
		rel_cup = (RelativeLayout) view.findViewById(R.id.rel_cup);
		rel_league_matches = (RelativeLayout) view.findViewById(R.id.rel_league_matches);
		tv_wheel_number = (TextView) view.findViewById(R.id.tv_wheel_number);

		gv_cup_match_group = (MyGridView) view.findViewById(R.id.gv_cup_match_group);
		lv_league_match = (ListViewForScrollView) view.findViewById(R.id.lv_league_match);
		rel_out_line_32 = (RelativeLayout) view.findViewById(R.id.rel_out_line_32);
		rel_out_line_16 = (RelativeLayout) view.findViewById(R.id.rel_out_line_16);
		rel_out_line_8 = (RelativeLayout) view.findViewById(R.id.rel_out_line_8);
		rel_out_line_4 = (RelativeLayout) view.findViewById(R.id.rel_out_line_4);
		rel_out_line_2 = (RelativeLayout) view.findViewById(R.id.rel_out_line_2);
		//两支球队
		tv_outgoing_line_team_2_1 = (TextView) view.findViewById(R.id.tv_outgoing_line_team_2_1);
		tv_outgoing_line_team_2_2 = (TextView) view.findViewById(R.id.tv_outgoing_line_team_2_2);
		// 四支球队
		tv_outgoing_line_team_4_1 = (TextView) view.findViewById(R.id.tv_outgoing_line_team_4_1);
		tv_outgoing_line_team_4_2 = (TextView) view.findViewById(R.id.tv_outgoing_line_team_4_2);
		tv_outgoing_line_team_4_3 = (TextView) view.findViewById(R.id.tv_outgoing_line_team_4_3);
		tv_outgoing_line_team_4_4 = (TextView) view.findViewById(R.id.tv_outgoing_line_team_4_4);
		// 八支球队
		tv_outgoing_line_team_8_1 = (TextView) view.findViewById(R.id.tv_outgoing_line_team_8_1);
		tv_outgoing_line_team_8_2 = (TextView) view.findViewById(R.id.tv_outgoing_line_team_8_2);
		tv_outgoing_line_team_8_3 = (TextView) view.findViewById(R.id.tv_outgoing_line_team_8_3);
		tv_outgoing_line_team_8_4 = (TextView) view.findViewById(R.id.tv_outgoing_line_team_8_4);
		tv_outgoing_line_team_8_5 = (TextView) view.findViewById(R.id.tv_outgoing_line_team_8_5);
		tv_outgoing_line_team_8_6 = (TextView) view.findViewById(R.id.tv_outgoing_line_team_8_6);
		tv_outgoing_line_team_8_7 = (TextView) view.findViewById(R.id.tv_outgoing_line_team_8_7);
		tv_outgoing_line_team_8_8 = (TextView) view.findViewById(R.id.tv_outgoing_line_team_8_8);
		// 十六支球队
		tv_outgoing_line_team_16_1 = (TextView) view.findViewById(R.id.tv_outgoing_line_team_16_1);
		tv_outgoing_line_team_16_2 = (TextView) view.findViewById(R.id.tv_outgoing_line_team_16_2);
		tv_outgoing_line_team_16_3 = (TextView) view.findViewById(R.id.tv_outgoing_line_team_16_3);
		tv_outgoing_line_team_16_4 = (TextView) view.findViewById(R.id.tv_outgoing_line_team_16_4);
		tv_outgoing_line_team_16_5 = (TextView) view.findViewById(R.id.tv_outgoing_line_team_16_5);
		tv_outgoing_line_team_16_6 = (TextView) view.findViewById(R.id.tv_outgoing_line_team_16_6);
		tv_outgoing_line_team_16_7 = (TextView) view.findViewById(R.id.tv_outgoing_line_team_16_7);
		tv_outgoing_line_team_16_8 = (TextView) view.findViewById(R.id.tv_outgoing_line_team_16_8);
		tv_outgoing_line_team_16_9 = (TextView) view.findViewById(R.id.tv_outgoing_line_team_16_9);
		tv_outgoing_line_team_16_10 = (TextView) view.findViewById(R.id.tv_outgoing_line_team_16_10);
		tv_outgoing_line_team_16_11 = (TextView) view.findViewById(R.id.tv_outgoing_line_team_16_11);
		tv_outgoing_line_team_16_12 = (TextView) view.findViewById(R.id.tv_outgoing_line_team_16_12);
		tv_outgoing_line_team_16_13 = (TextView) view.findViewById(R.id.tv_outgoing_line_team_16_13);
		tv_outgoing_line_team_16_14 = (TextView) view.findViewById(R.id.tv_outgoing_line_team_16_14);
		tv_outgoing_line_team_16_15 = (TextView) view.findViewById(R.id.tv_outgoing_line_team_16_15);
		tv_outgoing_line_team_16_16 = (TextView) view.findViewById(R.id.tv_outgoing_line_team_16_16);
		
		// Keeps the league list from taking focus when the page is shown.
		lv_league_match.setFocusable(false);
		return view;
	}


	@Override
	public void initData() {
		super.initData();
		// Must be set before getData, because analysisData branches on this same field when the
		// response arrives.
		type = SharedUtil.getString(mActivity, "Competition_Type");
		if (type.equals("C")) {
			rel_cup.setVisibility(View.VISIBLE);
			rel_league_matches.setVisibility(View.GONE);
		} else if (type.equals("L")) {
			rel_cup.setVisibility(View.GONE);
			rel_league_matches.setVisibility(View.VISIBLE);
		}
		// Values are appended as stored, with no URL encoding; the cup id is read as an int, and
		// the same cupview request serves both cup and league types.
		String url = ProtUtil.PATH + "cup/cupview" + "?userid=" + SharedUtil.getString(mActivity, "user_id") + "&token=" + SharedUtil.getString(mActivity, "login_token") + "&cupid=" + SharedUtil.getInt(mActivity, "Competition_Cupid");
		getData(url);
	}
	
	private void getData(String url) {
		// The request runs asynchronously; the response text goes to analysisData, which does all
		// parsing and view updates.
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				analysisData(arg0.result);
			}
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// On failure only a toast is shown, and the views keep whatever the layout
				// defines.
				Toast.makeText(mActivity, "加载失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	

	/**
	 * The whole body sits in one try block, so any parse error, null or bad index is printed and
	 * stops filling the views at that point, possibly leaving them partly set.
	 */
	private void analysisData(String result) {
		try {
			if (!TextUtils.isEmpty(type)) {
				if (type.equals("C")) {
					CupMatchs cupMatchs = JSON.parseObject(result, CupMatchs.class);
					CupMatchGroupAdapter cupMatchGroupAdapter = new CupMatchGroupAdapter(mActivity, cupMatchs.getData().getGroup());
					gv_cup_match_group.setAdapter(cupMatchGroupAdapter);
					String outruler = SharedUtil.getString(mActivity, "Competition_CupOutruler");
					List<MatchGroup> groups = cupMatchs.getData().getGroup();
					// Team count that picks the bracket size: with 4 groups, "acrossOut" gives 8
					// and "singleOut" gives 4; any other rule, or a null group list, leaves 0,
					// which falls to the default branch and shows no bracket.
					int number = 0;

					if (groups != null) {
						int social = groups.size();
						if (outruler.equals("acrossOut")) {
							number = social * 2;
						} else if (outruler.equals("singleOut")) {
							number = social;
						}
					}
					List<CupMatchlist> matchlist = cupMatchs.getData().getMatchlist();
					if (matchlist != null) {
						// Only the first round entry is read; an empty matchlist throws inside the
						// try block and ends the cup display there.
						List<String> matchs = matchlist.get(0).getMatch();
						ArrayList<String> alist = new ArrayList<String>();
						// Each case shows the container for its count and fills the next smaller
						// row of slots; a count of 2 shows its container without setting any text.
						switch (number) {
						case 2:
							//显示两支球队
							rel_out_line_2.setVisibility(View.VISIBLE);
							break;
						case 4:
							//显示四支球队
							rel_out_line_4.setVisibility(View.VISIBLE);
							tv_outgoing_line_team_2_1.setText(matchs.get(0));
							tv_outgoing_line_team_2_2.setText(matchs.get(1));
							break;
						case 8:
							//显示八支球队
							rel_out_line_8.setVisibility(View.VISIBLE);
							if (matchs != null) {
								tv_outgoing_line_team_4_1.setText(matchs.get(0));
								tv_outgoing_line_team_4_2.setText(matchs.get(1));
								tv_outgoing_line_team_4_3.setText(matchs.get(2));
								tv_outgoing_line_team_4_4.setText(matchs.get(3));
							}
							break;
						case 16:
							//显示十六支球队
							rel_out_line_16.setVisibility(View.VISIBLE);
							alist.clear();
							for (String item : matchs) {
								// Each item is split onto three lines: characters 0 to 1, then 3
								// to 4, then everything from index 6, dropping the characters at 2
								// and 5, so "abcdefgh" becomes "ab\nde\ngh"; an item shorter than
								// 6 characters throws.
								item = item.substring(0, 2) + "\n" + item.substring(3, 5) + "\n" +item.substring(6, item.length()) ;
								alist.add(item);
							}
							// Needs at least 8 reformatted entries; extra entries are ignored.
							tv_outgoing_line_team_8_1.setText(alist.get(0));
							tv_outgoing_line_team_8_2.setText(alist.get(1));
							tv_outgoing_line_team_8_3.setText(alist.get(2));
							tv_outgoing_line_team_8_4.setText(alist.get(3));
							tv_outgoing_line_team_8_5.setText(alist.get(4));
							tv_outgoing_line_team_8_6.setText(alist.get(5));
							tv_outgoing_line_team_8_7.setText(alist.get(6));
							tv_outgoing_line_team_8_8.setText(alist.get(7));
							break;
						case 32:
							//显示三十二支球队
							rel_out_line_32.setVisibility(View.VISIBLE);
							// Same three-line reformatting as the 16-team case, applied to the
							// first round of a 32-team bracket.
							alist.clear();
							for (String item : matchs) {
								item = item.substring(0, 2) + "\n" + item.substring(3, 5) + "\n" +item.substring(6, item.length()) ;
								alist.add(item);
							}

							// Needs at least 16 reformatted entries, one per slot in the
							// sixteen-slot row.
							tv_outgoing_line_team_16_1.setText(alist.get(0));
							tv_outgoing_line_team_16_2.setText(alist.get(1));
							tv_outgoing_line_team_16_3.setText(alist.get(2));
							tv_outgoing_line_team_16_4.setText(alist.get(3));
							tv_outgoing_line_team_16_5.setText(alist.get(4));
							tv_outgoing_line_team_16_6.setText(alist.get(5));
							tv_outgoing_line_team_16_7.setText(alist.get(6));
							tv_outgoing_line_team_16_8.setText(alist.get(7));
							tv_outgoing_line_team_16_9.setText(alist.get(8));
							tv_outgoing_line_team_16_10.setText(alist.get(9));
							tv_outgoing_line_team_16_11.setText(alist.get(10));
							tv_outgoing_line_team_16_12.setText(alist.get(11));
							tv_outgoing_line_team_16_13.setText(alist.get(12));
							tv_outgoing_line_team_16_14.setText(alist.get(13));
							tv_outgoing_line_team_16_15.setText(alist.get(14));
							tv_outgoing_line_team_16_16.setText(alist.get(15));

							break;

						default:
							break;
						}
					}

				} else if (type.equals("L")) {
					LeagueMatches leagueMatches = JSON.parseObject(result, LeagueMatches.class);
					LeagueMatchesData data = leagueMatches.getData();
					// Both counts come straight from the parsed data object; a missing data object
					// throws here and is caught below.
					int matchnum = data.getMatchnum();
					int roundsum = data.getRoundsum();
					// Appending an empty string turns the int into text, so the CharSequence
					// overload of setText is used instead of the one that takes a resource id.
					tv_wheel_number.setText(roundsum + "");
					tv_field_number.setText(matchnum + "");
					// The list rows come entirely from the adapter built on the parsed match list.
					LeagueMatchAdapter leagueMatchAdapter = new LeagueMatchAdapter(mActivity, data.getMatchlist());
					lv_league_match.setAdapter(leagueMatchAdapter);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Click callback; the body only reads the clicked view's id, so a click routed here changes no
	 * state.
	 */
	@Override
	public void onClick(View v) {
		v.getId();
	}}
