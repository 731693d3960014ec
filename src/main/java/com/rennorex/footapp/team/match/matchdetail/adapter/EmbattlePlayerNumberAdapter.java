/*
 * Feeds EmbattlePlayer entries to a list or grid as item_match_footnumber rows carrying an avatar,
 * a name and a shirt number. A row is inflated only when no recycled view is offered; its
 * CircleImageView and two TextViews are looked up once, kept in a PlayerNumberViewHolder set as
 * the view tag, and read back from that tag later. Non-empty avatar URLs get a fixed query suffix
 * and are fetched by loadImage through Glide, and the default header icon is used for empty URLs
 * and failed loads.
 */
package com.rennorex.footapp.team.match.matchdetail.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.rennorex.footapp.R;
import com.rennorex.footapp.bean.EmbattlePlayer;
import com.rennorex.footapp.widget.view.CircleImageView;

import java.util.List;

public class EmbattlePlayerNumberAdapter extends BaseAdapter {
    private Context context;
    private List<EmbattlePlayer> players = null;

    public EmbattlePlayerNumberAdapter(Context context, List<EmbattlePlayer> players) {
        super();
        this.context = context;
        this.players = players;
    }

    class PlayerNumberViewHolder {
        public CircleImageView avatar;
        public TextView nameText;
        public TextView numberText;
    }

    public void loadImage(String url, final PlayerNumberViewHolder holder) {
        final ImageViewTarget<GlideDrawable> target = new ImageViewTarget<GlideDrawable>(holder.avatar) {
            protected void showDrawable(GlideDrawable resource) {
                holder.avatar.setImageDrawable(resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // The base handler runs first, then the default header icon replaces whatever
                // error drawable it set.
                super.onLoadFailed(e, errorDrawable);
                holder.avatar.setImageResource(R.drawable.default_header_icon);//显示默认图片
            }

            @Override
            protected void setResource(GlideDrawable resource) {
                // Glide calls setResource once the image is ready; forwarding to showDrawable
                // places it on the avatar held by this row's holder.
                showDrawable(resource);
            }

        };
        Glide.with(context).load(url).into(target);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is not asked for any position.
        return players != null ? players.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlayerNumberViewHolder holder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_match_footnumber, null);
            holder = new PlayerNumberViewHolder();

            holder.avatar = (CircleImageView) convertView.findViewById(R.id.img_imageView);
            holder.nameText = (TextView) convertView.findViewById(R.id.txt_mypersontextView);
            holder.numberText = (TextView) convertView.findViewById(R.id.txt_teamno_textview);
            // Keeping the holder on the row lets the else branch skip the three findViewById
            // lookups on reuse.
            convertView.setTag(holder);
        } else {
            holder = (PlayerNumberViewHolder) convertView.getTag();
        }

        if (players != null && players.size() > 0) {
            EmbattlePlayer player = players.get(position);

            holder.nameText.setText(player.name);

            // A number of 0 clears the text so a reused row does not keep an earlier player's
            // number; a number such as 9 is shown as "9".
            if (player.no == 0) {
                holder.numberText.setText("");
            } else {
                holder.numberText.setText(player.no + "");
            }

            String logo = player.logo;
            if (!TextUtils.isEmpty(logo)) {
                // Only non-empty logos are fetched, and each one gets the same fixed query suffix
                // before loading.
                logo = logo + "?imageView2/1/w/180/h/180";
                loadImage(logo, holder);
            } else {
                // Both branches set the avatar because a recycled row may still hold the previous
                // player's image or a pending request for it.
                Glide.clear(holder.avatar);
                holder.avatar.setImageResource(R.drawable.default_header_icon);
            }
        }

        return convertView;
    }
}
