/*
 * Lists live video sources, one row per entry, showing each entry's platform text and reporting
 * taps as the row's layout position. onCreateViewHolder and onBindViewHolder delegate to
 * createLiveHolder and bindLiveHolder. setVideos copies the given entries into the adapter's own
 * list and refreshes the whole list.
 */
package com.rennorex.footapp.competition.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.listener.OnItemClickListener;
import com.rennorex.footapp.bean.LiveVideo;

import java.util.ArrayList;
import java.util.List;

public class MatchLiveAdapter extends RecyclerView.Adapter {


  public MatchLiveHolder createLiveHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_competition_live, parent, false);
    // The listener is handed to the holder when it is created, so setListener must be called
    // before the list builds its rows; holders already built keep the listener they were given.
    return new MatchLiveHolder(itemView, listener);
  }

  public OnItemClickListener listener;


  public void setListener(OnItemClickListener listener) {
    this.listener = listener;
  }

  public void bindLiveHolder(MatchLiveHolder holder, int position) {
    LiveVideo video = videos.get(position);
    holder.sourceView.setText(video.getPlatform());
  }

  public List<LiveVideo> videos = new ArrayList<>();

  public void setVideos(List<LiveVideo> videos) {
    // Clearing first means a call with an empty list empties the adapter.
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
    bindLiveHolder((MatchLiveHolder) holder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createLiveHolder(parent, viewType);
  }


  public class MatchLiveHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;

    public TextView sourceView;

    public MatchLiveHolder(View itemView, final OnItemClickListener listener) {
      super(itemView);
      imageView = (ImageView)itemView.findViewById(R.id.iv_live_image);
      sourceView = (TextView)itemView.findViewById(R.id.tv_live_source);
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (listener != null)
          {
            // The layout position indexes straight into videos because there is no header row.
            listener.onItemClick(getLayoutPosition());
          }
        }
      });
    }
  }
}
