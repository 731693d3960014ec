/*
 * Renders ground comments with avatar, name, date, optional rating, text, images, likes, nested
 * replies and an edit entry. A full bind runs bindComment, which fills the fixed fields and then
 * calls bindImages and bindCommentActions. A bind that carries a payload refreshes only the
 * actions, plus the images when displayMode is 1, so a like change does not reload the avatar.
 * Comment and like taps are only forwarded to the two listeners, while image taps and the edit
 * entry go straight to ActivityNavigator and GroundDetailActivity. Unless showAllItems is set, at
 * most three comments are shown.
 */
package com.rennorex.footapp.ground.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.controller.ControllerFactory;
import com.rennorex.footapp.base.controller.TeamController;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.ground.activity.GroundDetailActivity;
import com.rennorex.footapp.ground.bean.GroundComment;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.widget.common.CircleCropTransform;
import com.rennorex.footapp.widget.common.ExpandableTextView;
import com.rennorex.footapp.widget.common.FlowLayout;
import com.rennorex.footapp.widget.common.ListViewForScrollView;
import com.rennorex.footapp.widget.gridimageview.GridImageAdapter;
import com.rennorex.footapp.widget.gridimageview.GridImageView;

import java.util.ArrayList;
import java.util.List;

public class GroundCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Chosen once in the constructor; false caps getItemCount at three.
     */
    private boolean showAllItems;
    private List<GroundComment> comments;
    /**
     * Defaults to 0; only the value 1 is checked, and it makes payload binds reload the images
     * too.
     */
    private int displayMode;

    public GroundCommentAdapter(Context ctx, boolean showAll) {
        this.context = ctx;
        this.showAllItems = showAll;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    /**
     * Wires the comment and like controls and rebuilds the like names and the reply list. This is
     * the part rerun for payload updates, so every view it touches is reset here rather than
     * relying on earlier state.
     */
    public void bindCommentActions(final int position, final GroundComment comment, final ViewHolder
            holder) {
        // Reports the bound position together with the comment's id.
        holder.commentLayout.setOnClickListener(new View.OnClickListener() {//评论
            @Override
            public void onClick(View v) {
                if (commentListener != null) {
                    commentListener.onCommentClick(position, comment.id);
                }
            }
        });
        /**点赞***/
        if (comment.isthumbsup != null && comment.isthumbsup.equals("1")) {//已经点赞
            holder.praiseIcon.setImageResource(R.drawable.team_space_praised);
            holder.praiseIcon.setTag("1");
        } else {//未标示
            holder.praiseIcon.setTag("0");
            holder.praiseIcon.setImageResource(R.drawable.team_space_parise_icon);
        }
        holder.praiseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (thumbsUpListener != null) {
                    // A tap on a liked icon asks to remove the like (add false), and any other tap
                    // asks to add one. The icon is not changed here; it only updates on the next
                    // bind.
                    if (v.getTag().equals("1")) {//已点赞
                        thumbsUpListener.onThumbsUpClick(position, false, comment.id);
                    } else {//未点赞
                        thumbsUpListener.onThumbsUpClick(position, true, comment.id);
                    }
                }
            }
        });
        //点赞布局
        if (comment.thumbsuplist != null && comment.thumbsuplist.list.size() > 0) {
            holder.praiseGrid.setVisibility(View.VISIBLE);
            // Clearing first matters because holders are reused; without it, names from an earlier
            // comment would stay in the grid.
            holder.praiseGrid.removeAllViews();
            TextView praiseItem;
            for (int j = 0; j < comment.thumbsuplist.list.size(); j++) {
                GroundComment.Thumbsup.From from = comment.thumbsuplist.list.get(j);
                praiseItem = new TextView(context);
                // Only the first name gets the like icon in front of it, padded by 5 dp.
                if (j == 0) {
                    Drawable drawable = context.getResources().getDrawable(R.drawable.parise_blue_icon2);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    praiseItem.setCompoundDrawables(drawable, null, null, null);
                    praiseItem.setCompoundDrawablePadding(DensityUtil.dp2px(5.0F));
                }
                praiseItem.setText(from.frompersonname);
                praiseItem.setGravity(Gravity.CENTER);
                praiseItem.setTextColor(context.getResources().getColor(R.color.c136EAF));
                praiseItem.setTextSize(13);
                holder.praiseGrid.addView(praiseItem);
                // Adds a "，" separator between names but not after the last, so three likers
                // produce five views: name, separator, name, separator, name.
                if (j != comment.thumbsuplist.list.size() - 1) {
                    TextView moth = new TextView(context);
                    moth.setText("，");
                    moth.setTextColor(context.getResources().getColor(R.color.c136EAF));
                    holder.praiseGrid.addView(moth);
                }
            }
        } else {
            holder.praiseGrid.setVisibility(View.GONE);
        }
        /** 点赞后相关评论布局*/
        CommentAdapter adapter = new CommentAdapter(context);
        List list = new ArrayList<>();
        if (comment.replylist != null && comment.replylist.list != null && comment.replylist.list
                .size() > 0) {   //回复
            list.addAll(comment.replylist.list);
        }
        if (comment.commentlist != null && comment.commentlist.list.size() > 0) {
            list.addAll(comment.commentlist.list);
        }
        // The list is never null here; visibility depends only on whether it has entries.
        if (list != null && list.size() > 0) {
            holder.replyList.setVisibility(View.VISIBLE);
        } else {
            holder.replyList.setVisibility(View.GONE);
        }
        holder.replyList.setAdapter(adapter);
        adapter.setComments(list);
        // The divider appears when there is anything below it, either like names or replies.
        if ((comment.thumbsuplist != null && comment.thumbsuplist.list.size() > 0) || (list != null
                && list.size() > 0)) {
            holder.dividerLine.setVisibility(View.VISIBLE);
        } else {
            holder.dividerLine.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the fixed content of one comment and then delegates images and actions. It returns
     * early while comments is null or empty.
     */
    public void bindComment(final ViewHolder holder, final int position) {
        if (!(holder instanceof ViewHolder)) return;
        if (comments == null || comments.size() <= 0) return;
        final GroundComment comment = comments.get(position);
        if (comment != null) {
            // An empty avatar URL falls back to the default header drawable; both paths use the
            // same circular crop, and real URLs get a fixed image-processing query appended.
            if (!TextUtils.isEmpty(comment.personavator)) {
                Glide.with(context)
                        .load(comment.personavator + "?imageView2/1/w/180/h/180")
                        .thumbnail(0.1f)
                        .transform(new CircleCropTransform(context))
                        .into(holder.headerImage);
            } else {
                Glide.with(context)
                        .load(R.drawable.default_header_icon)
                        .thumbnail(0.1f)
                        .transform(new CircleCropTransform(context))
                        .into(holder.headerImage);
            }
        }
        if (!TextUtils.isEmpty(comment.personname)) {
            holder.nameText.setText(comment.personname);
        } else {
            holder.nameText.setText("");
        }
        // Only the part of createtime before the first space is passed on for month-day
        // formatting.
        String date = comment.createtime.split(" ")[0];
        holder.timeText.setText(CommonUtils.formatMonthDay(date));
        // A point of 0 counts as no rating and hides the bar; any other value is set directly as
        // the rating.
        if (comment.point != 0) {   //有评论分数
            holder.ratingBar.setVisibility(View.VISIBLE);
            holder.ratingBar.setRating((comment.point));
        } else {
            holder.ratingBar.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(comment.desc)) {   //文字
            holder.descText.setVisibility(View.VISIBLE);
            holder.descText.setText(comment.desc);
        } else {
            holder.descText.setVisibility(View.GONE);
            holder.descText.setText("");
        }
        bindImages( comment, holder);
        bindCommentActions(position, comment, holder);
        // The edit entry is visible only when the team id from TeamController equals the comment's
        // personid. The click listener is attached either way, but a GONE view receives no taps.
        if (ControllerFactory.getController(TeamController.class).getTeamId() == comment.personid) {
            holder.editLayout.setVisibility(View.VISIBLE);
        } else {
            holder.editLayout.setVisibility(View.GONE);
        }
        holder.editLayout.setOnClickListener(new View.OnClickListener() {    //编辑评论
            @Override
            public void onClick(View v) {
                ((GroundDetailActivity) context).showCommentMenu(comment, position);
            }
        });
    }

    public OnCommentClickListener commentListener;

    public interface OnCommentClickListener {
        void onCommentClick(int pos, int commentID);
    }

    public void setCommentListener(OnCommentClickListener l) {
        this.commentListener = l;
    }

    public OnThumbsUpClickListener thumbsUpListener;

    public interface OnThumbsUpClickListener {
        void onThumbsUpClick(int pos, boolean add, int commentId);
    }

    public void setThumbsUpListener(OnThumbsUpClickListener l) {
        this.thumbsUpListener = l;
    }

    /**
     * Chooses between one large image and a grid by the number of URLs; with none, both views are
     * hidden.
     */
    public void bindImages( final GroundComment comment, final ViewHolder holder) {
        if (comment.urls != null && comment.urls.size() > 0) {
            if (comment.urls.size() == 1) {
                holder.singleImage.setVisibility(View.VISIBLE);
                holder.imageGrid.setVisibility(View.GONE);
                Glide.with(context).load(comment.urls.get(0) + "?imageMogr2/thumbnail/!20p")
                        .asBitmap()
                        .thumbnail(0.1f)
                        .into(new ViewTarget<ImageView, Bitmap>(holder.singleImage) {
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super
                                    Bitmap> glideAnimation) {
                                // Scales the loaded bitmap so a landscape image becomes 235 dp
                                // wide and any other image, squares included, becomes 201 dp high,
                                // keeping the aspect ratio. For example, where 235 dp is 705 px, a
                                // 400 x 300 px bitmap is scaled by 1.7625 to about 705 x 529 px.
                                int bwidth = bitmap.getWidth();
                                int bheight = bitmap.getHeight();
                                if (bwidth > bheight) {   //宽》高  宽为235
                                    float scaleRate = (float) DensityUtil.dp2px(235.0F) / (float) bwidth;
                                    Matrix matrix = new Matrix();
                                    matrix.postScale(scaleRate, scaleRate);
                                    Bitmap bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(
                                    ), bitmap.getHeight(), matrix, true);
                                    holder.singleImage.setImageBitmap(bitmap1);
                                } else {
                                    float scaleRate = (float) DensityUtil.dp2px(201.0F) / (float) bheight;
                                    Matrix matrix = new Matrix();
                                    matrix.postScale(scaleRate, scaleRate);
                                    Bitmap bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(
                                    ), bitmap.getHeight(), matrix, true);
                                    holder.singleImage.setImageBitmap(bitmap1);
                                }
                            }
                        });
                // Opens the image viewer on the whole URL list, starting at index 0.
                holder.singleImage.setOnClickListener(new NoDoubleClickListener() {//查看大图
                    @Override
                    public void onNoDoubleClick(View v) {
                        ActivityNavigator.getInstance().openImageViewPager((Activity) context, comment
                                .urls, 0);
                    }
                });
            } else {
                holder.singleImage.setVisibility(View.GONE);
                holder.imageGrid.setVisibility(View.VISIBLE);
                // Comments with two or more images always use three columns.
                holder.imageGrid.setmColumnCount(3);
                holder.imageGrid.setShowNine(true);
                holder.imageGrid.setImages(comment.urls, true);
                holder.imageGrid.setAdapter(new GridImageAdapter<String>() {
                    @Override
                    protected void onItemClick(Context context, int index, List list) {
                        super.onItemClick(context, index, list);//查看大图
                        ActivityNavigator.getInstance().openImageViewPager((Activity) context, comment
                                .urls, index);
                    }

                    @Override
                    protected void loadImage(Context context, ImageView imageView, String url) {
                        // Grid cells load a thumbnail by appending a fixed image-processing query
                        // to each URL.
                        Glide.with(context)
                                .load(url + "?imageView2/1/w/200/h/200")
                                .thumbnail(0.1f)
                                .into(imageView);
                    }
                });
            }
        } else {
            holder.singleImage.setVisibility(View.GONE);
            holder.imageGrid.setVisibility(View.GONE);
        }
    }

    /**
     * Only stores the list; callers must notify the adapter themselves.
     */
    public void setComments(List<GroundComment> comments) {
        this.comments = comments;
    }

    @Override
    public int getItemCount() {
        // Example: with 5 comments, this gives 5 when showAllItems is true and 3 otherwise; a null
        // list gives 0.
        int count = 0;
        if (showAllItems) {
            if (comments != null) {
                count = comments.size();
            }
        } else {
            if (comments != null)
                count = Math.min(3, comments.size());
        }
        return count;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    /**
     * Left empty because binding happens in the payload overload, which RecyclerView calls for
     * every bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object>
            payloads) {
        // The default implementation only calls the two-argument onBindViewHolder, which is empty
        // here, so this call changes nothing.
        super.onBindViewHolder(holder, position, payloads);
        if (payloads != null && !payloads.isEmpty()) {
            // The first payload must be the GroundComment for this position; any other payload
            // type fails the cast.
            bindCommentActions(position, (GroundComment) payloads.get(0), (ViewHolder) holder);
            if (displayMode == 1) {
                bindImages((GroundComment) payloads.get(0), (ViewHolder) holder);
            }
        } else {  //绑定数据类型
            bindComment((ViewHolder) holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder is built from the same comment layout.
        View view = View.inflate(context, R.layout.item_ground_comment, null);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout itemContainer;
        public ImageView headerImage;
        public TextView nameText, timeText;//名称，时间
        public RatingBar ratingBar;//打分
        public ExpandableTextView descText;//文字
        public GridImageView imageGrid; //多图
        public ImageView singleImage;//单图
        public View dividerLine;

        public RelativeLayout commentLayout;//占位布局
        public ImageView praiseIcon;//点赞icon

        public RelativeLayout praiseLayout;//赞占位布局//点赞
        public FlowLayout praiseGrid;//点赞grid

        public ListViewForScrollView replyList;//点赞后的评论列表
        public RelativeLayout editLayout;//编辑评论

        /**
         * Looks up all child views once so each bind only sets their content.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            itemContainer = (LinearLayout) itemView.findViewById(R.id.item_container);
            headerImage = (ImageView) itemView.findViewById(R.id.ground_persion_header);    //头像
            nameText = (TextView) itemView.findViewById(R.id.comment_persion_name);     //名称
            timeText = (TextView) itemView.findViewById(R.id.space_publish_time);       //日期
            ratingBar = (RatingBar) itemView.findViewById(R.id.ground_comment_ratingbar);
            descText = (ExpandableTextView) itemView.findViewById(R.id.ground_comment_content);
            imageGrid = (GridImageView) itemView.findViewById(R.id.comment_img_grid);    //多图
            singleImage = (ImageView) itemView.findViewById(R.id.space_img);   //单图
            commentLayout = (RelativeLayout) itemView.findViewById(R.id
                    .comment_layout);//评论占位
            praiseIcon = (ImageView) itemView.findViewById(R.id.praise_icon);//点赞
            praiseLayout = (RelativeLayout) itemView.findViewById(R.id.praise_layout);//点赞占位
            praiseGrid = (FlowLayout) itemView.findViewById(R.id.space_praise_grid);

            replyList = (ListViewForScrollView) itemView.findViewById(R.id.space_comment_list);     //列表
            dividerLine = itemView.findViewById(R.id.space_line);
            editLayout = (RelativeLayout) itemView.findViewById(R.id.edit_comment_layout);   //自己评论可以编辑
        }
    }
}
