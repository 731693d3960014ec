/*
 * Bottom-anchored dialog that lets the user pick a province, city and district from a list of
 * Address objects on three linked wheels. onCreate finds the views, then adds the listeners, then
 * loads the data. Each wheel change rebuilds the wheels below it, and sheng_id, shi_id and qu_id
 * hold the chosen indexes that the update methods and the confirm handler share. Pressing confirm
 * sends the listener a dash-joined name string, then the chosen district's id, and closes the
 * dialog.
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
import android.view.WindowManager;
import android.widget.Button;

import com.rennorex.entity.Address;
import com.rennorex.entity.City;
import com.rennorex.entity.Towns;
import com.rennorex.footapp.R;

import java.util.List;

public class NewSSQDialog extends Dialog implements View.OnClickListener,
		OnWheelChangedListener {
	View view;
	private WheelView mViewProvince;
	private WheelView mViewCity;
	private WheelView mViewLu;
	private WheelView mViewDistrict;
	private Button mBtnConfirm;
	private int mCurrentLuId;
	private int mCurrentQuId;
	/**
	 * 所有省
	 */
	private List<Address> mAddressList;
	/**
	 * 省的名称
	 */
	protected String mCurrentProviceName;

	/**
	 * 市的名称
	 */
	protected String mCurrentCityName;
	/**
	 * Must be set through setOnSSQDialogListener before confirm is pressed, because
	 * showSelectedResult calls it without a null check.
	 */
	private OnSSQDialogListener onSSQDialogListener;

	private int whiteColor;
	/**
	 * 区的名称
	 */
	protected String mCurrentDistrictName = "";
	/**
	 * 路的名称
	 */
	protected String mCurrentLuName = "";

	/**
	 * Indexes of the selected province, city and district, each -1 until the first update fills
	 * it. updateCities must run before the other update methods, because they index mAddressList
	 * by sheng_id.
	 */
	int sheng_id = -1;
	int shi_id = -1;
	int qu_id = -1;

	Context context;

	public NewSSQDialog(Context context) {
		super(context);
		this.context = context;
	}

	public NewSSQDialog(Context context, List<Address> list) {
		super(context);
		this.context = context;
		this.mAddressList = list;
	}

	public NewSSQDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	protected NewSSQDialog(Context context, boolean cancelable,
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
		// Full width, content height, pinned to the bottom with no decor padding, so the wheels
		// span the lower edge of the screen.
		getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
		getWindow().setWindowAnimations(R.style.myDialogStart); // 添加动画
		getWindow().getDecorView().setPadding(0, 0, 0, 0);

		// Order matters: both the listeners and the data step use the wheels found in setUpViews.
		setUpViews();
		setUpListener();
		setUpData();
	}

	private void setUpViews() {
		mViewProvince = (WheelView) view.findViewById(R.id.id_province);
		mViewCity = (WheelView) view.findViewById(R.id.id_city);
		mViewDistrict = (WheelView) view.findViewById(R.id.id_district);

		mBtnConfirm = (Button) view.findViewById(R.id.btn_confirm);
		mViewLu = (WheelView) view.findViewById(R.id.id_lu);// 第四列

	}

	private void setUpListener() {
		// 添加change事件
		mViewProvince.addChangingListener(this);
		// 添加change事件
		mViewCity.addChangingListener(this);
		// 添加change事件
		mViewDistrict.addChangingListener(this);
		// 添加onclick事件
		mBtnConfirm.setOnClickListener(this);
	}

	@SuppressLint("ResourceAsColor")
	private void setUpData() {
		// With a null list nothing is loaded and the wheels stay empty.
		if (mAddressList != null) {
			String[] strings = new String[mAddressList.size()];
			for (int i = 0; i < strings.length; i++) {
				strings[i] = mAddressList.get(i).getName();
			}
			mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(context,
					strings));
			// 设置可见条目数量
			mViewProvince.setVisibleItems(7);

			whiteColor = context.getResources().getColor(R.color.white);

			mViewProvince.setBackgroundColor(whiteColor);
			mViewCity.setVisibleItems(7);
			mViewCity.setBackgroundColor(whiteColor);
			mViewDistrict.setVisibleItems(7);
			mViewDistrict.setBackgroundColor(whiteColor);
			// updateCities already calls updateAreas, so this second call only repeats it;
			// updateLu then records the name of the first district.
			updateCities();
			updateAreas();
			updateLu();
		}
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {

		// A province change rebuilds the cities (and, through that, the districts) and refreshes
		// the district name; a city change rebuilds the districts; a district change only updates
		// the name.
		if (wheel == mViewProvince) {
			updateCities();
			updateLu();
		} else if (wheel == mViewCity) {
			updateAreas();
			updateLu();
		} else if (wheel == mViewDistrict) {
			updateLu();
		}
	}

	/**
	 * 根据当前选中的区，更新区的名称
	 */
	private void updateLu() {
		qu_id = mViewDistrict.getCurrentItem();
		// Both indexes are range-checked, so an empty city or town list, which the wheel shows as
		// one blank item, gives an empty name instead of an exception.
		if (shi_id >= 0 && shi_id < mAddressList.get(sheng_id).getCitys().size()
				&& qu_id >= 0 && qu_id < mAddressList.get(sheng_id).getCitys()
						.get(shi_id).getTowns().size())
			mCurrentDistrictName = mAddressList.get(sheng_id).getCitys()
					.get(shi_id).getTowns().get(qu_id).getName();
		else
			mCurrentDistrictName = "";
	}

	/**
	 * 更新新的区条目WheelView的信息
	 */
	private void updateAreas() {
		shi_id = mViewCity.getCurrentItem();
		// Example: a province with no cities gives the city wheel one blank entry at index 0;
		// since 0 >= size 0, the city name is blank and the district wheel also gets a single
		// blank entry.
		if (shi_id < 0 || shi_id >= mAddressList.get(sheng_id).getCitys().size()) {
			mCurrentCityName = "";
			mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(context,
					new String[] { "" }));
			mViewDistrict.setCurrentItem(0);
			return;
		}
		mCurrentCityName = mAddressList.get(sheng_id).getCitys().get(shi_id)
				.getName();

		String[] strings = new String[mAddressList.get(sheng_id).getCitys()
				.get(shi_id).getTowns().size()];
		for (int i = 0; i < strings.length; i++) {
			strings[i] = mAddressList.get(sheng_id).getCitys().get(shi_id)
					.getTowns().get(i).getName();
		}
		// An empty array would leave the wheel with nothing to show, so a single blank item is
		// shown instead; the index checks treat it as no selection.
		if (strings.length == 0) {
			strings = new String[] { "" };
		}
		mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(context,
				strings));
		// Resetting to the first district keeps the index valid for the new list, which may be
		// shorter than the old one.
		mViewDistrict.setCurrentItem(0);
	}

	/**
	 * 根据当前省，更新市WheelView的信息
	 */
	private void updateCities() {
		sheng_id = mViewProvince.getCurrentItem();
		mCurrentProviceName = mAddressList.get(sheng_id).getName();

		String[] strings = new String[mAddressList.get(sheng_id).getCitys()
				.size()];
		for (int i = 0; i < strings.length; i++) {
			strings[i] = mAddressList.get(sheng_id).getCitys().get(i).getName();
		}
		if (strings.length == 0) {
			strings = new String[] { "" };
		}
		mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(context, strings));
		// Reset to the first city, then rebuild the districts for it.
		mViewCity.setCurrentItem(0);
		updateAreas();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_confirm:
			showSelectedResult();
			break;
		default:
			break;
		}

	}

	public void setOnSSQDialogListener(
			OnSSQDialogListener onSSQDialogListener) {
		this.onSSQDialogListener = onSSQDialogListener;
	}

	/**
	 * 显示选择的结果
	 */
	private void showSelectedResult() {

		// The name string goes out first, as province-city-district; a level without a valid entry
		// adds an empty part, for example "P-C-".
		onSSQDialogListener
				.ssqback(mCurrentProviceName + "-" + mCurrentCityName + "-" + mCurrentDistrictName);
		// The id is looked up with qu_id from the last updateLu. If the selection is out of range,
		// mCurrentQuId keeps its previous value, which is 0 on first use.
		if (shi_id >= 0 && shi_id < mAddressList.get(sheng_id).getCitys().size()
				&& mViewDistrict.getCurrentItem() >= 0
				&& mViewDistrict.getCurrentItem() < mAddressList
						.get(sheng_id).getCitys().get(shi_id).getTowns().size())
			mCurrentQuId = mAddressList.get(sheng_id).getCitys().get(shi_id)
					.getTowns().get(qu_id).getId();
		onSSQDialogListener.getID(mCurrentQuId);
		this.dismiss();
	}

	public interface OnCustomDialogListener {
		public void back(String str);
	}
	/**
	 * Receives the joined name string through ssqback and then the district id through getID.
	 */
	public interface OnSSQDialogListener {
		public void ssqback(String str);
		void getID(int id);
	}

}
