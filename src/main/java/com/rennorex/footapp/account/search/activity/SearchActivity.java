/*
 * Runs a keyword search screen: the user types a keyword and can pick a type on a SearchTypeBar.
 * saveKeywordAndSearch then stores the keyword in a preference-backed history and sends the
 * request, and SearchResultCallback writes the reply into the adapter and into the four result
 * lists held here. Type 0 asks for a short preview of every type, while types 1 to 4 page through
 * one type (team, player, competition, ground, in the order initData gives the bar), and scrolling
 * to the last row fetches the next page. loadState is shared with the callback as a gate so that
 * one page is asked for at a time. onCreate must bind the views, then run setupScreen, then
 * initData.
 */
package com.rennorex.footapp.account.search.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rennorex.footapp.R;
import com.rennorex.footapp.account.search.adapter.SearchAdapter;
import com.rennorex.footapp.account.search.bean.SearchResponse;
import com.rennorex.footapp.account.search.filter.SearchTypeBar;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.competition.bean.Competition;
import com.rennorex.footapp.ground.widget.OnVerticalScrollListener;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.KeyboardUtil;
import com.rennorex.footapp.util.common.PreferenceStore;
import com.rennorex.footapp.widget.dialog.ConfirmDialog;
import com.rennorex.footapp.widget.tagview.TagCloudView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends BaseTitleBarActivity {

	/**
	 * Read from the "isAdmin" intent extra, 0 when absent, and passed on as the adapter's view
	 * mode.
	 */
	private int adminFlag;// 是否显示管理状态中;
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
	 * Search history shown as tags; it is loaded from and saved to the "tags" preference, and is
	 * null until loaded or after the history is cleared.
	 */
	ArrayList<String> historyTags;
	String keyword;
	/**
	 * 1-based page of the current type; a new keyword, a submit or a type change resets it to 1,
	 * and each extra page raises it by one.
	 */
	int pageNo = 1;
	private int pageSize = 20;
	/**
	 * 0 means all types, otherwise 1 to 4 as the bar position plus one; SearchResultCallback reads
	 * it both when it is built and when a reply arrives.
	 */
	int searchType = 0;
	/**
	 * Stays -1 in this class and is sent as the string "-1".
	 */
	private long cursor = -1;
	/**
	 * Pages gathered so far for each type; the callback appends to them and clearResults empties
	 * them.
	 */
	public List<Competition> competitions = new ArrayList<>();
	public List<SearchResponse.SearchGround> grounds = new ArrayList<>();
	public List<SearchResponse.SearchPlayer> players = new ArrayList<>();
	public List<SearchResponse.SearchTeam> teams = new ArrayList<>();

	@Override
	public int getLayoutId() {
		return R.layout.activity_search;
	}

	private SearchTypeBar searchTypeBar;

	/**
	 * Maps a bar position to a type (position 0 gives type 1), restarts at page 1 with empty
	 * lists, and searches again only when a keyword is set.
	 */
	public void onTypeSelected(int position) {
		searchType = ++position;
		pageNo = 1;
		clearResults();
		if (!TextUtils.isEmpty(keyword))
			saveKeywordAndSearch(keyword);
	}

	/**
	 * Adds the keyword to history only while there are fewer than 20 entries and it is not already
	 * there, so a 21st new keyword is searched but not saved. It then picks the page size, 3 for
	 * the all-types preview and 20 for a single type, remembers the keyword for later pages and
	 * type changes, and sends the request. The callback captures searchType at this moment.
	 */
	public void saveKeywordAndSearch(String keyword) {
		if (historyTags == null) {
			historyTags = new ArrayList<>();
			historyTags.add(keyword);
		} else {
			if (historyTags.size() < 20 && !historyTags.contains(keyword)) {
				historyTags.add(keyword);
			}
		}
		PreferenceStore.getInstance(this).put("tags", historyTags);
		if (searchType == 0)
			pageSize = 3;
		else
			pageSize = 20;
		this.keyword = keyword;
		HttpDataManager.getHttpManager().search(searchType, keyword, pageNo, pageSize, String.valueOf(cursor),
				new SearchResultCallback(this));
	}

	SearchAdapter searchAdapter;

	/**
	 * Switches between history and results; showing history reloads the tags from preferences and
	 * shows either the tag cloud with its clear button or the empty-history view.
	 */
	public void showHistory(boolean isShow) {
		if (isShow) {
			searchResult.setVisibility(View.GONE);
			historyLayout.setVisibility(View.VISIBLE);
			historyTags = (ArrayList<String>) PreferenceStore.getInstance(this).get("tags");
			if (historyTags != null && historyTags.size() > 0) {
				clearLayout.setVisibility(View.VISIBLE);
				tagCloudView.setTags(historyTags);
				// Tapping a tag only fills the input; the search runs when the user submits.
				tagCloudView.setOnTagClickListener(position -> inputKeywords.setText(historyTags.get(position)));
				noSearchtagLayout.setVisibility(View.GONE);
			} else {
				noSearchtagLayout.setVisibility(View.VISIBLE);
				clearLayout.setVisibility(View.GONE);
			}
		} else {
			searchResult.setVisibility(View.VISIBLE);
			historyLayout.setVisibility(View.GONE);
			clearLayout.setVisibility(View.GONE);
		}
	}

	public void setupScreen() {
		findViewById(R.id.cancel_text).setOnClickListener(view -> {
			KeyboardUtil.hide(this);
			finish();
		});
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Forces the keyboard open on entry; onStop hides it again.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		inputKeywords.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		inputKeywords.setOnEditorActionListener((view, actionId, event) -> {
			// search on the IME search/done action or on the enter key
			if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
					|| event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
							&& event.getAction() == KeyEvent.ACTION_DOWN) {
				// Every submit starts over at page 1 with empty lists. An empty input goes back to
				// history and forgets the keyword, so a later type change does not search.
				pageNo = 1;
				clearResults();
				if (view.getText().toString().length() > 0) {
					search.setVisibility(View.GONE);
					closeInput.setVisibility(View.VISIBLE);
					showHistory(false);
					saveKeywordAndSearch(view.getText().toString());
				} else {
					search.setVisibility(View.VISIBLE);
					closeInput.setVisibility(View.GONE);
					showHistory(true);
					keyword = "";
				}
			}
			// Returning false leaves the action unconsumed, so the default IME handling still
			// runs.
			return false;
		});
		searchTypeBar = new SearchTypeBar(this);
		searchButtonLayout.addView(searchTypeBar);
		inputKeywords.setSelection(inputKeywords.getText().length());
		LinearLayoutManager layout = new LinearLayoutManager(this);
		layout.setOrientation(LinearLayoutManager.VERTICAL);
		searchResult.setLayoutManager(layout);
		searchAdapter = new SearchAdapter(this);
		searchResult.setAdapter(searchAdapter);
		showHistory(true);
		setClickListeners(closeInput, clearHistory);
	}

	/**
	 * Paging gate shared with SearchResultCallback: -1 means the last request for the type
	 * returned nothing, 0 means idle, and 1 or more means a page is on its way.
	 */
	public int loadState;

	public void initData() {
		adminFlag = getIntent().getIntExtra("isAdmin", 0);
		searchAdapter.setViewMode(adminFlag);
		Map<String, Integer> items = new LinkedHashMap<>();
		items.put(getString(R.string.team), R.drawable.search_team_icon);
		items.put(getString(R.string.player), R.drawable.search_player_icon);
		items.put(getString(R.string.game_str), R.drawable.search_cup_icon);
		items.put(getString(R.string.place_str), R.drawable.search_ground_icon);
		List<Integer> selectedItems = new ArrayList<>();
		selectedItems.add(R.drawable.search_team_selected_icon);
		selectedItems.add(R.drawable.search_player_selected_icon);
		selectedItems.add(R.drawable.search_cup_selected_icon);
		selectedItems.add(R.drawable.search_ground_selected_icon);
		searchTypeBar.setItems(items, selectedItems);
		searchTypeBar.setOnItemClickListener(position -> {
			// -1 means the selected type was deselected
			if (position == -1) {
				pageNo = 1;
				searchType = 0;
			} else {
				pageNo = 1;
				// Bar position 0 (team) becomes type 1, matching the cases in
				// SearchResultCallback.
				searchType = position + 1;
			}
			clearResults();
			if (!TextUtils.isEmpty(keyword))
				saveKeywordAndSearch(keyword);
		});
		searchResult.addOnScrollListener(new OnVerticalScrollListener() {

			@Override
			public void onScrolledUp() {

			}

			@Override
			public void onScrolledDown() {
				// The all-types preview (type 0) does not page.
				if (searchType != 0) {
					View itemView = null;
					// Takes the adapter row at position searchType - 1 and that row's inner list,
					// then picks the list's last child; for example, type 2 looks at row 1 and
					// casts it to a PlayerHolder.
					switch (searchType - 1) {
					case 0:
						SearchAdapter.TeamHolder teamHolder = (SearchAdapter.TeamHolder) searchResult.findViewHolderForLayoutPosition(searchType - 1);
						if (teamHolder != null) {
							int childCount = teamHolder.teamList.getChildCount();
							itemView = teamHolder.teamList.getChildAt(childCount - 1);
						}
						break;
					case 1:
						SearchAdapter.PlayerHolder playerHolder = (SearchAdapter.PlayerHolder) searchResult.findViewHolderForLayoutPosition(searchType - 1);
						if (playerHolder != null) {
							int childCount = playerHolder.playerList.getChildCount();
							itemView = playerHolder.playerList.getChildAt(childCount - 1);
						}
						break;
					case 2:
						SearchAdapter.CupHolder cupHolder = (SearchAdapter.CupHolder) searchResult.findViewHolderForLayoutPosition(searchType - 1);
						if (cupHolder != null) {
							int childCount = cupHolder.cupList.getChildCount();
							itemView = cupHolder.cupList.getChildAt(childCount - 1);
						}
						break;
					case 3:
						SearchAdapter.GroundHolder groundHolder = (SearchAdapter.GroundHolder) searchResult.findViewHolderForLayoutPosition(searchType - 1);
						if (groundHolder != null) {
							int childCount = groundHolder.groundList.getChildCount();
							itemView = groundHolder.groundList.getChildAt(childCount - 1);
						}
						break;
					}
					if (itemView != null) {
						// Each downward scroll with the last item's top visible bumps the gate.
						// From 0 it reaches 1 and the next page loads, while further scrolls push
						// it to 2, 3 and so on without new requests until the callback sets it
						// back to 0 or -1. At -1 a scroll only shows the all-loaded toast.
						if (CommonUtils.isViewTopVisible(itemView)) {
							if (loadState == -1)
								ToastUtils.showToast(R.string.all_data_load);
							else
								loadState++;
							if (loadState == 1) {
								showProgress(getString(R.string.loading));
								pageNo++;
								saveKeywordAndSearch(keyword);
							}
						}
					}
				}
			}

			@Override
			public void onScrolledToTop() {

			}

			@Override
			public void onScrolledToBottom() {

			}
		});
	}

	public void clearResults() {
		teams.clear();
		players.clear();
		competitions.clear();
		grounds.clear();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setUseCustomLayout(true);
		// Registers on the bus before super.onCreate runs; onDestroy unregisters it.
		BusHelper.instance.register(this);
		super.onCreate(savedInstanceState);
		// Views must be bound before setupScreen and initData use them, and initData
		// needs the adapter and type bar created in setupScreen.
		ButterKnife.bind(this);
		setupScreen();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BusHelper.instance.unregisterAll(this);
	}

	@Override
	public void onNoDoubleClick(View v) {
		switch (v.getId()) {
		case R.id.close_input:
			// Clearing the text does not re-run the search or show history; that happens on the
			// next submit.
			inputKeywords.getText().clear();
			break;
		case R.id.clear_history:
			ConfirmDialog dialog = new ConfirmDialog(this, getString(R.string.clear_search_history),
					getString(R.string.confirm_clear_search_history), getString(R.string.ok_str),
					s -> {
						// Runs only on confirm: it drops the in-memory and stored history and the
						// current keyword, then shows the empty-history view.
						keyword = "";
						historyTags = null;
						tagCloudView.removeAllViews();
						PreferenceStore.getInstance(this).remove("tags");
						clearLayout.setVisibility(View.GONE);
						noSearchtagLayout.setVisibility(View.VISIBLE);
					});
			dialog.show();
			break;
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Hides the keyboard that setupScreen forced open.
		KeyboardUtil.hide(this);
	}
}
