// Stand-in for JPush Android SDK 2.x/3.0 (cn.jpush.android.api.JPushInterface): the push service's client on the phone.
// init starts it. While an alias is set (the app sets the user id), it asks the push server named by the setting
// footapp.pushUrl (the backend stand-in's "push/poll") once a second for what was pushed to that alias, and does with
// each notification what JPush does: shows it in the phone's notifications and broadcasts NOTIFICATION_RECEIVED to the
// app's receiver; a tap on the notification broadcasts NOTIFICATION_OPENED with the same extras. Without
// footapp.pushUrl nothing arrives. onResume/onPause do nothing; setAlias reports success (code 0) to its callback on
// the main thread. The action/extra names are the broadcast keys a JPush receiver reads.
package cn.jpush.android.api;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";

    private static boolean debugMode;
    private static volatile Context app;
    private static volatile String alias;
    private static Thread client;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** Starts the push client: a new start of the app has no alias yet. */
    public static synchronized void init(Context context) {
        app = context.getApplicationContext();
        alias = null;
        if (client == null && System.getProperty("footapp.pushUrl") != null) {
            client = new Thread(JPushInterface::poll, "jpush-client");
            client.setDaemon(true);
            client.start();
        }
    }

    private static void poll() {
        while (true) {
            try {
                Thread.sleep(1000);
                String a = alias;
                if (a == null) {
                    continue;
                }
                HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("footapp.pushUrl")
                        + "push/poll?alias=" + URLEncoder.encode(a, "UTF-8")).openConnection();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = c.getInputStream()) {
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        body.write(buf, 0, n);
                    }
                }
                final JSONArray pushes = new JSONObject(body.toString("UTF-8")).optJSONArray("pushes");
                final Context context = app;
                for (int i = 0; pushes != null && i < pushes.length(); i++) {
                    final JSONObject p = pushes.getJSONObject(i);
                    new Handler(Looper.getMainLooper()).post(() -> notify(context, p));
                }
            } catch (InterruptedException e) {
                return;
            } catch (Exception e) {
                // the push server can't be reached now: asked again in a second
            }
        }
    }

    /** Shows a pushed notification and tells the app's receiver, as JPush does. */
    private static void notify(Context context, JSONObject p) {
        int id = p.optInt("msgid");
        Bundle extras = new Bundle();
        extras.putString(EXTRA_MSG_ID, String.valueOf(id));
        extras.putInt(EXTRA_NOTIFICATION_ID, id);
        extras.putString(EXTRA_NOTIFICATION_TITLE, p.optString("title"));
        extras.putString(EXTRA_ALERT, p.optString("alert"));
        extras.putString(EXTRA_EXTRA, p.optString("extras"));
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.createNotificationChannel(new NotificationChannel("jpush", "推送", NotificationManager.IMPORTANCE_DEFAULT));
        PendingIntent opened = PendingIntent.getBroadcast(context, id, broadcast(context, ACTION_NOTIFICATION_OPENED, extras),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        nm.notify(id, new Notification.Builder(context, "jpush").setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(p.optString("title")).setContentText(p.optString("alert")).setAutoCancel(true)
                .setContentIntent(opened).build());
        context.sendBroadcast(broadcast(context, ACTION_NOTIFICATION_RECEIVED, extras));
    }

    private static Intent broadcast(Context context, String action, Bundle extras) {
        return new Intent(action).addCategory(context.getPackageName()).setPackage(context.getPackageName()).putExtras(extras);
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        JPushInterface.alias = alias;
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, alias, null);
            }
        });
    }
}
