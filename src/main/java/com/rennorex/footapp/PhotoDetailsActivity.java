/*
 * Shows one team-zone match photo with its description, author, likes and comments, and lets the
 * user like, comment, reply to a comment or delete the photo. onCreate builds the image options,
 * binds the views, then initData fills the header from the PhotoDetail passed in the Intent and
 * calls loadData, which fetches the zone detail and fills the comment list and the row of liker
 * icons. The comment popup's send button is shared: onClick treats it as a new comment, while
 * onItemClick swaps in a reply listener and sets isReply. Likes, comments and deletion are all
 * sent through the HttpUtils instance that loadData creates.
 */
package com.rennorex.footapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.rennorex.adapter.PhotoCommentAdapter;
import com.rennorex.controller.ControllerFactory;
import com.rennorex.controller.SpaceDataController;
import com.rennorex.entity.Comment;
import com.rennorex.entity.PhotoDetail;
import com.rennorex.entity.PhotoPerson;
import com.rennorex.entity.PhotoZoneData;
import com.rennorex.entity.PhotoZoneDetail;
import com.rennorex.entity.ZonePerson;
import com.rennorex.eventbus.EventBus;
import com.rennorex.eventbus.event.PhotoDeleteEvent;
import com.rennorex.util.ListViewForScrollView;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.util.ShowToastUtil;
import com.rennorex.view.CircleImageView;
import com.rennorex.footapp.widget.view.LoadingDialog;
import com.rennorex.view.layout.FlowLayout;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the header, author avatar, like checkbox, comment
 * icon, delete icon and the popup's send button, and its own item listener for comment rows.
 */
public class PhotoDetailsActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView iv_launcher,iv_photo_details,iv_comment,iv_delete_photo;
    private LinearLayout ll_parent;
    private TextView tv_header_center, btn_header_left,tv_match_against;
    private CheckBox cb_extol;
    private TextView tv_details_text, tv_launcher_name, tv_launcher_time;
    private PopupWindow editWindow;
    private Button btnComment;
    private EditText etCommentContent;
    private InputMethodManager manager;
    private HttpUtils httpUtils;
    private List<Comment> commentList;
    private PhotoCommentAdapter adapter;
    private PhotoDetail photoDetail;
    private FlowLayout ll_extol_icon_parent;
    private PhotoZoneDetail zoneDetail;
    /**
     * Tracks whether the popup is sending a reply; onClick clears it for a new comment and
     * onItemClick sets it, and comment() sends topersonid only when it is true.
     */
    private boolean isReply = false;
    private ListViewForScrollView lv_team_photo_comment;
    private SpaceDataController mController;
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private DisplayImageOptions mOptions = null;
    private String myUserId;
    /**
     * Read from SharedUtil; a value of 1 lets the user delete any photo, not only their own.
     */
    private int isAdmin;
    /**
     * The icon view in the liker row that belongs to the current user, kept so unliking can remove
     * exactly that view; null when none is shown.
     */
    private View myExtolIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_details);

        // RGB_565 stores two bytes per pixel instead of four, and IN_SAMPLE_INT decodes large
        // images at an integer subsample, both lowering memory use for the photo and avatar.
        mOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();       // 创建配置过得DisplayImageOption对象

        // Views must be bound first, because initData writes into them and loadData's callback
        // sets the list adapter.
        initView();
        initData();
    }

    private void initView() {
        NestedScrollView sl_parent = (NestedScrollView) findViewById(R.id.sl_parent);
        // Both the scroll view and the comment list are made non-focusable, so neither takes focus
        // as the screen's content is filled in.
        sl_parent.setFocusable(false);
        iv_photo_details = (ImageView) findViewById(R.id.iv_photo_details);
        iv_launcher = (ImageView) findViewById(R.id.iv_launcher);
        iv_launcher.setOnClickListener(this);
        cb_extol = (CheckBox) findViewById(R.id.cb_extol);
        cb_extol.setOnClickListener(this);
        iv_comment = (ImageView) findViewById(R.id.iv_comment);
        iv_comment.setOnClickListener(this);

        btn_header_left = (TextView) findViewById(R.id.btn_header_left);
        btn_header_left.setOnClickListener(this);
        tv_header_center = (TextView) findViewById(R.id.tv_header_center);
        tv_header_center.setText("详情");
        tv_launcher_name = (TextView) findViewById(R.id.tv_launcher_name);
        tv_launcher_time = (TextView) findViewById(R.id.tv_launcher_time);
        tv_details_text = (TextView) findViewById(R.id.tv_details_text);
        tv_match_against = (TextView) findViewById(R.id.tv_match_against);

        ll_extol_icon_parent = (FlowLayout) findViewById(R.id.ll_extol_icon_parent);
        ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
        lv_team_photo_comment = (ListViewForScrollView) findViewById(R.id.lv_team_photo_comment);
        lv_team_photo_comment.setOnItemClickListener(this);
        lv_team_photo_comment.setFocusable(false);

        iv_delete_photo = (ImageView) findViewById(R.id.iv_delete_photo);
        iv_delete_photo.setOnClickListener(this);
    }

    private void initData() {
        // Everything below depends on this extra; the zone id, photo id and creator id in it drive
        // every request this screen makes.
        photoDetail = (PhotoDetail) getIntent().getSerializableExtra("PhotoDetails");
        myUserId = SharedUtil.getString(PhotoDetailsActivity.this,"user_id");
        isAdmin = SharedUtil.getInt(PhotoDetailsActivity.this,"create_team_isAdmin");
        // The delete icon is shown to the photo's creator or to a team admin and hidden for
        // everyone else.
        if (myUserId.equals(photoDetail.getCreaterId()) || isAdmin == 1){
            iv_delete_photo.setVisibility(View.VISIBLE);
        }else {
            iv_delete_photo.setVisibility(View.GONE);
        }

            // The match line joins the two team names around "VS", for example "LionsVSTigers".
            tv_match_against.setText(photoDetail.getTeamname() + "VS" + photoDetail.getRivalname());
            mImageLoader.displayImage(photoDetail.getUrl(), iv_photo_details, mOptions);
            mImageLoader.displayImage(photoDetail.getCreaterLogo(), iv_launcher, mOptions);
            tv_details_text.setText(photoDetail.getDesc());
            tv_launcher_time.setText(photoDetail.getCreaterTime());
            tv_launcher_name.setText(photoDetail.getCreaterName());

        // loadData must run before any click handler that sends a request, since it is where
        // httpUtils is created.
        loadData();
        initEditPopup();

    }

    private void loadData() {
        mController = ControllerFactory.getController(SpaceDataController.class);
        if (httpUtils == null) {
            httpUtils = new HttpUtils();
        }
        // The user id and login token come from SharedUtil; the zone id and photo id select which
        // photo's comments and likes are returned.
        String url = ProtUtil.PATH + "zonedetail?" + "userid=" + SharedUtil.getString(getApplicationContext(), "user_id")
                + "&" + "token=" + SharedUtil.getString(getApplicationContext(), "login_token") + "&" + "zoneid=" + photoDetail.getZoneId()
                + "&" + "matchphotoid=" + photoDetail.getObjectId();
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The whole response is parsed with fastjson into PhotoZoneDetail; comments and
                // likers both come from its teamzone object.
                zoneDetail = JSON.parseObject(responseInfo.result,PhotoZoneDetail.class);
                commentList = zoneDetail.getTeamzone().getComment();
                PhotoZoneData teamzone = zoneDetail.getTeamzone();
                List<PhotoPerson> thumbsup = teamzone.getThumbsup();

                // The adapter shares commentList with this activity, so items appended in onClick
                // or onItemClick appear after notifyDataSetChanged.
                adapter = new PhotoCommentAdapter(PhotoDetailsActivity.this, commentList, photoDetail);
                lv_team_photo_comment.setAdapter(adapter);

                // Each liker's logo is added to the row, and the checkbox is checked when the user
                // is among the likers.
                cb_extol.setChecked(false);
                for (PhotoPerson photoPerson : thumbsup) {
                    addExtolIcon(photoPerson.getLogo());
                    String userId = photoPerson.getId();
                    if (userId.equals(myUserId)) {
                        cb_extol.setChecked(true);
                        // The icon just added is the last child of the row, so taking the child at
                        // count minus one picks the current user's own icon.
                        myExtolIcon = ll_extol_icon_parent.getChildAt(ll_extol_icon_parent.getChildCount() - 1);
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On failure adapter and commentList stay null, which the send-button handler
                // checks before appending a comment.
                ShowToastUtil.ShowMsg(getApplicationContext(), "网络开小差了呢");
            }
        });
    }

    private void addExtolIcon(String logoUrl) {
        // Each call inflates a fresh icon view and appends it to the end of the row; Picasso loads
        // the logo into it asynchronously.
        View view = View.inflate(getApplicationContext(), R.layout.view_extol_icon, null);
        CircleImageView iv_extol_icon = (CircleImageView) view.findViewById(R.id.iv_extol_icon);
        Picasso.with(getApplicationContext()).load(logoUrl).into(iv_extol_icon);
        ll_extol_icon_parent.addView(view);
    }

    private void initEditPopup() {
        View editView = View.inflate(getApplicationContext(), R.layout.comments_show, null);
        // The last argument makes the popup focusable, so its text field can take keyboard input.
        editWindow = new PopupWindow(editView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so that outside touches can dismiss the popup.
        editWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        //设置点击外面消失
        editWindow.setOutsideTouchable(true);

        // The manager is kept in a field so showEditText can open the keyboard and the dismiss
        // listener can hide it.
        manager = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
        //评论点击事件
        btnComment = (Button) editWindow.getContentView().findViewById(R.id.btnComment);
        // The activity is the default listener; onItemClick may later replace it with a reply
        // listener.
        btnComment.setOnClickListener(this);
        etCommentContent = (EditText) editWindow.getContentView().findViewById(R.id.etCommentContent);
    }

    private void showEditText() {
        etCommentContent.setFocusable(true);
        etCommentContent.requestFocus();
        // Text left over from an earlier, unsent comment is cleared each time the popup opens.
        etCommentContent.setText("");
        editWindow.setFocusable(true);
        editWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // PopupWindow keeps a single soft-input mode, so this call replaces the one just before it
        // and the popup ends up with adjust-resize.
        editWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        editWindow.showAtLocation(ll_parent, Gravity.BOTTOM, 0, 0);
        // This toggles the keyboard open as the popup appears. The dismiss listener hides it.
        manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        // The listener is set again on every show; each time it replaces the previous one.
        editWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                manager.hideSoftInputFromWindow(etCommentContent.getWindowToken(), 0);
            }
        });
    }

    /**
     * Action 1 adds the user's like and action 0 removes it, as called from the checkbox;
     * teamzoneid appears both in the path and in the body.
     */
    private void checkExtol(int action, long teamzoneid) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", SharedUtil.getString(this, "user_id"));
        params.addBodyParameter("token", SharedUtil.getString(this, "login_token"));
        params.addBodyParameter("matchphoto", photoDetail.getObjectId());
        params.addBodyParameter("action", "" + action);
        params.addBodyParameter("teamzoneid", "" + teamzoneid);
        httpUtils.send(HttpRequest.HttpMethod.POST, ProtUtil.PATH + "teamzone/" + teamzoneid + "/thumbsup", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // Whatever text the server returns under "result" is shown to the user as is;
                    // a body without that key only prints the stack trace.
                    String result = jsonObject.getString("result");
                    ShowToastUtil.ShowMsg(getApplicationContext(), result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ShowToastUtil.ShowMsg(getApplicationContext(), "网络开小差了呢");
            }

        });
    }

    /**
     * Posts a comment to the zone; topersonid is sent only for replies, so for a new comment the
     * id passed in is ignored.
     */
    private void comment(long teamzoneid, long topersonid, String content, boolean isReply) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", SharedUtil.getString(this, "user_id"));
        params.addBodyParameter("token", SharedUtil.getString(this, "login_token"));
        params.addBodyParameter("teamzoneid", "" + teamzoneid);
        if (isReply) {
            params.addBodyParameter("topersonid", "" + topersonid);
        }
        params.addBodyParameter("content", content);
        params.addBodyParameter("matchphoto", photoDetail.getObjectId());
        httpUtils.send(HttpRequest.HttpMethod.POST, ProtUtil.PATH + "teamzone/" + teamzoneid + "/comment", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The comment was already appended locally before the request, so success only
                // closes the popup and refreshes the list.
                editWindow.dismiss();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ShowToastUtil.ShowMsg(getApplicationContext(), "评论失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_header_left:
                finish();
                break;
            case R.id.iv_comment:
                // The popup opens before the listener is reset, since the send button exists only
                // after initEditPopup.
                showEditText();
                // Restores the activity as the send-button listener, because an earlier
                // onItemClick may have left a reply listener on it.
                btnComment.setOnClickListener(this);
                isReply = false;
                break;
            case R.id.iv_launcher:
                Intent intent;
                // Tapping the author's avatar opens the user's own page when they are the author,
                // and the other user's page otherwise; both get the creator id as a long.
                if (myUserId.equals(photoDetail.getCreaterId())) {
                    intent = new Intent(this, MeActivity.class);

                } else {
                    intent = new Intent(this, AccessedTeamActivity.class);
                }
                intent.putExtra("targetuserid", Long.parseLong(photoDetail.getCreaterId()));
                intent.putExtra("isOther", true);
                startActivity(intent);
                break;
            case R.id.iv_delete_photo:
                deleteItemDialog(""+photoDetail.getZoneId(),photoDetail.getObjectId());
                break;
            case R.id.cb_extol:
                // The checkbox has already toggled when the click arrives, so isChecked gives the
                // new state: checked means like, unchecked means unlike.
                boolean checked = ((CheckBox) v).isChecked();
                if (checked) {
                    checkExtol(1, photoDetail.getZoneId());
                    // The user's own icon is added at once, without waiting for the server; if no
                    // logo is stored, no icon is added and myExtolIcon is left as it was.
                    String user_logo = SharedUtil.getString(getApplicationContext(), "user_logo");
                    if(!TextUtils.isEmpty(user_logo)){
                        addExtolIcon(user_logo);
                        myExtolIcon = ll_extol_icon_parent.getChildAt(ll_extol_icon_parent.getChildCount() - 1);
                    }
                } else {
                    checkExtol(0, photoDetail.getZoneId());
                    // Unchecking removes the user's own icon from the row, if one is shown.
                    if (myExtolIcon != null) {
                        ll_extol_icon_parent.removeView(myExtolIcon);
                        myExtolIcon = null;
                    }
                }
                break;
            case R.id.btnComment:
                // adapter is null until loadData succeeds, and commentList along with it, so
                // appending a comment here would fail.
                if (adapter == null) {
                    ShowToastUtil.ShowMsg(getApplicationContext(), "网络开小差了呢");
                    break;
                }
                String content = etCommentContent.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    // isReply is false on this path, so the creator id passed as topersonid is not
                    // sent.
                    comment(photoDetail.getZoneId(), Integer.parseInt(photoDetail.getCreaterId()), content, isReply);
                    // A local Comment carrying the text and the sender's id and name is appended
                    // right away, so it shows up before the server has answered.
                    Comment com = new Comment();
                    com.setContent(content);
                    ZonePerson fromperson = new ZonePerson();
                    String user_id = myUserId;
                    String user_name = SharedUtil.getString(this, "user_name");
                    fromperson.setId(user_id);
                    fromperson.setName(user_name);
                    com.setFromperson(fromperson);
                    commentList.add(com);
                    adapter.notifyDataSetChanged();
                } else {
                    ShowToastUtil.ShowMsg(getApplicationContext(), "还没有内容哦");
                }
                break;
        }
    }
    private void deleteItemDialog( final String zoneId, final String photoId) {
        // The delete URL is built when the dialog opens, from the ids passed in plus the stored
        // user id and token.
        final String url = ProtUtil.PATH + "teamzone/delete?" + "userid=" + SharedUtil.getString(getApplicationContext(), "user_id")
                + "&" + "token=" + SharedUtil.getString(getApplicationContext(), "login_token") + "&" + "zoneid=" + zoneId
                + "&" + "matchphotoid=" + photoId;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog cannot be cancelled by back or by an outside touch, so it closes only through
        // one of its buttons.
        builder.setCancelable(false);
        builder.setMessage("确定删除吗？");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                // A loading dialog covers the request and is dismissed on success and on failure
                // alike.
                final LoadingDialog loadingDialog = new LoadingDialog(PhotoDetailsActivity.this, R.style.MyPullDialog);
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.show();
                httpUtils.send(HttpRequest.HttpMethod.GET,url  , new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        loadingDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            String result = jsonObject.getString("result");
                            // Only a result of exactly "ok" counts as deleted; anything else shows
                            // a server-error toast and leaves the photo screen open.
                            if (!TextUtils.isEmpty(result) && TextUtils.equals(result, "ok")) {
                                ShowToastUtil.ShowMsg(getApplicationContext(),"删除成功");
                                dialog.dismiss();
                                // A PhotoDeleteEvent is posted before finishing, so any subscriber
                                // to that event on the event bus is told the photo is gone.
                                EventBus.INSTANCE.post(new PhotoDeleteEvent());
                                finish();
                            }else{
                                ShowToastUtil.ShowMsg(getApplicationContext(), "服务器异常");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // On a network failure the loading dialog closes with no message, and the
                        // confirm dialog has already closed.
                        loadingDialog.dismiss();
                    }
                });

            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes straight into commentList, the same list the adapter shows.
        final Comment comment = commentList.get(position);
        final String fromId = comment.getFromperson().getId();
        // Tapping one of the user's own comments does nothing; only other people's comments open a
        // reply.
        if (!TextUtils.equals(myUserId, fromId)) {
            showEditText();
            isReply = true;
            // Replaces the send button's listener with a reply listener that remembers the tapped
            // comment; onClick puts the default back the next time the comment icon is tapped.
            btnComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String content = etCommentContent.getText().toString();
                    if (!TextUtils.isEmpty(content)) {
                        // The tapped comment's author id is passed as topersonid, and isReply is
                        // true here, so it is sent with the request.
                        comment(photoDetail.getZoneId(), Integer.parseInt(fromId), content, isReply);
                        Comment com = new Comment();
                        com.setContent(content);
                        ZonePerson fromperson = new ZonePerson();
                        String user_id = myUserId;
                        String user_name = SharedUtil.getString(PhotoDetailsActivity.this, "user_name");
                        fromperson.setId(user_id);
                        fromperson.setName(user_name);
                        com.setFromperson(fromperson);
                        // 评论的toperson
                        ZonePerson toperson = new ZonePerson();
                        toperson.setId(comment.getFromperson().getId());
                        toperson.setName(comment.getFromperson().getName());
                        // The local reply records whom it answers, so the adapter can show it as a
                        // reply before the list is fetched again.
                        com.setToperon(toperson);

                        commentList.add(com);
                        adapter.notifyDataSetChanged();
                    } else {
                        ShowToastUtil.ShowMsg(getApplicationContext(), "还没有内容哦");
                    }
                }
            });
        }
    }
}
