/*
 * Shows another team's space posts in a pull-to-refresh list, paged by the creation time of the
 * last loaded post, and lets the user like or unlike posts, comment on them, reply to comments and
 * delete their own comments. Loaded posts are kept in dataList, which is also the adapter's data.
 * setupTeam, pull-down and TeamSpaceUpdateEvent each clear that list and the time cursor, then
 * reload; pull-up appends the next page. Each edit first changes dataList and redraws only the
 * affected visible row, then sends the server request. A failed request only shows a toast; the
 * local change stays. pageIndex is never changed here, so paging depends on lastCreateTime alone.
 */
package com.rennorex.footapp.team.other;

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

import com.rennorex.footapp.R;
import com.rennorex.footapp.core.ActivityRegistry;
import com.rennorex.footapp.core.event.TeamSpaceUpdateEvent;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.callback.ConfirmCallback;
import com.rennorex.footapp.base.fragment.BaseFragment;
import com.rennorex.footapp.db.DbManager;
import com.rennorex.footapp.db.UserEntity;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.match.matchdetail.view.CommentInputDialog;
import com.rennorex.footapp.team.space.adapter.TeamSpaceAdapter;
import com.rennorex.footapp.team.space.bean.SpaceComment;
import com.rennorex.footapp.team.space.bean.SpacePhotoDetail;
import com.rennorex.footapp.team.space.bean.SpaceThumbsup;
import com.rennorex.footapp.team.space.bean.TeamZoneDynamic;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.common.LogUtil;
import com.rennorex.footapp.util.common.Navigator;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.util.common.KeyboardUtil;
import com.rennorex.footapp.widget.dialog.ConfirmDialog;
import com.rennorex.footapp.widget.pulltorefresh.PullToRefreshBase;
import com.rennorex.footapp.widget.pulltorefresh.PullToRefreshListView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 功能:其他球队详情页面空间
 *
 */
public class OtherTeamFragmentSpace extends BaseFragment implements PullToRefreshBase.OnRefreshListener {
    /**
     * Set by setupTeam and reused by every reload, so pull-to-refresh and update events always
     * query the team last set up.
     */
    private long teamId;
    private PullToRefreshListView mPullToRefreshListView;
    private TeamSpaceAdapter mAdapter;
    /**
     * Empty-state layout; it is shown in place of the list when no posts are loaded.
     */
    private LinearLayout infoLayout;
    //当前创建的dialog
    private CommentInputDialog commentDialog;

    //保存列表的数据 list
    private List<TeamZoneDynamic.TeamZoneData> dataList = new ArrayList<>();

    //每页条数
    private int pageSize = 10;
    //当前的页数
    private int pageIndex = 1;
    //标记加载的时候,所查的数据的创建时间封界
    private String lastCreateTime = "";

    //条目点击的监听
    private TeamSpaceAdapter.OnItemClickListener itemClickListener = new TeamSpaceAdapter.OnItemClickListener() {
        // The position indexes dataList directly, so adapter rows must stay in the same order as
        // dataList.
        @Override
        public void onItemClick(int position) {
            //启动页面
            Navigator.getInstance().openZoneDetail(getActivity(), teamId, 0, dataList.get(position), position);
        }
    };
    //点击回复的监听
    private TeamSpaceAdapter.OnReplyListener replyListener = new TeamSpaceAdapter.OnReplyListener() {
        // Type 1 makes the dialog call sendComment on the post locusId; the comment index 0 and
        // the empty name and id are not used for that type.
        @Override
        public void onReplyClicked(int position, int locusId) {
            //打开输入框
            showCommentDialog(position, 0, locusId + "", 1, "", "");
        }
    };
    //点击评论的监听
    private TeamSpaceAdapter.OnCommentClickListener commentClickListener = new TeamSpaceAdapter.OnCommentClickListener() {
        // The numeric id is turned into a string, and the fragment's onCommentClicked decides
        // between a delete prompt and a reply dialog.
        @Override
        public void onCommentClicked(int firstIndex, int commentIndex, int commentId) {
            OtherTeamFragmentSpace.this.onCommentClicked(firstIndex, commentIndex, commentId + "");
        }
    };
    //添加点赞的监听
    private TeamSpaceAdapter.OnThumbsupListener thumbsupListener = new TeamSpaceAdapter.OnThumbsupListener() {
        @Override
        public void onThumbsupUpdate(int position, boolean isThumbsup, int zoneId) {
            // Maps the toggle to the state codes "1" (like) and "2" (unlike) that updateThumbsup
            // and addPraise expect.
            if (isThumbsup) {
                updateThumbsup(position, zoneId + "", "1");
            } else {
                updateThumbsup(position, zoneId + "", "2");
            }
        }
    };
    //动态局部刷新listview 的条目,无须刷新整个列表
    private void refreshItem(int position, int type) {
        // getChildAt takes an index relative to the first visible row, so the child is found at
        // position - first; for example, with rows 3 to 8 visible, position 5 is child 2.
        int first = ((ListView) mPullToRefreshListView.getRefreshableView()).getFirstVisiblePosition();
        int last = ((ListView) mPullToRefreshListView.getRefreshableView()).getLastVisiblePosition();
        LogUtil.d("updateView", "", "firstVisiblePosition:" + first);
        // Rows outside the visible range are left alone; only an on-screen row is redrawn through
        // the adapter.
        if (position >= first && position <= last) {
            View view = ((ListView) mPullToRefreshListView.getRefreshableView()).getChildAt(position - first);
            mAdapter.updateItemView(view, position, type);
        }
    }


    //添加图片查看器的监听,该监听查看是图片还是相册内的图片
    private TeamSpaceAdapter.OnPhotoClickListener photoClickListener = new TeamSpaceAdapter.OnPhotoClickListener() {
        @Override
        public void onPhotoClick(int firstIndex, int secondIndex, List<TeamZoneDynamic.UrlBean> urls) {
            //不为空,且为相册或比赛相册
            TeamZoneDynamic.TeamZoneData zoneData = dataList.get(firstIndex);
            // Album and match posts open the album viewer with one SpacePhotoDetail per URL; any
            // other post opens the plain photo viewer with its URL list unchanged.
            if (!TextUtils.isEmpty(zoneData.teamzone.type) && (zoneData.teamzone.type.equals("teamalbum")
                    || zoneData.teamzone.type.equals("match"))) {
                List<SpacePhotoDetail> listPhotoData = new ArrayList<>();
                if (zoneData.teamzone != null && zoneData.teamzone.urls.size() > 0) {
                    for (TeamZoneDynamic.UrlBean bean : zoneData.teamzone.urls) {
                        SpacePhotoDetail photoDetail = new SpacePhotoDetail();
                        // Post-level fields are copied into every photo, while the like count,
                        // comment count, object id and size come from each URL entry.
                        photoDetail.createtime = zoneData.teamzone.createtime;
                        photoDetail.desc = zoneData.teamzone.desc;
                        photoDetail.id = zoneData.teamzone.id;
                        photoDetail.lastCommentId = zoneData.teamzone.lastCommentId;
                        photoDetail.personavator = zoneData.teamzone.personavator;
                        photoDetail.personid = zoneData.teamzone.personid;
                        photoDetail.personname = zoneData.teamzone.personname;
                        photoDetail.teamid = zoneData.teamzone.teamid;
                        photoDetail.type = zoneData.teamzone.type;
                        photoDetail.thumbsupcount = bean.thumbsupcount;
                        photoDetail.commentcount = bean.commentcount;
                        photoDetail.objectId = bean.objectId;
                        photoDetail.size = bean.size;
                        //是否为原图
                        if (bean.isorigin == 1) {
                            // Entries with isorigin equal to 1 get the ?imageslim suffix appended
                            // to the URL; all others use the URL as given.
                            photoDetail.url = bean.url + "?imageslim";
                        } else {
                            photoDetail.url = bean.url;
                        }
                        listPhotoData.add(photoDetail);
                    }
                }
                // secondIndex picks the photo the viewer starts on.
                Navigator.getInstance().openAlbumPhotos(getActivity(), zoneData.teamzone.teamid, 0, listPhotoData, secondIndex);
            } else {
                // 进入图片查看器
                Navigator.getInstance().openPhotoViewer(getActivity(), zoneData.teamzone.urls, secondIndex);
            }
        }
    };

    @Override
    protected View createView() {
        // Inflates the layout, registers this fragment for refresh callbacks and, when the
        // arguments carry "teamid", loads that team at once; without arguments nothing loads until
        // setupTeam is called.
        View rootView = View.inflate(getContext(), R.layout.other_team_space_fragment, null);
        infoLayout = (LinearLayout) rootView.findViewById(R.id.space_null_layout);
        mPullToRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.team_space_list);
        mPullToRefreshListView.setOnRefreshListener(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            long teamId = bundle.getLong("teamid");
            setupTeam(teamId);
        }
        return rootView;
    }

    @Override
    public void initView(View rootView) {

    }

    /**
     * Needs the list view from createView. Each call builds a new adapter, clears the posts and
     * the time cursor, starts the first load and then attaches the row listeners.
     */
    public void setupTeam(long teamId) {
        this.teamId = teamId;
        dataList.clear();
        mAdapter = new TeamSpaceAdapter(getContext());
        mAdapter.setPhotoViewerEnabled(true);
        mAdapter.setListType(0);
        mPullToRefreshListView.setAdapter(mAdapter);
        lastCreateTime = "";
        loadTeamZone(teamId);
        mAdapter.setOnItemClickListener(itemClickListener);
        mAdapter.setOnReplyListener(replyListener);
        mAdapter.setOnCommentClickListener(commentClickListener);
        mAdapter.setOnThumbsupListener(thumbsupListener);
        mAdapter.setOnPhotoClickListener(photoClickListener);
    }

    /**
     * 查询球队空间的数据
     */
    public void loadTeamZone(long teamId) {
        // Requests one page of posts older than lastCreateTime, with an empty cursor for the first
        // page, and appends the result to dataList; callers clear the list first when they want a
        // fresh load.
        showLoading();
        HttpDataManager.getHttpManager().teamZoneDynamic(String.valueOf(teamId), "index", pageSize, pageIndex, lastCreateTime, new HttpDataManager.HttpCallback() {
            @Override
            public void onSuccess(Object t) {
                // Both the loading indicator and the pull-to-refresh state are ended before
                // parsing, so they finish even if the result turns out empty.
                OtherTeamFragmentSpace.this.hideLoading();
                //取消刷新状态
                mPullToRefreshListView.onRefreshComplete();
                TeamZoneDynamic zoneDynamic = JsonUtils.fromJson(t.toString(), TeamZoneDynamic.class);
                // Missing data shows the empty state and hides the list, even when earlier pages
                // are already loaded. When only teamZoneList is null, visibility and the adapter
                // are left unchanged.
                if (zoneDynamic.data != null) {
                    if (zoneDynamic.data.teamZoneList != null) {
                        // An empty page still falls through: the toast says everything is loaded,
                        // and the empty state appears only if dataList is empty as well.
                        if (zoneDynamic.data.teamZoneList.size() <= 0) {
                            //提示没有更多
                            ToastUtils.showToast(R.string.all_data_load);
                        }
                        //保存到全局变量list中
                        dataList.addAll(zoneDynamic.data.teamZoneList);
                        if (dataList.size() > 0) {
                            mPullToRefreshListView.setVisibility(View.VISIBLE);
                            infoLayout.setVisibility(View.GONE);
                            if (mAdapter != null) {
                                // The adapter receives the same list instance that the edit
                                // methods change later.
                                mAdapter.setData(dataList);
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            infoLayout.setVisibility(View.VISIBLE);
                            mPullToRefreshListView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    infoLayout.setVisibility(View.VISIBLE);
                    mPullToRefreshListView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String errMsg, long errCode) {
                // On failure dataList is left as it was, so the rows already shown stay visible.
                mPullToRefreshListView.onRefreshComplete();
                OtherTeamFragmentSpace.this.hideLoading();
                ToastUtils.showToast(errMsg);
            }
        });
    }

    /**
     * 打开输入框
     */
    private void showCommentDialog(final int position, final int commentPosi, final String targetId,
                                   final int type, final String toName, final String toId) {
        // Type 1 posts a new comment on the post targetId; any other type sends a reply to the
        // comment at commentPosi, addressed to toName and toId.
        commentDialog = new CommentInputDialog(getContext(), new ConfirmCallback() {
            public void onConfirm(String content) {
                if (type == 1) {
                    sendComment(position, targetId, content);
                } else {
                    //回复
                    sendReply(position, commentPosi, targetId, content, toName, toId);
                }
            }
        });
        commentDialog.setReplyName(toName);
        Window window = commentDialog.getWindow();
        window.setWindowAnimations(R.style.ani_dialog);
        commentDialog.show();
        WindowManager.LayoutParams params = window.getAttributes();
        // The dialog fills the full screen width at the bottom, with a height of 8% of the screen;
        // for example, a 1920 px screen gives (int) 153.6 = 153 px.
        params.height = (int) (0.08 * DensityUtil.screenHeight);
        params.width = DensityUtil.screenWidth;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        // The keyboard is requested 200 ms later on the main thread, so the dialog is already on
        // screen first.
        final CommentInputDialog shownDialog = commentDialog;
        // shownDialog is captured so the delayed keyboard request goes to this dialog even if a
        // later call replaces the commentDialog field.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                shownDialog.showKeyboard();
            }
        }, 200);
        //监听dialog关闭
        commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The keyboard is hidden 200 ms after dismiss, also on the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The hide runs 200 ms later, when the fragment may already be detached;
                        // then getActivity() returns null and the step is skipped.
                        if (getActivity() != null) {
                            KeyboardUtil.hideKeyboard(getActivity());
                        }
                    }
                }, 200);
            }
        });
    }


    //---------------------------------------------------回复评论--------------------------------------------------
    public void sendReply(final int position, final int commentPosi, final String targetId, final String reply, String topName, String topId) {
        // Inserts the reply locally right under the comment it answers; for example, replying to
        // comment 2 puts it at index 3. Nothing is inserted when the post has no comments yet.
        try {
            TeamZoneDynamic.TeamZoneData zoneData = dataList.get(position);
            //当前用户
            SpaceComment spaceComment = new SpaceComment();
            UserEntity userEntity = null;
            // Without a stored user, the reply's sender fields keep their defaults, but the reply
            // is still added and sent.
            if (DbManager.getInstance().getCurrentUser() != null) {
                userEntity = DbManager.getInstance().getCurrentUser();
            }
            if (userEntity != null) {
                spaceComment.id = userEntity.id;
                spaceComment.frompersonname = userEntity.name;
                spaceComment.frompersonavator = userEntity.avatar;
            }
            if (zoneData != null) {
                List<SpaceComment> commentData = zoneData.comment;
                if (commentData != null && commentData.size() > 0) {
                    SpaceComment comment = commentData.get(commentPosi);
                    //新的回复
                    SpaceComment spaceComment1 = new SpaceComment();
                    spaceComment1.frompersonid = spaceComment.id;
                    spaceComment1.frompersonname = spaceComment.frompersonname;
                    spaceComment1.frompersonavator = spaceComment.frompersonavator;
                    spaceComment1.topersonname = topName;
                    // A non-numeric topId throws here; the catch below skips the local insert, but
                    // the request after it is still sent.
                    spaceComment1.topersonid = Integer.parseInt(topId);
                    spaceComment1.content = reply;
                    commentData.add(commentPosi + 1, spaceComment1);
                }
            }
            mAdapter.setData(dataList);
            // Only the on-screen row for this post is redrawn, not the whole list.
            refreshItem(position, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //发起请求
        HttpDataManager.getHttpManager().spaceReplyComment(targetId, reply, topId, new HttpDataManager.HttpCallback() {
            @Override
            public void onSuccess(Object t) {

            }

            @Override
            public void onFailure(String errMsg, long errCode) {
                ToastUtils.showToast(errMsg);
            }
        });
    }

    //---------------------------------------------------添加评论  --------------------------------------------------
    public void sendComment(final int position, final String targetId, final String content) {
        // Appends the comment to the end of the post's comments, creating the list if the post has
        // none, and then redraws the row before sending.
        try {
            TeamZoneDynamic.TeamZoneData zoneData = dataList.get(position);
            //当前用户
            SpaceComment spaceComment = new SpaceComment();
            UserEntity userEntity = null;
            if (DbManager.getInstance().getCurrentUser() != null) {
                userEntity = DbManager.getInstance().getCurrentUser();
            }
            if (userEntity != null) {
                spaceComment.frompersonid = userEntity.id;
                spaceComment.frompersonname = userEntity.name;
                spaceComment.frompersonavator = userEntity.avatar;
            }
            spaceComment.content = content;
            if (zoneData != null) {
                List<SpaceComment> commentData = zoneData.comment;
                if (commentData != null) {
                    commentData.add(spaceComment);
                } else {
                    commentData = new ArrayList<>();
                    commentData.add(spaceComment);
                    zoneData.comment = commentData;
                }
            }
            mAdapter.setData(dataList);
            refreshItem(position, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //发起请求
        HttpDataManager.getHttpManager().addComment(targetId, content, new HttpDataManager.HttpCallback() {
            @Override
            public void onSuccess(Object t) {
            }

            @Override
            public void onFailure(String errMsg, long errCode) {
                ToastUtils.showToast(errMsg);
            }
        });
    }

    /**
     * 点击评论
     *
     * @param position    外层的 position
     * @param commentPosi 内层评论的 position
     * @param commentId   评论的Id
     */
    public void onCommentClicked(final int position, final int commentPosi, final String commentId) {
        // Compares the clicked comment's author with the current user: the user's own comments
        // lead to a delete confirmation, and other comments open a reply dialog. Here spaceComment
        // only carries the current user's id for that comparison.
        try {
            TeamZoneDynamic.TeamZoneData zoneData = dataList.get(position);
            //当前用户
            SpaceComment spaceComment = new SpaceComment();
            UserEntity userEntity = null;
            if (DbManager.getInstance().getCurrentUser() != null) {
                userEntity = DbManager.getInstance().getCurrentUser();
            }
            if (userEntity != null) {
                spaceComment.id = userEntity.id;
                spaceComment.frompersonname = userEntity.name;
                spaceComment.frompersonavator = userEntity.avatar;
            }
            if (zoneData != null) {
                List<SpaceComment> commentData = zoneData.comment;
                if (commentData != null && commentData.size() > 0) {
                    // An index outside the comment list throws, and the catch below ends the
                    // method with nothing shown.
                    SpaceComment comment = commentData.get(commentPosi);
                    if (comment.frompersonid == spaceComment.id) {
                        // The delete uses the id stored on the comment in the list, not the
                        // commentId argument.
                        confirmDeleteComment(String.valueOf(comment.id), position, commentPosi);
                        //弹框
                    } else {
                        //回复输入框
                        showCommentDialog(position, commentPosi, commentId, 2, comment.frompersonname, String.valueOf(comment.frompersonid));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 弹出确认框.确认是否删除该评论
     *
     * @param type 条目在列表中的 position
     */
    public void confirmDeleteComment(final String commentId, final int type, final int commentPosi) {
        // The type argument is the row position; deleteComment runs only after the user confirms.
        ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), getString(R.string.tip), getString(R.string.sure_delete), getString(R.string.ok_str), new ConfirmCallback() {
            @Override
            public void onConfirm(String message) {
                deleteComment(commentId, type, commentPosi);
            }
        });
        confirmDialog.show();
    }

    /**
     * 删除评论
     *
     * @param commentId   删除评论的id
     * @param position    条目的 position
     * @param commentPosi 评论的 position
     */
    public void deleteComment(final String commentId, final int position, final int commentPosi) {
        // The local removal is posted to the Handler of the calling thread's Looper, while the
        // server request below is sent at once without waiting for it.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    TeamZoneDynamic.TeamZoneData zoneData = dataList.get(position);
                    if (zoneData != null) {
                        List<SpaceComment> commentData = zoneData.comment;
                        if (commentData != null && commentData.size() > 0) {
                            // Removes the entry at commentPosi, then sweeps the rest of the list
                            // for any remaining comment whose id string equals commentId.
                            commentData.remove(commentPosi);
                            Iterator<SpaceComment> spaceComments = commentData.iterator();
                            while (spaceComments.hasNext()) {
                                SpaceComment comment = spaceComments.next();
                                if (commentId.equals(comment.id + "")) {
                                    spaceComments.remove();
                                }
                            }
                        }
                    }
                    mAdapter.setData(dataList);
                    refreshItem(position, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Failure only shows a toast; the comment stays removed locally.
        HttpDataManager.getHttpManager().deleteZoneComment(commentId, new HttpDataManager.HttpCallback() {
            @Override
            public void onSuccess(Object t) {
            }

            @Override
            public void onFailure(String errMsg, long errCode) {
                ToastUtils.showToast(errMsg);
            }
        });
    }


    /**
     * 更新点赞信息
     *
     * @param state 1 点赞, 2 取消点赞
     */
    public void updateThumbsup(final int position, final String targetId, final String state) {
        // State "1" marks the post as liked and appends a like by the current user; any other
        // state removes every like from that user and marks the post as not liked.
        try {
            TeamZoneDynamic.TeamZoneData zoneData = dataList.get(position);
            //当前用户
            SpaceThumbsup spaceThumbsup = new SpaceThumbsup();
            UserEntity userEntity = null;
            if (DbManager.getInstance().getCurrentUser() != null) {
                userEntity = DbManager.getInstance().getCurrentUser();
            }
            if (userEntity != null) {
                spaceThumbsup.frompersonid = userEntity.id;
                spaceThumbsup.frompersonname = userEntity.name;
                spaceThumbsup.frompersonavator = userEntity.avatar;
            }
            if (zoneData != null) {
                List<SpaceThumbsup> thumbsupData = zoneData.thumbsup;
                if (state.equals("1")) {
                    zoneData.teamzone.isthumbsup = "1";
                    if (thumbsupData != null) {
                        thumbsupData.add(spaceThumbsup);
                    } else {
                        thumbsupData = new ArrayList<>();
                        thumbsupData.add(spaceThumbsup);
                        zoneData.thumbsup = thumbsupData;
                    }
                } else {
                    //移除该用户
                    Iterator<SpaceThumbsup> iterator = thumbsupData.iterator();
                    while (iterator.hasNext()) {
                        SpaceThumbsup space = iterator.next();
                        if (space.frompersonid == userEntity.id) {
                            iterator.remove();
                        }
                    }
                    zoneData.teamzone.isthumbsup = "0";
                }
            }
            mAdapter.setData(dataList);
            refreshItem(position, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //发起请求
        HttpDataManager.getHttpManager().addPraise(targetId, state, new HttpDataManager.HttpCallback() {
            @Override
            public void onSuccess(Object t) {
            }

            @Override
            public void onFailure(String errMsg, long errCode) {
                ToastUtils.showToast(errMsg);
            }
        });
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down discards every loaded post and reloads from the first page.
        dataList.clear();
        lastCreateTime = "";
        loadTeamZone(teamId);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (dataList.size() > 0) {
            // Pull-up uses the creation time of the last loaded post as the cursor for the next,
            // older page.
            lastCreateTime = dataList.get(dataList.size() - 1).teamzone.createtime;
            loadTeamZone(teamId);
        } else {
            // With nothing loaded there is no cursor, so only the refresh animation is ended.
            mPullToRefreshListView.onRefreshComplete();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with the unregister call in onDestroy.
        ActivityRegistry.EventBusHelper.register(this);
    }

    @Subscribe
    public void onTeamSpaceUpdateEvent(TeamSpaceUpdateEvent event) {
        dataList.clear();
        lastCreateTime = "";
        loadTeamZone(teamId);
    }

    @Override
    public void onDestroy() {
        ActivityRegistry.EventBusHelper.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}
