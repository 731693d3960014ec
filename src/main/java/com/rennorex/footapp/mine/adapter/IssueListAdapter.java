/*
 * Shows a feed of posts in a RecyclerView, choosing each row's layout from the item's type (1
 * ordinary, 2 match, 3 retail match, 9 feedback) and view_mode. getItemViewType turns those two
 * fields into a view-type number, and onCreateViewHolder inflates the matching holder. The payload
 * form of onBindViewHolder goes through updateItem to a per-type bind method, which fills the
 * type-specific text and media and then calls bindCommonInfo for the header, counters and click
 * handlers. Every step reads the shared items list installed by setItems, and the holder casts in
 * the bind methods rely on getItemViewType and onCreateViewHolder agreeing. Likes, comments and
 * shares are reported through the listener interfaces, and sharing first loads a bitmap with Glide
 * before handing it to ShareHelper.
 */
package com.rennorex.footapp.mine.adapter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseActivity;
import com.rennorex.footapp.citywide.bean.CityDetailResponse;
import com.rennorex.footapp.citywide.widget.PicNineGrid;
import com.rennorex.footapp.mine.bean.OtherPlayerHomeRequest;
import com.rennorex.footapp.net.ApiUrls;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.TimeFormatter;
import com.rennorex.footapp.util.share.ShareHelper;
import com.rennorex.footapp.widget.common.ExpandableTextView;
import com.rennorex.footapp.widget.view.CircleImageView;

import java.util.List;

/**
 * 发布界面的适配器
 */
public class IssueListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list read by every bind, getItemViewType and getItemCount; it is replaced through
     * setItems, and updateItem may overwrite single entries in place, so the list must support
     * set.
     */
    public List<CityDetailResponse.DataBean> items;
    /**
     * Used as an Activity for the login checks and as a BaseActivity for forwarded-post images, so
     * the adapter must be built with an Activity of that kind.
     */
    Context context;
    /**
     * Optional callbacks; each click handler checks for null before use, except the comment
     * button, which calls commentClickListener directly.
     */
    ThumbsUpListener thumbsUpListener;
    CommentClickListener commentClickListener;
    ContentClickListener contentClickListener;

    /**
     * Items start out null, so getItemCount reports 0 and nothing is bound until setItems is
     * called.
     */
    public IssueListAdapter(Context context) {
        this.context = context;
    }

    /**
     * 给holder绑定数据
     *
     * @param holder
     * @param position
     * @param dataItem
     */
    public void updateItem(RecyclerView.ViewHolder holder, int position, CityDetailResponse.DataBean dataItem) {
        // A non-null payload replaces the stored entry first, so the bind below reads the new
        // data. With a null payload the current entry is simply rebound.
        if (dataItem != null) {
            items.set(position, dataItem);
        }
        // The item is read back from the list rather than taken from dataItem, so both paths bind
        // the same stored object, and the click lambdas later mutate that object.
        CityDetailResponse.DataBean item = items.get(position);
        if (item != null) {
            // Types other than 1, 2, 3 and 9 leave the holder as it was, so a recycled row keeps
            // whatever it last showed.
            if (item.type == 1) {
                /** 普通 **/
                bindContent((BaseHolder) holder, item, position);
            } else if (item.type == 2) {
                /** 约球 **/
                bindMatchInfo((BaseHolder) holder, item, position);
            } else if (item.type == 3) {
                /** 散场 **/
                bindRetailMatchInfo((BaseHolder) holder, item, position);
            } else if (item.type == 9) {
                /** 反馈 **/
                bindFeedbackInfo((BaseHolder) holder, item, position);
            }
        }
    }

    /**
     * 设置摇晃动画
     *
     * @param view
     */
    public void shakeView(View view) {
        // Slides 0→10 px over 800 ms and repeats with INFINITE count and the default restart mode,
        // so it jumps back to 0 each cycle. A view whose animator still runs gets no new one.
        Object running = view.getTag(R.id.enter_image);
        if (running instanceof ObjectAnimator && ((ObjectAnimator) running).isRunning()) {
            return;
        }
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationX", 0f, 10f);
        // The animator is stored under this tag before starting, so a later bind of the same
        // recycled view finds it running and returns early instead of stacking a second animation.
        view.setTag(R.id.enter_image, objectAnimator);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setDuration(800);
        objectAnimator.start();
    }

    /**
     * 预览视频
     *
     * @param videoView
     * @param videoUrl
     * @param imgUrl
     * @param position
     */
    public void setupVideo(JZVideoPlayerStandard videoView, String videoUrl, String imgUrl, final int position) {
        videoView.setUp(videoUrl, 1, "");
        // The player is set up with the video URL while Glide fills the player's own thumbnail
        // view with the cover image, so a still frame shows before playback.
        Glide.with(context)
                .load(imgUrl)
                .into(videoView.thumbImageView);

    }

    /**
     * 绑定通用信息
     *
     * @param holder
     * @param position
     * @param type
     */
    public void bindCommonInfo(BaseHolder holder, int position, int type) {
        // The type argument comes from the calling bind method (1, 2, 3 or 9). Only 2 switches the
        // header to the team stored in item.data; all others show the posting user.
        final CityDetailResponse.DataBean item = items.get(position);
        if (type == 2) {
            holder.nameText.setText(item.data.team_name);
            if (TextUtils.isEmpty(item.data.team_logo)) {
                Glide.with(context)
                        .load(R.drawable.default_team_logo)
                        .into(holder.headerImage);
            } else {
                // A sizing query is appended to the stored logo URL. An empty logo falls back to a
                // bundled default drawable instead of loading an empty string.
                Glide.with(context)
                        .load(item.data.team_logo + "?imageView2/1/w/200/h/200")
                        .into(holder.headerImage);
            }
        } else {
            holder.nameText.setText(item.user_name);
            if (TextUtils.isEmpty(item.user_logo)) {
                Glide.with(context)
                        .load(R.drawable.default_header_icon)
                        .into(holder.headerImage);
            } else {
                Glide.with(context)
                        .load(item.user_logo + "?imageView2/1/w/200/h/200")
                        .into(holder.headerImage);
            }

        }

        // The UTC timestamp is turned into a string by concatenation before formatting, so
        // formatRelativeTime receives its decimal text.
        holder.timeText.setText(TimeFormatter.formatRelativeTime(item.ctime_utc + ""));
        // Visibility is set in both branches because holders are recycled, and a row without a
        // place must not keep an earlier row's location.
        if (TextUtils.isEmpty(item.place)) {
            holder.locationContainer.setVisibility(View.GONE);
        } else {
            holder.locationContainer.setVisibility(View.VISIBLE);
            holder.locationText.setText(item.place);
        }
        // isthumbsup must not be null here, since equals is called on it directly; only the exact
        // string "1" counts as liked.
        if (item.isthumbsup.equals("1")) {
            holder.thumbsUpIcon.setImageResource(R.drawable.city_parised_icon);
        } else {
            holder.thumbsUpIcon.setImageResource(R.drawable.city_parise_icon);
        }
        // A zero count shows the label text instead of a number. For example, comment_total 0
        // displays "评论" and 5 displays "5"; String.valueOf receives whichever object the
        // conditional yields.
        holder.commentNumText.setText(String.valueOf(item.comment_total == 0 ? "评论" : item.comment_total));
        holder.thumbsUpNumText.setText(String.valueOf(item.thumbsup_total == 0 ? "赞" : item.thumbsup_total));
        /** 点赞/取消点赞 **/
        holder.thumbsUpLayout.setOnClickListener(v -> {
            // Nothing changes unless requireLogin returns true and a listener is registered, so a
            // logged-out tap never flips the local state.
            if (ActivityNavigator.getInstance().requireLogin((Activity) context, true) && thumbsUpListener != null) {
                // The toggle updates the item and the row at once, without waiting for the
                // listener's outcome. For example, a liked item with total 1 becomes "0", sends
                // flag "-1", drops to 0 and shows "赞"; the next tap sends "1" and shows 1.
                if (item.isthumbsup.equals("1")) {
                    item.isthumbsup = "0";
                    thumbsUpListener.onThumbsUp(item.id, "-1");
                    holder.thumbsUpIcon.setImageResource(R.drawable.city_parise_icon);
                    item.thumbsup_total--;
                    holder.thumbsUpNumText.setText(String.valueOf(item.thumbsup_total == 0 ? "赞" : item.thumbsup_total));
                } else {
                    item.isthumbsup = "1";
                    thumbsUpListener.onThumbsUp(item.id, "1");
                    holder.thumbsUpIcon.setImageResource(R.drawable.city_parised_icon);
                    item.thumbsup_total++;
                    holder.thumbsUpNumText.setText(String.valueOf(item.thumbsup_total == 0 ? "赞" : item.thumbsup_total));
                }
            }
        });
        // Tapping anywhere on the row reports the same type, position and id as the comment
        // button, but it skips the login check; position is the value captured when this row was
        // bound.
        holder.itemView.setOnClickListener(v -> {
            if (commentClickListener != null) {
                commentClickListener.onCommentClick(type, position, item.id);
            }
        });
        /** 分享 **/
        holder.transLayout.setOnClickListener(v -> {
            // contentClickListener is notified before the share image is chosen, so it fires even
            // though the share itself completes later and asynchronously.
            if (contentClickListener != null) {
                contentClickListener.onContentClick();
            }
            // The share image is picked in priority order: first attached picture, cover image, a
            // bundled placeholder for links, then the team or user logo. Mode 1 is passed for
            // forwarded posts (view_mode 3) and for link-only items; otherwise mode is 0.
            if (item.urls != null && item.urls.size() > 0) {
                if (item.view_mode == 3) {
                    shareItem(item.urls.get(0) + "?imageMogr2/thumbnail/!50p", item, item.type, 1);
                } else {
                    shareItem(item.urls.get(0) + "?imageMogr2/thumbnail/!50p", item, item.type, 0);
                }
            } else if (!TextUtils.isEmpty(item.image)) {
                shareItem(item.image, item, item.type, 0);
            } else if (!TextUtils.isEmpty(item.link)) {
                // A drawable resource id is passed instead of a URL here, which is why shareItem
                // takes its source as Object.
                shareItem(R.drawable.city_trans_empty_img, item, item.type, 1);
            } else if (item.type == 2) {
                shareItem(item.data.team_logo + "?imageView2/1/w/200/h/200", item, item.type, 0);
            } else {
                shareItem(item.user_logo + "?imageView2/1/w/200/h/200", item, item.type, 0);
            }
        });
        /** 评论需要登录 **/
        holder.commentLayout.setOnClickListener(v -> {
            // Opening comments requires login, and commentClickListener must already be set
            // because it is called without a null check.
            if (ActivityNavigator.getInstance().requireLogin((Activity) context, true)) {
                commentClickListener.onCommentClick(type, position, item.id);
            }
        });
        /** 约球打开球队主页，其余打开个人主页 **/
        holder.headerImage.setOnClickListener(v -> {
            // Match rows open the team page from item.data.teamid, widened to long. All other rows
            // build a player request keyed by the poster's user id, and the navigator opens it
            // only when logged in.
            if (type == 2) {
                ActivityNavigator.getInstance().openOtherTeam(context, (long) item.data.teamid);
            } else {
                OtherPlayerHomeRequest request = new OtherPlayerHomeRequest();
                request.targetuserid = item.userid;
                ActivityNavigator.getInstance().openOtherPlayerHomeIfLoggedIn(context, request);
            }
        });


    }

    /**
     * 普通内容赋值
     *
     * @param holder
     * @param item
     * @param position
     */
    public void bindContent(BaseHolder holder, CityDetailResponse.DataBean item, int position) {
        ((BaseHolder) holder).contentText.setSpacingMultiplier(1.0f);
        // Spacing is reset to 1.0 because match and retail-match binds set 1.6, and recycled
        // holders would otherwise keep the wider spacing.
        switch (item.view_mode) {
            case 1:
                // This test must match getItemViewType, which returns 1 (TextPicHolder) only when
                // urls is non-empty and 0 (TextHolder) otherwise; the casts below depend on that.
                if (item.urls != null && item.urls.size() > 0) {
                    /** 普通<图文> ***/
                    if (TextUtils.isEmpty(item.desc)) {
                        ((TextPicHolder) holder).contentText.setVisibility(View.GONE);
                    } else {
                        ((TextPicHolder) holder).contentText.setVisibility(View.VISIBLE);
                        ((TextPicHolder) holder).contentText.setText(item.desc);
                    }
                    ((TextPicHolder) holder).nineGrid.setUrlList(item.urls);
                } else {
                    /** 普通<纯文字> **/
                    ((TextHolder) holder).contentText.setText(item.desc);
                }
                // The common binding runs after the content, so its header, counters and listeners
                // apply to whichever holder variant was filled above.
                bindCommonInfo((BaseHolder) holder, position, 1);
                break;
            case 2:
                /** 普通<视频> **/
                if (TextUtils.isEmpty(item.desc)) {
                    ((TextVideoHolder) holder).contentText.setVisibility(View.GONE);
                } else {
                    ((TextVideoHolder) holder).contentText.setVisibility(View.VISIBLE);
                    ((TextVideoHolder) holder).contentText.setText(item.desc);
                }
                // The cover image doubles as the video thumbnail; the position argument is not
                // read by setupVideo.
                setupVideo(((TextVideoHolder) holder).videoView, item.video, item.image, position);
                bindCommonInfo((BaseHolder) holder, position, 1);
                break;
            case 3:
                /** 普通<转发> **/
                if (TextUtils.isEmpty(item.desc)) {
                    ((TextTransHolder) holder).contentText.setVisibility(View.GONE);
                } else {
                    ((TextTransHolder) holder).contentText.setVisibility(View.VISIBLE);
                    ((TextTransHolder) holder).contentText.setText(item.desc);
                }
                ((BaseActivity) context).loadImage(item.image, ((TextTransHolder) holder).transImage, R.drawable.city_trans_empty_img);
                // A forwarded post with no title shows its raw link as the caption instead.
                if (TextUtils.isEmpty(item.title)) {
                    ((TextTransHolder) holder).transText.setText(item.link);
                } else {
                    ((TextTransHolder) holder).transText.setText(item.title);
                }
                bindCommonInfo((BaseHolder) holder, position, 1);
                break;
        }

    }

    public void setThumbsUpListener(ThumbsUpListener thumbsUpListener) {
        this.thumbsUpListener = thumbsUpListener;
    }

    public void setCommentClickListener(CommentClickListener commentClickListener) {
        this.commentClickListener = commentClickListener;
    }

    /**
     * The source is loaded as a bitmap with the memory cache skipped, and sharing happens only
     * inside onResourceReady, so a load that never completes produces no share.
     */
    public void shareItem(Object url, final CityDetailResponse.DataBean bean, final int shareType,final int mode) {
        Glide.with(context)
                .load(url).asBitmap()
                .skipMemoryCache(true).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // shareType is the item's type. Type 1 shares the post text, type 2 and 3 share a
                // fixed headline with bean.shareDate, and any other value, type 9 included, shares
                // nothing.
                switch (shareType) {
                    case 1:
                        /** 普通分享 **/
                        if(mode==1){
                            ShareHelper.getInstance().shareLinkWithImage(context, bean.desc, bean.title, bean.link, resource);
                        }else{
                            // Mode 0 shares the post's own detail page, built from the base URL,
                            // the detail path and the post id, with the poster's name as subtitle;
                            // mode 1 instead shares the post's stored title and link.
                            ShareHelper.getInstance().shareLinkWithImage(context, bean.desc, "来自 " + bean.user_name, ApiUrls.baseUrl + ApiUrls.ugcDetailPath + bean.id, resource);
                        }
                        break;
                    case 2:
                        /** 约球分享 **/
                        ShareHelper.getInstance().shareLinkWithImage(context, bean.data.team_name + "，求对手", CommonUtils.formatDateWithWeek(bean.shareDate), ApiUrls.baseUrl + ApiUrls.ugcDetailPath + bean.id, resource);
                        break;
                    case 3:
                        /** 散场分享 **/
                        ShareHelper.getInstance().shareLinkWithImage(context, "踢散场，快来报名", CommonUtils.formatDateWithWeek(bean.shareDate), ApiUrls.baseUrl + ApiUrls.ugcDetailPath + bean.id, resource);
                        break;
                }

            }
        });

    }

    /**
     * Replaces the whole list and refreshes every row; no diffing is done, so positions captured
     * by earlier click lambdas are rebound.
     */
    public void setItems(List<CityDetailResponse.DataBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * 约球类型内容赋值
     *
     * @param holder
     * @param item
     * @param position
     */
    public void bindMatchInfo(BaseHolder holder, CityDetailResponse.DataBean item, int position) {
        // Match text uses 1.6 spacing, and visibility is forced on because a recycled holder may
        // have had its text hidden by an ordinary post with no description.
        holder.contentText.setSpacingMultiplier(1.6f);
        holder.contentText.setVisibility(View.VISIBLE);
        StringBuilder builder = new StringBuilder();
        // The text has two fixed lines and an optional third. For example: "time:
        // <formatted>\nground: <ground>\nexplain: <note>", with each label taken from string
        // resources.
        builder.append(context.getString(R.string.match_time) + ": " + TimeFormatter.formatTimestamp(item.data.time_utc) + "\n");
        builder.append(context.getString(R.string.match_ground) + ": " + item.data.ground);
        // shareDate is stored on the item during binding; shareItem cases 2 and 3 read it later,
        // so sharing relies on the item having been bound first.
        item.shareDate=TimeFormatter.formatTimestamp(item.data.time_utc);
        if (!TextUtils.isEmpty(item.data.note)) {
            builder.append("\n" + context.getString(R.string.match_explain) + ": " + item.data.note);
        }
        switch (item.view_mode) {
            case 1:
                if (item.urls != null && item.urls.size() > 0) {
                    /** 约球<图文> **/
                    ((TextPicHolder) holder).nineGrid.setUrlList(item.urls);
                    ((TextPicHolder) holder).contentText.setText(builder.toString());
                } else {
                    /** 约球<纯文字> **/
                    ((TextHolder) holder).contentText.setText(builder.toString());
                }
                // Passing 2 makes bindCommonInfo show the team header and send team clicks;
                // view_mode 3 rows have no case here, so only their recycled content stays.
                bindCommonInfo(holder, position, 2);
                break;
            case 2:
                /** 约球<视频> **/
                ((TextVideoHolder) holder).contentText.setText(builder.toString());
                ((TextVideoHolder) holder).contentText.setText(builder.toString());
                setupVideo(((TextVideoHolder) holder).videoView, item.video, item.image, position);
                bindCommonInfo(holder, position, 2);
                break;
        }
    }

    /**
     * 散场类型内容赋值
     *
     * @param holder
     * @param item
     * @param position
     */
    public void bindRetailMatchInfo(BaseHolder holder, CityDetailResponse.DataBean item, int position) {
        // Retail-match rows use the same wider spacing and time/ground lines as match rows, plus a
        // head-count line.
        holder.contentText.setSpacingMultiplier(1.6f);
        StringBuilder builder = new StringBuilder();
        builder.append(context.getString(R.string.match_time) + ": " + TimeFormatter.formatTimestamp(item.data.time_utc) + "\n");
        builder.append(context.getString(R.string.match_ground) + ": " + item.data.ground);
        item.shareDate=TimeFormatter.formatTimestamp(item.data.time_utc);
        // The head-count line shows signed-up users against max_num. For example, 3 users with max
        // 10 gives "3/10人", 3 with max 0 gives "3人", none with max 10 gives "0/10人", and none with
        // max 0 adds no line.
        if (item.data.users != null && item.data.users.size() > 0) {
            if (item.data.max_num != 0) {
                builder.append("\n" + context.getString(R.string.retailmatch_num) + ": " + item.data.users.size() + "/" + item.data.max_num + "人");
            } else {
                builder.append("\n" + context.getString(R.string.retailmatch_num) + ": " + item.data.users.size() + "人");
            }
        } else {
            if (item.data.max_num != 0) {
                builder.append("\n" + context.getString(R.string.retailmatch_num) + ": " + "0/" + item.data.max_num + "人");
            }
        }
        if (!TextUtils.isEmpty(item.data.note)) {
            builder.append("\n" + context.getString(R.string.match_explain) + ": " + item.data.note);
        }
        // A null isapply counts as not applied. Applied rows swap the enter button for the applied
        // image; otherwise the button shows and its icon starts shaking.
        if (item.data.isapply != null && item.data.isapply.equals("1")) {
            ((RetailMatchBaseHolder) holder).enterLayout.setVisibility(View.GONE);
            ((RetailMatchBaseHolder) holder).enterImageAl.setVisibility(View.VISIBLE);
        } else {
            ((RetailMatchBaseHolder) holder).enterLayout.setVisibility(View.VISIBLE);
            ((RetailMatchBaseHolder) holder).enterImageAl.setVisibility(View.GONE);
            // shakeView ignores a view whose tagged animator is still running, so rebinding the
            // same holder does not restart or duplicate the motion.
            shakeView(((RetailMatchBaseHolder) holder).enterImage);
        }
        // getItemViewType gives type 3 rows view types 7, 8 or 9, all of which extend
        // RetailMatchBaseHolder, which makes the casts above valid; view_mode 3 falls to type 7
        // and gets no content here.
        switch (item.view_mode) {
            case 1:
                if (item.urls != null && item.urls.size() > 0) {
                    /** 散场<图文> **/
                    ((RetailMatchPicHolder) holder).nineGrid.setUrlList(item.urls);
                    ((RetailMatchPicHolder) holder).contentText.setText(builder.toString());
                } else {
                    /** 散场<纯文字> **/
                    ((RetailMatchTextHolder) holder).contentText.setText(builder.toString());
                }
                bindCommonInfo(holder, position, 3);
                break;
            case 2:
                /** 散场<视频> **/
                ((RetailMatchVideoHolder) holder).contentText.setText(builder.toString());
                setupVideo(((RetailMatchVideoHolder) holder).videoView, item.video, item.image, position);
                bindCommonInfo(holder, position, 3);
                break;
        }
    }

    /**
     * 反馈类型内容赋值
     *
     * @param holder
     * @param item
     * @param position
     */
    public void bindFeedbackInfo(BaseHolder holder, CityDetailResponse.DataBean item, int position) {
        // Feedback rows reset to normal spacing and visible text, for the same recycled-holder
        // reason as bindContent.
        holder.contentText.setSpacingMultiplier(1.0f);
        holder.contentText.setVisibility(View.VISIBLE);
        switch (item.view_mode) {
            case 1:
                if (item.urls != null && item.urls.size() > 0) {
                    /** 反馈<图文> ***/
                    ((TextPicHolder) holder).contentText.setText(item.desc);
                    ((TextPicHolder) holder).nineGrid.setUrlList(item.urls);
                } else {
                    /** 反馈<纯文字> **/
                    ((TextHolder) holder).contentText.setText(item.desc);
                }
                bindCommonInfo((BaseHolder) holder, position, 9);
                break;
            case 2:
                /** 反馈<视频> **/
                ((TextVideoHolder) holder).contentText.setText(item.desc);
                setupVideo(((TextVideoHolder) holder).videoView, item.video, item.image, position);
                bindCommonInfo((BaseHolder) holder, position, 9);
                break;
        }
    }

    /**
     * The view-type numbers handled here must match those returned by getItemViewType. Any other
     * number falls back to the plain text layout, so an unexpected value still yields a usable
     * TextHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            /** 纯文本 **/
            return new TextHolder(LayoutInflater.from(context).inflate(R.layout.item_city_talk_text, parent, false));
        } else if (viewType == 1) {
            /** 文本图片 **/
            return new TextPicHolder(LayoutInflater.from(context).inflate(R.layout.item_city_talk_textpic, parent, false));
        } else if (viewType == 2) {
            /** 文本视频 **/
            return new TextVideoHolder(LayoutInflater.from(context).inflate(R.layout.item_city_talk_textvideo, parent, false));
        } else if (viewType == 3) {
            /** 文本转发 **/
            return new TextTransHolder(LayoutInflater.from(context).inflate(R.layout.item_city_talk_texttrans, parent, false));
        } else if (viewType == 7) {
            /** 散场文本 **/
            return new RetailMatchTextHolder(LayoutInflater.from(context).inflate(R.layout.item_city_retailmatch_text, parent, false));
        } else if (viewType == 8) {
            /** 散场图片 **/
            return new RetailMatchPicHolder(LayoutInflater.from(context).inflate(R.layout.item_city_retailmatch_textpic, parent, false));
        } else if (viewType == 9) {
            /** 散场视频 **/
            return new RetailMatchVideoHolder(LayoutInflater.from(context).inflate(R.layout.item_city_retailmatch_textvideo, parent, false));
        } else if (viewType == 10) {
            /** 反馈-纯文本 **/
            return new TextHolderFeedback(LayoutInflater.from(context).inflate(R.layout.item_city_feedback_text, parent, false));
        } else if (viewType == 11) {
            /** 反馈-图片文本 **/
            return new TextPicHolderFeedback(LayoutInflater.from(context).inflate(R.layout.item_city_feedback_textpic, parent, false));
        } else if (viewType == 12) {
            /** 反馈-视频 **/
            return new TextVideoHolderFeedback(LayoutInflater.from(context).inflate(R.layout.item_city_feedback_textvideo, parent, false));
        } else {
            /** 默认纯文字 **/
            return new TextHolder(LayoutInflater.from(context).inflate(R.layout.item_city_talk_text, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //do nothing
    }

    /**
     * RecyclerView binds through this payload form, which makes the two-argument overload above
     * unused. Only the first payload is used, and it must be a DataBean, since it is cast without
     * checking.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (payloads != null && payloads.size() > 0) {
            updateItem(holder, position, (CityDetailResponse.DataBean) payloads.get(0));
        } else {
            updateItem(holder, position, null);
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports no rows, so RecyclerView never calls the bind or view-type methods
        // before setItems.
        return items == null ? 0 : items.size();
    }


    @Override
    public int getItemViewType(int position) {
        // This assumes a non-null item at every position; bean.type is read without a null check,
        // unlike updateItem.
        CityDetailResponse.DataBean bean = items.get(position);
        // Types 1, 2 and 9 share the ordinary layouts: 1 with pictures, 0 without, 2 for video and
        // 3 for forwarded posts; a view_mode outside 1 to 3 falls through to 0 at the end.
        if (bean.type == 1 || bean.type == 2 || bean.type == 9) {
            if (bean.view_mode == 1) {
                if (bean.urls != null && bean.urls.size() > 0) {
                    /** 文本图片 ***/
                    return 1;
                } else {
                    /** 纯文本 **/
                    return 0;
                }
            } else if (bean.view_mode == 2) {
                /** 文本视频 **/
                return 2;
            } else if (bean.view_mode == 3) {
                /** 文本转发 **/
                return 3;
            }
        } else if (bean.type == 3) {
            // Retail-match rows use their own layouts: 8 with pictures, 7 without, 9 for video.
            if (bean.view_mode == 1) {
                if (bean.urls != null && bean.urls.size() > 0) {
                    /** 散场图片 **/
                    return 8;
                } else {
                    /** 散场文字 **/
                    return 7;
                }
            } else if (bean.view_mode == 2) {
                /** 散场视频 **/
                return 9;
            }
            // Any other view_mode for a retail-match row uses the text layout 7, so the
            // RetailMatchBaseHolder cast in bindRetailMatchInfo still holds.
            return 7;
        } else if (bean.type == 9) {
            if (bean.view_mode == 1) {
                if (bean.urls != null && bean.urls.size() > 0) {
                    /** 反馈-图片文本 **/
                    return 11;
                } else {
                    /** 反馈-纯文本 **/
                    return 10;
                }
            } else if (bean.view_mode == 2) {
                /** 反馈-视频 **/
                return 12;
            }
            return 10;
        }


        // Unknown types map to the plain text layout, and updateItem binds nothing for them.
        return 0;
    }

    /**
     * Holds the views every layout shares, so the bind methods can set header, time, counters and
     * content through this type before casting for extra views.
     */
    public static class BaseHolder extends RecyclerView.ViewHolder {
        public TextView timeText;
        public TextView locationText;
        public TextView nameText;
        public LinearLayout locationLayout;
        public LinearLayout locationContainer;
        public CircleImageView headerImage;
        public TextView transNumText;
        public RelativeLayout transLayout;
        public TextView commentNumText;
        public RelativeLayout commentLayout;
        public TextView thumbsUpNumText;
        public RelativeLayout thumbsUpLayout;
        public ImageView thumbsUpIcon;
        public ExpandableTextView contentText;

        public BaseHolder(View itemView) {
            super(itemView);
            // Every row layout must define these ids; a missing one leaves its field null, and the
            // bind methods then call it without a check.
            headerImage = (CircleImageView) itemView.findViewById(R.id.image_header);
            nameText = (TextView) itemView.findViewById(R.id.persion_name);
            timeText = (TextView) itemView.findViewById(R.id.publish_time);
            locationLayout = (LinearLayout) itemView.findViewById(R.id.location_layout);
            locationText = (TextView) itemView.findViewById(R.id.location_name);
            transLayout = (RelativeLayout) itemView.findViewById(R.id.city_trans_layout);
            transNumText = (TextView) itemView.findViewById(R.id.trans_num);
            commentLayout = (RelativeLayout) itemView.findViewById(R.id.city_comment_layout);
            commentNumText = (TextView) itemView.findViewById(R.id.comment_num);
            thumbsUpLayout = (RelativeLayout) itemView.findViewById(R.id.city_parise_layout);
            thumbsUpNumText = (TextView) itemView.findViewById(R.id.parise_num);
            thumbsUpIcon = (ImageView) itemView.findViewById(R.id.city_parise_icon);
            // Both locationLayout and locationContainer are looked up from the same id, so they
            // reference the same view; the binds toggle locationContainer.
            locationContainer = (LinearLayout) itemView.findViewById(R.id.location_layout);
            contentText = (ExpandableTextView) itemView.findViewById(R.id.text_content);
        }
    }

    /**
     * 普通<纯文字>
     */
    public static class TextHolder extends BaseHolder {
        public TextHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * 普通<图文>
     */
    public static class TextPicHolder extends BaseHolder {
        /**
         * Grid for the item's picture URLs, filled through setUrlList when urls is non-empty.
         */
        public PicNineGrid nineGrid;

        public TextPicHolder(View itemView) {
            super(itemView);
            nineGrid = (PicNineGrid) itemView.findViewById(R.id.nine_grid);
        }
    }

    /**
     * 普通<视频>
     */
    public static class TextVideoHolder extends BaseHolder {
        /**
         * Video player set up by setupVideo with the item's video URL, with the cover image loaded
         * into its thumbnail.
         */
        public JZVideoPlayerStandard videoView;

        public TextVideoHolder(View itemView) {
            super(itemView);
            videoView = (JZVideoPlayerStandard) itemView.findViewById(R.id.video_view);
        }
    }


    /**
     * 普通<转发>
     */
    public static class TextTransHolder extends BaseHolder {
        /**
         * Private fields are still readable by the enclosing adapter, which sets the forwarded
         * image and caption in bindContent.
         */
        private ImageView transImage;
        private TextView transText;
        private RelativeLayout transLayout2;

        public TextTransHolder(View itemView) {
            super(itemView);
            transImage = (ImageView) itemView.findViewById(R.id.trans_image);
            transText = (TextView) itemView.findViewById(R.id.trans_text);
            transLayout2 = (RelativeLayout) itemView.findViewById(R.id.trans_layout);
        }


    }

    /**
     * 散场基础holder
     */
    public static class RetailMatchBaseHolder extends BaseHolder {
        /**
         * The enter layout and the applied image are shown alternately by bindRetailMatchInfo, and
         * enterImage is the view that shakeView animates.
         */
        public LinearLayout enterLayout;
        public ImageView enterImage;
        public ImageView enterImageAl;

        public RetailMatchBaseHolder(View itemView) {
            super(itemView);
            enterLayout = (LinearLayout) itemView.findViewById(R.id.enter_layout);
            enterImage = (ImageView) itemView.findViewById(R.id.enter_image);
            enterImageAl = (ImageView) itemView.findViewById(R.id.enter_image_al);
        }

    }

    /**
     * 散场<纯文字>
     */
    public static class RetailMatchTextHolder extends RetailMatchBaseHolder {

        public RetailMatchTextHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 散场<图文>
     */
    public static class RetailMatchPicHolder extends RetailMatchBaseHolder {
        /**
         * Same grid as in TextPicHolder, but on a retail-match layout, so it also carries the
         * enter views.
         */
        public PicNineGrid nineGrid;

        public RetailMatchPicHolder(View itemView) {
            super(itemView);
            nineGrid = (PicNineGrid) itemView.findViewById(R.id.nine_grid);
        }
    }

    /**
     * 散场<视频>
     */
    public static class RetailMatchVideoHolder extends RetailMatchBaseHolder {
        public JZVideoPlayerStandard videoView;

        public RetailMatchVideoHolder(View itemView) {
            super(itemView);
            videoView = (JZVideoPlayerStandard) itemView.findViewById(R.id.video_view);
        }
    }

    /**
     * 反馈<纯文字>
     */
    public static class TextHolderFeedback extends BaseHolder {
        public TextHolderFeedback(View itemView) {
            super(itemView);
        }
    }

    /**
     * 反馈<图文>
     */
    public static class TextPicHolderFeedback extends BaseHolder {
        public PicNineGrid nineGrid;

        public TextPicHolderFeedback(View itemView) {
            super(itemView);
            nineGrid = (PicNineGrid) itemView.findViewById(R.id.nine_grid);
        }
    }

    /**
     * 反馈<视频>
     */
    public static class TextVideoHolderFeedback extends BaseHolder {
        public JZVideoPlayerStandard videoView;

        public TextVideoHolderFeedback(View itemView) {
            super(itemView);
            videoView = (JZVideoPlayerStandard) itemView.findViewById(R.id.video_view);
        }
    }

    /**
     * Receives the item id and the flag "1" for a new like or "-1" for a removed one, after the
     * row has already updated itself.
     */
    public interface ThumbsUpListener {
        public void onThumbsUp(long id, String flag);
    }

    /**
     * type is the kind passed into bindCommonInfo (1, 2, 3 or 9), and position is the row index
     * captured when the row was bound.
     */
    public interface CommentClickListener {
        public void onCommentClick(int type, int position, long id);
    }

    /**
     * Called with no arguments just before an item's share image starts loading.
     */
    public interface ContentClickListener {
        public void onContentClick();
    }

}
