/*
 * Renders the detail page of one city post as a fixed four-row list: an author or team header, a
 * body whose layout depends on the post's type and view mode, a likes, comment-count and entrants
 * block, and a nested comment list. onCreateViewHolder picks the body layout from dataBean.type
 * and view_mode and passes both to ContentHolder, which looks up only the views that layout holds;
 * the bind methods then fill those views from the one shared dataBean. The body and likes holders
 * are kept in fields so refreshApplyState can toggle the apply-related views later without a
 * rebind. The host screen supplies the cancel-entry and reply listeners through setters, and
 * context must be the hosting Activity because click handlers cast it.
 */
package com.rennorex.footapp.citywide.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseActivity;
import com.rennorex.footapp.citywide.bean.CityDetailResponse;
import com.rennorex.footapp.citywide.detail.BaseDetailActivity;
import com.rennorex.footapp.citywide.widget.MyJZVideoPlayerStandard;
import com.rennorex.footapp.citywide.widget.PicNineGrid;
import com.rennorex.footapp.db.DbManager;
import com.rennorex.footapp.mine.bean.OtherPlayerHomeRequest;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.util.common.PageRouter;
import com.rennorex.footapp.util.common.TimeFormatter;
import com.rennorex.footapp.widget.common.ExpandableTextView;
import com.rennorex.footapp.widget.common.FlowLayout;
import com.rennorex.footapp.widget.view.CircleImageView;

import java.util.List;

public class BaseDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * When true, bindHolder hides the header's send-message button; it is read only while binding,
     * so set it before the header row binds or rebind afterwards.
     */
    private boolean hideTitleBar;
    /**
     * Used for inflation, Glide and resources, and cast to Activity, BaseActivity or
     * BaseDetailActivity in handlers, so it must be an instance of those.
     */
    Context context;
    /**
     * Receives the post id when the cancel-entry button is tapped; the click calls it directly, so
     * it must be set before a type 3 post can be tapped.
     */
    BaseDetailCancelEntryListener idClickListener;
    /**
     * Optional; when null, reply events from the comment list are dropped.
     */
    BaseDetailReplyListener actionListener;
    /**
     * The one post every row reads; replacing it through setDataBean does not rebind anything by
     * itself.
     */
    CityDetailResponse.DataBean dataBean;
    /**
     * Last holders created for rows 2 and 1, null until created; refreshApplyState checks both for
     * null before touching them.
     */
    private PriseHolder priseHolder = null;
    private ContentHolder contentHolder = null;

    public BaseDetailAdapter(Context context, CityDetailResponse.DataBean dataBean) {
        this.context = context;
        this.dataBean = dataBean;
    }

    @Override
    public int getItemCount() {
        // 标题+详细内容+（点赞+最新评论）+评论
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Position maps straight to view type: 0 header, 1 body, 2 likes block, any position from
        // 3 up the comment row.
        int viewType = 0;
        if (position == 0) {
            viewType = 0;
        } else if (position == 1) {
            viewType = 1;
        } else if (position == 2) {
            viewType = 2;
        } else {
            viewType = 3;
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Both branches do a full bind, so a payload-only update still redraws the whole row.
        if (payloads == null || payloads.size() <= 0) {
            bindHolder(holder, position);
        } else {
            bindHolder(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Each view type inflates its own layout; only the body row looks at the post data to
        // choose one.
        if (viewType == 0) {
            holder = new TitleHolder(LayoutInflater.from(context).inflate(R.layout.item_city_detail_title, parent, false));
        } else if (viewType == 1) {
            // Type 1 and type 2 posts share layouts: view mode 1 is pictures or plain text, 2 is
            // video, 3 is a shared link.
            if (dataBean.type == 1
                    || dataBean.type == 2) {
                if (dataBean.view_mode == 1) {
                    // Mode 1 with images, say three URLs, gets the picture layout; with a null or
                    // empty list it gets the text-only layout.
                    if (dataBean.urls!=null && dataBean.urls.size()>0){
                        contentHolder = new ContentHolder(LayoutInflater.from(context).inflate(R.layout.item_city_detail_textpic, parent, false),
                                dataBean.type, dataBean.view_mode);
                    }else{
                        contentHolder = new ContentHolder(LayoutInflater.from(context).inflate(R.layout.item_city_detail_text, parent, false),
                                dataBean.type, dataBean.view_mode);
                    }
                } else if (dataBean.view_mode == 2) {
                    contentHolder = new ContentHolder(LayoutInflater.from(context).inflate(R.layout.item_city_detail_textvideo, parent, false),
                            dataBean.type, dataBean.view_mode);
                } else if (dataBean.view_mode == 3) {
                    contentHolder = new ContentHolder(LayoutInflater.from(context).inflate(R.layout.item_city_detail_texttrans, parent, false),
                            dataBean.type, dataBean.view_mode);
                }
            } else {
                // Every other type uses the retail-match layouts: mode 1 picks pictures or text by
                // the same URL test, and any other mode gets the video layout.
                if (dataBean.view_mode == 1) {
                    if (dataBean.urls!=null && dataBean.urls.size()>0){
                        contentHolder = new ContentHolder(LayoutInflater.from(context).inflate(R.layout.item_city_detail_retailmatch_textpic, parent, false),
                                dataBean.type, dataBean.view_mode);
                    }else{
                        contentHolder = new ContentHolder(LayoutInflater.from(context).inflate(R.layout.item_city_detail_retailmatch_text, parent, false),
                                dataBean.type, dataBean.view_mode);
                    }
                } else {
                    contentHolder = new ContentHolder(LayoutInflater.from(context).inflate(R.layout.item_city_detail_retailmatch_textvideo, parent, false),
                            dataBean.type, dataBean.view_mode);
                }
            }
            // Stored in the field first so refreshApplyState can reach the body row later.
            holder = contentHolder;
        } else if (viewType == 2) {
            // Kept in a field for the same reason, so refreshApplyState and cancel-entry state can
            // update it in place.
            priseHolder = new PriseHolder(LayoutInflater.from(context).inflate(R.layout.item_city_detail_parise_comment, parent, false));
            holder = priseHolder;
        } else {
            holder = new CommentHolder(LayoutInflater.from(context).inflate(R.layout.item_city_detail_commentlist, parent, false));
        }
        return holder;
    }

    /**
     * Shows the body's enter image and the cancel-entry button when dataBean.data.isapply equals
     * "1" and hides them otherwise, a null value included; dataBean.data must be non-null. Called
     * from bindPrise and bindRetailMatchContent, and callable by the host after the apply state
     * changes.
     */
    public void refreshApplyState() {
        if (contentHolder != null) {
            if ("1".equals(dataBean.data.isapply)) {
                contentHolder.enterImage.setVisibility(View.VISIBLE);
            } else {
                contentHolder.enterImage.setVisibility(View.GONE);
            }
        }
        if (priseHolder != null) {
            if ("1".equals(dataBean.data.isapply)) {
                priseHolder.cancelEnter.setVisibility(View.VISIBLE);
            } else {
                priseHolder.cancelEnter.setVisibility(View.GONE);
            }
        }
    }

    public void bindHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class rather than the position, so each branch casts to the
        // holder that onCreateViewHolder built for that type.
        if (holder instanceof TitleHolder) {
            if (dataBean != null) {
                if (hideTitleBar) {
                    ((TitleHolder) holder).sendMessage.setVisibility(View.GONE);
                } else {
                    ((TitleHolder) holder).sendMessage.setVisibility(View.VISIBLE);
                }
                // 已登录时发起会话，否则跳转登录
                ((TitleHolder) holder).sendMessage.setOnClickListener(v -> {
                    // A logged-in user opens a chat with the poster; otherwise the login screen
                    // opens with request code 0.
                    if (DbManager.getInstance().getUser() != null) {
                        // The chat id is the poster's user id with a "u" prefix, so user 42 gives
                        // "u42".
                        PageRouter.getInstance().startChat(context, String.valueOf("u" + dataBean.userid), dataBean.user_name);
                    } else {
                        PageRouter.getInstance().startLogin((Activity) context, 0);
                    }
                });
                // Type 2 posts show the team's logo and name, with the time followed by the
                // poster's name and a publish label; other types show the poster's own avatar and
                // name.
                if (dataBean.type == 2) {
                    // An empty logo falls back to the bundled default team logo.
                    if (TextUtils.isEmpty(dataBean.data.team_logo)) {
                        Glide.with(context).load(R.drawable.default_team_logo).into(((TitleHolder) holder).headerImage);
                    } else {
                        // The URL suffix carries width and height parameters of 200 for a small
                        // thumbnail.
                        Glide.with(context).load(dataBean.data.team_logo + "?imageView2/1/w/200/h/200").
                                into(((TitleHolder) holder).headerImage);
                    }
                    ((TitleHolder) holder).nameText.setText(dataBean.data.team_name);
                    // ctime_utc is turned into a string before being formatted as relative time.
                    String time = TimeFormatter.formatRelativeTime(String.valueOf(dataBean.ctime_utc));
                    String name = dataBean.user_name + context.getString(R.string.publish_message);
                    ((TitleHolder) holder).timeText.setText(time + "  " + name);
                } else {
                    // An empty avatar URL falls back to the bundled default header icon.
                    if (TextUtils.isEmpty(dataBean.user_logo)) {
                        Glide.with(context).load(R.drawable.default_header_icon).into(((TitleHolder) holder).headerImage);
                    } else {
                        Glide.with(context).load(dataBean.user_logo + "?imageView2/1/w/200/h/200").
                                into(((TitleHolder) holder).headerImage);
                    }
                    ((TitleHolder) holder).nameText.setText(dataBean.user_name);
                    ((TitleHolder) holder).timeText.setText(TimeFormatter.formatRelativeTime(String.valueOf(dataBean.ctime_utc)));
                }
            }
        } else if (holder instanceof ContentHolder) {
            if (dataBean != null) {
                // Types 1, 2 and 3 each have their own binder; any other type leaves the body
                // views as inflated.
                if (dataBean.type == 1) {
                    bindContent((ContentHolder) holder);
                } else if (dataBean.type == 2) {
                    bindMatchContent((ContentHolder) holder);
                } else if (dataBean.type == 3) {
                    bindRetailMatchContent((ContentHolder) holder);
                }
            }
        } else if (holder instanceof PriseHolder) {
            // The likes block reads dataBean without a null check, unlike the other branches.
            bindPrise((PriseHolder) holder);
        } else if (dataBean != null && dataBean.comment != null && dataBean.comment.size() > 0) {
            ((CommentHolder) holder).commentList.setVisibility(View.VISIBLE);
            // A fresh comment adapter is built on each bind and given the whole comment list; its
            // reply events go to actionListener when one is set.
            DetailCommentAdapter adapter = new DetailCommentAdapter(context);
            ((CommentHolder) holder).commentList.setAdapter(adapter);
            adapter.setComments(dataBean.comment);
            adapter.setListener((commentId, toCommentId, name, reply, toUserId) -> {
                if (actionListener != null) {
                    actionListener.onReply(commentId, toCommentId, name, reply, toUserId);
                }
            });
        } else {
            ((CommentHolder) holder).commentList.setVisibility(View.GONE);
        }
    }

    /**
     * Plain posts use normal line spacing; the two match binders set 1.6 on the same text view.
     */
    public void bindContent(ContentHolder contentHolder) {
        // 以下是正文
        contentHolder.textContent.setSpacingMultiplier(1f);
        switch (dataBean.view_mode) {
            case 1:
                // With images the grid is filled and the text hidden when desc is empty; without
                // images desc is set as is on the text-only layout.
                if (dataBean.urls != null && dataBean.urls.size() > 0) {
                    contentHolder.picGrid.setUrlList(dataBean.urls);
                    if (TextUtils.isEmpty(dataBean.desc)) {
                        contentHolder.textContent.setVisibility(View.GONE);
                    } else {
                        contentHolder.textContent.setVisibility(View.VISIBLE);
                        contentHolder.textContent.setText(dataBean.desc);
                    }
                } else {
                    contentHolder.textContent.setText(dataBean.desc);
                }
                break;
            case 2:
                // The video body hides empty text and shows desc otherwise, then sets up the
                // player.
                if (TextUtils.isEmpty(dataBean.desc)) {
                    contentHolder.textContent.setVisibility(View.GONE);
                } else {
                    contentHolder.textContent.setVisibility(View.VISIBLE);
                    contentHolder.textContent.setText(dataBean.desc);
                }
                loadVideo(contentHolder.videoView, dataBean.video, dataBean.image);
                break;
            // A shared-link body shows desc when present, a thumbnail with an empty-image
            // placeholder, and a tappable title row.
            case 3:
                if (TextUtils.isEmpty(dataBean.desc)) {
                    contentHolder.textContent.setVisibility(View.GONE);
                } else {
                    contentHolder.textContent.setVisibility(View.VISIBLE);
                    contentHolder.textContent.setText(dataBean.desc);
                }
                ((BaseActivity) context).loadImage(dataBean.image,
                        contentHolder.transImage, R.drawable.city_trans_empty_img);
                // An empty title falls back to showing the raw link.
                if (TextUtils.isEmpty(dataBean.title)) {
                    contentHolder.transText.setText(dataBean.link);
                } else {
                    contentHolder.transText.setText(dataBean.title);
                }
                // context must be a BaseDetailActivity. registerTransDetailListener runs before the link is
                // opened.
                contentHolder.transLayout.setOnClickListener(v -> {
                    ((BaseDetailActivity) context).registerTransDetailListener();
                    // Opens the link with request code 0, the post id, the link and a final flag
                    // of 1.
                    PageRouter.getInstance().openLink((Activity) context, 0, dataBean.id, dataBean.link, 1);
                });
                break;
        }
    }

    /**
     * Fills the likes block: the comment count, the likers' names and, for type 3 posts, the
     * entrant grid and cancel-entry button.
     */
    public void bindPrise(PriseHolder priseHolder) {
        // 以下是第二布分
        if (dataBean.comment_num > 0) {
            priseHolder.commentNumLayout.setVisibility(View.VISIBLE);
            priseHolder.commentTotal.setText("评论 " + dataBean.comment_num);
        } else {
            priseHolder.commentNumLayout.setVisibility(View.GONE);
        }
        // Likers are shown as one tappable name view each, separated by comma views.
        if (dataBean.thumbsup != null && dataBean.thumbsup.size() > 0) {
            priseHolder.praiseGrid.setVisibility(View.VISIBLE);
            // Cleared first so a rebind does not append a second copy of every name.
            priseHolder.praiseGrid.removeAllViews();
            for (int i = 0; i < dataBean.thumbsup.size(); i++) {
                CityDetailResponse.DataBean.CommentPeronBean person = dataBean.thumbsup.get(i);
                String name = person.name;
                TextView textView = new TextView(context);
                // Only the first name carries the like icon in front of it, 5 dp from the text.
                if (i == 0) {
                    Drawable drawable = context.getResources().getDrawable(R.drawable.parise_blue_icon2);
                    // setCompoundDrawables draws with the bounds already on the drawable, so the
                    // bounds must be set to its size first or it may not show.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    textView.setCompoundDrawables(drawable, null, null, null);
                    textView.setCompoundDrawablePadding(DensityUtil.dpToPx(5.0F));
                }
                textView.setText(name);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(context.getResources().getColor(R.color.c136EAF));
                textView.setTextSize(13);
                // A request is built for each liker and captured by that name's click handler, so
                // each name opens its own user's home page.
                OtherPlayerHomeRequest request = new OtherPlayerHomeRequest();
                request.targetuserid = person.userid;
                textView.setOnClickListener(v -> PageRouter.getInstance().openPlayerHome(context, request));
                priseHolder.praiseGrid.addView(textView);
                // No separator after the last name: three likers give five child views, A , B , C.
                if (i != dataBean.thumbsup.size() - 1) {
                    TextView textView1 = new TextView(context);
                    textView1.setText("，");
                    textView1.setTextColor(context.getResources().getColor(R.color.c136EAF));
                    priseHolder.praiseGrid.addView(textView1);
                }
            }
        } else {
            priseHolder.praiseGrid.setVisibility(View.GONE);
        }
        // Only type 3 posts show entrants, laid out five to a row; with no users, and for other
        // types, the entrant layout is hidden.
        if (dataBean.type == 3) {
            if (dataBean.data.users != null && dataBean.data.users.size() > 0) {
                PlayerAdapter playerAdapter = new PlayerAdapter(context);
                GridLayoutManager gridManager = new GridLayoutManager(context, 5);
                priseHolder.enterPlayerList.setLayoutManager(gridManager);
                priseHolder.enterPlayerList.setAdapter(playerAdapter);
                playerAdapter.setPlayers(dataBean.data.users);
                priseHolder.enterPlayerLayout.setVisibility(View.VISIBLE);
            } else {
                priseHolder.enterPlayerLayout.setVisibility(View.GONE);
            }
            // Syncs the cancel-entry button, and the body's enter image if that holder exists,
            // with the current apply state.
            refreshApplyState();
            // Passes the post id to the cancel-entry listener when tapped.
            priseHolder.cancelEnter.setOnClickListener(v -> idClickListener.onIdClick(dataBean.id));
        } else {
            priseHolder.enterPlayerLayout.setVisibility(View.GONE);
        }
    }

    public void setIdClickListener(BaseDetailCancelEntryListener idClickListener) {
        this.idClickListener = idClickListener;
    }

    public void setActionListener(BaseDetailReplyListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Holders already built keep the layout picked from the earlier bean's type and view mode; the
     * caller must notify the adapter to rebind.
     */
    public void setDataBean(CityDetailResponse.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    /**
     * Sets up the player with the video URL, screen mode 0 and an empty title, then loads the
     * cover image into its thumbnail view.
     */
    public void loadVideo(MyJZVideoPlayerStandard videoPlayerStandard, String video, String image) {
        videoPlayerStandard.setUp(video, 0, "");
        Glide.with(context).load(image).into(videoPlayerStandard.thumbImageView);
    }

    public void setHideTitleBar(boolean hideTitleBar) {
        this.hideTitleBar = hideTitleBar;
    }

    /**
     * Holds the header row's avatar, name, time text and send-message button.
     */
    public static class TitleHolder extends RecyclerView.ViewHolder {
        private CircleImageView headerImage;
        private TextView nameText;
        private TextView timeText;
        private TextView sendMessage;

        public TitleHolder(View itemView) {
            super(itemView);
            headerImage = itemView.findViewById(R.id.image_header);
            nameText = itemView.findViewById(R.id.persion_name);
            timeText = itemView.findViewById(R.id.publish_time);
            sendMessage = itemView.findViewById(R.id.send_message);
        }
    }

    /**
     * Looks up only the views the chosen layout holds; the rest stay null, so a binder must match
     * the type and view mode the holder was built with.
     */
    public static class ContentHolder extends RecyclerView.ViewHolder {
        private ExpandableTextView textContent;
        private PicNineGrid picGrid;
        private MyJZVideoPlayerStandard videoView;
        private ImageView transImage, enterImage;
        private TextView transText;
        private RelativeLayout transLayout;

        public ContentHolder(View itemView, int type, int viewModel) {
            super(itemView);
            textContent = itemView.findViewById(R.id.text_content);
            // Type 1 and 2 layouts have a picture grid, a video player or the shared-link views,
            // depending on the mode.
            if (type == 1 || type == 2) {
                switch (viewModel) {
                    case 1:
                        picGrid = itemView.findViewById(R.id.nine_grid);
                        break;
                    case 2:
                        videoView = itemView.findViewById(R.id.video_view);
                        break;
                    case 3:
                        transImage = itemView.findViewById(R.id.trans_image);
                        transText = itemView.findViewById(R.id.trans_text);
                        transLayout = itemView.findViewById(R.id.trans_layout);
                        break;
                }
            } else {
                // Retail-match layouts add an enter image to the picture or video views; they have
                // no shared-link views.
                switch (viewModel) {
                    case 1:
                        picGrid = itemView.findViewById(R.id.nine_grid);
                        enterImage = itemView.findViewById(R.id.enter_image);
                        break;
                    case 2:
                        videoView = itemView.findViewById(R.id.video_view);
                        enterImage = itemView.findViewById(R.id.enter_image);
                        break;
                }
            }
        }
    }

    /**
     * Holds the likes flow, comment count, cancel-entry button and entrant list of the
     * second-to-last row.
     */
    public class PriseHolder extends RecyclerView.ViewHolder {
        private FlowLayout praiseGrid;
        private LinearLayout commentNumLayout;
        private TextView commentTotal, cancelEnter;
        private RelativeLayout enterPlayerLayout;
        private RecyclerView enterPlayerList;

        public PriseHolder(View itemView) {
            super(itemView);
            praiseGrid = itemView.findViewById(R.id.praise_grid);
            commentNumLayout = itemView.findViewById(R.id.comment_num_layout);
            commentTotal = itemView.findViewById(R.id.comment_total);
            cancelEnter = itemView.findViewById(R.id.cancel_enter);
            enterPlayerLayout = itemView.findViewById(R.id.enter_player_layout);
            enterPlayerList = itemView.findViewById(R.id.enter_player_list);
        }
    }

    /**
     * An inner class because it uses the adapter's context to build its vertical layout manager.
     */
    public class CommentHolder extends RecyclerView.ViewHolder {
        public RecyclerView commentList;

        public CommentHolder(View itemView) {
            super(itemView);
            commentList = itemView.findViewById(R.id.comment_list);
            LinearLayoutManager linearManager = new LinearLayoutManager(context);
            linearManager.setOrientation(LinearLayoutManager.VERTICAL);
            // Nested scrolling is turned off so the comment list scrolls with the outer page
            // instead of on its own.
            commentList.setNestedScrollingEnabled(false);
            commentList.setLayoutManager(linearManager);
        }
    }

    /**
     * Builds match text of time and ground, each ending with a newline, then the note if present,
     * and shows it with 1.6 line spacing.
     */
    public void bindMatchContent(ContentHolder contentHolder) {
        StringBuilder content = new StringBuilder();
        content.append(context.getString(R.string.match_time) + ": " +
                TimeFormatter.formatTimestamp(dataBean.data.time_utc) + "\n" +
                context.getString(R.string.match_ground) + ": " + dataBean.data.ground + "\n");
        if (!TextUtils.isEmpty(dataBean.data.note)) {
            content.append(context.getString(R.string.match_explain) + ": " + dataBean.data.note);
        }
        contentHolder.textContent.setSpacingMultiplier(1.6f);
        // Mode 1 fills the picture grid when there are URLs and mode 2 loads the video; both set
        // the same text.
        switch (dataBean.view_mode) {
            case 1:
                if (dataBean.urls != null && dataBean.urls.size() > 0) {
                    contentHolder.picGrid.setUrlList(dataBean.urls);
                    contentHolder.textContent.setText(content.toString());
                } else {
                    contentHolder.textContent.setText(content.toString());
                }
                break;
            case 2:
                contentHolder.textContent.setText(content.toString());
                loadVideo(contentHolder.videoView, dataBean.video, dataBean.image);
                break;
        }
    }

    /**
     * Builds the retail-match text, with each line after the first starting with a newline, then
     * fills pictures or video and syncs the apply state.
     */
    public void bindRetailMatchContent(ContentHolder contentHolder) {
        StringBuilder content = new StringBuilder();
        content.append(context.getString(R.string.match_time) + ": " +
                TimeFormatter.formatTimestamp(dataBean.data.time_utc) + "\n" +
                context.getString(R.string.match_ground) + ": " + dataBean.data.ground);
        // Headcount examples: 3 users with max 10 gives "3/10人", with max 0 "3人"; no users with
        // max 10 gives "0/10人", and with max 0 the line is left out.
        if (dataBean.data.users != null && dataBean.data.users.size() > 0) {
            if (dataBean.data.max_num != 0) {
                content.append("\n" + context.getString(R.string.retailmatch_num) + ": "
                        + dataBean.data.users.size() + "/" + dataBean.data.max_num + "人");
            } else {
                content.append("\n" + context.getString(R.string.retailmatch_num) + ": "
                        + dataBean.data.users.size() + "人");
            }
        } else {
            if (dataBean.data.max_num != 0) {
                content.append("\n" + context.getString(R.string.retailmatch_num) + ": 0/" + dataBean.data.max_num + "人");
            }
        }
        if (!TextUtils.isEmpty(dataBean.data.note)) {
            content.append("\n" + context.getString(R.string.match_explain) + ": " + dataBean.data.note);
        }
        contentHolder.textContent.setSpacingMultiplier(1.6f);
        switch (dataBean.view_mode) {
            case 1:
                if (dataBean.urls != null && dataBean.urls.size() > 0) {
                    contentHolder.picGrid.setUrlList(dataBean.urls);
                }
                break;
            case 2:
                loadVideo(contentHolder.videoView, dataBean.video, dataBean.image);
                break;
        }
        // The text is set after the media for both modes, unlike bindMatchContent, which sets it
        // inside each case.
        contentHolder.textContent.setText(content.toString());
        // Syncs the enter image and cancel-entry button with the current apply state.
        refreshApplyState();
    }

    public interface BaseDetailCancelEntryListener {
        /**
         * Gets the post's id from the likes block's cancel-entry button.
         */
        void onIdClick(long detail_id);
    }

    public interface BaseDetailReplyListener {
        /**
         * Gets the reply details exactly as the nested comment adapter reports them.
         */
        void onReply(long comment_id, long tocommentid, String name, boolean replay, String touserid);
    }

}
