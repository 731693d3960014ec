/*
 * Shows a player's birthday page: avatar, team cover, a title built from the days left and the
 * age, match statistics and the list of blessings. onCreate binds views with ButterKnife, then
 * setupScreen wires listeners, the comment adapter and the comment popup, and initData reads
 * playerid and isSelf and loads PlayerBirthdayInfo for a full redraw. Sending a cake or a text
 * comment calls birthdayComment and, on success, reloads with isSendBlessing true, which redraws
 * only the blessing state and list. Returning from the profile editor or a RefundEvent on the bus
 * triggers a full reload, and sharing turns the page into an image.
 */
package com.rennorex.footapp.team.player.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.activity.LookImageActivity;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.listener.AccountPresenter;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.RefundEvent;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.player.adapter.BirthdayCommentListAdapter;
import com.rennorex.footapp.team.player.bean.BirthdayBlessing;
import com.rennorex.footapp.team.player.bean.PlayerBirthdayInfo;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.BitmapUtils;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.share.ShareHelper;
import com.rennorex.footapp.widget.view.CircleImageView;

import java.util.ArrayList;
import java.util.Random;

public class PlayerBirthdayRemindActivity extends BaseTitleBarActivity implements AccountPresenter.AccountView {
    @BindView(R.id.ll_parent)
    LinearLayout ll_parent;//用来截屏
    @BindView(R.id.iv_team_bg)
    ImageView ivTeamBg;
    @BindView(R.id.iv_masking)
    ImageView iv_masking;
    @BindView(R.id.iv_my_logo)
    CircleImageView ivMyLogo;

    @BindView(R.id.ll_player_info)
    LinearLayout llPlayerInfo;

    @BindView(R.id.tv_info_title)
    TextView tvInfoTitle;
    @BindView(R.id.tv_player_data)
    TextView tvPlayerData;
    @BindView(R.id.tv_share_happy)
    TextView tvShareHappy;
    @BindView(R.id.iv_benediction)
    ImageView ivBenediction;
    @BindView(R.id.iv_cake)
    ImageView ivCake;

    @BindView(R.id.iv_comment)
    ImageView ivComment;
    @BindView(R.id.tv_birthday_text)
    TextView tv_birthday_text;
    @BindView(R.id.ll_edit_date)
    LinearLayout llEditDate;
    @BindView(R.id.tv_edit_date_hint)
    TextView tv_edit_date_hint;
    @BindView(R.id.tv_edit_date)
    TextView tvEditDate;
    @BindView(R.id.rv_comment_list)
    RecyclerView rv_comment_list;
    @BindView(R.id.ll_not_comment)
    LinearLayout llNotComment;
    @BindView(R.id.tv_not_comment)
    TextView tv_not_comment;

    @BindView(R.id.scroll_view)
    ScrollView scroll_view;
    private boolean isSelf;//是否是自己的球员
    private boolean isBlessed;//是否祝福过
    private String playerId;//球员Id
    /**
     * Resource ids for the middle text; initData picks one at random for players other than
     * yourself.
     */
    int[] birthdayTexts = new int[]{
            R.string.birthday_text_1,
            R.string.birthday_text_2,
            R.string.birthday_text_3,
            R.string.birthday_text_4,
            R.string.birthday_text_5,
            R.string.birthday_text_6,
            R.string.birthday_text_7,
            R.string.birthday_text_8,
            R.string.birthday_text_9,
            R.string.birthday_text_10,
            R.string.birthday_text_11,
    };
    public BirthdayCommentListAdapter commentAdapter;
    /**
     * Sent as the blesstype string, so a cake blessing goes out as "1" and a comment as "2".
     */
    private int cakeType = 1;//生日蛋糕
    private int commentType = 2;//评论


    /**
     * These are created once in initCommentPopup and must exist before showCommentPopup or the
     * btnComment click runs.
     */
    private InputMethodManager inputMethodManager;
    private PopupWindow commentPopup;
    private EditText commentInput;
    private Button sendButton;
    /**
     * Updated by onKeyboardStateChanged; the popup's dismiss listener toggles the keyboard only
     * while this is true.
     */
    private boolean keyboardVisible;



    /**
     * Returns an empty string when all three counts are 0. Otherwise it joins the phrases for the
     * non-zero counts in goals, assists, MVP order, wrapping each number in bold monospace tags
     * for Html.fromHtml. For example, goals 2, assists 0 and mvps 1 fail every earlier test and
     * take the assists == 0 branch, giving the goals phrase with 2 followed by the MVP phrase with
     * 1. Negative counts are not zero and are printed as they are.
     */
    private String buildStatsText(int goals, int assists, int mvps) {
        String text = "";
        if (goals == 0 && assists == 0 && mvps == 0) {
            return text;
        }
        if (goals == 0 && assists == 0) {
            text = "当选<b><tt>" + mvps + "</tt></b>次MVP";
        } else if (goals == 0 && mvps == 0) {
            text = "奉献<b><tt>" + assists + "</tt></b>次助攻";
        } else if (assists == 0 && mvps == 0) {
            text = "攻入<b><tt>" + goals + "</tt></b>粒进球";
        } else if (goals == 0) {
            text = "奉献<b><tt>" + assists + "</tt></b>次助攻，当选<b><tt>" + mvps + "</tt></b>次MVP";
        } else if (assists == 0) {
            text = "攻入<b><tt>" + goals + "</tt></b>粒进球，当选<b><tt>" + mvps + "</tt></b>次MVP";
        } else if (mvps == 0) {
            text = "攻入<b><tt>" + goals + "</tt></b>粒进球，奉献<b><tt>" + assists + "</tt></b>次助攻";
        } else {
            text = "攻入<b><tt>" + goals + "</tt></b>粒进球，奉献<b><tt>" + assists + "</tt></b>次助攻，当选<b><tt>" + mvps + "</tt></b>次MVP";
        }
        return text;
    }

    private void showBirthdayInfo(PlayerBirthdayInfo data) {
        // player is final so the avatar click listener can capture it; the response must carry
        // both player and team, since both are read directly.
        final PlayerBirthdayInfo.BirthdayPlayer player = data.player;
        if (!TextUtils.isEmpty(player.avator)) {
            ivMyLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> photoList = new ArrayList<>();
                    // The viewer gets a one-item list opened at index 0 with the URL as returned,
                    // while the header loads it with a size query appended.
                    photoList.add(player.avator);
                    openImageViewer(0, photoList);
                }
            });
            Glide.with(this).load(player.avator + "?imageView2/1/w/180/h/180").into(ivMyLogo);
        } else {
            Glide.with(this).load(R.drawable.default_header_icon).into(ivMyLogo);
        }
        // Without a cover URL the background keeps its layout image and the masking view keeps its
        // layout visibility.
        if (data.team.coverurl != null) {
            Glide.with(this).load(data.team.coverurl).thumbnail(0.5f).into(ivTeamBg);
            iv_masking.setVisibility(View.VISIBLE);
        }
        //标题文案--生日文案
        if (player.days > 0 && player.days <= 7) {
            tvInfoTitle.setText(isSelf ? player.days + "天后是我的" + player.age + "岁生日" : player.days + "天后是" + player.name + "的" + player.age + "岁生日");
        } else if (player.days == 0) {
            tvInfoTitle.setText(isSelf ? "今天是我的" + player.age + "岁生日" : player.name + "，" + player.age + "岁生日快乐");
        } else if (player.days > 7) {
            tvInfoTitle.setText(player.name + (player.age - 1) + "岁生日快乐");
        }
        //战绩
        if (player.showTimes > 0) {
            // The statistics phrase is appended with a leading comma only when non-empty; with 10
            // matches and all counts 0, the text ends after the match count.
            tvPlayerData.setText(Html.fromHtml("为球队出战<b><tt>" + player.showTimes + "</tt></b>场比赛" + (TextUtils.isEmpty(buildStatsText(player.goals, player.assists, player.mvps)) ? "" : "，" + buildStatsText(player.goals, player.assists, player.mvps))));
        } else {
            tvPlayerData.setVisibility(View.GONE);
        }
        // On someone else's page this hint describes the viewer's own birthday: a null days value
        // means no birthday is set, 0 means today, and any other value is shown in red as the days
        // remaining.
        if (!isSelf && data.opertorplayer != null) {
            if (data.opertorplayer.days == null) {
                tv_edit_date_hint.setText("你还没有设置生日，");
                tvEditDate.setText("点击设置");
            } else if (data.opertorplayer.days == 0) {
                tv_edit_date_hint.setText("今天是你的生日，如果日期不准，");
            } else {
                tv_edit_date_hint.setText(Html.fromHtml("距离我的生日还有<font color=\"#F24B4B\">" + data.opertorplayer.days + "</font>天，如果生日不准，"));
            }
        }
        showBlessings(data);
    }

    /**
     * 展示评论和祝福状态
     */
    private void showBlessings(PlayerBirthdayInfo data) {
        //祝福状态
        ivBenediction.setImageResource(isBlessed ? R.drawable.little_cake_icon_click : R.drawable.cake_icon);
        //获取评论
        if (data.birthdayBlessingList == null || data.birthdayBlessingList.size() <= 0) {
            llNotComment.setVisibility(View.VISIBLE);
            commentAdapter.setBlessings(new ArrayList<BirthdayBlessing>());
            if (!isSelf) {
                if (data.player != null) {
                    tv_not_comment.setText("点击蛋糕祝福" + data.player.name + "生日快乐");
                }
            } else {
                ivCake.setVisibility(View.VISIBLE);
            }
        } else {
            llNotComment.setVisibility(View.GONE);
            commentAdapter.setBlessings(data.birthdayBlessingList);
        }
    }

    /**
     * 发送祝福
     */
    private void sendBlessing(String userId, String blesstype, String commentText) {
        HttpDataManager.getHttpManager().birthdayComment(userId, blesstype, commentText, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object t) {
                // Reloads with isSendBlessing true so only the blessing icon and list are redrawn,
                // and the rest of the page stays as it is.
                loadBirthdayInfo(playerId, true);
                JsonUtils.fromJson(t.toString(), BirthdayBlessing.class);
            }

            @Override
            public void onFailure(String errorMsg, long requestId) {
                ToastUtils.showToast(errorMsg);
            }
        });
    }

    private void loadBirthdayInfo(String playerId, final boolean isSendBlessing) {
        HttpDataManager.getHttpManager().getPlayerBirthdayInfo(playerId, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object responseBody) {
                PlayerBirthdayInfo birthdayInfo = JsonUtils.fromJson(responseBody.toString(), PlayerBirthdayInfo.class);
                // A null flag leaves isBlessed at its previous value, which starts as false.
                if (birthdayInfo.blesstrueorflase != null) {
                    isBlessed = birthdayInfo.blesstrueorflase;
                }
                if (!isSendBlessing) {
                    showBirthdayInfo(birthdayInfo);
                } else {
                    showBlessings(birthdayInfo);
                }
            }

            @Override
            public void onFailure(String errorMsg, long requestId) {
                ToastUtils.showToast(errorMsg);
            }
        });
    }

    /**
     * 调整球队背景尺寸
     */
    private void adjustTeamBgSize() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivTeamBg.getLayoutParams();
        // Sizes the cover at a 2:1 ratio of the screen width, e.g. 1080 wide by 540 high;
        // DensityUtil.screenWidth must already be set.
        params.height = DensityUtil.screenWidth / 2;
        params.width = DensityUtil.screenWidth;
        ivTeamBg.setLayoutParams(params);
    }

    /**
     * 截屏分享
     */
    private void shareScreenshot() {
        // The share, bless and comment controls are hidden only for the synchronous capture and
        // shown again right after, so they don't appear in the shared image.
        tvShareHappy.setVisibility(View.GONE);
        ivBenediction.setVisibility(View.GONE);
        ivComment.setVisibility(View.GONE);
        Bitmap screenShot = BitmapUtils.captureViewGroup(ll_parent);
        tvShareHappy.setVisibility(View.VISIBLE);
        ivBenediction.setVisibility(View.VISIBLE);
        ivComment.setVisibility(View.VISIBLE);
        Bitmap bottomBarBitmap;
        Bitmap bgBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.birthday_bg);
        //叠加初始图片到截屏
        Bitmap bgBitmapOverlay = BitmapUtils.overlayBitmap(BitmapUtils.scaleBitmapToSize(bgBitmap,screenShot.getWidth(),screenShot.getHeight()), screenShot);
        bottomBarBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ikicker_share_bottom_bar);
        // The bottom bar is stretched to the image width but keeps its own height before
        // concatBitmapsVertically joins the two.
        Bitmap newScreenShot = BitmapUtils.concatBitmapsVertically(bgBitmapOverlay, Bitmap.createScaledBitmap(bottomBarBitmap, bgBitmapOverlay.getWidth(), bottomBarBitmap.getHeight(), true));
        ShareHelper.getInstance().sharePic(this, newScreenShot);
    }

    //留言框的弹框
    private void showCommentPopup() {
        commentInput.setFocusable(true);
        commentInput.requestFocus();
        // Clears any text left from the previous comment each time the popup opens.
        commentInput.setText("");
        //使popupwindow可以获得焦点，同时返回监听事件
        commentPopup.setFocusable(true);
        commentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        commentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置popupwindow的显示位置
        commentPopup.showAtLocation(ll_parent, Gravity.BOTTOM, 0, 0);
        //切换键盘显示状态
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        //设置popupwindow失去焦点监听
        commentPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //将輸入法隐藏
                if (keyboardVisible) {
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
    }

    private void initCommentPopup() {
        View popView = View.inflate(getApplicationContext(), R.layout.comments_show, null);
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Built once from setupScreen; the focusable flag, transparent background and outside
        // touchability together let the popup take input and close on a touch outside.
        commentPopup = new PopupWindow(popView, width, height, true);
        commentPopup.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        commentPopup.setOutsideTouchable(true);
        inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        sendButton = (Button) commentPopup.getContentView().findViewById(R.id.btnComment);
        // Its clicks reach onNoDoubleClick under the btnComment case.
        sendButton.setOnClickListener(this);
        commentInput = (EditText) commentPopup.getContentView().findViewById(R.id.etCommentContent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_player_birthday_remind;
    }

    protected void openImageViewer(int index, ArrayList<String> photoList) {
        Intent intent = new Intent(this, LookImageActivity.class);
        intent.putExtra("image_urls", photoList);
        intent.putExtra("image_index", index);
        startActivity(intent);
    }

    /**
     * Called through the AccountView interface given to AccountPresenter in setupScreen; hiding
     * the keyboard also closes the comment popup.
     */
    @Override
    public void onKeyboardStateChanged(boolean visible, int height) {
        keyboardVisible = visible;
        if (!visible) {
            if (commentPopup != null) {
                commentPopup.dismiss();
            }
        }
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.tv_share_happy:
                shareScreenshot();
                break;
            case R.id.iv_benediction:
                //赠送祝福
                sendBlessing(playerId, cakeType + "", "");
                break;
            case R.id.tv_edit_date:
                // Request code 0 is the one onActivityResult reloads on.
                ActivityNavigator.getInstance().openModifyProfileForResult(this, 0);
                break;
            case R.id.iv_comment:
                showCommentPopup();
                break;
            case R.id.btnComment:
                //发表评论
                String commentText = commentInput.getText().toString();
                // Empty text shows a toast and keeps the popup open; otherwise the popup closes at
                // once, before the request returns.
                if (!TextUtils.isEmpty(commentText)) {
                    sendBlessing(playerId, commentType + "", commentText);
                    commentPopup.dismiss();
                } else {
                    ToastUtils.showToast("还没有内容哦");
                }
                break;
        }
    }

    public void setupScreen() {
        setLeftImageVisibility(View.VISIBLE);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        setCenterTitle(R.string.birthday_remind);
        // btnComment lives in the popup and is wired separately in initCommentPopup.
        setClickListeners(tvShareHappy, ivBenediction, ivComment, tvEditDate);
        new AccountPresenter(this).setListener(this);
        commentAdapter = new BirthdayCommentListAdapter(this);
        rv_comment_list.setLayoutManager(new LinearLayoutManager(this));
        rv_comment_list.setAdapter(commentAdapter);

        tvInfoTitle.getPaint().setFakeBoldText(true);
        //动态调整高和背景大小
        adjustTeamBgSize();
        initCommentPopup();
    }

    public void initData() {
        // A missing playerid extra gives null, which is passed on unchanged to every load and
        // blessing request.
        playerId = getIntent().getStringExtra("playerid");
        isSelf = getIntent().getBooleanExtra("isSelf", false);
        //不是自己的球员中间的文案随机
        if (!isSelf) {
            Random random = new Random();
            int max = birthdayTexts.length;
            // nextInt(max) returns 0 to max - 1, so with 11 texts any index from 0 to 10 can be
            // picked.
            int index = random.nextInt(max);
            tv_birthday_text.setText(birthdayTexts[index]);
        }
        loadBirthdayInfo(playerId, false);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so returning from the profile editor in any way reloads
        // the whole page.
        if (requestCode == 0) {
            loadBirthdayInfo(playerId, false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setupScreen, which uses the bound views.
        ButterKnife.bind(this);
        BusHelper.instance.register(this);
        setupScreen();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregisterAll(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Closes the popup if one exists, and the key still goes on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && commentPopup != null) {
            commentPopup.dismiss();
        }
        return super.onKeyDown(keyCode, event);
    }
    //==========================Event Listener======================================================

    @Subscribe
    public void UserInfoUpDate(RefundEvent event) {
        loadBirthdayInfo(playerId, false);
    }


}
