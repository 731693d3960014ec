/*
 * Loads the team's money-book records ten at a time over HTTP and shows them in a list split into
 * year sections. handleResponse turns the JSON into MyAccountBookDetail objects. It files each one
 * under the year taken from its pay date in detailsByYear, replacing any record with the same id
 * in that year. updateList then flattens the map into allDetails and builds one header per year at
 * that year's first row. The required order is onCreateView (finds the views), then onViewCreated,
 * which builds the adapters before the first request.
 */
package com.rennorex.footapp.team.accountbook.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.controller.ControllerFactory;
import com.rennorex.footapp.base.controller.TeamController;
import com.rennorex.footapp.base.controller.TeamController;
import com.rennorex.footapp.bean.MoneyUser;
import com.rennorex.footapp.bean.MyAccountBookDetail;
import com.rennorex.footapp.bean.MyAccountBookDetailList;
import com.rennorex.footapp.net.ApiUrls;
import com.rennorex.footapp.net.HttpClient;
import com.rennorex.footapp.team.accountbook.activity.MyAccountBookBudgetDetailsActivity;
import com.rennorex.footapp.team.accountbook.adapter.AccountBookDetailAdapter;
import com.rennorex.footapp.team.accountbook.widget.AccountBookHeaderAdapter;
import com.rennorex.footapp.team.accountbook.widget.swipemenulistview.SwipeMenuListView;
import com.rennorex.footapp.team.accountbook.widget.swiperefresh.RefreshLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyAccountBookPayDetailsFragment extends Fragment implements View.OnClickListener{

	private MyAccountBookBudgetDetailsActivity activity;
	/**
	 * Stays null until setupAdapters runs, and handleResponse reads it without a check, so
	 * setupAdapters must come before any response is handled. Insertion order decides the order of
	 * the year sections.
	 */
	private LinkedHashMap<Integer, List<MyAccountBookDetail>> detailsByYear=null;
	private List<MyAccountBookDetail> allDetails=new ArrayList<MyAccountBookDetail>();
	
	private RefreshLayout refreshLayout;
	private SwipeMenuListView listView;
	
	private AccountBookHeaderAdapter headerAdapter; 
	private AccountBookDetailAdapter detailAdapter; 
	
	/**
	 * Needs findViews to have run, because it uses listView and refreshLayout. The header adapter
	 * wraps the detail adapter and starts with no headers; updateList supplies them later.
	 */
	private void setupAdapters() {
		detailsByYear= new LinkedHashMap<Integer, List<MyAccountBookDetail>>();
		List<MyAccountBookDetail> details = new ArrayList<MyAccountBookDetail>();
		detailAdapter = new AccountBookDetailAdapter(getActivity(), details);
		List<AccountBookHeaderAdapter.HeaderItem> headerItems = new ArrayList<AccountBookHeaderAdapter.HeaderItem>();
		headerAdapter = new AccountBookHeaderAdapter(getActivity(), detailAdapter,R.layout.myaccountbook_listheaderitem,R.id.header);
		headerAdapter.setItems(headerItems.toArray(new AccountBookHeaderAdapter.HeaderItem[0]));
		listView.setAdapter(headerAdapter);
		setListeners();
	}

	/**
	 * Type 1 loads the next page and type 2 reloads the first page; any other value sends nothing.
	 * Both types feed the same handleResponse, which adds to detailsByYear without clearing it. A
	 * refresh therefore merges the returned records into the ones already shown, matching by id.
	 */
	private void requestDetails(final int type) {
		switch (type) {
		case 1://加載更多
			// A lastDateOrder of "0" means no cursor exists yet, so the request carries no
			// lastdateorder parameter. Any other value is sent as that parameter to fetch the
			// following page.
			if (detailAdapter.lastDateOrder.equals("0")) { //首次加載
				HttpClient.get(ApiUrls.baseUrl+"v6/moneybook/list?userid="+ControllerFactory.getController(TeamController.class).getTeamId()+"&token="+ControllerFactory.getController(TeamController.class).getToken()+"&teamid="+ControllerFactory.getController(TeamController.class).getTeamId()+"&rows=10&type=0", new HttpClient.ResponseCallback() {
					@Override
					public void onResponse(boolean bSuccess, String response) {
						// The callback passes the response text and the original type to
						// handleResponse; success or failure is judged from the text alone.
						handleResponse(response,type);
					}
				});
			} else {
				HttpClient.get(ApiUrls.baseUrl+"v6/moneybook/list?userid="+ControllerFactory.getController(TeamController.class).getTeamId()+"&token="+ControllerFactory.getController(TeamController.class).getToken()+"&teamid="+ControllerFactory.getController(TeamController.class).getTeamId()+"&rows=10&type=0&lastdateorder="+detailAdapter.lastDateOrder, new HttpClient.ResponseCallback() {
					@Override
					public void onResponse(boolean bSuccess, String response) {
						handleResponse(response,type);
					}
				});
			}
			break;
		case 2://刷新
			HttpClient.get(ApiUrls.baseUrl+"v6/moneybook/list?userid="+ControllerFactory.getController(TeamController.class).getTeamId()+"&token="+ControllerFactory.getController(TeamController.class).getToken()+"&teamid="+ControllerFactory.getController(TeamController.class).getTeamId()+"&rows=10&type=0", new HttpClient.ResponseCallback() {
				@Override
				public void onResponse(boolean bSuccess, String response) {
					handleResponse(response,type);
				}
			});
			break;
		}
	}

	private void findViews(View view) {
		refreshLayout = (RefreshLayout) view.findViewById(R.id.swiperefresh);
		listView = (SwipeMenuListView) view.findViewById(R.id.list);
	}

	private void refreshData() {
		refreshLayout.setRefreshing(true);
		requestDetails(2);
		refreshLayout.setRefreshing(false);
	}

	/**
	 * Worked example: a map of {2016: 3 records, 2015: 2 records} gives sectionArray
	 * ["2016","2015"], sectionStart [0,3] and five rows in allDetails. The headers then sit at
	 * rows 0 and 3. Both type branches push the same data; for any other type allDetails is still
	 * rebuilt but the adapters are not told.
	 */
	private void updateList(int type) {
		String[] sectionArray = new String[detailsByYear.size()];
		Integer[] sectionStart = new Integer[detailsByYear.size()];
		List<AccountBookHeaderAdapter.HeaderItem> headerItems = new ArrayList<AccountBookHeaderAdapter.HeaderItem>();

		// allDetails is rebuilt from scratch on every call so that its row positions match the
		// freshly computed section starts.
		allDetails.clear();
		int i=0;
		int count=0;
		for (Integer year : detailsByYear.keySet()) {
			sectionArray[i] = year.toString();
			List<MyAccountBookDetail> detailByYear = detailsByYear.get(year);
			sectionStart[i] = count;
			allDetails.addAll(detailByYear);
			count+=detailByYear.size();
			i++;
		}
		for(i=0;i<sectionStart.length;i++)
			headerItems.add(new AccountBookHeaderAdapter.HeaderItem(sectionStart[i], sectionArray[i]));
		int itemNumber = headerItems.size();
		if(type==1){
			detailAdapter.setData(allDetails);
			detailAdapter.notifyDataSetChanged();	
			
			headerAdapter.setItems(headerItems.toArray(new AccountBookHeaderAdapter.HeaderItem[itemNumber]));
			headerAdapter.notifyDataSetChanged();
		}else if(type==2){
			detailAdapter.setData(allDetails);
			detailAdapter.notifyDataSetChanged();	
			
			headerAdapter.setItems(headerItems.toArray(new AccountBookHeaderAdapter.HeaderItem[itemNumber]));
			headerAdapter.notifyDataSetChanged();
		}
	}

	private void setListeners() {
		// The listeners are set once, when the list is set up. Refresh runs after 1.5 s and
		// load-more after 2 s.
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refreshLayout.postDelayed(new Runnable() {
					@Override
					public void run() {
						refreshData();
					}
				}, 1500l);
			}
		});
		refreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
			@Override
			public void onLoad() {
				refreshLayout.postDelayed(new Runnable() {
					@Override
					public void run() {
						requestDetails(1);
						refreshLayout.setLoading(false);
					}
				}, 2000l);
			}
		});
	}

	/**
	 * An empty response, a result other than "ok", and an empty "moneybook" array each only show a
	 * toast. Any exception is printed and swallowed, so the list stays as it was.
	 */
	public void handleResponse(String response,int type){
		if(!TextUtils.isEmpty(response)){
			try {
				JSONObject json = new JSONObject(response);
				if(json.getString("result").equals("ok")){
					JSONArray jsonArray = json.getJSONArray("moneybook");
					if(jsonArray.length()>0){
						int i;
						MyAccountBookDetail moneyBookDetail;
						JSONObject jsonObject;
						List<MyAccountBookDetail> detailList=new ArrayList<MyAccountBookDetail>();
						for(i=0;i<jsonArray.length();i++){
							jsonObject = jsonArray.getJSONObject(i);
							moneyBookDetail=new MyAccountBookDetail();
							// The opt* getters fill in defaults for missing keys: "" for strings,
							// 0 for ints and NaN for doubles.
							moneyBookDetail.setDateorder(jsonObject.optString("dateorder"));
							moneyBookDetail.setBalance(jsonObject.optDouble("balance"));
							moneyBookDetail.setDesc(jsonObject.optString("desc"));
							moneyBookDetail.setId(jsonObject.optInt("id"));
							moneyBookDetail.setIn(jsonObject.optDouble("in"));
							moneyBookDetail.setInsum(jsonObject.optDouble("insum"));
							moneyBookDetail.setIntype(jsonObject.optString("intype"));
							moneyBookDetail.setOut(jsonObject.optDouble("out"));
							moneyBookDetail.setOutsum(jsonObject.optDouble("outsum"));
							moneyBookDetail.setOuttype(jsonObject.optString("outtype"));
							moneyBookDetail.setPaydate(jsonObject.optString("paydate"));
							moneyBookDetail.setTeamid(jsonObject.optInt("teamid"));
							moneyBookDetail.setTeamname(jsonObject.optString("teamname"));
							moneyBookDetail.setType(jsonObject.optInt("type"));
							moneyBookDetail.setDays(jsonObject.optString("days"));
							// "users" is optional; when it is absent, no user list is set on the
							// record.
							JSONArray usersJson = jsonObject.optJSONArray("users");
							if(usersJson!=null){
								List<MoneyUser> usersMoneyList=new ArrayList<MoneyUser>();
								for(int j=0;j<usersJson.length();j++){
									JSONObject jsonObject2=usersJson.getJSONObject(j);
									double d=jsonObject2.optDouble("in");
									String s=jsonObject2.optString("logo");
									String n=jsonObject2.optString("name");
									int iu=jsonObject2.optInt("userid");	
									MoneyUser user=new MoneyUser();
									user.setIn(d);
									user.setLogo(s);
									user.setName(n);
									user.setUserid(iu);
									usersMoneyList.add(user);
								}
								moneyBookDetail.setMoneyUserList(usersMoneyList);
							}
							detailList.add(moneyBookDetail);
						}
						//获取年份和ID 放到对应key的list里，相同的ID就使用最新的一个ID并删除list中原来旧的ID数据 add()到list中
						Integer k;//key
						int detailId;
						List<MyAccountBookDetail> detailLists;
						for(MyAccountBookDetail moneyBookDetail2:detailList){
							// The year is the first four characters of paydate, so "2016-05-03"
							// gives key 2016. A pay date that is shorter than four characters or
							// not numeric throws and lands in the catch below. Years already
							// merged earlier in this loop stay in detailsByYear, but updateList is
							// skipped.
							k = Integer.parseInt(moneyBookDetail2.getPaydate().substring(0, 4));
							detailId=moneyBookDetail2.getId();
							detailLists=detailsByYear.get(k);
							if(detailLists==null){
								detailLists=new ArrayList<MyAccountBookDetail>();
							}
							// The ids are collected fresh for each record, so a duplicate inside
							// the same response is also caught: the later copy replaces the
							// earlier one.
							List<Integer> detailIds=new ArrayList<Integer>();
							for(MyAccountBookDetail moneyBookDetail3:detailLists){
								detailIds.add(moneyBookDetail3.getId());
							}
							// The put below keeps the map's first insertion order, so a year that
							// gets records again keeps its place among the sections.
							// A record whose id is already in this year's list replaces the old
							// copy and goes to the end. Duplicate ids are only detected within the
							// same year.
							if(!detailIds.contains(detailId)){
								detailLists.add(moneyBookDetail2);
							}else{
								Iterator<MyAccountBookDetail> it = detailLists.iterator();
								while(it.hasNext()){
									MyAccountBookDetail moneyBookDetail3 = it.next();
									if(moneyBookDetail3.getId()==detailId){
										it.remove();
									}
								}
								detailLists.add(moneyBookDetail2);
							}
							MyAccountBookDetailList accountBookDetailList=new MyAccountBookDetailList();
							accountBookDetailList.setYear(k);
							accountBookDetailList.setMyAccountBookDetailList(detailLists);
							detailsByYear.put(k, detailLists);
						}
						updateList(type);
					}else{
						// Which toast appears depends on whether any year has been loaded before.
						if(detailsByYear.size()>0){
							activity.showToast("收入已加载所有数据");

						}else{
							activity.showToast("支出暂无记录！");
						}
					}
				}else{
					String message = json.getString("message");
					activity.showToast(message);
					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			activity.showToast("服务器异常！");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// This cast throws ClassCastException if the fragment is hosted by any other activity.
		// activity is later used for every toast.
		activity= (MyAccountBookBudgetDetailsActivity) getActivity();
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mybookpaydetails, null);
		findViews(view);
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setupAdapters();
		// Must follow setupAdapters, since requestDetails reads detailAdapter.lastDateOrder.
		requestDetails(1);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			default :
			break;
		}
		
	}
}
