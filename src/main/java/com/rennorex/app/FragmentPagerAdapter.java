/*
 * Keeps an ordered list of fragment classes, each with an optional argument bundle, and builds the
 * fragment for a page by reflection the first time the pager asks for that position. Later
 * requests for the same position return the stored instance. Each addFragment call appends one
 * page and returns the adapter, so calls can be chained. getCount reports zero until the first
 * fragment is added.
 */
package com.rennorex.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
	
	/**
	 * Null until the first addFragment creates it through ensureFragments.
	 */
	private List<FragmentInfo> mFragmentInfos;
	
	public FragmentPagerAdapter(FragmentManager fm) {
		super(fm);
	}
	
	public FragmentPagerAdapter addFragment(Class<? extends Fragment> client) {
		return addFragment(client, null);
	}
	
	public FragmentPagerAdapter addFragment(Class<? extends Fragment> client, Bundle args) {
		ensureFragments();
		mFragmentInfos.add(new FragmentInfo(client, args));
		return this;
	}
	
	private void ensureFragments() {
		if (null == mFragmentInfos) {
			mFragmentInfos = new ArrayList<FragmentInfo>();
		}
	}
	
	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		
		// The position indexes pages in the order they were added; for example, the second
		// addFragment call supplies position 1.
		final FragmentInfo info = mFragmentInfos.get(position);
		
		if (null != info.fragment) {
			fragment = info.fragment;	
		} else {
			try {
				// newInstance needs an accessible no-argument constructor. If any exception is
				// thrown here, it is printed and null is returned, and info.fragment stays unset
				// so the next request tries again.
				fragment = info.clazz.newInstance();
				fragment.setArguments(info.args);
				info.fragment = fragment;
			} catch (Exception e) {
				fragment = null;
				e.printStackTrace();
			}
		}
		
		return fragment;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}
	
	@Override
	public int getCount() {
		return null != mFragmentInfos ? mFragmentInfos.size() : 0;
	}
	
	static class FragmentInfo {
		private Class<? extends Fragment> clazz;
		private Bundle args;
		private Fragment fragment;
		
		public FragmentInfo(Class<? extends Fragment> clazz, Bundle args) {
			this.args = args;
			this.clazz = clazz;
		}
	}

}
