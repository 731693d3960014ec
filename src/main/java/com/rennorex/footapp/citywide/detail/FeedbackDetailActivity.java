/*
 * Shows one feedback entry as a RecyclerView list with comment and praise controls. It is driven
 * by a presenter that onCreate builds from the intent's "id" extra and optional "videoUrl" extra.
 * onCreate sets up the title bar and list, then asks the presenter to load the detail. showDetail
 * hands non-null data to showFeedbackDetail, which builds or refreshes the adapter. Comment,
 * praise, reply and delete actions go to the presenter, and reloadDetail, postDeleted and
 * closePage are this view's overridden callbacks. The pendingPosition, needRefresh and firstLoad
 * fields carry state from one call to the next and decide how the next load updates the list.
 */
package com.rennorex.footapp.citywide.detail;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.controller.ControllerFactory;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.controller.TeamController;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.bus.RxBus;
import com.rennorex.footapp.citywide.adapter.FeedbackDetailAdapter;
import com.rennorex.footapp.citywide.api.CitywideApi;
import com.rennorex.footapp.citywide.bean.CityDetailResponse;
import com.rennorex.footapp.citywide.widget.MoreMenuPopup;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.share.ShareHelper;
import com.rennorex.footapp.widget.dialog.CommentDialogBase;
import com.rennorex.footapp.widget.dialog.ConfirmDialog;
import com.rennorex.footapp.widget.dialog.DialogHolder2;

public class FeedbackDetailActivity extends BaseTitleBarActivity implements FeedbackDetailContract.View2 {
    /**
     * Id of the shown feedback, read from the "id" extra with 0 as the default. It is used for
     * loading, for feedback-level comments and praise, and for deleting the whole feedback.
     */
    long feedbackId;
    /**
     * True when the TeamController team id equals the detail's userid. It is recomputed on each
     * load and decides whether the more menu offers delete.
     */
    boolean isOwner;

    /**
     * Optional "videoUrl" extra; when it is non-empty it overwrites the video field of every
     * loaded detail.
     */
    public String videoUrl;
    /**
     * Becomes false after the first detail is shown, so the adapter is created and the list
     * scrolled to the top only once.
     */
    private boolean firstLoad=true;
    @BindView(R.id.detail_recylerview)
    RecyclerView detailView;
    @BindView(R.id.detail_comment)
    LinearLayout detailComment;
    @BindView(R.id.detail_parise)
    RelativeLayout detailParise;
    @BindView(R.id.parise_num)
    TextView pariseNum;
    @BindView(R.id.parise_icon)
    ImageView pariseIcon;
    /**
     * Adapter position to redraw alone on the next load, or -1 for a full redraw. Comment actions
     * set 3 and praise sets 2.
     */
    int pendingPosition=-1;
    FeedbackDetailContract.Presenter presenter;
    private boolean needRefresh;
    private FeedbackDetailAdapter adapter;

    /**
     * Asks for confirmation before deleting. commentId is used only for type 1; other types delete
     * feedbackId whatever id was passed.
     */
    public void showDeleteDialog(final long commentId, final int deleteType) {
        ConfirmDialog dialog = new ConfirmDialog(this, "删除意见反馈", getString(R.string.sure_delete),
                getString(R.string.ok_str), content -> {
                    // type 1 deletes a single comment, anything else the whole feedback
                    if (deleteType == 1) {
                        presenter.deleteComment(commentId);
                    } else {
                        presenter.deleteFeedback(feedbackId);
                    }
                });
        dialog.show();
    }

    /**
     * Opens a keyboard dialog for replying to a comment. With a non-zero target id and a non-empty
     * name, the hint addresses that name. Publishing trims the text and shows a toast when it is
     * empty; otherwise it submits the text with no praise state and closes the dialog.
     */
    public void showReplyDialog(final long commentId, final long toUserId, final String toUserName) {
        CommentDialogBase dialog = new CommentDialogBase(this, R.layout.dialog_keyboard) {
            @Override
            public void bindView(DialogHolder2 holder) {
                if (toUserId != 0 && !TextUtils.isEmpty(toUserName)) {
                    EditText editText= (EditText) holder.getView(R.id.edit_text);
                    editText.setHint(FeedbackDetailActivity.this.getString(R.string.replay_str) + toUserName+":");
                }
                holder.setOnClickListener(R.id.publish_btn, view -> {
                    String content = ((EditText) holder.getView(R.id.edit_text)).getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        ToastUtils.showToast(R.string.input_comment_c);
                    } else {
                        presenter.submitComment(commentId, content, null, toUserId);
                        dismiss();
                    }
                });
            }
        };
        dialog.show();
    }
    /**
     * Renders a loaded detail. The adapter is created on the first call, and every call, the first
     * included, passes the data through setData. The row listener is set again each time. It
     * routes a row action to a delete dialog, to a reply dialog when there is no praise state, or
     * to a direct praise submit, and marks position 3 for the next partial redraw.
     */
    public void showFeedbackDetail(CityDetailResponse.DataBean cityDetail) {
        if(!TextUtils.isEmpty(videoUrl)){
            cityDetail.video=videoUrl;
        }
        if(firstLoad) {
            adapter = new FeedbackDetailAdapter(this, cityDetail);
            detailView.setAdapter(adapter);
        }
        adapter.setData(cityDetail);
        adapter.setListener((commentId, toUserId, praiseState, isDelete, toUserName) -> {
            if (isDelete) {
                showDeleteDialog(commentId, 1);
            } else if (TextUtils.isEmpty(praiseState)) {
                showReplyDialog(commentId, toUserId, toUserName);
            } else {
                presenter.submitComment(commentId, null, praiseState, 0L);
            }
            pendingPosition = 3;
        });
        pariseNum.setText(cityDetail.thumbsup_num+"");
        if (cityDetail.isthumbsup.equals("1")) {
            updateParise("1");
        } else {
            updateParise("-1");
        }
        // needRefresh is set only by reloadDetail, so the bus post happens on reloads after an
        // action and never on the first load. The totals are copied from the current counts before
        // posting.
        if(needRefresh){
            cityDetail.comment_total=cityDetail.comment_num;
            cityDetail.thumbsup_total=cityDetail.thumbsup_num;
            RxBus.getInstance().post("feedback_detail",cityDetail);
        }
        // A non-owner loses the more button here. An owner's button stays as initView left it,
        // visible.
        isOwner=ControllerFactory.getController(TeamController.class).getTeamId()==cityDetail.userid;
        needRefresh=false;
        if(!isOwner){
            setRightImageVisibility(View.GONE);
        }
        // Example: after a praise click pendingPosition is 2, so only item 2 is redrawn and the
        // field drops back to -1. When it is already -1, the whole list is redrawn.
        if(pendingPosition==-1){
            adapter.notifyDataSetChanged();
        }else{
            adapter.notifyItemChanged(pendingPosition);
            pendingPosition=-1;
        }
        if(firstLoad) {
            scrollToTop();
            firstLoad=false;
        }
    }
    @Override
    public void showDetail(CityDetailResponse cityDetail){
        if(cityDetail.data!=null) {
            showFeedbackDetail(cityDetail.data);
        }
        }
    @Override
    public void accept(FeedbackDetailContract.Presenter presenter) {
    }
    /**
     * Sets both the icon and the view tag; onPariseClick reads the tag ("1" or "-1") to pick the
     * next state.
     */
    public void updateParise(String state) {
        if ("1".equals(state)) {
            pariseIcon.setImageResource(R.drawable.city_comment_parised);
            pariseIcon.setTag("1");
        } else {
            pariseIcon.setImageResource(R.drawable.city_comment_parise);
            pariseIcon.setTag("-1");
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_city_feedback_detail;
    }

    /**
     * Builds the title bar. Back closes the page. The right "more" image opens a MoreMenuPopup:
     * item 1 confirms deleting the whole feedback and item 2 calls shareLink with empty strings.
     * The delete item follows isOwner at click time. The method also sets a vertical layout
     * manager and registers the comment and praise areas for clicks, which onNoDoubleClick
     * handles.
     */
    public void initView() {
        setCenterTitle(R.string.feed_back);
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
            public void onNoDoubleClick(View view) {
                MoreMenuPopup menu=new MoreMenuPopup(FeedbackDetailActivity.this, which -> {
                    switch (which) {
                        case 1:
                            showDeleteDialog(feedbackId, 0);
                            break;
                        case 2:
                            ShareHelper.getInstance().shareLink(FeedbackDetailActivity.this, "", "", "");
                            break;
                        default:
                            break;
                    }
                });
                menu.showAsDropDown(view,0,-20);
                menu.setDeleteVisible(isOwner);
                menu.hideShareLayout();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.VERTICAL);
        detailView.setLayoutManager(manager);
        setClickListeners(new View[]{detailComment,detailParise});
    }

    public void loadData() {
        presenter.loadDetail(feedbackId);
    }

    /**
     * Runs the scroll to position 0 after a 500 ms delay on a Handler, giving the newly set
     * adapter time to lay out first.
     */
    public void scrollToTop() {
        new Handler().postDelayed(() -> detailView.smoothScrollToPosition(0),500);
    }
    @Override
    public void closePage() {
        finish();
    }
    @Override
    public void postDeleted() {
        // an entry with id -1 is posted to the "feedback_detail" listeners
        CityDetailResponse.DataBean dataBean=new CityDetailResponse.DataBean();
        dataBean.id=-1;
        RxBus.getInstance().post("feedback_detail",dataBean);
    }
    @Override
    public void reloadDetail() {
        needRefresh=true;
        presenter.loadDetail(feedbackId);
    }

    /**
     * Posts a top-level comment on the feedback. It submits trimmed, non-empty text through
     * submitAction with no praise state; onPariseClick uses the same call with a state and no
     * text.
     */
    public void showCommentDialog() {
        CommentDialogBase commentDialog = new CommentDialogBase(this, R.layout.dialog_keyboard) {
            @Override
            public void bindView(DialogHolder2 holder) {
                holder.setOnClickListener(R.id.publish_btn, view -> {
                    String content = ((EditText) holder.getView(R.id.edit_text)).getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        ToastUtils.showToast(R.string.input_comment_c);
                    } else {
                        presenter.submitAction(feedbackId, content, null);
                        dismiss();
                    }
                });
            }
        };
        commentDialog.show();
    }

    /**
     * The tag is set only by updateParise, so this does nothing until a detail has been shown. A
     * tag of "-1" sends "1", and any other tag sends "-1".
     */
    public void onPariseClick() {
        if (pariseIcon.getTag() == null) {
            return;
        }
        if (pariseIcon.getTag().equals("-1")) {
            presenter.submitAction(feedbackId, null, "1");
        } else {
            presenter.submitAction(feedbackId, null,"-1");
        }
    }

    @Override
    public void onBackPressed() {
        // When JZVideoPlayer.backPress() returns true, the back press is consumed and the activity stays
        // open.
        if (!JZVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The presenter must exist before loadData calls it. feedbackId and videoUrl are read
        // before initView and the first load.
        presenter=new FeedbackDetailPresenterImpl(this,new CitywideApi());
        feedbackId=getIntent().getLongExtra("id",0L);
        videoUrl=getIntent().getStringExtra("videoUrl");
        initView();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops all JZVideoPlayer playback whenever the page leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    /**
     * Both actions require login first. When requireLogin(this, true) returns false, the action is
     * skipped and pendingPosition stays unchanged. Otherwise pendingPosition is read when the next
     * detail arrives.
     */
    @Override
    public void onNoDoubleClick(View view) {
        switch (view.getId()){
            case R.id.detail_comment:
                if (ActivityNavigator.getInstance().requireLogin(this,true)) {
                    showCommentDialog();
                    pendingPosition=3;
                }
                break;
            case R.id.detail_parise:
                if (ActivityNavigator.getInstance().requireLogin(this,true)) {
                    onPariseClick();
                    pendingPosition=2;
                }
                break;
        }
    }
}
