/*
 * Shows a row of people as round avatar images loaded from each person's logo URL. setPersons
 * replaces the whole content and refreshes the view, and getView binds one avatar per position
 * with a recycled holder. getPhoto gives callers direct access to the person at a position, for
 * example inside a click handler.
 */
package com.rennorex.footapp.team.match.matchdetail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.bean.PhotoPerson;
import com.rennorex.footapp.widget.common.CircleCropTransform;

import java.util.ArrayList;
import java.util.List;

//球队空间 点赞的adapter
public class TeamSpacePariseAdapter extends BaseAdapter {
    /**
     * Owned by the adapter and never null, so getCount is safe before any data arrives.
     */
    private List<PhotoPerson> photos = new ArrayList<>();
    private Context context;
    public   TeamSpacePariseAdapter(Context context){
        this.context = context;
    }
    public PhotoPerson getPhoto(int position){
        return photos.get(position);
    }

    public void setPersons(List<PhotoPerson> persons){
        // Clears and copies rather than keeping the caller's list, so later edits to that list do
        // not reach the adapter until setPersons is called again.
        photos.clear();
        photos.addAll(persons);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return getPhoto(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position itself as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PersonViewHolder holder;
        if (convertView ==null){
            convertView = View.inflate(context, R.layout.item_team_space_parise, null);
            holder = new PersonViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.team_space_parise);
            convertView.setTag(holder);
        }else {
            holder = (PersonViewHolder) convertView.getTag();
        }
        // The size query is appended to logo as it is, asking the image server for a 180 by 180
        // version before CircleCropTransform rounds it.
        Glide.with(context)
                .load(photos.get(position).logo + "?imageView2/1/w/180/h/180")
                .transform(new CircleCropTransform(context))
                .into(holder.image);
        return convertView;
    }

    class PersonViewHolder{
        ImageView image;
    }
}
