/*
 * Binds the team-space feed: each row shows a post's avatar, name, relative publish time, optional
 * delete button, text, and either one scaled image or an image grid, followed by its likes and
 * comments. getView inflates or reuses a row with a ZoneViewHolder and calls bindItem with type 0.
 * bindHolderViews repeats the view lookups on a view that already carries a holder and lets the
 * caller pass another type, which rebinds only the likes and comments through
 * bindPraiseAndComments. Clicks are forwarded to the listener interfaces the owner registers,
 * keyed by row position and post id. The mode, hideDelete and showMore flags are read during
 * binding and decide the delete button and grid behaviour.
 */
package com.rennorex.footapp.team.space.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.rennorex.footapp.util.common.ActivityNavigator;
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

public class TeamZoneAdapter2 extends BaseAdapter {

    /**
     * Holds the feed posts, one per row; replaced through setData.
     */
    private List<TeamZoneDynamic.TeamZoneData> comments;
    private Context context;
    /**
     * Receives delete clicks with the row position and the post id; set through setDeleteListener.
     */
    public DeleteListener bindHolderViews;
    public CommentLayoutClickListener commentLayoutListener;
    public PraiseClickListener praiseListener;
    public ImageClickListener imageListener;
    private CommentClickListener commentClickListener;
    private CommentReplyListener replyListener;
    /**
     * When true, the delete button is hidden on every post regardless of mode or author.
     */
    private boolean hideDelete = false;
    /**
     * Any value above zero shows the delete button on every post; zero, the default, limits it to
     * posts whose personid matches the team id.
     */
    private int mode;
    private boolean showMore = true;

    public TeamZoneAdapter2(Context context) {
        this.context = context;
    }

    public void setMode(int mode){
        this.mode = mode;
    }

    /**
     * Whether a grid of more than nine images shows the count of the rest on its ninth cell.
     */
    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    /**
     * Requires createView to already carry a ZoneViewHolder tag, as views built by getView do; a
     * null view is ignored. Every child view is looked up again into that holder before binding
     * with creatType, so a type other than 0 refreshes just the likes and comments of one row that
     * is already on screen.
     */
    public void bindHolderViews(View createView, int position, int creatType) {
        if (createView == null)
            return;
        ZoneViewHolder holder = (ZoneViewHolder) createView.getTag();
        holder.rootView = createView;
        //获取控件
        holder.itemContainer = (LinearLayout) createView.findViewById(R.id.item_container);
        holder.headerImage = (ImageView) createView.findViewById(R.id.space_persion_header);
        holder.personName = (TextView) createView.findViewById(R.id.space_persion_name);
        holder.publishTime = (TextView) createView.findViewById(R.id.space_publish_time);
        holder.deleteLayout = (RelativeLayout) createView.findViewById(R.id.space_delete_lay);
        holder.contentText = (TextView) createView.findViewById(R.id.space_text_content);
        holder.imageGrid = (GridImageView) createView.findViewById(R.id.space_img_grid);
        holder.singleImage = (ImageView) createView.findViewById(R.id.space_img);
        holder.commentLayout = (RelativeLayout) createView.findViewById(R.id.comment_layout);
        holder.praiseIcon = (ImageView) createView.findViewById(R.id.praise_icon);
        holder.praiseLayout = (RelativeLayout) createView.findViewById(R.id.praise_layout);
        holder.praiseGrid = (FlowLayout) createView.findViewById(R.id.space_praise_grid);
        holder.commentList = (ListViewForScrollView) createView.findViewById(R.id.space_comment_list);
        holder.dividerLine = createView.findViewById(R.id.space_line);
        bindItem(holder, position, creatType);
    }

    public void setDeleteListener(DeleteListener bindHolderViews) {
        this.bindHolderViews = bindHolderViews;
    }

    public void setCommentLayoutListener(CommentLayoutClickListener commentLayoutListener) {
        this.commentLayoutListener = commentLayoutListener;
    }

    public void setPraiseListener(PraiseClickListener praiseListener) {
        this.praiseListener = praiseListener;
    }

    public void setImageListener(ImageClickListener imageListener) {
        this.imageListener = imageListener;
    }

    public void setCommentClickListener(CommentClickListener listener) {
        this.commentClickListener = listener;
    }

    public void setReplyListener(CommentReplyListener replyListener) {
        this.replyListener = replyListener;
    }

    /**
     * Returns early on a null or empty list. The row click is attached before the type check, so
     * it applies to full and partial binds alike.
     */
    public void bindItem(final ZoneViewHolder holder, final int position, int creatType) {
        if (comments == null || comments.size() <= 0)
            return;
        final TeamZoneDynamic.TeamZoneData item = comments.get(position);
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Locally created posts (isLocal 1) ignore row clicks.
                if(item.isLocal != 1){
                    if (commentClickListener != null) {
                        commentClickListener.onItemClick(position);
                    }
                }
            }
        });
        if (item != null) {
            if (creatType == 0){
                //头像
                if (!TextUtils.isEmpty(item.teamzone.personavator)) {
                    // The avatar URL gets a 180×180 crop parameter and is cut into a circle;
                    // without an avatar the default drawable goes through the same transform, so a
                    // recycled row never keeps the previous author's picture.
                    Glide.with(context).load(item.teamzone.personavator + "?imageView2/1/w/180/h/180")
                            .thumbnail(0.1f)
                            .transform(new CircleCropTransform(context))
                            .into(holder.headerImage);
                } else {
                    Glide.with(context).load(R.drawable.default_header_icon)
                            .thumbnail(0.1f)
                            .transform(new CircleCropTransform(context))
                            .into(holder.headerImage);
                }
                //名称
                if (!TextUtils.isEmpty(item.teamzone.personname)) {
                    holder.personName.setText(item.teamzone.personname);
                } else {
                    holder.personName.setText("");
                }
                //时间
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
                // createtime is parsed with the pattern above and turned into relative text by
                // DateTimeUtils; if parsing fails the stack trace is printed and publishTime keeps
                // whatever text it already had.
                try {
                    Date date = format.parse(item.teamzone.createtime);
                    String dateFormat = DateTimeUtils.getRelativeTimeText(date);
                    holder.publishTime.setText(dateFormat);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                //删除按钮
                //直接决定隐藏
                if (hideDelete) {
                    holder.deleteLayout.setVisibility(View.GONE);
                } else {
                    // The button shows when mode is positive or when the author's personid equals
                    // the id returned by TeamController.getTeamId(); the click listener is
                    // attached in both cases, but a GONE view receives no clicks.
                    if (mode > 0 || item.teamzone.personid == ControllerFactory
                            .getController(TeamController.class).getTeamId()) {
                        holder.deleteLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.deleteLayout.setVisibility(View.GONE);
                    }

                    holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (bindHolderViews != null) {
                                bindHolderViews.delete(position, item.teamzone.id);
                            }
                        }
                    });
                }

                //内容
                if (!TextUtils.isEmpty(item.teamzone.desc)) {
                    holder.contentText.setVisibility(View.VISIBLE);
                    holder.contentText.setText(item.teamzone.desc);
                } else {
                    holder.contentText.setVisibility(View.GONE);
                    holder.contentText.setText("");
                }

                //将原图的URL添加缩略参数
                if (item.teamzone != null && item.teamzone.urls != null && item.teamzone.urls.size() > 0) {
                    // imageUrls is rebuilt from urls on every bind: originals (isorigin 1) get
                    // "?imageslim" appended and the others are copied as they are. When urls is
                    // null or empty, whatever imageUrls already holds is used unchanged.
                    item.teamzone.imageUrls = new ArrayList<>();
                    for (TeamZoneDynamic.UrlBean urlBean : item.teamzone.urls) {
                        if (urlBean.isorigin == 1) {
                            item.teamzone.imageUrls.add(urlBean.url + "?imageslim");
                        } else {
                            item.teamzone.imageUrls.add(urlBean.url);
                        }
                    }
                }

                //当显示的图片为一张时
                if (item.teamzone.imageUrls != null && item.teamzone.imageUrls.size() > 0) {
                    // Exactly one image uses the single ImageView, two or more use the grid, and
                    // none hides both.
                    if (item.teamzone.imageUrls.size() == 1) {
                        holder.singleImage.setVisibility(View.VISIBLE);
                        holder.imageGrid.setVisibility(View.GONE);
                        String url = item.teamzone.imageUrls.get(0);
                        // Network URLs have the "?imageslim" suffix swapped for a 20% thumbnail
                        // parameter, e.g. a.jpg?imageslim becomes a.jpg?imageMogr2/thumbnail/!20p;
                        // other paths load unchanged.
                        if (url.contains("http")) {
                            if (url.contains("imageslim")) {
                                url = url.replace("?imageslim", "") + "?imageMogr2/thumbnail/!20p";
                            } else {
                                url = url + "?imageMogr2/thumbnail/!20p";
                            }
                        }
                        final String loadUrl = url;
                        // The URL is stored under the space_img key so the asynchronous callback
                        // can tell whether this ImageView has since been rebound to another post;
                        // on a mismatch the bitmap is dropped instead of appearing in the wrong
                        // row.
                        holder.singleImage.setTag(R.id.space_img, loadUrl);
                        Glide.with(context).load(url).asBitmap()
                                .thumbnail(0.1f)
                                .into(new SimpleTarget<Bitmap>() {

                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        if (loadUrl.equals(holder.singleImage.getTag(R.id.space_img))) {
                                            showBitmap(resource, glideAnimation);
                                        }
                                    }

                                    // Scales landscape images to 235 dp wide and portrait or
                                    // square ones to 201 dp high, keeping the aspect ratio; e.g. a
                                    // 1000×500 bitmap with a targetW of 705 px gets scale 0.705
                                    // and comes out about 705×353.
                                    private void showBitmap(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        int imgH, imgW;
                                        int targetW, targetH;
                                        float scale;
                                        Matrix matrix;
                                        Bitmap result=null;
                                        imgW = resource.getWidth();
                                        imgH = resource.getHeight();
                                        LogUtil.log("onResourceReady", "", "width: " + imgW + " height: " + imgH);
                                        if (imgW > imgH) {
                                            targetW = DensityUtil.dpToPx(235);
                                            scale = (float) targetW / imgW;
                                            matrix = new Matrix();
                                            matrix.postScale(scale, scale);
                                             result = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(), matrix, true);
                                            holder.singleImage.setImageBitmap(result);
                                        } else {
                                            targetH = DensityUtil.dpToPx(201);
                                            scale = (float) targetH / imgH;
                                            matrix = new Matrix();
                                            matrix.postScale(scale, scale);
                                            result = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(), matrix, true);
                                            holder.singleImage.setImageBitmap(result);
                                        }
                                    }
                                });

                        //单图点击事件
                        holder.singleImage.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View view) {
                                // The click passes index 0 and the raw urls list, not the suffixed
                                // imageUrls.
                                imageListener.onImageClick(position, 0, item.teamzone.urls);
                            }
                        });

                    } else {
                        holder.singleImage.setVisibility(View.GONE);
                        holder.imageGrid.setVisibility(View.VISIBLE);
                        // Three columns capped at nine cells; setImages receives the full
                        // imageUrls list, so a larger set is still counted by the grid.
                        holder.imageGrid.setmColumnCount(3);
                        holder.imageGrid.setShowNine(true);
                        holder.imageGrid.setShowMore(showMore);
                        holder.imageGrid.setImages(item.teamzone.imageUrls, true);
                        holder.imageGrid.setAdapter(new GridImageAdapter<String>() {

                            @Override
                            protected void onItemClick(Context context, int index, List<String> images) {
                                super.onItemClick(context, index, images);
                                // Local posts open ActivityNavigator's image pager on imageUrls
                                // directly; remote cells go to imageListener with the cell index
                                // and the raw urls list.
                                if(item.isLocal == 1){
                                    ActivityNavigator.getInstance().openImagePager((Activity) context, item.teamzone.imageUrls, index);
                                }else if (item.teamzone.imageUrls.size() > 9 && index == 8) {
                                    //超过9张图时点击第9张触发条目点击
                                    if (commentClickListener != null) {
                                        if(item.isLocal != 1){
                                            commentClickListener.onItemClick(position);
                                        }
                                    }

                                } else {
                                    imageListener.onImageClick(position, index, item.teamzone.urls);
                                }
                            }

                            @Override
                            protected void loadImage(final Context context, ImageView imageView, String url) {
                                //判断如果是网络图片则加载缩略图
                                if (url.contains("http")) {
                                    // Grid cells use a 200×200 crop parameter instead of the
                                    // single image's 20% thumbnail, again dropping "?imageslim"
                                    // first.
                                    if (url.contains("imageslim")) {
                                        url = url.replace("?imageslim", "") + "?imageView2/1/w/200/h/200";
                                    } else {
                                        url = url + "?imageView2/1/w/200/h/200";
                                    }
                                }
                                Glide.with(context)
                                        .load(url)
                                        .thumbnail(0.1f)
                                        .into(imageView);
                            }
                        });
                    }
                } else {
                    holder.singleImage.setVisibility(View.GONE);
                    holder.imageGrid.setVisibility(View.GONE);
                }

                //绑定点赞评论列表
                bindPraiseAndComments(holder, item, position);

            }else{
                // A non-zero creatType leaves header, text and images as they were and rebinds
                // only likes and comments.
                bindPraiseAndComments(holder, item, position);
            }
        }
    }

    /**
     * Binds the comment and like buttons, the liker names and the comment list from data, and sets
     * the divider and container padding to match whether either list has entries.
     */
    public void bindPraiseAndComments(final ZoneViewHolder holder, final TeamZoneDynamic.TeamZoneData data, final int position) {
        //评论按钮
        holder.commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentLayoutListener != null) {
                    // Only the row position and post id are reported; nothing else happens here on
                    // a click.
                    commentLayoutListener.onCommentLayoutClick(position, data.teamzone.id);
                }
            }
        });
        //点赞按钮
        //判断点赞状态
        if (data.teamzone != null && data.teamzone.isthumbsup != null && data.teamzone.isthumbsup.equals("1")) {
            //点过赞
            holder.praiseIcon.setImageResource(R.drawable.team_space_praised);
            // The like state lives in the praiseLayout tag; an isthumbsup other than "1" or "0"
            // leaves tag and icon as the recycled view had them.
            holder.praiseLayout.setTag("1");
        } else if (data.teamzone != null && data.teamzone.isthumbsup != null && data.teamzone.isthumbsup.equals("0")) {
            //没有点过赞
            holder.praiseLayout.setTag("0");
            holder.praiseIcon.setImageResource(R.drawable.team_space_parise_icon);
        }
        //设置点赞动作
        holder.praiseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (praiseListener != null) {
                    // Tag "1" means already liked, so a click asks to unlike (false); "0" or a
                    // missing tag asks to like (true).
                    if ("1".equals(v.getTag())) {
                        praiseListener.onPraiseClick(position, false, data.teamzone.id);
                    } else {
                        praiseListener.onPraiseClick(position, true, data.teamzone.id);
                    }

                }
            }
        });

        //分割线,当存在点赞用户或者评论用户时显示
        if ((data.thumbsup != null && data.thumbsup.size() > 0) ||
                (data.comment != null && data.comment.size() > 0)) {
            holder.dividerLine.setVisibility(View.VISIBLE);
        } else {
            holder.dividerLine.setVisibility(View.GONE);
        }
        //点赞列表,存在时进行加载
        if (data.thumbsup != null && data.thumbsup.size() > 0) {
            holder.praiseGrid.setVisibility(View.VISIBLE);
            // Names are rebuilt from scratch on each bind: the first gets the blue like icon and a
            // comma view goes between names, so three likers give five children: A, "，", B, "，",
            // C.
            holder.praiseGrid.removeAllViews();
            for (int i = 0; i < data.thumbsup.size(); i++) {
                SpaceThumbsup thumbsup = data.thumbsup.get(i);
                TextView textView = new TextView(context);
                if (i == 0) {
                    Drawable drawable = context.getResources().getDrawable(R.drawable.parise_blue_icon2);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    textView.setCompoundDrawables(drawable, null, null, null);
                    textView.setCompoundDrawablePadding(DensityUtil.dpToPx(5));
                }
                textView.setText(thumbsup.frompersonname);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(context.getResources().getColor(R.color.c136EAF));
                textView.setTextSize(13);
                holder.praiseGrid.addView(textView);
                if (i != data.thumbsup.size() - 1) {
                    TextView comma = new TextView(context);
                    comma.setText("，");
                    comma.setTextColor(context.getResources().getColor(R.color.c136EAF));
                    holder.praiseGrid.addView(comma);
                }
            }
        } else {
            //当点赞用户列表不存在时隐藏grid控件
            holder.praiseGrid.setVisibility(View.GONE);
        }
        //有评论时显示
        if (data.comment != null && data.comment.size() > 0) {
            holder.commentList.setVisibility(View.VISIBLE);
            // A fresh SpaceCommentAdapter is created on every bind rather than kept in the holder.
            SpaceCommentAdapter adapter = new SpaceCommentAdapter(context);
            adapter.setComments(data.comment);
            adapter.setCommentItemClickListener(new SpaceCommentAdapter.CommentItemClickListener() {
                @Override
                public void onItemClick(int commentPosition) {
                    //点击评论的动作,回复动作
                    replyListener.onCommentReply(position, commentPosition, data.teamzone.id);

                }
            });
            holder.commentList.setAdapter(adapter);
        } else {
            holder.commentList.setVisibility(View.GONE);
        }
        // Bottom padding is 15 dp when likes or comments are shown and 0 when the row ends at the
        // action bar; the other sides stay 10, 15 and 10 dp.
        if ((data.comment != null && data.comment.size() > 0) || (data.thumbsup != null && data.thumbsup.size() > 0)) {
            holder.itemContainer.setPadding(DensityUtil.dpToPx(10), DensityUtil.dpToPx(15), DensityUtil.dpToPx(10),
                    DensityUtil.dpToPx(15));
        } else {
            holder.itemContainer.setPadding(DensityUtil.dpToPx(10), DensityUtil.dpToPx(15), DensityUtil.dpToPx(10),
                    DensityUtil.dpToPx(0));
        }
    }

    /**
     * Only swaps the list reference; nothing is notified here, so the ListView shows the new data
     * only after a separate notifyDataSetChanged.
     */
    public void setData(List<TeamZoneDynamic.TeamZoneData> data) {
        comments = data;
    }

    public void setHideDelete(boolean hideDelete) {
        this.hideDelete = hideDelete;
    }

    @Override
    public int getCount() {
        return comments == null ? 0 : comments.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the post at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ZoneViewHolder holder;
        if (convertView == null) {
            holder = new ZoneViewHolder();
            // Rows are inflated without a parent and tagged with their holder, which both the
            // recycle branch and bindHolderViews rely on.
            convertView = View.inflate(context, R.layout.item_team_zone, null);
            holder.rootView = convertView;
            //获取控件
            holder.itemContainer = (LinearLayout) convertView.findViewById(R.id.item_container);
            holder.headerImage = (ImageView) convertView.findViewById(R.id.space_persion_header);
            holder.personName = (TextView) convertView.findViewById(R.id.space_persion_name);
            holder.publishTime = (TextView) convertView.findViewById(R.id.space_publish_time);
            holder.deleteLayout = (RelativeLayout) convertView.findViewById(R.id.space_delete_lay);
            holder.contentText = (TextView) convertView.findViewById(R.id.space_text_content);
            holder.imageGrid = (GridImageView) convertView.findViewById(R.id.space_img_grid);
            holder.singleImage = (ImageView) convertView.findViewById(R.id.space_img);
            holder.commentLayout = (RelativeLayout) convertView.findViewById(R.id.comment_layout);
            holder.praiseIcon = (ImageView) convertView.findViewById(R.id.praise_icon);
            holder.praiseLayout = (RelativeLayout) convertView.findViewById(R.id.praise_layout);
            holder.praiseGrid = (FlowLayout) convertView.findViewById(R.id.space_praise_grid);
            holder.commentList = (ListViewForScrollView) convertView.findViewById(R.id.space_comment_list);
            holder.dividerLine = convertView.findViewById(R.id.space_line);
            convertView.setTag(holder);
        } else {
            holder = (ZoneViewHolder) convertView.getTag();
        }
        // getView always binds the full row (type 0).
        bindItem(holder, position, 0);
        return convertView;
    }

    class ZoneViewHolder {
        public View rootView;
        public LinearLayout itemContainer;
        public ImageView headerImage;
        public TextView personName;
        public TextView publishTime;
        public RelativeLayout deleteLayout;
        public TextView contentText;
        public GridImageView imageGrid;
        public ImageView singleImage;
        public RelativeLayout commentLayout;
        public ImageView praiseIcon;
        public RelativeLayout praiseLayout;
        public FlowLayout praiseGrid;
        public ListViewForScrollView commentList;
        public View dividerLine;
    }

    /**
     * In each callback below, newsId is the post's teamzone.id.
     */
    public interface DeleteListener {
        void delete(int position, int newsId);
    }

    public interface CommentLayoutClickListener {
        void onCommentLayoutClick(int position, int newsId);
    }

    public interface PraiseClickListener {
        /**
         * isPraise is true for a like request and false for an unlike, chosen from the
         * praiseLayout tag.
         */
        void onPraiseClick(int position, boolean isPraise, int newsId);
    }

    public interface ImageClickListener {
        /**
         * clickImagePosition indexes urls, the list without the thumbnail suffixes.
         */
        void onImageClick(int position, int clickImagePosition, List<TeamZoneDynamic.UrlBean> urls);
    }

    public interface CommentClickListener {
        void onItemClick(int position);
    }

    public interface CommentReplyListener {
        void onCommentReply(int position, int commentPosition, int newsId);
    }
}
