/*
 * Shows a submitted real-name verification: two uploaded images in a swipeable pager, the entered
 * name and ID number, and a status banner chosen by the iscert argument. initView builds the
 * layout and both pager pages. initData then reads the fragment's arguments, styles the banner and
 * loads the images into those pages, so it must run after initView. For a failed review a resubmit
 * control appears. Tapping it posts an event over the app's event bus that carries the same name,
 * number, image URLs and status.
 */
package com.rennorex.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.base.BaseFragment;
import com.rennorex.eventbus.EventBus;
import com.rennorex.eventbus.event.AgainAttestationEvent;
import com.rennorex.footapp.R;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class LookAttestationFragment extends BaseFragment implements View.OnClickListener {


    private ViewPager vp_commit_image;
    private RelativeLayout rel_attestation_defeat;
    private TextView tv_image_type;
    private TextView tv_image_count;
    private TextView tv_realname;
    private TextView tv_idnumber;
    private TextView tv_status_hint;
    private TextView tv_again_commit;
    private ImageView iv_attestation_pass;
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
    private DisplayImageOptions mOptions = null;
    private ImageView iv_commit_image1;
    private ImageView iv_commit_image2;
    /**
     * Holds the two page views built in initView; the pager adapter serves these same instances
     * instead of creating new ones.
     */
    List<View> viewList = new ArrayList<View>();
    private String name, idNumber, imageUrl1, imageUrl2;
    private int iscert;  //0审核中，1审核成功，-2审核失败


    @Override
    public View initView() {
        View view = View.inflate(mActivity, R.layout.fragment_look_attestation, null);

        //添加 ViewPager的条目
        View item_image_pager01 = View.inflate(mActivity, R.layout.item_image_pager, null);
        View item_image_pager02 = View.inflate(mActivity, R.layout.item_image_pager, null);
        iv_commit_image1 = (ImageView) item_image_pager01.findViewById(R.id.iv_commit_image);
        iv_commit_image2 = (ImageView) item_image_pager02.findViewById(R.id.iv_commit_image);
        // Cleared first so that running initView again still leaves exactly two pages.
        viewList.clear();
        viewList.add(item_image_pager01);
        viewList.add(item_image_pager02);

        vp_commit_image = (ViewPager) view.findViewById(R.id.vp_commit_image);
        //通过状态决定是否显示
        iv_attestation_pass = (ImageView) view.findViewById(R.id.iv_attestation_pass);
        rel_attestation_defeat = (RelativeLayout) view.findViewById(R.id.rel_attestation_defeat);
        tv_image_type = (TextView) view.findViewById(R.id.tv_image_type);
        tv_image_count = (TextView) view.findViewById(R.id.tv_image_count);
        tv_realname = (TextView) view.findViewById(R.id.tv_realname);
        tv_idnumber = (TextView) view.findViewById(R.id.tv_idnumber);
        tv_again_commit = (TextView) view.findViewById(R.id.tv_again_commit);
        tv_again_commit.setOnClickListener(this);
        tv_status_hint = (TextView) view.findViewById(R.id.tv_status_hint);

        vp_commit_image.setAdapter(new MyPagerAdapter());
        vp_commit_image.setOnPageChangeListener(new MyOnPageChangeListener());

        return view;
    }

    /**
     * Sets the caption and the page counter, 1/2 or 2/2, for the newly selected page; only
     * positions 0 and 1 are handled.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    tv_image_type.setText("身份证正面照");
                    tv_image_count.setText("1/2");
                    break;
                case 1:
                    tv_image_type.setText("本人手持身份证照");
                    tv_image_count.setText("2/2");
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Each page's key is its view, so isViewFromObject compares by identity. instantiateItem
     * attaches a prebuilt view and destroyItem detaches it, which keeps the view ready to be
     * attached again.
     */
    public class MyPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = viewList.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    @Override
    public void initData() {
        super.initData();

        // Built before any image is requested; both loads below use these options together with
        // the shared first-display listener.
        mOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)  // 使用RGB_565比默认的ARGB_8888要节省大量的内存
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中(缓存到内存中)
                .cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT) // 设置下载的图片是否缓存在SD卡中(缓存到硬盘中)
                .build();

        // The fragment must be created with an arguments bundle. getInt returns 0 when iscert is
        // missing, which selects the pending banner.
        Bundle arguments = getArguments();
        iscert = arguments.getInt("iscert");
        name = arguments.getString("name");
        idNumber = arguments.getString("idNumber");
        imageUrl1 = arguments.getString("imageUrl1");
        imageUrl2 = arguments.getString("imageUrl2");
        String checkdesc = arguments.getString("checkdesc");
        // Only -2, 0 and 1 change the banner; any other value leaves the banner and the hidden
        // controls as the layout defines them. For -2, the review reason in checkdesc is appended
        // when present, and both the resubmit control and the failure layout become visible.
        switch (iscert) {
            case -2:
                if (!TextUtils.isEmpty(checkdesc)) {
                    tv_status_hint.setText("审核未通过: " + checkdesc);
                } else {
                    tv_status_hint.setText("审核未通过: ");
                }
                tv_status_hint.setBackgroundColor(getResources().getColor(R.color.fail_red));
                tv_again_commit.setVisibility(View.VISIBLE);
                rel_attestation_defeat.setVisibility(View.VISIBLE);
                break;
            case 0:
                tv_status_hint.setText("您已提交审核，请耐心等待");
                tv_status_hint.setBackgroundColor(getResources().getColor(R.color.text_blue));
                break;
            case 1:
                tv_status_hint.setText("已完成认证");
                tv_status_hint.setBackgroundColor(getResources().getColor(R.color.green));
                iv_attestation_pass.setVisibility(View.VISIBLE);
                break;
        }
        // An empty or missing value leaves the layout's text as it is. Likewise, an empty URL
        // below leaves that page's image unchanged.
        if (!TextUtils.isEmpty(name)) {
            tv_realname.setText(name);
        }
        if (!TextUtils.isEmpty(idNumber)) {
            tv_idnumber.setText(idNumber);
        }
        //加载图片
        if (!TextUtils.isEmpty(imageUrl1)) {
            mImageLoader.displayImage(imageUrl1, iv_commit_image1, mOptions, mAnimateFirstListener);
        }
        if (!TextUtils.isEmpty(imageUrl2)) {
            mImageLoader.displayImage(imageUrl2, iv_commit_image2, mOptions, mAnimateFirstListener);
        }
    }


    /**
     * Only the resubmit control uses this listener. The event reuses the values read in initData,
     * so any argument that was absent is sent as null.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_again_commit:
                AgainAttestationEvent againAttestationEvent = new AgainAttestationEvent();
                againAttestationEvent.setName(name);
                againAttestationEvent.setIdNumber(idNumber);
                againAttestationEvent.setImageUrl1(imageUrl1);
                againAttestationEvent.setImageUrl2(imageUrl2);
                againAttestationEvent.setIscert(iscert);
                EventBus.INSTANCE.post(againAttestationEvent);
                break;
        }
    }
}
