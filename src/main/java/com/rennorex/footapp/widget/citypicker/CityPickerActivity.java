/*
 * Lets the user choose a city from a list read out of an asset JSON file, from a keyword search,
 * or from an entry filled by device location, and returns the choice as the picked_city extra with
 * RESULT_OK. onCreate builds data and adapters, wires the views, then starts a location request
 * whose callback stores locatedCity and passes a state code to the list adapter. The back key and
 * the title bar's left button refuse to leave, showing a toast, until a location has succeeded.
 * When location fails without permission, a dialog offers to open settings.
 */
package com.rennorex.footapp.widget.citypicker;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.controller.AppContextUtils;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.util.common.IoUtils;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.common.KeyboardUtil;
import com.rennorex.footapp.util.easypermissions.AppSettingsOpener;
import com.rennorex.footapp.util.easypermissions.EasyPermissions;
import com.rennorex.footapp.util.lbs.Location;
import com.rennorex.footapp.util.lbs.LocationCallback;
import com.rennorex.footapp.util.lbs.LocationManager;
import com.rennorex.footapp.widget.dialog.CustomDialog;
import com.rennorex.footapp.widget.dialog.DialogHolder;
import com.rennorex.footapp.widget.citypicker.adapter.CityListAdapter;
import com.rennorex.footapp.widget.citypicker.adapter.SearchResultAdapter;
import com.rennorex.footapp.widget.citypicker.search.CitySearcher;
import com.rennorex.footapp.widget.citypicker.model.CityItem;
import com.rennorex.footapp.widget.citypicker.model.CityList;
import com.rennorex.footapp.widget.citypicker.util.CityNameTrimmer;
import com.rennorex.footapp.widget.citypicker.view.SideLetterBar;

import java.util.List;

public class CityPickerActivity extends BaseTitleBarActivity {

    private ImageView backButton;
    private EditText searchEdit;
    private ImageView clearButton;
    /**
     * Set only by a successful location result; while it is empty, leaving without a pick is
     * refused.
     */
    String locatedCity;
    ListView cityListView;
    CityListAdapter cityAdapter;
    SearchResultAdapter searchAdapter;
    private ViewGroup emptyView;
    private ListView searchResultListView;
    private SideLetterBar letterBar;
    private CitySearcher citySearcher;
    private String[] locationPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Both pick paths, a list tap and a search result tap, end here, so the extra key and
     * RESULT_OK are set in one place before closing.
     */
    final void back(String city) {
        Intent data = new Intent();
        data.putExtra("picked_city", city);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.cp_activity_city_list;
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    public void setupScreen() {
        // On success the province and city names pass through CityNameTrimmer before being stored,
        // and the adapter receives state 888 with the trimmed name.
        LocationManager.getInstance().getClient().requestLocation(new LocationCallback() {
            @Override
            public void onLocationResult(Location location) {
                if (location.isSuccess()) {
                    String province = location.getProvince();
                    String city = location.getCity();
                    String locateCity = CityNameTrimmer.trimCitySuffix(province, city);

                    locatedCity = locateCity;
                    cityAdapter.updateLocateState(888, locateCity);
                    return;
                }

                // requestPermissions only shows the settings dialog when fine location is not
                // granted; the adapter gets state 666 with no name either way.
                requestPermissions();
                cityAdapter.updateLocateState(666, null);
            }
        });
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial shows the dialog, because the system prompt no longer appears
        // for such a permission.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            showLocateDialog();
        }
    }

    public void initData() {
        // The full list comes from the bundled asset config/citylist.json parsed into CityList;
        // the searcher is set up separately, given only the activity.
        CityList cityList = JsonUtils.fromJson(IoUtils.readAssetText(this, "config/citylist.json"), CityList.class);
        citySearcher = new CitySearcher(this);
        citySearcher.init();
        cityAdapter = new CityListAdapter(this, cityList);
        cityAdapter.setOnCityPickedListener(new CityListAdapter.OnCityPickedListener() {
            @Override
            public void onLocateClick() {
                // A tap on the locate entry sets state 111 and re-runs the startup location
                // request, so a retry gets the same success and failure handling.
                cityAdapter.updateLocateState(111, null);
                setupScreen();
            }

            @Override
            public void onCityPicked(String city) {

                back(city);
            }
        });
        // Starts without data; afterTextChanged fills it from search results.
        searchAdapter = new SearchResultAdapter(this, null);
    }

    public void initCityViews() {
        setLeftImageVisibility(View.VISIBLE);
        setCenterTitle(R.string.location);
        // Same rule as the back key in onKeyDown: with no located city the tap only shows a toast.
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (TextUtils.isEmpty(locatedCity)) {
                    ToastUtils.showToast(R.string.city_empty);
                    return;
                }
                finish();
            }
        });
        cityListView = (ListView) findViewById(R.id.listview_all_city);
        cityListView.setAdapter(cityAdapter);
        TextView tvOverlay = (TextView) findViewById(R.id.tv_letter_overlay);
        letterBar = (SideLetterBar) findViewById(R.id.side_letter_bar);
        letterBar.setOverlay(tvOverlay);
        letterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // The adapter maps the touched letter to a row index, and the city list jumps to
                // that row.
                int position = cityAdapter.getLetterPosition(letter);
                cityListView.setSelection(position);
            }
        });
        searchEdit = (EditText) findViewById(R.id.et_search);
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // This watcher uses clearButton, emptyView and searchResultListView, which are looked
            // up further down this method, so it relies on no text change arriving before those
            // lines run.
            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString();
                if (TextUtils.isEmpty(keyword)) {
                    clearButton.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    searchResultListView.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                    searchResultListView.setVisibility(View.VISIBLE);
                    List<CityItem> result = citySearcher.searchCity(keyword);
                    // A null or empty result shows the empty view and leaves the adapter's data as
                    // it was; only a non-empty result replaces it.
                    if (result == null || result.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        searchAdapter.setData(result);
                    }
                }
            }
        });
        emptyView = (ViewGroup) findViewById(R.id.empty_view);
        searchResultListView = (ListView) findViewById(R.id.listview_search_result);
        searchResultListView.setAdapter(searchAdapter);
        searchResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CityItem city = searchAdapter.getCityItem(position);
                String cityName = city.getName();
                back(cityName);
            }
        });
        clearButton = (ImageView) findViewById(R.id.iv_search_clear);
        backButton = (ImageView) findViewById(R.id.back);
        // The activity itself is the clear button's listener; onNoDoubleClick checks for this
        // button's id.
        clearButton.setOnClickListener(this);
    }

    public void showLocateDialog() {
        // Sized 300 by 163 dp converted to pixels and cancelable; the confirm button calls
        // AppSettingsOpener with this activity before dismissing.
        new CustomDialog(this, R.layout.dialog_locate_layout) {
            @Override
            public void bindViews(DialogHolder holder) {
                holder.setOnClickListener(R.id.dialog_btn_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                holder.setOnClickListener(R.id.dialog_btn_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppSettingsOpener.open(CityPickerActivity.this);
                        dismiss();
                    }
                });
            }
        }.setSize(DensityUtil.dp2px(300.0f), DensityUtil.dp2px(163.0f)).show().setCancelable(true);
    }


    @Override
    public void requestPermissions() {
        // No system permission prompt is issued here; a missing permission only leads to the
        // settings dialog.
        if (!EasyPermissions.hasPermissions(this, locationPermissions)) {
            showLocateDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppContextUtils.addActivity(this);

        // initData must run first: initCityViews sets cityAdapter on the list, and the location
        // callback uses it.
        this.initData();
        this.initCityViews();
        this.setupScreen();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys other than back keep their default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // The back key is consumed with a toast while no city is located.
        if (TextUtils.isEmpty(locatedCity)) {
            ToastUtils.showToast(R.string.city_empty);
            return true;
        }
        // With a located city, back closes the activity without setting a result, unlike a pick
        // through back(city).
        finish();
        return false;
    }

    @Override
    public void onNoDoubleClick(View v) {

        // Clearing the text also runs afterTextChanged's empty branch, which hides the same three
        // views.
        if (v.getId() == R.id.iv_search_clear) {
            searchEdit.setText("");
            clearButton.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            searchResultListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions together with this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the soft keyboard the search box may have opened once the activity stops being
        // visible.
        KeyboardUtil.hideKeyboard(this);
    }
}
