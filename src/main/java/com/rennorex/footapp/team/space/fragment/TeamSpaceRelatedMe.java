/*
 * Shows a team's space entries related to the current user in a pull-to-refresh list and lets the
 * user comment, reply, praise, delete and open images from it. createContentView reads the team id
 * and admin flag from the arguments and hands them to initTeamSpace, which builds the adapter,
 * wires its callbacks and loads the first page through loadZoneData. dataList is the in-memory
 * model shared with the adapter: pull-down and any CountEvent on the bus clear it and reload,
 * while pull-up appends older entries using the last entry's createtime as the cursor. Each user
 * action changes dataList and the visible row first, then sends its request, and on success posts
 * ZoneDataEvent and ZonePageEvent. Bus registration is paired across onCreate and onDestroy.
 */
package com.rennorex.footapp.team.space.fragment;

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
import com.rennorex.footapp.base.callback.StringCallback;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.fragment.BaseFragment;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.CountEvent;
import com.rennorex.footapp.event.ZoneDataEvent;
import com.rennorex.footapp.event.ZonePageEvent;
import com.rennorex.footapp.db.DbManager;
import com.rennorex.footapp.db.NewsItem;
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

/**
 * Implements OnRefreshListener2 so the list delivers separate pull-down and pull-up callbacks.
 */
public class TeamSpaceRelatedMe extends BaseFragment implements PullToRefreshBase.OnRefreshListener2 {

    private PullToRefreshListView listView;
    /**
     * Backing list handed to the adapter through setData; each change here is followed by setData
     * and then notifyDataSetChanged or a single-row refreshItemView.
     */
    private List<TeamZoneDynamic.TeamZoneData> dataList;
    private TeamZoneAdapter2 adapter;
    /**
     * Sent with every page request together with pageIndex; the next-page position used by this
     * class is lastCreateTime.
     */
    private int pageSize = 10;
    private int pageIndex = 1;
    private long teamId;
    private LinearLayout emptyLayout;
    /**
     * Paging cursor: an empty string asks for the newest entries, and onPullUpToRefresh sets it to
     * the createtime of the last loaded entry.
     */
    private String lastCreateTime = "";
    /**
     * Kept in a field so the delayed keyboard runnable in showReplyDialog can reach the dialog
     * after the method returns.
     */
    private CommentInputDialog commentDialog;
    /**
     * Admin flag from the arguments, passed to the adapter mode and to the detail and big-photo
     * screens.
     */
    private int isAdmin;

    /**
     * The list is created here and never reassigned, so the refresh callbacks and the bus handler
     * always find a non-null list.
     */
    public TeamSpaceRelatedMe() {
        dataList = new ArrayList<TeamZoneDynamic.TeamZoneData>();
    }

    @Override
    protected View createContentView() {
        View localView = View.inflate(getContext(), R.layout.team_space_relatedme, null);
        emptyLayout = (LinearLayout) localView.findViewById(R.id.space_null_layout);
        listView = (PullToRefreshListView) localView.findViewById(R.id.team_space_list);
        listView.setOnRefreshListener(this);
        // Without arguments initTeamSpace is not called, so no adapter is set, nothing loads and
        // teamId stays 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            long teamId = bundle.getLong("teamid");
            int isAdmin = bundle.getInt("isadmin");
            initTeamSpace(teamId, isAdmin);
        }
        return localView;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Clears the entries and the cursor so the reload starts again from the newest entry
        // instead of appending.
        dataList.clear();
        lastCreateTime = "";
        loadZoneData(teamId);
    }

    /**
     * Opens the bottom input dialog; what equal to 1 adds a new top-level comment to the entry,
     * any other value sends a reply addressed to personname and personId after the comment at
     * replyPosition.
     */
    private void showReplyDialog(final int position, final int replyPosition, final String id, final int what, final String personname, final String personId) {
        commentDialog = new CommentInputDialog(getActivity(), new StringCallback() {
            @Override
            public void onResult(String s) {
                if (what == 1) {
                    addCommentToZone(position, id, s);
                } else {
                    sendReplyComment(position, replyPosition, id, s, personname, personId);
                }
            }
        });
        // personname is used as the hint; the comment-layout path passes an empty string here.
        commentDialog.setHint(personname);
        Window window = commentDialog.getWindow();
        window.setWindowAnimations(R.style.ani_dialog);
        commentDialog.show();
        // Size and gravity are applied after show(), on the window obtained before it.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Turns the dialog into a full-width strip at the bottom, 8% of the screen height; on a
        // 1920-pixel-high screen that is (int) 153.6 = 153 pixels.
        layoutParams.height = (int) (DensityUtil.screenHeight * 0.08);
        layoutParams.width = DensityUtil.screenWidth;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        // The keyboard request is posted 200 ms after show() rather than made immediately, giving
        // the dialog window time to come up first.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                commentDialog.showKeyboard();
            }
        }, 200);
        // On dismiss the keyboard is hidden after the same 200 ms delay, through the activity
        // rather than the dialog.
        commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        KeyboardUtil.hideKeyboard(getActivity());
                    }
                }, 200);
            }
        });
    }


    /**
     * Rebinds only the row for one entry and only if it is on screen; the child index is the
     * position minus the first visible position, e.g. first visible 3 and position 5 gives child
     * 2. Off-screen rows pick up the change through setData when they are next bound.
     */
    private void refreshItemView(int position, int what) {
        ListView listView1 = listView.getRefreshableView();
        int firstPosition = listView1.getFirstVisiblePosition();
        int lastPosition = listView1.getLastVisiblePosition();
        LogUtil.d("updateView", "", "firstVisiblePosition:" + firstPosition);
        if (position >= firstPosition && position <= lastPosition) {
            View view = listView1.getChildAt(position - firstPosition);
            adapter.bindHolderViews(view, position, what);
        }
    }

    /**
     * Removes the entry locally and refreshes the whole list before the delete request is sent.
     */
    public void deleteZone(int position, int id) {
        dataList.remove(position);
        adapter.setData(dataList);
        adapter.notifyDataSetChanged();
        HttpDataManager.getHttpManager().deleteTeamZone(id, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object o) {
                // Same event pair is posted after each successful request in this class so other
                // listeners reload their space data.
                BusHelper.instance.postEvent(new ZoneDataEvent(0));
                BusHelper.instance.postEvent(new ZonePageEvent(0, -1));
            }

            @Override
            public void onFailure(String error, long code) {
                hideLoadingDialog();
                ToastUtils.showToast(error);
            }
        });


    }

    /**
     * 空间内添加评论
     *
     * @param position
     * @param id
     * @param content
     */
    public void addCommentToZone(int position, String id, String content) {
        // Local update is wrapped so that a bad position or malformed entry is only logged; the
        // request below is sent either way.
        try {
            TeamZoneDynamic.TeamZoneData data = dataList.get(position);
            SpaceComment comment = new SpaceComment();
            NewsItem newsItem = null;
            // Author fields come from the stored user; with no stored user the new comment carries
            // only its content.
            if (DbManager.getInstance().getUser() != null) {
                newsItem = DbManager.getInstance().getUser();
            }
            if (newsItem != null) {
                comment.frompersonid = newsItem.remoteId;
                comment.frompersonname = newsItem.title;
                comment.frompersonavator = newsItem.description;
            }
            comment.content = content;
            if (data != null) {
                List<SpaceComment> commentList = data.comment;
                // Creates the entry's comment list when the server returned none, so the first
                // comment has somewhere to go.
                if (commentList != null) {
                    commentList.add(comment);
                } else {
                    commentList = new ArrayList<>();
                    commentList.add(comment);
                    data.comment = commentList;
                }
            }
            adapter.setData(dataList);
            // The value 1 is passed through to bindHolderViews for the row rebind.
            refreshItemView(position, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpDataManager.getHttpManager().addComment(id, content, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object o) {
                BusHelper.instance.postEvent(new ZoneDataEvent(0));
                BusHelper.instance.postEvent(new ZonePageEvent(0, -1));
            }

            @Override
            public void onFailure(String error, long code) {
                ToastUtils.showToast(error);
            }
        });
    }

    /**
     * Inserts the reply directly after the comment it answers: replyPosition 2 puts it at index 3
     * and shifts later comments down by one.
     */
    public void sendReplyComment(int position, int replyPosition, String id, String content, String personname, String personId) {
        try {
            TeamZoneDynamic.TeamZoneData data = dataList.get(position);
            SpaceComment comment = new SpaceComment();
            NewsItem newsItem = null;
            if (DbManager.getInstance().getUser() != null) {
                newsItem = DbManager.getInstance().getUser();
            }
            if (newsItem != null) {
                // The user's remote id is placed in the temporary comment's id and then copied
                // into the reply's frompersonid.
                comment.id = newsItem.remoteId;
                comment.frompersonname = newsItem.title;
                comment.frompersonavator = newsItem.description;
            }
            if (data != null) {
                List<SpaceComment> commentList = data.comment;
                // With a null or empty comment list nothing is inserted locally, though the reply
                // request is still sent.
                if (commentList != null && commentList.size() > 0) {
                    SpaceComment comment1 = commentList.get(replyPosition);
                    SpaceComment spaceComment = new SpaceComment();
                    spaceComment.frompersonid = comment.id;
                    spaceComment.frompersonname = comment.frompersonname;
                    spaceComment.frompersonavator = comment.frompersonavator;
                    spaceComment.topersonname = personname;
                    // personId must be numeric; otherwise parseInt throws, the catch skips the row
                    // refresh, and the request is still sent.
                    spaceComment.topersonid = Integer.parseInt(personId);
                    spaceComment.content = content;
                    commentList.add(replyPosition + 1, spaceComment);
                }
            }
            adapter.setData(dataList);
            refreshItemView(position, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpDataManager.getHttpManager().spaceReplyComment(id, content, personId, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object o) {
                BusHelper.instance.postEvent(new ZoneDataEvent(0));
                BusHelper.instance.postEvent(new ZonePageEvent(0, -1));
            }

            @Override
            public void onFailure(String error, long code) {
                ToastUtils.showToast(error);
            }
        });
    }

    /**
     * Decides what tapping a comment does: if its frompersonid equals the current user's remote id
     * the user is asked to delete it, otherwise the reply dialog opens with what 2 addressed to
     * that comment's author.
     */
    public void replyComment(int position, int replyPosition, String id) {
        try {
            TeamZoneDynamic.TeamZoneData data = dataList.get(position);
            SpaceComment comment = new SpaceComment();
            NewsItem newsItem = null;
            if (DbManager.getInstance().getUser() != null) {
                newsItem = DbManager.getInstance().getUser();
            }
            if (newsItem != null) {
                comment.id = newsItem.remoteId;
                comment.frompersonname = newsItem.title;
                comment.frompersonavator = newsItem.description;
            }
            if (data != null) {
                List<SpaceComment> commentList = data.comment;
                if (commentList != null && commentList.size() > 0) {
                    // An out-of-range replyPosition throws here and is caught, so the tap does
                    // nothing.
                    SpaceComment comment1 = commentList.get(replyPosition);
                    if (comment1.frompersonid == comment.id) {
                        confirmDeleteComment(String.valueOf(comment1.id), position, replyPosition);
                    } else {
                        showReplyDialog(position, replyPosition, id, 2, comment1.frompersonname, String.valueOf(comment1.frompersonid));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * removeComment runs only when the confirm callback fires; closing the dialog otherwise leaves
     * the comment in place.
     */
    public void confirmDeleteComment(final String commentId, final int position, final int replyPosition) {
        ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), getString(R.string.tip), getString(R.string.sure_delete), getString(R.string.ok_str), new StringCallback() {
            @Override
            public void onResult(String s) {
                removeComment(commentId, position, replyPosition);
            }
        });
        confirmDialog.show();
    }

    /**
     * what "1" adds the user's thumbs-up and sets isthumbsup to "1"; any other value removes every
     * thumbs-up whose frompersonid matches the user and sets it to "0". The adapter listener
     * passes "1" for a true state and "2" otherwise.
     */
    public void praiseZone(int position, String id, String what) {
        try {
            TeamZoneDynamic.TeamZoneData data = dataList.get(position);
            SpaceThumbsup thumbsup = new SpaceThumbsup();
            NewsItem newsItem = null;
            if (DbManager.getInstance().getUser() != null) {
                newsItem = DbManager.getInstance().getUser();
            }
            if (newsItem != null) {
                thumbsup.frompersonid = newsItem.remoteId;
                thumbsup.frompersonname = newsItem.title;
                thumbsup.frompersonavator = newsItem.description;
            }
            if (data != null) {
                List<SpaceThumbsup> thumbsupList = data.thumbsup;
                if (what.equals("1")) {
                    data.teamzone.isthumbsup = "1";
                    if (thumbsupList != null) {
                        thumbsupList.add(thumbsup);
                    } else {
                        thumbsupList = new ArrayList<>();
                        thumbsupList.add(thumbsup);
                        data.thumbsup = thumbsupList;
                    }
                } else {
                    // Removal goes through the iterator so matching entries can be dropped during
                    // the loop without a ConcurrentModificationException.
                    Iterator<SpaceThumbsup> iterator = thumbsupList.iterator();
                    while (iterator.hasNext()) {
                        SpaceThumbsup thumbsup1 = iterator.next();
                        if (newsItem != null && thumbsup1.frompersonid == newsItem.remoteId) {
                            iterator.remove();
                        }
                    }
                    data.teamzone.isthumbsup = "0";
                }
            }
            adapter.setData(dataList);
            refreshItemView(position, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // what is forwarded unchanged, so the server receives the same "1" or "2" code used
        // locally.
        HttpDataManager.getHttpManager().addPraise(id, what, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object o) {
                BusHelper.instance.postEvent(new ZoneDataEvent(0));
                BusHelper.instance.postEvent(new ZonePageEvent(0, -1));
            }

            @Override
            public void onFailure(String error, long code) {
                ToastUtils.showToast(error);
            }
        });
    }


    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // With 10 loaded entries the cursor becomes dataList.get(9).teamzone.createtime and older
        // entries are appended; with none, only the refresh indicator is stopped.
        if (dataList.size() > 0) {
            lastCreateTime = dataList.get(dataList.size() - 1).teamzone.createtime;
            loadZoneData(teamId);
        } else {
            listView.onRefreshComplete();
        }
    }


    /**
     * Fetches the "relatedtome" page for the team and appends it to dataList; callers that want a
     * fresh list clear dataList and lastCreateTime first.
     */
    public void loadZoneData(long id) {
        showLoadingDialog();
        HttpDataManager.getHttpManager().teamZoneDynamic(String.valueOf(id), "relatedtome", pageSize, pageIndex, lastCreateTime, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object o) {
                hideLoadingDialog();
                // The refresh indicator and loading dialog are stopped before parsing, and again
                // on failure, so neither is left spinning.
                listView.onRefreshComplete();
                TeamZoneDynamic teamZone = JsonUtils.fromJson(o.toString(), TeamZoneDynamic.class);
                LogUtil.d("loadZoneData", "teamZone", "teamZone:" + (teamZone.data != null ? teamZone.data.relatedToMeCount : null));
                if (teamZone.data != null && teamZone.data.teamZoneList != null) {
                    // An empty page shows the all-loaded toast but keeps earlier entries visible,
                    // since the check below looks at the whole list.
                    if (teamZone.data.teamZoneList.size() <= 0) {
                        ToastUtils.showToast(R.string.all_data_load);
                    }
                    dataList.addAll(teamZone.data.teamZoneList);
                    if (dataList.size() > 0) {
                        listView.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                        // adapter is created in initTeamSpace; when it is null the entries are
                        // still stored in dataList.
                        if (adapter != null) {
                            adapter.setData(dataList);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }
                } else {
                    // A response without data or without a list shows the empty layout even if
                    // earlier pages are in dataList.
                    emptyLayout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String error, long code) {
                listView.onRefreshComplete();
                hideLoadingDialog();
                ToastUtils.showToast(error);
            }
        });
    }


    /**
     * Stores the team and admin flag, replaces any previous adapter with a fresh one on an emptied
     * list, starts the first load, and registers all adapter callbacks that route row actions back
     * to this fragment.
     */
    public void initTeamSpace(long id, final int isAdmin) {
        teamId = id;
        this.isAdmin = isAdmin;
        dataList.clear();
        adapter = new TeamZoneAdapter2(getContext());
        adapter.setMode(isAdmin);
        // Delete controls are kept visible; the adapter mode is set from the admin flag just
        // above.
        adapter.setHideDelete(false);
        listView.setAdapter(adapter);

        lastCreateTime = "";
        loadZoneData(id);
        adapter.setCommentClickListener(new TeamZoneAdapter2.CommentClickListener() {
            @Override
            public void onItemClick(int position) {
                // The entry object and its position are passed to the detail screen.
                ActivityNavigator.getInstance().openSpaceDetail(getActivity(), teamId, isAdmin, dataList.get(position), position);
            }
        });
        adapter.setDeleteListener(new TeamZoneAdapter2.DeleteListener() {
            @Override
            public void delete(final int position, final int id) {
                // Confirm dialog with an empty title; deleteZone runs only from its callback.
                final ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), "", getString(R.string.sure_delete), getString(R.string.ok_str), new StringCallback() {
                    @Override
                    public void onResult(String s) {
                        deleteZone(position, id);
                    }
                });
                confirmDialog.show();
            }
        });
        adapter.setCommentLayoutListener(new TeamZoneAdapter2.CommentLayoutClickListener() {
            @Override
            public void onCommentLayoutClick(int position, int id) {
                // Comment-layout taps open the dialog with what 1 and empty name and id;
                // replyPosition 0 has no effect on that path.
                showReplyDialog(position, 0, id + "", 1, "", "");
            }
        });
        adapter.setReplyListener(new TeamZoneAdapter2.CommentReplyListener() {
            @Override
            public void onCommentReply(int position, int replyPosition, int id) {
                // The numeric id is turned into a string because replyComment and the request
                // methods take string ids.
                replyComment(position, replyPosition, id + "");
            }
        });
        adapter.setPraiseListener(new TeamZoneAdapter2.PraiseClickListener() {
            @Override
            public void onPraiseClick(int position, boolean state, int id) {
                if (state) {
                    praiseZone(position, id + "", "1");
                } else {
                    praiseZone(position, id + "", "2");
                }
            }
        });
        adapter.setImageListener(new TeamZoneAdapter2.ImageClickListener() {
            @Override
            public void onImageClick(int position, int imagePosition, List<TeamZoneDynamic.UrlBean> urls) {
                // Entries of type "teamalbum" or "match" open the big-photo screen with one
                // SpacePhotoDetail per image; every other type opens the plain image viewer with
                // the url list.
                TeamZoneDynamic.TeamZoneData zoneData = dataList.get(position);
                if(!TextUtils.isEmpty(zoneData.teamzone.type)&&(zoneData.teamzone.type.equals("teamalbum")||zoneData.teamzone.type.equals("match"))){
                    List<SpacePhotoDetail> photoDetails = new ArrayList<>();
                    if (zoneData.teamzone != null && zoneData.teamzone.urls.size()>0) {
                        for (TeamZoneDynamic.UrlBean urlBean : zoneData.teamzone.urls) {
                            SpacePhotoDetail photoDetail = new SpacePhotoDetail();
                            photoDetail.createtime = zoneData.teamzone.createtime;
                            photoDetail.desc = zoneData.teamzone.desc;
                            photoDetail.id = zoneData.teamzone.id;
                            photoDetail.lastCommentId = zoneData.teamzone.lastCommentId;
                            photoDetail.personavator = zoneData.teamzone.personavator;
                            photoDetail.personid = zoneData.teamzone.personid;
                            photoDetail.personname = zoneData.teamzone.personname;
                            photoDetail.teamid = zoneData.teamzone.teamid;
                            photoDetail.type = zoneData.teamzone.type;
                            // Entry-level fields are copied into every detail, while the thumbs-up
                            // and comment counts come from each image.
                            photoDetail.thumbsupcount = urlBean.thumbsupcount;
                            photoDetail.commentcount = urlBean.commentcount;
                            // A null objectId is replaced by an empty string.
                            photoDetail.objectId = urlBean.objectId==null?"":urlBean.objectId;
                            photoDetail.url = urlBean.url;
                            photoDetail.size = urlBean.size;
                            photoDetails.add(photoDetail);

                        }
                    }
                    // imagePosition picks the image the viewer starts on.
                    ActivityNavigator.getInstance().openSpaceBigPhoto(getActivity(), zoneData.teamzone.teamid, isAdmin, photoDetails, imagePosition);
                }else {
                    ActivityNavigator.getInstance().openSpaceSpeakImage(getActivity(), zoneData.teamzone.urls, imagePosition);
                }
            }
        });
    }

    @Override
    public void onViewClicked(View view) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration lives in onCreate and removal in onDestroy, so events are received for the
        // fragment's whole lifetime, not only while its view exists.
        super.onCreate(savedInstanceState);
        //注册通知
        BusHelper.instance.register(this);
    }

    @Override
    public void onDestroy() {
        //注销通知
        BusHelper.instance.unregister(this);
        super.onDestroy();
    }

    @com.squareup.otto.Subscribe
    public void onTeamSpaceUpdateRelateme(CountEvent countEvent) {
        dataList.clear();
        lastCreateTime = "";
        loadZoneData(teamId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The local removal is posted to a Handler on the calling thread's looper, so it runs after
     * the current callback returns, while the delete request is sent at once.
     */
    public void removeComment(final String commentId, final int entryPosition, final int replyPosition) {
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    TeamZoneDynamic.TeamZoneData data = dataList.get(entryPosition);
                    if (data != null) {
                        List<SpaceComment> commentList = data.comment;
                        if (commentList != null && commentList.size() > 0) {
                            // Drops the comment at replyPosition, then the loop also drops any
                            // remaining comment whose id as a string equals commentId, e.g. "42"
                            // matches a comment with id 42.
                            commentList.remove(replyPosition);
                            Iterator<SpaceComment> iterator = commentList.iterator();
                            while (iterator.hasNext()) {
                                SpaceComment comment1 = iterator.next();
                                if (commentId.equals(comment1.id + "")) {
                                    iterator.remove();
                                }
                            }
                        }
                    }
                    adapter.setData(dataList);
                    refreshItemView(entryPosition, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Network delete is sent regardless of the local removal outcome; failures only show a
        // toast.
        HttpDataManager.getHttpManager().deleteZoneComment(commentId, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object o) {
                BusHelper.instance.postEvent(new ZoneDataEvent(0));
                BusHelper.instance.postEvent(new ZonePageEvent(0, -1));
            }

            @Override
            public void onFailure(String error, long code) {
                ToastUtils.showToast(error);
            }
        });
    }
}
