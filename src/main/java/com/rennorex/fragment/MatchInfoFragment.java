/*
 * Shows a swipeable strip of match cards inside a parent view passed in at construction, with one
 * pager page per Match and a row of dots under a sliding marker that follows the page. The
 * constructor inflates the layout into that parent itself and then calls onViewCreated to bind the
 * container views. setStartingMatches rebuilds the pager; its adapter inflates each card, fills it
 * through initCard and sends every button tap to onClick. Taps open the match details, the leave
 * screen, or an enroll request through the user-team controller, and isApply switches each card's
 * buttons to match the player's join state. Event-bus subscriptions registered in the constructor
 * react to a successful leave and to share or position requests by showing popups anchored at the
 * parent view.
 */
package com.rennorex.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.controller.ControllerFactory;
import com.rennorex.controller.UserTeamController;
import com.rennorex.entity.Match;
import com.rennorex.entity.MatchEmbattlePlayer;
import com.rennorex.entity.StartingLineup;
import com.rennorex.eventbus.EventBus;
import com.rennorex.eventbus.event.RecordEnrollMatchEvent;
import com.rennorex.eventbus.event.LeaveSucceedEvent;
import com.rennorex.footapp.App;
import com.rennorex.footapp.LeaveReasonActivity;
import com.rennorex.footapp.MainActivity;
import com.rennorex.footapp.OnlySharedActivity;
import com.rennorex.footapp.R;
import com.rennorex.footapp.matchdetails.MatchDetailsActivity;
import com.rennorex.fragment.base.BasePopupFragment;
import com.rennorex.task.AsyncTaskCallback;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.util.ToastUtils;
import com.rennorex.view.CircleImageView;
import com.rennorex.view.DepthPageTransformer;
import com.rennorex.view.MaskedImageView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * The lint check is suppressed because the only constructor takes arguments, which the framework
 * cannot use to recreate the fragment; instances are built directly by the caller instead.
 */
@SuppressLint("ValidFragment")
public class MatchInfoFragment extends Fragment implements View.OnClickListener{

    /**
     * Share popup, created on the first "share" event and then reused for later ones.
     */
    private ShareFragment mShareFragment;
    /**
     * Read from the parent view's tag and cast to String at construction, so that tag must be a
     * String or null.
     */
    private final String start;
    private int matchStatus = 0;// 比赛是不是已经结束了， 0为未结束，1为已结束。
    /**
     * Set to 1 after a successful enroll and to 2 after a leave event; each time it is handed to
     * isApply to update the selected card.
     */
    private int joinStatus = 0; // 球员报名状态 1：已报名，2:已请假，9：未报名
    /**
     * Container the layout is added to, and the anchor for every popup shown by showPopupFragment.
     */
    private View mParent;
    /**
     * Must be a MainActivity, because showPopupFragment casts it to reach the support fragment
     * manager.
     */
    private Activity contextMain;

    /**
     * These card fields always point at the views of the card the adapter inflated most recently,
     * so initCard writes into that page, not necessarily the visible one.
     */
    private TextView txt_result_show_date, txt_result_show_address, txt_result_info_match_team_left_name,
            txt_result_info_match_team_right_name, txt_result_info_match_team_date_time, txt_result_info_match_team_date_hint;
    private RelativeLayout rel_result_show_date, rel_result_info_match_team, rel_match_list;

    private MaskedImageView txt_result_info_match_team_left_icon, txt_result_info_match_team_right_icon;
    /**
     * The plain buttons belong to the last inflated card; the "2" buttons are looked up by tag for
     * the selected page and are the ones updated after enroll or leave.
     */
    private Button ask_for_leave, bt_show, bt_rob_first_issue, ask_for_leave2, bt_show2, bt_rob_first_issue2;
    private View view_division_line;

    private ViewPager vp_match;

    private List<Match> mStartingMatches = new ArrayList<>();
    /**
     * Index of the selected match, reset to 0 on every rebuild and changed only by onPageSelected
     * when there is more than one page; leave and enroll read it.
     */
    private int mMatchIndex;

    /**
     * One placeholder view per match; only the list's size is read, as the page count, the
     * offscreen limit and the single-page checks.
     */
    private List<View> mViewList = new ArrayList<>();

    private MyViewPagerAdapter adapter;
    /**
     * Pixel gap between the first two dots, measured after layout; it stays 0 with fewer than two
     * dots, so the marker then never moves.
     */
    private int pointdis;
    private CircleImageView civ_entry_icon;
    private Context context;
    private RelativeLayout rel_look_entry_btn;
    private TextView txt_look_entry_btn, txt_line;
    private Picasso mPicasso;
    private String mCheckinLogo;
    private int mCheckingCount;
    private View guide_blue_point;
    private LinearLayout ll_point_super;
    private RelativeLayout rel_point;
    private UserTeamController uController;
    /**
     * Match of the most recent enroll tap, passed to the enroll and lineup popups.
     */
    private Match mMatch;
    /**
     * Lineup fetched after a successful enroll; it stays null until that request returns "ok".
     */
    private MatchEmbattlePlayer embattle;
    private int mMatchId;
    private Button btn_result_show_next,btn_result_show_last;
    /**
     * Root of the inflated layout, whose context is used for toasts and for starting activities.
     */
    private View mView;

    /**
     * The parent must be a ViewGroup, as it is cast to add the layout. The view is inflated
     * without attaching and then added explicitly. onViewCreated is called by hand because this
     * view is not created by the fragment lifecycle. Registration on the event bus here is paired
     * with the unregister in onDestroyView.
     */
    public MatchInfoFragment(Activity mainActivity, View parent) {
        start = (String) parent.getTag();
        mParent = parent;
        contextMain = mainActivity;
        uController = ControllerFactory.getController(UserTeamController.class);
        EventBus.INSTANCE.register(this);

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        context = parent.getContext();
        mView = inflater.inflate(R.layout.match_info_fragment, (ViewGroup) parent, false);
        ((ViewGroup) parent).addView(mView);
        onViewCreated(mView, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binds only the container-level views; the views inside each card are bound per page in
        // instantiateItem.
        mPicasso = Picasso.with(view.getContext());
        vp_match = (ViewPager) view.findViewById(R.id.vp_match);
        civ_entry_icon = (CircleImageView) view.findViewById(R.id.civ_entry_icon);
        txt_look_entry_btn = (TextView) view.findViewById(R.id.txt_look_entry_btn);
        guide_blue_point = view.findViewById(R.id.guide_blue_point);
        rel_match_list = (RelativeLayout) view.findViewById(R.id.rel_match_list);
        rel_point = (RelativeLayout) view.findViewById(R.id.rel_point);
        ll_point_super = (LinearLayout)view.findViewById(R.id.ll_point_super);
    }

    /**
     * Fills the card views last bound by instantiateItem from one match. startTime must hold a
     * hyphen-separated year-month-day, a space and then a time; without a space, indexOf returns
     * -1 and the substring call throws.
     */
    private void initCard(final Match match) {
        //计算小圆点之间的间距
        guide_blue_point.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                guide_blue_point.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (ll_point_super.getChildCount() > 1) {
                    pointdis = ll_point_super.getChildAt(1).getLeft() - ll_point_super.getChildAt(0).getLeft();
                }
            }
        });
        // The text before the first space becomes the date line and the text after it the kickoff
        // time.
        int fenge = match.startTime.indexOf(" ");
        String date = match.startTime.substring(0, fenge);
        String time = match.startTime.substring(fenge + 1);
        // The join-state buttons are set before the status branch, so a finished match afterwards
        // hides the leave and enroll buttons whatever isApply chose.
        isApply(match.joinStatus, ask_for_leave, bt_show,bt_rob_first_issue);
        int one = date.indexOf("-");
        int year = Integer.parseInt(date.substring(0, one));
        String month_day = date.substring(one + 1);
        int two = month_day.indexOf("-");
        int month = Integer.parseInt(month_day.substring(0, two));

        int day = Integer.parseInt(month_day.substring(two + 1));

        // Built from the parsed numbers only to get the weekday text from ProtUtil.getWeek, which
        // is appended after the date.
        Date da = new Date(year, month - 1, day - 1);

        // Each card binds these fields in instantiateItem before calling initCard, but the null
        // checks keep a card layout without them from throwing.
        if (txt_result_show_date != null) {
            txt_result_show_date.setText(date+" "+ ProtUtil.getWeek(da));
        }

        if (txt_result_show_address != null) {
            txt_result_show_address.setText(match.ground);
        }

        // Status 0 shows the kickoff time with its hint, and status 1 shows the score as
        // goals:loses (3 goals and 1 loss give "3:1"). Any other status leaves the texts from the
        // layout.
        if (match.matchStatus == 0) {
            txt_result_info_match_team_date_hint.setVisibility(View.VISIBLE);
            txt_result_info_match_team_date_time.setText(time);
        } else if (match.matchStatus == 1) {
            txt_result_info_match_team_date_hint.setVisibility(View.INVISIBLE);
            txt_result_info_match_team_date_time.setText(match.goals + ":" + match.loses);
            bt_rob_first_issue.setVisibility(View.GONE);
            ask_for_leave.setVisibility(View.GONE);
            bt_show.setText("查看详情");
        }

        txt_result_info_match_team_left_name.setText(match.homeName);
        // The default logo is set first, so a card with an empty URL, or one whose download has
        // not finished, still shows a placeholder.
        txt_result_info_match_team_left_icon.setImageResource(R.drawable.new_team_logo_default_min);
        if (!TextUtils.isEmpty(match.logo)) {
            mPicasso.load(match.logo).into(txt_result_info_match_team_left_icon);
        }
        txt_result_info_match_team_right_name.setText(match.awayName);
        txt_result_info_match_team_right_icon.setImageResource(R.drawable.new_team_logo_default_min);
        if (!TextUtils.isEmpty(match.awayLogo)) {
            mPicasso.load(match.awayLogo).into(txt_result_info_match_team_right_icon);
        }
    }

    /**
     * Replaces the shown matches with a copy of the given list and rebuilds the cards, pager and
     * dots. The list must not be null. An empty list hides both the card area and the dots.
     */
    public void setStartingMatches(List<Match> matches) {
        mStartingMatches .clear();
        mStartingMatches.addAll(matches);
        if(mStartingMatches.size()<=0){
            rel_match_list.setVisibility(View.GONE);
            rel_point.setVisibility(View.GONE);
        }else{
            rel_match_list.setVisibility(View.VISIBLE);
            // Dots only appear when there is something to swipe between, so two or more matches.
            if (mStartingMatches.size() > 1) {
                rel_point.setVisibility(View.VISIBLE);
            } else {
                rel_point.setVisibility(View.GONE);
            }
            // Keeps the index inside the new list's range before it is set back to 0 further down.
            if (mMatchIndex >= mStartingMatches.size()) {
                mMatchIndex = mStartingMatches.size() - 1;
            }
            if (mStartingMatches.size() > 0) {
                rel_match_list.setVisibility(View.VISIBLE);
                ll_point_super.setVisibility(View.VISIBLE);
                mViewList.clear();
                for (int x = 0; x < mStartingMatches.size(); x++) {
                    View view = View.inflate(context, R.layout.item_match_info_card, null);
                    mViewList.add(view);
                }

                vp_match.setPageMargin(context.getResources().getDimensionPixelSize(R.dimen.pageMargin));
                vp_match.setPageTransformer(true,new DepthPageTransformer());
                // An offscreen limit equal to the page count keeps every card alive, so
                // findViewWithTag can still reach the buttons of any page.
                vp_match.setOffscreenPageLimit(mViewList.size());

                // A fresh adapter on every call makes the pager drop all old cards and inflate new
                // ones for the new list.
                adapter = new MyViewPagerAdapter();
                vp_match.setAdapter(adapter);
                mMatchIndex = 0;
                if (mViewList.size() == 1) {
                    vp_match.setCurrentItem(0);
                }
                vp_match.addOnPageChangeListener(new MyOnPageChangeListener());
                // One params object is reused for all dots; its left margin is set from the second
                // dot onward and copied into each dot. So the first dot sits flush and each later
                // one is spaced by one dot size.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        context.getResources().getDimensionPixelSize(R.dimen.pointSize),
                        context.getResources().getDimensionPixelSize(R.dimen.pointSize));
                ll_point_super.removeAllViews();
                for (int x = 0; x<mStartingMatches.size(); x++){
                    View point = new View(context);
                    point.setBackgroundResource(R.drawable.point_blue_alpha);
                    if (x != 0 ) {
                        params.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.pointSize);
                    }
                    point.setLayoutParams(new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) params));
                    // Copied into a final local so that each dot's click handler jumps to its own
                    // page.
                    final int finalX = x;
                    point.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            vp_match.setCurrentItem(finalX);
                        }
                    });
                    ll_point_super.addView(point);
                }
            } else {
                rel_match_list.setVisibility(View.GONE);
                ll_point_super.setVisibility(View.GONE);
            }
        }
    }

    public void setCheckingCount(int checkingCount) {
        mCheckingCount = checkingCount;
    }

    public void setCheckinLogo(String checkinLogo) {
        mCheckinLogo = checkinLogo;
    }

    /**
     * Moves the dot marker while the user swipes and tracks which card's buttons the enroll and
     * leave results should update.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The marker's left margin is (position + offset) × gap + 16. For example, with a 40
            // px gap, halfway from page 1 to page 2 gives 1.5 × 40 + 16 = 76 px.
            int moveX = (int) ((position + positionOffset) * pointdis);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) guide_blue_point.getLayoutParams();
            layoutParams.leftMargin = moveX + 16;
            guide_blue_point.setLayoutParams(layoutParams);

            // The initial page never fires onPageSelected, so while only one card exists or the
            // first is selected the "2" buttons are fetched here during scrolling.
            if (mViewList.size() == 1 || mMatchIndex == 0) {
                ask_for_leave2 = (Button) vp_match.findViewWithTag(position + "ask_for_leave");
                bt_show2 = (Button) vp_match.findViewWithTag(position + "bt_show");
                bt_rob_first_issue2 = (Button) vp_match.findViewWithTag(position + "bt_rob_first_issue");
            }
        }

        @Override
        public void onPageSelected(int position) {
            // With several pages this records the selected index and re-fetches that card's
            // buttons by their position-prefixed tags, then rewires their clicks to onClick.
            if (mViewList.size() > 1) {

                mMatchIndex = position;
                ask_for_leave2 = (Button) vp_match.findViewWithTag(position + "ask_for_leave");
                bt_show2 = (Button) vp_match.findViewWithTag(position + "bt_show");
                bt_rob_first_issue2 = (Button) vp_match.findViewWithTag(position + "bt_rob_first_issue");
                ask_for_leave2.setOnClickListener(MatchInfoFragment.this);
                bt_show2.setOnClickListener(MatchInfoFragment.this);
                bt_rob_first_issue2.setOnClickListener(MatchInfoFragment.this);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Builds the card pages; each page view doubles as its own key object.
     */
    public class MyViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Reporting POSITION_NONE for every page makes a data-set change drop and rebuild all
         * cards instead of keeping old ones.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Inflates a new card and points the shared card fields at it. The buttons are tagged with
         * the page number as a prefix (page 2 gives "2bt_show"), which is how the pager finds them
         * again. The card's divider is stored on bt_show under the divider's id, so isApply can
         * reach the right card's divider.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(context, R.layout.item_match_info_card, null);
            txt_result_show_date = (TextView) view.findViewById(R.id.txt_result_show_date);
            txt_result_show_address = (TextView) view.findViewById(R.id.txt_result_show_address);
            txt_result_info_match_team_left_icon = (MaskedImageView) view.findViewById(R.id.txt_result_info_match_team_left_icon);
            txt_result_info_match_team_right_icon = (MaskedImageView) view.findViewById(R.id.txt_result_info_match_team_right_icon);
            txt_result_info_match_team_left_name = (TextView) view.findViewById(R.id.txt_result_info_match_team_left_name);
            txt_result_info_match_team_right_name = (TextView) view.findViewById(R.id.txt_result_info_match_team_right_name);
            txt_result_info_match_team_date_time = (TextView) view.findViewById(R.id.txt_result_info_match_team_date_time);
            txt_result_info_match_team_date_hint = (TextView) view.findViewById(R.id.txt_result_info_match_team_date_hint);
            ask_for_leave = (Button) view.findViewById(R.id.ask_for_leave);
            ask_for_leave.setTag(position + "ask_for_leave");
            ask_for_leave.setOnClickListener(MatchInfoFragment.this);
            bt_show = (Button) view.findViewById(R.id.bt_show);
            bt_show.setOnClickListener(MatchInfoFragment.this);
            bt_show.setTag(position + "bt_show");
            bt_rob_first_issue = (Button) view.findViewById(R.id.bt_rob_first_issue);
            bt_rob_first_issue.setTag(position + "bt_rob_first_issue");
            bt_rob_first_issue.setOnClickListener(MatchInfoFragment.this);
            view_division_line = view.findViewById(R.id.view_division_line);
            bt_show.setTag(R.id.view_division_line, view_division_line);
            rel_result_show_date = (RelativeLayout) view.findViewById(R.id.rel_result_show_date);
            rel_result_show_date.setOnClickListener(MatchInfoFragment.this);
            rel_result_info_match_team = (RelativeLayout) view.findViewById(R.id.rel_result_info_match_team);
            rel_result_info_match_team.setOnClickListener(MatchInfoFragment.this);
            container.addView(view);
            // Fills the new card from its own match only when matches exist; an empty list yields
            // no pages anyway.
            if (mStartingMatches.size() > 0) {
                initCard(mStartingMatches.get(position));
            }
            return view;
        }
    }

    /**
     * 按钮的点击事件.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.rel_result_show_date:
            case R.id.rel_result_info_match_team:
            case R.id.bt_show:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The whole Match is sent as a Serializable extra together with its id for the
                // details screen.
                bundle.putSerializable("match", mStartingMatches.get(vp_match.getCurrentItem()));
                bundle.putInt("matchId", mStartingMatches.get(vp_match.getCurrentItem()).getMatchId());
                intent.putExtras(bundle);
                intent.setClass(view.getContext(), MatchDetailsActivity.class);
                view.getContext().startActivity(intent);
                break;

            case R.id.ask_for_leave:
                LeaveReasonActivity.show(mView.getContext(),mStartingMatches.get(mMatchIndex));
                break;

            case R.id.bt_rob_first_issue:
                String s =ProtUtil.PATH + "replycall?userid=" + SharedUtil.getString(mView.getContext(),"user_id") + "&token=" + SharedUtil.getString(mView.getContext(),"login_token") + "&matchid=" + mStartingMatches.get(mMatchIndex).matchId + "&status=1";
                // The match and its id are kept in fields because enroll, setEmbattle and the
                // later popup events all read them.
                mMatch = mStartingMatches.get(mMatchIndex);
                mMatchId = mMatch.matchId;
                enroll();

                break;
            default:
                break;


        }
    }

    /**
     * 报名出战的网络请求，成功后打开分享页面
     */
    private void getData(String url) {
        // Sends a GET request with caching disabled (expiry 0), so every call reaches the server.
        // On an "ok" result it marks the player as enrolled.
        HttpUtils http = App.httpUtils;
        http.configCurrentHttpCacheExpiry(0);
        HttpRequest.HttpMethod httpMethod = HttpRequest.HttpMethod.GET;
        http.send(httpMethod,
                url,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> result) {
                        try {
                            // 服务回传的参数
                            JSONObject jsobj = new JSONObject(result.result);

                            // 判断请求是否成功
                            if (jsobj.getString("result").equals("ok")) {
                                joinStatus = 1;
                                Log.i("managera", jsobj.toString());

                                // The share screen opens only when "positiondesc" is a non-empty
                                // object. The "role" entry is optional, but "imgaeurl" is required
                                // before the screen starts and the buttons change.
                                if (jsobj.isNull("positiondesc") || jsobj.getString("positiondesc").equalsIgnoreCase("")) {
                                } else {
                                    JSONObject js = jsobj.getJSONObject("positiondesc");
                                    Intent intent = new Intent(mView.getContext(), OnlySharedActivity.class);
                                    if (js.isNull("role") || js.getString("role").equalsIgnoreCase("")) {

                                    } else {
                                        String position = js.getString("role");
                                        intent.putExtra("position", position);

                                    }

                                    if (!js.isNull("imgaeurl")) {
                                        intent.putExtra("imgurl", js.getString("imgaeurl"));
                                        intent.putExtra("matchId", mStartingMatches.get(mMatchIndex).matchId);
                                        mView.getContext().startActivity(intent);
                                        isApply(joinStatus, ask_for_leave2, bt_show2, bt_rob_first_issue2);
                                    }

                                }
                            } else {
                                // A result other than "ok" is only logged with the server message.
                                // Parse errors are printed, and network failures are ignored.
                                Log.i("verify", jsobj.getString("message"));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });
    }

    /**
     * 记录是否已经报名了，如果是，则展示请假和查看功能，否则展示 查看和抢首发功能.
     */
    public void isApply(int joinStatus, Button ask_for_leave, Button bt_show, Button bt_rob_first_issue) {

        View view_division_line = bt_show.getTag(R.id.view_division_line) != null
                ? (View) bt_show.getTag(R.id.view_division_line) : this.view_division_line;
        switch (joinStatus) {
            case 1:
                ask_for_leave.setVisibility(View.VISIBLE);
                bt_rob_first_issue.setVisibility(View.GONE);
                bt_show.setText("查看详情");
                ask_for_leave.setText("临时请假");
                view_division_line.setVisibility(View.GONE);
                break;

            case 2:
                ask_for_leave.setVisibility(View.GONE);
                bt_rob_first_issue.setVisibility(View.VISIBLE);
                view_division_line.setVisibility(View.GONE);
                bt_show.setText("查看详情");
                // A zero width with weight 1 lets the re-enroll button fill the row alone; this
                // assumes the button's parent is a LinearLayout.
                bt_rob_first_issue.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
                bt_rob_first_issue.setText("重新报名");
                break;

            case 9:
                ask_for_leave.setVisibility(View.VISIBLE);
                bt_rob_first_issue.setVisibility(View.VISIBLE);
                bt_show.setText("查看");
                ask_for_leave.setText("请假");
                bt_rob_first_issue.setText("报名抢首发");
                view_division_line.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Subscribe
    public void onLeaveSucceed(LeaveSucceedEvent event) {
        joinStatus = 2;
        isApply(joinStatus, ask_for_leave2, bt_show2, bt_rob_first_issue2);
    }

    /**
     * Requests a starting place for mMatchId with status 1. A null reply means the request never
     * got through and only a toast is shown. An "ok" reply loads the lineup, marks the card as
     * enrolled and opens the enroll popup flagged "isRecord". Any other reply is treated as an
     * earlier enrollment.
     */
    private void enroll(){
        uController.contendStartingLineup(mMatchId,1, new AsyncTaskCallback<StartingLineup>() {
            @Override
            public void onPostExecute(StartingLineup data) {
                if(data == null){
                    ToastUtils.show(mView.getContext(),"网络故障，请求未能发出");
                }else{
                    if(data.result.equals("ok")){
                        // The lineup loads asynchronously, so embattle can still be null if a
                        // "position" event arrives before the load finishes.
                        setEmbattle();
                        joinStatus = 1;
                        isApply(joinStatus, ask_for_leave2, bt_show2, bt_rob_first_issue2);
                        EnrollPopupFragment popupF = new EnrollPopupFragment(mMatch,data);
                        Bundle bb = new Bundle();
                        bb.putString("flag","isRecord");
                        popupF.setArguments(bb);
                        showPopupFragment(popupF);
                        ToastUtils.show(mView.getContext(),"报名成功，请准时参赛哦！");
                    }else{
                        ToastUtils.show(mView.getContext(),"您已经报过名了");
                    }
                }
            }
        });
    }

    /**
     * Stores the lineup for mMatchId only when the reply is non-null and "ok"; otherwise the
     * previous value stays.
     */
    private void setEmbattle(){
        uController.getEmbattleMatch(mMatchId, new AsyncTaskCallback<MatchEmbattlePlayer>() {
            @Override
            public void onPostExecute(MatchEmbattlePlayer data) {
                if(data!=null&&data.result.equals("ok")){
                    embattle = data;
                }
            }
        });
    }

    /**
     * Does nothing if the popup is already showing or the activity is destroyed; otherwise it
     * anchors the popup at the parent view through the activity's support fragment manager.
     */
    private void showPopupFragment(BasePopupFragment fragment){
        if (!fragment.isAdded()) {
            MainActivity a = (MainActivity) contextMain;
            if (!a.isDestroyed()) {
                FragmentManager manager = a.getSupportFragmentManager();
                fragment.showAtLocation(manager, mParent);
            }
        }
    }
    @Subscribe
    public void onEnrollMatchEvent(RecordEnrollMatchEvent event) {
        String s = event.string;
        if (TextUtils.equals(s, "share")) {

            if (mShareFragment == null) {
                mShareFragment = new ShareFragment();
                mShareFragment.setArguments(new Bundle());
            }

            if(event.bundle!=null){
                mShareFragment.setArguments(event.bundle);
            }
            showPopupFragment(mShareFragment);
        }
        if (TextUtils.equals(s, "position")) {
            EmbattlePopupFragment embat = new EmbattlePopupFragment(mMatch,embattle);
            showPopupFragment(embat);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.INSTANCE.unregister(this);
    }


}
