/*
 * Assigns LevelRuleActivity's four view fields from the given root view by id, using Butter
 * Knife's required, type-checked lookup. unbind sets those fields back to null. The target is
 * cleared on the first unbind, so a second unbind throws IllegalStateException.
 */
package com.rennorex.footapp.mine.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;

public class LevelRuleActivity_ViewBinding implements Unbinder {
    private LevelRuleActivity target;

    public LevelRuleActivity_ViewBinding(LevelRuleActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
        target.recyclerViewText = Utils.findRequiredViewAsType(source, R.id.recycler_text, "field 'recyclerViewText'", RecyclerView.class);
        target.levelText = Utils.findRequiredViewAsType(source, R.id.level_info_text, "field 'levelText'", TextView.class);
        target.recyclerViewLine = Utils.findRequiredViewAsType(source, R.id.recycler_line, "field 'recyclerViewLine'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        LevelRuleActivity target = this.target;
        // The null check on target is how the second call is caught.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.recyclerViewText = null;
        target.levelText = null;
        target.recyclerViewLine = null;
    }
}
