/*
 * Renders comments on a photo, each as sender name, an optional reply target and the comment text.
 * Rows are recycled through convertView. A CommentHolder kept in the view's tag means the
 * TextViews are looked up once per inflated row, not on every bind.
 */
package com.rennorex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennorex.entity.Comment;
import com.rennorex.entity.PhotoDetail;
import com.rennorex.footapp.R;

import java.util.List;

/**
 * 图片详情评论
 *
 */
public class PhotoCommentAdapter extends BaseAdapter {
    List<Comment> commentList;// 评论List
    private Context context;

    public PhotoCommentAdapter(Context context, List<Comment> commentList, PhotoDetail photoDetail) {
        this.context = context;
        this.commentList = commentList;
    }

    @Override
    public int getCount() {
        return commentList.size();
    }

    @Override
    public Comment getItem(int position) {
        return commentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Comment comment = getItem(position);
        CommentHolder holder = null;
        // A new row and holder are made only when there is no view to recycle; otherwise the
        // holder stored earlier is read back from the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.zone_comment_item, null);
            holder = new CommentHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CommentHolder) convertView.getTag();
        }

        // The target name and the text between sender and target appear only when the comment has
        // a target person with a non-empty id. Both branches set visibility because a recycled row
        // keeps what the previous comment left, so a plain comment could otherwise show a stale
        // target.
        if (comment.getToperon() != null && !TextUtils.isEmpty(comment.getToperon().getId())) {
            holder.txt_zone_comment_to.setVisibility(View.VISIBLE);
            holder.txt_zone_comment_huifu.setVisibility(View.VISIBLE);
            holder.txt_zone_comment_to.setText(comment.getToperon().getName());
        } else {
            holder.txt_zone_comment_to.setVisibility(View.GONE);
            holder.txt_zone_comment_huifu.setVisibility(View.GONE);
        }
        // getFromperson() must be non-null here. The content is prefixed with ": " so the row
        // reads as sender: content.
        holder.txt_zone_comment_from.setText(comment.getFromperson().getName());
        holder.txt_zone_comment_text.setText(": " + comment.getContent());
        return convertView;
    }

    /**
     * Holds a row's four TextViews. Colours are set here, once per inflated row, since they do not
     * vary between comments.
     */
    class CommentHolder {
        TextView txt_zone_comment_from;
        TextView txt_zone_comment_to;
        TextView txt_zone_comment_huifu;
        TextView txt_zone_comment_text;

        public CommentHolder(View convertView) {
            int blueColor = Color.parseColor("#4A90E2");
            int blackColor = Color.parseColor("#333333");
            txt_zone_comment_from = (TextView) convertView.findViewById(R.id.txt_zone_comment_from);
            txt_zone_comment_from.setTextColor(blueColor);
            txt_zone_comment_to = (TextView) convertView.findViewById(R.id.txt_zone_comment_to);
            txt_zone_comment_to.setTextColor(blueColor);
            txt_zone_comment_huifu = (TextView) convertView.findViewById(R.id.txt_zone_comment_huifu);
            txt_zone_comment_huifu.setTextColor(blackColor);
            txt_zone_comment_text = (TextView) convertView.findViewById(R.id.txt_zone_comment_text);
            txt_zone_comment_text.setTextColor(blackColor);
        }
    }
}
