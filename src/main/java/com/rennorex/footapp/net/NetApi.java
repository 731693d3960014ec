/*
 * Wraps the server's team and plan endpoints in static methods. Each method builds one OkHttp
 * request through OkHttpUtils and hands it a new ResultCallback. Every request carries the userid,
 * token and a fixed version value, plus the fields of its own call, and goes to a URL taken from
 * ApiUrls. ResultCallback logs the reply and forwards it to the caller's ResultListener: true with
 * the body on success, or false with null on error. Before the listener is told of an error,
 * handleError shows a toast chosen from the network state and the kind of exception.
 */
package com.rennorex.footapp.net;

import android.text.TextUtils;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.util.common.LogUtil;
import com.rennorex.footapp.util.common.UpdateChecker;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.SocketTimeoutException;

import okhttp3.Call;

/**
 * Holds no state of its own. Callers reach the server only through the static methods and get
 * results back through the listener rather than as a return value.
 */
public class NetApi
{

  /**
   * ResultCallback calls this with true only when the response string is non-null, and with false
   * every time its onError runs.
   */
  public interface ResultListener
  {
    /**
     * 请求结果回调
     * 
     * @param isSuc 是否成功
     * @param dataStr 成功时的返回内容，失败时为null
     */
    public void onResult(boolean isSuc, String dataStr);
  }

  /**
   * Shows a toast for a failed request and never rethrows. With the network up, a
   * SocketTimeoutException and any RuntimeException both show the timeout text, while any other
   * exception, such as a plain IOException, shows nothing. With the network down, every exception
   * shows the network error text.
   */
  public static void handleError(Exception e)
  {
    // Connectivity is checked first, so a timeout that happens while offline is reported as a
    // network error, not as a timeout.
    if (UpdateChecker.isNetworkAvailable())
    {// 网络已连接

      if (e instanceof SocketTimeoutException)
      {// 网络超时
        ToastUtils.showToast(R.string.toast_nettimeout_str);
      } else if (e instanceof java.lang.RuntimeException)
      {// 未知
        ToastUtils.showToast(R.string.toast_nettimeout_str);
      }
    } else
    {// 网络未连接提示
      ToastUtils.showToast(R.string.toast_neterror_str);
    }
  }

  /**
   * 提交赛事ID
   * 
   * @param matchid_str
   * @param noteCallBack
   */
  public static void deletePlanTrain(String userid_str, String token_str,
      String matchid_str, ResultListener noteCallBack)
  {
    // Sends a GET with the match id to the plan delete URL, and the reply reaches noteCallBack
    // through ResultCallback.
    OkHttpUtils.get().addParams("userid", userid_str).addParams("token", token_str)
        .addParams("version", "1.9.0").addParams("matchid", matchid_str)
        .url(ApiUrls.planDeleteUrl).build().execute(new ResultCallback(noteCallBack));
  }

  /**
   * 更新赛事状态
   * 
   * @param matchid_str
   * @param status
   * @param noteCallBack
   */

  public static void overPlanTrain(String userid_str, String token_str,
      String matchid_str, String status, ResultListener noteCallBack)
  {
    // Goes to the same plan save URL as savePlanEvent and savePlanTrain, but sends only matchid
    // and status on top of the common fields.
    OkHttpUtils.get().addParams("userid", userid_str).addParams("token", token_str)
        .addParams("version", "1.9.0").addParams("matchid", matchid_str)
        .addParams("status", status).url(ApiUrls.planSaveUrl).build()
        .execute(new ResultCallback(noteCallBack));
  }

  /**
   * 发布队伍通知，zoneId为空时不传zoneid
   */
  public static void savePlanNotice(String userid_str, String token_str,
      String team_key_str, String title_str, String desc_str,
      String voidtime_str, String zoneId_str, ResultListener noteCallBack)
  {
    // A null or empty zoneId_str leaves zoneid out of the request entirely instead of sending it
    // blank. Apart from that, both branches send the same fields to the notice save URL.
    if (TextUtils.isEmpty(zoneId_str))
    {
      OkHttpUtils.get().addParams("userid", userid_str).addParams("token", token_str)
          .addParams("version", "1.9.0").addParams("teamid", team_key_str)
          .addParams("title", title_str).addParams("desc", desc_str).addParams("voidtime", voidtime_str)
          .url(ApiUrls.noticeSaveUrl).build().execute(new ResultCallback(noteCallBack));
    } else
    {

      OkHttpUtils.get().addParams("userid", userid_str).addParams("token", token_str)
          .addParams("version", "1.9.0").addParams("teamid", team_key_str)
          .addParams("title", title_str).addParams("desc", desc_str).addParams("voidtime", voidtime_str)
          .addParams("zoneid", zoneId_str).url(ApiUrls.noticeSaveUrl).build()
          .execute(new ResultCallback(noteCallBack));
    }
  }

  /**
   * 保存分组活动；matchid为空时不传matchid和push，maxNum大于0时才传人数上限
   */
  public static void savePlanEvent(String userid_str, String token_str,
      String team_key_str, String time_str, String groupId, String groupName,
      String title_str, String text_str, String serviceCheck, int push, int maxNum, ResultListener noteCallBack)
  {
    // serviceCheck is sent under the name matchid, and push is sent only together with it, so a
    // null or empty serviceCheck drops both. plantype is fixed at 2 in every branch here.
    if (TextUtils.isEmpty(serviceCheck))
    {
      // max_ok_num is added only for a positive maxNum, so 0 or a negative value sends no limit.
      // For example, maxNum 12 adds max_ok_num=12.
      if(maxNum>0) {
        OkHttpUtils.get().addParams("userid", userid_str).addParams("token", token_str).addParams("version", "1.9.0").addParams("teamid", team_key_str).addParams("plantype", "2").addParams("groudid", groupId).addParams("groudname", groupName).addParams("title", title_str).addParams("remark", text_str).addParams("starttime",
            time_str).addParams("max_ok_num", String.valueOf(maxNum)).url(ApiUrls.planSaveUrl).build().execute(new ResultCallback(noteCallBack));
      }else{
        OkHttpUtils.get().addParams("userid", userid_str).addParams("token", token_str).addParams("version", "1.9.0").addParams("teamid", team_key_str).addParams("plantype", "2").addParams("groudid", groupId).addParams("groudname", groupName).addParams("title", title_str).addParams("remark", text_str).addParams("starttime",
            time_str).url(ApiUrls.planSaveUrl).build().execute(new ResultCallback(noteCallBack));
      }
    } else
    {
      // With matchid present, push is sent in both branches, whatever maxNum is.
      if(maxNum>0){
        OkHttpUtils.get().addParams("userid", userid_str).addParams("token", token_str).addParams("version", "1.9.0").addParams("teamid", team_key_str).addParams("plantype", "2").addParams("groudid", groupId).addParams("groudname", groupName).addParams("title", title_str).addParams("remark", text_str).addParams(
          "matchid", serviceCheck).addParams("max_ok_num", String.valueOf(maxNum)).addParams("starttime", time_str).addParams("push", String.valueOf(push)).url(ApiUrls.planSaveUrl).build()
          .execute(new ResultCallback(noteCallBack));
      }else{
        OkHttpUtils.get().addParams("userid", userid_str).addParams("token", token_str).addParams("version", "1.9.0").addParams("teamid", team_key_str).addParams("plantype", "2").addParams("groudid", groupId).addParams("groudname", groupName).addParams("title", title_str).addParams("remark", text_str).addParams(
            "matchid", serviceCheck).addParams("starttime", time_str).addParams("push", String.valueOf(push)).url(ApiUrls.planSaveUrl).build()
            .execute(new ResultCallback(noteCallBack));
      }

    }
  }

  /**
   * 保存带类型的分组活动；color、matchid为空时不传，maxNum大于0时才传人数上限
   */
  public static void savePlanTrain(String userid_str, String token_str,
      String team_key_str, String plantype, String time_str, String groupId,
      String groupName, String type, String color, String remark,
      String serviceCheck, int push, int maxNum, ResultListener noteCallBack)
  {
    // Makes the same choices as savePlanEvent, but sends a POST and takes plantype from the
    // caller. color is added only when it is non-empty. The three optional parts (matchid with
    // push, max_ok_num and color) give the eight branches below.
    if (TextUtils.isEmpty(serviceCheck))
    {
      if(maxNum>0) {
        if(TextUtils.isEmpty(color)) {
          OkHttpUtils.post().addParams("userid", userid_str).addParams("token", token_str).addParams("version", "1.9.0").addParams("teamid", team_key_str).addParams("plantype", plantype).addParams("groudid", groupId).addParams("groudname", groupName).addParams("type", type)
              .addParams("remark", remark)
              .addParams("starttime", time_str).addParams("max_ok_num", String.valueOf(maxNum)).url(ApiUrls.planSaveUrl).build().execute(new ResultCallback(noteCallBack));
        }else{
          OkHttpUtils.post().addParams("userid", userid_str).addParams("token", token_str).addParams("version", "1.9.0").addParams("teamid", team_key_str).addParams("plantype", plantype).addParams("groudid", groupId).addParams("groudname", groupName).addParams("type", type)
              .addParams("color", color).addParams("remark", remark)
              .addParams("starttime", time_str).addParams("max_ok_num", String.valueOf(maxNum)).url(ApiUrls.planSaveUrl).build().execute(new ResultCallback(noteCallBack));
        }
      }else {
        if (TextUtils.isEmpty(color)) {
          OkHttpUtils.post().addParams("userid", userid_str).addParams("token", token_str).addParams("version", "1.9.0").addParams("teamid", team_key_str).addParams("plantype", plantype).addParams("groudid", groupId).addParams("groudname", groupName).addParams("type", type).addParams("remark", remark).addParams(
              "starttime",
              time_str).url(ApiUrls.planSaveUrl).build().execute(new ResultCallback(noteCallBack));
        } else {
          OkHttpUtils.post().addParams("userid", userid_str).addParams("token", token_str).addParams("version", "1.9.0").addParams("teamid", team_key_str).addParams("plantype", plantype).addParams("groudid", groupId).addParams("groudname", groupName).addParams("type", type).addParams("color", color).addParams(
              "remark",
              remark).addParams("starttime", time_str).url(ApiUrls.planSaveUrl).build().execute(new ResultCallback(noteCallBack));
        }
      }
    } else
    {
      // In this half the checks are nested the other way round, color first and then maxNum, but
      // each combination sends the same fields.
      if (TextUtils.isEmpty(color))
      {
        if(maxNum>0){
          OkHttpUtils.post().addParams("userid", userid_str).addParams("token", token_str).addParams("version", "1.9.0").addParams("teamid", team_key_str).addParams("plantype", plantype).addParams("groudid", groupId).addParams("groudname", groupName).addParams("type", type).addParams("remark", remark).addParams(
              "matchid", serviceCheck).addParams("max_ok_num",String.valueOf(maxNum)).addParams("starttime", time_str).addParams("push", String.valueOf(push)).url(ApiUrls.planSaveUrl).build().execute(
              new ResultCallback(noteCallBack));
          } else {
          OkHttpUtils.post().addParams("userid", userid_str).addParams("token", token_str).addParams("version", "1.9.0").addParams("teamid", team_key_str).addParams("plantype", plantype).addParams("groudid", groupId).addParams("groudname", groupName).addParams("type", type).addParams("remark", remark).addParams(
              "matchid", serviceCheck).addParams("starttime", time_str).addParams("push", String.valueOf(push)).url(ApiUrls.planSaveUrl).build().execute(
              new ResultCallback(noteCallBack));
        }
      } else
      {
        if(maxNum>0){
          OkHttpUtils.post().addParams("userid", userid_str).addParams("token", token_str).addParams("version", "1.9.0").addParams("teamid", team_key_str).addParams("plantype", plantype).addParams("groudid", groupId).addParams("groudname", groupName).addParams("type", type).addParams("color", color).addParams(
              "remark",
              remark).addParams("max_ok_num",String.valueOf(maxNum)).addParams("matchid", serviceCheck).addParams("starttime", time_str).addParams("push", String.valueOf(push)).url(ApiUrls.planSaveUrl).build().execute(
              new ResultCallback(noteCallBack));
        }else {
          OkHttpUtils.post().addParams("userid", userid_str).addParams("token", token_str).addParams("version", "1.9.0").addParams("teamid", team_key_str).addParams("plantype", plantype).addParams("groudid", groupId).addParams("groudname", groupName).addParams("type", type).addParams("color", color).addParams(
              "remark",
              remark).addParams("matchid", serviceCheck).addParams("starttime", time_str).addParams("push", String.valueOf(push)).url(ApiUrls.planSaveUrl).build().execute(
              new ResultCallback(noteCallBack));
        }
      }

    }
  }

  // ---------------------------- 队伍相关接口

  /**
   * 按区域ID发送请求
   * 
   * @param zoneid_str
   * @param noteCallBack
   */

  public static void deletePlanNotice(String userid_str, String token_str,
      String zoneid_str, ResultListener noteCallBack)
  {
    // Sends a GET to the notice delete URL keyed only by zoneid, with no team id.
    OkHttpUtils.get().addParams("userid", userid_str).addParams("token", token_str)
        .addParams("version", "1.9.0").addParams("zoneid", zoneid_str)
        .url(ApiUrls.noticeDeleteUrl).build().execute(new ResultCallback(noteCallBack));

  }

  /**
   * 上传赛事的球员列表
   * 
   * @param userid_str
   * @param token_str
   * @param matchid_str
   * @param playerlist
   * @param noteCallBack
   */
  public static void updatePlanBeout(String userid_str, String token_str,
      String matchid_str, String playerlist, ResultListener noteCallBack)
  {
    // playerlist goes as a single string in a POST body to the lineup update URL; its format is up
    // to the caller.
    OkHttpUtils.post().addParams("userid", userid_str).addParams("token", token_str)
        .addParams("version", "1.9.0").addParams("matchid", matchid_str)
        .addParams("playerlist", playerlist).url(ApiUrls.planLineupUpdateUrl).build()
        .execute(new ResultCallback(noteCallBack));
  }

  /**
   * 将请求结果转发给ResultListener
   */
  public static class ResultCallback extends StringCallback
  {
    /**
     * May be null; both callbacks then only log and, on error, show the toast.
     */
    private ResultListener listener;

    public ResultCallback(ResultListener listener)
    {
      this.listener = listener;
    }

    @Override
    public void onResponse(String response, int id)
    {
      LogUtil.log("onResponse", "", "arg0:" + response);
      // A null response is logged but not forwarded, so in that case the listener hears nothing
      // for this request.
      if (response != null && listener != null)
      {
        listener.onResult(true, response);
      }
    }

    @Override
    public void onError(Call call, Exception e, int id)
    {
      LogUtil.log("onError", "", "e:" + e);
      // The toast is shown before the listener runs, so it appears even when no listener was
      // given.
      handleError(e);
      if (null != listener)
      {
        listener.onResult(false, null);
      }
    }
  }
}
