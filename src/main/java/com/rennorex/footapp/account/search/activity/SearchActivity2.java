/*
 * Runs a keyword search screen with four result categories and a saved history of search tags.
 * Each edit of inputKeywords goes through afterTextChanged into saveKeywordAndSearch. That method
 * updates searchTags, stores the list in PreferenceStore under "tags", and calls
 * HttpDataManager.search. The reply then goes to resultAdapter, or the no-result and history
 * layouts are shown instead. setHistoryVisible switches between the history panel and the result
 * list, and it reloads searchTags from the store each time history is shown. Picking a type tab
 * changes searchType and page, then repeats the search for the current keyword.
 */
package com.rennorex.footapp.account.search.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rennorex.footapp.R;
import com.rennorex.footapp.account.search.filter.SearchTypeBar;
import com.rennorex.footapp.account.search.adapter.SearchAdapter;
import com.rennorex.footapp.account.search.bean.SearchResponse;
import com.rennorex.footapp.base.activity.BaseAppCompatActivity;
import com.rennorex.footapp.base.callback.ConfirmCallback;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.common.PreferenceStore;
import com.rennorex.footapp.util.common.KeyboardUtil;
import com.rennorex.footapp.widget.dialog.ConfirmDialog;
import com.rennorex.footapp.widget.tagview.TagCloudView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity2 extends BaseAppCompatActivity {

    @BindView(R.id.search_result)
    RecyclerView searchResult;

    @BindView(R.id.search)
    ImageView search;

    @BindView(R.id.close_input)
    ImageView closeInput;

    @BindView(R.id.input_keywords)
    EditText inputKeywords;

    @BindView(R.id.clear_layout)
    LinearLayout clearLayout;

    @BindView(R.id.search_button_layout)
    LinearLayout searchButtonLayout;

    @BindView(R.id.no_result_layout)
    LinearLayout noResultLayout;

    @BindView(R.id.no_searchtag_layout)
    LinearLayout noSearchtagLayout;

    @BindView(R.id.history_layout)
    RelativeLayout historyLayout;

    @BindView(R.id.clear_history)
    TextView clearHistory;

    @BindView(R.id.tag_cloud_view)
    TagCloudView tagCloudView;

    /**
     * Created in initSearchViews and added to searchButtonLayout, then filled in initTypeTabs, so
     * it is null before onCreate reaches those calls.
     */
    private SearchTypeBar typeTabs;
    private SearchAdapter resultAdapter;

    /**
     * Set back to 1 on every text change and on every tab pick, and sent to search as is.
     */
    private int page = 1;
    /**
     * Overwritten on every search: 3 for searchType 0 and 20 for any other type.
     */
    private int pageSize = 20;
    /**
     * Starts at 0, a mixed search sent with page size 3; the tabs set 1 to 4.
     */
    private int searchType = 0;
    /**
     * The text of the most recent request; onSuccess drops any reply for other text, and an empty
     * value stops a tab pick from searching again.
     */
    private String keyword = "";
    /**
     * Sent to search as its decimal string, which is "-1" when no other value has been set.
     */
    private long lastId = -1;
    /**
     * The history tags, reloaded from PreferenceStore whenever history is shown; null means no
     * list yet, and saveKeywordAndSearch then creates one.
     */
    private ArrayList<String> searchTags;
    /** Whether the last search added its keyword to the history as a new tag. */
    private boolean keywordTagAdded;
    /**
     * Read from the "isAdmin" intent extra, 0 when absent, and passed to resultAdapter as its view
     * mode.
     */
    private int isAdmin;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initSearchViews creates resultAdapter and typeTabs, which initTypeTabs uses, so the two init
        // calls must stay in this order after ButterKnife.bind.
        setUseCustomLayout(true);
        // Paired with the BusHelper.unregister call in onDestroy.
        BusHelper.register(this);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initSearchViews();
        initTypeTabs();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.unregister(this);
    }

    public void initSearchViews() {
        findViewById(R.id.cancel_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden before finish so it does not stay open over the previous
                // screen.
                KeyboardUtil.hideKeyboard(SearchActivity2.this);
                finish();
            }
        });

        // Forces the soft keyboard open as soon as the screen is built, so the user can type at
        // once.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        inputKeywords.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The page is reset before the branch, so clearing the input also starts the next
                // search from page 1.
                page = 1;
                if (editable != null && editable.length() > 0){
                    search.setVisibility(View.GONE);
                    closeInput.setVisibility(View.VISIBLE);
                    setHistoryVisible(false);
                    // This fires on every change, so typing a word sends one request per
                    // character; saveKeywordAndSearch keeps the word typed so far as one history tag.
                    saveKeywordAndSearch(editable.toString());
                }else {
                    search.setVisibility(View.VISIBLE);
                    closeInput.setVisibility(View.GONE);
                    setHistoryVisible(true);
                    // Clearing keyword makes onSuccess drop any reply still in flight, because its
                    // keywords no longer match, and stops a tab pick from searching.
                    keyword = "";
                }
            }
        });

        // The bar is built here but gets its items only in initTypeTabs.
        typeTabs = new SearchTypeBar(this);
        searchButtonLayout.addView(typeTabs);

        // Shows the history panel at startup, which also loads the saved tags into searchTags.
        setHistoryVisible(true);

        // Puts the cursor after any text the field already holds.
        inputKeywords.setSelection(inputKeywords.getText().length());

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        searchResult.setLayoutManager(layoutManager);

        resultAdapter = new SearchAdapter(this);
        searchResult.setAdapter(resultAdapter);

        // onNoDoubleClick handles the ids of these two views.
        setClickListeners(closeInput, clearHistory);
    }

    public void initTypeTabs(){

        isAdmin = getIntent().getIntExtra("isAdmin", 0);
        resultAdapter.setViewMode(isAdmin);

        // A LinkedHashMap keeps insertion order, so the tabs appear as team, player, game and
        // place. This matches the selected icons in iconList by position. Tab index 0 to 3 then
        // becomes searchType 1 to 4 in onTypeSelected.
        Map<String, Integer> tabs = new LinkedHashMap<>();
        tabs.put(getString(R.string.team), R.drawable.search_team_icon);
        tabs.put(getString(R.string.player), R.drawable.search_player_icon);
        tabs.put(getString(R.string.game_str), R.drawable.search_cup_icon);
        tabs.put(getString(R.string.place_str), R.drawable.search_ground_icon);

        List<Integer> iconList = new ArrayList<>();
        iconList.add(R.drawable.search_team_selected_icon);
        iconList.add(R.drawable.search_player_selected_icon);
        iconList.add(R.drawable.search_cup_selected_icon);
        iconList.add(R.drawable.search_ground_selected_icon);
        typeTabs.setItems(tabs, iconList);
        typeTabs.setOnItemClickListener(new SearchTypeBar.OnTypeSelectListener() {
            @Override
            public void onTypeSelected(int index) {
                // -1 resets to type 0, which saveKeywordAndSearch fetches with page size 3; any other index
                // maps to index + 1, e.g. tab 1 gives type 2.
                if (index == -1) {
                    searchType = 0;
                } else {
                    page = 1;
                    searchType = index + 1;
                }

                if (!TextUtils.isEmpty(keyword)) {
                    saveKeywordAndSearch(keyword);
                }
            }
        });
    }

    /**
     * Maps a tab index (0..2, anything else is the last type) to search type 1..4 and searches again
     */
    public void selectSearchType(int index) {
        // Example: index 2 gives type 3, and index 7 or -1 falls to the else branch and gives type
        // 4.
        if (index == 0) {
            searchType = 1;
        } else if (index == 1) {
            searchType = 2;
        } else if (index == 2) {
            searchType = 3;
        } else {
            searchType = 4;
        }
        // The page is reset even when keyword is empty, so the next typed search starts at page 1.
        page = 1;
        if (!TextUtils.isEmpty(keyword)) {
            saveKeywordAndSearch(keyword);
        }
    }

    /**
     * 添加关键词搜索
     */
    public void saveKeywordAndSearch(String keywords){

        // History holds at most 20 distinct tags; once 20 are stored, new keywords are not added.
        // A fresh list takes the first keyword with no duplicate check. A keyword typed on from the
        // last one takes the place of the tag that one added, so a word typed letter by letter is one tag.
        if (keywordTagAdded && !keyword.isEmpty() && keywords.startsWith(keyword)) {
            // Example: "ab" was added as a new tag, and the user types "abc". Then "ab" is removed
            // and "abc" is added. If "ab" had already been in the history before, keywordTagAdded
            // would be false and it would stay.
            searchTags.remove(keyword);
        }
        // Cleared before each add so that a keyword that was not added this time is never removed
        // by the next keystroke.
        keywordTagAdded = false;
        if (searchTags == null) {
            searchTags = new ArrayList<>();
            // ArrayList.add returns true, so the flag records that this keyword was added.
            keywordTagAdded = searchTags.add(keywords);
        } else if (searchTags.size() < 20) {
            if (!searchTags.contains(keywords)) {
                keywordTagAdded = searchTags.add(keywords);
            }
        }
        // The whole list is written under "tags" on every search, even when nothing changed.
        PreferenceStore.getInstance(this).put("tags", searchTags);

        if (searchType == 0) {
            pageSize = 3;
        } else {
            pageSize = 20;
        }

        // This must be set after the history update, which reads the previous keyword, and before
        // the request, so that onSuccess compares the reply with the newest text.
        keyword = keywords;

        HttpDataManager.getHttpManager().search(searchType, keywords, page, pageSize, String.valueOf(lastId), new HttpDataManager.HttpCallback() {
            @Override
            public void onSuccess(Object response) {
                // A reply for a text the user has typed on from (or cleared) since is dropped.
                if (!keywords.equals(keyword)) {
                    return;
                }
                // The raw response is turned into text and parsed as JSON into SearchResponse.
                SearchResponse searchResponse = JsonUtils.fromJson(response.toString(), SearchResponse.class);
                // A null parse or a count of 0 shows the no-result layout together with the
                // history; the result list is hidden.
                if (searchResponse != null && searchResponse.data.count > 0) {
                    historyLayout.setVisibility(View.GONE);
                    noResultLayout.setVisibility(View.GONE);
                    searchResult.setVisibility(View.VISIBLE);
                    resultAdapter.setSearchResult(searchResponse.data);
                }else{
                    searchResult.setVisibility(View.GONE);
                    noResultLayout.setVisibility(View.VISIBLE);
                    historyLayout.setVisibility(View.VISIBLE);
                }
                // The keyboard is hidden only when the reply is for the exact text still in the
                // field.
                if (keywords.equals(inputKeywords.getText().toString())) {
                    KeyboardUtil.hideKeyboard(SearchActivity2.this);
                }
            }

            @Override
            public void onFailure(String errorMessage, long errorCode) {
                // On failure only a toast appears, and the visible layouts stay as they were.
                ToastUtils.showToast(errorMessage);
            }
        });
    }

    /**
     * true shows the history panel with the saved tags, or the empty-history layout; false hides
     * history and shows the result list.
     */
    public void setHistoryVisible(boolean isVisible){

        if (isVisible) {

            searchResult.setVisibility(View.GONE);
            historyLayout.setVisibility(View.VISIBLE);

            // Replaces the in-memory list with the cached one each time history is shown; if the
            // cache is empty, searchTags becomes null and saveKeywordAndSearch starts a new list.
            if ((searchTags = (ArrayList<String>) PreferenceStore.getInstance(this).get("tags")) != null && searchTags.size() > 0) {
                clearLayout.setVisibility(View.VISIBLE);
                tagCloudView.setTags(searchTags);
                // Tapping a tag sets the input text, which runs afterTextChanged and so searches
                // that tag.
                tagCloudView.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
                    @Override
                    public void onTagClick(int position) {
                        inputKeywords.setText(searchTags.get(position));
                    }
                });
                noSearchtagLayout.setVisibility(View.GONE);
            } else {
                noSearchtagLayout.setVisibility(View.VISIBLE);
                clearLayout.setVisibility(View.GONE);
            }
        } else {

            searchResult.setVisibility(View.VISIBLE);
            historyLayout.setVisibility(View.GONE);
            // The clear-history control is hidden together with the history while results are
            // shown.
            clearLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the keyboard whenever the screen stops, including when another screen covers it.
        KeyboardUtil.hideKeyboard(this);
    }

    @Override
    public void onNoDoubleClick(View view) {

        switch (view.getId()){
            case R.id.close_input:
                // Clearing the text runs the empty branch of afterTextChanged, which restores the
                // search icon and the history panel.
                inputKeywords.getText().clear();
                break;
            case R.id.clear_history:

                // 清除搜索的历史，同时清空searchTags
                new ConfirmDialog(this, getString(R.string.clear_search_history),
                        getString(R.string.confirm_clear_search_history),
                        getString(R.string.ok_str), new ConfirmCallback() {
                    @Override
                    public void onConfirm(String text) {
                        // Resetting keyword stops a later tab pick from searching again for text
                        // that is gone.
                        keyword = "";
                        searchTags = null;
                        // Removes the tag views at once, because setHistoryVisible only refreshes
                        // them when history is shown again.
                        tagCloudView.removeAllViews();
                        // The in-memory list is dropped too, so the next saveKeywordAndSearch starts a new list.
                        PreferenceStore.getInstance(SearchActivity2.this).remove("tags");
                        clearLayout.setVisibility(View.GONE);
                        noSearchtagLayout.setVisibility(View.VISIBLE);
                    }
                }).show();
                break;
            default:
                break;
        }
    }
}
