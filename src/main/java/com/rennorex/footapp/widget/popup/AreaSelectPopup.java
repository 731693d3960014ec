/*
 * Shows a three-wheel province, city and district picker at the bottom of the screen, filled from
 * a JSON asset, and hands the chosen address string and district id to a listener. The constructor
 * builds the views, loads the data, then sizes the popup, in that order because each step uses
 * what the previous one created. Wheel scrolls come back through onChanged, which refreshes
 * downward: a province change rebuilds the city wheel, and that rebuilds the district wheel. The
 * selected indices and names live in fields that confirmSelection reads on confirm. showPopup dims
 * the host window and the dismiss listener restores it.
 */
package com.rennorex.footapp.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.bean.ProvinceList;
import com.rennorex.footapp.util.common.IoUtils;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.widget.view.ArrayWheelAdapter;
import com.rennorex.footapp.widget.view.OnWheelChangedListener;
import com.rennorex.footapp.widget.view.WheelView;

import java.util.List;

public class AreaSelectPopup extends PopupWindow implements OnWheelChangedListener {
    private View contentView;
    private WheelView provinceWheel, cityWheel, districtWheel;
    /**
     * -1 means no position has been read yet. loadData replaces these with real wheel positions
     * when the asset contains provinces.
     */
    protected int provinceIndex = -1, cityIndex = -1, districtIndex = -1;
    protected String provinceName, cityName, districtName;
    private TextView confirmButton, cancelButton;
    private List<ProvinceList.ProvincesBean> provinces;
    private ProvinceList provinceList;
    private Activity activity;
    public AreaSelectListener listener;
    /**
     * Sent as text through onDistrictIdSelected. It is 0 when the current city has no towns.
     */
    private int districtId;

    /**
     * initView must run before loadData, which fills the wheels it creates. setupPopup runs last
     * because it measures the inflated and populated view.
     */
    public AreaSelectPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        initView();
        loadData();
        setupPopup();
    }

    /**
     * Reads the district wheel position. The name is only taken when the current city has
     * towns; a city with no towns clears the district name and id.
     */
    private void updateDistrict() {
        districtIndex = districtWheel.getCurrentItem();
        // Guarded because a city can have zero towns, in which case the district wheel is empty
        // and no element can be read.
        if (provinces.get(provinceIndex).citys.get(cityIndex).towns.size() > 0)
            districtName = provinces.get(provinceIndex).citys.get(cityIndex).towns.get(districtIndex).name;
        else {
            districtName = "";
            districtId = 0;
        }
    }

    /**
     * 更新区县列表
     */
    private void updateCity() {
        // Rebuilds the district wheel from the selected city's towns and resets it to the first
        // entry. districtIndex and districtName are not touched here, so callers follow with
        // updateDistrict.
        cityIndex = cityWheel.getCurrentItem();
        cityName = provinces.get(provinceIndex).citys.get(cityIndex).name;
        String citys[] = new String[provinces.get(provinceIndex).citys.get(cityIndex).towns.size()];
        for (int i = 0; i < citys.length; i++) {
            citys[i] = provinces.get(provinceIndex).citys.get(cityIndex).towns.get(i).name;
        }
        ArrayWheelAdapter<String> districtAdapter = new ArrayWheelAdapter<>(this.activity, citys);
        districtWheel.setViewAdapter(districtAdapter);
        districtWheel.setCurrentItem(0);

    }

    /**
     * 更新城市列表
     */
    private void updateProvince() {
        // Rebuilds the city wheel for the selected province, resets it to 0, then calls updateCity
        // so the district wheel matches that first city.
        provinceIndex = provinceWheel.getCurrentItem();
        provinceName = provinces.get(provinceIndex).name;
        String citys[] = new String[provinces.get(provinceIndex).citys.size()];
        for (int i = 0; i < citys.length; i++) {
            citys[i] = provinces.get(provinceIndex).citys.get(i).name;
        }
        ArrayWheelAdapter<String> cityAdapter = new ArrayWheelAdapter<>(this.activity, citys);
        cityWheel.setViewAdapter(cityAdapter);
        cityWheel.setCurrentItem(0);
        updateCity();
    }

    /**
     * 初始化省市区选择器
     */
    private void setupPopup() {
        // Measuring with UNSPECIFIED specs lets the content report its natural height, which
        // becomes the popup height below.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        if (contentView != null)
            contentView.measure(w, h);

        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(contentView.getMeasuredHeight());
        this.setFocusable(true);
        this.setAnimationStyle(R.style.PopupAnimation);
        this.setBackgroundDrawable(new ColorDrawable(0x50000000));
    }

    /**
     * 确定选择地址
     */
    private void confirmSelection() {
        if (null != listener) {
            // Example: province A and city B, where the city has no towns, give "A-B-" because
            // districtName is then empty.
            String address = this.provinceName + "-" + this.cityName + "-" + this.districtName;
            listener.onAddressSelected(address);
            // The id is refreshed only when the district wheel points inside the current towns
            // list. Otherwise districtId keeps the 0 set by updateDistrict. Example: for a city
            // with 3 towns and the wheel at 2, the id of towns[2] is sent.
            if (districtWheel.getCurrentItem() >= 0 && districtWheel.getCurrentItem() < provinces.get(provinceIndex).citys.get(cityIndex).towns.size()) {
                districtId = provinces.get(provinceIndex).citys.get(cityIndex).towns.get(districtIndex).id;
            }
            listener.onDistrictIdSelected(String.valueOf(districtId));
        }
        this.dismiss();
    }

    /**
     * 初始化视图
     */
    public void initView() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.select_area_popview, null);
        provinceWheel = (WheelView) contentView.findViewById(R.id.id_province);
        cityWheel = (WheelView) contentView.findViewById(R.id.id_city);
        districtWheel = (WheelView) contentView.findViewById(R.id.id_district);
        confirmButton = (TextView) contentView.findViewById(R.id.btn_confirm);
        cancelButton = (TextView) contentView.findViewById(R.id.btn_cancel);
        provinceWheel.setDrawShadows(true);
        cityWheel.setDrawShadows(true);
        districtWheel.setDrawShadows(true);
        provinceWheel.addChangingListener(this);
        cityWheel.addChangingListener(this);
        districtWheel.addChangingListener(this);

        // Undoes the 0.4 alpha applied in showPopup, whichever way the popup is dismissed.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.alpha = 1f;
                activity.getWindow().setAttributes(params);
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmSelection();
                dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 设置滚轮的显隐
     *
     * @param wheelIndex
     * @param visibility
     */
    public void setWheelVisibility(int wheelIndex, int visibility) {
        // 0, 1 and 2 address the province, city and district wheels, and other indexes are
        // ignored. visibility takes View.VISIBLE, INVISIBLE or GONE.
        switch (wheelIndex) {
            case 0:
                if (provinceWheel != null)
                    provinceWheel.setVisibility(visibility);
                break;
            case 1:
                if (cityWheel != null)
                    cityWheel.setVisibility(visibility);
                break;
            case 2:
                if (districtWheel != null)
                    districtWheel.setVisibility(visibility);
                break;
            default:
                break;
        }
    }

    /**
     * 显示POpwindow
     *
     * @param parent
     */
    public void showPopup(View parent) {
        // Dims the whole host window to 40% opacity while the popup is open.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.4f;
        activity.getWindow().setAttributes(params);
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void setListener(final AreaSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 滚轮滚动回调方法
     *
     * @param wheel
     * @param oldValue
     * @param newValue
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // A province scroll refreshes both cities and districts, and a city scroll refreshes
        // districts. Each path ends with updateDistrict so the district fields match the reset
        // district wheel.
        if (wheel == provinceWheel) {
            updateProvince();
            updateDistrict();
        } else if (wheel == cityWheel) {
            updateCity();
            updateDistrict();
        } else if (wheel == districtWheel) {
            updateDistrict();
        }
    }

    /**
     * 从文件中加载地区信息, 初始化所有省市及下辖县信息
     */
    public void loadData() {
        // The asset is parsed into ProvinceList. When it has no provinces list, the wheels stay
        // empty and the indices stay -1.
        String provinceJson = IoUtils.readAssetText(activity, "config/allarea.json");
        provinceList = JsonUtils.fromJson(provinceJson, ProvinceList.class);
        provinces = provinceList.provinces;
        if (provinces != null) {
            String[] areas = new String[provinces.size()];
            for (int j = 0; j < areas.length; j++) {
                areas[j] = provinces.get(j).name;
            }
            provinceWheel.setVisibleItems(7);
            cityWheel.setVisibleItems(7);
            districtWheel.setVisibleItems(7);
            ArrayWheelAdapter<String> areaAdapter = new ArrayWheelAdapter<>(activity, areas);
            provinceWheel.setViewAdapter(areaAdapter);
            // Selects the first province, its first city and that city's first district as the
            // initial values.
            updateProvince();
            updateCity();
            updateDistrict();
        }
    }

    public interface AreaSelectListener {
        void onAddressSelected(String areaStr);

        void onDistrictIdSelected(String districtId);
    }
}
