// Stand-in for the share and sign-in library's taltadex.cn.shareloginlib.OAuthUserInfo (not served): the user info a platform hands back.
package taltadex.cn.shareloginlib;

import java.io.Serializable;

/**
 * 第三方平台的用户信息
 */
public class OAuthUserInfo implements Serializable {

    public String nickName;

    public String sex;

    public String headImgUrl;

    public String userId;

    public String location;
}
