/*
 * Routes a finished Response to onSuccess when its result field equals "ok", and to onError
 * otherwise. A null result goes to onError. Unless doInBackground is overridden, every run ends in
 * onError(null).
 */
package com.rennorex.controller;

import com.rennorex.network.response.Response;
import com.rennorex.task.AsyncTask;

class NetworkAsyncTask<R extends Response> extends AsyncTask<Object, Void, R> {

	@Override
	protected R doInBackground(Object... params) {
		return null;
	}

	@Override
	protected void onPostExecute(R result) {
		if (null != result && "ok".equals(result.result)) {
			onSuccess(result);
		} else {
			onError(result);
		}
	}

	public void onSuccess(R result) {
	}

	public void onError(R result) {
	}
}
