/*
 * Edits one stored income entry of an account book: it reads a serialized MyAccountBookDetail from
 * the launching intent, shows the matching panel and sends the edited values to the server. The
 * team-fee panel lists members with one amount each, and the bonus panel serves the bonus,
 * sponsorship and other types. Text watchers, the date picker and addMember write changes into
 * bookDetail as the user edits, and the type-switch listener refills a panel from that object. For
 * the fee type, loadMemberList fetches the team's players and bindDetail merges them into the
 * stored member list. Per-row amounts live in the adapter's position-keyed map, which
 * buildUserList turns into the userarray parameter when submit posts the edit.
 */
package com.rennorex.footapp.team.accountbook.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseAppCompatActivity;
import com.rennorex.footapp.base.callback.StringCallback;
import com.rennorex.footapp.base.controller.ControllerFactory;
import com.rennorex.footapp.base.controller.TeamController;
import com.rennorex.footapp.base.controller.TeamController;
import com.rennorex.footapp.bean.MoneyUser;
import com.rennorex.footapp.bean.MyAccountBookDetail;
import com.rennorex.footapp.net.ApiUrls;
import com.rennorex.footapp.net.HttpClient;
import com.rennorex.footapp.team.accountbook.adapter.AccountMemberAdapter2;
import com.rennorex.footapp.team.player.bean.FootbarMember;
import com.rennorex.footapp.util.common.MoneyFormatter;
import com.rennorex.footapp.widget.notification.Effects;
import com.rennorex.footapp.widget.notification.Notice2;
import com.rennorex.footapp.widget.view.DatePickerDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both stubs are inflated in initViews, so ViewStub.setVisibility on feeStub and bonusStub
 * afterwards shows or hides the inflated layout rather than inflating again.
 */
public class MyAccountIncomeEditActivity extends BaseAppCompatActivity {
	/**
	 * The entry being edited, shared by all listeners: watchers overwrite its in and desc, the
	 * date picker its paydate, and bindDetail and addMember append to its member list in place;
	 * submit takes its id for the request.
	 */
	private MyAccountBookDetail bookDetail;

	private TextView leftButton; // 左返回按钮

	private TextView rightButton; // 右标签按钮
	private RadioGroup typeGroup; // 类型

	/**
	 * getIncomeType maps these four buttons to codes 1 to 4, and that code decides which panel
	 * submit reads from.
	 */
	private RadioButton feeRadio;
	private RadioButton bonusRadio;
	private RadioButton sponsorshipRadio;
	private RadioButton otherRadio;

	/**
	 * feeStub holds the per-member fee panel; bonusStub holds the single-amount panel used by
	 * types 2, 3 and 4.
	 */
	private ViewStub feeStub;
	private ViewStub bonusStub;

	/**
	 * 队费
	 */
	private CheckBox selectAllCheck;
	private ListView memberList;
	/**
	 * Holds the member rows and a HashMap from row position to an amount string; buildUserList
	 * reads that map, not the rows, when submitting.
	 */
	private AccountMemberAdapter2 memberAdapter;
	/**
	 * One amount copied to every selected member while select-all is on; the select-all listener
	 * hides it again when unchecked.
	 */
	private EditText amountEdit;
	/**
	 * Its watcher parses the shown text with Double.parseDouble into bookDetail.in, and submit
	 * reads it as the fee total.
	 */
	private TextView totalText;
	private EditText remarkEdit;
	private TextView dateText;
	private RelativeLayout dateLayout;
	/**
	 * Opens AddMemberDialog so a name-only member can be appended to the list.
	 */
	private RelativeLayout addLayout;

	/**
	 * 奖金
	 */
	private EditText bonusAmountEdit;
	/**
	 * bonusAmountEdit, bonusRemarkEdit and bonusDateText are shared by the bonus, sponsorship and
	 * other types; only the project row differs.
	 */
	private EditText bonusRemarkEdit;
	private TextView bonusDateText;
	private EditText projectEdit; // 项目
	private RelativeLayout projectLayout; // 项目layout
	/**
	 * Toggled together with projectLayout: separatorView2 is shown only for type 4, where the
	 * project row is visible.
	 */
	private View separatorView1;
	private View separatorView2;


	/**
	 * Shown from initData and hidden by bindDetail once a fee entry's members are bound.
	 */
	private ProgressBar progressBar; // 进度条

	/**
	 * When true, amountEdit is visible and toggleMember acts on taps; when false toggleMember does
	 * nothing.
	 */
	public boolean selectAll = false; // 全选
	/**
	 * Members currently receiving the select-all amount; applyAmountToSelected matches them by
	 * userid, toggleMember by list membership.
	 */
	private List<MoneyUser> selectedMembers = null;

	/**
	 * Kept on the activity so the inner AddMemberDialog can store its warning toast here.
	 */
	private Toast toast;

	/**
	 * initViews must run before initData, because initData attaches listeners to the views it
	 * looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		beforeCreate(true);
		super.onCreate(savedInstanceState);

		initViews();
		initData();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_myaccount_incomeedit;
	}

	/**
	 * Inflates both stubs up front, so every field of both panels is non-null whatever the entry
	 * type, and panel switching later is a visibility change only.
	 */
	public void initViews() {
		leftButton = (TextView) this.findViewById(R.id.btn_myaccountincomedit_header_left);
		rightButton = (TextView) this.findViewById(R.id.txt_myaccountincomedit_header_right);
		typeGroup = (RadioGroup) this.findViewById(R.id.radiogroup_myaccountincomedit_group);
		feeRadio = (RadioButton) this.findViewById(R.id.radio_editeamfee);
		bonusRadio = (RadioButton) this.findViewById(R.id.radio_editbouns);
		sponsorshipRadio = (RadioButton) this.findViewById(R.id.radio_editsponsorship);
		otherRadio = (RadioButton) this.findViewById(R.id.radio_editother);

		feeStub = (ViewStub) this.findViewById(R.id.fragteamfee);
		bonusStub = (ViewStub) this.findViewById(R.id.viewmybookpurpost);

		// After inflate the stub is replaced by its layout, whose root is found by the inflated id
		// fragteamfee_inflate; the panel's views are looked up under that root.
		feeStub.inflate();
		View team = this.findViewById(R.id.fragteamfee_inflate);
		memberList = (ListView) team.findViewById(R.id.swipemenulistview);
		selectAllCheck = (CheckBox) team.findViewById(R.id.btn_teamfee_button);
		amountEdit = (EditText) team.findViewById(R.id.edit_teamfee_edittextvalue);
		totalText = (TextView) team.findViewById(R.id.txt_totalMoney_textView);
		remarkEdit = (EditText) team.findViewById(R.id.edit_teamfee_beizhueditext);
		dateText = (TextView) team.findViewById(R.id.txt_fragment_teamfeeTextView_date);
		dateLayout = (RelativeLayout) team.findViewById(R.id.rel_accountbookriqi_myRelativelayout_date);
		addLayout = (RelativeLayout) team.findViewById(R.id.rel_accountbookadd_myRelativelayout);
		progressBar = (ProgressBar) team.findViewById(R.id.teamfeeprogressbar);

		bonusStub.inflate();
		View bonus = this.findViewById(R.id.viewmybookpurpost_inflate);
		bonusAmountEdit = (EditText) bonus.findViewById(R.id.edit_accountjine_edittextValue);
		bonusRemarkEdit = (EditText) bonus.findViewById(R.id.edit_accounbeizhu_edittextValue);
		projectEdit = (EditText) bonus.findViewById(R.id.edit_accounproject_edittextValue);
		projectLayout = (RelativeLayout) bonus.findViewById(R.id.rel_accountbookproject_myRelativelayout);
		separatorView1 = (View) bonus.findViewById(R.id.myaccountview1);
		separatorView2 = (View) bonus.findViewById(R.id.myaccountview2);
		bonusDateText = (TextView) bonus.findViewById(R.id.txt_fragment_teamfeeTextView);

		// LayoutParams margins are in pixels, so this adds 30 px below the date row whatever the
		// screen density.
		RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) dateLayout.getLayoutParams();
		l.bottomMargin = 30;
		dateLayout.setLayoutParams(l);

		// 限制输入框
		bonusAmountEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		// The phone keypad also offers characters such as '+' and '#', so the amount text goes
		// through MoneyFormatter.normalize or parseAmount, which yields 0 for text that is not a
		// number.
		amountEdit.setInputType(InputType.TYPE_CLASS_PHONE);

		// Each of these five views has its id handled as a case in onNoDoubleClick.
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		addLayout.setOnClickListener(this);
		bonusDateText.setOnClickListener(this);
		dateText.setOnClickListener(this);
	}

	/**
	 * Expects the intent extras to carry "myAccountBookDetail"; the adapter starts empty and is
	 * filled later by bindDetail or the type-switch listener.
	 */
	private void initData() {
		selectedMembers = new ArrayList<MoneyUser>();
		progressBar.setVisibility(View.VISIBLE);
		Bundle bundle = getIntent().getExtras();

		bookDetail = (MyAccountBookDetail) bundle.getSerializable("myAccountBookDetail");
		ArrayList<MoneyUser> users = new ArrayList<MoneyUser>();
		memberAdapter = new AccountMemberAdapter2(this, users);
		memberList.setAdapter(memberAdapter);

		// Fires whenever a type button becomes checked, including the setChecked calls in
		// bindDetail, and refills the chosen panel from bookDetail.
		typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.radio_editeamfee:
						bonusStub.setVisibility(View.GONE);
						feeStub.setVisibility(View.VISIBLE);

						// Only refills the fee panel when the stored entry is not itself a fee
						// entry. Example: a bonus entry with in 50.0 switched to fee shows its own
						// member list, each row's amount as its in, e.g. "50.0", and a total of
						// 50.0.
						if (bookDetail.getType() > 1) {
							progressBar.setVisibility(View.VISIBLE);
							remarkEdit.setText("" + bookDetail.getDesc());
							dateText.setText(bookDetail.getPaydate());
							List<MoneyUser> userList = bookDetail.getMoneyUserList();
							if (userList != null && userList.size() > 0) {
								memberAdapter.setData(userList);
								// Keys are row indexes, matching how the adapter and buildUserList
								// look up amounts.
								HashMap<Integer, Object> map = new HashMap<Integer, Object>();
								for (int i = 0; i < userList.size(); i++) {
									double in = userList.get(i).getIn();
									map.put(i, String.valueOf(in));
								}
								memberAdapter.setAmounts(map);
								memberAdapter.notifyDataSetChanged();
							}
							progressBar.setVisibility(View.GONE);
							showTotal(bookDetail.getIn());
						}
						break;
					// The bonus, sponsorship and other cases fill the same bonus panel from
					// bookDetail and differ only in whether the project row and second separator
					// show.
					case R.id.radio_editbouns:
						feeStub.setVisibility(View.GONE);
						bonusStub.setVisibility(View.VISIBLE);
						projectLayout.setVisibility(View.GONE);
						separatorView1.setVisibility(View.VISIBLE);
						separatorView2.setVisibility(View.GONE);
						projectEdit.setText(bookDetail.getIntype());
						// The last two characters of the formatted amount are drawn at half size,
						// so setSpan needs formatString to be at least two characters long.
						String formatString = MoneyFormatter.format(bookDetail.getIn());
						SpannableStringBuilder style = new SpannableStringBuilder(formatString);
						style.setSpan(new RelativeSizeSpan(0.5f), formatString.length() - 2, formatString.length(),
								Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
						bonusAmountEdit.setMovementMethod(LinkMovementMethod.getInstance());
						bonusAmountEdit.setText(style);
						bonusRemarkEdit.setText("" + bookDetail.getDesc());
						bonusDateText.setText(bookDetail.getPaydate());
						break;
					case R.id.radio_editsponsorship:
						feeStub.setVisibility(View.GONE);
						bonusStub.setVisibility(View.VISIBLE);
						projectLayout.setVisibility(View.GONE);
						separatorView1.setVisibility(View.VISIBLE);
						separatorView2.setVisibility(View.GONE);
						projectEdit.setText(bookDetail.getIntype());
						String formatString2 = MoneyFormatter.format(bookDetail.getIn());
						SpannableStringBuilder style2 = new SpannableStringBuilder(formatString2);
						style2.setSpan(new RelativeSizeSpan(0.5f), formatString2.length() - 2, formatString2.length(),
								Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
						bonusAmountEdit.setMovementMethod(LinkMovementMethod.getInstance());
						bonusAmountEdit.setText(style2);
						bonusRemarkEdit.setText("" + bookDetail.getDesc());
						bonusDateText.setText(bookDetail.getPaydate());
						break;
					// Other is the only type showing the project row, whose text submit sends as
					// the label.
					case R.id.radio_editother:
						feeStub.setVisibility(View.GONE);
						bonusStub.setVisibility(View.VISIBLE);
						projectLayout.setVisibility(View.VISIBLE);
						separatorView1.setVisibility(View.VISIBLE);
						separatorView2.setVisibility(View.VISIBLE);
						projectEdit.setText(bookDetail.getIntype());
						String formatString3 = MoneyFormatter.format(bookDetail.getIn());
						SpannableStringBuilder style3 = new SpannableStringBuilder(formatString3);
						style3.setSpan(new RelativeSizeSpan(0.5f), formatString3.length() - 2, formatString3.length(),
								Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
						bonusAmountEdit.setMovementMethod(LinkMovementMethod.getInstance());
						bonusAmountEdit.setText(style3);
						bonusRemarkEdit.setText("" + bookDetail.getDesc());
						bonusDateText.setText(bookDetail.getPaydate());
						break;
				}
			}
		});

		// Unchecked before the listener is attached, so this initial state change triggers
		// nothing.
		selectAllCheck.setChecked(false);
		// Checking marks every stored member as checked and selected, clears amountEdit and
		// applies 0.0 to them; unchecking hides amountEdit, unchecks and deselects them and
		// redraws the list, leaving the amount map as it is.
		selectAllCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				List<MoneyUser> userList = bookDetail.getMoneyUserList();
				if (isChecked) {
					amountEdit.setVisibility(View.VISIBLE);
					// Clearing the text also fires amountEdit's watcher, whose afterTextChanged
					// applies a rounded 0.0 to the selected rows.
					amountEdit.setText("");
					selectAll = true;
					if (userList != null && userList.size() > 0) {
						for (MoneyUser user : userList) {
							user.setCheck(true);
							selectedMembers.add(user);
						}
					}
					applyAmountToSelected(0.0);
				} else {
					amountEdit.setVisibility(View.GONE);
					selectAll = false;
					if (userList != null && userList.size() > 0) {
						for (MoneyUser user : userList) {
							user.setCheck(false);
							selectedMembers.remove(user);
						}
					}
					memberAdapter.setData(userList);
					memberAdapter.notifyDataSetChanged();
				}
			}
		});

		// onTextChanged rewrites the text to its normalized form and moves the cursor to the end;
		// the setText call re-enters the watcher, but the second pass finds the text already
		// normalized and stops.
		amountEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String v = amountEdit.getText().toString();
				String s1 = amountEdit.getText().toString();
				String s2 = MoneyFormatter.normalize(s1.toString());
				if (!s1.equals(s2)) {
					amountEdit.setText(s2);
					amountEdit.setSelection(s2.length());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The normalized text is parsed (0 if it is not a number) and rounded by
				// MoneyFormatter.round, then written to every selected row; empty text writes 0.0
				// to them.
				String input = MoneyFormatter.normalize(s.toString());
				if (!TextUtils.isEmpty(input)) {
					double total = parseAmount(input);
					double t = MoneyFormatter.round(Double.valueOf(total)).doubleValue();
					applyAmountToSelected(t);
				} else {
					double t2 = MoneyFormatter.round(Double.valueOf(0.0)).doubleValue();
					applyAmountToSelected(t2);
				}
			}
		});

		// Keeps bookDetail.in equal to the shown total; empty text leaves the previous value.
		totalText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String input = s.toString();
				if (!TextUtils.isEmpty(input)) {
					Double d = Double.parseDouble(input);
					bookDetail.setIn(d);
				}
			}
		});

		// Uses parseAmount, so text that is not a number sets bookDetail.in to 0; empty text
		// leaves it unchanged.
		bonusAmountEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String input = s.toString();
				if (!TextUtils.isEmpty(input)) {
					Double d = parseAmount(input);
					bookDetail.setIn(d);
				}
			}
		});

		// remarkEdit and bonusRemarkEdit both write bookDetail.desc, so the last edited of the two
		// holds.
		remarkEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String teamRemark = s.toString();
				bookDetail.setDesc(teamRemark);

			}
		});

		bonusRemarkEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String bonusRemark = s.toString();
				bookDetail.setDesc(bonusRemark);
			}
		});

		// A fee entry waits for the player list before binding; other types bind at once with
		// null, which bindDetail only reads in its fee branch.
		if (bookDetail.getType() == 1) {
			feeStub.setVisibility(View.VISIBLE);
			bonusStub.setVisibility(View.GONE);
			loadMemberList();
		} else {
			feeStub.setVisibility(View.GONE);
			bonusStub.setVisibility(View.VISIBLE);
			bindDetail(null);
		}
	}

	/**
	 * Each later check overwrites the earlier one; a RadioGroup keeps one button checked, and 0
	 * means none is, which submit handles as its default case.
	 */
	private int getIncomeType() {
		int type = 0;
		if (feeRadio.isChecked()) {
			type = 1;
		}
		if (bonusRadio.isChecked()) {
			type = 2;
		}
		if (sponsorshipRadio.isChecked()) {
			type = 3;
		}
		if (otherRadio.isChecked()) {
			type = 4;
		}
		return type;
	}

	/**
	 * For each row whose userid equals that of any selected member, stores the amount string under
	 * the row's index; other rows keep their entries. Example: rows A(7), B(9), C(12), selected A
	 * and C, amount 20.0 gives {0:"20.0", 2:"20.0"}. A null member list changes nothing.
	 */
	public void applyAmountToSelected(final double amount) {
		final List<MoneyUser> userList = bookDetail.getMoneyUserList();
		final HashMap<Integer, Object> amounts = memberAdapter.getAmounts();
		if (userList != null) {
			for (int i = 0; i < userList.size(); i++) {
				int userId = userList.get(i).getUserid();
				for (int j = 0; j < selectedMembers.size(); j++) {
					if (userId == selectedMembers.get(j).getUserid()) {
						amounts.put(i, String.valueOf(amount));
					}
				}
			}
			memberAdapter.setAmounts(amounts);
			memberAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Only acts in select-all mode, on the row at position whose userid matches. A selected row is
	 * deselected and its amount key removed, so buildUserList skips it; an unselected row is
	 * selected and given amountEdit's value, e.g. "30" gives "30.0", or "0.0" when the field is
	 * empty.
	 */
	public void toggleMember(final MoneyUser user, final int position) {
		int userId = user.getUserid();
		final List<MoneyUser> userList = bookDetail.getMoneyUserList();
		if (selectAll) {
			String totalString = amountEdit.getText().toString();
			double total = parseAmount(TextUtils.isEmpty(totalString) ? "0.0" : totalString);
			HashMap<Integer, Object> amounts = memberAdapter.getAmounts();
			for (int index = 0; index < userList.size(); index++) {
				if (userList.get(index).getUserid() == userId && index == position) {
					if (selectedMembers.contains(user)) {
						selectedMembers.remove(user);
						userList.get(index).setCheck(false);
						amounts.remove(position);
						memberAdapter.setAmounts(amounts);
						memberAdapter.notifyDataSetChanged();
					} else {
						selectedMembers.add(user);
						userList.get(index).setCheck(true);
						amounts.put(position, String.valueOf(total));
						memberAdapter.setAmounts(amounts);
						memberAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

	/**
	 * For a fee entry, appends every player not already in the stored list (matched by userid)
	 * with in 0.0, unchecked, then seeds the amount map from each row's in. footbarMemberList must
	 * be non-null there; a null stored list leaves the rows unbound. Other types fill the bonus
	 * panel and check the matching radio.
	 */
	private void bindDetail(final List<FootbarMember> footbarMemberList) {
		int type = bookDetail.getType();
		if (type == 1) {
			// Checking feeRadio fires the type listener, but its fee case does nothing for a
			// stored fee entry, so this method fills the panel itself.
			feeRadio.setChecked(true);
			remarkEdit.setText("" + bookDetail.getDesc());
			dateText.setText(bookDetail.getPaydate());
			if (bookDetail.getMoneyUserList() != null) {
				List<MoneyUser> userList = bookDetail.getMoneyUserList();
				List<Integer> userIds = new ArrayList<Integer>();
				for (MoneyUser user : userList) {
					userIds.add(user.getUserid());
				}
				for (FootbarMember member : footbarMemberList) {
					int id = member.userid;
					if (!userIds.contains(id)) {
						MoneyUser u = new MoneyUser();
						u.setCheck(false);
						u.setIn(0.0);
						u.setLogo(member.logo);
						u.setName(member.name);
						u.setUserid(id);
						// Added players go into bookDetail's own list, so later lookups by index
						// include them.
						userList.add(u);
					}
				}
				memberAdapter.setData(userList);
				// Each row starts with its stored amount, e.g. 0.0 becomes "0.0"; buildUserList
				// later drops rows whose amount is not above zero.
				HashMap<Integer, Object> map = new HashMap<Integer, Object>();
				for (int i = 0; i < userList.size(); i++) {
					double in = userList.get(i).getIn();
					map.put(i, String.valueOf(in));
				}
				memberAdapter.setAmounts(map);
				memberAdapter.notifyDataSetChanged();
			}
			progressBar.setVisibility(View.GONE);
		} else {
			projectEdit.setText(bookDetail.getIntype());
			String formatString = MoneyFormatter.format(bookDetail.getIn());
			SpannableStringBuilder style = new SpannableStringBuilder(formatString);
			style.setSpan(new RelativeSizeSpan(0.5f), formatString.length() - 2, formatString.length(),
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			bonusAmountEdit.setMovementMethod(LinkMovementMethod.getInstance());
			bonusAmountEdit.setText(style);
			bonusRemarkEdit.setText("" + bookDetail.getDesc());
			bonusDateText.setText(bookDetail.getPaydate());
			// A type outside 2 to 4 checks no button, so getIncomeType returns 0 for this screen.
			switch (type) {
				case 2:
					bonusRadio.setChecked(true);
					projectLayout.setVisibility(View.GONE);
					separatorView1.setVisibility(View.VISIBLE);
					separatorView2.setVisibility(View.GONE);
					break;
				case 3:
					sponsorshipRadio.setChecked(true);
					projectLayout.setVisibility(View.GONE);
					separatorView1.setVisibility(View.VISIBLE);
					separatorView2.setVisibility(View.GONE);
					break;
				case 4:
					otherRadio.setChecked(true);
					projectLayout.setVisibility(View.VISIBLE);
					separatorView1.setVisibility(View.VISIBLE);
					separatorView2.setVisibility(View.VISIBLE);
					break;
			}
		}
	}

	/**
	 * Both back and a successful submit set result code 103; both date views open the same picker.
	 */
	@Override
	public void onNoDoubleClick(View paramView) {
		switch (paramView.getId()) {
			case R.id.btn_myaccountincomedit_header_left:
				Intent intent = new Intent();
				this.setResult(103, intent);
				finish();
				break;
			case R.id.txt_myaccountincomedit_header_right:
				submit();
				break;
			case R.id.txt_fragment_teamfeeTextView:
				showDatePicker();
				break;
			case R.id.txt_fragment_teamfeeTextView_date:
				showDatePicker();
				break;
			case R.id.rel_accountbookadd_myRelativelayout:
				showAddMemberDialog();
				break;
		}
	}

	/**
	 * The callback writes the date into the panel of the checked type (types 2 to 4 to the bonus
	 * panel, 1 or none to the fee panel) and into bookDetail.paydate.
	 */
	private void showDatePicker() {
		DatePickerDialog dateDialog = new DatePickerDialog(MyAccountIncomeEditActivity.this,
				new StringCallback() {
					@Override
					public void onResult(String date) {
						int type = getIncomeType();
						if (type > 1) {
							bonusDateText.setText(date);
						} else {
							dateText.setText(date);
						}
						bookDetail.setPaydate(date);
					}
				});
		Window window = dateDialog.getWindow();
		window.setWindowAnimations(R.style.ani_dialog);
		dateDialog.show();
		// The window attributes are applied after show(): the dialog sits at the bottom, full
		// display width and half its height, e.g. 1920 px tall gives 960 px.
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.height = (int) (display.getHeight() * 0.5);
		lp.width = display.getWidth();
		lp.gravity = Gravity.BOTTOM;
		window.setAttributes(lp);
	}

	public void showMessage(String msg) {
		// Passes the container id R.id.mLyout and the slide-on-top effect to Notice2.
		Notice2.make(MyAccountIncomeEditActivity.this, msg, Effects.slideOnTop, R.id.mLyout).show();
	}

	/**
	 * Creates the member list when absent and stores it on bookDetail so the other methods see the
	 * same list. The new row has only a name and no amount key until one is assigned.
	 */
	private void addMember(String memberName) {
		List<MoneyUser> userList = bookDetail.getMoneyUserList();
		if (userList == null) {
			userList = new ArrayList<MoneyUser>();
			bookDetail.setMoneyUserList(userList);
		}
		MoneyUser user = new MoneyUser();
		user.setName(memberName);
		userList.add(user);
		memberAdapter.setData(userList);
		memberAdapter.notifyDataSetChanged();
	}

	/**
	 * Returns 0 for text that is not a number, e.g. "12.5" gives 12.5 and "1+2" gives 0; callers
	 * treat 0 as no amount entered.
	 */
	private double parseAmount(String value) {
		try {
			return Double.parseDouble(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * The last two characters of the formatted total are drawn at half size; setting the text also
	 * fires totalText's watcher.
	 */
	public void showTotal(double total) {
		String format = MoneyFormatter.format(total);
		SpannableStringBuilder style = new SpannableStringBuilder(format);
		style.setSpan(new RelativeSizeSpan(0.5f), format.length() - 2, format.length(),
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		totalText.setMovementMethod(LinkMovementMethod.getInstance());
		totalText.setText(style);
	}

	/**
	 * Reads the panel of the checked type, rejects a zero amount (and, for type 4, an empty
	 * project name) with a message, then posts the edit; the type code goes in type and the label
	 * in intype.
	 */
	public void submit() {
		String type;
		double in = 0.0;
		String desc = "";
		String paydate = "";
		Map<String, String> params = new HashMap<String, String>();
		int incomeType = getIncomeType();
		switch (incomeType) {
			case 1:
				type = "队费";
				String totalText2 = totalText.getText().toString();
				in = Double.parseDouble(TextUtils.isEmpty(totalText2) ? "0.0" : totalText2);
				if (in == 0.0) {
					showMessage("请输入金额！");
					return;
				}
				desc = remarkEdit.getText().toString();
				paydate = dateText.getText().toString();
				// Sent only when at least one row has a positive amount; fastjson serializes the
				// list of MoneyUser objects.
				List<MoneyUser> moneyUserList = buildUserList();
				if (moneyUserList.size() > 0) {
					try {
						com.alibaba.fastjson.JSONArray obj = new com.alibaba.fastjson.JSONArray();
						obj = (com.alibaba.fastjson.JSONArray) com.alibaba.fastjson.JSONArray.toJSON(moneyUserList);
						params.put("userarray", obj.toJSONString());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case 2:
				String bonusAmountString = bonusAmountEdit.getText().toString();
				in = parseAmount(TextUtils.isEmpty(bonusAmountString) ? "0.0" : bonusAmountString);
				if (in == 0.0) {
					showMessage("请输入金额！");
					return;
				}
				desc = bonusRemarkEdit.getText().toString();
				paydate = bonusDateText.getText().toString();
				type = "奖金";
				break;
			case 3:
				String sponsorshipAmountString = bonusAmountEdit.getText().toString();
				in = parseAmount(TextUtils.isEmpty(sponsorshipAmountString) ? "0.0" : sponsorshipAmountString);
				if (in == 0.0) {
					showMessage("请输入金额！");
					return;
				}
				desc = bonusRemarkEdit.getText().toString();
				paydate = bonusDateText.getText().toString();
				type = "赞助";
				break;
			case 4:
				type = projectEdit.getText().toString();
				if (TextUtils.isEmpty(type)) {
					showMessage("项目名称不能为空！");
					return;
				}
				String otherAmountString = bonusAmountEdit.getText().toString();
				in = parseAmount(TextUtils.isEmpty(otherAmountString) ? "0.0" : otherAmountString);
				if (in == 0.0) {
					showMessage("请输入金额！");
					return;
				}
				desc = bonusRemarkEdit.getText().toString();
				paydate = bonusDateText.getText().toString();
				break;
			// With no type checked, nothing is validated and in 0.0 is sent with an empty label.
			default:
				type = "";
				break;
		}
		final int id = bookDetail.getId();
		StringBuffer buffer = new StringBuffer();
		// intype and desc are URL-encoded with Uri.encode while paydate is appended as is; in is
		// appended as a double, e.g. 25.0 becomes "25.0".
		buffer.append(ApiUrls.baseUrl + "v6/moneybook/editin?userid=")
				.append(ControllerFactory.getController(TeamController.class).getTeamId())
				.append("&").append("token=")
				.append(ControllerFactory.getController(TeamController.class).getToken())
				.append("&").append("teamid=")
				.append(ControllerFactory.getController(TeamController.class).getTeamId())
				.append("&").append("id=").append(id).append("&").append("in=")
				.append(in).append("&").append("type=").append(incomeType)
				.append("&").append("intype=").append(Uri.encode(type)).append("&")
				.append("desc=").append(Uri.encode(desc)).append("&")
				.append("paydate=").append(paydate);
		HttpClient.post(buffer.toString(), params, new HttpClient.ResponseCallback() {

			@Override
			public void onResponse(boolean success, String response) {
				if (success) {
					if (!TextUtils.isEmpty(response)) {
						try {
							JSONObject job = new JSONObject(response);
							if (job.getString("result").equals("ok")) {
								showMessage("添加成功");
								Intent intent = new Intent();
								MyAccountIncomeEditActivity.this.setResult(103, intent);
								finish();
							} else {
								String errMessage = job.getString("message");
								showMessage(errMessage);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						showMessage("服务器异常！");
					}
				}
			}
		});
	}

	/**
	 * Walks the amount map's keys in HashMap order, skipping null or empty values and amounts not
	 * above zero, and finds the row whose index equals the key. Rows with userid 0 are sent by
	 * name, others by userid. Example: {0:"20.0", 1:"0.0", 2:"abc"} yields one entry, row 0 with
	 * in 20.0.
	 */
	private List<MoneyUser> buildUserList() {
		List<MoneyUser> userList = bookDetail.getMoneyUserList();
		List<MoneyUser> mUserList = new ArrayList<MoneyUser>();
		Map<Integer, Object> amountMap = memberAdapter.getAmounts();
		Set<Integer> position = amountMap.keySet();
		for (Iterator<Integer> iterator = position.iterator(); iterator.hasNext(); ) {
			Integer key = (Integer) iterator.next();
			Object value = amountMap.get(key);
			double amount = 0.0;
			if (value == null || "".equals(value)) {
				continue;
			} else {
				amount = parseAmount(String.valueOf(value));
				if (amount > 0) {
					for (int i = 0; i < userList.size(); i++) {
						// key is an Integer unboxed for this comparison, so it compares values; a
						// key at or beyond the list size matches no row.
						if (key == i) {
							int id = userList.get(i).getUserid();
							if (id == 0) {
								String name = userList.get(i).getName();
								MoneyUser user = new MoneyUser();
								user.setIn(amount);
								user.setName(name);
								mUserList.add(user);
							} else {
								MoneyUser user = new MoneyUser();
								user.setIn(amount);
								user.setUserid(id);
								mUserList.add(user);
							}
						}
					}
				}
			}
		}
		return mUserList;
	}

	/**
	 * Fetches the team's player list and hands it to bindDetail; a JSONException anywhere in
	 * parsing is only printed, so bindDetail is not called and the progress bar stays visible.
	 */
	private void loadMemberList() {
		HttpClient.get(ApiUrls.baseUrl + "v3/playerlist?userid=" + ControllerFactory.getController(TeamController.class).getTeamId() + "&token=" + ControllerFactory.getController(TeamController.class).getToken() + "&teamid=" + ControllerFactory.getController(TeamController.class).getTeamId(), new HttpClient.ResponseCallback() {

			@Override
			public void onResponse(boolean success, String response) {
				List<FootbarMember> footbarMemberList = null;
				footbarMemberList = new ArrayList<FootbarMember>();
				if (success) {
					if (!TextUtils.isEmpty(response)) {
						try {
							JSONObject jo = new JSONObject(response);
							Object obt = jo.getString("result");
							String data = obt.toString();
							// The result is compared after trimming, so surrounding whitespace
							// around "ok" is accepted.
							if (data.trim().equals("ok")) {
								JSONObject jb = new JSONObject(response);
								JSONArray ja = jb.getJSONArray("data");
								for (int i = 0; i < ja.length(); i++) {
									JSONObject job = ja.getJSONObject(i);
									FootbarMember footbarMember = new FootbarMember();
									footbarMember.setAdmin(job.optString("admin"));
									footbarMember.setDesc(job.optString("desc"));
									String[] tt2 = new String[1];
									tt2[0] = job.optString("groupflag");
									footbarMember.setGroupflag(tt2);
									footbarMember.setLogo(job.optString("logo"));
									footbarMember.setName(job.optString("name"));
									footbarMember.setNo(job.optString("no"));
									footbarMember.setPlayerid(job.optInt("playerid"));
									// Each entry of the position array overwrites both slots, so
									// only the last entry's type and value remain, e.g.
									// [{a,b},{c,d}] gives ["c","d"]; an empty array leaves both
									// null.
									String[] listPoi = new String[2];
									String posoition = job.optString("position");
									JSONArray array = new JSONArray(posoition);
									for (int j = 0; j < array.length(); j++) {
										JSONObject object = array.optJSONObject(j);
										String type = object.optString("type");
										String value = object.optString("value");
										listPoi[0] = type;
										listPoi[1] = value;
									}
									footbarMember.setPosition(listPoi);
									footbarMember.setRemarkname(job.optString("remarkname"));
									footbarMember.setRole(new String[]{job.optString("role")});
									footbarMember.setTeamid(job.optInt("teamid"));
									footbarMember.setTeamname(job.optString("teamname"));
									footbarMember.setType(job.optInt("type"));
									footbarMember.setUserid(job.optInt("userid"));
									footbarMemberList.add(footbarMember);
								}
								bindDetail(footbarMemberList);
							} else {
								String errMessage = jo.getString("message");
								showMessage(errMessage);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						showMessage("服务器异常！");
					}
				}
			}
		});
	}

	/**
	 * Clears the check state of every row in the adapter and redraws it; the amount map and
	 * selectedMembers are left as they are.
	 */
	public void resetAdapter() {
		memberAdapter.setAllChecked(false);
		memberAdapter.notifyDataSetChanged();
	}

	/**
	 * On confirm, the entered name is appended to the member list through addMember.
	 */
	public void showAddMemberDialog() {
		AddMemberDialog dialog = new AddMemberDialog(this, R.style.phone_dialog, new StringCallback() {
			@Override
			public void onResult(String name) {
				addMember(name);
			}
		});
		dialog.show();
	}

	/**
	 * Inner (non-static) class, so its confirm handler can store its toast in the activity's toast
	 * field.
	 */
	public class AddMemberDialog extends Dialog {

		private Context context;
		public Button cancelButton;
		public Button confirmButton;
		public EditText nameEdit;
		public String selectedName;
		private StringCallback callback;

		public AddMemberDialog(Context context, int themeResId, StringCallback callback) {
			super(context, themeResId);
			this.context = context;
			this.callback = callback;
			// The content view is set before the findViewById calls, which need it to find the
			// dialog's views.
			this.setContentView(R.layout.dialog_editgroupname);
			nameEdit = (EditText) this.findViewById(R.id.dialog_editgroup_vale);
			cancelButton = (Button) this.findViewById(R.id.dialog_editgroup_cancel);
			confirmButton = (Button) this.findViewById(R.id.dialog_editgroup_phone);
			nameEdit.setHint("请输入成员名称");
			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AddMemberDialog.this.dismiss();
				}
			});

			confirmButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String teamName = nameEdit.getText().toString();
					// TextUtils.isEmpty only rejects zero-length text, so a name of spaces is
					// accepted; an empty name leaves the dialog open with a centered toast.
					if (TextUtils.isEmpty(teamName)) {
						toast = Toast.makeText(AddMemberDialog.this.context, "成员不能为空！", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					} else {
						selectedName = teamName;
						AddMemberDialog.this.callback.onResult(selectedName);
						AddMemberDialog.this.dismiss();
					}
				}
			});
		}

	}

}
