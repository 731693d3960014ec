/*
 * Shows a single wheel of strings with a title and confirm and cancel buttons, and passes the
 * confirmed string to a listener. The constructor inflates and wires everything through initView,
 * which ends by configuring the popup window. Callers then supply the strings with setItems, may
 * preselect one with setSelection, and show it with showPopup. showPopup dims the host window
 * until dismiss restores it.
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
import com.rennorex.footapp.widget.timepicker.ListWheelAdapter;
import com.rennorex.footapp.widget.timepicker.WheelView;

import java.util.ArrayList;

public class TextSelectPopup extends PopupWindow {
    public TextSelectListener listener;

    private View contentView;
    private WheelView wheel;
    private TextView confirmButton, cancelButton;
    private TextView titleText;

    private ArrayList<String> items;
    /**
     * Updated from the wheel only at confirm time. It is read back from the wheel position, not
     * tracked while scrolling.
     */
    private int selectedIndex = 0;

    Activity activity;

    public TextSelectPopup(Activity mContext) {
        super(mContext);
        activity = mContext;
        initView();
    }

    private void setupPopup() {
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        if (contentView != null)
            contentView.measure(w, h);

        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The height wraps the content, so the popup height follows whatever the wheel and buttons
        // lay out to.
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.PopupAnimation);
        this.setBackgroundDrawable(new ColorDrawable(0x50000000));
    }

    final void confirm() {
        if (null != listener) {
            // The wheel position indexes items directly, so setItems must have supplied a
            // non-empty list before confirm runs. Without a listener nothing is read and the popup
            // just closes.
            selectedIndex = wheel.getCurrentItem();
            listener.onItemSelected(items.get(selectedIndex));
        }
        dismiss();
    }

    public void initView() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.select_text_popview, null);
        wheel = (WheelView) contentView.findViewById(R.id.text_view);
        confirmButton = (TextView) contentView.findViewById(R.id.btn_confirm);
        titleText = (TextView) contentView.findViewById(R.id.tv_title);
        cancelButton = (TextView) contentView.findViewById(R.id.btn_cancel);

        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = activity.getWindow()
                        .getAttributes();
                params.alpha = 1f;
                activity.getWindow().setAttributes(params);
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
                dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Runs last, after the content view is inflated, so the measure and setContentView calls
        // have a view to use.
        setupPopup();
    }

    public void setSelection(int index) {
        // index is a position in the list given to setItems.
        wheel.setCurrentItem(index);
    }

    public void showPopup(View parent) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.4f;
        activity.getWindow().setAttributes(params);
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void setListener(TextSelectListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        this.titleText.setText(title);
    }

    public void setItems(ArrayList<String> items) {
        // A null or empty list is ignored and leaves any earlier items and adapter in place.
        if (items != null && items.size() > 0) {
            this.items = items;
            String ages[] = new String[items.size()];
            for (int j = 0; j < items.size(); j++) {
                ages[j] = items.get(j);
            }
            wheel.setAdapter(new ListWheelAdapter(items, 0));
            wheel.setBackgroundColor(activity.getResources().getColor(R.color.cffffff));
            // Non-cyclic, so scrolling stops at the first and last item instead of wrapping.
            wheel.setCyclic(false);
        }
    }

    public interface TextSelectListener {
        void onItemSelected(String item);
    }
}
