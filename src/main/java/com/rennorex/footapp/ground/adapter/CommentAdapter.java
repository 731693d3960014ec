/*
 * Shows a list of ground comments, one text row each, in which the commenter's name and the
 * comment text are drawn in two colours through HTML. setComments swaps in the list and refreshes,
 * and getView reuses rows through a holder kept in the row's tag.
 */
package com.rennorex.footapp.ground.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.ground.bean.GroundComment;
import com.rennorex.footapp.util.common.CommonUtils;

import java.util.List;

public class CommentAdapter extends BaseAdapter {

  private Context context;
  private List<GroundComment.Comment.CommentContent> comments;

  public CommentAdapter(Context context) {
    this.context = context;
  }

  /**
   * Takes a raw list whose items are read as CommentContent; a null list gives an empty view.
   */
  public void setComments(List comments) {
    this.comments = comments;
    notifyDataSetChanged();
  }

  @Override public int getCount() {
    return comments != null ? comments.size() : 0;
  }

  @Override public Object getItem(int position) {
    return null;
  }

  @Override public long getItemId(int position) {
    return position;
  }

  /**
   * Each row shows name + "：" + text, each part wrapped in its own colour span and then parsed by
   * Html.fromHtml. A null entry leaves the row's text as it was.
   */
  @Override public View getView(int position, View convertView, ViewGroup parent) {
    CommentViewHolder holder = null;
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.item_ground_comment_item, null);
      holder = new CommentViewHolder();
      holder.contentView = (TextView) convertView.findViewById(R.id.comment_content);
      convertView.setTag(holder);
    } else {
      holder = (CommentViewHolder) convertView.getTag();
    }
    if (comments != null && comments.size() > 0) {
      GroundComment.Comment.CommentContent comment = comments.get(position);
      if (null != comment) {
        String nickname = CommonUtils.wrapColorFont("#136EAF", comment.frompersonname);
        String content = CommonUtils.wrapColorFont("#151515", "：" + comment.content);
        holder.contentView.setText(Html.fromHtml(nickname + content));
      }
    }
    return convertView;
  }

  public static class CommentViewHolder {
    public TextView contentView;
  }
}
