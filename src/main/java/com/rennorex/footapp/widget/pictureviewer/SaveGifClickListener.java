/*
 * Handles the GIF save dialog's confirm button by starting a new GifDownloadTask for the captured
 * URL; an AsyncTask instance can run only once, so each click builds a new one.
 */
package com.rennorex.footapp.widget.pictureviewer;

import android.content.DialogInterface;

final class SaveGifClickListener implements DialogInterface.OnClickListener {
  private final GifLoadListener owner;
  private final String url;

  private SaveGifClickListener(GifLoadListener owner, String url) {
      this.owner = owner;
      this.url = url;
  }

  public static DialogInterface.OnClickListener create(
          GifLoadListener owner, String url) {
    return new SaveGifClickListener(owner, url);
  }

    public void onClick(DialogInterface dialog, int which) {
        new GifDownloadTask(
                this.owner.fragment.getActivity()).execute(
                new String[]{this.url});
    }
}
