/*
 * Binds a list screen that shows team notices first and posts after them, with two row layouts,
 * view holders and click handlers per row. getCount, getItem and getItemViewType all use the same
 * mapping: positions below noticelist.size() are notices, and later positions index into the post
 * list. Likes are updated in memory first and sent to the server afterwards; a failed request puts
 * the list back and refreshes. Deleting a notice, post or comment goes through a confirm dialog,
 * then an AsyncTask, and the list is changed only when the server answers "ok". Callers must set
 * the comment and reply callbacks before those rows are clicked, because the click handlers call
 * them directly.
 */
package com.rennorex.adapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rennorex.entity.Comment;
import com.rennorex.entity.Zone;
import com.rennorex.entity.ZoneData;
import com.rennorex.entity.ZoneNotice;
import com.rennorex.entity.ZonePerson;
import com.rennorex.footapp.widget.pictureviewer.ImagePagerActivity;
import com.rennorex.footapp.MeActivity;
import com.rennorex.footapp.R;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.util.CacheUtils;
import com.rennorex.util.DateUtil;
import com.rennorex.util.ListViewForScrollView;
import com.rennorex.util.LogUtil;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.util.ToastUtils;
import com.rennorex.view.MyGridView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows come from two lists held by reference, so removals made here also change the lists the
 * caller passed in.
 */
public class ZoneAdapter extends BaseAdapter {
	/**
	 * View type ids must be 0 and 1, because getViewTypeCount returns 2 and the list needs type
	 * ids below that count.
	 */
	private static final int ITEM_GONGGAO = 1;
	private static final int ITEM_TalkDETAIL = 0;
	private List<ZoneData> list;
	private List<ZoneNotice> noticelist;

	private Context context;
	private ZoneCommentAdapter zoneCommentAdapter;
	/**
	 * Rebuilt on every comment-row click and refreshed by zcHandler after a comment is deleted.
	 */
	private ZoneCommentAdapter zcAdapter;
	/**
	 * Shared by both delete flows; each confirm makes a new dialog here, and the task that
	 * finishes dismisses whichever one the field holds at that moment.
	 */
	private ProgressDialog progressDialog;

	private CommentCallBack commentCallBack;// 评论
	private ReplyCallBack replyCallBack;

	/**
	 * A null list is replaced by an empty one, so the size checks need no null guard. The stored
	 * user id is read once here and used to build the like and delete requests.
	 */
	public ZoneAdapter(List<ZoneData> list, List<ZoneNotice> noticelist,
			Context context) {
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<ZoneData>();
		}
		if (noticelist != null) {
			this.noticelist = noticelist;
		} else {
			this.noticelist = new ArrayList<ZoneNotice>();
		}
		this.context = context;
		user_id = SharedUtil.getString(context, "user_id");

		// RGB_565 with power-of-two sampling lowers the memory used by avatar bitmaps.
		mOptions = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
	}

	/**
	 * Set only by the four-argument constructor; DeleteTask sends it an empty message when the
	 * last notice or post is removed.
	 */
	private Handler mHandler;

	public ZoneAdapter(List<ZoneData> list, List<ZoneNotice> noticelist,
			Context context, Handler mHandler) {
		this(list, noticelist, context);
		this.mHandler = mHandler;
	}

	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
	private DisplayImageOptions mOptions = null;

	private String user_id;
	private int zoneid;
	private int isadmin;

	/**
	 * 删除回复
	 */

	private Handler zcHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			zcAdapter.notifyDataSetChanged();
			ZoneAdapter.this.notifyDataSetChanged();
		}

	};

	@Override
	public int getCount() {
		// With 2 notices and 3 posts the count is 5; with no notices it is just the post count.
		if (noticelist.size() > 0) {
			return noticelist.size() + list.size();
		} else {
			return list.size();
		}

	}

	@Override
	public Object getItem(int position) {
		// With 2 notices, position 1 returns the second notice and position 3 returns list.get(1),
		// the second post.
		if (noticelist.size() > 0) {
			if (position < noticelist.size()) {
				return noticelist.get(position);
			} else {
				return list.get(position - noticelist.size());
			}
		} else {
			return list.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		if (noticelist.size() > 0 && position < noticelist.size()) {
			return ITEM_GONGGAO;
		} else {
			return ITEM_TalkDETAIL;
		}
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The admin flag is read again on every bind, so a change in ProtUtil.tIntro shows up the
		// next time a row is drawn.
		isadmin = ProtUtil.tIntro.getIsadmin();
		final String userid = SharedUtil.getString(context, "user_id");
		int viewType = getItemViewType(position);

		TalkDETAILHolder talkDETAILHolder = null;
		GongGaoHolder gongGaoHolder = null;
		// A recycled view is only ever offered for the same view type, so each tag holds the
		// holder matching viewType.
		if (convertView == null) {
			switch (viewType) {
			case ITEM_TalkDETAIL:
				convertView = View.inflate(context,
						R.layout.team_space_item_layout, null);
				talkDETAILHolder = new TalkDETAILHolder(convertView);
				convertView.setTag(talkDETAILHolder);
				break;
			case ITEM_GONGGAO:
				convertView = View.inflate(context,
						R.layout.team_space_gonggaoitem, null);
				gongGaoHolder = new GongGaoHolder(convertView);
				convertView.setTag(gongGaoHolder);
				break;
			}
		} else {
			switch (viewType) {
			case ITEM_TalkDETAIL:
				talkDETAILHolder = (TalkDETAILHolder) convertView.getTag();
				break;
			case ITEM_GONGGAO:
				gongGaoHolder = (GongGaoHolder) convertView.getTag();
				break;

			}
		}
		switch (viewType) {
		case ITEM_GONGGAO:
			// 公告
			gongGaoHolder.txt_team_space_title.setText(((ZoneNotice) getItem(
					position)).getTitle());
			gongGaoHolder.txt_team_space_date.setText(((ZoneNotice) getItem(
					position)).getCreatetime());
			gongGaoHolder.txt_team_space_notice.setText(((ZoneNotice) getItem(
					position)).getDesc());
			// Only admins see the delete icon on a notice.
			if (isadmin == 1) {
				gongGaoHolder.iv_gonggaoDelete.setVisibility(View.VISIBLE);
			} else {
				gongGaoHolder.iv_gonggaoDelete.setVisibility(View.GONE);
			}
			gongGaoHolder.iv_gonggaoDelete
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							ZoneNotice nocticeItem = (ZoneNotice) getItem(position);
							showDialog(R.id.iv_teamspace_gonggao_delete,
									nocticeItem);
						}
					});
			break;
		// 讨论详情
		case ITEM_TalkDETAIL:

			// The creator id must be a decimal integer string; otherwise parseInt throws while the
			// row is being bound.
			final long targetId = Integer.parseInt(((ZoneData) getItem(
					position)).getCreater().getId());
			// 查看其他人资料
			talkDETAILHolder.img_team_spcae_item
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context,
									MeActivity.class);
							intent.putExtra("targetuserid", targetId);
							intent.putExtra("isOther", true);
							context.startActivity(intent);
						}
					});

			// 设置点赞数量
			if (((ZoneData) getItem(position)).getThumbsup().size() == 0) {
				talkDETAILHolder.tv_item_upvote_num.setVisibility(View.GONE);
			} else {
				talkDETAILHolder.tv_item_upvote_num.setVisibility(View.VISIBLE);
				talkDETAILHolder.tv_item_upvote_num.setText(((ZoneData) getItem(
						position)).getThumbsup().size()
						+ "");
			}

			talkDETAILHolder.img_team_space_item_praise
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The handler captures the position, so getItem is read again when the
							// click happens, not when the row was bound.
							final List<ZonePerson> thumbsupList = ((ZoneData) getItem(
									position)).getThumbsup();

							// A CheckBox has already toggled when onClick runs, so isChecked() is
							// the new state. Checked means add the current user as a liker right
							// away, then send the like request.
							if (((CheckBox) v).isChecked()) {
								final ZonePerson zonePerson = new ZonePerson();
								zonePerson.setName(SharedUtil.getString(context,
										"user_name"));
								zonePerson.setId(user_id);
								thumbsupList.add(zonePerson);
								notifyDataSetChanged();

								// The success body is parsed but no action follows. Only onFailure
								// undoes the local add, by removing the same ZonePerson object.
								httpUtils.send(
										HttpRequest.HttpMethod.POST,
										ProtUtil.PATH
												+ "teamzone/"
												+ ((ZoneData) getItem(position))
														.getId()
												+ "/thumbsup?action=1"
												+ "&userid="
												+ SharedUtil.getString(context,
														"user_id") + "&token="
												+ SharedUtil.getString(context,
														"login_token"),
										new RequestCallBack<String>() {
											@Override
											public void onFailure(
													HttpException arg0,
													String arg1) {
												thumbsupList.remove(zonePerson);
												notifyDataSetChanged();
											}

											@Override
											public void onSuccess(
													ResponseInfo<String> arg0) {
												try {
													JSONObject jo = new JSONObject(
															arg0.result);
													String result = jo
															.getString("result");
													if (result.equals("ok")) {
													}
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
										});
							} else {
								// Every liker whose id equals the current user is removed;
								// removedPerson keeps the last one removed, and ClickZanTask adds
								// it back if the server does not confirm.
								ZonePerson removedPerson = null;
								for (int i = 0; i < ((ZoneData) getItem(
										position)).getThumbsup().size(); i++) {
									if (thumbsupList
											.get(i)
											.getId()
											.equals(SharedUtil
													.getString(context,
															"user_id"))) {
										removedPerson = ((ZoneData) getItem(position))
												.getThumbsup().remove(i);
									}
								}
								notifyDataSetChanged();
								ClickZanTask clickZanTask = new ClickZanTask();
								clickZanTask.thumbsupList = thumbsupList;
								clickZanTask.person = removedPerson;
								clickZanTask
										.execute(ProtUtil.PATH
												+ "teamzone/"
												+ ((ZoneData) getItem(position))
														.getId()
												+ "/thumbsup?action=2"
												+ "&userid="
												+ SharedUtil.getString(context,
														"user_id") + "&token="
												+ SharedUtil.getString(context,
														"login_token"));
							}
						}
					});

			// With no avatar URL, any pending load for this recycled ImageView is cancelled so an
			// earlier row's image cannot finish over the default picture.
			if (!TextUtils.isEmpty(((ZoneData) getItem(position)).getCreater()
					.getAvator())) {
				String avator_url = ((ZoneData) getItem(position)).getCreater()
						.getAvator();
				mImageLoader.displayImage(avator_url,
						talkDETAILHolder.img_team_spcae_item, mOptions,
						mAnimateFirstListener);
			} else {
				mImageLoader.cancelDisplayTask(talkDETAILHolder.img_team_spcae_item);
				talkDETAILHolder.img_team_spcae_item
						.setImageResource(R.drawable.person_logo_default_normal);
			}

			if (!TextUtils.isEmpty(((ZoneData) getItem(position)).getCreater()
					.getName())) {
				talkDETAILHolder.txt_team_space_item_name
						.setText(((ZoneData) getItem(position)).getCreater()
								.getName());
			} else {
				talkDETAILHolder.txt_team_space_item_name.setText("");
			}

			// Hour, minute and second are parsed without leading zeros, so for example "2020-01-05
			// 09:7:3" is accepted. On a ParseException the date view keeps the text it already
			// had.
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd HH:m:s");
			Date date = null;
			try {
				date = format.parse(((ZoneData) getItem(position))
						.getCreatetime());
				talkDETAILHolder.txt_team_space_item_date.setText(DateUtil
						.format(date));
			} catch (ParseException e1) {
				e1.printStackTrace();
			}

			// The delete icon shows for admins and for the post's creator. The stored user id must
			// parse as an integer for the comparison.
			if (isadmin == 1
					|| ((int) targetId) == Integer.valueOf(userid).intValue()) {
				talkDETAILHolder.iv_item_delete.setVisibility(View.VISIBLE);
			} else {
				talkDETAILHolder.iv_item_delete.setVisibility(View.GONE);
			}
			// 删除列表数据
			talkDETAILHolder.iv_item_delete
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							ZoneData dataItem = (ZoneData) getItem(position);
							showDialog(R.id.iv_teamspace_item_delete, dataItem);
						}
					});
			talkDETAILHolder.txt_team_space_item_say
					.setText(((ZoneData) getItem(position)).getDesc());

			// The comment list is hidden only when both comments and likes are null; otherwise it
			// gets a new ZoneCommentAdapter on every bind.
			if (((ZoneData) getItem(position)).getComment() == null
					&& ((ZoneData) getItem(position)).getThumbsup() == null) {
				talkDETAILHolder.lv_team_space_comment.setVisibility(View.GONE);
			} else {
				zoneCommentAdapter = new ZoneCommentAdapter(
						((ZoneData) getItem(position)).getComment(),
						((ZoneData) getItem(position)).getThumbsup(), context);
				talkDETAILHolder.lv_team_space_comment
						.setAdapter(zoneCommentAdapter);
			}

			// type must be non-null. Only "match" posts show the "team vs rival" banner.
			if (((ZoneData) getItem(position)).type.equals("match")) {

				talkDETAILHolder.layout_team_space_vs
						.setVisibility(View.VISIBLE);
				String teanname = ((ZoneData) getItem(position)).teamname;
				String rivalname = ((ZoneData) getItem(position)).rivalname;
				// The match title is set only when both team names are present, else cleared.
				if (!TextUtils.isEmpty(teanname)
						&& !TextUtils.isEmpty(rivalname)) {
					talkDETAILHolder.txt_team_space_vs_name.setText(teanname
							+ " vs " + rivalname);
				} else {
					talkDETAILHolder.txt_team_space_vs_name.setText("");
				}
			} else {
				talkDETAILHolder.layout_team_space_vs.setVisibility(View.GONE);
			}
			// 去掉列表项的选中背景
			talkDETAILHolder.lv_team_space_comment
					.setSelector(new ColorDrawable(Color.TRANSPARENT));
			// 评论和回复的点击响应
			talkDETAILHolder.lv_team_space_comment
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int pos, long id) {

							// zcAdapter is built from comments only, with no like row, so index i
							// below points straight into the comment list.
							final ZoneData zData = (ZoneData) getItem(position);
							zcAdapter = new ZoneCommentAdapter(
									zData.getComment(), null, context);

							// 如果点击了包含点赞的listview
							if (zData.getThumbsup() != null
									&& zData.getThumbsup().size() > 0) {

								// 第一行是点赞列表，评论从第二行开始
								if (pos > 0) {
									int i = pos - 1;

									initCommentItem(position, pos, zData, i);
								}
							} else {
								int i = pos;

								initCommentItem(position, pos, zData, i);

							}

						}

						// A tap on the user's own comment opens the delete dialog. A tap on anyone
						// else's comment reports the comment and the post index through
						// replyCallBack.
						private void initCommentItem(
								final int position,
								final int pos,
								final ZoneData zData, int i) {

							String fromPersonId = zData.getComment().get(i)
									.getFromperson().getId();

							LogUtil.d("pmk", "fromPersonId===="
									+ fromPersonId);
							LogUtil.d("pmk", "userId==========" + user_id);

							if (TextUtils.equals(user_id, fromPersonId)) {
								showDeleteDialog(zData, i);
							} else {
								if (!(zData.getComment() == null || zData
										.getComment().size() == 0)) {
									Comment comment = zcAdapter.getItem(i);
									// The reply index leaves out notices: with 2 notices, row
									// position 4 is post 2.
									if (noticelist.size() > 0) {
										replyCallBack.onReply(comment,
												position - noticelist.size());
									} else {
										replyCallBack.onReply(comment, position);
									}
								}

							}
						}

					});

			// The image grid shows only when the post has at least one URL; otherwise it is hidden
			// so a recycled row does not show old images.
			if (((ZoneData) getItem(position)).getUrls() != null
					&& ((ZoneData) getItem(position)).getUrls().size() > 0) {
				talkDETAILHolder.teamzone_imag.setVisibility(View.VISIBLE);
				ZoneGridAdapter zoneGridAapter = new ZoneGridAdapter(
						((ZoneData) getItem(position)).getUrls(), context);
				talkDETAILHolder.teamzone_imag.setAdapter(zoneGridAapter);
			} else {
				talkDETAILHolder.teamzone_imag.setVisibility(View.GONE);
			}

			// 当前发表下的评论和回复
			talkDETAILHolder.line_team_space_item_comment
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Same mapping as replies: the callback gets the index into the post
							// list, not the row position.
							if (noticelist.size() > 0) {
								commentCallBack.onComment(v, position
										- noticelist.size());
							} else {
								commentCallBack.onComment(v, position);
							}

						}
					});

			// Likers' ids are collected to set the checkbox. setChecked does not call the
			// OnClickListener, so binding sends no like request.
			List<String> thumbsupName = new ArrayList<String>();
			if (((ZoneData) getItem(position)).getThumbsup() != null
					&& ((ZoneData) getItem(position)).getThumbsup().size() > 0) {
				for (int i = 0; i < ((ZoneData) getItem(position))
						.getThumbsup().size(); i++) {
					thumbsupName.add(((ZonePerson) ((ZoneData) getItem(position))
							.getThumbsup().get(i)).getId());
				}
			}
			if (thumbsupName.indexOf(SharedUtil.getString(context, "user_id")) != -1) {
				// 点过赞
				talkDETAILHolder.img_team_space_item_praise.setChecked(true);
			} else {
				talkDETAILHolder.img_team_space_item_praise.setChecked(false);
			}
			break;
		}

		return convertView;
	}

	/**
	 * 显示删除dialog
	 */
	protected void showDialog(int rid, Object item) {
		if (list.contains(item)) {
			zoneid = ((ZoneData) item).getId();
		} else if (noticelist.contains(item)) {
			zoneid = ((ZoneNotice) item).getId();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		switch (rid) {
		case R.id.iv_teamspace_item_delete:
			builder.setMessage("确认删除本条信息");
			break;
		case R.id.iv_teamspace_gonggao_delete:
			builder.setMessage("确认删除本条公告");
			break;

		}

		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				progressDialog = new ProgressDialog(context);
				progressDialog.setMessage("呼哧……呼哧……");
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.show();

				// Notices and posts are both deleted through the same teamzone/delete request,
				// keyed by zoneid.
				new DeleteTask(item)
						.execute(ProtUtil.PATH
								+ "teamzone/delete?userid="
								+ user_id
								+ "&token="
								+ SharedUtil.getString(context, "login_token")
								+ "&zoneid=" + zoneid);
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Sends the delete request on a background thread. On an "ok" result it removes the item from
	 * whichever list holds it, refreshes, and dismisses the progress dialog.
	 */
	class DeleteTask extends AsyncTask<String, Void, String> {

		private Object item;

		public DeleteTask(Object item) {
			this.item = item;
		}

		@Override
		protected String doInBackground(String... params) {
			return ProtUtil.getJsonString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			// An empty response skips parsing and only dismisses the progress dialog.
			if (!TextUtils.isEmpty(result)) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					if (jsonObject.get("result").equals("ok")) {
						ToastUtils.show(context, "删除成功");
						if (list.contains(item)) {
							list.remove(item);
						} else if (noticelist.contains(item)) {
							noticelist.remove(item);
						}

						notifyDataSetChanged();
						// Once both lists are empty, the owner's handler is told so it can react
						// to the empty screen.
						if (list.size() == 0 && noticelist.size() == 0) {
							Message obtain = Message.obtain();
							obtain.what = 201;
							mHandler.sendEmptyMessage(0);
						}

					} else {

						// A non-ok result shows the server's "message" field.
						progressDialog.dismiss();
						ToastUtils.show(context, jsonObject.get("message")
								.toString());
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			progressDialog.dismiss();
		}
	}

	/**
	 * Must be set before a comment area is clicked; the click handler calls it without a null
	 * check.
	 */
	public void setCommentListener(CommentCallBack commentCallBack) {
		this.commentCallBack = commentCallBack;
	}

	/**
	 * Must be set before another user's comment is tapped; initCommentItem calls it without a null
	 * check.
	 */
	public void setReplyListener(ReplyCallBack replyCallBack) {
		this.replyCallBack = replyCallBack;
	}

	/**
	 * 放大预览图片
	 */

	protected void imageBrower(int position, List<String> urls2) {

		Intent intent = new Intent(context, ImagePagerActivity.class);

		intent.putExtra("image_urls", (ArrayList<String>) urls2);
		intent.putExtra("image_index", position);
		context.startActivity(intent);

	}

	/**
	 * 显示删除Dialog
	 */
	protected void showDeleteDialog(final ZoneData z, final int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("是否删除?");
		builder.setCancelable(false);
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				progressDialog = new ProgressDialog(context);
				progressDialog.setMessage("呼哧……呼哧……");
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.show();
				new DeleteCommentTask(z, position)
						.execute(ProtUtil.PATH
								+ "teamzone/delete?userid="
								+ user_id
								+ "&token="
								+ SharedUtil.getString(context, "login_token")
								+ "&commentid="
								+ z.getComment().get(position).getCommentid());
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * Posts the comment delete. On "ok" it removes the comment at the stored index and signals
	 * zcHandler to refresh both adapters. The finally block always dismisses the progress dialog,
	 * even after a JSON error.
	 */
	class DeleteCommentTask extends AsyncTask<String, Void, String> {

		private ZoneData z;
		private int position;

		public DeleteCommentTask(ZoneData z, int position) {
			this.z = z;
			this.position = position;
		}

		@Override
		protected String doInBackground(String... params) {
			return ProtUtil.postJsonString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {

			try {
				// A null or empty response makes no change and shows no message.
				if (result != null && result.length() > 0) {
					JSONObject jo = new JSONObject(result);
					if (jo.getString("result").equals("ok")) {
						LogUtil.d("pmk", "删除成功");
						z.getComment().remove(position);
						zcHandler.sendEmptyMessage(0);
						ToastUtils.show(context, "删除成功");
					} else {
						ToastUtils.show(context, jo.getString("message")
								.toString());
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				progressDialog.dismiss();
			}
		}
	}

	/**
	 * Caches the views of a post row so a recycled row needs no new findViewById calls.
	 */
	class TalkDETAILHolder {
		ImageView img_team_spcae_item;
		TextView txt_team_space_item_name;
		TextView txt_team_space_item_date;
		TextView txt_team_space_item_say;
		TextView txt_team_space_vs_name;
		LinearLayout line_team_space_item_comment;
		CheckBox img_team_space_item_praise;
		RelativeLayout layout_team_space_function;
		ListViewForScrollView lv_team_space_comment;
		MyGridView teamzone_imag;
		RelativeLayout layout_team_space_vs;
		ImageView iv_item_delete;
		TextView tv_item_upvote_num;

		public TalkDETAILHolder(View view) {
			img_team_spcae_item = (ImageView) view
					.findViewById(R.id.img_team_spcae_item);
			txt_team_space_item_name = (TextView) view
					.findViewById(R.id.txt_team_space_item_name);
			txt_team_space_item_date = (TextView) view
					.findViewById(R.id.txt_team_space_item_date);
			txt_team_space_item_say = (TextView) view
					.findViewById(R.id.txt_team_space_item_say);
			txt_team_space_vs_name = (TextView) view
					.findViewById(R.id.txt_team_space_vs_name);
			line_team_space_item_comment = (LinearLayout) view
					.findViewById(R.id.line_team_space_item_comment);
			img_team_space_item_praise = (CheckBox) view
					.findViewById(R.id.img_team_space_item_praise);
			layout_team_space_function = (RelativeLayout) view
					.findViewById(R.id.layout_team_space_function);
			lv_team_space_comment = (ListViewForScrollView) view
					.findViewById(R.id.lv_team_space_comment);
			teamzone_imag = (MyGridView) view.findViewById(R.id.teamzone_imag);
			layout_team_space_vs = (RelativeLayout) view
					.findViewById(R.id.layout_team_space_vs);
			iv_item_delete = (ImageView) view
					.findViewById(R.id.iv_teamspace_item_delete);
			tv_item_upvote_num = (TextView) view
					.findViewById(R.id.tv_item_upvote_num);
		}
	}

	/**
	 * Caches the views of a notice row: title, date, text and the admin delete icon.
	 */
	class GongGaoHolder {
		TextView txt_team_space_title;
		TextView txt_team_space_date;
		TextView txt_team_space_notice;
		ImageView iv_gonggaoDelete;

		public GongGaoHolder(View view) {
			txt_team_space_title = (TextView) view
					.findViewById(R.id.txt_team_space_title);
			txt_team_space_date = (TextView) view
					.findViewById(R.id.txt_team_space_date);
			txt_team_space_notice = (TextView) view
					.findViewById(R.id.txt_team_space_notice);
			iv_gonggaoDelete = (ImageView) view
					.findViewById(R.id.iv_teamspace_gonggao_delete);
		}
	}

	/**
	 * 获取动态列表信息
	 */
	public class GetTeamZoneTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			return ProtUtil.getJsonString(params[0]);
		}

		@Override
		protected void onPostExecute(final String result) {
			if (!TextUtils.isEmpty(result)) {
				Gson gson = new Gson();
				Zone zone = gson.fromJson(result, Zone.class);
				if (context != null)
					CacheUtils.putString(context, "zone", result);
			} else {
				Toast.makeText(context, "服务器异常", Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * Reverses an unlike when the server does not confirm it. thumbsupList and person must be set
	 * before execute so restore() has something to add back.
	 */
	public class ClickZanTask extends AsyncTask<String, Void, String> {

		List<ZonePerson> thumbsupList;
		ZonePerson person;

		@Override
		protected String doInBackground(String... params) {
			return ProtUtil.postJsonString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// A response that cannot be read as JSON, or lacks "result", ends up in the catch
				// block and also calls restore().
				JSONObject jo = new JSONObject(result);
				String result2 = jo.getString("result");
				if (result2.equals("ok")) {
				} else {
					restore();
				}
			} catch (Exception e) {
				e.printStackTrace();
				restore();
			}
		}

		/**
		 * Does nothing if the user was not in the like list when unliking, so a failed request
		 * then adds no one back.
		 */
		private void restore() {
			if (thumbsupList != null && person != null) {
				thumbsupList.add(person);
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * One shared client sends the like requests.
	 */
	private HttpUtils httpUtils = new HttpUtils();

	/**
	 * position is an index into the post list with notices left out.
	 */
	public static interface CommentCallBack {
		public void onComment(View v, int position);
	}

	/**
	 * c is the tapped comment; position is the post index with notices left out.
	 */
	public static interface ReplyCallBack {
		public void onReply(Comment c, int position);
	}

}
