/*
 * Shares a title, text, link and thumbnail to Weibo from a short-lived activity. onCreate reads
 * the four values from intent extras. If the Weibo client is installed it first runs SSO
 * authorization and sends the share from the success callback; otherwise it sends straight away.
 * Either path builds the message through buildMessage, which picks a webpage multi-message or a
 * plain text message by the client's supported API level. Client replies reach handleWeiboResponse
 * from onNewIntent or a restored onCreate and end in onResponse, which toasts and finishes.
 */
package taltadex.cn.shareloginlib.sina;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.share.BaseRequest;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.Utility;

/**
 * 新浪微博分享界面
 */
public class WBShareActivity extends Activity implements IWeiboHandler.Response {

    //应用的APP_KEY、由新浪提供
    private String appKey = "YOUR_WEIBO_APP_KEY";

    //微博分享接口
    private IWeiboShareAPI shareHandler = null;


    //应用的回调页
    public String redirectUrl = "https://api.weibo.com/oauth2/default.html";

    //授权认证类
    private com.sina.weibo.sdk.auth.AuthInfo authInfo;

    //授权处理器
    public SsoHandler ssoHandler;

    /**
     * Filled from intent extras in onCreate; getStringExtra yields null for an absent key, and the
     * string concatenation in the builders then inserts the text "null".
     */
    private String title = "";
    private String content = "";
    private String targetUrl = "";
    private Bitmap thumbBitmap;

    private BaseRequest buildMessage() {
        // Uses the webpage message when shareHandler.getWeiboAppSupportAPI() is at least 10351. Otherwise it uses
        // plain text, which carries the URL inline.
        return  shareHandler.getWeiboAppSupportAPI() >= 10351 ? buildWebpageMessage() : buildTextMessage();
    }

    public void startAuthorize() {

        //授权认证类
        authInfo = new com.sina.weibo.sdk.auth.AuthInfo(this, appKey, redirectUrl, "all");
        //授权处理器
        ssoHandler = new SsoHandler(this, authInfo);
        // The result comes back through onActivityResult, which forwards it to authorizeCallBack;
        // onComplete then sends with the sendRequest overload that takes no authInfo.
        ssoHandler.authorize(new WeiboAuthListener() {

            @Override
            public void onComplete(Bundle bundle) {
                //授权成功后发起分享
                shareHandler.sendRequest(WBShareActivity.this, buildMessage());

            }

            @Override
            public void onCancel() {
                Toast.makeText(WBShareActivity.this, "取消授权", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onWeiboException(WeiboException e) {
                Toast.makeText(WBShareActivity.this, "授权失败" + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * @see {@link Activity#onActivityResult}
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SSO 授权回调
        if (ssoHandler != null) {
            // ssoHandler is assigned only in startAuthorize, so on the direct-send path nothing is
            // forwarded here.
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //创建微博分享接口实例
        shareHandler = WeiboShareSDK.createWeiboAPI(this, appKey);
        // Registration comes before the response handling and sendRequest calls below, which all
        // use this same instance.
        shareHandler.registerApp();

        // 当 Activity 被重新初始化时，接收微博客户端返回的数据
        if (savedInstanceState != null) {
            shareHandler.handleWeiboResponse(this.getIntent(), this);
        }

        // Extras are read before the restore check, so a recreated activity still has its fields
        // repopulated.
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        targetUrl = getIntent().getStringExtra("targetUrl");
        thumbBitmap = getIntent().getParcelableExtra("bitmap");

        // A restored instance stops here, so recreation does not authorize or send a second share.
        if (savedInstanceState != null) {
            return;
        }

        // When shareHandler.isWeiboAppInstalled() is true, authorization runs first and the share is sent from its
        // success callback. When it is false, the request is sent at once.
        if (shareHandler.isWeiboAppInstalled()) {
            startAuthorize();
        } else {
            sendShareRequest();
        }

    }

    /**
     * 发送分享请求
     */
    public void sendShareRequest() {

        // authInfo is still null when this runs from onCreate, because only startAuthorize assigns
        // it; the listener methods are empty, so this path gives no authorization feedback.
        shareHandler.sendRequest(this, buildMessage(), authInfo, "all", new WeiboAuthListener() {

            @Override
            public void onComplete(Bundle bundle) {

            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onWeiboException(WeiboException e) {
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
        shareHandler.handleWeiboResponse(intent, this);
    }


    /**
     * 分享结果回调。
     *
     * @param response 传递数据的response
     */
    @Override
    public void onResponse(com.sina.weibo.sdk.api.share.BaseResponse response) {
        // A null response is ignored and the activity stays open.
        if (null != response) {
            // 解析微博客户端回调的数据
            switch (response.errCode) {
                // Codes other than 0, 1 and 2 land here and leave the activity open with no toast;
                // the three handled codes each toast and then finish.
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

                    Toast.makeText(this, "分享失败: " + response.errMsg, Toast.LENGTH_LONG).show();
                    finish();
                    break;
            }
        }
    }


    /**
     * The request carries both a webpage card and a separate text body in one multi-message.
     */
    public SendMultiMessageToWeiboRequest buildWebpageMessage() {
        //创建多媒体（网页）消息对象
        WebpageObject mediaObject = new WebpageObject();
        // A fresh GUID on each call gives every webpage object its own identify value.
        mediaObject.identify = Utility.generateGUID();
        //填充网页标题
        mediaObject.title = title;
        mediaObject.description = content;
        //填充网页地址
        mediaObject.actionUrl = targetUrl;
        //填充网页的描述
        mediaObject.defaultText = content;
        //设置缩略图
        mediaObject.setThumbImage(thumbBitmap);

        //同时存在网页、文字
        TextObject textObject = new TextObject();
        // Example: title Hi and content Read give Hi, a newline, then Read; the URL is left out
        // here because mediaObject carries it as actionUrl.
        textObject.text = title + '\n' + content;

        //创建多媒体对象
        com.sina.weibo.sdk.api.WeiboMultiMessage multiObj = new com.sina.weibo.sdk.api.WeiboMultiMessage();
        multiObj.mediaObject = mediaObject;
        multiObj.textObject = textObject;


        //创建消息对象
        SendMultiMessageToWeiboRequest message = new SendMultiMessageToWeiboRequest();
        // The transaction id is the current time in milliseconds as a decimal string.
        message.transaction = String.valueOf(System.currentTimeMillis());
        message.multiMessage = multiObj;
        return message;
    }

    /**
     * Used for older clients, it holds a single text object, so the title, content and link must
     * all fit into one string.
     */
    public SendMessageToWeiboRequest buildTextMessage() {
        com.sina.weibo.sdk.api.WeiboMessage multiObj = new com.sina.weibo.sdk.api.WeiboMessage();
        //设置文字
        TextObject textObject = new TextObject();
        // Example: title Hi, content Read and targetUrl u give three lines, Hi, Read and u, with
        // the link kept inline because there is no webpage object.
        textObject.text = title + '\n' + content + '\n' + targetUrl;
        multiObj.mediaObject = textObject;

        //创建消息对象
        SendMessageToWeiboRequest textMessage = new SendMessageToWeiboRequest();
        // Same millisecond-timestamp transaction id as buildWebpageMessage.
        textMessage.transaction = String.valueOf(System.currentTimeMillis());
        textMessage.message = multiObj;
        return textMessage;
    }


}
