/*
 * Shows a recycler-based text wheel and hands the selected string to a listener when the determine
 * button is pressed. initViews binds the views and creates the adapter through setupWheel.
 * setItems then fills that adapter, so it has to be called after initViews. The current choice is
 * kept in selected, which the wheel's select callback updates with the item at the reported
 * position.
 */
package com.rennorex.footapp.widget.popup;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.widget.recyclerWheelView.RecycleWheelView;
import com.rennorex.footapp.widget.recyclerWheelView.TextWheelAdapter;

import java.util.List;

/**
 * 滚轮选择器弹窗
 */

public class TextWheelPopup extends BasePopupWindow implements View.OnClickListener {
    private Activity hostActivity;
    private RecycleWheelView wheelView;
    private TextWheelAdapter adapter;
    private WheelSelectListener listener;
    /**
     * Starts empty, and is returned as it is if the user confirms before any items or selection
     * exist.
     */
    private String selected = "";
    private List<String> items;
    public TextView contentText;

    public TextWheelPopup(Activity activity) {
        super(activity);
        this.hostActivity = activity;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_select_layout;
    }

    @Override
    protected void initViews() {
        wheelView = (RecycleWheelView) contentView.findViewById(R.id.rwv_select);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        contentView.findViewById(R.id.tv_determine).setOnClickListener(this);
        contentText = (TextView) contentView.findViewById(R.id.tv_content);
        setupWheel(wheelView);
    }

    /**
     * 滚轮滚动到指定位置
     *
     * @param position 位置
     */
    public void scrollToPosition(int position) {
        // Scrolls with animation. selected changes only when the wheel's select callback runs, not
        // here.
        wheelView.smoothScrollToPosition(position);
    }

    /**
     * 设置监听器
     *
     * @param listener
     */
    public void setListener(WheelSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 初始化滚轮
     *
     * @param wheel
     */
    public void setupWheel(final RecycleWheelView wheel) {
        adapter = new TextWheelAdapter(wheel.getContext());
        // Three rows are visible at a time.
        adapter.setVisibleItems(3);
        adapter.setTextSize(2, 25f);
        adapter.setTextColor(wheel.getResources().getColor(R.color.c333333));
        wheel.setOnSelectListener(new RecycleWheelView.OnSelectListener() {
            @Override
            public void onSelect(int position) {
                // Ignores selection events while there are no items, leaving selected unchanged.
                if (items != null && items.size() > 0) {
                    selected = items.get(position);
                }
            }
        });
        wheel.setAdapter(adapter);
    }

    /**
     * 设置滚轮参数
     *
     * @param wheelItems 滚轮值
     */
    public void setItems(List wheelItems) {
        this.items = wheelItems;
        // Preselects the first item, so confirming without scrolling returns it. A null or empty
        // list keeps the previous value. Elements must be Strings because of the cast.
        if (wheelItems != null && wheelItems.size() > 0) {
            this.selected = (String) wheelItems.get(0);
        }
        adapter.setData(wheelItems);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_determine:
                // Without a listener, the determine button only closes the popup.
                if (null != listener) {
                    listener.onItemSelected(selected);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 滚轮选择监听器
     */
    public interface WheelSelectListener {
        /**
         * 选择回调方法
         *
         * @param selected 所选
         */
        void onItemSelected(String selected);
    }
}
