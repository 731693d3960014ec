/*
 * Binds the five Register1Fragment view fields to views found by id in the inflated layout and
 * clears them again on unbind. Utils.findRequiredViewAsType fails with an exception naming the
 * field when a view is missing or of the wrong type.
 */
package com.rennorex.footapp.account.register;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;

public class Register1Fragment_ViewBinding implements Unbinder {
    private Register1Fragment target;

    public Register1Fragment_ViewBinding(Register1Fragment target, View source) {
        this.target = target;

        target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditText.class);
        target.clearPhoneinput = Utils.findRequiredViewAsType(source, R.id.clear_phoneinput, "field 'clearPhoneinput'", LinearLayout.class);
        target.editTruename = Utils.findRequiredViewAsType(source, R.id.edit_truename, "field 'editTruename'", EditText.class);
        target.clearNametext = Utils.findRequiredViewAsType(source, R.id.clear_nametext, "field 'clearNametext'", LinearLayout.class);
        target.nextBtn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'nextBtn'", TextView.class);
    }

    @Override
    public void unbind() {
        Register1Fragment target = this.target;
        // A second unbind throws, because the first one dropped the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the views so the fragment does not hold them past its view's
        // lifetime.
        target.phoneEdit = null;
        target.clearPhoneinput = null;
        target.editTruename = null;
        target.clearNametext = null;
        target.nextBtn = null;
    }
}
