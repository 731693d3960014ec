/*
 * Fills a nine-grid with remote or local pictures through Glide, requesting 200 by 200 server-side
 * thumbnails for URLs containing http. Pictures whose URL ends in gif get a text badge. Cell taps
 * go to an optional listener with the tapped index, its URL and the full list. For a lone picture,
 * the cell is sized from the loaded bitmap's proportions relative to the column width.
 */
package com.rennorex.footapp.team.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.rennorex.footapp.widget.ninegrid.NineGridLayout;
import com.rennorex.footapp.widget.ninegrid.RatioImageView;

import java.util.List;

public class PicNineGrid extends NineGridLayout {
    /**
     * Kept for Glide.with when loading each picture.
     */
    private Context context;

    public PicNineGrid(Context context) {
        super(context);
        this.context = context;
    }

    public PicNineGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    private OnItemClickListener itemClickListener;

    @Override
    protected void onImageClick(int i, String url, List<String> urlList) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(i, url, urlList);
        }
    }

    @Override
    protected void loadImage(final RatioImageView imageView, final String url) {
        String thumbnail;
        // Any ?imageslim suffix is removed before the thumbnail parameters are appended, so the
        // URL carries one processing query. A URL that contains imageslim without the leading
        // question mark stays as it is and still gets the suffix. URLs without http, such as local
        // paths, load unchanged.
        if (url.contains("http"))
            thumbnail = url.contains("imageslim") ? url.replace("?imageslim", "")+"?imageView2/1/w/200/h/200" : url+"?imageView2/1/w/200/h/200";
        else
            thumbnail = url;
        Glide.with(context).load(thumbnail).asBitmap().into(
                new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // The badge test uses the original URL, not the thumbnail one.
                        if (url.endsWith("gif")) {
                            imageView.setDrawText("动图");
                        } else {
                            imageView.setDrawText("");
                        }
                        imageView.setImageBitmap(resource);
                    }
                });
    }


    @Override
    protected boolean loadSingleImage(final RatioImageView imageView, final String url, final int columnWidth) {
        String thumbnail;
        if (url.contains("http"))
            thumbnail = url.contains("imageslim") ? url.replace("?imageslim", "")+"?imageView2/1/w/200/h/200" : url+"?imageView2/1/w/200/h/200";
        else
            thumbnail = url;
        Glide.with(context).load(thumbnail).asBitmap().into(
                new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        final int girdWidth;
                        final int girdHeight;

                        // Three shape classes, shown for a column width of 900: a picture taller
                        // than three times its width gives 450 by 750; one wider than tall gives
                        // 600 by 400; otherwise the width is 450 and the height follows the
                        // bitmap's ratio, so 400 by 600 becomes 450 by 675. Integer division
                        // truncates each result.
                        if (height > width * 3) {
                            girdWidth = columnWidth / 2;
                            girdHeight = girdWidth * 5 / 3;
                        } else if (height < width) {
                            girdWidth = columnWidth * 2 / 3;
                            girdHeight = girdWidth * 2 / 3;
                        } else {
                            girdWidth = columnWidth / 2;
                            girdHeight = girdWidth * height / width;
                        }
                        if (url.endsWith("gif")) {
                            imageView.setDrawText("动图");
                        } else {
                            imageView.setDrawText("");
                        }
                        imageView.setImageBitmap(resource);
                        setImageSize(imageView, girdWidth, girdHeight);
                    }
                });

        // Returns at once while the bitmap is still loading; the sizing happens later in
        // onResourceReady.
        return false;
    }


    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int i, String remoteUrl, List<String> remoteUrlList);
    }
}
