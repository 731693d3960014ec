/*
 * Shows a team's activity feed in a pull-to-refresh list and lets the user comment, reply, like,
 * delete posts and comments, view images and publish new posts. Feed items live in zoneDataList,
 * which the adapter renders and which the handlers index by the adapter's item position. Data
 * arrives a page at a time, with lastCreateTime as the cursor, and each load appends, so a fresh
 * load must clear the list first. Replies, likes and deletions change the local list before
 * calling the server, while a new comment is added locally only after the server returns its id;
 * each successful call posts ZoneDataEvent(0). Otto events from other screens replace, prepend or
 * reload items, and the header colour is blended by how far the list has scrolled.
 */
package com.rennorex.footapp.team.space.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.callback.StringCallback;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.ActionIntentHolder;
import com.rennorex.footapp.event.NoteEvent;
import com.rennorex.footapp.event.ZoneDataEvent;
import com.rennorex.footapp.event.ZonePageEvent;
import com.rennorex.footapp.db.DbManager;
import com.rennorex.footapp.db.NewsItem;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.space.adapter.TeamZoneAdapter;
import com.rennorex.footapp.team.space.bean.SpaceComment;
import com.rennorex.footapp.team.space.bean.SpacePhotoDetail;
import com.rennorex.footapp.team.space.bean.SpaceThumbsup;
import com.rennorex.footapp.team.space.bean.TeamZoneDynamic;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.common.KeyboardUtil;
import com.rennorex.footapp.util.common.LogUtil;
import com.rennorex.footapp.widget.dialog.CommentInputDialog;
import com.rennorex.footapp.widget.dialog.ConfirmDialog;
import com.rennorex.footapp.widget.observablescrollview.ColorUtils;
import com.rennorex.footapp.widget.popup.PhotoSourcePopup;
import com.rennorex.footapp.widget.popup.PublishSpaceDialog;
import com.rennorex.footapp.widget.pulltorefresh.PullToRefreshBase;
import com.rennorex.footapp.widget.pulltorefresh.PullToRefreshListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The list reports pull gestures to this activity through the overridden a and b below: a restarts
 * the feed from the top, and b fetches the next page after the last item.
 */
public class TeamSpaceActivity2 extends BaseTitleBarActivity implements PullToRefreshBase.d {
    @BindView(R.id.team_space_list)
    PullToRefreshListView spaceListview;
    @BindView(R.id.header_view)
    RelativeLayout headerView;
    /**
     * Raw screen Y of the previous ACTION_MOVE, which onListTouch compares against to detect
     * downward finger movement; it is not reset between gestures.
     */
    int lastTouchY;
    private long teamId;
    private TeamZoneAdapter adapter;
    /**
     * Paging cursor sent with every request: empty for a load from the top, otherwise the
     * createtime of the last loaded item, as set in b.
     */
    private String lastCreateTime = "";
    /**
     * Backing list for the adapter; adapter positions, dialog indexes and event sizes all index
     * into it, so every insert or removal is followed by setDataList and a redraw.
     */
    private List<TeamZoneDynamic.TeamZoneData> zoneDataList = new ArrayList<>();
    private int pageSize = 10;
    /**
     * Nothing in this class changes pageIndex, so every request asks for page 1 of pageSize items,
     * and later pages come only from lastCreateTime.
     */
    private int pageIndex = 1;
    /**
     * Kept as a field so the delayed keyboard runnable acts on the dialog shown most recently.
     */
    private CommentInputDialog inputDialog;
    /**
     * Target file for a camera capture started from the publish menu; it is saved in
     * onSaveInstanceState and restored in onCreate so onActivityResult can still read it after the
     * activity is recreated.
     */
    private File cameraFile;
    /**
     * Role flag from the launching intent, passed to the adapter and to each screen opened from
     * here.
     */
    private int isAdmin;


    /**
     * Scroll distance in pixels over which the header blends toward headerColor; read from
     * resources in initViews.
     */
    private int headerScrollRange;
    private int headerColor;

    /**
     * Opens a bottom comment box. Mode 1 posts a new top-level comment through addComment8; any
     * other mode replies to the comment at commentIndex through replyToComment, addressed to
     * toPersonName and toPersonId. The hint shows the target's name, which is empty for a new
     * comment.
     */
    private void showReplyDialog(final int index, final int commentIndex, final String dynamicId, final int mode, final String toPersonName, final String toPersonId) {
        inputDialog = new CommentInputDialog(this, new StringCallback() {
            @Override
            public void onResult(String inputValue) {
                if (mode == 1) {
                    addComment8(index, dynamicId, inputValue);
                } else {
                    replyToComment(index, commentIndex, dynamicId, inputValue, toPersonName, toPersonId);
                }
            }
        });
        inputDialog.setHint(toPersonName);
        Window window = inputDialog.getWindow();
        window.setWindowAnimations(R.style.ani_dialog);
        inputDialog.show();
        WindowManager.LayoutParams params = window.getAttributes();  //获取dialog当前的参数值
        // Height is 8% of the screen height, truncated, so a 1920 px screen gives (int) 153.6 =
        // 153 px; width is the full screen and the box sits at the bottom.
        params.height = (int) (DensityUtil.screenHeight * 0.08);
        params.width = DensityUtil.screenWidth;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);

        //延迟弹出键盘
        // The keyboard is opened 200 ms after showing the dialog rather than immediately.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                inputDialog.showKeyboard();
            }
        }, 200);

        // On dismiss the keyboard is hidden after the same 200 ms delay, through the activity
        // rather than the dialog.
        inputDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        KeyboardUtil.hideKeyboard(TeamSpaceActivity2.this);
                    }
                }, 200);

            }
        });
    }

    /**
     * Redraws one row in place instead of notifying the whole adapter. Only rows on screen have a
     * child view, and the child index is the position minus the first visible position: position 5
     * with first visible 3 uses child 2. Rows outside the visible range are skipped.
     */
    private void refreshItem(int position, int childCount) {
        int firstVisiblePosition = spaceListview.getRefreshableView().getFirstVisiblePosition();
        int lastVisiblePosition = spaceListview.getRefreshableView().getLastVisiblePosition();
        LogUtil.log("updateView", "", "firstVisiblePosition:" + firstVisiblePosition);
        //只刷新可见范围内的item
        if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
            View updateView = spaceListview.getRefreshableView().getChildAt(position - firstVisiblePosition);
            adapter.initItemViews(updateView, position, childCount);
        }
    }

    /**
     * While row 0 is on screen, the blend ratio is |top| / headerScrollRange, capped at 1: a top
     * of -90 with a range of 360 gives 0.25. Once row 0 has scrolled away the full ratio 1 is
     * used. Nothing changes while the list has no children.
     */
    private void updateHeaderBackground() {
        if (spaceListview.getRefreshableView().getChildCount() > 0) {
            View firstChild = spaceListview.getRefreshableView().getChildAt(0);
            int firstVisiblePosition = spaceListview.getRefreshableView().getFirstVisiblePosition();
            LogUtil.log("setOnScrollListener", "", spaceListview.getRefreshableView().getChildAt(0).getTop() + " firstVisiblePosition: " + firstVisiblePosition);

            if (firstVisiblePosition == 0) {
                float ratio = Math.min(1.0f, ((float) Math.abs(firstChild.getTop())) / headerScrollRange);
                headerView.setBackgroundColor(ColorUtils.blendColor(ratio, headerColor));
            } else {
                headerView.setBackgroundColor(ColorUtils.blendColor(1.0f, headerColor));
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_team_space;
    }

    /**
     * Removes the post locally and refreshes the whole list before the delete request returns;
     * success shows a toast and posts ZoneDataEvent(0), and failure shows the server message.
     */
    public void deleteDynamic(int position, int teamZoneId) {
        zoneDataList.remove(position);
        adapter.setDataList(zoneDataList);
        adapter.notifyDataSetChanged();
        HttpDataManager.getHttpManager().deleteTeamZone(teamZoneId, new HttpDataManager.DataCallback() {

            @Override
            public void onSuccess(Object data) {
                ToastUtils.showToast(R.string.delete_success);
                BusHelper.instance.postEvent(new ZoneDataEvent(0));
            }

            @Override
            public void onFailure(String err, long code) {
                ToastUtils.showToast(err);
            }
        });
    }

    /**
     * Decides what tapping a comment does. If the comment's author id equals the logged-in user's
     * remoteId, a delete confirmation opens; otherwise a reply box (mode 2) opens, addressed to
     * that author. An empty comment list does nothing, and exceptions such as an out-of-range
     * index are caught and printed.
     */
    public void onCommentClick(int index, int commentIndex, String dynamicId) {
        try {
            TeamZoneDynamic.TeamZoneData teamZoneData = zoneDataList.get(index);

            SpaceComment spaceComment = new SpaceComment();
            NewsItem myProfile = null;
            // The stored user's NewsItem supplies the id, name and avatar through its remoteId,
            // title and description fields.
            if (DbManager.getInstance().getUser() != null) {
                myProfile = DbManager.getInstance().getUser();
            }
            if (myProfile != null) {
                spaceComment.id = myProfile.remoteId;
                spaceComment.frompersonname = myProfile.title;
                spaceComment.frompersonavator = myProfile.description;
            }

            if (teamZoneData != null) {
                List<SpaceComment> commentList = teamZoneData.comment;
                if (commentList != null && commentList.size() > 0) {
                    SpaceComment comment = commentList.get(commentIndex);
                    if (comment.frompersonid == spaceComment.id) {
                        showDeleteCommentDialog(String.valueOf(comment.id), index, commentIndex);
                    } else {
                        showReplyDialog(index, commentIndex, dynamicId, 2, comment.frompersonname, String.valueOf(comment.frompersonid));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts the reply locally right after the comment it answers, so replying to comment 2
     * places the reply at index 3. It then redraws that row and sends the reply to the server.
     */
    public void replyToComment(int index, int commentIndex, String dynamicId, String commentContent, String commentPersonName, String commentPersonId) {
        try {

            TeamZoneDynamic.TeamZoneData teamZoneData = zoneDataList.get(index);

            SpaceComment spaceComment = new SpaceComment();
            NewsItem myProfile = null;
            if (DbManager.getInstance().getUser() != null) {
                myProfile = DbManager.getInstance().getUser();
            }
            if (myProfile != null) {
                spaceComment.id = myProfile.remoteId;
                spaceComment.frompersonname = myProfile.title;
                spaceComment.frompersonavator = myProfile.description;
            }

            if (teamZoneData != null) {
                List<SpaceComment> commentList = teamZoneData.comment;
                if (commentList != null && commentList.size() > 0) {
                    SpaceComment comment = commentList.get(commentIndex);
                    SpaceComment reply = new SpaceComment();
                    reply.frompersonid = spaceComment.id;
                    reply.frompersonname = spaceComment.frompersonname;
                    reply.frompersonavator = spaceComment.frompersonavator;
                    reply.topersonname = commentPersonName;
                    // A non-numeric id throws here; the catch then skips the local insert and
                    // redraw.
                    reply.topersonid = Integer.parseInt(commentPersonId);
                    reply.content = commentContent;
                    commentList.add(commentIndex + 1, reply);

                }
            }
            // The server request after this try block sits outside it, so it is sent even when the
            // local update threw.
            adapter.setDataList(zoneDataList);
            refreshItem(index + 1, 1);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // 客户端更新结束后，异步向服务端发送请求

        HttpDataManager.getHttpManager().spaceReplyComment(dynamicId, commentContent, commentPersonId, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object data) {
                BusHelper.instance.postEvent(new ZoneDataEvent(0));
            }

            @Override
            public void onFailure(String err, long code) {

                ToastUtils.showToast(err);
            }
        });
    }


    /**
     * Unlike a reply, a new comment is added locally only after the server succeeds, because its
     * id comes from the response's "id" key; without that key the id is left unset. The comment
     * goes at the end of the post's comment list, and the list is created if it is missing.
     */
    public void addComment8(int index, String dynamicId, String commentContent) {
        HttpDataManager.getHttpManager().addComment(dynamicId, commentContent, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object data) {
                BusHelper.instance.postEvent(new ZoneDataEvent(0));
                try {
                    TeamZoneDynamic.TeamZoneData teamZoneData = zoneDataList.get(index);
                    SpaceComment spaceComment = new SpaceComment();
                    JSONObject result = JSON.parseObject(data.toString());
                    if (result.containsKey("id"))
                        spaceComment.id = result.getLong("id");
                    NewsItem myProfile = null;
                    if (DbManager.getInstance().getUser() != null) {
                        myProfile = DbManager.getInstance().getUser();
                    }
                    if (myProfile != null) {
                        spaceComment.frompersonid = myProfile.remoteId;
                        spaceComment.frompersonname = myProfile.title;
                        spaceComment.frompersonavator = myProfile.description;
                    }

                    spaceComment.content = commentContent;

                    if (teamZoneData != null) {
                        List<SpaceComment> commentList = teamZoneData.comment;
                        if (commentList != null) {
                            commentList.add(spaceComment);
                        } else {
                            List<SpaceComment> tempList = new ArrayList<>();
                            tempList.add(spaceComment);
                            teamZoneData.comment = tempList;
                        }
                    }
                    adapter.setDataList(zoneDataList);
                    refreshItem(index + 1, 1);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String err, long code) {
                ToastUtils.showToast(err);
            }
        });
    }


    /**
     * Requests one page for teamId with the current lastCreateTime and appends the results to
     * zoneDataList, so callers reset the list and the cursor before a fresh load. Both success and
     * failure show the header again and hide the loading indicator.
     */
    public void loadZoneData(long teamId) {
        showLoading();
        HttpDataManager.getHttpManager().teamZoneDynamic("" + teamId, "index", pageSize, pageIndex, lastCreateTime, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object data) {
                headerView.setVisibility(View.VISIBLE);
                hideLoading();
                spaceListview.f();
                TeamZoneDynamic teamZone = JsonUtils.fromJson(data.toString(), TeamZoneDynamic.class);
                LogUtil.log("loadZoneData", "teamZone", "teamZone:" + (teamZone.data != null ? teamZone.data.relatedToMeCount : 0));
                // The related-to-me badge takes only a positive count; zero or a negative value
                // such as -1 becomes 0.
                if (teamZone.data != null) {
                    if (teamZone.data.relatedToMeCount > 0) {
                        adapter.updateHeaderCount(teamZone.data.relatedToMeCount);
                    } else {
                        adapter.updateHeaderCount(0);
                    }

                    if (teamZone.data.teamZoneList != null) {
                        // An empty page is reported to the user as everything being loaded.
                        if (teamZone.data.teamZoneList.size() <= 0) {
                            ToastUtils.showToast(R.string.all_data_load);
                        }
                        zoneDataList.addAll(teamZone.data.teamZoneList);
                        // An empty list is passed on too, so a reload after the last post was
                        // deleted shows the empty state.
                        if (adapter != null) {
                            adapter.setDataList(zoneDataList);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }

            }

            @Override
            public void onFailure(String err, long code) {
                headerView.setVisibility(View.VISIBLE);
                spaceListview.f();
                hideLoading();
                ToastUtils.showToast(err);
            }
        });
    }


    /**
     * Hides the header while loading, drops all items and the cursor, and loads from the top;
     * loadZoneData shows the header again when the request ends.
     */
    @Override
    public void a(PullToRefreshBase refreshView) {
        headerView.setVisibility(View.GONE);
        zoneDataList.clear();
        lastCreateTime = "";
        loadZoneData(teamId);
    }


    @Override
    public void b(PullToRefreshBase refreshView) {
        // With no items there is no createtime to page from, so no request is made.
        if (zoneDataList.size() > 0) {
            // The cursor becomes the last item's createtime so the next page continues from it,
            // and loadZoneData appends that page.
            lastCreateTime = zoneDataList.get(zoneDataList.size() - 1).teamzone.createtime;
            loadZoneData(teamId);
        } else {
            spaceListview.f();
        }

    }

    /**
     * Asks for confirmation before deleting; the callback's input value is ignored.
     */
    public void showDeleteCommentDialog(String commentId, int dynamicIndex, int commentIndex) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this, getString(R.string.tip), getString(R.string.sure_delete), getString(R.string.ok_str), new StringCallback() {
            @Override
            public void onResult(String inputValue) {

                deleteComment(commentId, dynamicIndex, commentIndex);
            }
        });
        confirmDialog.show();
    }

    /**
     * Reads the header colour and scroll range before any scroll callback can use them, registers
     * this activity for pull gestures, and wires the touch handler and title buttons. The views
     * must already be bound.
     */
    public void initViews() {
        headerColor = getResources().getColor(R.color.c_292929);
        headerScrollRange = getResources().getDimensionPixelSize(R.dimen.demen180dp);
        spaceListview.setOnRefreshListener(this);

        spaceListview.getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Recomputed on every scroll callback, so the header colour follows the list
                // continuously.
                updateHeaderBackground();


            }


        });
        spaceListview.setOnTouchListener(TeamSpaceTouchListener.create(this));

        setClickListeners(findViewById(R.id.left_title_layout), findViewById(R.id.right_title_layout));
    }

    /**
     * Hides the header whenever a move's raw Y is greater than the previous move's. On release it
     * sets the header GONE when spaceListview.e() is true and VISIBLE otherwise. It returns false
     * in every case.
     */
    boolean onListTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (spaceListview.e()) {
                            headerView.setVisibility(View.GONE);
                        } else {
                            headerView.setVisibility(View.VISIBLE);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        //手指向下滑动时隐藏标题栏
                        if (lastTouchY < event.getRawY()) {
                            headerView.setVisibility(View.GONE);
                        }
                        // Stored after the comparison, so each move is compared with the one
                        // before it.
                        lastTouchY = (int) event.getRawY();
                        break;
                    default:
                        break;
                }
                return false;
    }


    /**
     * Applies a like (type "1") or an unlike (any other type; the adapter sends "2") locally,
     * redraws the row, then sends the type to the server. A like appends the user's entry and
     * marks the post liked. An unlike removes every entry whose frompersonid matches the user and
     * marks the post unliked; with no stored user it removes nothing.
     */
    public void updateThumbsup(int index, String dynamicId, String type) {
        try {
            TeamZoneDynamic.TeamZoneData teamZoneData = zoneDataList.get(index);
            SpaceThumbsup thumbsup = new SpaceThumbsup();
            NewsItem myProfile = null;
            if (DbManager.getInstance().getUser() != null) {
                myProfile = DbManager.getInstance().getUser();
            }
            if (myProfile != null) {
                thumbsup.frompersonid = myProfile.remoteId;
                thumbsup.frompersonname = myProfile.title;
                thumbsup.frompersonavator = myProfile.description;
            }

            if (teamZoneData != null) {
                List<SpaceThumbsup> thumbsupList = teamZoneData.thumbsup;
                if (type.equals("1")) {
                    teamZoneData.teamzone.isthumbsup = "1";
                    if (thumbsupList != null) {
                        thumbsupList.add(thumbsup);
                    } else {
                        List<SpaceThumbsup> tempList = new ArrayList<>();
                        tempList.add(thumbsup);
                        teamZoneData.thumbsup = tempList;
                    }
                } else {
                    Iterator<SpaceThumbsup> iter = thumbsupList.iterator();
                    while (iter.hasNext()) {
                        SpaceThumbsup thumbsup1 = iter.next();
                        if (myProfile != null && thumbsup1.frompersonid == myProfile.remoteId) {
                            iter.remove();
                        }
                    }
                    teamZoneData.teamzone.isthumbsup = "0";
                }
            }

            adapter.setDataList(zoneDataList);
            refreshItem(index + 1, 1);

        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpDataManager.getHttpManager().addPraise(dynamicId, type, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object data) {
                BusHelper.instance.postEvent(new ZoneDataEvent(0));
            }

            @Override
            public void onFailure(String err, long code) {
                ToastUtils.showToast(err);
            }
        });
    }


    /**
     * The local removal is posted to a Handler, so it runs after this method returns, while the
     * delete request is issued straight away. Locally the comment at commentIndex is removed
     * first, then any remaining comment whose id string equals commentId is removed as well.
     */
    public void deleteComment(String commentId, int dynamicIndex, int commentIndex) {

        Handler handler = new Handler();

        handler.post(new Runnable() {
            @Override
            public void run() {
                try {

                    TeamZoneDynamic.TeamZoneData teamZoneData = zoneDataList.get(dynamicIndex);

                    if (teamZoneData != null) {
                        List<SpaceComment> commentList = teamZoneData.comment;
                        if (commentList != null && commentList.size() > 0) {
                            commentList.remove(commentIndex);
                            Iterator<SpaceComment> iter = commentList.iterator();
                            while (iter.hasNext()) {
                                SpaceComment thumbsup1 = iter.next();
                                if (commentId.equals("" + thumbsup1.id)) {
                                    iter.remove();
                                }
                            }
                        }
                    }
                    adapter.setDataList(zoneDataList);
                    refreshItem(dynamicIndex + 1, 1);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        HttpDataManager.getHttpManager().deleteZoneComment(commentId, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object data) {
                BusHelper.instance.postEvent(new ZoneDataEvent(0));
            }

            @Override
            public void onFailure(String err, long code) {
                ToastUtils.showToast(err);
            }
        });

    }

    /**
     * Reads teamid and isadmin from the launching intent, using 0 when either is absent. It binds
     * an adapter that is not read-only, starts the first load from an empty cursor, and routes
     * each adapter callback to the handlers in this class.
     */
    public void setupAdapter() {
        teamId = getIntent().getLongExtra("teamid", 0);
        isAdmin = getIntent().getIntExtra("isadmin", 0);
        adapter = new TeamZoneAdapter(this);
        adapter.setRole(isAdmin);
        adapter.setReadOnly(false);
        spaceListview.setAdapter(adapter);
        //加载一页数据
        lastCreateTime = "";
        loadZoneData(teamId);
        //动态更多的点击事件
        adapter.setMoreClickListener(new TeamZoneAdapter.MoreClickListener() {
            @Override
            public void onMoreClick(int position) {
                ActivityNavigator.getInstance().openSpaceDetail(TeamSpaceActivity2.this, teamId, isAdmin, zoneDataList.get(position), position);
            }
        });

        adapter.setDeleteListener(new TeamZoneAdapter.DeleteListener() {
            @Override
            public void delete(final int position, final int teamZoneId) {
                ConfirmDialog confirmDialog = new ConfirmDialog(TeamSpaceActivity2.this, "", getString(R.string.sure_delete), getString(R.string.ok_str), new StringCallback() {
                    @Override
                    public void onResult(String inputValue) {

                        deleteDynamic(position, teamZoneId);

                    }
                });
                confirmDialog.show();

            }
        });

        adapter.setItemClickListener(new TeamZoneAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, int id) {
                // A tap on a post opens a new-comment box (mode 1); the comment index, name and id
                // arguments are unused in that mode.
                showReplyDialog(position, 0, "" + id, 1, "", "");
            }
        });

        adapter.setCommentClickListener(new TeamZoneAdapter.CommentClickListener() {
            @Override
            public void onCommentClick(int dynamicIndex, int commentIndex, int dynamicId) {
                // The adapter's numeric post id is turned into the string the request methods
                // take.
                TeamSpaceActivity2.this.onCommentClick(dynamicIndex, commentIndex, "" + dynamicId);
            }
        });

        adapter.setPraiseClickListener(new TeamZoneAdapter.PraiseClickListener() {
            @Override
            public void onPraiseClick(int position, boolean praise, int id) {
                if (praise) {
                    // true maps to type "1" and false to "2", the values updateThumbsup branches
                    // on.
                    updateThumbsup(position, "" + id, "1");
                } else {
                    updateThumbsup(position, "" + id, "2");
                }

            }
        });

        adapter.setImageClickListener(new TeamZoneAdapter.ImageClickListener() {
            @Override
            public void onImageClick(int dynamicIndex, int imageIndex, List<String> images) {

                TeamZoneDynamic.TeamZoneData teamZone = zoneDataList.get(dynamicIndex);

                // Album and match posts that are not local (isLocal other than 1) open the photo
                // viewer with one SpacePhotoDetail per URL. Each carries the post's fields plus
                // that image's own like and comment counts. Other posts open a plain image pager
                // on imageUrls, when those are present.
                if (!TextUtils.isEmpty(teamZone.teamzone.type) && (teamZone.teamzone.type.equals("teamalbum") || teamZone.teamzone.type.equals("match")) && teamZone.isLocal != 1) {
                    List<SpacePhotoDetail> spacePhotoDetailList = new ArrayList<>();
                    if (teamZone.teamzone != null && teamZone.teamzone.urls.size() > 0) {
                        for (TeamZoneDynamic.UrlBean teamZoneUrl : teamZone.teamzone.urls) {
                            SpacePhotoDetail spacePhotoDetail = new SpacePhotoDetail();
                            spacePhotoDetail.createtime = teamZone.teamzone.createtime;
                            spacePhotoDetail.desc = teamZone.teamzone.desc;
                            spacePhotoDetail.id = teamZone.teamzone.id;
                            spacePhotoDetail.lastCommentId = teamZone.teamzone.lastCommentId;
                            spacePhotoDetail.personavator = teamZone.teamzone.personavator;
                            spacePhotoDetail.personid = teamZone.teamzone.personid;
                            spacePhotoDetail.personname = teamZone.teamzone.personname;
                            spacePhotoDetail.teamid = teamZone.teamzone.teamid;
                            spacePhotoDetail.type = teamZone.teamzone.type;
                            spacePhotoDetail.thumbsupcount = teamZoneUrl.thumbsupcount;
                            spacePhotoDetail.commentcount = teamZoneUrl.commentcount;

                            // A null objectId is stored as an empty string.
                            spacePhotoDetail.objectId = teamZoneUrl.objectId == null ? "" : teamZoneUrl.objectId;

                            spacePhotoDetail.size = teamZoneUrl.size;
                            // Images flagged isorigin 1 get the "?imageslim" query appended to
                            // their URL; others keep the URL as stored.
                            if (teamZoneUrl.isorigin == 1) {
                                spacePhotoDetail.url = teamZoneUrl.url + "?imageslim";
                            } else {
                                spacePhotoDetail.url = teamZoneUrl.url;
                            }
                            spacePhotoDetailList.add(spacePhotoDetail);
                        }

                    }
                    ActivityNavigator.getInstance().openSpaceBigPhoto(TeamSpaceActivity2.this, teamZone.teamzone.teamid, isAdmin, spacePhotoDetailList, imageIndex);

                } else if (teamZone.teamzone.imageUrls != null) {
                    ActivityNavigator.getInstance().openImagePager(TeamSpaceActivity2.this, teamZone.teamzone.imageUrls, imageIndex);
                }


            }
        });
        adapter.setHeaderClickListener(new TeamZoneAdapter.HeaderClickListener() {
            @Override
            public void onHeaderClick(int position) {

                switch (position) {
                    case 0:
                        //点击相册
                        ActivityNavigator.getInstance().openSpacePhoto(TeamSpaceActivity2.this, teamId, isAdmin);

                        break;
                    case 1:
                        ActivityNavigator.getInstance().openSpaceSpeak(TeamSpaceActivity2.this, teamId, isAdmin);
                        //点击传球
                        break;
                    case 2:
                        ActivityNavigator.getInstance().openSpaceRelatedMe(TeamSpaceActivity2.this, teamId, isAdmin);
                        // Opening the related-to-me list clears its badge straight away.
                        adapter.updateHeaderCount(0);
                        //点击关于我
                        break;
                }


            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only requestCode 6 with RESULT_OK is handled here. A zero-length cameraFile means
        // nothing was written, so only a non-empty capture goes on to the album upload screen.
        if (RESULT_OK == resultCode && 6 == requestCode) {
            if (cameraFile.length() > 0) {
                ArrayList<String> images = new ArrayList<>();
                images.add(cameraFile.getAbsolutePath());
                ActivityNavigator.getInstance().openUploadPhotoToAlbum(TeamSpaceActivity2.this, teamId, isAdmin, images);
            }

        }
    }

    /**
     * Restores the pending camera file, binds views, subscribes to the bus, then builds the views
     * and the adapter. Binding must come first, because both initViews and setupAdapter use the
     * bound list and header; the first load starts in setupAdapter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setUseCustomLayout(true);
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getString("cameraFile") != null) {
            cameraFile = new File(savedInstanceState.getString("cameraFile"));
        }
        ButterKnife.bind(this);
        BusHelper.instance.register(this);
        initViews();
        setupAdapter();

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
        // Unsubscribes from the bus registered in onCreate, so no events reach this activity after
        // it is destroyed.
        BusHelper.instance.unregister(this);

    }

    @Override
    public void onNoDoubleClick(View v) {
        // The left title button closes the screen. The right one opens the publish menu anchored
        // to it: item 0 publishes a text post, and item 1 opens a photo source picker.
        switch (v.getId()) {
            case R.id.left_title_layout:

                finish();
                break;
            case R.id.right_title_layout:
                new PublishSpaceDialog(this, new PublishSpaceDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (position == 0) {
                            ActivityNavigator.getInstance().openPublishSpeak(TeamSpaceActivity2.this, teamId, isAdmin);
                        } else if (position == 1) {
                            PhotoSourcePopup source = new PhotoSourcePopup(TeamSpaceActivity2.this);
                            source.setNeedResult(true);
                            source.setPhotoWallMode(true);
                            // Flag 112 marks the selection as coming from this screen, and
                            // onZoneAlbumSelected uploads only selections that carry it.
                            source.setFromFlag(112);
                            // A new file is created for each camera attempt and kept in cameraFile
                            // for onActivityResult.
                            cameraFile = CommonUtils.createLogoJpgFile();
                            source.setPhotoFile(cameraFile);
                            source.show();
                        }
                    }
                }).showAtTop(v);

                break;
        }
    }


    /**
     * Any NoteEvent triggers a full reload from the top, dropping local items and the cursor.
     */
    @com.squareup.otto.Subscribe
    public void onSpacePhotoDetailDelete(NoteEvent event) {
        zoneDataList.clear();
        lastCreateTime = "";
        loadZoneData(teamId);
    }

    /**
     * On page 0, size -1 reloads everything, and any other size replaces the item at that index
     * and redraws its row (index 2 redraws list position 3). Any other page inserts the event's
     * item at the top. Every page-0 event resets the cursor.
     */
    @com.squareup.otto.Subscribe
    public void onTeamSpaceUpdateEvent(ZonePageEvent event) {
        if (event.page == 0) {
            lastCreateTime = "";
            if (event.size != -1) {
                TeamZoneDynamic.TeamZoneData teamZoneData = event.zoneData;
                if (teamZoneData != null) {
                    zoneDataList.set(event.size, teamZoneData);
                    adapter.setDataList(zoneDataList);
                    refreshItem(event.size + 1, 1);
                }
            } else {
                zoneDataList.clear();
                loadZoneData(teamId);
            }
        } else {
            TeamZoneDynamic.TeamZoneData teamZoneData = event.zoneData;
            if (teamZoneData != null) {
                zoneDataList.add(0, teamZoneData);
                adapter.setDataList(zoneDataList);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @com.squareup.otto.Subscribe
    public void onZoneAlbumSelected(ActionIntentHolder holder) {
        Intent data = holder.getIntent();
        int fromFlag = 0;
        if (data.hasExtra("fromflag")) {
            fromFlag = data.getIntExtra("fromflag", 0);
        }
        if (data.hasExtra("selectImage") && fromFlag == 112) {
            ArrayList<String> images = data.getStringArrayListExtra("selectImage");
            ActivityNavigator.getInstance().openUploadPhotoToAlbum(TeamSpaceActivity2.this, teamId, isAdmin, images);
        }

    }

}
