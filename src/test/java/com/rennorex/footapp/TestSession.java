package com.rennorex.footapp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rennorex.controller.ControllerFactory;
import com.rennorex.controller.UserTeamController;
import com.rennorex.footapp.device.Device;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import backend.Backend;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Test set-up shared by the jobs' tests: a user that exists on the backend stand-in (registered through its own
 * endpoints, as the app's register screens would), logged in through the app's own login screens.
 */
public final class TestSession {

    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.nanoTime() % 100000));
    private static final OkHttpClient HTTP = new OkHttpClient();

    public final String phone;
    public final String password;
    public final String name;
    public final long userId;
    public final String token;
    public long teamId = -1;

    private TestSession(String phone, String password, String name, JSONObject login) {
        this.phone = phone;
        this.password = password;
        this.name = name;
        this.userId = login.getLongValue("userid");
        this.token = login.getString("token");
    }

    public static Backend backend() {
        return Device.backend();
    }

    /** A new phone number, different in every call. */
    public static String newPhone() {
        return String.format("139%08d", NEXT.incrementAndGet());
    }

    /** A user registered on the stand-in with a complete profile. */
    public static TestSession newUser(String name) {
        Backend b = backend();
        String phone = newPhone();
        call("v2.0/getsecuritycode", null, "phone", phone);
        JSONObject login = call("v2.0/verifyregister", null, "phone", phone, "securitycode", b.smsCodeFromLog(phone));
        TestSession s = new TestSession(phone, "abc123", name, login);
        call("v2.0/setpassword", s.token, "password", s.password);
        call("v2.0/saveuserinfo", s.token, "name", name, "sex", "1", "height", "175", "weight", "70");
        return s;
    }

    /** A user with a team of which they are the admin. */
    public static TestSession newUserWithTeam(String name, String teamName) {
        TestSession s = newUser(name);
        JSONObject t = call("saveteam", s.token, "name", teamName, "areaname", "北京市", "homecolor", "红色", "awaycolor", "白色");
        s.teamId = t.getLongValue("teamid");
        return s;
    }

    /** Calls an endpoint of the stand-in as the app would (form fields, token), and returns its reply. */
    public static JSONObject call(String path, String token, String... kv) {
        FormBody.Builder f = new FormBody.Builder();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            f.add(kv[i], kv[i + 1]);
        }
        if (token != null) {
            f.add("token", token);
        }
        try (Response r = HTTP.newCall(new Request.Builder().url(backend().baseUrl() + path).post(f.build()).build()).execute()) {
            JSONObject o = JSON.parseObject(r.body().string());
            if (o.getIntValue("code") != 200 && !"ok".equals(o.getString("result"))) {
                throw new AssertionError(path + ": " + o);
            }
            return o;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the app and logs in with phone and password through its login screens; the device ends on home. */
    public Device login() {
        Device d = new Device(System.out).launch().waitFor(500);
        d.tap("login_phone");
        d.type("phone_edit", phone);
        d.type("phonecode_edit", password);
        d.tap("login_btn");
        d.waitFor(1500);
        return d;
    }

    /** Starts the app anew and logs in on the first generation's splash and login (LauncherActivity, LoginActivity);
     *  the device ends on the old home (APPMainActivity). */
    public Device oldHome() {
        // a new app process: no team list kept from an earlier one
        ControllerFactory.getController(UserTeamController.class).setMyTeamList(new ArrayList<>());
        Device d = new Device(System.out).launch();
        d.open(".LauncherActivity").waitFor(3500);
        d.type("etxt_login_input_number", phone);
        d.type("etxt_login_input_pwd", password);
        d.tap("btn_login_click").waitFor(1500);
        return d;
    }
}
