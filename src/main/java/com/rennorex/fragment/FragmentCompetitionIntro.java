/*
 * Shows the details of one cup competition in a fragment, and lets the user phone its listed
 * contacts. initView inflates the layout, keeps references to every field, row and phone icon, and
 * registers the fragment as the icons' click listener. initData sends one GET request, built from
 * stored user and cup values, through the shared HttpUtils; the success callback hands the body to
 * analysisData, which parses it with fastjson and fills the views. analysisData also stores the
 * contact list in linkmanlist, and onClick reads that field later, so a call can only start after
 * a successful load.
 */
package com.rennorex.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.rennorex.base.BaseFragment;
import com.rennorex.entity.Award;
import com.rennorex.entity.CompetitionDetail;
import com.rennorex.entity.Cup;
import com.rennorex.entity.Ground;
import com.rennorex.entity.Linkman;
import com.rennorex.footapp.App;
import com.rennorex.footapp.R;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.util.ShowToastUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

/**
 * Fragment that fills a fixed layout with up to three grounds, seven awards and three contacts;
 * extra rows start as the layout inflates them and are only ever switched to VISIBLE here, never
 * hidden again.
 */
public class FragmentCompetitionIntro extends BaseFragment implements
		View.OnClickListener {

	private String cache;
	/**
	 * Uses the HttpUtils instance held statically by App rather than creating one for each
	 * fragment.
	 */
	private HttpUtils httpUtils = App.httpUtils;

	private TextView mTv_intro_competition_namevalue;
	private TextView mTv_intro_sponsor_value;
	private TextView mTv_intro_category_area_value;
	private TextView mTv_intro_competition_site_value;
	/**
	 * Second and third ground names; made visible only when the response has that many grounds.
	 */
	private TextView mTv_intro_competition_site_value2;
	private TextView mTv_intro_competition_site_value3;
	private TextView mTv_intro_start_date_value;
	private TextView mTv_intro_competition_system_value;
	private TextView mTv_intro_competition_rule_value;
	private TextView mTv_intro_predict_scale_value;
	private TextView mTv_intro_join_cost_value;
	
	/**
	 * Section containers looked up for the awards and contacts blocks; nothing in this class
	 * changes them after lookup.
	 */
	private LinearLayout mLl_intro_show4;
	private LinearLayout mLl_intro_show5;

	/**
	 * Award name and prize pairs; index i of the award list goes to pair i+1, so awardslist.get(0)
	 * fills name1 and name1_value.
	 */
	private TextView mTxt_team_intro_info_awards_name1;
	private TextView mTxt_team_intro_info_awards_name1_value;
	private TextView mTxt_team_intro_info_awards_name2;
	private TextView mTxt_team_intro_info_awards_name2_value;
	private TextView mTxt_team_intro_info_awards_name3;
	private TextView mTxt_team_intro_info_awards_name3_value;
	private TextView mTxt_team_intro_info_awards_name4;
	private TextView mTxt_team_intro_info_awards_name4_value;
	private TextView mTxt_team_intro_info_awards_name5;
	private TextView mTxt_team_intro_info_awards_name5_value;
	private TextView mTxt_team_intro_info_awards_name6;
	private TextView mTxt_team_intro_info_awards_name6_value;
	private TextView mTxt_team_intro_info_awards_name7;
	private TextView mTxt_team_intro_info_awards_name7_value;

	/**
	 * Rows for awards 2 to 7; row k is shown only when the list has at least k entries.
	 */
	private RelativeLayout rel_awards2;
	private RelativeLayout rel_awards3;
	private RelativeLayout rel_awards4;
	private RelativeLayout rel_awards5;
	private RelativeLayout rel_awards6;
	private RelativeLayout rel_awards7;
	
	/**
	 * Contact rows and their text; value views hold a name, three tabs and a masked phone number.
	 */
	private RelativeLayout mRel_intro_contant1;
	private TextView mTv_intro_contant1;
	private TextView mTv_intro_contant1_value;
	private RelativeLayout mRel_intro_contant2;
	private TextView mTv_intro_contant2_value;
	private RelativeLayout mRel_intro_contant3;
	private TextView mTv_intro_contant3_value;

	private TextView tv_apply_state;
	private TextView tv_attestation_state;

	private Button mBt_apply_competition;

	private RelativeLayout rel_awards1;
	
	/**
	 * Phone icons for contacts 1 to 3; onClick maps each icon id to list index 0, 1 or 2.
	 */
	private ImageView iv_contant_phone1;
	private ImageView iv_contant_phone2;
	private ImageView iv_contant_phone3;
	
	/**
	 * Contacts from the last successful parse; stays null until analysisData succeeds, which is
	 * what onClick checks before dialling.
	 */
	private List<Linkman> linkmanlist;
	
	
	@Override
	public View initView() {
		// Inflates with a null parent, so the view is not attached to any container here.
		View view = View.inflate(mActivity,
				R.layout.competition_intro_fragment, null);
		mTv_intro_competition_namevalue = (TextView) view
				.findViewById(R.id.tv_intro_competition_namevalue);
		mTv_intro_sponsor_value = (TextView) view
				.findViewById(R.id.tv_intro_sponsor_value);
		mTv_intro_category_area_value = (TextView) view
				.findViewById(R.id.tv_intro_category_area_value);
		mTv_intro_competition_site_value = (TextView) view
				.findViewById(R.id.tv_intro_competition_site_value);
		mTv_intro_competition_site_value2 = (TextView) view
				.findViewById(R.id.tv_intro_competition_site_value2);
		mTv_intro_competition_site_value3 = (TextView) view
				.findViewById(R.id.tv_intro_competition_site_value3);
		mTv_intro_start_date_value = (TextView) view
				.findViewById(R.id.tv_intro_start_date_value);
		mTv_intro_competition_system_value = (TextView) view
				.findViewById(R.id.tv_intro_competition_system_value);
		mTv_intro_competition_rule_value = (TextView) view
				.findViewById(R.id.tv_intro_competition_rule_value);
		mTv_intro_predict_scale_value = (TextView) view
				.findViewById(R.id.tv_intro_predict_scale_value);
		mTv_intro_join_cost_value = (TextView) view
				.findViewById(R.id.tv_intro_join_cost_value);

		// The awards block container, followed by the seven name/value pairs in order.
		mLl_intro_show4 = (LinearLayout) view.findViewById(R.id.ll_intro_show4);
		mTxt_team_intro_info_awards_name1 = (TextView) view
				.findViewById(R.id.txt_team_intro_info_awards_name1);
		mTxt_team_intro_info_awards_name1_value = (TextView) view
				.findViewById(R.id.txt_team_intro_info_awards_name1_value);
		mTxt_team_intro_info_awards_name2 = (TextView) view
				.findViewById(R.id.txt_team_intro_info_awards_name2);
		mTxt_team_intro_info_awards_name2_value = (TextView) view
				.findViewById(R.id.txt_team_intro_info_awards_name2_value);
		mTxt_team_intro_info_awards_name3 = (TextView) view
				.findViewById(R.id.txt_team_intro_info_awards_name3);
		mTxt_team_intro_info_awards_name3_value = (TextView) view
				.findViewById(R.id.txt_team_intro_info_awards_name3_value);
		mTxt_team_intro_info_awards_name4 = (TextView) view
				.findViewById(R.id.txt_team_intro_info_awards_name4);
		mTxt_team_intro_info_awards_name4_value = (TextView) view
				.findViewById(R.id.txt_team_intro_info_awards_name4_value);
		mTxt_team_intro_info_awards_name5 = (TextView) view
				.findViewById(R.id.txt_team_intro_info_awards_name5);
		mTxt_team_intro_info_awards_name5_value = (TextView) view
				.findViewById(R.id.txt_team_intro_info_awards_name5_value);
		mTxt_team_intro_info_awards_name6 = (TextView) view
				.findViewById(R.id.txt_team_intro_info_awards_name6);
		mTxt_team_intro_info_awards_name6_value = (TextView) view
				.findViewById(R.id.txt_team_intro_info_awards_name6_value);
		mTxt_team_intro_info_awards_name7 = (TextView) view
				.findViewById(R.id.txt_team_intro_info_awards_name7);
		mTxt_team_intro_info_awards_name7_value = (TextView) view
				.findViewById(R.id.txt_team_intro_info_awards_name7_value);
		
		// The contacts block container and the three contact rows with their text views.
		mLl_intro_show5 = (LinearLayout) view.findViewById(R.id.ll_intro_show5);
		mRel_intro_contant1 = (RelativeLayout) view.findViewById(R.id.rel_intro_contant1);
		mTv_intro_contant1 = (TextView) view.findViewById(R.id.tv_intro_contant1);
		mTv_intro_contant1_value = (TextView) view.findViewById(R.id.tv_intro_contant1_value);
		mRel_intro_contant2 = (RelativeLayout) view.findViewById(R.id.rel_intro_contant2);
		mTv_intro_contant2_value = (TextView) view.findViewById(R.id.tv_intro_contant2_value);
		mRel_intro_contant3 = (RelativeLayout) view.findViewById(R.id.rel_intro_contant3);
		mTv_intro_contant3_value = (TextView) view.findViewById(R.id.tv_intro_contant3_value);

		// Award rows; rel_awards1 is looked up but analysisData never changes its visibility.
		rel_awards1 = (RelativeLayout) view.findViewById(R.id.rel_awards1);
		rel_awards2 = (RelativeLayout) view.findViewById(R.id.rel_awards2);
		rel_awards3 = (RelativeLayout) view.findViewById(R.id.rel_awards3);
		rel_awards4 = (RelativeLayout) view.findViewById(R.id.rel_awards4);
		rel_awards5 = (RelativeLayout) view.findViewById(R.id.rel_awards5);
		rel_awards6 = (RelativeLayout) view.findViewById(R.id.rel_awards6);
		rel_awards7 = (RelativeLayout) view.findViewById(R.id.rel_awards7);
		
		iv_contant_phone1 = (ImageView) view.findViewById(R.id.iv_contant_phone1);
		iv_contant_phone2 = (ImageView) view.findViewById(R.id.iv_contant_phone2);
		iv_contant_phone3 = (ImageView) view.findViewById(R.id.iv_contant_phone3);
		// The fragment itself handles all three icon clicks, telling them apart by view id in
		// onClick.
		iv_contant_phone1.setOnClickListener(this);
		iv_contant_phone2.setOnClickListener(this);
		iv_contant_phone3.setOnClickListener(this);
		
		return view;
	}

	/**
	 * Starts loading when the fragment's data phase begins; the views are filled later, when the
	 * request answers.
	 */
	@Override
	public void initData() {
		// The request is asynchronous, so this returns before any view holds server data.
		getCompetitionDetail();
		super.initData();
	}

	/**
	 * 网络方式获取
	 */
	private void getCompetitionDetail() {
		// Reads the cup id that some other screen saved under this key.
		int cupid = SharedUtil.getInt(mActivity, "Competition_Cupid");
		// When the stored id is -1 no request is sent, and the layout keeps its inflated contents
		// with no message to the user.
		if (cupid != -1) {
			// Builds the query from the stored user id, login token and cup id, e.g. cupid 12 ends
			// the URL with "&cupid=12"; the values are appended without URL encoding.
			String url = ProtUtil.PATH + "cup/cupinfo?userid="
					+ SharedUtil.getString(mActivity, "user_id") + "&token="
					+ SharedUtil.getString(mActivity, "login_token")
					+ "&cupid=" + cupid;
			// The GET result arrives as a String and goes straight to analysisData; the fragment
			// does not cache it.
			httpUtils.send(HttpRequest.HttpMethod.GET, url,
					new RequestCallBack<String>() {

						// A network failure shows a toast. The views keep what the layout
						// inflated with.
						@Override
						public void onFailure(HttpException arg0, String arg1) {
							ShowToastUtil.ShowMsg(mActivity,"网络异常!");
						}

						@Override
						public void onSuccess(
								ResponseInfo<String> res) {
							analysisData(res.result);

						}

					});
		}
	}

	/**
	 * Parses the cupinfo response and copies cup fields, grounds, awards and contacts into the
	 * views. An empty or null body shows the server-error toast, and a result other than "ok"
	 * shows the not-found toast; in both cases the views stay unchanged.
	 */
	private void analysisData(String result) {
		if(!TextUtils.isEmpty(result)){
			// fastjson maps the JSON body onto CompetitionDetail, whose result field carries the
			// status that is checked next.
			CompetitionDetail competitionDetail = JSON.parseObject(result, CompetitionDetail.class);
			// Only the exact string "ok" counts as success.
			if(competitionDetail.result.equals("ok")){
				Cup cup = competitionDetail.getCup();
				mTv_intro_competition_namevalue.setText(cup.name);
				mTv_intro_sponsor_value.setText(cup.host);
				mTv_intro_category_area_value.setText(cup.areaname);
				mTv_intro_start_date_value.setText(cup.starttime);
				mTv_intro_join_cost_value.setText(cup.costs);
				// Appends a fixed suffix to the match type, e.g. a match type of 5 reads
				// "5人制足球杯赛".
				mTv_intro_competition_system_value.setText(cup.getMatchtype() +"人制足球杯赛");
				mTv_intro_competition_rule_value.setText(competitionDetail.getMatchRulerName());
				// The team count gets a fixed suffix the same way, e.g. 16 reads "16只球队".
				mTv_intro_predict_scale_value.setText(cup.getTeamnum()+"只球队");
				//设置地址信息
				List<Ground> groundlist = cup.getGroundlist();
				// Up to three ground names are shown, one per view, and any fourth or later ground
				// is ignored; an empty list matches no branch and leaves all three views as
				// inflated. Views 2 and 3 are made visible before their text is set, and only when
				// the list holds that many grounds.
				if(groundlist.size()==1){
					mTv_intro_competition_site_value.setText(cup.getGroundlist().get(0).name);
				}else if(groundlist.size()==2){
					mTv_intro_competition_site_value.setText(cup.getGroundlist().get(0).name);
					mTv_intro_competition_site_value2.setVisibility(View.VISIBLE);
					mTv_intro_competition_site_value2.setText(cup.getGroundlist().get(1).name);
				}else if(groundlist.size()>=3){
					mTv_intro_competition_site_value.setText(cup.getGroundlist().get(0).name);
					mTv_intro_competition_site_value2.setVisibility(View.VISIBLE);
					mTv_intro_competition_site_value2.setText(cup.getGroundlist().get(1).name);
					mTv_intro_competition_site_value3.setVisibility(View.VISIBLE);
					mTv_intro_competition_site_value3.setText(cup.getGroundlist().get(2).name);
				}
				//设置奖项信息
				
				List<Award> awardslist = cup.getAwardslist();
				// For 1 to 7 awards the switch fills exactly that many pairs, and an empty list
				// matches no case. With 3 awards, rows 2 and 3 are shown and pairs 1 to 3 are
				// filled, while rows 4 to 7 keep their layout visibility.
				if(awardslist.size()<=7){
					// Each case repeats the one before it and adds one more row and pair, so case
					// k shows rows 2 to k and writes pairs 1 to k.
					switch (awardslist.size()) {
					case 1:
						mTxt_team_intro_info_awards_name1.setText(awardslist.get(0).getName());
						mTxt_team_intro_info_awards_name1_value.setText(awardslist.get(0).getPrize());
						break;
					case 2:
						rel_awards2.setVisibility(View.VISIBLE);
						mTxt_team_intro_info_awards_name1.setText(awardslist.get(0).getName());
						mTxt_team_intro_info_awards_name1_value.setText(awardslist.get(0).getPrize());
						mTxt_team_intro_info_awards_name2.setText(awardslist.get(1).getName());
						mTxt_team_intro_info_awards_name2_value.setText(awardslist.get(1).getPrize());
						break;
					case 3:
						rel_awards2.setVisibility(View.VISIBLE);
						rel_awards3.setVisibility(View.VISIBLE);
						mTxt_team_intro_info_awards_name1.setText(awardslist.get(0).getName());
						mTxt_team_intro_info_awards_name1_value.setText(awardslist.get(0).getPrize());
						mTxt_team_intro_info_awards_name2.setText(awardslist.get(1).getName());
						mTxt_team_intro_info_awards_name2_value.setText(awardslist.get(1).getPrize());
						mTxt_team_intro_info_awards_name3.setText(awardslist.get(2).getName());
						mTxt_team_intro_info_awards_name3_value.setText(awardslist.get(2).getPrize());
						break;
					case 4:
						rel_awards2.setVisibility(View.VISIBLE);
						rel_awards3.setVisibility(View.VISIBLE);
						rel_awards4.setVisibility(View.VISIBLE);
						mTxt_team_intro_info_awards_name1.setText(awardslist.get(0).getName());
						mTxt_team_intro_info_awards_name1_value.setText(awardslist.get(0).getPrize());
						mTxt_team_intro_info_awards_name2.setText(awardslist.get(1).getName());
						mTxt_team_intro_info_awards_name2_value.setText(awardslist.get(1).getPrize());
						mTxt_team_intro_info_awards_name3.setText(awardslist.get(2).getName());
						mTxt_team_intro_info_awards_name3_value.setText(awardslist.get(2).getPrize());
						mTxt_team_intro_info_awards_name4.setText(awardslist.get(3).getName());
						mTxt_team_intro_info_awards_name4_value.setText(awardslist.get(3).getPrize());
						break;
					case 5:
						rel_awards2.setVisibility(View.VISIBLE);
						rel_awards3.setVisibility(View.VISIBLE);
						rel_awards4.setVisibility(View.VISIBLE);
						rel_awards5.setVisibility(View.VISIBLE);
						mTxt_team_intro_info_awards_name1.setText(awardslist.get(0).getName());
						mTxt_team_intro_info_awards_name1_value.setText(awardslist.get(0).getPrize());
						mTxt_team_intro_info_awards_name2.setText(awardslist.get(1).getName());
						mTxt_team_intro_info_awards_name2_value.setText(awardslist.get(1).getPrize());
						mTxt_team_intro_info_awards_name3.setText(awardslist.get(2).getName());
						mTxt_team_intro_info_awards_name3_value.setText(awardslist.get(2).getPrize());
						mTxt_team_intro_info_awards_name4.setText(awardslist.get(3).getName());
						mTxt_team_intro_info_awards_name4_value.setText(awardslist.get(3).getPrize());
						mTxt_team_intro_info_awards_name5.setText(awardslist.get(4).getName());
						mTxt_team_intro_info_awards_name5_value.setText(awardslist.get(4).getPrize());
						break;
					case 6:
						rel_awards2.setVisibility(View.VISIBLE);
						rel_awards3.setVisibility(View.VISIBLE);
						rel_awards4.setVisibility(View.VISIBLE);
						rel_awards5.setVisibility(View.VISIBLE);
						rel_awards6.setVisibility(View.VISIBLE);
						mTxt_team_intro_info_awards_name1.setText(awardslist.get(0).getName());
						mTxt_team_intro_info_awards_name1_value.setText(awardslist.get(0).getPrize());
						mTxt_team_intro_info_awards_name2.setText(awardslist.get(1).getName());
						mTxt_team_intro_info_awards_name2_value.setText(awardslist.get(1).getPrize());
						mTxt_team_intro_info_awards_name3.setText(awardslist.get(2).getName());
						mTxt_team_intro_info_awards_name3_value.setText(awardslist.get(2).getPrize());
						mTxt_team_intro_info_awards_name4.setText(awardslist.get(3).getName());
						mTxt_team_intro_info_awards_name4_value.setText(awardslist.get(3).getPrize());
						mTxt_team_intro_info_awards_name5.setText(awardslist.get(4).getName());
						mTxt_team_intro_info_awards_name5_value.setText(awardslist.get(4).getPrize());
						mTxt_team_intro_info_awards_name6.setText(awardslist.get(5).getName());
						mTxt_team_intro_info_awards_name6_value.setText(awardslist.get(5).getPrize());
						break;
					case 7:
						rel_awards2.setVisibility(View.VISIBLE);
						rel_awards3.setVisibility(View.VISIBLE);
						rel_awards4.setVisibility(View.VISIBLE);
						rel_awards5.setVisibility(View.VISIBLE);
						rel_awards6.setVisibility(View.VISIBLE);
						rel_awards7.setVisibility(View.VISIBLE);
						mTxt_team_intro_info_awards_name1.setText(awardslist.get(0).getName());
						mTxt_team_intro_info_awards_name1_value.setText(awardslist.get(0).getPrize());
						mTxt_team_intro_info_awards_name2.setText(awardslist.get(1).getName());
						mTxt_team_intro_info_awards_name2_value.setText(awardslist.get(1).getPrize());
						mTxt_team_intro_info_awards_name3.setText(awardslist.get(2).getName());
						mTxt_team_intro_info_awards_name3_value.setText(awardslist.get(2).getPrize());
						mTxt_team_intro_info_awards_name4.setText(awardslist.get(3).getName());
						mTxt_team_intro_info_awards_name4_value.setText(awardslist.get(3).getPrize());
						mTxt_team_intro_info_awards_name5.setText(awardslist.get(4).getName());
						mTxt_team_intro_info_awards_name5_value.setText(awardslist.get(4).getPrize());
						mTxt_team_intro_info_awards_name6.setText(awardslist.get(5).getName());
						mTxt_team_intro_info_awards_name6_value.setText(awardslist.get(5).getPrize());
						mTxt_team_intro_info_awards_name7.setText(awardslist.get(6).getName());
						mTxt_team_intro_info_awards_name7_value.setText(awardslist.get(6).getPrize());
						break;
					}
				}else{
					// More than seven awards: all rows are shown, pairs 1 to 7 take list entries 0
					// to 6, and the remaining entries are not displayed.
					rel_awards2.setVisibility(View.VISIBLE);
					rel_awards3.setVisibility(View.VISIBLE);
					rel_awards4.setVisibility(View.VISIBLE);
					rel_awards5.setVisibility(View.VISIBLE);
					rel_awards6.setVisibility(View.VISIBLE);
					rel_awards7.setVisibility(View.VISIBLE);
					mTxt_team_intro_info_awards_name1.setText(awardslist.get(0).getName());
					mTxt_team_intro_info_awards_name1_value.setText(awardslist.get(0).getPrize());
					mTxt_team_intro_info_awards_name2.setText(awardslist.get(1).getName());
					mTxt_team_intro_info_awards_name2_value.setText(awardslist.get(1).getPrize());
					mTxt_team_intro_info_awards_name3.setText(awardslist.get(2).getName());
					mTxt_team_intro_info_awards_name3_value.setText(awardslist.get(2).getPrize());
					mTxt_team_intro_info_awards_name4.setText(awardslist.get(3).getName());
					mTxt_team_intro_info_awards_name4_value.setText(awardslist.get(3).getPrize());
					mTxt_team_intro_info_awards_name5.setText(awardslist.get(4).getName());
					mTxt_team_intro_info_awards_name5_value.setText(awardslist.get(4).getPrize());
					mTxt_team_intro_info_awards_name6.setText(awardslist.get(5).getName());
					mTxt_team_intro_info_awards_name6_value.setText(awardslist.get(5).getPrize());
					mTxt_team_intro_info_awards_name7.setText(awardslist.get(6).getName());
					mTxt_team_intro_info_awards_name7_value.setText(awardslist.get(6).getPrize());
				}
				
				//设置联系人信息
				linkmanlist = cup.getLinkmanlist();
				// Keeps the list in the field for onClick, then shows up to three contacts the
				// same way as the grounds, with rows 2 and 3 made visible only when the list is
				// long enough. An empty list matches no branch, but the field is still set.
				if(linkmanlist.size()==1){
					// Each line is the name, three tab characters, then the phone with digits 4 to
					// 7 masked by replaceNumber; the unmasked number is kept in linkmanlist for
					// dialling.
					mTv_intro_contant1_value.setText(linkmanlist.get(0).getName()+"\t\t\t"+replaceNumber(linkmanlist.get(0).getPhone()));
				}else if(linkmanlist.size()==2){
					mRel_intro_contant2.setVisibility(View.VISIBLE);
					mTv_intro_contant1_value.setText(linkmanlist.get(0).getName()+"\t\t\t"+replaceNumber(linkmanlist.get(0).getPhone()));
					mTv_intro_contant2_value.setText(linkmanlist.get(1).getName()+"\t\t\t"+replaceNumber(linkmanlist.get(1).getPhone()));
				}else if(linkmanlist.size()>=3){
					mRel_intro_contant2.setVisibility(View.VISIBLE);
					mRel_intro_contant3.setVisibility(View.VISIBLE);
					mTv_intro_contant1_value.setText(linkmanlist.get(0).getName()+"\t\t\t"+replaceNumber(linkmanlist.get(0).getPhone()));
					mTv_intro_contant2_value.setText(linkmanlist.get(1).getName()+"\t\t\t"+replaceNumber(linkmanlist.get(1).getPhone()));
					mTv_intro_contant3_value.setText(linkmanlist.get(2).getName()+"\t\t\t"+replaceNumber(linkmanlist.get(2).getPhone()));
				}
			}else{
				// Reached when the body parsed but its result was not "ok".
				ShowToastUtil.ShowMsg(mActivity,"该比赛不存在!");
			}
		}else{
			// Reached when the body was null or empty; network failures are reported separately in
			// the request callback.
			ShowToastUtil.ShowMsg(mActivity,"服务器异常!");
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked icon's id; ids that match no case do nothing.
		switch (v.getId()) {
		case R.id.iv_contant_phone1:
			// The null check stops a click made before any successful load from reaching the list.
			if(linkmanlist != null){
				// ACTION_CALL places the call straight away, without first opening the dialer, and
				// needs the CALL_PHONE permission. It uses the full stored number, not the masked
				// text shown on screen.
				mActivity.startActivity(new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+linkmanlist.get(0).getPhone())));
			}
			break;
		case R.id.iv_contant_phone2:
			if(linkmanlist != null){
				mActivity.startActivity(new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+linkmanlist.get(1).getPhone())));
			}
			break;

		case R.id.iv_contant_phone3:
			if(linkmanlist != null){
				mActivity.startActivity(new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+linkmanlist.get(2).getPhone())));
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Masks a phone number for display by keeping the first three characters and everything from
	 * index 7 onward, with four asterisks between them. For example, "12345678901" becomes "123" +
	 * "****" + "8901" = "123****8901". The input must be non-null and at least seven characters
	 * long, because substring(7, length) is called on it.
	 */
	public String replaceNumber(String str){
		// Characters at indexes 3 to 6 are replaced by exactly four asterisks, so an input of
		// length n gives an output of length n as well.
		return str.substring(0, 3)+"****"+str.substring(7, str.length());
	}
	
}
