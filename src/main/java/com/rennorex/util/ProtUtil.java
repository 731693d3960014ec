/*
 * Holds app-wide mutable state as public static fields: login flags, the current team, match,
 * player and zone data, and search results that different screens fill and read. It also holds the
 * HTTP helpers that talk to the backend and some keyboard, date and string helpers. Every request
 * helper attaches the AppVersion, deviceID and deviceOS headers, either through addHeader or
 * directly on xUtils RequestParams. getJsonString, getJsonStringTianqi and Post also send the
 * installed versionName as a "version" parameter. All request helpers except CommitImage block the
 * calling thread and return null instead of throwing when a request fails. The shared lists are
 * plain ArrayLists with no synchronization, mutated in place.
 */
package com.rennorex.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import com.rennorex.entity.Address;
import com.rennorex.entity.Assist;
import com.rennorex.entity.CheckRequest;
import com.rennorex.entity.Enqueue;
import com.rennorex.entity.Find;
import com.rennorex.entity.Foul;
import com.rennorex.entity.Fusion;
import com.rennorex.entity.Group;
import com.rennorex.entity.Leave;
import com.rennorex.entity.LikeMatch;
import com.rennorex.entity.LineUp;
import com.rennorex.entity.ME;
import com.rennorex.entity.Match;
import com.rennorex.entity.MatchPlayer;
import com.rennorex.entity.MyTeamDataEntity;
import com.rennorex.entity.Player;
import com.rennorex.entity.Role;
import com.rennorex.entity.Playerdata;
import com.rennorex.entity.Scorer;
import com.rennorex.entity.SearchPlayer;
import com.rennorex.entity.SearchTeam;
import com.rennorex.entity.Seasondata;
import com.rennorex.entity.TeamInfo;
import com.rennorex.entity.TeamIntro;
import com.rennorex.entity.TeamListInfo;
import com.rennorex.entity.TeamProperty;
import com.rennorex.entity.Zone;
import com.rennorex.entity.ZoneComment;
import com.rennorex.entity.ZoneData;
import com.rennorex.footapp.App;
import com.rennorex.footapp.R;

import com.rennorex.network.response.TeamDataResponse;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URL;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ProtUtil {
	public static boolean me_tiaoguo = false;

	public static int is_create = 0;

	/**
	 * Starts null, unlike most shared objects here, so readers must check it before use.
	 */
	public static MatchPlayer mvp_player = null;

	public static LineUp lineup = new LineUp();
	/** 比赛中球员信息 */
	public static List<MatchPlayer> match_player_list = new ArrayList<MatchPlayer>();

	/**
	 * Stores the argument as given, and hasTeam returns it unchanged, so both methods read and
	 * write the same is_not_team flag with no inversion.
	 */
	public static void setHasTeam(boolean is_not_team) {
		ProtUtil.is_not_team = is_not_team;
	}
	public static boolean hasTeam() {
		return is_not_team;
	}

	/**
	 * Public, so code can also change it directly without going through setHasTeam.
	 */
	public static boolean is_not_team = false;

	/**
	 * These shared lists are created once at class load and are meant to be cleared and refilled
	 * in place, so any holder of a reference sees the new contents.
	 */
	public static List<Address> assre_list = new ArrayList<Address>();

	public static List<TeamProperty> property_list = new ArrayList<TeamProperty>();

	public static List<String> address_list = new ArrayList<String>();

	public static List<LikeMatch> like_match_list = new ArrayList<LikeMatch>();

	public static Fusion fusion = new Fusion();

	public static ZoneData zone_info = new ZoneData();

	public static List<ZoneComment> comment_list = new ArrayList<ZoneComment>();

	public static Zone zone = new Zone();

	public static List<Find> find_list = new ArrayList<Find>();

	public static List<SearchTeam> search_team_list = new ArrayList<SearchTeam>();

	public static List<SearchPlayer> search_player_list = new ArrayList<SearchPlayer>();

	public static ME me = new ME();

	public static List<Leave> badarray_list = new ArrayList<Leave>();

	public static List<Leave> okarray_list = new ArrayList<Leave>();

	public static List<Leave> noarray_list = new ArrayList<Leave>();

	public static Player player = new Player();

	public static List<Player> player_list = new ArrayList<Player>();

	public static Playerdata playerdata = new Playerdata();

	public static List<Foul> foul_list = new ArrayList<Foul>();

	public static List<Assist> assist_list = new ArrayList<Assist>();

	public static Seasondata seasondata = new Seasondata();

	public static List<Integer> recentSituation_list = new ArrayList<Integer>();

	public static List<Scorer> scorer_list = new ArrayList<Scorer>();

	public static List<MyTeamDataEntity.Attendances> attendance_list = new ArrayList<MyTeamDataEntity.Attendances>();
	//请假id
	public static int mId=-1;

	public static List<Group> group_list = new ArrayList<Group>();

	public static List<Role> role_list = new ArrayList<Role>();

	public static List<Integer> number_list = new ArrayList<Integer>();

	public static Enqueue en = new Enqueue();

	public static Map<Integer, String> map = new HashMap<Integer, String>();

	public static final int CAMERA_CODE = 0x03;

	public static List<CheckRequest> request_list = new ArrayList<CheckRequest>();

	/**
	 * Null until a match is chosen; callers must check it before use.
	 */
	public static Match match_info = null;

	/**
	 * Also starts null, like match_info.
	 */
	public static CheckRequest cr = null;

	public static TeamIntro tIntro = new TeamIntro();

	public static boolean isRegister = false;

	public static TeamInfo tinfo = new TeamInfo();

	/**
	 * 是否登录
	 */
	public static boolean isLogin = false;
	/**
	 * 是否是显示过一次
	 */
	public static boolean isExit = false;

	/**
	 * Base server URL, read once at class load from the "footapp.v1Url" system property, falling
	 * back to the default address; it is not final, so it can be reassigned at runtime.
	 */
	public static String PATH = System.getProperty("footapp.v1Url", "http://www.football-app.example/");
	/**
	 * Activity request codes for the photo flows, numbered 2 to 6.
	 */
	public static final int REQUEST_CODE_TAKE_PHOTO = 2;
	public static final int REQUEST_CODE_CLIP_IMG = 3;
	public static final int REQUEST_CODE_CHOOSE_PHOTO = 4;
	public static final int TAKE_PICTURE = 5;
	public static final int TAKE_PICTURE_ORIGINAL = 6;

	/**
	 * Each fragment starts with '&', so it must be appended to a URL that already carries a query
	 * string.
	 */
	public final static class Resolution {
		public final static String PIXELS_480X800 = "&w=480&h=800";
		public final static String PIXELS_720X1280 = "&w=720&h=1280";
		public final static String PIXELS_640X1136 = "&w=640&h=1136";
		public final static String PIXELS_1080X1920 = "&w=1080&h=1920";

	}

	public static List<TeamListInfo> menu_list = new ArrayList<TeamListInfo>();

	public static List<Match> match_list_start = new ArrayList<Match>();
	public static List<Match> match_list_end = new ArrayList<Match>();

	public static List<MatchPlayer> seshou = new ArrayList<MatchPlayer>();
	public static List<MatchPlayer> zhugong = new ArrayList<MatchPlayer>();
	public static List<MatchPlayer> fangui = new ArrayList<MatchPlayer>();
	public static List<MatchPlayer> chuqin = new ArrayList<MatchPlayer>();


	/**
	 * Index-aligned with teamJersey: entry i names the colour of drawable i. Both arrays hold 12
	 * entries, so a new colour must be added to both at the same position.
	 */
	public static String[] teamColor = { "白", "红", "玫瑰红", "蓝", "天蓝", "绿",
			"荧光绿", "黄", "橙", "紫", "黑", "粉" };
	public static int[] teamJersey = { R.drawable.team_jersey_white,
			R.drawable.team_jersey_red, R.drawable.team_jersey_rosered,
			R.drawable.team_jersey_blue, R.drawable.team_jersey_skyblue,
			R.drawable.team_jersey_green,
			R.drawable.team_jersey_fluorescencegreen,
			R.drawable.team_jersey_yellow, R.drawable.team_jersey_orange,
			R.drawable.team_jersey_purple, R.drawable.team_jersey_black,
			R.drawable.team_jersey_pink };

	// 软件版本
	private static String getVersion() {
		// Returns the running package's versionName, or the empty string if the package lookup
		// throws.
		PackageManager pm = App.instance.getPackageManager();
		PackageInfo pinfo2;
		String version = "";
		try {
			pinfo2 = pm.getPackageInfo(App.instance.getPackageName(), 0);
			version = pinfo2.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	/** 手机唯一码 */
	public static String getIMEI(Context context) {
		// The result becomes the deviceID header on every request sent through addHeader or
		// postMethod.
		TelephonyManager phoneMgr = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String IMEI = phoneMgr.getDeviceId();
		return IMEI;
	}

	/**
	 * Appends "&version=<versionName>", so urlPath must already contain '?', e.g. "...list?id=1"
	 * becomes "...list?id=1&version=2.0". Returns the body decoded as UTF-8 on status 200, and
	 * null on any other status or exception; a new DefaultHttpClient is created on each call.
	 */
	public static String getJsonString(String urlPath) {
		urlPath += "&version=" + getVersionName();
		HttpClient client = new DefaultHttpClient();
		HttpGet hg = new HttpGet(urlPath);
		addHeader(hg);
		try {

			HttpResponse repo = client.execute(hg);
			if (repo.getStatusLine().getStatusCode() == 200) {
				HttpEntity en = repo.getEntity();
				InputStream is = en.getContent();

				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] by = new byte[1024]; // 每次最多读取1024数据
				int len = 0; // 保存每次读取到的数据
				// read returns -1 only at end of stream; each chunk of up to 1024 bytes is copied
				// using len, so a short final read copies no stale bytes.
				while ((len = is.read(by)) != -1) {// 边读边写
					baos.write(by, 0, len);
				}
				return new String(baos.toByteArray(), "utf-8");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Works like getJsonString but uses getNewHttpClient, whose scheme registry also handles https
	 * on port 443. The finally block shuts the connection manager down, even after the return
	 * inside try.
	 */
	public static String getJsonStringTianqi(String urlPath) {
		urlPath += "&version=" + getVersionName();
		HttpClient client = getNewHttpClient();
		HttpGet hg = new HttpGet(urlPath);
		addHeader(hg);
		try {

			HttpResponse repo = client.execute(hg);
			if (repo.getStatusLine().getStatusCode() == 200) {
				HttpEntity en = repo.getEntity();
				InputStream is = en.getContent();

				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] by = new byte[1024]; // 每次最多读取1024数据
				int len = 0; // 保存每次读取到的数据
				while ((len = is.read(by)) != -1) {// 边读边写
					baos.write(by, 0, len);
				}
				return new String(baos.toByteArray(), "utf-8");
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}
		return null;
	}

	/**
	 * Inflates a gzip-encoded body into a string using the platform default charset. Returns null
	 * if the content is not gzip or reading fails, because the exception is caught here.
	 */
	private static String isGzipStream(HttpEntity en) {
		String str = null;

		try {

			byte[] b = new byte[2048];
			InputStream is = en.getContent();
			GZIPInputStream gzipIn = new GZIPInputStream(is);
			DataInputStream dataIn = new DataInputStream(gzipIn);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			int count = 0;
			while ((count = dataIn.read(b)) != -1) {
				dos.write(b, 0, count);
			}
			str = baos.toString();
			dataIn.close();
			gzipIn.close();
			is.close();
			baos.close();
			dos.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return str;
	}

	/**
	 * Same read loop without decompression; an IOException reaches the caller instead of being
	 * swallowed.
	 */
	private static String notGzipStream(HttpEntity en) throws IOException {

		InputStream is = en.getContent();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] by = new byte[2048];
		int len = 0;
		while ((len = is.read(by)) != -1) {
			baos.write(by, 0, len);
		}
		String json = baos.toString();
		is.close();
		baos.close();
		return json;
	}

	/**
	 * Synchronous xUtils POST: sendSync blocks the calling thread, so this must run off the
	 * Android main thread. The three headers are added to the caller's params object itself.
	 * Returns the body on status 200, otherwise null; no version parameter is added.
	 */
	public static String postMethod(String url, RequestParams params) {

		HttpUtils httpUtils = new HttpUtils();
		params.addHeader("AppVersion", getVersionID());
		params.addHeader("deviceID", getIMEI(App.instance));
		params.addHeader("deviceOS", "android");

		try {
			ResponseStream stream = httpUtils.sendSync(HttpRequest.HttpMethod.POST, url,
					params);
			if (stream.getStatusCode() == 200) {
				return stream.readString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * An empty or null urlPath returns null without sending anything. The query stays in the URI
	 * and no body is sent.
	 */
	public static String postJsonString(String urlPath) {
		HttpClient client = new DefaultHttpClient();
		if (!TextUtils.isEmpty(urlPath)) {
			try {
				URL url = new URL(urlPath);
				// The multi-argument URI constructor percent-encodes characters that are illegal
				// in a raw URI, such as spaces or non-ASCII text in the path or query, which new
				// HttpPost(String) would reject.
				URI uri = new URI(url.getProtocol(), url.getHost(),
						url.getPath(), url.getQuery(), null);
				HttpPost hp = new HttpPost(uri);
				addHeader(hp);
				HttpResponse repo = client.execute(hp);
				if (repo.getStatusLine().getStatusCode() == 200) {
					HttpEntity en = repo.getEntity();
					InputStream is = en.getContent();
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					byte[] by = new byte[1024]; // 每次最多读取1024数据
					int len = 0; // 保存每次读取到的数据
					while ((len = is.read(by)) != -1) {// 边读边写

						baos.write(by, 0, len);
					}
					// Closing a ByteArrayOutputStream has no effect, so toByteArray still returns
					// the buffered data afterwards.
					is.close();
					baos.close();
					return new String(baos.toByteArray(), "utf-8");
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	private static void addHeader(HttpRequestBase hp) {
		// AppVersion comes from the stored preference, not from PackageManager, so it carries
		// whatever was last saved under "versionCode".
		hp.addHeader("AppVersion", getVersionID());
		hp.addHeader("deviceID", getIMEI(App.instance));
		hp.addHeader("deviceOS", "android");
	}

	/** 获取版本号 */
	private static String getVersionID() {
		String str = SharedUtil.getString(App.instance, "versionCode");
		return str;
	}

	// 版本名
	public static String getVersionName() {
		PackageManager pm = App.instance.getPackageManager();
		String str = "";
		try {
			PackageInfo pInfo = pm.getPackageInfo(App.instance.getPackageName(),
					0);
			// Read but not used; only versionName is returned, or "" if the lookup throws.
			int version = pInfo.versionCode;
			str = pInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return str;
	}

	public static String Post(String url, Map<String, String> params) {
		String json = null;
		try {
			// Adds "version" to the caller's map, so the map is changed after the call.
			params.put("version", getVersionName());
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(url);

			httppost.setHeader("Content-Type",
					"application/x-www-form-urlencoded");
			addHeader(httppost);
			StringBuffer sb = new StringBuffer();
			sb.append("?");
			// POST的参数
			List<NameValuePair> paramss = new ArrayList<NameValuePair>();

			for (String key : params.keySet()) {
				paramss.add(new BasicNameValuePair(key, params.get(key)));
				sb.append("&").append(key).append("=").append(params.get(key))
					.append("");
			}

			// Sends the map as a UTF-8 form body, e.g. {id=5} goes out as "id=5&version=2.0", with
			// pairs in the map's iteration order.
			HttpEntity entity = new UrlEncodedFormEntity(paramss, "UTF-8");
			httppost.setEntity(entity);
			HttpResponse response = httpclient.execute(httppost);
			// Callers must handle two failure values: the literal "error" for a non-200 status,
			// and null when an exception is thrown.
			if (response.getStatusLine().getStatusCode() == 200) {

				json = EntityUtils.toString(response.getEntity(), "UTF-8");
			} else {
				json = "error";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return json;
	}

	/**
	 * Returns the "result" field. It returns null when json is not a JSON object or has no such
	 * key; for example the "error" string from Post gives null.
	 */
	public static String getResultState(String json) {
		String result = null;
		try {
			JSONObject object = new JSONObject(json);
			result = object.getString("result");
		} catch (JSONException e) {

			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Sends asynchronously through xUtils and returns the fixed string {"result":"ok"} at once,
	 * before the upload finishes. The server's reply is only printed to standard output and never
	 * reaches the caller.
	 */
	public static String CommitImage(String httpUrl, String userid,
									 String token, String picpath) {
		HttpUtils httpUtils = new HttpUtils();
		File file = new File(picpath);
		RequestParams rp = new RequestParams();
		rp.addBodyParameter("userid", userid);
		rp.addBodyParameter("token", token);
		rp.addBodyParameter("file", file);
		httpUtils.send(HttpRequest.HttpMethod.POST, httpUrl, rp,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> resp) {
						System.out.println(resp.result);
					}

					@Override
					public void onFailure(HttpException error, String msg) {

					}

				});

		return "{\"result\":\"ok\"}";

	}

	/**
	 * Synchronous multipart POST with userid, token and file parts. Returns the body on status
	 * 200, otherwise null, and shuts the connection manager down in finally.
	 */
	public static <MultipartEntity> String sendUpload(String httpUrl,
													  String userid, String token, String picpath) {

		File file = new File(picpath);
		HttpPost httpPost = new HttpPost(httpUrl);
		HttpClient httpClient = new DefaultHttpClient();
		addHeader(httpPost);
		String result = null;
		org.apache.http.entity.mime.MultipartEntity mEntity = new org.apache.http.entity.mime.MultipartEntity();
		try {
			mEntity.addPart("userid", new StringBody(userid));
			mEntity.addPart("token", new StringBody(token));
			mEntity.addPart("file", new FileBody(file));
		} catch (UnsupportedEncodingException e1) {

			e1.printStackTrace();
		}
		httpPost.setEntity(mEntity);

		try {

			HttpResponse response = httpClient.execute(httpPost);

			if (response.getStatusLine().getStatusCode() == 200) {
				result = EntityUtils.toString(response.getEntity());
			}

		} catch (ClientProtocolException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		} finally {

			httpClient.getConnectionManager().shutdown();
		}
		return result;
	}

	/**
	 * Same as the three-part sendUpload, with an extra teamid part.
	 */
	public static <MultipartEntity> String sendUpload(String httpUrl,
													  String userid, String token, String team, String picpath) {
		File file = new File(picpath);
		HttpPost httpPost = new HttpPost(httpUrl);
		addHeader(httpPost);
		HttpClient httpClient = new DefaultHttpClient();
		String result = null;
		org.apache.http.entity.mime.MultipartEntity mEntity = new org.apache.http.entity.mime.MultipartEntity();
		try {
			mEntity.addPart("userid", new StringBody(userid));
			mEntity.addPart("token", new StringBody(token));
			mEntity.addPart("teamid", new StringBody(team));
			mEntity.addPart("file", new FileBody(file));
		} catch (UnsupportedEncodingException e1) {

			e1.printStackTrace();
		}
		httpPost.setEntity(mEntity);

		try {

			HttpResponse response = httpClient.execute(httpPost);

			if (response.getStatusLine().getStatusCode() == 200) {
				result = EntityUtils.toString(response.getEntity());
			}

		} catch (ClientProtocolException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		} finally {

			httpClient.getConnectionManager().shutdown();
		}

		return result;
	}

	/**
	 * Writes the bitmap as a quality-100 JPEG to getFilesDir()/name, replacing any file with that
	 * name. Returns that absolute path on success, or null if compression fails.
	 */
	public static String bitmapToFile(Bitmap bm, String name, Context cont) {

		Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
		int quality = 100;
		OutputStream stream = null;
		try {
			stream = new FileOutputStream(cont.getFilesDir() + "/" + name);
		} catch (FileNotFoundException e) {

			e.printStackTrace();
		}
		String str = null;
		if (bm.compress(format, quality, stream)) {

			Log.i("bitmapToFile", "图片装换成功!");
			str = cont.getFilesDir() + "/" + name;

		} else {
			Log.i("bitmapToFile", "图片转换失败!");
		}
		try {
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * Inserts dashes into a compact date: "20150307" becomes "2015-03-07". Text after index 6 is
	 * kept as the day part, and input shorter than 6 characters throws
	 * StringIndexOutOfBoundsException.
	 */
	public static String ConvertDate(String str) {

		str = str.substring(0, 4) + "-" + str.substring(4, 6) + "-"
				+ str.substring(6);
		return str;
	}

	/**
	 * 弹出键盘
	 */
	public static void keyShow(Context cont) {
		InputMethodManager m = (InputMethodManager) cont
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the current state, so it hides the keyboard if it is already
		// showing.
		m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 隐藏软键盘
	 */
	public static void keyHide(Context cont) {
		InputMethodManager m = (InputMethodManager) cont
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Only an Activity has a window token to hide the keyboard from. For any other Context the
		// fallback toggles the keyboard instead of forcing it hidden.
		if (cont instanceof Activity) {
			m.hideSoftInputFromWindow(((Activity) cont).getWindow()
					.getDecorView().getWindowToken(), 0);
			return;
		}
		m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Returns the text before the first space, e.g. "2015-03-07 12:00" gives "2015-03-07". It
	 * returns "" for null or empty input and the input unchanged when there is no space.
	 */
	public static String subStrQ(String str) {
		if (TextUtils.isEmpty(str)) {
			return "";
		}
		int num = str.indexOf(" ");
		if (num == -1) {
			return str;
		}
		str = str.substring(0, num);
		return str;
	}

	/**
	 * Returns the text after the first space, e.g. "2015-03-07 12:00" gives "12:00". With no
	 * space, indexOf gives -1, so substring(0) returns the whole string; null input throws.
	 */
	public static String subStrH(String str) {

		int num = str.indexOf(" ");
		str = str.substring(num + 1);
		return str;
	}

	public static String getWeek(Date date) {
		String ret = "";
		if (date != null) {
			// getDay gives 0 for Sunday through 6 for Saturday in the default time zone. A null
			// date returns "".
			switch (date.getDay()) {
				case 0:
					ret = "星期日";
					break;
				case 1:
					ret = "星期一";
					break;
				case 2:
					ret = "星期二";
					break;
				case 3:
					ret = "星期三";
					break;
				case 4:
					ret = "星期四";
					break;
				case 5:
					ret = "星期五";
					break;
				case 6:
					ret = "星期六";
					break;
			}
		}
		return ret;
	}

	public static boolean isMobileNum(String mobiles) {

		// Matches exactly 11 digits, starting with 1 and then 3, 4, 5, 7 or 8: "13812345678"
		// passes, "16012345678" and "1381234567" fail.
		Pattern p = Pattern.compile("^(1[34578][0-9])\\d{8}$");
		Matcher m = p.matcher(mobiles);

		return m.matches();
	}

	public static List<String> strToList(String str) {
		List<String> array = new ArrayList<String>();
		String find = "";
		String end = str;
		// Splits on commas and keeps empty pieces: "a,,b" gives [a, "", b], and "" gives [""]. The
		// 100-pass limit keeps at most 100 pieces, so any text after the hundredth comma is
		// dropped.
		for (int i = 0; i < 100; i++) {// 循环查找 ，
			int num = end.indexOf(",");
			if (num == -1) {
				array.add(end);
				break;
			}
			find = end.substring(0, num);
			array.add(find);
			end = end.substring(num + 1);
		}
		return array;
	}

	public static void setTeamIntro(TeamDataResponse.TeamData teamData) {
		// Replaces the shared tIntro object rather than updating it, so references taken earlier
		// keep the old data.
		tIntro = new TeamIntro(teamData);
	}

	private static HttpClient client;

	/**
	 * Builds an HTTP/1.1 client with a UTF-8 content charset, plain sockets on port 80 and the
	 * default SSL factory on port 443. The thread-safe connection manager lets one client serve
	 * concurrent requests. If setup throws, it falls back to a plain DefaultHttpClient.
	 */
	public static HttpClient getNewHttpClient() {
		try {
			SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");

			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));

			ClientConnectionManager ccm = new ThreadSafeClientConnManager(params,
					registry);

			return new DefaultHttpClient(ccm, params);
		} catch (Exception e) {
			return new DefaultHttpClient();
		}
	}
}
