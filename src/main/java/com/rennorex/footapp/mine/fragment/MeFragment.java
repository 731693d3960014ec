/*
 * Builds the profile tab: a zoomable header with cover and logo, player statistics, balance and
 * coupon count, navigation rows, an advert pager and a message badge. refreshAll starts three
 * loads on each tab change: user info, adverts and message count. User info is also reloaded in
 * onStart under one host condition and on RefundEvent. ScoreEvent and BitmapEvent arrive through
 * the Otto bus registered in onCreate. The advert pager is inflated lazily from a ViewStub on the
 * first non-empty advert reply, then advanced every 4 seconds by advertHandler. The Mine object
 * from the last successful user-info reply is shared by the share and recommend clicks.
 */
package com.rennorex.footapp.mine.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.rennorex.footapp.R;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.BitmapEvent;
import com.rennorex.footapp.event.RefundEvent;
import com.rennorex.footapp.event.ScoreEvent;
import com.rennorex.footapp.account.home.HomeActivity;
import com.rennorex.footapp.base.activity.LookImageActivity;
import com.rennorex.footapp.base.listener.OnItemClickListener;
import com.rennorex.footapp.base.controller.ControllerFactory;
import com.rennorex.footapp.base.controller.TeamController;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.fragment.MainBaseFragment;
import com.rennorex.footapp.bean.MePlayerData;
import com.rennorex.footapp.bean.Mine;
import com.rennorex.footapp.bean.UserInfo;
import com.rennorex.footapp.db.DbManager;
import com.rennorex.footapp.db.Team;
import com.rennorex.footapp.mine.adapter.AdvertAdapter;
import com.rennorex.footapp.mine.bean.AdvertList;
import com.rennorex.footapp.mine.bean.MessageCount;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.net.UploadPicService;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.common.PointHintManager;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.util.share.ShareHelper;
import com.rennorex.footapp.widget.view.PullZoomScrollVIew;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MeFragment extends MainBaseFragment implements ViewPager.OnPageChangeListener, OnItemClickListener {

    @BindView(R.id.my_issue) RelativeLayout myIssue;
    @BindView(R.id.my_collection) RelativeLayout myCollection;
    private RelativeLayout orderLayout;
    private RelativeLayout settingLayout;
    private RelativeLayout feedbackLayout;
    private RelativeLayout recommendLayout;
    private RelativeLayout messageLayout;
    public RelativeLayout accountLayout;
    public RelativeLayout couponLayout;

    private ViewPager advertPager;
    /**
     * Holds one ImageView per advert, rebuilt by initAdvertPoints and passed to the adapter with
     * the adverts. Its size serves as the advert count in the modulo mapping of onPageSelected and
     * onItemClick.
     */
    private ArrayList<ImageView> pointViews = new ArrayList<>();
    /**
     * Index of the dot last enabled, so onPageSelected can disable it when the page changes.
     */
    private int currentPointIndex = 0;
    /**
     * Stays true until the ViewStub has been inflated. A ViewStub can be inflated only once,
     * because it removes itself from its parent, so this flag keeps later advert replies from
     * inflating it again.
     */
    private boolean needsAdvertInit = true;
    /**
     * Advert count the dots were last built for. A reply with the same count keeps the existing
     * dots and views.
     */
    private int currentAdvertCount;

    public View rootView;
    private TextView balanceView;
    public TextView couponBalanceView;
    public TextView redPointView;
    private TextView nameView;
    private TextView percentView;
    private TextView editDataView;
    private ImageView headImage;
    private ImageView logoImage;
    private LinearLayout shareLayout;
    private LinearLayout pointContainer;
    public TextView messageCountView;
    private TextView appearCountView;
    private TextView assistCountView;
    private TextView goalCountView;
    private TextView mvpCountView;
    public PullZoomScrollVIew zoomScrollView;
    private RelativeLayout myTeamLayout;


    private long userId;
    /**
     * Last advert list received. onItemClick indexes into it using the modulo position.
     */
    public List<AdvertList.AdvertData> advertList;
    /**
     * Null until a user-info reply parses. While it or its userinfo is null, the share and
     * recommend taps do nothing.
     */
    public Mine mine;

    public AdvertAdapter advertAdapter;
    public ViewStub advertStub;
    /**
     * Set when the remote logo bitmap finishes loading and used as the share image. It is still
     * null if share is tapped before then, or when the logo URL was empty.
     */
    public Bitmap headBitmap;

    public interface HeadClickListener {
        void onHeadClick(int index);
    }

    /**
     * Each tick advances the pager one item and schedules the next 4000 ms later. Removing pending
     * messages before posting collapses duplicates queued by repeated startAutoScroll calls into a
     * single pending tick.
     */
    Handler advertHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            advertPager.setCurrentItem(advertPager.getCurrentItem() + 1);
            advertHandler.removeMessages(0);
            advertHandler.sendEmptyMessageDelayed(0, 4000);
        }
    };

    public HeadClickListener headClickListener;


    public void setHeadClickListener(HeadClickListener listener) {
        this.headClickListener = listener;
    }

    @Override
    protected View createContentView() {
        // ButterKnife.bind must run after inflation and before setClickListeners, because myIssue
        // and myCollection are injected by it and would otherwise still be null.
        rootView = View.inflate(getContext(), R.layout.fragment_me, null);
        ButterKnife.bind(this, rootView);
        messageCountView = (TextView) rootView.findViewById(R.id.tv_message_count);
        redPointView = (TextView) rootView.findViewById(R.id.tv_message_red_point);
        zoomScrollView = (PullZoomScrollVIew) rootView.findViewById(R.id.zoom_scroll);
        //设置头布局的宽高
        setupHeaderLayout();
        headImage = (ImageView) rootView.findViewById(R.id.iv_me_head);
        shareLayout = (LinearLayout) rootView.findViewById(R.id.ll_share);//分享
        logoImage = (ImageView) rootView.findViewById(R.id.iv_my_logo);
        nameView = (TextView) rootView.findViewById(R.id.tv_my_name);
        percentView = (TextView) rootView.findViewById(R.id.tv_info_percentage);
        editDataView = (TextView) rootView.findViewById(R.id.tv_edit_data);
        appearCountView = (TextView) rootView.findViewById(R.id.tv_appear_count);
        goalCountView = (TextView) rootView.findViewById(R.id.tv_goal_count);
        assistCountView = (TextView) rootView.findViewById(R.id.tv_assist_conut);
        mvpCountView = (TextView) rootView.findViewById(R.id.tv_mvp_count);
        myTeamLayout = (RelativeLayout) rootView.findViewById(R.id.rl_my_team);
        orderLayout = (RelativeLayout) rootView.findViewById(R.id.rl_order);
        settingLayout = (RelativeLayout) rootView.findViewById(R.id.rl_setting);
        feedbackLayout = (RelativeLayout) rootView.findViewById(R.id.rl_idea_feedback);
        recommendLayout = (RelativeLayout) rootView.findViewById(R.id.rl_recommend_ikicker);

        //广告位初始化
        advertStub = (ViewStub) rootView.findViewById(R.id.advert_layout);

        // The advert stub is only looked up here; it stays uninflated until adverts arrive.
        messageLayout = (RelativeLayout) rootView.findViewById(R.id.rl_message);
        balanceView = (TextView) rootView.findViewById(R.id.account_blance);
        couponLayout = (RelativeLayout) rootView.findViewById(R.id.my_coupon_layout);
        accountLayout = (RelativeLayout) rootView.findViewById(R.id.my_account_layout);
        couponBalanceView = (TextView) rootView.findViewById(R.id.coupon_blance);
        setClickListeners(myIssue, myCollection, nameView, messageLayout, feedbackLayout, settingLayout,
                orderLayout, myTeamLayout, editDataView, headImage, shareLayout, recommendLayout, couponLayout, accountLayout);
        return rootView;
    }

    @Override
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //编辑资料
            case R.id.tv_my_name:
            // Tapping the name or the edit-data link leads to the same profile editor, with an
            // empty second argument.
            case R.id.tv_edit_data:
                ActivityNavigator.getInstance().openModifyProfile(getActivity(), "");
                break;
            //分享
            case R.id.ll_share:
                // Sharing needs the user name from the loaded profile, so taps before the first
                // successful user-info reply are ignored.
                if (mine == null || mine.userinfo == null) {
                    break;
                }
                ShareHelper.getInstance().shareWeichatPage(getActivity(), headBitmap, mine.userinfo.name);
                break;
            //我的账户
            case R.id.my_account_layout:
                ActivityNavigator.getInstance().openMyAccount(getActivity(), 1);
                // Analytics for this row use the user event with label 1; the coupon row below
                // uses label 2.
                trackEventWithLabel(getString(R.string.event_user), getString(R.string.event_user_label_1));
                break;
            case R.id.my_coupon_layout:
                ActivityNavigator.getInstance().openCoupon((Context) getActivity());
                trackEventWithLabel(getString(R.string.event_user), getString(R.string.event_user_label_2));
                break;
            //我发布的同城球
            case R.id.my_issue:
                ActivityNavigator.getInstance().openMyCityIssue(getActivity());
                break;
            //我的收藏
            case R.id.my_collection:
                ActivityNavigator.getInstance().openMyCollection(getActivity());
                break;
            //我的球队
            case R.id.rl_my_team:
                ActivityNavigator.getInstance().openMyTeam(getActivity(), "");
                break;
            //我的订单
            case R.id.rl_order:
                ActivityNavigator.getInstance().openGroundOrderList(getActivity(), "");
                break;
            //设置
            case R.id.rl_setting:
                ActivityNavigator.getInstance().openMySetting(getActivity(), "");
                break;
            //意见反馈
            case R.id.rl_idea_feedback:
                ActivityNavigator.getInstance().openFeedback(getActivity());
                break;
            case R.id.rl_recommend_ikicker:
                // A user without a team name is sent to openLoginFinishing, and the method returns
                // before the null check on mine is reached.
                if (TextUtils.isEmpty(ControllerFactory.getController(TeamController.class)
                        .getTeamName())) {
                    ActivityNavigator.getInstance().openLoginFinishing(getActivity(), 0);
                    return;
                }
                if (mine == null || mine.userinfo == null) {
                    break;
                }
                ActivityNavigator.getInstance().openRecommendIkicker(getContext(), mine
                        .userinfo.name);
                break;
            case R.id.rl_message:
                // The event is tracked before the team-name check, so taps that get redirected to
                // openLoginFinishing are counted too.
                trackEvent(getString(R.string.event_message_btn));
                if (TextUtils.isEmpty(ControllerFactory.getController(TeamController.class)
                        .getTeamName())) {
                    ActivityNavigator.getInstance().openLoginFinishing(getActivity(), 0);
                    return;
                }
                ActivityNavigator.getInstance().openMessage(getActivity());
                break;
            case R.id.iv_me_head:
                if (headClickListener != null) {
                    // The host receives index 3 here, the same value the guide's refresh callback
                    // sends.
                    headClickListener.onHeadClick(3);
                }
                break;
        }
    }

    /**
     * Requires mine.userinfo, mine.playerdata and userinfo.userinfopercent to be non-null, since
     * each is dereferenced. The cover URL drives both the guide check and the header image, which
     * gets "?imageslim" appended and falls back to default_me_bg on error.
     */
    private void fillUserInfo(Mine mine) {
        UserInfo userInfo = mine.userinfo;
        String logoUrl = userInfo.logo;
        String userText = userInfo.coverurl;
        showGuide(userText);
        loadLogo(logoUrl);
        MePlayerData player = mine.playerdata;
        Glide.with(this).load(userText + "?imageslim").error(R.drawable
                .default_me_bg).into(headImage);
        appearCountView.setText(player.getShowTimes() + "");
        assistCountView.setText(player.getAssists() + "");
        goalCountView.setText(player.getGoals() + "");
        mvpCountView.setText(player.getMvps() + "");
        nameView.setText(userInfo.name);
        // Only the exact string "100" hides the edit link and percentage. A value such as "80"
        // keeps both visible and shows "球员资料完善度80%".
        editDataView.setVisibility(userInfo.userinfopercent.equals("100") ? View.GONE : View.VISIBLE);
        percentView.setVisibility(userInfo.userinfopercent.equals("100") ? View.GONE :
                View.VISIBLE);
        percentView.setText("球员资料完善度" + userInfo.userinfopercent + "%");
        balanceView.setText(CommonUtils.formatMoney(mine.balance));
        // The coupon row shows mine.beused_count followed by "张".
        couponBalanceView.setText(String.valueOf(mine.beused_count) + "张");
    }

    // 引导用户设置背景图片
    private void showGuide(String coverURl) {
        // With no stored Team record, no guide is shown.
        if (DbManager.getInstance().getUpdate() == null) {
            return;
        }
        final Team team = DbManager.getInstance().getUpdate();
        // The guide appears only while team.rank is 0 and no cover URL is set.
        if (team.rank == 0 && TextUtils.isEmpty(coverURl)) {
            PointHintManager pointHintManager = PointHintManager.getInstance();
            View view = View.inflate(getContext(), R.layout.layout_mefragment_guide,
                    null);
            // Returning true consumes touches on the overlay itself, so they do not fall through
            // to the profile views beneath it.
            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            view.findViewById(R.id.ll_guide).setOnClickListener(this);
            pointHintManager.showPointHint(getActivity(), view, R.id
                    .rl_click, new Refreshable() {

                @Override
                public void refresh() {
                    if (headClickListener != null) {
                        headClickListener.onHeadClick(3);
                    }
                    // Setting rank to 1 and saving the record stops the guide from reappearing on
                    // later user-info loads, since it needs rank 0.
                    team.rank = 1;
                    DbManager.getInstance().updateUpdate(team);
                }
            });
        }
    }

    private void setupHeaderLayout() {
        // The header height is width × 9/16, truncated. A 1080 px screen gives 1080 / 16 = 67.5,
        // times 9 = 607.5, so 607 px.
        int screenW = DensityUtil.screenWidth;
        int headerH = (int) (9 * (screenW / 16f));// 头部宽高比 16:9
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenW,
                headerH);
        zoomScrollView.setHeaderLayoutParams(params);
    }

    private void loadLogo(final String logoUrl) {
        // With a URL, tapping the logo opens the image viewer on a one-item list holding that URL.
        // Without one, the touch listener returns true for every event, so taps on the logo have
        // no effect.
        if (!TextUtils.isEmpty(logoUrl)) {
            logoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> urls = new ArrayList<String>();
                    urls.add(logoUrl);
                    openImageViewer(0, urls);
                }
            });
        } else {
            logoImage.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }

        if (TextUtils.isEmpty(logoUrl))
            Glide.with(getActivity()).load(R.drawable.default_header_icon).into(logoImage);
        else {
            // The remote logo is loaded as a Bitmap into a SimpleTarget rather than straight into
            // the view, so the same bitmap can also be stored in headBitmap for sharing. The URL
            // gets "?imageView2/1/w/180/h/180" appended.
            Glide.with(getActivity()).load(logoUrl + "?imageView2/1/w/180/h/180").
                    asBitmap().
                    into(new
                            SimpleTarget<Bitmap>() {

                                public void onResourceReady(android.graphics.Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    logoImage.setImageBitmap(resource);
                                    headBitmap = resource;
                                }
                            });
        }

    }

    private void refreshAll() {
        // loadUserInfo and loadAdverts each call showLoading and hideLoading on their own, so
        // their loading states can overlap.
        loadUserInfo();
        loadAdverts();
        loadMessageCount();
    }

    @Override
    public void onTabChanged(int currentTab) {
        super.onTabChanged(currentTab);
        // Runs on every tab change reported to this fragment; currentTab is only passed to the
        // superclass and does not decide whether to reload.
        refreshAll();
    }

    private void initAdvertPoints(int size) {
        // The first call inflates the stub, wires the pager, adapter and listeners, positions the
        // pager at item 2499996 and starts auto-scroll. Positions are mapped back to adverts by
        // modulo the advert count, e.g. with 3 adverts 2499996 % 3 = 0.
        if (needsAdvertInit) {
            advertStub.inflate();
            advertPager = (ViewPager) rootView.findViewById(R.id.vp_advert);
            pointContainer = (LinearLayout) rootView.findViewById(R.id.ll_point_super);
            advertAdapter = new AdvertAdapter(getActivity());
            advertAdapter.setClickListener(this);
            advertPager.setAdapter(advertAdapter);
            advertPager.addOnPageChangeListener(this);
            needsAdvertInit = false;
            advertPager.setCurrentItem(2499996);
            startAutoScroll();
        }

        // Dots and views are rebuilt only when the count differs from the last build. After a
        // rebuild no dot is enabled until the next onPageSelected.
        if (size != currentAdvertCount) {
            currentAdvertCount = size;
            pointContainer.removeAllViews();
            pointViews.clear();
            currentPointIndex = 0;
            for (int i = 0; i < size; i++) {
                // With a single advert no dot is added, but one ImageView still goes into
                // pointViews. onPageSelected requires more than one entry, so it never touches the
                // empty dot container.
                if (size > 1) { // 当图片的总数大于１的时候创建指示标签
                    int h = DensityUtil.dp2px(8.0F);
                    View view = new View(getActivity());
                    LinearLayout.LayoutParams
                            params = new LinearLayout.LayoutParams(h, h);
                    // The dot size is converted from 8 dp, but the right margin of 5 is in raw
                    // pixels.
                    params.rightMargin = 5;
                    view.setLayoutParams(params);
                    view.setBackgroundResource(R.drawable.point_select_bg);
                    view.setEnabled(false);
                    pointContainer.addView(view);
                }
                ImageView mpintImage = new ImageView(getActivity());
                // ACTION_DOWN pauses auto-scroll and any other action restarts it. A drag
                // therefore posts a tick on each move event, which handleMessage collapses to one
                // pending message. Returning false leaves the event to the other handlers.
                mpintImage.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                stopAutoScroll();
                                break;
                            case MotionEvent.ACTION_UP:
                                startAutoScroll();
                                break;
                            default:
                                startAutoScroll();
                                break;
                        }
                        return false;
                    }
                });
                pointViews.add(mpintImage);  //将当前的指示点添加进集合保存便于使用
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        //判断当图片的total数大于1的时候设置指示点和背景样式
        if (pointViews.size() > 1) {
            // With 3 adverts, position 2499997 gives 2499997 % 3 = 1: dot 1 is enabled, the dot at
            // currentPointIndex is disabled, and 1 is recorded.
            int currentPosition = position % pointViews.size();//取余数来选择指示点
            pointContainer.getChildAt(currentPosition).setEnabled(true);//将当前的指示点点亮，
            pointContainer.getChildAt(currentPointIndex).setEnabled(false);
            currentPointIndex = currentPosition;
            //记录指示点的position保存
        }

    }

    private void startAutoScroll() {
        // This adds a delayed message without clearing existing ones; duplicates are merged only
        // when handleMessage runs.
        advertHandler.sendEmptyMessageDelayed(0, 4000);
    }

    private void stopAutoScroll() {
        advertHandler.removeMessages(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusHelper.instance.register(this);
        // userId is read once at creation and used by every later loadUserInfo call.
        userId = ControllerFactory.getController(TeamController.class).getTeamId();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusHelper.instance.unregister(this);
        // Clearing pending ticks stops a delayed message from advancing a pager whose view has
        // been destroyed.
        advertHandler.removeMessages(0);
        advertHandler = null;
    }

    private void loadAdverts() {
        showLoading();
        HttpDataManager.getHttpManager().getAdvertList(new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object response) {
                // This cast requires the advert reply to be a JSONObject, whereas the other
                // callbacks only call toString on the response.
                AdvertList list = JsonUtils.fromJson(((JSONObject) response).toString(), AdvertList.class);
                advertList = list.data;
                // A null or empty list leaves any existing pager, dots and adapter data as they
                // were.
                if (advertList != null && advertList.size() > 0) {
                    // initAdvertPoints must run first, because it creates advertAdapter and fills
                    // pointViews, and both are used on the next line.
                    initAdvertPoints(advertList.size());
                    advertAdapter.setData(advertList, pointViews);
                }
                hideLoading();
            }

            @Override
            public void onFailure(String errorMessage, long errorCode) {
                hideLoading();
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        // pointViews holds one entry per advert, so its size is the advert count. With 4 adverts,
        // position 2500001 maps to 2500001 % 4 = 1, the second advert.
        int index = position % pointViews.size();
        AdvertList.AdvertData ad = advertList.get(index);
        ActivityNavigator.getInstance().openAdvertDetail(getContext(), ad);
    }

    @Subscribe
    public void refreshMessage(ScoreEvent event) {
        // A ScoreEvent reloads only the message count, not the profile.
        loadMessageCount();
    }

    @Subscribe
    public void refreshLogo(BitmapEvent event) {
        // A null bitmap is ignored. headBitmap is not updated here, so sharing keeps the bitmap
        // from the last logo load.
        if (event.bitmap != null) {
            logoImage.setImageBitmap(event.bitmap);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The mid generation's SlideHomeActivity hosts this tab too; only HomeActivity tells its tab index.
        if (getActivity() instanceof HomeActivity && ((HomeActivity) getActivity()).getTeamIdAsInt() == 4) {
            // The reload depends on getTeamIdAsInt returning 4 on a HomeActivity host. Under any
            // other host, onStart loads nothing, and data comes from refreshAll and the bus events
            // instead.
            loadUserInfo();
        }
    }

    @Subscribe
    public void onUpdateUserInfo(RefundEvent event) {
        loadUserInfo();
    }

    public void uploadHead(String imagePath) {
        // Both branches start UploadPicService with flag 1 and the path extra. An empty path sends
        // "" and resets the header background to default_me_bg.
        if (!TextUtils.isEmpty(imagePath)) {
            Intent intent = new Intent(getActivity(), UploadPicService.class);
            intent.putExtra("flag", 1);
            intent.putExtra("imagePath", imagePath);
            getActivity().startService(intent);
            // The local file is decoded without disk or memory caching, with a 0.2 thumbnail, and
            // its result is set as the header background rather than its image.
            Glide.with(getActivity()).load(imagePath).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true).thumbnail(.2f).into(new SimpleTarget<Bitmap>() {
                public void setBackgroundBitmap(Bitmap layer, GlideAnimation<? super Bitmap> glideAnimation) {
                    int oldWidth = layer.getWidth();
                    int oldHeight = layer.getHeight();
                    // The bitmap is scaled uniformly to 218 dp of height. If dp2px(218) returns
                    // 654, a 1500 × 1000 image gets scale 0.654 and becomes 981 × 654.
                    float scale = (float) DensityUtil.dp2px(218.0F) / oldHeight;
                    Matrix matrix = new Matrix();
                    matrix.postScale(scale, scale);
                    Bitmap newbmp = Bitmap.createBitmap(layer, 0, 0, oldWidth, oldHeight, matrix, true);
                    headImage.setBackground(new BitmapDrawable(newbmp));
                }

                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> format) {
                    setBackgroundBitmap(resource, format);
                }
            });
        } else {
            Intent intent = new Intent(getActivity(), UploadPicService.class);
            intent.putExtra("flag", 1);
            intent.putExtra("imagePath", "");
            getActivity().startService(intent);
            headImage.setBackgroundResource(R.drawable.default_me_bg);
        }
    }

    public void loadUserInfo() {
        showLoading();
        // On success, hideLoading runs after the try on every path, and an extra time when mine is
        // non-null. Parsing or filling errors are printed and otherwise swallowed.
        HttpDataManager.getHttpManager().getUserInfo(String.valueOf(userId), new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object response) {
                try {
                    mine = JsonUtils.fromJson(response.toString(), Mine.class);
                    if (mine != null) {
                        fillUserInfo(mine);
                        hideLoading();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                hideLoading();
            }

            @Override
            public void onFailure(String errorMessage, long errorCode) {
                // On failure, the error message from the request is shown as a toast before
                // loading is hidden.
                ToastUtils.showToast(errorMessage);
                hideLoading();
            }
        });
    }

    protected void openImageViewer(int position, ArrayList<String> allUrls) {
        Intent intent = new Intent(getActivity(), LookImageActivity.class);
        // LookImageActivity receives the URL list under "image_urls" and the start index under
        // "image_index".
        intent.putExtra("image_urls", allUrls);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    @Override
    protected void showMessageCount(MessageCount.MessageCountData data) {
        int count = data.getAllNoticeCount();
        // A positive count shows the number and hides the red point. At zero or below, the
        // red-point flag decides; for example, count 0 with the flag true shows the red point
        // alone, and with the flag false both are hidden.
        if (count > 0) {
            messageCountView.setVisibility(View.VISIBLE);
            redPointView.setVisibility(View.GONE);
            messageCountView.setText(count + "");
        } else {
            boolean showRedPoint = data.getAllNoticeShowRedPoint();
            if (showRedPoint) {
                messageCountView.setVisibility(View.GONE);
                redPointView.setVisibility(View.VISIBLE);
            } else {
                messageCountView.setVisibility(View.GONE);
                redPointView.setVisibility(View.GONE);
            }
        }
    }
}
