/*
 * Shows a team's shared feed, lets the user publish new posts and comment or reply on existing
 * ones. The first load runs from onActivityCreated, and each TeamDataLoadedEvent or returning
 * publish screen loads again: GetTeamZoneTask fetches the feed JSON, caches it and hands it to
 * initViewData, which binds a ZoneAdapter. A bottom popup opens the photo picker, text, camera or
 * notice screens through the host activity's parent, and their results come back through
 * onActivityResult. Comments and replies share one edit popup, and each adds the new item to the
 * local zone data before it is sent to the server.
 */
package com.rennorex.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rennorex.adapter.ZoneAdapter;
import com.rennorex.adapter.ZoneAdapter.CommentCallBack;
import com.rennorex.adapter.ZoneAdapter.ReplyCallBack;
import com.rennorex.entity.Comment;
import com.rennorex.entity.Zone;
import com.rennorex.entity.ZonePerson;
import com.rennorex.eventbus.event.TeamDataLoadedEvent;
import com.rennorex.footapp.IssueZoneActivity;
import com.rennorex.footapp.IssueZoneNoticeActivity;
import com.rennorex.footapp.IssueZoneTextActivity;
import com.rennorex.footapp.R;
import com.rennorex.footapp.ZoneCommentListActivity;
import com.rennorex.footapp.ZoneGetPhotoActivity;
import com.rennorex.task.AsyncTask;
import com.rennorex.util.CacheUtils;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.util.ShowToastUtil;
import com.rennorex.view.MyListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * Fragment behind the team feed screen. The start string set by the constructors selects the full
 * screen ("main") or a reduced one with the publish controls and the new-message hint hidden.
 */
@SuppressLint("ValidFragment")
public class FragmentSpace extends Fragment implements OnClickListener,
		CommentCallBack, ReplyCallBack {

	private HttpUtils httpUtils;
	/**
	 * Root view inflated in onCreateView. initViewData makes it visible again on every load.
	 */
	private View v = null;
	private RelativeLayout rel_space;
	private RelativeLayout rel_space_null;
	private MyListView lv_team_space_list;
	private RelativeLayout rl_team_space_cancel;
	private LinearLayout txt_team_space_photo;
	private LinearLayout txt_team_space_topic;
	private LinearLayout txt_team_space_photograph;
	private LinearLayout txt_team_space_gonggao;
	private PopupWindow popupWindow;
	private View contentView;
	private ImageView img_team_space_add;
	/**
	 * Request code for every publish screen. A result that is not cancelled with this code reloads
	 * the feed in onActivityResult.
	 */
	private final int ISSUE_SCCESS = 0;
	private final int CAMERA_CODE = 3;
	private final int IMG_CODE = 4;
	private ProgressDialog dialog;
	private Zone zone;
	private ZoneAdapter zoneAdapter;
	private ImageView iv_loading;
	private ImageView img_team_space_issue;
	private LinearLayout img_team_space_null_txt;
	private RelativeLayout rel_team_space_hint;
	private TextView txt_team_space_hint_number;
	private PopupWindow editWindow;
	private InputMethodManager manager;
	private Button btnComment;
	private EditText etCommentContent;
	private GetDataReceiver getDataReceiver;
	/**
	 * Screen mode read by initView. Only the exact value "main" shows the hint banner and publish
	 * button.
	 */
	private String start;
	/**
	 * Optional handler that gets an empty Message when the hint banner is tapped. It stays null
	 * when the one-argument constructor is used.
	 */
	Handler hand;

	public FragmentSpace(String start) {
		super();
		this.start = start;
	}

	@SuppressLint("ValidFragment")
	public FragmentSpace(String start, Handler hand) {
		super();
		this.start = start;
		this.hand = hand;
	}

	/**
	 * No-argument form defaults to the full "main" screen, with no handler.
	 */
	public FragmentSpace() {
		this("main");
	}

	/**
	 * Sets up the HTTP client used for comments and the list-bottom receiver before any view
	 * exists.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		httpUtils = new HttpUtils();
		getDataReceiver = new GetDataReceiver();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// initView has to run before addListener, because the listeners are attached to the views
		// it looks up. initPopWindow fills btnComment and etCommentContent, which the comment
		// callbacks need later.
		v = inflater.inflate(R.layout.team_space_fragment_main, container,
				false);
		initView();
		initPopWindow();
		addListener();

		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * Builds the single comment popup shared by onComment and onReply. Each of them replaces the
	 * send button's listener, so only the most recently opened target receives the text.
	 */
	private void initPopWindow() {

		View editView = View.inflate(getActivity(), R.layout.comments_show,
				null);

		// The popup is built focusable (the last argument), so the EditText inside it can take
		// keyboard input.
		editWindow = new PopupWindow(editView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		editWindow.setBackgroundDrawable(getResources().getDrawable(
				R.color.transparent));
		editWindow.setOutsideTouchable(true);
		manager = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);

		btnComment = (Button) editWindow.getContentView().findViewById(
				R.id.btnComment);
		etCommentContent = (EditText) editWindow.getContentView().findViewById(
				R.id.etCommentContent);
	}

	private void initView() {
		img_team_space_null_txt = (LinearLayout) v
				.findViewById(R.id.img_team_space_null_txt);
		// The publish menu layout is inflated here but not shown. onClick wraps it in popupWindow
		// the first time the user asks for it.
		contentView = LayoutInflater.from(getActivity()).inflate(
				R.layout.team_spcae_popup_select, null);
		txt_team_space_photo = (LinearLayout) contentView
				.findViewById(R.id.txt_team_space_photo);
		txt_team_space_topic = (LinearLayout) contentView
				.findViewById(R.id.txt_team_space_topic);
		txt_team_space_photograph = (LinearLayout) contentView
				.findViewById(R.id.txt_team_space_photograph);
		rl_team_space_cancel = (RelativeLayout) contentView
				.findViewById(R.id.rl_team_space_cancel);
		txt_team_space_gonggao = (LinearLayout) contentView
				.findViewById(R.id.txt_team_space_gonggao);
		lv_team_space_list = (MyListView) v
				.findViewById(R.id.lv_team_space_list);
		img_team_space_add = (ImageView) v
				.findViewById(R.id.img_team_space_add);
		rel_space = (RelativeLayout) v.findViewById(R.id.rel_space);
		rel_space_null = (RelativeLayout) v.findViewById(R.id.rel_space_null);
		txt_team_space_hint_number = (TextView) v
				.findViewById(R.id.txt_team_space_hint_number);
		// The banner text is the new-message count followed by a fixed suffix, e.g. count 3 gives
		// "3条新信息".
		txt_team_space_hint_number.setText(ProtUtil.tIntro.getCount() + "条新信息");
		img_team_space_issue = (ImageView) v
				.findViewById(R.id.img_team_space_issue);
		rel_team_space_hint = (RelativeLayout) v
				.findViewById(R.id.rel_team_space_hint);
		// In "main" mode the hint banner shows only for a positive count (count 0 hides it). Any
		// other mode hides the add button, hint, publish button and empty-state text whatever the
		// count is.
		if (start.equals("main")) {
			if (ProtUtil.tIntro.getCount() > 0) {
				rel_team_space_hint.setVisibility(View.VISIBLE);
			} else {
				rel_team_space_hint.setVisibility(View.GONE);
			}
			img_team_space_issue.setVisibility(View.VISIBLE);
		} else {
			img_team_space_add.setVisibility(View.GONE);
			rel_team_space_hint.setVisibility(View.GONE);
			img_team_space_issue.setVisibility(View.GONE);
			img_team_space_null_txt.setVisibility(View.GONE);
		}
		// The notice entry in the publish menu stays visible only when isadmin is exactly 1. Any
		// other value hides it.
		if (ProtUtil.tIntro.getIsadmin() != 1) {
			txt_team_space_gonggao.setVisibility(View.GONE);
		} else {
			txt_team_space_gonggao.setVisibility(View.VISIBLE);
		}
	}

	private void initLVHeight() {

		// 获取屏幕高度
		Activity activity = getActivity();
		int height = activity.getWindowManager().getDefaultDisplay()
				.getHeight(); // 屏幕高度
		ViewGroup.LayoutParams lps = lv_team_space_list.getLayoutParams();
		lps.height = height;
		lv_team_space_list.setLayoutParams(lps);
	}

	/**
	 * Wires the three main-screen buttons to onClick and gives each menu entry its own listener.
	 * Every entry launches its screen through the parent activity, so that activity receives the
	 * result, and then closes the menu.
	 */
	private void addListener() {
		img_team_space_issue.setOnClickListener(this);
		rel_team_space_hint.setOnClickListener(this);
		img_team_space_add.setOnClickListener(this);
		// popupWindow is not null here, because these entries sit inside contentView and it only
		// appears after onClick has created the popup.
		txt_team_space_photo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent inte = new Intent(getActivity(),
						ZoneGetPhotoActivity.class);
				getActivity().getParent().startActivityForResult(inte, IMG_CODE);
				popupWindow.dismiss();
			}
		});

		txt_team_space_topic.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent inte = new Intent(getActivity(),
						IssueZoneTextActivity.class);
				getActivity().getParent().startActivityForResult(inte, ISSUE_SCCESS);
				popupWindow.dismiss();
			}
		});
		txt_team_space_photograph.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 照相机的Action
				Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
				// The camera writes its image to temp.png in external storage root. The
				// CAMERA_CODE branch of onActivityResult reads that same file back.
				intent.putExtra(
						MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(Environment
								.getExternalStorageDirectory(), "temp.png")));
				getActivity().getParent().startActivityForResult(intent, CAMERA_CODE);
				popupWindow.dismiss();
			}
		});
		txt_team_space_gonggao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent inte = new Intent(getActivity(),
						IssueZoneNoticeActivity.class);
				getActivity().getParent().startActivityForResult(inte, ISSUE_SCCESS);
				popupWindow.dismiss();
			}
		});
		rl_team_space_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	}

	/**
	 * First feed load. It runs once the host activity exists, because initData reads stored
	 * settings through getActivity().
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}

	/**
	 * Otto subscriber that reloads the feed whenever a TeamDataLoadedEvent is posted on a bus this
	 * fragment is registered with.
	 */
	@Subscribe
	public void onTeamDataLoaded(TeamDataLoadedEvent event) {
		initData();
	}

	/**
	 * Builds the feed GET URL from the stored user_id, login_token and create_team_id and asks for
	 * the zone, match and notice types. The values are joined without URL encoding.
	 */
	private void initData() {
		new GetTeamZoneTask().execute(new String[] { ProtUtil.PATH
				+ "teamzone?userid="
				+ SharedUtil.getString(getActivity(), "user_id") + "&token="
				+ SharedUtil.getString(getActivity(), "login_token") + "&teamid="
				+ SharedUtil.getString(getActivity(), "create_team_id") + "&type=zone,match,notice" });
	}

	/**
	 * Routes publish-flow results. A camera shot or a picked photo list is passed on to
	 * IssueZoneActivity, and a finished publish screen reloads the feed.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// This check comes before the request code, so while external storage is not mounted every
		// result is dropped, even a finished publish screen's, and only the toast shows.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			ShowToastUtil.ShowMsg(getActivity(), "SD卡不可用");
			return;
		}
		// A cancelled picker or camera launches no publish screen, and a cancelled publish screen
		// does not reload.
		if (resultCode == Activity.RESULT_CANCELED) {
			return;
		}

		switch (requestCode) {
		case CAMERA_CODE:
			// Must match the file name given to the camera intent in addListener.
			File picture = new File(Environment.getExternalStorageDirectory()
					+ "/temp.png");
			Intent intent = new Intent(getActivity(), IssueZoneActivity.class);
			intent.putExtra("path", picture.getPath());
			// With ISSUE_SCCESS, when the publish screen returns with a result it takes the
			// feed-reload branch.
			getActivity().getParent().startActivityForResult(intent, ISSUE_SCCESS);
			break;
		case ISSUE_SCCESS:
			initData();
			break;
		// The picker returns its selection as a serializable "ChoicePhoto" list. An empty or
		// absent list opens nothing.
		case IMG_CODE:
			List<String> photolist = (List<String>) data
					.getSerializableExtra("ChoicePhoto");
			if (photolist != null && photolist.size() > 0) {
				Intent intent1 = new Intent(getActivity(),
						IssueZoneActivity.class);
				intent1.putExtra("paths", (Serializable) photolist);
				getActivity().getParent().startActivityForResult(intent1, ISSUE_SCCESS);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Dispatches the main-screen buttons by view id. The add and publish buttons both open the
	 * same publish menu at the bottom of rel_space.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_team_space_add:
			// The menu popup is created on first use and then reused, so later clicks show the
			// same instance.
			if (popupWindow == null) {
				popupWindow = new PopupWindow(contentView,
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				popupWindow.setBackgroundDrawable(new ColorDrawable(
						Color.TRANSPARENT));
			}
			popupWindow.showAtLocation(rel_space, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.rel_team_space_hint:
			// Tapping the banner clears the shared new-message count before the list opens, so a
			// later initView shows no banner until the count rises again.
			ProtUtil.tIntro.setCount(0);
			if (hand != null) {
				hand.sendMessage(new Message());
			}
			startActivity(new Intent(getActivity(),
					ZoneCommentListActivity.class));
			rel_team_space_hint.setVisibility(View.GONE);
			break;
		case R.id.img_team_space_issue:
			if (popupWindow == null) {
				popupWindow = new PopupWindow(contentView,
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				popupWindow.setBackgroundDrawable(new ColorDrawable(
						Color.TRANSPARENT));
			}
			popupWindow.showAtLocation(rel_space, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		default:
			break;
		}
	}

	/**
	 * Loads the feed off the main thread. onPostExecute parses it into the shared zone field and
	 * binds it.
	 */
	public class GetTeamZoneTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			return ProtUtil.getJsonString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			// A null or empty response shows the server-error toast while attached and leaves the
			// current list as it is.
			if (!TextUtils.isEmpty(result)) {
				System.out.println(result);
				Gson gson = new Gson();
				zone = gson.fromJson(result, Zone.class);
				// The task can finish after the fragment is detached. Caching under "zone" and
				// binding run only while getActivity() is not null, though zone has already been
				// replaced by then.
				if(getActivity()!=null){
					CacheUtils.putString(getActivity(), "zone", result);
					initViewData(zone);
				}
			} else if (getActivity() != null) {
				Toast.makeText(getActivity(), "服务器异常", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * Chooses between the list and the empty view. A zone whose data list is null or has size 0
	 * (e.g. a team with no posts yet) shows rel_space_null.
	 */
	private void initViewData(Zone zone) {
		v.setVisibility(View.VISIBLE);
		if (zone != null) {
			if (zone.getData() != null && zone.getData().size() > 0) {
				// Each load builds a new adapter over the new data and registers this fragment as
				// its comment and reply handler, so earlier adapters are no longer used.
				zoneAdapter = new ZoneAdapter(zone.getData(),zone.getNotice(), getActivity());
				zoneAdapter.setCommentListener(this);
				zoneAdapter.setReplyListener(this);
				lv_team_space_list.setAdapter(zoneAdapter);
				rel_space.setVisibility(View.VISIBLE);
				rel_space_null.setVisibility(View.GONE);
			} else {
				rel_space.setVisibility(View.GONE);
				rel_space_null.setVisibility(View.VISIBLE);
			}
		} else {
			rel_space.setVisibility(View.GONE);
			rel_space_null.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Adapter callback for commenting on the post at position. It opens the edit popup and sets
	 * the send button to add the comment locally first and then POST it.
	 */
	@Override
	public void onComment(View v, final int position) {
		showEditText();
		btnComment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(etCommentContent.getText().toString())) {
					final Comment comment = new Comment();
					comment.setContent(etCommentContent.getText().toString());
					ZonePerson fromperson = new ZonePerson();
					String user_id = SharedUtil.getString(getActivity(),
							"user_id");
					String user_name = SharedUtil.getString(getActivity(),
							"user_name");
					fromperson.setId(user_id);
					fromperson.setName(user_name);
					comment.setFromperson(fromperson);
					// The comment is shown at once, before the server answers, and the comment
					// object is kept so that onFailure can remove it again.
					zone.getData().get(position).getComment().add(comment);
					zoneAdapter.notifyDataSetChanged();
					editWindow.dismiss();
					// The content is read from etCommentContent again after dismiss. That works
					// because dismissing does not clear the text, and showEditText clears it only
					// the next time it opens.
					httpUtils
							.send(HttpRequest.HttpMethod.POST,
									ProtUtil.PATH
											+ "teamzone/"
											+ zone.getData().get(position)
													.getId()
											+ "/comment?action=1&userid="
											+ SharedUtil.getString(
													getActivity(), "user_id")
											+ "&token="
											+ SharedUtil.getString(
													getActivity(),
													"login_token") + "&content="
											+ encodeParam(etCommentContent.getText()
													.toString()),
									new RequestCallBack<String>() {

										@Override
										public void onFailure(
												HttpException arg0, String arg1) {
											// A reload can replace zone while the request runs.
											// The range check avoids an index error, and remove
											// looks for this same comment in whatever list is at
											// that position now.
											if (zone != null && zone.getData() != null
													&& position < zone.getData().size()) {
												zone.getData().get(position).getComment().remove(comment);
											}
											zoneAdapter.notifyDataSetChanged();
											if (getActivity() != null) {
												ShowToastUtil.ShowMsg(getActivity(), "评论失败");
											}
										}

										@Override
										public void onSuccess(
												ResponseInfo<String> arg0) {
										}
									});
				}
			}
		});
	}

	/**
	 * Adapter callback for replying to an existing comment. It is like onComment, but the new
	 * comment names the original author as toperson, and the server gets that author's id as
	 * topersonid.
	 */
	@Override
	public void onReply(final Comment comment, final int position) {
		showEditText();
		btnComment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(etCommentContent.getText().toString())) {
					Comment com = new Comment();
					com.setContent(etCommentContent.getText().toString());
					ZonePerson fromperson = new ZonePerson();
					String user_id = SharedUtil.getString(getActivity(),
							"user_id");
					String user_name = SharedUtil.getString(getActivity(),
							"user_name");
					fromperson.setId(user_id);
					fromperson.setName(user_name);
					com.setFromperson(fromperson);
					ZonePerson toperson = new ZonePerson();
					toperson.setId(comment.getFromperson().getId());
					toperson.setName(comment.getFromperson().getName());
					com.setToperon(toperson);
					zone.getData().get(position).getComment().add(com);
					zoneAdapter.notifyDataSetChanged();
					editWindow.dismiss();
					// Sent through ClickpingjiaTask, whose onPostExecute does nothing with the
					// response, so the reply added locally stays as it is.
					new ClickpingjiaTask()
							.execute(new String[] { ProtUtil.PATH
									+ "teamzone/"
									+ zone.getData().get(position).getId()
									+ "/comment?action=1&userid="
									+ SharedUtil.getString(getActivity(),
											"user_id")
									+ "&token="
									+ SharedUtil.getString(getActivity(),
											"login_token") + "&topersonid="
									+ encodeParam(comment.getFromperson().getId())
									+ "&content="
									+ encodeParam(etCommentContent.getText().toString()) });
				}
			}
		});
	}

	/**
	 * Makes a value safe to put in a query string, using form encoding (e.g. "a b&c" becomes
	 * "a+b%26c"). null becomes an empty string. Every Java platform must support UTF-8, so the
	 * checked exception is only wrapped.
	 */
	private static String encodeParam(String value) {
		if (value == null) {
			return "";
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Sends a reply with ProtUtil.postJsonString on a background thread.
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

	/**
	 * Opens the shared comment popup at the bottom of rel_space with an empty, focused text box
	 * and toggles the soft keyboard.
	 */
	private void showEditText() {
		etCommentContent.setFocusable(true);
		etCommentContent.requestFocus();
		// The text is cleared on each open, so text left from an earlier send never carries over
		// to the next comment or reply.
		etCommentContent.setText("");
		editWindow.setFocusable(true);
		editWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
		editWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		editWindow.showAtLocation(rel_space, Gravity.BOTTOM, 0, 0);
		manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		// The dismiss listener is set again on every open. It also refreshes the adapter, so the
		// list redraws after the popup closes.
		editWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				// Hides the keyboard opened in showEditText, if it is still shown.
				manager.hideSoftInputFromWindow(etCommentContent.getWindowToken(), 0);
				zoneAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Receiver created in onCreate. An "isOnBottom" broadcast sets the list's bottom flag, and any
	 * other action is ignored.
	 */
	class GetDataReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("isOnBottom".equals(action)) {
				lv_team_space_list.setBottomFlag(true);
			}
		}
	}
}
