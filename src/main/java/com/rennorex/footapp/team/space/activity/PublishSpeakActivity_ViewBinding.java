/*
 * Looks up the image grid and text field by id in the source view and assigns them to the
 * activity's package-visible fields, failing if either is missing or of another type.
 */
package com.rennorex.footapp.team.space.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;
import com.rennorex.footapp.widget.gridimageview.GridImageView;

public class PublishSpeakActivity_ViewBinding implements Unbinder {
    private PublishSpeakActivity target;

    public PublishSpeakActivity_ViewBinding(PublishSpeakActivity target, View source) {
        this.target = target;

        target.gridImageView = Utils.findRequiredViewAsType(source, R.id.grid_imageview, "field 'gridImageView'", GridImageView.class);
        target.editSpeak = Utils.findRequiredViewAsType(source, R.id.edit_speak, "field 'editSpeak'", EditText.class);
    }

    @Override
    public void unbind() {
        PublishSpeakActivity target = this.target;
        // unbind clears both fields and works only once; a second call finds target null and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gridImageView = null;
        target.editSpeak = null;
    }
}
