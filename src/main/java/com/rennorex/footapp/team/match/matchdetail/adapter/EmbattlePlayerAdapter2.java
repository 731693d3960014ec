/*
 * Binds a list of EmbattlePlayer rows into the item_match_footnumber layout, showing each player's
 * name, shirt number and round avatar. getView inflates a row once, caches its three child views
 * in a PlayerViewHolder stored as the row's tag, and rebinds that holder whenever the row is
 * reused. Avatars load through loadImage with Glide, falling back to a default icon when the logo
 * is empty or the load fails.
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

public class EmbattlePlayerAdapter2 extends BaseAdapter {

	private Context context;
	/**
	 * Held by reference, so outside edits to the list show after notifyDataSetChanged; a null list
	 * gives zero rows.
	 */
	private List<EmbattlePlayer> players = null;

	public EmbattlePlayerAdapter2(Context context, List<EmbattlePlayer> players) {
		super();
		this.context = context;
		this.players = players;
	}

	class PlayerViewHolder {
		CircleImageView avatar;
		TextView nameText;
		TextView numberText;
	}

	/**
	 * The custom target puts the loaded drawable straight into this holder's avatar and swaps in
	 * the default icon on failure; holder is final so the anonymous target can capture it.
	 */
	public void loadImage(String url, final PlayerViewHolder holder) {
		ImageViewTarget<GlideDrawable> target = new ImageViewTarget<GlideDrawable>(
				holder.avatar) {
			protected void showDrawable(GlideDrawable resource) {
				holder.avatar.setImageDrawable(resource);
			}

			@Override
			public void onLoadFailed(Exception e, Drawable errorDrawable) {
				super.onLoadFailed(e, errorDrawable);
				holder.avatar
						.setImageResource(R.drawable.default_header_icon);// 显示默认图片
			}

			@Override
			protected void setResource(GlideDrawable resource) {
				showDrawable(resource);
			}
		};
		Glide.with(context).load(url).into(target);
	}

	@Override
	public int getCount() {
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
		PlayerViewHolder holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_match_footnumber, null);
			holder = new PlayerViewHolder();

			holder.avatar = (CircleImageView) convertView
					.findViewById(R.id.img_imageView);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.txt_mypersontextView);
			holder.numberText = (TextView) convertView
					.findViewById(R.id.txt_teamno_textview);
			convertView.setTag(holder);
		} else {
			holder = (PlayerViewHolder) convertView.getTag();
		}

		if (players != null && players.size() > 0) {
			EmbattlePlayer player = players.get(position);

			holder.nameText.setText(player.name);

			// Zero counts as no number and is shown blank; any other value, e.g. 10, is shown as
			// "10".
			if (player.no == 0) {
				holder.numberText.setText("");
			} else {
				holder.numberText.setText(player.no + "");
			}

			String logo = player.logo;
			if (!TextUtils.isEmpty(logo)) {
				logo = logo + "?imageView2/1/w/180/h/180";
				loadImage(logo, holder);
			} else {
				// Clearing first cancels any avatar request still pending from the player this
				// recycled row showed before, so that request cannot overwrite the default icon.
				Glide.clear(holder.avatar);
				holder.avatar.setImageResource(R.drawable.default_header_icon);
			}
		}

		return convertView;
	}
}
