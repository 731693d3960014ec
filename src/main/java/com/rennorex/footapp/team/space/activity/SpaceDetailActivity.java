/*
 * Shows one team-space post passed in through the Intent and lets the viewer delete it, like or
 * unlike it, comment on it, reply to comments and delete their own comments. initData reads the
 * Intent extras and calls refreshView, which rebinds every view from a TeamZoneData object and
 * attaches click listeners that capture that object. Each server action shows a loading indicator
 * and calls HttpDataManager. On success it edits the post's comment or thumbs-up list in place,
 * then calls refreshView again so the screen and the bus events match the edited data. On failure
 * it only hides the indicator and shows a toast with the server message.
 */
package com.rennorex.footapp.team.space.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.base.listener.StringCallback;
import com.rennorex.footapp.base.controller.AccountController;
import com.rennorex.footapp.base.controller.ControllerFactory;
import com.rennorex.footapp.base.controller.TeamController;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.db.DbManager;
import com.rennorex.footapp.db.NewsItem;
import com.rennorex.footapp.event.CountEvent;
import com.rennorex.footapp.event.ZoneDataEvent;
import com.rennorex.footapp.event.ZoneDetailEvent;
import com.rennorex.footapp.event.ZonePageEvent;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.space.adapter.SpaceCommentAdapter;
import com.rennorex.footapp.team.space.bean.SpaceComment;
import com.rennorex.footapp.team.space.bean.SpaceThumbsup;
import com.rennorex.footapp.team.space.bean.TeamZoneDynamic;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.DateTimeUtils;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.util.common.KeyboardUtil;
import com.rennorex.footapp.util.common.LogUtil;
import com.rennorex.footapp.widget.dialog.CommentInputDialog;
import com.rennorex.footapp.widget.dialog.ConfirmDialog;
import com.rennorex.footapp.widget.common.CircleCropTransform;
import com.rennorex.footapp.widget.common.FlowLayout;
import com.rennorex.footapp.widget.common.ListViewForScrollView;
import com.rennorex.footapp.widget.gridimageview.GridImageAdapter;
import com.rennorex.footapp.widget.gridimageview.GridImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Views are injected by ButterKnife in onCreate, so they are null until bind runs and must not be
 * touched before it.
 */
public class SpaceDetailActivity extends BaseTitleBarActivity {
    @BindView(R.id.space_persion_header)
    ImageView spacePersionHeader;
    @BindView(R.id.space_persion_name)
    TextView spacePersionName;
    @BindView(R.id.space_delete_icon)
    ImageView spaceDeleteIcon;
    @BindView(R.id.space_text_content)
    TextView spaceTextContent;
    @BindView(R.id.space_img)
    ImageView spaceImg;
    @BindView(R.id.space_img_grid)
    GridImageView spaceImgGrid;
    @BindView(R.id.praise_icon)
    ImageView praiseIcon;
    @BindView(R.id.praise_layout)
    LinearLayout praiseLayout;
    @BindView(R.id.comment_layout)
    LinearLayout commentLayout;
    @BindView(R.id.space_publish_time)
    TextView spacePublishTime;
    @BindView(R.id.space_praise_grid)
    FlowLayout spacePraiseGrid;
    @BindView(R.id.space_line)
    View lineView;
    @BindView(R.id.space_comment_list)
    ListViewForScrollView spaceCommentList;


    /**
     * Read from the "teamid" extra (default 0); nothing else in this class reads it.
     */
    private long teamId;
    /**
     * Read from the "isadmin" extra; the value 1 lets the viewer see the delete icon on any post
     * that is not local.
     */
    private int isAdmin;
    /**
     * The post being shown, taken from the "teamZoneData" Serializable extra. Callbacks edit its
     * lists in place and then redraw from it.
     */
    private TeamZoneDynamic.TeamZoneData teamZoneData;
    /**
     * Index of this post in the caller's list, from the "position" extra (default 0). It is sent
     * back inside each ZonePageEvent that refreshView posts.
     */
    private int position;
    /**
     * Holds the comment dialog that is currently open. Each call to showCommentInputDialog
     * replaces it, and the delayed keyboard task reads this field.
     */
    private CommentInputDialog commentDialog;

    @Override
    public int getLayoutId() {
        return R.layout.team_space_detail;
    }

    @Override
    public void onNoDoubleClick(View v) {

    }

    /**
     * Asks the server to delete the whole post. On success it posts four events with argument 0,
     * and ZonePageEvent uses position -1 instead of this post's index. Then it closes the screen.
     * On failure the screen stays open and the server message is shown.
     */
    public void deleteTeamZone2(final int teamZoneId) {
        showLoading();
        HttpDataManager.getHttpManager().deleteTeamZone(teamZoneId, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object result) {
                hideLoading();
                ToastUtils.showToast(R.string.delete_success);
                // These events are posted before finish(), so listeners already registered receive
                // them while this activity is still alive.
                BusHelper.instance.post(new ZoneDataEvent(0));
                BusHelper.instance.post(new ZonePageEvent(0, -1));
                BusHelper.instance.post(new ZoneDetailEvent(0));
                BusHelper.instance.post(new CountEvent(0));
                finish();
            }

            @Override
            public void onFailure(String msg, long errorCode) {
                hideLoading();
                ToastUtils.showToast(msg);
            }
        });
    }

    /**
     * Rebinds every section from zoneData and replaces all click listeners, so calling it again
     * after editing the data redraws the post. A null zoneData skips all view binding, but the bus
     * events at the end are still posted.
     */
    public void refreshView(final TeamZoneDynamic.TeamZoneData zoneData) {
        if (zoneData != null) {
            /**
             * 头像
             */
            if (!TextUtils.isEmpty(zoneData.teamzone.personavator)) {
                // The avatar URL gets a fixed query suffix and is cropped to a circle. When the
                // URL is empty, the bundled default header drawable is loaded instead.
                Glide.with(this).load(zoneData.teamzone.personavator + "?imageView2/1/w/180/h/180")
                        .thumbnail(0.1f).transform(new CircleCropTransform(this)).into(spacePersionHeader);
            } else {
                Glide.with(this).load(R.drawable.default_header_icon)
                        .thumbnail(0.1f).transform(new CircleCropTransform(this)).into(spacePersionHeader);
            }

            /**
             * 名称
             */
            if (!TextUtils.isEmpty(zoneData.teamzone.personname)) {
                spacePersionName.setText(zoneData.teamzone.personname);
            }else {
                spacePersionName.setText("");
            }

            /**
             * 时间
             */
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
            // Parses createtime with the pattern above and shows relative text from DateTimeUtils.
            // A ParseException is only printed, and the time view keeps whatever text it had
            // before.
            try {
                Date d = simpleDateFormat.parse(zoneData.teamzone.createtime);
                spacePublishTime.setText(DateTimeUtils.getRelativeTimeText(d));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            /**
             * 删除按钮
             */
            if (zoneData.isLocal == 1) {
                // Local posts (isLocal == 1) never show the delete icon, whatever the admin flag
                // is.
                spaceDeleteIcon.setVisibility(View.GONE);
            } else {
                // Otherwise the icon shows when the viewer is an admin, or when the post's
                // personid equals the id that TeamController.getTeamId returns.
                if (isAdmin == 1 || zoneData.teamzone.personid == ControllerFactory.getController(TeamController.class).getTeamId()) {
                    spaceDeleteIcon.setVisibility(View.VISIBLE);
                } else {
                    spaceDeleteIcon.setVisibility(View.GONE);
                }
            }
            // The listener is replaced on every refresh, so it always deletes the id of the
            // zoneData passed most recently.
            spaceDeleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ConfirmDialog(SpaceDetailActivity.this, getString(R.string.tip), getString(R.string.sure_delete), getString(R.string.ok_str), new StringCallback() {
                        @Override
                        public void onResult(String msg) {
                            deleteTeamZone2(zoneData.teamzone.id);
                        }
                    }).show();
                }
            });

            /**
             * 文字描述
             */
            if (!TextUtils.isEmpty(zoneData.teamzone.desc)) {
                spaceTextContent.setVisibility(View.VISIBLE);
                spaceTextContent.setText(zoneData.teamzone.desc);
            } else {
                spaceTextContent.setVisibility(View.GONE);
                spaceTextContent.setText("");
            }

            /**
             * 图片列表
             */
            if (zoneData.teamzone.imageUrls != null && zoneData.teamzone.imageUrls.size() > 0) {
                // Exactly one image uses the single ImageView, which is scaled by hand. Two or
                // more images use the three-column grid instead.
                if (zoneData.teamzone.imageUrls.size() == 1) {
                    spaceImg.setVisibility(View.VISIBLE);
                    spaceImgGrid.setVisibility(View.GONE);
                    String url = zoneData.teamzone.imageUrls.get(0);
                    String newurl = "";
                    if (url.contains("imageslim")) {
                        // A "?imageslim" marker is stripped first so that only one query string is
                        // appended. For example, "a.jpg?imageslim" becomes "a.jpg" plus the
                        // thumbnail suffix.
                        String tmpurl = url.replace("?imageslim", "");
                        newurl = tmpurl + "?imageMogr2/thumbnail/!20p";
                    } else {
                        newurl = url + "?imageMogr2/thumbnail/!20p";
                    }
                    // The bitmap is loaded into a SimpleTarget rather than the view, so its real
                    // size can be read and it can be rescaled before display.
                    Glide.with(SpaceDetailActivity.this).load(newurl).asBitmap().thumbnail(0.1f).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            int width = Integer.parseInt(bitmap.getWidth() + "");
                            int height = Integer.parseInt(bitmap.getHeight() + "");
                            LogUtil.log("onResourceReady", "", "width: " + width + " height: " + height);
                            // Landscape images are scaled so the width fills 235 dp, and others so
                            // the height fills 201 dp, keeping the aspect ratio. For example, if
                            // dp2px(235) gives 705, a 1410×940 bitmap gets ratio 0.5 and is shown
                            // at 705×470.
                            if (width > height) {
                                float ratio = (float) DensityUtil.dp2px(235.0F) / width;
                                Matrix matrix = new Matrix();
                                matrix.postScale(ratio, ratio);
                                Bitmap bit = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                spaceImg.setImageBitmap(bit);
                            } else {
                                float ratio = (float) DensityUtil.dp2px(201.0F) / height;
                                Matrix matrix = new Matrix();
                                matrix.postScale(ratio, ratio);
                                Bitmap bit = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                spaceImg.setImageBitmap(bit);
                            }
                        }
                    });
                    spaceImg.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            // The viewer opens with teamzone.urls at index 0, not with the
                            // imageUrls list used for the thumbnail.
                            ActivityNavigator.getInstance().openSpaceSpeakImage(SpaceDetailActivity.this, zoneData.teamzone.urls, 0);
                        }
                    });
                } else {
                    spaceImg.setVisibility(View.GONE);
                    spaceImgGrid.setVisibility(View.VISIBLE);
                    // Three columns, with the "more" and "nine" options turned off. Tapping a cell
                    // opens the viewer on teamzone.urls at that cell's index.
                    spaceImgGrid.setmColumnCount(3);
                    spaceImgGrid.setShowMore(false);
                    spaceImgGrid.setShowNine(false);
                    spaceImgGrid.setImages(zoneData.teamzone.imageUrls, true);
                    spaceImgGrid.setAdapter(new GridImageAdapter<String>() {
                        @Override
                        protected void onItemClick(Context context, int index, List<String> imageUrls) {
                            super.onItemClick(context, index, imageUrls);
                            ActivityNavigator.getInstance().openSpaceSpeakImage(SpaceDetailActivity.this, zoneData.teamzone.urls, index);
                        }

                        @Override
                        protected void loadImage(Context context, ImageView imageView, String url) {
                            // Grid cells use the same "?imageslim" stripping as the single image,
                            // but append a fixed 200/200 resize query.
                            String newurl = "";
                            if (url.contains("imageslim")) {
                                String tmpurl = url.replace("?imageslim", "");
                                newurl = tmpurl + "?imageView2/1/w/200/h/200";
                            } else {
                                newurl = url + "?imageView2/1/w/200/h/200";
                            }
                            Glide.with(context).load(newurl).thumbnail(0.1f).into(imageView);
                        }
                    });
                }
            } else {
                spaceImg.setVisibility(View.GONE);
                spaceImgGrid.setVisibility(View.GONE);
            }

            /**
             * 评论按钮
             */
            commentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Local posts ignore taps on comment and praise. Type 1 with an empty name and
                    // uid opens the dialog for a new top-level comment.
                    if (zoneData.isLocal != 1) {
                        showCommentInputDialog(zoneData, 0, 1, "", "");
                    }
                }
            });

            /**
             * 点赞按钮
             */
            if (zoneData.teamzone.isthumbsup != null && zoneData.teamzone.isthumbsup.equals("1")) {    //取消点赞事件
                // The layout's tag stores the current like state, "1" for liked and "0" otherwise.
                // The click listener reads that tag instead of the data.
                praiseIcon.setImageResource(R.drawable.team_space_praised);
                praiseLayout.setTag("1");
            } else {   //点赞
                praiseLayout.setTag("0");
                praiseIcon.setImageResource(R.drawable.team_space_parise_icon);
            }

            praiseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (zoneData.isLocal != 1) {
                        // When the post is liked, the tap sends type "2" to unlike it. Otherwise
                        // it sends "1" to like it.
                        if (v.getTag().equals("1")) {
                            togglePraise(zoneData, "2");
                        } else {
                            togglePraise(zoneData, "1");
                        }
                    }
                }
            });

            // The divider shows when there is at least one like or at least one comment.
            if (zoneData.thumbsup != null && zoneData.thumbsup.size() > 0 || (zoneData.comment != null && zoneData.comment.size() > 0)) {
                lineView.setVisibility(View.VISIBLE);
            } else {
                lineView.setVisibility(View.GONE);
            }
            if (zoneData.thumbsup != null && zoneData.thumbsup.size() > 0) {
                spacePraiseGrid.setVisibility(View.VISIBLE);
                // Old name views are removed first, because refreshView runs again after each like
                // or unlike.
                spacePraiseGrid.removeAllViews();
                // Each liker becomes a TextView, and only the first one gets the praise icon on
                // its left. A "，" separator follows every name except the last, so three likers A,
                // B, C add five views: icon+A, "，", B, "，", C.
                int i = 0;
                for (SpaceThumbsup thumbsup : zoneData.thumbsup) {
                    TextView textView = new TextView(this);
                    if (i == 0) {
                        Drawable drawable = getResources().getDrawable(R.drawable.parise_blue_icon2);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        textView.setCompoundDrawables(drawable, null, null, null);
                        textView.setCompoundDrawablePadding(DensityUtil.dp2px(5.0F));
                    }
                    textView.setText(thumbsup.frompersonname);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(getResources().getColor(R.color.c136EAF));
                    textView.setTextSize(13);
                    spacePraiseGrid.addView(textView);
                    if (i != zoneData.thumbsup.size() - 1) {
                        TextView textView2 = new TextView(this);
                        textView2.setText("，");
                        textView2.setTextColor(getResources().getColor(R.color.c136EAF));
                        spacePraiseGrid.addView(textView2);
                    }
                    i++;
                }
            } else {
                spacePraiseGrid.setVisibility(View.GONE);
            }

            // A new adapter is built on each refresh over the same comment list. Its item callback
            // passes the tapped index to onCommentLongClick.
            if (zoneData.comment != null && zoneData.comment.size() > 0) {
                spaceCommentList.setVisibility(View.VISIBLE);
                SpaceCommentAdapter adapter = new SpaceCommentAdapter(this);
                adapter.setComments(zoneData.comment);
                adapter.setCommentItemClickListener(new SpaceCommentAdapter.CommentItemClickListener() {
                    @Override
                    public void onItemClick(int pos) {
                        onCommentLongClick(zoneData, pos);
                    }
                });
                spaceCommentList.setAdapter(adapter);
            } else {
                spaceCommentList.setVisibility(View.GONE);
            }
        }

        // When a user is logged in (userId is not -1), each refresh posts update events. The
        // ZonePageEvent carries this screen's position and the current zoneData, so the list
        // screen can replace its copy. This also fires once on the first load from initData.
        if (ControllerFactory.getController(AccountController.class).getUserId()!=-1) {
            BusHelper.instance.post(new ZoneDataEvent(0));
            ZonePageEvent zonePageEvent = new ZonePageEvent(0, position);
            zonePageEvent.setZoneData(zoneData);
            BusHelper.instance.post(zonePageEvent);
            BusHelper.instance.post(new ZoneDetailEvent(0));
            BusHelper.instance.post(new CountEvent(0));
        }
    }

    /**
     * Compares the tapped comment's author with the stored user's remoteId. Your own comment leads
     * to a delete confirmation. Anyone else's opens a reply dialog (type 2) addressed to that
     * author. Any exception, such as a bad index, is only printed.
     */
    public void onCommentLongClick(final TeamZoneDynamic.TeamZoneData zoneData, int position) {
        try {
            SpaceComment comment = new SpaceComment();
            NewsItem userInfo = null;
            // When there is no stored user, comment.id keeps the new SpaceComment's default value,
            // and that value is used in the author check below.
            if (DbManager.getInstance().getUser() != null) {
                userInfo = DbManager.getInstance().getUser();
            }
            if (userInfo != null) {
                comment.id = userInfo.remoteId;
                comment.frompersonname = userInfo.title;
                comment.frompersonavator = userInfo.description;
            }
            if (zoneData != null && zoneData.comment != null && zoneData.comment.size() > 0) {
                final SpaceComment spaceComment = zoneData.comment.get(position);
                if (spaceComment.frompersonid == comment.id) {
                    confirmDeleteComment(zoneData, String.valueOf(spaceComment.id), position);
                } else {
                    showCommentInputDialog(zoneData, position, 2, spaceComment.frompersonname, String.valueOf(spaceComment.frompersonid));
                }
            }
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    /**
     * Sends a reply addressed to uid. On success it inserts a local copy of the reply right after
     * the comment at position, then redraws.
     */
    public void replyComment(final TeamZoneDynamic.TeamZoneData teamZoneData, final int position, final String content, final String name, final String uid) {
        showLoading();
        HttpDataManager.getHttpManager().spaceReplyComment(String.valueOf(teamZoneData.teamzone.id), content, uid, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object result) {
                hideLoading();
                try {
                    // The server result is parsed as JSON only to read the new comment's "id". Any
                    // parse error skips the local insert and the redraw.
                    JSONObject jsonObject = JSONObject.parseObject(result.toString());
                    SpaceComment comment = new SpaceComment();
                    NewsItem userInfo = null;
                    if (DbManager.getInstance().getUser() !=null) {
                        userInfo = DbManager.getInstance().getUser();
                    }
                    if (userInfo != null) {
                        comment.id = userInfo.remoteId;
                        comment.frompersonname = userInfo.title;
                        comment.frompersonavator = userInfo.description;
                    }
                    if (teamZoneData != null) {
                        if (teamZoneData.comment != null && teamZoneData.comment.size() > 0) {
                            SpaceComment spaceComment = teamZoneData.comment.get(position);
                            SpaceComment spaceComment2 = new SpaceComment();
                            spaceComment2.id = jsonObject.getIntValue("id");
                            spaceComment2.frompersonid = comment.id;
                            spaceComment2.frompersonname = comment.frompersonname;
                            spaceComment2.frompersonavator = comment.frompersonavator;
                            spaceComment2.topersonname = name;
                            // uid came from String.valueOf of an int author id, so parseInt turns
                            // it back into the same number.
                            spaceComment2.topersonid = Integer.parseInt(uid);
                            spaceComment2.content = content;

                            // Inserting at position + 1 puts the reply directly under the comment
                            // it answers. For example, a reply to the comment at index 2 lands at
                            // index 3 and pushes later comments down.
                            teamZoneData.comment.add(position + 1, spaceComment2);
                        }

                        // The reply is inserted only when the list already has entries, and the
                        // redraw happens either way. It redraws from the activity's teamZoneData
                        // field, not from the parameter.
                        refreshView(SpaceDetailActivity.this.teamZoneData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg, long errorCode) {
                hideLoading();
                ToastUtils.showToast(msg);
            }
        });
    }

    /**
     * Type 1 posts a new comment through addComment6, and any other type replies through
     * replyComment with the given name and uid. The name is shown in the dialog as the reply
     * target.
     */
    private void showCommentInputDialog(final TeamZoneDynamic.TeamZoneData teamZoneData, final int position, final int type, final String name, final String uid) {
        commentDialog = new CommentInputDialog(SpaceDetailActivity.this, new StringCallback() {
            @Override
            public void onResult(String msg) {
                if (type == 1) {
                    addComment6(teamZoneData, msg);
                } else {
                    replyComment(teamZoneData, position, msg, name, uid);
                }
            }
        });
        commentDialog.setReplyName(name);
        // The animation is set on the window before show. The size and gravity are applied after
        // show, on the window's live attributes.
        Window dialogWindow = commentDialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.ani_dialog);
        commentDialog.show();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog spans the full screen width and 8% of the screen height, pinned to the
        // bottom. For example, a 2000 px tall screen gives a height of 160 px.
        lp.height = (int) (DensityUtil.screenHeight * 0.08);
        lp.width = DensityUtil.screenWidth;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        // The keyboard opens 200 ms after show, on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                commentDialog.showKeyboard();
            }
        }, 200);
        // After the dialog closes, the keyboard is hidden 200 ms later on the UI thread.
        commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        KeyboardUtil.hideKeyboard(SpaceDetailActivity.this);
                    }
                }, 200);
            }
        });
    }

    /**
     * Posts a new top-level comment. On success it appends a local copy with the server's "id" and
     * the stored user's details to the end of the list, creating the list if it was null, then
     * redraws.
     */
    public void addComment6(final TeamZoneDynamic.TeamZoneData teamZoneData, final String content) {
        showLoading();
        HttpDataManager.getHttpManager().addComment(String.valueOf(teamZoneData.teamzone.id), content, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object result) {
                hideLoading();
                try {
                    JSONObject jsonObject = JSONObject.parseObject(result.toString());
                    SpaceComment comment = new SpaceComment();
                    NewsItem userInfo = null;
                    if (DbManager.getInstance().getUser() !=null) {
                        userInfo = DbManager.getInstance().getUser();
                    }
                    if (userInfo != null) {
                        comment.frompersonid = userInfo.remoteId;
                        comment.frompersonname = userInfo.title;
                        comment.frompersonavator = userInfo.description;
                    }
                    // getIntValue reads the "id" key of the response. Fields filled from the
                    // stored user stay unset when no user is stored.
                    comment.id = jsonObject.getIntValue("id");
                    comment.content = content;
                    if (teamZoneData != null) {
                        if (teamZoneData.comment != null) {
                            teamZoneData.comment.add(comment);
                        } else {
                            List<SpaceComment> commentList = new ArrayList<>();
                            commentList.add(comment);
                            teamZoneData.comment = commentList;
                        }
                        // The redraw uses the activity's teamZoneData field, not the parameter.
                        refreshView(SpaceDetailActivity.this.teamZoneData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg, long errorCode) {
                hideLoading();
                ToastUtils.showToast(msg);
            }
        });
    }

    /**
     * Shows the same confirmation dialog as the post delete. Only its result callback goes on to
     * call deleteComment.
     */
    public void confirmDeleteComment(final TeamZoneDynamic.TeamZoneData zoneData, final String commentId, final int position) {
        new ConfirmDialog(SpaceDetailActivity.this, getString(R.string.tip), getString(R.string.sure_delete), getString(R.string.ok_str), new StringCallback() {
            @Override
            public void onResult(String msg) {
                deleteComment(zoneData, commentId, position);
            }
        }).show();
    }

    /**
     * Shows the left title-bar image and the "detail" title. A tap on the left image closes the
     * activity.
     */
    public void setupScreen() {
        setLeftImageVisibility(View.VISIBLE);
        setCenterTitle(R.string.detail);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
    }

    /**
     * Type "1" likes and type "2" unlikes, matching the tag set in refreshView. On success the
     * local thumbs-up list and isthumbsup flag are updated so the redraw matches the server.
     */
    public void togglePraise(final TeamZoneDynamic.TeamZoneData zoneData, final String type) {
        showLoading();
        HttpDataManager.getHttpManager().addPraise(String.valueOf(zoneData.teamzone.id), type, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object result) {
                hideLoading();
                try {
                    SpaceThumbsup spaceThumbsup = new SpaceThumbsup();
                    NewsItem userInfo = null;
                    if (DbManager.getInstance().getUser() !=null) {
                        userInfo = DbManager.getInstance().getUser();
                    }
                    if (userInfo != null) {
                        spaceThumbsup.frompersonid = userInfo.remoteId;
                        spaceThumbsup.frompersonname = userInfo.title;
                        spaceThumbsup.frompersonavator = userInfo.description;
                    }
                    if (zoneData != null) {
                        List<SpaceThumbsup> thumbsups = zoneData.thumbsup;
                        // Liking appends an entry built from the stored user, creating the list
                        // when it is null.
                        if (type.equals("1")) {
                            zoneData.teamzone.isthumbsup = "1";
                            if (thumbsups != null) {
                                thumbsups.add(spaceThumbsup);
                            } else {
                                List<SpaceThumbsup> thumbsups2 = new ArrayList<>();
                                thumbsups2.add(spaceThumbsup);
                                zoneData.thumbsup = thumbsups2;
                            }
                        } else {
                            // Unliking removes every entry whose frompersonid equals the stored
                            // user's remoteId. Any exception in this block is printed, and the
                            // view is then not redrawn.
                            Iterator<SpaceThumbsup> it = thumbsups.iterator();
                            while (it.hasNext()) {
                                SpaceThumbsup thumbsup = it.next();
                                if (thumbsup.frompersonid == userInfo.remoteId) {
                                    it.remove();
                                }
                            }
                            zoneData.teamzone.isthumbsup = "0";
                        }

                        // The redraw reads the activity's teamZoneData field rather than the
                        // zoneData parameter.
                        refreshView(teamZoneData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg, long errorCode) {
                hideLoading();
                ToastUtils.showToast(msg);
            }
        });
    }

    /**
     * Deletes a comment on the server. On success it removes the local entry and redraws. The
     * redraw runs even when the local removal throws.
     */
    public void deleteComment(final TeamZoneDynamic.TeamZoneData zoneData, final String commendId, final int position) {
        showLoading();
        HttpDataManager.getHttpManager().deleteZoneComment(commendId, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object result) {
                hideLoading();
                try {
                    if (zoneData != null && zoneData.comment != null && zoneData.comment.size() > 0) {
                        // The entry at the tapped position is removed first.
                        zoneData.comment.remove(position);
                        // Any remaining entry whose id, turned into a string, equals commendId is
                        // also removed.
                        Iterator<SpaceComment> iterator = zoneData.comment.iterator();
                        while (iterator.hasNext()) {
                            SpaceComment comment = iterator.next();
                            if (commendId.equals("" + comment.id)) {
                                iterator.remove();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This call is outside the try block, so the screen is redrawn even if removing
                // the local entry failed.
                refreshView(teamZoneData);
            }

            @Override
            public void onFailure(String msg, long errorCode) {
                hideLoading();
                ToastUtils.showToast(msg);
            }
        });
    }

    /**
     * Loads the admin flag, the post and its list position from the Intent, then draws the post
     * once.
     */
    public void initData() {
        teamId = getIntent().getLongExtra("teamid", 0);
        isAdmin = getIntent().getIntExtra("isadmin", 0);

        // When the extra is missing this is null. refreshView then skips all view binding but
        // still posts its bus events.
        teamZoneData = (TeamZoneDynamic.TeamZoneData) getIntent().getSerializableExtra("teamZoneData");
        position = getIntent().getIntExtra("position", 0);

        refreshView(teamZoneData);
    }

    @Override
    @OnClick({})
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initData, because initData calls refreshView, which writes to
        // every injected view.
        ButterKnife.bind(this);
        // Registering on the bus here is paired with unregistering in onDestroy.
        BusHelper.instance.register(this);

        setupScreen();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from holding onto or delivering to this activity after it is
        // destroyed.
        BusHelper.instance.unregister(this);
    }


    @Override
    protected void onStop() {
        super.onStop();
    }
}
