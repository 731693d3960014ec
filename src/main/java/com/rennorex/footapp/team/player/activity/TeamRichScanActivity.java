/*
 * Shows a team card: the logo, name and area come from the locally stored team record, and the
 * richScan image comes from the URL passed in the intent. The user can save or share the card.
 * Both actions first render richScanLayout into a bitmap. Saving inserts that bitmap into the
 * media store and broadcasts a scan of the returned URI. Sharing passes the bitmap to a reused
 * ShareFragment.
 */
package com.rennorex.footapp.team.player.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseAppCompatActivity;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.fragment.ShareFragment;
import com.rennorex.footapp.db.DbManager;
import com.rennorex.footapp.db.MatchInfo;
import com.rennorex.footapp.util.common.BitmapUtils;
import com.rennorex.footapp.widget.common.RoundedCornersTransform;

public class TeamRichScanActivity extends BaseAppCompatActivity {
    // 球队名字
    private TextView teamNameView;
    // 球队logo
    private ImageView teamLogoView;
    // 地址
    private TextView addressView;
    // 丰富的扫描
    private ImageView richScanImageView;
    //丰富的扫描图片
    public Bitmap richScanBitmap;
    // 丰富的扫描父布局
    public LinearLayout richScanLayout;
    // 分享按钮
    private TextView shareButton;
    // 保存按钮
    private TextView saveButton;

    /**
     * Created on the first share and reused after that, together with its arguments bundle.
     */
    private ShareFragment shareFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setUseCustomLayout(true);
        super.onCreate(savedInstanceState);

        //初始化控件
        initViews();
        //接收数据,并显示相应数据
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_team_richscan;
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()){
            case R.id.left_title_layout:
                finish();
                break;
            case R.id.bt_share_richscan:
                richScanBitmap = BitmapUtils.viewToBitmap((View) richScanLayout);
                shareRichScan();
                break;
            case R.id.bt_save_richscan:
                richScanBitmap = BitmapUtils.viewToBitmap((View) richScanLayout);
                // When rendering gives null, the save click does nothing and shows no message.
                if (richScanBitmap != null) {
                    // insertImage returns the new image's URI as a string, or null if the insert
                    // fails.
                    String savedUrl = MediaStore.Images.Media.insertImage(getContentResolver(), richScanBitmap, "title", "description");
                    if (savedUrl != null) {
                        // Asks the media scanner to index the new entry so it shows up in gallery
                        // apps.
                        this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(savedUrl)));
                        ToastUtils.showToast("已保存到相册");
                    } else {
                        ToastUtils.showToast("保存失败");
                    }
                }
                break;
        }
    }

    public void initViews() {
        showLoading();
        //左上角返回按钮
        findViewById(R.id.left_title_layout).setOnClickListener(this);
        richScanLayout = (LinearLayout) findViewById(R.id.ll_team_richscan);
        teamLogoView = (ImageView) findViewById(R.id.iv_team_logo);
        teamNameView = (TextView) findViewById(R.id.tv_team_name);
        addressView = (TextView) findViewById(R.id.tv_address);
        richScanImageView = (ImageView) findViewById(R.id.iv_richscan);
        //分享和保存按钮
        shareButton = (TextView) findViewById(R.id.bt_share_richscan);
        shareButton.setOnClickListener(this);
        saveButton = (TextView) findViewById(R.id.bt_save_richscan);
        saveButton.setOnClickListener(this);

    }

    public void initData() {
        String richScanUrl = getIntent().getStringExtra("richScanUrl");
        // These defaults reach the views when there is no stored team record.
        String teamName = "";
        String teamLogo = "";
        String address = "";
        //获取球队相关信息
        if (DbManager.getInstance().getTeam() != null){
            // columns as DbManager.saveTeamInfo fills them: title = name, homeName = logo, weather = area name
            MatchInfo team = DbManager.getInstance().getTeam();
            teamName = team.title;
            teamLogo = team.homeName;
            address= team.weather;
        }
        //使用Glide加载圆角logo
        Glide.with(this).load(teamLogo+"?imageView2/1/w/180/h/180")
                .bitmapTransform(new RoundedCornersTransform(this, 6))
                .error(R.drawable.new_team_logo_default_normal)
                .into(teamLogoView);
        //加载地址
        addressView.setText(address);
        //加载球队名
        teamNameView.setText(teamName);
        //加载扫描二维码
        Glide.with(this).load(richScanUrl).asBitmap().into(richScanImageView);
        // Glide loads asynchronously, so the indicator is hidden before the images appear.
        hideLoading();
    }
    public void shareRichScan(){
        if (shareFragment == null){
            shareFragment = new ShareFragment();
            Bundle bundle = new Bundle();
            shareFragment.setArguments(bundle);
        }
        // The same bundle is reused, so each share overwrites the type key.
        shareFragment.getArguments().putString("type", "isTeamRichScan");
        // When rendering gives null, the bitmap from an earlier share stays in the reused bundle.
        if (richScanBitmap != null) {
            shareFragment.getArguments().putParcelable("richScanBitmap", richScanBitmap);
        }
        shareFragment.showSharePicture(getSupportFragmentManager(), getWindow().getDecorView());
    }
}
