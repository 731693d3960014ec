/*
 * Lets the user switch a match lineup between the formations 3-1, 2-2 and 2-1-1 and save each
 * placed player's position to the server. initData reads the MatchReplyResponse and Match extras,
 * builds one fragment per formation in a fixed order, gives each the reply and opens the page
 * whose string equals the reply's lineuptype. The popup menu and that initial match both set
 * typeIndex and the pager page together. The save button runs submitLineup, which reads typeIndex
 * to find the shown fragment, turns its filled buttons into a JSON array and posts it with the
 * formation string.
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
import com.rennorex.footapp.team.match.matchdetail.fragment.LineupFragment_2_1_1;
import com.rennorex.footapp.team.match.matchdetail.fragment.LineupFragment_2_2;
import com.rennorex.footapp.team.match.matchdetail.fragment.LineupFragment_3_1;
import com.rennorex.footapp.team.match.matchdetail.view.PositionButton;
import com.rennorex.footapp.widget.common.NoSlideViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 阵容类型是 3-1，2-2, 2-1-1
 */
public class LineupType5Activity extends BaseTitleBarActivity {

    /**
     * The activity's own no-double-click handler is empty; the back and save buttons get their own
     * listeners in setupScreen.
     */
    @Override
    public void onNoDoubleClick(View v) {
    }

    /**
     * Pages follow the list order from initData, and typeIndex uses the same numbering: 0 is 3-1,
     * 1 is 2-2, 2 is 2-1-1.
     */
    class LineupPagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> fragments;

        public LineupPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        /**
         * Because super is not called, a fragment is never removed from the FragmentManager when
         * the pager drops its page, so placements made in one formation survive a switch to
         * another.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // pages are kept, so nothing is destroyed here
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * submitLineup calls instantiateItem, which falls back on this method, so it always gets
         * back one of the three fragments created in initData.
         */
        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance rather than a new one.
            return fragments.get(position);
        }
    }

    private LinearLayout selectLayout;
    private NoSlideViewPager viewPager;
    private TextView lineupTypeText;
    /**
     * Built on the first tap on selectLayout; the touch listener in initPopuptWindow sets it back
     * to null, and the next tap then inflates a new menu.
     */
    public PopupWindow popupWindow;
    public MatchReplyResponse matchReplyResponse;
    private List<Fragment> fragments;
    private LineupFragment_3_1 fragment31;
    private LineupFragment_2_2 fragment22;
    private LineupFragment_2_1_1 fragment211;
    private LineupPagerAdapter adapter;
    /**
     * Always matches the pager's current page; it stays 0 when lineuptype matches none of the
     * three strings.
     */
    private int typeIndex;// 阵容类型item 下标
    private Match match;
    /**
     * Rebuilt at the start of each submitLineup, and collectPositions appends to it, so it must be
     * assigned before that call.
     */
    private JSONArray positions;

    /**
     * Adds one object with playerid and choiceposition for each button that holds a player, taking
     * the position text from the button's tag; empty buttons are skipped, so four buttons with one
     * empty give three entries.
     */
    private void collectPositions(List<PositionButton> btns) {
        for (PositionButton btn : btns) {
            EmbattlePlayer ep = btn.getEmbattlePlayer();
            if (ep == null) continue;
            String position = btn.getTag().toString();
            int playerId = ep.playerid;
            JSONObject object = new JSONObject();
            try {
                object.put("playerid", playerId);
                object.put("choiceposition", position);
                positions.add(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Collects the shown formation's placements and posts them; on success the screen closes with
     * a result, and on failure the server's message is shown and the screen stays open.
     */
    private void submitLineup() {
        try {
            positions = new JSONArray();
            String lineupType = "";
            // Returns the fragment the adapter already holds for this page rather than a new one,
            // so its buttons carry the user's placements.
            Fragment currFragment = (Fragment) adapter.instantiateItem(viewPager, typeIndex);
            //阵容类型述
            if (currFragment instanceof LineupFragment_3_1) {
                LineupFragment_3_1 fragment = (LineupFragment_3_1) currFragment;
                List<PositionButton> btns = fragment.getPositionButtons();
                collectPositions(btns);
                lineupType = getString(R.string.lineup31);
            }
            if (currFragment instanceof LineupFragment_2_2) {
                LineupFragment_2_2 fragment = (LineupFragment_2_2) currFragment;
                List<PositionButton> btns = fragment.getPositionButtons();
                collectPositions(btns);
                lineupType = getString(R.string.lineup22);
            }
            if (currFragment instanceof LineupFragment_2_1_1) {
                LineupFragment_2_1_1 fragment = (LineupFragment_2_1_1) currFragment;
                List<PositionButton> btns = fragment.getPositionButtons();
                collectPositions(btns);
                lineupType = getString(R.string.lineup211);
            }

            // With no player placed, the string sent is that of an empty JSON array, never an
            // empty string.
            String mPositions = "";
            if (positions.size() > 0) {
                mPositions = positions.toJSONString();
            } else {
                mPositions = new JSONArray().toJSONString();
            }

            // Both callbacks hide this loading view again.
            showLoading();
            // matchid is turned into a string by concatenation with an empty string.
            HttpDataManager.getHttpManager().adjustPosition("" + match.matchid, lineupType, mPositions,
                    new HttpDataManager.DataCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            hideLoading();
                            ToastUtils.showToast(R.string.make_lineup_success);
                            Intent intent = new Intent();
                            // The caller reads this extra together with RESULT_OK to know the
                            // lineup was saved.
                            intent.putExtra("button", "baocun");
                            setResult(RESULT_OK, intent);
                            finish();
                        }

                        @Override
                        public void onFailure(String desc, long errorCode) {
                            hideLoading();
                            ToastUtils.showToast(desc);
                        }
                    });


        } catch (Exception e) {
            // An exception here is only printed; no message is shown and the screen stays open.
            e.printStackTrace();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_make_lineup;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setupScreen must run before initData, because initData uses viewPager and
        // lineupTypeText, which setupScreen looks up.
        super.onCreate(savedInstanceState);
        setupScreen();
        initData();
    }

    public void setupScreen() {
        setCenterTitle(R.string.make_lineup);
        setLeftImageVisibility(View.VISIBLE);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        setRightTitleColor(getResources().getColor(R.color.c009F5C));
        setRightTitle(R.string.save);
        setRightClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                submitLineup();
            }
        });
        selectLayout = (LinearLayout) findViewById(R.id.select_layout);
        viewPager = (NoSlideViewPager) findViewById(R.id.viewpager);
        lineupTypeText = (TextView) findViewById(R.id.lineup_type_text);
        // The first tap builds and shows the menu; later taps toggle it while the field is set.
        selectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int width = selectLayout.getWidth();
                if (popupWindow != null) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    } else {
                        // The offset of width/8 matches the popup width of width minus
                        // 2·(width/8), so the menu is centred under the layout: width 800 gives
                        // offset 100 and width 600.
                        popupWindow.showAsDropDown(v, width / 8, 0);
                    }
                } else {
                    initPopuptWindow(v);
                }
            }
        });
    }

    /**
     * The order the fragments are added fixes the page indices that typeIndex and the popup
     * buttons use.
     */
    public void initData() {
        matchReplyResponse = (MatchReplyResponse) getIntent().getSerializableExtra("matchreplylist");
        match = (Match) getIntent().getSerializableExtra("match");
        fragments = new ArrayList<>();
        fragment31 = new LineupFragment_3_1();
        fragment22 = new LineupFragment_2_2();
        fragment211 = new LineupFragment_2_1_1();
        fragment31.setMatchReply(matchReplyResponse);
        fragment22.setMatchReply(matchReplyResponse);
        fragment211.setMatchReply(matchReplyResponse);
        fragments.add(fragment31);
        fragments.add(fragment22);
        fragments.add(fragment211);
        adapter = new LineupPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        /**显示阵容类型**/
        String lineuptype = matchReplyResponse.lineuptype;
        // The raw type string is shown even when it matches none of the three formations.
        lineupTypeText.setText(lineuptype);
        /**显示阵容人员分布**/
        if (lineuptype.equals(getString(R.string.lineup31))) {
            // Setting typeIndex together with the page keeps submitLineup reading the same
            // fragment the user sees.
            typeIndex = 0;
            viewPager.setCurrentItem(0, false);
        }
        if (lineuptype.equals(getString(R.string.lineup22))) {
            typeIndex = 1;
            viewPager.setCurrentItem(1, false);
        }
        if (lineuptype.equals(getString(R.string.lineup211))) {
            typeIndex = 2;
            viewPager.setCurrentItem(2, false);
        }
    }

    /**
     * popuptWindow
     **/
    public void initPopuptWindow(View v) {

        // Each menu button sets typeIndex, the label and the page together before closing the
        // menu, which keeps the three in step.
        View contentView = View.inflate(this, R.layout.lineup_menu_type_5, null);
        View btn_31 = contentView.findViewById(R.id.btn_31);
        View btn_22 = contentView.findViewById(R.id.btn_22);
        View btn_211 = contentView.findViewById(R.id.btn_211);
        btn_31.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeIndex = 0;
                lineupTypeText.setText(R.string.lineup31);
                viewPager.setCurrentItem(0, false);
                popupWindow.dismiss();
            }
        });
        btn_22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeIndex = 1;
                lineupTypeText.setText(R.string.lineup22);
                viewPager.setCurrentItem(1, false);
                popupWindow.dismiss();
            }
        });
        btn_211.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeIndex = 2;
                lineupTypeText.setText(R.string.lineup211);
                viewPager.setCurrentItem(2, false);
                popupWindow.dismiss();
            }
        });
        int width = selectLayout.getWidth();
        // Width is the layout width less one eighth on each side; the last argument makes the
        // popup focusable.
        popupWindow = new PopupWindow(contentView, width - width / 8 * 2, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // A touch the content view itself receives dismisses the menu and clears the field, so the
        // next tap on selectLayout inflates a new one; returning false leaves the event
        // unconsumed.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
        popupWindow.showAsDropDown(v, width / 8, 0);
    }

}
