package taltadex.cn.shareloginlib.sina;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Toast;

import com.sina.weibo.sdk.a.a.a_2;
import com.sina.weibo.sdk.a.c;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.share.b;
import com.sina.weibo.sdk.api.share.e;
import com.sina.weibo.sdk.api.share.f;
import com.sina.weibo.sdk.api.share.g;
import com.sina.weibo.sdk.api.share.i;
import com.sina.weibo.sdk.api.share.m;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.j;

/**
 * 新浪微博分享界面
 */
public class WBShareActivity extends Activity implements e.a_2 {

    //应用的APP_KEY、由新浪提供
    private String appKey = "YOUR_WEIBO_APP_KEY";

    //微博分享接口
    private f shareHandler = null;


    //应用的回调页
    public String redirectUrl = "https://api.weibo.com/oauth2/default.html";

    //授权认证类
    private com.sina.weibo.sdk.a.a_2 authInfo;

    //授权处理器
    public a_2 ssoHandler;

    private String title = "";
    private String content = "";
    private String targetUrl = "";
    private Bitmap thumbBitmap;

    private b buildMessage() {
        // Uses the webpage message when shareHandler.b() is at least 10351. Otherwise it uses
        // plain text, which carries the URL inline.
        return  shareHandler.b() >= 10351 ? buildWebpageMessage() : buildTextMessage();
    }

    public void startAuthorize() {

        //授权认证类
        authInfo = new com.sina.weibo.sdk.a.a_2(this, appKey, redirectUrl, "all");
        //授权处理器
        ssoHandler = new a_2(this, authInfo);
        ssoHandler.a(new c() {

            @Override
            public void a(Bundle bundle) {
                //授权成功后发起分享
                shareHandler.a(WBShareActivity.this, buildMessage());

            }

            @Override
            public void a() {
                Toast.makeText(WBShareActivity.this, "取消授权", Toast.LENGTH_LONG).show();
            }

            @Override
            public void a(WeiboException e) {
                Toast.makeText(WBShareActivity.this, "授权失败" + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * @see {@link Activity#onActivityResult}
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ssoHandler is assigned only in startAuthorize, so on the direct share path nothing is
        // forwarded here.
        super.onActivityResult(requestCode, resultCode, data);
        // SSO 授权回调
        if (ssoHandler != null) {
            ssoHandler.a(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //创建微博分享接口实例
        shareHandler = m.a(this, appKey);
        shareHandler.c();

        // 当 Activity 被重新初始化时，接收微博客户端返回的数据
        if (savedInstanceState != null) {
            shareHandler.a(this.getIntent(), this);
        }

        // These extras overwrite the "" defaults. A missing extra becomes null, and string joining
        // then renders it as "null". They are read before the branch below because both paths
        // build the message from them.
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        targetUrl = getIntent().getStringExtra("targetUrl");
        thumbBitmap = getIntent().getParcelableExtra("bitmap");

        // When shareHandler.a() is true, authorization runs first and the share is sent from its
        // success callback. When it is false, the request is sent at once.
        if (shareHandler.a()) {
            startAuthorize();
        } else {
            sendShareRequest();
        }

    }

    /**
     * 发送分享请求
     */
    public void sendShareRequest() {

        // authInfo is assigned only in startAuthorize, so it is still null when onCreate reaches
        // this call directly.
        shareHandler.a(this, buildMessage(), authInfo, "all", new c() {

            @Override
            public void a(Bundle bundle) {

            }

            @Override
            public void a() {
            }

            @Override
            public void a(WeiboException e) {
            }
        });
    }

    /**
     * 接收微博客户端返回的数据。
     *
     * @param intent intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        shareHandler.a(intent, this);
    }


    /**
     * 分享结果回调。
     *
     * @param response 传递数据的response
     */
    @Override
    public void a(com.sina.weibo.sdk.api.share.c response) {
        if (null != response) {
            // 解析微博客户端回调的数据
            switch (response.b) {
                default:
                    break;
                case 0:

                    Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
                    finish();
                    break;
                case 1:

                    Toast.makeText(this, "取消分享", Toast.LENGTH_LONG).show();
                    finish();
                    break;
                case 2:

                    Toast.makeText(this, "分享失败: " + response.c, Toast.LENGTH_LONG).show();
                    finish();
                    break;
            }
        }
    }


    public i buildWebpageMessage() {
        //创建多媒体（网页）消息对象
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.c_3 = j.a();
        //填充网页标题
        mediaObject.d = title;
        mediaObject.e = content;
        //填充网页地址
        mediaObject.a = targetUrl;
        //填充网页的描述
        mediaObject.g = content;
        //设置缩略图
        mediaObject.a(thumbBitmap);

        //同时存在网页、文字
        TextObject textObject = new TextObject();
        // Title and content are joined by a newline; for example, "Hi" and "News" give "Hi\nNews".
        // The URL goes in the webpage object instead.
        textObject.g = title + '\n' + content;

        //创建多媒体对象
        com.sina.weibo.sdk.api.b multiObj = new com.sina.weibo.sdk.api.b();
        multiObj.c_3 = mediaObject;
        multiObj.a = textObject;


        //创建消息对象
        i message = new i();
        // A millisecond timestamp string, built fresh for each message.
        message.a = String.valueOf(System.currentTimeMillis());
        message.c = multiObj;
        return message;
    }

    public g buildTextMessage() {
        com.sina.weibo.sdk.api.a_2 multiObj = new com.sina.weibo.sdk.api.a_2();
        //设置文字
        TextObject textObject = new TextObject();
        // With no webpage object, the URL is added as a third line so it still reaches the text.
        textObject.g = title + '\n' + content + '\n' + targetUrl;
        multiObj.a = textObject;

        //创建消息对象
        g textMessage = new g();
        textMessage.a = String.valueOf(System.currentTimeMillis());
        textMessage.c = multiObj;
        return textMessage;
    }


}
