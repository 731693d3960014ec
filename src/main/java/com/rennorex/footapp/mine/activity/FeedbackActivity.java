/*
 * Shows a feedback form made of a grid of five category buttons, a description field, a phone
 * field and a submit button. Tapping a category updates both the adapter's highlight and
 * `selectedIndex`. Submitting checks both fields, then sends the text, the category index, the
 * phone and an escaped user agent through `HttpDataManager`, and the screen closes on success.
 * `onCreate` must run `setupScreen` before `initAdapter`, because the adapter is attached to the
 * grid view that `setupScreen` looks up. A keyboard-state listener scrolls the form to the bottom
 * while the phone field has focus.
 */
package com.rennorex.footapp.mine.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.widget.common.NoScrollGridView;
import com.rennorex.footapp.widget.view.ResizeLayout;

/**
 * Description : 意见反馈
 */

public class FeedbackActivity extends BaseTitleBarActivity {

    private NoScrollGridView gridView;
    /**
     * Labels shown in the grid, in order. The position of a label is the category index sent on
     * submit, and the array length is the adapter's item count, so reordering these changes what
     * the server receives.
     */
    private String[] questions = new String[]{"App问题","赛事问题","球场问题","官网问题","其他问题"};
    private EditText contentEdit, phoneEdit;
    private TextView submitButton;
    private FeedbackAdapter adapter;
    /**
     * Starts at 0, which matches the adapter's default highlight, so the first category is
     * submitted if the user never taps one.
     */
    private int selectedIndex;
    private LinearLayout contentLayout2;
    private ResizeLayout resizeLayout;
    private ScrollView scrollView;
    Handler handler = new Handler();


    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    public void setupScreen() {
        setCenterTitle(R.string.feed_back);
        setLeftImageVisibility(View.VISIBLE);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        gridView = (NoScrollGridView) findView(R.id.feed_back_grid);
        scrollView = (ScrollView) findView(R.id.scroll_view);
        resizeLayout = (ResizeLayout) findView(R.id.resize_layout);
        contentEdit = (EditText) findView(R.id.edit_des);
        phoneEdit = (EditText) findView(R.id.edit_phone);
        submitButton = (TextView) findView(R.id.submit);
        contentLayout2 = (LinearLayout) findView(R.id.ll_content);
        // The activity itself is the click listener; its `onNoDoubleClick` override routes the
        // submit id to `submitFeedback`.
        submitButton.setOnClickListener(this);
        contentEdit.setFocusable(true);
        contentEdit.setFocusableInTouchMode(true);
        // Puts initial focus on the description field.
        contentEdit.requestFocus();

        resizeLayout.setOnkbdStateListener(new ResizeLayout.KeyboardStateListener() {
            @Override
            public void onStateChanged(int state) {
                switch (state) {
                    // Only state -3 is handled; every other state reported by the layout does
                    // nothing.
                    case -3:
                        // keep the phone field visible above the keyboard
                        if (phoneEdit.hasFocus()) {
                            // Posting queues the scroll behind the current main-thread work
                            // instead of running it inside the state callback.
                            handler.post(new Runnable() {
                                public void run() {
                                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                }
                            });
                        }
                        break;
                }
            }
        });
    }

    public void initAdapter() {
        adapter = new FeedbackAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter redraws the highlight, and the activity keeps the index that
                // `submitFeedback` reads, so both must be updated together.
                adapter.setSelected(position);
                selectedIndex = position;
            }
        });
    }


    /**
     * Both inputs are trimmed first, so whitespace-only text counts as empty. The content is
     * checked before the phone: for content "  " and phone "", only the content toast shows.
     */
    public void submitFeedback() {
        String content = contentEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(R.string.toast_input_content);
        } else if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(R.string.toast_input_qq);
        } else {
            // `selectedIndex` is sent as a position from 0 to 4 in `questions`, not as the label
            // text.
            HttpDataManager.getHttpManager().feedback(content, selectedIndex, phone, getUserAgent(), new HttpDataManager.DataCallback() {
                @Override
                public void onSuccess(Object object) {
                    ToastUtils.showToast(R.string.submit_success);
                    // The screen closes only on success. On failure the server's message is shown
                    // and the typed text stays in place for a retry.
                    finish();
                }

                @Override
                public void onFailure(String message, long errorCode) {
                    ToastUtils.showToast(message);
                }
            });
        }
    }

    class FeedbackAdapter extends BaseAdapter {
        /**
         * Defaults to 0, so the first cell is highlighted before any tap.
         */
        private int selectedPosition;

        public void setSelected(int position) {
            selectedPosition = position;
            // Redraws every cell, which clears the previous highlight and applies the new one.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return questions.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell is inflated on each call without using `convertView`, so each redraw
            // rebuilds all five cells from scratch.
            View view = View.inflate(FeedbackActivity.this, R.layout.item_feedback_btn, null);
            TextView title = (TextView) view.findViewById(R.id.text_question);
            title.setText(questions[position]);
            // The selected cell gets white text on the green rounded background, and the others
            // get dark text on the bordered light background.
            if (selectedPosition == position) {
                title.setTextColor(getResources().getColor(R.color.cffffff));
                title.setBackground(getResources().getDrawable(R.drawable.green_5round));
            } else {
                title.setTextColor(getResources().getColor(R.color.c333333));
                title.setBackground(getResources().getDrawable(R.drawable.c6border_f6bg_5round));
            }
            return view;
        }


    }

    // user agent with non-printable characters escaped as \\uXXXX
    private String getUserAgent() {
        String userAgent = "";
        // `WebSettings.getDefaultUserAgent` exists from API 17. Older devices, or a call that
        // throws, fall back to the `http.agent` system property.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(this);
            } catch (Exception e) {
                userAgent = System.getProperty("http.agent");
            }
        } else {
            userAgent = System.getProperty("http.agent");
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0, length = userAgent.length(); i < length; i++) {
            char c = userAgent.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be looked up before the adapter is bound to `gridView`.
        setupScreen();
        initAdapter();
    }

    @Override
    public void onNoDoubleClick(View v) {
        // Only the submit button's id is handled here.
        switch (v.getId()) {
            case R.id.submit:
                submitFeedback();
                break;
        }
    }
}
