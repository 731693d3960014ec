/*
 * Shows the user's notice list with pull-to-refresh and paging, and opens a matching screen when a
 * notice is tapped. onResume and pull-down both reset lastid to 0 and fetch the first page, while
 * load-more sends the id of the last loaded item as lastid. GetMessageTask checks each reply on
 * the UI thread, and processData either replaces mDatas or appends to it, depending on
 * isLoadingMore. The shared flags isRefreshing and isLoadingMore decide which completion call
 * pcfl_message gets. Some taps mark the notice read with RefreshMessageTask, and match taps fetch
 * details with GetMatchInfoTask.
 */
package com.rennorex.footapp;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.internal.Finder;
import butterknife.OnClick;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.google.gson.Gson;
import com.rennorex.adapter.MessageAdapter;
import com.rennorex.entity.Match;
import com.rennorex.entity.MessageBean;
import com.rennorex.footapp.matchdetails.MatchDetailsActivity;
import com.rennorex.fragment.base.BaseActivity;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.footapp.widget.view.LoadingDialog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息界面
 * 
 */
public class MessageActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.bt_back)
    Button bt_back;

    @BindView(R.id.lv_message)
    ListView lv_message;

    @BindView(R.id.pcfl_message)
    PtrClassicFrameLayout pcfl_message;

    Handler handler = new Handler();
    
    /**
     * Page size, sent as the rows parameter on every list request, first page or later.
     */
    private int rows = 10;
    /**
     * Set by the pull-to-refresh handler; GetMessageTask clears it and calls refreshComplete when
     * its reply arrives, whether the reply parses, is not ok, or is empty.
     */
    private boolean isRefreshing;
    /**
     * Paging cursor: 0 asks for the first page, and any other value is sent as lastid to ask for
     * the items after it.
     */
    private long lastid = 0;
    /**
     * Chooses in processData whether a reply appends to mDatas or replaces it, and tells
     * GetMessageTask to close the load-more footer.
     */
    private boolean isLoadingMore;
    /**
     * Number of loaded items after the last processData; loadMore reads index position - 1, so
     * with 20 items loaded it takes index 19.
     */
    private int position;
    /**
     * Null until the first ok reply with data; onItemClick and setMessageRead index into it with
     * the tapped row position.
     */
    private List<MessageBean.MessageItem> mDatas;
    private MessageAdapter messageAdapter;
    private MessageBean messageBean;
    private Match match;
    /**
     * The last tapped message and its matchid are kept in fields. GetMatchInfoTask copies them
     * when it is created, so each response is paired with the tap that sent it.
     */
    private MessageBean.MessageItem messageItem;
    private int matchid;
    private RecyclerAdapterWithHF adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to come before setContentView, because Android rejects window
        // features requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_message_v1);
        // Binding looks views up in the layout just set, and initListener below uses pcfl_message
        // and lv_message, so setContentView, bind, then initListener is the required order.
        new MessageActivity$$ViewBinder<MessageActivity>().bind(Finder.ACTIVITY, this, this);
        getVersionName();
        initListener();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume and reloads from the first page, not only on first start.
        initData();
    }

    private void initData() {
        // Resetting the cursor makes the request leave out lastid and ask for the first rows items
        // again.
        lastid = 0;
        getDataFromServer(lastid);
      
    }

    /**
     * 联网获取消息
     * @param lastid
     */
    private void getDataFromServer(long lastid) {
        String url;
        // Example: lastid 0 builds ...&rows=10, and lastid 57 builds ...&rows=10&lastid=57. The
        // user id and token are read from SharedUtil on every call.
        if(lastid == 0){
            //第一次加载
            url = ProtUtil.PATH + "notice/list?userid=" + SharedUtil.getString(
                    getApplicationContext(), "user_id") + "&token=" + SharedUtil.getString(
                            getApplicationContext(), "login_token") + "&rows=" + rows;
        } else {
            //加载更多
            url = ProtUtil.PATH + "notice/list?userid=" + SharedUtil.getString(getApplicationContext(), "user_id")
            + "&token=" + SharedUtil.getString(getApplicationContext(), "login_token")
            + "&rows=" + rows + "&lastid=" + lastid;
        }
        // Each call builds a new GetMessageTask, which shows its own loading dialog until its
        // reply is handled.
        new GetMessageTask().execute(url);
    }

    /**
     * 获取版本号
     * 
     * @return 当前应用的版本号
     */
    private String getVersionName() {
        PackageManager pm = this.getPackageManager();
        String packageName = getPackageName();
        PackageInfo packageInfo;
        String version = "";
        try {
            // Flag 0 asks for the basic package info; on any exception the trace is printed and
            // the empty default is returned.
            packageInfo = pm.getPackageInfo(packageName, 0);
            int versionCode = packageInfo.versionCode;
            version = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    private void initListener() {
        pcfl_message.setLoadMoreEnable(true);
        pcfl_message.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Clearing mDatas and notifying the adapter before the request empties the list on
                // screen while the first page reloads; the flag makes GetMessageTask call
                // refreshComplete.
                isRefreshing = true;
                if (mDatas != null) {
                    mDatas.clear();
                    if (messageAdapter != null) {
                        messageAdapter.notifyDataSetChanged();
                    }
                }
                lastid = 0;
                getDataFromServer(lastid);
            }

        });
        pcfl_message.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void loadMore() {
                // With nothing loaded there is no last id to page from, so the footer closes at
                // once and no request is sent.
                if (mDatas == null || mDatas.isEmpty()) {
                    pcfl_message.loadMoreComplete(true);
                    return;
                }
                isLoadingMore = true;
                // position equals mDatas.size() after processData, so this is the last loaded
                // item, and its id becomes the cursor for the next page.
                MessageBean.MessageItem item = mDatas.get(position - 1);
                lastid = item.getId();
                getDataFromServer(lastid);
            }
        });
        lv_message.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tap is stored in messageItem and matchid before any task starts, because
                // GetMatchInfoTask copies both fields when it is constructed.
                messageItem = mDatas.get(position);
                matchid = messageItem.getData().getMatchid();
                // readymatch and push24hmatch mark the notice read and then fetch match details;
                // endmatch below fetches details without marking it read.
                if (messageItem.getType().equals("readymatch") ||messageItem.getType().equals("push24hmatch")) {
                    setMessageRead(position);
                    new GetMatchInfoTask().execute(ProtUtil.PATH + "matchinfo?userid="
                            + SharedUtil.getString(getApplicationContext(), "user_id") + "&token="
                            + SharedUtil.getString(getApplicationContext(), "login_token") + "&matchid=" + matchid);
                } else if (messageItem.getType().equals("checkplayer") || messageItem.getType().equals("cancelmatch")) {
                    // checkplayer and cancelmatch mark the notice read and open the team screen
                    // with the notice's teamid under the key teamid.
                    setMessageRead(position);
                    Intent intent = new Intent(MessageActivity.this, LookTeamActivity2.class);
                    intent.putExtra("teamid", messageItem.getData().getTeamid());
                    startActivity(intent);
                } else if (messageItem.getType().equals("endmatch")) {
                    // endmatch takes the same details request; GetMatchInfoTask then adds curItem
                    // 1 for this type.
                    new GetMatchInfoTask().execute(ProtUtil.PATH + "matchinfo?userid="
                            + SharedUtil.getString(getApplicationContext(), "user_id") + "&token="
                            + SharedUtil.getString(getApplicationContext(), "login_token") + "&matchid=" + matchid);
                } else if (messageItem.getType().equals("leaveteam")) {
                    //球队成员列表
                    Intent intent = new Intent(MessageActivity.this,FootballMemberList.class);
                    // leaveteam opens the member list with the key teamId and isAdmin 1, and does
                    // not mark the notice read.
                    intent.putExtra("teamId",messageItem.getData().getTeamid());
                    intent.putExtra("isAdmin",1);
                    startActivity(intent);
                } else if (messageItem.getType().equals("jointeam")) {
                    //入队请求
                    Intent intent = new Intent(MessageActivity.this,CheckRequestListActivity.class);
                    // jointeam opens the request list with no extras and does not mark the notice
                    // read.
                    startActivity(intent);
                } else if (messageItem.getType().equals("invit")) {
                    //球队邀请
                    setMessageRead(position);
                    Intent intent = new Intent(MessageActivity.this,FootballMemberRequestActivity2.class);
                    intent.putExtra("addRequest",messageItem.getData());
                    intent.putExtra("requestFlag", true);
                    // invit is marked read and hands over the data object, requestFlag true and
                    // the notice's own id.
                    intent.putExtra("id",messageItem.getId());
                    startActivity(intent);
                } else if (messageItem.getType().equals("versionup")) {
                    // versionup opens a screen with the notice's url; a type not matched by any
                    // branch does nothing on tap.
                    Intent intent = new Intent(MessageActivity.this,VersionMessageAcivity.class);
                    intent.putExtra("url", messageItem.getData().getUrl());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 已读消息
     * @param position
     */
    private void setMessageRead(int position) {
        // Only the tapped notice id is sent as ids. The row on screen is not changed here, so it
        // changes only when the list is reloaded.
        long ids = mDatas.get(position).getId();
        String url = ProtUtil.PATH + "notice/read?userid=" + SharedUtil.getString(
                getApplicationContext(), "user_id") + "&token=" + SharedUtil.getString(
                        getApplicationContext(), "login_token") + "&ids=" + ids;
        new RefreshMessageTask().execute(url);
    }

    @Override
    @OnClick(R.id.bt_back)
    public void onClick(View v) {
        // Reached through the binder's click listener; only bt_back is handled, and it closes the
        // activity.
        switch (v.getId()) {
            case R.id.bt_back:
                // 返回
                finish();
                break;
        }
    }
    
    // 根据请求结果更新UI界面
    private void processData(String result) {
        Gson gson = new Gson();
        // GetMessageTask calls this only when the reply's result is ok and its data array is
        // non-empty, so getData below has items.
        messageBean = gson.fromJson(result, MessageBean.class);
        if (!isLoadingMore) {
            // A first page or refresh replaces the list and installs a new adapter on the
            // ListView.
            mDatas = messageBean.getData();
            position = mDatas.size();
            messageAdapter = new MessageAdapter(this, mDatas, R.layout.activity_message_item);
            lv_message.setAdapter(messageAdapter);
        } else {
            // Load-more appends the next page and records the new size for the next cursor: 10
            // loaded plus 10 received gives position 20.
            mDatas.addAll(messageBean.getData());
            position = mDatas.size();
            messageAdapter.notifyDataSetChanged();
            pcfl_message.loadMoreComplete(true);
            // Clearing the flag here means the later isLoadingMore check in onPostExecute does not
            // call loadMoreComplete a second time.
            isLoadingMore = false;
        }
    }
    
    /**
     * 获取消息的异步任务
     *
     */
    class GetMessageTask extends AsyncTask<String, Void, String>{
        
        private LoadingDialog loadingDialog;
        
        public GetMessageTask(){
            // The dialog is made in the constructor, shown in onPreExecute before the background
            // work and dismissed as the last step of onPostExecute.
            loadingDialog = new LoadingDialog(MessageActivity.this,R.style.MyDialog);
        }
        
        @Override
        protected void onPreExecute() {
            loadingDialog.show();
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... params) {
            // Runs off the UI thread; the returned string is passed to onPostExecute on the UI
            // thread.
            return ProtUtil.getJsonString(params[0]);
        }
        
        @Override
        protected void onPostExecute(String result) {
            // A null or empty result counts as a failed request and goes to the error branch
            // below.
            if (!TextUtils.isEmpty(result)) {
                //有数据，利用gson解析
                try {
                    JSONObject jo = new JSONObject(result);
                    // optJSONArray gives null if "data" is missing, so the completion below still
                    // runs. The dialog is dismissed after the try.
                    JSONArray data = jo.optJSONArray("data");
                    // getString throws JSONException if result is absent; the catch then skips the
                    // completions below, but the dialog is still dismissed.
                    if (jo.getString("result").toString().trim().equals("ok")) {
                        // An ok reply with no items ends paging: the footer closes, the flag
                        // clears and a toast says there is no more data.
                        if (data != null && data.length() != 0) {
                            processData(result);
                        } else {
                            pcfl_message.loadMoreComplete(true);
                            isLoadingMore = false;
                            Toast.makeText(getApplicationContext(), "亲,没有更多数据了!", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // The refresh completion runs for every reply that parses, whether its result
                    // is ok or not.
                    if(isRefreshing){
                        isRefreshing = false;
                        pcfl_message.refreshComplete();
                        if (messageAdapter != null) {
                            messageAdapter.notifyDataSetChanged();
                        }
                    }
                    // This closes the footer when the result was not ok; both ok branches above
                    // have already cleared the flag.
                    if (isLoadingMore) {
                        isLoadingMore = false;
                        pcfl_message.loadMoreComplete(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // On an empty reply both pending indicators are closed, so the layout is not left
                // waiting for a refresh or a load-more.
                if (isRefreshing) {
                    isRefreshing = false;
                    pcfl_message.refreshComplete();
                }
                if (isLoadingMore) {
                    isLoadingMore = false;
                    pcfl_message.loadMoreComplete(true);
                }
                Toast.makeText(getApplicationContext(), "服务器异常！", Toast.LENGTH_SHORT).show();
            }
            loadingDialog.dismiss();
        }
    }
    
    /**
     * Sends the read request. The reply is not parsed, and only a null or empty result shows the
     * error toast.
     */
    class RefreshMessageTask extends AsyncTask<String, Void, String>{
        @Override
        protected String doInBackground(String... params) {
            return ProtUtil.getJsonString(params[0]);
        }
        
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (TextUtils.isEmpty(result)) {
                Toast.makeText(getApplicationContext(), "服务器异常！", Toast.LENGTH_SHORT).show();
            }
        }
        
    }
    
    /**
     * 根据matchid获得比赛详情的异步任务
     *
     */
    class GetMatchInfoTask extends AsyncTask<String, Void, String>{
        /**
         * Field initializers run when the task is constructed, so a second tap before this reply
         * does not change which notice it answers.
         */
        private final MessageBean.MessageItem tapItem = messageItem;
        private final int tapMatchid = matchid;
        @Override
        protected String doInBackground(String... params) {
            return ProtUtil.getJsonString(params[0]);
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.getString("result").toString().trim().equals("ok")) {
                        Match match = new Match();
                        JSONObject jsonObject = json.optJSONObject("match");
                        // rivalid, rivallogo and rivalname fill the away side and name fills the
                        // home name; a missing number becomes 0 and a missing string becomes
                        // empty.
                        match.setAwayId(jsonObject.optInt("rivalid"));
                        match.setLogo(jsonObject.optString("logo"));
                        match.setAwayLogo(jsonObject.optString("rivallogo"));
                        match.setColor(jsonObject.optString("color"));
                        match.setAwayName(jsonObject.optString("rivalname"));
                        match.setGoals(jsonObject.optInt("goals"));
                        match.setGround(jsonObject.optString("ground"));
                        match.setJoinStatus(jsonObject.optInt("joinstatus"));
                        match.setLoses(jsonObject.optInt("loses"));
                        match.setMatchId(jsonObject.optInt("matchid"));
                        match.setMatchStatus(jsonObject.optInt("matchstatus"));
                        match.setHomeName(jsonObject.optString("name"));
                        match.setStartTime(jsonObject.optString("starttime"));
                        match.setType(jsonObject.optString("type"));
                        match.setStarttimems(jsonObject.optLong("starttimems"));
                        match.setRemark(jsonObject.optString("remark"));
                        match.setNature(jsonObject.optInt("nature"));
                        if (match != null) {
                            Intent intent = new Intent(MessageActivity.this, MatchDetailsActivity.class);
                            Bundle bundle = new Bundle();
                            // The extra carries the matchid of the tap that started this task, not
                            // the matchid inside the response.
                            bundle.putInt("matchId", tapMatchid);
                            bundle.putSerializable("match", match);
                            // curItem 1 is added only for endmatch taps; readymatch and
                            // push24hmatch leave it unset.
                            if (tapItem.getType().equals("endmatch")) {
                                bundle.putInt("curItem", 1);
                            }
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }

                    } else {
                        // A non-ok reply is reported by tap type: readymatch as cancelled,
                        // endmatch as deleted, and push24hmatch with no message.
                        if (tapItem.getType().equals("readymatch")) {
                            Toast.makeText(getApplicationContext(), "比赛已被取消", Toast.LENGTH_SHORT).show();
                        } else if (tapItem.getType().equals("endmatch")) {
                            Toast.makeText(getApplicationContext(), "比赛已被删除", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getApplicationContext(), "服务器异常！", Toast.LENGTH_SHORT).show();
            }

        }
    }
}
