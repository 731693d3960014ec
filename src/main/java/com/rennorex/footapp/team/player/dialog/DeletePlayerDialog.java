/*
 * A confirmation dialog whose title text and confirm action both come from a DeleteListener, while
 * cancel just dismisses it. Its views exist only after setContentView in onCreate, which is why
 * initViews runs there.
 */
package com.rennorex.footapp.team.player.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rennorex.footapp.R;

public class DeletePlayerDialog extends Dialog {

    private Context context;
    private DeleteListener listener;
    private TextView titleText;
    private TextView cancelButton;
    private TextView confirmButton;

    public DeletePlayerDialog(Context context, int themeResId, DeleteListener listener) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.tv_dialog_title);
        cancelButton = (TextView) findViewById(R.id.bt_cancle);
        confirmButton = (TextView) findViewById(R.id.bt_determine);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm does not dismiss the dialog; the listener has to do that. With a null
                // listener the button does nothing.
                if (listener != null)
                    listener.onConfirm(v);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Without a listener, the title keeps the layout's text.
        if (listener != null) {
            String title = listener.getDialogTitle();
            titleText.setText(title);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete_player);

        initViews();
    }

    /**
     * Supplies the title when the dialog is created and handles the confirm tap, receiving the
     * tapped view.
     */
    public interface DeleteListener {
        String getDialogTitle();

        void onConfirm(View v);
    }
}
