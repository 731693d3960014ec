/*
 * Shows match players in a grid where at most one can be selected by tapping its avatar. The
 * selection lives in two places: map, holding a selected flag per position, and the static posi,
 * holding the selected position or -1. Each click updates both and calls notifyDataSetChanged. The
 * grid then re-runs getView, and each visible cell redraws its tick mark and name colour from map.
 */
package com.rennorex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennorex.entity.MatchPlayer;
import com.rennorex.footapp.R;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashMap;
import java.util.List;

/**
 * 选择球员，同时只能选中一个
 */
public class PopuPalyerAdapter extends BaseAdapter {
    int index = 0;
    /**
     * Static, so one value is shared by all instances and outlives any single adapter.
     */
    public static int posi = -1;

    List<MatchPlayer> list;
    Context context;
    /**
     * These three view fields are reassigned on each getView call and read by onImageSelected.
     * That call must therefore come after they are set for the current row.
     */
    private ImageView img_popu_img;
    private TextView txt_popu_name;
    private ImageView img_popu_img_ok;

    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private ImageLoadingListener mAnimateFirstListener =
            new AnimateFirstDisplayListener();
    private DisplayImageOptions mOptions = null;


    /**
     * The constructor fills it with false for each position of the list, so getView can unbox
     * map.get(position) for those rows.
     */
    private HashMap<Integer, Boolean> map = new HashMap<Integer, Boolean>();


    public PopuPalyerAdapter(List<MatchPlayer> list, Context context) {
        this.list = list;
        this.context = context;
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.person_logo_default_normal)
                .showImageOnFail(R.drawable.person_logo_default_normal)
                .showImageForEmptyUri(R.drawable.person_logo_default_normal)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        for (int i = 0; i < list.size(); i++) {
            map.put(i, false);
        }

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.grid_popu_item, null);

        img_popu_img = (ImageView) view.findViewById(R.id.img_popu_img);
        // getLogo() must be non-null. An empty string sets the default drawable as the background
        // instead of loading an image.
        if (list.get(position).getLogo().length() > 0) {
            mImageLoader.displayImage(list.get(position).getLogo(), img_popu_img,
                    mOptions, mAnimateFirstListener);
        } else {
            img_popu_img.setBackgroundResource(R.drawable.person_logo_default_normal);
        }

        txt_popu_name = (TextView) view.findViewById(R.id.txt_popu_name);
        img_popu_img_ok = (ImageView) view.findViewById(R.id.img_popu_img_ok);

        txt_popu_name.setText(list.get(position).getPlayername());

        onImageSelected(position, map.get(position));
        img_popu_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 取消之前选中的项
                if (position != posi && posi != -1) {
                    Boolean prePointer = map.get(posi);
                    map.put(posi, !prePointer);
                }
                Boolean isChecked = map.get(position);
                map.put(position, !isChecked);
                if (position == posi) {
                    posi = -1;
                } else {
                    posi = position;
                }

                notifyDataSetChanged();
            }
        });
        return view;

    }

    /**
     * A selected cell shows the tick image and a blue name; any other cell hides the tick and uses
     * black.
     */
    private void onImageSelected(int pointer, boolean isSelected) {
        if (isSelected) {
            img_popu_img_ok.setVisibility(View.VISIBLE);
            txt_popu_name.setTextColor(context.getResources().getColor(R.color.blue));
        } else {
            img_popu_img_ok.setVisibility(View.GONE);
            txt_popu_name.setTextColor(context.getResources().getColor(R.color.black));
        }
    }

}
