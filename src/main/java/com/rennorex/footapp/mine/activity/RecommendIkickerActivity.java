/*
 * Recommend-the-app screen with five share buttons and a save-picture option. Each share button
 * sends a fixed title, a message built from the optional user name and a download link to one
 * channel through ShareHelper. Long-pressing the code image offers to save a bundled picture to
 * the gallery. The share thumbnail comes from the app icon, loaded by Glide on the first share
 * tap, and that tap is replayed once the bitmap is ready. All buttons, including the custom back
 * button, have this activity as click listener and are handled in onNoDoubleClick.
 */
package com.rennorex.footapp.mine.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.util.share.ShareHelper;
import com.rennorex.footapp.widget.popup.SavePicturePopupWindow;

public class RecommendIkickerActivity extends BaseTitleBarActivity implements View.OnLongClickListener {


    /**
     * Read from the "userName" extra in onCreate; an empty or missing value selects the
     * not-logged-in message.
     */
    public String userName;
    private ImageView richScanImage;
    /**
     * Share thumbnail, null until the first Glide load completes, then kept for later taps.
     */
    Bitmap shareBitmap;

    private LinearLayout leftTitleLayout2;
    private LinearLayout weixinShareLayout;
    private LinearLayout circleFriendShareLayout;
    private LinearLayout qqShareLayout;
    private LinearLayout qqZoneShareLayout;
    private LinearLayout weiboShareLayout;

    /**
     * Created on the first long press and reused afterwards.
     */
    public SavePicturePopupWindow shareDialog;

    /**
     * 保存图片至相册
     */
    private void saveImageToAlbum() {
        // If the bundled picture can't be decoded, nothing is saved and no toast appears.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ikicker_download_icon);// 获得图片资源
        if (bmp != null) {
            // insertImage returns the new item's content URI as a string, or null on failure; the
            // broadcast then asks the media scanner to index that URI.
            String savedUri = MediaStore.Images.Media.insertImage(getContentResolver(), bmp, "title", "description");
            if (savedUri != null) {
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(savedUri)));
                ToastUtils.showToast("已保存到相册");
            } else {
                ToastUtils.showToast("保存失败");
            }
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recommend_ikicker;
    }


    @Override
    public void onNoDoubleClick(View v) {

        String channelTitle = getString(R.string.recommend_ikicker_title);
        String channelContent = "";
        // Example: with userName "A" the message is "A" followed by the recommend_ikicker_content
        // text.
        if (TextUtils.isEmpty(userName)) {
            channelContent += getString(R.string.recommend_ikicker_content_not_login);
        } else {
            channelContent += (userName + getString(R.string.recommend_ikicker_content));
        }
        // The link is the share base URL, taken from the footapp.shareUrl system property or its
        // default, followed by "weichat/download".
        String targetUrl = System.getProperty("footapp.shareUrl", "http://www.sampleapp.example/") + "weichat/download";
        // The back button skips the bitmap wait. For a share button tapped before the bitmap
        // exists, the icon is loaded and this method is called again with the same view. The early
        // return keeps a null bitmap from being shared, and the second call finds shareBitmap set.
        if (shareBitmap == null && v.getId() != R.id.left_title_layout) {
            final View clickedView = v;
            Glide.with(this).load(R.drawable.icon).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    shareBitmap = bitmap;
                    onNoDoubleClick(clickedView);
                }
            });
            return;
        }
        // Channel names are passed to ShareHelper as strings; ids not listed here do nothing.
        switch (v.getId()) {
            case R.id.left_title_layout:
                finish();
                break;
            case R.id.weixin_share:
                ShareHelper.getInstance().shareToChannel(this, "WEIXIN_FRIEND", channelTitle, channelContent, targetUrl, shareBitmap);
                break;
            case R.id.circle_frend_share:
                ShareHelper.getInstance().shareToChannel(this, "WEIXIN_FRIEND_ZONE", channelTitle, channelContent, targetUrl, shareBitmap);
                break;
            case R.id.qq_share:
                ShareHelper.getInstance().shareToChannel(this, "QQ_FRIEND", channelTitle, channelContent, targetUrl, shareBitmap);
                break;
            case R.id.qqqzone_share:
                ShareHelper.getInstance().shareToChannel(this, "QQ_ZONE", channelTitle, channelContent, targetUrl, shareBitmap);
                break;
            case R.id.weibo_share:
                ShareHelper.getInstance().shareToChannel(this, "WEIBO_TIME_LINE", channelTitle, channelContent, targetUrl, shareBitmap);
                break;
        }


    }


    public void setupScreen() {
        ((TextView) findViewById(R.id.center_title_text))
                .setText(R.string.recommend_ikicker_for_friend);

        leftTitleLayout2 = (LinearLayout) findViewById(R.id.left_title_layout);
        weixinShareLayout = (LinearLayout) findViewById(R.id.weixin_share);
        circleFriendShareLayout = (LinearLayout) findViewById(R.id.circle_frend_share);
        qqShareLayout = (LinearLayout) findViewById(R.id.qq_share);
        qqZoneShareLayout = (LinearLayout) findViewById(R.id.qqqzone_share);
        weiboShareLayout = (LinearLayout) findViewById(R.id.weibo_share);
        richScanImage = (ImageView) findViewById(R.id.iv_ikicker_richscan);
        // A long press opens the save-picture popup through onLongClick below.
        richScanImage.setOnLongClickListener(this);
        setClickListeners(weixinShareLayout, circleFriendShareLayout, qqShareLayout, qqZoneShareLayout, weiboShareLayout, leftTitleLayout2);
    }

    public void setClickListeners(View... views) {
        // this 需要实现 View.OnClickListener 的 OnClickListener
        for (View view : views) {

                view.setOnClickListener(this);


        }
    }

    public void readUserName() {
        userName = getIntent().getStringExtra("userName");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title is set by hand on center_title_text in setupScreen, since this screen uses a
        // custom layout.
        setUseCustomLayout(true);
        super.onCreate(savedInstanceState);
        setupScreen();
        // userName is read after the views are set up; it is used only when a share button is
        // tapped.
        readUserName();
    }

    @Override
    public boolean onLongClick(View view) {
        if (shareDialog == null) {
            shareDialog = new SavePicturePopupWindow(this);
            shareDialog.setListener(new SavePicturePopupWindow.OnItemClickListener() {
                @Override
                public void onItemClick(int index) {
                    // Any popup item saves the picture, whatever index it reports.
                    saveImageToAlbum();
                }
            });
        }
        shareDialog.showAtBottom();
        // Returning true consumes the long press.
        return true;
    }
}
