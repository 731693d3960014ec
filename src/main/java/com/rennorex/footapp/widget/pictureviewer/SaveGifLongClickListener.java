/*
 * On a long press over a GIF, shows a save confirmation dialog. Its confirm button downloads and
 * copies the GIF by URL, and its cancel button uses the shared handler that does nothing.
 */
package com.rennorex.footapp.widget.pictureviewer;

import android.app.AlertDialog;
import android.view.View;

final class SaveGifLongClickListener implements View.OnLongClickListener {
    private final GifLoadListener owner;
    private final String url;

    private SaveGifLongClickListener(GifLoadListener owner, String url) {
        super();
        this.owner = owner;
        this.url = url;
    }

    public static View.OnLongClickListener create(GifLoadListener owner, String url) {
        return new SaveGifLongClickListener(owner, url);
    }

    public boolean onLongClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this.owner.fragment.getActivity());
        builder.setMessage("保存图片");
        builder.setNegativeButton("取消", GifCancelClickListener.getInstance());
        builder.setPositiveButton("确定", SaveGifClickListener.create(this.owner,
                this.url));
        builder.create().show();
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
