/*
 * Drives the team home tab. It shows a login page, a no-team page, or a pull-to-refresh list of
 * the current team's matches, zone posts and votes, and it turns list actions into presenter
 * calls, dialogs, shares and navigation. Loading runs as a chain of view callbacks: showTeamInfo
 * stores the team and requests the team index, showTeamIndex stores that and requests votes, and
 * showVoteList hands the assembled TeamAdapterBean to the adapter and ends the refresh. Most
 * handlers read teamInfo and teamAdapterBean, and both stay null until showTeamInfo runs.
 * Event-bus subscribers registered in onCreate start reloads, share popups and the QR code dialog.
 */
package com.rennorex.footapp.team.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.rennorex.footapp.R;
import com.rennorex.footapp.account.home.HomeActivity;
import com.rennorex.footapp.account.popupmenu.HomePopupMenu;
import com.rennorex.footapp.account.register.Register1Activity;
import com.rennorex.footapp.base.constants.PathConstants;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.fragment.MainBaseFragment;
import com.rennorex.footapp.bean.Match;
import com.rennorex.footapp.bean.TeamInfoResponse;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.BackEvent;
import com.rennorex.footapp.event.BundleEvent;
import com.rennorex.footapp.event.CommentEvent;
import com.rennorex.footapp.event.CreateTeamEvent;
import com.rennorex.footapp.event.MatchUpdateEvent;
import com.rennorex.footapp.event.ScoreEvent;
import com.rennorex.footapp.event.ZoneDataEvent;
import com.rennorex.footapp.db.DbManager;
import com.rennorex.footapp.db.NewsItem;
import com.rennorex.footapp.db.Team;
import com.rennorex.footapp.mine.bean.MessageCount;
import com.rennorex.footapp.net.ApiUrls;
import com.rennorex.footapp.net.UploadPicService;
import com.rennorex.footapp.team.adapter.TeamFragmentAdapter;
import com.rennorex.footapp.team.api.TeamApi;
import com.rennorex.footapp.team.bean.CreateTeam;
import com.rennorex.footapp.team.bean.TeamAdapterBean;
import com.rennorex.footapp.team.bean.TeamIndex;
import com.rennorex.footapp.team.space.bean.SpaceComment;
import com.rennorex.footapp.team.space.bean.TeamZoneDynamic;
import com.rennorex.footapp.team.teamfee.bean.TeamFeeData;
import com.rennorex.footapp.team.vote.bean.VoteList;
import com.rennorex.footapp.team.widget.PathImageView;
import com.rennorex.footapp.team.widget.SharePopup;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.util.common.ImageUtils;
import com.rennorex.footapp.util.common.LogUtil;
import com.rennorex.footapp.util.common.PointHintManager;
import com.rennorex.footapp.util.share.ShareHelper;
import com.rennorex.footapp.widget.common.RoundedImageView;
import com.rennorex.footapp.widget.common.ScrollviewChildRect;
import com.rennorex.footapp.widget.dialog.CommentDialogBase;
import com.rennorex.footapp.widget.dialog.ConfirmDialog;
import com.rennorex.footapp.widget.dialog.CustomDialog;
import com.rennorex.footapp.widget.dialog.DialogHolder;
import com.rennorex.footapp.widget.dialog.DialogHolder2;
import com.rennorex.footapp.widget.observablescrollview.ColorUtils;
import com.rennorex.footapp.widget.popup.PublishMatchDialog;
import com.rennorex.footapp.widget.popup.PublishSpaceDialog;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.HashMap;
import java.util.List;

/**
 * Acts as the View2 side of TeamHomeContract. It keeps the presenter created in onCreate and
 * receives its results through the show* callbacks.
 */
public class TeamFragment extends MainBaseFragment implements TeamHomeContract.View2 {

    /**
     * The header bar. showContentView re-adds it above whichever content is shown, and the scroll
     * listeners fade its background colour.
     */
    @BindView(R.id.toolbar_layout)
    RelativeLayout toolBar;
    @BindView(R.id.list_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.change_team)
    RelativeLayout changeTeam;
    @BindView(R.id.search_layout)
    RelativeLayout searchLayout;
    @BindView(R.id.menu_btn)
    LinearLayout menuBtn;

    @BindView(R.id.message_btn)
    RelativeLayout messageBtn;
    @BindView(R.id.tv_message_count)
    TextView messageCountView;
    @BindView(R.id.tv_message_red_point)
    TextView messageRedPointView;

    /**
     * Holds the current page body: the refresh list, the no-team page or the login page.
     * showContentView swaps its children.
     */
    @BindView(R.id.container_layout)
    FrameLayout containerLayout;

    public View contentView3;
    /**
     * Scroll distance in pixels at which the toolbar background becomes fully opaque. It is read
     * from a dimension in initScrollBounds. It stays 0 until then, and the fade divides by it.
     */
    int parallaxHeight;
    private TeamFragmentAdapter adapter;
    /**
     * Set from CommentEvent.count in onPublishMatch, and passed as the position argument when
     * showMatch opens the share popup.
     */
    private int publishFlag;

    public ChangeTeamListener changeTeamListener;
    public TeamActionListener teamActionListener;
    TeamHomeContract.Presenter presenter;
    /**
     * Null until the first showTeamInfo. Many click handlers dereference it without a check, so
     * they rely on a team having loaded.
     */
    TeamInfoResponse teamInfo;
    /**
     * Rebuilt on every showTeamInfo, then filled in steps by showTeamIndex (data) and showVoteList
     * (voteList).
     */
    TeamAdapterBean teamAdapterBean;
    /**
     * Decides how showVoteList refreshes the list. -1 means refresh everything and scroll to the
     * top. Any other value refreshes only that adapter position. Adapter actions and ZoneDataEvent
     * set it to 4. showVoteList resets it to -1 after each use.
     */
    int pendingItemPosition = -1;

    /**
     * Opens a keyboard dialog for comment text. The type argument selects the presenter call on
     * publish. 1 routes the text to deleteComment, which calls presenter.addComment(id, text). Any
     * other value calls publishComment, which calls replyToSpaceComment with userId. userName is
     * not read here.
     */
    void showCommentDialog(long id, int type, String userName, String userId) {
        new CommentDialogBase(getActivity(), R.layout.dialog_keyboard) {
            @Override
            public void convertView(DialogHolder2 holder) {
                holder.setOnClickListener(R.id.publish_btn, v -> {
                    String text = ((EditText) holder.getView(R.id.edit_text)).getText().toString().trim();
                    // Text is trimmed before this check, so whitespace-only input counts as empty:
                    // it shows a toast and keeps the dialog open.
                    if (TextUtils.isEmpty(text)) {
                        ToastUtils.showToast(R.string.input_comment_c);
                    } else {
                        if (type == 1) {
                            TeamFragment.this.deleteComment(String.valueOf(id), text);
                        } else {
                            TeamFragment.this.publishComment(String.valueOf(id), text, userId);
                        }
                        // The dialog closes only after a non-empty submission has been handed to
                        // the presenter.
                        dismissDialog();
                    }
                });
            }
        }.showDialog();
    }

    /**
     * Gives a view that is not attached to any window a real size, so it can be drawn to a bitmap.
     * EXACTLY specs force the requested width and height whatever the layout XML asks for. The
     * final layout call uses the measured size, which places the children.
     */
    private void measureAndLayout(View content, int width, int height) {
        content.layout(0, 0, width, height);

        int widthSpec = View.MeasureSpec.makeMeasureSpec(width,
                View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec
                .makeMeasureSpec(height, View.MeasureSpec.EXACTLY);

        content.measure(widthSpec, heightSpec);
        content.layout(0, 0, content.getMeasuredWidth(),
                content.getMeasuredHeight());
    }

    /**
     * Only reloads votes. The result comes back through showVoteList, which also ends any running
     * pull-to-refresh.
     */
    private void refreshVotes() {
        presenter.loadVoteList(teamInfo.teamid);
    }

    /**
     * Shows a one-time pointer overlay. guideShown is set first, so scheduleScrollToTop tries this
     * at most once per fragment instance, even when the conditions below fail.
     */
    final void showTeamGuide() {
        guideShown = true;
        // Every condition must hold: a team is loaded, it has no cover image, the user is its
        // admin or creator, and a stored Team update record exists.
        if (teamInfo != null && TextUtils.isEmpty(teamInfo.coverurl)
                && (teamInfo.isadmin == 1 || teamInfo.iscreater == 1) && DbManager.getInstance().getUpdate() != null) {
            Team update = DbManager.getInstance().getUpdate();
            // points acts as a persisted flag. 0 means the guide was never dismissed. The click
            // handler sets it to 1 and saves it, so later visits skip the guide.
            if (update.points == 0) {
                PointHintManager pointHintManager = PointHintManager.getInstance();

                View parent = View.inflate(getContext(), R.layout.layout_teamfragment_guide, null);
                // Swallow touches so the guide overlay blocks the page underneath
                parent.setOnTouchListener((v, event) -> true);

                // Tapping the highlighted rl_click area sends action 1 to the host, the same
                // action openTeamAdmin sends.
                pointHintManager.showPointHint(getActivity(), parent, R.id.rl_click, () -> {
                    if (teamActionListener != null) {
                        teamActionListener.onActionSelected(1);
                    }
                    update.points = 1;
                    DbManager.getInstance().saveUpdate(update);
                });
            }
        }
    }

    /**
     * Asks the user to confirm. On OK it calls presenter.loadTeamInfo with the given id, and the
     * reply arrives through showTeamInfo.
     */
    public void confirmDeleteTeam(int i) {
        new ConfirmDialog(getActivity(), "", getString(R.string.sure_delete), getString(R.string.ok_str),
                text -> presenter.loadTeamInfo(i)).show();
    }

    /**
     * Does nothing when bundle is null. Otherwise it loads the team logo as a bitmap, and only
     * once that load finishes does it share the vote link to the chosen channel.
     */
    public void shareVote(final int flag, final Bundle bundle) {
        if (bundle != null) {
            Glide.with(getActivity()).load(teamInfo.logo + "?imageView2/1/w/180/h/180").asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    // The vote is found by its "voteid" long from the bundle. A missing key reads
                    // as 0.
                    String shareUrl = ApiUrls.voteH5DetailUrl + "?voteid=" + bundle.getLong("voteid");
                    String shareTitle = bundle.getString("voteTitle");
                    String shareTips = bundle.getString("subTitle");
                    // Share index 0 to 4 selects one of five channel keys. Any other index shares
                    // nothing.
                    switch (flag) {
                        case 0:
                            ShareHelper.getInstance().shareToChannel(getActivity(), "WEIXIN_FRIEND", shareTitle, shareTips, shareUrl, resource);
                            break;
                        case 1:
                            ShareHelper.getInstance().shareToChannel(getActivity(), "WEIXIN_FRIEND_ZONE", shareTitle, shareTips, shareUrl, resource);
                            break;
                        case 2:
                            ShareHelper.getInstance().shareToChannel(getActivity(), "QQ_FRIEND", shareTitle, shareTips, shareUrl, resource);
                            break;
                        case 3:
                            ShareHelper.getInstance().shareToChannel(getActivity(), "QQ_ZONE", shareTitle, shareTips, shareUrl, resource);
                            break;
                        case 4:
                            ShareHelper.getInstance().shareToChannel(getActivity(), "WEIBO_TIME_LINE", shareTitle, shareTips, shareUrl, resource);
                            break;
                    }
                }
            });
        }
    }

    /**
     * Loads the match logo as a bitmap first; the share happens in the load callback. The position
     * passed to ShareHelper is matchPosition minus 1. For example, a publishFlag of 1 arrives
     * there as 0.
     */
    public void shareMatch(final int shareType, final Match match, final int matchPosition) {
        Glide.with(this).load(match.logo+"?imageView2/1/w/180/h/180").asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                String timeText = "";
                if (match != null) {
                    try {
                        // Splits starttime into its first 10 characters (the date) and the rest
                        // (the time of day). The shown date drops its first five characters and
                        // gets the weekday text from CommonUtils appended.
                        String time1 = match.starttime.substring(0, 10);
                        String time2 = match.starttime.substring(10, match.starttime.length());
                        String time3 = time1.substring(5, time1.length());
                        String time4 = CommonUtils.getWeekdayOfDate(time1);
                        timeText = time3 + " " + time4 + " " + time2;
                    } catch (Exception e) {
                        timeText = match.starttime;
                    }
                }
                // Uses the same 0 to 4 channel mapping as shareVote. Other values share nothing.
                switch (shareType) {
                    case 0:
                        ShareHelper.getInstance().shareMatch(getActivity(), match, "", timeText, resource, matchPosition - 1, "WEIXIN_FRIEND");
                        break;
                    case 1:
                        ShareHelper.getInstance().shareMatch(getActivity(), match, "", timeText, resource, matchPosition - 1, "WEIXIN_FRIEND_ZONE");
                        break;
                    case 2:
                        ShareHelper.getInstance().shareMatch(getActivity(), match, "", timeText, resource, matchPosition - 1, "QQ_FRIEND");
                        break;
                    case 3:
                        ShareHelper.getInstance().shareMatch(getActivity(), match, "", timeText, resource, matchPosition - 1, "QQ_ZONE");
                        break;
                    case 4:
                        ShareHelper.getInstance().shareMatch(getActivity(), match, "", timeText, resource, matchPosition - 1, "WEIBO_TIME_LINE");
                        break;
                }
            }
        });
    }

    /**
     * Starts a full reload from the top of the chain: team info, then the team index, then votes.
     */
    public void loadTeamZone(long teamId) {
        presenter.loadTeamInfo(teamId);
    }

    /**
     * Sends a praise for the dynamic. The id goes out as a string together with the dynamic's team
     * id.
     */
    public void likeDynamic(long dynamicId, String dynamicTeamid) {
        presenter.addPraise(String.valueOf(dynamicId), dynamicTeamid);
    }

    @Override
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.change_team:
                if (changeTeamListener != null) {
                    changeTeamListener.onChangeTeamClick();
                }
                break;
            case R.id.search_layout:
                if (ActivityNavigator.getInstance().requireLogin(getActivity(), true)) {
                    ActivityNavigator.getInstance().openSearch(getActivity(), "");
                }
                break;
            case R.id.message_btn:
                trackEvent(getString(R.string.event_message_btn));
                if (ActivityNavigator.getInstance().requireLogin(getActivity(), true)) {
                    ActivityNavigator.getInstance().openMessage(getActivity());
                }
                break;
            case R.id.menu_btn:
                if (ActivityNavigator.getInstance().requireLogin(getActivity(), true)) {
                    showPopupMenu(v);
                }
                break;
        }
    }

    @Override
    public void showMatch(Match match) {
        showMatchMenu(match, publishFlag);
    }

    /**
     * Builds a new popup on each call, anchored to the activity's decor view. Tapping outside it
     * does not dismiss it.
     */
    public void showMatchMenu(Match match, int matchposition) {
        SharePopup sharePopup = new SharePopup(getActivity());
        sharePopup.setOutsideTouchable(false);
        sharePopup.show(getActivity().getWindow().getDecorView());
        sharePopup.setCallSelectListener(shareType -> shareMatch(shareType, match, matchposition));
    }

    @Override
    public void showMatchWithTip(Match match, boolean isignup, String tip) {
        if (isignup) {
            if (match.matchstatus != 1) {
                ActivityNavigator.getInstance().openMatchDetail(getActivity(), isignup, teamInfo.isadmin, tip, match, match.fake);
            }
        } else {
            ActivityNavigator.getInstance().openMatchDetail(getActivity(), isignup, teamInfo.isadmin, tip, match, match.fake);
        }
    }

    @Override
    public void showTeamInfo(TeamInfoResponse teamInfo) {
        // Starts a fresh bean on each load, so stale index or vote data never mixes with the new
        // team. The team is also persisted through DbManager.
        teamAdapterBean = new TeamAdapterBean();
        this.teamInfo = teamInfo;
        DbManager.getInstance().saveTeamInfo(teamInfo);

        teamAdapterBean.teamData = teamInfo;
        // Continues the chain: removeComment asks the presenter for the team index, which returns
        // through showTeamIndex.
        removeComment(teamInfo.teamid);
    }

    @Override
    protected void showMessageCount(MessageCount.MessageCountData messageCountData) {
        try {
            int count = messageCountData.getAllNoticeCount();
            if (count > 0) {
                messageCountView.setVisibility(View.VISIBLE);
                messageRedPointView.setVisibility(View.GONE);
                messageCountView.setText(count + "");
            } else {
                if (messageCountData.getAllNoticeShowRedPoint()) {
                    messageCountView.setVisibility(View.GONE);
                    messageRedPointView.setVisibility(View.VISIBLE);
                } else {
                    messageCountView.setVisibility(View.GONE);
                    messageRedPointView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a fixed-size dialog of 341 by 478 dp with the new team's logo, QR image, name and
     * area. Each share or save button renders a fresh bitmap through createQrcodeBitmap.
     */
    public void showTeamQrcode(final CreateTeam team) {
        new CustomDialog(getActivity(), R.layout.createteam_show_qrcode) {
            @Override
            public void convertView(DialogHolder holder) {
                holder.setOnClickListener(R.id.close_dialog_icon, v -> dismissDialog());
                Glide.with(TeamFragment.this.getActivity()).load(team.team.logo+"?imageView2/1/w/200/h/200")
                        .into((RoundedImageView) holder.getView(R.id.team_logo));
                Glide.with(TeamFragment.this.getActivity()).load(team.data.twoDimensionCode)
                        .into((ImageView) holder.getView(R.id.qrcode_img));
                holder.setText(R.id.team_name, team.team.name);
                holder.setText(R.id.team_address, team.team.areaname);

                holder.setOnClickListener(R.id.weixin_layout, v -> {
                    Bitmap bitmap = TeamFragment.this.createQrcodeBitmap(team);
                    ShareHelper.getInstance().sharePicToChannel(TeamFragment.this.getActivity(), bitmap, "WEIXIN_FRIEND");
                });

                holder.setOnClickListener(R.id.qqshare_layout, v -> {
                    Bitmap bitmap = TeamFragment.this.createQrcodeBitmap(team);
                    ShareHelper.getInstance().sharePicToChannel(TeamFragment.this.getActivity(), bitmap, "QQ_FRIEND");
                });

                holder.setOnClickListener(R.id.save_layout, v -> {
                    // The file is named after the team id inside PathConstants.downloadDir, so
                    // saving the same team again reuses the same path.
                    ImageUtils.saveBitmap(TeamFragment.this.createQrcodeBitmap(team),
                            PathConstants.downloadDir + "team" + team.teamid + ".png", 100);
                    ToastUtils.showToast(R.string.save_success);
                });
            }
        }.setSize(DensityUtil.dp2px(341.0F), DensityUtil.dp2px(478.0F)).showDialog().setOutCancel(true);
    }

    @Override
    public void showTeamIndex(TeamIndex teamIndex) {
        if (teamIndex != null) {
            teamAdapterBean.data = teamIndex.data;
        }
        refreshVotes();
    }

    public void setChangeTeamListener(ChangeTeamListener changeTeamListener) {
        this.changeTeamListener = changeTeamListener;
    }

    public void setTeamActionListener(TeamActionListener teamActionListener) {
        this.teamActionListener = teamActionListener;
    }

    @Override
    public void accept(TeamHomeContract.Presenter presenter) {

    }

    @Override
    public void showVoteList(VoteList voteList) {
        teamAdapterBean.voteList = voteList;
        adapter.setTeamBean(teamAdapterBean);
        refreshLayout.finishRefreshing();
        toolBar.setVisibility(View.VISIBLE);
        // A full refresh (-1) redraws every item and scrolls to the top, which can also trigger
        // the guide. A targeted refresh redraws one item and keeps the scroll position.
        if (pendingItemPosition == -1) {
            adapter.notifyDataSetChanged();
            scheduleScrollToTop();
        } else {
            adapter.notifyItemChanged(pendingItemPosition);
        }
        pendingItemPosition = -1;
    }

    /**
     * Implemented by the host to react to the change-team button.
     */
    public interface ChangeTeamListener {
        void onChangeTeamClick();
    }

    /**
     * Implemented by the host. This class sends action 1 (team admin, also from the guide) and
     * action 2 (from the more menu).
     */
    public interface TeamActionListener {
        void onActionSelected(int action);
    }

    /**
     * Used by the no-team and login pages. The first listener positions the body relative to the
     * banner's height. The second fades the toolbar as the scroll view moves.
     */
    public void bindParallax(PathImageView bannerImage, View root, ScrollviewChildRect scrollview) {
        // Place the content below the banner, overlapping it by the toolbar height
        bannerImage.setOnHeightListener(height -> {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // Example: a 600 px banner on a device where 45 dp is 135 px gives a top margin of 465
            // px.
            params.setMargins(0, height - DensityUtil.dp2px(45.0F), 0, 0);
            root.setLayoutParams(params);
        });

        scrollview.setScrollViewListener((view, x, y, oldX, oldY) -> {
            int defColor = getResources().getColor(R.color.c_292929);
            // y is the scroll offset. Example: with parallaxHeight 600, y = 300 gives alpha 0.5,
            // and y = 900 is capped at 1, fully opaque.
            float alpha = Math.min(1f, (float) y / parallaxHeight);
            toolBar.setBackgroundColor(ColorUtils.getColorWithAlpha(alpha, defColor));
        });
    }

    /**
     * Shows the chosen image as the cover at once by updating the bean and redrawing item 0, then
     * starts UploadPicService with flag 0, the team id and the path to do the upload.
     */
    public void uploadCover(String imagePath) {
        teamAdapterBean.teamData.coverurl = imagePath;
        adapter.notifyItemChanged(0);

        Intent uploadService = new Intent(getActivity(), UploadPicService.class);
        uploadService.putExtra("flag", 0).putExtra("teamid", teamInfo.teamid).putExtra("imagePath", imagePath);
        getActivity().startService(uploadService);
    }

    /**
     * Forwards to presenter.replyToSpaceComment. The third argument is the id of the user being
     * replied to.
     */
    public void publishComment(String id, String text, String mom) {
        presenter.replyToSpaceComment(id, text, mom);
    }

    /**
     * If the tapped comment was written by the stored user, it offers deletion; otherwise it opens
     * a reply dialog (type 2) addressed to the comment's author. Any exception, such as a
     * subPosition out of range, is printed and ignored.
     */
    public void replyToComment(List<TeamZoneDynamic.TeamZoneData> commentList, int position, int subPosition, long remoteId) {
        try {
            TeamZoneDynamic.TeamZoneData zoneData = commentList.get(position);
            SpaceComment localComment = new SpaceComment();
            NewsItem user = null;
            if (DbManager.getInstance().getUser() != null) {
                user = DbManager.getInstance().getUser();
            }
            // Without a stored user, localComment.id keeps its default value, so the comparison
            // below only matches a comment whose author id has that same value.
            if (user != null) {
                localComment.id = user.remoteId;
                localComment.frompersonname = user.title;
                localComment.frompersonavator = user.description;
            }
            // Only acts when the post has at least one comment. An empty or missing list does
            // nothing.
            if (zoneData != null && zoneData.comment != null && zoneData.comment.size() > 0) {
                SpaceComment spaceComment = zoneData.comment.get(subPosition);
                if (spaceComment.frompersonid == localComment.id) {
                    confirmDelete(String.valueOf(spaceComment.id));
                } else {
                    showCommentDialog(remoteId, 2, spaceComment.frompersonname, String.valueOf(spaceComment.frompersonid));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the share layout off screen, fills in the logo, QR code, name and area, gives it a
     * fixed 331 by 417 dp size, and captures it as a bitmap. The view never joins the window, so
     * without measureAndLayout it would have no size to draw.
     */
    public Bitmap createQrcodeBitmap(CreateTeam team) {
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.share_team_qrcode, null);

        RoundedImageView roundedImageView = (RoundedImageView) layout.findViewById(R.id.team_logo);
        Glide.with(getActivity()).load(team.team.logo)
                .into(roundedImageView);
        ImageView codeImage = (ImageView) layout.findViewById(R.id.qrcode_img);
        Glide.with(getActivity()).load(team.data.twoDimensionCode).into(codeImage);

        TextView teamName = (TextView) layout.findViewById(R.id.team_name);
        teamName.setText(team.team.name);

        TextView teamAddress = (TextView) layout.findViewById(R.id.team_address);
        teamAddress.setText(team.team.areaname);

        measureAndLayout(layout, DensityUtil.dp2px(331.0F), DensityUtil.dp2px(417.0F));

        //生成图片
        return ImageUtils.captureView(layout);
    }

    public void initScrollBounds() {
        // Must run before any scroll event, because both toolbar fades divide by parallaxHeight.
        parallaxHeight = getResources().getDimensionPixelSize(R.dimen.parallax_image_height2);
        setClickListeners(changeTeam, searchLayout, menuBtn, messageBtn);
    }

    /**
     * Calls presenter.loadTeamIndex for the team, which continues the loading chain at
     * showTeamIndex.
     */
    public void removeComment(long teamId) {
        presenter.loadTeamIndex(teamId);
    }

    /**
     * The toolbar is added after the content. A FrameLayout draws later children on top, so the
     * bar stays above every page.
     */
    public void showContentView(View contentView) {
        containerLayout.removeAllViews();
        containerLayout.addView(contentView);
        containerLayout.addView(toolBar);
    }

    /**
     * Asks for confirmation. On OK, loadTeam passes the comment id to presenter.deleteZoneComment.
     */
    public void confirmDelete(String commentId) {
        new ConfirmDialog(getActivity(), getString(R.string.tip), getString(R.string.sure_delete), getString(R.string.ok_str),
                text -> loadTeam(commentId)).show();
    }

    /**
     * Despite its parameter names, this sends the comment id and the typed text to
     * presenter.addComment.
     */
    public void deleteComment(String commentId, String teamid) {
        presenter.addComment(commentId, teamid);
    }

    @Override
    protected View createContentView() {
        contentView3 = View.inflate(getActivity(), R.layout.tab_fragment_team_new, null);
        ButterKnife.bind(this, contentView3);

        Bundle bundle = getArguments();
        if (bundle != null && bundle.getInt("login") == 0) {
            showLoginView();
        }

        initScrollBounds();
        return contentView3;
    }

    /**
     * Each menu position records an analytics event and then opens its screen. Positions 4 to 6
     * read teamInfo, so they need a loaded team.
     */
    public void showPopupMenu(View v) {
        HomePopupMenu homePopupMenu = new HomePopupMenu(getActivity(), position -> {
            switch (position) {
                case 0:
                    trackLabeledEvent(getString(R.string.event_clickmenu), getString(R.string.event_clickmenu_label_1));
                    ActivityNavigator.getInstance().openTeamFee((Activity) getActivity(), (TeamFeeData) null, (HashMap) null);
                    break;
                case 1:
                    trackLabeledEvent(getString(R.string.event_clickmenu), getString(R.string.event_clickmenu_label_2));
                    ActivityNavigator.getInstance().openCreateTeam(getActivity(), "0");
                    break;
                case 2:
                    trackLabeledEvent(getString(R.string.event_clickmenu), getString(R.string.event_clickmenu_label_3));
                    ActivityNavigator.getInstance().openInviteCode(getActivity(), "");
                    break;
                case 3:
                    trackLabeledEvent(getString(R.string.event_clickmenu), getString(R.string.event_clickmenu_label_4));
                    ActivityNavigator.getInstance().openQrcodeScan(getActivity());
                    break;
                case 4:
                    trackLabeledEvent(getString(R.string.event_clickmenu), getString(R.string.event_clickmenu_label_5));
                    ActivityNavigator.getInstance().openPublishNotice(getActivity(), teamInfo.teamid);
                    break;
                case 5:
                    trackLabeledEvent(getString(R.string.event_clickmenu), getString(R.string.event_clickmenu_label_7));
                    // Shares the team only after its logo has loaded as a bitmap.
                    Glide.with(getActivity()).load(teamInfo.logo).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            ShareHelper.getInstance().shareTeam(getActivity(), teamInfo, resource);
                        }
                    });
                    break;
                case 6:
                    trackLabeledEvent(getString(R.string.event_clickmenu), getString(R.string.event_clickmenu_label_6));
                    ActivityNavigator.openLaunchVote(getActivity(), teamInfo.teamid, 0, 0);
                    break;
            }
        });
        // With a team loaded, the badge follows the admin flag. Without one,
        // setMenuItemsVisible(false) is applied.
        if (teamInfo != null) {
            homePopupMenu.setBadgeVisibility(teamInfo.isadmin);
        } else {
            homePopupMenu.setMenuItemsVisible(false);
        }
        homePopupMenu.showAsDropDown(v, 0, -10);
    }

    @Override
    public void showEmptyState() {
        removeComment(teamInfo.teamid);
    }

    /**
     * Sets up the vertical list and pull-to-refresh with load-more turned off, then builds the
     * adapter. The toolbar is hidden while a refresh runs and shown again when it finishes.
     */
    public void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayout.VERTICAL);
        recyclerView.setLayoutManager(manager);

        refreshLayout.setHeaderView(new com.lcodecore.tkrefreshlayout.header.SinaRefreshView(getActivity()));
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new com.lcodecore.tkrefreshlayout.RefreshListenerAdapter() {
            @Override
            public void onFinishRefresh() {
                super.onFinishRefresh();
                toolBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                toolBar.setVisibility(View.GONE);
                // A pull before any team has loaded only hides the toolbar, because no request is
                // sent.
                if (teamInfo != null) {
                    loadTeamZone(teamInfo.teamid);
                }
            }

            @Override
            public void onPullingDown(TwinklingRefreshLayout refreshLayout, float v) {
                super.onPullingDown(refreshLayout, v);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisible = manager.findFirstVisibleItemPosition();
                View topView = manager.findViewByPosition(firstVisible);
                // Estimates the total scroll by assuming every item above has the same height as
                // the first visible one. Example: item 2 visible with height 300 and top at -50
                // gives 2*300+50 = 650 px.
                int distance = firstVisible * topView.getHeight();
                distance -= topView.getTop();

                int defColor = getResources().getColor(R.color.c_292929);
                // Uses the same fade rule as bindParallax, capped at fully opaque once distance
                // reaches parallaxHeight.
                float alpha = Math.min(1f, (float) distance / parallaxHeight);
                toolBar.setBackgroundColor(ColorUtils.getColorWithAlpha(alpha, defColor));
                LogUtil.debug("onScrolled", "", "distance:" + distance);
            }
        });
        initAdapter();
    }

    @Override
    public void onTabChanged(int checkedId) {
        super.onTabChanged(checkedId);
        // The false argument checks the login state; the message count reloads only when
        // requireLogin returns true.
        if (ActivityNavigator.getInstance().requireLogin(getActivity(), false)) {
            loadMessageCount();
        }

    }

    /**
     * Set by showTeamGuide. It stops scheduleScrollToTop from trying the guide again after every
     * full refresh.
     */
    boolean guideShown = false;

    /**
     * Opens the publish picker. Choices 0, 1 and 2 open the match, training and event editors,
     * passing 1, 2 and 3 along with the team id.
     */
    public void showShareMenu(View v) {
        new PublishMatchDialog(getActivity(), type -> {
            switch (type) {
                case 0:
                    ActivityNavigator.getInstance().openPublishMatch(getActivity(), teamInfo.teamid, 1);
                    break;
                case 1:
                    ActivityNavigator.getInstance().openPublishTrain(getActivity(), teamInfo.teamid, 2);
                    break;
                case 2:
                    ActivityNavigator.getInstance().openPublishEvent(getActivity(), teamInfo.teamid, 3);
                    break;
            }
        }).showAtBottom(v);
    }

    /**
     * Despite its name, this passes the id to presenter.deleteZoneComment. confirmDelete calls it
     * after the user confirms.
     */
    public void loadTeam(String teamId) {
        presenter.deleteZoneComment(teamId);
    }

    /**
     * Puts the refresh layout into the container and attaches a new adapter. Click types 0 to 5
     * map to match detail (through the presenter), training detail, event detail, the more menu,
     * the publish menu and team admin.
     */
    public void initAdapter() {
        showContentView(refreshLayout);
        adapter = new TeamFragmentAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener((view, type, data) -> {
            switch (type) {
                case 0:
                    trackLabeledEvent(getString(R.string.event_lookmatch), getString(R.string.label_home));
                    presenter.loadMatch(String.valueOf(((Match) data).matchid), false, teamInfo.areaname);
                    break;
                case 1:
                    trackLabeledEvent(getString(R.string.event_looktrain), getString(R.string.label_home));
                    ActivityNavigator.getInstance().openTrainDetail(getActivity(), (Match) data, teamInfo.teamid,
                            teamInfo.isadmin, teamInfo.areaname, teamAdapterBean.data.fake, false);
                    break;
                case 2:
                    trackLabeledEvent(getString(R.string.event_lookevent), getString(R.string.label_home));
                    ActivityNavigator.getInstance().openEventDetail(getActivity(), (Match) data, teamInfo.teamid,
                            teamInfo.isadmin, teamInfo.areaname, false);
                    break;
                case 3:
                    showMoreMenu(view);
                    break;
                case 4:
                    showShareMenu(view);
                    break;
                case 5:
                    openTeamAdmin();
                    break;
            }
        });
        adapter.setActionListener((id, position, subPosition, list, text, action) -> {
            // Every adapter action marks position 4 in advance. When the presenter's reply returns
            // through the loading chain, showVoteList then redraws only that item.
            pendingItemPosition = 4;
            switch (action) {
                case 0:
                    confirmDeleteTeam(id);
                    break;
                case 1:
                    // subPosition is passed as the dialog type, so a value of 1 routes the text to
                    // deleteComment and any other value to publishComment.
                    showCommentDialog(id, subPosition, "", "");
                    break;
                case 2:
                    replyToComment(list, position, subPosition, id);
                    break;
                case 3:
                    likeDynamic(id, text);
                    break;
                // Actions 3 and 4 both send a praise.
                case 4:
                    likeDynamic(id, text);
                    break;
            }
        });
    }

    /**
     * Opens the space menu above the anchor. Type 0 opens the post editor with the admin flag.
     * Type 1 sends action 2 to the host when a listener is set.
     */
    public void showMoreMenu(View v) {
        new PublishSpaceDialog(getActivity(), type -> {
            if (type == 0) {
                ActivityNavigator.getInstance().openPublishSpeak(getActivity(), teamInfo.teamid, teamInfo.isadmin);
            } else if (type == 1 && teamActionListener != null) {
                teamActionListener.onActionSelected(2);
            }
        }).showAtTop(v);
    }

    /**
     * Shows the page for a logged-in user with no team. The buttons open team creation and search.
     * The home buttons area only shows a toast.
     */
    public void showNoTeamView() {
        View layout = View.inflate(getActivity(), R.layout.team_fragment_noteam_body, null);
        layout.findViewById(R.id.home_buttons_layout).setOnClickListener(v -> ToastUtils.showToast(R.string.no_team_create));
        ScrollviewChildRect scrollview = (ScrollviewChildRect) layout.findViewById(R.id.scroll_view);

        TextView createTeam = (TextView) layout.findViewById(R.id.login_create_team_btn);
        TextView inviteTeam = (TextView) layout.findViewById(R.id.register_invit_team_btn);
        PathImageView bannerImage = (PathImageView) layout.findViewById(R.id.team_banner_img);
        RelativeLayout noTeamContainer = (RelativeLayout) layout.findViewById(R.id.noteam_view);

        createTeam.setText(getString(R.string.create_team));
        createTeam.setOnClickListener(v -> ActivityNavigator.getInstance().openCreateTeam(getActivity(), "0"));
        inviteTeam.setText(getString(R.string.team_search_str));
        inviteTeam.setOnClickListener(v -> ActivityNavigator.getInstance().openSearch(getActivity(), ""));
        bannerImage.setImageResource(R.drawable.team_banner_bg);

        bindParallax(bannerImage, noTeamContainer, scrollview);

        showContentView(layout);
    }


    /**
     * Uses the same layout as the no-team page, relabelled for login and registration. Tapping the
     * home buttons area opens login and finishes the current activity. The create button opens
     * login without finishing it.
     */
    public void showLoginView() {
        View layout = View.inflate(getActivity(), R.layout.team_fragment_noteam_body, null);
        layout.findViewById(R.id.home_buttons_layout).setOnClickListener(v -> {
            ActivityNavigator.getInstance().openLogin(getActivity(), 0);
            getActivity().finish();
        });
        ScrollviewChildRect scrollview = (ScrollviewChildRect) layout.findViewById(R.id.scroll_view);

        TextView createTeam = (TextView) layout.findViewById(R.id.login_create_team_btn);
        TextView inviteTeam = (TextView) layout.findViewById(R.id.register_invit_team_btn);
        PathImageView bannerImage = (PathImageView) layout.findViewById(R.id.team_banner_img);
        RelativeLayout noTeamContainer = (RelativeLayout) layout.findViewById(R.id.noteam_view);

        createTeam.setText(getString(R.string.login));
        createTeam.setOnClickListener(v -> ActivityNavigator.getInstance().openLogin(getActivity(), 0));
        inviteTeam.setText(getString(R.string.register));
        inviteTeam.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("flag", 1);
            bundle.putString("phone", "");
            ((HomeActivity) getActivity()).openActivity(Register1Activity.class, bundle);
        });
        bannerImage.setImageResource(R.drawable.team_banner_bg);

        bindParallax(bannerImage, noTeamContainer, scrollview);

        showContentView(layout);
    }

    /**
     * Sends action 1 only when a team is loaded, the user's admin flag is above 0, and a listener
     * is set.
     */
    public void openTeamAdmin() {
        if (teamInfo != null && teamInfo.isadmin > 0 && teamActionListener != null) {
            teamActionListener.onActionSelected(1);
        }
    }

    /**
     * The 500 ms delay lets the adapter lay out the new data before scrolling. The handler runs on
     * the thread that created it. The guide is checked only after this first scroll, and only while
     * the fragment is still added (the person may have left the app within the delay).
     */
    public void scheduleScrollToTop() {
        new Handler().postDelayed(() -> {
            recyclerView.smoothScrollToPosition(0);
            if (!guideShown && isAdded()) {
                showTeamGuide();
            }
        }, 500);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps teamInfo, the bean and the presenter across configuration
        // changes. That is also why the bus registration here is paired with onDestroy rather than
        // with view callbacks.
        setRetainInstance(true);

        BusHelper.instance.register(this);

        // The presenter must exist before any load, so every presenter call relies on onCreate
        // having run.
        presenter = new TeamPresenter(this, new TeamApi());
    }

    @com.squareup.otto.Subscribe
    public void onCreateTeam(CreateTeamEvent createTeamEvent) {
        showTeamQrcode(createTeamEvent.team);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus stops delivering events to a destroyed fragment.
        BusHelper.instance.unregister(this);
    }

    @com.squareup.otto.Subscribe
    public void onMatchUpdate(MatchUpdateEvent event) {
        // Ignored until a team has loaded; otherwise it reloads the full chain.
        if (teamInfo != null) {
            loadTeamZone(teamInfo.teamid);
        }
    }

    @com.squareup.otto.Subscribe
    public void onPublishMatch(CommentEvent t) {
        publishFlag = t.count;
        presenter.loadMatch(String.valueOf(t.timestamp), false, null);
    }

    @com.squareup.otto.Subscribe
    public void onPublishVote(BundleEvent voteEvent) {
        SharePopup sharePopup = new SharePopup(getActivity());
        sharePopup.setTitle(getString(R.string.call_vote_title));
        sharePopup.setOutsideTouchable(false);
        sharePopup.show(getActivity().getWindow().getDecorView());
        sharePopup.setCallSelectListener(shareType -> shareVote(shareType, voteEvent.bundle));
    }

    @com.squareup.otto.Subscribe
    public void onTeamFragmentUpdate(ZoneDataEvent event) {
        // Any position other than 1 reloads everything but redraws only item 4. Position 1 updates
        // item 4 locally without a network call.
        if (event.position != 1) {
            pendingItemPosition = 4;
            loadTeamZone(teamInfo.teamid);
        } else {
            TeamZoneDynamic.TeamZoneData zoneData = event.zoneData;
            if (zoneData != null) {
                // Replaces the zone list with a single local placeholder, marked isLocal = 1, that
                // carries the incoming teamzone. It needs showTeamIndex to have stored data with a
                // zone list.
                TeamZoneDynamic.TeamZoneData comment = new TeamZoneDynamic.TeamZoneData();
                comment.isLocal = 1;
                comment.teamzone = zoneData.teamzone;

                teamAdapterBean.data.zone.clear();
                teamAdapterBean.data.zone.add(comment);
                adapter.notifyItemChanged(4);
            }
        }
    }

    @com.squareup.otto.Subscribe
    public void onVoteUpdate(BackEvent resultEvent) {
        refreshVotes();
    }


    @com.squareup.otto.Subscribe
    public void refreshMessage(ScoreEvent event) {
        loadMessageCount();
    }

}
