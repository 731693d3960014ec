/*
 * Shows MVPNumberItem entries as item_adapter_beout_nonumber rows with an avatar, a name and a
 * selection icon that is visible only for flagged items. setItems replaces the adapter's own list
 * contents and triggers a redraw; getView then inflates or reuses a row through an MvpViewHolder
 * kept in the view tag and binds the item at that position. Avatars load through Glide via
 * loadImage, and the default header icon is used for empty logos and failed loads.
 */
package com.rennorex.footapp.team.match.matchdetail.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.rennorex.footapp.R;
import com.rennorex.footapp.bean.MVPNumberBean;
import com.rennorex.footapp.widget.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MvpNumberAdapter extends BaseAdapter {
    private Context context;
    /**
     * Owned by the adapter and starts empty, so getCount is zero until setItems is called; the
     * caller's items are copied in rather than the caller's list being kept.
     */
    private List<MVPNumberBean.MVPNumberItem> mvpItems = new ArrayList<>();

    public MvpNumberAdapter(Context context) {
        this.context = context;
    }

    class MvpViewHolder {
        CircleImageView avatar;
        TextView nameText;
        ImageView selectedIcon;
    }

    public void loadImage(String url, final MvpViewHolder holder) {
        final ImageViewTarget<GlideDrawable> target = new ImageViewTarget<GlideDrawable>(holder.avatar) {
            protected void showDrawable(GlideDrawable resource) {
                holder.avatar.setImageDrawable(resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                // Runs after the base failure handling so the default header icon is what stays on
                // screen.
                holder.avatar.setImageResource(R.drawable.default_header_icon);//显示默认图片
            }

            @Override
            protected void setResource(GlideDrawable resource) {
                showDrawable(resource);
            }

        };
        Glide.with(context).load(url).into(target);
    }

    /**
     * Replaces the contents rather than the reference, so later changes to the caller's list are
     * not seen until setItems is called again; a null argument makes addAll throw
     * NullPointerException after the old items have already been cleared.
     */
    public void setItems(List<MVPNumberBean.MVPNumberItem> items) {
        mvpItems.clear();
        mvpItems.addAll(items);
        // Without this the AdapterView keeps its old row count and old row views.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mvpItems != null && mvpItems.size() > 0 ? mvpItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MvpViewHolder holder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_adapter_beout_nonumber, null);
            holder = new MvpViewHolder();

            holder.avatar = (CircleImageView) convertView.findViewById(R.id.head_icon);
            holder.nameText = (TextView) convertView.findViewById(R.id.mumber_name);
            holder.selectedIcon = (ImageView) convertView.findViewById(R.id.select_img);
            convertView.setTag(holder);
        } else {
            holder = (MvpViewHolder) convertView.getTag();
        }

        if (mvpItems != null && mvpItems.size() > 0) {
            MVPNumberBean.MVPNumberItem item = mvpItems.get(position);

            holder.nameText.setText(item.getName());

            // Both visibilities are set explicitly because a recycled row keeps the icon state of
            // the item it showed before; GONE also frees the icon's space in the layout.
            if (item.isFlag()) {
                holder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.selectedIcon.setVisibility(View.GONE);
            }

            String logo = item.getLogo();
            if (!TextUtils.isEmpty(logo)) {
                logo = logo + "?imageView2/1/w/180/h/180";
                loadImage(logo, holder);
            } else {
                // Cancels any avatar load still running for the row's earlier item before the
                // default icon is shown, so a late result cannot replace it.
                Glide.clear(holder.avatar);
                holder.avatar.setImageResource(R.drawable.default_header_icon);
            }
        }

        return convertView;
    }
}
