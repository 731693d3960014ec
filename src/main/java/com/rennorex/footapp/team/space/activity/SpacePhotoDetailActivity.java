/*
 * Shows one team-space photo with its author, caption, time, likes and comments, and lets the user
 * like, comment, reply, delete own comments or delete the photo. onCreate binds views, subscribes
 * to the event bus and calls initData. initData reads the photo from the intent, fills the static
 * parts and then calls refreshDetail, which fetches likes and comments from the server and redraws
 * them. Every successful like, comment or comment deletion calls refreshDetail again, so the
 * screen follows the server. The comments field and the like icon's tag are the state shared
 * between the network callbacks and the click handlers.
 */
package com.rennorex.footapp.team.space.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.StringCallback;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.base.controller.ControllerFactory;
import com.rennorex.footapp.base.controller.TeamController;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bean.Comment;
import com.rennorex.footapp.bean.PhotoZoneData;
import com.rennorex.footapp.bean.PhotoZoneDetail;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.LogoutEvent;
import com.rennorex.footapp.event.NoteEvent;
import com.rennorex.footapp.event.PhotoCommentEvent;
import com.rennorex.footapp.event.ZoneDataEvent;
import com.rennorex.footapp.mine.bean.OtherPlayerHomeRequest;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.match.matchdetail.adapter.CommentAdapter;
import com.rennorex.footapp.team.space.bean.SpacePhotoDetail;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.util.common.KeyboardUtil;
import com.rennorex.footapp.util.common.LogUtil;
import com.rennorex.footapp.widget.dialog.ConfirmDialog;
import com.rennorex.footapp.widget.dialog.CommentInputDialog;
import com.rennorex.footapp.widget.common.CircleCropTransform;
import com.rennorex.footapp.widget.common.ListViewForScrollView;
import com.rennorex.footapp.widget.tagview.TagCloudView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 球队空间图片详情：显示图片、点赞和评论
 */

public class SpacePhotoDetailActivity extends BaseTitleBarActivity {

    /**
     * Read from the "teamid" intent extra, defaulting to 0 when absent.
     */
    public long teamId;
    /**
     * Read from the "isadmin" extra; 1 is the only value that shows the delete button to a viewer
     * whose id differs from the poster's.
     */
    public int isAdmin;

    @BindView(R.id.persion_header)
    ImageView persionHeader;
    @BindView(R.id.persion_name)
    TextView persionName;
    @BindView(R.id.publish_time)
    TextView publishTime;
    @BindView(R.id.delete_photo)
    ImageView deletePhoto;
    @BindView(R.id.detail_photo)
    ImageView detailPhoto;
    @BindView(R.id.pic_detail_icon)
    ImageView detailIcon;
    @BindView(R.id.detail_text)
    TextView detailText;
    @BindView(R.id.parise_flag)
    ImageView pariseFlag;
    @BindView(R.id.picture_praise_view)
    TagCloudView picturePraiseGrid;
    @BindView(R.id.picture_comment_list)
    ListViewForScrollView pictureCommentList;
    @BindView(R.id.parise_img)
    ImageView pariseImg;
    @BindView(R.id.line_view)
    View lineView;

    /**
     * Compared with photoDetail.personid to decide delete rights, and with each comment author's
     * id to choose between deleting and replying; initData fills it from
     * TeamController.getTeamId().
     */
    private long currentUserId;
    /**
     * Taken from the "photoDetail" serializable extra; its id and objectId go with every request
     * this screen sends.
     */
    private SpacePhotoDetail photoDetail;
    /**
     * Holds the list from the last refresh that returned comments, since a refresh returning none
     * leaves it unchanged; onCommentClick indexes it and deleteComment edits it.
     */
    private List<Comment> comments;
    private CommentAdapter commentAdapter;
    private CommentInputDialog commentDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before initTitleBar and initData, which both use the bound fields; the
        // bus registration here is paired with the unregister in onDestroy.
        ButterKnife.bind(this);
        BusHelper.instance.register(this);
        initTitleBar();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register in onCreate so the bus stops delivering to a finished activity.
        BusHelper.instance.unregister(this);
    }

    @Override
    public void onNoDoubleClick(View v) {
        // The four cases are the views passed to setClickListeners in initTitleBar; any other id
        // falls through with no action.
        int id = v.getId();
        switch (id) {
            case R.id.persion_header:
                OtherPlayerHomeRequest request = new OtherPlayerHomeRequest();
                request.targetuserid = photoDetail.personid;
                ActivityNavigator.getInstance().openOtherPlayerHomeIfLoggedIn(this, request);
                break;
            case R.id.delete_photo:
                showDeleteDialog(photoDetail.id, photoDetail.objectId);
                break;
            case R.id.comment_layout:
                // Type 1 is a new top-level comment addressed to the photo's poster, with an empty
                // reply name.
                showCommentDialog(1, "", photoDetail.personid);
                break;
            case R.id.praise_layout:
                // The tag is "1" after refreshDetail finds the photo already liked, so the tap
                // sends "2" to remove the like; a tag of "0", or no tag yet, sends "1" to add it.
                if ("1".equals(pariseFlag.getTag())) {
                    addPraise("2", photoDetail.id);
                } else {
                    addPraise("1", photoDetail.id);
                }
                break;
        }
    }

    public void initData() {
        teamId = getIntent().getLongExtra("teamid", 0);
        isAdmin = getIntent().getIntExtra("isadmin", 0);
        photoDetail = (SpacePhotoDetail) getIntent().getSerializableExtra("photoDetail");
        currentUserId = ControllerFactory.getController(TeamController.class).getTeamId();
        // Every step below uses photoDetail, so without the extra the screen is left unfilled and
        // no refresh is made.
        if (photoDetail != null) {
            commentAdapter = new CommentAdapter(this);
            pictureCommentList.setAdapter(commentAdapter);
            //判断能否删除图片，队长或则发动态人可删除图片
            if (currentUserId != photoDetail.personid && isAdmin != 1) {
                deletePhoto.setVisibility(View.GONE);
            } else {
                deletePhoto.setVisibility(View.VISIBLE);
            }
            // An empty or null caption hides both the text and its icon; otherwise the caption is
            // set and the icon shown.
            if (!TextUtils.isEmpty(photoDetail.desc)) {
                detailText.setText(photoDetail.desc);
                detailIcon.setVisibility(View.VISIBLE);
            } else {
                detailText.setVisibility(View.GONE);
                detailIcon.setVisibility(View.GONE);
            }
            //只显示月-日和时间，格式不对时显示原文
            try {
                // A time of the form "Y-M-D h:m" splits on the space into date and time, and the
                // date splits on "-" into three parts, giving "M-D  h:m" with two spaces. A value
                // with no space or fewer than two dashes throws an index error, and null throws a
                // NullPointerException; either is caught and the raw text is shown.
                String[] split = photoDetail.createtime.split(" ");
                String[] split1 = split[0].split("-");
                String substring = split1[1] + "-" + split1[2] + "  " + split[1];
                publishTime.setText(substring);
            } catch (Exception e) {
                publishTime.setText(photoDetail.createtime);
            }
            persionName.setText(photoDetail.personname);
            if (!TextUtils.isEmpty(photoDetail.personavator)) {
                // The avatar URL gets a fixed 180 by 180 query suffix and is cropped to a circle;
                // without an avatar the bundled default icon is loaded.
                Glide.with(this)
                        .load(photoDetail.personavator + "?imageView2/1/w/180/h/180")
                        .transform(new CircleCropTransform(this))
                        .into(persionHeader);
            } else {
                Glide.with(this).load(R.drawable.default_header_icon).into(persionHeader);
            }
            //List小图显示
            String imgUrl = photoDetail.url;
            // Any "?imageslim" suffix is dropped before the thumbnail suffix is appended, so the
            // two suffixes are not chained.
            if (imgUrl.contains("imageslim")) {
                imgUrl = imgUrl.replace("?imageslim", "");
            }
            imgUrl = imgUrl + "?imageMogr2/thumbnail/!20p";
            // asBitmap with a SimpleTarget hands the decoded bitmap to onResourceReady instead of
            // straight to the view, so it can be rescaled first; thumbnail(0.1f) also requests a
            // one-tenth-size version for the same target, which may arrive first.
            Glide.with(this).load(imgUrl).asBitmap()
                    .thumbnail(0.1f)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            int width = resource.getWidth();
                            int height = resource.getHeight();

                            LogUtil.log("onResourceReady", "", "width: " + width + " height: " + height);
                            //横图按宽、竖图按高缩放到固定尺寸
                            if (width > height) {
                                float scaleSize = (float) DensityUtil.dip2px(235.0f) / width;
                                android.graphics.Matrix matrix = new android.graphics.Matrix();
                                matrix.postScale(scaleSize, scaleSize);
                                Bitmap create = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(), matrix, true);
                                detailPhoto.setImageBitmap(create);
                            } else {
                                float scaleSize = (float) DensityUtil.dip2px(201.0f) / height;
                                android.graphics.Matrix matrix = new android.graphics.Matrix();
                                matrix.postScale(scaleSize, scaleSize);
                                Bitmap create = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(), matrix, true);
                                detailPhoto.setImageBitmap(create);
                            }
                        }
                    });
            commentAdapter.setOnCommentClickListener(new CommentAdapter.OnCommentClickListener() {
                @Override
                public void onCommentClick(int position) {
                    // position is the tapped adapter row. A comment written by the current user
                    // opens the delete confirmation; any other opens a reply (type 2) addressed to
                    // its author, with their name shown.
                    if (comments != null && comments.size() > 0) {
                        Comment comment = comments.get(position);
                        if (comment.fromperson.id == currentUserId) {
                            showDeleteCommentDialog(comment.commentid + "", position);
                        } else {
                            showCommentDialog(2, comment.fromperson.name, comment.fromperson.id);
                        }
                    }
                }
            });
            // Likes and comments are not in the intent extra, so they are fetched once the views
            // are ready.
            refreshDetail();
        }
    }


    //添加评论
    private void addComment(long spaceId, long toPersonId, String comment, boolean toPrepared) {
        // Ids are sent as strings together with the photo's objectId; toPrepared is false for a
        // new comment and true for a reply, as chosen in showCommentDialog. On success the whole
        // detail is reloaded rather than appended locally; on failure only the server message is
        // toasted.
        HttpDataManager.getHttpManager().addDetailComment(spaceId + "", toPersonId + "", comment, photoDetail.objectId, toPrepared, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object o) {
                refreshDetail();
            }

            @Override
            public void onFailure(String error, long code) {
                ToastUtils.showToast(error);
            }
        });
    }

    //点赞  1是点赞 2是取消
    private void addPraise(String action, long teamSpaceId) {
        // action is "1" to like and "2" to unlike. The icon is not flipped here but waits for
        // refreshDetail to read isthumbsup, so a failed request leaves it as it was.
        HttpDataManager.getHttpManager().addPhotoPraise(teamSpaceId + "", action, photoDetail.objectId, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object o) {
                refreshDetail();
            }

            @Override
            public void onFailure(String error, long code) {
                ToastUtils.showToast(error);
            }
        });
    }

    //删除图片
    public void deletePhotoZone(int teamZoneId, final String objectId) {
        // On success it notifies other screens through two bus events, a ZoneDataEvent with 0 and
        // a NoteEvent carrying the objectId, then closes this screen; on failure the screen stays
        // open and shows a toast.
        HttpDataManager.getHttpManager().deleteDetailZone(teamZoneId, objectId, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object o) {
                ToastUtils.showToast(R.string.delete_success);
                BusHelper.instance.post(new ZoneDataEvent(0));
                BusHelper.instance.post(new NoteEvent(objectId));
                finish();
            }

            @Override
            public void onFailure(String error, long code) {
                ToastUtils.showToast(error);
            }
        });
    }

    //删除评论
    public void deleteComment(String commentId, final int position) {
        HttpDataManager.getHttpManager().deleteZoneComment(commentId, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object data) {
                try {
                    if (comments != null && comments.size() > 0) {
                        // Removes the tapped row first, then sweeps the rest for entries whose id
                        // string equals commentId. Example: with ids 7, 9, 7 and position 0, the
                        // first remove leaves 9, 7 and the sweep drops the other 7. An
                        // out-of-range position throws, is caught and skips the sweep.
                        comments.remove(position);
                        //删除全部同样的那些评论
                        Iterator<Comment> iterator = comments.iterator();
                        while (iterator.hasNext()) {
                            Comment temp = iterator.next();
                            if (commentId.equals("" + temp.commentid)) {
                                iterator.remove();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The adapter is told to redraw, and refreshDetail then reloads from the server,
                // so the local edit is replaced by server data.
                commentAdapter.notifyDataSetChanged();
                refreshDetail();
            }

            @Override
            public void onFailure(String error, long code) {
                ToastUtils.showToast(error);
            }
        });
    }

    //删除图片前确认
    private void showDeleteDialog(final int teamZoneId, final String objectId) {
        // Deletion runs only when the dialog reports a confirm through onResult; the input string
        // is ignored.
        ConfirmDialog confirmDialog = new ConfirmDialog(SpacePhotoDetailActivity.this, getString(R.string.tip), getString(R.string.sure_delete), getString(R.string.ok_str), new StringCallback() {
            @Override
            public void onResult(String inputStr) {
                deletePhotoZone(teamZoneId, objectId);
            }
        });
        confirmDialog.show();
    }

    //        1 是发评论  2是回复评论
    private void showCommentDialog(final int type, String commentPersonName, final long commentPersonId) {

        // The dialog is kept in a field so the delayed keyboard Runnable can reach it; each call
        // replaces the field with a new dialog.
        commentDialog = new CommentInputDialog(this, new StringCallback() {
            @Override
            public void onResult(String content) {
                // Type 1 sends toPrepared false and any other type sends true; in both cases the
                // comment is addressed to commentPersonId.
                if (type == 1) {
                    addComment(photoDetail.id, commentPersonId, content, false);
                } else {
                    addComment(photoDetail.id, commentPersonId, content, true);
                }

            }
        });
        commentDialog.setReplyName(commentPersonName);
        Window window = commentDialog.getWindow();
        window.setWindowAnimations(R.style.ani_dialog);
        commentDialog.show();
        // Attributes are set after show(): the dialog is aligned to the bottom, as wide as the
        // screen and 8% of the screen tall, for example 160 px on a 2000 px screen, with the int
        // cast truncating.
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = (int) (DensityUtil.screenHeight * .08);
        params.width = DensityUtil.screenWidth;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        // The task runs on the main thread after 200 ms, giving the dialog time to appear
        // before the keyboard is requested.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                commentDialog.showKeyboard();
            }
        }, 200);
        // Hiding the keyboard is also delayed 200 ms, after the dialog has gone.
        commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        KeyboardUtil.hideKeyboard(SpacePhotoDetailActivity.this);
                    }
                }, 200);
            }
        });
    }

    //删除评论
    public void showDeleteCommentDialog(final String commentId, final int position) {
        // Same confirm flow as showDeleteDialog; commentId and position are captured and passed to
        // deleteComment only on confirm.
        ConfirmDialog confirmDialog = new ConfirmDialog(SpacePhotoDetailActivity.this, getString(R.string.tip), getString(R.string.sure_delete), getString(R.string.ok_str),
                new StringCallback() {
                    @Override
                    public void onResult(String inputStr) {
                        deleteComment(commentId, position);
                    }
                });
        confirmDialog.show();
    }

    private void refreshDetail() {
        // The loading indicator shown here is hidden in both the success and the failure callback.
        showLoading();
        HttpDataManager.getHttpManager().getPhoneDetail(String.valueOf(photoDetail.id), photoDetail.objectId, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object data) {
                hideLoading();
                String resultData = data.toString();
                // The response is parsed with fastjson from its toString form into
                // PhotoZoneDetail, and only its teamzone part is used.
                PhotoZoneDetail zoneDetail = JSON.parseObject(resultData, PhotoZoneDetail.class);
                PhotoZoneData teamzone = zoneDetail.teamzone;
                //已经点过赞
                if (teamzone.isthumbsup.equals("1")) {
                    pariseFlag.setImageResource(R.drawable.team_space_praised);
                    pariseFlag.setTag("1");
                } else if (teamzone.isthumbsup.equals("0")) {
                    pariseFlag.setTag("0");
                    pariseFlag.setImageResource(R.drawable.team_space_parise_icon);
                }
                if (teamzone.thumbsup != null && teamzone.thumbsup.size() > 0) {
                    pariseImg.setVisibility(View.VISIBLE);
                    List<String> contents = new ArrayList<>();
                    // Every name but the last gets a trailing comma, so likers A, B, C become the
                    // tags "A,", "B,", "C".
                    for (int i = 0; i < teamzone.thumbsup.size(); i++) {
                        if (i < teamzone.thumbsup.size() - 1) {
                            contents.add(teamzone.thumbsup.get(i).name + ",");
                        } else {
                            contents.add(teamzone.thumbsup.get(i).name);
                        }
                    }
                    picturePraiseGrid.setTags(contents);
                } else {
                    picturePraiseGrid.removeAllViews();
                    pariseImg.setVisibility(View.GONE);
                }
                // An empty comment list hides the list view but does not clear the comments field
                // or the adapter.
                if (teamzone.comment != null && teamzone.comment.size() > 0) {
                    commentAdapter.setComments(teamzone.comment);
                    comments = teamzone.comment;
                    pictureCommentList.setVisibility(View.VISIBLE);
                } else {
                    pictureCommentList.setVisibility(View.GONE);
                }
                // The divider shows when either comments or likes exist; comments here is the
                // field, which may still hold an earlier list.
                if ((comments == null || comments.size() <= 0) && (teamzone.thumbsup == null || teamzone.thumbsup.size() <= 0)) {
                    lineView.setVisibility(View.GONE);
                } else {
                    lineView.setVisibility(View.VISIBLE);
                }

                // Other screens receive this photo's comment and like counts, with a null list
                // counted as 0; a LogoutEvent and a ZoneDataEvent with 0 follow on every
                // successful refresh.
                PhotoCommentEvent photoCommentEvent = new PhotoCommentEvent(photoDetail.objectId, photoDetail.id, teamzone.comment != null ? teamzone.comment.size() : 0, teamzone.thumbsup != null ? teamzone.thumbsup.size() : 0);
                BusHelper.instance.post(photoCommentEvent);
                BusHelper.instance.post(new LogoutEvent());

                BusHelper.instance.post(new ZoneDataEvent(0));
            }

            @Override
            public void onFailure(String error, long code) {
                hideLoading();
                ToastUtils.showToast(error);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_space_photodetail;
    }

    /**
     * The back arrow finishes the activity; setClickListeners registers the four views that
     * onNoDoubleClick switches on.
     */
    public void initTitleBar() {
        setLeftImageVisibility(View.VISIBLE);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        setCenterTitle(R.string.detail);
        setClickListeners(findViewById(R.id.delete_photo), findViewById(R.id.persion_header), findViewById(R.id.comment_layout), findViewById(R.id.praise_layout));
    }


}
