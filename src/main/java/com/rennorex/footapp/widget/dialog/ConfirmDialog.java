/*
 * Confirm dialog built from a layout in onCreate, with title, HTML-capable content, cancel and OK.
 * OK dismisses and passes the title string, not the content, to the StringCallback. Cancel
 * dismisses and then calls the cancel listener. The dismiss listener is attached through Dialog's
 * own dismiss callback, so it also runs when either button closes the dialog.
 */
package com.rennorex.footapp.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.listener.StringCallback;

/**
 * 确认对话框：标题、内容（可含 HTML 颜色）、取消和确认按钮。确认时把标题（如要拨打的号码）交给回调
 * 并关闭；标题或内容为空时不显示该行，确认文字为空时显示“确定”
 */
public class ConfirmDialog extends Dialog {

    public interface OnCancelClickListener {
        void onCancelClick();
    }

    public interface DialogDismissListener {
        void onDismiss();
    }

    private final String title;
    private String content;
    private final String okText;
    private final StringCallback callback;
    private OnCancelClickListener onCancelClickListener;
    private DialogDismissListener dismissListener;
    /**
     * Kept so setContent can refresh the text after onCreate; it is null until then.
     */
    private TextView contentView;

    public ConfirmDialog(Context context, String title, String content, String okText, StringCallback callback) {
        super(context, R.style.MyDialog);
        this.title = title;
        this.content = content;
        this.okText = okText;
        this.callback = callback;
    }

    /**
     * Before onCreate only the field changes and onCreate shows it later; afterwards the view is
     * updated at once.
     */
    public void setContent(String content) {
        this.content = content;
        if (contentView != null) {
            showContent();
        }
    }

    public void setOnCancelClickListener(OnCancelClickListener listener) {
        this.onCancelClickListener = listener;
    }

    public void setDismissListener(DialogDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_dialog_confirm);
        TextView titleView = (TextView) findViewById(R.id.widget_dialog_title);
        contentView = (TextView) findViewById(R.id.widget_dialog_content);
        TextView okView = (TextView) findViewById(R.id.widget_dialog_ok);
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        showContent();
        // Empty okText keeps the label defined in the layout.
        if (!TextUtils.isEmpty(okText)) {
            okView.setText(okText);
        }
        findViewById(R.id.widget_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onCancelClickListener != null) {
                    onCancelClickListener.onCancelClick();
                }
            }
        });
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // A null callback is allowed; the button then only closes the dialog.
                if (callback != null) {
                    callback.onResult(title);
                }
            }
        });
        // Replaces any dismiss listener set through Dialog directly before onCreate ran.
        setOnDismissListener(dialog -> {
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        });
    }

    private void showContent() {
        // Visibility is set in both branches, so content that was empty and later filled becomes
        // visible again.
        if (TextUtils.isEmpty(content)) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            // Html.fromHtml lets content carry markup such as font colour tags.
            contentView.setText(Html.fromHtml(content));
        }
    }
}
