/*
 * Binds a list of team space entries of two view types. Type 0 renders a team zone post: avatar,
 * poster name, relative time, optional delete control, text, one scaled image or an image grid,
 * praise names and comments. Type 1 renders a vote post that opens a vote screen when tapped.
 * convert sends each row by type to bindTeamZoneItem or bindVoteItem, and only the post path goes
 * on into bindPraiseAndComments. Outside state (adminLevel, deleteDisabled and the comment
 * listener) decides delete visibility, is passed to screens opened from a row and receives comment
 * taps, so it should be set before rows are bound or tapped.
 */
package com.rennorex.footapp.team.space.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.listener.ClickListener;
import com.rennorex.footapp.base.controller.ControllerFactory;
import com.rennorex.footapp.base.controller.TeamController;
import com.rennorex.footapp.team.space.bean.SpacePhotoDetail;
import com.rennorex.footapp.team.space.bean.SpaceThumbsup;
import com.rennorex.footapp.team.space.bean.TeamZoneDynamic;
import com.rennorex.footapp.team.vote.activity.CommontVoteActivity;
import com.rennorex.footapp.team.vote.activity.MatchTimeVoteActivity;
import com.rennorex.footapp.team.vote.activity.MvpVoteActivity;
import com.rennorex.footapp.team.vote.activity.YearAwardsVoteActivity;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.DateTimeUtils;
import com.rennorex.footapp.util.common.LogUtil;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.widget.common.AvatarTransformation;
import com.rennorex.footapp.widget.common.FlowLayout;
import com.rennorex.footapp.widget.common.ListViewForScrollView;
import com.rennorex.footapp.widget.gridimageview.GridImageAdapter;
import com.rennorex.footapp.widget.gridimageview.GridImageView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：球队空间适配器
 */

public class TeamSpaceAdapter extends BaseMultiItemQuickAdapter<TeamZoneDynamic.TeamZoneData, BaseViewHolder> {
    /**
     * Permission level read at bind time and at click time. A value of 0 or below hides the delete
     * control unless the personid check passes, and the value is forwarded unchanged to the vote,
     * photo and detail screens.
     */
    private int adminLevel;
    /**
     * Receives comment taps from the per-row comment adapters. It is called without a null check,
     * so it must be set before any comment can be tapped.
     */
    private TeamSpaceAdapter.CommentClickListener commentClickListener;
    /**
     * When true, every row hides its delete control and registers no delete click, whatever
     * adminLevel is.
     */
    private boolean deleteDisabled = false;

    /**
     * The registered view type keys must match what each TeamZoneData reports as its item type: 0
     * selects the post layout and 1 selects the vote layout.
     */
    public TeamSpaceAdapter(List<TeamZoneDynamic.TeamZoneData> teamdatas) {
        super(teamdatas);
        addItemType(0, R.layout.item_team_space_new);
        addItemType(1, R.layout.item_team_space_vote);
    }

    /**
     * Chooses the vote screen by type: 1 opens the common vote screen, 2 MVP, 3 match time, 4 year
     * awards. Any other value falls back to the common vote screen, so intent is never null when
     * the extras are added.
     */
    public void startVote(long voteId, long teamId, int adminLevel , String teamLogo, int type) {
        Intent intent = null;
        switch (type) {
            case 1:
                intent = new Intent(mContext, CommontVoteActivity.class);
                break;
            case 2:
                intent = new Intent(mContext, MvpVoteActivity.class);
                break;
            case 3:
                intent = new Intent(mContext, MatchTimeVoteActivity.class);
                break;
            case 4:
                intent = new Intent(mContext, YearAwardsVoteActivity.class);
                break;
            default:
                intent = new Intent(mContext, CommontVoteActivity.class);
                break;
        }
        // Extra keys are read by the target activities. Note that adminLevel travels under the key
        // "isadmin" as an int, not a boolean.
        intent.putExtra("voteid", voteId);
        intent.putExtra("teamid", teamId);
        intent.putExtra("isadmin", adminLevel);
        intent.putExtra("teamLogo", teamLogo);
        mContext.startActivity(intent);
    }

    /**
     * Each bind runs inside a catch-all that discards the exception. A row whose data throws
     * midway stays partly bound, and may still show values from the item its recycled view held
     * before.
     */
    @Override
    protected void convert(BaseViewHolder helper, TeamZoneDynamic.TeamZoneData item) {
        switch (helper.getItemViewType()) {
            case 0:
                try {
                    bindTeamZoneItem(helper, item);
                } catch (Exception e) {
                }
                break;
            case 1:
                try {
                    bindVoteItem(helper, item);
                } catch (Exception e) {
                }
                break;
        }

    }

    /**
     * Must be called before comments are tapped; see bindPraiseAndComments.
     */
    public void setCommentClickListener(TeamSpaceAdapter.CommentClickListener listener) {
        this.commentClickListener = listener;
    }

    /**
     * Opens the image at position for a row. Album and match posts from the server get the photo
     * browser, which carries per-photo counts; every other case gets a plain pager over imageUrls.
     */
    public void openImages(final TeamZoneDynamic.TeamZoneData data, int position) {
        // Local items (isLocal == 1) always take the pager branch, even for album or match types,
        // because they have no server photo records to build details from.
        if(!TextUtils.isEmpty(data.teamzone.type) && (data.teamzone.type.equals("teamalbum") || data.teamzone.type.equals("match"))&&data.isLocal != 1) {
            // Each URL becomes one SpacePhotoDetail. It copies the post-level fields (id, poster,
            // time, text, team) and takes the thumbs-up count, comment count, object id and size
            // from that URL entry.
            List<SpacePhotoDetail> mTeamSpacePhotoList = new ArrayList<>();
            if (data.teamzone != null && data.teamzone.urls.size() > 0) {
                for (TeamZoneDynamic.UrlBean urlBean : data.teamzone.urls) {
                    SpacePhotoDetail mSpacePhotoDetail = new SpacePhotoDetail();
                    mSpacePhotoDetail.createtime = data.teamzone.createtime;
                    mSpacePhotoDetail.desc = data.teamzone.desc;
                    mSpacePhotoDetail.id = data.teamzone.id;
                    mSpacePhotoDetail.lastCommentId = data.teamzone.lastCommentId;
                    mSpacePhotoDetail.personavator = data.teamzone.personavator;
                    mSpacePhotoDetail.personid = data.teamzone.personid;
                    mSpacePhotoDetail.personname = data.teamzone.personname;
                    mSpacePhotoDetail.teamid = data.teamzone.teamid;
                    mSpacePhotoDetail.type = data.teamzone.type;
                    mSpacePhotoDetail.thumbsupcount = urlBean.thumbsupcount;
                    mSpacePhotoDetail.commentcount = urlBean.commentcount;
                    mSpacePhotoDetail.objectId = urlBean.objectId == null ? "" : urlBean.objectId;
                    mSpacePhotoDetail.size = urlBean.size;
                    // Entries flagged isorigin == 1 get "?imageslim" appended, the same rule
                    // bindTeamZoneItem uses to build imageUrls, so positions in both lists line
                    // up.
                    if (urlBean.isorigin == 1) {
                        mSpacePhotoDetail.url = urlBean.url + "?imageslim";
                    } else {
                        mSpacePhotoDetail.url = urlBean.url;
                    }

                    mTeamSpacePhotoList.add(mSpacePhotoDetail);
                }
            }

            // mContext is cast to Activity, so the adapter must be built with an Activity context
            // for these navigations.
            ActivityNavigator.getInstance().openSpaceBigPhoto((Activity) mContext, data.teamzone.teamid, adminLevel, mTeamSpacePhotoList, position);
        }else {
            // imageUrls is filled during bind for server items, or comes with local items. If it
            // is still null, the tap does nothing.
            if(data.teamzone.imageUrls!= null)
                ActivityNavigator.getInstance().openImagePager((Activity) mContext, data.teamzone.imageUrls, position);
        }
    }

    /**
     * Fills a post row in a fixed order: header, delete control, text, images, then praise and
     * comments. It does nothing when data or its teamzone is null.
     */
    public void bindTeamZoneItem(BaseViewHolder helper, final TeamZoneDynamic.TeamZoneData data) {
        if (data != null && data.teamzone != null) {
            // The avatar URL gets a 180x180 crop suffix and is drawn through AvatarTransformation.
            // An empty avatar falls back to the bundled default icon.
            if (!TextUtils.isEmpty(data.teamzone.personavator))
                Glide.with(mContext).load(data.teamzone.personavator + "?imageView2/1/w/180/h/180").thumbnail(0.1f).transform(new AvatarTransformation(mContext)).into((ImageView) helper.getView(R.id.space_persion_header));
            else
                Glide.with(mContext).load(R.drawable.default_header_icon).thumbnail(0.1f).transform(new AvatarTransformation(mContext)).into((ImageView) helper.getView(R.id.space_persion_header));


            //发布人
            if (!TextUtils.isEmpty(data.teamzone.personname))
                helper.setText(R.id.space_persion_name, data.teamzone.personname);
            else
                helper.setText(R.id.space_persion_name, "");

            //发布时间
            java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:m:s");
            // The pattern accepts single or multi-digit minutes and seconds. If createtime does
            // not parse, the failure is only printed, and the time view keeps whatever text it
            // had.
            try {
                helper.setText(R.id.space_publish_time, DateTimeUtils.getRelativeTimeText(format.parse(data.teamzone.createtime)));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            //删除
            if(deleteDisabled || data.isLocal == 1)
                helper.setVisible(R.id.space_delete_lay, false);
            else {
                // The control shows when adminLevel is positive, or when the poster's personid
                // equals the id returned by TeamController.getTeamId().
                if (adminLevel <= 0 && data.teamzone.personid != ControllerFactory.getController(TeamController.class).getTeamId())
                    helper.setVisible(R.id.space_delete_lay, false);
                else
                    helper.setVisible(R.id.space_delete_lay, true);

                // The click is registered whenever deletion is not disabled and the item is not
                // local, even when the control was just hidden.
                helper.addOnClickListener(R.id.space_delete_lay);
            }

            //文字内容
            if (!TextUtils.isEmpty(data.teamzone.desc)) {
                helper.setVisible(R.id.space_text_content, true);
                helper.setText(R.id.space_text_content, data.teamzone.desc);
            } else
                helper.setVisible(R.id.space_text_content, false);

            //图片

            if(data.isLocal != 1 && data.teamzone != null && data.teamzone.urls!= null && data.teamzone.urls.size() > 0) {
                // For server items imageUrls is rebuilt from urls on every bind, which overwrites
                // any earlier list. Local items keep the imageUrls they arrived with.
                data.teamzone.imageUrls = new ArrayList<>();
                for (TeamZoneDynamic.UrlBean urlBean : data.teamzone.urls) {
                    if (urlBean.isorigin == 1) {
                        data.teamzone.imageUrls.add(urlBean.url + "?imageslim");
                    } else {
                        data.teamzone.imageUrls.add(urlBean.url);
                    }
                }

            }
            // Exactly one image uses the single scaled ImageView. Two or more use the grid, and
            // none hides both.
            if (data.teamzone.imageUrls != null && data.teamzone.imageUrls.size() > 0) {
                if (data.teamzone.imageUrls.size() == 1) {
                    helper.setVisible(R.id.space_img, true);
                    helper.setVisible(R.id.space_img_grid, false);
                    String url = data.teamzone.imageUrls.get(0);
                    // Only network URLs are rewritten, so local file paths load as they are. A URL
                    // ending in "?imageslim" first loses that suffix, then gets
                    // "?imageMogr2/thumbnail/!20p" to request a 20 percent thumbnail.
                    if(url.contains("http")){
                        if (url.contains("imageslim")) {
                            url = url.replace("?imageslim","")+"?imageMogr2/thumbnail/!20p";
                        }else
                            url = url+"?imageMogr2/thumbnail/!20p";
                    }

                    // The requested URL is stored as a tag on the view under its own id. Glide's
                    // callback compares against it, so a late result for a recycled view is
                    // dropped.
                    final String boundUrl = url;
                    helper.getView(R.id.space_img).setTag(R.id.space_img, boundUrl);
                    Glide.with(mContext).load(url).asBitmap().thumbnail(0.1f).into(new SimpleTarget() {

                        // Scales the loaded bitmap by one factor so the longer side, or the height
                        // when the sides are equal, hits a fixed dp size. For example, at density
                        // 3, a 1000x500 image gets scale 705/1000 = 0.705 and becomes about
                        // 705x352.
                        public void showBitmap(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            int width = resource.getWidth();
                            int height = resource.getHeight();
                            LogUtil.log("onResourceReady", "", "width: "+width+ " height: "+height);

                            // Landscape images are fitted to a width of 235dp. Portrait and square
                            // images take the other branch and are fitted to a height of 201dp.
                            if(width > height){
                                float rightWidth = 235.0f;
                                float scaleWidth = ((float) DensityUtil.dp2px(rightWidth)) / width;
                                Matrix matrix = new Matrix();
                                matrix.postScale(scaleWidth, scaleWidth);
                                Bitmap bm = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(), matrix, true);
                                ((ImageView) helper.getView(R.id.space_img)).setImageBitmap(bm);
                            }else{
                                float rightHeight = 201.0f;
                                float scaleHeight = ((float) DensityUtil.dp2px(rightHeight)) / height;
                                Matrix matrix = new Matrix();
                                matrix.postScale(scaleHeight, scaleHeight);
                                Bitmap bm = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(), matrix, true);
                                ((ImageView) helper.getView(R.id.space_img)).setImageBitmap(bm);
                            }

                        }

                        @Override
                        public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                            // Tag mismatch means this view has since been bound to another URL, so
                            // the stale bitmap is ignored.
                            if (!boundUrl.equals(helper.getView(R.id.space_img).getTag(R.id.space_img))) {
                                return;
                            }
                            showBitmap((Bitmap) resource, glideAnimation);
                        }
                    });
                    // Tapping the single image always opens the viewer at index 0, the only image.
                    helper.addOnClickListener(R.id.space_img);
                    helper.getView(R.id.space_img).setOnClickListener(new ClickListener() {
                        @Override
                        public void onClick(View v) {
                            openImages(data, 0);
                        }
                    });
                } else {
                    // The grid shows three columns and at most nine cells with a "more" marker,
                    // and gets a new adapter on every bind.
                    helper.setVisible(R.id.space_img, false);
                    helper.setVisible(R.id.space_img_grid, true);
                    ((GridImageView) helper.getView(R.id.space_img_grid)).setmColumnCount(3);
                    ((GridImageView) helper.getView(R.id.space_img_grid)).setShowNine(true);
                    ((GridImageView) helper.getView(R.id.space_img_grid)).setShowMore(true);
                    ((GridImageView) helper.getView(R.id.space_img_grid)).setImagesData(data.teamzone.imageUrls, true);
                    ((GridImageView) helper.getView(R.id.space_img_grid)).setAdapter(new GridImageAdapter<String>() {
                        @Override
                        protected void loadImage(Context context, ImageView imageView, String s) {
                            // Network URLs are rewritten to a 200x200 crop, with any "?imageslim"
                            // removed first, so grid cells load small thumbnails.
                            if(s.contains("http")){
                                if (s.contains("imageslim")) {
                                    s = s.replace("?imageslim","")+"?imageView2/1/w/200/h/200";
                                }else
                                    s = s+"?imageView2/1/w/200/h/200";
                            }
                            Glide.with(context).load(s).thumbnail(0.1f).into(imageView);
                        }

                        @Override
                        protected void onItemClick(Context context, int position, List<String> urlList) {
                            // Otherwise the tapped cell index is passed to openImages, which opens
                            // that same index in the browser or pager.
                            super.onItemClick(context, position, urlList);
                            // the ninth cell of a longer list opens the whole dynamic
                            if(data.teamzone.imageUrls.size() > 9 && position == 8) {
                                ActivityNavigator.getInstance().openSpaceDetail((Activity) TeamSpaceAdapter.this.mContext, data.teamzone.teamid, adminLevel, data, helper.getAdapterPosition());
                            }else
                                openImages(data, position);
                        }
                    });
                }
            } else {
                // With no images, both image views are hidden so a recycled row shows no leftover
                // pictures.
                helper.setVisible(R.id.space_img, false);
                helper.setVisible(R.id.space_img_grid, false);
            }

            // Praise and comments are bound last and only for posts; vote rows never reach this
            // call.
            bindPraiseAndComments(helper, data);
        }

    }


    /**
     * Fills a vote row much like bindTeamZoneItem: header, time and the same delete visibility
     * rule, but read from data.vote. It adds a type label and a tap that opens the vote screen. It
     * does nothing when data or vote is null.
     */
    public void bindVoteItem(final BaseViewHolder helper, final TeamZoneDynamic.TeamZoneData data) {
        if (data != null && data.vote != null ) {
            if (!TextUtils.isEmpty(data.vote.personavator))
                Glide.with(mContext).load(data.vote.personavator + "?imageView2/1/w/180/h/180").thumbnail(0.1f).transform(new AvatarTransformation(mContext)).into((ImageView) helper.getView(R.id.space_persion_header));
            else
                Glide.with(mContext).load(R.drawable.default_header_icon).thumbnail(0.1f).transform(new AvatarTransformation(mContext)).into((ImageView) helper.getView(R.id.space_persion_header));


            //发布人
            if (!TextUtils.isEmpty(data.vote.personname))
                helper.setText(R.id.space_persion_name, data.vote.personname);
            else
                helper.setText(R.id.space_persion_name, "");

            //发布时间
            java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:m:s");
            try {
                helper.setText(R.id.space_publish_time, DateTimeUtils.getRelativeTimeText(format.parse(data.vote.createtime)));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            //删除
            if(deleteDisabled || data.isLocal == 1)
                helper.setVisible(R.id.space_delete_lay, false);
            else {
                // Same rule as for posts: adminLevel above 0, or personid equal to
                // TeamController.getTeamId().
                if (adminLevel <= 0 && data.vote.personid != ControllerFactory.getController(TeamController.class).getTeamId())
                    helper.setVisible(R.id.space_delete_lay, false);
                else
                    helper.setVisible(R.id.space_delete_lay, true);

                helper.addOnClickListener(R.id.space_delete_lay);
            }

            // Vote types 1 to 4 set a label. Any other type leaves the label unchanged, so a
            // recycled row can keep an earlier vote's label.
            switch (data.vote.type){
                case 1:
                    helper.setText(R.id.vote_title, "通用投票");
                    break;
                case 2:
                    helper.setText(R.id.vote_title, "MVP");
                    break;
                case 3:
                    helper.setText(R.id.vote_title, "年度投票");
                    break;
                case 4:
                    helper.setText(R.id.vote_title, "比赛时间投票");
                    break;
                default:break;
            }
            //文字内容
            if (!TextUtils.isEmpty(data.vote.title)) {
                helper.setVisible(R.id.space_vote_content, true);
                helper.setText(R.id.space_vote_content, data.vote.title);
            } else
                helper.setVisible(R.id.space_vote_content, false);


            // The whole row is the tap target. startVote receives the vote's id, team, logo and
            // type plus the adapter's current adminLevel.
            helper.itemView.setOnClickListener((View v) -> {
                startVote(data.vote.id, data.vote.teamid, adminLevel, data.vote.teamlogo, data.vote.type);
            });

        }
    }

    /**
     * onCommentClick gets the row's adapter position, the comment's index inside that row and the
     * team zone id.
     */
    public interface CommentClickListener {
        public void onCommentClick(int dataPosition, int commentPosition, int teamZoneId);
    }


    /**
     * Takes effect on the next bind of each row; rows already on screen keep their current
     * visibility until rebound.
     */
    public void setDeleteDisabled(boolean deleteDisabled) {
        this.deleteDisabled = deleteDisabled;
    }

    /**
     * Binds the praise state, the list of praise names, the comments and the row padding. It reads
     * data.teamzone without a null check, so it expects a post item whose teamzone is set.
     */
    public void bindPraiseAndComments(final BaseViewHolder helper, final TeamZoneDynamic.TeamZoneData data) {
        helper.addOnClickListener(R.id.comment_layout);
        helper.addOnClickListener(R.id.praise_layout);

        // The praise layout's tag records the current state, "1" or "0", for whoever handles the
        // praise click. Any other value, including null, leaves both the tag and the icon as they
        // were.
        if (data.teamzone.isthumbsup != null && data.teamzone.isthumbsup.equals("1")) {
            helper.getView(R.id.praise_layout).setTag("1");
            helper.setImageResource(R.id.praise_icon, R.drawable.team_space_praised);

        } else if (data.teamzone.isthumbsup != null && data.teamzone.isthumbsup.equals("0")) {
            helper.getView(R.id.praise_layout).setTag("0");
            helper.setImageResource(R.id.praise_icon, R.drawable.team_space_parise_icon);
        }


        // The divider above the praise and comment area shows only when at least one of the two
        // lists has entries.
        if ((data.thumbsup != null && data.thumbsup.size() > 0)
                || (data.comment != null && data.comment.size() > 0)) {
            helper.setVisible(R.id.space_line, true);
        } else {
            helper.setVisible(R.id.space_line, false);
        }

        //点赞人
        if (data.thumbsup != null && data.thumbsup.size() > 0) {
            helper.setVisible(R.id.space_praise_grid, true);
            ((FlowLayout) helper.getView(R.id.space_praise_grid)).removeAllViews();

            // The FlowLayout is cleared first so a recycled row does not pile up names. For
            // example, names A, B and C produce five views: A with the praise icon, a comma, B, a
            // comma, and C.
            for (int ci = 0; ci < data.thumbsup.size(); ci++) {
                SpaceThumbsup mSpaceThumbsup = data.thumbsup.get(ci);
                TextView praiseName = new TextView(mContext);
                // Only the first name gets the praise icon. Its bounds are set from its minimum
                // size because setCompoundDrawables draws nothing without bounds.
                if (ci == 0) {
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.parise_blue_icon2);
                    drawable.setBounds(0,
                            0, drawable.getMinimumWidth(),
                            drawable.getMinimumHeight());
                    praiseName.setCompoundDrawables(drawable, null, null, null);
                    praiseName.setCompoundDrawablePadding(DensityUtil.dp2px(5));

                }
                praiseName.setText(mSpaceThumbsup.frompersonname);
                praiseName.setGravity(Gravity.CENTER);
                praiseName.setTextColor(mContext.getResources().getColor(R.color.c136EAF));
                praiseName.setTextSize(13.0f);
                ((FlowLayout) helper.getView(R.id.space_praise_grid)).addView(praiseName);

                // A full-width comma goes after every name except the last.
                if (ci != data.thumbsup.size() - 1) {
                    TextView douHao = new TextView(mContext);
                    douHao.setText("，");
                    douHao.setTextColor(mContext.getResources().getColor(R.color.c136EAF));
                    ((FlowLayout) helper.getView(R.id.space_praise_grid)).addView(douHao);
                }
            }
        } else {
            helper.setVisible(R.id.space_praise_grid, false);
        }

        //评论
        if (data.comment != null && data.comment.size() > 0) {
            helper.setVisible(R.id.space_comment_list, true);

            // A new SpaceCommentAdapter is made on every bind, holding this item's comment list.
            final SpaceCommentAdapter commentAdapter = new SpaceCommentAdapter(mContext);
            commentAdapter.setComments(data.comment);
            // The adapter position is read when the tap happens rather than when the row is bound,
            // so it stays right after items shift.
            commentAdapter.setCommentItemClickListener((int position) -> {
                commentClickListener.onCommentClick(helper.getAdapterPosition(), position, data.teamzone.id);
            });

            ((ListViewForScrollView) helper.getView(R.id.space_comment_list)).setAdapter(commentAdapter);
        } else {
            helper.setVisible(R.id.space_comment_list, false);
        }
        // The bottom padding is 15dp when praise or comments are shown, and 0 otherwise, so an
        // empty footer adds no gap.
        if((data.comment != null && data.comment.size() > 0)
                || (data.thumbsup != null && data.thumbsup.size() > 0))
            helper.getView(R.id.item_container).setPadding(DensityUtil.dp2px(10),DensityUtil.dp2px(15),DensityUtil.dp2px(10),DensityUtil.dp2px(15) );
        else
            helper.getView(R.id.item_container).setPadding(DensityUtil.dp2px(10),DensityUtil.dp2px(15),DensityUtil.dp2px(10), DensityUtil.dp2px(0));
    }

    /**
     * Takes effect on the next bind and on later clicks.
     */
    public void setAdminLevel(int adminLevel) {
        this.adminLevel = adminLevel;
    }

    /**
     * Requires a header layout that contains related_me_number. A count above zero shows the
     * number, and zero or less hides the badge entirely with GONE.
     */
    public void showRelatedMeCount(int count) {
        TextView relatedMeTV = (TextView) getHeaderLayout().findViewById(R.id.related_me_number);
        if (count > 0) {
            relatedMeTV.setVisibility(View.VISIBLE);
            relatedMeTV.setText(String.valueOf(count));
        } else {
            relatedMeTV.setVisibility(View.GONE);
        }
    }

}
