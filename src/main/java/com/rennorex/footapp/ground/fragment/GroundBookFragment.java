/*
 * Shows a ground's bookable schedules and its comments in one RecyclerView, and keeps the user's
 * schedule picks, a running total price and comment actions in step with the server.
 * createContentView reads the ground id, start point and detail bean from the arguments and passes
 * them to bindGround, which builds the adapter, wires its listeners and starts the first schedule
 * and comment loads. The picked schedules live in GroundDetailActivity.selectedSchedules, shared
 * with that activity, while totalPrice is kept here; clearSelection resets both whenever schedules
 * reload. StopEvent and PositionEvent from the bus trigger reloads between registration in
 * onCreate and unregistration in onDestroy.
 */
package com.rennorex.footapp.ground.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.navi.model.NaviLatLng;
import com.squareup.otto.Subscribe;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.callback.StringCallback;
import com.rennorex.footapp.base.controller.ControllerFactory;
import com.rennorex.footapp.base.controller.TeamController;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.fragment.BaseFragment;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.PositionEvent;
import com.rennorex.footapp.event.StopEvent;
import com.rennorex.footapp.ground.activity.GroundDetailActivity;
import com.rennorex.footapp.ground.adapter.GroundBookAdapter;
import com.rennorex.footapp.ground.bean.GroundBook;
import com.rennorex.footapp.ground.bean.GroundCommentResponse;
import com.rennorex.footapp.ground.bean.GroundDeatilResponse;
import com.rennorex.footapp.ground.bean.GroundOrderConfirm;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.common.KeyboardUtil;
import com.rennorex.footapp.util.common.LogUtil;
import com.rennorex.footapp.util.common.PreferenceStore;
import com.rennorex.footapp.widget.dialog.CommentInputDialog;

import java.util.Timer;
import java.util.TimerTask;

public class GroundBookFragment extends BaseFragment {
    /**
     * Zero means no id was supplied, and both loaders then skip their request.
     */
    private long groundId;
    private GroundBookAdapter adapter;
    private CommentInputDialog dialog;
    public int bookType = 1;
    private int isSelf;
    /**
     * Sum of the picked schedules' prices, adjusted on each add or remove. Picking slots priced
     * 100 and 80 gives 180, and dropping the 80 one leaves 100.
     */
    private double totalPrice;
    /**
     * Read from TeamController in bindGround; when it is empty, reply and like actions open the
     * login screen instead.
     */
    private String userId;
    @BindView(R.id.ground_recylerview)
    RecyclerView groundRecylerview;

    @Override
    protected View createContentView() {
        View view = View.inflate(getContext(), R.layout.fragment_ground_book, null);
        ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            groundId = bundle.getLong("groundId");
            isSelf = bundle.getInt("isself");
            NaviLatLng mStartPoint = bundle.getParcelable("start");//获取起点经纬度
            GroundDeatilResponse.DataBean responseBean = (GroundDeatilResponse.DataBean) bundle.getSerializable("groundDeatilBean");
            bindGround(responseBean, groundId, mStartPoint);
        }
        return view;
    }

    @Override
    public void onViewClicked(View v) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so the @Subscribe methods below receive events only
        // during the fragment's lifetime.
        BusHelper.instance.register(this);
    }

    @Override
    public void onDestroy() {
        BusHelper.instance.unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onGroundBook(StopEvent newsReloadEvent) {
        // A StopEvent reloads the schedules, which also clears the current picks.
        loadBookInfo(groundId);
    }

    @Subscribe
    public void onGroundComment(PositionEvent welfareEvent) {
        //评论列表刷新
        loadComments(groundId);
    }

    /**
     * 清除选择状态
     */
    public void clearSelection() {
        // Acts only when something is picked. It drops the stored "bookCount" preference, zeroes
        // totalPrice, empties the shared list and asks the adapter to redraw the selected day so
        // no slot stays marked.
        if (((GroundDetailActivity) getActivity()).selectedSchedules != null &&
                ((GroundDetailActivity) getActivity()).selectedSchedules.size() > 0) {
            PreferenceStore.getInstance(getActivity()).remove("bookCount");
            totalPrice = 0;
            ((GroundDetailActivity) getActivity()).selectedSchedules.clear();
            adapter.updateScheduleForDay(adapter.getSelectedIndex());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void showBookDialog(final long commentId, final int type, final String hintMsg) {
        dialog = new CommentInputDialog(getActivity(), new StringCallback() {
            @Override
            public void onResult(String message) {
                // The typed text is sent as a type-2 request, a reply, only when the type passed
                // in still equals bookType.
                if (type == bookType) {
                    praiseComment(commentId, 2, message);
                }
            }
        });
        dialog.setHint(hintMsg);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.ani_dialog);
        dialog.show();
        WindowManager.LayoutParams params = window.getAttributes();
        // The dialog is full width and 8% of the screen tall, e.g. 160 px on a 2000 px tall
        // screen, anchored to the bottom.
        params.height = (int) (DensityUtil.screenHeight * 0.08);
        params.width = DensityUtil.screenWidth;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        // The keyboard is requested 200 ms after show. The timer is cancelled in finally, so its
        // thread ends after one run even if showKeyboard throws.
        final Timer keyboardTimer = new Timer();
        keyboardTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    dialog.showKeyboard();
                } finally {
                    keyboardTimer.cancel();
                }
            }
        }, 200);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Hiding the keyboard on dismiss is likewise delayed 200 ms on a one-shot timer.
                final Timer hideTimer = new Timer();
                hideTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            KeyboardUtil.hideKeyboard(getActivity());
                        } finally {
                            hideTimer.cancel();
                        }
                    }
                }, 200);
            }
        });
    }

    /**
     * 将球场详情实体类加载
     */
    public void bindGround(GroundDeatilResponse.DataBean groundBookBean, long groundId, NaviLatLng start) {
        userId = ControllerFactory.getController(TeamController.class).getTeamName();
        adapter = new GroundBookAdapter(getActivity());
        adapter.setGroundDetail(groundBookBean);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        groundRecylerview.setLayoutManager(layoutManager);
        groundRecylerview.setAdapter(adapter);
        adapter.setScheduleListener(new GroundBookAdapter.OnScheduleClickListener() {
            @Override
            public void onScheduleSelected(int position,
                                        GroundBook.DataBean.GroundPlaceListBean.GroundScheduleBean scheduleBean, boolean isAdd) {
                //选中的item进行点击订单的准备
                if (scheduleBean != null) {
                    // A removal subtracts the price only when the slot is really in the list, so a
                    // repeated deselect cannot push the total below the true sum. Either way the
                    // activity receives the new count and total.
                    if (isAdd) {
                        ((GroundDetailActivity) (getActivity())).selectedSchedules.add(scheduleBean);
                        totalPrice += scheduleBean.price;
                    } else if (((GroundDetailActivity) (getActivity())).selectedSchedules.contains(scheduleBean)) {
                        ((GroundDetailActivity) (getActivity())).selectedSchedules.remove(scheduleBean);
                        totalPrice -= scheduleBean.price;
                    }
                    ((GroundDetailActivity) (getActivity())).updateSelection(((GroundDetailActivity) (getActivity())).selectedSchedules.size(), totalPrice);
                }
            }
        });
        adapter.setCommentReplyListener(new GroundBookAdapter.OnCommentReplyListener() {
            @Override
            public void onCommentReply(int position, int id) {
                if (TextUtils.isEmpty(userId)) {
                    ActivityNavigator.getInstance().openLoginFinishing(getActivity(), 1);
                } else {
                    showBookDialog(id, bookType, "");
                }
            }
        });
        adapter.setCommentLikeListener(new GroundBookAdapter.OnCommentLikeListener() {
            @Override
            public void onCommentLike(int position, boolean isLike, int id) {
                if (TextUtils.isEmpty(userId)) {
                    ActivityNavigator.getInstance().openLoginFinishing(getActivity(), 1);
                } else {
                    // A like sends type 1 and an unlike type -1, both with empty text. Any success
                    // reloads the comments.
                    if (isLike) {
                        praiseComment(id, 1, "");
                    } else {
                        praiseComment(id, -1, "");
                    }
                }
            }
        });
        adapter.setLocationListener(new GroundBookAdapter.OnLocationClickListener() {
            @Override
            public void onLocationClick() {
                // Navigation needs the start point from the arguments, so without it the tap does
                // nothing. The end point is built from the detail bean's latY and lngX.
                if (start != null) {
                    NaviLatLng end = new NaviLatLng(groundBookBean.latY, groundBookBean.lngX);
                    ActivityNavigator.getInstance().openGroundMap(getActivity(), groundBookBean.name, start, end);
                }
            }
        });
        adapter.setMoreCommentListener(new GroundBookAdapter.OnMoreCommentClickListener() {
            @Override
            public void onMoreCommentClick() {
                ((GroundDetailActivity) (getActivity())).showCommentTab();
            }
        });
        // Both requests start here, and each success updates its own part of the adapter.
        loadBookInfo(groundId);
        loadComments(groundId);
    }

    /**
     * Receives the parsed confirmation when confirmOrder succeeds.
     */
    public interface OrderConfirmCallback {
        void onOrderConfirmed(GroundOrderConfirm order);
    }

    /**
     * 获取订单信息
     */
    public void confirmOrder(final OrderConfirmCallback callback) {
        // Builds a comma-separated list of the picked schedule ids with no trailing comma, so ids
        // 11, 12 and 13 give "11,12,13". When nothing is picked, no request is made and the
        // callback is never called.
        StringBuilder selectedId = new StringBuilder();
        if (((GroundDetailActivity) (getActivity())).selectedSchedules != null &&
                ((GroundDetailActivity) (getActivity())).selectedSchedules.size() > 0) {
            for (int i = 0; i < ((GroundDetailActivity)
                    (getActivity())).selectedSchedules.size(); i++) {
                GroundBook.DataBean.GroundPlaceListBean.GroundScheduleBean schedule
                        = ((GroundDetailActivity) (getActivity())).selectedSchedules.get(i);
                if (i < ((GroundDetailActivity)
                        (getActivity())).selectedSchedules.size() - 1) {
                    selectedId.append(schedule.scheduleid).append(",");
                } else {
                    selectedId.append(schedule.scheduleid);
                }
            }
            HttpDataManager.getHttpManager().groundOrderConfirm(selectedId.toString(), false, new HttpDataManager.DataCallback() {
                @Override
                public void onSuccess(Object object) {
                    GroundOrderConfirm groundOrderConfirm = JsonUtils.fromJson(object.toString(), GroundOrderConfirm.class);
                    callback.onOrderConfirmed(groundOrderConfirm);
                }

                @Override
                public void onFailure(String message, long status) {
                    // Failure shows a fixed string resource, not the server's message, and the
                    // callback is not called.
                    ToastUtils.showToast(R.string.already_book_confirm);
                }
            });
        }
    }

    /**
     * 点赞请求
     */
    public void praiseComment(final long commentId, final int praiseType, final String msg) {
        HttpDataManager.getHttpManager().groundCommentPraise(String.valueOf(commentId), praiseType, msg, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object object) {
                //评论成功，重新加载评论列表
                loadComments(groundId);
            }

            @Override
            public void onFailure(String message, long status) {
                ToastUtils.showToast(message);
            }
        });
    }

    /**
     * 评价列表刷新
     */
    public void loadComments(long groundId) {
        // A zero id skips the request.
        if (groundId != 0) {
            HttpDataManager.getHttpManager().groundComment(String.valueOf(groundId), new HttpDataManager.DataCallback() {
                @Override
                public void onSuccess(Object object) {
                    GroundCommentResponse groundCommentResponse = JsonUtils.fromJson(object.toString(), GroundCommentResponse.class);
                    // Comments are replaced only when the response and its commentlist are both
                    // present; otherwise the old comments stay.
                    if (null != groundCommentResponse && groundCommentResponse.commentlist != null) {
                        adapter.setComments(groundCommentResponse.commentlist);
                        adapter.notifyItemChanged(GroundBookAdapter.TYPE_COMMENT);
                        LogUtil.log("ssssssss", "groundComment", "ddd " + groundCommentResponse.commentlist.size());
                    }
                }

                @Override
                public void onFailure(String message, long status) {
                    ToastUtils.showToast(message);
                }
            });
        }
    }

    /**
     * 场地刷新
     */
    public void loadBookInfo(long groundId) {
        // A zero id skips the request.
        if (groundId != 0) {
            HttpDataManager.getHttpManager().groundBookInfoList(String.valueOf(groundId), new HttpDataManager.DataCallback() {
                @Override
                public void onSuccess(Object object) {
                    LogUtil.log("groundBook", "", "object:" + object.toString());
                    // Picks are cleared before the new schedules are parsed, so a reload never
                    // keeps slots chosen from older data. An empty or missing data list leaves the
                    // adapter's previous schedules in place.
                    clearSelection();
                    GroundBook groundBook = JsonUtils.fromJson(object.toString(), GroundBook.class);
                    if (groundBook.data != null && groundBook.data.size() > 0) {
                        adapter.setBookDataList(groundBook.data);
                    }
                }

                @Override
                public void onFailure(String message, long status) {
                    ToastUtils.showToast(message);
                }
            });
        }
    }
}
