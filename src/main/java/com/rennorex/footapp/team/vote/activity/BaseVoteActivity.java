/*
 * Shows one team vote in detail and lets the user vote, comment, share, modify or cancel it.
 * onCreate binds the shared views, registers with the bus, inflates the subclass layout into
 * voteContent and prepares the comment list. loadVoteDetail then fills the fields voteDetail,
 * voteItems and shareBundle and the comment list from the server response. Later actions read
 * those fields: the vote button reads voteItems, sharing reads shareBundle and the modify action
 * reads voteDetail. Sharing runs in two steps: share loads a picture through Glide, and shareTo
 * sends the link when the picture arrives or fails.
 */
package com.rennorex.footapp.team.vote.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.callback.StringCallback;
import com.rennorex.footapp.base.controller.AccountController;
import com.rennorex.footapp.base.controller.ControllerFactory;
import com.rennorex.footapp.base.controller.TeamController;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.BackEvent;
import com.rennorex.footapp.net.ApiUrls;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.vote.adapter.VoteCommentAdapter;
import com.rennorex.footapp.team.vote.bean.VoteComment;
import com.rennorex.footapp.team.vote.bean.VoteDetail;
import com.rennorex.footapp.team.vote.popup.VotePopupMenu;
import com.rennorex.footapp.team.widget.SharePopup;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.util.common.ImageCacheUtil;
import com.rennorex.footapp.util.common.KeyboardUtil;
import com.rennorex.footapp.util.share.ShareHelper;
import com.rennorex.footapp.widget.dialog.CommentInputDialog;
import com.rennorex.footapp.widget.dialog.ConfirmDialog;
import com.rennorex.footapp.widget.common.NoScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Abstract base for vote detail screens. A subclass supplies the middle content layout through
 * setupScreen(). This class owns the vote data, the comment list, the share data and
 * the shared buttons.
 */
public abstract class BaseVoteActivity extends BaseTitleBarActivity {

    @BindView(R.id.vote_title)
    TextView voteTitle;
    @BindView(R.id.vote_title_layout)
    RelativeLayout voteTitleLayout;
    @BindView(R.id.vote_content)
    LinearLayout voteContent;
    @BindView(R.id.vote_awards)
    TextView voteAwards;
    @BindView(R.id.edit_comment)
    LinearLayout editComment;
    @BindView(R.id.edit_lay)
    RelativeLayout editLay;
    @BindView(R.id.vote_comment_list)
    NoScrollListView voteCommentList;
    @BindView(R.id.vote_rule)
    TextView voteRule;
    @BindView(R.id.vote_btn)
    TextView voteBtn;
    @BindView(R.id.vote_launch_lay)
    FrameLayout launchVoteLay;
    @BindView(R.id.close_launch_lay)
    RelativeLayout closeVoteLay;
    @BindView(R.id.vote_status_layout)
    RelativeLayout voteStatusLay;

    /**
     * Parsed result of the last successful detail load; it is null until then and is passed
     * unchanged to the modification screen.
     */
    public VoteDetail voteDetail;
    /**
     * Items from the last detail response that had any; the vote button reads each item's isSelect
     * flag to build the id list it submits.
     */
    public List<VoteDetail.DataBean.VoteItemsBean> voteItems;
    /**
     * Backing list of the comment adapter, created empty in initCommentList. showComments refills
     * this same list object and deleteComment removes from it, so click positions index into it.
     */
    public List<VoteComment.VoteCommentListBean> voteComments;
    /**
     * Vote count passed to the popup menu; the cancel option acts only while it is above zero.
     */
    public int voteCount;
    /**
     * With teamId it forms the preference key that hides the launch banner; it also addresses the
     * detail, vote, comment and cancel requests.
     */
    public long voteId;
    public long teamId;
    public int voteSetting;
    //分享所需数据
    public Bundle shareBundle;
    /**
     * Created in initCommentList, so comment display and deletion depend on that method having
     * run.
     */
    private VoteCommentAdapter commentAdapter;
    /**
     * Base address of the share picture; share appends a fixed image query to it before loading.
     */
    public String imageUrl;
    /**
     * Bitmap from the last share load, or null when that load failed; shareTo passes it on as the
     * picture.
     */
    Bitmap shareBitmap;

    /**
     * Held in a field so that the delayed focus task reaches the dialog that was shown last.
     */
    private CommentInputDialog commentDialog;
    /**
     * Optional; submitVote reports each outcome to it only when it has been set.
     */
    private VoteResultListener voteResultListener;

    /**
     * Reads the int stored under "showcallvote_<teamId>_<voteId>", with 0 as the default. For team
     * 5 and vote 9 the key is showcallvote_5_9: the banner shows while that value is 0 and stays
     * hidden once closing it has stored -1.
     */
    public void checkLaunchVisibility() {
        if (ImageCacheUtil.getInt(this, "showcallvote_" + teamId + "_" + voteId, 0) == 0) {
            launchVoteLay.setVisibility(View.VISIBLE);
        } else {
            launchVoteLay.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the share picker over the whole window and forwards the picked position to share,
     * where positions 0 to 4 map to channels.
     */
    public void showShareDialog() {
        SharePopup sharePopup = new SharePopup(this);
        sharePopup.setTitle(getString(R.string.call_vote_title));
        sharePopup.setOutsideTouchable(false);
        sharePopup.show(getWindow()
                .getDecorView());
        sharePopup.setCallSelectListener(new SharePopup.CallSelectListener() {
            @Override
            public void onCallSelected(int position) {
                share(position);
            }
        });
    }

    /**
     * The argument is only the hint; the typed text arrives in onResult. Empty input gives a
     * toast and sends nothing.
     */
    public void showCommentDialog(String comment) {
        // A new dialog replaces the field on each call; inside the callback the name comment means
        // the typed text, not the hint argument.
        commentDialog = new CommentInputDialog(this,
                new StringCallback() {
                    @Override
                    public void onResult(String comment) {
                        if (!TextUtils.isEmpty(comment)) {
                            submitComment(comment, voteId);
                        } else {
                            ToastUtils.showToast(R.string.input_comment_c);
                        }
                    }
                });
        commentDialog.setHint(comment);
        Window window = commentDialog.getWindow();
        window.setWindowAnimations(R.style.ani_dialog);
        commentDialog.show();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window is 8% of screen height at full width, pinned to the bottom. A screen 1920
        // pixels tall gives (int) 153.6 = 153 pixels.
        lp.height = (int) (DensityUtil.screenHeight * 0.08);
        lp.width = DensityUtil.screenWidth;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        // These tasks run on the main thread, 200 ms after the dialog is shown and
        // again after it is dismissed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                commentDialog.focusInput();
            }
        }, 200);
        // The keyboard is hidden 200 ms after dismissal, on the thread that creates this Handler.
        commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        KeyboardUtil.hide(
                                BaseVoteActivity.this);
                    }
                }, 200);
            }
        });
    }

    /**
     * Needs the bound views, so it runs in onCreate after ButterKnife.bind.
     */
    public void initCommentList() {
        voteComments = new ArrayList<>();
        commentAdapter = new VoteCommentAdapter(this);
        voteCommentList.setAdapter(commentAdapter);
        commentAdapter.setOnCommentClickListener(new VoteCommentAdapter.OnCommentClickListener() {
            @Override
            public void onCommentClick(int position) {
                // A delete is offered only when the comment's userid equals the id returned by the
                // team controller's getTeamId(); clicks on other comments do nothing.
                if (null != voteComments) {
                    VoteComment.VoteCommentListBean data = voteComments.get(position);
                    if (data.userid == ControllerFactory.getController(TeamController.class).getTeamId()) {
                        confirmDeleteComment(data.id, position);
                    }
                }
            }
        });
    }

    /**
     * The divider line_view_mark follows the awards text, so an empty or null text hides both.
     */
    public void setAwards(String awards) {
        if (!TextUtils.isEmpty(awards)) {
            findViewById(R.id.line_view_mark).setVisibility(View.VISIBLE);
            voteAwards.setText(awards);
            voteAwards.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.line_view_mark).setVisibility(View.GONE);
            voteAwards.setVisibility(View.GONE);
        }
    }

    /**
     * Subclasses return the layout resource for the middle of the screen; initContentView inflates
     * it.
     */
    public abstract int setupScreen();

    /**
     * Clears voteContent before adding the new view, so calling it again does not stack layouts.
     * The five shared views then route their clicks to onNoDoubleClick.
     */
    public void initContentView() {
        View contentView = LayoutInflater.from(this)
                .inflate(setupScreen(), null);
        voteContent.removeAllViews();
        voteContent.addView(contentView);
        setClickListeners(voteBtn, editLay, editComment,
                closeVoteLay, launchVoteLay);
    }

    /**
     * Views must be bound before initContentView and initCommentList use them; the bus
     * registration made here is undone in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        BusHelper.instance.register(this);
        initContentView();
        initCommentList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregister(this);
    }

    /**
     * Base layout that holds every view bound in onCreate.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_base_vote;
    }

    /**
     * Takes a View visibility constant and applies it to the vote button and the rule text
     * together.
     */
    public void setButtonsVisibility(int visibility) {
        voteBtn.setVisibility(visibility);
        voteRule.setVisibility(visibility);
    }

    /**
     * The argument is the vote status, not a View constant: status 1 shows the divider and hides
     * the status layout, and any other value does the reverse.
     */
    public void setStatusVisibility(int visibility) {
        if (visibility == 1) {
            findViewById(R.id.line_view).setVisibility(View.VISIBLE);
            voteStatusLay.setVisibility(View.GONE);
        } else {
            findViewById(R.id.line_view).setVisibility(View.GONE);
            voteStatusLay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the rule text from four parts: anonymous when viewableType is 0 and named otherwise,
     * single choice when selectType is 0 and multiple otherwise, the deadline, and the vote count.
     * date must hold a day part, a space and a time with a colon; the day part goes through
     * formatMonthDay and the time is cut to hour and minute, so 18:30:00 shows as 18:30.
     */
    public void showVoteRule(int viewableType, int selectType, String date, int voteCount) {
        String ruleText = "投票规则：" + (viewableType == 0 ? "匿名，" : "实名，") + (selectType == 0 ? "单选，" :
                "多选，") + CommonUtils.formatMonthDay(date.split(" ")[0]) + date.split
                (" ")[1].split(":")[0] + ":" + date.split(" ")[1].split(":")[1] + "截止 （已有" +
                voteCount + "人投票）";
        voteRule.setText(ruleText);
    }

    /**
     * Refreshes the banner first. On success it parses the response, then updates status, awards,
     * share data, items and comments in that order, and finally calls the listener. The listener
     * gets the parsed object even when it has no data. If parsing or any update throws, the
     * exception is dropped and the listener is not called; a failed request shows only a toast.
     */
    public void loadVoteDetail(long voteId, final VoteDetailListener listener) {
        checkLaunchVisibility();
        HttpDataManager.getHttpManager().getVoteDetail(voteId,
                new HttpDataManager.DataCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        try {
                            voteDetail = new Gson().fromJson(data.toString(),
                                    VoteDetail.class);
                            if (null != voteDetail && null != voteDetail.data) {
                                setStatusVisibility(voteDetail.data.vote.status);
                                setAwards(voteDetail.data.vote.remarks);
                                bindShareData(voteDetail);
                                // When the response has no items, the items from an earlier load
                                // are kept.
                                if (null != voteDetail.data.voteItems) {
                                    voteItems = voteDetail.data.voteItems;
                                }
                                showComments(voteDetail.data.voteCommentList);
                            }
                            if (null != listener) {
                                listener.onVoteDetailLoaded(voteDetail);
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg, long errorCode) {
                        ToastUtils.showToast(errorMsg);
                    }
                });
    }

    /**
     * Glide delivers the bitmap later, and the share is sent from there (without a picture when
     * the load fails).
     */
    public void share(final int position) {
        // The picture is loaded as a bitmap at the base URL plus a fixed query. A failed load
        // calls onResourceReady with null, so the share still goes out without a picture.
        Glide.with(this)
                .load(imageUrl + "?imageView2/1/w/180/h/180")
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap>
                            animation) {
                        shareBitmap = bitmap;
                        shareTo(position);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        onResourceReady(null, null);
                    }
                });
    }

    /**
     * Sends nothing until bindShareData has run. The link is voteH5DetailUrl plus "?voteid=" plus
     * the stored id, so id 42 ends in ?voteid=42. Positions 0 to 4 each pick one channel key, and
     * any other position sends nothing.
     */
    private void shareTo(int position) {
        if (null != shareBundle) {
            String targetUrl = ApiUrls.voteH5DetailUrl + "?voteid=" + shareBundle.getLong
                    ("voteid");
            String voteTitle = shareBundle.getString("voteTitle");
            String subTitle = shareBundle.getString("subTitle");

            switch (position) {
                case 0:
                    ShareHelper.getInstance().shareToChannel(this, "WEIXIN_FRIEND", voteTitle, subTitle, targetUrl, shareBitmap);
                    break;
                case 1:
                    ShareHelper.getInstance().shareToChannel(this, "WEIXIN_FRIEND_ZONE", voteTitle, subTitle, targetUrl, shareBitmap);
                    break;
                case 2:
                    ShareHelper.getInstance().shareToChannel(this, "QQ_FRIEND", voteTitle, subTitle, targetUrl, shareBitmap);
                    break;
                case 3:
                    ShareHelper.getInstance().shareToChannel(this, "QQ_ZONE", voteTitle, subTitle, targetUrl, shareBitmap);
                    break;
                case 4:
                    ShareHelper.getInstance().shareToChannel(this, "WEIBO_TIME_LINE", voteTitle, subTitle, targetUrl, shareBitmap);
                    break;
            }

        }
    }

    /**
     * voteOptions holds the selected item ids joined by commas, as built in onNoDoubleClick.
     * Either outcome shows a toast and reports true or false to the result listener.
     */
    public void submitVote(final long voteId, String voteOptions) {
        HttpDataManager.getHttpManager().voting(voteId,
                voteOptions,
                new HttpDataManager.DataCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        ToastUtils.showToast(R.string.vote_success);
                        if (null != voteResultListener) {
                            voteResultListener.onVoteResult(true);
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg, long errorCode) {
                        ToastUtils.showToast(errorMsg);
                        if (null != voteResultListener) {
                            voteResultListener.onVoteResult(false);
                        }
                    }
                });
    }

    public void setVoteResultListener(VoteResultListener voteResultListener) {
        this.voteResultListener = voteResultListener;
    }

    /**
     * Builds a new bundle on each call, with title, subtitle and vote id chosen by vote type. Type
     * 1 uses the vote title and numbered option titles; type 2 uses a fixed title resource and the
     * vote title; type 3 uses a fixed title and one line per option date; type 4 uses the vote
     * title and the user name followed by a resource string. Any other type leaves the bundle
     * empty.
     */
    public void bindShareData(VoteDetail data) {
        shareBundle = new Bundle();
        switch (data.data.vote.type) {
            case 1:
                shareBundle.putString("voteTitle", data.data.vote.title);
                StringBuilder opBuilder = new StringBuilder();
                // Each item's content is JSON with a "title" key. Lines are numbered from 1 and
                // joined by newlines with none after the last, so options A and B give "1.A\n2.B".
                if(null != data.data.voteItems && data.data.voteItems.size()>0){
                    for (int k = 0; k < data.data.voteItems.size(); k++) {
                        VoteDetail.DataBean.VoteItemsBean item = data.data.voteItems.get(k);
                        if (k !=  data.data.voteItems.size()-1) {
                            Map map = new Gson().fromJson(item.content,
                                    HashMap.class);
                            opBuilder.append((k + 1) + "." + (String) map.get("title"))
                                    .append("\n");
                        } else {
                            Map map = new Gson().fromJson(item.content,
                                    HashMap.class);
                            opBuilder.append((k + 1) + "." + (String) map.get("title"));
                        }
                    }
                }
                shareBundle.putString("subTitle",
                        opBuilder.toString());
                shareBundle.putLong("voteid", data.data.vote.id);
                break;
            case 2:
                 shareBundle.putString("voteTitle",
                        getString(R.string.mvp_vote_title));
                shareBundle.putString("subTitle",
                        data.data.vote.title);
                shareBundle.putLong("voteid", data.data.vote.id);
                break;
            case 3:
                shareBundle.putString("voteTitle",
                        getString(R.string.matchtime_vote));
                StringBuilder builder = new StringBuilder();
                // For type 3, subTitle and voteid are stored only when at least one item exists.
                if (null != data.data.voteItems && data.data.voteItems.size() > 0) {
                    for (int k = 0; k < data.data.voteItems.size(); k++) {
                        VoteDetail.DataBean.VoteItemsBean item = data.data.voteItems.get(k);
                        if (k != data.data.voteItems.size()-1) {
                            String date;
                            String timea;
                            String hms;
                            String month;
                            String day;
                            try {
                                // content is JSON holding "date" in year-month-day
                                // hour:minute:second form and "time". Each line is month, 月, day,
                                // 日, then the clock part and the time value, separated by two
                                // spaces. An item that throws while parsing adds no line.
                                Map map1 = new Gson().fromJson(item.content,
                                        HashMap.class);
                                date = (String) map1.get("date");
                                timea = (String) map1.get("time");
                                hms = date.split(" ")[1];
                                month = date.split(" ")[0].split("-")[1];
                                day = date.split(" ")[0].split("-")[2];
                                builder.append(month + "月" + day +
                                        "日" + "  " + hms + "  " + timea).append("\n");
                            } catch (Exception e) {
                            }

                        } else {
                            try {
                                Map map1 = new Gson().fromJson(item.content,
                                        HashMap.class);
                                String date = (String) map1.get("date");
                                String timeb = (String) map1.get("time");
                                String hms = date.split(" ")[1];
                                String month = date.split(" ")[0].split("-")[1];
                                String day = date.split(" ")[0].split("-")[2];
                                builder.append(month + "月" + day +
                                        "日" + "  " + hms + "  " + timeb);
                            } catch (Exception e) {
                            }

                        }
                    }
                    shareBundle.putString("subTitle",
                            builder.toString());

                    shareBundle.putLong("voteid", data.data.vote.id);
                }
                break;
            case 4:
                shareBundle.putString("voteTitle",
                        data.data.vote.title);
                shareBundle.putString("subTitle",
                        ControllerFactory.getController(AccountController.class).getUserName() + getString(R.string.year_vote_title));
                shareBundle.putLong("voteid", data.data.vote.id);
                break;
        }
    }

    /**
     * An empty or null title hides the whole title row rather than showing blank text.
     */
    public void setVoteTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            voteTitleLayout.setVisibility(View.GONE);
        } else {
            voteTitleLayout.setVisibility(View.VISIBLE);
            voteTitle.setText(title);
        }
    }

    /**
     * On success the response is parsed as a VoteComment, and its list replaces the displayed
     * comments through showComments. A response without a list leaves the display as it was.
     */
    public void submitComment(String comment, long voteId) {
        HttpDataManager.getHttpManager().commentVote(comment,
                voteId,
                new HttpDataManager.DataCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        VoteComment commentBean = new Gson().fromJson(data.toString(),
                                VoteComment.class);
                        if (null != commentBean && null != commentBean.voteCommentList) {
                            showComments(commentBean.voteCommentList);
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg, long errorCode) {
                        ToastUtils.showToast(errorMsg);
                    }
                });
    }


    /**
     * On success it posts a BackEvent on the bus and then closes this screen; on failure it only
     * shows a toast.
     */
    public void cancelVote2() {
        HttpDataManager.getHttpManager().cancelVote(voteId,
                new HttpDataManager.DataCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        BusHelper.instance.post(new BackEvent());
                        finish();
                    }

                    @Override
                    public void onFailure(String errorMsg, long errorCode) {
                        ToastUtils.showToast(errorMsg);
                    }
                });
    }

    /**
     * The comment is removed locally only after the server confirms. position is the index from
     * the click, so it must still point at the same entry in voteComments.
     */
    public void deleteComment(long id, final int position) {
        HttpDataManager.getHttpManager().delvoteComment(id, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object data) {
                voteComments.remove(position);
                commentAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String errorMsg, long errorCode) {
                ToastUtils.showToast(errorMsg);
            }
        });
    }

    /**
     * A non-empty list is copied into voteComments in place, so the adapter keeps the same list
     * object; the list view then shows and the empty-state input hides. A null or empty list shows
     * the input and hides the list, and voteComments keeps its old entries.
     */
    public void showComments(List<VoteComment.VoteCommentListBean> comments) {
        if (null != comments && comments.size() > 0) {
            voteComments.clear();
            voteComments.addAll(comments);
            editLay.setVisibility(View.GONE);
            voteCommentList.setVisibility(View.VISIBLE);
            commentAdapter.setComments(voteComments);
        } else {
            editLay.setVisibility(View.VISIBLE);
            voteCommentList.setVisibility(View.GONE);
        }
    }

    /**
     * Deletion starts only when the user confirms the dialog.
     */
    public void confirmDeleteComment(final long commentId, final int position) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this,
                getString(R.string.tip),
                getString(R.string.sure_delete),
                getString(R.string.ok_str),
                new StringCallback() {
                    @Override
                    public void onResult(String content) {
                        deleteComment(commentId, position);
                    }
                });
        confirmDialog.show();
    }

    /**
     * On confirmation it opens the modification screen with the current team id, vote id and
     * detail, then closes this screen.
     */
    public void confirmModifyVote(final int viewType) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this,
                getString(R.string.tip),
                getString(R.string.sure_modify_vote),
                getString(R.string.continue_modify),
                new StringCallback() {
                    @Override
                    public void onResult(String content) {
                        ActivityNavigator.getInstance().openModificationVote(
                                BaseVoteActivity.this,
                                viewType,
                                teamId,
                                voteId,
                                voteDetail);
                        finish();
                    }
                });
        confirmDialog.show();
    }

    /**
     * On confirmation the cancel request is sent through cancelVote2.
     */
    public void confirmCancelVote() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this,
                getString(R.string.tip),
                getString(R.string.sure_cancel_vote),
                getString(R.string.ok_str),
                new StringCallback() {
                    @Override
                    public void onResult(String content) {
                        cancelVote2();
                    }
                });
        confirmDialog.show();
    }


    /**
     * Closing the banner stores -1 under the key that checkLaunchVisibility reads, which hides it
     * for this vote later too. The vote button joins the ids of selected items with commas, so
     * selecting items 3 and 7 submits "3,7"; with nothing selected it shows a toast and sends
     * nothing. Both comment areas open the input dialog with an empty hint.
     */
    @Override
    public void onNoDoubleClick(final View v) {
        switch (v.getId()) {
            case R.id.vote_launch_lay:
                showShareDialog();
                break;
            case R.id.close_launch_lay:
                launchVoteLay.setVisibility(View.GONE);
                ImageCacheUtil.putInt(this, "showcallvote_" + teamId + "_" + voteId, -1);
                break;
            case R.id.vote_btn:
                StringBuilder options = new StringBuilder();
                for (int i = 0; i < voteItems.size(); i++) {
                    VoteDetail.DataBean.VoteItemsBean item = voteItems.get(i);
                    if(i !=  voteItems.size()-1){
                        if (item.isSelect) {
                            options.append(options.length() > 0 ? "," : "").append(item.id);
                        }
                    }else{
                        if (item.isSelect) {
                            options.append(options.length() > 0 ? "," : "").append(item.id);
                        }
                    }

                }
                if (options.length() > 0) {
                    submitVote(voteId, options.toString());
                } else {
                    ToastUtils.showToast(R.string.please_select_vote);
                }
                break;
            case R.id.edit_comment:
                showCommentDialog("");
                break;
            case R.id.edit_lay:
                showCommentDialog("");
                break;
        }
    }

    /**
     * Option 0 asks for confirmation before modifying when the vote has a non-empty playeridList,
     * and otherwise opens modification directly. Option 1 acts only while voteCount is above zero,
     * and option 2 opens the share picker. The menu drops down from anchor, raised by 10 pixels.
     */
    public void showPopupMenu(View anchor, int viewType) {
        VotePopupMenu popupMenu = new VotePopupMenu(this,
                voteCount,
                viewType,
                new VotePopupMenu.ActionListener() {
                    @Override
                    public void onOptionSelected(int position) {
                        switch (position) {
                            case 0://修改
                                if (null != voteDetail && null != voteDetail.data && null != voteDetail.data.vote && null != voteDetail.data.vote.playeridList && voteDetail.data.vote.playeridList.size() > 0) {
                                    confirmModifyVote(viewType);
                                } else {
                                    ActivityNavigator.getInstance().openModificationVote(
                                            BaseVoteActivity.this,
                                            viewType,
                                            teamId,
                                            voteId,
                                            voteDetail);
                                    finish();
                                }
                                break;
                            case 1://取消投票
                                if(voteCount > 0) {
                                    confirmCancelVote();
                                }
                                break;
                            case 2:
                                showShareDialog();
                                break;
                        }
                    }
                });
        popupMenu.showAsDropDown(anchor, 0, -10);
    }

    /**
     * Receives true after a successful vote request and false after a failed one.
     */
    public interface VoteResultListener {
        void onVoteResult(boolean result);
    }

    /**
     * Called after a detail response is parsed, with the parsed object.
     */
    public interface VoteDetailListener {
        void onVoteDetailLoaded(VoteDetail data);
    }

}
