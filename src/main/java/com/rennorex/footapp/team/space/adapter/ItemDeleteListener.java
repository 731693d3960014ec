/*
 * Turns a tap on a comment row into a call to TeamSpaceAdapterNew.showDeleteCommentDialog. The
 * view holder and the dynamic item are captured when the listener is built, so a tap only supplies
 * the comment index.
 */
package com.rennorex.footapp.team.space.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.rennorex.footapp.team.space.bean.TeamZoneDynamic;

final class ItemDeleteListener implements SpaceCommentAdapter.CommentItemClickListener {
	private final TeamSpaceAdapterNew adapter;
	private final BaseViewHolder holder;
	private final TeamZoneDynamic.TeamZoneData data;

	private ItemDeleteListener(TeamSpaceAdapterNew adapter, BaseViewHolder holder, TeamZoneDynamic.TeamZoneData data) {
		this.adapter = adapter;
		this.holder = holder;
		this.data = data;
	}

	/**
	 * Callers must go through this factory because the constructor is private. Each call returns a
	 * new listener bound to one holder and one item.
	 */
	public static SpaceCommentAdapter.CommentItemClickListener create(TeamSpaceAdapterNew adapter, BaseViewHolder holder, TeamZoneDynamic.TeamZoneData item) {
		return new ItemDeleteListener(adapter, holder, item);
	}

	@Override
	public void onItemClick(int index) {
		adapter.showDeleteCommentDialog(holder, data, index);
	}
}
