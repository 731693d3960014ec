/*
 * Shows one comment and its replies in a RecyclerView, with the comment's id taken from the "id"
 * intent extra. onCreate builds a CityDetailPresenterImpl and asks it to load the detail.
 * showDetail passes non-null data to showCommentDetail, which creates the adapter once and later
 * swaps in new data. Replies, praise and deletions from the list, and new comments from the bottom
 * bar, go to the presenter; openTrans reloads with needRefresh set. The pendingPosition,
 * needRefresh and firstLoad fields carry state from an action to the next load.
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
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.citywide.adapter.OtherDetailAdapter;
import com.rennorex.footapp.citywide.api.CitywideApi;
import com.rennorex.footapp.citywide.bean.CityDetailResponse;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.widget.dialog.CommentDialogBase;
import com.rennorex.footapp.widget.dialog.ConfirmDialog;
import com.rennorex.footapp.widget.dialog.DialogHolder2;

public class OtherDetailActivity extends BaseTitleBarActivity implements CityDetailContract.CityDetailView {

    /**
     * Id of the comment being shown, 0 when the extra is missing. It is used both for loading and
     * as the target of new comments. Parameters named commentId in the dialog methods shadow this
     * field.
     */
    long commentId;
    CityDetailContract.CityDetailPresenter presenter;
    private boolean firstLoad=true;
    @BindView(R.id.detail_recylerview)
    RecyclerView detailView;
    @BindView(R.id.detail_comment)
    LinearLayout detailComment;
    /**
     * Position to redraw alone on the next load, or -1 for a full redraw. Every action on this
     * page sets it to 1.
     */
    int pendingPosition=-1;

    /**
     * Keeps the latest data in detailData. A new adapter receives its data only through the
     * constructor, and setDetail handles later loads. Each row action sets pendingPosition to 1
     * before it opens a dialog or submits a praise.
     */
    public void showCommentDetail(CityDetailResponse.DataBean detailData) {
        this.detailData=detailData;
        if(firstLoad) {
            adapter = new OtherDetailAdapter(this, detailData);
            detailView.setAdapter(adapter);
        }else {
            adapter.setDetail(detailData);
        }
        adapter.setListener((replyCommentId, toUserId, praiseState, isDelete, toUserName) -> {
            pendingPosition = 1;
            if (isDelete) {
                showDeleteDialog(replyCommentId, 1);
            } else if (TextUtils.isEmpty(praiseState)) {
                showReplyDialog(replyCommentId, toUserId, toUserName);
            } else {
                presenter.submitReply(replyCommentId, null, praiseState, 0L);
            }
        });
        // Only reloads from openTrans reset the totals to the current counts.
        if(needRefresh){
            detailData.comment_total=detailData.comment_num;
            detailData.thumbsup_total=detailData.thumbsup_num;
          }
        needRefresh=false;
        // Example: with pendingPosition 1 only item 1 is redrawn, and the field resets to -1;
        // otherwise the whole list is redrawn.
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
    public void showDetail(CityDetailResponse cityDetail) {
        if(cityDetail.data!=null) {
            showCommentDetail(cityDetail.data);
        }
    }
    @Override
    public void accept(CityDetailContract.CityDetailPresenter presenter) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_city_other_detail;
    }

    public void initView() {
        setCenterTitle(R.string.comment_str1);
        setLeftImageVisibility(View.VISIBLE);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                 finish();
            }
        });
        setClickListeners(new View[]{detailComment});
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.VERTICAL);
        detailView.setLayoutManager(manager);
    }

    public void loadData() {
        presenter.loadDetail(commentId);
    }

    public void scrollToTop() {
        // Runs the scroll to position 0 after a 500 ms delay, once the first adapter has been set.
        new Handler().postDelayed(() -> detailView.smoothScrollToPosition(0),500);
    }

    /**
     * The emptiness check trims the text, but the submitted text is the untrimmed field value, so
     * surrounding spaces are sent as typed.
     */
    public void showCommentDialog() {
        CommentDialogBase commentDialog = new CommentDialogBase(this, R.layout.dialog_keyboard) {
            @Override
            public void bindView(DialogHolder2 holder) {
                holder.setOnClickListener(R.id.publish_btn, view -> {
                    if (TextUtils.isEmpty(((EditText) holder.getView(R.id.edit_text)).getText().toString().trim())) {
                        ToastUtils.showToast(R.string.input_comment_c);
                    } else {
                        presenter.submitAction(commentId, ((EditText) holder.getView(R.id.edit_text)).getText().toString(), null);
                        dismiss();
                    }
                });
            }
        };
        commentDialog.show();
    }

    /**
     * Set by openTrans and cleared by each showCommentDetail.
     */
    private boolean needRefresh;
    private CityDetailResponse.DataBean detailData;
    private OtherDetailAdapter adapter;

    @Override
    public void openTrans() {
        needRefresh=true;
        presenter.loadDetail(commentId);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The presenter must exist before loadData calls it, and commentId is read before the
        // first load.
        presenter=new CityDetailPresenterImpl(this,new CitywideApi());
        commentId=getIntent().getLongExtra("id",0L);
        initView();
        loadData();
    }

    @Override
    public void onNoDoubleClick(View view) {
        switch (view.getId()){
            case R.id.detail_comment:
                if (ActivityNavigator.getInstance().requireLogin(this,true)){
                    showCommentDialog();
                    pendingPosition=1;
                }
        }
    }

    /**
     * Only type 1 gets a title. Other types get an empty title, and confirming them does nothing.
     */
    public void showDeleteDialog(final long commentId, final int deleteType) {
        String title="";
        if(deleteType==1){
            title="删除评论";
        }
        ConfirmDialog dialog = new ConfirmDialog(this, title, getString(R.string.sure_delete),
                getString(R.string.ok_str), content -> {
                    // only comment deletion (type 1) is handled on this page
                    if (deleteType == 1) {
                        presenter.deleteComment(commentId);
                    }
                });
        dialog.show();
    }
    /**
     * Follows the same flow as the feedback page's reply dialog, but the hint puts "@" before the
     * name, and the text goes through submitReply with toUserId passed on as given.
     */
    public void showReplyDialog(final long commentId, final long toUserId, final String toUserName) {
        CommentDialogBase dialog = new CommentDialogBase(this, R.layout.dialog_keyboard) {
            @Override
            public void bindView(DialogHolder2 holder) {
                if (toUserId != 0 && !TextUtils.isEmpty(toUserName)) {
                    EditText editText= (EditText) holder.getView(R.id.edit_text);
                    editText.setHint(OtherDetailActivity.this.getString(R.string.replay_str) + "@"+toUserName+":");
                }
                holder.setOnClickListener(R.id.publish_btn, view -> {
                    String content = ((EditText) holder.getView(R.id.edit_text)).getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        ToastUtils.showToast(R.string.input_comment_c);
                    } else {
                        presenter.submitReply(commentId, content, null, toUserId);
                        dismiss();
                    }
                });
            }
        };
        dialog.show();
    }
}
