/*
 * Delegates all row handling to SearchTeamAdapter and always passes an empty string as its third
 * constructor argument.
 */
package com.rennorex.adapter;

import android.content.Context;

import com.rennorex.entity.SearchTeam;

import java.util.List;

/**
 * 按名字搜到的球队列表（即 SearchTeamAdapter，不标出搜索词）
 */
public class AddSearchTeamsAdapter extends SearchTeamAdapter {

	public AddSearchTeamsAdapter(List<SearchTeam> list, Context context) {
		super(list, context, "");
	}
}
