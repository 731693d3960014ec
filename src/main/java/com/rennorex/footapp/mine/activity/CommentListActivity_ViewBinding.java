/*
 * On construction, looks up the list, the empty-state container and its image and text views by id
 * and assigns them to the activity's fields; unbind sets all four back to null. Because unbind
 * clears target first, a second call finds null and throws IllegalStateException.
 */
package com.rennorex.footapp.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;
import com.rennorex.footapp.widget.pulltorefresh.PullToRefreshListView;

public class CommentListActivity_ViewBinding implements Unbinder {
    private CommentListActivity target;

    public CommentListActivity_ViewBinding(CommentListActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent from the source view or the view has another
        // type, naming the field in the message.
        target.lv_message_list = Utils.findRequiredViewAsType(source, R.id.lv_message_list, "field 'lv_message_list'", PullToRefreshListView.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
        target.ivNoDataImage = Utils.findRequiredViewAsType(source, R.id.iv_no_data_image, "field 'ivNoDataImage'", ImageView.class);
        target.tvNoDataText = Utils.findRequiredViewAsType(source, R.id.tv_no_data_text, "field 'tvNoDataText'", TextView.class);
    }

    @Override
    public void unbind() {
        CommentListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lv_message_list = null;
        target.llNoData = null;
        target.ivNoDataImage = null;
        target.tvNoDataText = null;
    }
}
