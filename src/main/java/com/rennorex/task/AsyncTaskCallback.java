/*
 * Declares a one-method callback that hands a typed result to whoever implements it.
 */
package com.rennorex.task;

public interface AsyncTaskCallback<T> {
	void onPostExecute(T result);
}
