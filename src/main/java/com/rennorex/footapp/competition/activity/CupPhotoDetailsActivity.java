/*
 * Shows one cup photo with its poster, post time, comment list and row of thumbs-up avatars. It
 * lets a signed-in user like, unlike or comment on the photo, and delete it when the launching
 * intent marks them as admin. onCreate registers with the bus; initView then binds the views, and
 * initData reads the intent extras and requests the photo detail. The detail callback fills the
 * shared fields comments, thumbsups, thumbsupIds, myThumbsupId and albumId, which the click
 * handlers later rely on. Likes go through the same add-comment call as type 1 and text comments
 * as type 2, and an unlike deletes the like record and reloads the whole detail.
 */
package com.rennorex.footapp.competition.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.controller.ControllerFactory;
import com.rennorex.footapp.base.controller.TeamController;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.listener.OnTitleBarClickListener;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.OpenEvent;
import com.rennorex.footapp.event.TagListEvent;
import com.rennorex.footapp.competition.adapter.CupCommentAdapter;
import com.rennorex.footapp.competition.bean.AddComment;
import com.rennorex.footapp.competition.bean.CompetitionPhoto;
import com.rennorex.footapp.competition.bean.CupComment;
import com.rennorex.footapp.competition.bean.CupThumbsup;
import com.rennorex.footapp.competition.bean.DeletePhotos;
import com.rennorex.footapp.competition.bean.PhotoDetail;
import com.rennorex.footapp.db.DbManager;
import com.rennorex.footapp.net.CompetitionHttpManager;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.widget.common.CircleCropTransform;
import com.rennorex.footapp.widget.common.FlowLayout;
import com.rennorex.footapp.widget.common.ListViewForScrollView;
import com.rennorex.footapp.widget.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the item-click interface so initView can pass this activity to
 * setOnItemClickListener.
 */
public class CupPhotoDetailsActivity extends BaseTitleBarActivity implements AdapterView.OnItemClickListener {

    private ImageView photoImage;
    private ImageView launcherAvatar;
    private ImageView commentIcon;
    private CheckBox praiseCheckBox;
    private TextView launcherName;
    private TextView launcherTime;
    private TextView detailsText;
    private FlowLayout thumbsupLayout;
    private PopupWindow commentPopup;
    private InputMethodManager inputMethodManager;
    private Button commentButton;
    private EditText commentEditText;
    private LinearLayout parentLayout;
    private ListViewForScrollView commentListView;
    public CupCommentAdapter adapter;
    public List<CupComment> comments;
    /**
     * Set only by loadPhotoDetail. Its isthumbsup flag, "1" or "0", is read again by the like
     * handler and stays unchanged by liking here until the next reload replaces it.
     */
    public PhotoDetail.PhotoDetailData photoDetail;
    public List<CupThumbsup> thumbsups;
    private ImageView deleteButton;
    /**
     * Filled from TeamController.getTeamId() and compared with each like's frompersonid; a value
     * of 0 never counts as a match.
     */
    private long currentUserId;
    public String photoId;
    /**
     * Id of the like record whose frompersonid equals currentUserId. It keeps its previous value,
     * 0 by default, when no record matches.
     */
    public int myThumbsupId;
    /**
     * 1 shows the delete button. Any other value hides it, including the default 0 when the extra
     * is absent.
     */
    private int isAdmin;
    /**
     * Taken from the loaded photo and passed as the first argument of deletePhoto; it stays 0
     * until the detail arrives.
     */
    public int albumId;
    /**
     * String ids of the likes whose avatar icons are already drawn, checked by addThumbsupIcon to
     * skip duplicates.
     */
    public List<String> thumbsupIds = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_cup_photo_details;
    }

    /**
     * On success, shows a toast and posts a TagListEvent carrying the deleted photos plus an
     * OpenEvent on the bus. It then sets result code 1 for the caller and closes this screen.
     */
    public void deletePhoto(String jwid, String pid) {
        CompetitionHttpManager.getHttpManager().deleteCupPhotos(jwid, pid,
                new CompetitionHttpManager.ResponseCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        DeletePhotos deletePhotos = (DeletePhotos) data;
                        ToastUtils.showToast("删除成功");
                        BusHelper.instance.post(new TagListEvent(deletePhotos.data.delPhotos));
                        BusHelper.instance.post(new OpenEvent());
                        setResult(1);
                        finish();
                    }

                    @Override
                    public void onError(String msg, long code) {
                    }
                });

    }

    /**
     * Must run before initData, which uses photoImage and deleteButton. The avatar, comment icon,
     * like box and delete button all report their clicks to this activity.
     */
    public void initView() {
        setLeftImageVisibility(View.VISIBLE);
        setLeftClickListener(new OnTitleBarClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        photoImage = findViewById(R.id.iv_photo_details);
        launcherAvatar = findViewById(R.id.iv_launcher);
        launcherAvatar.setOnClickListener(this);
        commentIcon = findViewById(R.id.iv_comment);
        commentIcon.setOnClickListener(this);
        praiseCheckBox = findViewById(R.id.iv_praise);
        praiseCheckBox.setTag(R.drawable.picture_praise);
        praiseCheckBox.setOnClickListener(this);
        launcherName = findViewById(R.id.tv_launcher_name);
        launcherTime = findViewById(R.id.tv_launcher_time);
        detailsText = findViewById(R.id.tv_details_text);
        thumbsupLayout = findViewById(R.id.ll_extol_icon_parent);
        parentLayout = findViewById(R.id.ll_parent);

        commentListView = findViewById(R.id.lv_team_photo_comment);
        commentListView.setOnItemClickListener(this);
        commentListView.setFocusable(false);
        adapter = new CupCommentAdapter(this);
        commentListView.setAdapter(adapter);
        deleteButton = findViewById(R.id.iv_delete_photo);
        deleteButton.setOnClickListener(this);
    }

    public void initData() {
        Intent intent = getIntent();
        currentUserId = ControllerFactory.getController(TeamController.class).getTeamId();
        String url = intent.getStringExtra("url");
        // An empty or missing url leaves the image unloaded, and the detail request never loads it
        // later.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(this).load(url).into(photoImage);
        }
        isAdmin = intent.getIntExtra("isAdmin", 0);
        // Shows the position in the album: index 3 and total 12 give "3/12", and absent extras
        // give "0/0".
        setCenterTitle(intent.getIntExtra("index", 0) + "/" + intent.getIntExtra("total", 0));
        photoId = intent.getStringExtra("photoid");
        if (isAdmin == 1) {
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.GONE);
        }
        // Builds the popup now so the comment click and the send button have views to work with.
        initCommentPopup();
        loadPhotoDetail(photoId);
    }

    /**
     * Fetches the photo detail and rebuilds the poster, time, avatar, comments, like state and
     * like icons from it. deleteComment calls it again after an unlike, so it must behave
     * correctly on repeat calls.
     */
    private void loadPhotoDetail(String photoId) {
        CompetitionHttpManager.getHttpManager().getCupPhotoDetail(photoId,
                new CompetitionHttpManager.ResponseCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        PhotoDetail photoDetailInfo = (PhotoDetail) data;
                        photoDetail = photoDetailInfo.data;
                        CompetitionPhoto photo = photoDetail.getPhoto();
                        albumId = photo.getAlbumid();
                        try {
                            // Turns "yyyy-MM-dd HH:mm:ss" into "MM-dd  HH:mm:ss" with two spaces.
                            // Text lacking a space or two dashes throws inside the try and is
                            // shown as received.
                            String[] create_time = photo.getCreatetime().split(" ");
                            String[] date = create_time[0].split("-");
                            String time_show = date[1] + "-" + date[2] + "  " + create_time[1];
                            launcherTime.setText(time_show);
                        } catch (Exception e) {
                            launcherTime.setText(photo.getCreatetime());
                        }
                        launcherName.setText(photo.getPerson_name());
                        // Appends a fixed image-processing query to the avatar URL, then loads it
                        // with a circle crop.
                        Glide.with(getApplicationContext()).load(photo.getPerson_avator()
                                + "?imageView2/1/w/105/h/105").transform(new CircleCropTransform
                                (CupPhotoDetailsActivity.this)).into(launcherAvatar);

                        comments = photoDetail.getCommentlist();
                        adapter.setComments(comments);
                        // Any isthumbsup value other than "1" leaves the box unchecked.
                        if (photoDetail.isthumbsup.equals("1")) {
                            praiseCheckBox.setChecked(true);
                        } else {
                            praiseCheckBox.setChecked(false);
                        }

                        thumbsups = photoDetail.getThumbsuplist();
                        // Clearing both the icon row and thumbsupIds first lets a reload draw
                        // every like again, instead of skipping all the ids kept from the previous
                        // load.
                        thumbsupLayout.removeAllViews();
                        thumbsupIds.clear();

                        for (CupThumbsup item : thumbsups) {
                            // The id is recorded after the icon is drawn; recording it first would
                            // make addThumbsupIcon skip this icon.
                            addThumbsupIcon(item);
                            thumbsupIds.add(item.getId() + "");
                            // When several likes match, the last one in the list wins.
                            if (currentUserId != 0 && currentUserId == item.frompersonid) {
                                myThumbsupId = item.getId();
                            }
                        }
                    }

                    @Override
                    public void onError(String msg, long code) {
                    }
                });
    }

    /**
     * Creates a like as type 1 with empty content and receiver. The returned comment record is
     * copied into a CupThumbsup, so the like row grows without a reload: its avatar is appended
     * and its id recorded.
     */
    private void addComment(String targetid, int type) {
        CompetitionHttpManager.getHttpManager().addCupComment(targetid, type, "", "", false,
                new CompetitionHttpManager.ResponseCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        CupComment comment = ((AddComment) data).data;
                        CupThumbsup thumbsup = new CupThumbsup();
                        thumbsup.setFrompersonid(comment.getFrompersonid());
                        thumbsup.setFrompersonavator(comment.getFrompersonavator());
                        thumbsup.setId(comment.getId());
                        thumbsups.add(thumbsup);

                        addThumbsupIcon(thumbsup);
                        thumbsupIds.add(thumbsup.getId() + "");
                    }

                    @Override
                    public void onError(String msg, long code) {
                    }
                });
    }

    /**
     * Appends one avatar icon to the end of the row unless its id is already in thumbsupIds. It
     * does not record the id itself, so each caller adds it afterwards.
     */
    private void addThumbsupIcon(CupThumbsup thumbsup) {
        if (!thumbsupIds.contains(thumbsup.getId() + "")) {
            View extolView = View.inflate(getApplicationContext(), R.layout.view_extol_icon, null);
            CircleImageView extolIcon = extolView.findViewById(R.id.iv_extol_icon);
            Glide.with(this).load(thumbsup.getFrompersonavator()).into(extolIcon);
            thumbsupLayout.addView(extolView);
        }
    }

    /**
     * On success, the returned record is appended to the comments list and handed back to the
     * adapter, so the list updates without reloading the detail.
     */
    private void sendComment(String targetid, int type, String contentid, String receiverid,
                             boolean camurl) {
        CompetitionHttpManager.getHttpManager().addCupComment(targetid, type, contentid,
                receiverid, camurl,
                new CompetitionHttpManager.ResponseCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        CupComment comment = ((AddComment) data).data;
                        comments.add(comment);
                        adapter.setComments(comments);
                    }

                    @Override
                    public void onError(String msg, long code) {
                    }
                });
    }

    /**
     * Deletes a comment or like by id. The result field is read only to check that it exists: when
     * it is missing, JSONException skips the reload; otherwise the whole detail is fetched again.
     */
    private void deleteComment(String id) {
        CompetitionHttpManager.getHttpManager().delCupComment(id,
                new CompetitionHttpManager.ResponseCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        JSONObject delComment = (JSONObject) data;
                        try {
                            delComment.getString("result");
                            loadPhotoDetail(photoId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String msg, long code) {
                    }
                });
    }

    /**
     * Built once per screen. The focusable popup lets its EditText take input, and
     * outside-touchable with a transparent background lets a touch outside dismiss it.
     */
    private void initCommentPopup() {
        View view = View.inflate(getApplicationContext(), R.layout.comments_show, null);
        commentPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        commentPopup.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        commentPopup.setOutsideTouchable(true);
        inputMethodManager = (InputMethodManager) getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        commentButton = (Button) commentPopup.getContentView().findViewById(R.id.btnComment);
        commentButton.setOnClickListener(this);
        commentEditText = (EditText) commentPopup.getContentView().findViewById(R.id
                .etCommentContent);
    }

    /**
     * Cancel is disabled, so only the two buttons close the dialog; confirm deletes by passing
     * albumId and the given photo id.
     */
    private void showDeleteDialog(final String id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setMessage("确定删除吗？");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                deletePhoto(albumId + "", id);
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private boolean commentOpened = false;

    /**
     * Clears any old text and shows the popup at the bottom of parentLayout.
     */
    private void showCommentInput() {
        commentEditText.setFocusable(true);
        commentEditText.requestFocus();
        commentEditText.setText("");
        commentPopup.setFocusable(true);
        commentPopup.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        // This second call replaces the mode set just above, so ADJUST_RESIZE is the mode in
        // effect.
        commentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        commentPopup.showAtLocation(parentLayout, Gravity.BOTTOM, 0, 0);
        // This toggle shows the keyboard. onDismiss hides it again.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        // The listener is set again on every open, replacing the previous one.
        commentPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                inputMethodManager.hideSoftInputFromWindow(commentEditText.getWindowToken(), 0);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the views exist and unregistered in onDestroy, so the registration
        // spans the whole life of the activity.
        BusHelper.instance.register(this);
        initView();
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregister(this);
    }

    /**
     * Dispatches by view id over the views registered in initView and initCommentPopup. Comment
     * and like need a stored user; without one the login screen opens instead.
     */
    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.iv_comment:
                if (DbManager.getInstance().getUser() != null) {
                    showCommentInput();
                    commentButton.setOnClickListener(this);
                    commentOpened = false;
                } else {
                    ActivityNavigator.getInstance()
                            .openLoginFinishing(CupPhotoDetailsActivity.this, 0);
                }
                break;

            case R.id.iv_praise:
                if (DbManager.getInstance().getUser() != null) {
                    //点赞
                    if (praiseCheckBox.isChecked() && photoDetail.isthumbsup.equals("0")) {
                        addComment(photoId, 1);
                    } else {
                        // 取消点赞
                        for (CupThumbsup item : thumbsups) {
                            if (currentUserId != 0 && currentUserId == item.frompersonid) {
                                myThumbsupId = item.getId();
                            }
                        }

                        deleteComment(myThumbsupId + "");
                        thumbsupIds.remove(myThumbsupId + "");

                        // Removes the last icon in the row at once; the reload started by
                        // deleteComment then redraws the row from the server.
                        int index = thumbsupLayout.getChildCount();
                        if (index > 0) {
                            thumbsupLayout.removeViewAt(index - 1);
                        }
                    }
                } else {
                    ActivityNavigator.getInstance()
                            .openLoginFinishing(CupPhotoDetailsActivity.this, 0);
                }
                break;

            case R.id.btnComment:
                String comment = commentEditText.getText().toString();
                // Empty text keeps the popup open and shows a toast.
                if (TextUtils.isEmpty(comment)) {
                    ToastUtils.showToast("还没有内容哦");
                } else {
                    sendComment(photoId, 2, comment, "", false);
                    // Dismissing runs the listener that hides the keyboard, without waiting for
                    // the send to finish.
                    commentPopup.dismiss();
                }
                break;

            case R.id.iv_delete_photo:
                showDeleteDialog(photoId);
                break;

            default:
                break;
        }
    }

    /**
     * Taps on comment rows do nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

}
