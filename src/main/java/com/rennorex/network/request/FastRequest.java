/*
 * Base for requests that build a parameter map, send it as a GET query or a POST body, fetch JSON
 * in a background task and parse it with fastjson into the subclass's response class. execute
 * fills mParamMap with credentials and subclass parameters, builds the URL from it, and starts the
 * task with that URL. doInBackground then reads the URL and mParamMap again and passes the parsed
 * result, or null, to the caller's callback. mHttpMethod steers both URL building and the fetch,
 * so set it before execute.
 */
package com.rennorex.network.request;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.rennorex.footapp.App;
import com.rennorex.task.AsyncTask;
import com.rennorex.task.AsyncTaskCallback;
import com.rennorex.util.LogUtil;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;

import java.util.Map;

public abstract class FastRequest<R> {
    protected static Gson sGson = new Gson();
    protected AsyncTask mAsyncTask;
    protected AsyncTaskCallback<R> mCallback;

    public static Gson getGson() {
        return sGson;
    }

    /**
     * Stored credentials are added only when a token exists. onCreateParams runs afterwards, so
     * subclass values overwrite any shared keys. The map belongs to the instance, so a second
     * execute keeps the earlier entries.
     */
    public void execute(AsyncTaskCallback<R> callback) {
        mCallback = callback;
        if (!TextUtils.isEmpty(getToken())) {
            mParamMap.put("userid", getUserId());
            mParamMap.put("token", getToken());
        }
        onCreateParams(mParamMap);
        mAsyncTask = new AsyncTask<Object, Void, R>() {
            @Override
            protected R doInBackground(Object[] params) {
                return FastRequest.this.doInBackground(params);
            }

            @Override
            protected void onPostExecute(R r) {
                if (null != mCallback) {
                    mCallback.onPostExecute(r);
                }
            }
        };

        String url = getUrl();
        // the full url carries the login token, so only the method is logged
        LogUtil.d("pmk", "request >>>" + getMethod());
        mAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    /**
     * Default parameters for subclasses that don't override this method: userid and token are put
     * even when empty, unlike the guarded copy in execute.
     */
    protected void onCreateParams(Map<String, String> paramMap) {
        paramMap.put("userid", getUserId());
        paramMap.put("token", getToken());
    }

    protected abstract String getMethod();

    protected abstract Class<?> getResponseClazz();

    protected String getUserId() {
        return SharedUtil.getString(App.instance, "user_id");
    }

    protected String getToken() {
        return SharedUtil.getString(App.instance, "login_token");
    }

    protected String getCreatedTeamId() {
        return SharedUtil.getString(App.instance, "create_team_id");
    }

    protected void onPostExecute(R response) {
        if (null != mCallback) {
            mCallback.onPostExecute(response);
        }
    }

    /**
     * params[0] is the URL passed in execute. Any method other than GET or POST is fetched like
     * GET, but getUrl adds no query for it. A null or empty reply, or a parse error, gives null to
     * the callback.
     */
    protected R doInBackground(Object... params) {
        String jsonString = null;
        if (TextUtils.equals("GET", getHttpMethod())){
            jsonString = ProtUtil.getJsonString((String) params[0]);
        }else if (TextUtils.equals("POST", getHttpMethod())){
            jsonString = ProtUtil.postMethod((String) params[0], encodeParams());
        }else{
            jsonString = ProtUtil.getJsonString((String) params[0]);
        }

        if (!TextUtils.isEmpty(jsonString)) {
            try {
                return (R) JSON.parseObject(jsonString, getResponseClazz());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Query pairs follow ArrayMap's order, which is sorted by key hash rather than insertion.
     * Values are appended as they are, so type=zone,match,notice stays unescaped.
     */
    private String getUrl() {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(ProtUtil.PATH).append(getMethod());
        if ("GET".equals(getHttpMethod())) {
            boolean first = true;
            for (int i = 0; i < mParamMap.size(); ++i) {
                if (first) {
                    first = false;
                    urlBuilder.append("?");
                } else {
                    urlBuilder.append("&");
                }
                urlBuilder.append(mParamMap.keyAt(i)).append("=").append(mParamMap.valueAt(i));
            }
        }
        return urlBuilder.toString();
    }

    private com.lidroid.xutils.http.RequestParams encodeParams() {
        com.lidroid.xutils.http.RequestParams requestParams = new com.lidroid.xutils.http.RequestParams();
        for (int i = 0; i < mParamMap.size(); ++i) {
            requestParams.addBodyParameter(mParamMap.keyAt(i), mParamMap.valueAt(i));
        }
        return requestParams;
    }

    public void setHttpMethod(String httpMethod) {
        mHttpMethod = httpMethod;
    }

    public String getHttpMethod() {
        return mHttpMethod;
    }

    protected ArrayMap<String, String> mParamMap = new ArrayMap<>();
    protected String mHttpMethod = "GET";

}
