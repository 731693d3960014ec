/*
 * Supplies a view pager with fragments by position from a list that setMyList can replace. Because
 * destroyItem is overridden to do nothing, pages that scroll away keep their fragment and view.
 */
package com.rennorex.footapp.team.accountbook.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
	private ArrayList <Fragment> fragments; //要分页放置的fragment

	public MyFragmentPagerAdapter(FragmentManager fm, ArrayList <Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	public void setMyList(ArrayList <Fragment> fragments) {
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public int getItemPosition(Object object)
	{
		return super.getItemPosition(object);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		// 不销毁页面
	}
}
