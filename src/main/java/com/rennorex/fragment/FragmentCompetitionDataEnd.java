/*
 * Shows a finished cup's top three as champion, runner-up and third place. Each row has its cup
 * icon and label, plus the team's logo and name when a rank list is given. Ranks come through the
 * package-private constructor or the public rank field; the public no-arg constructor leaves them
 * null. Logos load through Universal Image Loader using the options built in the constructor.
 */
package com.rennorex.fragment;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennorex.base.BaseFragment;
import com.rennorex.entity.Rank;
import com.rennorex.footapp.R;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.util.ListViewForScrollView;
import com.rennorex.view.MaskedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class FragmentCompetitionDataEnd extends BaseFragment {
    /**
     * Ordered first to third; it must hold at least three entries whenever it is non-null.
     */
    public List<Rank> rank;
    private ImageLoader mImageLoader = ImageLoader.getInstance();// 初始化图片加载类
    private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener(); // 初始化图片显示监听器
    private DisplayImageOptions mOptions = null;

    /**
     * Fragments need a public no-arg constructor for re-creation; with rank null, rows show only
     * icons and labels.
     */
    public FragmentCompetitionDataEnd() {
        this(null);
    }

    FragmentCompetitionDataEnd(List<Rank> rank) {
        // RGB_565 uses two bytes per pixel, and IN_SAMPLE_INT decodes at an integer subsample of
        // the full size, keeping logo bitmaps small.
        mOptions = new DisplayImageOptions.Builder()// 图片加载配置
                .bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true)// 设置缓存
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();// 生成配置信息

        this.rank = rank;
    }

    @Override
    public View initView() {
        View view = View.inflate(mActivity, R.layout.fragment_competition_data_end, null);
        ListViewForScrollView lv_data_end_list = (ListViewForScrollView) view.findViewById(R.id.lv_data_end_list);
        lv_data_end_list.setAdapter(new DataEndListAdapter());
        return view;
    }



    public class MyHolder {

    }

    public class DataEndListAdapter extends BaseAdapter {
        private MaskedImageView mIv_competition_team_icon;
        private ImageView mIv_cup_icon;
        private TextView mTv_rankname;
        private TextView mTv_competition_team_name;
        private View mView_line;

        /**
         * The row count is fixed at three, whatever the size of rank.
         */
        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Object getItem(int position) {

            return rank.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The recycled row is reused, but its views are looked up on every call; these adapter
            // fields only ever hold the row being bound.
            if (convertView == null) {
                convertView = View.inflate(mActivity, R.layout.item_competition_data_end, null);
            }
            mIv_cup_icon = (ImageView) convertView.findViewById(R.id.iv_cup_icon);
            mTv_rankname = (TextView) convertView.findViewById(R.id.tv_rankname);
            mIv_competition_team_icon = (MaskedImageView) convertView.findViewById(R.id.iv_competition_team_icon);
            mTv_competition_team_name = (TextView) convertView.findViewById(R.id.tv_competition_team_name);
            mView_line = convertView.findViewById(R.id.view_line);

            // A null rank leaves logo and name unset. An empty logo URL skips loading.
            if (rank != null) {
                Rank rank1 = rank.get(position);
                if (!TextUtils.isEmpty(rank1.getLogo())) {
                    mImageLoader.displayImage(rank1.getLogo(), mIv_competition_team_icon, mOptions, mAnimateFirstListener);
                }
                mTv_competition_team_name.setText(rank1.getName());
            }
            // Position picks icon and label. The divider shows under the first two rows and is
            // hidden under the last.
            switch (position) {
                case 0:
                    mIv_cup_icon.setImageResource(R.drawable.champion_icon);
                    mTv_rankname.setText("冠军");
                    mView_line.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    mIv_cup_icon.setImageResource(R.drawable.second_place_icon);
                    mTv_rankname.setText("亚军");
                    mView_line.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    mIv_cup_icon.setImageResource(R.drawable.third_icon);
                    mTv_rankname.setText("季军");
                    mView_line.setVisibility(View.GONE);
                    break;
            }
            return convertView;
        }
    }
}
