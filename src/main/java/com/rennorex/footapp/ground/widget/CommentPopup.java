/*
 * Shows a popup with edit, delete and cancel choices for a comment and reports the choice to a
 * listener as an integer code. initViews finds the three views in the layout that getLayoutId
 * names and routes their clicks to onClick. onClick calls the listener with 0 for edit or 1 for
 * delete and then dismisses; cancel only dismisses.
 */
package com.rennorex.footapp.ground.widget;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.widget.popup.BasePopupWindow;

/**
 * 评论长按弹框
 * 编辑(0)/删除(1)
 *
 */

public class CommentPopup extends BasePopupWindow implements View.OnClickListener{
    private Activity activity;
    private RelativeLayout cancelView;
    private TextView editView;
    private TextView deleteView;
    /**
     * May be null; onClick then still dismisses but reports nothing.
     */
    public OnCommentActionListener listener;

    public CommentPopup(Activity activity,OnCommentActionListener listener) {
        super(activity);
        this.activity = activity;
        this.listener=listener;
    }

    public interface OnCommentActionListener{
        /**
         * type is 0 for edit and 1 for delete; cancel never calls this.
         */
        void onCommentAction(int type);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ground_comment_popup;
    }

    @Override
    protected void initViews() {

        cancelView = (RelativeLayout) contentView.findViewById(R.id.comment_cancel);
        editView = (TextView) contentView.findViewById(R.id.edit_comment);
        deleteView = (TextView) contentView.findViewById(R.id.delete_comment);

        cancelView.setOnClickListener(this);
        editView.setOnClickListener(this);
        deleteView.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.edit_comment:
                if (listener!=null){
                    listener.onCommentAction(0);
                }
                // Dismissed after notifying, so the listener runs while the popup is still
                // showing.
                dismiss();
                break;
            case R.id.comment_cancel:

                dismiss();
                break;

            case R.id.delete_comment:
                if (listener!=null){
                    listener.onCommentAction(1);
                }
                dismiss();
                break;

            default:
                break;
        }
    }
}
