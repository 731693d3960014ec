/*
 * Shows one citywide content item (type 1, 2 or 3) as a RecyclerView with a bottom bar for
 * comment, praise, collection, sharing and sign-up. onCreate binds the views, creates the
 * presenter, reads "id" and "videoUrl" from the intent and asks the presenter to load. The
 * presenter answers through showDetail, which feeds bindDetail; bindDetail builds or updates the
 * adapter and the icons. User actions go to the presenter, and reloadDetail sets needRefresh so
 * that the next bind posts the bean on RxBus. pendingAction is shared state: click handlers set
 * it, and bindDetail uses it to refresh a single adapter row.
 */
package com.rennorex.footapp.citywide.detail;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.JZVideoPlayer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.controller.ControllerFactory;
import com.rennorex.footapp.base.controller.TeamController;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.bus.EventCallback;
import com.rennorex.footapp.bus.RxBus;
import com.rennorex.footapp.citywide.api.CitywideApi;
import com.rennorex.footapp.citywide.adapter.BaseDetailAdapter;
import com.rennorex.footapp.citywide.bean.CityDetailResponse;
import com.rennorex.footapp.citywide.widget.MoreMenuPopup;
import com.rennorex.footapp.net.ApiUrls;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.TimeFormatter;
import com.rennorex.footapp.util.share.ShareHelper;
import com.rennorex.footapp.widget.dialog.CommentDialogBase;
import com.rennorex.footapp.widget.dialog.ConfirmDialog;
import com.rennorex.footapp.widget.dialog.DialogHolder2;

public abstract class BaseDetailActivity extends BaseTitleBarActivity implements CityDetailContract2.View2 {
    /**
     * True until the first bindDetail finishes. It decides between creating the adapter and
     * calling setDataBean, and it gates the one-time scroll to the top.
     */
    private boolean firstLoad = true;
    @BindView(R.id.detail_recylerview)
    RecyclerView detailView;
    @BindView(R.id.detail_comment)
    LinearLayout detailComment;
    @BindView(R.id.detail_parise)
    RelativeLayout detailParise;
    @BindView(R.id.detail_trans)
    RelativeLayout detailTrans;
    @BindView(R.id.detail_collection)
    RelativeLayout detailCollection;
    @BindView(R.id.parise_icon)
    ImageView pariseIcon;
    @BindView(R.id.collection_icon)
    ImageView collectionIcon;
    @BindView(R.id.enter_match)
    TextView enterMatch;
    /**
     * Read from the intent extra "id" and defaults to 0. It is used for loading, deleting and
     * commenting on the whole content.
     */
    long contentId;
    private BaseDetailAdapter detailAdapter;
    /**
     * Created in onCreate. accept() ignores the presenter handed to it, so this instance stays the
     * one in use.
     */
    CityDetailContract2.Presenter presenter;
    /**
     * Copied from the bound bean's type. It picks the delete dialog's title and the RxBus topic in
     * postDeleted, and stays 0 before the first bind.
     */
    private int contentType;
    /**
     * The last bound bean. shareDetail does nothing while this is null.
     */
    private CityDetailResponse.DataBean detailData;
    /**
     * Set only on the first bind. It is true when the current team id equals the bean's userid,
     * and owners get the more-menu popup with delete.
     */
    boolean isOwner;
    /**
     * The adapter position to refresh on the next bind; -1 means refresh everything. Actions set
     * it to 2 or 3, and bindDetail puts it back to -1 once used.
     */
    int pendingAction = -1;
    /**
     * When non-empty, it replaces the bean's video on every bind.
     */
    public String videoUrl;
    /**
     * Set by reloadDetail. The next bindDetail broadcasts the reloaded bean and then clears this
     * flag.
     */
    private boolean needRefresh;

    @Override
    public int getLayoutId() {
        return R.layout.activity_city_base_detail;
    }

    /**
     * A value of 0 shows the uncollected icon with tag "0". Any other value shows the collected
     * icon with tag "1", which toggleCollection reads.
     */
    public void updateCollectionIcon(int isCollectioned) {
        if (isCollectioned == 0) {
            collectionIcon.setImageResource(R.drawable.city_comment_collection);
            collectionIcon.setTag("0");
        } else {
            collectionIcon.setImageResource(R.drawable.city_comment_collectioned);
            collectionIcon.setTag("1");
        }
    }

    /**
     * With type 1, the id names a comment to delete. Any other type deletes the whole content by
     * contentId and ignores id. If contentType is outside 1–3, the title stays empty.
     */
    public void showDeleteDialog(final long id, final int type) {
        String title = "";
        if (type == 1) {
            title = "删除评论";
        } else {
            switch (contentType) {
                case 1:
                    title = "删除说说";
                    break;
                case 2:
                    title = "删除约战";
                    break;
                case 3:
                    title = "删除踢散场";
                    break;
            }
        }
        // The callback runs only when the user confirms. What follows the delete is left to the
        // presenter.
        new ConfirmDialog(this, title, getString(R.string.sure_delete), getString(R.string.ok_str), result -> {
            if (type == 1) {
                presenter.deleteComment(id);
            } else {
                presenter.deleteContent(contentId);
            }
        }).show();
    }

    public void showReplyDialog(final long id, final long parentId, final String userName) {
        new CommentDialogBase(this, R.layout.dialog_keyboard) {
            @Override
            public void bindView(final DialogHolder2 holder2) {
                if (parentId != 0 && !TextUtils.isEmpty(userName))
                    ((EditText) holder2.getView(R.id.edit_text)).setHint(BaseDetailActivity.this.getString(R.string.replay_str) + "@" + userName + ":");
                holder2.setOnClickListener(R.id.publish_btn, v -> {
                    String content = ((EditText) holder2.getView(R.id.edit_text)).getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        ToastUtils.showToast(R.string.input_comment_c);
                    } else {
                        presenter.submitComment(id, content, null, parentId);
                        dismissDialog();
                    }
                });
            }
        }.showDialog();
    }

    /**
     * Called from showDetail and from the trans_detail listener. The owner check and adapter
     * creation happen once; later binds swap the bean into the existing adapter. The listeners are
     * set again on every bind.
     */
    public void bindDetail(CityDetailResponse.DataBean dataBean) {
        if (!TextUtils.isEmpty(videoUrl)) dataBean.video = videoUrl;
        detailData = dataBean;
        if (firstLoad) {
            detailAdapter = new BaseDetailAdapter(this, dataBean);
            isOwner = ControllerFactory.getController(TeamController.class).getTeamId() == dataBean.userid;
            detailAdapter.setHideTitleBar(isOwner);
            detailView.setAdapter(detailAdapter);
        } else detailAdapter.setDataBean(dataBean);
        // Row actions set pendingAction to 3, so the next bind refreshes only adapter item 3. A
        // delete opens the comment delete dialog, and an empty praiseFlag opens a reply. Anything
        // else sends the praise for that comment with parent 0.
        detailAdapter.setActionListener((commentId, parentId, praiseFlag, isDelete, userName) -> {
            pendingAction = 3;
            if (isDelete) {
                showDeleteDialog(commentId, 1);
            } else if (TextUtils.isEmpty(praiseFlag)) {
                showReplyDialog(commentId, parentId, userName);
            } else {
                presenter.submitComment(commentId, null, praiseFlag, 0L);
            }
        });
        // Sends "0" through submitReply for the clicked id, whereas the sign-up button sends "1"
        // for the content. Item 2 is refreshed on the next bind.
        detailAdapter.setIdClickListener(id -> {
            pendingAction = 2;
            presenter.submitReply(id, "0");
        });
        // Only "1" counts as praised; every other value maps to "-1".
        if (dataBean.isthumbsup.equals("1")) updatePariseIcon("1");
        else updatePariseIcon("-1");
        if (dataBean.isfavorite == 1) updateCollectionIcon(1);
        else updateCollectionIcon(0);
        contentType = dataBean.type;
        // Only type 3 with non-null data touches the sign-up button. It is shown while isapply is
        // "0", and for other types its visibility is left as it was.
        if (dataBean.type == 3 && dataBean.data != null) {
            if (dataBean.data.isapply.equals("0")) enterMatch.setVisibility(View.VISIBLE);
            else enterMatch.setVisibility(View.GONE);
        }
        // Non-owners see a share icon in place of the more-menu icon set in setupScreen.
        if (!isOwner) setRightImage(R.drawable.menu_share_icon);
        // Only after reloadDetail: the fresh counts are copied into the total fields and the bean
        // is posted by type. For example, type 2 goes to "city_detail2".
        if (needRefresh) {
            dataBean.comment_total = dataBean.comment_num;
            dataBean.thumbsup_total = dataBean.thumbsup_num;
            RxBus.getInstance().post("city_detail" + dataBean.type, dataBean);
        }
        needRefresh = false;
        // Example: a praise toggle sets pendingAction to 2, and the reload's bind calls
        // notifyItemChanged(2) and resets it to -1. Without a pending action, the whole list
        // rebinds.
        if (pendingAction == -1) {
            detailAdapter.notifyDataSetChanged();
        } else {
            detailAdapter.notifyItemChanged(pendingAction);
            pendingAction = -1;
        }
        if (firstLoad) {
            scrollToTopDelayed();
            firstLoad = false;
        }
    }

    @Override
    public void showDetail(CityDetailResponse detailResponse) {
        if (detailResponse.data != null) {
            bindDetail(detailResponse.data);
        }
    }

    @Override
    public void accept(CityDetailContract2.Presenter presenter) {

    }

    /**
     * url may be a string or a drawable resource id. The bitmap skips Glide's memory cache and is
     * shared only once it is ready, so sharing is asynchronous. shareType is the bean's type, and
     * any type other than 1–3 shares nothing.
     */
    public void loadShareImage(Object url, final CityDetailResponse.DataBean dataBean, final int shareType, final int shareFlag) {
        Glide.with(this).load(url).asBitmap().skipMemoryCache(true).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                showShareBitmap(resource, glideAnimation);
            }

            private void showShareBitmap(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                switch (shareType) {
                    case 1:
                        trackEventWithLabel("转载详情", "同城说说");
                        // With flag 1, the bean's own link and title are shared. Otherwise the
                        // detail page URL is built from baseUrl, ugcDetailPath and the id, with
                        // the user name as the subtitle.
                        if (shareFlag == 1)
                            ShareHelper.getInstance().shareLinkWithImage(BaseDetailActivity.this, dataBean.desc, dataBean.title, dataBean.link, resource);
                        else {
                            ShareHelper.getInstance().shareLinkWithImage(BaseDetailActivity.this, dataBean.desc, "来自 " + dataBean.user_name, ApiUrls.baseUrl + ApiUrls.ugcDetailPath + dataBean.id, resource);
                        }
                        break;
                    case 2:
                        trackEventWithLabel("转载详情", "同城约战");
                        // Writes the formatted time_utc back onto the bean as shareDate, then
                        // formats it with the weekday for the subtitle.
                        dataBean.shareDate = TimeFormatter.formatTimestamp(dataBean.data.time_utc);
                        ShareHelper.getInstance().shareLinkWithImage(BaseDetailActivity.this, dataBean.data.team_name + "，求对手", CommonUtils.formatDateWithWeek(dataBean.shareDate), ApiUrls.baseUrl + ApiUrls.ugcDetailPath + dataBean.id, resource);
                        break;
                    case 3:
                        trackEventWithLabel("转载详情", "同城踢散场");
                        dataBean.shareDate = TimeFormatter.formatTimestamp(dataBean.data.time_utc);
                        ShareHelper.getInstance().shareLinkWithImage(BaseDetailActivity.this, "踢散场，快来报名", CommonUtils.formatDateWithWeek(dataBean.shareDate), ApiUrls.baseUrl + ApiUrls.ugcDetailPath + dataBean.id, resource);
                        break;
                }
            }
        });
    }

    /**
     * The icon flips right away from the tag, without waiting for the presenter's result. Does
     * nothing until the first bind has set the tag.
     */
    public void toggleCollection(String id) {
        if (collectionIcon.getTag() == null) {
            return;
        }
        if (collectionIcon.getTag().equals("0")) {
            presenter.addCollection(id);
            updateCollectionIcon(1);
        } else {
            presenter.removeCollection(id);
            updateCollectionIcon(0);
        }
    }

    /**
     * The back button finishes the activity, and the vertical layout manager must be in place
     * before the adapter is attached in bindDetail. The bottom views are routed to the ids handled
     * in onNoDoubleClick.
     */
    public void setupScreen() {
        setLeftImageVisibility(View.VISIBLE);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        setRightImageVisibility(View.VISIBLE);
        setRightImage(R.drawable.matchdetails_more);
        setRightClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Menu item 1 deletes the whole content and item 2 shares it.
                MoreMenuPopup popup = new MoreMenuPopup(BaseDetailActivity.this, item -> {
                    switch (item) {
                        case 1:
                            showDeleteDialog(contentId, 0);
                            break;
                        case 2:
                            shareDetail();
                            break;
                    }
                });
                // Until the first bind isOwner is false, so the button tries to share. That does
                // nothing while detailData is null.
                if (isOwner) {
                    popup.showAsDropDown(v, 0, -20);
                    popup.setDeleteVisible(isOwner);
                } else {
                    shareDetail();
                }
            }
        });
        setClickListeners(detailComment, detailCollection, detailTrans, detailParise,enterMatch);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        detailView.setLayoutManager(layoutManager);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showToast(msg);
    }

    /**
     * Unlike reloadDetail, this leaves needRefresh alone, so the resulting bind posts nothing.
     */
    public void loadDetail() {
        presenter.loadDetail(contentId);
    }

    public void scrollToTopDelayed() {
        // scroll the list back to the top once the first data has been laid out
        new Handler().postDelayed(() -> detailView.smoothScrollToPosition(0), 500);
    }

    /**
     * "1" shows the praised icon. Any other value, null included, shows the unpraised icon with
     * tag "-1".
     */
    public void updatePariseIcon(String isParised) {
        if ("1".equals(isParised)) {
            pariseIcon.setImageResource(R.drawable.city_comment_parised);
            pariseIcon.setTag("1");
        } else {
            pariseIcon.setImageResource(R.drawable.city_comment_parise);
            pariseIcon.setTag("-1");
        }
    }

    /**
     * Posts a new top-level comment on the content. Blankness is checked on the trimmed text, but
     * the untrimmed text is what gets sent.
     */
    public void showCommentDialog() {
        new CommentDialogBase(BaseDetailActivity.this, R.layout.dialog_keyboard) {
            @Override
            public void bindView(final DialogHolder2 holder2) {
                holder2.setOnClickListener(R.id.publish_btn, v -> {
                    if (TextUtils.isEmpty(((EditText) holder2.getView(R.id.edit_text)).getText().toString().trim())) {
                        ToastUtils.showToast(R.string.input_comment_c);
                    } else {
                        presenter.submitAction(contentId, ((EditText) holder2.getView(R.id.edit_text)).getText().toString(), null);
                        dismissDialog();
                    }
                });
            }
        }.showDialog();
    }

    /**
     * A tag of "-1" sends "1", and any other tag sends "-1". The icon is not changed here; it
     * updates when the following reload is bound. Does nothing until the first bind has set the tag.
     */
    public void toggleParise() {
        if (pariseIcon.getTag() == null)
            return;
        if (pariseIcon.getTag().equals("-1"))
            presenter.submitAction(contentId, null, "1");
        else
            presenter.submitAction(contentId, null, "-1");
    }

    @Override
    public void reloadDetail() {
        needRefresh = true;
        presenter.loadDetail(contentId);
    }

    @Override
    public void postDeleted() {
        // The id -1 marks the bean as a deletion notice for listeners on "city_detail" plus the
        // type. A separate post on "CommentListRefresh" carries the Integer 1. The page is closed
        // only through closePage.
        CityDetailResponse.DataBean dataBean = new CityDetailResponse.DataBean();
        dataBean.id = -1;
        RxBus.getInstance().post("city_detail" + contentType, dataBean);
        RxBus.getInstance().post("CommentListRefresh", new Integer(1));
    }


    @Override
    public void onBackPressed() {
        // When the video player consumes the back press, the activity stays open.
        if (!JZVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before setupScreen and loadDetail use them.
        ButterKnife.bind(this);
        presenter = new CityDetailPresenterImpl2(this, new CitywideApi());
        contentId = getIntent().getLongExtra("id", 0);
        videoUrl = getIntent().getStringExtra("videoUrl");
        setupScreen();
        loadDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister("trans_detail");
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.detail_comment:
                if (ActivityNavigator.getInstance().requireLogin(this, true)) {
                    showCommentDialog();
                    pendingAction = 3;
                }
                break;
            case R.id.detail_parise:
                if (ActivityNavigator.getInstance().requireLogin(this, true)) {
                    toggleParise();
                    pendingAction = 2;
                }
                break;
            case R.id.detail_collection:
                if (ActivityNavigator.getInstance().requireLogin(this, true))
                    toggleCollection(String.valueOf(contentId));
                break;
            case R.id.detail_trans:
                shareDetail();
                break;
            case R.id.enter_match:
                if (ActivityNavigator.getInstance().requireLogin(this, true)) {
                    presenter.submitReply(contentId, "1");
                    pendingAction = 2;
                    trackAction("同城踢散场报名");
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every playing video whenever the page leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    /**
     * The share image is picked in order: the first of urls at a 50% thumbnail, then image, then a
     * placeholder when only a link exists. After that comes the team logo for type 2, else the
     * user logo, each at 200×200 or a default drawable. Flag 1 is used for view_mode 3 and for
     * link-only items.
     */
    public void shareDetail() {
        if (detailData != null) {
            if (detailData.urls != null && detailData.urls.size() > 0) {
                if (detailData.view_mode == 3) {
                    loadShareImage(detailData.urls.get(0) + "?imageMogr2/thumbnail/!50p", detailData, detailData.type, 1);
                } else loadShareImage(detailData.urls.get(0) + "?imageMogr2/thumbnail/!50p", detailData, detailData.type, 0);
            } else if (!TextUtils.isEmpty(detailData.image)) {
                loadShareImage(detailData.image, detailData, detailData.type, 0);
            } else if (!TextUtils.isEmpty(detailData.link)) {
                //LINK
                loadShareImage(R.drawable.city_trans_empty_img, detailData, detailData.type, 1);
            } else {
                if (detailData.type == 2) {
                    if (TextUtils.isEmpty(detailData.data.team_logo)) {
                        loadShareImage(R.drawable.default_team_logo, detailData, detailData.type, 0);
                    } else loadShareImage(detailData.data.team_logo + "?imageView2/1/w/200/h/200", detailData, detailData.type, 0);
                } else {
                    if (TextUtils.isEmpty(detailData.user_logo)) {
                        loadShareImage(R.drawable.default_header_icon,detailData,detailData.type,0);
                    } else {
                        loadShareImage(detailData.user_logo + "?imageView2/1/w/200/h/200",detailData,detailData.type,0);
                    }
                }
            }
        }
    }

    /**
     * Each event is bound to this page and then posted again on "city_detail" plus its type.
     * Errors are ignored.
     */
    public void registerTransDetailListener() {
        //listen for trans detail,to update detail
        RxBus.getInstance().subscribe("trans_detail", new EventCallback<CityDetailResponse.DataBean>() {
            @Override
            public Class<CityDetailResponse.DataBean> getEventType() {
                return CityDetailResponse.DataBean.class;
            }

            @Override
            public void onFailure(Throwable e) {
            }

            @Override
            public void onEvent(CityDetailResponse.DataBean event) {
                bindDetail(event);
                RxBus.getInstance().post("city_detail" + event.type, event);
            }
        });
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    public void setTitle(int resId) {
        setCenterTitle(resId);
    }

}
