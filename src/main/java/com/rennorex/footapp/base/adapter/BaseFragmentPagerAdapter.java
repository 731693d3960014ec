/*
 * Pager adapter built from fragment classes with optional argument bundles, added by chained
 * addPage calls. getItem creates each page's fragment lazily by reflection on first request,
 * stores it in that page's PageInfo, and returns the stored instance on later requests.
 */
package com.rennorex.footapp.base.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {
	/**
	 * Null until the first addPage, and getCount treats that as zero pages.
	 */
	private List<PageInfo> pages;
	
	public BaseFragmentPagerAdapter(FragmentManager fm) {
		super(fm);
	}
	
	private void ensurePages() {
		if (this.pages == null) {
			this.pages = new ArrayList<PageInfo>();
		}
	}
	
	public BaseFragmentPagerAdapter addPage(Class<? extends Fragment> fclass) {
		return addPage(fclass, null);
	}
	
	public BaseFragmentPagerAdapter addPage(Class<? extends Fragment> fclass, Bundle args) {
		ensurePages();
		pages.add(new PageInfo(fclass, args));
		// Returning this allows chaining, e.g. addPage(A.class).addPage(B.class, args) gives a
		// count of 2.
		return this;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}
	
	@Override
	public int getCount() {
		return pages != null ? pages.size() : 0;
	}
	
	@Override
	public Fragment getItem(int position) {
		PageInfo info = pages.get(position);
		Fragment pageFragment = null;
		
		// 已创建过的Fragment则复用，否则创建新的Fragment对象
		if (info.fragment != null) {
			pageFragment = info.fragment;
		} else {
			// 创建Fragment对象
			try {
				// This needs an accessible no-argument constructor; if creation fails, the stack
				// trace is printed and null is returned without caching anything.
				pageFragment = info.fragmentClass.newInstance();
				pageFragment.setArguments(info.arguments);
				
				info.fragment = pageFragment;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return pageFragment;
	}
	
	public static class PageInfo {
		private Bundle arguments;
		private Class<? extends Fragment> fragmentClass;
		
		/**
		 * Set by getItem the first time this page is built.
		 */
		private Fragment fragment;
		
		public PageInfo(Class<? extends Fragment> tclass, Bundle args) {
			this.arguments = args;
			this.fragmentClass = tclass;
		}
	}
}
