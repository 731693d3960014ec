// Stand-in for the share and sign-in library's taltadex.cn.shareloginlib.b.a_2 (not served): its configuration, kept as set.
package taltadex.cn.shareloginlib.b;

/**
 * 分享登录的配置（链式设置，a() 结束配置）
 */
public class a_2 {

    public boolean debug;
    public String appName;
    public String tempPicDir;
    public String weiXinAppId;
    public String weiXinSecret;
    public String qqAppId;
    public String qqScope;
    public String qqRedirectUrl;
    public String weiBoAppId;
    public String weiBoRedirectUrl;

    public a_2 a(boolean debug) {
        this.debug = debug;
        return this;
    }

    public a_2 a(String appName) {
        this.appName = appName;
        return this;
    }

    public a_2 b(String tempPicDir) {
        this.tempPicDir = tempPicDir;
        return this;
    }

    public a_2 a(String weiXinAppId, String weiXinSecret) {
        this.weiXinAppId = weiXinAppId;
        this.weiXinSecret = weiXinSecret;
        return this;
    }

    public a_2 a(String qqAppId, String qqScope, String qqRedirectUrl) {
        this.qqAppId = qqAppId;
        this.qqScope = qqScope;
        this.qqRedirectUrl = qqRedirectUrl;
        return this;
    }

    public a_2 b(String weiBoAppId, String weiBoRedirectUrl) {
        this.weiBoAppId = weiBoAppId;
        this.weiBoRedirectUrl = weiBoRedirectUrl;
        return this;
    }

    public a_2 a() {
        return this;
    }
}
