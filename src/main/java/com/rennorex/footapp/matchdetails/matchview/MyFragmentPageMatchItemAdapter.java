/*
 * Puts page fragments into a ViewPager container, building each from its FragmentPagerItems entry
 * the first time and later reattaching it by a tag made from the container id and position.
 * instantiateItem and destroyItem queue add, attach and detach steps in one shared transaction,
 * and finishUpdate commits and runs it. setPrimaryItem turns on menu visibility and the
 * user-visible hint for the shown page and turns them off for the previous one. holder maps
 * positions to the fragments currently instantiated, for getPage.
 */
package com.rennorex.footapp.matchdetails.matchview;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.ogaclejapan.smarttablayout.utils.v13.FragmentPagerItems;

/**
 * 比赛详情页的分页适配器：按 FragmentPagerItems 建立各页 Fragment，并记住已建立的页面（getPage）
 */
public class MyFragmentPageMatchItemAdapter extends PagerAdapter {

    private final FragmentManager fm;
    private final FragmentPagerItems pages;
    /**
     * Holds only positions between instantiateItem and destroyItem; getPage returns null for any
     * other position.
     */
    private final SparseArray<Fragment> holder = new SparseArray<>();
    private FragmentTransaction curTransaction;
    private Fragment currentPrimaryItem;

    public MyFragmentPageMatchItemAdapter(FragmentManager fm, FragmentPagerItems pages) {
        this.fm = fm;
        this.pages = pages;
    }

    public Fragment getPage(int position) {
        return holder.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).getTitle();
    }

    private static String makeFragmentName(int viewId, int position) {
        // Container id 7 and position 2 give "android:switcher:7:2"; the same tag finds the
        // fragment again after it has been detached.
        return "android:switcher:" + viewId + ":" + position;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (curTransaction == null) {
            curTransaction = fm.beginTransaction();
        }
        String name = makeFragmentName(container.getId(), position);
        // A fragment already in the manager under that tag is reattached rather than rebuilt, so
        // it keeps its state.
        Fragment fragment = fm.findFragmentByTag(name);
        if (fragment != null) {
            curTransaction.attach(fragment);
        } else {
            fragment = pages.get(position).instantiate(pages.getContext(), position);
            curTransaction.add(container.getId(), fragment, name);
        }
        // Every page other than the primary one starts hidden; setPrimaryItem later shows the page
        // the pager settles on.
        if (fragment != currentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        holder.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaching keeps the fragment in the manager, so a later instantiateItem for this
        // position finds it by tag.
        holder.remove(position);
        if (curTransaction == null) {
            curTransaction = fm.beginTransaction();
        }
        curTransaction.detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != currentPrimaryItem) {
            if (currentPrimaryItem != null) {
                currentPrimaryItem.setMenuVisibility(false);
                currentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (curTransaction != null) {
            // Committing allowing state loss lets the update go through even after state is saved;
            // executing pending transactions at once creates the fragment views before
            // isViewFromObject compares them.
            curTransaction.commitAllowingStateLoss();
            curTransaction = null;
            fm.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A fragment whose view is not yet created returns null and matches no page view.
        return ((Fragment) object).getView() == view;
    }
}
