/*
 * Shows a screenshot from the file in the "imagePath" extra and offers it through five share
 * buttons. loadImage displays the image, cutting the status bar off when "isSelf" is false, and
 * hands the bitmap to prepareShareContent, which stacks a bottom bar image under it and stores the
 * result in shareContent. Every share button reads that one field, so loadImage must finish first.
 */
package com.rennorex.footapp.team.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.util.common.BitmapUtils;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.util.share.ShareResultCallback;

import taltadex.cn.shareloginlib.content.ShareContentPic;

/**
 * Desc     :截屏分享
 */

public class ScreenShotShareActivity extends BaseTitleBarActivity {
    /**
     * Null until loadImage has run; each share click passes it as is.
     */
    private ShareContentPic shareContent;
    @BindView(R.id.iv_screen_shot)
    ImageView ivScreenShot;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.weixin_share)
    LinearLayout weixinShare;
    @BindView(R.id.circle_frend_share)
    LinearLayout circleFrendShare;
    @BindView(R.id.qq_share)
    LinearLayout qqShare;
    @BindView(R.id.qqqzone_share)
    LinearLayout qqqzoneShare;
    @BindView(R.id.weibo_share)
    LinearLayout weiboShare;


    @Override
    public int getLayoutId() {
        return R.layout.activity_screen_shot_share;
    }

    public void setupScreen() {
        setClickListeners(weixinShare, circleFrendShare,
                qqShare, qqqzoneShare, weiboShare, iv_back);
    }

    public void loadImage() {
        String filePath = getIntent().getStringExtra("imagePath");
        // Defaults to false, which takes the cropping path.
        boolean isSelf = getIntent().getBooleanExtra("isSelf", false);
        if (isSelf) {
            Glide.with(this).load(filePath).into(ivScreenShot);
            prepareShareContent(BitmapFactory.decodeFile(filePath));
        } else {
            Bitmap origin = BitmapFactory.decodeFile(filePath);
            int statusBarHeight = DensityUtil.getStatusBarHeight();
            // Asks for the region below the status bar: x 0, y at the bar height, full width and
            // height less the bar, e.g. a 1080x1920 shot with a 72 px bar gives 1080x1848 from row
            // 72.
            Bitmap after = BitmapUtils.cropBitmap(origin, 0, statusBarHeight, origin.getWidth(), origin.getHeight() - statusBarHeight);
            ivScreenShot.setImageBitmap(after);
            prepareShareContent(after);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setUseCustomLayout(true);
        super.onCreate(savedInstanceState);
        // Binding has to come before setupScreen, which passes the bound views. Before
        // binding those fields are null.
        ButterKnife.bind(this);
        setupScreen();
        // loadImage sets ivScreenShot and shareContent, which the share clicks read.
        loadImage();
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.weixin_share:
                // Each share button passes shareContent, a channel key and a new
                // ShareResultCallback to taltadex.cn.shareloginlib.e.a().a; the back button just
                // finishes.
                taltadex.cn.shareloginlib.e.a().a(this, "WEIXIN_FRIEND", shareContent, new ShareResultCallback());
                break;
            case R.id.circle_frend_share:
                taltadex.cn.shareloginlib.e.a().a(this, "WEIXIN_FRIEND_ZONE", shareContent, new ShareResultCallback());
                break;
            case R.id.qq_share:
                taltadex.cn.shareloginlib.e.a().a(this, "QQ_FRIEND", shareContent, new ShareResultCallback());
                break;
            case R.id.qqqzone_share:
                taltadex.cn.shareloginlib.e.a().a(this, "QQ_FRIEND", shareContent, new ShareResultCallback());
                break;
            case R.id.weibo_share:
                taltadex.cn.shareloginlib.e.a().a(this, "WEIBO_TIME_LINE", shareContent, new ShareResultCallback());
                break;
        }
    }

    // Appends the bottom bar image below the screenshot and builds the share content from it
    private void prepareShareContent(Bitmap origin) {
        Bitmap qrcode = BitmapFactory.decodeResource(getResources(), R.drawable.ikicker_share_bottom_bar);
        // The bar is stretched to the screenshot's width but keeps its own height, so both bitmaps
        // have the same width when stacked, e.g. a 720-wide bar under a 1080-wide shot becomes
        // 1080 wide.
        Bitmap qrScaled = Bitmap.createScaledBitmap(qrcode, origin.getWidth(), qrcode.getHeight(), true);
        Bitmap shotShare = BitmapUtils.concatBitmapsVertically(origin, qrScaled);
        shareContent = new ShareContentPic(shotShare, shotShare);
    }
}
