/*
 * Shows one ground's booking page. onCreate binds views and wires the clicks, then initData reads
 * the intent extras and asks for the device location. The location result, or its failure, starts
 * the detail request, and the parsed data builds a two-page pager with booking at index 0 and
 * comments at index 1. The bottom bar shows the selected count and price through the public
 * updateSelection, and the confirm button reads the public selectedSchedules list. Until a detail
 * response with data arrives, pagerAdapter is null, so each fragment call sits in a try/catch and
 * is skipped while the other steps of the same handler still run.
 */
package com.rennorex.footapp.ground.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.navi.model.NaviLatLng;
import com.squareup.otto.Subscribe;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.adapter.BaseFragmentPagerAdapter;
import com.rennorex.footapp.base.controller.ControllerFactory;
import com.rennorex.footapp.base.controller.TeamController;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.PositionEvent;
import com.rennorex.footapp.ground.bean.GroundBook;
import com.rennorex.footapp.ground.bean.GroundComment;
import com.rennorex.footapp.ground.bean.GroundDeatilResponse;
import com.rennorex.footapp.ground.bean.GroundOrderConfirm;
import com.rennorex.footapp.ground.fragment.GroundBookFragment;
import com.rennorex.footapp.ground.fragment.GroundCommentFragment;
import com.rennorex.footapp.ground.widget.CommentPopup;
import com.rennorex.footapp.net.ApiUrls;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.common.PreferenceStore;
import com.rennorex.footapp.util.lbs.Location;
import com.rennorex.footapp.util.lbs.LocationCallback;
import com.rennorex.footapp.util.lbs.LocationManager;
import com.rennorex.footapp.util.share.ShareHelper;
import com.rennorex.footapp.widget.common.NoSlideViewPager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.ArrayList;
import java.util.List;

/**
 * 此类描述的是：场地预订
 */
public class GroundDetailActivity extends BaseTitleBarActivity {

    /**
     * Read from the 'groundId' extra; 0 means it was missing, and then loadGroundDetail sends no
     * request.
     */
    private long groundId;
    /**
     * Read from the 'isself' extra and passed on unchanged to both pages and to the order
     * confirmation screen.
     */
    public int isSelf;

    @BindView(R.id.left_title_layout)
    LinearLayout backLayout; // 后退按钮
    @BindView(R.id.bottom_layout)
    RelativeLayout bottomLayout; // 底部布局
    @BindView(R.id.detail_btn)
    TextView detailBtn; // 详情按钮
    @BindView(R.id.comment_btn)
    TextView commentBtn; // 评论按钮
    @BindView(R.id.ground_share_layout)
    LinearLayout groundShareLayout; // 分享
    @BindView(R.id.view_pager)
    NoSlideViewPager viewPager;
    @BindView(R.id.shloud_pay)
    TextView shloudPay; // 应付金额
    @BindView(R.id.select_num)
    TextView selectNum; // 已选场地
    @BindView(R.id.pay_money)
    TextView payMoney; // 支付 整数部分
    @BindView(R.id.pay_money2)
    TextView payMoney2; // 支付 小数部分
    @BindView(R.id.clear_btn)
    TextView clearBtn; // 清空
    @BindView(R.id.ok_btn)
    TextView okBtn; // 确认

    public int bebooked;
    /**
     * Created empty in initData; the confirm button will not proceed while it is empty.
     */
    public List<GroundBook.DataBean.GroundPlaceListBean.GroundScheduleBean> selectedSchedules; // 标记选中的场地
    /**
     * Null until a detail response with data arrives; index 0 is the booking fragment and index 1
     * the comment fragment.
     */
    private BaseFragmentPagerAdapter pagerAdapter;
    private double longitude;
    private double latitude;
    /**
     * Stays null when the location request fails, and is then put into the pages' arguments as
     * null.
     */
    private NaviLatLng startLatLng;
    /**
     * Base address of the share thumbnail; a 180 by 180 resize suffix is appended before it is
     * loaded.
     */
    public String imageUrl = "";
    private String shareTitle;

    /**
     * Set by the share click once the thumbnail loads; it stays null when the load fails, and
     * shareGround runs anyway.
     */
    private Bitmap shareBitmap;

    /**
     * 设置应付金额
     */
    public void setPayMoney(double totalMoney) {
        // Formats to exactly two decimals and splits at the point. For example, 12.5 becomes
        // "12.50" and shows as "￥12" and ".50". The pattern has no grouping, so 1234.5 gives
        // "￥1234" and ".50".
        try {
            DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            String price = df.format(totalMoney);
            String[] priceArray = price.split("\\.");
            // The US symbols keep the "." separator whatever the device locale, so both parts are
            // always there.
            payMoney.setText("￥" + priceArray[0]);
            payMoney2.setText("." + priceArray[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置已选场地数量
     *
     * @param selectNums 已选场地数量
     */
    public void setSelectNum(int selectNums) {
        selectNum.setText("已选" + selectNums + "场");
    }

    /**
     * 更新已选场地
     */
    public void updateSelection(int selectNums, double totalMoney) {
        setSelectNum(selectNums);
        setPayMoney(totalMoney);
    }

    /**
     * Read once when the activity object is created, so a login made afterwards is not seen by
     * this instance. An empty value sends the clear and confirm buttons to the login screen.
     */
    public String loginToken = ControllerFactory.getController(TeamController.class).getTeamName();


    @Override
    public int getLayoutId() {
        return R.layout.activity_ground_detail;
    }

    public void loadGroundDetail(long groundId, String lng, String lat) {
        // A missing ground id skips the request, so no loading indicator is shown and the pager
        // never gets an adapter.
        if (groundId != 0) {
            showLoading();
            // lng and lat are empty strings when the location could not be obtained.
            HttpDataManager.getHttpManager().groundDetail(String.valueOf(groundId), lng, lat, new HttpDataManager.DataCallback() {
                @Override
                public void onSuccess(final Object result) {
                    hideLoading();
                    final GroundDeatilResponse response = JsonUtils.fromJson(result.toString(), GroundDeatilResponse.class);
                    // Without data the pager is never built, which leaves pagerAdapter null.
                    if (response.data != null) {
                        setupViewPager(response.data);
                    }
                }

                @Override
                public void onFailure(String failureMsg, long code) {
                    ToastUtils.showToast(failureMsg);
                    hideLoading();
                }
            });
        }
    }

    public void deleteComment(GroundComment groundComment) {
        // Once the server confirms the deletion, both pages reload their comments so the removed
        // entry disappears from each.
        HttpDataManager.getHttpManager().deleteGroundComment(String.valueOf(groundComment.id), new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object result) {
                ToastUtils.showToast(R.string.delete_success);
                try {
                    ((GroundCommentFragment) pagerAdapter.getItem(1)).loadComments(groundId, -1, 0);
                    ((GroundBookFragment) pagerAdapter.getItem(0)).loadComments(groundId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String failureMsg, long code) {
                ToastUtils.showToast(failureMsg);
            }
        });
    }

    public void showCommentMenu(final GroundComment comment, final int commentId) {
        new CommentPopup(this, new CommentPopup.OnCommentActionListener() {
            @Override
            public void onCommentAction(int id) {
                // Action 1 deletes the comment; any other action id opens the comment screen
                // through shareComment.
                switch (id) {
                    case 1:
                        deleteComment(comment);
                        break;
                    default:
                        shareComment(comment, commentId);
                        break;
                }
            }
        }).showAtBottom();
    }

    /**
     * 设置 ViewPager
     */
    public void setupViewPager(GroundDeatilResponse.DataBean response) {
        // One Bundle instance is handed to both pages, carrying the id, the parsed detail, the
        // start position and the isself flag.
        Bundle commonArgs = new Bundle();
        commonArgs.putLong("groundId", groundId); // 场地id
        commonArgs.putSerializable("groundDeatilBean", response); // 场地详情
        commonArgs.putParcelable("start", startLatLng);
        commonArgs.putInt("isself", isSelf);
        // With a limit of 2 and only two pages, both fragments stay alive while the tabs switch.
        viewPager.setOffscreenPageLimit(2);
        pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addPage(GroundBookFragment.class, commonArgs);
        pagerAdapter.addPage(GroundCommentFragment.class, commonArgs);
        viewPager.setAdapter(pagerAdapter);
        // Resets the bottom bar to "已选0场" with "￥0" and ".00" for the fresh pages.
        updateSelection(0, 0);
    }

    public void setupScreen() {
        // These six views share the click handler, which tells them apart by id in
        // onNoDoubleClick.
        setClickListeners(backLayout, commentBtn, detailBtn, groundShareLayout, clearBtn, okBtn);
    }

    public void shareComment(GroundComment comment, int commentId) {
        ActivityNavigator.getInstance().openGroundComment(this, 1, 0, commentId, comment);
    }

    private void shareGround() {
        String shareTitle = this.shareTitle;
        String shareContent = getString(R.string.share_content);
        // The shared link points to a web schedule page for this ground, keyed by groundId.
        String targetUrl = ApiUrls.baseUrl + "h5/shareground/schedule?groundid=" + groundId;
        ShareHelper.getInstance().shareLinkWithImage(this, shareTitle, shareContent, targetUrl, shareBitmap);
    }

    public void initData() {
        selectedSchedules = new ArrayList<>();
        // Missing extras default to 0 for all three values.
        groundId = getIntent().getLongExtra("groundId", 0);
        bebooked = getIntent().getIntExtra("bebooked", 0);
        isSelf = getIntent().getIntExtra("isself", 0);
        TeamController teamController = ControllerFactory.getController(TeamController.class);
        // TextUtils.isEmpty treats a null team name the same as an empty one.
        if (TextUtils.isEmpty(teamController.getTeamName())) {
            PreferenceStore.getInstance(this).put("groundId", Long.valueOf(groundId));
        }

        // The detail request waits for this callback, so the page stays empty until locating
        // finishes, whether it succeeds or fails.
        LocationManager.getInstance().getClient().requestLocation(new LocationCallback() {
            @Override
            public void onLocationResult(Location location) {

                if (location.isSuccess()) { // 获取定位成功
                    longitude = location.getLongitude();
                    latitude = location.getLatitude();
                    // NaviLatLng takes latitude first, the reverse of the lng, lat order sent to
                    // the server.
                    startLatLng = new NaviLatLng(latitude, longitude);
                    loadGroundDetail(groundId, String.valueOf(longitude), String.valueOf(latitude));
                } else {
                    loadGroundDetail(groundId, "", "");
                }
            }
        });
    }

    /**
     * 显示评论页面
     */
    public void showCommentTab() {
        // Same switch as the comment button in onNoDoubleClick: the bottom bar is hidden, so the
        // pager's bottom margin shrinks to 10dp.
        bottomLayout.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        int marginBottom = DensityUtil.dp2px(10.0F);
        params.setMargins(0, 0, 0, marginBottom);
        viewPager.setCurrentItem(1);
        detailBtn.setTextColor(getResources().getColor(R.color.cffffff));
        detailBtn.setBackgroundResource(R.drawable.transparentbg_border_5round_left);
        commentBtn.setTextColor(getResources().getColor(R.color.c333333));
        commentBtn.setBackgroundResource(R.drawable.ffffff_border_5round_right);
        try {
            ((GroundCommentFragment) pagerAdapter.getItem(1)).loadComments(groundId, -1, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setUseCustomLayout(true);
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the bus drops this activity when it ends.
        BusHelper.instance.register(this);
        // Binding must precede setupScreen and initData, because both touch bound
        // views.
        ButterKnife.bind(this);
        setupScreen();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 取消事件订阅
        BusHelper.instance.unregister(this);
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.left_title_layout: // 返回
                finish();
                break;
            case R.id.detail_btn: // 详情
                // Detail tab: the bottom bar returns, and a 60dp bottom margin keeps the pager
                // from sitting under it. The tab colours and backgrounds are the inverse of the
                // comment tab's.
                bottomLayout.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
                int marginBottom = DensityUtil.dp2px(60.0F);
                params.setMargins(0, 0, 0, marginBottom);
                viewPager.setCurrentItem(0);
                detailBtn.setTextColor(getResources().getColor(R.color.c333333));
                detailBtn.setBackgroundResource(R.drawable.ffffff_border_5round_left);
                commentBtn.setTextColor(getResources().getColor(R.color.cffffff));
                commentBtn.setBackgroundResource(R.drawable.transparentbg_border_5round_right);
                // Refreshes the booking page's comments; before the detail loads, the null adapter
                // throws here and the exception is only printed.
                try {
                    ((GroundBookFragment) pagerAdapter.getItem(0)).loadComments(groundId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.comment_btn: // 评论
                bottomLayout.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
                int marginBottom1 = DensityUtil.dp2px(10.0F);
                params1.setMargins(0, 0, 0, marginBottom1);
                viewPager.setCurrentItem(1);
                detailBtn.setTextColor(getResources().getColor(R.color.cffffff));
                detailBtn.setBackgroundResource(R.drawable.transparentbg_border_5round_left);
                commentBtn.setTextColor(getResources().getColor(R.color.c333333));
                commentBtn.setBackgroundResource(R.drawable.ffffff_border_5round_right);
                try {
                    ((GroundCommentFragment) pagerAdapter.getItem(1)).loadComments(groundId, -1, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ground_share_layout:// 分享
                // The thumbnail is requested at 180 by 180 through a query suffix on imageUrl, and
                // sharing starts from either callback, with or without a bitmap.
                Glide
                        .with(this)
                        .load(imageUrl + "?imageView2/1/w/" + 180 + "/h/" + 180)
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                shareBitmap = resource;
                                shareGround();
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                shareGround();
                            }
                        });
                // Tracked as soon as the click happens, before the image load or the share
                // finishes.
                trackEvent(getString(R.string.event_ground_share));
                break;
            case R.id.clear_btn: // 清除
                // Without a login value, the user is sent to the login screen and this screen
                // closes.
                if (TextUtils.isEmpty(loginToken)) {
                    ActivityNavigator.getInstance().openLoginFinishing(this, 1);
                    finish();
                } else {
                    // The bar is reset first; the fragment's clear then runs only if the pager
                    // exists, and any failure there is ignored.
                    updateSelection(0, 0);
                    try {
                        ((GroundBookFragment) pagerAdapter.getItem(0)).clearSelection();
                    } catch (Exception e) {
                    }
                }
                break;
            case R.id.ok_btn: // 确定
                if (TextUtils.isEmpty(loginToken)) {
                    ActivityNavigator.getInstance().openLoginFinishing(this, 1);
                    finish();
                } else {
                    // At least one schedule must be selected. The booking fragment then supplies
                    // the confirmation data through the callback, which opens the confirm screen
                    // with isSelf and groundId.
                    if (selectedSchedules != null && selectedSchedules.size() > 0) {
                        try {
                            ((GroundBookFragment) pagerAdapter.getItem(0)).confirmOrder(new GroundBookFragment.OrderConfirmCallback() {
                                @Override
                                public void onOrderConfirmed(GroundOrderConfirm confirmData) {
                                    ActivityNavigator.getInstance().openGroundOrderConfirm(GroundDetailActivity.this, isSelf, groundId, confirmData);
                                }
                            });
                        } catch (Exception e) {

                        }
                    } else {
                        ToastUtils.showToast("请选择预订场地");
                    }
                }
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop, including when the login or order confirmation screen opens, so
        // coming back shows no selection. If the pager is not built yet, the fragment call throws
        // first and the bar reset is skipped.
        try {
            ((GroundBookFragment) pagerAdapter.getItem(0)).clearSelection();
            updateSelection(0, 0);
        } catch (Exception e) {

        }
    }

    @Subscribe
    public void onGroundComment(PositionEvent positionEvent) {

    }
}
