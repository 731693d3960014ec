/*
 * Shows one match photo with its poster's name, avatar, time and description, plus its praise grid
 * and comment list, and lets the viewer praise, comment or reply, or delete the photo. onCreate
 * registers with the event bus, then setupScreen finds the views, and then initData reads the
 * PhotoDetail extra, fills the header fields and calls loadDetail. A successful praise or comment
 * posts a DismissEvent and calls loadDetail again, which refreshes the praise grid, the comment
 * list, the comments field and the praise icon's tag. A successful delete posts the same event and
 * closes the screen. The tag decides whether the next praise tap sends "1" or "2", and comment
 * clicks index into the comments field.
 */
package com.rennorex.footapp.team.match.matchdetail.activity;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.base.listener.StringCallback;
import com.rennorex.footapp.base.controller.AccountController;
import com.rennorex.footapp.base.controller.ControllerFactory;
import com.rennorex.footapp.base.controller.TeamController;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bean.Comment;
import com.rennorex.footapp.bean.PhotoDetail;
import com.rennorex.footapp.bean.PhotoZoneData;
import com.rennorex.footapp.bean.PhotoZoneDetail;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.DismissEvent;
import com.rennorex.footapp.mine.bean.OtherPlayerHomeRequest;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.match.matchdetail.adapter.CommentAdapter;
import com.rennorex.footapp.team.match.matchdetail.adapter.TeamSpacePariseAdapter;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.util.common.KeyboardUtil;
import com.rennorex.footapp.widget.dialog.CommentInputDialog;
import com.rennorex.footapp.widget.common.ListViewForScrollView;
import com.rennorex.footapp.widget.common.NoScrollGridView;
import com.rennorex.footapp.widget.view.CircleImageView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MatchPhotoDetailActivity extends BaseTitleBarActivity {
    private ImageView photoImage;
    private CommentInputDialog commentDialog;
    private ImageView deleteIcon;
    private CircleImageView headerImage;
    private ImageView commentIcon;
    private ImageView praiseIcon;
    private TextView nameText;
    private TextView timeText;
    private TextView descText;
    private TextView matchText;
    private NoScrollGridView praiseGrid;
    private ListViewForScrollView commentList;
    private CommentAdapter commentAdapter;
    /**
     * Read from the "photoDetail" intent extra in initData; its zoneId and objectId identify the
     * photo in every request sent from this screen.
     */
    private PhotoDetail photoDetail;
    private LinearLayout parentLayout;
    private TeamSpacePariseAdapter praiseAdapter;
    /**
     * Last comment list received by loadDetail, the same list handed to commentAdapter, so a
     * clicked row position indexes straight into it.
     */
    private List<Comment> comments;
    /**
     * Visible only while the latest praise list from loadDetail is non-empty.
     */
    private ImageView praiseFlag;
    /**
     * Holds TeamController.getTeamId(); initData compares it with the photo's creator id to show
     * the delete icon, and with each comment author's id.
     */
    private long currentUserId;
    /**
     * AccountController.getUserLevel(); any value above 0 shows the delete icon even when the id
     * comparison fails.
     */
    private int userRole;

    /**
     * 显示输入评论框
     */
    private void showInputDialog(final int type, String hintStr, final long userId) {
        // A type of 1 sends a plain comment (reply false); any other type sends a reply (reply
        // true) aimed at userId. Both use the photo's zoneId.
        commentDialog = new CommentInputDialog(this, new StringCallback() {
            @Override
            public void onResult(String content) {
                if (type == 1) {
                    sendComment(photoDetail.zoneId, userId, content, false);
                } else {
                    sendComment(photoDetail.zoneId, userId, content, true);
                }
            }
        });
        commentDialog.setHint(hintStr);
        Window window = commentDialog.getWindow();
        window.setWindowAnimations(R.style.ani_dialog);
        commentDialog.show();
        // Size and position are set after show(). Height is 8% of the screen height, so a 1920 px
        // screen gives 153.6, truncated to 153. Width is the full screen and the window sits at
        // the bottom.
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = (int) (DensityUtil.screenHeight * (0.08));
        params.width = DensityUtil.screenWidth;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);

        // One-shot timer that opens the keyboard 200 ms after the dialog appears and then cancels
        // itself, so its thread does not linger.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                commentDialog.showKeyboard();
                timer.cancel();
            }
        }, 200);

        // Closing the dialog hides the keyboard after the same 200 ms delay, using the activity
        // rather than the dialog.
        commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // 隐藏键盘
                final Timer hideTimer = new Timer();
                hideTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        KeyboardUtil.hideKeyboard(MatchPhotoDetailActivity.this);
                        hideTimer.cancel();
                    }
                }, 200);
            }
        });
    }

    /**
     * 评论
     */
    private void sendComment(final long zoneId, long userId, String commentStr, boolean reply) {
        // The progress indicator is hidden in both callbacks, so it never stays up after the
        // request ends.
        showProgress(getString(R.string.loading));
        // The ids are sent as decimal strings built by concatenation, and a null objectId is sent
        // as an empty string.
        HttpDataManager.getHttpManager().addDetailComment(zoneId + "", userId + "", commentStr, photoDetail.getObjectId() == null ? "" : photoDetail.getObjectId(), reply, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object object) {
                hideProgress();
                // Other listeners get the event first, and then loadDetail refetches comments and
                // praises so the new entry appears.
                BusHelper.instance.post(new DismissEvent());
                loadDetail();
            }

            @Override
            public void onFailure(String errMsg, long errCode) {
                hideProgress();
                ToastUtils.showToast(errMsg);
            }
        });
    }

    /**
     * 点赞
     */
    private void sendPraise(String tag, final long zoneId) {
        showProgress(getString(R.string.loading));
        // The tag comes from the praise icon's click handler in initData: "1" when the icon's tag
        // is not "1", "2" when it is.
        HttpDataManager.getHttpManager().addPhotoPraise(zoneId + "", tag, photoDetail.getObjectId(), new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object object) {
                hideProgress();
                // Same refresh path as a comment: notify bus listeners, then reload the praise
                // list and icon state.
                BusHelper.instance.post(new DismissEvent());
                loadDetail();
            }

            @Override
            public void onFailure(String errMsg, long errCode) {
                hideProgress();
                ToastUtils.showToast(errMsg);
            }
        });
    }

    /**
     * 显示删除提示
     */
    private void confirmDelete(final int zoneId, final String objectId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MatchPhotoDetailActivity.this);
        // Not cancelable, so only the two buttons can close it.
        builder.setCancelable(false);
        builder.setMessage(R.string.sure_delete);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.ok_str, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The request starts before the dialog closes; its result arrives later in
                // deleteZone's callback, which finishes the activity on success.
                deleteZone(zoneId, objectId);
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 获取评论和点赞列表
     */
    private void loadDetail() {
        // Shows no progress indicator, so a failure only raises a toast. The response text is
        // parsed with fastjson, and its teamzone part carries the praise list, comments and the
        // viewer's praise flag.
        HttpDataManager.getHttpManager().getPhoneDetail(photoDetail.getZoneId() + "", photoDetail.getObjectId(), new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object object) {
                PhotoZoneDetail data = com.alibaba.fastjson.JSON.parseObject(object.toString(), PhotoZoneDetail.class);
                PhotoZoneData detailData = data.teamzone;
                if (detailData.thumbsup != null && detailData.thumbsup.size() > 0) {
                    praiseFlag.setVisibility(View.VISIBLE);
                } else {
                    praiseFlag.setVisibility(View.GONE);
                }
                // Both adapters are replaced with the server's lists on every call, so a reload
                // after praising or commenting shows the current state rather than adding
                // duplicates.
                praiseAdapter.setPersons(detailData.thumbsup);
                commentAdapter.setComments(detailData.comment);
                // 获取评论
                comments = detailData.comment;

                // The tag mirrors isthumbsup ("1" praised, "0" not) and drives the next praise
                // request. Any other value leaves the icon and tag as they were.
                if (detailData.isthumbsup.equals("1")) {
                    praiseIcon.setImageResource(R.drawable.picture_praised);
                    praiseIcon.setTag("1");
                } else if (detailData.isthumbsup.equals("0")) {
                    praiseIcon.setTag("0");
                    praiseIcon.setImageResource(R.drawable.picture_praise);
                }
            }

            @Override
            public void onFailure(String errMsg, long errCode) {
                ToastUtils.showToast(errMsg);
            }
        });
    }

    @Override
    public void onNoDoubleClick(View v) {
        // Receives clicks from the header and delete views registered with this in setupScreen.
        // The comment icon was also registered that way, but initData replaces that listener with
        // its own.
        switch (v.getId()) {
            case R.id.persion_header:
                OtherPlayerHomeRequest request = new OtherPlayerHomeRequest();
                // Opens the profile of the photo's creator, not the viewer's.
                request.targetuserid = (photoDetail.getCreaterId());
                ActivityNavigator.getInstance().openOtherPlayerHomeIfLoggedIn(this, request);
                break;
            case R.id.delete_photo:
                // A null objectId is turned into an empty string before it reaches the delete
                // request.
                confirmDelete(photoDetail.getZoneId(), photoDetail.getObjectId() == null ? "" : photoDetail.getObjectId());
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_detail;
    }

    /**
     * 删照片
     */
    public void deleteZone(int zoneId, String objectId) {
        // On success the user is told, bus listeners are notified and the screen closes. On
        // failure only a toast is shown and the screen stays open.
        HttpDataManager.getHttpManager().deleteDetailZone(zoneId, objectId, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object object) {
                ToastUtils.showToast(R.string.delete_success);
                BusHelper.instance.post(new DismissEvent());
                finish();
            }

            @Override
            public void onFailure(String errMsg, long errCode) {
                ToastUtils.showToast(errMsg);
            }
        });
    }

    /**
     * 加载图片
     */
    public void loadImage(final String url, final ImageView imageView) {
        // The custom target sets the loaded drawable directly and replaces a failed load with the
        // default header icon, so the avatar never stays blank.
        Glide.with(this).load(url)
                .into(new ImageViewTarget<GlideDrawable>(imageView) {
                    @Override
                    protected void setResource(GlideDrawable resource) {
                        showDrawable(resource);
                    }

                    protected void showDrawable(GlideDrawable drawable) {
                        imageView.setImageDrawable(drawable);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        imageView.setImageResource(R.drawable.default_header_icon);
                    }
                });
    }

    public void setupScreen() {
        setLeftImageVisibility(View.VISIBLE);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        setCenterTitle(R.string.detail);

        photoImage = (ImageView) findViewById(R.id.detail_photo);
        headerImage = (CircleImageView) findViewById(R.id.persion_header);
        // Header and delete clicks go to onNoDoubleClick; the comment icon's listener here is
        // overwritten in initData.
        headerImage.setOnClickListener(this);
        commentIcon = (ImageView) findViewById(R.id.iv_comment);
        praiseFlag = (ImageView) findViewById(R.id.parise_flag);
        commentIcon.setOnClickListener(this);
        praiseIcon = (ImageView) findViewById(R.id.iv_praise);
        nameText = (TextView) findViewById(R.id.persion_name);
        timeText = (TextView) findViewById(R.id.publish_time);
        descText = (TextView) findViewById(R.id.detail_text);
        matchText = (TextView) findViewById(R.id.match_text);
        praiseGrid = (NoScrollGridView) findViewById(R.id.picture_praise_grid);
        parentLayout = (LinearLayout) findViewById(R.id.ll_parent);
        commentList = (ListViewForScrollView) findViewById(R.id.picture_comment_list);
        deleteIcon = (ImageView) findViewById(R.id.delete_photo);
        deleteIcon.setOnClickListener(this);
        // Fixes the root layout to the full screen size in pixels from DensityUtil.
        parentLayout.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.screenWidth, DensityUtil.screenHeight));
    }

    public void initData() {
        // Adapters are attached before loadDetail runs so its callback has somewhere to put the
        // lists.
        commentAdapter = new CommentAdapter(this);
        commentList.setAdapter(commentAdapter);
        praiseAdapter = new TeamSpacePariseAdapter(this);
        praiseGrid.setAdapter(praiseAdapter);

        photoDetail = (PhotoDetail) getIntent().getSerializableExtra("photoDetail");
        currentUserId = ControllerFactory.getController(TeamController.class).getTeamId();
        userRole = ControllerFactory.getController(AccountController.class).getUserLevel();
        if (photoDetail != null) {
            // The delete icon is visible when the stored id equals the creator id, or otherwise
            // when userRole is above 0, and hidden in every other case.
            if (currentUserId == photoDetail.createrId) {
                deleteIcon.setVisibility(View.VISIBLE);
            } else {
                if (userRole > 0) {
                    deleteIcon.setVisibility(View.VISIBLE);
                } else {
                    deleteIcon.setVisibility(View.GONE);
                }
            }
            matchText.setText(photoDetail.getTeamname() + "VS" + photoDetail.getRivalname());
            if (!TextUtils.isEmpty(photoDetail.getDesc())) {
                descText.setText(photoDetail.getDesc());
            } else {
                descText.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(photoDetail.getDesc())) {
                descText.setText(photoDetail.getDesc());
            } else {
                descText.setVisibility(View.GONE);
            }
            try {
                // Splits on a space into date and time, then splits the date on "-" and keeps its
                // second and third fields, two spaces, and the time part. A value without a space
                // or with fewer than three date fields throws, and the raw string is shown
                // instead.
                String[] times = photoDetail.getCreaterTime().split(" ");
                String[] mouDays = times[0].split("-");
                String str = mouDays[1] + "-" + mouDays[2] + "  " + times[1];
                timeText.setText(str);
            } catch (Exception e) {
                timeText.setText(photoDetail.getCreaterTime());
            }


            nameText.setText(photoDetail.getCreaterName());
            // Query string requesting a 180 by 180 avatar.
            loadImage(photoDetail.createrLogo + "?imageView2/1/w/180/h/180", headerImage);
            // A thumbnail query is added to the URL, and Glide first shows a preview at 0.1 of the
            // size while the full request loads.
            Glide.with(this).load(photoDetail.url + "?imageMogr2/thumbnail/!20p").thumbnail(0.1f).into(photoImage);

            // Runs only when the extra is present; without it the header stays empty and no list
            // is fetched.
            loadDetail();
        }


        // Clicking your own comment opens a plain comment to the photo's creator (type 1).
        // Clicking someone else's comment opens a reply to that person, with their name as the
        // hint.
        commentAdapter.setOnCommentClickListener(new CommentAdapter.OnCommentClickListener() {
            @Override
            public void onCommentClick(int position) {
                // Guards against clicks that arrive before loadDetail has filled the list.
                if (comments != null && comments.size() > 0) {
                    Comment comment = comments.get(position);
                    // 如果是自己的，不回复；否则回复该条动态
                    if (comment.fromperson.id == currentUserId) {
                        showInputDialog(1, "", photoDetail.createrId);
                    } else {
                        showInputDialog(2, comment.fromperson.name, comment.fromperson.id);
                    }
                }
            }
        });

        praiseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 已点过赞发送2，否则发送1
                if ("1".equals(v.getTag())) {
                    // Tag "1" means already praised, so "2" is sent. A null tag (no detail loaded
                    // yet) or "0" sends "1".
                    sendPraise("2", photoDetail.zoneId);
                } else {
                    sendPraise("1", photoDetail.zoneId);
                }
            }
        });

        commentIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Always a plain comment addressed to the photo's creator.
                showInputDialog(1, "", photoDetail.createrId);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the views are set up, and balanced by the unregister in onDestroy.
        BusHelper.instance.register(this);
        // Must run before initData, which reads the views found here.
        setupScreen();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops bus events from reaching this activity after it is destroyed.
        BusHelper.instance.unregister(this);
    }

}
