/*
 * Builds a share card and lets the user send a snapshot of it to WeChat or QQ, or save it to the
 * gallery. With a non-empty "richScanUrl" extra the card shows the current team and a code image
 * loaded from that URL; otherwise it shows the app download card. onCreate calls setupScreen
 * before initData, so every view field is bound before it is filled. Each share or save renders
 * teamRichScanLayout to a bitmap at click time, so the snapshot holds whatever images have
 * finished loading by then.
 */
package com.rennorex.footapp.team.player.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.db.DbManager;
import com.rennorex.footapp.db.MatchInfo;
import com.rennorex.footapp.util.common.BitmapUtils;
import com.rennorex.footapp.util.share.ShareResultCallback;
import com.rennorex.footapp.widget.common.RoundedCornersTransformation;

import taltadex.cn.shareloginlib.content.ShareContentPic;

/**
 * 分享二维码
 */
public class ShareRichScanActivity extends BaseTitleBarActivity {

    /**
     * Built by prepareShareContent; it is only reassigned when a snapshot succeeds, so after a
     * failed snapshot it still holds the content from an earlier click, or null if there was none.
     */
    public ShareContentPic shareContent;
    /**
     * Overwritten by every share or save click with a fresh render of the card layout.
     */
    public Bitmap shareBitmap;
    /**
     * 整体的布局
     */
    public LinearLayout teamRichScanLayout;
    /**
     * The three action rows are registered in setupScreen and told apart by view id in
     * onNoDoubleClick.
     */
    public LinearLayout weixinShareLayout;
    public LinearLayout qqShareLayout;
    public LinearLayout saveRichScanLayout;
    /**
     * 球队的logo，球队的名字和地址
     */
    private ImageView teamLogoView;
    private TextView teamNameView;
    private TextView addressView;
    /**
     * Only made visible in download mode; in team mode it keeps whatever visibility the layout
     * gives it.
     */
    private TextView ikickerView;
    private TextView hintView;
    /**
     * 标题栏中间的标题
     */
    private TextView centerTitleText2;
    /**
     * 中间的二维码
     */
    private ImageView richScanImage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_team_richscan;
    }

    public void setupScreen() {
        // The loading indicator stays up until initData finishes, so initData must run after this
        // method.
        showLoading();
        // Passing this routes the back area to onNoDoubleClick, where its id finishes the
        // activity.
        findViewById(R.id.left_title_layout).setOnClickListener(this);
        teamRichScanLayout = (LinearLayout) findViewById(R.id.ll_team_richscan);
        teamLogoView = (ImageView) findViewById(R.id.iv_team_logo);
        teamNameView = (TextView) findViewById(R.id.tv_team_name);
        addressView = (TextView) findViewById(R.id.tv_address);
        ikickerView = (TextView) findViewById(R.id.tv_ikicker);
        hintView = (TextView) findViewById(R.id.tv_hint);

        centerTitleText2 = (TextView) findViewById(R.id.center_title_text);

        richScanImage = (ImageView) findViewById(R.id.iv_richscan);

        weixinShareLayout = (LinearLayout) findViewById(R.id.ll_weixin_share);
        qqShareLayout = (LinearLayout) findViewById(R.id.ll_qq_share);
        saveRichScanLayout = (LinearLayout) findViewById(R.id.ll_save_richscan);
        setClickListeners(weixinShareLayout, qqShareLayout, saveRichScanLayout);
    }

    /**
     * The "richScanUrl" extra picks the mode. With a non-empty URL the card shows the current
     * team's logo, name and address and loads the code from that URL. Otherwise it shows the app
     * download card. The loading indicator shown in setupScreen is hidden at the end
     * in both modes.
     */
    public void initData() {
        String richscanUrl = getIntent().getStringExtra("richScanUrl");
        if (!TextUtils.isEmpty(richscanUrl)) {
            centerTitleText2.setText(R.string.team_richscan);
            MatchInfo myTeam = null;
            String team_title = "";
            String team_logo = "";
            String team_address = "";
            // With no stored team, the three strings stay empty, so the name and address views
            // show nothing.
            if (DbManager.getInstance().getTeam() != null) {
                myTeam = DbManager.getInstance().getTeam();
                // The card takes the team name, logo URL and address from MatchInfo's title,
                // homeName and weather fields respectively.
                team_title = myTeam.title;
                team_logo = myTeam.homeName;
                team_address = myTeam.weather;
            }
            // The appended query asks for a 180 by 180 version of the logo; corners get radius 6,
            // and a failed load shows the default team logo.
            Glide.with(this).load(team_logo + "?imageView2/1/w/180/h/180")
                    .transform(new RoundedCornersTransformation(this, 6))
                    .error(R.drawable.default_team_logo)
                    .into(teamLogoView);
            addressView.setText(team_address);
            teamNameView.setText(team_title);
            hintView.setText(R.string.invite_hint4);
            // Loads asynchronously, so a share tapped before it completes captures the card
            // without the code image.
            Glide.with(this).load(richscanUrl).into(richScanImage);
        } else {
            ikickerView.setVisibility(View.VISIBLE);
            teamLogoView.setImageResource(R.drawable.ikicker_share_logo);
            hintView.setText(R.string.invite_hint5);
            centerTitleText2.setText(R.string.download_app);
            richScanImage.setImageResource(R.drawable.ikicker_download_icon_2);
        }
        hideLoading();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /**
         * 在初始化界面前 设置使用     UseCustomLayout  布局
         */
        setUseCustomLayout(true);
        super.onCreate(savedInstanceState);
        // Must precede initData, which writes to the view fields bound here.
        setupScreen();
        initData();
    }

    /**
     * 准备分享内容
     */
    private void prepareShareContent() {
        // Renders the whole card layout, not only the code image, so the logo, name, address and
        // hint are part of the shared picture.
        shareBitmap = BitmapUtils.viewToBitmap(teamRichScanLayout);
        if (shareBitmap != null) {
            // The same bitmap is passed as both constructor arguments.
            shareContent = new ShareContentPic(shareBitmap, shareBitmap);
        }
    }

    /**
     * 保存二维码
     */

    private void saveRichScanToAlbum() {
        shareBitmap = BitmapUtils.viewToBitmap(teamRichScanLayout);
        if (shareBitmap != null) {
            // insertImage returns the new image's URI as a string, or null when the insert fails;
            // the title and description are fixed text.
            String savedUri = MediaStore.Images.Media.insertImage(getContentResolver(), shareBitmap, "title", "description");
            if (savedUri != null) {
                // Asks the media scanner to index the new image so gallery apps can list it.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(savedUri)));
                ToastUtils.showToast("已保存到相册");
            } else {
                ToastUtils.showToast("保存失败");
            }
        }
    }

    @Override
    public void onNoDoubleClick(View v) {
        // Back, share and save clicks all arrive here and are dispatched by the clicked view's id.
        switch (v.getId()) {
            case R.id.left_title_layout:
                finish();
                break;
            case R.id.ll_weixin_share:
                prepareShareContent();
                // The WeChat share is skipped when no snapshot has ever succeeded.
                if (shareContent != null) {
                    taltadex.cn.shareloginlib.e.a().a(this, "WEIXIN_FRIEND", shareContent, new ShareResultCallback());
                }
                break;
            case R.id.ll_qq_share:
                prepareShareContent();
                // Sends the current shareContent with the "QQ_FRIEND" key.
                taltadex.cn.shareloginlib.e.a().a(this, "QQ_FRIEND", shareContent, new ShareResultCallback());
                break;
            case R.id.ll_save_richscan:
                saveRichScanToAlbum();
                break;
            default:
                break;
        }
    }


}
