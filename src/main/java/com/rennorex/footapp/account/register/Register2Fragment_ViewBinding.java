/*
 * Finds the eight Register2Fragment views by id in the given root view and stores them in the
 * fragment's fields; unbind clears them. Utils.findRequiredViewAsType throws, naming the field, if
 * a view is absent or not of the expected type, so the layout must contain every id listed.
 */
package com.rennorex.footapp.account.register;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;

public class Register2Fragment_ViewBinding implements Unbinder {
    private Register2Fragment target;

    public Register2Fragment_ViewBinding(Register2Fragment target, View source) {
        this.target = target;

        target.phoneText = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'phoneText'", TextView.class);
        target.phonecodeEdit = Utils.findRequiredViewAsType(source, R.id.phonecode_edit, "field 'phonecodeEdit'", EditText.class);
        target.clearPhonecode = Utils.findRequiredViewAsType(source, R.id.clear_phonecode, "field 'clearPhonecode'", LinearLayout.class);
        target.getPhoneCode = Utils.findRequiredViewAsType(source, R.id.get_phone_code, "field 'getPhoneCode'", TextView.class);
        target.passwdEdit = Utils.findRequiredViewAsType(source, R.id.passwd_edit, "field 'passwdEdit'", EditText.class);
        target.visiablePasswd = Utils.findRequiredViewAsType(source, R.id.visiable_passwd, "field 'visiablePasswd'", FrameLayout.class);
        target.passwdVisiable = Utils.findRequiredViewAsType(source, R.id.passwd_visiable, "field 'passwdVisiable'", ImageView.class);
        target.finishBtn = Utils.findRequiredViewAsType(source, R.id.finish_btn, "field 'finishBtn'", TextView.class);
    }

    @Override
    public void unbind() {
        Register2Fragment target = this.target;
        // Guards against a second unbind, since the first sets the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing each field lets the views be freed with the fragment's view. The fragment must
        // not touch them afterwards, because its listeners and timer callbacks read these fields.
        target.phoneText = null;
        target.phonecodeEdit = null;
        target.clearPhonecode = null;
        target.getPhoneCode = null;
        target.passwdEdit = null;
        target.visiablePasswd = null;
        target.passwdVisiable = null;
        target.finishBtn = null;
    }
}
