/*
 * Bottom-anchored picker dialog that shows four linked wheels (province, city, district and a
 * fourth Stowms level), fills them from the Address list given to the list constructor, and
 * reports the choice to an OnSSQDialogListener. onCreate inflates the layout, finds the wheels,
 * registers this object as their change listener and then fills them. Changing a wheel rebuilds
 * every wheel below it through updateCities, updateAreas and updateLu. These methods share the
 * indexes sheng_id, shi_id and qu_id and the current names, and hasTown guards the index pair
 * before any deeper lookup. Confirm sends a hyphen-joined name string and an id, then dismisses.
 */
package com.rennorex.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.rennorex.entity.Address;
import com.rennorex.entity.City;
import com.rennorex.entity.Stowms;
import com.rennorex.entity.Towns;
import com.rennorex.footapp.R;

import java.util.List;

/**
 * 省市区弹窗
 *
 */
public class SSQDialog extends Dialog implements View.OnClickListener,
    OnWheelChangedListener {

    /**
     * 界面控件
     */
    private WheelView mViewProvince;
    private WheelView mViewCity;
    private WheelView mViewDistrict;
    private Button mBtnConfirm;
    private WheelView mViewLu;

    /**
     * 数据
     */
    private int mCurrentQuId;
    private int mCurrentLuId;
    protected String mCurrentProviceName;
    protected String mCurrentCityName;
    protected String mCurrentDistrictName = "";
    protected String mCurrentLuName = "";

    View view;

    /**
     * 颜色
     */
    private int whiteColor;

    /**
     * 集合
     */
    private List<Address> mAddressList;
    /** 省ID */
    int sheng_id = -1;
    /** 市ID */
    int shi_id = -1;
    /** 区ID */
    int qu_id = -1;

    /**
     * Only the (Context, List) constructor sets mAddressList; with this and the other constructors
     * it stays null, and setUpData then fills no wheel.
     */
    public SSQDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public SSQDialog(Context context) {
        super(context);
        this.context = context;
    }

    public SSQDialog(Context context, List<Address> address) {
        super(context);
        this.context = context;
        this.mAddressList = address;
    }

    Context context;

    protected SSQDialog(Context context, boolean cancelable,
                        DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        view = LayoutInflater.from(context).inflate(
            R.layout.option_shengshiqu, null);
        setContentView(view);

        // A full-width, content-height window pinned to the bottom edge; zeroing the decor view
        // padding removes the default inset so the panel reaches both screen sides.
        Window win = getWindow();
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.myDialogStart);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);

        // setUpViews must run first because the other two calls use the wheel and button fields,
        // which stay null until then.
        setUpViews();
        setUpListener();
        setUpData();
    }

    /**
     * 初始化控件
     */
    private void setUpViews() {
        mViewProvince = (WheelView) view.findViewById(R.id.id_province);
        mViewCity = (WheelView) view.findViewById(R.id.id_city);
        mViewDistrict = (WheelView) view.findViewById(R.id.id_district);
        mBtnConfirm = (Button) view.findViewById(R.id.btn_confirm);
        mViewLu = (WheelView) view.findViewById(R.id.id_lu);

    }

    /**
     * 设置监听
     */
    private void setUpListener() {
        mViewProvince.addChangingListener(this);
        mViewCity.addChangingListener(this);
        mViewDistrict.addChangingListener(this);
        mViewLu.addChangingListener(this);
        mBtnConfirm.setOnClickListener(this);
    }

    /**
     * 设置Wheel Data
     */
    @SuppressLint("ResourceAsColor")
    private void setUpData() {

        // A null list leaves all four wheels without adapters or background colours.
        if (mAddressList != null) {

            String[] sheng = new String[mAddressList.size()];
            for (int i = 0; i < sheng.length; i++) {
                sheng[i] = mAddressList.get(i).getName();
            }
            mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(context,
                sheng));
            mViewProvince.setVisibleItems(7);
            whiteColor = context.getResources().getColor(R.color.white);
            mViewProvince.setBackgroundColor(whiteColor);
            mViewCity.setVisibleItems(7);
            mViewCity.setBackgroundColor(whiteColor);
            mViewDistrict.setVisibleItems(7);
            mViewDistrict.setBackgroundColor(whiteColor);
            mViewLu.setVisibleItems(7);
            mViewLu.setBackgroundColor(whiteColor);

            // updateLu must come after updateAreas because it checks qu_id against the towns of
            // the city chosen by shi_id.
            updateCities();
            updateAreas();
            updateLu();
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Only the levels below the changed wheel are rebuilt; updateAreas does not touch the
        // fourth wheel, so the province and city branches end with updateLu to rebuild it from the
        // new qu_id.
        if (wheel == mViewProvince) {
            updateCities();
            updateLu();
        } else if (wheel == mViewCity) {
            updateAreas();
            updateLu();
        } else if (wheel == mViewDistrict) {
            updateLu();
        } else if (wheel == mViewLu) {
            // Only a change on the fourth wheel stores mCurrentLuName here; the same bounds check
            // as on confirm keeps get() inside the Stowms list.
            if (hasTown() && mViewLu.getCurrentItem() >= 0
                && mViewLu.getCurrentItem() < mAddressList.get(sheng_id)
                .getCitys().get(shi_id).getTowns().get(qu_id)
                .getStowms().size()) {
                mCurrentLuName = mAddressList.get(sheng_id).getCitys()
                    .get(shi_id).getTowns().get(qu_id).getStowms()
                    .get(mViewLu.getCurrentItem()).getName();
            }
        }
    }

    /**
     * 路改变
     */
    private void updateLu() {
        // qu_id is read before hasTown because hasTown tests it against the towns of the current
        // city.
        qu_id = mViewDistrict.getCurrentItem();
        if (!hasTown()) {
            mCurrentDistrictName = "";
            // A single blank entry keeps one row on the fourth wheel when the city has no
            // districts.
            mViewLu.setViewAdapter(new ArrayWheelAdapter<String>(context, new String[]{""}));
            mViewLu.setCurrentItem(0);
            return;
        }
        mCurrentDistrictName = mAddressList.get(sheng_id).getCitys()
            .get(shi_id).getTowns().get(qu_id).getName();
        // A district with no Stowms gives a zero-length array, so the wheel gets an empty adapter
        // and the confirm bounds check fails, which sends the district id instead.
        String luNames[] = new String[mAddressList.get(sheng_id).getCitys()
            .get(shi_id).getTowns().get(qu_id).getStowms()
            .size()];

        for (int i = 0; i < luNames.length; i++) {
            luNames[i] = mAddressList.get(sheng_id).getCitys().get(shi_id)
                .getTowns().get(qu_id).getStowms().get(i).getName();
        }

        if (luNames == null) {
            luNames = new String[]{""};
        }
        mViewLu.setViewAdapter(new ArrayWheelAdapter<String>(context, luNames));
        mViewLu.setCurrentItem(0);

    }

    /**
     * Whether shi_id and qu_id point at a town of the current lists; a province without cities
     * or a city without towns has none.
     */
    private boolean hasTown() {
        // sheng_id itself is not checked here; it must already be a valid index, as set by
        // updateCities from the province wheel.
        return shi_id >= 0 && shi_id < mAddressList.get(sheng_id).getCitys().size()
            && qu_id >= 0 && qu_id < mAddressList.get(sheng_id).getCitys().get(shi_id).getTowns().size();
    }

    /**
     * 区改变
     */
    private void updateAreas() {
        // shi_id is stored even when out of range so that hasTown rejects it later; e.g. a
        // province with no cities shows one blank city row, shi_id 0 fails 0 < 0, and the city
        // name becomes empty.
        shi_id = mViewCity.getCurrentItem();
        if (shi_id < 0 || shi_id >= mAddressList.get(sheng_id).getCitys().size()) {
            mCurrentCityName = "";
            mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(context, new String[]{""}));
            mViewDistrict.setCurrentItem(0);
            return;
        }
        mCurrentCityName = mAddressList.get(sheng_id).getCitys().get(shi_id)
            .getName();

        String districts[] = new String[mAddressList.get(sheng_id).getCitys()
            .get(shi_id).getTowns().size()];
        for (int i = 0; i < districts.length; i++) {
            districts[i] = mAddressList.get(sheng_id).getCitys().get(shi_id)
                .getTowns().get(i).getName();
        }

        // Padding to one blank entry keeps a row on the district wheel; updateLu then sees qu_id 0
        // against zero towns and blanks the district name.
        if (districts.length == 0) {
            districts = new String[]{""};
        }

        mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(context,
            districts));
        mViewDistrict.setCurrentItem(0);

    }

    /**
     * 城市更改回调
     */
    private void updateCities() {

        // The province index is used without a bounds check, so the list must be non-empty and the
        // wheel index must lie inside it.
        sheng_id = mViewProvince.getCurrentItem();
        mCurrentProviceName = mAddressList.get(sheng_id).getName();

        String cities[] = new String[mAddressList.get(sheng_id).getCitys()
            .size()];
        for (int i = 0; i < cities.length; i++) {
            cities[i] = mAddressList.get(sheng_id).getCitys().get(i).getName();
        }

        if (cities.length == 0) {
            cities = new String[]{""};
        }
        mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(
            context, cities));

        mViewCity.setCurrentItem(0);

        // Cascades to the district wheel only; rebuilding the fourth wheel is left to the caller's
        // updateLu.
        updateAreas();
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button has this listener set, so other ids fall through.
        switch (v.getId()) {
            case R.id.btn_confirm:
                showSelectedResult();
                break;
        }
    }

    /**
     * 设置选择结果监听
     */
    public void setOnSSQDialogListener(OnSSQDialogListener onSSQDialogListener) {
        this.onSSQDialogListener = onSSQDialogListener;
    }

    /**
     * Must be set before confirm is pressed; showSelectedResult calls it without a null check.
     */
    private OnSSQDialogListener onSSQDialogListener;

    /**
     * ssqback receives the names joined with '-', and getID receives the id of the chosen Stowms
     * entry or district.
     */
    public interface OnSSQDialogListener {
        void ssqback(String msg);

        void getID(int id);
    }

    /**
     * 显示选中结果
     */
    private void showSelectedResult() {
        // 如果有要赋的值则赋值并返回
        if (hasTown() && mViewLu.getCurrentItem() >= 0
            && mViewLu.getCurrentItem() < mAddressList.get(sheng_id)
            .getCitys().get(shi_id).getTowns().get(qu_id)
            .getStowms().size()) {
            // Example: choosing P, C, D and fourth-level entry L calls getID with L's id first,
            // then ssqback("P-C-D-L").
            mCurrentLuName = mAddressList.get(sheng_id).getCitys()
                .get(shi_id).getTowns().get(qu_id).getStowms()
                .get(mViewLu.getCurrentItem()).getName();
            mCurrentLuId = mAddressList.get(sheng_id).getCitys().get(shi_id)
                .getTowns().get(qu_id).getStowms()
                .get(mViewLu.getCurrentItem()).getId();
            onSSQDialogListener.getID(mCurrentLuId);
            onSSQDialogListener.ssqback(mCurrentProviceName + "-"
                + mCurrentCityName + "-" + mCurrentDistrictName + "-"
                + mCurrentLuName);
        } else {// 如果没有要赋的值则返回顶级的省市区值
            // Without a valid fourth-level entry only three names are sent, and ssqback comes
            // before getID; with no city the result ends in empty parts, e.g. "P--".
            onSSQDialogListener.ssqback(mCurrentProviceName + "-"
                + mCurrentCityName + "-" + mCurrentDistrictName);
            // With no town, mCurrentQuId is not updated, and its previous value is sent.
            if (hasTown())
                mCurrentQuId = mAddressList.get(sheng_id).getCitys()
                    .get(shi_id).getTowns().get(qu_id).getId();
            onSSQDialogListener.getID(mCurrentQuId);
        }
        this.dismiss();
    }

    public interface OnCustomDialogListener {
        public void back(String str);
    }
}
