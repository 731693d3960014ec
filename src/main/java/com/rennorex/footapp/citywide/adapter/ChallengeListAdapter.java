/*
 * Binds challenge posts into a list that has three row types. convert fills in the media for each
 * type: nothing for text rows, a picture grid for type 1 and a video player for type 2. It then
 * calls bindContent, which fills the parts every row shares: the team header, the match details,
 * the location, the like control and the share control. A like tap changes the item and the row at
 * once and reports the change through ThumbsUpListener. A share tap loads an image with Glide and
 * hands the bitmap to ShareHelper. mContext is cast to BaseActivity and Activity, so the adapter
 * must be given such a context.
 */
package com.rennorex.footapp.citywide.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseActivity;
import com.rennorex.footapp.citywide.bean.CityDetailResponse;
import com.rennorex.footapp.citywide.widget.PicNineGrid;
import com.rennorex.footapp.net.ApiUrls;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.TimeFormatter;
import com.rennorex.footapp.util.share.ShareHelper;
import com.rennorex.footapp.widget.common.ExpandableTextView;

import java.util.List;

/**
 * 约赛列表的adapter
 *
 */
public class ChallengeListAdapter extends BaseMultiItemQuickAdapter<CityDetailResponse.DataBean, BaseViewHolder> {

    /**
     * Each item's reported type selects one of the layouts registered here: 0 is text only, 1 is
     * text with a picture grid and 2 is text with a video.
     */
    public ChallengeListAdapter(List<CityDetailResponse.DataBean> data) {

        super(data);

        addItemType(0, R.layout.item_city_talk_text);
        addItemType(1, R.layout.item_city_talk_textpic);
        addItemType(2, R.layout.item_city_talk_textvideo);
    }

    /**
     * Points the player at the video url with the fixed arguments 1 and "" and loads the thumb URL
     * into the player's own thumbnail view through Glide.
     */
    public void setUpVideo(JZVideoPlayerStandard player, String url, String thumb) {

        player.setUp(url, 1, "");

        Glide.with(mContext).load(thumb).into(player.thumbImageView);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, CityDetailResponse.DataBean item) {

        // Only types 1 and 2 have media to bind, so type 0 and any other value fall to default.
        // Every row then gets the shared content from bindContent.
        switch (viewHolder.getItemViewType()) {

            case 1:

                ((PicNineGrid) viewHolder.getView(R.id.nine_grid)).setUrlList(item.urls);

                break;

            case 2:


                JZVideoPlayerStandard player = viewHolder.getView(R.id.video_view);

                setUpVideo(player, item.video, item.image);

                break;

            default:
                break;
        }

        bindContent(viewHolder, item);
    }

    public void bindContent(BaseViewHolder viewHolder, CityDetailResponse.DataBean item) {

        ((BaseActivity) mContext).loadImage(item.data.team_logo + "?imageView2/1/w/200/h/200",
                (ImageView) viewHolder.getView(R.id.image_header), R.drawable.default_team_logo);
        // Tapping the team logo opens that team's page for item.data.teamid.
        viewHolder.getView(R.id.image_header).setOnClickListener(v -> {

            ActivityNavigator.getInstance().openOtherTeam(mContext, item.data.teamid);
        });

        viewHolder.setText(R.id.persion_name, item.data.team_name);

        // ctime_utc is turned into a string before relative formatting. The publish line is the
        // time, two spaces, then the user name followed by the publish suffix string.
        String time = TimeFormatter.formatRelativeTime(String.valueOf(item.ctime_utc));
        String username = item.user_name + mContext.getString(R.string.publish_message);

        viewHolder.setText(R.id.publish_time, time + "  " + username);

        // Builds the body as lines such as "match time: T\nground: G", with "\nexplain: N"
        // appended only when note is non-empty.
        StringBuilder stringBuilder = new StringBuilder();

        if (item.data != null) {

            stringBuilder.append(mContext.getString(R.string.match_time) + ": " + TimeFormatter.formatTimestamp(item.data.time_utc)
                    + "\n" + mContext.getString(R.string.match_ground) + ": " + item.data.ground);

            if (!TextUtils.isEmpty(item.data.note)) {

                stringBuilder.append("\n" +  mContext.getString(R.string.match_explain) + ": " + item.data.note);
            }

            // shareDate is stored on the item so that a later share tap can read it. It is set
            // only when data is present.
            item.shareDate = TimeFormatter.formatTimestamp(item.data.time_utc);
        }

        ((ExpandableTextView) viewHolder.getView(R.id.text_content)).setText(stringBuilder.toString());
        ((ExpandableTextView) viewHolder.getView(R.id.text_content)).setSpacingMultiplier(1.6f);

        // The location row is hidden when place is empty, and it is shown and filled otherwise.
        if (TextUtils.isEmpty(item.place)) {

            viewHolder.setVisible(R.id.location_layout, false);

        } else {

            viewHolder.setVisible(R.id.location_layout, true);
            viewHolder.setText(R.id.location_name, item.place);
        }

        // Only the string "1" counts as liked. Any other value, null included, shows the unliked
        // icon, because the literal sits on the left of equals.
        if ("1".equals(item.isthumbsup)) {

            viewHolder.setImageResource(R.id.city_parise_icon, R.drawable.city_parised_icon);


        } else {

            viewHolder.setImageResource(R.id.city_parise_icon, R.drawable.city_parise_icon);
        }

        // A count of zero shows the word label instead of "0". For example, comment_total 0 shows
        // "评论" and comment_total 4 shows "4".
        viewHolder.setText(R.id.comment_num, String.valueOf(item.comment_total == 0 ? "评论" : item.comment_total));
        viewHolder.setText(R.id.parise_num, String.valueOf(item.thumbsup_total == 0 ? "赞" : item.thumbsup_total));

        // Nothing changes unless the login check returns true and a listener is set. If the item
        // is liked with a total of 3, a tap sets "0", sends (id, "-1") and shows 2. Going from 1
        // to 0 shows "赞" again. Unliked items go the other way and send "1".
        viewHolder.getView(R.id.city_parise_layout).setOnClickListener(v -> {

            if (ActivityNavigator.getInstance().requireLogin((Activity) mContext, true) && null != thumbsUpListener) {

                if ("1".equals(item.isthumbsup)) {

                    item.isthumbsup = "0";
                    thumbsUpListener.onThumbsUp(item.id, "-1");
                    viewHolder.setImageResource(R.id.city_parise_icon, R.drawable.city_parise_icon);
                    item.thumbsup_total--;
                    viewHolder.setText(R.id.parise_num, String.valueOf(item.thumbsup_total == 0 ? "赞" : item.thumbsup_total));

                } else {

                    item.isthumbsup = "1";
                    thumbsUpListener.onThumbsUp(item.id, "1");
                    viewHolder.setImageResource(R.id.city_parise_icon, R.drawable.city_parised_icon);
                    item.thumbsup_total++;
                    viewHolder.setText(R.id.parise_num, String.valueOf(item.thumbsup_total == 0 ? "赞" : item.thumbsup_total));
                }
            }
        });

        // Comment taps are not handled here. They are registered as a child click, so they go to
        // the adapter's item-child click listener.
        viewHolder.addOnClickListener(R.id.city_comment_layout);

        // The share image is chosen in this order: the first picture at a 50% thumbnail, then the
        // video cover, then the default header drawable when user_logo is empty, and otherwise the
        // resized user logo.
        viewHolder.getView(R.id.city_trans_layout).setOnClickListener(v -> {

            ((BaseActivity) mContext).trackEventWithLabel("转载", "同城约战");

            if (item.urls != null && item.urls.size() > 0) {
                loadAndShare(item.urls.get(0) + "?imageMogr2/thumbnail/!50p", item);
            } else if (!TextUtils.isEmpty(item.image)) {
                loadAndShare(item.image, item);
            } else if (TextUtils.isEmpty(item.user_logo)) {
                loadAndShare(R.drawable.default_header_icon, item);
            } else {
                loadAndShare(item.user_logo + "?imageView2/1/w/200/h/200", item);
            }
        });
    }

    /**
     * Set through setThumbsUpListener. While it is null, like taps do nothing.
     */
    ThumbsUpListener thumbsUpListener;

    public void setThumbsUpListener(ThumbsUpListener thumbsUpListener) {
        this.thumbsUpListener = thumbsUpListener;
    }

    /**
     * Receives the post id and "1" for a new like or "-1" for a removed one.
     */
    public interface ThumbsUpListener{
        void onThumbsUp(long id, String thumbsup);
    }

    /**
     * 加载图片并分享
     */
    public void loadAndShare(Object logoUrl, CityDetailResponse.DataBean item) {

        // logoUrl is an Object because both URL strings and drawable resource ids are passed in.
        // The image is decoded as a bitmap and skips the memory cache. Sharing starts only from
        // onResourceReady, so a load that never becomes ready shares nothing.
        Glide.with(mContext)
                .load(logoUrl)
                .asBitmap()
                .skipMemoryCache(true)
                .into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                        shareBitmap((Bitmap) resource, glideAnimation);
                    }

                    public void shareBitmap(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {

                        // The share title is the team name plus "，求对手", the text is shareDate
                        // formatted with its weekday, and the link is the base URL plus the detail
                        // path plus the post id.
                        ShareHelper.getInstance().shareLinkWithImage(mContext,

                                item.data.team_name + "，求对手", CommonUtils.formatDateWithWeek(item.shareDate), ApiUrls.baseUrl + ApiUrls.ugcDetailPath + item.id, bitmap);
                    }
                });
    }
}
