/*
 * Shows one team-zone post with its comments and lets the user comment on the post or reply to a
 * comment. The post id arrives as the intent extra id; CommentInfoTask fetches its detail JSON,
 * and Gson turns it into a ZoneDetail whose teamzone becomes the only item of zonedatas and is
 * also stored in ProtUtil.zone_info. ZoneAdapter calls back onComment or onReply; both open the
 * shared popup editor and rebind its send button. On send, the new Comment is added to the local
 * list at once and then posted to the server without reading the reply. zonedatas and zoneAdapter
 * stay null until the detail load succeeds.
 */
package com.rennorex.footapp;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.rennorex.adapter.ZoneAdapter;
import com.rennorex.entity.Comment;
import com.rennorex.entity.ZoneData;
import com.rennorex.entity.ZoneDetail;
import com.rennorex.entity.ZonePerson;
import com.rennorex.fragment.base.BaseActivity;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 评论详情
 *
 */
public class CommentInfoActivity extends BaseActivity implements ZoneAdapter.CommentCallBack,ZoneAdapter.ReplyCallBack {
	/**
	 * Client used only for sending replies; new comments go through ClickpingjiaTask instead.
	 */
	private HttpUtils httpUtils;
	/**
	 * Post id from the intent; stays -1 when the extra is absent, and that value is still sent as
	 * zoneid.
	 */
	public int id = -1;
	private ListView commentlist;
	private ZoneAdapter zoneAdapter;

	/**
	 * 动态信息对象
	 */
	private List<ZoneData> zonedatas;
	/**
	 * 评论信息的窗口
	 */
	private PopupWindow editWindow;
	/**
	 * 输入框
	 */
	private EditText etCommentContent;
	/**
	 * 评论的按钮
	 */
	private Button btnComment;

	private RelativeLayout rl_this;

	private InputMethodManager manager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_info);
		httpUtils = new HttpUtils();
		id = this.getIntent().getIntExtra("id", -1);
		initView();
		initPopWindow();

		// Builds the detail URL from the stored user id and login token plus the post id; the
		// response is handled in CommentInfoTask.onPostExecute on the main thread.
		new CommentInfoTask().execute(ProtUtil.PATH
				+ "zonedetail?userid="

				+ SharedUtil.getString(getApplicationContext(), "user_id")
				+ "&token="

				+ SharedUtil.getString(getApplicationContext(), "login_token")
				+ "&zoneid=" + id);
	}

	private void initView() {
		commentlist = (ListView) findViewById(R.id.commentlist);
		rl_this = (RelativeLayout) findViewById(R.id.rl_this);
	}

	/**
	 * 初始化pop评论信息窗口
	 */
	private void initPopWindow() {
		View editView = View.inflate(this, R.layout.comments_show, null);
		// Created focusable so the EditText inside can take keyboard input; the transparent
		// background together with setOutsideTouchable lets a tap outside dismiss the popup, which
		// fires the dismiss listener that hides the keyboard.
		editWindow = new PopupWindow(editView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		editWindow.setBackgroundDrawable(getResources().getDrawable(
				R.color.transparent));
		editWindow.setOutsideTouchable(true);
		this.manager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);

		// The button and input are looked up once and shared by every comment and reply, so each
		// callback has to reassign the button's listener.
		btnComment = (Button) editWindow.getContentView().findViewById(
				R.id.btnComment);
		etCommentContent = (EditText) editWindow.getContentView().findViewById(
				R.id.etCommentContent);
	}

	// 评论事件
	@Override
	public void onComment(View v, final int position) {
		// position indexes zonedatas, which holds exactly one post here, so 0 is the only index
		// that get(position) accepts below.
		showEditText();
		// 评论按钮点击动作
		btnComment.setOnClickListener(new View.OnClickListener() {
			// Because the listener is replaced on each call, the send button always acts on the
			// position and target from the latest onComment or onReply.
			public void onClick(View v) {
				// 如果评论信息不为null
				if (!TextUtils.isEmpty(etCommentContent.getText().toString())) {
					// 创建评论对象
					Comment comment = new Comment();
					// 设置评论的内容
					comment.setContent(etCommentContent.getText().toString());
					// 创建评论人对象，并赋值
					ZonePerson fromperson = new ZonePerson();
					// The local comment shows the author from stored preferences; the server
					// receives the same user id as a query parameter.
					String user_id = SharedUtil.getString(
							CommentInfoActivity.this, "user_id");
					String user_name = SharedUtil.getString(
							CommentInfoActivity.this, "user_name");
					fromperson.setId(user_id);
					fromperson.setName(user_name);
					comment.setFromperson(fromperson);
					// 并将该评论对象添加到相应的评论列表当中
					zonedatas.get(position).getComment().add(comment);
					// 重置适配器数据源
					zoneAdapter.notifyDataSetChanged();
					// 设置pop窗口消失
					editWindow.dismiss();
					// Runs after dismiss yet still reads etCommentContent; nothing in this class
					// clears the field, so the typed text is what gets sent. The content is
					// URL-encoded because it is placed in the query string of the POST.
					new ClickpingjiaTask()
							.execute(ProtUtil.PATH
									+ "teamzone/"
									+

									zonedatas.get(position).getId() +

									"/comment?action=1&userid="
									+ SharedUtil.getString(
											CommentInfoActivity.this, "user_id")
									+ "&token="
									+ SharedUtil.getString(
											CommentInfoActivity.this,
											"login_token") + "&content="
									+ encodeParam(etCommentContent.getText().toString()));

				}

			}
		});
	}

	/**
	 * Sends a new comment in the background; onPostExecute ignores the response, so the local list
	 * is never compared with what the server stored.
	 */
	public class ClickpingjiaTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {

			return ProtUtil.postJsonString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {

		}

	}

	// 回复事件
	@Override
	public void onReply(final Comment comment, final int position) {
		// Same flow as onComment, except that the new entry is addressed to the author of the
		// comment being answered.
		showEditText();
		// 回复的点击事件
		btnComment.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 判读回复信息是否为null
				if (!TextUtils.isEmpty(etCommentContent.getText().toString())) {
					// 创建回复对象
					Comment com1 = new Comment();
					// 设置回复的内容
					com1.setContent(etCommentContent.getText().toString());
					ZonePerson fromperson = new ZonePerson();
					String user_id = SharedUtil.getString(
							CommentInfoActivity.this, "user_id");
					String user_name = SharedUtil.getString(
							CommentInfoActivity.this, "user_name");
					fromperson.setId(user_id);
					fromperson.setName(user_name);
					com1.setFromperson(fromperson);

					// The reply target is copied from the answered comment's author into a new
					// ZonePerson; the same id goes to the server as topersonid.
					ZonePerson toperson = new ZonePerson();
					toperson.setId(comment.getFromperson().getId());
					toperson.setName(comment.getFromperson().getName());
					com1.setToperon(toperson);
					// 将该回复对象添加到适配器数据源当中
					zonedatas.get(position).getComment().add(com1);
					// 通知数据改变
					zoneAdapter.notifyDataSetChanged();
					// 设置回复对话框消失
					editWindow.dismiss();
					// The reply is sent through the shared xUtils client; both callbacks are
					// empty, so the server's answer changes nothing on screen.
					httpUtils.send(
							HttpRequest.HttpMethod.POST,
							ProtUtil.PATH
									+ "teamzone/"
									+

									zonedatas.get(position).getId() +

									"/comment?action=1&userid="
									+ SharedUtil.getString(
											CommentInfoActivity.this, "user_id")
									+ "&token="
									+ SharedUtil.getString(
											CommentInfoActivity.this,
											"login_token") + "&topersonid="
									+ comment.getFromperson().getId()
									+ "&content="
									+ encodeParam(etCommentContent.getText().toString()),
							new RequestCallBack<String>() {

								@Override
								public void onSuccess(
										ResponseInfo<String> responseInfo) {

								}

								@Override
								public void onFailure(HttpException error,
										String msg) {

								}
							});

				}

			}
		});
	}

	/**
	 * UTF-8 support is required on every Java platform, so the catch is not expected to fire; for
	 * example "a b&c" becomes "a+b%26c", keeping an ampersand in the text from starting a new
	 * parameter.
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 弹出键盘并显示评论框
	 */
	private void showEditText() {
		// Focus is requested before the popup is shown so the keyboard raised by toggleSoftInput
		// below attaches to the comment field.
		etCommentContent.setFocusable(true);
		etCommentContent.requestFocus();
		editWindow.setFocusable(true);
		// 设置窗体需要输入法
		editWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
		// 软键盘弹出时调整窗体大小
		editWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Anchored at the bottom of the root layout rl_this, with no offset, so the editor spans
		// the screen width under the list.
		editWindow.showAtLocation(rl_this, Gravity.BOTTOM, 0, 0);
		// toggleSoftInput flips the current keyboard state. The dismiss listener hides the
		// keyboard.
		manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		// Set on every show, replacing the previous listener; it only hides the keyboard and keeps
		// the typed text.
		editWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// 窗体消失的同时切换软键盘状态
				manager.hideSoftInputFromWindow(etCommentContent.getWindowToken(), 0);
			}
		});

	}

	public class CommentInfoTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {

			return ProtUtil.getJsonString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			// Any failure here, including a null or malformed response that makes Gson or
			// getTeamzone fail, is only printed, leaving zonedatas null and the list empty.
			try {
				Gson g = new Gson();
				ZoneDetail z = g.fromJson(result, ZoneDetail.class);
				ProtUtil.zone_info = z.getTeamzone();
				zonedatas = new ArrayList<ZoneData>();
				// A single-item list because ZoneAdapter renders a list of posts; this is why the
				// callbacks can only use position 0.
				zonedatas.add(z.teamzone);
				zoneAdapter = new ZoneAdapter(zonedatas, null,CommentInfoActivity.this);
				// Registering the activity as both listeners is what routes taps inside the list
				// to onComment and onReply.
				zoneAdapter.setCommentListener(CommentInfoActivity.this);
				zoneAdapter.setReplyListener(CommentInfoActivity.this);
				commentlist.setAdapter(zoneAdapter);
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}

	}
}
