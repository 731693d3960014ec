/*
 * Loads the JSON text at the URL in params[0] off the calling thread, then logs the reply's
 * message field under the "verify" tag. Exceptions while reading the reply are caught and printed,
 * and the result check has no effect.
 */
package com.rennorex.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.rennorex.util.ProtUtil;

import org.json.JSONObject;

public class UserInfoTask extends AsyncTask<String, Void, String> {
	Context cont;
	
	public UserInfoTask(Context c){
		cont = c;
	}

	@Override
	protected String doInBackground(String... params) {
		return ProtUtil.getJsonString(params[0]);
	}
	@Override
	protected void onPostExecute(String result) {
		try {
			JSONObject jsobj = new JSONObject(result);
			if(jsobj.getString("result").equals("ok")){
			}
			Log.i("verify", jsobj.getString("message"));
		} catch (Exception e) {
			e.printStackTrace();
		} 
		super.onPostExecute(result);
	}
}
