/*
 * Bottom sheet built in code as a white vertical list of 50dp rows: three phone-number actions and
 * then a cancel row. Tapping an action dismisses the dialog first and then passes that action's
 * index in ACTIONS to the listener: 0 call, 1 copy, 2 add contact. The cancel row only dismisses.
 */
package com.rennorex.footapp.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennorex.footapp.R;

/**
 * 底部操作菜单（电话号码）：0 拨打、1 复制号码、2 新建联系人，另有取消。点一项即关闭并回调其序号
 */
public class ActionSheetDialog extends Dialog {

    public interface OnActionSelectedListener {
        void onActionSelected(int which);
    }

    /**
     * Row order defines the index handed to the listener, so reordering this array changes what
     * callers receive.
     */
    private static final int[] ACTIONS = {R.string.widget_action_call, R.string.widget_action_copy_number,
            R.string.widget_action_add_contact};

    private final OnActionSelectedListener listener;

    public ActionSheetDialog(Context context, OnActionSelectedListener listener) {
        super(context, R.style.MyDialog);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // 50dp converted to pixels; for example, 150 px at density 3.0.
        int itemHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < ACTIONS.length; i++) {
            // Copied to a final local so each click listener captures its own index.
            final int which = i;
            TextView item = new TextView(context);
            item.setGravity(Gravity.CENTER);
            item.setText(ACTIONS[i]);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // A null listener is allowed; the row then only closes the dialog.
                    if (listener != null) {
                        listener.onActionSelected(which);
                    }
                }
            });
            layout.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        }
        TextView cancel = new TextView(context);
        cancel.setGravity(Gravity.CENTER);
        cancel.setText(R.string.widget_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout.addView(cancel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        setContentView(layout);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Set after setContentView so the sheet sits at the bottom and fills the screen width.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
