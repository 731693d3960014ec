package com.rennorex.task;

/**
 * 后台任务基类，即 android.os.AsyncTask
 */
public abstract class MyAsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
