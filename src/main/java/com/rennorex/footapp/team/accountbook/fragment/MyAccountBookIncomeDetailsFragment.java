/*
 * Shows the team's income records as a list split into year sections, fetched from the moneybook
 * list endpoint ten rows at a time. onViewCreated builds the adapters and the gesture listeners,
 * then requests the first page. Pull-down and pull-up gestures call requestList after a delay.
 * Every response goes through parseResponse, which merges the records into detailsByYear;
 * updateList then rebuilds the flat row list and the year headers from that map. Errors and empty
 * pages are reported as toasts through the hosting activity.
 */
package com.rennorex.footapp.team.accountbook.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.rennorex.footapp.team.accountbook.widget.AccountBookHeaderAdapter.HeaderItem;
import com.rennorex.footapp.team.accountbook.widget.swipemenulistview.SwipeMenuListView;
import com.rennorex.footapp.team.accountbook.widget.swiperefresh.RefreshLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyAccountBookIncomeDetailsFragment extends Fragment implements View.OnClickListener{

    /**
     * Hosting activity, set by the cast in onCreateView; the code uses it only to show toasts from
     * parseResponse.
     */
    private MyAccountBookBudgetDetailsActivity activity;
    private SwipeMenuListView listView;
    private RefreshLayout refreshLayout;
    /**
     * Maps a year to its records. Iteration order sets the section order, and parseResponse
     * re-puts a year for every record, which keeps its place; a new year goes to the end.
     * Stays null until setupAdapters runs.
     */
    private LinkedHashMap<Integer, List<MyAccountBookDetail>> detailsByYear=null;

    private AccountBookDetailAdapter detailAdapter;
    private AccountBookHeaderAdapter headerAdapter;

    /**
     * Every year's records joined into one list in map order, rebuilt by updateList on each
     * response and handed to detailAdapter; header start indexes point into this list.
     */
    private List<MyAccountBookDetail> allDetails=new ArrayList<MyAccountBookDetail>();

    /**
     * Creates the empty year map, the row adapter and the header adapter that wraps it to draw
     * year headers. It must run before the first response, because parseResponse reads
     * detailsByYear. The refresh and load listeners exist only after it runs.
     */
    private void setupAdapters() {
        detailsByYear=new LinkedHashMap<Integer, List<MyAccountBookDetail>>();
        //初始化列表数据
        List<MyAccountBookDetail> details=new ArrayList<MyAccountBookDetail>();
        detailAdapter=new AccountBookDetailAdapter(getActivity(),details);//列表适配器
        List<HeaderItem> headerItems = new ArrayList<AccountBookHeaderAdapter.HeaderItem>();//自定义适配器通过Item构建
        headerAdapter = new AccountBookHeaderAdapter(getActivity(), detailAdapter, R.layout.myaccountbook_listheaderitem, R.id.header);
        // The header adapter starts with no sections; updateList supplies the real ones once
        // records arrive.
        headerAdapter.setItems(headerItems.toArray(new HeaderItem[0]));
        listView.setAdapter(headerAdapter);
        setListeners();
    }

    /**
     * Type 1 loads the next page and type 2 reloads from the start. Both ask for 10 rows with
     * type=1 and pass their own type on to parseResponse. Any other type sends no request.
     */
    private void requestList(final int type) {
        switch ( type) {
            case 1://上拉加载
                // When the adapter's lastDateOrder is "0" the request carries no lastdateorder
                // parameter; otherwise that value is appended as lastdateorder.
                if (detailAdapter.lastDateOrder.equals("0")){
                    HttpClient.get(ApiUrls.baseUrl + "v6/moneybook/list?userid="
                            + ControllerFactory.getController(TeamController.class).getTeamId()
                            + "&token=" + ControllerFactory.getController(TeamController.class).getToken()
                            + "&teamid=" + ControllerFactory.getController(TeamController.class).getTeamId()
                            + "&rows="+10+ "&type="+1, new HttpClient.ResponseCallback() {
                        @Override
                        public void onResponse(boolean success, String response) {
                            parseResponse(response, type);
                        }});
                }else {
                    HttpClient.get(ApiUrls.baseUrl + "v6/moneybook/list?userid="
                            + ControllerFactory.getController(TeamController.class).getTeamId()
                            + "&token=" + ControllerFactory.getController(TeamController.class).getToken()
                            + "&teamid=" + ControllerFactory.getController(TeamController.class).getTeamId()
                            + "&rows="+10+ "&type="+1+ "&lastdateorder="+detailAdapter.lastDateOrder,new HttpClient.ResponseCallback() {
                        @Override
                        public void onResponse(boolean success, String response) {
                            parseResponse(response, type);
                        }});
                }

                break;
            case 2://下拉刷新
                // Refresh sends the same request as a first page, without lastdateorder.
                // parseResponse merges the result into the existing map rather than replacing it,
                // so records loaded earlier stay listed.
                HttpClient.get(ApiUrls.baseUrl + "v6/moneybook/list?userid="
                        + ControllerFactory.getController(TeamController.class).getTeamId()
                        + "&token=" + ControllerFactory.getController(TeamController.class).getToken()
                        + "&teamid=" + ControllerFactory.getController(TeamController.class).getTeamId()
                        + "&rows="+10+ "&type="+1, new HttpClient.ResponseCallback() {
                    @Override
                    public void onResponse(boolean success, String response) {
                        parseResponse(response, type);
                    }});
                break;
        }
    }
    private void initViews(View view){
        refreshLayout = (RefreshLayout) view.findViewById(R.id.swiperefresh);
        listView = (SwipeMenuListView) view.findViewById(R.id.list);
    }
    /**
     * The spinner is switched off as soon as requestList returns, not from the response callback.
     */
    private void refresh(){
        refreshLayout.setRefreshing(true);//执行刷新动画
        requestList(2);
        refreshLayout.setRefreshing(false);//取消动画
    }

    /**
     * Joins each year's list in map order into allDetails and records where each year starts. For
     * example, 2019 with 3 records followed by 2018 with 2 gives headers (0, "2019") and (3,
     * "2018") over 5 rows. Both type branches push the same data; any other type rebuilds
     * allDetails but leaves the adapters untouched.
     */
    private void updateList(int type) {
        String[] itemNames = new String[detailsByYear.size()];
        Integer[] itemIndexes = new Integer[detailsByYear.size()];
        List<HeaderItem> headerItems = new ArrayList<AccountBookHeaderAdapter.HeaderItem>();
        int index = 0;
        int subindex = 0;

        // allDetails is the same list object on every call, so it is cleared before refilling;
        // otherwise rows would repeat on each response.
        allDetails.clear();
        for (Integer year : detailsByYear.keySet()) {
            itemNames[index] = year.toString();
            List<MyAccountBookDetail> info = detailsByYear.get(year);
            itemIndexes[index] = subindex;
            allDetails.addAll(info);
            subindex+=info.size();
            index++;
        }
        for (int i = 0; i < itemIndexes.length; i++) {
            headerItems.add(new HeaderItem(itemIndexes[i], itemNames[i]));
        }
        // Sizes the header array handed to toArray, one entry per year.
        int size=headerItems.size();

        if (type ==1){
            detailAdapter.setData(allDetails);
            detailAdapter.notifyDataSetChanged();
            headerAdapter.setItems(headerItems.toArray(new HeaderItem[size]));
            headerAdapter.notifyDataSetChanged();
        }else if (type == 2) {
            detailAdapter.setData(allDetails);
            detailAdapter.notifyDataSetChanged();
            headerAdapter.setItems(headerItems.toArray(new HeaderItem[size]));
            headerAdapter.notifyDataSetChanged();
        }
    }

    private void setListeners() {
        // The refresh and load listeners are attached once, when the list is set up.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh gesture starts its request after 1.5 seconds.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                }, 1500);
            }
        });
        refreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Loading more waits 2 seconds, requests the next page, and stops the loading
                // indicator without waiting for the response.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestList(1);
                        refreshLayout.setLoading(false);//取消动画
                    }
                }, 2000);
            }
        });

    }
    /**
     * Expects JSON with result equal to "ok" and a moneybook array; any other result shows the
     * message field as a toast. A non-empty array is merged into detailsByYear and the list is
     * redrawn. An empty array shows one toast if records were already loaded and another if the
     * map is empty. An empty response string gets the server-error toast. Any exception is caught
     * and only printed.
     */
    public void parseResponse(String response,int type) {
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject json = new JSONObject(response);
                String result = json.getString("result");
                if (result.equals("ok")) {
                    JSONArray array = json.optJSONArray("moneybook");
                    if (array.length()>0){

                        List<MyAccountBookDetail> detailsByyear = new ArrayList<MyAccountBookDetail>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject item = array.optJSONObject(i);
                            MyAccountBookDetail detail = new MyAccountBookDetail();
                            // Missing fields take the optXxx defaults: an empty string, 0 for
                            // ints, or NaN for doubles.
                            detail.setDateorder(item.optString("dateorder"));
                            detail.setBalance(item.optDouble("balance"));
                            detail.setDesc(item.optString("desc"));
                            detail.setId(item.optInt("id"));
                            detail.setIn(item.optDouble("in"));
                            detail.setInsum(item.optDouble("insum"));
                            detail.setIntype(item.optString("intype"));
                            detail.setOut(item.optDouble("out"));
                            detail.setOutsum(item.optDouble("outsum"));
                            detail.setOuttype(item.optString("outtype"));
                            detail.setPaydate(item.optString("paydate"));
                            detail.setTeamid(item.optInt("teamid"));
                            detail.setTeamname(item.optString("teamname"));
                            detail.setType(item.optInt("type"));
                            detail.setDays(item.optString("days"));
                            // The users array is optional; without it the record's user list is
                            // left unset.
                            JSONArray array2=item.optJSONArray("users");
                            if (null!=array2){
                                List<MoneyUser> users = new ArrayList<MoneyUser>();
                                for(int j=0;j<array2.length();j++) {
                                    JSONObject object =array2.optJSONObject(j);
                                    double in=object.optDouble("in");
                                    String logo=object.optString("logo");
                                    // name is read with getString, so a user without a name
                                    // throws. The catch below then drops the rest of the response.
                                    String name=object.getString("name");
                                    int userid=object.optInt("userid");
                                    MoneyUser moneyUser= new MoneyUser();
                                    moneyUser.setIn(in);
                                    moneyUser.setLogo(logo);
                                    moneyUser.setName(name);
                                    moneyUser.setUserid(userid);
                                    users.add(moneyUser);
                                }
                                detail.setMoneyUserList(users);
                            }
                            detailsByyear.add(detail);
                        }
                        //按年份分组，同ID的记录以新数据替换
                        for (MyAccountBookDetail detail : detailsByyear) {
                            // The year is the first four characters of paydate, so "2018-05-03"
                            // gives 2018. A shorter or non-numeric paydate throws. Records merged
                            // before it stay in the map but are not redrawn, because updateList is
                            // skipped.
                            Integer year = Integer.parseInt(detail.getPaydate().substring(0, 4));
                            int id = detail.getId();
                            List<MyAccountBookDetail> infos = detailsByYear.get(year);
                            if (infos == null)
                                infos = new ArrayList<MyAccountBookDetail>();

                            // Collects the ids already stored for this year. A record that arrives
                            // again, for example after a refresh, replaces the old copy instead of
                            // adding a duplicate.
                            List<Integer> bindIds = new ArrayList<Integer>();
                            for (MyAccountBookDetail myAccountBookDetail : infos) {
                                bindIds.add(Integer.valueOf(myAccountBookDetail.getId()));
                            }
                            // The put below keeps the map's first insertion order, so this year
                            // keeps its place among the sections.
                            if (!bindIds.contains(id))
                                infos.add(detail);
                            else {
                                // Removes every stored entry with this id before the new copy is
                                // appended. A replaced record therefore moves to the end of its
                                // year.
                                Iterator<MyAccountBookDetail> iterator = infos.iterator();
                                while (iterator.hasNext()) {
                                    if (iterator.next().getId() == id) {
                                        iterator.remove();
                                    }
                                }
                                infos.add(detail);
                            }
                            MyAccountBookDetailList bookDetailList = new MyAccountBookDetailList();
                            bookDetailList.setYear(year);
                            bookDetailList.setMyAccountBookDetailList(infos);
                            // The put is needed for a year seen for the first time, whose list was
                            // created above and is not yet in the map.
                            detailsByYear.put(year, infos);
                        }
                        updateList(type);
                    }else if (detailsByYear.size()>0){
                        activity.showToast("收入已加载所有数据");
                    }else {
                        activity.showToast("收入暂无记录！");
                    }
                } else {
                    String message = json.getString("message");
                    activity.showToast(message);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } else {
            activity.showToast("服务器异常！");
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This cast requires the host to be MyAccountBookBudgetDetailsActivity; any other host
        // throws ClassCastException when the view is created.
        activity=(MyAccountBookBudgetDetailsActivity)getActivity();
        LayoutInflater _inflater = LayoutInflater.from(getActivity());
        View view = _inflater.inflate(R.layout.fragment_mybookincomedetails, null);
        initViews(view);
        return view;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupAdapters();
        requestList(1);
    }


}
