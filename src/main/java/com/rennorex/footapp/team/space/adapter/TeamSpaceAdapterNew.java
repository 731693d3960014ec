/*
 * Binds team-space feed posts into a list through BaseMultiItemQuickAdapter, using a single item
 * type 1. convert sends each row to bindContent, which fills the author avatar, name, relative
 * time, delete button, text and pictures (one scaled image or a grid). It then calls bindActions
 * for the praise state, the names of people who praised, comments and padding. openImagePreview
 * chooses between the album photo viewer and a plain image pager; it relies on imageUrls, which
 * bindContent rebuilds on the shared data objects. The host sets manageLevel, deleteDisabled and
 * an OnActionListener; the first two steer whether delete is shown, and showDeleteCommentDialog
 * forwards row actions to the listener.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.controller.AccountController;
import com.rennorex.footapp.base.controller.ControllerFactory;
import com.rennorex.footapp.base.controller.TeamController;
import com.rennorex.footapp.base.listener.OnSingleClickListener;
import com.rennorex.footapp.team.space.bean.SpacePhotoDetail;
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
import java.util.List;

public class TeamSpaceAdapterNew extends BaseMultiItemQuickAdapter<TeamZoneDynamic.TeamZoneData,BaseViewHolder> {

    /**
     * Receives row actions from showDeleteCommentDialog; it must be set through setActionListener
     * before any such action fires, since it is called directly.
     */
    OnActionListener actionListener;

    /**
     * Values above zero show the delete button on every non-local post, and the value is passed on
     * to the album photo viewer.
     */
    private int manageLevel;
    /**
     * When true, hides the delete button on every row, whatever manageLevel or authorship says.
     */
    private boolean deleteDisabled = false;


    public TeamSpaceAdapterNew(List<TeamZoneDynamic.TeamZoneData> data) {
        super(data);
        // Only items whose type is 1 get the item_team_space_new layout and are bound in convert;
        // any other type is inflated by the base class but left unbound.
        addItemType(1, R.layout.item_team_space_new);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final TeamZoneDynamic.TeamZoneData data) {
        switch ( holder.getItemViewType() ){
            case 1:
                bindContent(holder , data );
                break;
        }
    }

    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }
    public void openImagePreview(final TeamZoneDynamic.TeamZoneData data , int index){

        // Album or match posts that are not local open the photo viewer with one SpacePhotoDetail
        // per server URL; posts with any other or empty type, and local posts, fall through to the
        // plain pager.
        if(!TextUtils.isEmpty(data.teamzone.type ) && ( data.teamzone.type.equals("teamalbum") || data.teamzone.type.equals("match") ) && data.isLocal!=1){
            List<SpacePhotoDetail> spacePhotoDetailList;
            spacePhotoDetailList = new ArrayList<SpacePhotoDetail>();
            // An empty urls list still opens the viewer, just with an empty list.
            if(data.teamzone!=null && data.teamzone.urls.size()>0){

                for(TeamZoneDynamic.UrlBean bean : data.teamzone.urls){
                    SpacePhotoDetail item = new SpacePhotoDetail();
                    item.createtime = data.teamzone.createtime;
                    item.desc = data.teamzone.desc;
                    item.id = data.teamzone.id;
                    item.lastCommentId = data.teamzone.lastCommentId;
                    item.personavator = data.teamzone.personavator;
                    item.personid = data.teamzone.personid;
                    item.personname = data.teamzone.personname;
                    item.teamid = data.teamzone.teamid;
                    item.type = data.teamzone.type;
                    item.thumbsupcount = bean.thumbsupcount;
                    item.commentcount = bean.commentcount;
                    // A null objectId becomes an empty string, so the viewer never receives null
                    // here.
                    item.objectId = bean.objectId==null? "" :bean.objectId;
                    item.size = bean.size;
                    // isorigin 1 marks an original upload, which gets the ?imageslim suffix,
                    // matching the URLs bindContent puts into imageUrls.
                    if(bean.isorigin==1){
                        item.url = bean.url + "?imageslim";
                    }else{
                        item.url = bean.url;
                    }
                    spacePhotoDetailList.add(item);
                }
            }
            // The cast requires mContext to be an Activity.
            ActivityNavigator.getInstance().openSpaceBigPhoto((Activity)mContext, data.teamzone.teamid, manageLevel, spacePhotoDetailList,index);
        }else {
            // imageUrls is either built by bindContent for non-local posts or already carried by
            // local ones; when it is null nothing opens.
            if(data.teamzone.imageUrls!=null) {
                ActivityNavigator.getInstance().openImagePager((Activity) mContext, data.teamzone.imageUrls, index);
            }
        }
    }
    public void bindContent(final BaseViewHolder holder, final TeamZoneDynamic.TeamZoneData data){
        // An empty adapter hides the row and stops before touching data.
        if(mData==null || mData.size()<=0){
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        if(data==null){
            return;
        }

       // The avatar URL gets a 180 by 180 crop suffix; without an avatar the default icon is
       // loaded, and both are circle-cropped.
       if(!TextUtils.isEmpty(data.teamzone.personavator)){
           Glide.with(mContext).load(data.teamzone.personavator + "?imageView2/1/w/180/h/180").thumbnail(0.1f).transform(new CircleCropTransform(mContext)).into((ImageView)holder.getView(R.id.space_persion_header));
       }else{
           Glide.with(mContext).load(R.drawable.default_header_icon).thumbnail(0.1f).transform(new CircleCropTransform(mContext)).into((ImageView)holder.getView(R.id.space_persion_header));
       }

       if(!TextUtils.isEmpty(data.teamzone.personname)){
           holder.setText(R.id.space_persion_name, data.teamzone.personname);
       }else{
           // Clearing the name keeps a recycled row from showing the previous author.
           holder.setText(R.id.space_persion_name, "");
       }

        // createtime is parsed to a Date and shown as relative text; on ParseException the trace
        // is printed and the time view keeps whatever text it had.
        SimpleDateFormat format = new SimpleDateFormat( "yyyy-MM-dd HH:m:s");
        try {
            holder.setText(R.id.space_publish_time, DateTimeUtils.getRelativeTimeText(format.parse( data.teamzone.createtime)));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //只能删除自己发布的说说，除非有域权限
        if(deleteDisabled || data.isLocal ==1) {
            holder.setVisible(R.id.space_delete_lay, false);
        }else if(this.manageLevel >0 || data.teamzone.personid == ControllerFactory.getController(TeamController.class).getTeamId()){
            holder.setVisible(R.id.space_delete_lay, true);
            holder.addOnClickListener(R.id.space_delete_lay);
        }else {
            holder.setVisible(R.id.space_delete_lay, false);
            holder.addOnClickListener(R.id.space_delete_lay);
        }

        //发布的说说内容
        if(!TextUtils.isEmpty(data.teamzone.desc)){
            holder.setVisible(R.id.space_text_content , true);
            holder.setText(R.id.space_text_content, data.teamzone.desc);
        }else{
            holder.setVisible(R.id.space_text_content , false);
        }

        // For non-local posts imageUrls is rebuilt from urls on every bind, replacing any earlier
        // list, with the same ?imageslim rule as openImagePreview; local posts keep their own
        // imageUrls.
        if(data.isLocal !=1 && data.teamzone!=null && data.teamzone.urls!=null  && data.teamzone.urls.size()>0){
            data.teamzone.imageUrls = new ArrayList<>();
            for(TeamZoneDynamic.UrlBean bean : data.teamzone.urls){
                if(bean.isorigin==1){
                    data.teamzone.imageUrls.add(bean.url + "?imageslim");
                }else{
                    data.teamzone.imageUrls.add(bean.url);
                }
            }
        }
        //发布的说说图片，当多于一张时候，需要以图片集方式显示
        if(data.teamzone.imageUrls!=null && data.teamzone.imageUrls.size()>0 ) {
            // One picture uses the single ImageView and hides the grid; two or more use the grid.
            if (data.teamzone.imageUrls.size() == 1) {
                holder.setVisible(R.id.space_img, true);
                holder.setVisible(R.id.space_img_grid, false);
                String url = data.teamzone.imageUrls.get(0);
                // Only http URLs get a 20 percent thumbnail suffix, and any ?imageslim is removed
                // first; for example an http URL ending a.jpg?imageslim becomes
                // a.jpg?imageMogr2/thumbnail/!20p, while local paths load unchanged.
                if(url.contains("http")){
                    if(url.contains("imageslim")){
                        url = url.replace("?imageslim" ,"");
                        url = url + "?imageMogr2/thumbnail/!20p";
                    }else{
                        url = url + "?imageMogr2/thumbnail/!20p";
                    }
                }
                // The tag stores the URL this bind requested, so a late load for a recycled holder
                // can tell it is stale.
                final String boundUrl = url;
                holder.getView(R.id.space_img).setTag(R.id.space_img, boundUrl);
                Glide.with(mContext).load(url).asBitmap().thumbnail(0.1f).into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                        // If the view has since been tagged with another URL, this result belongs
                        // to an older bind and is dropped.
                        if(!boundUrl.equals(holder.getView(R.id.space_img).getTag(R.id.space_img))){
                            return;
                        }
                        scaleBitmap((Bitmap)resource , (GlideAnimation<? super Bitmap>) glideAnimation);
                    }
                    // Scales the bitmap so a landscape picture is 235 dp wide and a portrait or
                    // square one is 201 dp tall, keeping the aspect ratio.
                    public void scaleBitmap(Bitmap bitmap , GlideAnimation<? super Bitmap> animation) {
                        int w = bitmap.getWidth();
                        int h = bitmap.getHeight();
                        LogUtil.log("onResourceReady" , "" , "width: " + w + " height: " + h);
                        float scale;
                        // Example with dp2px(235) at 470 px: an 800 by 600 bitmap gets scale
                        // 0.5875 and becomes about 470 by 352; a 600 by 1000 bitmap takes the else
                        // branch with dp2px(201).
                        if(w>h){
                            scale = ((float)DensityUtil.dp2px(235)) / ((float)w);
                            Matrix matrix = new Matrix();
                            matrix.postScale(scale, scale);
                            Bitmap mInBitmapScaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
                                    true);
                            ((ImageView) holder.getView(R.id.space_img)).setImageBitmap(mInBitmapScaled);
                        } else{
                            scale = ((float)DensityUtil.dp2px(201)) / ((float)h);
                            Matrix matrix = new Matrix();
                            matrix.postScale(scale, scale);
                            Bitmap mInBitmapScaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
                                    true);
                            ((ImageView) holder.getView(R.id.space_img)).setImageBitmap(mInBitmapScaled);
                        }
                    }
                });

                // A View holds only one click listener, so the OnSingleClickListener set next is
                // the one that fires on tap, opening the preview at index 0.
                holder.addOnClickListener(R.id.space_img);
                holder.getView(R.id.space_img).setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        openImagePreview(data, 0);
                    }
                });
            } else {
                // The grid shows three columns and at most nine cells, with a more marker when
                // there are extra pictures.
                holder.setVisible(R.id.space_img, false);
                holder.setVisible(R.id.space_img_grid, true);
                ((GridImageView) holder.getView(R.id.space_img_grid)).setmColumnCount(3);
                ((GridImageView) holder.getView(R.id.space_img_grid)).setShowNine(true);
                ((GridImageView) holder.getView(R.id.space_img_grid)).setShowMore(true);
                ((GridImageView) holder.getView(R.id.space_img_grid)).setImages(data.teamzone.imageUrls,true);
                ((GridImageView) holder.getView(R.id.space_img_grid)).setAdapter(new GridImageAdapter<String>() {
                    @Override
                    protected void onItemClick(final Context context, int index, List<String> list) {
                        super.onItemClick(context, index, list);
                        // With more than nine pictures the ninth cell (index 8) opens no preview
                        // here; every other cell, and every cell when there are nine or fewer,
                        // opens the preview at its index.
                        if(data.teamzone.imageUrls.size()>9 && index == 8){

                        }else {
                            openImagePreview(data, index);
                        }

                    }

                    @Override
                    protected void loadImage(Context context, ImageView imageView, String item) {
                        // Grid cells request a 200 by 200 crop, with ?imageslim removed first;
                        // non-http items load unchanged.
                        if(item.contains("http")){
                            if(item.contains("imageslim")){
                                item = item.replace("?imageslim" ,"");
                                item = item + "?imageView2/1/w/200/h/200";
                            }else{
                                item = item + "?imageView2/1/w/200/h/200";
                            }
                        }
                        Glide.with(context).load(item).thumbnail(0.1f).into(imageView);
                    }
                });

            }
        }else{
            holder.setVisible(R.id.space_img, false);
            holder.setVisible(R.id.space_img_grid, false);
        }
        bindActions(holder, data);
    }

    /**
     * Registers the comment and praise areas as child clicks, then fills the praise icon, praise
     * names and comments, and sets the padding to match.
     */
    public void bindActions(final BaseViewHolder holder , final TeamZoneDynamic.TeamZoneData data){

        holder.addOnClickListener(R.id.comment_layout);
        holder.addOnClickListener(R.id.praise_layout);

        // "1" sets the praised icon and tag; any other value, including null, the unpraised ones.
        if(data.teamzone.isthumbsup!=null && data.teamzone.isthumbsup.equals("1")){
            holder.setImageResource(R.id.praise_icon, R.drawable.team_space_praised);
            holder.getView(R.id.praise_layout).setTag("1");
        }else {
            holder.getView(R.id.praise_layout).setTag("0");
            holder.setImageResource(R.id.praise_icon, R.drawable.team_space_parise_icon);
        }

        // The divider shows when there is at least one praise or one comment.
        if((data.thumbsup!=null && data.thumbsup.size()>0) || (data.comment!=null  && data.comment.size()>0)){
            holder.setVisible(R.id.space_line, true);
        }else{
            holder.setVisible(R.id.space_line, false);
        }

        if(data.thumbsup!=null && data.thumbsup.size()>0){
            holder.setVisible(R.id.space_praise_grid, true);
            ((FlowLayout)holder.getView(R.id.space_praise_grid)).removeAllViews();

            for(int i=0;i<data.thumbsup.size();i++){
                SpaceThumbsup p = data.thumbsup.get(i);
                TextView name = new TextView(mContext);
                // Only the first name carries the praise icon; for names A, B and C the layout
                // gets five views: A with icon, a comma, B, a comma, C.
                if (i==0) {
                    Drawable praiseicon = mContext.getResources().getDrawable(R.drawable.parise_blue_icon2);
                    praiseicon.setBounds(0, 0, praiseicon.getMinimumWidth(), praiseicon.getMinimumHeight());
                    name.setCompoundDrawables(praiseicon, null, null, null);
                    name.setCompoundDrawablePadding(DensityUtil.dp2px(5));
                }
                name.setText(p.frompersonname);
                name.setGravity(Gravity.CENTER);
                name.setTextColor(mContext.getResources().getColor(R.color.c136EAF));
                name.setTextSize(13f);
                ((FlowLayout)holder.getView(R.id.space_praise_grid)).addView(name);

                if(i != data.thumbsup.size() -1){
                    TextView n = new TextView(mContext);
                    n.setText("，");
                    n.setTextColor(mContext.getResources().getColor(R.color.c136EAF));
                    ((FlowLayout)holder.getView(R.id.space_praise_grid)).addView(n);
                }
            }
        }else{
            holder.setVisible(R.id.space_praise_grid, false);
        }

        if(data.comment!=null  && data.comment.size()>0){
            holder.setVisible(R.id.space_comment_list, true);
            // A new SpaceCommentAdapter is built on each bind, so each row's list shows only that
            // post's comments.
            SpaceCommentAdapter adapter=  new SpaceCommentAdapter(mContext);
            adapter.setComments(data.comment);
            // Comment item clicks go through ItemDeleteListener, which is created with this
            // adapter, the holder and the post.
            adapter.setCommentItemClickListener(ItemDeleteListener.create(this, holder, data));
            ((ListViewForScrollView)holder.getView(R.id.space_comment_list)).setAdapter(adapter);
        }else{
            holder.setVisible(R.id.space_comment_list, false);
        }

        // Rows with praise or comments keep 15 dp of bottom padding; rows without either get none.
        if((data.comment!=null  && data.comment.size()>0) || (data.thumbsup!=null && data.thumbsup.size()>0)) {
            holder.getView(R.id.item_container).setPadding(DensityUtil.dp2px(10), DensityUtil.dp2px(15), DensityUtil.dp2px(10), DensityUtil.dp2px(15));
            holder.getView(R.id.item_container).postInvalidate();
        }else{
            holder.getView(R.id.item_container).setPadding(DensityUtil.dp2px(10), DensityUtil.dp2px(15), DensityUtil.dp2px(10), DensityUtil.dp2px(0));
            holder.getView(R.id.item_container).postInvalidate();
        }
    }

    /**
     * Reports the row's current adapter position, the given action and the post id to the host
     * listener.
     */
    void showDeleteCommentDialog(BaseViewHolder holder, TeamZoneDynamic.TeamZoneData data, int action) {
        actionListener.onItemAction(holder.getAdapterPosition(), action, data.teamzone.id);
    }

    public interface OnActionListener{
        /**
         * tag carries the post id from teamzone.id.
         */
        void onItemAction(int pos ,int action , int tag);
    }
    /**
     * Call before binding or refresh the list for the change to show, since delete visibility is
     * set only in bindContent.
     */
    public void setDeleteDisabled(boolean deleteDisabled){
        this.deleteDisabled = deleteDisabled;
    }


    /**
     * Like setDeleteDisabled, this only affects rows bound after the call.
     */
    public void setManageLevel(int level){
        this.manageLevel = level;
    }

    /**
     * Reads the counter view from the row at position 0; a positive count shows it with the
     * number, and zero or less hides it.
     */
    public void setRelatedCount(int count){
        TextView counter = (TextView)getViewByPosition(0 , R.id.related_me_number);
        if(count>0){
            counter.setVisibility(View.VISIBLE);
            counter.setText(String.valueOf(count));
        }else{
            counter.setVisibility(View.GONE);
        }
    }

}
