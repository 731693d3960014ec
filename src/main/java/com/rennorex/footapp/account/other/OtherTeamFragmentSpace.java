/*
 * Shows another team's zone feed in a pull-to-refresh list, loads it from the server page by page,
 * and lets the user comment, reply, like, delete their own comments and open photos. When the
 * fragment has a "teamid" argument, createContentView calls setupTeam, which builds a fresh
 * adapter, wires the adapter's click listeners and starts the first load. Pulling down, or a
 * ZonePageEvent from the bus, clears dataList and reloads. Pulling up fetches more items using the
 * last item's createtime. Each edit changes dataList first, rebinds only the affected visible row
 * and then sends the request; a failed request only shows a toast and leaves the local change in
 * place.
 */
package com.rennorex.footapp.account.other;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.squareup.otto.Subscribe;
import com.rennorex.footapp.R;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.base.callback.StringCallback;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.fragment.BaseFragment;
import com.rennorex.footapp.db.DbManager;
import com.rennorex.footapp.db.NewsItem;
import com.rennorex.footapp.event.ZonePageEvent;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.space.adapter.TeamZoneAdapter2;
import com.rennorex.footapp.team.space.bean.SpaceComment;
import com.rennorex.footapp.team.space.bean.SpacePhotoDetail;
import com.rennorex.footapp.team.space.bean.SpaceThumbsup;
import com.rennorex.footapp.team.space.bean.TeamZoneDynamic;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.common.KeyboardUtil;
import com.rennorex.footapp.util.common.LogUtil;
import com.rennorex.footapp.widget.dialog.CommentInputDialog;
import com.rennorex.footapp.widget.dialog.ConfirmDialog;
import com.rennorex.footapp.widget.pulltorefresh.PullToRefreshBase;
import com.rennorex.footapp.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class OtherTeamFragmentSpace extends BaseFragment implements PullToRefreshBase.OnRefreshListener2 {
    /**
     * The pull-to-refresh wrapper; its refreshable view is cast to ListView wherever visible
     * positions are needed.
     */
    private PullToRefreshListView listView;
    /**
     * Replaced on every setupTeam call and null before the first one, which is why loadTeamZone
     * checks it.
     */
    private TeamZoneAdapter2 adapter;
    /**
     * Paging cursor sent with every load: reset to empty for a fresh load, and set to the last
     * loaded item's createtime on pull-up.
     */
    private String lastCreateTime = "";
    /**
     * Shared by the adapter, the click listeners and every edit method; adapter positions are used
     * directly as indexes into it.
     */
    private List<TeamZoneDynamic.TeamZoneData> dataList = new ArrayList<>();
    private int pageSize = 10;
    /**
     * Sent with every load but never changed here, so only lastCreateTime moves paging forward.
     */
    private int pageIndex = 1;
    private long teamId;
    /**
     * Held in a field so the delayed keyboard runnable reaches the dialog that was shown last.
     */
    private CommentInputDialog inputDialog;
    /**
     * Shown in place of the list when a load leaves no items to display.
     */
    private LinearLayout emptyView2;

    @Override
    protected View createContentView() {
        // The views must be found and the listener set before setupTeam runs, because setupTeam
        // attaches the adapter to listView and its load toggles emptyView2; without arguments
        // nothing is loaded.
        View view = View.inflate(getContext(), R.layout.other_team_space_fragment, null);
        emptyView2 = (LinearLayout) view.findViewById(R.id.space_null_layout);
        listView = (PullToRefreshListView) view.findViewById(R.id.team_space_list);
        listView.setOnRefreshListener(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            setupTeam(bundle.getLong("teamid"));
        }
        return view;
    }

    @Override
    public void onViewClicked(View view) {
    }


    /**
     * 只刷新当前可见的那一行
     */
    private void refreshItemView(int dataPosition, int commentPosition) {
        // ListView only has child views for visible rows, so the child index is the data position
        // minus the first visible position. For example, with first = 3 and dataPosition = 5,
        // child 2 is rebound. Rows outside first..last are skipped here.
        int first = ((ListView) listView.getRefreshableView()).getFirstVisiblePosition();
        int last = ((ListView) listView.getRefreshableView()).getLastVisiblePosition();
        LogUtil.log("updateView", "", "firstVisiblePosition:" + first);
        if (dataPosition >= first && dataPosition <= last) {
            View rowView = ((ListView) listView.getRefreshableView())
                    .getChildAt(dataPosition - first);
            adapter.bindHolderViews(rowView, dataPosition, commentPosition);
        }
    }

    /**
     * @param type     //1:评论  2：回复
     */
    private void showInputDialog(final int dataPosition, final int commentPosition, final String id, final int type, final String toName, final String toId) {
        // The typed text goes to addComment4 when type is 1 and to addReply for any other type,
        // using the positions captured from this call.
        inputDialog = new CommentInputDialog(getContext(), new StringCallback() {
            @Override
            public void onResult(String result) {
                if (type == 1) {
                    addComment4(dataPosition, id, result);
                } else {
                    addReply(dataPosition, commentPosition, id, result, toName, toId);
                }
            }
        });
        inputDialog.setHint(toName);
        Window dialogWindow = inputDialog.getWindow();
        // The animation is set on the window before show, so it applies when the dialog appears.
        dialogWindow.setWindowAnimations(R.style.ani_dialog);
        inputDialog.show();      //显示对话框
        // Layout params are changed after show(): the height is 8% of the screen, e.g. 1920 × 0.08
        // = 153.6, cast to 153 px; the width is the full screen, and the dialog sits at the
        // bottom.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = (int) (DensityUtil.screenHeight * 0.08);
        lp.width = DensityUtil.screenWidth;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);

        // Delays the keyboard request by 200 ms, so it is made after show() has returned and the
        // window is showing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                inputDialog.showKeyboard();
            }
        }, 200);

        // Hides the keyboard 200 ms after dismissal through the fragment's activity, whether the
        // text was sent or the dialog was cancelled.
        inputDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        KeyboardUtil.hideKeyboard(OtherTeamFragmentSpace.this.getActivity());
                    }
                }, 200);
            }
        });
    }

    /**
     * isReply is used as an index into the item's comment list. If that comment's author id equals
     * the current user's remoteId, deletion is offered; otherwise a reply dialog (type 2) opens,
     * addressed to that author. Any exception, such as an index out of range, is printed and the
     * click does nothing.
     */
    public void onCommentClicked(final int position, int isReply, final String id) {
        //1:删除评论 当发送消息的id等于当前用户id时才能删除
        //2:当点击某人的评论时只能回复
        try {
            TeamZoneDynamic.TeamZoneData teamData = dataList.get(position);
            SpaceComment sendComment = new SpaceComment();
            NewsItem me = null;
            // Looks up the stored user once for the null check and again for the assignment.
            if (DbManager.getInstance().getUser() != null) {
                me = DbManager.getInstance().getUser();
            }
            if (me != null) {
                sendComment.id = me.remoteId;
                sendComment.frompersonname = me.title;
                sendComment.frompersonavator = me.description;
            }
            if (teamData != null) {
                List<SpaceComment> commentList = teamData.comment;
                if (commentList != null) {
                    // A null or empty comment list means the click has no effect.
                    if (commentList != null && commentList.size() > 0) {
                        SpaceComment comment = commentList.get(isReply);
                        if (comment.frompersonid == sendComment.id) {
                            showDeleteConfirm(comment.id + "", position, isReply);
                        } else {
                            showInputDialog(position, isReply, id, 2, comment.frompersonname, comment.frompersonid + "");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a reply from the current user and inserts it just after the comment it answers, so
     * replying to index 2 puts it at index 3. A non-numeric atPersonId makes parseInt throw; the
     * catch then skips the insert and the refresh, but the request below is still sent.
     */
    public void addReply(final int position, final int commentItemIndex, String zoonId, final String content, String atName, String atPersonId) {
        final SpaceComment comment2 = new SpaceComment();
        try {
            TeamZoneDynamic.TeamZoneData teamData = dataList.get(position);
            SpaceComment sendComment = new SpaceComment();
            NewsItem me = null;
            if (DbManager.getInstance().getUser() != null) {
                me = DbManager.getInstance().getUser();
            }
            if (me != null) {
                sendComment.id = me.remoteId;
                sendComment.frompersonname = me.title;
                sendComment.frompersonavator = me.description;
            }
            if (teamData != null) {
                List<SpaceComment> commentList = teamData.comment;
                if (commentList != null) {
                    if (commentList != null && commentList.size() > 0) {
                        SpaceComment comment = commentList.get(commentItemIndex);
                        comment2.frompersonid = sendComment.id;
                        comment2.frompersonname = sendComment.frompersonname;
                        comment2.frompersonavator = sendComment.frompersonavator;
                        comment2.topersonname = atName;
                        comment2.topersonid = Integer.parseInt(atPersonId);
                        comment2.content = content;
                        commentList.add(commentItemIndex + 1, comment2);
                    }
                }
            }
            // The adapter gets the same list, and only the visible row is rebound;
            // notifyDataSetChanged is not called.
            adapter.setData(dataList);
            refreshItemView(position, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // comment2 is captured so the callback can fill in its id after the reply is already
        // displayed.
        HttpDataManager.getHttpManager().spaceReplyComment(zoonId, content, atPersonId, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object data) {
                // The server's id for the reply, so that deleting it before a reload deletes it there.
                comment2.id = JSON.parseObject(data.toString()).getLongValue("id");
            }

            @Override
            public void onFailure(String msg, long code) {
                ToastUtils.showToast(msg);
            }
        });
    }

    /**
     * Appends a new top-level comment from the current user at the end of the item's list,
     * creating the list if it is null. If the position is out of range, the local step is skipped
     * by the catch, but the request is still sent.
     */
    public void addComment4(final int postion, final String zoonId, final String content) {

        final SpaceComment comment = new SpaceComment();
        try {
            TeamZoneDynamic.TeamZoneData teamData = dataList.get(postion);
            NewsItem me = null;
            if (DbManager.getInstance().getUser() != null) {
                me = DbManager.getInstance().getUser();
            }
            if (me != null) {
                comment.frompersonid = me.remoteId;
                comment.frompersonname = me.title;
                comment.frompersonavator = me.description;
            }
            comment.content = content;

            if (teamData != null) {
                List<SpaceComment> commentList = teamData.comment;
                if (commentList != null) {
                    commentList.add(comment);
                } else {
                    commentList = new ArrayList<>();
                    commentList.add(comment);
                    teamData.comment = commentList;
                }
            }
            adapter.setData(dataList);
            refreshItemView(postion, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpDataManager.getHttpManager().addComment(zoonId, content, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object data) {
                // The server's id for the comment, so that deleting it before a reload deletes it there.
                comment.id = JSON.parseObject(data.toString()).getLongValue("id");
            }

            @Override
            public void onFailure(String msg, long code) {
                ToastUtils.showToast(msg);
            }
        });
    }

    /**
     * Resets per-team state: dataList is cleared and the cursor reset before the new adapter is
     * attached and the load starts, so items from an earlier team do not remain. The listeners
     * below read dataList at click time, not when they are created.
     */
    public void setupTeam(long teamId) {
        this.teamId = teamId;
        dataList.clear();
        adapter = new TeamZoneAdapter2(getContext());
        adapter.setHideDelete(true);
        adapter.setMode(0);
        listView.setAdapter(adapter);
        lastCreateTime = "";
        loadTeamZone(teamId);


        adapter.setCommentClickListener(new TeamZoneAdapter2.CommentClickListener() {
            @Override
            public void onItemClick(final int position) {
                // Opens the detail screen with the whole item and its list position.
                ActivityNavigator.getInstance().openSpaceDetail(getActivity(), teamId, 0, dataList.get(position), position);
            }
        });

        //点击评论评论
        adapter.setCommentLayoutListener(new TeamZoneAdapter2.CommentLayoutClickListener() {
            @Override
            public void onCommentLayoutClick(int position, int commentPosition) {
                // Type 1 starts a top-level comment. The value the adapter reports as
                // commentPosition becomes the id that addComment4 sends to the server, and the
                // hint is empty.
                showInputDialog(position, 0, commentPosition + "", 1, "", "");
            }
        });
        //回复评论
        adapter.setReplyListener(new TeamZoneAdapter2.CommentReplyListener() {
            @Override
            public void onCommentReply(int position, int replyPosition, int zoonId) {
                // replyPosition selects which comment in the item was tapped; the zone id is
                // passed on as a string.
                onCommentClicked(position, replyPosition, zoonId + "");
            }
        });
        //点赞
        adapter.setPraiseListener(new TeamZoneAdapter2.PraiseClickListener() {
            @Override
            public void onPraiseClick(int position, boolean isPraise, int zoonId) {
                // Sends "1" when isPraise is true and "2" otherwise. setPraise adds a like for "1"
                // and treats any other value as removal.
                if (isPraise) {
                    setPraise(position, zoonId + "", "1");
                } else {
                    setPraise(position, zoonId + "", "2");
                }
            }
        });

        //点击图片
        adapter.setImageListener(new TeamZoneAdapter2.ImageClickListener() {

            @Override
            public void onImageClick(final int position, final int index, List<TeamZoneDynamic.UrlBean> urls) {
                TeamZoneDynamic.TeamZoneData data = dataList.get(position);
                // Album and match items open the big-photo viewer with one SpacePhotoDetail per
                // url, carrying the item's fields plus that url's own counts. All other types open
                // the plain image viewer with the raw urls. In both cases index selects the
                // starting image.
                if (!TextUtils.isEmpty(data.teamzone.type) && (data.teamzone.type.equals("teamalbum") || data.teamzone.type.equals("match"))) {
                    List<SpacePhotoDetail> list = new ArrayList<SpacePhotoDetail>();
                    if (data.teamzone != null && data.teamzone.urls.size() > 0) {
                        for (TeamZoneDynamic.UrlBean urlBean : data.teamzone.urls) {
                            SpacePhotoDetail detail = new SpacePhotoDetail();
                            detail.createtime = data.teamzone.createtime;
                            detail.desc = data.teamzone.desc;
                            detail.id = data.teamzone.id;
                            detail.lastCommentId = data.teamzone.lastCommentId;
                            detail.personavator = data.teamzone.personavator;
                            detail.personid = data.teamzone.personid;
                            detail.personname = data.teamzone.personname;
                            detail.teamid = data.teamzone.teamid;
                            detail.type = data.teamzone.type;
                            detail.thumbsupcount = urlBean.thumbsupcount;
                            detail.commentcount = urlBean.commentcount;
                            // A null objectId becomes an empty string.
                            detail.objectId = (urlBean.objectId == null ? "" : urlBean.objectId);
                            detail.size = urlBean.size;
                            // When isorigin is 1, "?imageslim" is appended to the url; any other
                            // value keeps the url as it is.
                            if (urlBean.isorigin == 1) {
                                detail.url = urlBean.url + "?imageslim";
                            } else {
                                detail.url = urlBean.url;
                            }
                            list.add(detail);
                        }
                    }
                    ActivityNavigator.getInstance().openSpaceBigPhoto(getActivity(), data.teamzone.teamid, 0, list, index);
                } else {
                    ActivityNavigator.getInstance().openSpaceSpeakImage(getActivity(), data.teamzone.urls, index);
                }
            }
        });

    }


    public void showDeleteConfirm(final String commentId, final int position, final int item) {
        // deleteComment runs only from the confirm callback, so dismissing the dialog deletes
        // nothing.
        new ConfirmDialog(getActivity(), getString(R.string.tip), getString(R.string.sure_delete), getString(R.string.ok_str), new StringCallback() {
            @Override
            public void onResult(String result) {
                deleteComment(commentId, position, item);
            }
        }).show();
    }

    /**
     * Type "1" marks the item liked and appends a like from the current user, creating the list if
     * needed. Any other type removes every like whose frompersonid equals the user's remoteId and
     * marks the item "0". The request is sent after the local change, even if the local change
     * threw.
     */
    public void setPraise(final int position, final String spaceId, final String type) {

        try {
            TeamZoneDynamic.TeamZoneData teamData = dataList.get(position);
            SpaceThumbsup thumbsup = new SpaceThumbsup();
            NewsItem me = null;
            if (DbManager.getInstance().getUser() != null) {
                me = DbManager.getInstance().getUser();
            }
            if (me != null) {
                thumbsup.frompersonid = me.remoteId;
                thumbsup.frompersonname = me.title;
                thumbsup.frompersonavator = me.description;
            }

            if (teamData != null) {
                List<SpaceThumbsup> thumbsupList = teamData.thumbsup;
                if (type.equals("1")) {
                    teamData.teamzone.isthumbsup = "1";
                    if (thumbsupList != null) {
                        thumbsupList.add(thumbsup);
                    } else {
                        thumbsupList = new ArrayList<>();
                        thumbsupList.add(thumbsup);
                        teamData.thumbsup = thumbsupList;
                    }
                } else {
                    Iterator<SpaceThumbsup> iterator = thumbsupList.iterator();
                    // Uses the iterator's remove so entries can be dropped while looping; every
                    // matching like is removed, not just the first.
                    while (iterator.hasNext()) {
                        SpaceThumbsup thumbsup1 = iterator.next();
                        if (thumbsup1.frompersonid == me.remoteId) {
                            iterator.remove();
                        }
                    }
                    teamData.teamzone.isthumbsup = "0";
                }
            }
            adapter.setData(dataList);
            refreshItemView(position, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpDataManager.getHttpManager().addPraise(spaceId, type, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFailure(String msg, long code) {
                ToastUtils.showToast(msg);
            }
        });
    }

    /**
     * Appends the returned page to dataList, so callers that want a fresh list clear it first. An
     * empty page shows the all_data_load toast, and the list stays visible as long as earlier
     * items exist. A null data object shows the empty view even if items were already loaded. A
     * null teamZoneList with non-null data changes nothing on screen.
     */
    public void loadTeamZone(long teamId) {
        showLoadingDialog();
        HttpDataManager.getHttpManager().teamZoneDynamic(teamId + "", "index", pageSize, pageIndex, lastCreateTime, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object data) {
                // The loader and refresh indicator are stopped before parsing, so they end even if
                // parsing throws.
                hideLoadingDialog();
                listView.onRefreshComplete();
                TeamZoneDynamic teamZoneDynamic = JsonUtils.fromJson(data.toString(), TeamZoneDynamic.class);
                if (teamZoneDynamic.data != null) {
                    if (teamZoneDynamic.data.teamZoneList != null) {
                        if (teamZoneDynamic.data.teamZoneList.size() <= 0) {
                            ToastUtils.showToast(R.string.all_data_load);
                        }
                        dataList.addAll(teamZoneDynamic.data.teamZoneList);
                        if (dataList.size() > 0) {
                            listView.setVisibility(View.VISIBLE);
                            emptyView2.setVisibility(View.GONE);
                            if (adapter != null) {
                                adapter.setData(dataList);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            emptyView2.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    emptyView2.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String msg, long code) {
                listView.onRefreshComplete();
                hideLoadingDialog();
                ToastUtils.showToast(msg);
            }
        });
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        dataList.clear();
        lastCreateTime = "";
        loadTeamZone(teamId);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Uses the last item's createtime as the cursor; with 10 items loaded, that is item 9's
        // createtime. With no items, the indicator is simply closed without a request.
        if (dataList.size() > 0) {
            lastCreateTime = dataList.get(dataList.size() - 1).teamzone.createtime;
            loadTeamZone(teamId);
        } else {
            listView.onRefreshComplete();
        }

    }

    public void deleteComment(final String commentId, final int dataPosition, final int commentPos) {

        // The handler is tied to the calling thread's looper, so the local removal runs after the
        // current message finishes, while the delete request below is sent right away.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    TeamZoneDynamic.TeamZoneData teamData = dataList.get(dataPosition);
                    if (teamData != null) {
                        List<SpaceComment> commentList = teamData.comment;
                        if (commentList != null) {
                            if (commentList != null && commentList.size() > 0) {
                                // First removes the entry at commentPos, then also removes any
                                // remaining comment whose id matches commentId.
                                commentList.remove(commentPos);

                                Iterator<SpaceComment> iterator = commentList.iterator();
                                while (iterator.hasNext()) {
                                    SpaceComment spaceComment = iterator.next();
                                    // The id is compared as a string; e.g. a long id of 42 matches
                                    // "42".
                                    if (commentId.equals(spaceComment.id + "")) {
                                        iterator.remove();
                                    }
                                }
                            }
                        }
                    }
                    // The row is rebound even if the removal threw, because the catch below covers
                    // the whole block.
                    adapter.setData(dataList);
                    refreshItemView(dataPosition, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        HttpDataManager.getHttpManager().deleteZoneComment(commentId, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onFailure(String msg, long code) {
                ToastUtils.showToast(msg);
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers in onCreate and unregisters in onDestroy, so events are delivered only during
        // that span.
        BusHelper.instance.register(this);
    }

    @Override
    public void onDestroy() {
        BusHelper.instance.unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onTeamSpaceUpdateEvent(ZonePageEvent event) {
        dataList.clear();
        lastCreateTime = "";
        loadTeamZone(teamId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
