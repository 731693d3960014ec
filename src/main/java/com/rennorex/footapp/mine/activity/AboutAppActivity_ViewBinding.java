/*
 * Assigns aboutText from the activity's view tree on construction and clears it on unbind; unbind
 * runs only once, because a second call finds the target already null and throws
 * IllegalStateException.
 */
package com.rennorex.footapp.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;

public class AboutAppActivity_ViewBinding implements Unbinder {
    private AboutAppActivity target;

    public AboutAppActivity_ViewBinding(AboutAppActivity target, View source) {
        this.target = target;

        // Throws with a message naming the field if about_text is missing or is not a TextView.
        target.aboutText = Utils.findRequiredViewAsType(source, R.id.about_text, "field 'aboutText'", TextView.class);
    }

    @Override
    public void unbind() {
        AboutAppActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.aboutText = null;
    }
}
