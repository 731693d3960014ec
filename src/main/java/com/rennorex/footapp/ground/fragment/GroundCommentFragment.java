/*
 * Shows the comment list for one ground, found by the ground id in the fragment arguments, and
 * turns thumbs-up, reply and new-comment taps into server calls or screen launches.
 * createContentView binds the views and calls initCommentList, which builds the adapter and its
 * listeners. loadComments later fills that adapter, so it relies on initCommentList having run.
 * Each successful praiseComment call, and each PositionEvent posted on the bus between onCreate
 * and onDestroy, reloads the whole list and then redraws either one row or all of them. The token
 * field gates each tap handler: when it is empty, the user is sent to login instead.
 */
package com.rennorex.footapp.ground.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.controller.ControllerFactory;
import com.rennorex.footapp.base.controller.TeamController;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.fragment.BaseFragment;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.PositionEvent;
import com.rennorex.footapp.ground.adapter.GroundCommentAdapter;
import com.rennorex.footapp.ground.bean.GroundComment;
import com.rennorex.footapp.ground.bean.GroundCommentResponse;
import com.rennorex.footapp.ground.bean.GroundDeatilResponse;
import com.rennorex.footapp.ground.widget.OnVerticalScrollListener;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.common.KeyboardUtil;
import com.rennorex.footapp.util.common.LogUtil;
import com.rennorex.footapp.widget.dialog.CommentInputDialog;
import com.rennorex.footapp.base.callback.StringCallback;

import java.util.Timer;
import java.util.TimerTask;

public class GroundCommentFragment extends BaseFragment {

    /**
     * Compared with the type passed to showCommentDialog; the dialog's text is sent only when the
     * two match, and onCommentClick passes this field itself.
     */
    public int commentType = 1;
    @BindView(R.id.edit_comment)
    ImageView editComment;
    @BindView(R.id.ground_comment_list)
    RecyclerView commentList;
    @BindView(R.id.no_comment_layout)
    LinearLayout noCommentLayout;

    private CommentInputDialog commentDialog;
    private LinearLayoutManager layoutManager;
    private GroundCommentAdapter commentAdapter;
    /**
     * Read once in initCommentList from TeamController's team name. An empty value makes every tap
     * handler open the login screen instead of acting, and a later login is not seen until
     * initCommentList runs again.
     */
    private String token;
    /**
     * Set from the "groundId" argument and stays 0 without arguments; loadComments makes no
     * request for 0.
     */
    private long groundId;

    /**
     * Opens the bottom input dialog prefilled with content, and sends its text through
     * praiseComment with type 2 for the comment at position. The window attributes are set after
     * show(): full width and 8% of the screen height, so a 1920 px tall screen gives a 153 px
     * dialog.
     */
    private void showCommentDialog(final int position, final long groundComId, final int type, String content) {
        commentDialog = new CommentInputDialog(getActivity(), new StringCallback() {

            @Override
            public void onResult(String comment) {
                if(type == commentType) {
                    praiseComment(position, groundComId, 2, comment);
                }
            }
        });
        commentDialog.setInitialText(content);
        Window window = commentDialog.getWindow();
        window.setWindowAnimations(R.style.ani_dialog);
        commentDialog.show();
        WindowManager.LayoutParams lp = window
                .getAttributes();
        lp.height = (int) (DensityUtil.screenHeight * 0.08d);
        lp.width = DensityUtil.screenWidth;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);

        // The task cancels its own Timer in finally, so the timer thread stops after this single
        // run even if showKeyboard throws; the keyboard is raised 200 ms after show().
        final Timer keyboardTimer = new Timer();
        keyboardTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    commentDialog.showKeyboard();
                } finally {
                    keyboardTimer.cancel();
                }
            }
        }, 200);

        commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // A new one-shot Timer is made for each dismissal and cancelled the same way,
                // hiding the keyboard 200 ms later.
                final Timer hideTimer = new Timer();
                hideTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            KeyboardUtil.hideSoftKeyboard(getActivity());
                        } finally {
                            hideTimer.cancel();
                        }
                    }
                }, 200);
            }
        });
    }

    /**
     * Sends a reaction for one comment: 1 or -1 with empty text from the thumbs-up listener, or 2
     * with the typed text from the reply dialog. On success the list is reloaded with display mode
     * 0, so the row at position is redrawn if the count is unchanged. On failure the server
     * message is toasted.
     */
    public void praiseComment(final int position, final long groundCommentId, final int type, String comment) {
        HttpDataManager.getHttpManager().groundCommentPraise(String.valueOf(groundCommentId), type, comment, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object object) {
                loadComments(groundId, position, 0);
            }

            @Override
            public void onFailure(String errMsg, long code) {
                ToastUtils.showToast(errMsg);
            }
        });
    }

    /**
     * If groundId is 0, no request is made and the screen is left unchanged. A pos of -1 rebinds
     * everything and scrolls to the top. Any other pos redraws only that row, using the item at
     * the same index in the new list, or every row if the list size changed or pos is past its
     * end. type becomes the adapter's display mode.
     */
    public void loadComments(long groundId, final int pos, final int type) {
        if (groundId != 0) {
            HttpDataManager.getHttpManager().groundComment(String.valueOf(groundId), new HttpDataManager.DataCallback() {
                @Override
                public void onSuccess(Object object) {
                    GroundCommentResponse commentResponse = JsonUtils.fromJson(object.toString(),
                            GroundCommentResponse.class);
                    if (commentResponse != null && commentResponse.commentlist != null && commentResponse.commentlist.size() > 0) {
                        noCommentLayout.setVisibility(View.GONE);
                        commentList.setVisibility(View.VISIBLE);
                        // Captured before setComments replaces the data, so the old and new sizes
                        // can be compared. For example, 5 rows before and 5 after with pos 2
                        // redraws row 2 only, while 5 before and 6 after redraws every row.
                        int oldCount = commentAdapter.getItemCount();
                        commentAdapter.setComments(commentResponse.commentlist);
                        commentAdapter.setDisplayMode(type);
                        if (pos != -1) {
                            if (oldCount == commentAdapter.getItemCount() && pos < commentResponse.commentlist.size()) {
                                // The new item is passed as the payload of the change notification
                                // for that single row.
                                commentAdapter.notifyItemChanged(pos, commentResponse.commentlist.get(pos));
                            } else {
                                commentAdapter.notifyDataSetChanged();
                            }
                        } else {
                            commentAdapter.notifyDataSetChanged();
                            // The scroll to the first row is posted 500 ms later on a Handler tied
                            // to the calling thread's looper, not run right after the rebind.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    commentList.smoothScrollToPosition(0);
                                }
                            }, 500);
                        }
                    } else {
                        // A null response, a null list or an empty list all swap in the
                        // empty-state layout and leave the adapter untouched.
                        commentList.setVisibility(View.GONE);
                        noCommentLayout.setVisibility(View.VISIBLE);
                    }
                    LogUtil.log("groundComment", "object", "object: " + object.toString());
                }

                @Override
                public void onFailure(String errMsg, long code) {
                    ToastUtils.showToast(errMsg);
                }
            });
        }
    }

    /**
     * The add-comment button opens the comment screen for this ground with -1 and no existing
     * comment, or opens login when token is empty.
     */
    @Override
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.edit_comment:

                if (TextUtils.isEmpty(token)) {
                    ActivityNavigator.getInstance().openLoginFinishing(getActivity(), 1);
                } else {
                    ActivityNavigator.getInstance().openGroundComment((Activity)getActivity(), 0, groundId, -1, (GroundComment) null);
                }
                break;
        }
    }

    /**
     * Must run after ButterKnife.bind, since it configures commentList and uses editComment. The
     * dataBean argument is not read here. Thumbs-up taps map to type 1 when isThumbsUp is true and
     * to -1 otherwise.
     */
    public void initCommentList(final GroundDeatilResponse.DataBean dataBean, final long groundId) {
        token = ControllerFactory.getController(TeamController.class).getTeamName();

        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        commentList.setLayoutManager(layoutManager);
        commentAdapter = new GroundCommentAdapter(getActivity(), true);
        commentList.setAdapter(commentAdapter);

        commentAdapter.setThumbsUpListener(new GroundCommentAdapter.OnThumbsUpClickListener() {
            @Override
            public void onThumbsUpClick(int position, boolean isThumbsUp, int groundComId) {

                if (TextUtils.isEmpty(token)) {
                    ActivityNavigator.getInstance().openLoginFinishing(getActivity(), 1);
                } else {
                    if (isThumbsUp) {
                        praiseComment(position, groundComId, 1, "");
                    } else {
                        praiseComment(position, groundComId, -1, "");
                    }
                }
            }
        });

        commentAdapter.setCommentListener(new GroundCommentAdapter.OnCommentClickListener() {

            @Override
            public void onCommentClick(int position, final int groundComId) {

                if (TextUtils.isEmpty(token)) {
                    ActivityNavigator.getInstance().openLoginFinishing(getActivity(), 1);
                } else {
                    showCommentDialog(position, groundComId, commentType, "");
                }
            }
        });

        // Hides the add-comment button while the list scrolls up and shows it again on scrolling
        // down or reaching the top; reaching the bottom leaves it as it is.
        commentList.addOnScrollListener(new OnVerticalScrollListener() {
            @Override
            public void onScrolledUp() {
                editComment.setVisibility(View.GONE);
            }

            @Override
            public void onScrolledDown() {
                editComment.setVisibility(View.VISIBLE);
            }

            @Override
            public void onScrolledToTop() {
                editComment.setVisibility(View.VISIBLE);
            }

            @Override
            public void onScrolledToBottom() {

            }
        });
    }

    /**
     * Views are bound before initCommentList, which needs them. Without arguments no adapter is
     * created and groundId stays 0, so loadComments returns without touching the views.
     */
    @Override
    protected View createContentView() {
        View view = View.inflate(getContext(), R.layout.fragment_ground_comment, null);
        ButterKnife.bind(this, view);

        Bundle bundle = getArguments();

        if (bundle != null) {
            groundId = bundle.getLong("groundId");
            initCommentList((GroundDeatilResponse.DataBean) bundle.getSerializable("groundDeatilBean"), groundId);
        }

        return view;
    }

    /**
     * Bus registration here is paired with unregister in onDestroy, so PositionEvents are received
     * for the whole fragment lifetime.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusHelper.instance.register(this);
    }

    @Override
    public void onDestroy() {
        BusHelper.instance.unregister(this);
        super.onDestroy();
    }

    /**
     * Reloads the list for a PositionEvent, redrawing event.position (or every row for -1) and
     * using event.span as the adapter's display mode.
     */
    @Subscribe
    public void onGroundComment(PositionEvent event) {
        loadComments(groundId, event.position, event.span);
    }

    /**
     * editComment is bound by this point, so it can be passed to setClickListeners.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setClickListeners(new View[]{editComment});
    }
}
