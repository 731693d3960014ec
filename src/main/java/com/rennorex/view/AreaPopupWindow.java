/*
 * Shows a popup with four linked wheels (province, city, town, sub-town) filled from the bundled
 * config/allarea.json area list, and reports the chosen place through OnTextChangedListener. The
 * starting selection is parsed by initData from a "-"-separated text and matched by name at each
 * level. A change on any wheel goes to onChanged, which clears the lower levels' indices once
 * initialisation is over, then rebuilds each lower wheel in turn: updateCities, then updateTown,
 * then updateSTown. The chain ends in setResultText. The current-index and name fields are shared
 * state that each step reads from the step above.
 */
package com.rennorex.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rennorex.entity.ProvinceList;
import com.rennorex.entity.ProvinceList.City;
import com.rennorex.entity.ProvinceList.Province;
import com.rennorex.entity.ProvinceList.STown;
import com.rennorex.entity.ProvinceList.Town;
import com.rennorex.footapp.R;
import com.rennorex.task.MyAsyncTask;
import com.rennorex.util.AssetsUtils;
import com.rennorex.util.ListUtils;
import com.rennorex.util.StringUtils;

import java.util.ArrayList;

import org.apache.http.util.TextUtils;

public class AreaPopupWindow extends BasePopupWindow implements OnWheelChangedListener {

    /**
     * Number of rows each of the four wheels shows at once.
     */
    private static final int DEFAULT_ITEMS = 7;

    private ArrayList<Province> mProvinces;
    private ArrayList<STown> mSTowns;
    private ArrayList<City> mCities;
    private ArrayList<Town> mTowns;

    private WheelView mViewProvince;
    private WheelView mViewCity;
    private WheelView mViewTown;
    private WheelView mViewSTown;

    private ProvinceList mProvinceList;

    private ViewGroup mWheelView;
    private ProgressBar mProgressBar;

    private ImageButton mLeftBtn;
    private TextView mRightTextView;

    /**
     * Selected position at each level. While initData runs these hold the positions parsed from
     * the initial text; after that, onChanged zeroes the ones below the wheel that moved.
     */
    private int mCurrentProviceIndex = 0;
    private int mCurrentCityIndex = 0;
    private int mCurrentTownIndex = 0;
    private int mCurrentSTownIndex = 0;

    private String mCurrentProviceName;
    private String mCurrentCityName;
    private String mCurrentTownID;
    private String mCurrentTownName;
    private String mCurrentSTownID;
    private String mCurrentSTownName;

    /**
     * While true, onChanged keeps the parsed indices instead of zeroing them; initData sets it to
     * false as its last step.
     */
    private boolean isInit = true;

    private String mInitText;
    private OnTextChangedListener mOnTextChangedListener = null;

    private Gson gson = new Gson();

    /**
     * Set by LoadCacheTask: true only when the reloaded list's result field equals "ok".
     */
    private boolean isCacheExist = false;

    public AreaPopupWindow(Activity instance) {
        super(instance);
    }

    /**
     * Unlike the one-argument constructor, this one builds the data straight away, so the wheel
     * fields used by initData must already be assigned.
     */
    public AreaPopupWindow(Activity instance, String initText, OnTextChangedListener textChangedListener) {
        super(instance);
        mInitText = initText;
        mOnTextChangedListener = textChangedListener;
        initData();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.popup_area;
    }

    @Override
    protected void initView() {
        // Every view is looked up in mMenuView, so that view must be inflated before this runs.
        mWheelView = (ViewGroup) mMenuView.findViewById(R.id.wheel_view);
        mProgressBar = (ProgressBar) mMenuView.findViewById(R.id.progress_view);
        mLeftBtn = (ImageButton) mMenuView.findViewById(R.id.left_btn);
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mRightTextView = (TextView) mMenuView.findViewById(R.id.right_text);
        mRightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mViewProvince = (WheelView) mMenuView.findViewById(R.id.id_province);
        mViewCity = (WheelView) mMenuView.findViewById(R.id.id_city);
        mViewTown = (WheelView) mMenuView.findViewById(R.id.id_town);
        mViewSTown = (WheelView) mMenuView.findViewById(R.id.id_stown);
        mViewProvince.addChangingListener(this);
        mViewCity.addChangingListener(this);
        mViewTown.addChangingListener(this);
        mViewSTown.addChangingListener(this);
        mViewProvince.setVisibleItems(DEFAULT_ITEMS);
        mViewCity.setVisibleItems(DEFAULT_ITEMS);
        mViewTown.setVisibleItems(DEFAULT_ITEMS);
        mViewSTown.setVisibleItems(DEFAULT_ITEMS);
    }

    /**
     * Splits mInitText on "-" into up to four names and resolves each level in order, because each
     * lookup searches the list chosen by the level above. A missing or unmatched name falls back
     * to index 0. For example, "A-B" selects A's index, B's index among A's cities, then town 0
     * and sub-town 0.
     */
    private void initData() {
        String allarea = AssetsUtils.loadText(mInstance, "config/allarea.json");
        mProvinceList = gson.fromJson(allarea, ProvinceList.class);
        mProvinces = mProvinceList.provinces;
        String[] areas = StringUtils.split(mInitText, "-");
        // 获取省
        String province = null;
        // The split result is checked for null and for length, so a short or absent initial text
        // leaves the deeper names null.
        if (areas != null && areas.length >= 1) {
            province = areas[0];
        }
        // A null name never equals a real name, so it resolves to index 0.
        mCurrentProviceIndex = getProvinceIndex(province);
        // 获取市
        Province currentProvince = mProvinces.get(mCurrentProviceIndex);
        mCities = currentProvince.citys;
        String ct = null;
        if (areas != null && areas.length >= 2) {
            ct = areas[1];
        }
        mCurrentCityIndex = getCityIndex(ct);
        // 获取镇
        City city = mCities.get(mCurrentCityIndex);
        mTowns = city.towns;
        String stown = null;
        if (areas != null && areas.length >= 3) {
            stown = areas[2];
        }
        mCurrentTownIndex = getTownIndex(stown);
        // 获取街道
        Town town = mTowns.get(mCurrentTownIndex);
        mSTowns = town.stowms;
        String sst = null;
        if (areas != null && areas.length >= 4) {
            sst = areas[3];
        }
        mCurrentSTownIndex = getSTownIndex(sst);

        // Only the province wheel is bound here; updateCities binds the lower wheels and ends by
        // calling the listener once through setResultText.
        ArrayWheelAdapter<Province> pwheelAdapter = new ArrayWheelAdapter<>(
                mInstance, mProvinces.toArray(new Province[mProvinces.size()]));
        mViewProvince.setViewAdapter(pwheelAdapter);
        mViewProvince.setCurrentItem(mCurrentProviceIndex);
        updateCities();
        isInit = false;
    }

    /**
     * Linear search by exact name. On duplicate names the first match wins, and an empty list or
     * no match gives 0. The three methods below follow the same rule on their own lists.
     */
    private int getProvinceIndex(String province) {
        if (!ListUtils.isEmpty(mProvinces)) {
            for (int i = 0; i < mProvinces.size(); i++) {
                if (mProvinces.get(i).name.equals(province)) {
                    return i;
                }
            }
        }
        return 0;
    }

    private int getCityIndex(String city) {
        if (!ListUtils.isEmpty(mCities)) {
            for (int i = 0; i < mCities.size(); i++) {
                if (mCities.get(i).name.equals(city)) {
                    return i;
                }
            }
        }
        return 0;
    }

    private int getTownIndex(String town) {
        if (!ListUtils.isEmpty(mTowns)) {
            for (int i = 0; i < mTowns.size(); i++) {
                if (mTowns.get(i).name.equals(town)) {
                    return i;
                }
            }
        }
        return 0;
    }

    private int getSTownIndex(String stown) {
        if (!ListUtils.isEmpty(mSTowns)) {
            for (int i = 0; i < mSTowns.size(); i++) {
                if (mSTowns.get(i).name.equals(stown)) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Reads the city from its wheel and rebinds the town wheel to that city's towns. It reuses
     * mCurrentTownIndex, which must be valid for the new city; after initialisation onChanged
     * zeroes it first.
     */
    private void updateTown() {
        mCurrentCityIndex = mViewCity.getCurrentItem();
        Province province = mProvinceList.provinces.get(mCurrentProviceIndex);
        City city = province.citys.get(mCurrentCityIndex);
        mCurrentCityName = city.name;
        ArrayList<Town> towns = city.towns;
        // The town name and id are refreshed again by updateSTown, which reads the position back
        // from the wheel.
        mCurrentTownID = towns.get(mCurrentTownIndex).id;
        mCurrentTownName = towns.get(mCurrentTownIndex).name;
        ArrayWheelAdapter<Town> townAdapter = new ArrayWheelAdapter<>(mInstance, towns.toArray(new Town[towns.size()]));
        mViewTown.setViewAdapter(townAdapter);
        mViewTown.setCurrentItem(mCurrentTownIndex);
        updateSTown();
    }

    /**
     * Takes the town position from the wheel, then fills the sub-town wheel for that town. It ends
     * in setResultText, so every cascade finishes with one listener call.
     */
    private void updateSTown() {
        mCurrentTownIndex = mViewTown.getCurrentItem();
        Province province = mProvinceList.provinces.get(mCurrentProviceIndex);
        City city = province.citys.get(mCurrentCityIndex);
        Town town = city.towns.get(mCurrentTownIndex);
        mCurrentTownID = town.id;
        mCurrentTownName = town.name;
        ArrayList<STown> stowms = town.stowms;
        // A town with no sub-towns gets one blank entry with id "-1". setResultText treats that id
        // as "no sub-town": it reports the town instead and leaves the empty name out of the text.
        if (stowms == null || stowms.size() == 0) {
            mCurrentSTownIndex = 0;
            mCurrentSTownID = "-1";
            mCurrentSTownName = "";
            STown st = new STown();
            st.id = "-1";
            st.name = "";
            // Single blank placeholder entry when the town has no sub-towns
            STown[] sst = new STown[1];
            sst[0] = st;
            ArrayWheelAdapter<STown> sTownAdapter = new ArrayWheelAdapter<>(mInstance, sst);
            mViewSTown.setViewAdapter(sTownAdapter);
        } else {
            // mCurrentSTownIndex must be in range for this town's list; at initialisation it comes
            // from getSTownIndex on the same list.
            mCurrentSTownID = stowms.get(mCurrentSTownIndex).id;
            mCurrentSTownName = stowms.get(mCurrentSTownIndex).name;
            ArrayWheelAdapter<STown> sTownAdapter = new ArrayWheelAdapter<>(mInstance, stowms.toArray(new STown[stowms.size()]));
            mViewSTown.setViewAdapter(sTownAdapter);
            mViewSTown.setCurrentItem(mCurrentSTownIndex);
        }
        setResultText();
    }

    /**
     * First link of the cascade: reads the province from its wheel, binds that province's cities,
     * selects mCurrentCityIndex, then continues into updateTown.
     */
    private void updateCities() {
        mCurrentProviceIndex = mViewProvince.getCurrentItem();
        mCurrentProviceName = mProvinces.get(mCurrentProviceIndex).name;
        Province province = mProvinceList.provinces.get(mCurrentProviceIndex);
        ArrayList<City> citys = province.citys;
        ArrayWheelAdapter<City> cityAdapter = new ArrayWheelAdapter<>(mInstance, citys.toArray(new City[citys.size()]));
        mViewCity.setViewAdapter(cityAdapter);
        mViewCity.setCurrentItem(mCurrentCityIndex);
        updateTown();
    }

    /**
     * Builds "City-Town", plus "-SubTown" when that name is non-empty; the province is not
     * included. For example, city "X", town "Y" and the placeholder sub-town give "X-Y", reported
     * with the town's id and name.
     */
    private void setResultText() {
        StringBuilder builder = new StringBuilder();
        builder.append(mCurrentCityName).append("-").append(mCurrentTownName);
        if (!TextUtils.isEmpty(mCurrentSTownName)) {
            builder.append("-").append(mCurrentSTownName);
        }
        if (mOnTextChangedListener != null) {
            if ("-1".equals(mCurrentSTownID)) {
                mOnTextChangedListener.onChanged(mCurrentTownID, mCurrentTownName, builder.toString());
            } else {
                mOnTextChangedListener.onChanged(mCurrentSTownID, mCurrentSTownName, builder.toString());
            }
        }
    }

    /**
     * Parses the area file off the main thread, then checks the parsed list and, if its result is
     * "ok", rebuilds the selection through initData.
     */
    private class LoadCacheTask extends MyAsyncTask<String, Void, ProvinceList> {

        @Override
        protected ProvinceList doInBackground(String... params) {
            String allarea = AssetsUtils.loadText(mInstance, "config/allarea.json");
            mProvinceList = gson.fromJson(allarea, ProvinceList.class);
            return mProvinceList;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The wheel container and the progress bar are both shown while loading.
            mWheelView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(ProvinceList provinceList) {
            super.onPostExecute(provinceList);
            // Views are only touched if the popup is still showing when loading ends.
            if (isShowing()) {
                mWheelView.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                // cache
                String allarea = AssetsUtils.loadText(mInstance, "config/allarea.json");
                mProvinceList = gson.fromJson(allarea, ProvinceList.class);
                // The null check comes first, so an unparsable file only sets isCacheExist to
                // false.
                if (mProvinceList != null && mProvinceList.result.equals("ok")) {
                    isCacheExist = true;
                    initData();
                } else {
                    isCacheExist = false;
                }
            }
        }
    }

    /**
     * Tells the wheels apart by identity. Moving a higher wheel zeroes every lower index after
     * initialisation and rebuilds the levels below it. For example, moving the city wheel from 2
     * to 5 resets town and sub-town to 0 and shows city 5's first town.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == mViewProvince) {
            if (!isInit) {
                mCurrentCityIndex = 0;
                mCurrentTownIndex = 0;
                mCurrentSTownIndex = 0;
            }
            updateCities();
        } else if (wheel == mViewCity) {
            if (!isInit) {
                mCurrentTownIndex = 0;
                mCurrentSTownIndex = 0;
            }
            updateTown();
        } else if (wheel == mViewTown) {
            if (!isInit) {
                mCurrentSTownIndex = 0;
            }
            updateSTown();
        } else {
            // The sub-town wheel is the last level, so nothing is rebuilt. The sub-town is fetched
            // through the stored higher indices, and its id and name are reported directly.
            Province province = mProvinceList.provinces.get(mCurrentProviceIndex);
            ArrayList<City> citys = province.citys;
            City city = citys.get(mCurrentCityIndex);
            ArrayList<Town> towns = city.towns;
            Town town = towns.get(mCurrentTownIndex);
            ArrayList<STown> stowns = town.stowms;
            STown stown = stowns.get(newValue);// 当前位置
            mCurrentSTownIndex = newValue;
            mCurrentSTownID = stown.id;
            mCurrentSTownName = stown.name;
            setResultText();
        }
    }

    /**
     * Receives the id and name of the deepest level with a real entry, plus the joined city-town
     * text.
     */
    public interface OnTextChangedListener {
        public void onChanged(String townID, String townName, String address);
    }
}
