/*
 * Hands out AsyncTasker instances, each an AsyncTask whose background step does nothing and
 * returns null.
 */
package com.rennorex.util;

import android.os.AsyncTask;

public class AsyncTaskFactory {
	public AsyncTasker create(){
		return new AsyncTasker();
	}
	
	class AsyncTasker extends AsyncTask<String, Void, String>{

		@Override
		protected String doInBackground(String... params) {
			return null;
		}
	}

}
