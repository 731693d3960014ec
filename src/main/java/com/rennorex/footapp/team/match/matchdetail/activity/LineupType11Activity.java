/*
 * Lets the user choose one of ten 11-a-side formations, place players on it and save the result
 * for a match. The ten formation fragments all receive the same MatchReplyResponse and sit in a
 * pager in a fixed order. selectedIndex names the visible page and is set first from the reply's
 * current lineup type, then from the drop-down popup. On save, the visible fragment's position
 * buttons become a JSON list of player id and position pairs. That list is sent with the formation
 * name and match id, and success returns RESULT_OK to the caller. setupScreen must run before
 * initFragments, because initFragments uses the views that setupScreen looks up.
 */
package com.rennorex.footapp.team.match.matchdetail.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.bean.EmbattlePlayer;
import com.rennorex.footapp.bean.Match;
import com.rennorex.footapp.bean.MatchReplyResponse;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.match.matchdetail.fragment.LineupFragment_3_4_3;
import com.rennorex.footapp.team.match.matchdetail.fragment.LineupFragment_3_5_2;
import com.rennorex.footapp.team.match.matchdetail.fragment.LineupFragment_4_2_3_1;
import com.rennorex.footapp.team.match.matchdetail.fragment.LineupFragment_4_3_1_2;
import com.rennorex.footapp.team.match.matchdetail.fragment.LineupFragment_4_3_2_1;
import com.rennorex.footapp.team.match.matchdetail.fragment.LineupFragment_4_3_3;
import com.rennorex.footapp.team.match.matchdetail.fragment.LineupFragment_4_4_2;
import com.rennorex.footapp.team.match.matchdetail.fragment.LineupFragment_4_5_1;
import com.rennorex.footapp.team.match.matchdetail.fragment.LineupFragment_5_3_2;
import com.rennorex.footapp.team.match.matchdetail.fragment.LineupFragment_5_4_1;
import com.rennorex.footapp.team.match.matchdetail.view.PositionButton;
import com.rennorex.footapp.widget.common.NoSlideViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 11 人制阵型编辑
 */
public class LineupType11Activity extends BaseTitleBarActivity {
    private NoSlideViewPager viewPager;
    private LinearLayout selectLayout;
    /**
     * Built on the first tap of the selector. It is set back to null when a touch on its content
     * dismisses it, and the next tap then rebuilds it.
     */
    public PopupWindow typePopup;
    private TextView lineupTypeText;
    private List<Fragment> fragments;
    private LineupFragment_4_4_2 lineupFragment442;
    private LineupFragment_4_5_1 lineupFragment451;
    private LineupFragment_4_3_3 lineupFragment433;
    private LineupFragment_4_3_1_2 lineupFragment4312;
    private LineupFragment_4_2_3_1 lineupFragment4231;
    private LineupFragment_4_3_2_1 lineupFragment4321;
    private LineupFragment_3_5_2 lineupFragment352;
    private LineupFragment_3_4_3 lineupFragment343;
    private LineupFragment_5_3_2 lineupFragment532;
    private LineupFragment_5_4_1 lineupFragment541;
    private LineupPagerAdapter pagerAdapter;
    public MatchReplyResponse matchReply;
    private Match match;
    /**
     * Index 0 to 9 into fragments. The string matching in initFragments and the popup button
     * handlers must use the same order as the list.
     */
    private int selectedIndex;
    /**
     * Replaced with a new array at the start of each save, and filled by collectPositions.
     */
    private JSONArray lineupPositions;

    @Override
    public int getLayoutId() {
        return R.layout.activity_make_lineup;
    }

    /**
     * Appends one object per button that holds a player, with "playerid" from the player and
     * "choiceposition" from the button's tag as text. Empty positions are skipped, so the list can
     * be shorter than the number of buttons, or empty. It writes into lineupPositions, so that
     * array must be created first.
     */
    private void collectPositions(List<PositionButton> buttons) {
        for (PositionButton button : buttons) {
            EmbattlePlayer player = button.getEmbattlePlayer();
            if (player != null) {
                String choicePosition = button.getTag().toString();
                int playerId = player.playerid;
                JSONObject item = new JSONObject();
                try {
                    item.put("playerid", playerId);
                    item.put("choiceposition", choicePosition);
                    lineupPositions.add(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void submitLineup() {
        try {
            lineupPositions = new JSONArray();
            String lineupForm = "";
            // The adapter returns either the page it already holds for selectedIndex or, through
            // getItem, the same instance from fragments. Either way, the placements the user made
            // on the visible formation are the ones read.
            Fragment fragment = (Fragment) pagerAdapter.instantiateItem(viewPager, selectedIndex);
            // Each check tests for one formation class. The match supplies its buttons and sets
            // lineupForm to that formation's name string. If no check matches, lineupForm stays ""
            // and no positions are collected.
            if (fragment instanceof LineupFragment_4_4_2) {
                LineupFragment_4_4_2 fragment442 = (LineupFragment_4_4_2) fragment;
                collectPositions(fragment442.getPositionButtons());
                lineupForm = getString(R.string.lineup442);
            }
            if (fragment instanceof LineupFragment_4_5_1) {
                LineupFragment_4_5_1 fragment451 = (LineupFragment_4_5_1) fragment;
                collectPositions(fragment451.getPositionButtons());
                lineupForm = getString(R.string.lineup451);
            }
            if (fragment instanceof LineupFragment_4_3_3) {
                LineupFragment_4_3_3 fragment433 = (LineupFragment_4_3_3) fragment;
                collectPositions(fragment433.getPositionButtons());
                lineupForm = getString(R.string.lineup433);
            }
            if (fragment instanceof LineupFragment_4_3_1_2) {
                LineupFragment_4_3_1_2 fragment4312 = (LineupFragment_4_3_1_2) fragment;
                collectPositions(fragment4312.getPositionButtons());
                lineupForm = getString(R.string.lineup4312);
            }
            if (fragment instanceof LineupFragment_4_2_3_1) {
                LineupFragment_4_2_3_1 fragment4231 = (LineupFragment_4_2_3_1) fragment;
                collectPositions(fragment4231.getPositionButtons());
                lineupForm = getString(R.string.lineup4231);
            }
            if (fragment instanceof LineupFragment_4_3_2_1) {
                LineupFragment_4_3_2_1 fragment4321 = (LineupFragment_4_3_2_1) fragment;
                collectPositions(fragment4321.getPositionButtons());
                lineupForm = getString(R.string.lineup4321);
            }
            if (fragment instanceof LineupFragment_3_5_2) {
                LineupFragment_3_5_2 fragment352 = (LineupFragment_3_5_2) fragment;
                collectPositions(fragment352.getPositionButtons());
                lineupForm = getString(R.string.lineup352);
            }
            if (fragment instanceof LineupFragment_3_4_3) {
                LineupFragment_3_4_3 fragment343 = (LineupFragment_3_4_3) fragment;
                collectPositions(fragment343.getPositionButtons());
                lineupForm = getString(R.string.lineup343);
            }
            if (fragment instanceof LineupFragment_5_3_2) {
                LineupFragment_5_3_2 fragment532 = (LineupFragment_5_3_2) fragment;
                collectPositions(fragment532.getPositionButtons());
                lineupForm = getString(R.string.lineup532);
            }
            if (fragment instanceof LineupFragment_5_4_1) {
                LineupFragment_5_4_1 fragment541 = (LineupFragment_5_4_1) fragment;
                collectPositions(fragment541.getPositionButtons());
                lineupForm = getString(R.string.lineup541);
            }
            String lineupPlayerListStr;
            // Both branches produce JSON array text. With no players placed, an empty array is
            // sent rather than nothing.
            if (lineupPositions.size() > 0) {
                lineupPlayerListStr = lineupPositions.toJSONString();
            } else {
                lineupPlayerListStr = new JSONArray().toJSONString();
            }
            // The loading dialog appears only once the payload is built, and both callbacks hide
            // it. An exception thrown while building therefore never leaves it showing.
            showLoading();//显示loading框
            // The numeric match id is turned into a string by concatenation for the request.
            HttpDataManager.getHttpManager().adjustPosition(match.matchid + "",
                    lineupForm, lineupPlayerListStr, new HttpDataManager.DataCallback() {
                @Override
                public void onSuccess(Object t) {
                    hideLoading();
                    ToastUtils.showToast(R.string.make_lineup_success);
                    // The caller receives RESULT_OK with a fixed "button" extra, and this screen
                    // closes only after a successful save.
                    Intent intent = new Intent();
                    intent.putExtra("button", "baocun");
                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public void onFailure(String errorDesc, long errorCode) {
                    hideLoading();
                    ToastUtils.showToast(errorDesc);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNoDoubleClick(View v) {

    }

    /**
     * Sets up the title bar, with back closing the screen and the right "save" action running
     * submitLineup. It also looks up the selector, pager and label views that initFragments needs
     * later.
     */
    public void setupScreen() {
        setCenterTitle(R.string.make_lineup);
        setLeftImageVisibility(View.VISIBLE);
        setRightTitleColor(getResources().getColor(R.color.c009F5C));
        setRightTitle(R.string.save);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        setRightClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                submitLineup();
            }
        });
        selectLayout = (LinearLayout) findViewById(R.id.select_layout);
        viewPager = (NoSlideViewPager) findViewById(R.id.viewpager);
        lineupTypeText = (TextView) findViewById(R.id.lineup_type_text);
        selectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A horizontal offset of width/8 matches the margin that initPopuptWindow takes
                // off each side, so the popup sits centred under the selector.
                int width = selectLayout.getWidth();
                // Taps toggle an existing popup. If none exists, because this is the first tap or
                // it was cleared after a touch dismissal, a new one is built and shown.
                if (typePopup != null) {
                    if (typePopup.isShowing()) {
                        typePopup.dismiss();
                    } else {
                        typePopup.showAsDropDown(v, width / 8, 0);
                    }
                } else {
                    initPopuptWindow(v);
                }
            }
        });
    }

    /**
     * Serves the fragments from the given list by position, and its count is the list size.
     */
    class LineupPagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> fragments;

        public LineupPagerAdapter(FragmentManager fm, List<Fragment> fs) {
            super(fm);
            fragments = fs;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * With an empty body the base adapter never removes a page's fragment when it leaves the
         * screen. A formation the user has arranged therefore keeps its placements after switching
         * away and back.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * Reads the reply and match from the intent extras. It then creates the ten formation
     * fragments, gives each the same reply, and attaches them to the pager in the index order the
     * rest of the class relies on. Finally it opens the page named by the reply's lineup type.
     */
    public void initFragments() {
        matchReply = (MatchReplyResponse) getIntent().getSerializableExtra("matchreplylist");
        match = (Match) getIntent().getSerializableExtra("match");
        fragments = new ArrayList<>();
        lineupFragment442 = new LineupFragment_4_4_2();
        lineupFragment451 = new LineupFragment_4_5_1();
        lineupFragment433 = new LineupFragment_4_3_3();
        lineupFragment4312 = new LineupFragment_4_3_1_2();
        lineupFragment4231 = new LineupFragment_4_2_3_1();
        lineupFragment4321 = new LineupFragment_4_3_2_1();
        lineupFragment352 = new LineupFragment_3_5_2();
        lineupFragment343 = new LineupFragment_3_4_3();
        lineupFragment532 = new LineupFragment_5_3_2();
        lineupFragment541 = new LineupFragment_5_4_1();
        lineupFragment442.setMatchReply(matchReply);
        lineupFragment451.setMatchReply(matchReply);
        lineupFragment433.setMatchReply(matchReply);
        lineupFragment4312.setMatchReply(matchReply);
        lineupFragment4231.setMatchReply(matchReply);
        lineupFragment4321.setMatchReply(matchReply);
        lineupFragment352.setMatchReply(matchReply);
        lineupFragment343.setMatchReply(matchReply);
        lineupFragment532.setMatchReply(matchReply);
        lineupFragment541.setMatchReply(matchReply);
        // The order of these adds fixes each formation's index: 4-4-2 is 0 and 5-4-1 is 9.
        fragments.add(lineupFragment442);
        fragments.add(lineupFragment451);
        fragments.add(lineupFragment433);
        fragments.add(lineupFragment4312);
        fragments.add(lineupFragment4231);
        fragments.add(lineupFragment4321);
        fragments.add(lineupFragment352);
        fragments.add(lineupFragment343);
        fragments.add(lineupFragment532);
        fragments.add(lineupFragment541);
        pagerAdapter = new LineupPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // The label always shows the raw lineup type. If no check below matches it, selectedIndex
        // keeps its default 0 and the pager stays on its first page, 4-4-2.
        String title = matchReply.lineuptype;
        lineupTypeText.setText(title);
        // Each check compares against the same name strings that submitLineup sends. A formation
        // saved earlier therefore reopens on its own page, for example a "lineup352" type sets
        // index 6.
        if (title.equals(getString(R.string.lineup442))) {
            selectedIndex = 0;
            viewPager.setCurrentItem(selectedIndex, false);
        }
        if (title.equals(getString(R.string.lineup451))) {
            selectedIndex = 1;
            viewPager.setCurrentItem(selectedIndex, false);
        }
        if (title.equals(getString(R.string.lineup433))) {
            selectedIndex = 2;
            viewPager.setCurrentItem(selectedIndex, false);
        }
        if (title.equals(getString(R.string.lineup4312))) {
            selectedIndex = 3;
            viewPager.setCurrentItem(selectedIndex, false);
        }
        if (title.equals(getString(R.string.lineup4231))) {
            selectedIndex = 4;
            viewPager.setCurrentItem(selectedIndex, false);
        }
        if (title.equals(getString(R.string.lineup4321))) {
            selectedIndex = 5;
            viewPager.setCurrentItem(selectedIndex, false);
        }
        if (title.equals(getString(R.string.lineup352))) {
            selectedIndex = 6;
            viewPager.setCurrentItem(selectedIndex, false);
        }
        if (title.equals(getString(R.string.lineup343))) {
            selectedIndex = 7;
            viewPager.setCurrentItem(selectedIndex, false);
        }
        if (title.equals(getString(R.string.lineup532))) {
            selectedIndex = 8;
            viewPager.setCurrentItem(selectedIndex, false);
        }
        if (title.equals(getString(R.string.lineup541))) {
            selectedIndex = 9;
            viewPager.setCurrentItem(selectedIndex, false);
        }
    }

    /**
     * Builds the formation menu popup and shows it under the selector. Each button handler sets
     * selectedIndex, switches the pager to that page without animation, updates the label and
     * dismisses the popup. The index in each handler must match that formation's position in
     * fragments.
     */
    public void initPopuptWindow(View v) {
        View content = View.inflate(this, R.layout.lineup_menu_type_11, null);
        content.findViewById(R.id.btn_442).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 0;
                viewPager.setCurrentItem(0, false);
                typePopup.dismiss();
                lineupTypeText.setText(R.string.lineup442);
            }
        });
        content.findViewById(R.id.btn_451).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 1;
                viewPager.setCurrentItem(1, false);
                typePopup.dismiss();
                lineupTypeText.setText(R.string.lineup451);
            }
        });
        content.findViewById(R.id.btn_433).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 2;
                lineupTypeText.setText(R.string.lineup433);
                viewPager.setCurrentItem(2, false);
                typePopup.dismiss();
            }
        });
        content.findViewById(R.id.btn_4312).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 3;
                lineupTypeText.setText(R.string.lineup4312);
                viewPager.setCurrentItem(3, false);
                typePopup.dismiss();
            }
        });
        content.findViewById(R.id.btn_4231).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 4;
                lineupTypeText.setText(R.string.lineup4231);
                viewPager.setCurrentItem(4, false);
                typePopup.dismiss();
            }
        });
        content.findViewById(R.id.btn_4321).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 5;
                lineupTypeText.setText(R.string.lineup4321);
                viewPager.setCurrentItem(5, false);
                typePopup.dismiss();
            }
        });
        content.findViewById(R.id.btn_352).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 6;
                lineupTypeText.setText(R.string.lineup352);
                viewPager.setCurrentItem(6, false);
                typePopup.dismiss();
            }
        });
        content.findViewById(R.id.btn_343).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 7;
                lineupTypeText.setText(R.string.lineup343);
                viewPager.setCurrentItem(7, false);
                typePopup.dismiss();
            }
        });
        content.findViewById(R.id.btn_532).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 8;
                lineupTypeText.setText(R.string.lineup532);
                viewPager.setCurrentItem(8, false);
                typePopup.dismiss();
            }
        });
        content.findViewById(R.id.btn_541).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 9;
                lineupTypeText.setText(R.string.lineup541);
                viewPager.setCurrentItem(9, false);
                typePopup.dismiss();
            }
        });
        int width = selectLayout.getWidth();
        // The popup is the selector's width less one eighth on each side, using integer division.
        // For example, a width of 800 gives 800/8 = 100, a popup 600 wide and an offset of 100. A
        // width of 100 gives 12, a popup 76 wide and an offset of 12. The final true makes the
        // popup focusable.
        typePopup = new PopupWindow(content, width - width / 8 * 2, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A touch on the popup's content that reaches this listener dismisses the popup and clears
        // typePopup, so the next tap on the selector builds a fresh one.
        content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (typePopup != null && typePopup.isShowing()) {
                    typePopup.dismiss();
                    typePopup = null;
                }
                // Returning false leaves the touch unconsumed, so the content view can still
                // handle it after the dismissal.
                return false;
            }
        });
        typePopup.showAsDropDown(v, width / 8, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupScreen must come first because initFragments uses viewPager and lineupTypeText,
        // which are looked up there.
        setupScreen();
        initFragments();
    }
}
