/*
 * Binds a RecyclerView list of team-space posts, each showing an avatar, name, relative time,
 * text, an image grid, likes and comments. Every bind goes through bindItem, which reads one
 * TeamZoneData from the shared items list and resets each part of a recycled row for that post.
 * Clicks on delete, comment, like, reply and the row are passed with the adapter position and post
 * id to listener interfaces set by the caller. Image taps open other screens through
 * ActivityNavigator. Items whose isLocal equals 1 get fewer actions: no delete button, no comment,
 * like or row callbacks, and a plain image pager instead of photo detail screens.
 */
package com.rennorex.footapp.team.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.rennorex.footapp.base.controller.ControllerFactory;
import com.rennorex.footapp.base.controller.TeamController;
import com.rennorex.footapp.team.space.adapter.SpaceCommentAdapter;
import com.rennorex.footapp.team.space.bean.SpacePhotoDetail;
import com.rennorex.footapp.team.space.bean.SpaceThumbsup;
import com.rennorex.footapp.team.space.bean.TeamZoneDynamic;
import com.rennorex.footapp.team.widget.PicNineGrid;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.DateTimeUtils;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.widget.common.CircleCropTransform;
import com.rennorex.footapp.widget.common.FlowLayout;
import com.rennorex.footapp.widget.common.ListViewForScrollView;
import com.rennorex.footapp.widget.view.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LatelySpaceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Optional callbacks. Each stays null until its setter is called, and the click handlers below
     * check for null before calling any of them except replyListener.
     */
    public CommentListener commentListener;
    public DeleteListener deleteListener;
    public PraiseListener praiseListener;
    private CommentReplyListener replyListener;
    private ItemClickListener itemClickListener;
    /**
     * The caller's own list, held by reference after setItems. bindItem writes payload
     * replacements back into it.
     */
    private List<TeamZoneDynamic.TeamZoneData> items;
    private Context context;
    /**
     * A value above zero shows the delete button on every post, not only the viewer's own.
     */
    private int viewerRole;
    /**
     * When true, the delete button is hidden on every row, whatever viewerRole is.
     */
    private boolean readOnly = false;
    public LatelySpaceAdapter(Context context) {
        this.context = context;
    }

    public void setViewerRole(int viewerRole) {
        this.viewerRole = viewerRole;
    }

    /**
     * Left empty because RecyclerView binds through the payload overload below, which is
     * overridden so that all binding goes through bindItem.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Only the first payload is used, and it must be a TeamZoneData. Any other payload type
        // fails the cast with a ClassCastException.
        if(payloads != null && payloads.size() > 0) {
            bindItem(holder, position, (TeamZoneDynamic.TeamZoneData)payloads.get(0));
        } else {
            bindItem(holder, position, null);
        }
    }

    /**
     * Reads items.get(position) and resets every view the row shows, because holders are reused
     * for other posts. Click listeners capture this position and this zone, so a row reflects the
     * data from its last bind until it is bound again.
     */
    public void bindItem(final RecyclerView.ViewHolder holder, final int position, TeamZoneDynamic.TeamZoneData data){
        // A payload replaces the stored item, so later binds of this position show the new data
        // too.
        if(data != null)
            items.set(position, data);

        if(items == null || items.size() <= 0)
            return;

        final TeamZoneDynamic.TeamZoneData zone = items.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows for local posts do not report clicks.
                if(itemClickListener != null && zone.isLocal != 1)
                    itemClickListener.onItemClick(position);
            }
        });

        if(zone != null && zone.teamzone != null){
            // Loads the avatar as a circle crop. The URL gets a fixed query suffix, and the
            // default icon is used when the URL is empty.
            if (!TextUtils.isEmpty(zone.teamzone.personavator)) {
                Glide.with(context)
                        .load(zone.teamzone.personavator + "?imageView2/1/w/180/h/180")
                        .transform(new CircleCropTransform(context))
                        .into(((ViewHolder)holder).headerImage);
            } else {
                Glide.with(context)
                        .load(R.drawable.default_header_icon)
                        .transform(new CircleCropTransform(context))
                        .into(((ViewHolder)holder).headerImage);
            }

            // The text is cleared explicitly so a recycled row doesn't keep the previous post's
            // name.
            if(!TextUtils.isEmpty(zone.teamzone.personname))
                ((ViewHolder)holder).nameView.setText(zone.teamzone.personname);
            else
                ((ViewHolder)holder).nameView.setText("");

            //设置发布时间
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
            // A single "m" and "s" in the pattern accept one- or two-digit minutes and seconds, so
            // "2020-01-01 09:5:7" parses. If parsing fails, the stack trace is printed and the
            // time text is cleared.
            try {
                Date date = formatter.parse(zone.teamzone.createtime);
                ((ViewHolder)holder).timeView.setText(DateTimeUtils.getRelativeTimeText(date));
            } catch (ParseException e) {
                e.printStackTrace();
                ((ViewHolder)holder).timeView.setText("");
            }

            // The delete button shows only when the adapter is not read-only, the post is not
            // local, and either viewerRole > 0 or the post's personid equals the id returned by
            // TeamController.getTeamId(). For example, with viewerRole 0 and personid 12, it shows
            // only if getTeamId() returns 12.
            if (readOnly || zone.isLocal == 1) ((ViewHolder) holder).deleteLayout.setVisibility(View.GONE);
            else {
                    if (viewerRole > 0 || zone.teamzone.personid == ControllerFactory.getController(TeamController.class).getTeamId())
                    ((ViewHolder)holder).deleteLayout.setVisibility(View.VISIBLE);
                else
                    ((ViewHolder)holder).deleteLayout.setVisibility(View.GONE);

                ((ViewHolder) holder).deleteLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(deleteListener != null)
                            deleteListener.delete(position, zone.teamzone.id);
                    }
                });
            }

            // An empty description hides the text view and clears its text.
            if (!TextUtils.isEmpty(zone.teamzone.desc)) {
                ((ViewHolder)holder).contentView.setVisibility(View.VISIBLE);
                ((ViewHolder)holder).contentView.setText(zone.teamzone.desc);
            } else {
                ((ViewHolder)holder).contentView.setVisibility(View.GONE);
                ((ViewHolder)holder).contentView.setText("");
            }

            //设置图片
            if (zone.teamzone.imageUrls != null && zone.teamzone.imageUrls.size() > 0) {
                ((ViewHolder)holder).imageGrid.setVisibility(View.VISIBLE);
                ((ViewHolder)holder).imageGrid.setUrlList(zone.teamzone.imageUrls);
                ((ViewHolder)holder).imageGrid.setOnItemClickListener(new PicNineGrid.OnItemClickListener() {
                    // Inside this callback, position is the tapped grid cell index and shadows the
                    // adapter position. The context passed to the constructor must be an Activity,
                    // because every branch casts it for navigation.
                    @Override
                    public void onItemClick(int position, String url, List<String> urlList) {
                        if(zone.isLocal != 1){
                            // Album and match posts open photo screens built from urls, other
                            // posts open a speech image viewer with urls, and local posts open a
                            // pager over imageUrls.
                            if(!TextUtils.isEmpty(zone.teamzone.type) &&
                                    (zone.teamzone.type.equals("teamalbum") || zone.teamzone.type.equals("match"))){
                                // Builds one SpacePhotoDetail per entry in urls. Each detail
                                // copies the post fields and takes that image's like count,
                                // comment count and object id.
                                List<SpacePhotoDetail> photos = new ArrayList<SpacePhotoDetail>();
                                if(zone.teamzone != null && zone.teamzone.urls.size() > 0) {
                                    for (TeamZoneDynamic.UrlBean img : zone.teamzone.urls) {
                                        SpacePhotoDetail photoDetail = new SpacePhotoDetail();
                                        photoDetail.createtime = zone.teamzone.createtime;
                                        photoDetail.desc = zone.teamzone.desc;
                                        photoDetail.id = zone.teamzone.id;
                                        photoDetail.lastCommentId = zone.teamzone.lastCommentId;
                                        photoDetail.personavator = zone.teamzone.personavator;
                                        photoDetail.personid = zone.teamzone.personid;
                                        photoDetail.personname = zone.teamzone.personname;
                                        photoDetail.teamid = zone.teamzone.teamid;
                                        photoDetail.type = zone.teamzone.type;
                                        //image
                                        photoDetail.thumbsupcount = img.thumbsupcount;
                                        photoDetail.commentcount = img.commentcount;
                                        // A null objectId becomes an empty string.
                                        photoDetail.objectId = img.objectId == null ? "" : img.objectId;
                                        // For images marked isorigin == 1, "?imageslim" is
                                        // appended to the URL and the image size is copied. Other
                                        // images keep their plain URL and leave size unset.
                                        if (img.isorigin == 1) {
                                            photoDetail.url = img.url + "?imageslim";
                                            photoDetail.size = img.size;
                                        } else {
                                            photoDetail.url = img.url;
                                        }
                                        photos.add(photoDetail);
                                    }
                                }
                                // With more than nine images, the ninth cell (index 8) opens the
                                // full post detail instead of the photo viewer. For example, with
                                // 12 urls a tap on index 8 opens openSpaceDetail, and a tap on
                                // index 3 opens openSpaceBigPhoto at photo 3.
                                if(zone.teamzone.urls.size() > 9 && position == 8){
                                    // Wraps only the post, its comments and its likes in a new
                                    // TeamZoneData. isLocal is left at its default.
                                    TeamZoneDynamic.TeamZoneData zoneData = new TeamZoneDynamic.TeamZoneData();
                                    zoneData.teamzone = zone.teamzone;
                                    zoneData.comment = zone.comment;
                                    zoneData.thumbsup = zone.thumbsup;
                                    ActivityNavigator.getInstance().openSpaceDetail((Activity) context,
                                            zone.teamzone.teamid, viewerRole, zoneData, position);
                                }else {
                                    ActivityNavigator.getInstance().openSpaceBigPhoto((Activity) context, zone.teamzone.teamid,
                                            viewerRole, photos, position);
                                }
                            }else{
                                ActivityNavigator.getInstance().openSpaceSpeakImage((Activity)context, zone.teamzone.urls, position);
                            }
                        }else{
                            if(zone.teamzone.imageUrls != null)
                                ActivityNavigator.getInstance().openImagePager((Activity)context, zone.teamzone.imageUrls, position);
                        }

                    }
                });
            } else {
                ((ViewHolder)holder).imageGrid.setVisibility(View.GONE);
            }

            ((ViewHolder)holder).commentLayout.setOnClickListener(new View.OnClickListener() {
                // Comment clicks are ignored for local posts.
                @Override
                public void onClick(View view) {
                    if(zone.isLocal != 1){
                        if(commentListener != null)
                            commentListener.onCommentClick(position, zone.teamzone.id);
                    }
                }
            });

            // The tag records the liked state shown, and the click handler reads it back. If
            // isthumbsup is null or any value other than "1" or "0", neither the icon nor the tag
            // is changed, so the row keeps whatever a previous bind set.
            if(zone.teamzone.isthumbsup != null && zone.teamzone.isthumbsup.equals("1")){
                ((ViewHolder)holder).praiseIcon.setImageResource(R.drawable.team_space_praised);
                ((ViewHolder)holder).praiseIcon.setTag("1");
            }else if(zone.teamzone.isthumbsup != null && zone.teamzone.isthumbsup.equals("0")){
                ((ViewHolder)holder).praiseIcon.setTag("0");
                ((ViewHolder)holder).praiseIcon.setImageResource(R.drawable.team_space_parise_icon);
            }
            ((ViewHolder)holder).praiseIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(zone.isLocal != 1){
                        if(praiseListener != null){
                            // A tag of "1" (already liked) sends false to remove the like. Any
                            // other tag sends true to add one.
                            if("1".equals(v.getTag()))
                                praiseListener.onPraiseClick(position, false, zone.teamzone.id);
                            else
                                praiseListener.onPraiseClick(position, true, zone.teamzone.id);
                        }
                    }
                }
            });

            // The divider shows when there is at least one like or at least one comment.
            if((zone.thumbsup != null && zone.thumbsup.size() > 0) || (zone.comment != null && zone.comment.size() > 0))
                ((ViewHolder)holder).dividerLine.setVisibility(View.VISIBLE);
            else
                ((ViewHolder)holder).dividerLine.setVisibility(View.GONE);


            // Fills the flow layout with one TextView per liker name and a comma view between
            // names. For example, three likers give five children: name, comma, name, comma, name.
            if(zone.thumbsup != null && zone.thumbsup.size() > 0){
                ((ViewHolder)holder).praiseGrid.setVisibility(View.VISIBLE);
                ((ViewHolder)holder).praiseGrid.removeAllViews();
                // The removeAllViews call above is needed because this holder may already contain
                // views from another post.
                for(int i = 0; i < zone.thumbsup.size(); i++){
                    SpaceThumbsup thumbsup = zone.thumbsup.get(i);
                    TextView thumbTV = new TextView(context);
                    // Only the first name carries the like icon. setCompoundDrawables draws
                    // nothing unless bounds are set, so the bounds are set first from the
                    // drawable's minimum size.
                    if(i == 0) {
                        Drawable drawable = context.getResources().getDrawable(R.drawable.parise_blue_icon2);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        thumbTV.setCompoundDrawables(drawable, null, null, null);
                        thumbTV.setCompoundDrawablePadding(DensityUtil.dp2px(5.0F));
                    }

                    thumbTV.setText(thumbsup.frompersonname);
                    thumbTV.setGravity(Gravity.CENTER);
                    thumbTV.setTextColor(context.getResources().getColor(R.color.c136EAF));
                    thumbTV.setTextSize(13);
                    ((ViewHolder)holder).praiseGrid.addView(thumbTV);

                    // No comma after the last name.
                    if(i != (zone.thumbsup.size() -1)){
                        TextView texTV = new TextView(context);
                        texTV.setText("，");
                        texTV.setTextColor(context.getResources().getColor(R.color.c136EAF));
                        ((ViewHolder)holder).praiseGrid.addView(texTV);
                    }
                }
            }else{
                ((ViewHolder)holder).praiseGrid.setVisibility(View.GONE);
            }

            // A new SpaceCommentAdapter is built on every bind, so the comment list always shows
            // this post's comments.
            if(zone.comment != null && zone.comment.size() > 0){
                ((ViewHolder)holder).commentList.setVisibility(View.VISIBLE);
                SpaceCommentAdapter commentAdapter = new SpaceCommentAdapter(context);
                commentAdapter.setComments(zone.comment);
                commentAdapter.setCommentItemClickListener(new SpaceCommentAdapter.CommentItemClickListener() {
                    // Forwards the post's adapter position, the tapped comment's index and the
                    // post id.
                    @Override
                    public void onItemClick(int position2) {
                        replyListener.onCommentReply(position, position2, zone.teamzone.id);
                    }
                });
                ((ViewHolder) holder).commentList.setAdapter(commentAdapter);

            }else{
                ((ViewHolder)holder).commentList.setVisibility(View.GONE);
            }
            // The bottom padding is 15dp when a like or comment block follows, and 0 otherwise.
            // The other sides stay at 10dp and 15dp.
            if((zone.comment != null && zone.comment.size() > 0) || (zone.thumbsup != null && zone.thumbsup.size() > 0))
                ((ViewHolder)holder).itemContainer.setPadding(DensityUtil.dp2px(10.0F), DensityUtil.dp2px(15.0F), DensityUtil.dp2px(10.0F), DensityUtil.dp2px(15.0F));
            else
                ((ViewHolder)holder).itemContainer.setPadding(DensityUtil.dp2px(10.0F), DensityUtil.dp2px(15.0F), DensityUtil.dp2px(10.0F), DensityUtil.dp2px(0.0F));
        }
    }
    /**
     * The view type is ignored because every row uses the same layout. attachToRoot is false
     * because RecyclerView attaches the row itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_lately_team_zone,
                        viewGroup, false));
    }

    /**
     * Looks up each child view once per inflated row, so rebinding does no findViewById calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout itemContainer;
        public CircleImageView headerImage;
        public ImageView praiseIcon;
        public TextView nameView;
        public TextView timeView;
        public TextView contentView;
        public View dividerLine;
        public PicNineGrid imageGrid;
        public RelativeLayout deleteLayout;
        public RelativeLayout commentLayout;
        public RelativeLayout praiseLayout;
        public ListViewForScrollView commentList;
        public LinearLayout voteLayout;
        public LinearLayout textLayout;
        public FlowLayout praiseGrid;
        public TextView voteTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            itemContainer = (LinearLayout) itemView.findViewById(R.id.item_container);
            textLayout = (LinearLayout) itemView.findViewById(R.id.space_text_layout);
            voteLayout = (LinearLayout) itemView.findViewById(R.id.space_vote_layout);
            voteTitle = (TextView) itemView.findViewById(R.id.vote_title);
            headerImage = (CircleImageView) itemView.findViewById(R.id.space_persion_header);
            nameView = (TextView) itemView.findViewById(R.id.space_persion_name);
            timeView = (TextView) itemView.findViewById(R.id.space_publish_time);
            deleteLayout = (RelativeLayout) itemView.findViewById(R.id.space_delete_lay);
            contentView = (TextView) itemView.findViewById(R.id.space_text_content);
            imageGrid = (PicNineGrid) itemView.findViewById(R.id.space_img_grid);
            commentLayout = (RelativeLayout) itemView.findViewById(R.id.comment_layout);
            praiseIcon = (ImageView) itemView.findViewById(R.id.praise_icon);
            praiseLayout = (RelativeLayout) itemView.findViewById(R.id.praise_layout);
            praiseGrid = (FlowLayout) itemView.findViewById(R.id.space_praise_grid);
            commentList = (ListViewForScrollView) itemView.findViewById(R.id.space_comment_list);
            dividerLine = itemView.findViewById(R.id.space_line);
        }
    }


    public void setCommentListener(CommentListener commentListener) {
        this.commentListener = commentListener;
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setPraiseListener(PraiseListener praiseListener) {
        this.praiseListener = praiseListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setReplyListener(CommentReplyListener replyListener) {
        this.replyListener = replyListener;
    }
    /**
     * Keeps the given list itself rather than a copy and redraws every row.
     */
    public void setItems(List<TeamZoneDynamic.TeamZoneData> items) {
        this.items = items;
        notifyDataSetChanged();
    }
    public void setReadOnly(boolean readOnly) {this.readOnly = readOnly;}
    /**
     * A null list counts as empty.
     */
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Gets the adapter position and post id of the post whose comment area was tapped.
     */
    public interface CommentListener{
        void onCommentClick(int position, int teamzoneid);
    }

    /**
     * Gets the adapter position and post id of the post whose delete button was tapped.
     */
    public interface DeleteListener{
        void delete(int position, int teamzoneid);
    }

    /**
     * isthumbsup is true when a like should be added and false when it should be removed, based on
     * the icon's tag.
     */
    public interface PraiseListener{
        void onPraiseClick(int position, boolean isthumbsup, int teamzoneid);
    }

    /**
     * Gets the adapter position of a tapped non-local row.
     */
    public interface ItemClickListener{
        void onItemClick(int position);
    }

    /**
     * Gets the post's adapter position, the comment's index within that post, and the post id.
     */
    public interface CommentReplyListener{
        void onCommentReply(int position, int commentPosition, int teamzoneid);
    }

    /**
     * The id is the position itself, so ids follow list order rather than post identity.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
