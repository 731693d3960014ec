/*
 * Shows a team's activity feed in a pull-to-refresh list and lets the user comment, reply, like,
 * delete posts and open photos. Every change goes through the same steps: a HttpDataManager
 * request, then an edit of the shared zoneList at the position the adapter reported, then an
 * adapter refresh, then a ZoneDataEvent(0) on the bus. Feed pages are merged into zoneList, which
 * the adapter shows. The list restarts when lastCreateTime is empty, and older pages are fetched
 * with the last post's createtime. initTeamSpace must run after createContentView has bound
 * listView, because it sets the adapter on that view.
 */
package com.rennorex.footapp.team.space.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.squareup.otto.Subscribe;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.callback.StringCallback;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.fragment.BaseFragment;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.ZoneDataEvent;
import com.rennorex.footapp.event.ZonePageEvent;
import com.rennorex.footapp.db.DbManager;
import com.rennorex.footapp.db.NewsItem;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.space.adapter.TeamZoneAdapter;
import com.rennorex.footapp.team.space.bean.SpaceComment;
import com.rennorex.footapp.team.space.bean.SpacePhotoDetail;
import com.rennorex.footapp.team.space.bean.SpaceThumbsup;
import com.rennorex.footapp.team.space.bean.TeamZoneDynamic;
import com.rennorex.footapp.team.space.bean.TeamZoneDynamic.TeamZoneData;
import com.rennorex.footapp.team.space.bean.TeamZoneDynamic.UrlBean;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.common.KeyboardUtil;
import com.rennorex.footapp.util.common.LogUtil;
import com.rennorex.footapp.widget.dialog.CommentInputDialog;
import com.rennorex.footapp.widget.dialog.ConfirmDialog;
import com.rennorex.footapp.widget.pulltorefresh.PullToRefreshBase;
import com.rennorex.footapp.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TeamFragmentSpace extends BaseFragment implements PullToRefreshBase.OnRefreshListener {

	@Override
	public void onViewClicked(View v) {

	}

	/**
	 * Receives the relatedToMeCount from each successful feed load, but only when a listener has
	 * been set.
	 */
	public interface RelatedCountListener{
		void onRelatedCountChanged(int count);
	}

	/**
	 * 列表
	 */
	private PullToRefreshListView listView;

	private TeamZoneAdapter adapter;

	/**
	 * Paging cursor. It is empty for a fresh load, and a pull-up sets it to the createtime of the
	 * last post so the next request returns older posts.
	 */
	private String lastCreateTime = "";

	/**
	 * Every position passed in by the adapter indexes into this list, so it must stay in step with
	 * the adapter's data between a click and its server response.
	 */
	private List<TeamZoneData> zoneList = new ArrayList<>();

	/**
	 * Sent unchanged with every request.
	 */
	private int pageSize = 10;

	/**
	 * Also sent unchanged with every request; the next page is chosen by lastCreateTime instead.
	 */
	private int pageIndex = 1;

	private CommentInputDialog dialog;

	/**
	 * Kept so that pull-down, pull-up and bus events can reload the same team.
	 */
	private long teamId;

	private int isAdmin;

	private RelatedCountListener countListener;

	/**
	 * 评论或回复
	 * @param pos            动态位置
	 * @param commentPos     评论位置
	 * @param zoneId         动态ID
	 * @param type           类型，1-动态，2-评论
	 * @param commentUserId  被回复的评论用户ID
	 * @param commentUerName 被回复的评论用户名称
	 */
	private void showCommentDialog(final int pos, final int commentPos, final String zoneId,
	                               final int type, final String commentUerName, final String commentUserId) {
		// The one dialog serves both cases. Type 1 adds a top-level comment to the post, and any
		// other type replies to the comment at commentPos.
		dialog = new CommentInputDialog(getActivity(), new StringCallback() {
			@Override
			public void onResult(String text) {
				if(type==1){//评论动态
					addComment(pos, zoneId, text);
				}else {//评论评论
					replyComment(pos, commentPos, zoneId, text, commentUerName, commentUserId);
				}
			}
		});
		dialog.setReplyName(commentUerName);
		// The window attributes are read and changed after show(). For example, on a 1920 px tall
		// screen the dialog becomes 153 px high, as wide as the screen, and pinned to the bottom.
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.ani_dialog);
		dialog.show();
		WindowManager.LayoutParams params = window.getAttributes();
		params.height = (int) (DensityUtil.screenHeight * 0.08);
		params.width = DensityUtil.screenWidth;
		params.gravity = Gravity.BOTTOM;
		window.setAttributes(params);
		// The keyboard is requested on the main thread 200 ms after show().
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				dialog.showKeyboard();
			}
		}, 200);
		// When the dialog closes, the soft keyboard is hidden after the same 200 ms delay used to
		// open it.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						KeyboardUtil.hideKeyboard(getActivity());
					}
				}, 200);
			}
		});
	}

	/**
	 * 删除动态
	 *
	 * @param pos    动态位置
	 * @param zoneId 动态ID
	 */
	public void deleteZone(final int pos, int zoneId) {
		showLoading();
		HttpDataManager.getHttpManager().deleteTeamZone(zoneId, new HttpDataManager.DataCallback() {
			@Override
			public void onSuccess(Object object) {
				hideLoading();
				ToastUtils.showToast(R.string.delete_success);
				// The post is removed by list index, not by zoneId, so pos must still point to the
				// same post when the server answers.
				zoneList.remove(pos);
				adapter.setDataList(zoneList);
				adapter.notifyDataSetChanged();
				// Tells other subscribers that the feed data changed.
				BusHelper.bus.post(new ZoneDataEvent(0));
			}

			@Override
			public void onFailure(String errstr, long code) {
				hideLoading();
				ToastUtils.showToast(errstr);
			}
		});
	}

	/**
	 * 评论点击
	 * @param pos 动态位置
	 * @param commentPos 评论位置
	 * @param zoneId 动态ID
	 */
	public void onCommentClick(int pos, int commentPos, String zoneId) {
		try {
			TeamZoneData zoneData = zoneList.get(pos);//动态
			// 获取当前用户
			SpaceComment currentUser = new SpaceComment();
			NewsItem user = null;
			if (DbManager.getInstance().getUser() != null) {
				user = DbManager.getInstance().getUser();
			}
			if (user != null) {
				currentUser.id = user.remoteId;
				currentUser.frompersonname = user.title;
				currentUser.frompersonavator = user.description;
			}
			if (zoneData != null) {
				List<SpaceComment> comments = zoneData.comment;
				if (comments != null && comments.size() > 0) {
					SpaceComment comment = comments.get(commentPos);//当前评论
					// A comment whose author id equals the current user's remoteId is offered for
					// deletion. Any other comment opens a reply dialog addressed to its author.
					if (comment.frompersonid == currentUser.id) {
						//我的评论删除
						confirmDeleteComment(comment.id + "", pos, commentPos);
					} else {
						//回复评论
						showCommentDialog(pos, commentPos, zoneId, 2, comment.frompersonname, comment.frompersonid+"");
					}
				}
			}
			// The adapter is refreshed on every path, including when no dialog was shown.
			adapter.setDataList(zoneList);
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 评论评论
	 *
	 * @param pos 动态位置
	 * @param commentPos 评论位置
	 * @param zoneId 动态ID
	 * @param content 回复内容
	 * @param commentUserName 被回复评论人名称
	 * @param commentUserId 被回复评论人ID
	 */
	public void replyComment(final int pos, final int commentPos, String zoneId, final String content, final String commentUserName, final String commentUserId) {
		showLoading();
		// On success the reply is added to the local list, so the feed updates without a reload.
		HttpDataManager.getHttpManager().spaceReplyComment(zoneId, content, commentUserId, new HttpDataManager.DataCallback() {
			@Override
			public void onSuccess(Object object) {
				hideLoading();
				try {
					TeamZoneData zoneData = zoneList.get(pos);//动态
					JSONObject jsonObject = JSON.parseObject(object.toString());
					// 获取当前用户
					SpaceComment currentUser = new SpaceComment();
					NewsItem user = null;
					if (DbManager.getInstance().getUser() != null) {
						user = DbManager.getInstance().getUser();
					}
					if (user != null) {
						currentUser.id = user.remoteId;
						currentUser.frompersonname = user.title;
						currentUser.frompersonavator = user.description;
					}
					if (zoneData != null) {
						List<SpaceComment> comments = zoneData.comment;
						if (comments != null && comments.size() > 0) {
							// 当前评论
							SpaceComment comment = comments.get(commentPos);
							// 新评论
							SpaceComment newComment = new SpaceComment();
							// The new comment's id comes from the "id" field of the server
							// response.
							newComment.id = jsonObject.getIntValue("id");
							newComment.frompersonid = currentUser.id;
							newComment.frompersonname = currentUser.frompersonname;
							newComment.frompersonavator = currentUser.frompersonavator;
							newComment.topersonname = commentUserName;
							// If commentUserId is not numeric, parseInt throws. The catch below
							// then skips the local update, even though the server accepted the
							// reply.
							newComment.topersonid = Integer.parseInt(commentUserId);
							newComment.content = content;
							// The reply goes directly after the comment it answers. For example, a
							// reply to the comment at index 2 is inserted at index 3, and later
							// comments move down by one.
							comments.add(commentPos + 1, newComment);
						}
					}
					adapter.setDataList(zoneList);
					adapter.notifyDataSetChanged();
					BusHelper.bus.post(new ZoneDataEvent(0));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String errstr, long code) {
				hideLoading();
				ToastUtils.showToast(errstr);
			}
		});
	}

	/**
	 * 评论动态
	 *
	 * @param pos 动态位置
	 * @param zoneId 动态ID
	 * @param content 评论内容
	 */
	public void addComment(final int pos, String zoneId, final String content) {
		showLoading();
		HttpDataManager.getHttpManager().addComment(zoneId, content, new HttpDataManager.DataCallback() {
			@Override
			public void onSuccess(Object object) {
				hideLoading();
				try {
					TeamZoneData zoneData = zoneList.get(pos);//动态
					JSONObject jsonObject = JSON.parseObject(object.toString());
					// 获取当前用户
					SpaceComment currentUser = new SpaceComment();
					NewsItem user = null;
					if (DbManager.getInstance().getUser() != null) {
						user = DbManager.getInstance().getUser();
					}
					if (user != null) {
						// The author id goes in frompersonid here, while id is the new comment's
						// id taken from the response.
						currentUser.frompersonid = user.remoteId;
						currentUser.frompersonname = user.title;
						currentUser.frompersonavator = user.description;
					}
					currentUser.id = jsonObject.getIntValue("id");
					currentUser.content = content;
					if (zoneData != null) {
						List<SpaceComment> comments = zoneData.comment;
						if (comments != null) {
							// A new comment is appended at the end. If the post had no comment
							// list yet, one is created and attached to it.
							comments.add(currentUser);
						} else {
							comments = new ArrayList<>();
							comments.add(currentUser);
							zoneData.comment = comments;
						}
					}
					adapter.setDataList(zoneList);
					adapter.notifyDataSetChanged();
					BusHelper.bus.post(new ZoneDataEvent(0));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String errstr, long code) {
				hideLoading();
				ToastUtils.showToast(errstr);
			}
		});
	}

	/**
	 * Appends one page of posts to zoneList. Callers that want a fresh list clear zoneList and
	 * lastCreateTime first.
	 */
	public void loadZoneData(long teamid) {
		showLoading();

		HttpDataManager.getHttpManager().teamZoneDynamic(teamid+"", "index", pageSize,
				pageIndex, lastCreateTime, new HttpDataManager.DataCallback() {

					@Override
					public void onSuccess(Object object) {
						hideLoading();
						// The pull-to-refresh indicator is stopped before the response is parsed.
						listView.onRefreshComplete();
						TeamZoneDynamic obj = JsonUtils.fromJson(object.toString(), TeamZoneDynamic.class);
						if (obj.data != null) {
							LogUtil.log("loadZoneData", "teamZone", "teamZone:" + obj.data.relatedToMeCount);
							if(countListener!=null){
								countListener.onRelatedCountChanged(obj.data.relatedToMeCount);
							}
							if (obj.data.teamZoneList != null) {
								// An empty page shows the "all data loaded" toast and adds
								// nothing.
								if (obj.data.teamZoneList.size() <= 0) {
									ToastUtils.showToast(R.string.all_data_load);
								}
								zoneList.addAll(obj.data.teamZoneList);
								// The adapter is refreshed whether or not the merged list has
								// any posts.
								if (adapter != null) {
									adapter.setDataList(zoneList);
									adapter.notifyDataSetChanged();
								}
							}
						}
					}

					@Override
					public void onFailure(String errstr, long code) {
						listView.onRefreshComplete();
						hideLoading();
						ToastUtils.showToast(errstr);
					}
				});
	}

	/**
	 * Resets the feed for a team. It clears the list and cursor, installs a new adapter with the
	 * given role, starts the first load, and then attaches the item callbacks.
	 */
	public void initTeamSpace(long teamId, int role) {
		this.teamId = teamId;
		this.isAdmin = role;
		zoneList.clear();
		adapter = new TeamZoneAdapter(getActivity());
		adapter.setRole(role);
		adapter.setReadOnly(false);
		listView.setAdapter(adapter);
		lastCreateTime = "";
		loadZoneData(teamId);

		adapter.setMoreClickListener(new TeamZoneAdapter.MoreClickListener() {
			@Override
			public void onMoreClick(int position) {
				//查看详情
				ActivityNavigator.getInstance().openSpaceDetail(getActivity(), teamId, role, zoneList.get(position), position);
			}
		});
		//删除动态
		adapter.setDeleteListener(new TeamZoneAdapter.DeleteListener() {
			@Override
			public void delete(final int pos, final int zoneId) {
				// Asks for confirmation before the delete request is sent.
				new ConfirmDialog(getActivity(), "", getString(R.string.sure_delete), getString(R.string.ok_str), new StringCallback() {
					@Override
					public void onResult(String text) {
						deleteZone(pos, zoneId);
					}
				}).show();
			}
		});
		//评论动态
		adapter.setItemClickListener(new TeamZoneAdapter.ItemClickListener() {
			@Override
			public void onItemClick(int pos, int zoneId) {
				// A tap on the post itself starts a top-level comment: type 1, with no target
				// user.
				showCommentDialog(pos, 0, zoneId + "", 1, "", "");
			}
		});
		//点击评论
		adapter.setCommentClickListener(new TeamZoneAdapter.CommentClickListener() {
			@Override
			public void onCommentClick(int pos, int commentPos, int zoneId) {
				TeamFragmentSpace.this.onCommentClick(pos, commentPos, zoneId + "");
			}
		});
		//是否点赞
		adapter.setPraiseClickListener(new TeamZoneAdapter.PraiseClickListener() {
			@Override
			public void onPraiseClick(int pos, boolean isChecked, int zoneIid) {
				// A checked state sends "1" (like) and an unchecked state sends "2" (unlike).
				if (isChecked) {
					togglePraise(pos, zoneIid + "", "1");
				} else {
					togglePraise(pos, zoneIid + "", "2");
				}
			}
		});
		//查看图片
		adapter.setImageClickListener(new TeamZoneAdapter.ImageClickListener() {
			@Override
			public void onImageClick(int pos, int imagePos, List<String> ulrLists) {
				TeamZoneData zoneData = zoneList.get(pos);
				// Posts of type "teamalbum" or "match" open the photo viewer with one
				// SpacePhotoDetail per URL. Each detail copies the post's fields plus that photo's
				// like count, comment count and objectId, which becomes "" when null. Other types
				// open a simple image viewer over the raw URL list.
				if (!TextUtils.isEmpty(zoneData.teamzone.type) && (zoneData.teamzone.type.equals("teamalbum") || zoneData.teamzone.type.equals("match"))) {
					List<SpacePhotoDetail> photoList = new ArrayList<>();
					if (zoneData.teamzone != null) {
						if (zoneData.teamzone.urls.size() > 0) {
							for (UrlBean urlBean : zoneData.teamzone.urls) {
								SpacePhotoDetail detail = new SpacePhotoDetail();
								detail.createtime = zoneData.teamzone.createtime;
								detail.desc = zoneData.teamzone.desc;
								detail.id = zoneData.teamzone.id;
								detail.lastCommentId = zoneData.teamzone.lastCommentId;
								detail.personavator = zoneData.teamzone.personavator;
								detail.personid = zoneData.teamzone.personid;
								detail.personname = zoneData.teamzone.personname;
								detail.teamid = zoneData.teamzone.teamid;
								detail.type = zoneData.teamzone.type;
								detail.thumbsupcount = urlBean.thumbsupcount;
								detail.commentcount = urlBean.commentcount;
								detail.objectId = urlBean.objectId == null ? "" : urlBean.objectId;
								detail.url = urlBean.url;
								detail.size = urlBean.size;
								photoList.add(detail);
							}
						}
					}
					// imagePos selects the first photo shown, so photoList keeps the order of
					// teamzone.urls.
					ActivityNavigator.getInstance().openSpaceBigPhoto(getActivity(), zoneData.teamzone.teamid, role, photoList, imagePos);
				} else {
					ActivityNavigator.getInstance().openSpaceSpeakImage(getActivity(), zoneData.teamzone.urls, imagePos);
				}
			}
		});
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// A pull-down restarts the feed from the newest page.
		zoneList.clear();
		lastCreateTime = "";
		loadZoneData(teamId);
	}


	/**
	 * 弹框提示是否删除评论
	 * @param commentId 评论ID
	 * @param pos 动态位置
	 * @param pos2 评论位置
	 */
	public void confirmDeleteComment(final String commentId, final int pos, final int pos2) {
		// Shows a confirmation dialog and sends deleteComment only after the user confirms.
		new ConfirmDialog(getActivity(), getString(R.string.tip), getString(R.string.sure_delete), getString(R.string.ok_str), new StringCallback() {
			@Override
			public void onResult(String text) {
				deleteComment(commentId, pos, pos2);
			}
		}).show();
	}

	@Override
	protected View createContentView() {
		View rootView = View.inflate(getContext(), R.layout.fragment_team_space, null);
		// The list view must be bound before initTeamSpace runs, because that method sets the
		// adapter on it.
		listView = (PullToRefreshListView) rootView.findViewById(R.id.team_space_list);
		listView.setOnRefreshListener(this);

		Bundle bundle = getArguments();
		// Team id and role come from the "teamid" and "isadmin" arguments. Without arguments no
		// feed is loaded until initTeamSpace is called.
		if (bundle != null) {
			long teamId = bundle.getLong("teamid");
			int  isAdmin = bundle.getInt("isadmin");
			initTeamSpace(teamId, isAdmin);
		}
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with BusHelper.bus.unregister(this) in onDestroy; keep the two calls in step.
		BusHelper.bus.register(this);
	}

	@Override
	public void onDestroy() {
		// Unregisters before the rest of teardown, so no bus event reaches the fragment after
		// destruction.
		BusHelper.bus.unregister(this);
		super.onDestroy();
	}

	/**
	 * 团队空间更新事件
	 * @param spaceEvent 更新事件
	 */
	@Subscribe
	public void onTeamSpaceUpdateEvent(final ZonePageEvent spaceEvent) {
		// Any ZonePageEvent reloads the whole feed from the first page.
		zoneList.clear();
		lastCreateTime = "";
		loadZoneData(teamId);
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * 点赞或取消赞
	 * @param pos      动态位置
	 * @param zoneId   动态ID
	 * @param praiseId 赞类型(1:赞，2:取消赞)
	 */
	public void togglePraise(final int pos, String zoneId, final String praiseId) {
		showLoading();
		HttpDataManager.getHttpManager().addPraise(zoneId, praiseId, new HttpDataManager.DataCallback() {
			@Override
			public void onSuccess(Object object) {
				hideLoading();
				try {
					// The local like list is updated only after the server confirms the change.
					TeamZoneData zoneData = zoneList.get(pos);//动态
					// 获取当前用户
					SpaceThumbsup currentUser = new SpaceThumbsup();
					NewsItem user = null;
					if (DbManager.getInstance().getUser() != null) {
						user = DbManager.getInstance().getUser();
					}
					if (user != null) {
						currentUser.frompersonid = user.remoteId;
						currentUser.frompersonname = user.title;
						currentUser.frompersonavator = user.description;
					}
					if (zoneData != null) {
						List<SpaceThumbsup> praiseList = zoneData.thumbsup;
						// A like appends the current user and sets isthumbsup to "1". An unlike
						// removes every entry whose frompersonid matches the user's remoteId and
						// then sets isthumbsup to "0". Without a stored user nothing is removed,
						// but the flag is still reset.
						if (praiseId.equals("1")) {
							zoneData.teamzone.isthumbsup = "1";
							if (praiseList != null) {
								praiseList.add(currentUser);
							} else {
								praiseList = new ArrayList<>();
								praiseList.add(currentUser);
								zoneData.thumbsup = praiseList;
							}
						} else {
							Iterator<SpaceThumbsup> iter = praiseList.iterator();
							while (iter.hasNext()) {
								SpaceThumbsup thumbsup = iter.next();
								if (user != null && thumbsup.frompersonid == user.remoteId) {
									iter.remove();
								}
							}
							zoneData.teamzone.isthumbsup = "0";
						}
					}
					adapter.setDataList(zoneList);
					adapter.notifyDataSetChanged();
					BusHelper.bus.post(new ZoneDataEvent(0));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String errstr, long code) {
				hideLoading();
				ToastUtils.showToast(errstr);
			}
		});
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// The cursor becomes the createtime of the last loaded post. For example, with 10 posts it
		// is taken from index 9. With no posts there is nothing to page from, so only the refresh
		// indicator is stopped.
		if (zoneList.size() > 0) {
			lastCreateTime = zoneList.get(zoneList.size() - 1).teamzone.createtime;
			loadZoneData(teamId);
		} else {
			listView.onRefreshComplete();
		}
	}

	/**
	 * 删除评论
	 * @param commentId 评论ID
	 * @param pos 动态位置
	 * @param pos2 评论位置
	 */
	public void deleteComment(final String commentId, final int pos, final int pos2) {
		showLoading();
		HttpDataManager.getHttpManager().deleteZoneComment(commentId, new HttpDataManager.DataCallback() {
			@Override
			public void onSuccess(Object object) {
				hideLoading();
				// The local list edit is posted to the looper of the thread that creates this
				// Handler, and runs after the current callback returns.
				Handler handler = new Handler();
				handler.post(new Runnable() {
					@Override
					public void run() {
						try {
							TeamZoneData zoneData = zoneList.get(pos);//动态
							if (zoneData != null) {
								List<SpaceComment> comments = zoneData.comment;
								if (comments != null && comments.size() > 0) {
									// The comment at pos2 is removed by index first. The scan then
									// removes any remaining entry whose id, as a string, equals
									// commentId. For example, with commentId "57", the entry at
									// pos2 goes first, followed by any other entry with id 57.
									comments.remove(pos2);
									Iterator<SpaceComment> iter = comments.iterator();
									while (iter.hasNext()) {
										SpaceComment comment = iter.next();
										if (commentId.equals(comment.id + "")) {
											iter.remove();
										}
									}
								}
							}
							// The adapter refresh and the bus post run even when the post has no
							// comments to remove.
							adapter.setDataList(zoneList);
							adapter.notifyDataSetChanged();
							BusHelper.bus.post(new ZoneDataEvent(0));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}

			@Override
			public void onFailure(String errstr, long code) {
				hideLoading();
				ToastUtils.showToast(errstr);
			}
		});
	}

}
