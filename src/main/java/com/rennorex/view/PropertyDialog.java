/*
 * Dialog for picking a team property type, and one of that type's values, on two linked wheels.
 * The type wheel lists each TeamProperty's type. A change there refills the value wheel with that
 * property's values and resets it to the first. pCurrent and select track the two indexes, and
 * confirm sends the listener "type-value" before dismissing. setUpData reads the list passed to
 * the two-argument constructor.
 */
package com.rennorex.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.rennorex.entity.TeamProperty;
import com.rennorex.footapp.R;

import java.util.List;

public class PropertyDialog extends Dialog implements View.OnClickListener,
		OnWheelChangedListener {
	View view;
	private WheelView id_property_type;
	private WheelView id_property_value;
	private Button mBtnConfirm;
	/**
	 * 所有属性
	 */
	private List<TeamProperty> mProperties;
	/**
	 * 属性类型的名称
	 */
	private String mCurrentProviceName;

	/**
	 * 属性值的名称
	 */
	private String mCurrentCityName;
	/**
	 * Set through setOnCustomDialogListener before confirm, because showSelectedResult calls it
	 * without a check.
	 */
	private OnCustomDialogListener onCustomDialogListener;

	/**
	 * Indexes of the selected type and value, each -1 until updateCities first runs.
	 */
	int pCurrent = -1;
	int select = -1;

	Context context;

	public PropertyDialog(Context context) {
		super(context);
		this.context = context;
	}

	public PropertyDialog(Context context, List<TeamProperty> list) {
		super(context);
		this.context = context;
		this.mProperties = list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = LayoutInflater.from(context).inflate(
				R.layout.option_team_property, null);
		// No window size or gravity is set here, so the platform's default dialog layout applies.
		setContentView(view);

		setUpViews();
		setUpListener();
		setUpData();
	}

	private void setUpViews() {
		id_property_type = (WheelView) view.findViewById(R.id.id_property_type);
		id_property_value = (WheelView) view.findViewById(R.id.id_property_value);
		mBtnConfirm = (Button) view.findViewById(R.id.btn_confirm);
	}

	private void setUpListener() {
		// 添加change事件
		id_property_type.addChangingListener(this);
		// 添加change事件
		id_property_value.addChangingListener(this);
		// 添加onclick事件
		mBtnConfirm.setOnClickListener(this);
	}

	/**
	 * One label per property, in list order, so a type-wheel index is also an index into
	 * mProperties.
	 */
	private String[] getType() {
		String[] strings = new String[mProperties.size()];
		for (int i = 0; i < strings.length; i++) {
			strings[i] = mProperties.get(i).getType();
		}
		return strings;
	}

	private String[] listToStringArray(List<String> values) {
		String[] strings = new String[values.size()];
		for (int i = 0; i < strings.length; i++) {
			strings[i] = values.get(i);
		}
		return strings;
	}

	private void setUpData() {
		String[] strings = getType();
		id_property_type
				.setViewAdapter(new ArrayWheelAdapter<String>(context,
						strings));
		// 设置可见条目数量
		id_property_type.setVisibleItems(7);

		id_property_value.setVisibleItems(7);
		// Fills the value wheel for the first type and records both names, so confirming without
		// moving a wheel still sends a result.
		updateCities();
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {

		if (wheel == id_property_type) {
			updateCities();
		} else if (wheel == id_property_value) {
			// A value change only updates the stored value name.
			updateAreas();
		}
	}

	/**
	 * 根据当前选中的属性值，更新属性值的名称
	 */
	private void updateAreas() {
		select = id_property_value.getCurrentItem();
		List<String> values = mProperties.get(pCurrent).getValue();
		// An empty value list shows one blank item on the wheel and gives an empty name; otherwise
		// select indexes the list directly. Example: values [a, b] with the wheel on 1 gives b.
		mCurrentCityName = values.isEmpty() ? "" : values.get(select);
	}

	/**
	 * 根据当前属性类型，更新属性值WheelView的信息
	 */
	private void updateCities() {
		pCurrent = id_property_type.getCurrentItem();

		mCurrentProviceName = mProperties.get(pCurrent).getType();

		String[] strings = listToStringArray(mProperties.get(pCurrent)
				.getValue());
		// The wheel needs at least one item, so an empty value list is shown as a single blank
		// entry.
		if (strings.length == 0) {
			strings = new String[] { "" };
		}
		id_property_value.setViewAdapter(new ArrayWheelAdapter<String>(
				context, strings));
		// The wheel is reset to the first value before it is read, so select stays in range when
		// the new list is shorter than the old one.
		id_property_value.setCurrentItem(0);
		updateAreas();
	}

	/**
	 * 显示选择的结果
	 */
	private void showSelectedResult() {

		// Example: type T with value V sends "T-V"; a type with no values sends "T-".
		onCustomDialogListener.back(mCurrentProviceName + "-" + mCurrentCityName);
		this.dismiss();
	}

	public void setOnCustomDialogListener(
			OnCustomDialogListener onCustomDialogListener) {
		this.onCustomDialogListener = onCustomDialogListener;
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

	/**
	 * Receives the "type-value" string on confirm.
	 */
	public interface OnCustomDialogListener {
		void back(String str);
	}

}
