/*
 * Shows income entries fetched from the server as a list split into per-year sections, with
 * pull-to-refresh and load-more. onViewCreated builds empty adapters, shows the loading dialog and
 * calls getList(1), which starts a GetMyAccountBookList task. Its onPostExecute parses the JSON
 * into MyAccountBookDetail objects, merges them by pay year and id into listMyAccountBook, and
 * calls updateData. updateData flattens that map into one list plus section headers at each year's
 * start offset, and is also the only place the refresh and load listeners get attached. All user
 * messages go through the host activity, which must be a MyAccountBookBudgetDetailsActivity.
 */
package com.rennorex.footapp.accountbook.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennorex.adapter.MyAccountBookDetailsAdapter;
import com.rennorex.footapp.bean.MoneyUser;
import com.rennorex.entity.MyAccountBookDetail;
import com.rennorex.entity.MyAccountBookDetailList;
import com.rennorex.footapp.MyAccountBookBudgetDetailsActivity;
import com.rennorex.footapp.R;
import com.rennorex.footapp.accountbook.SimpleSectionedListAdapter;
import com.rennorex.footapp.accountbook.swipemenulistview.SwipeMenuListView;
import com.rennorex.footapp.accountbook.swiperefresh.RefreshLayout;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.footapp.widget.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyAccountBookIncomeDetailsFragment extends Fragment implements
		View.OnClickListener {
	private SwipeMenuListView pinnedSectionList;
	private MyAccountBookDetailsAdapter myAccountBookAdapter;
	private SimpleSectionedListAdapter simpleSectionedGridAdapter;
	private LoadingDialog loadingDialog;
	private RefreshLayout swiperefresh;
	private MyAccountBookBudgetDetailsActivity myAccountBookBudgetActivity;
	/**
	 * Keyed by pay year. Each update re-puts its year, which keeps its place, so iteration order
	 * (and so section order) is the order years first came in; a new year goes to the end.
	 */
	private LinkedHashMap<Integer, List<MyAccountBookDetail>> listMyAccountBook = null;
	/**
	 * Flat list of every entry, rebuilt from listMyAccountBook on each updateData call and handed
	 * to the detail adapter with setList.
	 */
	private List<MyAccountBookDetail> myAccountBookDetailsMyList;

	public MyAccountBookIncomeDetailsFragment() {
		// Created here rather than in init so it already exists whenever updateData clears and
		// refills it.
		myAccountBookDetailsMyList = new ArrayList<MyAccountBookDetail>();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The cast throws if the fragment is hosted by any other activity; onPostExecute relies on
		// this reference for every notification.
		myAccountBookBudgetActivity = (MyAccountBookBudgetDetailsActivity) getActivity();
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_mybookincomedetails, null);
		initView(view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// init needs pinnedSectionList, so it must run after onCreateView has called initView.
		init();
		loadingDialog.show();
		getList(1);
	}

	private void initView(View view) {
		swiperefresh = (RefreshLayout) view.findViewById(R.id.swiperefresh);
		pinnedSectionList = (SwipeMenuListView) view.findViewById(R.id.list);
	}

	private void init() {
		listMyAccountBook = new LinkedHashMap<Integer, List<MyAccountBookDetail>>();
		// Shown right after init in onViewCreated and dismissed at the end of onPostExecute.
		loadingDialog = new LoadingDialog(getActivity(), R.style.MyDialog);
		List<MyAccountBookDetail> myAccountBookDetails = new ArrayList<MyAccountBookDetail>();
		myAccountBookAdapter = new MyAccountBookDetailsAdapter(getActivity(),
				myAccountBookDetails);
		ArrayList<SimpleSectionedListAdapter.Section> sections = new ArrayList<SimpleSectionedListAdapter.Section>();
		simpleSectionedGridAdapter = new SimpleSectionedListAdapter(
				getActivity(), myAccountBookAdapter,
				R.layout.myaccountbook_listheaderitem, R.id.header);
		// The list starts with zero sections; real headers are only supplied by updateData once
		// entries arrive.
		simpleSectionedGridAdapter.setSections(sections.toArray(new SimpleSectionedListAdapter.Section[0]));
		pinnedSectionList.setAdapter(simpleSectionedGridAdapter);
	}

	// type 1: load more (continues after the adapter's last dateorder), type 2: reload from the start
	private void getList(int type) {
		switch (type) {
		case 1:
			// When the adapter's dateorder is "0" the request has no lastdateorder, so it asks for
			// the first page of 10; otherwise that value is sent so the server continues after it.
			if (myAccountBookAdapter.dateorder.equals("0")) {
				new GetMyAccountBookList(type).execute(ProtUtil.PATH
						+ "v6/moneybook/list?userid="
						+ SharedUtil.getString(getActivity(), "user_id")
						+ "&token="
						+ SharedUtil.getString(getActivity(), "login_token")
						+ "&teamid="
						+ SharedUtil.getString(getActivity(), "create_team_id")
						+ "&rows=10" + "&type=1");
			} else {
				new GetMyAccountBookList(type).execute(ProtUtil.PATH
						+ "v6/moneybook/list?userid="
						+ SharedUtil.getString(getActivity(), "user_id")
						+ "&token="
						+ SharedUtil.getString(getActivity(), "login_token")
						+ "&teamid="
						+ SharedUtil.getString(getActivity(), "create_team_id")
						+ "&rows=10" + "&type=1" + "&lastdateorder="
						+ myAccountBookAdapter.dateorder);
			}
			break;
		case 2:
			// Same request as the first-page branch of case 1. listMyAccountBook is not cleared
			// first, so reloaded entries are merged into what is already held, matched by id.
			new GetMyAccountBookList(type).execute(ProtUtil.PATH
					+ "v6/moneybook/list?userid="
					+ SharedUtil.getString(getActivity(), "user_id")
					+ "&token="
					+ SharedUtil.getString(getActivity(), "login_token")
					+ "&teamid="
					+ SharedUtil.getString(getActivity(), "create_team_id")
					+ "&rows=10" + "&type=1");
			break;

		default:
			break;
		}
	}

	/**
	 * One instance per request; myType is carried through unchanged to updateData, so the caller's
	 * type decides how the result is applied.
	 */
	public class GetMyAccountBookList extends AsyncTask<String, Void, String> {
		private int myType;

		public GetMyAccountBookList(int myTyp) {
			myType = myTyp;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// Runs off the UI thread; an empty or null string is handled in onPostExecute as a
			// server failure.
			return ProtUtil.getJsonString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			String hihtStr = "";
			if (!TextUtils.isEmpty(result)) {
				try {
					JSONObject jsobj = new JSONObject(result);
					// getString throws if "result" is missing, which lands in the catch below: the
					// stack trace is printed, no message is shown and the map is left as it was.
					if (jsobj.getString("result").equals("ok")) {
						JSONArray ja_money = jsobj.optJSONArray("moneybook");
						// optJSONArray gives null when "moneybook" is absent, so length() throws
						// and control also ends up in the catch.
						if (ja_money.length() > 0) {
							List<MyAccountBookDetail> myList = new ArrayList<MyAccountBookDetail>();
							// All entries are parsed into myList before any merging, so an
							// exception part-way through leaves listMyAccountBook unchanged for
							// the whole batch.
							for (int j = 0; j < ja_money.length(); j++) {
								JSONObject jsBook = ja_money.optJSONObject(j);
								MyAccountBookDetail myAccountBookDetail = new MyAccountBookDetail();
								// Missing fields fall back to the org.json defaults: "" for
								// optString, 0 for optInt, NaN for optDouble.
								myAccountBookDetail.setDateorder(jsBook
										.optString("dateorder"));
								myAccountBookDetail.setBalance(jsBook
										.optDouble("balance"));
								myAccountBookDetail.setDesc(jsBook
										.optString("desc"));
								myAccountBookDetail.setId(jsBook.optInt("id"));
								myAccountBookDetail
										.setIn(jsBook.optDouble("in"));
								myAccountBookDetail.setInsum(jsBook
										.optDouble("insum"));
								myAccountBookDetail.setIntype(jsBook
										.optString("intype"));
								myAccountBookDetail
										.setOut(jsBook.optDouble("out"));
								myAccountBookDetail.setOutsum(jsBook
										.optDouble("outsum"));
								myAccountBookDetail.setOuttype(jsBook
										.optString("outtype"));
								myAccountBookDetail.setPaydate(jsBook
										.optString("paydate"));
								myAccountBookDetail.setTeamid(jsBook
										.optInt("teamid"));
								myAccountBookDetail.setTeamname(jsBook
										.optString("teamname"));
								myAccountBookDetail.setType(jsBook
										.optInt("type"));
								myAccountBookDetail.setDays(jsBook
										.optString("days"));
								JSONArray userJsonArray = jsBook
										.optJSONArray("users");
								if (userJsonArray != null) {
									List<MoneyUser> moneyUserList = new ArrayList<MoneyUser>();
									for (int k = 0; k < userJsonArray.length(); k++) {
										JSONObject userJsonObc = userJsonArray
												.optJSONObject(k);
										double in = userJsonObc.optDouble("in");
										String logo = userJsonObc
												.optString("logo");
										// Unlike the other user fields this uses getString, so a
										// user without "name" throws and the whole response is
										// dropped.
										String name = userJsonObc
												.getString("name");
										int userid = userJsonObc
												.optInt("userid");
										MoneyUser moneyUser = new MoneyUser();
										moneyUser.setIn(in);
										moneyUser.setLogo(logo);
										moneyUser.setName(name);
										moneyUser.setUserid(userid);
										moneyUserList.add(moneyUser);
									}
									myAccountBookDetail
											.setMoneyUserList(moneyUserList);
								}
								myList.add(myAccountBookDetail);
							}

							// group entries by pay year, replacing entries with the same id
							for (MyAccountBookDetail myAccountBookDetail : myList) {
								String myPayDate = myAccountBookDetail
										.getPaydate();
								// The year is the first four characters of paydate; a paydate
								// shorter than four characters or with non-digits there throws and
								// drops the batch.
								String myYearString = myPayDate.substring(0, 4);
								Integer myYear = Integer
										.parseInt(myYearString);
								int myId = myAccountBookDetail.getId();
								List<MyAccountBookDetail> myListaaa = listMyAccountBook
										.get(myYear);
								MyAccountBookDetailList myAccountList = null;
								if (myListaaa == null) {
									myListaaa = new ArrayList<MyAccountBookDetail>();
								}
								List<Integer> lists = new ArrayList<Integer>();
								for (MyAccountBookDetail mmmm : myListaaa) {
									lists.add(mmmm.getId());
								}
								// A new id is appended to its year's list. A known id has every
								// copy removed and the new one appended, so it moves to the end:
								// ids [5, 7, 9] plus an incoming 7 give [5, 9, 7]. Matching is
								// only within the same year.
								if (!lists.contains(myId)) {
									myListaaa.add(myAccountBookDetail);
								} else {
									Iterator<MyAccountBookDetail> iterator = myListaaa
											.iterator();
									while (iterator.hasNext()) {
										MyAccountBookDetail next = iterator
												.next();
										int sssId = next.getId();
										if (sssId == myId) {
											iterator.remove();
										}
									}
									myListaaa.add(myAccountBookDetail);
								}
								myAccountList = new MyAccountBookDetailList();
								myAccountList.setYear(myYear);
								myAccountList
										.setMyAccountBookDetailList(myListaaa);
								listMyAccountBook.put(myYear, myListaaa);
							}
							updateData(myType);
						} else {
							// An empty page gives one of two messages, depending on whether any
							// year has been loaded before.
							if (listMyAccountBook.size() > 0) {
								hihtStr = "收入已加载所有数据";
								myAccountBookBudgetActivity
										.showNotification(hihtStr);
							}else {
								hihtStr = "收入暂无记录！";
								myAccountBookBudgetActivity
										.showNotification(hihtStr);
							}
						}
					} else {
						hihtStr = jsobj.getString("message");
						myAccountBookBudgetActivity.showNotification(hihtStr);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				hihtStr = "服务器异常！";
				myAccountBookBudgetActivity.showNotification(hihtStr);
			}
			// Runs after every path, including a caught exception, so the dialog shown in
			// onViewCreated is always closed once a response is handled.
			if ((loadingDialog != null) && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}
	}

	private List<MyAccountBookDetail> removeDuplicate(
			List<MyAccountBookDetail> list) {
		Set<MyAccountBookDetail> set = new HashSet<MyAccountBookDetail>();
		List<MyAccountBookDetail> newList = new ArrayList<MyAccountBookDetail>();
		Iterator<MyAccountBookDetail> iter = list.iterator();
		while (iter.hasNext()) {
			MyAccountBookDetail element = iter.next();
			// Keeps the first occurrence of each element in order, with equality decided by
			// MyAccountBookDetail's equals and hashCode.
			if (set.add(element))
				newList.add(element);
		}
		return newList;
	}

	private void updateData(int myType) {
		// Years Y1 with [a, b, c] and Y2 with [d, e], in that map order, give the flat list [a, b,
		// c, d, e] and sections (0, "Y1") and (3, "Y2"); each header position is the count of
		// entries before that year.
		String[] mHeaderNames = new String[listMyAccountBook.size()];
		Integer[] mHeaderPositions = new Integer[listMyAccountBook.size()];
		ArrayList<SimpleSectionedListAdapter.Section> sections = new ArrayList<SimpleSectionedListAdapter.Section>();
		myAccountBookDetailsMyList.clear();
		int tempPosition = 0;
		int size = 0;
		for (Integer s : listMyAccountBook.keySet()) {
			mHeaderNames[size] = s.toString();
			List<MyAccountBookDetail> list = listMyAccountBook.get(s);
			mHeaderPositions[size] = tempPosition;
			myAccountBookDetailsMyList.addAll(list);
			tempPosition += list.size();
			size++;
		}
		for (int i = 0; i < mHeaderPositions.length; i++) {
			sections.add(new SimpleSectionedListAdapter.Section(
					mHeaderPositions[i], mHeaderNames[i]));
		}
		int sectionsSize = sections.size();
		// Types 1 and 2 both push the same list and sections into both adapters; any other type
		// leaves the display untouched.
		if (myType == 1) {
			myAccountBookAdapter.setList(myAccountBookDetailsMyList);
			myAccountBookAdapter.notifyDataSetChanged();
			simpleSectionedGridAdapter.setSections(sections.toArray(new SimpleSectionedListAdapter.Section[sectionsSize]));
			simpleSectionedGridAdapter.notifyDataSetChanged();
		}else if(myType==2){
			myAccountBookAdapter.setList(myAccountBookDetailsMyList);
			myAccountBookAdapter.notifyDataSetChanged();
			simpleSectionedGridAdapter.setSections(sections.toArray(new SimpleSectionedListAdapter.Section[sectionsSize]));
			simpleSectionedGridAdapter.notifyDataSetChanged();
		}
		
		
		// Both listeners are set again on every updateData call, replacing the previous ones, and
		// exist only once a response with entries has arrived.
		swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				swiperefresh.postDelayed(new Runnable() {
					@Override
					public void run() {
						setXiaoRefresh();
					}
				}, 1500);
			}
		});

		swiperefresh.setOnLoadListener(new RefreshLayout.OnLoadListener() {
			@Override
			public void onLoad() {
				swiperefresh.postDelayed(new Runnable() {
					@Override
					public void run() {
						// setLoading(false) runs right after the task is started, before its
						// response arrives.
						getList(1);
						swiperefresh.setLoading(false);
					}
				}, 2000);
			}
		});
	}

	/**
	 * getList only starts an asynchronous task, so the spinner is turned off straight away rather
	 * than when the reload finishes.
	 */
	private void setXiaoRefresh() {
		swiperefresh.setRefreshing(true);		
		getList(2);
		swiperefresh.setRefreshing(false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}
}
