/*
 * Bottom pop-up that lets the user pick one string from a scrolling wheel and copy it into a text
 * view. The constructor builds the whole layout in code: a header row with cancel and confirm
 * labels split by a stretching spacer, and below it a wheel 200 dp tall fed by a TextWheelAdapter.
 * The wheel's select listener keeps mSelected in step with the chosen row, and confirm copies the
 * string at that index into the view given to setEditText before closing. setDateList supplies the
 * items and the starting index.
 */
package com.rennorex.popupwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rennorex.view.RecyclerWheelView.RecycleWheelView;
import com.rennorex.view.RecyclerWheelView.TextWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 从底部弹出的文字滚轮：从给定的一组文字里选一项，按"确定"后写进 setEditText 给的输入框
 */
public class SelectTextPopupWindow extends PopupWindow {

    private final Activity mActivity;
    private final RecycleWheelView mWheelView;
    private final TextWheelAdapter mAdapter;
    /**
     * Own copy of the choices: setDateList clears it and adds the caller's items, so later changes
     * to the caller's list do not reach the wheel.
     */
    private final List<String> mData = new ArrayList<String>();
    private TextView mEditText;
    /**
     * Index of the chosen item, written by the wheel listener and by setDateList; confirm checks
     * it against mData before using it.
     */
    private int mSelected;

    public SelectTextPopupWindow(Activity activity) {
        super(activity);
        mActivity = activity;
        // Converts dp sizes to pixels: on a density-2 screen the 200 dp wheel is 400 px tall and
        // the 12 dp button padding is 24 px.
        float density = activity.getResources().getDisplayMetrics().density;

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);

        LinearLayout header = new LinearLayout(activity);
        header.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = headerButton(activity, "取消", density);
        TextView confirm = headerButton(activity, "确定", density);
        View space = new View(activity);
        header.addView(cancel);
        // Zero width with weight 1 makes the spacer take all the free width, pushing cancel to the
        // left edge and confirm to the right.
        header.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
        header.addView(confirm);
        content.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mWheelView = new RecycleWheelView(activity);
        mAdapter = new TextWheelAdapter(activity);
        mAdapter.setTextPadding((int) (10 * density));
        mAdapter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mAdapter.setTextColor(Color.DKGRAY);
        mWheelView.setAdapter(mAdapter);
        mWheelView.setOnSelectListener(new RecycleWheelView.OnSelectItemListener() {
            @Override
            public void onSelectChanged(int position) {
                mSelected = position;
            }
        });
        content.addView(mWheelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (200 * density)));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks cover a missing target view and an empty list, where setDateList
                // leaves mSelected at 0 and 0 is not below a size of 0; in both cases the window
                // simply closes.
                if (mEditText != null && mSelected >= 0 && mSelected < mData.size()) {
                    mEditText.setText(mData.get(mSelected));
                }
                dismiss();
            }
        });

        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private static TextView headerButton(Activity activity, String text, float density) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int padding = (int) (12 * density);
        button.setPadding(padding, padding, padding, padding);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    /**
     * 选中的文字写进这个输入框
     */
    public void setEditText(TextView editText) {
        mEditText = editText;
    }

    /**
     * 可选的文字和开始时选中的序号（超出范围时选最近的一项）
     */
    public void setDateList(List<String> data, int selected) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        mAdapter.setData(mData);
        // Clamps into 0..size-1: with 5 items, -3 becomes 0 and 9 becomes 4; with no items,
        // Math.min gives -1 and Math.max lifts it to 0.
        mSelected = Math.max(0, Math.min(mData.size() - 1, selected));
        mWheelView.scrollToPosition(mSelected);
    }

    public void show() {
        showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
