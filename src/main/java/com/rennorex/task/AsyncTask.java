package com.rennorex.task;

/**
 * 第一代代码的后台任务基类，即 android.os.AsyncTask（后台线程执行 doInBackground，主线程收结果）
 */
public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
