/*
 * Feeds a ListView with a team-space timeline: row 0 is a header with three shortcut buttons and a
 * badge, and each later row renders one TeamZoneData taken from dataList at index position - 1.
 * getView inflates or reuses a holder for each view type, then either wires the header listeners
 * or calls bindItemView. bindItemView fills in the author, time, text and images, then hands off
 * to bindItemDetails for likes, comments and padding. Taps are not handled here but forwarded to
 * whichever listener interfaces the host has set, and items with isLocal == 1 suppress the more,
 * delete, comment and like actions. The setters only store state, so changes appear only when rows
 * are next bound.
 */
package com.rennorex.footapp.team.space.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.base.controller.ControllerFactory;
import com.rennorex.footapp.base.controller.TeamController;
import com.rennorex.footapp.team.space.bean.SpaceThumbsup;
import com.rennorex.footapp.team.space.bean.TeamZoneDynamic;
import com.rennorex.footapp.util.common.DateTimeUtils;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.util.common.LogUtil;
import com.rennorex.footapp.widget.common.CircleCropTransform;
import com.rennorex.footapp.widget.common.FlowLayout;
import com.rennorex.footapp.widget.common.ListViewForScrollView;
import com.rennorex.footapp.widget.gridimageview.GridImageAdapter;
import com.rennorex.footapp.widget.gridimageview.GridImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TeamZoneAdapter extends BaseAdapter{

	/**
	 * Items backing rows 1..n. When this is null or empty, getCount reports 2 so that row 1 shows
	 * the empty-record layout.
	 */
	private List<TeamZoneDynamic.TeamZoneData> dataList;
	private Context context;
	private boolean readOnly = false;
	/**
	 * Set whenever getView handles position 0 and null until then, so updateHeaderCount must not
	 * run before the header row has been built.
	 */
	private HeaderViewHolder headerHolder = null;
	/**
	 * Compared against zero when deciding whether the delete control shows. A positive value shows
	 * it on every non-local post when the adapter is not read-only.
	 */
	private int role ;

	public void setRole(int role)
	{
		this.role = role;
	}
	
	public TeamZoneAdapter(Context context ){
		this.context = context ;
	}
	
	// 重新获取条目控件并刷新显示
	public void initItemViews(View convertView , int position,int viewType)
	{
		// Expects a recycled item row whose tag is an ItemViewHolder, because a header row's tag
		// would fail the cast. viewType 0 rebinds everything; any other value refreshes only
		// likes, comments and padding.
		if (convertView != null ){
			ItemViewHolder holder = (ItemViewHolder)convertView.getTag();
			
			holder.itemView = (LinearLayout)convertView.findViewById(R.id.item_view);
			holder.nullLayout = (LinearLayout)convertView.findViewById(R.id.space_null_layout);	
			holder.containerLayout = (LinearLayout)convertView.findViewById(R.id.item_container);
			holder.headerImage = (ImageView)convertView.findViewById(R.id.space_persion_header);
			holder.nameText = (TextView)convertView.findViewById(R.id.space_persion_name);
			holder.timeText = (TextView)convertView.findViewById(R.id.space_publish_time);
			holder.deleteLayout = (RelativeLayout)convertView.findViewById(R.id.space_delete_lay);
			holder.contentText = (TextView)convertView.findViewById(R.id.space_text_content);
			holder.imageGrid = (GridImageView)convertView.findViewById(R.id.space_img_grid);
			holder.singleImage = (ImageView)convertView.findViewById(R.id.space_img);
			
			holder.commentLayout = (RelativeLayout)convertView.findViewById(R.id.comment_layout);
			holder.praiseIcon = (ImageView)convertView.findViewById(R.id.praise_icon);
			holder.praiseLayout = (RelativeLayout)convertView.findViewById(R.id.praise_layout);
			holder.praiseGrid = (FlowLayout)convertView.findViewById(R.id.space_praise_grid);
			holder.commentList = (ListViewForScrollView)convertView.findViewById(R.id.space_comment_list);
			holder.divider = (View)convertView.findViewById(R.id.space_line);
			
			bindItemView(holder, position, viewType); //更新列表
		}
		
	}
	
	public void setImageClickListener(ImageClickListener imageClickListener) {
		this.imageClickListener = imageClickListener;
	}

	public ImageClickListener imageClickListener;
	public void setItemClickListener(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public void setDeleteListener(DeleteListener deleteListener) {
		this.deleteListener = deleteListener;
	}

	public void setPraiseClickListener(PraiseClickListener praiseListener) {
		this.praiseListener = praiseListener;
	}

	public void setHeaderClickListener(HeaderClickListener headerClickListener) {
		this.headerClickListener = headerClickListener;
	}

	public void setMoreClickListener(MoreClickListener moreListener) {
		this.moreListener = moreListener;
	}

	public void setCommentClickListener(
			CommentClickListener commentClickListener) {
		this.commentClickListener = commentClickListener;
	}

	public ItemClickListener itemClickListener;
	public DeleteListener deleteListener;
	public PraiseClickListener praiseListener;
	private HeaderClickListener  headerClickListener;
	private  MoreClickListener   moreListener;
	private  CommentClickListener  commentClickListener;


	/**
	 * position is the list position, so the data index is position - 1. getView only routes type-1
	 * rows here, which keeps index 0 mapped to row 1.
	 */
	public void bindItemView(ItemViewHolder holder,int position ,int viewType){
		if (dataList != null && dataList.size() > 0 ) {
			final TeamZoneDynamic.TeamZoneData data = dataList.get(position - 1);
			// Both visibilities are set on every bind because the same row may earlier have shown
			// the empty layout.
			holder.nullLayout.setVisibility(View.GONE);
			holder.itemView.setVisibility(View.VISIBLE);

			// 设置“更多”点击事件
			holder.itemView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// Passes the data index, not the list position, so listeners can index
					// dataList directly.
					if (moreListener != null && data.isLocal != 1) {
						moreListener.onMoreClick(position - 1);
					}
				}
			});

			if (data != null) {

				// viewType 为 0 时完整绑定，否则只刷新点赞和评论部分
				if (viewType == 0) {

					// 加载头像
					if (!TextUtils.isEmpty(data.teamzone.personavator)) {
						// Appends an image-processing query asking for a 180x180 crop, which
						// CircleCropTransform then rounds. thumbnail(0.1f) shows a tenth-size
						// preview first.
						Glide.with(context).load(data.teamzone.personavator + "?imageView2/1/w/180/h/180").thumbnail(0.1f)
								.transform(new CircleCropTransform(context))
								.into(holder.headerImage);
					} else {
						Glide.with(context).load(R.drawable.default_header_icon).thumbnail(0.1f)
								.transform(new CircleCropTransform(context))
								.into(holder.headerImage);
					}

					// 加载姓名
					if (!TextUtils.isEmpty(data.teamzone.personname)) {
						holder.nameText.setText(data.teamzone.personname);
					} else {
						holder.nameText.setText("");
					}

					// 加载时间
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
					try {
						Date date = sdf.parse(data.teamzone.createtime);
						holder.timeText.setText(DateTimeUtils.getRelativeTimeText(date));
					} catch (ParseException e) {
						e.printStackTrace();
					}

					// 加载删除控件
					if (!readOnly && data.isLocal != 1) {
						// Hidden only when role <= 0 and the poster's personid differs from
						// TeamController.getTeamId(). For example, role 1 shows the control on
						// every post, while role 0 shows it only where the ids match.
						if (role <= 0 && data.teamzone.personid != ControllerFactory.getController(TeamController.class).getTeamId()) {
							holder.deleteLayout.setVisibility(View.GONE);
						}else{
							holder.deleteLayout.setVisibility(View.VISIBLE);
						}

						holder.deleteLayout.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View view) {
								if (null != deleteListener) {
									// Reports the data index and the dynamic's teamzone id.
									deleteListener.delete(position - 1, data.teamzone.id);
								}
							}
						});

					} else {
						holder.deleteLayout.setVisibility(View.GONE);
					}

					// 加载主体文字
					if (!TextUtils.isEmpty(data.teamzone.desc)) {
						holder.contentText.setVisibility(View.VISIBLE);
						holder.contentText.setText(data.teamzone.desc);
					} else {
						// Cleared as well as hidden, so a recycled row cannot keep a previous
						// post's text.
						holder.contentText.setVisibility(View.GONE);
						holder.contentText.setText("");
					}


					// 根据原图标记生成图片地址列表
					if (data.isLocal != 1 && data.teamzone != null && data.teamzone.urls != null && data.teamzone.urls.size() > 0) {

						// Rebuilt from urls on every full bind so the list matches the current
						// item. Local items skip this and keep the imageUrls they already have.
						// Originals get a ?imageslim suffix, e.g. a.jpg (isorigin 1) and b.jpg
						// (isorigin 0) become [a.jpg?imageslim, b.jpg].
						data.teamzone.imageUrls = new ArrayList<>();
						for (TeamZoneDynamic.UrlBean urlBean : data.teamzone.urls) {
							if (urlBean.isorigin == 1) {
								data.teamzone.imageUrls.add(urlBean.url + "?imageslim");
							} else {
								data.teamzone.imageUrls.add(urlBean.url);
							}
						}

					}

					// From here imageUrls decides the layout: no URLs hides both views, exactly
					// one uses the single ImageView, and two or more use the grid.
					if (data.teamzone.imageUrls == null || data.teamzone.imageUrls.size() <= 0) {

						holder.singleImage.setVisibility(View.GONE);
						holder.imageGrid.setVisibility(View.GONE);

					} else {

						if (data.teamzone.imageUrls.size() == 1) {

							holder.singleImage.setVisibility(View.VISIBLE);
							holder.imageGrid.setVisibility(View.GONE);

							String imageUrl = data.teamzone.imageUrls.get(0);

							// 加载图片
							if (imageUrl.contains("http")) {
								if (imageUrl.contains("imageslim")) {
									imageUrl = imageUrl.replace("?imageslim", "") + "?imageMogr2/thumbnail/!20p";
								} else {
									imageUrl = imageUrl + "?imageMogr2/thumbnail/!20p";
								}
							}

							final String loadUrl = imageUrl;
							// Tags the view with the URL being loaded, so a late callback from an
							// earlier binding of this recycled view can be recognised and dropped.
							holder.singleImage.setTag(R.id.space_img, loadUrl);
							Glide.with(context).load(imageUrl).asBitmap()
									.thumbnail(0.1f)
									.into(new SimpleTarget<Bitmap>() {
										@Override
										public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {

											if (!loadUrl.equals(holder.singleImage.getTag(R.id.space_img))) {
												return;
											}
											int w = bitmap.getWidth();
											int h = bitmap.getHeight();
											LogUtil.print("onResourceReady", "", "width: " + w + " height: " + h);
											// Landscape bitmaps are scaled so their width fits
											// 235dp, and all others so their height fits 201dp.
											// For example, a 1000x500 bitmap on a density-3 screen
											// gets scale 705/1000 = 0.705 and comes out at about
											// 705x352 pixels.
											if (w > h) {
												float scale = DensityUtil.dip2px(235) / (float) w;
												Matrix matrix = new Matrix();
												matrix.postScale(scale, scale);
												Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
												holder.singleImage.setImageBitmap(newbmp);
											} else {
												float scale = DensityUtil.dip2px(201) / (float) h;
												Matrix matrix = new Matrix();
												matrix.postScale(scale, scale);
												Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
												holder.singleImage.setImageBitmap(newbmp);
											}
										}
									});

							holder.singleImage.setOnClickListener(new NoDoubleClickListener() {
								@Override
								public void onNoDoubleClick(View view) {
									// A single image is always index 0. imageClickListener is
									// called without a null check, so it must be set before any
									// image can be tapped.
									imageClickListener.onImageClick(position - 1, 0, data.teamzone.imageUrls);
								}
							});

						} else {

							holder.singleImage.setVisibility(View.GONE);
							holder.imageGrid.setVisibility(View.VISIBLE);
							holder.imageGrid.setmColumnCount(3);
							holder.imageGrid.setShowNine(true);
							holder.imageGrid.setShowMore(true);
							holder.imageGrid.setImages(data.teamzone.imageUrls, true);
							holder.imageGrid.setAdapter(new GridImageAdapter<String>() {

								@Override
								protected void onItemClick(Context context, int index, List urls) {
									super.onItemClick(context, index, urls);
									// super.onItemClick always runs first. With more than nine
									// images, the ninth cell (index 8) opens the item through
									// moreListener instead of the viewer: with 12 images, a tap on
									// index 8 calls onMoreClick, while a tap on index 3 opens the
									// viewer at image 3.
									if (data.teamzone.imageUrls.size() > 9 && index == 8) {
										if (moreListener != null && data.isLocal != 1) {
											moreListener.onMoreClick(position - 1);
										}
									} else {
										imageClickListener.onImageClick(position - 1, index, data.teamzone.imageUrls);
									}

								}

								@Override
								protected void loadImage(Context context, ImageView imageView, String url) {

									// 加载图片
									if (url.contains("http")) {
										if (url.contains("imageslim")) {
											// Grid cells ask for a 200x200 crop, whereas the
											// single image uses a 20 percent thumbnail.
											url = url.replace("?imageslim", "") + "?imageView2/1/w/200/h/200";
										} else {
											url = url + "?imageView2/1/w/200/h/200";
										}
									}

									Glide.with(context).load(url).thumbnail(0.1f)
											.into(imageView);
								}
							});

						}
					}

					bindItemDetails(holder, data, position);
				} else {
					// Partial refresh path, reached only when initItemViews passes a non-zero
					// viewType.
					bindItemDetails(holder, data, position);
				}

			}

		} else {	// 没有数据时显示空记录
			holder.itemView.setVisibility(View.GONE);
			holder.nullLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Binds the parts that change after a like or a comment. Callers pass the list position, and
	 * every listener here receives position - 1.
	 */
	public void bindItemDetails(ItemViewHolder viewHolder, final TeamZoneDynamic.TeamZoneData data,final int position) {

		// 评论事件
		viewHolder.commentLayout.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View view) {
				if(data.isLocal != 1 && itemClickListener != null){
					itemClickListener.onItemClick(position - 1, data.teamzone.id);
				}
			}
		});

		//判断是否已经点过赞
		if (data.teamzone.isthumbsup != null && data.teamzone.isthumbsup.equals("1")) {
			viewHolder.praiseIcon.setImageResource(R.drawable.team_space_praised);
			viewHolder.praiseLayout.setTag("1");
		}else {
			viewHolder.praiseLayout.setTag("0");
			viewHolder.praiseIcon.setImageResource(R.drawable.team_space_parise_icon);
		}

		viewHolder.praiseLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if(data.isLocal != 1 && praiseListener != null){
					// Tag "1" means the item is already liked, so the tap asks to unlike (isPraise
					// false); otherwise it asks to like.
					if (view.getTag().equals("1")) {
						//取消点赞
						praiseListener.onPraiseClick(position -1, false, data.teamzone.id);
					} else {
						//点赞
						praiseListener.onPraiseClick(position -1, true, data.teamzone.id);
					}
				}
			}
		});

		// The divider only appears when at least one like or comment is shown below it.
		if ((data.thumbsup != null && data.thumbsup.size() > 0) || (data.comment != null && data.comment.size() > 0)){
			viewHolder. divider.setVisibility(View.VISIBLE);
		}else {
			viewHolder.divider.setVisibility(View.GONE);
		}


		//显示点赞人列表
		if (data.thumbsup != null && data.thumbsup.size() > 0) {
			viewHolder.praiseGrid.setVisibility(View.VISIBLE);
			// Cleared first because the FlowLayout is reused across rows; without this, names from
			// earlier bindings would pile up.
			viewHolder.  praiseGrid.removeAllViews();
			// Produces name, comma, name and so on, so n likers give 2n - 1 views. For example,
			// three likers give five views, and only the first carries the like icon.
			for (int i = 0; i < data.thumbsup.size(); i++) {
				SpaceThumbsup thumbsup = data.thumbsup.get(i);
				//用户名
				TextView textView = new TextView(context);
				//最左边添加一个赞图标
				if(i ==0) {
					Drawable drawable = context.getResources().getDrawable(R.drawable.parise_blue_icon2);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					textView.setCompoundDrawables(drawable, null, null, null);
					textView.setCompoundDrawablePadding(DensityUtil.dip2px(5));
				}
				textView.setText(thumbsup.frompersonname);
				textView.setGravity(Gravity.CENTER);
				textView.setTextColor(context.getResources().getColor(R.color.c136EAF));
				textView.setTextSize(13);
				viewHolder.praiseGrid.addView(textView);

				//最后一个赞不需要加逗号
				if (i != data.thumbsup.size() - 1) {
					TextView dotText = new TextView(context);
					dotText.setText("，");
					dotText.setTextColor(context.getResources().getColor(R.color.c136EAF));
					viewHolder.praiseGrid.addView(dotText);
				}

			}

		}else{
			viewHolder.praiseGrid.setVisibility(View.GONE);
		}


		//显示评论列表
		if (data.comment != null && data.comment.size() > 0) {

			viewHolder.commentList.setVisibility(View.VISIBLE);
			// A new SpaceCommentAdapter is created on every bind. Its callback adds the data index
			// and the teamzone id to the tapped comment's index, and commentClickListener is
			// called without a null check.
			SpaceCommentAdapter adapter = new SpaceCommentAdapter(context);
			adapter.setComments(data.comment);

			adapter.setCommentItemClickListener(new SpaceCommentAdapter.CommentItemClickListener() {
				@Override
				public void onItemClick(int commentIndex) {
					commentClickListener.onCommentClick(position - 1, commentIndex, data.teamzone.id);
				}
			});

			viewHolder.commentList.setAdapter(adapter);
		} else {
			viewHolder.commentList.setVisibility(View.GONE);
		}

		// 如果有评论者或者点赞者的情况，容器与私有布局间距设为15dp
		if ((data.comment != null && data.comment.size() > 0) || (data.thumbsup != null && data.thumbsup.size() > 0)) {
			// Bottom padding is 15dp when likes or comments follow and 0dp otherwise. Left, right
			// and top padding stay at 10dp, 10dp and 15dp.
			viewHolder.containerLayout.setPadding(DensityUtil.dip2px(10),DensityUtil.dip2px(15),DensityUtil.dip2px(10),DensityUtil.dip2px(15));
			viewHolder.containerLayout.postInvalidate();
		} else {	// 否则与私有布局间距为0dp
			viewHolder.containerLayout.setPadding(DensityUtil.dip2px(10),DensityUtil.dip2px(15),DensityUtil.dip2px(10),DensityUtil.dip2px(0));
			viewHolder.containerLayout.postInvalidate();
		}



	}
	
	public void setDataList(List<TeamZoneDynamic.TeamZoneData> datas){

		// Stores only the reference; rows change the next time the list calls getView.
		dataList = datas;
	}
	
	public void setReadOnly(boolean readOnly){
		
		this.readOnly = readOnly;
	}
	
	
	/**
	 * Shows the count on the related-me badge and hides the badge for zero or negative counts.
	 * headerHolder must already be set, meaning getView has built row 0.
	 */
	public void updateHeaderCount(int count){

		if(count > 0){
			headerHolder.relatedMeNumber.setVisibility(View.VISIBLE);
			headerHolder.relatedMeNumber.setText(String.valueOf(count));
		}else{
			headerHolder.relatedMeNumber.setVisibility(View.GONE);
		}
	}

	@Override
	public int getCount() {
		// Four items give five rows. No items gives two rows, the header plus one row that shows
		// the empty layout.
		return dataList != null && dataList.size() > 0 ? dataList.size() + 1 : 2; // 无数据时仍返回2，用于显示空记录布局
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the data item.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 0 is the header and type 1 covers every data or empty row, which is why
		// getViewTypeCount returns 2.
		return position == 0 ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder itemHolder = null;
		int type = getItemViewType(position);
		// Each inflated layout keeps its holder in the view tag. The list only recycles a view
		// into a row of the same type, so the casts in the reuse branch match.
		if (convertView == null) {
			switch (type) {
			case 0:
				headerHolder = new HeaderViewHolder();
				convertView = View.inflate(context, R.layout.team_space_listheader, null);
				headerHolder.pictureLayout = (TextView)convertView.findViewById(R.id.picture_layout);
				headerHolder.relatedMeLayout = (FrameLayout)convertView.findViewById(R.id.related_me_layout);
				headerHolder.relatedMeNumber = (TextView)convertView.findViewById(R.id.related_me_number);
				headerHolder.speakLayout = (TextView)convertView.findViewById(R.id.speak_speak_layout);

				convertView.setTag(headerHolder);
				break;

			case 1:
				itemHolder = new ItemViewHolder();
				convertView = View.inflate(context, R.layout.item_team_space, null);

				itemHolder.itemView = (LinearLayout) convertView.findViewById(R.id.item_view);
				itemHolder.nullLayout = (LinearLayout) convertView.findViewById(R.id.space_null_layout);
				itemHolder.containerLayout = (LinearLayout) convertView.findViewById(R.id.item_container);
				itemHolder.textLayout = (LinearLayout) convertView.findViewById(R.id.space_text_layout);
				itemHolder.voteLayout = (LinearLayout) convertView.findViewById(R.id.space_vote_layout);
				itemHolder.voteTitle = (TextView) convertView.findViewById(R.id.vote_title);
				itemHolder.headerImage = (ImageView) convertView.findViewById(R.id.space_persion_header);
				itemHolder.nameText = (TextView) convertView.findViewById(R.id.space_persion_name);
				itemHolder.timeText = (TextView) convertView.findViewById(R.id.space_publish_time);
				itemHolder.deleteLayout = (RelativeLayout) convertView.findViewById(R.id.space_delete_lay);
				itemHolder.contentText = (TextView) convertView.findViewById(R.id.space_text_content);
				itemHolder.imageGrid = (GridImageView) convertView.findViewById(R.id.space_img_grid);
				itemHolder.singleImage = (ImageView) convertView.findViewById(R.id.space_img);
				itemHolder.commentLayout = (RelativeLayout) convertView.findViewById(R.id.comment_layout);
				itemHolder.praiseIcon = (ImageView) convertView.findViewById(R.id.praise_icon);
				itemHolder.praiseLayout = (RelativeLayout) convertView.findViewById(R.id.praise_layout);
				itemHolder.praiseGrid = (FlowLayout) convertView.findViewById(R.id.space_praise_grid);
				itemHolder.commentList = (ListViewForScrollView) convertView.findViewById(R.id.space_comment_list);
				itemHolder.divider = (View) convertView.findViewById(R.id.space_line);

				convertView.setTag(itemHolder);
				break;

			}
		} else {
			switch (type) {
			case 0:
				// Reassigned on reuse so that headerHolder points at the header view currently
				// being bound.
				headerHolder  = (HeaderViewHolder)convertView.getTag();
				break;

			case 1:
				itemHolder = (ItemViewHolder) convertView.getTag();
				break;

			}
		}

		switch (type) {
		case 0:

			// Header listeners are set again on every bind; ids 0, 1 and 2 stand for the picture,
			// speak and related-me areas. headerClickListener is called without a null check.
			headerHolder.pictureLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					headerClickListener.onHeaderClick(0);
				}
			});

			headerHolder.speakLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					headerClickListener.onHeaderClick(1);
				}
			});
			headerHolder.relatedMeLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {

					headerClickListener.onHeaderClick(2);

				}
			});
			break;
		case 1:

			// getView always requests the full bind; partial rebinds come only through
			// initItemViews.
			this.bindItemView(itemHolder, position, 0);

			break;



		}

		return convertView;
	}

	/**
	 * Receives the data index and the dynamic's teamzone id.
	 */
	public interface DeleteListener {
		void delete(int position, int comment_id);
	}

	public interface PraiseClickListener {
		void onPraiseClick(int position, boolean isPraise, int teamZoneId);
	}

	/**
	 * position is the data index; commentPosition is the index within that item's comment list.
	 */
	public interface CommentClickListener {
		void onCommentClick(int position, int commentPosition, int teamZoneId);
	}

	public interface MoreClickListener {
		void onMoreClick(int position);
	}

	public interface ItemClickListener {
		void onItemClick(int position, int teamZoneId);
	}

	/**
	 * viewId is 0, 1 or 2, as assigned in getView.
	 */
	public interface HeaderClickListener {
		void onHeaderClick(int viewId);
	}

	public interface ImageClickListener {
		void onImageClick(int position, int index, List<String> urls);
	}

	/**
	 * Filled once per inflated item row and kept in its tag. initItemViews refills the same
	 * fields, except the text and vote ones.
	 */
	class ItemViewHolder {
		public LinearLayout itemView;
		public LinearLayout nullLayout;
		public LinearLayout containerLayout;
		
		//投票部分
		public LinearLayout textLayout;
		public LinearLayout voteLayout;
		public TextView voteTitle;
		
		public ImageView headerImage;
		public TextView nameText;
		public TextView timeText;
		public RelativeLayout deleteLayout;
		public TextView contentText;
		public GridImageView imageGrid;
		public ImageView singleImage;
		
		public RelativeLayout commentLayout;
		public ImageView praiseIcon;
		public RelativeLayout praiseLayout;
		public FlowLayout praiseGrid;
		public ListViewForScrollView commentList;

		public View divider;
	}

	public  static  class   HeaderViewHolder {
		public TextView pictureLayout;
		public FrameLayout relatedMeLayout;
		public TextView speakLayout;
		public TextView relatedMeNumber;
	}

}
