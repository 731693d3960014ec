/*
 * Uploads image files one at a time, stops at the first failure, and reports the outcome once
 * through a Callback. Each constructor starts a worker thread that launches an UpdataImagTask for
 * the head of the list and then waits on itself. The task's reply goes through sendMessage to the
 * Handler, which drops the uploaded path and either wakes the worker for the next one or ends the
 * loop. The list is the caller's own object and shrinks as uploads succeed.
 */
package com.rennorex.task;

import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.rennorex.util.LocalCache;
import com.rennorex.util.ProtUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AsyncUpdataImag {
	/**
	 * The Handler clears this when the list is done or an upload fails, just before it wakes the
	 * worker, so the worker then leaves its loop.
	 */
	private boolean isLoop;
	private String murl;
	private String muser_id;
	private String mlogin_token;
	
	private List<String> pathlist;
	private LocalCache localCache;
	private Thread workThread;
	private Handler handler;
	private UpdataImagTask updataImagTask;
	/**
	 * The second constructor passes this as the last argument to localCache.getSaveDir, where the
	 * first constructor passes 100.
	 */
	private int mCompressLevel;
	
	/**
	 * Receives "OK" once every path has been uploaded, or "FAIL" at the first upload whose reply
	 * is not ok.
	 */
	public interface	Callback {
		void imageUpLoadedOk(String errorOk);
	}
	
	/**
	 * 图片上传类
	 * @param pathlist
	 * @param url
	 * @param user_id
	 * @param login_token
	 * @param callback
	 */
	public AsyncUpdataImag(final List<String> pathlist, String url, String user_id,
			String login_token,final Callback callback) {
		localCache = new LocalCache("iKicker");
		this.pathlist = pathlist;
		isLoop = true;
		murl = url;
		muser_id = user_id;
		mlogin_token = login_token;
		//上传显示消息
		handler = new Handler(){
			public void handleMessage(Message msg) {
				String upOk = (String) msg.obj;
				
				// Example: with three paths, three ok replies remove them in turn, and the third
				// leaves the list empty, so "OK" is reported. If the second reply fails, "FAIL" is
				// reported and the list still holds the second and third paths.
				if ("ok".equals(upOk)) {
					pathlist.remove(0);
						if(pathlist.size() > 0) {
						synchronized (workThread) {
							try {
							workThread.notify();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} else {
						callback.imageUpLoadedOk("OK");
						isLoop = false;
						synchronized (workThread) {
							try {
							workThread.notify();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				} else {
					callback.imageUpLoadedOk("FAIL");
					isLoop = false;
					synchronized (workThread) {
						try {
						workThread.notify();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		};
		//设置上传
		workThread = new Thread() {	
			@Override
			public void run() {
				while (isLoop) {
					if(pathlist.size() > 0) {
						updataImagTask = new UpdataImagTask();
						// The fourth upload argument is whatever localCache.getSaveDir returns for
						// the head path, its decoded bitmap and level 100.
						updataImagTask.execute(murl, muser_id, mlogin_token, localCache.getSaveDir(
								pathlist.get(0),
								BitmapFactory.decodeFile(pathlist.get(0)), 100));
						// Inside run, this is the same object as workThread, so the Handler's
						// notify on workThread resumes this wait after each reply.
						synchronized (this) {
							try {
								this.wait();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
					if(!isLoop)
						break;
				}
			}
		};
		workThread.start();
	}

	public AsyncUpdataImag(int CompressLevel,final List<String> pathlist, String url, String user_id,
			String login_token,final Callback callback) {
		mCompressLevel = CompressLevel;
		localCache = new LocalCache("iKicker");
		this.pathlist = pathlist;
		isLoop = true;
		murl = url;
		muser_id = user_id;
		mlogin_token = login_token;
		//上传显示消息
		handler = new Handler(){
			public void handleMessage(Message msg) {
				String upOk = (String) msg.obj;
				
				if ("ok".equals(upOk)) {
					pathlist.remove(0);
						if(pathlist.size() > 0) {
						synchronized (workThread) {
							try {
							workThread.notify();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} else {
						callback.imageUpLoadedOk("OK");
						isLoop = false;
						synchronized (workThread) {
							try {
							workThread.notify();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				} else {
					callback.imageUpLoadedOk("FAIL");
					isLoop = false;
					synchronized (workThread) {
						try {
						workThread.notify();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		};
		//设置上传
		workThread = new Thread() {	
			@Override
			public void run() {
				while (isLoop) {
					if(pathlist.size() > 0) {
						updataImagTask = new UpdataImagTask();
						updataImagTask.execute(murl, muser_id, mlogin_token, localCache.getSaveDir(
								pathlist.get(0),
								BitmapFactory.decodeFile(pathlist.get(0)), mCompressLevel));
						synchronized (this) {
							try {
								this.wait();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
					if(!isLoop)
						break;
				}
			}
		};
		workThread.start();
	}
	
	
	  /**
	   * Message.obtain binds the message to handler, so handleMessage runs on the handler's thread
	   * and reads only obj.
	   */
	  private void sendMessage(int what, Object obj) { 
	        Message msg = Message.obtain(handler, what, obj);
	        msg.sendToTarget();
	    } 
	
	  class UpdataImagTask extends AsyncTask<String, Integer, String>{
			@Override
			protected String doInBackground(String... strings) {
				return ProtUtil.sendUpload(strings[0], strings[1], strings[2], strings[3]);
			}
			@Override
			protected void onPostExecute(String result) {
				System.out.println(result + "===============");
				// No reply (a network error, or a status other than 200) is a failure too: the worker
				// waits for word of each upload.
				if(TextUtils.isEmpty(result)) {
					sendMessage(0, "fail");
					return;
				}
				try {
					JSONObject jsonb = new JSONObject(result);
					// Only a JSON reply whose result field is exactly "ok" counts as success. If
					// the field is missing, getString throws JSONException, which is caught below
					// as a failure.
					if(jsonb.getString("result").equals("ok")){
						sendMessage(0, "ok");
					} else {
						sendMessage(0, "fail");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					sendMessage(0, "fail");
				}
			}
		}

}
