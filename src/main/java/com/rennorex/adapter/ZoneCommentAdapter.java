/*
 * Builds the comment list for one post: an optional first row that lists the people who praised
 * it, followed by one row per comment. getItemViewType derives the row type from the position, and
 * getItem shifts positions by one whenever the praise row exists, so both must read the same
 * thumbsups list. Each row type has its own layout and holder. Tapping a name in either kind of
 * row opens MeActivity for that person's id, with isOther set.
 */
package com.rennorex.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennorex.entity.Comment;
import com.rennorex.entity.ZonePerson;
import com.rennorex.footapp.MeActivity;
import com.rennorex.footapp.R;
import com.rennorex.view.layout.FlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ZoneCommentAdapter extends BaseAdapter {
	private List<Comment> comments;
	private List<ZonePerson> thumbsups;
	private int mPosition;
	private Context context;
	/**
	 * These are the values returned by getItemViewType; ITEM_PRAISE also serves as the position of
	 * the praise row.
	 */
	private static final int ITEM_PRAISE = 0;
	private static final int ITEM_COMMENT = 1;
	/**
	 * Reused across binds to skip repeated praise entries, with sameness judged by ZonePerson's
	 * equals and hashCode.
	 */
	private HashSet<ZonePerson> personSet = new HashSet<>();

	@Override
	public int getItemViewType(int position) {
		// Position 0 is the praise row only when thumbsups is non-empty; with no praises, every
		// row, including 0, is a comment.
		if (thumbsups.size() > 0) {
			if (position == ITEM_PRAISE) {
				return 0;
			} else {
				return 1;
			}
		} else {
			return 1;
		}
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * This constructor leaves comments and thumbsups null, and getCount calls size on both, so
	 * setData must supply the lists before the list asks for its count.
	 */
	public ZoneCommentAdapter(Context context) {
		this.context = context;

	}

	/**
	 * Null lists are replaced with empty ones, so that getCount and getItemViewType can call size
	 * on them.
	 */
	public ZoneCommentAdapter(List<Comment> comments,
			List<ZonePerson> thumbsups, Context context) {
		if (comments != null) {
			this.comments = comments;
		} else {
			this.comments = new ArrayList<Comment>();
		}
		if (thumbsups != null) {
			this.thumbsups = thumbsups;
		} else {
			this.thumbsups = new ArrayList<ZonePerson>();
		}
		this.context = context;
	}

	@Override
	public int getCount() {
		// Example: 3 praises and 2 comments give 1 + 2 = 3 rows; with no praises the count is just
		// 2.
		return (thumbsups.size() > 0 ? 1 : 0) + comments.size();
	}

	@Override
	public Comment getItem(int position) {
		// When the praise row exists, row positions run one ahead of comment indices, so position
		// 2 maps to comments.get(1). getView calls this only for comment rows, because position 0
		// would map to index -1.
		if (thumbsups.size() > 0) {
			return comments.get(position - 1);
		}
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		this.mPosition = position;
		CommentHolder commentHolder = null;
		ThumbsupsHolder thumbsupsHolder = null;
		int type = getItemViewType(position);
		// getViewTypeCount returns 2, so the list only hands back a convertView of the same type,
		// and the tag cast below matches the holder that was created for it.
		if (convertView == null) {
			switch (type) {
			case ITEM_PRAISE:
				convertView = View.inflate(context, R.layout.zanlist, null);
				thumbsupsHolder = new ThumbsupsHolder(convertView);
				convertView.setTag(thumbsupsHolder);
				break;
			case ITEM_COMMENT:
				convertView = View.inflate(context,
						R.layout.zone_comment_item, null);
				commentHolder = new CommentHolder(convertView);
				convertView.setTag(commentHolder);
				break;
			}
		} else {
			switch (type) {
			case ITEM_PRAISE:
				thumbsupsHolder = (ThumbsupsHolder) convertView.getTag();
				break;
			case ITEM_COMMENT:
				commentHolder = (CommentHolder) convertView.getTag();
				break;
			}

		}

		switch (type) {
		case ITEM_PRAISE:
			
			thumbsupsHolder.iv_team_space_zan.setBackgroundResource(R.drawable.space_zan);
			final FlowLayout fl = thumbsupsHolder.txt_team_space_zan;
			// The row is emptied and personSet is cleared on every bind, so a rebound praise row
			// does not append duplicate names.
			fl.removeAllViews();
			personSet.clear();
			for (int i = 0; i < thumbsups.size(); i++) {
				final ZonePerson zonePerson = thumbsups.get(i);
				if (!personSet.contains(zonePerson)) {
					personSet.add(zonePerson);
					TextView textView = new TextView(context);
					textView.setText(zonePerson.getName());
					textView.setGravity(Gravity.CENTER);
					textView.setTextColor(Color.parseColor("#93e1e3"));
					textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					fl.addView(textView);
					// A comma separator follows every name except the one at the last index of
					// thumbsups.
					if (i != thumbsups.size() - 1) {
						TextView tv = new TextView(context);
						tv.setText("，");
						tv.setTextColor(Color.WHITE);
						fl.addView(tv);
					}
					textView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context,
									MeActivity.class);
							// The id string is parsed as an int and widened to long; an id that is
							// not numeric throws NumberFormatException when tapped.
							intent.putExtra("targetuserid", (long) Integer
									.parseInt(zonePerson.getId()));
							intent.putExtra("isOther", true);
							context.startActivity(intent);
						}
					});
				}
			}

			break;

		case ITEM_COMMENT:
			// Without a from-person, the name view is hidden. Otherwise it shows the name, carries
			// the id as its tag, and opens that person's profile when tapped.
			if (getItem(position).getFromperson() != null) {
				commentHolder.txt_zone_comment_from.setVisibility(View.VISIBLE);
				commentHolder.txt_zone_comment_from.setTag(getItem(position)
						.getFromperson().getId());
				commentHolder.txt_zone_comment_from.setText(getItem(position)
						.getFromperson().getName());
				commentHolder.txt_zone_comment_from
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(context,
										MeActivity.class);
								intent.putExtra("targetuserid", (long) Integer
										.parseInt(getItem(position)
												.getFromperson().getId()));
								intent.putExtra("isOther", true);
								context.startActivity(intent);
							}
						});
			} else {
				commentHolder.txt_zone_comment_from.setVisibility(View.GONE);
			}
			// The to-person name and txt_zone_comment_huifu are shown together only when the
			// to-person exists with a non-empty id and name. Otherwise both are hidden, so a
			// recycled row does not keep an earlier entry.
			if (getItem(position).getToperon() != null
					&& !TextUtils.isEmpty(getItem(position).getToperon()
							.getId())
					&& !TextUtils.isEmpty(getItem(position).getToperon()
							.getName())) {
				commentHolder.txt_zone_comment_to.setVisibility(View.VISIBLE);
				commentHolder.txt_zone_comment_huifu.setVisibility(View.VISIBLE);
				commentHolder.txt_zone_comment_to.setText(getItem(position)
						.getToperon().getName());
				commentHolder.txt_zone_comment_to
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(context,
										MeActivity.class);
								intent.putExtra("targetuserid", (long) Integer
										.parseInt(getItem(position).getToperon()
												.getId()));
								intent.putExtra("isOther", true);
								context.startActivity(intent);
							}
						});
				commentHolder.txt_zone_comment_to.setTag(getItem(position)
						.getToperon().getId());
			} else {
				commentHolder.txt_zone_comment_to.setVisibility(View.GONE);
				commentHolder.txt_zone_comment_huifu.setVisibility(View.GONE);
			}
			// 设置一条评论的数据
			if (getItem(position).getContent().length() > 0) {
				// Non-empty content is shown after a full-width colon. Empty content clears the
				// text, so a recycled row does not show an old comment.
				if (commentHolder.txt_zone_comment_text != null) {
					commentHolder.txt_zone_comment_text.setText("："
							+ getItem(position).getContent());
				}
			} else if (commentHolder.txt_zone_comment_text != null) {
				commentHolder.txt_zone_comment_text.setText("");
			}

			break;
		}
		return convertView;
	}

	/**
	 * Replaces both lists and redraws. Unlike the three-argument constructor, this method keeps
	 * nulls as given, and getCount calls size on both lists.
	 */
	public void setData(List<Comment> comment,
			List<ZonePerson> thumbsup) {
		this.comments = comment;
		this.thumbsups = thumbsup;
		notifyDataSetChanged();
	}

	class ThumbsupsHolder {
		LinearLayout ll_zan;
		FlowLayout txt_team_space_zan;
		ImageView iv_team_space_zan;

		public ThumbsupsHolder(View view) {
			this.ll_zan = (LinearLayout) view.findViewById(R.id.ll_zan);
			this.txt_team_space_zan = (FlowLayout) view
					.findViewById(R.id.txt_team_space_zan);
			this.iv_team_space_zan = (ImageView) view
					.findViewById(R.id.iv_team_space_zan);
		}
	}

	class CommentHolder {
		TextView txt_zone_comment_from;
		TextView txt_zone_comment_to;
		TextView txt_zone_comment_huifu;
		TextView txt_zone_comment_text;

		public CommentHolder(View view) {
			this.txt_zone_comment_from = (TextView) view
					.findViewById(R.id.txt_zone_comment_from);
			this.txt_zone_comment_to = (TextView) view
					.findViewById(R.id.txt_zone_comment_to);
			this.txt_zone_comment_huifu = (TextView) view
					.findViewById(R.id.txt_zone_comment_huifu);
			this.txt_zone_comment_text = (TextView) view
					.findViewById(R.id.txt_zone_comment_text);
		}
	}
}
