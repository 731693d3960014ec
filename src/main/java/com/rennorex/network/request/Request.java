/*
 * Base for most requests: it builds a parameter map, turns it into a URL-encoded GET query or a
 * POST body, fetches JSON in a background task and parses it with Gson into the subclass's
 * response class. execute fills mParamMap, builds the URL and starts the task. doInBackground then
 * reads the URL and the map again and hands the result, or null, to the caller's callback.
 * mHttpMethod steers both steps, so set it before execute.
 */
package com.rennorex.network.request;

import android.net.Uri;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.rennorex.footapp.App;
import com.rennorex.task.AsyncTask;
import com.rennorex.task.AsyncTaskCallback;
import com.rennorex.util.LogUtil;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;

import java.util.Map;

public abstract class Request<R> {
	protected static Gson sGson = new Gson();
	protected AsyncTask mAsyncTask;
	protected AsyncTaskCallback<R> mCallback;

	public static Gson getGson() {
		return sGson;
	}

	/**
	 * Credentials are added only when a token is stored. onCreateParams runs next, so subclass
	 * values win on shared keys. mParamMap is kept between calls, so reusing an instance resends
	 * the old entries.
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
				return Request.this.doInBackground(params);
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
	 * Any method other than GET or POST is fetched like GET, although getUrl added no query for
	 * it. Empty replies and Gson failures yield null.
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
				return (R) getGson().fromJson(jsonString, getResponseClazz());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Keys and values pass through Uri.encode, so type=zone,match,notice goes out as
	 * type=zone%2Cmatch%2Cnotice. Pairs follow ArrayMap's key-hash order.
	 */
	private String getUrl() {
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(ProtUtil.PATH).append(getMethod());
		if ("GET".equals(getHttpMethod())){
			boolean first = true;
			for (int i = 0; i < mParamMap.size(); ++i) {
				if (first) {
					first = false;
					urlBuilder.append("?");
				} else {
					urlBuilder.append("&");
				}
				urlBuilder.append(Uri.encode(mParamMap.keyAt(i))).append("=").append(Uri.encode(mParamMap.valueAt(i)));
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

	public void setHttpMethod(String httpMethod){
		mHttpMethod = httpMethod;
	}

	public String getHttpMethod(){
		return mHttpMethod;
	}

	/**
	 * Filled by execute, then read by getUrl for GET or by encodeParams for POST.
	 */
	protected ArrayMap<String, String> mParamMap = new ArrayMap<>();
	protected String mHttpMethod = "GET";
}
