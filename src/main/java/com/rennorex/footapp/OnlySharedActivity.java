/*
 * Shows the result page after the user grabs a position: a hint line built from the stored user
 * name and the intent's "position" extra, plus an image loaded from the "imgurl" extra. The
 * intent's "is_match" and "matchId" extras are read once in onCreate and steer the back and share
 * buttons. The back button may post a TeamDataLoadedEvent before closing. The share button opens a
 * reused ShareFragment. Icons in a separately inflated share layout post through the Umeng social
 * service. Every click goes through the single onClick switch, which dispatches on view id.
 */
package com.rennorex.footapp;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.rennorex.eventbus.EventBus;
import com.rennorex.eventbus.event.TeamDataLoadedEvent;
import com.rennorex.fragment.ShareFragment;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * OnlySharedActivity 报名结果页
 */
public class OnlySharedActivity extends FragmentActivity implements View.OnClickListener {
    private PopupWindow SharePop;
    /**
     * Inflated in initView from the share popup layout with no parent, so its child views are only
     * reachable through this view and not through the activity's findViewById.
     */
    private View SharePopView;

    /**
     * 返回
     */
    private Button btn_apply_result_header_left;

    /**
     * 分享
     */
    private Button btn_apply_result_header_right;

    /**
     * 提示语
     */
    private TextView txt_apply_result_hint;

    /**
     * 圈粉图片
     */
    private ImageView img_apply_result_qf;
    private RelativeLayout rel_team_intro_cancel;

    private ImageView img_intro_shared_weixin_logo;
    private ImageView img_intro_shared_pengyouquan_logo;
    private ImageView img_intro_shared_weibo_logo;
    private ImageView img_intro_shared_qq_logo;
    private ImageView img_intro_shared_qqkongjian_logo;
    /**
     * Created on the first share-button tap and kept for the activity's life, so later taps reuse
     * the same instance and argument bundle.
     */
    private ShareFragment mShareFragment;
    /**
     * One Umeng service instance, fetched by the "com.umeng.share" descriptor, carries the share
     * media and handlers that postShare later sends, so configuration and posting must use this
     * same object.
     */
    final UMSocialService controller = UMServiceFactory.getUMSocialService("com.umeng.share");
    /**
     * Result callback handed to every postShare call in onClick; onStart does nothing, so the user
     * only hears back once sharing ends.
     */
    SocializeListeners.SnsPostListener mShareListener = new SocializeListeners.SnsPostListener() {

        @Override
        public void onStart() {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
            String showText = "分享成功";
            // Only code 200 counts as success; any other value is shown raw, e.g. eCode 500 gives
            // the toast "分享失败 : error code : 500".
            if (eCode == 200) {
                Toast.makeText(OnlySharedActivity.this, showText, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(OnlySharedActivity.this, "分享失败 : error code : " + eCode, Toast.LENGTH_SHORT)
                        .show();
            }
        }

    };
    ScrollView sw_apply_main;
    
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
    private DisplayImageOptions mOptions = null;
    
    /**
     * Stays 0 when the intent lacks the extra; only the value 1 stops the back button from posting
     * the team-data event.
     */
    private int is_match = 0;
    /**
     * Also 0 when absent; it is sent to the share fragment as a string, e.g. 42 becomes "42".
     */
    private int matchId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_only_shared);
        // Both extras are read once here, before any click can happen, so onClick can rely on
        // them.
        is_match = getIntent().getIntExtra("is_match",0);
        matchId = getIntent().getIntExtra("matchId", 0);
        // Options cache the image in memory and on disk and apply EXIF orientation; they must be
        // built before initView, which passes mOptions to displayImage.
        mOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).build();
                initView();
    }

    private void initView() {
        // Wires the header buttons, the hint text, the result image and the share layout's
        // controls to this activity's onClick.
        btn_apply_result_header_right = (Button) findViewById(R.id.btn_apply_result_header_right);
        btn_apply_result_header_right.setOnClickListener(this);
        txt_apply_result_hint = (TextView) findViewById(R.id.txt_apply_result_hint);
        // A missing stored name or "position" extra is concatenated as the text "null"; e.g. name
        // "Alex" and position "前锋" give "兵贵神速，Alex抢中了“前锋”！是神对手还是猪队友？场上见！".
        txt_apply_result_hint.setText("兵贵神速，" + SharedUtil.getString(getApplicationContext(), "user_name") + "抢中了“"
                + getIntent().getStringExtra("position") + "”！是神对手还是猪队友？" + "场上见！");
        btn_apply_result_header_left = (Button) findViewById(R.id.btn_apply_result_header_left);
        btn_apply_result_header_left.setOnClickListener(this);

        img_apply_result_qf = (ImageView) findViewById(R.id.img_apply_result_qf);
        // The image at the "imgurl" extra is loaded asynchronously with the cached options, and
        // mAnimateFirstListener receives the loading callbacks.
        mImageLoader.displayImage(getIntent().getStringExtra("imgurl"), img_apply_result_qf ,mOptions ,mAnimateFirstListener);
        // The share layout is built here but not added to the activity's content, so its controls
        // are looked up on SharePopView.
        SharePopView = View.inflate(OnlySharedActivity.this, R.layout.team_intro_popup_shared, null);
        rel_team_intro_cancel = (RelativeLayout) SharePopView.findViewById(R.id.rel_team_intro_cancel);
        img_intro_shared_weixin_logo = (ImageView) SharePopView
                .findViewById(R.id.img_intro_shared_weixin_logo);
        img_intro_shared_pengyouquan_logo = (ImageView) SharePopView
                .findViewById(R.id.img_intro_shared_pengyouquan_logo);
        img_intro_shared_weibo_logo = (ImageView) SharePopView.findViewById(R.id.img_intro_shared_weibo_logo);
        img_intro_shared_qq_logo = (ImageView) SharePopView.findViewById(R.id.img_intro_shared_qq_logo);
        img_intro_shared_qqkongjian_logo = (ImageView) SharePopView
                .findViewById(R.id.img_intro_shared_qqkongjian_logo);
        sw_apply_main = (ScrollView) findViewById(R.id.sw_apply_main);

        // All five platform icons and the cancel area route to onClick, where the view id picks
        // the branch.
        img_intro_shared_weixin_logo.setOnClickListener(this);
        img_intro_shared_pengyouquan_logo.setOnClickListener(this);
        img_intro_shared_weibo_logo.setOnClickListener(this);
        img_intro_shared_qq_logo.setOnClickListener(this);
        img_intro_shared_qqkongjian_logo.setOnClickListener(this);
        rel_team_intro_cancel.setOnClickListener(this);
    }

    /**
     * @功能描述 :配置各个平台要分享的内容（比如图片 标题等）
     */
    private void configPlatforms() {
        if(ProtUtil.match_info != null){
        // 添加微信平台
        String wxappId = "YOUR_WEIXIN_APP_ID";
        String wxappSecret = "YOUR_WEIXIN_APP_SECRET";
        UMWXHandler wxHandler = new UMWXHandler(this, wxappId, wxappSecret);
        wxHandler.addToSocialSDK();
        WeiXinShareContent weiXinShareContent = new WeiXinShareContent();
        // 设置分享内容
        weiXinShareContent.setShareContent("兵贵神速，" + SharedUtil.getString(getApplicationContext(), "user_name")
                + "抢中了“" + getIntent().getStringExtra("position") + "”！是神对手还是猪队友？" + "场上见！");
        // 设置title
        weiXinShareContent.setTitle(SharedUtil.getString(getApplicationContext(), "user_name") + "抢中了“"
                + getIntent().getStringExtra("position") + "”");
        System.out.println(SharedUtil.getString(this, "user_id")+"--");
        System.out.println(ProtUtil.match_info.matchId+"**");
        // 设置分享内容跳转URL
        weiXinShareContent.setTargetUrl(ProtUtil.PATH + "sharematch?userid="
                + SharedUtil.getString(this, "user_id") + "&matchid=" + ProtUtil.match_info.matchId);
        // 设置分享图片
        weiXinShareContent.setShareImage(new UMImage(this, R.drawable.icon));
        controller.setShareMedia(weiXinShareContent);

        // 设置朋友圈分享的内容
        UMWXHandler wxCircleHandler = new UMWXHandler(this, wxappId, wxappSecret);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareContent("兵贵神速，" + SharedUtil.getString(getApplicationContext(), "user_name")
                + "抢中了“" + getIntent().getStringExtra("position") + "”！是神对手还是猪队友？" + "场上见！");
        circleMedia.setTitle(SharedUtil.getString(getApplicationContext(), "user_name") + "抢中了“"
                + getIntent().getStringExtra("position") + "”");
        circleMedia.setTargetUrl(ProtUtil.PATH + "sharematch?userid="
                + SharedUtil.getString(this, "user_id") + "&matchid=" + ProtUtil.match_info.matchId);
        circleMedia.setShareImage(new UMImage(this, R.drawable.icon));
        controller.setShareMedia(circleMedia);

        // 设置QQ的分享
        String qzappId = "YOUR_QQ_APP_ID";
        String qzappKey = "YOUR_QQ_APP_KEY";
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, qzappId, qzappKey);
        qqSsoHandler.addToSocialSDK();
        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setShareContent("兵贵神速，" + SharedUtil.getString(getApplicationContext(), "user_name")
                + "抢中了“" + getIntent().getStringExtra("position") + "”！是神对手还是猪队友？" + "场上见！");
        qqShareContent.setTitle(SharedUtil.getString(getApplicationContext(), "user_name") + "抢中了“"
                + getIntent().getStringExtra("position") + "”");
        qqShareContent.setTargetUrl(ProtUtil.PATH + "sharematch?userid="
                + SharedUtil.getString(this, "user_id") + "&matchid=" + ProtUtil.match_info.matchId);
        qqShareContent.setShareImage(new UMImage(this, R.drawable.icon));
        controller.setShareMedia(qqShareContent);

        // 设置QQ空间的分享内容
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, qzappId, qzappKey);
        qZoneSsoHandler.addToSocialSDK();
        QZoneShareContent qzone = new QZoneShareContent();

        qzone.setShareContent("兵贵神速，" + SharedUtil.getString(getApplicationContext(), "user_name") + "抢中了“"
                + getIntent().getStringExtra("position") + "”！是神对手还是猪队友？" + "场上见！");
        qzone.setTitle(SharedUtil.getString(getApplicationContext(), "user_name") + "抢中了“"
                + getIntent().getStringExtra("position") + "”");
        qzone.setTargetUrl(ProtUtil.PATH + "sharematch?userid=" + SharedUtil.getString(this, "user_id")
                + "&matchid=" + ProtUtil.match_info.matchId);
        qzone.setShareImage(new UMImage(this, R.drawable.icon));
        controller.setShareMedia(qzone);

        controller.getConfig().setSsoHandler(new SinaSsoHandler());

        controller.setShareContent(ProtUtil.PATH + "shareteam?userid="
                + SharedUtil.getString(this, "user_id") + "&matchid==" + ProtUtil.match_info.matchId);
        }
    }

    @Override
    public void onClick(View v) {
        // One switch serves every wired view; ids not listed fall to the empty default.
        switch (v.getId()) {
        case R.id.rel_team_intro_cancel:
        case R.id.txt_team_intro_cancel:
            SharePop.dismiss();
            break;
        case R.id.btn_apply_result_header_left:
            // Any is_match other than 1, including the default 0, posts a TeamDataLoadedEvent
            // before the page closes; with 1, the page just closes.
            if(is_match != 1){
                EventBus.INSTANCE.post(new TeamDataLoadedEvent());
            }
            finish();
            break;
        case R.id.btn_apply_result_header_right:
            // The bundle is attached only at creation; later taps change that same bundle through
            // getArguments instead of calling setArguments again on a fragment that may already be
            // active.
            if (mShareFragment == null) {
                mShareFragment = new ShareFragment();
                mShareFragment.setArguments(new Bundle());
            }
            // Keys are rewritten on every tap, so the fragment always sees the current user name,
            // position and matchId; "type" is fixed to "isIssue".
            mShareFragment.getArguments().putString("type", "isIssue");
            mShareFragment.getArguments().putString("userName",
                    SharedUtil.getString(getApplicationContext(), "user_name"));
            mShareFragment.getArguments().putString("position", getIntent().getStringExtra("position"));
            mShareFragment.getArguments().putString("matchId", "" + matchId);
            // The fragment receives the support fragment manager and the window's decor view as
            // the anchor for showing itself.
            mShareFragment.showAtLocation(getSupportFragmentManager(), getWindow().getDecorView());
            break;
        // Each platform icon maps to one SHARE_MEDIA constant; postShare sends whatever media the
        // shared controller holds for that platform, and mShareListener reports the outcome in a
        // toast.
        case R.id.img_intro_shared_weixin_logo:
            controller.postShare(OnlySharedActivity.this, SHARE_MEDIA.WEIXIN, mShareListener);
            SharePop.dismiss();
            break;
        case R.id.img_intro_shared_pengyouquan_logo:
            // WEIXIN_CIRCLE targets the WeChat moments feed, separate from the WEIXIN chat target
            // above.
            controller.postShare(OnlySharedActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE, mShareListener);
            SharePop.dismiss();
            break;
        case R.id.img_intro_shared_qq_logo:
            controller.postShare(OnlySharedActivity.this, SHARE_MEDIA.QQ, mShareListener);
            SharePop.dismiss();
            break;
        // QZONE and QQ are distinct targets, so each icon posts to its own platform even though
        // both belong to QQ.
        case R.id.img_intro_shared_qqkongjian_logo:
            controller.postShare(OnlySharedActivity.this, SHARE_MEDIA.QZONE, mShareListener);
            SharePop.dismiss();
            break;
        // SINA posts to Weibo through the same controller and listener as the other icons.
        case R.id.img_intro_shared_weibo_logo:
            controller.postShare(OnlySharedActivity.this, SHARE_MEDIA.SINA, mShareListener);
            SharePop.dismiss();
            break;

        default:
            break;
        }

    }
}
