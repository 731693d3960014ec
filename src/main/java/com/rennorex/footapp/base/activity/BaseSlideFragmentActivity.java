/*
 * Combines a tabbed ViewPager host with a navigation drawer. onCreate builds the tab row from
 * addTabs, puts the view from createMenuView into the drawer's sliding container with the listener
 * from createDrawerListener, and then wires the pager, whose adapter asks each tab for a fragment
 * built on first use. onPageSelected keeps the tab highlight, currentPage and currentTab in step
 * with the pager, and calls onShown on an attached fragment when the page changes. Tab clicks,
 * selectTab and onNewIntent drive the pager. The class also owns a loading dialog, an
 * invalid-token handler for both HTTP managers and TCAgent page tracking.
 */
package com.rennorex.footapp.base.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.controller.AppContextUtils;
import com.rennorex.footapp.base.controller.MainApplication;
import com.rennorex.footapp.base.controller.TokenInvalidListener;
import com.rennorex.footapp.base.fragment.BaseFragment;
import com.rennorex.footapp.core.EventBusHelper;
import com.rennorex.footapp.core.event.HomeFinishEvent;
import com.rennorex.footapp.net.CompetitionHttpManager;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.util.common.Navigator;
import com.rennorex.footapp.util.common.PreferenceStore;
import com.rennorex.footapp.util.common.SystemBarTint;
import com.rennorex.footapp.widget.view.LoadingDialog;
import com.tendcloud.tenddata.TCAgent;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

/**
 * activity的基类，含slidemenu
 */
public abstract class BaseSlideFragmentActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    /**
     * Receives the view from createMenuView in onCreate.
     */
    public FrameLayout slidingMenuContainer;
    public DrawerLayout drawerLayout;
    public LinearLayout tabContainer;
    public MainApplication app;
    public FragmentPagerAdapter pagerAdapter;
    public OnTabChangeListener tabChangeListener;
    /**
     * Filled by addTabs. initTabContainer does not renumber the tabs, so each Tab's constructor
     * index must equal its list position, because clicks and createTabView use that index.
     */
    private ArrayList<Tab> tabs = new ArrayList<>();
    /**
     * onPageSelected sets both to the shown page. A tab click also sets currentTab to its index
     * before the pager moves.
     */
    protected int currentTab = 0;
    public int currentPage = 0;
    /**
     * The page used when the intent lacks "tab_index". Set it before calling super.onCreate.
     */
    protected int defaultTab = 0;
    /**
     * Holds the tab that was current before the latest tab click.
     */
    protected int previousTab = 0;
    protected ViewPager viewPager;
    private View contentView;
    private LoadingDialog loadingDialog;

    public interface OnTabChangeListener {
        void onTabChange(int currentTab);
    }

    /**
     * Passing null turns notification off, because onClick skips a null listener.
     */
    public void setTabChangeListener(OnTabChangeListener listener) {
        this.tabChangeListener = listener;
    }

    public abstract void addTabs(ArrayList<Tab> al);

    protected View createTabView(int index) {
        return null;
    }

    /**
     * Called once in onCreate, and the returned listener replaces any listener already on the
     * drawer.
     */
    public abstract DrawerLayout.DrawerListener createDrawerListener(DrawerLayout drawerLayout);

    /**
     * Called once in onCreate, after the tabs are built. The result must be non-null because it is
     * added to the sliding menu container.
     */
    public abstract View createMenuView();

    /**
     * Adds each tab's view at equal width. getView here receives the index given in the Tab
     * constructor.
     */
    private void initTabContainer() {
        tabContainer = (LinearLayout) findViewById(R.id.tab_container);
        addTabs(tabs);
        for (int i = 0; i < tabs.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            params.gravity = Gravity.CENTER_VERTICAL;
            tabContainer.addView(tabs.get(i).getView(), params);
        }
    }

    /**
     * i must be a valid tab index. currentPage is set before the pager moves, so the synchronous
     * onPageSelected sees no change and fragment.onShown is not called for this switch.
     */
    public void selectTab(int i) {
        currentPage = i;
        viewPager.setCurrentItem(i, false);
        // All tabs are cleared first, so only tab i stays highlighted.
        for (Tab tab : tabs) {
            tab.setSelected(false);
        }
        tabs.get(i).setSelected(true);
    }

    /**
     * Creates the fragment on demand. An index outside the list throws IndexOutOfBoundsException
     * from ArrayList.get.
     */
    protected BaseFragment getFragment(int index) throws IndexOutOfBoundsException {
        return tabs.get(index).getFragment();
    }

    /**
     * Uses currentTab, which onPageSelected and tab clicks keep at the shown page.
     */
    protected BaseFragment getCurrentFragment() {
        return tabs.get(currentTab).getFragment();
    }

    /**
     * A held dialog is reused and shown as non-cancelable, and a back-key press closes it through
     * hideLoading.
     */
    public void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.show();
            loadingDialog.setCancelable(false);
        } else {
            loadingDialog = new LoadingDialog(BaseSlideFragmentActivity.this, R.style.MyDialog);
            loadingDialog.show();
            loadingDialog.setCancelable(false);
        }
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    hideLoading();
                }
                return false;

            }
        });
    }

    /**
     * Does nothing when no dialog is held. Clearing the reference makes the next showLoading build
     * a new dialog.
     */
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = View.inflate(this, R.layout.activity_baseslidefragment_layout, null);
        this.setContentView(contentView);
        new SystemBarTint(this).setSystemBarColor(ContextCompat.getColor(this, R.color.statubar_color), 50);
        // Registered before the views are built, and paired with removeActivity in onDestroy.
        AppContextUtils.addActivity(this);
        this.app = (MainApplication) this.getApplication();
        initTabContainer();
        this.slidingMenuContainer = (FrameLayout) contentView.findViewById(R.id.sliding_menu_container);
        this.drawerLayout = (DrawerLayout) contentView.findViewById(R.id.drawer_layout);
        // The menu and drawer are set up after the tabs and before the pager. At this point
        // tabContainer is set, but viewPager is still null.
        this.slidingMenuContainer.addView(this.createMenuView());
        this.drawerLayout.setDrawerListener(this.createDrawerListener(this.drawerLayout));
        // An ARGB value with zero alpha, so the content behind an open drawer is not dimmed.
        this.drawerLayout.setScrimColor(0x00000000);
        // Get a ViewPager of content container
        this.viewPager = (ViewPager) this.findViewById(R.id.fragment_activity_pager);
        // Num of pages to keep
        this.viewPager.setOffscreenPageLimit(tabs.size());
        // set PagerAdapter to viewPager
        this.pagerAdapter = new MainPagerAdapter(this.getSupportFragmentManager());
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.addOnPageChangeListener(this);

        // select the tab requested by the intent, falling back to the first one
        int index = this.getIntent().getIntExtra("tab_index", this.defaultTab);
        currentPage = index > (tabs.size() - 1) ? 0 : index;
        // currentPage already holds the target, so onPageSelected, which runs only when the page
        // differs from the pager's current item, finds no change and calls no onShown, although it
        // still sets currentTab. For page 0 no callback runs and currentTab keeps its initial 0.
        viewPager.setCurrentItem(currentPage);
        tabs.get(currentPage).setSelected(true);
        // Both HTTP managers get the same handler. It clears stored preferences, posts
        // HomeFinishEvent, finishes this activity and navigates with argument 0.
        HttpDataManager.getHttpManager().setTokenInvalidListener(new TokenInvalidListener() {
            @Override
            public void onTokenInvalid() {
                PreferenceStore.getInstance(BaseSlideFragmentActivity.this).clear();
                EventBusHelper.bus.post(new HomeFinishEvent());
                BaseSlideFragmentActivity.this.finish();
                Navigator.getInstance().navigate(BaseSlideFragmentActivity.this, 0);
            }
        });
        CompetitionHttpManager.getHttpManager().setTokenInvalidListener(new TokenInvalidListener() {
            @Override
            public void onTokenInvalid() {
                PreferenceStore.getInstance(BaseSlideFragmentActivity.this).clear();
                EventBusHelper.bus.post(new HomeFinishEvent());
                BaseSlideFragmentActivity.this.finish();
                Navigator.getInstance().navigate(BaseSlideFragmentActivity.this, 0);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The dialog, tabs, adapter and pager are released before super.onDestroy. getCount checks
        // for the null tabs left behind.
        hideLoading();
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
            int index = intent.getIntExtra("tab_index", this.defaultTab);
            // Only indexes past the last tab fall back to 0. Because currentPage is set before the
            // pager moves, onPageSelected finds no change, so the fragment gets handleIntent
            // rather than onShown.
            this.currentPage = index > (tabs.size() - 1) ? 0 : index;
            this.viewPager.setCurrentItem(this.currentPage);
            for (Tab t : tabs) {
                t.setSelected(false);
            }
            this.tabs.get(this.currentPage).setSelected(true);
            this.tabs.get(this.currentPage).getFragment().handleIntent(intent);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The old highlight is cleared using currentPage before that field is overwritten below.
        // For example, moving from page 0 to page 2 clears tab 0, highlights tab 2, calls onShown
        // on page 2's fragment if it is attached, and leaves both counters at 2.
        this.tabs.get(this.currentPage).setSelected(false);
        this.tabs.get(position).setSelected(true);
        // onShown fires only for a real change, and only on a fragment that already exists and
        // is attached. The fragment is never created here.
        if (position != this.currentPage) {
            BaseFragment fragment = this.tabs.get(position).fragment;
            if (fragment != null && fragment.getActivity() != null) {
                fragment.onShown();
            }
        }
        this.currentPage = position;
        this.currentTab=position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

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
            // Returns 0 once onDestroy has set tabs to null.
            return tabs == null ? 0 : tabs.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Called only when the FragmentManager has no fragment for this position, and returns
            // the tab's cached instance.
            return tabs.get(position).getFragment();
        }

    }

    public final class Tab implements View.OnClickListener {

        private int iconRes = 0;
        private Drawable iconDrawable = null;
        private int titleRes = 0;
        private String title;
        private int index;
        private ImageView icon;
        private TextView titleView;

        private BaseFragment fragment;
        private Class<? extends BaseFragment> fragmentClass;
        private View view;

        /**
         * index is the pager position this tab selects and the value passed to createTabView, so
         * it must match the tab's place in the list. iconRes stays 0 and title stays null, so the
         * default view shows iconDrawable and titleRes.
         */
        public Tab(int titleResId, Drawable icon, int index, Class<? extends BaseFragment> fragmentCls) {
            titleRes = titleResId;
            iconDrawable = icon;
            fragmentClass = fragmentCls;
            this.index = index;
        }

        /**
         * Needs a public no-argument constructor. When creation fails, the stack trace is printed,
         * null is returned and later calls try again.
         */
        public BaseFragment getFragment() {
            if (this.fragment == null) {
                try {
                    Constructor<? extends BaseFragment> constructor = this.fragmentClass.getConstructor();
                    this.fragment = constructor.newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return this.fragment;
        }

        public void setSelected(boolean selected) {
            if (this.view != null)
                this.view.setSelected(selected);
        }

        /**
         * 获得Tab view
         */
        public View getView() {
            // Built once. A non-null createTabView result replaces the default layout, and the
            // click listener is attached to either kind of view.
            if (view == null) {
                View v = BaseSlideFragmentActivity.this.createTabView(this.index);
                if (v == null) {
                    this.view = View.inflate(BaseSlideFragmentActivity.this.getApplicationContext(), R.layout.home_tab_layout,
                            null);
                    this.icon = (ImageView) this.view.findViewById(R.id.main_tab_icon);
                    this.titleView = (TextView) this.view.findViewById(R.id.main_tab_text);
                    if (this.iconRes != 0)
                        icon.setImageResource(this.iconRes);
                    else if (this.iconDrawable != null)
                        icon.setImageDrawable(this.iconDrawable);
                    this.titleView.setText(this.titleRes);
                    if (!TextUtils.isEmpty(this.title)) this.titleView.setText(this.title);
                } else {
                    this.view = v;
                }
                this.view.setOnClickListener(this);
            }
            return view;
        }

        @Override
        public void onClick(View v) {
            // setCurrentItem runs onPageSelected synchronously when the page changes, so
            // currentPage already holds index when onTabChanged and the listener run.
            if (BaseSlideFragmentActivity.this.viewPager != null) {
                // Records the tab that was current before this click.
                BaseSlideFragmentActivity.this.previousTab = BaseSlideFragmentActivity.this.currentTab;
                BaseSlideFragmentActivity.this.currentTab = this.index;
                BaseSlideFragmentActivity.this.viewPager.setCurrentItem(this.index, false);
                // A null fragment from failed creation, or an exception thrown by onTabChanged or
                // the listener, is printed here and does not propagate out of the click handler.
                try {
                    BaseFragment fragment = BaseSlideFragmentActivity.this.getCurrentFragment();
                    fragment.onTabChanged(BaseSlideFragmentActivity.this.currentPage);
                    if (BaseSlideFragmentActivity.this.tabChangeListener != null) {
                        BaseSlideFragmentActivity.this.tabChangeListener.onTabChange(BaseSlideFragmentActivity.this.currentPage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Tells each fragment that has been created that it is hidden when the user leaves the
        // activity. Tabs that have not been opened yet have no fragment and are skipped.
        for (Tab tab : tabs) {
            if (tab.fragment != null)
                tab.fragment.onHidden();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The page name is the runtime subclass's simple name.
        TCAgent.onPageStart(this, this.getClass().getSimpleName());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // Instance state is deliberately not saved.
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Neither overload calls super, so no view or fragment state is saved.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Uses the same page name as onPageStart in onStart.
        TCAgent.onPageEnd(this, this.getClass().getSimpleName());
    }
}
