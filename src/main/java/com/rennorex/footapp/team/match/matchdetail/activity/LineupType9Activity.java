/*
 * Lets the user pick one of three 9-a-side formations and send that formation's player positions
 * to the server. initData creates one fragment per formation, gives each the reply data from the
 * intent, places them in a pager that cannot be swiped, and opens the page whose name equals the
 * reply's lineuptype. A dropdown menu under selectLayout is the only way to switch page, and it
 * updates currentIndex, the label and the pager together. On save, the fragment at currentIndex
 * supplies its filled position buttons, which become a JSON array posted with the formation name.
 * Success returns RESULT_OK and closes the screen.
 */
package com.rennorex.footapp.team.match.matchdetail.activity;

import android.app.Activity;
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
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bean.EmbattlePlayer;
import com.rennorex.footapp.bean.Match;
import com.rennorex.footapp.bean.MatchReplyResponse;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.match.matchdetail.fragment.LineupFragment_3_3_2;
import com.rennorex.footapp.team.match.matchdetail.fragment.LineupFragment_3_4_1;
import com.rennorex.footapp.team.match.matchdetail.fragment.LineupFragment_4_3_1;
import com.rennorex.footapp.team.match.matchdetail.view.PositionButton;
import com.rennorex.footapp.widget.common.NoSlideViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择9人制用的阵型
 */
public class LineupType9Activity extends BaseTitleBarActivity {

    /**
     * The order in which initData adds these to fragments makes them pager pages 0, 1 and 2.
     */
    private LineupFragment_3_3_2 fragment332;
    private LineupFragment_3_4_1 fragment341;
    private LineupFragment_4_3_1 fragment431;

    /**
     * Read from the "matchreplylist" extra. Its lineuptype selects the first page, and every
     * fragment gets it through setMatchReply.
     */
    public MatchReplyResponse matchReply;

    /**
     * Found in setupScreen and given its adapter in initData. Each page change here passes false
     * to skip animation.
     */
    public NoSlideViewPager viewPager;
    private LinearLayout selectLayout;
    private TextView lineupTypeText;
    public LineupPagerAdapter adapter;
    /**
     * Null until selectLayout is first tapped, and set back to null when its content view is
     * touched. Null makes the next tap call initPopuptWindow.
     */
    public PopupWindow popupWindow;

    private List<Fragment> fragments;
    /**
     * Page on screen, which saveLineup uses to locate the fragment to save. If lineuptype equals
     * none of the three names, it stays at 0, matching the pager's default page.
     */
    private int currentIndex;

    private Match match;
    /**
     * Replaced at the start of every save and filled by collectPositions.
     */
    private JSONArray positions;


    @Override
    public int getLayoutId() {
        return R.layout.activity_make_lineup;
    }

    /**
     * Looks up the views that initData needs, which is why onCreate calls it first. Save goes
     * through a NoDoubleClickListener to saveLineup, and back simply finishes.
     */
    public void setupScreen() {
        setCenterTitle(R.string.make_lineup);
        setLeftImageVisibility(View.VISIBLE);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                finish();
            }
        });
        setRightTitleColor(getResources().getColor(R.color.c009F5C));
        setRightTitle(R.string.save);
        setRightClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {

                saveLineup();

            }
        });
        selectLayout = (LinearLayout) findViewById(R.id.select_layout);
        viewPager = (NoSlideViewPager) findViewById(R.id.viewpager);
        lineupTypeText = (TextView) findViewById(R.id.lineup_type_text);
        selectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The offset of one eighth of the layout width centres a menu that is six eighths
                // wide.
                int popupWidth = selectLayout.getWidth();
                // An existing menu is toggled. A missing one is built and shown in one step.
                if (popupWindow != null) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    } else {
                        popupWindow.showAsDropDown(v, popupWidth / 8, 0);
                    }
                } else {
                    //初始化
                    initPopuptWindow(v);
                }
            }
        });
    }

    private void saveLineup() {
        try {
            // Reset on each save so a retry after a failed request starts from an empty list.
            positions = new JSONArray();

            // Left empty if the current page is not one of the three formation fragment classes.
            String lineupType = "";

            // Gets the adapter's existing fragment for the current page, the one the user has been
            // editing.
            Fragment fragment = (Fragment) adapter.instantiateItem(viewPager, currentIndex);
            if (fragment instanceof LineupFragment_3_3_2) {
                LineupFragment_3_3_2 fragment1 = (LineupFragment_3_3_2) fragment;
                collectPositions(fragment1.getPositionButtons());
                lineupType = getString(R.string.lineup332);
            }

            if (fragment instanceof LineupFragment_3_4_1) {
                LineupFragment_3_4_1 fragment2 = (LineupFragment_3_4_1) fragment;
                collectPositions(fragment2.getPositionButtons());
                lineupType = getString(R.string.lineup341);
            }

            if (fragment instanceof LineupFragment_4_3_1) {
                LineupFragment_4_3_1 fragment4 = (LineupFragment_4_3_1) fragment;
                collectPositions(fragment4.getPositionButtons());
                lineupType = getString(R.string.lineup431);
            }

            String positionJsonArray;
            // With no player assigned, an empty JSON array is still sent.
            if (positions.size() > 0) {
                positionJsonArray = positions.toJSONString();
            } else {
                positionJsonArray = new JSONArray().toJSONString();
            }
            showLoading();
            // The match id is turned into a string by joining it with "". The formation sent is
            // the localized name of the saved page.
            HttpDataManager.getHttpManager().adjustPosition(match.matchid + "", lineupType, positionJsonArray, new HttpDataManager.DataCallback() {

                @Override
                public void onSuccess(Object response) {
                    hideLoading();
                    ToastUtils.showToast(R.string.make_lineup_success);

                    Intent intent = new Intent();
                    // Marks the result so the caller can tell that this screen closed through
                    // saving.
                    intent.putExtra("button", "baocun");
                    setResult(Activity.RESULT_OK, intent);
                    finish();

                }

                @Override
                public void onFailure(String errorMessage, long errorCode) {
                    // The screen stays open with the server's message shown, so the user can save
                    // again.
                    hideLoading();
                    ToastUtils.showToast(errorMessage);
                }
            });
        } catch (Exception e) {
            // An exception while collecting positions or before the request starts is only
            // printed, and the user sees nothing.
            e.printStackTrace();
        }
    }

    /**
     * For each button holding a player, adds an object with playerid and with the button's tag
     * text as choiceposition. Empty buttons are skipped. It appends to the positions field, so
     * saveLineup must reset that field first.
     */
    private void collectPositions(List<PositionButton> positionButtons) {
        for (PositionButton positionButton : positionButtons) {
            EmbattlePlayer player = positionButton.getEmbattlePlayer();
            if (player != null) {
                String position = positionButton.getTag().toString();
                int playerId = player.playerid;
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("playerid", playerId);
                    jsonObject.put("choiceposition", position);
                    positions.add(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views found by setupScreen must exist before initData uses them.
        super.onCreate(savedInstanceState);
        setupScreen();
        initData();
    }

    public void initData() {
        // The extras are cast straight to their bean types, so the caller has to supply them under
        // these keys.
        matchReply = (MatchReplyResponse) getIntent().getSerializableExtra("matchreplylist");
        match = (Match) getIntent().getSerializableExtra("match");
        fragments = new ArrayList<>();

        fragment332 = new LineupFragment_3_3_2();
        fragment341 = new LineupFragment_3_4_1();
        fragment431 = new LineupFragment_4_3_1();


        fragment332.setMatchReply(matchReply);
        fragment341.setMatchReply(matchReply);
        fragment431.setMatchReply(matchReply);


        fragments.add(fragment332);
        fragments.add(fragment341);
        fragments.add(fragment431);

        // The adapter holds the same list object as fragments.
        adapter = new LineupPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // Displays the stored formation string unchanged and matches it against the three
        // localized names to choose the start page.
        String lineupType = matchReply.lineuptype;
        lineupTypeText.setText(lineupType);
        // Setting currentIndex along with the page keeps saveLineup in step with what is shown.
        if (lineupType.equals(getString(R.string.lineup332))) {
            currentIndex = 0;
            viewPager.setCurrentItem(0, false);
        }

        if (lineupType.equals(getString(R.string.lineup341))) {
            currentIndex = 1;
            viewPager.setCurrentItem(1, false);
        }
        if (lineupType.equals(getString(R.string.lineup431))) {
            currentIndex = 2;
            viewPager.setCurrentItem(2, false);
        }
    }

    /**
     * 初始化popupwindow
     *
     * @param parent 放置view的父类控件
     */
    public void initPopuptWindow(View parent) {
        // Each menu button updates index, label and page as one step, then dismisses the window
        // while keeping it for reuse.
        View popuptWindowView = View.inflate(this, R.layout.lineup_menu_type_9, null);

        View menu1 = popuptWindowView.findViewById(R.id.btn_332);
        menu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentIndex = 0;
                lineupTypeText.setText(R.string.lineup332);
                viewPager.setCurrentItem(0, false);
                popupWindow.dismiss();
            }
        });
        View menu2 = popuptWindowView.findViewById(R.id.btn_341);
        menu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentIndex = 1;
                lineupTypeText.setText(R.string.lineup341);
                viewPager.setCurrentItem(1, false);
                popupWindow.dismiss();
            }
        });
        View menu3 = popuptWindowView.findViewById(R.id.btn_431);
        menu3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentIndex = 2;
                lineupTypeText.setText(R.string.lineup431);
                viewPager.setCurrentItem(2, false);
                popupWindow.dismiss();
            }
        });


        //popupWindow的宽度为selectLayout的宽度减去其四分之一，左右各空出selectLayout宽度的八分之一
        int popupWidth = selectLayout.getWidth();
        // Two eighths of the layout width are removed. For a 720 px layout, 720 / 8 = 90 and 90 *
        // 2 = 180, so the menu is 540 px wide and offset 90 px. Integer division rounds each
        // eighth down.
        int minus = popupWidth - (popupWidth / 8 * 2);
        //创建一个PopuWidow对象
        popupWindow = new PopupWindow(popuptWindowView, minus, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A touch on the menu's own view dismisses it and sets popupWindow to null, so the next
        // tap builds a new menu. Returning false does not consume the event.
        popuptWindowView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
        // Displayed immediately after creation, so the first tap both builds and opens the menu.
        popupWindow.showAsDropDown(parent, popupWidth / 8, 0);
    }


    @Override
    public void onNoDoubleClick(View v) {

    }


    /**
     * Hands out the prebuilt fragments by list position, and its count is the list size.
     */
    class LineupPagerAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> fragments;

        public LineupPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            fragments = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * Because this body is empty, FragmentStatePagerAdapter never removes pages. Each
         * formation fragment keeps its assignments while the user moves between formations.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    }

}
