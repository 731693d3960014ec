/*
 * Binds the profile fragment's view fields. The constructor looks up each id in the inflated
 * layout, checks it is present and of the expected type, and stores it on the target fragment;
 * unbind clears those same fields. Every field set in the constructor has a matching null in
 * unbind, so a new bound field needs an entry in both places.
 */
package com.rennorex.footapp.account.register;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;
import com.rennorex.footapp.widget.view.CircleImageView;

public class RegisterProfileFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private RegisterProfileFragment target;

    public RegisterProfileFragment_ViewBinding(RegisterProfileFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field description when the id is missing or
        // the view has another type, so a layout mismatch surfaces at bind time.
        target.modifyHeaderLayout = Utils.findRequiredViewAsType(source, R.id.modify_header_layout, "field 'modifyHeaderLayout'", RelativeLayout.class);
        target.headerIcon = Utils.findRequiredViewAsType(source, R.id.header_icon, "field 'headerIcon'", CircleImageView.class);
        target.nameText = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'nameText'", TextView.class);
        target.editHeightLayout = Utils.findRequiredViewAsType(source, R.id.edit_height_layout, "field 'editHeightLayout'", RelativeLayout.class);
        target.editHeight = Utils.findRequiredViewAsType(source, R.id.edit_height, "field 'editHeight'", TextView.class);
        target.editWeightLayout = Utils.findRequiredViewAsType(source, R.id.edit_weight_layout, "field 'editWeightLayout'", RelativeLayout.class);
        target.editWeight = Utils.findRequiredViewAsType(source, R.id.edit_weight, "field 'editWeight'", TextView.class);
        target.editBirthLayout = Utils.findRequiredViewAsType(source, R.id.edit_birth_layout, "field 'editBirthLayout'", RelativeLayout.class);
        target.editBirth = Utils.findRequiredViewAsType(source, R.id.edit_birth, "field 'editBirth'", TextView.class);
        target.likePositionLayout = Utils.findRequiredViewAsType(source, R.id.like_position_layout, "field 'likePositionLayout'", RelativeLayout.class);
        target.editLikePosition = Utils.findRequiredViewAsType(source, R.id.edit_like_position, "field 'editLikePosition'", TextView.class);
        target.gohomeBtn = Utils.findRequiredViewAsType(source, R.id.gohome_btn, "field 'gohomeBtn'", TextView.class);
        target.tipText = Utils.findRequiredViewAsType(source, R.id.text_tip, "field 'tipText'", TextView.class);
        target.imgArraw = Utils.findRequiredViewAsType(source, R.id.img_arraw22, "field 'imgArraw'", ImageView.class);
        target.editNameLayout = Utils.findRequiredViewAsType(source, R.id.edit_name_layout, "field 'editNameLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        RegisterProfileFragment target = this.target;
        // A second unbind finds the target already cleared and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references lets the views be released once the layout is gone, even if
        // the fragment lives on.
        target.modifyHeaderLayout = null;
        target.headerIcon = null;
        target.nameText = null;
        target.editHeightLayout = null;
        target.editHeight = null;
        target.editWeightLayout = null;
        target.editWeight = null;
        target.editBirthLayout = null;
        target.editBirth = null;
        target.likePositionLayout = null;
        target.editLikePosition = null;
        target.gohomeBtn = null;
        target.tipText = null;
        target.imgArraw = null;
        target.editNameLayout=null;
    }
}
