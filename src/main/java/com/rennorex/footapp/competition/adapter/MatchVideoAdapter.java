/*
 * Shows a list of match videos, each row holding a cover image, a creation-time text, an optional
 * name and a divider line. Binding cancels any cover request still attached to a recycled row
 * before starting a new one. It keeps the new target in the holder so the next bind can cancel it.
 * Taps are reported as the row's layout position to the listener the holder received when it was
 * created.
 */
package com.rennorex.footapp.competition.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.listener.OnItemClickListener;
import com.rennorex.footapp.bean.MatchVideo;
import com.rennorex.footapp.widget.common.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class MatchVideoAdapter extends RecyclerView.Adapter {

  private Context context;

  public MatchVideoAdapter(Context context) {
    this.context = context;
  }

  public MatchVideoHolder createVideoHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_competition_video, parent, false);
    // The listener is captured here, so setListener has to be called before rows are created.
    return new MatchVideoHolder(itemView, listener);
  }

  public OnItemClickListener listener;

  public void setListener(OnItemClickListener listener) {
    this.listener = listener;
  }

  public void bindVideoHolder(final MatchVideoHolder holder, int position) {
    MatchVideo video = videos.get(position);
    // The divider is hidden only on the last row: with 4 videos, position 3 has none and positions
    // 0 to 2 show it. Both branches set the visibility because rows are recycled.
    if(position == videos.size() -1)
    {
      holder.lineView.setVisibility(View.GONE);
    }
    else
    {
      holder.lineView.setVisibility(View.VISIBLE);
    }
    // Clears this recycled holder's previous request so a late bitmap for an earlier item cannot
    // land on the cover after rebinding.
    if (holder.coverTarget != null)
    {
      Glide.clear(holder.coverTarget);
    }
    // Loads the cover as a Bitmap with a thumbnail query suffix appended to its URL. The
    // SimpleTarget sets the bitmap on coverView itself once it is ready.
    holder.coverTarget = Glide.with(context).load(video.getCover() + "?imageMogr2/thumbnail/!50p").asBitmap().into(new SimpleTarget<Bitmap>() {
      @Override
      public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        int height = resource.getHeight();
        int width = resource.getWidth();
        holder.coverView.setImageBitmap(resource);
      }
    });

    holder.dateView.setText(video.getCreatetime());

    // An empty or null name hides the view with GONE, so the row takes no space for it.
    if(!TextUtils.isEmpty(video.name))
    {
      holder.nameView.setVisibility(View.VISIBLE);
      holder.nameView.setText(video.name);
    }
    else
    {
      holder.nameView.setVisibility(View.GONE);
    }
  }

  public List<MatchVideo> videos = new ArrayList<>();

  public void setVideos(List<MatchVideo> videos) {
    this.videos.clear();
    this.videos.addAll(videos);
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return videos.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindVideoHolder((MatchVideoHolder) holder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createVideoHolder(parent, viewType);
  }


  public class MatchVideoHolder extends RecyclerView.ViewHolder {

    public RoundedImageView coverView;

    public TextView dateView;

    public TextView nameView;

    public View lineView;

    /**
     * Current cover request for this row; null until the first bind.
     */
    SimpleTarget<Bitmap> coverTarget;

    public MatchVideoHolder(View itemView, final OnItemClickListener listener) {
      super(itemView);
      coverView = (RoundedImageView)itemView.findViewById(R.id.iv_video_image);
      dateView = (TextView)itemView.findViewById(R.id.tv_video_release_date);
      lineView = itemView.findViewById(R.id.line0);
      nameView = (TextView) itemView.findViewById(R.id.video_name);
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (listener != null)
          {
            listener.onItemClick(getLayoutPosition());
          }
        }
      });
    }
  }
}
