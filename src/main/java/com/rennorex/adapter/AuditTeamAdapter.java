/*
 * Lists competition teams, each row showing the team name and a logo loaded through the shared
 * ImageLoader, with a divider under every row except the last. Rows are recycled through a holder
 * stored in the view's tag.
 */
package com.rennorex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennorex.base.MyBaseAdapter;
import com.rennorex.entity.CompetitionTeam;
import com.rennorex.footapp.R;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.view.MaskedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class AuditTeamAdapter extends MyBaseAdapter<CompetitionTeam> {
    List<CompetitionTeam> list;
    private Context context;
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
    /**
     * Built once in the constructor. It decodes as RGB_565, caches in memory and on disk, and
     * downsamples by an integer factor. It also clears the view before each load so a recycled row
     * does not keep showing the previous team's logo.
     */
    private DisplayImageOptions mOptions = null;

    public AuditTeamAdapter(Context context, List<CompetitionTeam> list) {
        super(context, list);
        this.list = list;
        this.context = context;
        mOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
                .cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .resetViewBeforeLoading(true).build();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AuditTeamHolder holder;
        // A new row inflates the layout once and keeps its child views in the holder, while a
        // recycled row gets them back from the tag.
        if (convertView == null) {
            holder = new AuditTeamHolder();
            convertView = View.inflate(parent.getContext(), R.layout.item_competition_team, null);
            holder.img_competition_team_icon = (MaskedImageView) convertView.findViewById(R.id.img_competition_team_icon);
            holder.tv_competition_team_name = (TextView) convertView.findViewById(R.id.tv_competition_team_name);
            holder.view_line = convertView.findViewById(R.id.view_line);
            convertView.setTag(holder);
        } else {
            holder = (AuditTeamHolder) convertView.getTag();
        }
        // 最后一个item的下划线隐藏
        if (position == list.size() - 1) {
            holder.view_line.setVisibility(View.GONE);
        } else {
            holder.view_line.setVisibility(View.VISIBLE);
        }
        // A fixed resize query string is appended to every logo URL before loading.
        mImageLoader.displayImage(list.get(position).getLogo() + "?imageView2/0/w/60/h/60", holder.img_competition_team_icon, mOptions, mAnimateFirstListener);
        holder.tv_competition_team_name.setText(list.get(position).getName());
        return convertView;

    }

    class AuditTeamHolder {
        MaskedImageView img_competition_team_icon;
        TextView tv_competition_team_name;
        View view_line;
    }

}
