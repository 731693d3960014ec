/*
 * Binds the results of a general vote to rows showing a one-based rank, the option title and first
 * image from the item's JSON content, the vote percent as text and progress, and either a vote
 * count or voter names. Content is parsed on each bind with Gson into a map whose "title" and
 * "urls" keys fill the row. The image area shows the first URL with a count badge when there are
 * more, and tapping the image opens a picture view with the whole list. The mode field decides
 * whether voter names are listed.
 */
package com.rennorex.footapp.team.vote.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.rennorex.footapp.R;
import com.rennorex.footapp.team.vote.bean.VoteDetail;
import com.rennorex.footapp.util.common.ActivityNavigator;

import java.util.HashMap;
import java.util.List;

public class VoteResultAdapter extends BaseAdapter {

    public Context context;
    /**
     * Mode 0 shows only the vote count; any other value adds the voters' names.
     */
    public int mode;//选择的模式
    public List<VoteDetail.DataBean.VoteItemsBean> items;

    public static class VoteResultViewHolder {
        TextView rankText;
        TextView playerName;
        ImageView voteImage;
        TextView namesText;
        TextView percentText;
        ProgressBar progressBar;
        TextView imageNum;
        FrameLayout imageLayout;
        View bottomLine;
    }

    public VoteResultAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<VoteDetail.DataBean.VoteItemsBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list means no rows, so the adapter can be attached before setItems is called.
        return null == items ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        VoteResultViewHolder holder;
        if (convertView == null) {
            holder = new VoteResultViewHolder();
            // Inflated and looked up only for new rows; recycled rows get their holder back from
            // the tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_commonstart_vote, viewGroup, false);
            holder.rankText = (TextView) convertView.findViewById(R.id.vote_num_text);
            holder.playerName = (TextView) convertView.findViewById(R.id.vote_player_name);
            holder.namesText = (TextView) convertView.findViewById(R.id.player_name);
            holder.percentText = (TextView) convertView.findViewById(R.id.vote_percent);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.vote_progressbar);
            holder.voteImage = (ImageView) convertView.findViewById(R.id.vote_image);
            holder.imageNum = (TextView) convertView.findViewById(R.id.image_num);
            holder.imageLayout = (FrameLayout) convertView.findViewById(R.id.vote_image_layout);
            holder.bottomLine = convertView.findViewById(R.id.line_bottom);
            convertView.setTag(holder);
        } else {
            holder = (VoteResultViewHolder) convertView.getTag();
        }

        if (null == items || items.size() <= 0) {
            return convertView;
        }
        // Position 0 shows "1.".
        holder.rankText.setText((position + 1) + ".");
        VoteDetail.DataBean.VoteItemsBean item = items.get(position);

        // Percent, bar and voter text are filled only for items whose content is non-empty; other
        // rows are cleared.
        if (!TextUtils.isEmpty(item.content)) {
            Gson gson = new Gson();
            // Gson maps a JSON object to a HashMap and a JSON array to a List, which the cast of
            // "urls" relies on.
            final HashMap<String, Object> map = gson.fromJson(item.content, HashMap.class);
            String title = (String) map.get("title");
            final List<String> urls = ((List<String>) map.get("urls"));
            holder.playerName.setText(title);

            if (null != urls && urls.size() > 0) {
                holder.imageLayout.setVisibility(View.VISIBLE);
                // Only the first image is shown, loaded with a fixed query suffix appended to its
                // URL.
                Glide.with(context).load(urls.get(0) + "?imageView2/1/w/270/h/270").into(holder.voteImage);

                // Bound again on each bind so a tap opens the URL list of the item now in this
                // row.
                holder.voteImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The context is cast to Activity, so the adapter must be created with an
                        // Activity.
                        ActivityNavigator.getInstance().openVotePicture((Activity) context, urls);
                    }
                });

                // Three URLs show "3" on the badge; a single URL hides it.
                if (urls.size() > 1) {
                    holder.imageNum.setVisibility(View.VISIBLE);
                    holder.imageNum.setText(String.valueOf(urls.size()));
                } else {
                    holder.imageNum.setVisibility(View.GONE);
                }
            } else {
                // With no URLs the whole image area is hidden.
                holder.imageLayout.setVisibility(View.GONE);
            }

            holder.percentText.setText(item.percent + "%");
            holder.progressBar.setProgress(item.percent);
            StringBuilder stringBuilder = new StringBuilder();

            if (null != item.playerList && item.playerList.size() > 0) {
                stringBuilder.append(item.playerList.size() + "票（");

                // In mode 0 only the count shows, such as "2票" for two voters.
                if (mode == 0) {
                    holder.namesText.setText(item.playerList.size() + "票");
                } else {
                    // Names are comma-joined and the bracket is closed after the last, giving
                    // "2票（A,B）" for voters A and B.
                    for (int i = 0; i < item.playerList.size(); i++) {
                        VoteDetail.DataBean.Player player = item.playerList.get(i);
                        if (i != (item.playerList.size() - 1)) {
                            stringBuilder.append(player.name + ",");
                        } else {
                            stringBuilder.append(player.name + "）");
                        }
                    }
                    holder.namesText.setText(stringBuilder.toString());
                }

            } else {
                // No voter list, or an empty one, shows "0票".
                holder.namesText.setText("0票");
            }

        } else {
            holder.playerName.setText("");
            holder.imageLayout.setVisibility(View.GONE);
            holder.percentText.setText("");
            holder.progressBar.setProgress(0);
            holder.namesText.setText("");
        }

        // Visibility is set both ways because a recycled row may have been the last row before.
        if (position == this.getCount() - 1) {
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

}
