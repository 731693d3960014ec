/*
 * Host for screens with bottom tabs. The subclass fills the tab list in setupTabs. Each TabItem
 * lazily builds its tab view, either the subclass's custom view or the default layout, and lazily
 * builds its fragment by reflection. A ViewPager shows the fragments through MainPagerAdapter,
 * with an offscreen limit equal to the tab count so every page stays alive. The starting tab comes
 * from the "tab_index" extra both at creation and in onNewIntent. Tab clicks are handled inside
 * TabItem, which moves the pager and notifies the fragment and the optional listener.
 */
package com.rennorex.footapp.base.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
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
import com.rennorex.footapp.base.fragment.BaseFragment;

import java.util.ArrayList;

/**
 * 底部Tab Activity
 */
public abstract class BaseBottomTabActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    protected ViewPager viewPager;
    public LinearLayout tabContainer;
    private FragmentPagerAdapter pagerAdapter;
    private View contentView;
    public OnTabClickListener onTabClickListener;
    /**
     * Filled once by setupTabs. It is nulled in onDestroy, which is why getCount checks for null.
     */
    private ArrayList<TabItem> tabs = new ArrayList<TabItem>();
    /**
     * The subclass adds its TabItems here. It runs inside initTabs before the pager exists.
     */
    public abstract void setupTabs(ArrayList<TabItem> tabs);
    /**
     * currentTab follows tab clicks and picks the fragment in getCurrentFragment. currentIndex is
     * set only from the "tab_index" extra.
     */
    protected int currentTab = 0;
    public int currentIndex = 0;
    protected int defaultTabIndex = 0;
    protected int previousIndex = 0;

    public interface OnTabClickListener {
        void onTabClick(int index);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = View.inflate(this, R.layout.activity_basefragment_layout, null);
        setContentView(contentView);
        // initTabs must run before the pager setup, because the offscreen limit and the adapter
        // both read tabs.
        initTabs();
        viewPager = findView(R.id.fragment_activity_pager);
        // With four tabs the limit is 4, so no fragment is destroyed while paging.
        viewPager.setOffscreenPageLimit(tabs.size());
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        int tabIndex = getIntent().getIntExtra("tab_index", defaultTabIndex);
        // Out-of-range indexes fall back to tab 0. With 4 tabs, an extra of 5 becomes 0.
        if (tabIndex > tabs.size() - 1) {
            tabIndex = 0;
        }
        currentIndex = tabIndex;
        viewPager.setCurrentItem(tabIndex);
        tabs.get(tabIndex).setSelected(true);
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs before super.onDestroy, and the adapter is detached from the pager.
        tabs.clear();
        tabs = null;
        pagerAdapter = null;
        viewPager.setAdapter(null);
        viewPager = null;
        super.onDestroy();
    }

    /**
     * 初始化Tab
     */
    private void initTabs() {
        tabContainer = (LinearLayout) findViewById(R.id.tab_container);
        setupTabs(tabs);
        for (int i = 0; i < tabs.size(); i++) {
            // Zero width with weight 1 gives each tab an equal share of the container.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            params.gravity = Gravity.CENTER_VERTICAL;
            TabItem tabItem = tabs.get(i);
            tabContainer.addView(tabItem.getView(), params);
        }

    }

    /**
     * 返回自定义tab视图
     */
    protected View getTabView(int index) {
        // A null return tells TabItem.getView to inflate the default home_tab_layout.
        return null;
    }

    /**
     * The empty body skips super, so no view or fragment state is written to the bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Only fragments already created are told they are hidden. Tabs never opened still have a
        // null fragment.
        for (TabItem tableFragment : tabs) {
            if (tableFragment.fragment != null) {
                tableFragment.fragment.onHidden();
            }
        }
    }


    protected BaseFragment getCurrentFragment() {
        // Uses currentTab, so before any click this is tab 0 even if the pager opened on another
        // tab.
        return tabs.get(currentTab).getFragment();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            int tabIndex = intent.getIntExtra("tab_index", defaultTabIndex);
            // Same clamp as onCreate. Every tab is then deselected before the chosen one is
            // selected and handed the intent.
            if (tabIndex > tabs.size() - 1) {
                tabIndex = 0;
            }
            currentIndex = tabIndex;
            viewPager.setCurrentItem(tabIndex);
            for (TabItem t : tabs) {
                t.setSelected(false);
            }
            tabs.get(tabIndex).setSelected(true);
            // getFragment may create the fragment here if that tab was never built.
            tabs.get(tabIndex).getFragment().handleIntent(intent);
        }
    }

    //  设置viewpage的adapter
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
            // Returns TabItem's cached instance. FragmentPagerAdapter calls getItem only when the
            // FragmentManager has no fragment for that position.
            TabItem tabItem = tabs.get(position);
            return tabItem.getFragment();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    public final class TabItem implements View.OnClickListener {

        /**
         * In getView a non-zero iconRes takes precedence over iconDrawable.
         */
        private Drawable iconDrawable;
        private int iconRes;
        private int titleRes;
        private String title;
        private View view;
        /**
         * Set only by the two-argument constructor.
         */
        BaseBottomTabActivity host;
        private int index;
        private ImageView iconView;
        private TextView titleView;
        private Class<? extends BaseFragment> fragmentClass;
        private BaseFragment fragment;

        public TabItem() {
        }

        public TabItem(int index, Class<? extends BaseFragment> fragmentClass) {
            this.host = BaseBottomTabActivity.this;
            this.index = index;
            this.fragmentClass = fragmentClass;
        }

        public BaseFragment getFragment() {
            if (fragment == null) {
                try {
                    // Reflection needs a public no-argument constructor. On failure the trace is
                    // printed, null is returned and the next call tries again.
                    fragment = fragmentClass.getConstructor().newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return fragment;
        }

        public void setSelected(boolean on) {
            if (view != null) {
                view.setSelected(on);
            }
        }

        public View getView() {
            if (view == null) {
                // A custom view from the host replaces the default layout entirely, and the icon
                // and title fields are then not applied.
                View item = host.getTabView(index);
                //如果没有自定义View或自定义的View为空，使用默认的btmtab
                if (item == null) {
                    view = View.inflate(host.getApplicationContext(), R.layout.home_tab_layout, null);
                    iconView = (ImageView) view.findViewById(R.id.main_tab_icon);
                    titleView = (TextView) view.findViewById(R.id.main_tab_text);
                    if (iconRes != 0) {
                        iconView.setImageResource(iconRes);
                    } else if (iconDrawable != null) {
                        iconView.setImageDrawable(iconDrawable);
                    }
                    // titleRes is applied first, and a non-empty title string overrides it.
                    titleView.setText(titleRes);
                    if (!TextUtils.isEmpty(title)) {
                        titleView.setText(title);
                    }
                } else {
                    view = item;
                }
                //在tabItem中进行监听操作而不是在activity中进行监听
                view.setOnClickListener(this);
            }
            return view;
        }

        @Override
        public void onClick(View v) {
            // The null check skips clicks that arrive after onDestroy has cleared the pager.
            if (host.viewPager != null) {
                host.currentTab = index;
                // false switches pages without the scroll animation.
                host.viewPager.setCurrentItem(host.currentTab, false);
                BaseFragment fragment = host.getCurrentFragment();
                host.previousIndex = host.currentTab;
                // The fragment and the listener receive currentIndex, which clicks do not change.
                // The clicked index is in currentTab.
                fragment.onTabChanged(host.currentIndex);
                if (host.onTabClickListener != null) {
                    host.onTabClickListener.onTabClick(host.currentIndex);
                }
            }
        }

    }
}
