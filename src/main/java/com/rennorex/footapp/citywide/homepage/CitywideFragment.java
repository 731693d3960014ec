/*
 * Hosts the citywide home screen: a title bar with a city selector, a message entry and a publish
 * button over a ViewPager of eight city pages with a tab indicator. The city comes from a location
 * request the first time onTabChanged runs, or from the city picker when location fails or the
 * selector is tapped; setupPages then builds the indicator and the pager, handing every page the
 * city in one Bundle. changeCity and title taps pass the city on to a page through
 * applyCityToPage, which relies on the page order set in setupPages. A "switch_fragment" bus
 * event, subscribed in onViewCreated and dropped in onDestroy, moves the pager to the page index
 * it carries.
 */
package com.rennorex.footapp.citywide.homepage;

import android.content.Context;
import android.graphics.Color;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.adapter.BaseFragmentPagerAdapter;
import com.rennorex.footapp.base.fragment.BaseFragment;
import com.rennorex.footapp.bus.EventCallback;
import com.rennorex.footapp.bus.RxBus;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.PreferenceStore;
import com.rennorex.footapp.util.lbs.LocationManager;
import com.rennorex.footapp.widget.citypicker.CityPickerActivity;
import com.rennorex.footapp.widget.magicindicator.MagicIndicator;
import com.rennorex.footapp.widget.magicindicator.MagicIndicatorHelper;
import com.rennorex.footapp.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.rennorex.footapp.widget.magicindicator.buildins.commonnavigator.base.CommonNavigatorAdapter;
import com.rennorex.footapp.widget.magicindicator.buildins.commonnavigator.base.IndicatorView;
import com.rennorex.footapp.widget.magicindicator.buildins.commonnavigator.base.TitleView;
import com.rennorex.footapp.widget.magicindicator.buildins.commonnavigator.titles.ColorTitleView;
import com.rennorex.footapp.widget.popup.PublishCitywideDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：城球首页
 */

public class CitywideFragment extends BaseFragment implements CitywideContract.CitywideView {

    @BindView(R.id.ll_area_select)
    LinearLayout llAreaSelect;
    @BindView(R.id.tv_area_select)
    TextView tvAreaSelect;
    @BindView(R.id.center_layout)
    LinearLayout centerLayout;
    @BindView(R.id.center_title_text)
    TextView centerTitleText;
    @BindView(R.id.iv_message_logo)
    ImageView ivMessageLogo;
    @BindView(R.id.tv_message_count)
    TextView tvMessageCount;
    @BindView(R.id.tv_message_red_point)
    TextView tvMessageRedPoint;
    @BindView(R.id.rl_message)
    RelativeLayout rlMessage;
    @BindView(R.id.vp_citywide)
    ViewPager vpCitywide;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.iv_publish)
    ImageView ivPublish;

    /**
     * True until the first onTabChanged call, so location is requested once per fragment instance.
     */
    private boolean firstVisible = true;

    private BaseFragmentPagerAdapter pagerAdapter;
    /**
     * Number of setupPages calls so far; changeCity builds the pages itself only while this is 0.
     */
    private int initCount = 0;

    /**
     * Tab titles, filled in onViewCreated in the same order as the pages added in setupPages.
     */
    List<String> titles;
    /**
     * City currently applied to the pages; applyCityToPage and the page-4 reload read this field
     * rather than a parameter.
     */
    String city;

    //定位
    public void requestLocation() {//定位的城市会被自动选中
        LocationManager.getInstance().getClient().requestLocation(location -> {
            if (location.isSuccess()) {
                city = location.getCity().replace("\u5e02", "");
                setupPages(titles, city);
                tvAreaSelect.setText(city);
                PreferenceStore.getInstance(getActivity()).putString("incity", city);
            } else {
                openCityPicker();
            }
        });
    }

    @Override
    protected View createContentView() {
        View inflate = View.inflate(getActivity(), R.layout.tab_fragment_citywide, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    public void subscribeSwitchEvent() {
        // Events carry an Integer page index and move the pager straight to it; failures are
        // ignored.
        RxBus.getInstance().subscribe("switch_fragment", new EventCallback<Integer>() {
            @Override
            public Class<Integer> getEventType() {
                return Integer.class;
            }

            @Override
            public void onEvent(Integer o) {
                vpCitywide.setCurrentItem(o);
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    @Override
    public void onTabChanged(int newIndex) {
        super.onTabChanged(newIndex);
        // Locating only on the first call keeps later tab switches from rebuilding the pages.
        if (firstVisible) {
            requestLocation();
            firstVisible = false;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister("switch_fragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    //当前页面赛球发布区域
    private void showAreaPopup(View view) {
        // The selector's text at the moment the popup opens becomes the area of whatever is
        // published; dialog indices 0 to 5 each open one publish screen and any other index does
        // nothing.
        String city = tvAreaSelect.getText().toString();
        PublishCitywideDialog publishDialog = new PublishCitywideDialog(getActivity(), index -> {
            switch (index) {
                case 0:
                    ActivityNavigator.getInstance().openPublishTalk(getActivity(), city, null);
                    break;
                case 1:
                    ActivityNavigator.getInstance().openPublishShoot(getActivity(), city, 0);
                    break;
                case 2:
                    ActivityNavigator.getInstance().openPublishTranspond(getActivity(), city);
                    break;
                case 3:
                    ActivityNavigator.getInstance().openPublishFeedback(getActivity(), city);
                    break;
                case 4:
                    ActivityNavigator.getInstance().openPublishAppointMatch(getActivity(), city);
                    break;
                case 5:
                    ActivityNavigator.getInstance().openPublishKickScattered(getActivity(), city);
                    break;
                default:
                    break;
            }
        });
        publishDialog.showAtBottom(view);
    }


    public void openCityPicker() {
        // Started from the hosting activity with request code 0, so the picked city comes back in
        // the activity's onActivityResult rather than this fragment's.
        Intent intent = new Intent(getActivity(), CityPickerActivity.class);
        getActivity().startActivityForResult(intent, 0);
    }

    /**
     * Each index is cast to the page class added at that position in setupPages, so the two must
     * stay in the same order; each handled page is told to reload with the city field, and indices
     * outside 0 to 6 change nothing.
     */
    public void applyCityToPage(int index) {
        Fragment item;
        switch (index) {
            case 0:
                item = pagerAdapter.getItem(index);
                ((CityRecomFragment) item).switchCity(city, true);
                break;
            case 1:
                item = pagerAdapter.getItem(index);
                ((CityTalkFragment) item).switchCity(city, true);
                break;
            case 2:
                item = pagerAdapter.getItem(index);
                ((ChallengeFrgment) item).switchCity(city, true);
                break;
            case 3:
                item = pagerAdapter.getItem(index);
                ((RetailMatchFragment) item).setCity(city, true);
                break;
            case 4:
                item = pagerAdapter.getItem(index);
                ((CityMatchFragment) item).switchCity(city, true);
                break;
            case 5:
                item = pagerAdapter.getItem(index);
                ((CityTeamFrgment) item).setCity(city, true);
                break;
            case 6:
                item = pagerAdapter.getItem(index);
                ((CityPlayerFrgment) item).switchCity(city, true);
            default:
                break;
        }
    }


    @Override
    public void onViewClicked(View view) {
        // Messages and publishing both require a logged-in user first; the area selector opens the
        // picker without that check.
        switch (view.getId()) {
            case R.id.rl_message:
                if (ActivityNavigator.getInstance().requireLogin(getActivity(), true)) {
                    ActivityNavigator.getInstance().openMessage(getActivity());
                }
                break;
            case R.id.ll_area_select:
                openCityPicker();
                break;
            case R.id.iv_publish:
                if (ActivityNavigator.getInstance().requireLogin(getActivity(), true)) {
                    showAreaPopup(view);
                }
                break;
        }
    }

    @Override
    public void accept(CitywideContract.CitywidePresenter presenter) {

    }

    /**
     * Expects titles from onViewCreated to be set; when no pages exist yet it builds them with the
     * new city, and the "incity" value is written before anything else.
     */
    public void changeCity(String city) {
        PreferenceStore.getInstance(getActivity()).putString("incity",city);
        if (initCount == 0) {//第一次定位拿到城市信息初始化
            setupPages(titles, city);
        }
        // Set after setupPages, which gets the city as an argument. Pages receive it through their
        // Bundle rather than this field; the Bundle they share takes the new city, so a page created
        // again loads it.
        this.city = city;
        pagerAdapter.getItem(0).getArguments().putString("city", city);
        tvAreaSelect.setText(city);
        // Only the visible page is told to reload now; other pages get the city when their title
        // is tapped or when created again from the Bundle, and page 4 also reloads with it
        // whenever it is selected.
        applyCityToPage(vpCitywide.getCurrentItem());
    }


    public void setupPages(final List<String> list,final String city) {
        // Each call builds a new navigator, a new page-change listener and a new pager adapter,
        // replacing the adapter the pager had.
        ++initCount;
        //绑定指示器
        CommonNavigatorAdapter adapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public IndicatorView getIndicator(Context context) {
                return null;
            }

            @Override
            public TitleView getTitleView(Context context, final int i) {
                ColorTitleView titleView = new ColorTitleView(context);
                titleView.setNormalColor(Color.parseColor("#333333"));
                titleView.setSelectedColor(Color.parseColor("#009F5C"));
                titleView.setTextSize(19);

                titleView.setText(list.get(i));
                // A tap hides the publish button on pages 4 to 6 and shows it on the rest, jumps
                // to the page without a scroll animation and pushes the current city to it;
                // onPageSelected applies the same visibility rule for swipes.
                titleView.setOnClickListener(v -> {
                    if (i == 4 || i == 5 || i == 6) {
                        ivPublish.setVisibility(View.GONE);
                    } else {
                        ivPublish.setVisibility(View.VISIBLE);
                    }
                    vpCitywide.setCurrentItem(i, false);
                    applyCityToPage(i);
                });

                return titleView;
            }
        };
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setSkimOver(true);
        commonNavigator.setEnablePivotScroll(true);
        commonNavigator.setScrollPivotX(0.8f);
        commonNavigator.setAdapter(adapter);
        magicIndicator.setNavigator(commonNavigator);
        MagicIndicatorHelper.bind(magicIndicator, vpCitywide);
        //页面切换时控制发布按钮
        vpCitywide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Selecting page 4 by any means reloads it with the city field as it is at selection
            // time, so a city changed after setup is used.
            @Override
            public void onPageSelected(int position) {
                if(position == 4 || position == 5 || position == 6){
                    ivPublish.setVisibility(View.GONE);
                }else{
                    ivPublish.setVisibility(View.VISIBLE);
                }
                if (position == 4) {//选中城市球赛时，刷新列表
                    ((CityMatchFragment) pagerAdapter.getItem(4)).resetAndLoad(CitywideFragment.this.city, true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Pages are added in the order titles and applyCityToPage's indices assume, and this one
        // Bundle holds the city they start with.
        Bundle data = new Bundle();
        data.putString("city", city);
        pagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager());
        pagerAdapter.addPage(CityRecomFragment.class, data);
        pagerAdapter.addPage(CityTalkFragment.class, data);
        pagerAdapter.addPage(ChallengeFrgment.class, data);
        pagerAdapter.addPage(RetailMatchFragment.class, data);
        pagerAdapter.addPage(CityMatchFragment.class, data);
        pagerAdapter.addPage(CityTeamFrgment.class, data);
        pagerAdapter.addPage(CityPlayerFrgment.class, data);
        pagerAdapter.addPage(FeedbackFragment.class,data);

        vpCitywide.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current one alive in the pager.
        vpCitywide.setOffscreenPageLimit(1);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        subscribeSwitchEvent();

        //初始化标题
        titles = new ArrayList<>();
        // Eight titles, one per page in page order; setupPages takes the tab count from this list.
        titles.add(getString(R.string.recomment));
        titles.add(getString(R.string.speak_speak));
        titles.add(getString(R.string.challenge));
        titles.add(getString(R.string.kick_scattered_match));
        titles.add(getString(R.string.city_match));
        titles.add(getString(R.string.city_team));
        titles.add(getString(R.string.city_player));
        titles.add(getString(R.string.feed_back));
        //添加视图的监听
        setClickListeners(llAreaSelect, ivPublish, rlMessage);


    }
}
