/*
 * Shows a team space as a RecyclerView list of notices followed by posts, and lets the user
 * comment on, reply to, like and delete them. The fragment registers on the event bus when its
 * view is created. On creation and on each team or zone data event, it pulls the current Zone from
 * its parent SpaceFragment into the adapter and rebuilds the comment popup. The adapter binds rows
 * and forwards comment taps to the fragment's onComment and onReply, which open one shared bottom
 * popup whose send button is rewired on each call. Comments, replies and likes update the
 * in-memory Zone lists at once and then call SpaceDataController; deletes call it first and edit
 * the lists only on an "ok" result.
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
import com.rennorex.controller.SpaceDataController;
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
import com.rennorex.footapp.MeActivity;
import com.rennorex.footapp.R;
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
 * Fragment side of the list: it supplies the adapter through onCreateAdapter and is the
 * OnCommentListener and OnReplyListener that the adapter calls back into.
 */
public class ZoneListFragment extends ListFragment<ZoneListFragment.ZoneListAdapter> implements
        OnCommentListener, OnReplyListener {

    /**
     * The send button, input field and popup are created together by initEditPopup and shared by
     * onComment and onReply; they stay null until initData has run once.
     */
    private Button btnComment;
    private PopupWindow editWindow;
    private EditText etCommentContent;
    /**
     * Taken from the activity in initEditPopup; it opens the keyboard with the popup and hides it
     * on dismiss.
     */
    private InputMethodManager manager;

    /**
     * Used only for the comment and reply requests; the adapter fetches its own controller when it
     * creates view holders.
     */
    private SpaceDataController mController
            = ControllerFactory.getController(SpaceDataController.class);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This registration pairs with the unregister in onDestroyView, so the subscriber methods
        // below only run while the view exists.
        EventBus.INSTANCE.register(this);
        // initData needs the parent fragment and the activity, so it runs once the view exists
        // rather than at construction.
        initData();
    }

    /**
     * Team and zone data events both lead to initData, which re-reads the parent's Zone and resets
     * the adapter; the event contents are not used.
     */
    @Subscribe
    public void onTeamDataLoaded(TeamDataLoadedEvent event) {
        initData();
    }

    @Subscribe
    public void onZoneDataLoaded(ZoneDataLoadedEvent event) {
        initData();
    }

    @Override
    protected ZoneListAdapter onCreateAdapter(Bundle savedInstanceState) {
        // The adapter keeps a reference to this fragment so its row listeners can call onComment
        // and onReply.
        return new ZoneListAdapter(this);
    }

    /**
     * The parent must be a SpaceFragment; any other parent fails the cast. The context is set
     * before setZone because setZone calls notifyDataSetChanged, and the adapter uses that context
     * when it creates and binds rows. A null zone leaves the adapter's previous lists in place.
     * Each call builds a fresh popup and replaces the fields from the last call.
     */
    private void initData() {
        SpaceFragment parentFragment = (SpaceFragment) getParentFragment();
        Context context = parentFragment.getContext();
        getAdapter().setContext(context);
        getAdapter().setZone(parentFragment.getZone());
        initEditPopup();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.INSTANCE.unregister(this);
    }

    /**
     * The popup is full width and focusable (the last constructor argument). The transparent
     * background together with setOutsideTouchable lets a touch outside dismiss it, which runs the
     * dismiss listener set in showEditText.
     */
    private void initEditPopup() {
        // 加载输入界面，用来输入评论
        View editView = View.inflate(getActivity(), R.layout.comments_show, null);
        editWindow = new PopupWindow(editView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        editWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        editWindow.setOutsideTouchable(true);
        manager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // Both views are looked up in the popup's own content view, not in the fragment layout.
        btnComment = (Button) editWindow.getContentView().findViewById(R.id.btnComment);
        etCommentContent = (EditText) editWindow.getContentView().findViewById(R.id.etCommentContent);
    }

    /**
     * Clears any earlier draft, shows the popup at the bottom of the parent fragment's view and
     * opens the keyboard. The dismiss listener hides the keyboard and refreshes the adapter, so a
     * comment added to the model just before dismiss() shows at once, before the server answers.
     */
    private void showEditText() {
        etCommentContent.setFocusable(true);
        etCommentContent.requestFocus();
        etCommentContent.setText("");
        editWindow.setFocusable(true);
        editWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        editWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        editWindow.showAtLocation(getParentFragment().getView(), Gravity.BOTTOM, 0, 0);
        // The keyboard is toggled when the box is shown and hidden on dismiss, so it opens with
        // the box and closes with it.
        manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        // A new dismiss listener is set on each show and replaces the previous one.
        editWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                manager.hideSoftInputFromWindow(etCommentContent.getWindowToken(), 0);
                getAdapter().notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onComment(View view, final ZoneData zoneData) {
        showEditText();
        btnComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input does nothing and leaves the popup open; TextUtils.isEmpty only
                // rejects zero-length text, so whitespace-only text counts as non-empty.
                if (!TextUtils.isEmpty(etCommentContent.getText().toString())) {
                    Comment comment = new Comment();
                    comment.setContent(etCommentContent.getText().toString());
                    ZonePerson fromperson = new ZonePerson();
                    // The author is the signed-in user read from shared preferences; no comment id
                    // is set here, which matters for deleteCommentItem.
                    String user_id = SharedUtil.getString(getActivity(), "user_id");
                    String user_name = SharedUtil.getString(getActivity(), "user_name");
                    fromperson.setId(user_id);
                    fromperson.setName(user_name);
                    comment.setFromperson(fromperson);
                    // The comment joins the model before dismiss(), so the refresh in the dismiss
                    // listener already shows it; the server call happens afterwards.
                    zoneData.getComment().add(comment);
                    editWindow.dismiss();
                    mController.onComment(String.valueOf(zoneData.getId()),
                            comment.getContent(), new AsyncTaskCallback<CommonResponse>() {
                                @Override
                                public void onPostExecute(CommonResponse data) {
                                    // Only an "ok" result triggers a second refresh; a null or
                                    // other response leaves the locally added comment in the list.
                                    if (data != null && data.result.equals("ok")) {
                                        getAdapter().notifyDataSetChanged();
                                    }
                                }
                            });
                }
            }
        });
    }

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
                    // The target person is copied field by field from the tapped comment's author
                    // rather than sharing that object.
                    ZonePerson toperson = new ZonePerson();
                    toperson.setId(comment.getFromperson().getId());
                    toperson.setName(comment.getFromperson().getName());
                    com.setToperon(toperson);
                    zoneData.getComment().add(com);
                    editWindow.dismiss();
                    // Unlike onComment, the request also carries the target person's id along with
                    // the post id and text.
                    mController.onReply(String.valueOf(zoneData.getId()), toperson.getId(),
                            com.getContent(), new AsyncTaskCallback<CommonResponse>() {
                                @Override
                                public void onPostExecute(CommonResponse data) {
                                    if (data != null && data.result.equals("ok")) {
                                        getAdapter().notifyDataSetChanged();
                                    }
                                }
                            });
                }
            }
        });
    }

    /**
     * Holds the views of one notice row from the zone_notice_fragment layout; they are looked up
     * once when the row is inflated and reused on every bind.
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
     * Holds the views of one post row from the zone_list_item layout, including the nested image
     * grid and comment list, which get new adapters on each bind.
     */
    public static class ZoneHolder extends BaseHolder {
        private final TextView txt_marg;
        private final CircleImageView img_team_spcae_item;
        private final TextView txt_team_space_item_name;
        private final TextView txt_team_space_item_date;
        private final TextView txt_team_space_item_say;
        private final TextView txt_team_space_vs_name;
        private final GridView teamzone_imag;
        private final ImageView img_team_space_vs;
        private final ImageView img_team_space_item_comment;
        private final CheckBox img_team_space_item_praise;
        private final RelativeLayout layout_team_space_vs;
        private final LinearLayout line_team_space_item_comment;
        private final ListViewForScrollView lv_team_space_comment;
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

    /**
     * Common supertype so the adapter can return either holder; onBindViewHolder casts it back
     * based on the row's view type.
     */
    public static class BaseHolder extends RecyclerView.ViewHolder {

        public BaseHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Rows are all notices first, then all posts, and post positions are offset by the notice
     * count.
     */
    public static class ZoneListAdapter extends RecyclerView.Adapter<BaseHolder> {
        private static final int VIEW_TYPE_HEADER = 0;
        private static final int VIEW_TYPE_ITEM = 1;

        /**
         * Both lists start empty so getItemCount and getItemViewType work before setZone supplies
         * real data.
         */
        private List<ZoneNotice> noticeList = Collections.emptyList();
        private List<ZoneData> zoneDataList = Collections.emptyList();
        private SpaceDataController mController;
        private Picasso mPicasso;
        /**
         * Read from preferences in onCreateViewHolder; the value 1 shows delete buttons on notices
         * and on every post.
         */
        private int isAdmin;
        private Context context;

        private ZoneListFragment mFragment;
        /**
         * The current user's id, cached when holders are created and compared against creator and
         * comment-author ids.
         */
        private String user_id;
        private Zone mZone;

        public ZoneListAdapter(ZoneListFragment fragment) {
            mFragment = fragment;
        }

        /**
         * Takes the zone's lists by reference, so the adapter's additions and removals land in the
         * Zone object itself. A null zone keeps the previous lists and only triggers a refresh.
         */
        public void setZone(Zone zone) {
            mZone = zone;
            if (mZone != null) {
                zoneDataList = mZone.getData();
                noticeList = mZone.getNotice();
            }
            notifyDataSetChanged();
        }

        public void setContext(Context context) {
            this.context = context;
        }

        @Override
        public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            mController = ControllerFactory.getController(SpaceDataController.class);
            mPicasso = Picasso.with(context);
            isAdmin = SharedUtil.getInt(context, "create_team_isAdmin");
            if (mZone != null) {
                noticeList = mZone.getNotice();
                zoneDataList = mZone.getData();
            }
            isAdmin = SharedUtil.getInt(context, "create_team_isAdmin");
            user_id = SharedUtil.getString(context, "user_id");
            BaseHolder holder = null;
            if (viewType == VIEW_TYPE_HEADER) {
                View view = inflater.inflate(R.layout.zone_notice_fragment, parent, false);
                holder = new HeaderHolder(view);
            } else if (viewType == VIEW_TYPE_ITEM) {
                holder = new ZoneHolder(inflater.inflate(R.layout.zone_list_item, parent, false));
            } else {
                // Only the two types returned by getItemViewType are expected here.
                throw new IllegalArgumentException("invalid view tpe " + viewType);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(BaseHolder holder, int position) {
            final int viewType = getItemViewType(position);
            if (viewType == VIEW_TYPE_HEADER) {
                HeaderHolder headerHolder = (HeaderHolder) holder;
                // Notice rows fill the first positions, so position is used directly as the notice
                // index.
                if (isHeaderExist()) {
                    ZoneNotice zoneNotice = noticeList.get(position);
                    headerHolder.txt_team_space_title.setText(zoneNotice.getTitle());
                    headerHolder.txt_team_space_date.setText(zoneNotice.getCreatetime());
                    headerHolder.txt_team_space_notice.setText(zoneNotice.getDesc());

                    // Only admins get a delete button on notices. Its click passes the notice
                    // list, so a confirmed delete removes the notice from that list.
                    if(isAdmin == 1) {
                        headerHolder.iv_teamspace_gonggao_delete.setVisibility(View.VISIBLE);
                        headerHolder.iv_teamspace_gonggao_delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteItemDialog(String.valueOf(zoneNotice.getId()), position, noticeList);
                            }
                        });
                    } else {
                        headerHolder.iv_teamspace_gonggao_delete.setVisibility(View.GONE);
                    }
                }
            } else if (viewType == VIEW_TYPE_ITEM) {
                ZoneHolder zoneHolder = (ZoneHolder) holder;
                // For example, with 2 notices position 4 maps to post index 2, and with no notices
                // position equals the post index. Post rows exist only when zoneDataList is
                // non-empty, and setZone fills that list only from a non-null mZone.
                final int noticeCount = isHeaderExist() ? noticeList.size() : 0;
                final ZoneData mZoneData = mZone.getData().get(position - noticeCount);
                // Each helper sets one part of the row. Since holders are recycled, most helpers
                // set both branches (shown or hidden, checked or unchecked) so state from the
                // previous post does not carry over.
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
                // The delete index is the post's index within zoneDataList, not the adapter
                // position.
                setDeleteable(zoneHolder, mZoneData, position - noticeCount);
            }
        }

        /**
         * Shared by notice and post deletion: zoneId is the row's own id, and position is its
         * index in list, the list it was bound from. The dialog can only be closed by its buttons,
         * not by back or an outside touch. Confirming shows a loading dialog and sends the same
         * deleteItem request for both kinds of row. The row is removed from list and the adapter
         * refreshed only on an "ok" result; any other result just closes the loading dialog and
         * shows a toast.
         */
        private void deleteItemDialog(final String zoneId, final int position, final List list) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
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

                    mController.deleteItem(zoneId, new AsyncTaskCallback<CommonResponse>() {
                        @Override
                        public void onPostExecute(CommonResponse data) {
                            if (data != null && data.result.equals("ok")) {
                                list.remove(position);
                                loadingDialog.dismiss();
                                ToastUtils.show(context, "删除成功");
                                // notifyDataSetChanged rebinds every row, so the positions
                                // captured by delete listeners are recomputed after a removal
                                // shifts the list.
                                notifyDataSetChanged();
                            } else {
                                loadingDialog.dismiss();
                                ToastUtils.show(context, "删除失败");
                            }
                        }
                    });

                }
            });
            builder.create().show();

        }

        /**
         * Confirm-then-delete for a single comment, which is removed by object from the post's
         * comment list on an "ok" result.
         */
        private void deleteCommentItem(final ZoneData zoneData, final Comment comment) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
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
                    // A comment id of 0 skips the request and only closes the loading dialog,
                    // leaving the comment shown; comments created in onComment and onReply never
                    // have an id set in this code.
                    if (comment.getCommentid() != 0) {
                        mController.deleteComment(String.valueOf(comment.getCommentid()), new AsyncTaskCallback<CommonResponse>() {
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
            builder.create().show();

        }

        /**
         * The delete button shows for admins (isAdmin 1) and for the post's own creator, matched
         * by comparing the creator id string with the cached user_id; everyone else gets it
         * hidden.
         */
        private void setDeleteable(ZoneHolder zoneHolder, final ZoneData mZoneData, final int position) {
            final String creater_id = mZoneData.getCreater().getId();
            if (isAdmin == 1 || TextUtils.equals(creater_id, user_id)) {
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
         * Handles taps in the nested comment list, and the transparent selector hides the press
         * highlight. When a post has both comments and thumbs-ups, row 0 is ignored and other rows
         * are read as Comment. When it has comments and no thumbs-ups, every row is read as a
         * comment. With no comments, a tap does nothing.
         */
        private void setCommentReply(ZoneHolder zoneHolder, final ZoneData mZoneData) {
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
         * Tapping your own comment offers to delete it; tapping anyone else's starts a reply to
         * its author through the fragment.
         */
        private void onCommenItemSelected(ZoneData zoneData, Comment comment) {
            String fromPersonId = comment.getFromperson().getId();
            if (TextUtils.equals(user_id, fromPersonId)) {
                deleteCommentItem(zoneData, comment);
            } else {
                mFragment.onReply(comment, zoneData);
            }
        }

        /**
         * Checks the like box when the current user's id appears among the thumbs-up ids; a null
         * or empty list leaves it unchecked. setChecked does not fire the click listener set in
         * setPraiseCheckbox, so binding sends no request.
         */
        private void setThumbsup(ZoneHolder zoneHolder, ZoneData mZoneData) {
            List<String> thumbsupName = new ArrayList<>();
            if (mZoneData.getThumbsup() != null && mZoneData.getThumbsup().size() > 0) {
                for (int i = 0; i < mZoneData.getThumbsup().size(); i++) {
                    thumbsupName.add(mZoneData.getThumbsup().get(i).getId());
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
         * Tapping the row's comment area opens the popup for a new comment on this post.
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
         * A fresh ZoneGridAdapter is built on every bind; with a null or empty URL list the grid
         * is hidden.
         */
        private void setImagesPost(ZoneHolder zoneHolder, ZoneData mZoneData) {
            if (mZoneData.getUrls() != null && mZoneData.getUrls().size() > 0) {
                zoneHolder.teamzone_imag.setVisibility(View.VISIBLE);
                ZoneGridAdapter zoneGridAdapter = new ZoneGridAdapter(mZoneData.getUrls(),
                        context);
                zoneHolder.teamzone_imag.setAdapter(zoneGridAdapter);
            } else {
                zoneHolder.teamzone_imag.setVisibility(View.GONE);
            }
        }

        private void setRivalName(ZoneHolder zoneHolder, ZoneData mZoneData) {
            if (mZoneData.type.equals("match")) {
                zoneHolder.layout_team_space_vs.setVisibility(View.VISIBLE);
                String teamname = mZoneData.teamname;
                String rivalname = mZoneData.rivalname;
                // The "team vs rival" line is shown only when both names are non-empty, e.g.
                // "Lions vs Tigers". Non-"match" posts hide the vs layout.
                if (TextUtils.isEmpty(teamname) || TextUtils.isEmpty(rivalname)) {
                    zoneHolder.txt_team_space_vs_name.setVisibility(View.GONE);
                } else {
                    zoneHolder.txt_team_space_vs_name.setVisibility(View.VISIBLE);
                    zoneHolder.txt_team_space_vs_name.setText(teamname+" vs "+rivalname);
                }
            } else {
                zoneHolder.layout_team_space_vs.setVisibility(View.GONE);
            }

        }

        /**
         * The comment list is hidden only when both comments and thumbs-ups are null; empty lists
         * still get an adapter and stay visible.
         */
        private void setComment(ZoneHolder zoneHolder, ZoneData mZoneData) {
            if (mZoneData.getComment() == null && mZoneData.getThumbsup() == null) {
                zoneHolder.lv_team_space_comment.setVisibility(View.GONE);
            } else {
                ZoneCommentAdapter zoneCommentAdapter = new ZoneCommentAdapter
                        (mZoneData.getComment(), mZoneData.getThumbsup(), context);
                zoneHolder.lv_team_space_comment.setVisibility(View.VISIBLE);
                zoneHolder.lv_team_space_comment.setAdapter(zoneCommentAdapter);
            }
        }

        private void setDescription(ZoneHolder zoneHolder, ZoneData mZoneData) {
            zoneHolder.txt_team_space_item_say.setText(mZoneData.getDesc());
        }

        /**
         * Parses createtime with this pattern and shows it reformatted by DateUtil; on a
         * ParseException the date view keeps its previous text.
         */
        private void setCommitDate(ZoneHolder zoneHolder, ZoneData mZoneData) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
            try {
                Date date = format.parse(mZoneData.getCreatetime());
                zoneHolder.txt_team_space_item_date.setText(DateUtil.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        private void setPeopleName(ZoneHolder zoneHolder, ZoneData zoneData) {
            // An empty creator name clears the text view.
            if (!TextUtils.isEmpty(zoneData.getCreater().getName())) {
                zoneHolder.txt_team_space_item_name.setText(zoneData.getCreater().getName());
            } else {
                zoneHolder.txt_team_space_item_name.setText("");
            }
        }

        /**
         * The CheckBox has already toggled when onClick runs, so isChecked gives the new state.
         * Checking adds the current user to thumbsup and sends code "1"; unchecking removes every
         * entry with the user's id and sends "2". The model changes right away, and no result
         * callback is passed, so the controller's answer does not affect the list.
         */
        private void setPraiseCheckbox(ZoneHolder zoneHolder, final ZoneData zoneData) {
            zoneHolder.img_team_space_item_praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox checkBox = (CheckBox) v;
                    if (checkBox.isChecked()) {
                        ZonePerson zonePerson = new ZonePerson();
                        zonePerson.setName(SharedUtil.getString(context, "user_name"));
                        zonePerson.setId(SharedUtil.getString(context, "user_id"));
                        zoneData.getThumbsup().add(zonePerson);
                        mController.onPraiseResult(String.valueOf(zoneData.getId()), "1");
                        notifyDataSetChanged();
                    } else {
                        // Iterator.remove lets entries be dropped while walking the list without a
                        // ConcurrentModificationException.
                        Iterator<ZonePerson> iterator = zoneData.getThumbsup().iterator();
                        while (iterator.hasNext()) {
                            ZonePerson zonePerson = iterator.next();
                            if (zonePerson.getId().equals(SharedUtil.getString(context, "user_id"))) {
                                iterator.remove();
                            }
                        }
                        mController.onPraiseResult(String.valueOf(zoneData.getId()), "2");
                        notifyDataSetChanged();
                    }
                }

            });
        }

        /**
         * Tapping the avatar opens MeActivity for the post's creator. The id string is parsed as
         * an int and widened to long for the targetuserid extra, so a non-numeric id throws
         * NumberFormatException.
         */
        private void setAvator(ZoneHolder zoneHolder, final ZoneData zoneData) {
            zoneHolder.img_team_spcae_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MeActivity.class);
                    intent.putExtra("targetuserid", (long)Integer.parseInt(zoneData.getCreater().getId()));
                    intent.putExtra("isOther", true);
                    context.startActivity(intent);
                }
            });
            if (!TextUtils.isEmpty(zoneData.getCreater().getAvator())) {
                String avator_url = zoneData.getCreater().getAvator();
                mPicasso.load(avator_url).into(zoneHolder.img_team_spcae_item);
            } else {
                // With no avatar URL, the default image is set and Picasso's pending load for
                // this view is cancelled.
                mPicasso.cancelRequest(zoneHolder.img_team_spcae_item);
                zoneHolder.img_team_spcae_item.setImageResource(R.drawable.person_logo_default_normal);
            }
        }

        @Override
        public int getItemCount() {
            // For example, 2 notices and 3 posts give 5 rows; with no notices only the 3 posts
            // count.
            return (isHeaderExist()) ?
                    zoneDataList.size() + noticeList.size() : zoneDataList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Positions below the notice count are headers (with 2 notices, positions 0 and 1);
            // every other position is a post.
            return (isHeaderExist()
                    && position < noticeList.size()) ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
        }

        /**
         * A null or empty notice list means there are no header rows.
         */
        private boolean isHeaderExist() {
            return (noticeList != null && noticeList.size() > 0);
        }
    }
}
