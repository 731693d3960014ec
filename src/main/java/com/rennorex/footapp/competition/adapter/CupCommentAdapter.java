/*
 * Shows a list of comments, each with the commenter's avatar, name, time and text. setComments
 * copies the given list into the adapter's own list, and getItem and getComment read from it by
 * position. getView reuses recycled rows through a holder stored in the row tag.
 */
package com.rennorex.footapp.competition.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.competition.bean.CupComment;
import com.rennorex.footapp.widget.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CupCommentAdapter extends BaseAdapter {

    List<CupComment> comments = new ArrayList<>();
    private Context context;

    public CupCommentAdapter(Context context) {
        this.context = context;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to getCount() minus one, as the
     * list it reads does.
     */
    public CupComment getComment(int position) {
        return comments.get(position);
    }

    public void setComments(List<CupComment> comments) {
        this.comments.clear();
        this.comments.addAll(comments);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return getComment(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids move with the rows when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CupComment comment = getComment(position);
        CommentViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.cup_comment_item, null);
            holder = new CommentViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }
        // Only the first row shows the icon. INVISIBLE rather than GONE keeps the icon's space on
        // all the other rows.
        holder.icon.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        // Appends a fixed query string to the avatar URL and shows the default header image until
        // the avatar loads.
        Glide.with(context).load(comment.getFrompersonavator() + "?imageView2/1/w/180/h/180").placeholder(R.drawable.default_header_icon).into(holder.avatar);
        holder.content.setText(comment.getContent());
        holder.name.setText(comment.getFrompersonname());
        holder.date.setText(comment.getCreatetime());
        return convertView;
    }

    /**
     * Built once per inflated row; it looks up the five child views the binder fills.
     */
    class CommentViewHolder {

        public CircleImageView avatar;
        public TextView name;
        public TextView date;
        public TextView content;
        public ImageView icon;

        public CommentViewHolder(View itemView) {
            avatar = (CircleImageView) itemView.findViewById(R.id.iv_comment_person);
            name = (TextView) itemView.findViewById(R.id.tv_comment_name);
            date = (TextView) itemView.findViewById(R.id.tv_comment_date);
            content = (TextView) itemView.findViewById(R.id.tv_comment_context);
            icon = (ImageView) itemView.findViewById(R.id.iv_comment_icon);
        }
    }
}
