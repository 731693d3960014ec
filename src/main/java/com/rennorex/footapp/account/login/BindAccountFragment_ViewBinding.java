/*
 * Butter Knife binding for BindAccountFragment. The constructor looks up each annotated view by id
 * in the inflated layout, checks its type and stores it in the fragment's field. unbind clears
 * those fields again.
 */
package com.rennorex.footapp.account.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;

public class BindAccountFragment_ViewBinding implements Unbinder {
    private BindAccountFragment target;

    public BindAccountFragment_ViewBinding(BindAccountFragment target, View source) {
        this.target = target;
        // A missing view fails here instead of leaving the field null.
        target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditText.class);
        target.closePhoneinput = Utils.findRequiredViewAsType(source, R.id.close_phoneinput, "field 'closePhoneinput'", LinearLayout.class);
        target.phonecodeEdit = Utils.findRequiredViewAsType(source, R.id.phonecode_edit, "field 'phonecodeEdit'", EditText.class);
        target.closePhonecode = Utils.findRequiredViewAsType(source, R.id.close_phonecode, "field 'closePhonecode'", LinearLayout.class);
        target.getPhoneCode = Utils.findRequiredViewAsType(source, R.id.get_phone_code, "field 'getPhoneCode'", TextView.class);
        target.nextBtn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'nextBtn'", TextView.class);
    }

    @Override
    public void unbind() {
        BindAccountFragment target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first makes any later unbind reach the exception above.
            this.target = null;
            target.phoneEdit = null;
            target.closePhoneinput = null;
            target.phonecodeEdit = null;
            target.closePhonecode = null;
            target.getPhoneCode = null;
            target.nextBtn = null;
        }
    }
}
