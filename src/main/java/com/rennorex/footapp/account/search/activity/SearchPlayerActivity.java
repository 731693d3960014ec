/*
 * Player search screen: each change of the input text starts a first-page search, and a pull-up
 * loads the next page. Each reply is appended to the shared players list, which the adapter and
 * the row click listener both read. Entered keywords are kept as history tags under the preference
 * key "tags", at most 20, and shown in a tag cloud while the input is empty. The keyword field
 * holds the latest request, so replies for older keywords are dropped. initView must run before
 * initData, because initData attaches the adapter to the list view that initView finds.
 */
package com.rennorex.footapp.account.search.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.account.search.adapter.SearchPlayerListAdapter;
import com.rennorex.footapp.account.search.bean.SearchResponse;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.common.PreferenceStore;
import com.rennorex.footapp.widget.pulltorefresh.PullToRefreshBase;
import com.rennorex.footapp.widget.pulltorefresh.PullToRefreshListView;
import com.rennorex.footapp.widget.tagview.TagCloudView;

import java.util.ArrayList;
import java.util.List;

public class SearchPlayerActivity  extends BaseTitleBarActivity implements PullToRefreshBase.OnRefreshListener {

    private ImageView searchIcon;
    private ImageView closeIcon;

    private EditText keywordInput;

    private TagCloudView tagCloud;
    private TextView clearHistoryButton;
    private LinearLayout clearLayout;
    private PullToRefreshListView playerList;

    /**
     * Holds every page loaded for the current keyword; the text watcher clears it whenever the
     * input changes to a non-empty value.
     */
    List<SearchResponse.SearchPlayer> players ;
    private SearchPlayerListAdapter playerAdapter;
    private RelativeLayout historyLayout;
    /**
     * 每页多少条数据
     */
    private int pageSize = 10;
    /**
     * 当前第几页
     */
    private int pageIndex = 1;

    /**
     * Passed unchanged as the first argument of every search request.
     */
    private int searchType = 2;

    private ArrayList<String> searchTags;

    private String keyword="";

    private int adminFlag;
    /**
     * Taken from the "teamid" intent extra, -1 when absent, and sent as text with each search.
     */
    private long teamId = -1;


    @Override
    public int getLayoutId() {
        return R.layout.activity_search_player;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page number is raised before the request, and the reply is appended below the
        // players already shown.
        pageIndex++;
        searchPlayers(keyword);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    /**
     * Appends the reply's personlist to players and hands that same list to the adapter. The row
     * listener is replaced on each reply with one built from that reply. While the accumulated
     * list is still empty, the history layout is shown instead.
     */
    public void showSearchResult(SearchResponse.ResponseData data) {
        players.addAll(data.personlist);
        playerAdapter.setPlayers(players);
        playerAdapter.notifyDataSetChanged();

        playerList.setOnItemClickListener(PlayerItemClickListener.create(this,data));

        if (players.size() > 0) {
            historyLayout.setVisibility(View.GONE);
            playerList.setVisibility(View.VISIBLE);
        } else {
            playerList.setVisibility(View.GONE);
            historyLayout.setVisibility(View.VISIBLE);
        }
    }


    public void searchPlayers(String tag) {
        // History grows only while it holds fewer than 20 tags and the tag is new; a null history
        // starts over with this tag. Every text change calls this, so typing "ab" records both "a"
        // and "ab".
        if (searchTags == null) {
            searchTags = new ArrayList<>();
            searchTags.add(tag);
        } else {
            if (searchTags.size() < 20) {
                    if(!searchTags.contains(tag)) {
                        searchTags.add(tag);
                    }

            }
        }

        PreferenceStore.from(SearchPlayerActivity.this).put("tags", searchTags);
        // keyword is updated before the request, so the reply can be matched against it.
        keyword = tag;
        final String requestTag = tag;
        HttpDataManager.getHttpManager().search(searchType, tag, pageIndex, pageSize,String.valueOf(teamId), new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object data) {
                playerList.onRefreshComplete();
                // The refresh spinner stops first in every case. A reply for a tag other than the
                // latest keyword is then ignored, such as one for "a" that arrives after "ab" was
                // sent.
                if (!requestTag.equals(keyword)) {
                    return;
                }
                SearchResponse searchResponse = JsonUtils.fromJson(data.toString(), SearchResponse.class);
                // A reply with a count of zero leaves the current list untouched.
                if (searchResponse != null && searchResponse.data.count > 0) {
                    showSearchResult(searchResponse.data);
                }
            }

            @Override
            public void onFailure(String msg, long errCode) {
                playerList.onRefreshComplete();
                ToastUtils.showToast(msg);
            }
        });
    }

    /**
     * true shows the history view and reloads the tags from the store, showing the clear row only
     * when at least one tag exists. false shows the result list and hides history. Tapping a tag
     * writes it into the input, which fires the text watcher and so starts a new search.
     */
    public void showHistory(boolean flag) {
        if (flag) {
            playerList.setVisibility(View.GONE);
            historyLayout.setVisibility(View.VISIBLE);
            searchTags = (ArrayList<String>) PreferenceStore.from(SearchPlayerActivity.this).get("tags");
            if (searchTags != null && searchTags.size() > 0) {
                clearLayout.setVisibility(View.VISIBLE);
                tagCloud.setTags(searchTags);
                tagCloud.setOnTagClickListener(new TagCloudView.OnTagClickListener() {

                    @Override
                    public void onTagClick(int position) {
                        keywordInput.setText(searchTags.get(position));
                    }
                });
            } else {
                clearLayout.setVisibility(View.GONE);
            }

        } else {
            playerList.setVisibility(View.VISIBLE);
            historyLayout.setVisibility(View.GONE);
            clearLayout.setVisibility(View.GONE);
        }
    }

    public void initData() {
        players = new ArrayList<>();
        teamId = getIntent().getLongExtra("teamid", -1);
        adminFlag = getIntent().getIntExtra("isAdmin",0);
        playerAdapter = new SearchPlayerListAdapter(this);
        playerList.setAdapter(playerAdapter);
    }

    public void initView() {
        findViewById(R.id.cancel_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchIcon = (ImageView)findViewById(R.id.search);
        closeIcon = (ImageView)findViewById(R.id.close_input);

        keywordInput = (EditText)findViewById(R.id.input_keywords);
        clearLayout = (LinearLayout)findViewById(R.id.clear_layout);
        clearHistoryButton = (TextView)findViewById(R.id.clear_history);

        tagCloud = (TagCloudView)findViewById(R.id.tag_cloud_view);

        playerList = (PullToRefreshListView)findViewById(R.id.search_playerlist);
        playerList.setOnRefreshListener(this);

        historyLayout = (RelativeLayout)findViewById(R.id.history_layout);


        keywordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text resets the results and searches from page 1. Empty text, as
                // after the close icon clears the input, brings back history and blanks the
                // keyword.
                if (s != null && s.length() > 0) {
                    searchIcon.setVisibility(View.GONE);
                    closeIcon.setVisibility(View.VISIBLE);
                    showHistory(false);
                    players.clear();//切换时，清空原结果
                    playerAdapter.notifyDataSetChanged();
                    // a new keyword starts again from the first page
                    pageIndex = 1;
                    searchPlayers(s.toString());
                } else {
                    searchIcon.setVisibility(View.VISIBLE);
                    closeIcon.setVisibility(View.GONE);
                    showHistory(true);
                    keyword = "";
                }
            }
        });

        showHistory(true);
        setClickListeners(closeIcon,clearHistoryButton);

    }

    @Override
    public void onNoDoubleClick(View v) {
        // clear_history removes the stored tags and sets searchTags to null, so the next search
        // starts a fresh list; keyword is blanked as well.
        switch (v.getId()) {
            case R.id.close_input:
                keywordInput.getText().clear();
                break;
            case R.id.clear_history:
                keyword = "";
                searchTags = null;
                tagCloud.removeAllViews();
                PreferenceStore.from(SearchPlayerActivity.this).remove("tags");
                clearLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag is set ahead of super.onCreate, so it is already in place while the base class
        // runs its own creation steps.
        setUseCustomLayout(true);
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
