/*
 * Shows a team's "saysomething" posts in a pull-to-refresh list and lets the user comment on
 * posts, reply to comments, like or unlike posts, delete posts and delete their own comments.
 * Posts are fetched into zoneList, with the create time of the last loaded post sent as the
 * cursor, and zoneList is handed to TeamZoneAdapter2. Each user action first edits zoneList and
 * rebinds only the affected visible row, then sends the matching request; on success it posts
 * ZoneDataEvent and ZonePageEvent on the bus, and on failure it only shows a toast. initSpace must
 * run before any other action because it creates the adapter and wires its listeners, and
 * createContentView calls it only when arguments are present.
 */
package com.rennorex.footapp.team.space.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.squareup.otto.Subscribe;
import com.rennorex.footapp.R;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.base.callback.StringCallback;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.fragment.BaseFragment;
import com.rennorex.footapp.db.DbManager;
import com.rennorex.footapp.db.NewsItem;
import com.rennorex.footapp.event.ZoneDataEvent;
import com.rennorex.footapp.event.ZoneDetailEvent;
import com.rennorex.footapp.event.ZonePageEvent;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.space.adapter.TeamZoneAdapter2;
import com.rennorex.footapp.team.space.bean.SpaceComment;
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

/**
 * 球队空间 说说
 */
public class TeamSpaceSpeak extends BaseFragment implements PullToRefreshBase.d {

    private PullToRefreshListView listView;
    private LinearLayout emptyLayout;
    private TeamZoneAdapter2 adapter;
    private long teamId;
    private CommentInputDialog inputDialog;
    /**
     * Paging cursor sent with each load. It is empty for the first page and otherwise holds the
     * createtime of the last post already in zoneList. Every full reload resets it to empty before
     * loading.
     */
    private String lastCreateTime = "";
    /**
     * Backing list for the adapter. Each load appends to it, and the positions that the adapter
     * callbacks report are indexes into it.
     */
    private List<TeamZoneDynamic.TeamZoneData> zoneList = new ArrayList<>();
    private int pageSize = 10;
    /**
     * Never changed in this class, so every request asks for page 1 and paging depends on
     * lastCreateTime alone.
     */
    private int pageNo = 1;
    /**
     * Stored as received and passed to the adapter's setMode and to the detail screen.
     */
    private int isAdmin;

    /**
     * 展示评价输入对话框
     */
    private void showCommentInputDialog(final int position, final int commentIndex, final String zoneId, final int type, final String hint, final String toId) {
        // Type 1 sends the entered text as a new comment on the post. Any other type sends it as a
        // reply to the comment at commentIndex, addressed to toId, with hint used as that person's
        // name.
        inputDialog = new CommentInputDialog(getActivity(), new StringCallback() {
            @Override
            public void onResult(String text) {
                if (type == 1) {
                    addComment10(position, zoneId, text);
                } else {
                    addReplyComment(position, commentIndex, zoneId, text, hint, toId);
                }
            }
        });
        inputDialog.setHint(hint);
        Window dialog = inputDialog.getWindow();
        dialog.setWindowAnimations(R.style.ani_dialog);
        inputDialog.show();
        WindowManager.LayoutParams params = dialog.getAttributes();
        // The dialog is a full-width strip at the bottom, 8% of the screen tall. On a 1920 px
        // screen that is 1920 × 0.08 = 153.6, which the int cast truncates to 153.
        params.height = (int) ((double) DensityUtil.screenHeight * 0.08);
        params.width = DensityUtil.screenWidth;
        params.gravity = Gravity.BOTTOM;
        dialog.setAttributes(params);

        // The task runs on the main thread after 200 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                inputDialog.showKeyboard();
            }
        }, 200L);
        // After the dialog closes, the keyboard is hidden after the same 200 ms delay.
        // getActivity() is read when the delayed task runs, not when it is posted.
        inputDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        KeyboardUtil.hideKeyboard(getActivity());
                    }
                }, 200L);
            }
        });
    }

    /**
     * Rebinds one row in place instead of refreshing the whole list. A position outside the
     * visible range is skipped, because that row is bound when it scrolls in. Child views are
     * indexed from the first visible row, so with rows 4 to 9 on screen, position 6 is child 2.
     */
    private void refreshItem(int position, int updateType) {
        int firstVisiblePosition = listView.getRefreshableView().getFirstVisiblePosition();
        int lastVisiblePosition = listView.getRefreshableView().getLastVisiblePosition();
        LogUtil.log("updateView", "", "firstVisiblePosition:" + firstVisiblePosition);
        if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
            View itemView = listView.getRefreshableView().getChildAt(position - firstVisiblePosition);
            adapter.bindHolderViews(itemView, position, updateType);
        }
    }

    /**
     * 移除某项 空间数据
     *
     * @param zoneId
     */
    public void removeZone(final int index, final int zoneId) {
        // The row is removed locally before the server is asked. index is a list position, while
        // zoneId is the server id. If the request fails, the failure branch only shows a toast and
        // the row stays removed.
        zoneList.remove(index);
        adapter.setData(zoneList);
        adapter.notifyDataSetChanged();
        HttpDataManager.getHttpManager().deleteTeamZone(zoneId, new HttpDataManager.DataCallback() {

            @Override
            public void onSuccess(Object result) {
                BusHelper.instance.postEvent(new ZoneDataEvent(0));
                BusHelper.instance.postEvent(new ZonePageEvent(0, -1));
            }

            @Override
            public void onFailure(String content, long statusCode) {
                ToastUtils.showToast(content);
            }
        });
    }

    /**
     * 回复评论
     *
     * @param objectPosition 球队空间列表数据
     * @param commentIndex   评论数据列表索引
     */
    public void replyComment(int objectPosition, int commentIndex, String objectId) {
        // Any exception, such as an index outside zoneList or outside the comment list, is printed
        // and then ignored.
        try {
            TeamZoneDynamic.TeamZoneData data = zoneList.get(objectPosition);
            // 登录用户信息
            SpaceComment selfDetail = new SpaceComment();
            NewsItem user = null;
            if (DbManager.getInstance().getUser() != null) {
                user = DbManager.getInstance().getUser();
            }
            if (user != null) {
                selfDetail.id = user.remoteId;
                selfDetail.frompersonname = user.title;
                selfDetail.frompersonavator = user.description;
            }
            if (data != null) {
                List<SpaceComment> comment = data.comment;
                if (comment != null && comment.size() > 0) {
                    SpaceComment chooseComment = comment.get(commentIndex);

                    // Ownership is decided by comparing the comment's author id with the user's
                    // remoteId copied into selfDetail. A match offers deletion; otherwise the
                    // reply dialog opens, addressed to that comment's author.
                    if (chooseComment.frompersonid == selfDetail.id) {
                        confirmDeleteComment("" + chooseComment.id, objectPosition, commentIndex);
                    } else {
                        showCommentInputDialog(objectPosition, commentIndex, objectId, 2, chooseComment.frompersonname, chooseComment.frompersonid + "");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加回复
     *
     * @param objectPosition 球队空间列表数据
     * @param commentIndex   评论数据列表索引
     * @param commentText    评论内容
     * @param otherName      被回复人名字
     * @param otherId        被回复人ID
     */
    public void addReplyComment(int objectPosition, int commentIndex, String objectId, String commentText, String otherName, String otherId) {
        try {
            TeamZoneDynamic.TeamZoneData data = zoneList.get(objectPosition);
            // 登录用户信息
            SpaceComment selfDetail = new SpaceComment();
            NewsItem user = null;
            if (DbManager.getInstance().getUser() != null) {
                user = DbManager.getInstance().getUser();
            }
            if (user != null) {
                selfDetail.id = user.remoteId;
                selfDetail.frompersonname = user.title;
                selfDetail.frompersonavator = user.description;
            }
            if (data != null) {
                List<SpaceComment> comment = data.comment;
                if (comment != null && comment.size() > 0) {
                    SpaceComment chooseComment = comment.get(commentIndex);
                    // The reply is inserted right after the comment it answers. For example,
                    // replying to comment 2 puts the reply at index 3 and shifts later comments
                    // down.
                    SpaceComment replyComment = new SpaceComment();
                    replyComment.frompersonid = selfDetail.id;
                    replyComment.frompersonname = selfDetail.frompersonname;
                    replyComment.frompersonavator = selfDetail.frompersonavator;
                    replyComment.topersonname = otherName;
                    // otherId must be a decimal integer string. If parsing throws, the catch below
                    // skips the local insert, but the request after the try block is still sent.
                    replyComment.topersonid = Integer.parseInt(otherId);
                    replyComment.content = commentText;
                    comment.add(commentIndex + 1, replyComment);

                }
            }
            adapter.setData(zoneList);
            refreshItem(objectPosition, 1);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request is sent whether or not the local update succeeded.
        HttpDataManager.getHttpManager().spaceReplyComment(objectId, commentText, otherId, new HttpDataManager.DataCallback() {

            @Override
            public void onSuccess(Object result) {
                BusHelper.instance.postEvent(new ZoneDataEvent(0));
                BusHelper.instance.postEvent(new ZonePageEvent(0, -1));
            }

            @Override
            public void onFailure(String content, long statusCode) {
                ToastUtils.showToast(content);
            }
        });
    }

    /**
     * 添加单个评论
     *
     * @param objectPosition 球队空间列表数据
     * @param commentText    评论内容
     */
    public void addComment10(int objectPosition, String objectId, String commentText) {
        try {
            TeamZoneDynamic.TeamZoneData data = zoneList.get(objectPosition);
            SpaceComment comment = new SpaceComment();
            NewsItem user = null;
            if (DbManager.getInstance().getUser() != null) {
                user = DbManager.getInstance().getUser();
            }
            if (user != null) {
                comment.frompersonid = user.remoteId;
                comment.frompersonname = user.title;
                comment.frompersonavator = user.description;
            }
            comment.content = commentText;
            // The comment is appended at the end of the post's comments, and a list is created
            // when the post had none. The request below is sent whether or not this local step
            // threw.
            if (data != null) {
                List<SpaceComment> comments = data.comment;
                if (comments != null) {
                    comments.add(comment);
                } else {
                    List<SpaceComment> list = new ArrayList<>();
                    list.add(comment);
                    data.comment = list;
                }
            }
            adapter.setData(zoneList);
            refreshItem(objectPosition, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpDataManager.getHttpManager().addComment(objectId, commentText, new HttpDataManager.DataCallback() {

            @Override
            public void onSuccess(Object result) {
                BusHelper.instance.postEvent(new ZoneDataEvent(0));
                BusHelper.instance.postEvent(new ZonePageEvent(0, -1));
            }

            @Override
            public void onFailure(String content, long statusCode) {
                ToastUtils.showToast(content);

            }
        });
    }

    public void loadZoneData(long teamId) {
        showLoadingDialog();
        // Results are appended to zoneList, so callers that want a fresh list must clear it and
        // reset lastCreateTime first. A later page simply extends the list.
        HttpDataManager.getHttpManager().teamZoneDynamic(String.valueOf(teamId), "saysomething", pageSize, pageNo, lastCreateTime, new HttpDataManager.DataCallback() {

            @Override
            public void onSuccess(Object result) {
                hideLoadingDialog();
                // listView.f() is called on both the success path and the failure path.
                listView.f();
                TeamZoneDynamic teamZoneDynamic = JsonUtils.fromJson(result.toString(), TeamZoneDynamic.class);
                LogUtil.log("loadZoneData", "teamZone", "teamZone:" + (teamZoneDynamic.data != null ? teamZoneDynamic.data.relatedToMeCount : null));
                if (teamZoneDynamic.data != null && teamZoneDynamic.data.teamZoneList != null) {
                    // An empty page still counts as success. The toast reports that everything is
                    // loaded, and the empty view appears only if zoneList is also empty, as on a
                    // first load with no posts.
                    if (teamZoneDynamic.data.teamZoneList.size() <= 0) {
                        ToastUtils.showToast(R.string.all_data_load);
                    }
                    zoneList.addAll(teamZoneDynamic.data.teamZoneList);
                    if (zoneList.size() > 0) {
                        listView.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                        // If adapter is still null, the posts are kept in zoneList only and
                        // nothing is shown.
                        if (adapter != null) {
                            adapter.setData(zoneList);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }
                } else {
                    // A response without data or teamZoneList shows the empty view, even if posts
                    // were loaded before.
                    emptyLayout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String content, long statusCode) {
                listView.f();
                hideLoadingDialog();
                ToastUtils.showToast(content);
            }
        });
    }

    /**
     * 初始化数据
     *
     * @param teamId  球队ID
     * @param isAdmin 是否管理员身份
     */
    public void initSpace(final long teamId, final int isAdmin) {
        // Resets all list state and builds a new adapter before loading. Calling it again for
        // another team therefore starts from an empty list, with the listeners below attached to
        // the new adapter.
        this.teamId = teamId;
        this.isAdmin = isAdmin;
        zoneList.clear();
        adapter = new TeamZoneAdapter2(getContext());
        adapter.setMode(isAdmin);
        adapter.setHideDelete(false);
        listView.setAdapter(adapter);
        lastCreateTime = "";
        loadZoneData(teamId);

        // 点击评价图标，进入详情
        adapter.setCommentClickListener(new TeamZoneAdapter2.CommentClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes zoneList, so the selected post and its row position are both
                // passed to the detail screen.
                ActivityNavigator.getInstance().openSpaceDetail(getActivity(), teamId, isAdmin, zoneList.get(position), position);
            }

        });
        // 删除
        adapter.setDeleteListener(new TeamZoneAdapter2.DeleteListener() {
            @Override
            public void delete(final int index, final int objectId) {
                // The post is deleted only after the user confirms. index is the row position and
                // objectId is the server id, and both are handed to removeZone.
                new ConfirmDialog(getActivity(), "", getString(R.string.sure_delete)
                        , getString(R.string.ok_str), new StringCallback() {
                    @Override
                    public void onResult(String arg0) {

                        removeZone(index, objectId);
                    }
                }).show();
            }
        });
        //弹出对话框，点击后添加评论接口
        adapter.setCommentLayoutListener(new TeamZoneAdapter2.CommentLayoutClickListener() {
            @Override
            public void onCommentLayoutClick(int position, int objectId) {
                // Opens the dialog as type 1, a new comment, with no hint. The commentIndex 0 and
                // the empty toId are not used on that path.
                showCommentInputDialog(position, 0, objectId + "", 1, "", "");
            }
        });
        // 回复评论
        adapter.setReplyListener(new TeamZoneAdapter2.CommentReplyListener() {
            @Override
            public void onCommentReply(int objectPosition, int commentPosition, int objectId) {
                replyComment(objectPosition, commentPosition, objectId + "");
            }
        });
        // 点击点赞图标
        adapter.setPraiseListener(new TeamZoneAdapter2.PraiseClickListener() {
            @Override
            public void onPraiseClick(int position, boolean isPraise, int objectId) {
                // The adapter's boolean maps to the server codes "1" for like and "2" for unlike.
                if (isPraise) {
                    updatePraise(position, objectId + "", "1");//点赞
                } else {
                    updatePraise(position, objectId + "", "2");//取消点赞
                }
            }
        });
        // 点击照片
        adapter.setImageListener(new TeamZoneAdapter2.ImageClickListener() {
            @Override
            public void onImageClick(int position, int pos, List<TeamZoneDynamic.UrlBean> data) {
                if (data != null) {
                    ActivityNavigator.getInstance().openSpaceSpeakImage(getActivity(), data, pos);
                }
            }
        });

    }


    @Override
    public void onViewClicked(View view) {
    }

    // 下拉刷新
    @Override
    public void a(PullToRefreshBase refreshView) {
        // Reloads from scratch. Clearing zoneList and the cursor makes the next request fetch the
        // newest posts again instead of appending.
        zoneList.clear();
        lastCreateTime = "";
        loadZoneData(teamId);
    }

    /**
     * 弹出删除评论确认对话框
     */
    public void confirmDeleteComment(final String id, final int objectPosition, final int commentIndex) {
        new ConfirmDialog(getActivity(), getString(R.string.tip), getString(R.string.sure_delete),
                getString(R.string.ok_str), new StringCallback() {
            @Override
            public void onResult(String arg0) {
                deleteComment(id, objectPosition, commentIndex);
            }
        }).show();
    }

    /**
     * 赞 动态
     *
     * @param position 列表位置
     */
    public void updatePraise(int position, String objectId, String isPraise) {
        try {
            TeamZoneDynamic.TeamZoneData data = zoneList.get(position);
            SpaceThumbsup imagefav = new SpaceThumbsup();
            NewsItem user = null;
            if (DbManager.getInstance().getUser() != null) {
                user = DbManager.getInstance().getUser();
            }
            if (user != null) {
                imagefav.frompersonid = user.remoteId;
                imagefav.frompersonname = user.title;
                imagefav.frompersonavator = user.description;
            }
            // Locally isthumbsup becomes "1" or "0", while the request sends isPraise as "1" or
            // "2". Liking appends an entry for the current user and creates the list if it is
            // missing.
            if (data != null) {
                List<SpaceThumbsup> thumbs = data.thumbsup;
                if (isPraise.equals("1")) {
                    data.teamzone.isthumbsup = "1";
                    if (thumbs != null) {
                        thumbs.add(imagefav);
                    } else {
                        List<SpaceThumbsup> list = new ArrayList<>();
                        list.add(imagefav);
                        data.thumbsup = list;
                    }
                } else {
                    // Any value other than "1" counts as unlike, which removes every entry whose
                    // frompersonid equals the user's remoteId. With no logged-in user nothing is
                    // removed, but the flag still becomes "0".
                    Iterator<SpaceThumbsup> iterator = thumbs.iterator();
                    while (iterator.hasNext()) {
                        SpaceThumbsup p = iterator.next();
                        if (user != null && p.frompersonid == user.remoteId) {
                            iterator.remove();
                        }
                    }
                    data.teamzone.isthumbsup = "0";
                }
            }
            adapter.setData(zoneList);
            refreshItem(position, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The request is sent after the local change, whatever the outcome of that change.
        HttpDataManager.getHttpManager().addPraise(objectId, isPraise, new HttpDataManager.DataCallback() {

            @Override
            public void onSuccess(Object result) {
                BusHelper.instance.postEvent(new ZoneDataEvent(0));
                BusHelper.instance.postEvent(new ZonePageEvent(0, -1));


            }

            @Override
            public void onFailure(String content, long statusCode) {
                ToastUtils.showToast(content);
            }
        });


    }

    // 上拉加载更多
    @Override
    public void b(PullToRefreshBase refreshView) {
        // The cursor becomes the createtime of the last post in the list. For example, with 10
        // posts loaded it comes from index 9, and the next page is appended after it. With an
        // empty list, no request is made.
        if (zoneList.size() > 0) {
            lastCreateTime = zoneList.get(zoneList.size() - 1).teamzone.createtime;
            loadZoneData(teamId);
        } else {
            listView.f();
        }
    }

    public void deleteComment(final String commentId, final int objectPosition, final int commentIndex) {
        // The local removal is posted to a Handler, so it runs after this method returns, while
        // the delete request below starts right away.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    TeamZoneDynamic.TeamZoneData data = zoneList.get(objectPosition);
                    if (data != null) {
                        List<SpaceComment> comment = data.comment;
                        if (comment != null && comment.size() > 0) {
                            // After the entry at commentIndex is removed, any remaining entry
                            // whose id, as a string, equals commentId is also removed.
                            comment.remove(commentIndex);
                            Iterator<SpaceComment> iterator = comment.iterator();
                            while (iterator.hasNext()) {
                                SpaceComment commentTemp = iterator.next();
                                if (commentId.equals(commentTemp.id + "")) {
                                    iterator.remove();
                                }
                            }
                        }
                    }
                    adapter.setData(zoneList);
                    refreshItem(objectPosition, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        HttpDataManager.getHttpManager().deleteZoneComment(commentId, new HttpDataManager.DataCallback() {

            @Override
            public void onSuccess(Object result) {
                BusHelper.instance.postEvent(new ZoneDataEvent(0));
                BusHelper.instance.postEvent(new ZonePageEvent(0, -1));
            }

            @Override
            public void onFailure(String content, long statusCode) {
                ToastUtils.showToast(content);
            }
        });
    }

    @Override
    protected View createContentView() {
        View inflate = View.inflate(getContext(), R.layout.team_space_speak, null);
        emptyLayout = (LinearLayout) inflate.findViewById(R.id.space_null_layout);
        listView = (PullToRefreshListView) inflate.findViewById(R.id.team_space_list);
        // Registering this fragment as the refresh listener connects the list to the methods a and
        // b above.
        listView.setOnRefreshListener(this);
        Bundle args = getArguments();
        // Without arguments initSpace is never called, so adapter stays null and no posts are
        // loaded.
        if (args != null) {
            initSpace(args.getLong("teamid"), args.getInt("isadmin"));
        }
        return inflate;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here pairs with unregisterAll in onDestroy, so bus events reach this
        // fragment only between those two calls.
        BusHelper.instance.register(this);
    }

    @Override
    public void onDestroy() {
        BusHelper.instance.unregisterAll(this);
        super.onDestroy();
    }

    @Subscribe
    public void onTeamSpaceUpdateSpeak(ZoneDetailEvent zoneDetailEvent) {
        // Position 0 triggers a full reload from the server. Any other position inserts the
        // event's post at the top of the list without sending a request.
        if (zoneDetailEvent.position == 0) {
            zoneList.clear();
            lastCreateTime = "";
            loadZoneData(teamId);
        } else {
            TeamZoneDynamic.TeamZoneData teamZoneData = zoneDetailEvent.zoneData;
            if (teamZoneData != null) {
                zoneList.add(0, teamZoneData);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
