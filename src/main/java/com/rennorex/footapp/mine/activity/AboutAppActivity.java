/*
 * Shows a static about screen: onCreate binds the views, then setupScreen sets the title, shows a
 * back image that finishes the activity, and fills the about text from a string resource.
 */
package com.rennorex.footapp.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;

public class AboutAppActivity extends BaseTitleBarActivity {

    @BindView(R.id.about_text)
    TextView aboutText;


    @Override
    public int getLayoutId() {
        return R.layout.activity_about_app;
    }

    public void setupScreen() {
        setCenterTitle(R.string.about_ikicker);
        setLeftImageVisibility(View.VISIBLE);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                AboutAppActivity.this.finish();
            }
        });
        // The text comes from a resource, so it follows the device locale the same way the title
        // does.
        aboutText.setText(R.string.about_ikicker_text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come before setupScreen, which uses the bound aboutText
        // field.
        ButterKnife.bind(this);
        setupScreen();
    }

    @Override
    public void onNoDoubleClick(View view) {

    }
}
