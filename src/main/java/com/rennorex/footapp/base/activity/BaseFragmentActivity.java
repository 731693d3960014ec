/*
 * Hosts a row of tabs over a ViewPager, with one fragment per tab. During onCreate the subclass
 * fills the tab list through addTabs, initTabContainer numbers each tab and adds its view at equal
 * width, and the pager adapter asks each tab for its fragment, which is built by reflection when
 * first needed. The starting page, and the page after onNewIntent, come from the "tab_index"
 * extra. A tab click moves the pager and notifies the current fragment and tabChangeListener. The
 * ViewPager.OnPageChangeListener methods are left to concrete subclasses, and the instance-state
 * hooks are empty.
 */
package com.rennorex.footapp.base.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.controller.AppContextUtils;
import com.rennorex.footapp.base.controller.ActivityTracker;
import com.rennorex.footapp.base.fragment.BaseFragment;
import com.rennorex.footapp.util.common.SystemBarTint;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

/**
 * 不含slidemenu的baseactivity
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements ViewPager.OnPageChangeListener {

    private FragmentPagerAdapter pagerAdapter;
    /**
     * Filled once by addTabs, and a tab's list position is its tab and page index. Set to null in
     * onDestroy.
     */
    private ArrayList<Tab> tabs = new ArrayList<>();
    /**
     * Changed only in Tab.onClick and read by getCurrentFragment. onCreate and onNewIntent update
     * currentPage instead.
     */
    protected int currentTab = 0;
    public int currentPage = 0;
    /**
     * The page used when the intent has no "tab_index" extra. A subclass must set it before
     * calling super.onCreate for it to take effect.
     */
    protected int defaultTab = 0;
    protected int previousTab = 0;
    public LinearLayout tabContainer;
    protected ViewPager viewPager;
    private View contentView;
    
    public OnTabChangeListener tabChangeListener;

    public interface OnTabChangeListener {
        void onTabChange(int currentTab);
    }

    /**
     * Called once from initTabContainer during onCreate. Add at least one Tab, in display order,
     * because onCreate selects an entry of this list.
     */
    public abstract void addTabs(ArrayList<Tab> al);

    /**
     * Override to supply a custom view for the tab at index, or return null to keep the default
     * home_tab_layout view. It is called at most once per tab, from Tab.getView.
     */
    protected View createTabView(int index) {
        return null;
    }

    private void initTabContainer() {
        tabContainer = (LinearLayout) findViewById(R.id.tab_container);
        addTabs(tabs);
        for (int i = 0; i < tabs.size(); i++) {
            // The index must be assigned before getView, which passes it to createTabView and
            // which onClick later uses.
            tabs.get(i).index = i;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            params.gravity = Gravity.CENTER_VERTICAL;
            tabContainer.addView(tabs.get(i).getView(), params);
        }
    }

    protected BaseFragment getCurrentFragment() {
        return tabs.get(currentTab).getFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = View.inflate(this, R.layout.activity_basefragment_layout, null);
        setContentView(contentView);
        // The tabs must exist before the pager is set up, because the offscreen limit and the
        // adapter count both read how many there are.
        initTabContainer();
        new SystemBarTint(this).setSystemBarColor(ContextCompat.getColor(this, R.color.statubar_color), 50);
        // Get a ViewPager of content container
        viewPager = (ViewPager) findViewById(R.id.fragment_activity_pager);
        // Num of pages to keep
        viewPager.setOffscreenPageLimit(tabs.size());
        // set PagerAdapter to viewPager
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);

        // select the tab requested by the intent, falling back to the first one
        int index = getIntent().getIntExtra("tab_index", defaultTab);
        // Only indexes past the last tab fall back to 0. For example, with three tabs an extra of
        // 5 opens page 0.
        currentPage = index > (tabs.size() - 1) ? 0 : index;
        viewPager.setCurrentItem(currentPage);
        tabs.get(currentPage).setSelected(true);

        AppContextUtils.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // The tabs and adapter are released before super.onDestroy. getCount checks for null
        // because tabs is null from this point on.
        this.tabs.clear();
        this.tabs = null;
        this.pagerAdapter = null;
        this.viewPager.setAdapter(null);
        this.viewPager = null;
        super.onDestroy();
        AppContextUtils.removeActivity(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            int index = intent.getIntExtra("tab_index", defaultTab);
            // Uses the same fallback as onCreate. Only the chosen tab stays highlighted, and its
            // fragment, created if needed, receives the intent, while currentTab is left
            // unchanged.
            currentPage = index > (tabs.size() - 1) ? 0 : index;
            viewPager.setCurrentItem(currentPage);
            for (Tab t : tabs) {
                t.setSelected(false);
            }
            tabs.get(currentPage).setSelected(true);
            tabs.get(currentPage).getFragment().handleIntent(intent);
        }
    }

    public class MainPagerAdapter extends FragmentPagerAdapter {
        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return tabs == null ? 0 : tabs.size();
        }

        @Override
        public Fragment getItem(int position) {
            return tabs.get(position).getFragment();
        }

    }

    public final class Tab implements View.OnClickListener {

        private Drawable iconDrawable;
        private String title;
        private int titleRes;
        private int index;
        private ImageView icon;
        private TextView titleView;
        private BaseFragment fragment;
        private Class<? extends BaseFragment> fragmentClass;
        BaseFragmentActivity activity = BaseFragmentActivity.this;
        private View view;
        private int iconRes;

        public Tab setFragmentClass(Class<? extends BaseFragment> fragmentClass) {
            this.fragmentClass = fragmentClass;
            return this;
        }

        /**
         * Needs a public no-argument constructor. If creation fails, including when fragmentClass
         * is null, the stack trace is printed, null is returned and the next call tries again.
         */
        public BaseFragment getFragment() {
            if (fragment == null) {
                try {
                    Constructor<? extends BaseFragment> constructor = fragmentClass.getConstructor();
                    fragment = constructor.newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return fragment;
        }

        public void setSelected(boolean selected) {
            if (view != null)
                this.view.setSelected(selected);
        }

        /**
         * 获得Tab view
         */
        public View getView() {
            // Built once. A view from createTabView takes precedence; otherwise the default layout
            // is inflated, an icon resource takes precedence over a drawable, and a non-empty
            // title string replaces titleRes.
            if (view == null) {
                View v = activity.createTabView(index);
                if (v == null) {
                    view = View.inflate(activity.getApplicationContext(), R.layout.home_tab_layout, null);
                    icon = (ImageView) view.findViewById(R.id.main_tab_icon);
                    titleView = (TextView) view.findViewById(R.id.main_tab_text);
                    if (this.iconRes != 0) icon.setImageResource(this.iconRes);
                    else if (iconDrawable != null) icon.setImageDrawable(this.iconDrawable);
                    titleView.setText(titleRes);
                    if (!TextUtils.isEmpty(this.title)) titleView.setText(this.title);
                } else {
                    view = v;
                }
                view.setOnClickListener(this);
            }
            return view;
        }

        @Override
        public void onClick(View v) {
            // After onDestroy, viewPager is null and the click is ignored. Otherwise the pager
            // jumps to the page without animation, and then the fragment and listener receive
            // currentPage.
            if (activity.viewPager != null) {
                activity.currentTab = index;
                activity.viewPager.setCurrentItem(index, false);
                BaseFragment fragment = activity.getCurrentFragment();
                activity.previousTab = activity.currentTab;
                fragment.onTabChanged(activity.currentPage);
                if (activity.tabChangeListener != null) {
                    activity.tabChangeListener.onTabChange(activity.currentPage);
                }
            }
        }
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Only fragments that have already been created are told they are hidden when the user
        // leaves the activity.
        for (Tab tab : tabs) {
            if (tab.fragment != null)
                tab.fragment.onHidden();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityTracker.onResume(this);
    }

    // Instance state is deliberately not saved.
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Neither overload calls super, so no view or fragment state is written to either bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }
}
