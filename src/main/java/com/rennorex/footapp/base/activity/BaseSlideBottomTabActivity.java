/*
 * Builds a home screen with a slide-out drawer and a bottom tab bar, where each tab owns one
 * lazily created fragment shown in a ViewPager. During onCreate, subclasses fill the tab list
 * through loadTabs and then supply the drawer view and the drawer listener. The tab list, the
 * pager adapter and the tab bar all index the same TabItem list. Tab clicks, setCurrentTab and the
 * "tab_index" intent extra all move the pager, and onPageSelected then moves the highlight and
 * tells the newly shown fragment. While the activity has been resumed, a chat listener forwards
 * incoming messages to the EaseUI notifier.
 */
package com.rennorex.footapp.base.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.fragment.BaseFragment;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 基础侧滑+主页tab 的activity页面
 */
public abstract class BaseSlideBottomTabActivity extends BaseActivity
        implements ViewPager.OnPageChangeListener
{
    public FrameLayout slidingMenuContainer;

    public DrawerLayout drawerLayout;
    public FragmentPagerAdapter pagerAdapter;
    protected ViewPager viewPager;
    public LinearLayout tabContainer;
    private View rootView;

    /**
     * A tab's index in this list is both its pager position and its place in the tab bar. loadTabs
     * fills it once in initTabs, and onDestroy clears it and sets it to null.
     */
    private ArrayList<TabItem> tabs = new ArrayList<>();

    /**
     * getCurrentFragment reads this index. It is set on every tab click and on every page
     * selection.
     */
    protected int selectedTabIndex = 0;
    /**
     * This is the tab that is currently highlighted. onPageSelected reads it to clear the old
     * highlight before overwriting it, so it must always be a valid index into tabs.
     */
    public int currentIndex = 0;
    public OnTabChangeListener tabChangeListener;

    public void setTabChangeListener(OnTabChangeListener onTabChangeListener)
    {
        this.tabChangeListener = onTabChangeListener;
    }

    /**
     * tab change listener
     */
    public interface OnTabChangeListener
    {
        /**
         * callback when tab changed.
         *
         * @param currentTabIndex index of tab.
         */
        void onTabChanged(int currentTabIndex);
    }

    /**
     * implementation this method to load tab items.
     *
     * @param tabs
     */
    public abstract void loadTabs(ArrayList<TabItem> tabs);

    public abstract View getSlidingMenuView();

    public abstract DrawerLayout.DrawerListener createDrawerListener(DrawerLayout drawerLayout);

    /**
     * set current tab by index.
     *
     * @param tabIndex
     */
    public void setCurrentTab(int tabIndex)
    {
        // The pager moves without animation. If the page actually changes, ViewPager calls
        // onPageSelected before returning. The loop and the last line still leave exactly one tab
        // highlighted when the page did not change. An index outside the list throws from
        // tabs.get.
        currentIndex = tabIndex;
        viewPager.setCurrentItem(tabIndex, false);
        for (TabItem tab : tabs)
            tab.setSelected(false);
        tabs.get(tabIndex).setSelected(true);
    }


    /**
     * get main fragment by tab index.
     *
     * @param index tab index.
     * @return main fragment instance.
     * @throws IndexOutOfBoundsException
     */
    public BaseFragment getTabFragment(int index) throws IndexOutOfBoundsException
    {
        // The fragment is created on the first request, so this returns null if that creation
        // failed.
        return tabs.get(index).getFragment();
    }

    /**
     * A subclass can return a non-null view for an index. That view replaces the default tab
     * layout, and the title and icon settings are then not applied to it.
     */
    protected View getCustomTabView(int index)
    {
        return null;
    }

    protected BaseFragment getCurrentFragment()
    {
        return tabs.get(selectedTabIndex).getFragment();
    }

    /**
     * One tab: its title and icon, the fragment class for its page, and its position. The fragment
     * and the tab view are built on first use and then cached.
     */
    public final class TabItem implements View.OnClickListener
    {
        private String title;
        private int iconResId = 0;
        private TextView titleView;
        private ImageView iconView;
        private View tabView;
        private BaseFragment fragment;
        private Drawable iconDrawable = null;
        private int titleResId = 0;
        private Class<? extends BaseFragment> fragmentClass;
        private int tabIndex;

        public TabItem(int titleResId, Drawable drawable, int tabIndex, Class<? extends BaseFragment> fragmentClass)
        {
            this.titleResId = titleResId;
            this.iconDrawable = drawable;
            this.fragmentClass = fragmentClass;
            this.tabIndex = tabIndex;
        }

        public BaseFragment getFragment()
        {
            // The fragment is created through the class's public no-argument constructor. Any
            // exception is printed and leaves fragment null, so callers may receive null and the
            // next call tries again.
            if (fragment == null)
            {
                try
                {
                    fragment = fragmentClass.getConstructor().newInstance();
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            return fragment;
        }

        public void setSelected(boolean selected)
        {
            // Before getTabView has built a view there is nothing to mark, so the call does
            // nothing.
            if (tabView != null)
                tabView.setSelected(selected);
        }

        public View getTabView()
        {
            if (tabView == null)
            {
                View customTabView = getCustomTabView(tabIndex);
                if (customTabView == null)
                {
                    tabView = View.inflate(getApplicationContext(), R.layout.home_tab_layout, null);
                    titleView = (TextView) tabView.findViewById(R.id.main_tab_text);
                    iconView = (ImageView) tabView.findViewById(R.id.main_tab_icon);
                    // An icon resource id takes priority over a drawable. A non-empty title string
                    // replaces the text set from titleResId.
                    if (iconResId != 0)
                        iconView.setImageResource(iconResId);
                    else if (iconDrawable != null)
                        iconView.setImageDrawable(iconDrawable);

                    titleView.setText(titleResId);
                    if (!TextUtils.isEmpty(title))
                        titleView.setText(title);
                } else
                    tabView = customTabView;

                // Clicks on both custom and default tab views go to onClick below.
                tabView.setOnClickListener(this);
            }

            return tabView;
        }

        @Override
        public void onClick(View v)
        {
            // After onDestroy, viewPager is null and clicks are ignored.
            if (viewPager != null)
            {
                selectedTabIndex = tabIndex;
                // If the page changes, onPageSelected runs before this returns and sets
                // currentIndex to tabIndex, so the callbacks below receive the new index.
                viewPager.setCurrentItem(tabIndex, false);

                // Exceptions from the fragment or the listener are printed and not rethrown,
                // including the one a null fragment causes.
                try
                {
                    BaseFragment fragment = getCurrentFragment();
                    previousTabIndex = selectedTabIndex;
                    fragment.onTabChanged(currentIndex);

                    if (tabChangeListener != null)
                        tabChangeListener.onTabChanged(currentIndex);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * This tab is used when the intent has no "tab_index" extra. A subclass must set it before
     * this class's onCreate reads it.
     */
    protected int defaultTabIndex = 0;
    protected int previousTabIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        rootView = View.inflate(this, R.layout.activity_baseslidefragment_layout, null);
        setContentView(rootView);
        // initTabs must run after setContentView, because it looks up the tab container in the
        // inflated layout. It must also run before the pager setup, which takes its count and its
        // offscreen limit from the filled tab list.
        initTabs();

        slidingMenuContainer = (FrameLayout) rootView.findViewById(R.id.sliding_menu_container);
        drawerLayout = (DrawerLayout) rootView.findViewById(R.id.drawer_layout);

        slidingMenuContainer.addView(getSlidingMenuView());
        drawerLayout.addDrawerListener(createDrawerListener(drawerLayout));
        // A transparent scrim leaves the content behind an open drawer undimmed.
        drawerLayout.setScrimColor(Color.TRANSPARENT);

        viewPager = (ViewPager) findViewById(R.id.fragment_activity_pager);
        // With the limit equal to the tab count, every tab page stays alive once loaded instead of
        // being destroyed when off screen.
        viewPager.setOffscreenPageLimit(tabs.size());
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(this);

        // Only values above the last index are reset. For example, with three tabs an extra of 5
        // falls back to tab 0, while an extra of 1 opens the second tab.
        int tabIndex = getIntent().getIntExtra("tab_index", defaultTabIndex);
        if (tabIndex > tabs.size() - 1)
            tabIndex = 0;
        this.currentIndex = tabIndex;

        viewPager.setCurrentItem(currentIndex);
        // The highlight is set here directly because onPageSelected is not called when the pager
        // starts on page 0.
        tabs.get(tabIndex).setSelected(true);
    }

    /**
     * 初始化tab bar
     */
    private void initTabs()
    {
        tabContainer = (LinearLayout) findViewById(R.id.tab_container);

        loadTabs(tabs);
        for (int i = 0; i < tabs.size(); i++)
        {
            // A width of 0 with weight 1 gives each tab an equal share of the bar's width.
            // getTabView builds each tab view here, so the tab click handlers are attached from
            // the start.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            params.gravity = Gravity.CENTER_VERTICAL;
            tabContainer.addView(tabs.get(i).getTabView(), params);
        }
    }

    /**
     * Serves the tab fragments by position from the shared tab list. getItem returns null if a
     * fragment class could not be instantiated.
     */
    public class MainPagerAdapter extends FragmentPagerAdapter
    {
        public MainPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount()
        {
            // After onDestroy sets the list to null, the count is 0.
            return tabs == null ? 0 : tabs.size();
        }

        @Override
        public Fragment getItem(int position)
        {
            return tabs.get(position).getFragment();
        }
    }

    @Override
    protected void onDestroy()
    {
        // The adapter is detached before the pager reference is dropped. The chat listener added
        // in onResume is removed here, before the superclass teardown.
        tabs.clear();
        tabs = null;
        pagerAdapter = null;
        viewPager.setAdapter(null);
        viewPager = null;
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // The same index rule as onCreate applies. The highlight is reset, and the chosen tab's
        // fragment receives the intent through handleIntent, being created first if needed.
        if (intent != null)
        {
            int tabIndex = intent.getIntExtra("tab_index", defaultTabIndex);

            if (tabIndex > tabs.size() - 1)
                tabIndex = 0;

            this.currentIndex = tabIndex;
            viewPager.setCurrentItem(currentIndex);
            for (TabItem ti : tabs)
                ti.setSelected(false);
            tabs.get(currentIndex).setSelected(true);
            tabs.get(tabIndex).getFragment().handleIntent(intent);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public void onPageSelected(int position)
    {
        // This runs for swipes and for setCurrentItem calls. currentIndex still holds the previous
        // page here, so its highlight is cleared before the new tab is marked.
        tabs.get(currentIndex).setSelected(false);
        tabs.get(position).setSelected(true);

        if (position != currentIndex)
        {
            // The code reads the field rather than calling getFragment, so a fragment that was
            // never created is not created here. onShown reaches only fragments attached to an
            // activity, and only on a real page change.
            BaseFragment fragment = tabs.get(position).fragment;
            if (fragment != null && fragment.getActivity() != null)
                fragment.onShown();
        }

        currentIndex = position;
        selectedTabIndex = position;
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        // The listener is added on every resume, and onDestroy is the only place that removes it.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState)
    {
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onUserLeaveHint()
    {
        super.onUserLeaveHint();

        // When the user leaves the app, every fragment created so far gets onHidden, whichever tab
        // is showing.
        for (TabItem tab : tabs)
        {
            if (tab.fragment != null)
                tab.fragment.onHidden();
        }
    }

    public int getCurrentIndex()
    {
        return currentIndex;
    }



    /**
     * Plain messages go to the EaseUI notifier one at a time. Read, delivered, changed and
     * recalled events get empty handlers.
     */
    EMMessageListener messageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                EaseUI.getInstance().getNotifier().onNewMsg(message);
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            for (EMMessage msg : messages) {
                EMCmdMessageBody cmdMsgBody = (EMCmdMessageBody) msg.getBody();
                cmdMsgBody.action();
            }
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }

		@Override
		public void onMessageRecalled(List<EMMessage> messages) {}
	};
}
