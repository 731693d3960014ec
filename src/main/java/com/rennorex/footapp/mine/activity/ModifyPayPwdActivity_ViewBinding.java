/*
 * Binds ModifyPayPwdActivity's views into its fields by resource id, using Butter Knife's Unbinder
 * contract. The constructor fills all eight fields from the source view tree, and unbind later
 * nulls the same fields so the activity no longer holds its views.
 */
package com.rennorex.footapp.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;

public class ModifyPayPwdActivity_ViewBinding implements Unbinder {
    private ModifyPayPwdActivity target;

    /**
     * Each Butter Knife lookup throws, naming the field in its message, if the id is absent from
     * source or the view is not of the requested class.
     */
    public ModifyPayPwdActivity_ViewBinding(ModifyPayPwdActivity target, View source) {
        this.target = target;

        target.adviseText = Utils.findRequiredViewAsType(source, R.id.advise_text, "field 'adviseText'", TextView.class);
        // showPhone is bound to the edit_phone id but typed as a plain TextView.
        target.showPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'showPhone'", TextView.class);
        target.editPhonecode = Utils.findRequiredViewAsType(source, R.id.edit_phonecode, "field 'editPhonecode'", EditText.class);
        target.closeInputcode = Utils.findRequiredViewAsType(source, R.id.close_inputcode, "field 'closeInputcode'", LinearLayout.class);
        target.getEditPhonecode = Utils.findRequiredViewAsType(source, R.id.get_phone_code, "field 'getEditPhonecode'", TextView.class);
        target.editPass = Utils.findRequiredViewAsType(source, R.id.edit_pass, "field 'editPass'", EditText.class);
        target.closeInputpass = Utils.findRequiredViewAsType(source, R.id.close_inputpass, "field 'closeInputpass'", LinearLayout.class);
        target.finishBtn = Utils.findRequiredViewAsType(source, R.id.finish_btn, "field 'finishBtn'", TextView.class);
    }

    @Override
    public void unbind() {
        ModifyPayPwdActivity target = this.target;
        // Clearing target before nulling the fields means a second unbind call fails here instead
        // of silently repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.adviseText = null;
        target.showPhone = null;
        target.editPhonecode = null;
        target.closeInputcode = null;
        target.getEditPhonecode = null;
        target.editPass = null;
        target.closeInputpass = null;
        target.finishBtn = null;
    }
}
