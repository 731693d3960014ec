/*
 * Lets the user pick a place from four cascading wheels (province, city, town, sub-town), filled
 * from the assets file config/allarea.json parsed by Gson. The previous choice, given as names
 * joined by "-", selects the starting rows, and names that are not found fall back to row 0.
 * Moving a wheel resets the indices below it and rebuilds the wheels below it, top-down through
 * updateCities, updateTown and updateSTown. Each path ends in setResultText, which reports the
 * chosen id, name and joined text to the listener at once, without waiting for the confirm button.
 */
package com.rennorex.popupwindow;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rennorex.entity.ProvinceList;
import com.rennorex.footapp.R;
import com.rennorex.util.AssetsUtils;
import com.rennorex.util.ListUtils;
import com.rennorex.util.LogUtil;
import com.rennorex.util.StringUtils;
import com.rennorex.view.ArrayWheelAdapter;
import com.rennorex.view.OnWheelChangedListener;
import com.rennorex.view.WheelView;

import java.util.ArrayList;

import org.apache.http.util.TextUtils;

/**
 * <p>
 * 省市地区弹出窗口
 */
public class AreaPopupWindow extends BasePopupWindow implements OnWheelChangedListener {
    /**
     * Number of rows each of the four wheels shows at once.
     */
    private static final int DEFAULT_ITEMS = 7;
    // 滑块控件
    private WheelView mViewProvince;
    private WheelView mViewCity;
    private WheelView mViewTown;
    private WheelView mViewSTown;

    private ViewGroup mWheelView;
    private ProgressBar mProgressBar;
    private ImageButton mLeftBtn;
    private TextView mRightTextView;

    // 中国城市数据
    private ArrayList<ProvinceList.Province> mProvinces;
    /**
     * Lists for the shown city, town and sub-town levels; they are set only in initData, while the
     * update methods read the parsed tree directly.
     */
    private ArrayList<ProvinceList.City> mCities;
    private ArrayList<ProvinceList.Town> mTowns;
    private ArrayList<ProvinceList.STown> mSTowns;
    private String mCurrentProviceName;
    private String mCurrentCityName;
    private String mCurrentTownName;
    private String mCurrentSTownName;
    /**
     * Ids of the chosen town and sub-town; mCurrentSTownID is "-1" when the town has no sub-towns,
     * and that makes setResultText report the town instead.
     */
    private String mCurrentTownID;
    private String mCurrentSTownID;
    // 当前的省/市位置
    private int mCurrentProviceIndex = 0;
    /**
     * Row indices that the update methods select when they rebuild a wheel, so each must stay
     * within its level's current list.
     */
    private int mCurrentCityIndex = 0;
    private int mCurrentTownIndex = 0;
    private int mCurrentSTownIndex = 0;
    /**
     * While true, onChanged keeps the restored indices instead of resetting them to 0, in case
     * positioning a wheel during initData fires onChanged; initData clears it at the end.
     */
    private boolean isInit = true;

    /**
     * Previous selection as names joined by "-", for example "P-C-T-S".
     */
    private String mInitText;

    //	选中回调接口
    private OnTextChangedListener mOnTextChangedListener = null;
    //	页面关闭回调接口
    private OnPopDismissListener mDismissListener = null;
    //	JSON解析
    private Gson gson = new Gson();
    /**
     * Root of the parsed area tree; mProvinces is its provinces list, so both reach the same
     * provinces.
     */
    private ProvinceList mProvinceList;


    /**
     * Loads no area data and sets no listeners; only the four-argument constructor calls initData.
     */
    public AreaPopupWindow(Activity instance) {
        super(instance);
    }

    /**
     * text is the previous choice in "-" form; onTextChangedListener gets every change of
     * selection, and dismissListener gets only the confirm tap.
     */
    public AreaPopupWindow(Activity context, String text, OnTextChangedListener onTextChangedListener,
                           OnPopDismissListener dismissListener) {
        super(context);

        mInitText = text;
        mOnTextChangedListener = onTextChangedListener;
        mDismissListener = dismissListener;

        // initData fills the wheels, so the views found in initView must already exist when it
        // runs.
        initData();
    }

    @Override
    protected void initView() {
        mWheelView = (ViewGroup) mMenuView.findViewById(R.id.wheel_view);
        mProgressBar = (ProgressBar) mMenuView.findViewById(R.id.progress_view);
        mLeftBtn = (ImageButton) mMenuView.findViewById(R.id.left_btn);
        mLeftBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The confirm text calls the dismiss listener before it closes the popup; the left button
        // closes it without that call.
        mRightTextView = (TextView) mMenuView.findViewById(R.id.right_text);
        mRightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDismissListener != null) {
                    LogUtil.d("pmk", "dislistener==不为空");
                    mDismissListener.onDismiss();
                }
                dismiss();
            }
        });
        //	滑块控件
        mViewProvince = (WheelView) mMenuView.findViewById(R.id.id_province);
        mViewCity = (WheelView) mMenuView.findViewById(R.id.id_city);
        mViewTown = (WheelView) mMenuView.findViewById(R.id.id_town);
        mViewSTown = (WheelView) mMenuView.findViewById(R.id.id_stown);
        //	监听变化
        mViewProvince.addChangingListener(this);
        mViewCity.addChangingListener(this);
        mViewTown.addChangingListener(this);
        mViewSTown.addChangingListener(this);
        //	显示条目数
        mViewProvince.setVisibleItems(DEFAULT_ITEMS);
        mViewCity.setVisibleItems(DEFAULT_ITEMS);
        mViewTown.setVisibleItems(DEFAULT_ITEMS);
        mViewSTown.setVisibleItems(DEFAULT_ITEMS);
    }

    /**
     * 解析省市地区的JSON数据
     */
    private void initData() {
        // The whole area tree is read and parsed once here and then kept in mProvinceList.
        String json = AssetsUtils.loadText(mInstance, "config/allarea.json");
        mProvinceList = gson.fromJson(json, ProvinceList.class);
        mProvinces = mProvinceList.provinces;

        // 历史地区
        String[] arr = StringUtils.split(mInitText, "-");
        // With arr of [P, C], prov is P and cityName is C, while townName and stownName stay null,
        // so those levels get index 0.
        String prov = arr != null && arr.length >= 1 ? arr[0] : null;
        mCurrentProviceIndex = getProvinceIndex(prov);

        //	默认设置
        ProvinceList.Province curProvince = mProvinces.get(mCurrentProviceIndex);
        // Each level's index must be found before the next list is read, because the city list
        // depends on the chosen province, and so on down the levels.
        mCities = curProvince.citys;
        String cityName = arr != null && arr.length >= 2 ? arr[1] : null;
        mCurrentCityIndex = getCityIndex(cityName);

        mTowns = mCities.get(mCurrentCityIndex).towns;
        String townName = arr != null && arr.length >= 3 ? arr[2] : null;
        mCurrentTownIndex = getTownIndex(townName);
        // getSTownIndex returns 0 when no name matches or the town has no sub-towns.
        mSTowns = mTowns.get(mCurrentTownIndex).stowms;
        String stownName = arr != null && arr.length >= 4 ? arr[3] : null;
        mCurrentSTownIndex = getSTownIndex(stownName);

        //	设置省列表
        ProvinceList.Province[] items = mProvinces.toArray(new ProvinceList.Province[mProvinces.size()]);
        // Only the province wheel is filled here; updateCities fills the three lower wheels from
        // the indices just restored.
        ArrayWheelAdapter<ProvinceList.Province> proivinceAdapter = new ArrayWheelAdapter<ProvinceList.Province>(mInstance, items);
        mViewProvince.setViewAdapter(proivinceAdapter);
        mViewProvince.setCurrentItem(mCurrentProviceIndex);

        updateCities();
        // From here on, moving a wheel resets the indices below it.
        isInit = false;
    }

    /**
     * Linear search by exact name that returns 0 when the list is empty or nothing matches,
     * including a null name; the three methods below do the same for their levels.
     */
    private int getProvinceIndex(String provinceName) {
        if (!ListUtils.isEmpty(mProvinces)) {
            for (int i = 0; i < mProvinces.size(); i++) {
                ProvinceList.Province area = mProvinces.get(i);
                if (area.name.equals(provinceName)) {
                    return i;
                }
            }
        }
        return 0;
    }

    private int getCityIndex(String cityName) {
        if (!ListUtils.isEmpty(mCities)) {
            for (int i = 0; i < mCities.size(); i++) {
                ProvinceList.City area = mCities.get(i);
                if (area.name.equals(cityName)) {
                    return i;
                }
            }
        }
        return 0;
    }

    private int getTownIndex(String townName) {
        if (!ListUtils.isEmpty(mTowns)) {
            for (int i = 0; i < mTowns.size(); i++) {
                ProvinceList.Town area = mTowns.get(i);
                if (area.name.equals(townName)) {
                    return i;
                }
            }
        }
        return 0;
    }

    private int getSTownIndex(String stownName) {
        if (!ListUtils.isEmpty(mSTowns)) {
            for (int i = 0; i < mSTowns.size(); i++) {
                ProvinceList.STown area = mSTowns.get(i);
                if (area.name.equals(stownName)) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * 根据当前的市，更新区WheelView信息
     */
    private void updateTown() {
        // The city row comes from the wheel, but the town row comes from mCurrentTownIndex, which
        // onChanged or initData must have set to a valid row of this city.
        mCurrentCityIndex = mViewCity.getCurrentItem();
        ProvinceList.Province curProvince = mProvinceList.provinces.get(mCurrentProviceIndex);
        ProvinceList.City curCity = curProvince.citys.get(mCurrentCityIndex);
        mCurrentCityName = curCity.name;
        ArrayList<ProvinceList.Town> towns = curCity.towns;
        // This town id and name are provisional; updateSTown overwrites them after the town wheel
        // is positioned.
        mCurrentTownID = towns.get(mCurrentTownIndex).id;
        mCurrentTownName = towns.get(mCurrentTownIndex).name;

        ProvinceList.Town[] items = towns.toArray(new ProvinceList.Town[towns.size()]);
        ArrayWheelAdapter<ProvinceList.Town> townAdapter = new ArrayWheelAdapter<ProvinceList.Town>(mInstance, items);
        mViewTown.setViewAdapter(townAdapter);
        mViewTown.setCurrentItem(mCurrentTownIndex);
        updateSTown();
    }

    private void updateSTown() {
        // Reads the town row back from the wheel, so it reflects either setCurrentItem in
        // updateTown or the user's scroll.
        mCurrentTownIndex = mViewTown.getCurrentItem();
        ProvinceList.Province curProvince = mProvinceList.provinces.get(mCurrentProviceIndex);
        ProvinceList.City curCity = curProvince.citys.get(mCurrentCityIndex);
        ProvinceList.Town curTown = curCity.towns.get(mCurrentTownIndex);
        mCurrentTownID = curTown.id;
        mCurrentTownName = curTown.name;
        ArrayList<ProvinceList.STown> stowns = curTown.stowms;


        // When sub-towns exist, the saved sub-town row is selected and its id and name become the
        // result.
        if (stowns != null && stowns.size() != 0) {
            mCurrentSTownID = stowns.get(mCurrentSTownIndex).id;
            mCurrentSTownName = stowns.get(mCurrentSTownIndex).name;
            ProvinceList.STown[] items = stowns.toArray(new ProvinceList.STown[stowns.size()]);
            ArrayWheelAdapter<ProvinceList.STown> stownAdapter = new ArrayWheelAdapter<ProvinceList.STown>(mInstance, items);
            mViewSTown.setViewAdapter(stownAdapter);
            mViewSTown.setCurrentItem(mCurrentSTownIndex);
        } else {
            // No sub-towns: a single blank row replaces the old entries, and the "-1" id with an
            // empty name makes setResultText fall back to the town.
            mCurrentSTownIndex = 0;
            mCurrentSTownID = "-1";
            mCurrentSTownName = "";
            // 没有下级地区时显示一个空条目
            ProvinceList.STown[] items = new ProvinceList.STown[1];
            ProvinceList.STown stown = new ProvinceList.STown();
            stown.id = "-1";
            stown.name = "";
            items[0] = stown;
            ArrayWheelAdapter<ProvinceList.STown> stownAdapter = new ArrayWheelAdapter<ProvinceList.STown>(mInstance, items);
            mViewSTown.setViewAdapter(stownAdapter);
        }

        setResultText();
    }

    /**
     * 更新城市
     */
    private void updateCities() {
        // Reads the province row from the wheel but keeps mCurrentCityIndex as it is; onChanged
        // resets that index to 0 for a new province.
        mCurrentProviceIndex = mViewProvince.getCurrentItem();
        mCurrentProviceName = mProvinces.get(mCurrentProviceIndex).name;

        //	根据省获取城市
        ProvinceList.Province curProvince = mProvinceList.provinces.get(mCurrentProviceIndex);
        ArrayList<ProvinceList.City> cities = curProvince.citys;

        ProvinceList.City[] items = cities.toArray(new ProvinceList.City[cities.size()]);
        ArrayWheelAdapter<ProvinceList.City> cityAdapter = new ArrayWheelAdapter<ProvinceList.City>(mInstance, items);
        mViewCity.setViewAdapter(cityAdapter);
        // The city wheel must be positioned before updateTown reads its current row.
        mViewCity.setCurrentItem(mCurrentCityIndex);

        //	根据城市获取区
        updateTown();
    }

    /**
     * Trace: names P, C, T and S give "P-C-T-S" with S's id and name; with no sub-town the name is
     * empty, giving "P-C-T" with T's id and name.
     */
    private void setResultText() {
        StringBuilder sb = new StringBuilder();
        sb.append(mCurrentProviceName)
                .append("-")
                .append(mCurrentCityName)
                .append("-")
                .append(mCurrentTownName);

        if (!TextUtils.isEmpty(mCurrentSTownName)) {
            sb.append("-")
                    .append(mCurrentSTownName);
        }

        if (mOnTextChangedListener != null) {
            // The "-1" id set by updateSTown marks a town without sub-towns.
            if ("-1".equals(mCurrentSTownID)) {
                mOnTextChangedListener.onChanged(mCurrentTownID, mCurrentTownName, sb.toString());
            } else {
                mOnTextChangedListener.onChanged(mCurrentSTownID, mCurrentSTownName, sb.toString());
            }

        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.popup_area;
    }

    /**
     * Dispatches by which wheel moved; after initialisation, moving a level sets every lower index
     * to 0 so that the rebuilt wheels start at their first row.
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
            // The sub-town wheel changes only the result, so this branch looks up the picked entry
            // by newValue and reports it without rebuilding any wheel.
            ProvinceList.Province curProvince = mProvinceList.provinces.get(mCurrentProviceIndex);
            ArrayList<ProvinceList.City> cities = curProvince.citys;
            ProvinceList.City city = cities.get(mCurrentCityIndex);
            ArrayList<ProvinceList.Town> towns = city.towns;
            ProvinceList.Town town = towns.get(mCurrentTownIndex);
            ArrayList<ProvinceList.STown> stowns = town.stowms;
            ProvinceList.STown stown = stowns.get(newValue);
            mCurrentSTownIndex = newValue;

            mCurrentSTownID = stown.id;
            mCurrentSTownName = stown.name;

            setResultText();
        }
    }

    /**
     * id and name belong to the deepest level that has a real entry; areaText is the chosen names
     * joined by "-".
     */
    public interface OnTextChangedListener {
        void onChanged(String id, String name, String areaText);
    }

    /**
     * Called only from the confirm text, before the popup closes.
     */
    public interface OnPopDismissListener {
        void onDismiss();
    }
}
