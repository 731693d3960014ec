/*
 * Binds lineup players into a RecyclerView, one card each with a shirt number, a name and a photo.
 * onBindViewHolder reads each EmbattlePlayer, formats its number and loads its logo with Picasso.
 * A tap on the photo area goes to the optional OnMatchPlayerClickListener with the player's
 * userid. Holder looks up the card's views once, so binding only sets values.
 */
package com.rennorex.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.controller.listener.OnMatchPlayerClickListener;
import com.rennorex.entity.MatchEmbattlePlayer;
import com.rennorex.footapp.R;
import com.rennorex.view.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MatchPlayerAdapter extends RecyclerView.Adapter<MatchPlayerAdapter.Holder> {

	private Context mContext;
	private List<MatchEmbattlePlayer.EmbattlePlayer> list = new ArrayList<>();
	private OnMatchPlayerClickListener listener;
	/**
	 * The given list replaces the initial empty one and may be null; getItemCount then reports
	 * zero.
	 */
	public MatchPlayerAdapter(Context context, List<MatchEmbattlePlayer.EmbattlePlayer> listData) {
		mContext = context;
		list = listData;
	}

	/**
	 * Without this constructor the listener stays null and taps do nothing.
	 */
	public MatchPlayerAdapter(Context context, List<MatchEmbattlePlayer.EmbattlePlayer> list, OnMatchPlayerClickListener listener) {
		this(context, list);
		this.listener = listener;
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.match_player, parent, false);
		return new Holder(view);
	}

	@Override
	public void onBindViewHolder(Holder holder, final int position) {
		final MatchEmbattlePlayer.EmbattlePlayer matchPlayer = list.get(position);
		// A null or empty no shows a blank number, as does any value not above zero.
		// A no that is not a number is printed and also shows a blank number.
		try{
			int num=0;
			if(matchPlayer.no != null && !TextUtils.isEmpty(String.valueOf(matchPlayer.no))){
				// Parsing as a double accepts decimal text, which is then truncated: "10.0" shows
				// 10 and "7.9" shows 7.
				num=(int) Double.parseDouble(String.valueOf(matchPlayer.no));
			}
			holder.tv_num.setText(num > 0 ? String.valueOf(num) : "");
		}catch (Exception e){
			e.printStackTrace();
			holder.tv_num.setText("");
		}
		holder.tv_player_name.setText(matchPlayer.name);
		// A fixed query string is appended to the logo URL, and the placeholder shows while the
		// picture loads.
		Picasso.with(mContext).load(Uri.parse(matchPlayer.logo + "?imageView2/1/w/200/h/200"))
				.placeholder(R.drawable.new_person_logo_default_max)
				.into(holder.iv_player_pic);

		holder.mRl_player_pic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// matchPlayer is final and captured in this bind, so a tap reports the player who
				// was shown at bind time.
				if (matchPlayer != null && listener != null) {
					listener.onMatchPlayerClick(matchPlayer.userid);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return list == null ? 0 : list.size();
	}

	/**
	 * Caches the four views of the match_player layout so each bind skips findViewById.
	 */
	public static class Holder extends RecyclerView.ViewHolder {
		public RelativeLayout mRl_player_pic;
		public CircleImageView iv_player_pic;
		public TextView tv_num, tv_player_name;


		public Holder(View itemView) {
			super(itemView);
			mRl_player_pic = (RelativeLayout) itemView.findViewById(R.id.rl_player_pic);
			iv_player_pic = (CircleImageView) itemView.findViewById(R.id.iv_player_pic);
			tv_num = (TextView) itemView.findViewById(R.id.tv_num);
			tv_player_name = (TextView) itemView.findViewById(R.id.tv_player_name);
		}
	}

}
