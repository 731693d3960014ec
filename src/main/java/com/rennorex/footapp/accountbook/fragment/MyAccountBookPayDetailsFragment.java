/*
 * Shows an account book's records in a list grouped under year headers, fetched ten at a time from
 * the moneybook list endpoint. onViewCreated calls init and then getList(1); getList builds the
 * request URL from stored user, token and team values and starts a GetMyAccountBookList task. The
 * task parses the JSON reply on the UI thread, merges each record into listMyAccountBook by year
 * and id, and calls updateData, which flattens the map into one list plus header positions for the
 * two adapters. The swipe-refresh and load-more listeners re-enter getList, and records from every
 * successful fetch are merged into the same map rather than replacing it.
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
import com.rennorex.footapp.accountbook.SimpleSectionedListAdapter.Section;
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

public class MyAccountBookPayDetailsFragment extends Fragment implements View.OnClickListener{

	private MyAccountBookBudgetDetailsActivity myAccountBookBudgetActivity;
   /**
    * Records keyed by year, in the order each year was first seen; created in init and kept across
    * refreshes and further pages, so records are only added or replaced by id.
    */
   private LinkedHashMap<Integer,List<MyAccountBookDetail>> listMyAccountBook =null;
   /**
    * Flat list rebuilt by updateData from listMyAccountBook in map order and handed to the detail
    * adapter with setList.
    */
   private List<MyAccountBookDetail> myAccountBookDetailsMyList = new ArrayList<MyAccountBookDetail>();
   private SwipeMenuListView pinnedSectionList;
	private MyAccountBookDetailsAdapter myAccountBookAdapter;
	private SimpleSectionedListAdapter simpleSectionedGridAdapter;
	private RefreshLayout swiperefresh;
	private LoadingDialog loadingDialog;
	@Override
	public void onCreate( Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The host must be a MyAccountBookBudgetDetailsActivity or this cast throws; the reference
		// is used to show messages after each fetch.
		myAccountBookBudgetActivity = (MyAccountBookBudgetDetailsActivity)getActivity();
		View view = LayoutInflater.from(getActivity())
				.inflate(R.layout.fragment_mybookpaydetails, null);
		initView(view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// init needs the list view found by initView in onCreateView, and must run before the
		// dialog is shown and getList is called, since both use objects it creates.
		init();
		/**得到数据*/
		loadingDialog.show();
		getList(1);
	}

	private void initView(View view) {
		swiperefresh = (RefreshLayout) view.findViewById(R.id.swiperefresh);
		pinnedSectionList = (SwipeMenuListView)		
				view.findViewById(R.id.list);
	}

	private void init() {
		listMyAccountBook = new LinkedHashMap<Integer,List<MyAccountBookDetail>>();
        loadingDialog = new LoadingDialog(getActivity(), R.style.MyDialog);
        List<MyAccountBookDetail> myAccountBookDetails = new ArrayList<MyAccountBookDetail>();
		myAccountBookAdapter = new MyAccountBookDetailsAdapter(getActivity(), myAccountBookDetails);
		ArrayList<Section> sections =new ArrayList<Section>();
		simpleSectionedGridAdapter = new SimpleSectionedListAdapter(getActivity(),
				myAccountBookAdapter,
				R.layout.myaccountbook_listheaderitem,
				R.id.header);
		// Starts with no headers; updateData replaces the sections once records arrive.
		simpleSectionedGridAdapter.setSections(sections.toArray(new Section[0]));
		pinnedSectionList.setAdapter(simpleSectionedGridAdapter);
		setListeners();
	}

	/***
	 * 获取账本列表
	 */
	private void getList(int myType) {
		switch (myType) {
		case 1://首次加载或加载更多
			// When the adapter's dateorder equals "0" the request carries no lastdateorder and
			// fetches from the start; otherwise that value is sent as lastdateorder to ask for the
			// next page.
			if (myAccountBookAdapter.dateorder.equals("0")) {
				new GetMyAccountBookList(myType).execute(ProtUtil.PATH
						+ "v6/moneybook/list?userid="
						+ SharedUtil.getString(getActivity(), "user_id") + "&token="
						+ SharedUtil.getString(getActivity(), "login_token")  + "&teamid="
						+  SharedUtil.getString(getActivity(), "create_team_id") + "&rows=10&type=0");
			}else {
				new GetMyAccountBookList(myType).execute(ProtUtil.PATH + "v6/moneybook/list?userid="
						+ SharedUtil.getString(getActivity(), "user_id") + "&token="
						+ SharedUtil.getString(getActivity(), "login_token")  + "&teamid="
						+  SharedUtil.getString(getActivity(), "create_team_id") +"&rows=10&type=0&lastdateorder="
						+ myAccountBookAdapter.dateorder);
			}
			break;
		// Pull-to-refresh always requests from the start without lastdateorder; returned records
		// are merged into the existing map, replacing ones with the same id.
		case 2://下拉刷新
			new GetMyAccountBookList(myType).execute(ProtUtil.PATH
					+ "v6/moneybook/list?userid="
					+ SharedUtil.getString(getActivity(), "user_id") + "&token="
					+ SharedUtil.getString(getActivity(), "login_token")  + "&teamid="
					+  SharedUtil.getString(getActivity(), "create_team_id") + "&rows=10&type=0");
			break;
		}
		
	}

	/**
	 * 获取账本列表
	 */
	public class GetMyAccountBookList extends
			AsyncTask<String, Void, String> {
		/**
		 * 1 for first load or load more, 2 for pull refresh; passed on to updateData.
		 */
		private int myType;
		public GetMyAccountBookList(int myTyp){
			this.myType =myTyp;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();	
		}
    
		@Override
		protected String doInBackground(String... params) {
			// Runs the HTTP fetch off the UI thread; a null or empty result is reported by
			// onPostExecute as a server error.
			return ProtUtil.getJsonString(params[0]);
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(String result) {
			if (!TextUtils.isEmpty(result)) {
				try {
					JSONObject jsobj = new JSONObject(result);
					// Only a result of "ok" is parsed; any other value shows the reply's message
					// field.
					if (jsobj.getString("result").equals("ok")) {
					    //moneyBook  list
						JSONArray ja_money = jsobj.getJSONArray("moneybook");
						if (ja_money.length() > 0) {
							List<MyAccountBookDetail> myList = new ArrayList<MyAccountBookDetail>();
							for (int j = 0; j < ja_money.length(); j++) {
								JSONObject jsBook= ja_money.getJSONObject(j);
								MyAccountBookDetail myAccountBookDetail=new MyAccountBookDetail();
								// Missing keys fall back to org.json defaults: "" for optString, 0
								// for optInt and NaN for optDouble.
								myAccountBookDetail.setDateorder(jsBook.optString("dateorder"));
								myAccountBookDetail.setBalance(jsBook.optDouble("balance"));
								myAccountBookDetail.setDesc(jsBook.optString("desc"));
								myAccountBookDetail.setId(jsBook.optInt("id"));
								myAccountBookDetail.setIn(jsBook.optDouble("in"));
								myAccountBookDetail.setInsum(jsBook.optDouble("insum"));
								myAccountBookDetail.setIntype(jsBook.optString("intype"));
								myAccountBookDetail.setOut(jsBook.optDouble("out"));
								myAccountBookDetail.setOutsum(jsBook.optDouble("outsum"));
								myAccountBookDetail.setOuttype(jsBook.optString("outtype"));
								myAccountBookDetail.setPaydate(jsBook.optString("paydate"));
								myAccountBookDetail.setTeamid(jsBook.optInt("teamid"));
								myAccountBookDetail.setTeamname(jsBook.optString("teamname"));
								myAccountBookDetail.setType(jsBook.optInt("type"));
								myAccountBookDetail.setDays(jsBook.optString("days"));
								//users  list
								JSONArray userJsonArray =  jsBook.optJSONArray("users");
								if (null !=userJsonArray) {
									List<MoneyUser> moneyUserList =new ArrayList<MoneyUser>();
									for(int k=0;k< userJsonArray.length();k++){
										JSONObject userJsonObc = userJsonArray.getJSONObject(k);
									    double in = userJsonObc.optDouble("in");
									    String logo = userJsonObc.optString("logo");
									    String name = userJsonObc.optString("name");
									    int userid = userJsonObc.optInt("userid");
									    MoneyUser moneyUser =new MoneyUser();
									    moneyUser.setIn(in);
									    moneyUser.setLogo(logo);
									    moneyUser.setName(name);
									    moneyUser.setUserid(userid);
									    moneyUserList.add(moneyUser);
									}
									myAccountBookDetail.setMoneyUserList(moneyUserList);
								}
								myList.add(myAccountBookDetail);
							}
							
							for (MyAccountBookDetail myAccountBookDetail : myList) {
								String myPayDate = myAccountBookDetail.getPaydate();
								// The year key is the first four characters of paydate; a shorter
								// or non-numeric paydate throws, the catch below prints it, and
								// updateData is skipped for this page while records already
								// grouped stay in the map.
								String myYearString = myPayDate.substring(0,4);
								Integer  myYear =	Integer.parseInt(myYearString);
								int myId = myAccountBookDetail.getId();
								List<MyAccountBookDetail> myListaaa = listMyAccountBook.get(myYear);
								if (null == myListaaa) {
									myListaaa = new ArrayList<MyAccountBookDetail>();
								}
								// Ids already stored under this year, used to choose between
								// appending and replacing.
								List<Integer> lists = new ArrayList<Integer>();
								for (MyAccountBookDetail mmmm : myListaaa) {
									lists.add(mmmm.getId());
								}
								// The year is put back below with a plain put, which keeps
								// LinkedHashMap's first insertion order, so a year that just
								// received records keeps its place among the section headers.
								if (!lists.contains(myId)) {
									myListaaa.add(myAccountBookDetail);
								}else {
									// An existing id is replaced: every entry with that id is
									// removed and the new one appended, so an updated record moves
									// to the end of its year, e.g. ids [3,5,7] receiving 5 become
									// [3,7,5].
									Iterator<MyAccountBookDetail> iterator = myListaaa.iterator();
									while (iterator.hasNext()) {
										MyAccountBookDetail next = iterator.next();
										int sssId = next.getId();
										if (sssId == myId) {
											iterator.remove();
										}
									}
									myListaaa.add(myAccountBookDetail);
								}
								MyAccountBookDetailList myAccountList =new MyAccountBookDetailList();
								myAccountList.setYear(myYear);
								myAccountList.setMyAccountBookDetailList(myListaaa);
								listMyAccountBook.put(myYear, myListaaa);
							}
							// Called once after the whole page is merged, so the adapters are
							// refreshed a single time per fetch.
							updateData(myType);
						}else {
							// An empty page shows one message when earlier records exist and
							// another when the map is still empty.
							if(listMyAccountBook.size() >0){
								String hihtStr ="收入已加载所有数据";
								myAccountBookBudgetActivity.showNotification(hihtStr);
							}else {
								String hihtStr ="支出暂无记录！";
								myAccountBookBudgetActivity.showNotification(hihtStr);
							}
						}
					}else {
						String hihtStr =jsobj.getString("message");
						myAccountBookBudgetActivity.showNotification(hihtStr);
					}
				}catch (Exception e) {
					// JSON and year-parse errors land here and are only printed; no message is
					// shown to the user.
					e.printStackTrace();
				}
			}else {
				String hihtStr ="服务器异常！";
				myAccountBookBudgetActivity.showNotification(hihtStr);
			}
			// Runs after every outcome, so the first-load dialog closes even on failure; later
			// fetches never show it, and the isShowing check makes this a no-op for them.
			if ( null !=loadingDialog && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}
	}
	
	/**
	 * Returns the elements in order with repeats dropped, keeping the first; repeats are judged by
	 * MyAccountBookDetail's equals and hashCode.
	 */
	private List<MyAccountBookDetail> removeDuplicate(List<MyAccountBookDetail> list)  {   
		Set<MyAccountBookDetail> set  =   new  HashSet<MyAccountBookDetail>();
		List<MyAccountBookDetail> newList  =   new  ArrayList<MyAccountBookDetail>();   
        for  (Iterator<MyAccountBookDetail> iter  =  list.iterator(); iter.hasNext();)  {    
           MyAccountBookDetail element  =  iter.next();   
           if  (set.add(element))    
              newList.add(element);
        }
        return  newList;
	 }

	/***
	 * 按年份分组刷新列表
	 * @param myType
	 */
	private void updateData(int myType) {
        // One header per year key, so both arrays take the map's size.
        String[] mHeaderNames = new String[listMyAccountBook.size()];
        Integer[] mHeaderPositions = new Integer[listMyAccountBook.size()];
        ArrayList<Section> sections =new ArrayList<Section>();
        myAccountBookDetailsMyList.clear();
        int tempPosition =0;
        int size =0;
        for (Integer s : listMyAccountBook.keySet()) {
			String string =s.toString();
			mHeaderNames[size] =string;
			List<MyAccountBookDetail> list = listMyAccountBook.get(s);
			// A header's position is the number of records in earlier years: two years holding 3
			// and 2 records put headers at 0 and 3 over a flat list of 5.
			mHeaderPositions[size] = tempPosition;
			myAccountBookDetailsMyList.addAll(list);
			tempPosition +=list.size();
			size++;
		}
		for (int i = 0; i < mHeaderPositions.length; i++) {
			sections.add(new Section(mHeaderPositions[i], mHeaderNames[i]));
		}
		
		int sectionsSize =sections.size();

		// Both load types set the rebuilt flat list on the detail adapter and the matching
		// sections on the sectioned wrapper the list view displays.
		if (myType ==1) {
			/**加载*/
			myAccountBookAdapter.setList(myAccountBookDetailsMyList);
			myAccountBookAdapter.notifyDataSetChanged();
			simpleSectionedGridAdapter.setSections(sections.toArray(new Section[sectionsSize]));
			simpleSectionedGridAdapter.notifyDataSetChanged();
		}else if(myType ==2){
			/**下拉刷新*/
			myAccountBookAdapter.setList(myAccountBookDetailsMyList);
			myAccountBookAdapter.notifyDataSetChanged();
			simpleSectionedGridAdapter.setSections(sections.toArray(new Section[sectionsSize]));
			simpleSectionedGridAdapter.notifyDataSetChanged();
		}
	}

	private void setListeners() {
		// Both listeners are registered once when the list is set up. Refresh waits 1500 ms and
		// load-more waits 2000 ms before firing.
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
						// Fetches the next page through getList's dateorder branch and clears the
						// loading state at once, before the reply arrives.
						getList(1);
						swiperefresh.setLoading(false);
					}
				}, 2000);
			}
		});
	 }
	/**刷新*/
	private void	 setXiaoRefresh(){
		// getList only starts the async task, so setRefreshing(false) runs straight away and the
		// list changes later in onPostExecute.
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
		// No case is handled, so clicks routed here do nothing.
		switch (v.getId()) {
		default:
			break;
		}

	}

}
