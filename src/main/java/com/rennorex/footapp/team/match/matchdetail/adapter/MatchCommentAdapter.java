/*
 * Shows match comments in an AdapterView, each row with the author's name, time, text and avatar,
 * a like toggle, a delete button, a reply button, a horizontal strip of liker avatars and a
 * vertical list of replies. Each inflated row builds its own MatchPraiseHeaderAdapter and
 * MatchCommentReplyAdapter once, and each later bind only swaps their data. Likes, deletes and
 * replies are not handled here; they are passed to listeners the host sets. Avatar taps go to
 * PlayerHomeClickListener, which reads this adapter's context field. setComments copies the data
 * and refreshes all rows.
 */
package com.rennorex.footapp.team.match.matchdetail.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.controller.ControllerFactory;
import com.rennorex.footapp.base.controller.TeamController;
import com.rennorex.footapp.team.match.matchdetail.bean.Comment;
import com.rennorex.footapp.team.match.matchdetail.bean.MatchComment;
import com.rennorex.footapp.team.match.matchdetail.bean.Thumbsup;
import com.rennorex.footapp.widget.common.SpacesItemDecoration;
import com.rennorex.footapp.widget.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 *   赛事评论适配器
 */
public class MatchCommentAdapter extends BaseAdapter {
    /**
     * Owned list, created here and only refilled by setComments, so it is never null.
     */
    private List<MatchComment> comments = new ArrayList<>();
    /**
     * Only the value 0 is checked, in getView, where it turns on the author check for the delete
     * button.
     */
    public int mode;

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Any of the three listeners may be null; each click handler checks its listener when the
     * click happens, so a listener set after rows are bound still receives clicks.
     */
    private OnCommentDeleteListener deleteListener;
    private OnThumbsUpListener thumbsUpListener;
    private OnCommentActionListener actionListener;
    /**
     * Package-visible so that PlayerHomeClickListener can open the player page with it.
     */
    Context context;
    public MatchCommentAdapter(Context context) {
        this.context = context;
    }

    public void setDeleteListener(OnCommentDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setThumbsUpListener(OnThumbsUpListener thumbsUpListener) {
        this.thumbsUpListener = thumbsUpListener;
    }

    public void setActionListener(OnCommentActionListener actionListener) {
        this.actionListener = actionListener;
    }

     /**
      * Holds a row's child views plus the nested adapters and layout manager built for that row;
      * it is kept in the row's tag so recycled rows reuse all of it.
      */
     public  class CommentViewHolder {

        public RecyclerView praiseList;
        public MatchPraiseHeaderAdapter praiseAdapter;
        public RecyclerView.LayoutManager praiseLayoutManager;
        //评论数据
        public MatchCommentReplyAdapter replyAdapter;
        public RecyclerView replyList;

        public TextView nameText;//昵称
        public TextView timeText;//时间
        public TextView contentText;//content
        public CircleImageView avatar;
        public TextView replyButton;//回复key
        public ImageView likeIcon;//点赞key
        public RelativeLayout praiseContainer;//点赞容器
        public TextView deleteButton;

    }

    /**
     * Loads the avatar through a custom Glide target whose failure path puts the default icon in
     * place of whatever was shown.
     */
    public void loadAvatar(String avatarUrl, final CommentViewHolder holder) {
        ImageViewTarget<GlideDrawable> imageTarget = new ImageViewTarget<GlideDrawable>(holder.avatar) {

            @Override
            protected void setResource(GlideDrawable resource) {
                holder.avatar.setImageDrawable(resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                holder.avatar.setImageResource(R.drawable.default_header_icon);
            }
        };

        Glide.with(context).load(avatarUrl).into(imageTarget);
    }

    /**
     * Copies the entries into the owned list and refreshes; the argument must not be null.
     */
    public void setComments(List<MatchComment> comments) {
        this.comments.clear();
        this.comments.addAll(comments);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return comments != null ? comments.size():1;
    }

    @Override
    public Object getItem(int i) {
        return comments.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position serves as the id, so ids do not stay with a comment when the data
        // changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CommentViewHolder holder;
        // First use of this row view: inflate it, wire both nested RecyclerViews to their own
        // empty adapters, and cache everything in the holder.
        if (view == null) {
            holder = new CommentViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_fragmentstatus_comment,null);
            /***点赞**/
            holder.praiseList = (RecyclerView)view.findViewById(R.id.touxianglist_recyclerview);
            ArrayList<Thumbsup> thumbsups = new ArrayList<>();
            holder.praiseAdapter = new MatchPraiseHeaderAdapter(context,thumbsups);
            // A one-row horizontal staggered grid lays the liker avatars out side by side.
            holder.praiseLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
            holder.praiseList.setLayoutManager(holder.praiseLayoutManager);
            holder.praiseList.setHasFixedSize(true);
            holder.praiseList.addItemDecoration(new SpacesItemDecoration(2));
            holder.praiseList.setItemAnimator(new DefaultItemAnimator());
            holder.praiseList.setAdapter(holder.praiseAdapter);
            /***点赞**/
            /**回复**/
            holder.replyList = (RecyclerView) view.findViewById(R.id.replylist_recyclerview);
            ArrayList<Comment> replies = new ArrayList<>();
            holder.replyAdapter = new MatchCommentReplyAdapter(context,replies);
            LinearLayoutManager replyLayoutManager = new LinearLayoutManager(context);
            replyLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            holder.replyList.setLayoutManager(replyLayoutManager);
            holder.replyList.setHasFixedSize(true);
            holder.replyList.addItemDecoration(new SpacesItemDecoration(2));
            holder.replyList.setItemAnimator(new DefaultItemAnimator());
            holder.replyList.setAdapter(holder.replyAdapter);
            holder.nameText = (TextView)view.findViewById(R.id.txt_touxiangname);
            holder.timeText = (TextView)view.findViewById(R.id.txt_commentshijian);
            holder.contentText = (TextView)view.findViewById(R.id.txt_mypinglun);

            holder.avatar = (CircleImageView)view.findViewById(R.id.head_icon);

            holder.replyButton = (TextView)view.findViewById(R.id.img_editimageview);
            holder.likeIcon = (ImageView)view.findViewById(R.id.img_zanimageview);

            holder.praiseContainer = (RelativeLayout)view.findViewById(R.id.rel_zhantouxianglist);
            holder.deleteButton = (TextView)view.findViewById(R.id.btn_deletepinglun);
            view.setTag(holder);
        } else {
            holder = (CommentViewHolder)view.getTag();
        }
         // Rows are filled only for positions inside the list.
         if (comments != null && comments.size() > 0 && i < comments.size()) {
            final int position = i;
            final MatchComment comment = comments.get(position);
            holder.nameText.setText(comment.creater.name);
            holder.timeText.setText(comment.createtime);
            holder.contentText.setText(comment.desc);
            // Click listeners are set again on every bind because the captured comment changes
            // when the row is recycled.
            holder.likeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (thumbsUpListener != null) {
                        // Sends the opposite of the current state: isthumbsup "0" asks for "1" and
                        // any other value asks for "0"; isthumbsup must not be null.
                        if (comment.isthumbsup.equals("0")) {
                            thumbsUpListener.onThumbsUp(comment.id, "1");
                        } else {
                            thumbsUpListener.onThumbsUp(comment.id, "0");
                        }
                    }
                }
            });

            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (deleteListener != null) {
                        deleteListener.onCommentDelete(comment.id);
                    }
                }
            });

            holder.replyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (actionListener != null) {
                        // The host gets the comment id together with its author's id and name.
                        actionListener.onCommentAction(comment.id,comment.creater.id,comment.creater.name);
                    }
                }
            });

            // Only "1" shows the pressed like icon; any other value shows the plain one.
            if (comment.isthumbsup.equals("1")) {
                holder.likeIcon.setImageResource(R.drawable.matchdetails_praisedown);
            } else {
                holder.likeIcon.setImageResource(R.drawable.matchdetails_praise);
            }

            // The liker list must not be null; when it is empty the strip is hidden and its
            // adapter keeps its previous data.
            if(comment.thumbsup.size() > 0) {
                holder.praiseAdapter.setThumbsups(comment.thumbsup);
                holder.praiseAdapter.notifyDataSetChanged();
                holder.praiseContainer.setVisibility(View.VISIBLE);
            } else{
                holder.praiseContainer.setVisibility(View.GONE);
            }
            // The reply adapter is handed the comment's own reply list, not a copy, and is redrawn
            // right away.
            holder.replyAdapter.setComments(comment.comment);
            holder.replyAdapter.notifyDataSetChanged();

            // In mode 0 the delete button shows only when TeamController's team id equals the
            // author's id; in other modes this step leaves the button's visibility untouched.
            if(mode == 0) {
                if (ControllerFactory.getController(TeamController.class).getTeamId() ==comment.creater.id) {
                    holder.deleteButton.setVisibility(View.VISIBLE);
                }else{
                    //非本人却没有删除评论的权限
                    holder.deleteButton.setVisibility(View.GONE);
                }
            }

            // A new listener on each bind captures this row's comment, so a tap opens that
            // author's player page.
            holder.avatar.setOnClickListener(PlayerHomeClickListener.create(this, comment));
            //加载头像
            String headIcon = comment.creater.avator;
            if(!TextUtils.isEmpty(headIcon))
            {
                loadAvatar(headIcon + "?imageView2/1/w/180/h/180", holder);
            }
            else{
                // Cancels any Glide load still pending for this recycled avatar, so an older image
                // can't land over the default icon.
                Glide.clear(holder.avatar);
                holder.avatar.setImageResource(R.drawable.default_header_icon);
            }

        }

        return view;
    }

    /**
     * Receives the id of the comment whose delete button was tapped.
     */
    public interface OnCommentDeleteListener {
        void onCommentDelete(int commentid);
    }

    /**
     * thumbsup is the requested state, "1" or "0", as sent from the like click handler.
     */
    public interface OnThumbsUpListener {
         void onThumbsUp(int commentid,String thumbsup);
    }

    public interface OnCommentActionListener {
        //id-->msgId;userId-->发帖人id;name-->发帖人
         void onCommentAction(int id,int userId,String name);
    }
}
