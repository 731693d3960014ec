/*
 * Lets the user switch a match lineup between the formations 3-2-1, 2-3-1 and 2-2-2 and save each
 * player's chosen position to the server. initData takes the MatchReplyResponse and Match extras,
 * creates one fragment per formation in a fixed order, passes each the reply and selects the page
 * whose string equals the reply's lineuptype. The dropdown menu and that initial match both set
 * typeIndex and the pager page at once. Saving runs submitLineup, which uses typeIndex to fetch
 * the shown fragment, builds a JSON array from its filled buttons and posts it with the formation
 * string.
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
import com.rennorex.footapp.team.match.matchdetail.fragment.LineupFragment_2_2_2;
import com.rennorex.footapp.team.match.matchdetail.fragment.LineupFragment_2_3_1;
import com.rennorex.footapp.team.match.matchdetail.fragment.LineupFragment_3_2_1;
import com.rennorex.footapp.team.match.matchdetail.view.PositionButton;
import com.rennorex.footapp.widget.common.NoSlideViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 阵容类型是 3-2-1，2-3-1, 2-2-2
 */
public class LineupType7Activity extends BaseTitleBarActivity {

    /**
     * Empty handler for the activity itself; the back and save buttons get separate listeners in
     * setupScreen.
     */
    @Override
    public void onNoDoubleClick(View v) {
    }

    /**
     * Page positions follow the list built in initData, and typeIndex shares that numbering: 0 is
     * 3-2-1, 1 is 2-3-1, 2 is 2-2-2.
     */
    class LineupPagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> fragments;

        public LineupPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        /**
         * Because super is not called, a fragment is never removed from the FragmentManager when
         * its page leaves the pager, so placements made in one formation remain after switching.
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
         * instantiateItem in submitLineup falls back on this method, so the fragment it returns is
         * always one of the three built in initData.
         */
        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance.
            return fragments.get(position);
        }
    }

    private LinearLayout selectLayout;
    private NoSlideViewPager viewPager;
    private TextView lineupTypeText;
    /**
     * Created on the first tap on selectLayout and set back to null by the touch listener in
     * initPopuptWindow, after which the next tap inflates a new menu.
     */
    public PopupWindow popupWindow;
    public MatchReplyResponse matchReplyResponse;
    private List<Fragment> fragments;
    private LineupFragment_3_2_1 fragment321;
    private LineupFragment_2_3_1 fragment231;
    private LineupFragment_2_2_2 fragment222;
    private LineupPagerAdapter adapter;
    /**
     * Kept equal to the pager's current page; it stays at its default 0 when lineuptype equals
     * none of the three strings.
     */
    private int typeIndex;// 阵容类型item 下标
    private Match match;
    /**
     * Replaced at the start of every submitLineup; collectPositions appends to it, so it must be
     * assigned first.
     */
    private JSONArray positions;

    /**
     * For each button that holds a player, adds an object with playerid and choiceposition, the
     * latter read from the button's tag; buttons with no player are skipped, so six buttons with
     * two empty yield four entries.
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
     * Gathers the shown formation's placements and posts them; success closes the screen with a
     * result, failure shows the server's message and leaves it open.
     */
    private void submitLineup() {
        try {
            positions = new JSONArray();
            String lineupType = "";
            // Gets the fragment the adapter already holds for this page, so its buttons carry what
            // the user placed.
            Fragment currFragment = (Fragment) adapter.instantiateItem(viewPager, typeIndex);
            //阵容类型述
            if (currFragment instanceof LineupFragment_3_2_1) {
                LineupFragment_3_2_1 fragment = (LineupFragment_3_2_1) currFragment;
                List<PositionButton> btns = fragment.getPositionButtons();
                collectPositions(btns);
                lineupType = getString(R.string.lineup321);
            }
            if (currFragment instanceof LineupFragment_2_3_1) {
                LineupFragment_2_3_1 fragment = (LineupFragment_2_3_1) currFragment;
                List<PositionButton> btns = fragment.getPositionButtons();
                collectPositions(btns);
                lineupType = getString(R.string.lineup231);
            }
            if (currFragment instanceof LineupFragment_2_2_2) {
                LineupFragment_2_2_2 fragment = (LineupFragment_2_2_2) currFragment;
                List<PositionButton> btns = fragment.getPositionButtons();
                collectPositions(btns);
                lineupType = getString(R.string.lineup222);
            }

            // When no player is placed, an empty JSON array string is sent rather than an empty
            // string.
            String mPositions = "";
            if (positions.size() > 0) {
                mPositions = positions.toJSONString();
            } else {
                mPositions = new JSONArray().toJSONString();
            }

            // hideLoading in both callbacks clears this again.
            showLoading();
            // Concatenating with an empty string turns matchid into the string argument.
            HttpDataManager.getHttpManager().adjustPosition("" + match.matchid, lineupType, mPositions,
                    new HttpDataManager.DataCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            hideLoading();
                            ToastUtils.showToast(R.string.make_lineup_success);
                            Intent intent = new Intent();
                            // Together with RESULT_OK this extra tells the caller the lineup was
                            // saved.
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
            // Any exception is just printed; the user sees no message and the screen stays open.
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_make_lineup;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setupScreen has to come first, since initData touches viewPager and lineupTypeText,
        // which are only looked up there.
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
        // The first tap builds and shows the menu; after that each tap toggles it while the field
        // is not null.
        selectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int width = selectLayout.getWidth();
                if (popupWindow != null) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    } else {
                        // The x offset width/8 equals the margin left by the popup width of width
                        // minus 2·(width/8), centring the menu: width 640 gives offset 80 and
                        // width 480.
                        popupWindow.showAsDropDown(v, width / 8, 0);
                    }
                } else {
                    initPopuptWindow(v);
                }
            }
        });
    }

    /**
     * The order of adding fixes the page indices that typeIndex and the menu buttons rely on.
     */
    public void initData() {
        matchReplyResponse = (MatchReplyResponse) getIntent().getSerializableExtra("matchreplylist");
        match = (Match) getIntent().getSerializableExtra("match");
        fragments = new ArrayList<>();
        fragment321 = new LineupFragment_3_2_1();
        fragment231 = new LineupFragment_2_3_1();
        fragment222 = new LineupFragment_2_2_2();
        fragment321.setMatchReply(matchReplyResponse);
        fragment231.setMatchReply(matchReplyResponse);
        fragment222.setMatchReply(matchReplyResponse);
        fragments.add(fragment321);
        fragments.add(fragment231);
        fragments.add(fragment222);
        adapter = new LineupPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        /**显示阵容类型**/
        String lineuptype = matchReplyResponse.lineuptype;
        // The label shows the raw string even when it equals none of the three formation strings.
        lineupTypeText.setText(lineuptype);
        /**显示阵容人员分布**/
        if (lineuptype.equals(getString(R.string.lineup321))) {
            // typeIndex is set with the page so submitLineup reads the fragment on screen.
            typeIndex = 0;
            viewPager.setCurrentItem(0, false);
        }
        if (lineuptype.equals(getString(R.string.lineup231))) {
            typeIndex = 1;
            viewPager.setCurrentItem(1, false);
        }
        if (lineuptype.equals(getString(R.string.lineup222))) {
            typeIndex = 2;
            viewPager.setCurrentItem(2, false);
        }
    }

    /**
     * popuptWindow
     **/
    public void initPopuptWindow(View v) {

        // Every menu button updates typeIndex, the label and the page before dismissing the menu,
        // so all three stay in step.
        View contentView = View.inflate(this, R.layout.lineup_menu_type_7, null);
        View btn_321 = contentView.findViewById(R.id.btn_321);
        View btn_231 = contentView.findViewById(R.id.btn_231);
        View btn_222 = contentView.findViewById(R.id.btn_222);
        btn_321.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeIndex = 0;
                lineupTypeText.setText(R.string.lineup321);
                viewPager.setCurrentItem(0, false);
                popupWindow.dismiss();
            }
        });
        btn_231.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeIndex = 1;
                lineupTypeText.setText(R.string.lineup231);
                viewPager.setCurrentItem(1, false);
                popupWindow.dismiss();
            }
        });
        btn_222.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeIndex = 2;
                lineupTypeText.setText(R.string.lineup222);
                viewPager.setCurrentItem(2, false);
                popupWindow.dismiss();
            }
        });
        int width = selectLayout.getWidth();
        // The width trims one eighth of the layout width from each side; the final argument makes
        // the popup focusable.
        popupWindow = new PopupWindow(contentView, width - width / 8 * 2, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // A touch the content view itself gets dismisses the menu and nulls the field, so the next
        // tap on selectLayout builds it again; returning false does not consume the event.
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
