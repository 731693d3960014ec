/*
 * An empty activity whose click handler ignores every click.
 */
package com.rennorex.footapp;

import android.app.Activity;
import android.view.View;

public class CompetitionVideoActivity extends Activity implements View.OnClickListener {
    @Override
    public void onClick(View v) {

    }
}
