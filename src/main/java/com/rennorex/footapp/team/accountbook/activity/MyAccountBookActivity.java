/*
 * Shows a team's account book as a list of entries grouped under year headers, with income,
 * balance and expense totals above it. Pages of ten entries are fetched over HTTP, parsed in
 * parseResponse, merged into detailsByYear and flattened by rebuildList into the adapter plus year
 * header positions. lastDateOrder holds the paging cursor, and dateOrders remembers every page
 * fetched so reloadAll can clear the map and request them all again. Swipe menus on rows open an
 * edit screen or a delete confirmation, and returning from any screen started for a result reloads
 * the list.
 */
package com.rennorex.footapp.team.accountbook.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseAppCompatActivity;
import com.rennorex.footapp.base.callback.StringCallback;
import com.rennorex.footapp.base.controller.ControllerFactory;
import com.rennorex.footapp.base.controller.TeamController;
import com.rennorex.footapp.base.controller.TeamController;
import com.rennorex.footapp.bean.MoneyUser;
import com.rennorex.footapp.bean.MyAccountBookDetail;
import com.rennorex.footapp.bean.MyAccountBookDetailList;
import com.rennorex.footapp.net.ApiUrls;
import com.rennorex.footapp.net.HttpClient;
import com.rennorex.footapp.team.accountbook.adapter.AccountBookAdapter;
import com.rennorex.footapp.team.accountbook.fabtoolbar.FloatingActionButton;
import com.rennorex.footapp.team.accountbook.widget.AccountBookHeaderAdapter;
import com.rennorex.footapp.team.accountbook.widget.AccountBookHeaderAdapter.HeaderItem;
import com.rennorex.footapp.team.accountbook.widget.swipemenulistview.MenuCreator;
import com.rennorex.footapp.team.accountbook.widget.swipemenulistview.SwipeMenu;
import com.rennorex.footapp.team.accountbook.widget.swipemenulistview.SwipeMenuItem;
import com.rennorex.footapp.team.accountbook.widget.swipemenulistview.SwipeMenuListView;
import com.rennorex.footapp.team.accountbook.widget.swiperefresh.RefreshLayout;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.util.common.MoneyFormatter;
import com.rennorex.footapp.widget.dialog.ConfirmDialog;
import com.rennorex.footapp.widget.notification.Effects;
import com.rennorex.footapp.widget.notification.Notice2;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的账本
 */
public class MyAccountBookActivity extends BaseAppCompatActivity {

	private TextView headerLeftButton;
	private TextView incomeText;//收入文本
	private TextView balanceText;//余额文本
	private TextView expenseText;//支出文本
	private RelativeLayout incomeLayout;
	private RelativeLayout expenseLayout;
	private RefreshLayout refreshLayout;
	private FloatingActionButton fabButton;
	private SwipeMenuListView listView;
	private AccountBookAdapter adapter;
	private AccountBookHeaderAdapter headerAdapter;

	/**
	 * Entries keyed by the year taken from paydate; the descending comparator set in initList puts
	 * the newest year first, and within a year each id appears once.
	 */
	private TreeMap<Integer, List<MyAccountBookDetail>> detailsByYear = null;
	/**
	 * Paging cursor: the dateorder of the last entry on the most recently applied page, sent as
	 * lastdateorder when more rows are loaded.
	 */
	public String lastDateOrder = "";
	/**
	 * Flattened copy of detailsByYear in display order, rebuilt by rebuildList and handed to the
	 * adapter.
	 */
	private List<MyAccountBookDetail> allDetails = new ArrayList<>();
	/**
	 * Cursors of every page fetched so far, with "0" standing for the first page; loadAllPages
	 * replays them on reload.
	 */
	public List<String> dateOrders = null;
	/**
	 * Read from the launching intent; 1 shows the add button, 0 hides it.
	 */
	public int isAdmin = 0;

	/**
	 * Both request codes are answered in onActivityResult: REQUEST_CODE by a refresh,
	 * REQUEST_CODE_EDIT by a reload.
	 */
	private static final int REQUEST_CODE = 102;
	private static final int REQUEST_CODE_EDIT = 103;

	@Override
	public int getLayoutId() {
		return R.layout.activity_myaccountbook;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views must be bound before initList, which writes into the income text and configures
		// the list.
		bindViews();
		initList();
		// Page type 2 marks a first-page load; only that type updates the totals in updateSummary.
		loadFirstPage(2);
	}

	/**
	 * 加载更多
	 */
	private void loadPage(final int pageType, String lastmmdd) {
		// The user id parameter is filled with the team id, the page size is fixed at 10, and
		// lastmmdd is passed as the lastdateorder cursor; failed requests are dropped without a
		// message.
		String url = ApiUrls.baseUrl + "v6/moneybook/list?userid=" + ControllerFactory.getController(TeamController.class).getTeamId() + "&token=" + ControllerFactory.getController(TeamController.class).getToken() + "&teamid=" + ControllerFactory.getController(TeamController.class)
				.getTeamId() + "&rows=" + 10 + "&lastdateorder=" + lastmmdd;

		HttpClient.get(url, new HttpClient.ResponseCallback() {
			@Override
			public void onResponse(boolean success, String responseString) {
				if (success) {
					parseResponse(responseString, pageType);
				}
			}
		});
	}

	/**
	 * 提示
	 *
	 * @param msg
	 */
	private void showToast(String msg) {
		Notice2 notice = Notice2.make(MyAccountBookActivity.this, msg,
				Effects.slideOnTop, R.id.mLyout);
		notice.show();
	}

	private void updateSummary(List<MyAccountBookDetail> details, int pageTyp) {
		// Only page type 2 touches the totals, so loading further pages leaves them as they were;
		// the values come from the first entry of the page.
		switch (pageTyp) {
			case 2:
				String money1 = "" + MoneyFormatter.format(details.get(0).getInsum());
				SpannableStringBuilder ssb = new SpannableStringBuilder(money1);
				// The last two characters are drawn at half size, so a formatted value ending in
				// .50 shows the 50 smaller; the same is done for balance and the negated expense.
				ssb.setSpan(new RelativeSizeSpan(0.5F), money1.length()
						- 2, money1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				incomeText.setMovementMethod(LinkMovementMethod.getInstance());
				incomeText.setText(ssb);
				String money2 = MoneyFormatter.format(details.get(0).getBalance());
				SpannableStringBuilder ssb2 = new SpannableStringBuilder(money2);
				ssb2.setSpan(new RelativeSizeSpan(0.5F), money2.length()
						- 2, money2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				balanceText.setMovementMethod(LinkMovementMethod.getInstance());
				balanceText.setText(ssb2);
				String money3 = "-" + MoneyFormatter.format(details.get(0).getOutsum());
				SpannableStringBuilder ssb3 = new SpannableStringBuilder(money3);
				ssb3.setSpan(new RelativeSizeSpan(0.5F), money3.length()
						- 2, money3.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				expenseText.setMovementMethod(LinkMovementMethod.getInstance());
				expenseText.setText(ssb3);
				break;
		}
	}

	/**
	 * Initialize MyAccountBook list
	 */
	private void initList() {
		isAdmin = getIntent().getIntExtra("isAdmin", 0);
		dateOrders = new ArrayList<>();
		// The "0" marker lets loadAllPages tell the first page, which has no cursor, from later
		// pages.
		dateOrders.add("0");
		// years sorted in descending order
		detailsByYear = new TreeMap<Integer, List<MyAccountBookDetail>>(new Comparator() {
			public int compareDescending(Integer int1, Integer int2) {
				return int2.compareTo(int1);
			}

			@Override
			public int compare(Object obj1, Object obj2) {
				return compareDescending((Integer) obj1, (Integer) obj2);
			}
		});

		// Shows a zero income total with the half-size decimals until the first page arrives.
		String money = "0.00";
		SpannableStringBuilder ssb = new SpannableStringBuilder(money);
		ssb.setSpan(new RelativeSizeSpan(0.5F), money.length()
				- 2, money.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		incomeText.setMovementMethod(LinkMovementMethod.getInstance());
		incomeText.setText(ssb);

		adapter = new AccountBookAdapter(this, new ArrayList<MyAccountBookDetail>());
		final List<HeaderItem> headerItemsList = new ArrayList<>();
		headerAdapter = new AccountBookHeaderAdapter(
				this, adapter, R.layout.myaccountbook_listheaderitem, R.id.header);
		// Starts with no year headers; rebuildList replaces them once data has been parsed.
		HeaderItem[] lalaItems = new HeaderItem[headerItemsList.size()];
		lalaItems = headerItemsList.toArray(lalaItems);
		headerAdapter.setItems(lalaItems);

		listView.setAdapter(headerAdapter);
		fabButton.attachToListView(listView);

		// set swipe direction
		listView.setSwipeDirection(1);

		// set MenuCreator
		MenuCreator menuCreator = new MenuCreator() {

			// Builds two 90dp items per row; their order fixes the index seen in onMenuItemClick,
			// 0 for edit and 1 for delete.
			@Override
			public void create(SwipeMenu menu) {
				// create "edit" item
				SwipeMenuItem editItem = new SwipeMenuItem(MyAccountBookActivity.this);
				editItem.setBackground(new ColorDrawable(Color.parseColor("")));
				editItem.setWidth(DensityUtil.dpToPx(90.0F));
				editItem.setTitle("");
				editItem.setTitleColor(Color.WHITE);
				editItem.setTitleSize(14);
				menu.addMenuItem(editItem);

				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(MyAccountBookActivity.this);
				deleteItem.setBackground(new ColorDrawable(Color.parseColor("")));
				deleteItem.setWidth(DensityUtil.dpToPx(90.0F));
				deleteItem.setTitle("");
				deleteItem.setTitleColor(Color.WHITE);
				deleteItem.setTitleSize(14);
				menu.addMenuItem(deleteItem);
			}
		};
		// set creator
		listView.setMenuCreator(menuCreator);
		listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				MyAccountBookDetail detail;
				// Positions count header rows too, so getItem may return something other than an
				// entry; such taps are ignored.
				Object tempDetail = headerAdapter.getItem(position);
				if (tempDetail instanceof MyAccountBookDetail) {
					detail = (MyAccountBookDetail) tempDetail;
					int type = detail.getType();
					String desc = detail.getDesc();
					switch (index) {
						case 0:
							// Positive types open the income editor, all others the expense
							// editor; both return with REQUEST_CODE_EDIT so the list reloads.
							if (type > 0) {
								Intent intent = new Intent(MyAccountBookActivity.this,
										MyAccountIncomeEditActivity.class);
								intent.putExtra("myAccountBookDetail", detail);
								startActivityForResult(intent, REQUEST_CODE_EDIT);
							} else {
								Intent intent = new Intent(MyAccountBookActivity.this, MyAccountPayAccountEditActivity.class);
								intent.putExtra("myAccountBookDetail", detail);
								startActivityForResult(intent, REQUEST_CODE_EDIT);
							}
							break;
						case 1:
							String message = "确定要删除吗？";
							confirmDelete(message, detail);
							break;
					}

				}
				return false;
			}
		});

		// set SwipeListener
		listView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

			@Override
			public void onSwipeStart(int position) {
				// swipe start
			}

			@Override
			public void onSwipeEnd(int position) {
				// swipe end
			}
		});

		listView.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {
			@Override
			public void onMenuOpen(int position) {
			}

			@Override
			public void onMenuClose(int position) {
			}
		});

		// Values other than 0 and 1 leave the button's visibility as the layout set it.
		switch (isAdmin) {
			case 0:
				fabButton.setVisibility(View.GONE);
				break;
			case 1:
				fabButton.setVisibility(View.VISIBLE);
				break;
		}


	}

	/**
	 * Used when returning from the budget screens and after a pull to refresh; the spinner is
	 * stopped as soon as the requests are sent, not when they complete.
	 */
	private void onRefreshDone() {
		reloadAll();
		refreshLayout.setRefreshing(false);
	}

	/**
	 * 刷新账本列表
	 */
	private void reloadAll() {
		// Clearing first means entries deleted or changed on the server are not kept; the replayed
		// pages then refill the map as their responses arrive.
		detailsByYear.clear();
		loadAllPages();
	}

	/**
	 * 加载所有页面
	 */
	private void loadAllPages() {
		// Each stored cursor is requested again, the first page as type 2 and the rest as type 1;
		// responses may come back in any order, but the sorted map keeps years ordered and the id
		// check keeps rows unique.
		for (String dateOrder : dateOrders) {
			if (dateOrder.equals("0")) {
				loadFirstPage(2);
			} else {
				loadPage(1, dateOrder);
			}
		}
	}

	private void loadFirstPage(final int pageType) {
		// Same request as loadPage but without a lastdateorder parameter.
		String url = ApiUrls.baseUrl + "v6/moneybook/list?userid=" + ControllerFactory.getController(TeamController.class).getTeamId() + "&token=" + ControllerFactory.getController(TeamController.class).getToken() + "&teamid=" +
				ControllerFactory.getController(TeamController.class).getTeamId() + "&rows=" + 10;
		HttpClient.get(url, new HttpClient.ResponseCallback() {
			@Override
			public void onResponse(boolean success, String responseString) {
				if (success) {
					parseResponse(responseString, pageType);
				}
			}
		});
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result code is not checked, so even a cancelled child screen triggers a reload.
		switch (requestCode) {
			case REQUEST_CODE:
				onRefreshDone();
				break;
			case REQUEST_CODE_EDIT:
				//编辑账本完成
				reloadAll();
				break;
		}
	}

	public void bindViews() {
		setTitleBarVisibility(8);
		incomeText = (TextView) findViewById(R.id.txt_myaccount_shouru_value);
		balanceText = (TextView) findViewById(R.id.txt_myaccount_yue_value);
		expenseText = (TextView) findViewById(R.id.txt_myaccount_zhichu_value);
		listView = (SwipeMenuListView) findViewById(R.id.list);
		headerLeftButton = (TextView) findViewById(R.id.btn_myaccountbook_header_left);
		refreshLayout = (RefreshLayout) findViewById(R.id.swiperefresh);
		incomeLayout = (RelativeLayout) findViewById(R.id.rel_myaccountbook_shourureltive);
		expenseLayout = (RelativeLayout) findViewById(R.id.rel_myaccountbook_zhichureltive);
		fabButton = (FloatingActionButton) findViewById(R.id.fabbutton);

		// The activity itself is the click listener; onNoDoubleClick dispatches on these view ids.
		headerLeftButton.setOnClickListener(this);
		incomeLayout.setOnClickListener(this);
		expenseLayout.setOnClickListener(this);
		fabButton.setOnClickListener(this);
		incomeText.setOnClickListener(this);
		expenseText.setOnClickListener(this);
	}

	/**
	 * 打开账本明细
	 *
	 * @param index
	 */
	public void openDetails(int index) {
		// Starts the details screen with the given index as its only extra.
		Intent intent = new Intent(this, MyAccountBookDetailsActivity.class);
		intent.putExtra("", index);
		startActivity(intent);
	}

	/**
	 * 删除账本明细首先返回状态，然后更新列表
	 *
	 * @param detail
	 */
	public void deleteDetail(final MyAccountBookDetail detail) {
		StringBuffer url = new StringBuffer();
		// Builds the delete request from the team id as user id, the token and the entry id.
		url.append(ApiUrls.baseUrl + "v6/moneybook/delete?").append("userid=").append(ControllerFactory.getController(TeamController.class).getTeamId()).append("&token=").append(ControllerFactory.getController(TeamController.class).getToken()).
				append("").append(detail.getId());
		HttpClient.get(url.toString(), new HttpClient.ResponseCallback() {
			@Override
			public void onResponse(boolean success, String responseString) {
				// A matching result reloads every fetched page so the removed entry disappears;
				// otherwise the server's message is shown, and malformed JSON is only logged.
				if (TextUtils.isEmpty(responseString)) {
					showToast("");
				} else {
					try {
						JSONObject jsonObject = new JSONObject(responseString);
						if ((jsonObject.getString("result").equals(""))) {
							reloadAll();
						} else {
							String msg = jsonObject.getString("message");
							showToast(msg);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
		});
	}


	@Override
	public void onNoDoubleClick(View v) {
		Intent intent;
		// Income header and income value open the budget details on tab 1 sliding in from the
		// left, expense header and value open tab 0 from the right; all use REQUEST_CODE so coming
		// back refreshes the list.
		switch (v.getId()) {
			case R.id.btn_myaccountbook_header_left:
				finish();
				break;
			case R.id.rel_myaccountbook_shourureltive:
				intent = new Intent(this, MyAccountBookBudgetDetailsActivity.class);
				intent.putExtra("tabFlag", 1);
				startActivityForResult(intent, REQUEST_CODE);
				overridePendingTransition(R.anim.slide_left_in, R.anim.activity_stay);
				break;
			case R.id.txt_myaccount_shouru_value:
				intent = new Intent(this, MyAccountBookBudgetDetailsActivity.class);
				intent.putExtra("tabFlag", 1);
				startActivityForResult(intent, REQUEST_CODE);
				overridePendingTransition(R.anim.slide_left_in, R.anim.activity_stay);
				break;
			case R.id.rel_myaccountbook_zhichureltive:
				intent = new Intent(this, MyAccountBookBudgetDetailsActivity.class);
				intent.putExtra("tabFlag", 0);
				startActivityForResult(intent, REQUEST_CODE);
				overridePendingTransition(R.anim.slide_right_in, R.anim.activity_stay);
				break;
			case R.id.txt_myaccount_zhichu_value:
				intent = new Intent(this, MyAccountBookBudgetDetailsActivity.class);
				intent.putExtra("tabFlag", 0);
				startActivityForResult(intent, REQUEST_CODE);
				overridePendingTransition(R.anim.slide_right_in, R.anim.activity_stay);
				break;
			case R.id.fabbutton:
				// The add button also uses REQUEST_CODE, so a new entry shows up through
				// onRefreshDone on return.
				Intent intentToAdd = new Intent(this, MyAccountBookBudgetActivity.class);
				startActivityForResult(intentToAdd, REQUEST_CODE);
				break;
		}
	}

	/**
	 * Turns one page of the moneybook JSON into entries, merges them into detailsByYear and
	 * redraws; the toast and placeholder branches handle empty responses and empty pages.
	 */
	public void parseResponse(String responseString, int pageType) {
		if (TextUtils.isEmpty(responseString)) {
			showToast("");
		} else {
			try {
				JSONObject jsonObject = new JSONObject(responseString);
				if (jsonObject.getString("result").equals("")) {
					JSONArray roundsJsonArray = jsonObject.getJSONArray("moneybook");
					List<MyAccountBookDetail> detailList = new ArrayList<>();
					if (roundsJsonArray.length() > 0) {
						for (int i = 0; i < roundsJsonArray.length(); i++) {
							JSONObject roundItem = roundsJsonArray.getJSONObject(i);
							MyAccountBookDetail detail = new MyAccountBookDetail();
							detail.setDateorder(roundItem.optString("dateorder"));
							detail.setBalance(roundItem.optDouble("balance"));
							detail.setDesc(roundItem.optString("desc"));
							detail.setId(roundItem.optInt(""));
							detail.setIn(roundItem.optDouble(""));
							detail.setInsum(roundItem.optDouble("insum"));
							detail.setIntype(roundItem.optString("intype"));
							detail.setOut(roundItem.optDouble("out"));
							detail.setOutsum(roundItem.optDouble("outsum"));
							detail.setOuttype(roundItem.optString("outtype"));
							detail.setPaydate(roundItem.optString("paydate"));
							detail.setTeamid(roundItem.optInt("teamid"));
							detail.setTeamname(roundItem.optString("teamname"));
							detail.setType(roundItem.optInt("type"));
							detail.setDays(roundItem.optString("days"));

							// optJSONArray gives null when users is missing, and then
							// setMoneyUserList is not called.
							JSONArray usersJsonArray = roundItem.optJSONArray("users");
							if (usersJsonArray != null) {
								List<MoneyUser> moneyUserList = new ArrayList<>();
								for (int j = 0; j < usersJsonArray.length(); j++) {
									JSONObject moneyUserJsonObject = usersJsonArray.getJSONObject(j);
									double in = moneyUserJsonObject.optDouble("");
									String logo = moneyUserJsonObject.optString("logo");
									String name = moneyUserJsonObject.optString("name");
									int userid = moneyUserJsonObject.optInt("userid");

									MoneyUser moneyUser = new MoneyUser();
									moneyUser.setIn(in);
									moneyUser.setLogo(logo);
									moneyUser.setName(name);
									moneyUser.setUserid(userid);

									moneyUserList.add(moneyUser);
								}
								detail.setMoneyUserList(moneyUserList);
							}
							detailList.add(detail);
						}
						// The cursor moves on every load-more page, but a first page only sets it
						// while it is still empty, so a pull to refresh does not rewind paging.
						if (pageType == 1 || TextUtils.isEmpty(lastDateOrder)) {
							lastDateOrder = detailList.get(detailList.size() - 1).getDateorder();
						}

						//按年份分组

						for (MyAccountBookDetail detail : detailList) {

							// The year is the first four characters of paydate, so a paydate
							// starting with 2018 lands under key 2018.
							Integer year = Integer.parseInt(detail.getPaydate().substring(0, 4));
							int id = detail.getId();

							List<MyAccountBookDetail> detailList_temp = detailsByYear.get(year);
							if (detailList_temp == null) {
								detailList_temp = new ArrayList<>();
							}
							// Ids already in that year's list are collected so an entry fetched
							// twice, for example when reloadAll replays overlapping pages, is
							// added only once.
							List<Integer> idList = new ArrayList<>();
							for (MyAccountBookDetail detailTemp : detailList_temp) {
								idList.add(detailTemp.getId());
							}
							detailsByYear.remove(year);
							if (!idList.contains(id)) {
								detailList_temp.add(detail);
							}
							MyAccountBookDetailList myAccountBookDetailList = new MyAccountBookDetailList();
							myAccountBookDetailList.setYear(year);
							myAccountBookDetailList.setMyAccountBookDetailList(detailList_temp);
							detailsByYear.put(year, detailList_temp);
						}

						//将结果动态生成分组标题
						rebuildList(pageType);

					} else {
						// An empty page after data exists means paging has reached the end.
						if (detailsByYear.size() > 0) {
							//显示toast: 数据加载完成。
							showToast("已加载所有数据");
						} else {
							//显示空的列表。
							showToast("");
							// When nothing exists at all, a zero-valued entry is put into
							// detailList only; it never reaches detailsByYear, so the list stays
							// empty while updateSummary gets a first element and shows zero values
							// on a first-page load.
							MyAccountBookDetail detail = new MyAccountBookDetail();
							detail.setDateorder("0");
							detail.setBalance(0.00);
							detail.setDesc("");
							detail.setId(0);
							detail.setIn(0.00);
							detail.setInsum(0.00);
							detail.setIntype("");
							detail.setOut(0.00);
							detail.setOutsum(0.00);
							detail.setOuttype("");
							detail.setPaydate("");
							detail.setTeamid(0);
							detail.setTeamname("");
							detail.setType(0);
							detail.setDays("");
							detailList.add(detail);
							rebuildList(pageType);
						}
					}

					updateSummary(detailList, pageType);

				} else {
					// A failing result shows the server's message; parse errors anywhere above are
					// only printed.
					String msg = jsonObject.getString("message");
					showToast(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void rebuildList(int type) {

		// One slot per year; each header records the list index where that year's rows begin.
		String[] yearsArray = new String[detailsByYear.size()];
		Integer[] startPositionArray = new Integer[detailsByYear.size()];
		List<HeaderItem> headerItemsList = new ArrayList<>();

		int startPosition = 0;
		int i = 0;

		allDetails.clear();

		// Walking the keys newest year first: with 3 entries for 2019 and 2 for 2018, allDetails
		// gets 5 rows and the headers are (0, 2019) and (3, 2018).
		for (Integer key : detailsByYear.keySet()) {
			yearsArray[i] = key.toString();
			List<MyAccountBookDetail> details = detailsByYear.get(key);
			startPositionArray[i] = startPosition;
			allDetails.addAll(details);
			startPosition += details.size();
			i++;
		}
		i = 0;
		while (i < startPositionArray.length) {
			headerItemsList.add(new HeaderItem(startPositionArray[i], yearsArray[i]));
			i++;
		}
		int size = headerItemsList.size();

		// Types 1 and 2 refresh the same way; any other type leaves the adapters untouched.
		if (type == 1) {
			adapter.setData(allDetails);
			adapter.notifyDataSetChanged();
			HeaderItem[] headelItems = new HeaderItem[size];
			headerAdapter.setItems(headerItemsList.toArray(headelItems));
			headerAdapter.notifyDataSetChanged();
		} else if (type == 2) {
			adapter.setData(allDetails);
			adapter.notifyDataSetChanged();
			HeaderItem[] headelItems = new HeaderItem[size];
			headerAdapter.setItems(headerItemsList.toArray(headelItems));
			headerAdapter.notifyDataSetChanged();
		}
		// Both listeners are installed here, so pull to refresh and load more only react after the
		// first rebuild.
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// After a 1.5 s delay the whole list is reloaded.
				refreshLayout.postDelayed(new Runnable() {
					@Override
					public void run() {
						onRefreshDone();
					}
				}, 1500);
			}
		});

		refreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
			@Override
			public void onLoad() {
				refreshLayout.postDelayed(new Runnable() {
					@Override
					public void run() {
						// The cursor is stored before the request so a later reloadAll also
						// replays this page; the contains check keeps each cursor once.
						if (!dateOrders.contains(lastDateOrder)) {
							dateOrders.add(lastDateOrder);
						}
						loadPage(1, lastDateOrder);
						// The loading flag is cleared right after the request is sent, not when
						// its response arrives.
						refreshLayout.setLoading(false);
					}
				}, 2000);
			}
		});


	}

	public void confirmDelete(String message, final MyAccountBookDetail detail) {
		// Whatever result string the dialog passes back, the callback deletes the entry.
		new ConfirmDialog(this, message, "", "", new StringCallback() {
			@Override
			public void onResult(String result) {
				deleteDetail(detail);
			}
		}).show();
	}

}
