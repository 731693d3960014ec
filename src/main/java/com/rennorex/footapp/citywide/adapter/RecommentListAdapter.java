/*
 * Binds city-feed posts into a multi-type list. Each item goes by its type field to the text,
 * match or retail-match binder, and any other type goes to a nested list filled by
 * RecommentOtherAdapter. Each binder fills the body text and media, then calls bindCommonInfo.
 * That method fills the header, location and counters, and wires the avatar, thumbs-up, share and
 * comment clicks. Those click handlers change the bound item in place, and the share handler reads
 * shareDate, which the two match binders set before calling bindCommonInfo. Thumbs-up changes are
 * reported outward only when a listener was registered through setThumbsUpListener.
 */
package com.rennorex.footapp.citywide.adapter;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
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
import com.rennorex.footapp.mine.bean.OtherPlayerHomeRequest;
import com.rennorex.footapp.net.ApiUrls;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.PageRouter;
import com.rennorex.footapp.util.common.TimeFormatter;
import com.rennorex.footapp.util.share.ShareHelper;
import com.rennorex.footapp.widget.common.ExpandableTextView;

import java.util.ArrayList;
import java.util.List;

public class RecommentListAdapter extends BaseMultiItemQuickAdapter<CityDetailResponse.DataBean, BaseViewHolder> {
    /**
     * Receives thumbs-up toggles; while it is null, taps on the thumbs-up control change nothing
     * at all.
     */
    ThumbsUpListener thumbsUpListener;
    /**
     * Maps view types 0 to 7 to their layouts, and the base adapter inflates the layout for each
     * item's reported type; convert separately picks the binder from item.type.
     */
    public RecommentListAdapter(List<CityDetailResponse.DataBean> data) {
        super(data);
        addItemType(0, R.layout.item_city_talk_text);
        addItemType(1, R.layout.item_city_talk_textpic);
        addItemType(2, R.layout.item_city_talk_textvideo);
        addItemType(3, R.layout.item_city_talk_texttrans);
        addItemType(4, R.layout.item_city_retailmatch_text);
        addItemType(5, R.layout.item_city_retailmatch_textpic);
        addItemType(6, R.layout.item_city_retailmatch_textvideo);
        addItemType(7, R.layout.item_city_recomment_other);
    }

    /**
     * Hands the video URL to the player and loads coverUrl into the player's thumbnail view, so
     * the row shows the cover before playback.
     */
    public void playVideo(JZVideoPlayerStandard jzvdStd, String videoUrl, String coverUrl) {
        jzvdStd.setUp(videoUrl, 1, "");
        Glide.with(mContext)
                .load(coverUrl)
                .into(jzvdStd.thumbImageView);
    }

    /**
     * viewType here is a binder flag, not the adapter view type: 2 shows the post as the team
     * (team name, logo and team-home link), and any other value shows the author. bindTextItem
     * passes 1, bindMatchItem 2 and bindRetailMatchItem 3, so retail matches show the author.
     */
    public void bindCommonInfo(BaseViewHolder helper, int viewType, CityDetailResponse.DataBean item){
        if(viewType == 2){
            helper.setText(R.id.persion_name, item.data.team_name);
            // An empty logo falls back to the default drawable; otherwise the URL gets the 200 by
            // 200 image-processing query appended.
            if(TextUtils.isEmpty(item.data.team_logo)) {
                Glide.with(mContext)
                        .load(R.drawable.default_team_logo)
                        .into((ImageView)helper.getView(R.id.image_header));
            }else{
                Glide.with(mContext)
                        .load(item.data.team_logo + "?imageView2/1/w/200/h/200")
                        .into((ImageView)helper.getView(R.id.image_header));
            }
        }else{
            helper.setText(R.id.persion_name, item.user_name);
            if(TextUtils.isEmpty(item.user_logo)) {
                Glide.with(mContext)
                        .load(R.drawable.default_header_icon)
                        .into((ImageView) helper.getView(R.id.image_header));
            }else{
                Glide.with(mContext)
                        .load(item.user_logo + "?imageView2/1/w/200/h/200")
                        .into((ImageView) helper.getView(R.id.image_header));
            }
        }
        // avatar click opens the team home for match posts, otherwise the author's home
        helper.getView(R.id.image_header).setOnClickListener(view -> {
            if (viewType == 2) {
                PageRouter.getInstance().openTeamHome(mContext, item.data.teamid);
            } else {
                OtherPlayerHomeRequest request = new OtherPlayerHomeRequest();
                request.targetuserid = item.userid;
                PageRouter.getInstance().openPlayerHome(mContext, request);
            }
        });
        // ctime_utc is passed in its string form, and TimeFormatter turns it into a relative time
        // label.
        helper.setText(R.id.publish_time, TimeFormatter.formatRelativeTime(String.valueOf(item.ctime_utc)));

        // Hides the location row when place is empty and shows it again otherwise, so a recycled
        // row never keeps the previous post's place.
        if(TextUtils.isEmpty(item.place))
            helper.setVisible(R.id.location_layout, false);
        else {
            helper.setVisible(R.id.location_layout, true);
            helper.setText(R.id.location_name, item.place);
        }

        // isthumbsup is a string flag; only exactly "1" counts as liked, so null or any other
        // value shows the unliked icon.
        if("1".equals(item.isthumbsup)) {
            helper.setImageResource(R.id.city_parise_icon, R.drawable.city_parised_icon);
        } else {
            helper.setImageResource(R.id.city_parise_icon, R.drawable.city_parise_icon);
        }

        // A zero count shows a text label in place of the number: comment_total 0 gives the label,
        // and 5 gives "5". String.valueOf accepts either the label or the boxed int from the
        // ternary.
        helper.setText(R.id.comment_num, String.valueOf(item.comment_total==0 ? "评论":item.comment_total));
        helper.setText(R.id.parise_num, String.valueOf(item.thumbsup_total==0 ? "赞":item.thumbsup_total));

        // toggles the thumbs-up state locally and reports the change to the listener
        helper.getView(R.id.city_parise_layout).setOnClickListener(view -> {
            // Acts only when the login check passes and a listener is registered; otherwise the
            // tap changes neither the item nor the row.
            if (PageRouter.getInstance().checkLogin((Activity) mContext, true) && thumbsUpListener != null) {
                // Updates the item and the row at once, before any response, and tells the
                // listener the post id with "-1" to remove the like or "1" to add it.
                if ("1".equals(item.isthumbsup)) {
                    item.isthumbsup = "0";
                    thumbsUpListener.onThumbsUpChanged(item.id, "-1");
                    helper.setImageResource(R.id.city_parise_icon, R.drawable.city_parise_icon);
                    // For example, a liked post with total 1 drops to 0, so the counter falls back
                    // to the label.
                    item.thumbsup_total--;
                    helper.setText(R.id.parise_num, String.valueOf(item.thumbsup_total==0 ? "赞":item.thumbsup_total));
                } else {
                    item.isthumbsup = "1";
                    thumbsUpListener.onThumbsUpChanged(item.id, "1");
                    helper.setImageResource(R.id.city_parise_icon, R.drawable.city_parised_icon);
                    item.thumbsup_total++;
                    helper.setText(R.id.parise_num, String.valueOf(item.thumbsup_total==0 ? "赞":item.thumbsup_total));
                }
            }
        });
        // picks the share thumbnail: first picture, cover image, team logo or user avatar
        helper.getView(R.id.city_trans_layout).setOnClickListener(view -> {
            if (item.urls != null && item.urls.size() > 0) {
                // For type 1 posts, view_mode 3 selects shareType 1, so the shared link is
                // item.link; other modes share the detail page built from the id.
                if (item.view_mode == 3) {
                    shareItem(item.urls.get(0) + "?imageMogr2/thumbnail/!50p", item, item.type, 1);
                } else {
                    shareItem(item.urls.get(0) + "?imageMogr2/thumbnail/!50p", item, item.type, 0);
                }
            } else if (!TextUtils.isEmpty(item.image)) {
                shareItem(item.image, item, item.type, 0);
            } else if (!TextUtils.isEmpty(item.link)) {
                // With no pictures and no cover but a link, the placeholder drawable is shared and
                // shareType becomes 1.
                shareItem(R.drawable.city_trans_empty_img, item, item.type, 1);
            } else if (item.type == 2) {
                if (!TextUtils.isEmpty(item.data.team_logo)) {
                    shareItem(item.data.team_logo + "?imageView2/1/w/200/h/200", item, item.type, 0);
                } else {
                    shareItem(R.drawable.default_team_logo, item, item.type, 0);
                }
            } else if (TextUtils.isEmpty(item.user_logo)) {
                shareItem(R.drawable.default_header_icon, item, item.type, 0);
            } else {
                shareItem(item.user_logo + "?imageView2/1/w/200/h/200", item, item.type, 0);
            }
        });
        // Comment-area taps go to the base adapter's item-child click listener and are not handled
        // in this adapter.
        helper.addOnClickListener(R.id.city_comment_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityDetailResponse.DataBean item) {
        // For view type 7, the nested list gets a vertical LinearLayoutManager with nested
        // scrolling off, so scrolling is left to the outer list; this setup runs again on every
        // bind of such a row.
        switch (helper.getItemViewType()) {
            case 7:
                RecyclerView recommentOtherList = (RecyclerView)helper.getView(R.id.recomment_other_list);
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recommentOtherList.setNestedScrollingEnabled(false);
                recommentOtherList.setLayoutManager(layoutManager);
                break;
        }

        // The binder is chosen from item.type, independently of the view-type switch above; types
        // other than 1 to 3 are shown as recommended content.
        if (item.type == 1) {
            bindTextItem(helper, item);
        } else if (item.type == 2) {
            bindMatchItem(helper, item);
        } else if (item.type == 3) {
            bindRetailMatchItem(helper, item);
        } else {
            // Wraps the item in a one-element list and gives the nested list a new
            // RecommentOtherAdapter on each bind. This needs the holder's layout to contain
            // recomment_other_list, as the type 7 layout does.
            List<CityDetailResponse.DataBean> data = new ArrayList<>();
            data.add(item);
            RecommentOtherAdapter adapter = new RecommentOtherAdapter(mContext);
            RecyclerView recyclerView = helper.getView(R.id.recomment_other_list);
            recyclerView.setAdapter(adapter);
            adapter.setData(data);
        }
    }

    /**
     * Replaces any previous listener; passing null stops the reports and also makes thumbs-up taps
     * do nothing.
     */
    public void setThumbsUpListener(ThumbsUpListener l) {
        thumbsUpListener = l;
    }

    /**
     * resource may be a URL string or a drawable id. Glide loads it as a bitmap while skipping the
     * memory cache, and the share starts only when the bitmap arrives. mode is the post type: 1
     * gives a talk share, 2 and 3 give match shares built from shareDate, and other values share
     * nothing. shareType matters only for mode 1.
     */
    public void shareItem(Object resource, final CityDetailResponse.DataBean item, final int mode, final int shareType) {
        Glide.with(mContext)
                .load(resource)
                .asBitmap()
                .skipMemoryCache(true)
                .into(new SimpleTarget(){
                    // In mode 1, shareType 1 shares the post's own desc, title and link; otherwise
                    // the title slot gets an author line and the link is baseUrl plus
                    // ugcDetailPath plus the post id.
                    public void showShare(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation){
                        switch (mode){
                            case 1:
                                if(shareType == 1) {
                                    ShareHelper.getInstance().shareLinkWithImage(mContext, item.desc, item.title, item.link, resource);
                                } else {
                                    ShareHelper.getInstance().shareLinkWithImage(mContext, item.desc,
                                            "来自 " + item.user_name, ApiUrls.baseUrl + ApiUrls.ugcDetailPath + item.id, resource);
                                }
                                break;
                            // In match shares, the team name with a fixed suffix (or a fixed
                            // phrase for mode 3) and the formatted shareDate fill the two text
                            // slots, with the same detail link as above.
                            case 2:
                                ShareHelper.getInstance().shareLinkWithImage(mContext, item.data.team_name + "，求对手",
                                        CommonUtils.formatDateWithWeek(item.shareDate), ApiUrls.baseUrl + ApiUrls.ugcDetailPath + item.id,
                                        resource);
                                break;
                            case 3:
                                ShareHelper.getInstance().shareLinkWithImage(mContext, "踢散场，快来报名",
                                        CommonUtils.formatDateWithWeek(item.shareDate), ApiUrls.baseUrl + ApiUrls.ugcDetailPath + item.id,
                                        resource);
                                break;
                        }
                    }
                    // The raw SimpleTarget delivers an Object, which is cast to Bitmap; the cast
                    // holds because the request used asBitmap().
                    @Override
                    public void onResourceReady(Object bitmap, GlideAnimation glideAnimation) {
                        showShare((Bitmap)bitmap, glideAnimation);
                    }
                });
    }

    /**
     * Text posts use 1.0 line spacing. view_mode 1 shows a picture grid, 2 a video and 3 a link
     * card; any other mode fills only the header and counters.
     */
    public void bindTextItem(final BaseViewHolder helper, final CityDetailResponse.DataBean item) {
        ((ExpandableTextView)helper.getView(R.id.text_content)).setSpacingMultiplier(1.0f);
        switch (item.view_mode) {
            case 1:
                // pic
                if(item.urls != null && item.urls.size() > 0) {
                    // An empty description hides the text view, and the explicit true in the other
                    // branch makes it visible again on a recycled holder.
                    if(TextUtils.isEmpty(item.desc)) {
                        helper.setVisible(R.id.text_content, false);
                    } else {
                        helper.setVisible(R.id.text_content, true);
                        ((ExpandableTextView)helper.getView(R.id.text_content)).setText(item.desc);
                    }
                    ((PicNineGrid)helper.getView(R.id.nine_grid)).setUrlList(item.urls);
                } else {
                    ((ExpandableTextView)helper.getView(R.id.text_content)).setText(item.desc);
                }
                break;
            case 2:
                // video
                if(TextUtils.isEmpty(item.desc)) {
                    helper.setVisible(R.id.text_content, false);
                } else {
                    helper.setVisible(R.id.text_content, true);
                    ((ExpandableTextView)helper.getView(R.id.text_content)).setText(item.desc);
                }
                JZVideoPlayerStandard jzvdStd = (JZVideoPlayerStandard) helper.getView(R.id.video_view);
                playVideo(jzvdStd, item.video, item.image);
                break;
            case 3:
                // trans html
                if(TextUtils.isEmpty(item.desc)) {
                    helper.setVisible(R.id.text_content, false);
                } else {
                    helper.setVisible(R.id.text_content, true);
                    ((ExpandableTextView)helper.getView(R.id.text_content)).setText(item.desc);
                }
                ((BaseActivity)mContext).loadImage(item.image, (ImageView)helper.getView(R.id.trans_image), R.drawable.city_trans_empty_img);
                // The link card's label falls back to the raw link when the post has no title.
                if(TextUtils.isEmpty(item.title)) {
                    helper.setText(R.id.trans_text, item.link);
                } else {
                    helper.setText(R.id.trans_text, item.title);
                }
                break;
        }
        // Passes 1 so the header shows the author and links to the author's home.
        bindCommonInfo(helper, 1, item);
    }

    public void bindMatchItem(final BaseViewHolder helper, final CityDetailResponse.DataBean item) {
        ((ExpandableTextView)helper.getView(R.id.text_content)).setSpacingMultiplier(1.6f);
        // The holder may come from a talk post whose empty text was hidden.
        helper.setVisible(R.id.text_content, true);

        // Builds the body as a time label line, then a ground label line, for example "<time
        // label>: <time>\n<ground label>: <ground>"; a note line is added only when note is
        // non-empty.
        StringBuilder contentText = new StringBuilder();
        contentText.append(mContext.getString(R.string.match_time)+": " + TimeFormatter.formatTimestamp(item.data.time_utc) + "\n" + mContext.getString(R.string.match_ground)+": " + item.data.ground);
        // Stores the formatted time on the item, because the share handler for types 2 and 3 reads
        // shareDate rather than formatting it again.
        item.shareDate = TimeFormatter.formatTimestamp(item.data.time_utc);
        if(!TextUtils.isEmpty(item.data.note)) {
            contentText.append("\n" + mContext.getString(R.string.match_explain)+": " + item.data.note);
        }

        // view_mode 1 fills the grid only when pictures exist, and 2 sets up the video; both set
        // the same body text.
        switch (item.view_mode) {
            case 1:
                // pic
                if(item.urls != null && item.urls.size() > 0) {

                    ((PicNineGrid)helper.getView(R.id.nine_grid)).setUrlList(item.urls);
                    ((ExpandableTextView)helper.getView(R.id.text_content)).setText(contentText.toString());
                } else {
                    ((ExpandableTextView)helper.getView(R.id.text_content)).setText(contentText.toString());
                }
                break;
            case 2:
                // video
                ((ExpandableTextView)helper.getView(R.id.text_content)).setText(contentText.toString());
                JZVideoPlayerStandard jzvdStd = (JZVideoPlayerStandard) helper.getView(R.id.video_view);
                playVideo(jzvdStd, item.video, item.image);
                break;
        }
        // Passes 2 so the header shows the team and links to the team home.
        bindCommonInfo(helper, 2, item);
    }

    /**
     * Repeats indefinitely. With the default restart mode, each 800 ms cycle slides the view from
     * 0 to 10 px right, then jumps back to 0. Every call cancels the view's previous animator and
     * starts a new one.
     */
    public void startIconAnimation(View view) {
        // The animator is kept in the view's tag under the enter_image id, so a recycled row finds
        // the one started at its earlier bind.
        Object running = view.getTag(R.id.enter_image);
        if (running instanceof ObjectAnimator) {
            ((ObjectAnimator) running).cancel();
        }
        //使用ObjectAnimator直接在代码里实现控件的移动动画
        ObjectAnimator mAnimator = ObjectAnimator.ofFloat(view, "translationX", 0, 10);
        mAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        mAnimator.setDuration(800);
        mAnimator.start();
        view.setTag(R.id.enter_image, mAnimator);
    }

    public void bindRetailMatchItem(final BaseViewHolder helper, final CityDetailResponse.DataBean item) {
        StringBuilder contentText = new StringBuilder();
        contentText.append(mContext.getString(R.string.match_time)+": " + TimeFormatter.formatTimestamp(item.data.time_utc) + "\n" + mContext.getString(R.string.match_ground)+": " + item.data.ground);

        item.shareDate = TimeFormatter.formatTimestamp(item.data.time_utc);
        // Adds a player-count line of signed-up users against max_num, where max_num 0 drops the
        // maximum. For example, 3 users with max 10 gives "3/10", 3 users with max 0 gives "3", no
        // users with max 10 gives "0/10", and no users with max 0 adds no line.
        if(item.data.users != null && item.data.users.size() > 0) {
            if(item.data.max_num != 0) {
                contentText.append("\n" + mContext.getString(R.string.retailmatch_num)+": " + item.data.users.size() + "/" + item.data.max_num + "人");
            } else {
                contentText.append("\n" + mContext.getString(R.string.retailmatch_num)+": " + item.data.users.size() + "人");
            }
        } else {
            if(item.data.max_num != 0) {
                contentText.append("\n" + mContext.getString(R.string.retailmatch_num)+": 0/" + item.data.max_num + "人");
            }
        }

        if(!TextUtils.isEmpty(item.data.note)) {
            contentText.append("\n" + mContext.getString(R.string.match_explain) + ": " + item.data.note);
        }
        ((ExpandableTextView)helper.getView(R.id.text_content)).setSpacingMultiplier(1.6f);

        // isapply "1" shows the already-applied view. Any other value, including null, shows the
        // sign-up entry and animates its icon.
        if(item.data.isapply != null && item.data.isapply.equals("1")) {
            helper.setVisible(R.id.enter_layout, false);
            helper.setVisible(R.id.enter_image_al, true);
        } else {
            helper.setVisible(R.id.enter_layout, true);
            helper.setVisible(R.id.enter_image_al, false);
            startIconAnimation(helper.getView(R.id.enter_image));
        }

        switch (item.view_mode) {
            case 1:
                // pic
                if(item.urls != null && item.urls.size() > 0) {
                    ((PicNineGrid)helper.getView(R.id.nine_grid)).setUrlList(item.urls);
                    ((ExpandableTextView)helper.getView(R.id.text_content)).setText(contentText.toString());
                } else {
                    ((ExpandableTextView)helper.getView(R.id.text_content)).setText(contentText.toString());
                }
                break;
            case 2:
                // video
                ((ExpandableTextView)helper.getView(R.id.text_content)).setText(contentText.toString());
                JZVideoPlayerStandard jzvdStd = (JZVideoPlayerStandard) helper.getView(R.id.video_view);
                playVideo(jzvdStd, item.video, item.image);
                break;
        }
        // Passes 3, which is not 2, so the header keeps the author.
        bindCommonInfo(helper, 3, item);
    }

    /**
     * Callback for thumbs-up toggles: id is the post id, and thumbsup is "1" when a like is added
     * and "-1" when it is removed.
     */
    public interface ThumbsUpListener {
        void onThumbsUpChanged(long id, String thumbsup);
    }

}
