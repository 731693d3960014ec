/*
 * Pages through advert images in a ViewPager. setData replaces the advert and image lists, and
 * each page position is folded onto the image list with a modulo. With two or more adverts, the
 * huge page count makes the pager appear to loop. Images load through one Glide RequestManager
 * tied to the context given at construction.
 */
package com.rennorex.footapp.mine.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.rennorex.footapp.base.listener.OnItemClickListener;
import com.rennorex.footapp.mine.bean.AdvertList;

import java.util.ArrayList;
import java.util.List;

public class AdvertAdapter extends PagerAdapter {

    private Context context;

    public final RequestManager glide;
    /**
     * Adverts and imageViews are read with the same index in instantiateItem, so setData is
     * expected to pass at least as many adverts as images.
     */
    private List<AdvertList.AdvertData> adverts = new ArrayList<>();
    private ArrayList<ImageView> imageViews = new ArrayList<>();
    private OnItemClickListener clickListener;

    public AdvertAdapter(Context context) {
        this.context = context;
        glide = Glide.with(context);
    }

    public void setClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setData(List<AdvertList.AdvertData> list, ArrayList<ImageView> images) {
        adverts.clear();
        adverts.addAll(list);
        imageViews.clear();
        imageViews.addAll(images);
        this.notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Positions past the last image wrap around; with 3 images, position 7 maps to 7 % 3 = 1.
        int index = position;
        if (index > imageViews.size() - 1) {
            index = index % imageViews.size();
        }
        if ((ViewGroup) imageViews.get(index).getParent() == null) {
            container.removeView(imageViews.get(index));
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public int getCount() {
        // a large count lets the pager cycle through the adverts
        return adverts.size() <= 1 ? adverts.size() : 5000000;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        final ImageView v;
        if (imageViews.size() > 0) {
            // The image and the advert share one wrapped index, so page 4 of 3 images shows image
            // 1 with advert 1.
            v = imageViews.get(position % imageViews.size());
            final AdvertList.AdvertData advert = adverts.get(position % imageViews.size());

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // The listener gets the unwrapped pager position, such as 4, not the
                        // wrapped index 1.
                        clickListener.onItemClick(position);
                    }
                }
            });
            v.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String initUrl = advert.getImgurl();
            glide.load(initUrl+ "?imageMogr2/thumbnail/!20p")
                    .into(v);
            // The same ImageView serves every position that wraps to its index and may still sit
            // in a container. It is detached first because ViewGroup.addView rejects a child that
            // already has a parent.
            if(v.getParent() != null){
                ((ViewGroup)v.getParent()).removeView(v);
            }
            container.addView(v);
        } else {
            // With no images no view is added, and null becomes the page key.
            v = null;
        }
        return v;
    }
}
