/*
 * Lets the user edit an existing income entry of an account book, which arrives in the launching
 * intent as a serialized MyAccountBookDetail and is changed in place. A radio group picks one of
 * four income kinds. Team fee (type 1) shows a per-member list with a total and an AA per-person
 * field. Bonus, sponsorship and other share a second panel with amount, note, project name and
 * date. Text watchers write each edit straight back into the shared entry, while per-row amounts
 * live in the adapter's input container, keyed by list position. For type 1 the team roster is
 * loaded in the background first, and initDate then merges it into the entry's member list. The
 * done button checks the amount, and the project name for other, then builds the edit request URL
 * from the form.
 */
package com.rennorex.footapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.rennorex.adapter.MyAccount_IncomeEditAdapter;
import com.rennorex.controller.listener.CallBackInterface;
import com.rennorex.footapp.team.player.bean.FootbarMember;
import com.rennorex.footapp.bean.MoneyUser;
import com.rennorex.entity.MyAccountBookDetail;
import com.rennorex.fragment.base.BaseActivity;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.view.IncomeTeamfeeDialog;
import com.rennorex.footapp.widget.view.LoadingDialog;
import com.rennorex.view.notification.Effects;
import com.rennorex.view.notification.NiftyNotificationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAccount_IncomeEditActivity extends BaseActivity implements View.OnClickListener {

	private CheckBox btn_teamfee_button;// AA队费开关
	private TextView txt_totalMoney_textView;// 总金额
	private ListView swipemenulistview;
	private EditText edit_teamfee_edittextvalue;// av队费分平均费用显示
	private EditText edit_teamfee_beizhueditext;// 备注
	private TextView txt_fragment_teamfeeTextView;// 日期
	private ProgressBar teamfeeprogressbar;
	/**
	 * Holds the row list and the input container of per-row amount strings keyed by list position;
	 * setPriceMoney, setMyAdapter and incomeMembers all read and write that container.
	 */
	private MyAccount_IncomeEditAdapter myAccount_incomeEditAdapter;
	private TextView btn_myaccountincomedit_header_left;
	private TextView txt_myaccountincomedit_header_right;
	/**
	 * Entry being edited, read from the intent in init; the text watchers, the date dialog and
	 * addMember change it in place instead of copying it.
	 */
	private MyAccountBookDetail myAccountBookDetail;
	private RadioGroup radiogroup_myaccountincomedit_group;
	private RadioButton radio_editeamfee, radio_editbouns, radio_editsponsorship, radio_editother;
	private ViewStub fragteamfee, viewmybookpurpost;
	private EditText edit_accounjine_edittextValue;// 金额
	private RelativeLayout rel_accountbookadd_myRelativelayout;
	private EditText edit_accounbeizhu_edittextValue;// 备注
	private RelativeLayout rel_accountbookriqi_myRelativelayout_date;
	private EditText edit_accounproject_edittextValue;// 项目名称
	private RelativeLayout rel_accountbookproject_myRelativelayout;
	private TextView txt_fragment_teamfeeTextView_date;// 队费日期
	private View myaccountview1, myaccountview2;
	public boolean aazhiButton = false;// AA队费的flag
	/**
	 * Members picked while AA mode is on; setPriceMoney matches against it by user id, while
	 * setMyAdapter uses contains and remove, which go through MoneyUser.equals.
	 */
	private List<MoneyUser> mySelectMoneyUer = null;
	/**
	 * Keeps the last toast shown by the add-member dialog.
	 */
	private Toast toast;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myaccount_incomeedit);
		// initView must run first, because init attaches listeners to the views that initView
		// looks up.
		initView();
		init();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		btn_myaccountincomedit_header_left = (TextView)findViewById(R.id.btn_myaccountincomedit_header_left);
		txt_myaccountincomedit_header_right=(TextView)findViewById(R.id.txt_myaccountincomedit_header_right);
		radiogroup_myaccountincomedit_group=(RadioGroup)findViewById(R.id.radiogroup_myaccountincomedit_group);
		radio_editeamfee=(RadioButton)findViewById(R.id.radio_editeamfee);
		radio_editbouns=(RadioButton)findViewById(R.id.radio_editbouns);
		radio_editsponsorship=(RadioButton)findViewById(R.id.radio_editsponsorship);
		radio_editother=(RadioButton)findViewById(R.id.radio_editother);
		fragteamfee=(ViewStub)findViewById(R.id.fragteamfee);
		viewmybookpurpost=(ViewStub)findViewById(R.id.viewmybookpurpost);
		// Each stub is inflated once here so its children exist. Later setVisibility calls on the
		// stub fields then act on the inflated layout, which is found through its own id, not
		// through the stub.
		fragteamfee.inflate();
		View viewsteamfee_after_inflate=findViewById(R.id.fragteamfee_inflate);
		swipemenulistview=(ListView)viewsteamfee_after_inflate.findViewById(R.id.swipemenulistview);
		btn_teamfee_button=(CheckBox)viewsteamfee_after_inflate.findViewById(R.id.btn_teamfee_button);
		edit_teamfee_edittextvalue=(EditText)viewsteamfee_after_inflate.findViewById(R.id.edit_teamfee_edittextvalue);
		txt_totalMoney_textView=(TextView)viewsteamfee_after_inflate.findViewById(R.id.txt_totalMoney_textView);
		edit_teamfee_beizhueditext=(EditText)viewsteamfee_after_inflate.findViewById(R.id.edit_teamfee_beizhueditext);
		txt_fragment_teamfeeTextView_date=(TextView)viewsteamfee_after_inflate.findViewById(R.id.txt_fragment_teamfeeTextView_date);
		rel_accountbookriqi_myRelativelayout_date=(RelativeLayout)viewsteamfee_after_inflate.findViewById(R.id.rel_accountbookriqi_myRelativelayout_date);
		rel_accountbookadd_myRelativelayout=(RelativeLayout)viewsteamfee_after_inflate.findViewById(R.id.rel_accountbookadd_myRelativelayout);
		teamfeeprogressbar=(ProgressBar)viewsteamfee_after_inflate.findViewById(R.id.teamfeeprogressbar);
		viewmybookpurpost.inflate();
		//收入其他
		View viewstubpost_after_inflate=findViewById(R.id.viewmybookpurpost_inflate);
		edit_accounjine_edittextValue=(EditText)viewstubpost_after_inflate.findViewById(R.id.edit_accountjine_edittextValue);
		edit_accounbeizhu_edittextValue=(EditText)viewstubpost_after_inflate.findViewById(R.id.edit_accounbeizhu_edittextValue);
		edit_accounproject_edittextValue=(EditText)viewstubpost_after_inflate.findViewById(R.id.edit_accounproject_edittextValue);
		rel_accountbookproject_myRelativelayout=(RelativeLayout)viewstubpost_after_inflate.findViewById(R.id.rel_accountbookproject_myRelativelayout);
		myaccountview1=(View)viewstubpost_after_inflate.findViewById(R.id.myaccountview1);
		myaccountview2=(View)viewstubpost_after_inflate.findViewById(R.id.myaccountview2);
		txt_fragment_teamfeeTextView=(TextView)viewstubpost_after_inflate.findViewById(R.id.txt_fragment_teamfeeTextView);
		
		// Gives the team-fee date row a fixed bottom margin of 30 pixels; the cast requires its
		// parent to be a RelativeLayout.
		RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams) rel_accountbookriqi_myRelativelayout_date.getLayoutParams();
		layoutParams.bottomMargin=30;
		rel_accountbookriqi_myRelativelayout_date.setLayoutParams(layoutParams);
		// The phone input class shows a dial-pad style keypad, which can still produce text that
		// is not a number; the readers of these fields use parseAmount, which turns such text into
		// 0.
		edit_accounjine_edittextValue.setInputType(InputType.TYPE_CLASS_PHONE);//限制键盘输入
		edit_teamfee_edittextvalue.setInputType(InputType.TYPE_CLASS_PHONE);
		// The activity handles these five clicks itself in onClick.
		btn_myaccountincomedit_header_left.setOnClickListener(this);
		txt_myaccountincomedit_header_right.setOnClickListener(this);
		rel_accountbookadd_myRelativelayout.setOnClickListener(this);
		txt_fragment_teamfeeTextView.setOnClickListener(this);
		txt_fragment_teamfeeTextView_date.setOnClickListener(this);

	}

	private void init() {
		// The selection starts empty on each creation; only the AA switch and setMyAdapter add to
		// it.
		mySelectMoneyUer = new ArrayList<>();
		teamfeeprogressbar.setVisibility(View.VISIBLE);
		// The launching intent must carry the entry under this key, because the extras bundle is
		// used without a null check.
		myAccountBookDetail = (MyAccountBookDetail) getIntent().getExtras().getSerializable("myAccountBookDetail");
		// The adapter starts on an empty list, and initDate or the radio listener later swaps in
		// the entry's member list.
		List<MoneyUser> list=new ArrayList<MoneyUser>();
		myAccount_incomeEditAdapter = new MyAccount_IncomeEditAdapter(MyAccount_IncomeEditActivity.this, list);
		swipemenulistview.setAdapter(myAccount_incomeEditAdapter);

		// Switching kind toggles which panel is visible and refills its fields from the current
		// entry, so values the watchers already stored show up again in the other panel.
		radiogroup_myaccountincomedit_group
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {// 收入类型选择

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.radio_editeamfee:
							viewmybookpurpost.setVisibility(View.GONE);
							fragteamfee.setVisibility(View.VISIBLE);
							// Team-fee rows are refilled here only when the entry's stored type is
							// above 1; for a type-1 entry, initDate fills the list once the roster
							// has loaded.
							if (myAccountBookDetail.getType() > 1) {
								teamfeeprogressbar.setVisibility(View.VISIBLE);
								edit_teamfee_beizhueditext.setText("" + myAccountBookDetail.getDesc());
								txt_fragment_teamfeeTextView_date.setText(myAccountBookDetail.getPaydate());
								List<MoneyUser> myMoneyList = myAccountBookDetail.getMoneyUserList();
								if (myMoneyList != null) {
									myAccount_incomeEditAdapter.setList(myMoneyList);
									// 设定value
									HashMap<Integer, Object> hashMap = new HashMap<Integer, Object>();
									for (int i = 0; i < myMoneyList.size(); i++) {
										double myIn = myMoneyList.get(i).getIn();
										hashMap.put(i, String.valueOf(myIn));
									}
									myAccount_incomeEditAdapter.setInputContainer(hashMap);
									myAccount_incomeEditAdapter.notifyDataSetChanged();
								}
								teamfeeprogressbar.setVisibility(View.GONE);
								// 设置队费的总金额
								setTotalMoney(myAccountBookDetail.getIn());
							}
							break;
						// Bonus hides the project-name row and the second divider; sponsorship
						// does the same, while other shows both.
						case R.id.radio_editbouns:// 奖金
							fragteamfee.setVisibility(View.GONE);
							viewmybookpurpost.setVisibility(View.VISIBLE);
							rel_accountbookproject_myRelativelayout.setVisibility(View.GONE);
							myaccountview1.setVisibility(View.VISIBLE);
							myaccountview2.setVisibility(View.GONE);

							edit_accounproject_edittextValue.setText(myAccountBookDetail.getIntype());
							String myIn = getStringTwo(myAccountBookDetail.getIn());
							// Draws the last two characters of the formatted amount at half size,
							// so the text must be at least two characters long for the span range
							// to be valid.
							SpannableStringBuilder ssb = new SpannableStringBuilder(myIn);
							ssb.setSpan(new RelativeSizeSpan(0.5f), myIn.length() - 2, myIn.length(),
									Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
							edit_accounjine_edittextValue.setMovementMethod(LinkMovementMethod.getInstance());
							edit_accounjine_edittextValue.setText(ssb);

							edit_accounbeizhu_edittextValue.setText("" + myAccountBookDetail.getDesc());
							txt_fragment_teamfeeTextView.setText(myAccountBookDetail.getPaydate());
							break;
						case R.id.radio_editsponsorship:// 赞助
							fragteamfee.setVisibility(View.GONE);
							viewmybookpurpost.setVisibility(View.VISIBLE);
							rel_accountbookproject_myRelativelayout.setVisibility(View.GONE);
							myaccountview1.setVisibility(View.VISIBLE);
							myaccountview2.setVisibility(View.GONE);

							edit_accounproject_edittextValue.setText(myAccountBookDetail.getIntype());
							String myInTowo = getStringTwo(myAccountBookDetail.getIn());
							SpannableStringBuilder myInTowossb = new SpannableStringBuilder(myInTowo);
							myInTowossb.setSpan(new RelativeSizeSpan(0.5f), myInTowo.length() - 2, myInTowo.length(),
									Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
							edit_accounjine_edittextValue.setMovementMethod(LinkMovementMethod.getInstance());
							edit_accounjine_edittextValue.setText(myInTowossb);

							edit_accounbeizhu_edittextValue.setText("" + myAccountBookDetail.getDesc());
							txt_fragment_teamfeeTextView.setText(myAccountBookDetail.getPaydate());
							break;
						case R.id.radio_editother:// 其他
							fragteamfee.setVisibility(View.GONE);
							viewmybookpurpost.setVisibility(View.VISIBLE);
							rel_accountbookproject_myRelativelayout.setVisibility(View.VISIBLE);
							myaccountview1.setVisibility(View.VISIBLE);
							myaccountview2.setVisibility(View.VISIBLE);

							edit_accounproject_edittextValue.setText(myAccountBookDetail.getIntype());
							String myInThree = getStringTwo(myAccountBookDetail.getIn());
							SpannableStringBuilder myInThreessb = new SpannableStringBuilder(myInThree);
							myInThreessb.setSpan(new RelativeSizeSpan(0.5f), myInThree.length() - 2, myInThree.length(),
									Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
							edit_accounjine_edittextValue.setMovementMethod(LinkMovementMethod.getInstance());
							edit_accounjine_edittextValue.setText(myInThreessb);

							edit_accounbeizhu_edittextValue.setText("" + myAccountBookDetail.getDesc());
							txt_fragment_teamfeeTextView.setText(myAccountBookDetail.getPaydate());
							break;
						default:
							break;
						}
					}

				});

		// The switch is reset before its listener is attached, so this call does not run the AA
		// branch.
		btn_teamfee_button.setChecked(false);
		btn_teamfee_button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				List<MoneyUser> myMoneyList = myAccountBookDetail.getMoneyUserList();
				if (myMoneyList == null) {
					myMoneyList = new ArrayList<MoneyUser>();
				}
				// Turning on AA marks every member as selected. The per-person field was just
				// cleared, so every selected row's amount resets to 0.0. A missing member list
				// counts as empty.
				if (isChecked) {// 均为true
					edit_teamfee_edittextvalue.setVisibility(View.VISIBLE);
					edit_teamfee_edittextvalue.setText("");
					aazhiButton = true;
					// Selected members are appended without checking for duplicates; the off
					// branch removes one occurrence per member.
					for (MoneyUser myFoot : myMoneyList) {
						myFoot.setCheck(true);
						mySelectMoneyUer.add(myFoot);
					}
					setPriceMoney(0.0);
				} else {
					edit_teamfee_edittextvalue.setVisibility(View.GONE);
					aazhiButton = false;
					// Turning AA off clears each row's check and drops it from the selection, but
					// leaves the amounts already in the input container untouched.
					for (MoneyUser myFoot : myMoneyList) {
						myFoot.setCheck(false);
						mySelectMoneyUer.remove(myFoot);
					}
					myAccount_incomeEditAdapter.setList(myMoneyList);
					myAccount_incomeEditAdapter.notifyDataSetChanged();
				}

			}
		});

		// 监听AA队费金额输入
		edit_teamfee_edittextvalue.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String priceTest = edit_teamfee_edittextvalue.getText().toString();
				String eText = edit_teamfee_edittextvalue.getText().toString();
				// When the filter changes the text, setText re-enters this watcher; the equality
				// check ends the loop once the filtered text is left as it is, and the cursor
				// moves to the end.
				String str = stringFilter(eText.toString());
				if (!eText.equals(str)) {
					edit_teamfee_edittextvalue.setText(str);
					edit_teamfee_edittextvalue.setSelection(str.length());
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				double myDou;
				// Filtered-away or empty text counts as 0. Otherwise the parsed amount, passed
				// through getTwoDouble, becomes the value of every selected row; typing "25" calls
				// setPriceMoney(getTwoDouble(25.0)).
				String string = stringFilter(s.toString());
				if (!TextUtils.isEmpty(string)) {
					myDou = parseAmount(string);
					setPriceMoney(getTwoDouble(myDou));
				} else {
					myDou = 0.0;
					setPriceMoney(getTwoDouble(myDou));
				}
			}
		});

		// 监听队费编辑改变
		txt_totalMoney_textView.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The total text is parsed strictly with Double.parseDouble, so setTotalMoney must
				// produce a plain number; empty text keeps the entry's previous amount.
				String string = s.toString();
				if (!TextUtils.isEmpty(string)) {
					Double inDou = Double.parseDouble(string);
					myAccountBookDetail.setIn(inDou);
				}
			}
		});

		// 监听奖金，赞助，到其他编辑金额
		edit_accounjine_edittextValue.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Uses parseAmount, so a lone "." stores 0 instead of throwing; clearing the field
				// keeps the previous amount.
				String string = s.toString();
				if (!TextUtils.isEmpty(string)) {
					Double inDou = parseAmount(string);
					myAccountBookDetail.setIn(inDou);
				}
			}
		});

		// 监听队费 备注
		edit_teamfee_beizhueditext.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Both note fields write to the same desc, so the field edited last decides what
				// is stored.
				String string = s.toString();
				myAccountBookDetail.setDesc(string);
			}
		});

		// 监听奖金 ，赞助，其他的备注
		edit_accounbeizhu_edittextValue.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String string = s.toString();
				myAccountBookDetail.setDesc(string);

			}
		});

		// Type 1 waits for the roster request before filling the list; the other kinds fill the
		// form at once, with no roster.
		if (myAccountBookDetail.getType() == 1) {// 队费
			fragteamfee.setVisibility(View.VISIBLE);
			viewmybookpurpost.setVisibility(View.GONE);
			getList();
		} else {// 奖金，赞助,其他
			fragteamfee.setVisibility(View.GONE);
			viewmybookpurpost.setVisibility(View.VISIBLE);
			initDate(null);
		}
	}

	/**
	 * Fills the form from the entry and checks the radio button that matches its type, which can
	 * also fire the group listener. For team fee, each roster member whose user id is not yet in
	 * the entry's member list is appended unchecked with amount 0.0. For example, listed ids {5,
	 * 9} and roster ids {5, 7, 9} add only 7. The list is changed in place and then copied into
	 * the input container by position.
	 */
	private void initDate(List<FootbarMember> myBookSwipeMenuList) {
		int myType = myAccountBookDetail.getType();
		if (myType == 1) {// 队费
			radio_editeamfee.setChecked(true);
			edit_teamfee_beizhueditext.setText("" + myAccountBookDetail.getDesc());
			txt_fragment_teamfeeTextView_date.setText(myAccountBookDetail.getPaydate());
			if (myAccountBookDetail.getMoneyUserList() != null) {
				List<MoneyUser> myMoneyList = myAccountBookDetail.getMoneyUserList();
				//筛选成员有没有
				List<Integer>listInt=new ArrayList<Integer>();
				for (MoneyUser moneyUser: myMoneyList) {
					listInt.add(moneyUser.getUserid());
				}
				// The roster list must not be null here; only the roster task passes a list, and
				// only for type 1, while init passes null for the other types, which take the else
				// branch.
				for (FootbarMember footbarMember : myBookSwipeMenuList) {
					 int footbarUserId= footbarMember.getUserid();
					if(!listInt.contains(footbarUserId)){
						MoneyUser moneyUser=new MoneyUser();
						moneyUser.setCheck(false);
						moneyUser.setIn(0.0);
						moneyUser.setLogo(footbarMember.getLogo());
						moneyUser.setName(footbarMember.getName());
						moneyUser.setUserid(footbarUserId);
						myMoneyList.add(moneyUser);
					}
				}
				myAccount_incomeEditAdapter.setList(myMoneyList);
				// 设定value
				HashMap<Integer, Object> hashMap = new HashMap<Integer, Object>();
				for (int i = 0; i < myMoneyList.size(); i++) {
					double myIn = myMoneyList.get(i).getIn();
					hashMap.put(i, String.valueOf(myIn));
				}
				myAccount_incomeEditAdapter.setInputContainer(hashMap);
				myAccount_incomeEditAdapter.notifyDataSetChanged();
			}
			teamfeeprogressbar.setVisibility(View.GONE);
		} else {
			edit_accounproject_edittextValue.setText(myAccountBookDetail.getIntype());
			String myIn = getStringTwo(myAccountBookDetail.getIn());
			SpannableStringBuilder ssb = new SpannableStringBuilder(myIn);
			ssb.setSpan(new RelativeSizeSpan(0.5f), myIn.length() - 2, myIn.length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			edit_accounjine_edittextValue.setMovementMethod(LinkMovementMethod.getInstance());
			edit_accounjine_edittextValue.setText(ssb);

			edit_accounbeizhu_edittextValue.setText("" + myAccountBookDetail.getDesc());
			txt_fragment_teamfeeTextView.setText(myAccountBookDetail.getPaydate());
			// Types 2 to 4 pick the radio button and the row layout; any other type leaves the
			// radio group as it was.
			switch (myType) {
			case 2:
				radio_editbouns.setChecked(true);
				rel_accountbookproject_myRelativelayout.setVisibility(View.GONE);
				myaccountview1.setVisibility(View.VISIBLE);
				myaccountview2.setVisibility(View.GONE);
				break;
			case 3:
				radio_editsponsorship.setChecked(true);
				rel_accountbookproject_myRelativelayout.setVisibility(View.GONE);
				myaccountview1.setVisibility(View.VISIBLE);
				myaccountview2.setVisibility(View.GONE);
				break;
			case 4:
				radio_editother.setChecked(true);
				rel_accountbookproject_myRelativelayout.setVisibility(View.VISIBLE);
				myaccountview1.setVisibility(View.VISIBLE);
				myaccountview2.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}

		}

	}

	/**
	 * Toggles one row's selection while AA mode is on, and does nothing when it is off. A row
	 * matches when it shares moneyUser's id and is the same object found at position in the
	 * entry's member list. Selecting stores the current per-person amount at that position, with
	 * empty text counting as 0.0; deselecting removes the position from the input container. The
	 * member list must not be null, because it is iterated directly.
	 */
	public void setMyAdapter(MoneyUser moneyUser, int position) {// 设置固定相同的AA队费
		int id = moneyUser.getUserid();
		List<MoneyUser> myMoneyList = myAccountBookDetail.getMoneyUserList();
		if (aazhiButton) {
			String myDoubStr = edit_teamfee_edittextvalue.getText().toString();
			if (TextUtils.isEmpty(myDoubStr)) {
				myDoubStr = "0.0";
			}
			double myDou = parseAmount(myDoubStr);
			HashMap<Integer, Object> hashMap = myAccount_incomeEditAdapter.getInputContainer();
			for (MoneyUser myFoot : myMoneyList) {
				int myId = myFoot.getUserid();
				// The identity check against position keeps other rows that share the same user id
				// from toggling along with this one.
				if (myId == id && myFoot == myMoneyList.get(position)) {
					if (mySelectMoneyUer.contains(moneyUser)) {
						mySelectMoneyUer.remove(moneyUser);
						myFoot.setCheck(false);
						hashMap.remove(position);
						myAccount_incomeEditAdapter.setInputContainer(hashMap);
						myAccount_incomeEditAdapter.notifyDataSetChanged();
					}else{
						mySelectMoneyUer.add(moneyUser);
						myFoot.setCheck(true);
						hashMap.put(position, String.valueOf(myDou));
						myAccount_incomeEditAdapter.setInputContainer(hashMap);
						myAccount_incomeEditAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

	/**
	 * Writes one amount string into the input container at every list position whose user id
	 * matches a selected member. For example, price 20.0 with selected id 3 writes "20.0" at each
	 * position holding id 3. Positions that are not selected keep their values, and a null member
	 * list leaves both the container and the adapter untouched.
	 */
	public void setPriceMoney(double priceDouble) {
		List<MoneyUser> myMoneyList = myAccountBookDetail.getMoneyUserList();
		HashMap<Integer, Object> hashMap = myAccount_incomeEditAdapter.getInputContainer();
		if (myMoneyList != null) {
			for (int k = 0; k < myMoneyList.size(); k++) {
				int myId = myMoneyList.get(k).getUserid();
				for (int i = 0; i < mySelectMoneyUer.size(); i++) {
					int selectId = mySelectMoneyUer.get(i).getUserid();
					if (myId == selectId) {
						hashMap.put(k, String.valueOf(priceDouble));
					}
				}

			}
			myAccount_incomeEditAdapter.setInputContainer(hashMap);
			myAccount_incomeEditAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onClick(View v) {
		// Back returns result code 103 with an empty intent; both date views open the same dialog,
		// which sends the picked date to the view for the current type.
		switch (v.getId()) {
		case R.id.btn_myaccountincomedit_header_left:
			Intent intent = new Intent();
			setResult(103, intent);
			finish();
			break;
		case R.id.txt_myaccountincomedit_header_right:
			setSuccessButton();
			break;
		case R.id.txt_fragment_teamfeeTextView://日期
			openIncomeDialog();
			break;
		case R.id.txt_fragment_teamfeeTextView_date:
			openIncomeDialog();
			break;
		case R.id.rel_accountbookadd_myRelativelayout:
			setMember();
			break;
		default:
			break;
		}
	}

	/**
	 * Reads the form for the checked income kind and stops with a notification when the amount is
	 * 0.0, or, for other, when the project name is empty. Team fee reads the total view; the other
	 * kinds read the shared amount field through parseAmount. It then builds the editin query URL
	 * from the session values in SharedUtil. If no radio button is checked, type is 0 and the URL
	 * carries the empty defaults.
	 */
	public void setSuccessButton(){//完成按钮
		
		String intype="";
		double myIn=0.0;
		String desc="";
		String paydate="";
		Map<String, String> map=new HashMap<String, String>();
		int type=setIncomeType();
		switch (type) {
		case 1://队费
			intype="队费";
			String jineStr=txt_totalMoney_textView.getText().toString();
			if (TextUtils.isEmpty(jineStr)) {
				jineStr="0.0";
			}
			// The total view is parsed with Double.parseDouble, so its text must be a plain number
			// or this throws.
			myIn=Double.parseDouble(jineStr);
			if (myIn==0.0) {
				String hihtStr="请输入金额！";
				showNotification(hihtStr);
				return;
			}
			desc=edit_teamfee_beizhueditext.getText().toString();
			paydate=txt_fragment_teamfeeTextView_date.getText().toString();
			// Only rows holding a positive amount are sent, as built by incomeMembers.
			List<MoneyUser> listMoneyUesr = incomeMembers();
			if (listMoneyUesr.size()>0) {
				try {
					JSONArray jsonArray=new JSONArray();
					 // fastjson turns each MoneyUser into a JSON object. If the conversion fails,
					 // the error is only logged and userarray is left out of the map.
					 map.put("userarray",((JSONArray) JSONArray.toJSON(listMoneyUesr)).toJSONString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case 2://奖金
			intype="奖金";
			String jineStr2=edit_accounjine_edittextValue.getText().toString();
			if (TextUtils.isEmpty(jineStr2)) {
				jineStr2="0.0";
			}
			myIn=parseAmount(jineStr2);
			if (myIn==0.0) {
				String hihtStr="请输入金额！";
				showNotification(hihtStr);
				return;
			}
			desc=edit_accounbeizhu_edittextValue.getText().toString();
			paydate=txt_fragment_teamfeeTextView.getText().toString();
			break;
		case 3://赞助
			intype="赞助";
			String jineStr3=edit_accounjine_edittextValue.getText().toString();
			if (TextUtils.isEmpty(jineStr3)) {
				jineStr3="0.0";
			}
			myIn=parseAmount(jineStr3);
			if (myIn==0.0) {
				String hihtStr="请输入金额！";
				showNotification(hihtStr);
				return;
			}
			desc=edit_accounbeizhu_edittextValue.getText().toString();
			paydate=txt_fragment_teamfeeTextView.getText().toString();
			break;
		case 4://其他
			String myXiangmu=edit_accounproject_edittextValue.getText().toString();
			if (TextUtils.isEmpty(myXiangmu)) {
				String hihtStr="项目名称不能为空！";
				showNotification(hihtStr);
				return;
			}
			intype=myXiangmu;
			String jineStr4=edit_accounjine_edittextValue.getText().toString();
			if (TextUtils.isEmpty(jineStr4)) {
				jineStr4="0.0";
			}
			myIn=parseAmount(jineStr4);
			if (myIn==0.0) {
				String hihtStr="请输入金额！";
				showNotification(hihtStr);
				return;
			}
			desc=edit_accounbeizhu_edittextValue.getText().toString();
			paydate=txt_fragment_teamfeeTextView.getText().toString();
			break;
		default:
			break;
		}
		int accBookid=myAccountBookDetail.getId();
		StringBuffer stringBuffer=new StringBuffer();
		// The query carries the session user, token and team from SharedUtil, followed by the
		// entry id and the edited values in this order.
		stringBuffer.append(ProtUtil.PATH+"v6/moneybook/editin?userid=").append(SharedUtil.getString(this, "user_id")).append("&token=").append(SharedUtil.getString(this, "login_token"))
		.append("&teamid=").append(SharedUtil.getString(this, "create_team_id")).append("&id=").append(accBookid).append("&in=").append(myIn).append("&type=").append(type)
		.append("&intype=").append(intype).append("&desc=").append(desc).append("&paydate=").append(paydate);
	    String result = stringBuffer.toString();
	}
	
	/**
	 * Maps the checked radio button to a type from 1 to 4, or 0 when none is checked; a RadioGroup
	 * allows only one checked button, so at most one branch applies.
	 */
	private int setIncomeType(){//得到收入类型
		int type=0;
		if (radio_editeamfee.isChecked()) {
			type=1;
		} 
		if (radio_editbouns.isChecked()) {
			type=2;
		}
		if (radio_editsponsorship.isChecked()) {
			type=3;
		} 
		if (radio_editother.isChecked()) {
			type=4;
		}
		return type;
	}
	/**
	 * Builds the rows to send from the adapter's input container. Each position holding a positive
	 * amount is paired with the member-list row at the same index. A row whose user id is 0 is
	 * sent by name, and any other row by id, each with the parsed amount. For example, the
	 * container {0: "15.0", 1: "0.0"} yields one row, for position 0. The output order follows
	 * HashMap iteration, and the member list must not be null.
	 */
	private List<MoneyUser> incomeMembers() {//得到队费成员
		List<MoneyUser> moneyUsers = myAccountBookDetail.getMoneyUserList();
		List<MoneyUser> moneyUserList=new ArrayList<MoneyUser>();
		HashMap<Integer, Object> myMoney = myAccount_incomeEditAdapter.getInputContainer();
		Iterator<Map.Entry<Integer, Object>> iter = myMoney.entrySet().iterator();
		while (iter.hasNext()) {
		Map.Entry<Integer, Object> entry = (Map.Entry<Integer, Object>) iter.next();
		Integer key = entry.getKey();//Integer
		Object val = entry.getValue();//String
		// Null and empty values are skipped, and text that is not a number parses to 0, which the
		// positive check below also drops.
		if (val!=null&&!"".equals(val)) {
			double prices = parseAmount(String.valueOf(val));
			if (prices>0) {
				for (int j = 0; j < moneyUsers.size(); j++) {
					
					if (key==j) {
						int useridInt = moneyUsers.get(j).getUserid();
						if (useridInt==0) {
							String myName=moneyUsers.get(j).getName();
							MoneyUser moneyUser=new MoneyUser();
							moneyUser.setIn(prices);
							moneyUser.setName(myName);
							moneyUserList.add(moneyUser);
						}else {
							MoneyUser moneyUser=new MoneyUser();
							moneyUser.setIn(prices);
							moneyUser.setUserid(useridInt);
							moneyUserList.add(moneyUser);
						}
					}
				}
			}
		}
		}
		return moneyUserList;
	}

	/**
	 * Clears the adapter's red-button flag and redraws the rows.
	 */
	public void setSwipeTypeFlag() {//控制组内侧滑隐藏
		myAccount_incomeEditAdapter.setRedButtonFlag(false);
        myAccount_incomeEditAdapter.notifyDataSetChanged();
		
	}

	/**
	 * Starts the roster download for the current team; the reply is handled on the main thread in
	 * onPostExecute, which passes the parsed members to initDate.
	 */
	private void getList() {
		new GetFootMembeManagerTask()
				.execute(ProtUtil.PATH + "v3/playerlist?"+"userid=" + SharedUtil.getString(this, "user_id")
						+ "&token=" + SharedUtil.getString(this, "login_token")+"&teamid="+SharedUtil.getString(this, "create_team_id"));
	}

	// 设置队费总金额
	public void setTotalMoney(double myMoney) {
		// Formats the total through getStringTwo and shrinks its last two characters. Setting the
		// text fires the total watcher, which parses it back into the entry's in value.
		String myMoneyIn = getStringTwo(myMoney);
		SpannableStringBuilder ssb = new SpannableStringBuilder(myMoneyIn);
		ssb.setSpan(new RelativeSizeSpan(0.5f), myMoneyIn.length() - 2, myMoneyIn.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		txt_totalMoney_textView.setMovementMethod(LinkMovementMethod.getInstance());
			txt_totalMoney_textView.setText(ssb);
	}

	/**
	 * Text that is not a number, such as a lone "." from the phone keypad, counts as 0.
	 */
	public double parseAmount(String value) {
		// Empty text also throws NumberFormatException and yields 0; a null value throws
		// NullPointerException, which this catch does not handle.
		try {
			return Double.parseDouble(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Fetches the team player list off the main thread. When the result is ok, it turns each data
	 * item into a FootbarMember and hands the full list to initDate. Any other result shows the
	 * server's message, an empty reply shows a server-error note, and a JSON error is only logged.
	 * The progress bar is hidden once the reply has been handled.
	 */
	class GetFootMembeManagerTask extends AsyncTask<String, Void, String> {//获得组员集合
		private List<FootbarMember> myBookSwipeMenuList = null;

		public GetFootMembeManagerTask() {
			myBookSwipeMenuList = new ArrayList<FootbarMember>();
		}

		@Override
		protected void onPreExecute() {
			teamfeeprogressbar.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			return ProtUtil.getJsonString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			if (!TextUtils.isEmpty(result)) {
				try {
					JSONObject json = new JSONObject(result);
					// A missing result or message key throws JSONException, which is caught below,
					// so no notification is shown in that case.
					String resultString = json.getString("result").toString().trim();

					if (resultString.equals("ok")) {
						JSONObject jsonObject = new JSONObject(result);
						org.json.JSONArray jsonArray = jsonObject.getJSONArray("data");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject2 = jsonArray.getJSONObject(i);
							FootbarMember footbarMember = new FootbarMember();
							footbarMember.setAdmin(jsonObject2.optString("admin"));
							footbarMember.setDesc(jsonObject2.optString("desc"));
							footbarMember.setGroupflag(new String[] { jsonObject2.optString("groupflag") });
							footbarMember.setLogo(jsonObject2.optString("logo"));
							footbarMember.setName(jsonObject2.optString("name"));
							footbarMember.setNo(jsonObject2.optString("no"));
							footbarMember.setPlayerid(jsonObject2.optInt("playerid"));

							// Position comes as a JSON array encoded in a string. Only the last
							// element's type and value remain in the two-slot array, and an empty
							// array leaves both slots null. A position string that is not an array
							// throws, and that aborts the whole list.
							String[] myPosition = new String[2];
							String myPo = jsonObject2.optString("position");
							org.json.JSONArray myJson = new org.json.JSONArray(myPo);
							for (int j = 0; j < myJson.length(); j++) {
								JSONObject jsonObj = myJson.optJSONObject(j);
								String type = jsonObj.optString("type");
								String value = jsonObj.optString("value");
								myPosition[0] = type;
								myPosition[1] = value;
							}

							footbarMember.setPosition(myPosition);
							footbarMember.setRemarkname(jsonObject2.optString("remarkname"));
							footbarMember.setRole(new String[] { jsonObject2.optString("role") });
							footbarMember.setTeamid(jsonObject2.optInt("teamid"));
							footbarMember.setTeamname(jsonObject2.optString("teamname"));
							footbarMember.setType(jsonObject2.optInt("type"));
							footbarMember.setUserid(jsonObject2.optInt("userid"));
							myBookSwipeMenuList.add(footbarMember);

						}
						initDate(myBookSwipeMenuList);
					} else {
						String hihtStr = json.getString("message");
						showNotification(hihtStr);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				String hihtStr = "服务器异常！";
				showNotification(hihtStr);
			}
			// Runs after both the success and the failure branches, but not when an exception
			// other than JSONException escapes.
			teamfeeprogressbar.setVisibility(View.GONE);
		}
	}

	/**
	 * Opens the name dialog; a confirmed, non-empty name is appended as a new row through
	 * addMember.
	 */
	public void setMember(){//添加成员名字

		addMemberNameDialog footDialog = new addMemberNameDialog(MyAccount_IncomeEditActivity.this, R.style.phone_dialog, new CallBackInterface() {
			@Override
			public void callBackFunction(String string) {
				addMember(string);
			}
		});
		footDialog.show();
		
	}
	
	/**
	 * Creates and attaches the entry's member list if it is absent, then appends a row that
	 * carries only the name. The new row has no slot in the input container until an amount is
	 * stored for its position.
	 */
	private void addMember(String name) {
		List<MoneyUser> moneyUsers = myAccountBookDetail.getMoneyUserList();
		if (moneyUsers==null) {
			moneyUsers=new ArrayList<MoneyUser>();
			myAccountBookDetail.setMoneyUserList(moneyUsers);
		}
		MoneyUser moneyUser=new MoneyUser();
		moneyUser.setName(name);
		moneyUsers.add(moneyUser);
		myAccount_incomeEditAdapter.setList(moneyUsers);
		myAccount_incomeEditAdapter.notifyDataSetChanged();
	}

	 /**
	  * Shows the date dialog as a bottom sheet, full screen width and half the screen height. The
	  * picked string goes to the shared date view for types above 1, and to the team-fee date view
	  * otherwise; either way it is also stored as the entry's pay date.
	  */
	 private void openIncomeDialog() {//打开日期弹框
		 IncomeTeamfeeDialog brithdayDialog = new IncomeTeamfeeDialog(MyAccount_IncomeEditActivity.this, new CallBackInterface(){
				@Override
				public void callBackFunction(String string) {
					int myType=setIncomeType();
					if (myType>1) {
						txt_fragment_teamfeeTextView.setText(string);
					}else {
						txt_fragment_teamfeeTextView_date.setText(string);
					}
					myAccountBookDetail.setPaydate(string);
				}
			});
			Window footWindow = brithdayDialog.getWindow();
			footWindow.setWindowAnimations(R.style.ani_dialog);
			brithdayDialog.show();
			WindowManager m = getWindowManager();
			Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
			android.view.WindowManager.LayoutParams p = footWindow.getAttributes(); // 获取对话框当前的参数值
			 // Display height and width are in pixels; on a 1920-pixel-tall screen the dialog
			 // becomes 960 pixels tall.
			 p.height = (int) (d.getHeight() * 0.5); // 高度设置为屏幕的0.5
			p.width = d.getWidth(); // 宽度设置为屏幕宽度
			p.gravity = Gravity.BOTTOM; // 显示在底部
			footWindow.setAttributes(p);
		
	}
	 
	 /**
	  * POSTs the map given to the constructor to the URL passed to execute, with a loading dialog
	  * shown meanwhile. When the result is ok, it shows a notification, returns result code 103
	  * and finishes the activity. Otherwise it shows the server's message, or a server-error note
	  * when the reply is empty. The loading dialog is dismissed after the reply has been handled.
	  */
	 public class setInAccountBook extends AsyncTask<String, Void, String> {//编辑收入账簿信息
			Map<String, String> map=new HashMap<String, String>();
			private LoadingDialog loadingDialog;
			/**
			 * The map passed in replaces the empty one set at the field.
			 */
			public setInAccountBook(Map<String, String> ma) {
				this.map = ma;
				loadingDialog = new LoadingDialog(MyAccount_IncomeEditActivity.this, R.style.MyDialog);
			}
			
			@Override
			protected void onPreExecute() {
				loadingDialog.show();
				super.onPreExecute();
			}

			@Override
			protected String doInBackground(String... params) {
				return ProtUtil.Post(params[0], map);
			}

			@Override
			protected void onPostExecute(String result) {
				if (!TextUtils.isEmpty(result)) {
					try {
						JSONObject jsobj = new JSONObject(result);
						List<String> list = new ArrayList<String>();
						if (jsobj.getString("result").equals("ok")) {
							String hihtStr="添加成功";
							showNotification(hihtStr);
							
							Intent intent=new Intent();
							setResult(103, intent);
							finish();
						} else {
							String hihtStr = jsobj.getString("message");
							showNotification(hihtStr);
						}

					} catch (Exception e) {
						// Any parse error, including a missing result or message key, is only
						// logged, and the dialog is still dismissed below.
						e.printStackTrace();
					}
				} else {
					String hihtStr = "服务器异常！";
					showNotification(hihtStr);
				}
				loadingDialog.dismiss();

			}
		}
	 
	 /**
	  * Slides a notification in from the top, inside the view with id mLyout, which must be in the
	  * current layout.
	  */
	 public void showNotification(String hihtString) {
			NiftyNotificationView.build(MyAccount_IncomeEditActivity.this, hihtString, Effects.slideOnTop, R.id.mLyout).show();
			
		}

	 /**
	  * Reuses the group-name dialog layout with a hint for a member name. Confirm rejects empty
	  * text with a centered toast; otherwise it passes the text to the callback and closes.
	  */
	 public class addMemberNameDialog extends Dialog {// 创建成员姓名弹框
			private Context context;
			private CallBackInterface callBackInterface;
			public String grouName;
			public Button dialog_editgroup_cancel;
			public Button dialog_editgroup_phone;
			public EditText dialog_editgroup_vale;

			public addMemberNameDialog(Context context, int theme, CallBackInterface callBackInterfac) {
				super(context, theme);
				this.context = context;
				callBackInterface=callBackInterfac;
				setContentView(R.layout.dialog_editgroupname);
                dialog_editgroup_vale=(EditText)findViewById(R.id.dialog_editgroup_vale);
                dialog_editgroup_cancel=(Button)findViewById(R.id.dialog_editgroup_cancel);
                dialog_editgroup_phone=(Button)findViewById(R.id.dialog_editgroup_phone);
                
                dialog_editgroup_vale.setHint("请输入成员名称");
                dialog_editgroup_cancel.setOnClickListener(new View.OnClickListener() {//取消按钮
					
					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
                dialog_editgroup_phone.setOnClickListener(new View.OnClickListener() {
					
					
					@Override
					public void onClick(View v) {
						 String myStr=dialog_editgroup_vale.getText().toString();
							if (TextUtils.isEmpty(myStr)) {
								  // The toast goes into the activity's toast field, so it replaces
								  // the last toast stored there.
								  toast=Toast.makeText(context, "成员不能为空！", Toast.LENGTH_SHORT);
								  toast.setGravity(Gravity.CENTER, 0, 0);
								  toast.show();
								return;
							}
						grouName=myStr;
						callBackInterface.callBackFunction(grouName);//得到名字
						dismiss();
					}
				});
                
                
			}

		}
}
