/*
 * Callback contract for one HTTP call: a success flag plus the OkHttp Response.
 */
package com.rennorex.footapp.net;

import okhttp3.Response;

/*
**类实现功能描述：http接口回调
 */

public interface HttpResultCallback {
    void onResponse(boolean isSuccess, Response response);
}
