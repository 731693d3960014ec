/*
 * Screen for searching places by keyword and returning the chosen one as a PoiBean to the caller.
 * The intent's searchCity and optional locationStr choose between a keyword search in a city and
 * searchAround. Each edit of the search box restarts at page 1, and the adapter's load-more
 * callback asks for the next page. Both reply callbacks convert results into PoiBean items
 * appended to one shared list, which is handed to the adapter. Tapping an item sets RESULT_OK with
 * the bean under poiBean and closes the screen.
 */
package com.rennorex.footapp.citywide.publish;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.citywide.adapter.SearchLocationAdapter;
import com.rennorex.footapp.citywide.api.CitywideApi;
import com.rennorex.footapp.citywide.bean.AroundBean;
import com.rennorex.footapp.citywide.bean.PlaceBean;
import com.rennorex.footapp.citywide.bean.PoiBean;

import java.util.ArrayList;
import java.util.List;

public class SearchLocationActivity extends BaseTitleBarActivity implements AroundSearchContract.View2 {

    @BindView(R.id.rv_search_location) RecyclerView recyclerView;

    @BindView(R.id.et_search_location) EditText etSearchLocation;

    @BindView(R.id.right_title_layout) LinearLayout rightTitleLayout;

    /**
     * When null or empty, requests go to searchPlaces; otherwise searchAround is called and also
     * receives this string.
     */
    public String locationStr;

    public String keyWord = "";

    public SearchLocationAdapter adapter;

    /**
     * Last requested page. loadNextPage pre-increments it, so after page 1 the next request asks
     * for page 2.
     */
    public int page = 1;

    public String searchCity;

    /**
     * Accumulates results across pages and is cleared on each new keyword. The adapter receives
     * this same list every time.
     */
    private List<PoiBean> poiList = new ArrayList<>();

    public AroundSearchContract.Presenter presenter;

    /**
     * Called from the adapter's load-more lambda. It marks the adapter as loading, and a reply
     * callback clears the flag.
     */
    static void loadNextPage(SearchLocationActivity activity) {
        activity.adapter.setLoading(true);
        if (TextUtils.isEmpty(activity.locationStr)) {
            activity.presenter.searchPlaces(activity.searchCity, activity.keyWord, String.valueOf(++activity.page));
        } else {
            activity.presenter.searchAround(activity.searchCity, String.valueOf(++activity.page), activity.locationStr, activity.keyWord);
        }
    }

    /**
     * position is not used; only the bean is returned, under the poiBean extra.
     */
    static void onPoiSelected(SearchLocationActivity activity, int position, PoiBean bean) {
        Intent intent = new Intent();
        intent.putExtra("poiBean", bean);
        activity.setResult(RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_location;
    }

    @Override
    public void showAround(AroundBean result) {
        // location is split at the comma: index 0 becomes lngX and index 1 latY. Example:
        // "116.4,39.9" gives lngX 116.4 and latY 39.9.
        for (AroundBean.PoisBean bean : result.pois) {
            PoiBean poiBean = new PoiBean();
            poiBean.cityName = bean.cityname;
            poiBean.snippet = bean.address;
            poiBean.title = bean.name;
            poiBean.latY = Double.parseDouble(bean.location.split(",")[1]);
            poiBean.lngX = Double.parseDouble(bean.location.split(",")[0]);
            poiList.add(poiBean);
        }

        // setData receives the whole accumulated list, not just this page.
        adapter.setData(poiList);
        adapter.setLoading(false);
    }

    @Override
    public void showPlace(PlaceBean result) {
        // Same conversion as showAround, applied to the keyword-search reply.
        for (PlaceBean.PoisBean poisBean : result.pois) {
            PoiBean bean = new PoiBean();
            bean.cityName = poisBean.cityname;
            bean.snippet = poisBean.address;
            bean.title = poisBean.name;
            bean.latY = Double.parseDouble(poisBean.location.split(",")[1]);
            bean.lngX = Double.parseDouble(poisBean.location.split(",")[0]);
            poiList.add(bean);
        }

        adapter.setData(poiList);
        adapter.setLoading(false);
    }

    public void setupScreen() {
        setClickListeners(rightTitleLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchLocationAdapter<>(recyclerView);
        recyclerView.setAdapter(adapter);
        etSearchLocation.setFocusable(true);
        etSearchLocation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                keyWord = s.toString();
                // Every edit restarts from page 1 and clears old results before the request, and a
                // late reply for an old keyword is dropped, so results for it are not mixed in.
                page = 1;
                poiList.clear();
                if (TextUtils.isEmpty(locationStr)) {
                    presenter.searchPlaces(searchCity, keyWord, String.valueOf(page));
                } else {
                    presenter.searchAround(searchCity, String.valueOf(page), locationStr, keyWord);
                }
            }
        });
    }

    public void setListeners() {
        // Must run after setupScreen, which creates the adapter.
        adapter.setLoadMoreListener(() -> loadNextPage(this));
        adapter.setItemClickListener((position, bean) -> onPoiSelected(this, position, (PoiBean) bean));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setUseCustomLayout(true);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Both extras are read before setupScreen and setListeners, whose watcher and load-more
        // callback use them.
        searchCity = getIntent().getStringExtra("searchCity");
        locationStr = getIntent().getStringExtra("locationStr");
        presenter = new AroundSearchPresenter(this, new CitywideApi());
        setupScreen();
        setListeners();
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            // The right title area closes without setting a result, so the caller gets
            // RESULT_CANCELED.
            case R.id.right_title_layout:
                finish();
                break;
            default:
                break;
        }
    }
}
