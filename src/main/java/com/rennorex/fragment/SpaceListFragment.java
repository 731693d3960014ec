/*
 * Shows a team space feed in a RecyclerView, taking its data from the parent SpaceFragment's Zone.
 * Notice rows come first, then post rows, then one footer row that reports load-more status.
 * Pull-to-refresh fetches the newest page again. Stopping a scroll on the footer fetches up to 20
 * older entries, keyed by beforeTime, the createtime of the last entry loaded so far. One shared
 * popup edit window serves both comments and replies, and the adapter's click handlers call back
 * into onComment and onReply. onCreateView must run first because it sets mParent, mView and the
 * event-bus registration, and initView must run before initData because initData attaches the
 * adapter to the RecyclerView that initView finds.
 */
package com.rennorex.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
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
import com.rennorex.eventbus.event.BackTopEvent;
import com.rennorex.eventbus.event.TeamDataLoadedEvent;
import com.rennorex.eventbus.event.ZoneDataLoadedEvent;
import com.rennorex.footapp.AccessedTeamActivity;
import com.rennorex.footapp.MeActivity;
import com.rennorex.footapp.R;
import com.rennorex.task.AsyncTaskCallback;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.util.DateUtil;
import com.rennorex.util.ListViewForScrollView;
import com.rennorex.util.SharedUtil;
import com.rennorex.util.ToastUtils;
import com.rennorex.view.CircleImageView;
import com.rennorex.footapp.widget.view.LoadingDialog;
import com.rennorex.widget.SwipeRefreshLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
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
 * 空间列表
 */
@SuppressLint("ValidFragment")
public class SpaceListFragment extends Fragment implements OnCommentListener, OnReplyListener {

    /**
     * Comma-separated content kinds sent with every getZone request, for both refresh and
     * load-more.
     */
    private static final String TYPE = "zone,match,notice";
    private View mView;
    private SpaceDataController mController = ControllerFactory.getController(SpaceDataController.class);
    private Context mContext;
    private RecyclerView recycler_space_list;
    private ZoneListAdapter adapter;
    /**
     * Index of the last visible row, updated in onScrolled and compared with the adapter's item
     * count to tell when the footer is on screen.
     */
    private int lastItemPosition = 0;
    /**
     * Paging cursor: the createtime of the last ZoneData loaded so far. An empty value makes the
     * next load-more attempt mark the end instead of requesting.
     */
    private String beforeTime = "";
    private Zone zoneData;
    /**
     * Cursor of the first page, set from the same getBeforeTime value after the first load, after
     * a refresh and after each initData.
     */
    private String deadTime;
    private SpaceFragment mParent;
    private long user_id;
    /**
     * Built in initEditPopup and reused by every comment and reply, so only one input window is
     * ever shown at a time.
     */
    private PopupWindow editWindow;                                    //评论时弹窗
    private Button btnComment;                                        //评论按钮
    private EditText etCommentContent;                                //评论内容输入框
    private InputMethodManager manager;                                //软件盘管理


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The stored user id must be a decimal string, because Long.parseLong throws
        // NumberFormatException for anything else.
        user_id = Long.parseLong(SharedUtil.getString(getActivity(),"user_id"));

        // Paired with the unregister in onDestroyView. While registered, team and zone load events
        // rebuild the list through initData.
        EventBus.INSTANCE.register(this);
        // The cast requires this fragment to be nested in a SpaceFragment, and a
        // ClassCastException follows otherwise. The parent supplies both the context and the
        // current Zone.
        mParent = (SpaceFragment) getParentFragment();
        mContext = mParent.getContext();
        zoneData = mParent.getZone();

        // The created team id is only pushed to the controller when stored. Integer.parseInt
        // throws if the stored text is not numeric.
        String create_team_id = SharedUtil.getString(getContext(), "create_team_id");
        if (!TextUtils.isEmpty(create_team_id)) {
            mController.setCreatedTeamId(Integer.parseInt(create_team_id));
        }

        // Provisional adapter. initData replaces it once the view exists.
        adapter = new ZoneListAdapter(this);
        // getBeforeTime also assigns the beforeTime field, so both cursors start at the last entry
        // of the parent's zone.
        beforeTime = getBeforeTime(zoneData);
        deadTime = beforeTime;
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mView = LayoutInflater.from(mContext).inflate(R.layout.fragment_space_list, container, false);

        return mView;
    }

    /**
     * Returns the createtime of the last entry in the zone's data list, or an empty string when
     * the list is null or empty. Either way beforeTime ends equal to the returned value. For
     * example, with a page of three entries the third entry's createtime becomes the cursor, while
     * an empty page sets the cursor to an empty string, which stops further load-more.
     */
    private String getBeforeTime(Zone zone) {
        String time = "";
        List<ZoneData> list = zone.getData();
        if (null != list && list.size() > 0) {
            time = list.get(list.size() - 1).createtime;
        }
        if (!TextUtils.equals(time, beforeTime)) {
            beforeTime = time;
        }
        return time;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must come first, because initData sets the adapter on recycler_space_list,
        // which initView looks up.
        initView();
        initData();

    }

    /**
     * Pull-to-refresh container wrapping the list.
     */
    private SwipeRefreshLayout srl_space;

    private void initView() {

        srl_space = (SwipeRefreshLayout) mView.findViewById(R.id.srl_space);
        // The custom SwipeRefreshLayout accepts the support library's refresh listener type.
        srl_space.setOnRefreshListener(new android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A request without a cursor returns the newest page, which replaces the whole
                // list.
                mController.getZone(mController.getCreatedTeamId(), TYPE, new AsyncTaskCallback<Zone>() {
                    @Override
                    public void onPostExecute(final Zone data) {
                        // Only a non-null response whose result is "ok" replaces the data. Any
                        // other response leaves the current list on screen.
                        if (null != data && data.result.equals("ok")) {
                            // new Handler() binds to the looper of the thread running the
                            // callback, so the update below runs on that thread after the callback
                            // returns.
                            Handler handler = new Handler();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    zoneData = data;
                                    // getBeforeTime also resets beforeTime, so the next load-more
                                    // continues from the end of this fresh page rather than from
                                    // the old one.
                                    deadTime = getBeforeTime(data);
                                    adapter.setZone(data);
                                    adapter.notifyDataSetChanged();
                                    // Re-attaching the adapter makes the RecyclerView drop its
                                    // current rows and lay them out again from the new zone.
                                    recycler_space_list.setAdapter(adapter);
                                }
                            });
                        }
                        // Stops the spinner at once, whether or not the refresh succeeded, because
                        // this call sits outside the posted Runnable.
                        srl_space.setRefreshing(false);
                        // The cursor moves to the refreshed page only when the refresh succeeded.
                    }
                });
            }
        });


        recycler_space_list = (RecyclerView) mView.findViewById(R.id.recycler_space_list);
        // This local shadows the InputMethodManager field of the same name inside initView, and
        // the scroll listener captures it to find the last visible row.
        final LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recycler_space_list.setLayoutManager(manager);
        // Tells RecyclerView that its own size does not depend on the adapter's contents, which
        // lets it skip re-measuring on data changes.
        recycler_space_list.setHasFixedSize(true);
        recycler_space_list.setAdapter(adapter);
        recycler_space_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 0 is RecyclerView.SCROLL_STATE_IDLE. The check fires when scrolling stops
                // with the footer visible: with 3 notices, 10 posts and the footer, getItemCount
                // is 14, so it fires when lastItemPosition is 13.
                if (newState == 0 && adapter.getItemCount() == lastItemPosition + 1) {
                    // Only the preLoadMore state starts a request. Switching to loadingMore first
                    // makes later idle events skip until the status returns to preLoadMore, which
                    // happens when the footer is bound again or the request fails.
                    if (adapter.getLoadMoreStatus() == adapter.preLoadMore) {
                        adapter.setLoadMoreStatus(adapter.loadingMore);
                        Handler handler = new Handler();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // An empty cursor means the last page came back empty, so the
                                // footer switches to the end message and no request is sent.
                                if (!TextUtils.isEmpty(beforeTime)) {
                                    // Requests up to 20 entries older than the current cursor.
                                    mController.getZone(mController.getCreatedTeamId(), TYPE, beforeTime, 20, new AsyncTaskCallback<Zone>() {
                                        @Override
                                        public void onPostExecute(Zone data) {
                                            if (null != data && data.result.equals("ok")) {
                                                // Advances beforeTime to the last entry of the new
                                                // page. An empty page clears it, so the next attempt
                                                // ends paging.
                                                getBeforeTime(data);
                                                // Appending calls notifyDataSetChanged. Rebinding
                                                // the footer then sets the status back to
                                                // preLoadMore.
                                                adapter.addData(data);
                                            } else {
                                                // On failure the status returns to preLoadMore, so
                                                // the next stop on the footer retries.
                                                ToastUtils.show(mContext.getApplicationContext(), "加载数据失败");
                                                adapter.setLoadMoreStatus(adapter.preLoadMore);
                                            }
                                        }
                                    });
                                } else {
                                    adapter.setLoadMoreStatus(adapter.endLoadMore);
                                }


                            }
                        });
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Updated on every scroll step so the idle check above sees the final visible
                // position.
                lastItemPosition = manager.findLastVisibleItemPosition();
            }
        });
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onTeamDataLoaded(TeamDataLoadedEvent event) {
        initData();
    }

    /**
     * Shows the cached zoneData again without fetching anything. Re-attaching the adapter makes
     * the RecyclerView discard its rows and lay out afresh.
     */
    @Subscribe
    public void onBackTopEvent(BackTopEvent event) {
        // Creates an adapter only if none exists yet.
        if (null == adapter) {
            adapter = new ZoneListAdapter(this);
        }
        adapter.setZone(zoneData);
        recycler_space_list.setAdapter(adapter);
    }

    @Subscribe
    public void onZoneDataLoaded(ZoneDataLoadedEvent event) {
        initData();
    }

    /**
     * Rebuilds the adapter from the parent's current zone every time: on view creation and on team
     * or zone data events. It also records deadTime, the zone's first-page cursor.
     */
    private void initData() {
        // A fresh adapter starts with loadMoreStatus 0 (preLoadMore) and no footer holder, so
        // paging restarts cleanly.
        adapter = new ZoneListAdapter(this);
        zoneData = mParent.getZone();
        // The context must be set before any holder is created, because onCreateViewHolder passes
        // it to Picasso, the grid and comment adapters and SharedUtil.
        adapter.setContext(mContext);
        adapter.setZone(zoneData);
        // Also resets beforeTime to the last entry of the parent's current zone.
        deadTime = getBeforeTime(zoneData);
        recycler_space_list.setAdapter(adapter);

        // Options for the avatar images in setAvator. Binding happens in a later layout pass, so
        // they exist before any row reads them.
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.person_logo_default_min)
                .showImageOnFail(R.drawable.person_logo_default_max)
                .showImageForEmptyUri(R.drawable.person_logo_default_max)
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)     //是否考虑JPEG图像EXIF参数（旋转，翻转）
                .build();
        // Rebuilds the comment window on each initData call, replacing the previous window and its
        // button and input field.
        initEditPopup();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in onCreateView, so events stop reaching this fragment once
        // its view is gone.
        EventBus.INSTANCE.unregister(this);

    }

    /**
     * 初始化评论窗口
     */
    private void initEditPopup() {
        // Inflated without a parent because the PopupWindow hosts it.
        View editView = View.inflate(getActivity(), R.layout.comments_show, null);
        // The last argument makes the window focusable, so the EditText can take keyboard input.
        editWindow = new PopupWindow(editView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is needed for outside touches to dismiss a PopupWindow on older
        // Android versions.
        editWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        editWindow.setOutsideTouchable(true);
        // Keeps the input method service so that showEditText can open the keyboard and the
        // dismiss listener can close it.
        manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        btnComment = (Button) editWindow.getContentView().findViewById(R.id.btnComment);
        etCommentContent = (EditText) editWindow.getContentView().findViewById(R.id.etCommentContent);
    }


    /**
     * 显示编辑框
     */
    private void showEditText() {

        // Clears the previous text so a comment or reply always starts empty.
        etCommentContent.setFocusable(true);
        etCommentContent.requestFocus();
        etCommentContent.setText("");                                            //设置初始文本为空
        editWindow.setFocusable(true);
        // Each setSoftInputMode call replaces the mode, so the window ends with
        // SOFT_INPUT_ADJUST_RESIZE alone, which lets the layout shrink above the keyboard.
        editWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        editWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Anchored to the parent fragment's view at the bottom edge, with no offset.
        editWindow.showAtLocation(getParentFragment().getView(), Gravity.BOTTOM, 0, 0);    //在底部显示
        // toggleSoftInput shows the keyboard when it is hidden.
        manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);    //弹出键盘

        // Set on every show. Dismissal hides the keyboard and redraws the list, so a comment added
        // before dismiss appears immediately.
        editWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                manager.hideSoftInputFromWindow(etCommentContent.getWindowToken(), 0);
                adapter.notifyDataSetChanged();

            }
        });

    }


    /**
     * Replaces the shared send button's click listener on every call, so a press always posts to
     * the ZoneData passed in most recently.
     */
    @Override
    public void onComment(View view, final ZoneData zoneData) {

        showEditText();


        btnComment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Empty input does nothing and the window stays open.
                if (!TextUtils.isEmpty(etCommentContent.getText().toString())) {
                    //添加一条评论
                    Comment comment = new Comment();
                    comment.setContent(etCommentContent.getText().toString());
                    ZonePerson fromperson = new ZonePerson();
                    // The author is built from the stored user id and name as strings, in the same
                    // shape as server-side comment authors.
                    String user_id = SharedUtil.getString(getActivity(), "user_id");
                    String user_name = SharedUtil.getString(getActivity(), "user_name");
                    fromperson.setId(user_id);
                    fromperson.setName(user_name);
                    comment.setFromperson(fromperson);
                    // The comment is added to the post's list before the request, so it appears
                    // when dismiss triggers the redraw. An "ok" reply redraws once more.
                    zoneData.getComment().add(comment);
                    editWindow.dismiss();
                    // The post id goes to the server as a decimal string.
                    mController.onComment(String.valueOf(zoneData.getId()), comment.getContent(), new AsyncTaskCallback<CommonResponse>() {
                        @Override
                        public void onPostExecute(CommonResponse data) {
                            if (data != null && data.result.equals("ok")) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                }

            }
        });
    }

    /**
     * Works like onComment, but the new entry also records whom it answers. The adapter calls this
     * when a user taps someone else's comment.
     */
    @Override
    public void onReply(final Comment comment, final ZoneData zoneData) {

        showEditText();
        btnComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(etCommentContent.getText().toString())) {
                    //添加一条回复
                    Comment reply = new Comment();
                    reply.setContent(etCommentContent.getText().toString());
                    ZonePerson fromperson = new ZonePerson();
                    String user_id = SharedUtil.getString(getActivity(), "user_id");
                    String user_name = SharedUtil.getString(getActivity(), "user_name");
                    fromperson.setId(user_id);
                    fromperson.setName(user_name);
                    reply.setFromperson(fromperson);

                    ZonePerson toperson = new ZonePerson();
                    // The reply's target person is copied from the author of the comment being
                    // answered, and that id is also sent to the server.
                    toperson.setId(comment.getFromperson().getId());
                    toperson.setName(comment.getFromperson().getName());
                    reply.setToperon(toperson);
                    // As with comments, the reply is added to the post's list before the request
                    // so it shows as soon as the window closes.
                    zoneData.getComment().add(reply);
                    editWindow.dismiss();
                    mController.onReply(String.valueOf(zoneData.getId()), toperson.getId(), reply.getContent(), new AsyncTaskCallback<CommonResponse>() {
                        @Override
                        public void onPostExecute(CommonResponse data) {
                            if (data != null && data.result.equals("ok")) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                }

            }
        });

    }

    /**
     * Common holder type, so one adapter can return header, post and footer holders.
     */
    public static class BaseHolder extends RecyclerView.ViewHolder {
        public BaseHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Footer row. Its single TextView shows the load-more status text set by setLoadMoreStatus.
     */
    public static class FooterHolder extends BaseHolder {
        public TextView tv;

        public FooterHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv);
        }

    }

    /**
     * Lays out adapter positions as notices at 0 to n-1, posts at n to n+m-1 and the footer at
     * n+m. With 2 notices and 5 posts, positions 0 and 1 are notices, 2 to 6 are posts and 7 is
     * the footer.
     */
    public class ZoneListAdapter extends RecyclerView.Adapter<BaseHolder> {

        /**
         * View type ids returned by getItemViewType. onCreateViewHolder rejects any other value.
         */
        private static final int VIEW_TYPE_HEADER = 0X02;
        private static final int VIEW_TYPE_ITEM = 0X03;
        private static final int VIEW_TYPE_FOOTER = 0X04;
        /**
         * Load-more states. The fragment reads them through the adapter instance and
         * setLoadMoreStatus maps each one to footer text.
         */
        public static final int preLoadMore = 0;
        public static final int loadingMore = 1;
        public static final int endLoadMore = 2;
        private Zone mZone;
        /**
         * Starts as an immutable empty list, so counts work before setZone.
         */
        private List<ZoneNotice> noticeList = Collections.emptyList();
        /**
         * Also immutable until setZone assigns the zone's list: addAll on Collections.emptyList
         * throws UnsupportedOperationException, so addData needs setZone first.
         */
        private List<ZoneData> zoneDataList = Collections.emptyList();
        private SpaceListFragment mFragment;
        /**
         * Defaults to 0, which is preLoadMore.
         */
        private int loadMoreStatus;
        private Context context;
        /**
         * This field and the ones after it are reassigned each time onCreateViewHolder runs.
         */
        private SpaceDataController mController;
        private SpacePraiseController praiseController;
        private Picasso mPicasso;
        private ZoneGridAdapter zoneGridAdapter;
        private ZoneCommentAdapter zoneCommentAdapter;
        /**
         * The most recently bound footer, kept so status changes can update its text without
         * rebinding.
         */
        private FooterHolder footerHolder;
        /**
         * Value 1 shows the delete controls for notices and for every post.
         */
        private int isAdmin;
        /**
         * The current user's id as a string, compared with creator and comment author ids. It
         * shadows the fragment's long user_id inside this class.
         */
        private String user_id;

        public ZoneListAdapter(SpaceListFragment fragment) {
            this.mFragment = fragment;
        }

        /**
         * A null zone leaves the previous lists in place but still triggers a redraw.
         */
        public void setZone(Zone zone) {
            this.mZone = zone;
            if (mZone != null) {
                zoneDataList = mZone.getData();
                noticeList = mZone.getNotice();
            }
            notifyDataSetChanged();

        }

        public void setContext(Context context) {
            this.context = context;
        }

        public int getLoadMoreStatus() {
            return loadMoreStatus;
        }


        /**
         * Stores the state and, if a footer has been bound, shows the matching message. Unknown
         * values are stored but leave the text unchanged.
         */
        public void setLoadMoreStatus(int loadMoreStatus) {
            this.loadMoreStatus = loadMoreStatus;
            if (footerHolder != null) {
                switch (loadMoreStatus) {
                    case preLoadMore:
                        footerHolder.tv.setText("准备加载更多数据");
                        break;
                    case loadingMore:
                        footerHolder.tv.setText("正在加载更多数据");
                        break;
                    case endLoadMore:
                        footerHolder.tv.setText("已经没有更多数据可以加载了");
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * Reads the admin flag and user id from shared preferences on each holder creation, so
         * binding uses the values read most recently.
         */
        @Override
        public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            BaseHolder holder;
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            mController = ControllerFactory.getController(SpaceDataController.class);
            praiseController = ControllerFactory.getController(SpacePraiseController.class);
            mPicasso = Picasso.with(context);
            zoneGridAdapter = new ZoneGridAdapter(context);
            zoneCommentAdapter = new ZoneCommentAdapter(context);

            isAdmin = SharedUtil.getInt(context, "create_team_isAdmin");
            user_id = SharedUtil.getString(context, "user_id");

            if (viewType == VIEW_TYPE_HEADER) {
                View view = inflater.inflate(R.layout.zone_notice_fragment, parent, false);
                holder = new HeaderHolder(view);
            } else if (viewType == VIEW_TYPE_ITEM) {
                View view = inflater.inflate(R.layout.zone_list_item, parent, false);
                holder = new ZoneHolder(view);
            } else if (viewType == VIEW_TYPE_FOOTER) {
                View view = inflater.inflate(R.layout.footer, parent, false);
                holder = new FooterHolder(view);
            } else {
                // Only the three declared view types are valid.
                throw new IllegalArgumentException("invalid view tpe " + viewType);
            }
            return holder;
        }

        /**
         * Header positions index noticeList directly because notices occupy the first positions.
         * Post positions subtract the notice count: with 2 notices, position 5 maps to post index
         * 3.
         */
        @Override
        public void onBindViewHolder(BaseHolder holder, final int position) {

            int type = getItemViewType(position);
            if (type == VIEW_TYPE_HEADER) {
                // Guards the cast and the lookup in case the notice list has become empty.
                if (isHeaderExist()) {
                    final HeaderHolder header = (HeaderHolder) holder;
                    final ZoneNotice zoneNotice = noticeList.get(position);
                    header.txt_team_space_title.setText(zoneNotice.getTitle());
                    header.txt_team_space_date.setText(zoneNotice.getCreatetime());
                    header.txt_team_space_notice.setText(zoneNotice.getDesc());
                    // Both branches set visibility because holders are recycled, so a delete icon
                    // shown for one row must be hidden again for the next.
                    if (isAdmin==1){
                        header.iv_teamspace_gonggao_delete.setVisibility(View.VISIBLE);
                        header.iv_teamspace_gonggao_delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Passing noticeList makes a confirmed delete remove this notice
                                // by its index in that list.
                                deleteItemDialog(String.valueOf(zoneNotice.getId()), position,noticeList);
                            }
                        });
                    } else {
                        header.iv_teamspace_gonggao_delete.setVisibility(View.GONE);
                    }
                }
            } else if (type == VIEW_TYPE_ITEM) {
                final ZoneHolder zoneHolder = (ZoneHolder) holder;
                // Zero when there are no notices, so post positions then start at 0.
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
                // Passes the index within zoneDataList, not the adapter position, because
                // deleteItemDialog removes by list index.
                setDeleteable(zoneHolder,mZoneData,position - noticeCount);
            } else if (type == VIEW_TYPE_FOOTER) {
                // Keeps the footer so later status changes can update it, and binding it resets
                // the status to preLoadMore, which re-arms load-more.
                footerHolder = (FooterHolder) holder;
                setLoadMoreStatus(preLoadMore);
            }

        }

        /**
         * Asks for confirmation, then sends deleteItem with the id while a loading dialog blocks
         * input. On "ok" it removes the element at position from the given list and redraws, and
         * otherwise it shows a failure toast.
         */
        private void deleteItemDialog(final String zoneId, final int position, final List list) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // Not cancelable, so only the two buttons close the dialog.
            builder.setCancelable(false);
            builder.setMessage("确定删除吗？");
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Cannot be dismissed by an outside touch, so the user waits for the server
                    // reply.
                    final LoadingDialog loadingDialog = new LoadingDialog(context, R.style.MyPullDialog);
                    loadingDialog.setCanceledOnTouchOutside(false);
                    loadingDialog.show();
                    mController.deleteItem(zoneId, new AsyncTaskCallback<CommonResponse>() {
                        @Override
                        public void onPostExecute(CommonResponse data) {
                            if (data != null && data.result.equals("ok")) {
                                // If the removal throws, the exception is printed and the dismiss,
                                // toast and redraw after it are skipped.
                                try {
                                    list.remove(position);
                                    loadingDialog.dismiss();
                                    ToastUtils.show(context, "删除成功");
                                    notifyDataSetChanged();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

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
         * Same confirmation flow as deleteItemDialog, but it deletes a single comment by its
         * server id and removes that object from the post's comment list.
         */
        private void deleteCommentItem(final ZoneData zoneData,final Comment comment) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(false);
            builder.setMessage("确定删除吗？");
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    final LoadingDialog loadingDialog = new LoadingDialog(context, R.style.MyPullDialog);
                    loadingDialog.setCanceledOnTouchOutside(false);
                    loadingDialog.show();

                    SpaceDataController controller = ControllerFactory.getController(SpaceDataController.class);
                    // A comment id of 0 is not sent to the server and is reported as a failure at
                    // once.
                    if (comment.getCommentid()!=0){
                        mController.deleteComment(String.valueOf(comment.getCommentid()), new AsyncTaskCallback<CommonResponse>() {
                            @Override
                            public void onPostExecute(CommonResponse data) {
                                if (data!=null&&data.result.equals("ok")){

                                    // Removes by object equality, so the same Comment instance
                                    // that was tapped is the one removed.
                                    zoneData.getComment().remove(comment);
                                    loadingDialog.dismiss();
                                    ToastUtils.show(context,"删除成功");
                                    notifyDataSetChanged();
                                } else{
                                    loadingDialog.dismiss();
                                   ToastUtils.show(context,"删除失败");
                                }


                            }
                        });
                    } else {
                        loadingDialog.dismiss();
                        ToastUtils.show(context,"删除失败");
                    }


                }
            });
            builder.create().show();

        }

        /**
         * The delete icon shows for admins (isAdmin 1) or for the post's creator, whose id is
         * compared as a string with the stored user id.
         */
        private void setDeleteable(ZoneHolder zoneHolder,final ZoneData mZoneData,final int position) {
            String creater_id = mZoneData.getCreater().getId();
            if (isAdmin==1||TextUtils.equals(creater_id,user_id)){
                zoneHolder.iv_teamspace_item_delete.setVisibility(View.VISIBLE);
                zoneHolder.iv_teamspace_item_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteItemDialog(String.valueOf(mZoneData.getId()),position,zoneDataList);

                    }
                });
            }else {
                // Hidden explicitly because a recycled holder may still show the icon from another
                // row.
                zoneHolder.iv_teamspace_item_delete.setVisibility(View.GONE);
            }


        }

        /**
         * Routes taps on comment rows. With both comments and thumbs-ups present, position 0 is
         * ignored and other rows go to getItem(position). With comments and no thumbs-ups every
         * row is used. With no comments, taps do nothing.
         */
        private void setCommentReply(final ZoneHolder zoneHolder, final ZoneData mZoneData) {

            // A ColorDrawable of color 0 is fully transparent, so tapped rows show no highlight.
            zoneHolder.lv_team_space_comment.setSelector(new ColorDrawable(0));
            zoneHolder.lv_team_space_comment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ZoneCommentAdapter adapter = (ZoneCommentAdapter) parent.getAdapter();
                    if (mZoneData.getComment().size()>0 && mZoneData.getThumbsup().size()>0) {
                        if (position>0){
                            Comment comment = adapter.getItem(position);
                            onCommenItemSelected(mZoneData, comment);
                        }

                    } else if (mZoneData.getComment().size()>0 && mZoneData.getThumbsup().size()==0){
                        Comment comment = adapter.getItem(position);
                        onCommenItemSelected(mZoneData, comment);
                    }

                }
            });
        }


        /**
         * A tap on the user's own comment offers deletion, and a tap on anyone else's opens the
         * reply window aimed at that comment.
         */
        private void onCommenItemSelected(ZoneData zoneData,Comment comment) {
           String fromPersonId = comment.getFromperson().getId();
            if (TextUtils.equals(user_id,fromPersonId)){
                deleteCommentItem(zoneData,comment);
            } else {
                mFragment.onReply(comment,zoneData);
            }

        }

        /**
         * Checks the praise box when the current user's id appears among the post's thumbs-up
         * persons. Despite its name, thumbsupName holds ids.
         */
        private void setThumbsup(ZoneHolder zoneHolder, ZoneData mZoneData) {
            List<String> thumbsupName = new ArrayList<>();
            if (mZoneData.getThumbsup() != null && mZoneData.getThumbsup().size() > 0) {
                for (int i = 0; i < mZoneData.getThumbsup().size(); i++) {
                    thumbsupName.add(mZoneData.getThumbsup().get(i).getId());
                }
            }
            String userId = SharedUtil.getString(context, "user_id");
            // Both states are set because a recycled holder may carry the checked state of another
            // post.
            if (thumbsupName.indexOf(userId) != -1) {
                zoneHolder.img_team_space_item_praise.setChecked(true);
            } else {
                zoneHolder.img_team_space_item_praise.setChecked(false);
            }

        }

        /**
         * Sends the tap to the fragment, which opens the comment window for this post.
         */
        private void setCommentItem(ZoneHolder zoneHolder, final ZoneData zoneData) {
            zoneHolder.line_team_space_item_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mFragment.onComment(v, zoneData);
                }
            });
        }

        private void setImagesPost(ZoneHolder zoneHolder, ZoneData mZoneData) {

            // The image grid shows only when the post has at least one URL, and a new grid adapter
            // is built for each bind.
            if (mZoneData.getUrls() != null && mZoneData.getUrls().size() > 0) {
                zoneHolder.teamzone_imag.setVisibility(View.VISIBLE);
                ZoneGridAdapter zoneGridAdapter = new ZoneGridAdapter(mZoneData.getUrls(), context);
                zoneHolder.teamzone_imag.setAdapter(zoneGridAdapter);
            } else {
                zoneHolder.teamzone_imag.setVisibility(View.GONE);
            }

        }

        private void setRivalName(final ZoneHolder zoneHolder, ZoneData mZoneData) {
            // Only posts of type "match" show the versus block. Its text shows only when both team
            // names are present, formatted as "teamname vs rivalname".
            if (mZoneData.type.equals("match")) {
                zoneHolder.layout_team_space_vs.setVisibility(View.VISIBLE);
                String teamname = mZoneData.teamname;
                String rivalname = mZoneData.rivalname;
                if (!TextUtils.isEmpty(teamname) && !TextUtils.isEmpty(rivalname)) {
                    zoneHolder.txt_team_space_vs_name.setVisibility(View.VISIBLE);
                    zoneHolder.txt_team_space_vs_name.setText(teamname + " vs " + rivalname);
                } else {
                    zoneHolder.txt_team_space_vs_name.setVisibility(View.GONE);
                }
            } else {
                zoneHolder.layout_team_space_vs.setVisibility(View.GONE);
            }
        }

        private void setComment(ZoneHolder zoneHolder, ZoneData mZoneData) {
            // The comment list shows if either the comment list or the thumbs-up list is non-null,
            // and a new adapter is built from both for each bind.
            if (mZoneData.getComment() != null || mZoneData.getThumbsup() != null) {
                ZoneCommentAdapter zoneCommentAdapter = new ZoneCommentAdapter(mZoneData.getComment(), mZoneData.getThumbsup(), this.context);
                zoneHolder.lv_team_space_comment.setVisibility(View.VISIBLE);
                zoneHolder.lv_team_space_comment.setAdapter(zoneCommentAdapter);
            } else {
                zoneHolder.lv_team_space_comment.setVisibility(View.GONE);
            }
        }

        private void setDescription(ZoneHolder zoneHolder, ZoneData mZoneData) {
            zoneHolder.txt_team_space_item_say.setText(mZoneData.getDesc());
        }

        private void setCommitDate(ZoneHolder zoneHolder, ZoneData mZoneData) {
            // When parsing, SimpleDateFormat ignores the letter count of numeric fields, so the
            // single m and s still read two-digit minutes and seconds.
            SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
            Date createDate = null;
            try {
                createDate = dataFormat.parse(mZoneData.getCreatetime());
                zoneHolder.txt_team_space_item_date.setText(DateUtil.format(createDate));
            } catch (ParseException e) {
                // On a parse failure the exception is printed and the date text is not set for
                // this bind.
                e.printStackTrace();
            }
        }

        private void setPeopleName(ZoneHolder zoneHolder, final ZoneData zoneData) {
            // An empty name writes an empty string so a recycled row does not keep the previous
            // name.
            if (!TextUtils.isEmpty(zoneData.getCreater().getName())) {
                zoneHolder.txt_team_space_item_name.setText(zoneData.getCreater().getName());
            } else {
                zoneHolder.txt_team_space_item_name.setText("");
            }

        }

        private void setPraiseCheckbox(ZoneHolder zoneHolder, final ZoneData zoneData) {

            // A CheckBox flips its checked state before the click listener runs, so isChecked here
            // is the new state. The local list changes first, then the controller gets "1" for a
            // like or "2" for an unlike.
            zoneHolder.img_team_space_item_praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (((CheckBox) v).isChecked()) {
                        ZonePerson zonePerson = new ZonePerson();
                        zonePerson.setName(SharedUtil.getString(ZoneListAdapter.this.context, "user_name"));
                        zonePerson.setId(SharedUtil.getString(ZoneListAdapter.this.context, "user_id"));
                        zoneData.getThumbsup().add(zonePerson);
                        praiseController.onResult(zoneData.getId() + "", "1");
                        notifyDataSetChanged();
                    } else {
                        // Removes every thumbs-up entry with the current user's id.
                        // iterator.remove avoids a ConcurrentModificationException during the
                        // loop.
                        Iterator<ZonePerson> iterator = zoneData.getThumbsup().iterator();
                        while(iterator.hasNext()){
                            ZonePerson zonePerson = iterator.next();
                            if(zonePerson.getId().equals(SharedUtil.getString(ZoneListAdapter.this.context, "user_id"))){
                                iterator.remove();
                            }
                        }
                        praiseController.onResult(zoneData.getId() + "", "2");
                        notifyDataSetChanged();
                    }
                }
            });

        }

        private void setAvator(ZoneHolder zoneHolder, final ZoneData zoneData) {
            // Tapping the avatar opens MeActivity for the user's own post and AccessedTeamActivity
            // for anyone else's.
            zoneHolder.img_team_spcae_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    if (zoneData.getCreater().getId().equals(user_id + "")) {
                        intent = new Intent(getActivity(), MeActivity.class);
                    } else {
                        intent = new Intent(getActivity(), AccessedTeamActivity.class);
                    }
                    // The creator id is parsed as an int and widened to long, so an id outside int
                    // range or with non-digits throws NumberFormatException.
                    intent.putExtra("targetuserid", (long) Integer.parseInt(zoneData.getCreater().getId()));
                    intent.putExtra("isOther", true);
                    context.startActivity(intent);
                }
            });
            // An empty avatar URL shows the default logo instead of loading an image.
            if (!TextUtils.isEmpty(zoneData.getCreater().getAvator())) {
                String avator_url = zoneData.getCreater().getAvator();
                mImageLoader.displayImage(avator_url, zoneHolder.img_team_spcae_item, mOptions, mAnimateFirstListener);
            } else {
                // Cancelling first stops a pending load for a recycled view from replacing the
                // default image later.
                mImageLoader.cancelDisplayTask(zoneHolder.img_team_spcae_item);
                zoneHolder.img_team_spcae_item.setImageResource(R.drawable.person_logo_default_normal);
            }


        }

        /**
         * Always adds one for the footer. With 2 notices and 5 posts the count is 8, and with no
         * data it is 1.
         */
        @Override
        public int getItemCount() {
            int count;
            if (isHeaderExist()) {
                count = zoneDataList.size() + noticeList.size() + 1;
            } else {
                count = zoneDataList.size() + 1;
            }
            return count;
        }

        @Override
        public int getItemViewType(int position) {

            int type;
            // The footer check comes first, so the last position is the footer even when both
            // lists are empty (count 1, position 0).
            if (getItemCount() - 1 == position) {
                type = VIEW_TYPE_FOOTER;
            } else if (isHeaderExist()) {
                // With notices present, the first noticeList.size() positions are headers and the
                // rest before the footer are posts.
                if (position < noticeList.size()) {
                    type = VIEW_TYPE_HEADER;
                } else {
                    type = VIEW_TYPE_ITEM;
                }
            } else {
                type = VIEW_TYPE_ITEM;
            }
            return type;
        }

        /**
         * Treats a null or empty notice list as no header rows.
         */
        private boolean isHeaderExist() {
            return noticeList != null && noticeList.size() > 0;
        }

        /**
         * Appends one page of older posts. An empty or null page changes nothing but still
         * redraws, which rebinds the footer.
         */
        private void addData(Zone zoneData) {
            List<ZoneData> list = zoneData.getData();
            if (null != list && list.size() > 0) {
                zoneDataList.addAll(list);
            }
            notifyDataSetChanged();
        }


    }

    //正文+评论
    public static class ZoneHolder extends BaseHolder {


        /**
         * Views of one post row. Nested holder fields are private but still reachable from the
         * adapter, because Java allows access to private members anywhere within the same
         * top-level class.
         */
        private final TextView txt_marg;
        //头像
        private final CircleImageView img_team_spcae_item;
        //姓名
        private final TextView txt_team_space_item_name;
        //日期
        private final TextView txt_team_space_item_date;
        //正文描述
        private final TextView txt_team_space_item_say;
        //对抗方名称
        private final TextView txt_team_space_vs_name;
        //网格图片
        private final GridView teamzone_imag;
        //对抗VS图片
        private final ImageView img_team_space_vs;
        //评论图片
        private final ImageView img_team_space_item_comment;
        //点赞图片
        private final CheckBox img_team_space_item_praise;
        // 点赞和评论
        private final LinearLayout line_team_space_item_comment;
        /**
         * Lists the post's comments and thumbs-ups through ZoneCommentAdapter, and its item taps
         * are handled in setCommentReply.
         */
        private final ListViewForScrollView lv_team_space_comment;
        private final RelativeLayout layout_team_space_vs;
        private final ImageView iv_teamspace_item_delete;

        /**
         * Looks up every child view once per holder, so binding a recycled row does no further
         * findViewById calls.
         */
        public ZoneHolder(View itemView) {
            super(itemView);

            txt_marg = ((TextView) itemView.findViewById(R.id.txt_marg));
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
     * Views of one notice row: title, date, text and a delete icon that is shown only to admins.
     */
    public static class HeaderHolder extends BaseHolder {
        //公告标题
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
     * Shared Universal Image Loader instance used by setAvator to load avatars.
     */
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    /**
     * Passed with each avatar display call.
     */
    private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();//加载图片监听
    /**
     * Stays null until initData builds it with placeholder and caching settings.
     */
    private DisplayImageOptions mOptions = null;                                    //图片初始显示


}
