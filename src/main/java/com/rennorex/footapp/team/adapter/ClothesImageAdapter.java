/*
 * Feeds a grid with one image cell per drawable resource id in the array passed at construction,
 * and uses each position as both the item id and the index into that array. A cell is inflated
 * from item_clothes_image and given its image, tag and log entry only on the pass where no view is
 * offered for reuse; a reused view is returned as it is.
 */
package com.rennorex.footapp.team.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.util.common.LogUtil;

public class ClothesImageAdapter extends BaseAdapter {

    private Context context;
    private int[] drawableIds;

    public ClothesImageAdapter(Context context, int[] drawableIds) {
        this.context = context;
        this.drawableIds = drawableIds;
    }

    @Override
    public int getCount() {
        // A null or empty array yields zero cells, so for that array the grid never asks getView
        // or getItem for a position.
        return (drawableIds != null && drawableIds.length > 0) ? drawableIds.length : 0;
    }

    @Override
    public Object getItem(int position) {
        return drawableIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_clothes_image, null);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.grid_item);
            if (drawableIds != null && drawableIds.length > 0) {
                imageView.setImageResource(drawableIds[position]);
                imageView.setTag(drawableIds[position]);
                LogUtil.log("drawableId", "drawableId", "drawableId: " + drawableIds[position]);
            }
        }
        return convertView;
    }
}
