/*
 * Shows a team's zone feed in a RecyclerView with pull-to-refresh and paged load-more, and applies
 * comments, replies, likes and deletions to the local list as well as sending them to the server.
 * dataList is the list the TeamSpaceAdapterNew is built on: local edits change its items and then
 * call adapter.setData so the row redraws, and reloadData clears it before fetching again. Paging
 * is steered by loadMoreFlag and lastCreateTime: onRefresh and reloadData go back to the first
 * page, onLoadMoreRequested uses the createtime of the last item as the cursor, and stopLoading
 * ends whichever spinner the flag points to. The static on* helpers are the targets of the
 * listener and callback factory classes, which pass the activity in as the first argument.
 * Successful server edits post ZoneDataEvent(0) on the bus, and the activity hears NoteEvent,
 * ZonePageEvent and ActionIntentHolder between its register in onCreate and its unregister in
 * onDestroy.
 */
package com.rennorex.footapp.team.space.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.ActionIntentHolder;
import com.rennorex.footapp.event.NoteEvent;
import com.rennorex.footapp.event.ZoneDataEvent;
import com.rennorex.footapp.event.ZonePageEvent;
import com.rennorex.footapp.db.DbManager;
import com.rennorex.footapp.db.NewsItem;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.space.adapter.TeamSpaceAdapterNew;
import com.rennorex.footapp.team.space.bean.SpaceComment;
import com.rennorex.footapp.team.space.bean.SpaceThumbsup;
import com.rennorex.footapp.team.space.bean.TeamZoneDynamic;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.common.LogUtil;
import com.rennorex.footapp.widget.common.RecycleDecoration;
import com.rennorex.footapp.widget.dialog.CommentDialogBase;
import com.rennorex.footapp.widget.dialog.ConfirmDialog;
import com.rennorex.footapp.widget.dialog.DialogHolder2;
import com.rennorex.footapp.widget.holder.Holder2;
import com.rennorex.footapp.widget.observablescrollview.ColorUtils;
import com.rennorex.footapp.widget.popup.PhotoPicker;
import com.rennorex.footapp.widget.popup.PublishSpaceDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class TeamSpaceActivity extends BaseTitleBarActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Output file given to PhotoPicker in onPositionSelected. Its path is saved in
     * onSaveInstanceState and restored in onCreate, so onActivityResult can still read it after
     * the activity is recreated.
     */
    File cameraFile;
    /**
     * Read from the "teamid" extra, defaulting to 0. It is sent with every zone request and passed
     * to every screen this activity opens.
     */
    long teamId;
    /**
     * Read from the "isadmin" extra. It becomes the adapter's manage level and is passed on to
     * each opened screen.
     */
    int isAdmin;
    TeamSpaceAdapterNew adapter;
    /**
     * Row positions from the adapter are used to index this list directly, so the position-based
     * helpers below read items from it without asking the adapter.
     */
    List<TeamZoneDynamic.TeamZoneData> dataList = new ArrayList<>();
    @BindView(R.id.team_space_list)
    RecyclerView spaceList;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.header_view)
    RelativeLayout headerView;
    private int loadMoreFlag; //0 下拉刷新，1 加载更多
    private int pageSize = 10; //一页的个数
    /**
     * Empty means the newest page. Otherwise it holds the createtime of the last loaded item.
     */
    private String lastCreateTime = ""; //分页标识
    /**
     * Sent with every request. Only its initializer assigns it, so it stays 1 and paging moves
     * forward through lastCreateTime.
     */
    private int pageIndex = 1;
    /**
     * Scroll distance over which the header fades to opaque, read from demen180dp in
     * setupScreen.
     */
    private int titleBarHeight;

    @Override
    public int getLayoutId() {
        return R.layout.activity_team_space_new;
    }

    /**
     * @param position
     * @param zoneId   圈子id
     * @param content
     */
    public void addComment(final int position, String zoneId, final String content) {
        // The comment is added to the local list only after the server accepts it, so the local
        // copy can carry the id that the server returns.
        HttpDataManager.getHttpManager().addComment(zoneId, content, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object result) {
                // Posted before the local update, so it still goes out if the update below throws.
                BusHelper.INSTANCE.postEvent(new ZoneDataEvent(0));
                try {
                    // A position that no longer fits dataList throws here. The catch below then
                    // leaves the row unchanged.
                    TeamZoneDynamic.TeamZoneData teamZoneData = dataList.get(position);
                    SpaceComment spaceComment = new SpaceComment();
                    JSONObject jsonObject = JSON.parseObject(result.toString());
                    // The result is parsed as a JSON object. If it has no "id" key, the new
                    // comment keeps its default id.
                    if (jsonObject.containsKey("id")) {
                        spaceComment.id = jsonObject.getLong("id");
                    }
                    // The author fields come from the stored user. If no user is stored, the
                    // comment is added without an author.
                    NewsItem sysUser = null;
                    if (DbManager.getInstance().getUser() != null) {
                        sysUser = DbManager.getInstance().getUser();
                    }
                    if (sysUser != null) {
                        // onCommentClick later compares this frompersonid with the current user to
                        // choose between delete and reply.
                        spaceComment.frompersonid = sysUser.remoteId;
                        spaceComment.frompersonname = sysUser.title;
                        spaceComment.frompersonavator = sysUser.description;
                    }
                    spaceComment.content = content;
                    // An item with no comment list gets a new list attached, so later edits find
                    // the same list.
                    if (teamZoneData != null) {
                        List<SpaceComment> spaceCommentList = teamZoneData.comment;
                        if (spaceCommentList != null) {
                            spaceCommentList.add(spaceComment);
                        } else {
                            spaceCommentList = new ArrayList<>();
                            spaceCommentList.add(spaceComment);
                            teamZoneData.comment = spaceCommentList;
                        }
                    }
                    // The row at position is replaced with the same object, now changed, which
                    // makes the adapter redraw it.
                    adapter.setData(position, teamZoneData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String reason, long code) {
                ToastUtils.showToast(reason);
            }
        });

    }

    /**
     * 获取圈子数据
     */
    public void loadZoneData(long teamId) {
        // Arguments are the team id as a string, the "index" literal, pageSize, pageIndex and the
        // lastCreateTime cursor. Both callbacks end the spinner and show the header again.
        showLoading();
        HttpDataManager.getHttpManager().teamZoneDynamic(teamId + "", "index", pageSize, pageIndex,
                lastCreateTime, new HttpDataManager.DataCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        // The header is made visible again on both outcomes, because onRefresh
                        // hides it.
                        headerView.setVisibility(View.VISIBLE);
                        hideLoading();
                        // Ends the pull-to-refresh spinner or the load-more footer, depending on
                        // loadMoreFlag.
                        stopLoading();
                        TeamZoneDynamic teamZoneDynamic = JsonUtils.fromJson(result.toString(), TeamZoneDynamic.class);
                        LogUtil.log("loadZoneData", "teamZone", "teamZone:"
                                + (teamZoneDynamic.data != null ? teamZoneDynamic.data.relatedToMeCount : null));
                        if (teamZoneDynamic.data != null) {
                            if (teamZoneDynamic.data.teamZoneList != null) {
                                // A page shorter than pageSize means there are no more pages. For
                                // example, 7 items with pageSize 10 calls loadMoreEnd, while
                                // exactly 10 leaves load-more on.
                                if (teamZoneDynamic.data.teamZoneList.size() < pageSize) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.setEnableLoadMore(true);
                                }
                                // Each fetched item gets itemType 1 before it reaches the adapter.
                                for (TeamZoneDynamic.TeamZoneData teamZoneData : teamZoneDynamic.data.teamZoneList) {
                                    teamZoneData.itemType = 1;
                                }
                                // addData appends. The refresh path therefore relies on reloadData
                                // having cleared the list first.
                                adapter.addData((Collection) teamZoneDynamic.data.teamZoneList);
                            }
                            //如果第一次加载的圈子为空时，要显示布局
                            if (loadMoreFlag == 0 && (teamZoneDynamic.data.teamZoneList == null
                                    || teamZoneDynamic.data.teamZoneList.size() == 0)) {
                                View view = View.inflate(TeamSpaceActivity.this, R.layout.team_space_listheader, null);
                                adapter.setEmptyView(view);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String reason, long code) {
                        headerView.setVisibility(View.VISIBLE);
                        hideLoading();
                        stopLoading();
                        ToastUtils.showToast(reason);
                    }
                });
    }

    /**
     * type 1 posts a new comment, and any other value posts a reply. childPosition and the target
     * person are used only for replies.
     */
    private void showInputDialog(final int position, final int childPosition, final String zoneId, final int type,
                                 final String toPersonName, final String topersonid) {
        new ZoneCommentDialog(position, childPosition, zoneId, type, toPersonName, topersonid).show();
    }

    /**
     * The comment input of showInputDialog; its publish button goes to onPublish.
     */
    class ZoneCommentDialog extends CommentDialogBase {
        /**
         * These fields hold the dialog's arguments until the publish button is pressed.
         */
        private final int position;
        private final int childPosition;
        private final String zoneId;
        private final int type;
        private final String toPersonName;
        private final String topersonid;

        ZoneCommentDialog(int position, int childPosition, String zoneId, int type, String toPersonName, String topersonid) {
            super(TeamSpaceActivity.this, R.layout.dialog_keyboard);
            this.position = position;
            this.childPosition = childPosition;
            this.zoneId = zoneId;
            this.type = type;
            this.toPersonName = toPersonName;
            this.topersonid = topersonid;
        }

        @Override
        public void setupDialog(final DialogHolder2 holder) {
            // The publish button's listener sends these stored values to onPublish.
            holder.setClickListener(R.id.publish_btn, TeamSpacePublishClickListener.create(this, holder, position, childPosition, zoneId, type, toPersonName, topersonid));
        }

        /**
         * Trims the input first. Empty text shows a toast and keeps the dialog open. Otherwise the
         * text goes to addComment or replyComment and the dialog closes.
         */
        void onPublish(Holder2 holder, int position, int childPosition, String zoneId, int type, String toPersonName, String topersonid, View v) {
            String content = ((EditText) holder.getView(R.id.edit_text)).getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showToast(R.string.input_comment_c);
            } else {
                //1 评论，其他 回复
                if (type == 1) {
                    addComment(position, zoneId, content);
                } else {
                    replyComment(position, childPosition, zoneId, content, toPersonName, topersonid);
                }
                dismiss();
            }
        }
    }

    /**
     * 删除评论
     *
     * @param recordId
     * @param position
     * @param childPosition
     */
    public void deleteComment(final String recordId, int position, int childPosition) {
        // The local removal is queued on a Handler and does not wait for the server result. A
        // failed request only shows a toast and does not bring the comment back.
        new Handler().post(TeamSpaceRemoveCommentTask.create(this, position, childPosition, recordId));
        HttpDataManager.getHttpManager().deleteZoneComment(recordId, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object result) {
                BusHelper.INSTANCE.postEvent(new ZoneDataEvent(0));
            }

            @Override
            public void onFailure(String reason, long code) {
                ToastUtils.showToast(reason);
            }
        });
    }

    /**
     * Removes the comment at childPosition, then also drops any remaining comment whose id, as a
     * string, equals recordId. Example: ids [5, 8, 9], childPosition 1 and recordId "8" first give
     * [5, 9], and no further match is found. Any exception, such as a bad position, is caught and
     * the row is not redrawn.
     */
    static void removeComment(TeamSpaceActivity activity, int position, int childPosition, String recordId) {
        try {
            TeamZoneDynamic.TeamZoneData teamZoneData = activity.dataList.get(position);
            if (teamZoneData != null) {
                List<SpaceComment> spaceCommentList = teamZoneData.comment;
                if (spaceCommentList != null && spaceCommentList.size() > 0) {
                    spaceCommentList.remove(childPosition);
                    Iterator<SpaceComment> iterator = spaceCommentList.iterator();
                    while (iterator.hasNext()) {
                        // Prefixing "" turns the numeric id into a string so it can be compared
                        // with recordId.
                        if (recordId.equals("" + iterator.next().id)) {
                            iterator.remove();
                        }
                    }
                }
            }
            activity.adapter.setData(position, teamZoneData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //点赞or取消赞
    public void praise(final int position, final String zoneId, final String praiseType) {
        // The row is updated before the request is sent. praiseType "1" adds a like, and any other
        // value removes one.
        try {
            TeamZoneDynamic.TeamZoneData teamZoneData = dataList.get(position);
            SpaceThumbsup spaceThumbsup = new SpaceThumbsup();
            NewsItem sysUser = null;
            if (DbManager.getInstance().getUser() != null) {
                sysUser = DbManager.getInstance().getUser();
            }
            if (sysUser != null) {
                spaceThumbsup.frompersonid = sysUser.remoteId;
                spaceThumbsup.frompersonname = sysUser.title;
                spaceThumbsup.frompersonavator = sysUser.description;
            }
            if (teamZoneData != null) {
                List<SpaceThumbsup> thumbsupList = teamZoneData.thumbsup;
                // "1" marks the item as liked and appends a like carrying the current user's
                // details.
                if (praiseType.equals("1")) {
                    teamZoneData.teamzone.isthumbsup = "1";
                    if (thumbsupList != null) {
                        thumbsupList.add(spaceThumbsup);
                    } else {
                        thumbsupList = new ArrayList<>();
                        thumbsupList.add(spaceThumbsup);
                        teamZoneData.thumbsup = thumbsupList;
                    }
                } else {
                    // Any other type removes every like whose frompersonid matches the current
                    // user's remoteId. With no stored user nothing is removed, but isthumbsup
                    // still becomes "0".
                    Iterator<SpaceThumbsup> iterator = thumbsupList.iterator();
                    while (iterator.hasNext()) {
                        SpaceThumbsup thumbsup = iterator.next();
                        if (sysUser != null) {
                            if (thumbsup.frompersonid == sysUser.remoteId) {
                                iterator.remove();
                            }
                        }
                    }
                    teamZoneData.teamzone.isthumbsup = "0";
                }
            }
            adapter.setData(position, teamZoneData);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request is sent even if the local update above threw.
        HttpDataManager.getHttpManager().addPraise(zoneId, praiseType, new
                HttpDataManager.DataCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        BusHelper.INSTANCE.postEvent(new ZoneDataEvent(0));
                    }

                    @Override
                    public void onFailure(String reason, long code) {
                        ToastUtils.showToast(reason);
                    }
                });
    }

    //根据圈子ID删除圈子
    public void deleteZone(final int position, final int teamZoneId) {
        // The row is removed from the adapter before the request. A failure shows a toast but does
        // not put the row back.
        adapter.remove(position);
        HttpDataManager.getHttpManager().deleteTeamZone(teamZoneId, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object result) {
                ToastUtils.showToast(R.string.delete_success);
                BusHelper.INSTANCE.postEvent(new ZoneDataEvent(0));
            }

            @Override
            public void onFailure(String reason, long code) {
                ToastUtils.showToast(reason);
            }
        });
    }

    //点击评论：自己的评论可删除，别人的评论可回复
    public void onCommentClick(final int position, final int childPosition, final String zoneId) {
        // Chooses between delete and reply by comparing the clicked comment's frompersonid with
        // the current user's remoteId, which is held in spaceComment.id here.
        try {
            TeamZoneDynamic.TeamZoneData teamZoneData = this.dataList.get(position);
            SpaceComment spaceComment = new SpaceComment();
            NewsItem sysUser = null;
            if (DbManager.getInstance().getUser() != null) {
                sysUser = DbManager.getInstance().getUser();
            }

            if (sysUser != null) {
                spaceComment.id = sysUser.remoteId;
                spaceComment.frompersonname = sysUser.title;
                spaceComment.frompersonavator = sysUser.description;
            }
            if (teamZoneData != null) {
                List<SpaceComment> spaceCommentList = teamZoneData.comment;
                // With a null or empty comment list, no dialog opens, but the row is still
                // redrawn.
                if (spaceCommentList != null && spaceCommentList.size() > 0) {
                    SpaceComment clickedComment = spaceCommentList.get(childPosition);
                    // A matching author opens the delete confirmation. Otherwise a type-2 reply
                    // dialog opens, addressed to the comment's author.
                    if (clickedComment.frompersonid == spaceComment.id) {//说明是看自己的评论
                        showDeleteCommentDialog(String.valueOf(clickedComment.id), position, childPosition);
                    } else {
                        showInputDialog(position, childPosition, zoneId, 2, clickedComment.frompersonname, String.valueOf(clickedComment.frompersonid));
                    }
                }
            }
            adapter.setData(position, teamZoneData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //回复
    public void replyComment(final int position, final int childPosition, final String spaceId,
                             final String content, String toPersonName, String toPersonId) {
        // Inserts a local reply just after the clicked comment, then sends the request whether or
        // not the local insert worked.
        try {
            TeamZoneDynamic.TeamZoneData teamZoneData = dataList.get(position);
            SpaceComment spaceComment = new SpaceComment();
            NewsItem sysUser = null;
            if (DbManager.getInstance().getUser() != null) {
                sysUser = DbManager.getInstance().getUser();
            }
            if (sysUser != null) {
                spaceComment.id = sysUser.remoteId;
                spaceComment.frompersonname = sysUser.title;
                spaceComment.frompersonavator = sysUser.description;
            }
            if (teamZoneData != null) {
                List<SpaceComment> spaceCommentList = teamZoneData.comment;
                if (spaceCommentList != null && spaceCommentList.size() > 0) {
                    //位置越界时抛出异常，不插入本地回复
                    spaceCommentList.get(childPosition);
                    SpaceComment comment1 = new SpaceComment();
                    comment1.frompersonid = spaceComment.id;
                    comment1.frompersonname = spaceComment.frompersonname;
                    comment1.frompersonavator = spaceComment.frompersonavator;
                    comment1.topersonname = toPersonName;
                    // A toPersonId that is not numeric throws here. The catch skips the local
                    // reply, but the request below is still sent.
                    comment1.topersonid = Integer.parseInt(toPersonId);
                    comment1.content = content;
                    // Example: replying to the comment at index 2 puts the reply at index 3, and
                    // later comments move down by one.
                    spaceCommentList.add(childPosition + 1, comment1);
                }
            }
            adapter.setData(position, teamZoneData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpDataManager.getHttpManager().spaceReplyComment(spaceId, content, toPersonId, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object result) {
                BusHelper.INSTANCE.postEvent(new ZoneDataEvent(0));
            }

            @Override
            public void onFailure(String reason, long code) {
                ToastUtils.showToast(reason);
            }
        });
    }

    public void showDeleteCommentDialog(String recordId, int position, int childPosition) {
        // Confirming goes through ContentCallback to onContentSelected, which calls deleteComment.
        new ConfirmDialog(TeamSpaceActivity.this, getString(R.string.tip), getString(R.string.sure_delete),
                getString(R.string.ok_str), ContentCallback.create(this, recordId, position, childPosition)).show();
    }

    /**
     * The confirm dialog's callback target, which forwards to deleteComment with the stored ids.
     */
    static void onContentSelected(TeamSpaceActivity activity, String recordId, int position, int childPosition, String result) {
        activity.deleteComment(recordId, position, childPosition);
    }

    public void setupScreen() {
        titleBarHeight = getResources().getDimensionPixelSize(R.dimen.demen180dp);
        spaceList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The header fade is skipped while a pull-to-refresh is running.
                if (!swipeRefreshLayout.isRefreshing()) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                    int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                    //取出显示的第一项的view,根据这个view获得需要滚动的高度
                    View childView = linearLayoutManager.findViewByPosition(firstVisibleItem);
                    if (childView != null) {
                        //getTop()获得的值为负
                        int scrollHeight = firstVisibleItem * childView.getHeight() - childView.getTop();
                        int color = getResources().getColor(R.color.c_292929);
                        // Clamped to 1. If titleBarHeight were 540, an offset of 270 gives alpha
                        // 0.5, and anything past 540 keeps the header fully opaque.
                        float alpha = Math.min(1, (float) scrollHeight / titleBarHeight);
                        headerView.setBackgroundColor(ColorUtils.withAlpha(alpha, color));
                    }
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        spaceList.setLayoutManager(manager);
        spaceList.addItemDecoration(new RecycleDecoration(this, 0, R.drawable.divider_schdule));

        // Clicks on the title bar's left and right areas go to onNoDoubleClick.
        setClickListeners(findViewById(R.id.left_title_layout), findViewById(R.id.right_title_layout));
    }

    public void initData() {
        teamId = getIntent().getLongExtra("teamid", 0);
        isAdmin = getIntent().getIntExtra("isadmin", 0);
        // The adapter wraps dataList itself, so its add, remove and set calls act on the list the
        // helpers read.
        adapter = new TeamSpaceAdapterNew(dataList);
        adapter.setManageLevel(isAdmin);
        adapter.isFirstOnly(false);
        adapter.setEnableLoadMore(true);
        // Load-more is tied to spaceList, and onLoadMoreRequested is the callback.
        adapter.setOnLoadMoreListener(this, spaceList);
        // Load-more fires when the list is scrolled to within 4 items of its end.
        adapter.setPreLoadNumber(4);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getIntArray(R.array.rainbow_color));
        spaceList.setAdapter(adapter);

        // The list header holds three entry points: photos, posting and items related to the user.
        View view = View.inflate(this, R.layout.team_space_listheader, null);
        view.findViewById(R.id.picture_layout).setOnClickListener(TeamSpaceClickListener.create(this));
        view.findViewById(R.id.speak_speak_layout).setOnClickListener(TeamSpaceOptionClickListener.create(this));
        view.findViewById(R.id.related_me_layout).setOnClickListener(TeamSpaceMoreClickListener.create(this));
        adapter.addHeaderView(view);

        // Resets the cursor so the first request fetches the newest page.
        lastCreateTime = "";
        loadZoneData(teamId);

        // These listeners are set after the request has started, and that is fine because its
        // callback arrives later.
        adapter.setOnItemClickListener(TeamSpaceItemClickListener.create(this));
        adapter.setOnItemChildClickListener(TeamSpaceItemChildClickListener.create(this));
        adapter.setActionListener(TeamSpaceAdapterListener.create(this));
    }

    static void onTeamSpaceClick(TeamSpaceActivity activity, View v) {
        ActivityNavigator.getInstance().openSpacePhoto(activity, activity.teamId, activity.isAdmin);
    }

    static void onOptionClick(TeamSpaceActivity activity, View v) {
        ActivityNavigator.getInstance().openSpaceSpeak(activity, activity.teamId, activity.isAdmin);
    }

    static void onMoreClick(TeamSpaceActivity activity, View v) {
        ActivityNavigator.getInstance().openSpaceRelatedMe(activity, activity.teamId, activity.isAdmin);
        // Sets the related-to-me count in the adapter to 0 once that screen has been opened.
        activity.adapter.setRelatedCount(0);
    }

    static void onItemClick(TeamSpaceActivity activity, BaseQuickAdapter quickAdapter, View v, int position) {
        TeamZoneDynamic.TeamZoneData teamZoneData = activity.dataList.get(position);
        ToastUtils.showToast("p:" + position);
        // Items with isLocal 1 do not open the detail screen.
        if (teamZoneData.isLocal != 1) {
            ActivityNavigator.getInstance().openSpaceDetail(activity, activity.teamId, activity.isAdmin, teamZoneData, position);
        }
    }

    static void onItemChildClick(TeamSpaceActivity activity, BaseQuickAdapter quickAdapter, View v, int position) {
        TeamZoneDynamic.TeamZoneData teamZoneData = activity.dataList.get(position);
        switch (v.getId()) {
            case R.id.comment_layout:
                // Comment and like taps are ignored for items with isLocal 1, but delete is still
                // offered for them.
                if (teamZoneData.isLocal != 1) {
                    activity.showInputDialog(position, 0, String.valueOf(teamZoneData.teamzone.id), 1, "", "");
                }
                break;
            case R.id.praise_layout:
                if (teamZoneData.isLocal != 1) {
                    // A tag of "1" on the like view means the item is already liked, so a tap
                    // sends "2" to unlike. Any other tag sends "1".
                    if ("1".equals(quickAdapter.getViewByPosition(position, R.id.praise_layout).getTag())) {
                        activity.praise(position, String.valueOf(teamZoneData.teamzone.id), "2");
                    } else {
                        activity.praise(position, String.valueOf(teamZoneData.teamzone.id), "1");
                    }
                }
                break;
            case R.id.space_delete_lay:
                new ConfirmDialog(activity, "", activity.getString(R.string.sure_delete), activity.getString(R.string.ok_str),
                        TeamZoneDataCallback.create(activity, position, teamZoneData)).show();
                break;
            default:
                break;
        }
    }

    static void onTeamZoneData(TeamSpaceActivity activity, int position, TeamZoneDynamic.TeamZoneData teamZoneData, String result) {
        // Runs once the delete-zone confirmation is accepted, deleting by the item's teamzone id.
        activity.deleteZone(position, teamZoneData.teamzone.id);
    }

    static void onItemAction(TeamSpaceActivity activity, int position, int childPosition, int zoneId) {
        // The adapter's action callback, which turns a comment tap into onCommentClick with the
        // zone id as a string.
        activity.onCommentClick(position, childPosition, String.valueOf(zoneId));
    }

    /*重新加载圈子数据*/
    public void reloadData() {
        // Clears the shared list and resets the cursor and the flag, so stopLoading ends the
        // refresh spinner. setNewData shows the empty list before the fetch.
        dataList.clear();
        lastCreateTime = "";
        loadMoreFlag = 0;
        adapter.setNewData(dataList);
        loadZoneData(teamId);
    }

    /**
     * 加载更多 回调函数
     *
     * @see BaseQuickAdapter.RequestLoadMoreListener
     */
    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is disabled while a page loads, so the two kinds of load cannot overlap.
        // stopLoading enables it again.
        swipeRefreshLayout.setEnabled(false);
        loadMoreFlag = 1;
        // With an empty list, no request is sent.
        if (dataList.size() > 0) {
            // The next page's cursor is the createtime of the last item loaded so far.
            lastCreateTime = dataList.get(dataList.size() - 1).teamzone.createtime;
            loadZoneData(teamId);
        }
    }

    public void stopLoading() {
        if (loadMoreFlag == 0) {
            swipeRefreshLayout.setRefreshing(false);
        } else {
            swipeRefreshLayout.setEnabled(true);
            adapter.loadMoreComplete();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. Request code 6 with a non-empty camera file opens the album
        // upload with that single path.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 6: //拍照
                    // A length of 0 means nothing was written to the file.
                    if (cameraFile.length() > 0) {
                        ArrayList<String> selectImages = new ArrayList<>();
                        selectImages.add(cameraFile.getAbsolutePath());
                        ActivityNavigator.getInstance().openUploadPhotoToAlbum(this, teamId, isAdmin, selectImages);
                    }
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate.
        setUseCustomLayout(true);
        super.onCreate(savedInstanceState);
        // Restores the camera output path that onSaveInstanceState stored.
        if (savedInstanceState != null && savedInstanceState.getString("cameraFile") != null) {
            cameraFile = new File(savedInstanceState.getString("cameraFile"));
        }

        // Bound before setupScreen and initData, which use the bound views.
        ButterKnife.bind(this);

        // Registered here and unregistered in onDestroy.
        BusHelper.INSTANCE.register(this);

        setupScreen();

        initData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("cameraFile", cameraFile.getAbsolutePath());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.INSTANCE.unregister(this);
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.left_title_layout:
                finish();
                break;
            case R.id.right_title_layout:
                // The option chosen in the dialog goes to onPositionSelected.
                PublishSpaceDialog publishSpaceDialog = new PublishSpaceDialog(TeamSpaceActivity.this, TeamSpacePositionListener.create(this));
                publishSpaceDialog.showAtTop(v);
                break;
            default:
                break;
        }
    }

    static void onPositionSelected(TeamSpaceActivity activity, int position) {
        // Option 0 opens album selection. Option 1 starts the picker, which writes to a new camera
        // file.
        if (position == 0) {
            ActivityNavigator.getInstance().openSpaceSelectAlbum(activity, activity.teamId, activity.isAdmin);
        } else if (position == 1) {
            PhotoPicker photoPicker = new PhotoPicker(activity);
            photoPicker.setCameraEnabled(true);
            photoPicker.setAlbumEnabled(true);
            // onZoneAlbumSelected only accepts results that carry this same flag.
            photoPicker.setFromFlag(112);
            // A new file is created on every pick and replaces the previous cameraFile.
            activity.cameraFile = CommonUtils.createLogoJpgFile();
            photoPicker.setOutputFile(activity.cameraFile);
            photoPicker.start();
        }
    }

    @Override
    public void onRefresh() {
        // Load-more is turned off and the header is hidden during a refresh. loadZoneData shows
        // the header again.
        adapter.setEnableLoadMore(false);
        headerView.setVisibility(View.GONE);
        reloadData();
    }

    @com.squareup.otto.Subscribe
    public void onSpacePhotoDetailDelete(NoteEvent event) {
        reloadData();
    }

    @com.squareup.otto.Subscribe
    public void onTeamSpaceUpdateEvent(ZonePageEvent zonePageEvent) {
        // For page 0, a size other than -1 is used as an index: the item at that index is replaced
        // with the event's data. A size of -1 reloads everything. For any other page, the item is
        // put at index 0.
        if (zonePageEvent.page == 0) {
            this.lastCreateTime = "";
            if (zonePageEvent.size != -1) {
                TeamZoneDynamic.TeamZoneData teamZoneData = zonePageEvent.zoneData;
                if (teamZoneData != null)
                    adapter.setData(zonePageEvent.size, teamZoneData);
            } else {
                reloadData();
            }
        } else {
            TeamZoneDynamic.TeamZoneData teamZoneData = zonePageEvent.zoneData;
            if (teamZoneData != null)
                adapter.addData(0, teamZoneData);
        }
    }

    @com.squareup.otto.Subscribe
    public void onZoneAlbumSelected(ActionIntentHolder actionIntentHolder) {
        Intent callback = actionIntentHolder.getIntent();
        int fromFlag = 0;
        // fromFlag stays 0 when the extra is missing, which fails the check below.
        if (callback.hasExtra("fromflag")) {
            fromFlag = callback.getIntExtra("fromflag", 0);
        }
        //与拍照选图时设置的来源标志一致
        if (callback.hasExtra("selectImage") && fromFlag == 112) {
            ArrayList<String> selectImages = callback.getStringArrayListExtra("selectImage");
            ActivityNavigator.getInstance().openUploadPhotoToAlbum(this, teamId, isAdmin, selectImages);
        }
    }

}
