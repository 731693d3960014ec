/*
 * Shows a cup zone's feed, with notices first and then posts, and lets the user praise, comment
 * on, reply to and delete entries. The feed data comes from the parent FragmentCompetitionSpace's
 * Zone. It is pulled into the adapter when the view is created and again on every
 * TeamDataLoadedEvent or ZoneDataLoadedEvent posted to the event bus. Comments and replies share
 * one popup edit window: each call to onComment or onReply rebinds its send button, adds the new
 * comment to the post's list locally, then sends it through CupSpaceDataController. Deleting a
 * notice, post or comment goes through a confirm dialog and SpaceDataController, and the local
 * list changes only after an "ok" result.
 */
package com.rennorex.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.adapter.ZoneCommentAdapter;
import com.rennorex.adapter.ZoneGridAdapter;
import com.rennorex.controller.ControllerFactory;
import com.rennorex.controller.CupSpaceDataController;
import com.rennorex.controller.SpaceDataController;
import com.rennorex.controller.SpacePraiseController;
import com.rennorex.controller.listener.OnCommentListener;
import com.rennorex.controller.listener.OnReplyListener;
import com.rennorex.entity.Comment;
import com.rennorex.entity.CommonResponse;
import com.rennorex.entity.Zone;
import com.rennorex.entity.ZoneData;
import com.rennorex.entity.ZoneNotice;
import com.rennorex.entity.ZonePerson;
import com.rennorex.eventbus.EventBus;
import com.rennorex.eventbus.event.TeamDataLoadedEvent;
import com.rennorex.eventbus.event.ZoneDataLoadedEvent;
import com.rennorex.footapp.AccessedTeamActivity;
import com.rennorex.footapp.R;
import com.rennorex.network.NetworkCallback;
import com.rennorex.network.response.Response;
import com.rennorex.task.AsyncTaskCallback;
import com.rennorex.util.DateUtil;
import com.rennorex.util.ListViewForScrollView;
import com.rennorex.util.SharedUtil;
import com.rennorex.util.ToastUtils;
import com.rennorex.view.CircleImageView;
import com.rennorex.footapp.widget.view.LoadingDialog;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * The adapter reaches back into this fragment through its mFragment reference, calling onComment
 * when a post's comment area is tapped and onReply when someone else's comment is tapped.
 */
public class CupZoneListFragment extends ListFragment<CupZoneListFragment.CupZoneListAdapter> implements OnCommentListener, OnReplyListener {

    /**
     * Obtained once in the constructor and used only to send new comments and replies; deletions
     * and praises use other controllers held by the adapter.
     */
    private CupSpaceDataController mController;

    public CupZoneListFragment() {
        mController = ControllerFactory.getController(CupSpaceDataController.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration here is paired with unregistration in onDestroyView, so the two subscriber
        // methods below only run while this fragment has a view.
        EventBus.INSTANCE.register(this);
        initData();
    }

    /**
     * A team data refresh re-reads the zone from the parent fragment and rebuilds the edit popup.
     */
    @Subscribe
    public void onTeamDataLoaded(TeamDataLoadedEvent event) {
        initData();
    }

    /**
     * A zone data refresh takes the same path as a team refresh, through initData.
     */
    @Subscribe
    public void onZoneDataLoaded(ZoneDataLoadedEvent event) {
        initData();
    }

    @Override
    protected CupZoneListAdapter onCreateAdapter(Bundle savedInstanceState) {
        return new CupZoneListAdapter(this);
    }

    /**
     * The parent fragment must be a FragmentCompetitionSpace, or the cast throws. A null zone from
     * the parent is ignored by setZone, so the adapter keeps its previous lists. Each call also
     * creates a fresh popup and overwrites the popup fields.
     */
    private void initData() {
        FragmentCompetitionSpace fragment = (FragmentCompetitionSpace) getParentFragment();
        Context context = fragment.getContext();
        // The context is set before the zone because setZone calls notifyDataSetChanged, and
        // holders created afterwards use this context for Picasso and SharedUtil.
        getAdapter().setContext(context);
        getAdapter().setZone(fragment.getZone());

        initEditPopup();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.INSTANCE.unregister(this);
    }


    /**
     * These popup fields are shared by showEditText, onComment and onReply, and are only usable
     * after initEditPopup has run at least once.
     */
    private PopupWindow editWindow;
    private InputMethodManager manager;
    private Button btnComment;
    private EditText etCommentContent;

    private void initEditPopup() {
        View view = View.inflate(getActivity(), R.layout.comments_show, null);
        // The popup spans the full width, wraps its height and is focusable, so the EditText
        // inside can receive keyboard input.
        editWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // The background drawable goes with setOutsideTouchable; on older platform versions
        // PopupWindow needs a background before a touch outside it or a back press will dismiss
        // it.
        editWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        editWindow.setOutsideTouchable(true);
        manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        btnComment = (Button) editWindow.getContentView().findViewById(R.id.btnComment);
        etCommentContent = (EditText) editWindow.getContentView().findViewById(R.id.etCommentContent);
    }

    /**
     * Clears any earlier text, anchors the popup at the bottom of the parent fragment's view and
     * brings up the keyboard. Opening must happen after initEditPopup, or the fields are null.
     */
    private void showEditText() {
        etCommentContent.setFocusable(true);
        etCommentContent.requestFocus();
        etCommentContent.setText("");
        editWindow.setFocusable(true);
        editWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        editWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        editWindow.showAtLocation(getParentFragment().getView(), Gravity.BOTTOM, 0, 0);
        // The keyboard is toggled when the popup opens and hidden in the dismiss listener.
        manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        // The dismiss listener is set anew on every show. Its notifyDataSetChanged is what makes a
        // comment added just before dismiss appear in the list.
        editWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                manager.hideSoftInputFromWindow(etCommentContent.getWindowToken(), 0);
                getAdapter().notifyDataSetChanged();
            }
        });
    }

    /**
     * Each call replaces the send button's click listener, so the button always posts to the post
     * most recently tapped. Empty input does nothing and leaves the popup open.
     */
    @Override
    public void onComment(View view, final ZoneData zoneData) {
        showEditText();
        btnComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(etCommentContent.getText().toString())) {
                    Comment comment = new Comment();
                    comment.setContent(etCommentContent.getText().toString());
                    ZonePerson fromperson = new ZonePerson();
                    // The commenter's id and name come from values stored in SharedUtil, not from
                    // the zone data.
                    String user_id = SharedUtil.getString(getActivity(), "user_id");

                    String user_name = SharedUtil.getString(getActivity(), "user_name");
                    fromperson.setId(user_id);
                    fromperson.setName(user_name);
                    comment.setFromperson(fromperson);

                    // The comment is added locally before the request is sent, and no comment id
                    // is set on it here.
                    zoneData.getComment().add(comment);
                    // Dismissing runs the popup's dismiss listener, which hides the keyboard and
                    // refreshes the list, so the new comment shows before the server replies.
                    editWindow.dismiss();

                    // Only onSuccess is overridden, so nothing in this class removes the local
                    // comment if the request does not succeed.
                    mController.onComment(String.valueOf(zoneData.getId()),
                            comment.getContent(), new NetworkCallback<Response>() {
                                @Override
                                public void onSuccess(Response result) {
                                    getAdapter().notifyDataSetChanged();
                                }
                            });
                }
            }
        });
    }

    /**
     * Builds a reply addressed to the author of the tapped comment and adds it to the same post's
     * comment list. Like onComment, it rebinds the send button on every call and ignores empty
     * input.
     */
    @Override
    public void onReply(final Comment comment, final ZoneData zoneData) {
        showEditText();
        btnComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(etCommentContent.getText().toString())) {
                    Comment com = new Comment();
                    com.setContent(etCommentContent.getText().toString());
                    ZonePerson fromperson = new ZonePerson();
                    String user_id = SharedUtil.getString(getActivity(), "user_id");

                    String user_name = SharedUtil.getString(getActivity(), "user_name");
                    fromperson.setId(user_id);
                    fromperson.setName(user_name);
                    com.setFromperson(fromperson);

                    ZonePerson toperson = new ZonePerson();
                    // The reply's target is a new ZonePerson holding the tapped comment's author
                    // id and name.
                    toperson.setId(comment.getFromperson().getId());
                    toperson.setName(comment.getFromperson().getName());
                    com.setToperon(toperson);

                    zoneData.getComment().add(com);
                    // The list is refreshed here and again by the dismiss listener on the next
                    // line.
                    getAdapter().notifyDataSetChanged();
                    editWindow.dismiss();
                    // The server gets the post id, the id of the person replied to and the reply
                    // text.
                    mController.onReply(String.valueOf(zoneData.getId()),
                            toperson.getId(), com.getContent(), new NetworkCallback<Response>() {
                                @Override
                                public void onSuccess(Response result) {
                                    getAdapter().notifyDataSetChanged();
                                }
                            });
                }
            }
        });
    }

    /**
     * Positions from 0 up to the notice count are notice rows, and later positions are post rows.
     * For example, with 2 notices and 5 posts there are 7 rows, and position 3 shows post index 3
     * − 2 = 1.
     */
    public static class CupZoneListAdapter extends RecyclerView.Adapter<BaseHolder> {
        private final static int VIEW_TYPE_HEADER = 0;
        private final static int VIEW_TYPE_ITEM = 1;

        private Context context;
        private CupZoneListFragment mFragment;
        /**
         * Both lists start as immutable empty lists, so getItemCount and getItemViewType work
         * before any zone is set. setZone and onCreateViewHolder replace them with the zone's
         * lists.
         */
        private List<ZoneNotice> noticeList = Collections.emptyList();
        private List<ZoneData> zoneDataList = Collections.emptyList();
        private Zone mZone;
        private SpacePraiseController praiseController;
        private Picasso mPicasso;
        /**
         * user_id and isAdmin are read from SharedUtil in onCreateViewHolder and cached for the
         * binding helpers.
         */
        private String user_id;
        private int isAdmin;

        public CupZoneListAdapter(CupZoneListFragment fragment) {
            praiseController = ControllerFactory.getController(SpacePraiseController.class);
            this.mFragment = fragment;
        }

        /**
         * A null zone is ignored, so the adapter keeps showing whatever it had.
         */
        public void setZone(Zone zone) {
            if (zone != null) {
                this.mZone = zone;
                zoneDataList = mZone.getData();
                noticeList = mZone.getNotice();
                notifyDataSetChanged();
            }
        }

        public void setContext(Context context) {
            this.context = context;
        }

        @Override
        public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            BaseHolder holder;
            // The Picasso instance is refreshed each time a holder is created, and setAvator uses
            // it while binding.
            mPicasso = Picasso.with(context);

            isAdmin = SharedUtil.getInt(context, "create_team_isAdmin");

            // Re-reading the lists from mZone picks up any list object the zone has swapped in
            // since setZone.
            if (mZone != null) {
                noticeList = mZone.getNotice();
                zoneDataList = mZone.getData();
            }

            isAdmin = SharedUtil.getInt(context, "create_team_isAdmin");
            user_id = SharedUtil.getString(context, "user_id");
            if (viewType == VIEW_TYPE_HEADER) {
                View view = inflater.inflate(R.layout.zone_notice_fragment, parent, false);
                holder = new HeaderHolder(view);
            } else if (viewType == VIEW_TYPE_ITEM) {
                View view = inflater.inflate(R.layout.zone_list_item, parent, false);
                holder = new ZoneHolder(view);
            } else {
                // getItemViewType only returns the two known types, so this branch only runs if
                // that method changes.
                throw new IllegalArgumentException("invalid view tpe " + viewType);
            }
            return holder;
        }


        @Override
        public void onBindViewHolder(BaseHolder holder, final int position) {
            final int viewType = getItemViewType(position);
            if (viewType == VIEW_TYPE_HEADER) {
                HeaderHolder headerHolder = (HeaderHolder) holder;
                if (isHeaderExist()) {
                    // Notices come first, so a header row's position is also its index in
                    // noticeList.
                    final ZoneNotice zoneNotice = noticeList.get(position);
                    headerHolder.txt_team_space_title.setText(zoneNotice.getTitle());
                    headerHolder.txt_team_space_date.setText(zoneNotice.getCreatetime());
                    headerHolder.txt_team_space_notice.setText(zoneNotice.getDesc());
                    // Notice deletion is allowed only when the stored create_team_isAdmin value is
                    // 1. The else branch hides the button again on recycled holders.
                    if (isAdmin == 1) {
                        headerHolder.iv_teamspace_gonggao_delete.setVisibility(View.VISIBLE);
                        headerHolder.iv_teamspace_gonggao_delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The position captured at bind time is the index that
                                // deleteItemDialog removes from noticeList on success.
                                deleteItemDialog(String.valueOf(zoneNotice.getId()), position, noticeList);
                            }
                        });
                    } else {
                        headerHolder.iv_teamspace_gonggao_delete.setVisibility(View.GONE);
                    }
                }
            } else if (viewType == VIEW_TYPE_ITEM) {
                ZoneHolder zoneHolder = (ZoneHolder) holder;
                // Notice rows are subtracted to get the post index. With 3 notices, position 4
                // maps to post index 1.
                final int noticeCount = isHeaderExist() ? noticeList.size() : 0;
                final ZoneData mZoneData = mZone.getData().get(position - noticeCount);
                setAvator(zoneHolder, mZoneData);
                setPraiseCheckbox(zoneHolder, mZoneData);
                setPeopleName(zoneHolder, mZoneData);
                setCommitDate(zoneHolder, mZoneData);
                setDescription(zoneHolder, mZoneData);
                setComment(zoneHolder, mZoneData);
                setRivalName(zoneHolder, mZoneData);
                setCommentReply(zoneHolder, mZoneData);
                setImagesPost(zoneHolder, mZoneData);
                setThumbsup(zoneHolder, mZoneData);
                setCommentItem(zoneHolder, mZoneData);
                // The post index, not the adapter position, is passed so the deletion removes the
                // right element of zoneDataList.
                setDeleteable(zoneHolder, mZoneData, (position - noticeCount));
            }
        }


        /**
         * 删除某条动态
         */
        private void deleteItemDialog(final String zoneId, final int position, final List list) {
            // Shared by notices and posts: each caller passes its own list and index. Confirming
            // shows a blocking loading dialog and sends zoneId to SpaceDataController.deleteItem.
            // A null response or any result other than "ok" counts as failure and leaves the list
            // unchanged.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(false);
            builder.setMessage("确定删除吗？");
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    final LoadingDialog loadingDialog = new LoadingDialog(context, R.style.MyPullDialog);
                    loadingDialog.setCanceledOnTouchOutside(false);
                    loadingDialog.show();
                    SpaceDataController controller = ControllerFactory.getController(SpaceDataController.class);
                    controller.deleteItem(zoneId, new AsyncTaskCallback<CommonResponse>() {
                        @Override
                        public void onPostExecute(CommonResponse data) {
                            if (data != null && data.result.equals("ok")) {
                                // The raw List removes by int index, which is the position
                                // captured when the row was bound.
                                list.remove(position);
                                loadingDialog.dismiss();
                                ToastUtils.show(context, "删除成功");
                                notifyDataSetChanged();
                            } else {
                                loadingDialog.dismiss();
                                ToastUtils.show(context, "删除失败");
                            }

                        }
                    });
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }

        /**
         * 删除评论
         */
        private void deleteCommentItem(final ZoneData zoneData, final Comment comment) {
            // Follows the same confirm, loading and toast flow as deleteItemDialog, but for one
            // comment of a post. On success the comment is removed from the post's list with
            // List.remove(Object), so the match depends on Comment's equality.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(false);
            builder.setMessage("确定删除吗？");
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    final LoadingDialog loadingDialog = new LoadingDialog(context, R.style.MyPullDialog);
                    loadingDialog.setCanceledOnTouchOutside(false);
                    loadingDialog.show();
                    SpaceDataController controller = ControllerFactory.getController(SpaceDataController.class);
                    // Only comments with a non-zero id are sent for deletion. For any other
                    // comment, the loading dialog is dismissed again.
                    if (comment.getCommentid() != 0) {
                        controller.deleteComment(String.valueOf(comment.getCommentid()), new AsyncTaskCallback<CommonResponse>() {
                            @Override
                            public void onPostExecute(CommonResponse data) {
                                if (data != null && data.result.equals("ok")) {
                                    zoneData.getComment().remove(comment);
                                    loadingDialog.dismiss();
                                    ToastUtils.show(context, "删除成功");
                                    notifyDataSetChanged();

                                } else {
                                    loadingDialog.dismiss();
                                    ToastUtils.show(context, "删除失败");
                                }

                            }
                        });
                    } else {
                        loadingDialog.dismiss();
                    }
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }

        /**
         * Post deletion is allowed for a cup admin (getIscupadmin() == 1) or for the post's own
         * author. Notice deletion instead checks the isAdmin value stored in SharedUtil.
         */
        private void setDeleteable(final ZoneHolder zoneHolder, final ZoneData mZoneData, final int position) {
            String creater_id = mZoneData.getCreater().getId();
            if (mZone.getIscupadmin() == 1 || TextUtils.equals(creater_id, user_id)) {
                zoneHolder.iv_teamspace_item_delete.setVisibility(View.VISIBLE);
                zoneHolder.iv_teamspace_item_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteItemDialog(String.valueOf(mZoneData.getId()), position, zoneDataList);
                    }
                });
            } else {
                zoneHolder.iv_teamspace_item_delete.setVisibility(View.GONE);
            }
        }


        /**
         * A fully transparent selector hides the row highlight on tap. When the post has both
         * comments and praises, a tap on row 0 is ignored, and any other row is passed to
         * ZoneCommentAdapter.getItem by its row position. With comments but no praises, every row
         * is looked up. With no comments, taps do nothing.
         */
        private void setCommentReply(final ZoneHolder zoneHolder, final ZoneData mZoneData) {
            zoneHolder.lv_team_space_comment.setSelector(new ColorDrawable(0));
            zoneHolder.lv_team_space_comment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ZoneCommentAdapter adapter = (ZoneCommentAdapter) parent.getAdapter();
                    if (mZoneData.getComment().size() > 0 && mZoneData.getThumbsup().size() > 0) {
                        if (position > 0) {
                            Comment comment = (Comment) adapter.getItem(position);
                            onCommenItemSelected(mZoneData, comment);
                        }
                    } else if (mZoneData.getComment().size() > 0 && mZoneData.getThumbsup().size() == 0) {
                        Comment comment = (Comment) adapter.getItem(position);
                        onCommenItemSelected(mZoneData, comment);
                    }
                }
            });
        }

        /**
         * Tapping your own comment offers to delete it. Tapping anyone else's opens the reply
         * popup, addressed to that comment's author.
         */
        private void onCommenItemSelected(ZoneData zoneData, final Comment comment) {
            String fromPersonId = comment.getFromperson().getId();
            if (TextUtils.equals(user_id, fromPersonId)) {
                deleteCommentItem(zoneData, comment);
            } else {
                mFragment.onReply(comment, zoneData);
            }

        }


        /**
         * The praise checkbox is set from the post's list of praisers on every bind, so recycled
         * holders never keep another post's state. A null or empty list leaves it unchecked.
         */
        private void setThumbsup(ZoneHolder zoneHolder, final ZoneData mZoneData) {
            List<String> thumbsupName = new ArrayList<>();
            if (mZoneData.getThumbsup() != null && mZoneData.getThumbsup().size() > 0) {
                for (int i = 0; i < mZoneData.getThumbsup().size(); i++) {
                    thumbsupName.add((mZoneData.getThumbsup().get(i).getId()));
                }
            }
            String userId = SharedUtil.getString(context, "user_id");
            if (thumbsupName.indexOf(userId) != -1) {
                zoneHolder.img_team_space_item_praise.setChecked(true);
            } else {
                zoneHolder.img_team_space_item_praise.setChecked(false);
            }
        }


        /**
         * The listener is rebound on each bind so it always refers to the post currently shown in
         * this holder.
         */
        private void setCommentItem(ZoneHolder zoneHolder, final ZoneData zoneData) {
            zoneHolder.line_team_space_item_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mFragment.onComment(v, zoneData);
                }
            });
        }

        /**
         * A new ZoneGridAdapter is built on every bind. Posts without URLs hide the grid.
         */
        private void setImagesPost(ZoneHolder zoneHolder, final ZoneData mZoneData) {
            if (mZoneData.getUrls() != null && mZoneData.getUrls().size() > 0) {
                zoneHolder.teamzone_imag.setVisibility(View.VISIBLE);
                ZoneGridAdapter zoneGridAdapter = new ZoneGridAdapter(mZoneData.getUrls(), context);
                zoneHolder.teamzone_imag.setAdapter(zoneGridAdapter);
            } else {
                zoneHolder.teamzone_imag.setVisibility(View.GONE);
            }
        }

        private void setRivalName(ZoneHolder zoneHolder, final ZoneData mZoneData) {
            // Only posts whose type is "match" show the versus row.
            if (mZoneData.type.equals("match")) {
                zoneHolder.layout_team_space_vs.setVisibility(View.VISIBLE);
                String teamname = mZoneData.teamname;
                String rivalname = mZoneData.rivalname;
                // The "vs" text is set only when both names are present. Otherwise the view is
                // cleared.
                if (!TextUtils.isEmpty(teamname) && !TextUtils.isEmpty(rivalname)) {
                    zoneHolder.txt_team_space_vs_name.setText(teamname + " vs " + rivalname);
                } else {
                    zoneHolder.txt_team_space_vs_name.setText("");
                }
            } else {
                // recycled holders may still show the match header
                zoneHolder.layout_team_space_vs.setVisibility(View.GONE);
            }
        }

        /**
         * The comment list is hidden only when both the comments and the praises are null. If just
         * one is null, that null list is passed to ZoneCommentAdapter as is.
         */
        private void setComment(ZoneHolder zoneHolder, final ZoneData mZoneData) {
            if (mZoneData.getComment() == null && mZoneData.getThumbsup() == null) {
                zoneHolder.lv_team_space_comment.setVisibility(View.GONE);
            } else {
                ZoneCommentAdapter zoneCommentAdapter = new ZoneCommentAdapter(mZoneData.getComment(), mZoneData.getThumbsup(), context);
                zoneHolder.lv_team_space_comment.setVisibility(View.VISIBLE);
                zoneHolder.lv_team_space_comment.setAdapter(zoneCommentAdapter);
            }
        }

        private void setDescription(ZoneHolder zoneHolder, final ZoneData mZoneData) {
            zoneHolder.txt_team_space_item_say.setText(mZoneData.getDesc());
        }

        /**
         * Single-letter minute and second fields still parse two-digit values, because
         * SimpleDateFormat ignores field width when parsing numbers. If parsing fails, the date
         * view keeps whatever text the holder showed before.
         */
        private void setCommitDate(ZoneHolder zoneHolder, final ZoneData mZoneData) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
            Date date;
            try {
                date = timeFormat.parse(mZoneData.getCreatetime());
                zoneHolder.txt_team_space_item_date.setText(DateUtil.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        private void setPeopleName(ZoneHolder zoneHolder, final ZoneData zoneData) {
            // An empty creator name clears the view's text.
            if (!TextUtils.isEmpty(zoneData.getCreater().getName())) {
                zoneHolder.txt_team_space_item_name.setText(zoneData.getCreater().getName());
            } else {
                zoneHolder.txt_team_space_item_name.setText("");
            }
        }

        /**
         * By the time this click handler runs, the checkbox has already changed state. Checking
         * appends the current user and sends "1". Unchecking removes every entry with the current
         * user's id and sends "2". The local list changes before the request, and
         * notifyDataSetChanged lets setThumbsup set the checkbox again from that list.
         */
        private void setPraiseCheckbox(final ZoneHolder zoneHolder, final ZoneData zoneData) {
            zoneHolder.img_team_space_item_praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (((CheckBox) v).isChecked()) {
                        ZonePerson zonePerson = new ZonePerson();
                        zonePerson.setName(SharedUtil.getString(context, "user_name"));
                        zonePerson.setId(SharedUtil.getString(context, "user_id"));
                        zoneData.getThumbsup().add(zonePerson);
                        praiseController.onResult("" + zoneData.getId(), "1");
                        notifyDataSetChanged();
                    } else {
                        Iterator<ZonePerson> iterator = zoneData.getThumbsup().iterator();
                        while (iterator.hasNext()) {
                            ZonePerson zonePerson = iterator.next();
                            if (zonePerson.getId().equals(SharedUtil.getString(context, "user_id"))) {
                                iterator.remove();
                            }
                        }
                        praiseController.onResult("" + zoneData.getId(), "2");
                        notifyDataSetChanged();
                    }
                }
            });
        }

        /**
         * A tap opens AccessedTeamActivity for the post's author. The creator id is parsed as an
         * int and widened to long, so an id that is not numeric or does not fit in an int throws
         * NumberFormatException.
         */
        private void setAvator(ZoneHolder zoneHolder, final ZoneData zoneData) {
            zoneHolder.img_team_spcae_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, AccessedTeamActivity.class);
                    intent.putExtra("targetuserid", (long) Integer.parseInt(zoneData.getCreater().getId()));
                    intent.putExtra("isOther", true);
                    context.startActivity(intent);
                }
            });
            // When there is no avatar URL, the default image is set instead of loading through
            // Picasso.
            if (!TextUtils.isEmpty(zoneData.getCreater().getAvator())) {
                String avator_url = zoneData.getCreater().getAvator();
                mPicasso.load(avator_url).into(zoneHolder.img_team_spcae_item);
            } else {
                // Cancelling first stops a load still running from an earlier binding of this
                // recycled view from replacing the default image.
                mPicasso.cancelRequest(zoneHolder.img_team_spcae_item);
                zoneHolder.img_team_spcae_item.setImageResource(R.drawable.person_logo_default_normal);
            }
        }


        @Override
        public int getItemCount() {
            // Notices only add to the count when at least one exists. For example, 0 notices and 4
            // posts give 4 rows.
            return isHeaderExist() ? zoneDataList.size() + noticeList.size() : zoneDataList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // With 2 notices, positions 0 and 1 are headers and position 2 onward are posts. With
            // no notices, every position is a post.
            return (isHeaderExist() && (position < noticeList.size())) ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
        }

        private boolean isHeaderExist() {
            // A null or empty notice list both mean no header rows.
            return noticeList != null && noticeList.size() > 0;
        }
    }

    /**
     * A common holder type lets one RecyclerView adapter return both notice and post holders.
     */
    public static class BaseHolder extends RecyclerView.ViewHolder {

        public BaseHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the views of one notice row. The adapter reads these private fields directly, which
     * Java allows because both are nested in the same outer class.
     */
    public static class HeaderHolder extends BaseHolder {
        private final RelativeLayout layout_team_space_title;
        private final TextView txt_team_space_title;
        private final TextView txt_team_space_date;
        private final TextView txt_team_space_notice;
        private final ImageView iv_teamspace_gonggao_delete;

        public HeaderHolder(View itemView) {
            super(itemView);
            layout_team_space_title = (RelativeLayout) itemView.findViewById(R.id.layout_team_space_title);
            txt_team_space_title = (TextView) itemView.findViewById(R.id.txt_team_space_title);
            txt_team_space_date = (TextView) itemView.findViewById(R.id.txt_team_space_date);
            txt_team_space_notice = (TextView) itemView.findViewById(R.id.txt_team_space_notice);
            iv_teamspace_gonggao_delete = (ImageView) itemView.findViewById(R.id.iv_teamspace_gonggao_delete);
        }

    }

    /**
     * Caches the child views of one post row once, when the holder is created, so binding does not
     * repeat findViewById lookups.
     */
    public static class ZoneHolder extends BaseHolder {
        private final TextView txt_marg;
        private final CircleImageView img_team_spcae_item;
        private final TextView txt_team_space_item_name;
        private final TextView txt_team_space_item_date;
        private final TextView txt_team_space_item_say;
        private final TextView txt_team_space_vs_name;

        private final ImageView img_team_space_vs;
        private final ImageView img_team_space_item_comment;
        private final CheckBox img_team_space_item_praise;

        private final RelativeLayout layout_team_space_vs;
        private final LinearLayout line_team_space_item_comment;

        private final ListViewForScrollView lv_team_space_comment;
        private final GridView teamzone_imag;
        private final ImageView iv_teamspace_item_delete;

        public ZoneHolder(View itemView) {
            super(itemView);
            txt_marg = (TextView) itemView.findViewById(R.id.txt_marg);
            img_team_spcae_item = (CircleImageView) itemView.findViewById(R.id.img_team_spcae_item);
            txt_team_space_item_name = (TextView) itemView.findViewById(R.id.txt_team_space_item_name);
            txt_team_space_item_date = (TextView) itemView.findViewById(R.id.txt_team_space_item_date);
            txt_team_space_item_say = (TextView) itemView.findViewById(R.id.txt_team_space_item_say);
            txt_team_space_vs_name = (TextView) itemView.findViewById(R.id.txt_team_space_vs_name);
            teamzone_imag = (GridView) itemView.findViewById(R.id.teamzone_imag);

            img_team_space_vs = (ImageView) itemView.findViewById(R.id.img_team_space_vs);
            img_team_space_item_comment = (ImageView) itemView.findViewById(R.id.img_team_space_item_comment);
            img_team_space_item_praise = (CheckBox) itemView.findViewById(R.id.img_team_space_item_praise);

            layout_team_space_vs = (RelativeLayout) itemView.findViewById(R.id.layout_team_space_vs);
            line_team_space_item_comment = (LinearLayout) itemView.findViewById(R.id.line_team_space_item_comment);
            lv_team_space_comment = (ListViewForScrollView) itemView.findViewById(R.id.lv_team_space_comment);
            iv_teamspace_item_delete = (ImageView) itemView.findViewById(R.id.iv_teamspace_item_delete);
        }
    }
}
