/*
 * Feeds an expandable RecyclerView with match videos grouped by date. Each MatchVideo is a group
 * whose header shows its date, and each entry of its videos list is a child row with team names,
 * scores, a thumbnail and two logos. Counts, ids and binds all read the adapter's own list by
 * position. Tapping a child's play area opens its link either in WebViewPlayActivity or through an
 * ACTION_VIEW video intent.
 */
package com.rennorex.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.rennorex.footapp.R;
import com.rennorex.footapp.WebViewPlayActivity;
import com.rennorex.network.response.MatchVideoResponse;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FindAdapter2 extends AbstractExpandableItemAdapter<FindAdapter2.GroupViewHolder, FindAdapter2.ChildViewHolder> {

    /**
     * Only used to start activities from child clicks, which is why those intents add
     * FLAG_ACTIVITY_NEW_TASK, required when the context is not an Activity.
     */
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    /**
     * setMatchVideos copies entries into this adapter-owned list, so later changes to the caller's
     * list object do not reach it.
     */
    private List<MatchVideoResponse.MatchVideo> mMatchVideos = new ArrayList<>();

    public FindAdapter2(Context context) {
        mContext = context;
        setHasStableIds(true);
    }

    /**
     * Clears before adding, so each call replaces the groups; an empty list leaves zero groups,
     * and null makes addAll throw NullPointerException.
     */
    public void setMatchVideos(List<MatchVideoResponse.MatchVideo> matchVideos) {
        mMatchVideos.clear();
        mMatchVideos.addAll(matchVideos);
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getGroupCount() {
        return mMatchVideos.size();
    }

    @Override
    public int getChildCount(int groupPosition) {
        // A date with three videos expands to three child rows.
        return mMatchVideos.get(groupPosition).videos.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only the index within the group, so child 0 of every group has id 0.
        return childPosition;
    }

    /**
     * One view type each for groups and children, so the create methods ignore viewType.
     */
    @Override
    public int getGroupItemViewType(int groupPosition) {
        return 0;
    }

    @Override
    public int getChildItemViewType(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View v = inflater.inflate(R.layout.find_group_list_item, parent, false);
        return new GroupViewHolder(v);
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View v = inflater.inflate(R.layout.find_child_list_item, parent, false);
        return new ChildViewHolder(v);
    }

    @Override
    public void onBindGroupViewHolder(GroupViewHolder holder, final int groupPosition, int viewType) {
        MatchVideoResponse.MatchVideo matchVideo = mMatchVideos.get(groupPosition);
        holder.textView.setText(matchVideo.date);
    }

    @Override
    public void onBindChildViewHolder(final ChildViewHolder holder, final int groupPosition,
                                      final int childPosition, int viewType) {

        // Captured as final for the click listener, which is replaced on every bind so a recycled
        // row opens the video it now shows.
        final MatchVideoResponse.MatchVideo.Video video = mMatchVideos.get(groupPosition).videos.get(childPosition);

        holder.homeNameView.setText(video.homeCourt);
        // String.valueOf makes the points text, so setText never takes a number as a string
        // resource id.
        holder.homeScoreView.setText(String.valueOf(video.homePoint));
        holder.awayNameView.setText(video.away);
        holder.awayScoreView.setText(String.valueOf(video.awayPoint));

        holder.rel_paly_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Links without v.iask.com play inside WebViewPlayActivity via the "url" extra;
                // the rest go to an outside player.
                if(!video.playLink.contains("v.iask.com")){
                    Intent intent = new Intent(mContext, WebViewPlayActivity.class);
                    intent.setFlags(Intent. FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("url", video.playLink);
                    mContext.startActivity(intent);
                }else{
                    Intent it = new Intent();
                    it.setAction(Intent.ACTION_VIEW);
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    it.putExtra("oneshot", 0);
                    it.putExtra("configchange", 0);
                    Uri uri = Uri.parse(video.playLink);
                    // Set together, since setType after setData would clear the data.
                    it.setDataAndType(uri, "video/*");
                    mContext.startActivity(it);
                }
            }
        });

        // Picasso cancels a pending request for the same target view, so a recycled row does not
        // get the previous video's images.
        Picasso picasso = Picasso.with(holder.videoView.getContext());
        picasso.load(Uri.parse(video.image)).into(holder.videoView);
        picasso.load(Uri.parse(video.homeLogo)).into(holder.homeLogoView);
        picasso.load(Uri.parse(video.awayLogo)).into(holder.awayLogoView);
    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(GroupViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        // Any tap on a group toggles it; coordinates and target state are ignored.
        return true;
    }

    public static class GroupViewHolder extends AbstractExpandableItemViewHolder {
        public TextView textView;

        public GroupViewHolder(View v) {
            super(v);
            textView = (TextView) v.findViewById(android.R.id.text1);
            setExpandStateFlags(4);
        }
    }

    public static class ChildViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rel_paly_video;
        public ImageView videoView;
        public TextView homeScoreView;
        public TextView awayScoreView;
        public TextView homeNameView;
        public TextView awayNameView;
        public ImageView homeLogoView;
        public ImageView awayLogoView;

        public ChildViewHolder(View itemView) {
            super(itemView);
            rel_paly_video = (RelativeLayout) itemView.findViewById(R.id.rel_paly_video);
            videoView = (ImageView) itemView.findViewById(R.id.img_video_icon);
            homeScoreView = (TextView) itemView.findViewById(R.id.txt_host_score);
            awayScoreView = (TextView) itemView.findViewById(R.id.txt_guest_score);
            homeNameView = (TextView) itemView.findViewById(R.id.txt_host_name);
            awayNameView = (TextView) itemView.findViewById(R.id.txt_guest_name);
            homeLogoView = (ImageView) itemView.findViewById(R.id.img_host_icon);
            awayLogoView = (ImageView) itemView.findViewById(R.id.img_guest_icon);
        }
    }
}
