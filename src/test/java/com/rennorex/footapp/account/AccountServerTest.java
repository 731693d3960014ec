/*
 * Runs registration, password setting, login and team listing through the app's AccountManager and
 * HttpDataManager rather than its screens, and checks the backend's replies. Each call answers
 * through a callback, so the test stores the value in an AtomicReference and await() polls it
 * while running the main looper. The steps must come in this order: setPassword and loadTeams take
 * no phone or token, so they rely on the session that the earlier steps leave in AccountManager.
 */
package com.rennorex.footapp.account;

import android.os.Looper;

import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.account.auth.AccountManager;
import com.rennorex.footapp.bean.CreateTeamRequest;
import com.rennorex.footapp.bean.MyTeamListResponse;
import com.rennorex.footapp.bean.VerifyRegisterResponse;
import com.rennorex.footapp.net.HttpDataManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, log in and list teams through the app's AccountManager and HttpDataManager, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountServerTest {

    /**
     * Calls backend() once before the tests and discards the result.
     */
    @BeforeClass
    public static void server() {
        TestSession.backend();
    }

    /**
     * Polls up to 250 times with a 20 ms sleep plus 20 ms of main-looper idling, about 5 seconds,
     * then fails with "no reply". The sleep gives network threads time, and the idling runs
     * callbacks posted to the main thread.
     */
    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        for (int i = 0; i < 250 && ref.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertNotNull("no reply", ref.get());
        return ref.get();
    }

    /**
     * Returns only the list the callback delivers; currentTeamId is ignored.
     */
    private static List<MyTeamListResponse.MyTeam> teams(AccountManager accounts) throws InterruptedException {
        final AtomicReference<List<MyTeamListResponse.MyTeam>> got = new AtomicReference<>();
        accounts.loadTeams(0, new AccountManager.TeamsCallback() {
            @Override
            public void onTeamsLoaded(List<MyTeamListResponse.MyTeam> teams, long currentTeamId) {
                got.set(teams);
            }
        });
        return await(got);
    }

    @Test
    public void registerWithTheLoggedCodeLogInAndListTeams() throws Exception {
        AccountManager accounts = new AccountManager();
        String phone = TestSession.newPhone();
        accounts.sendRegisterCode(true, phone);
        String code = null;
        // Sending the code is asynchronous, so the code the backend logged is polled the same way
        // await() polls a callback.
        for (int i = 0; i < 250 && code == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            code = TestSession.backend().smsCodeFromLog(phone);
        }
        assertNotNull("the stand-in logged no code", code);

        final AtomicReference<VerifyRegisterResponse> registered = new AtomicReference<>();
        accounts.verifyRegister(phone, code, new AccountManager.RegisterCallback() {
            @Override
            public void onRegisterVerified(VerifyRegisterResponse response) {
                registered.set(response);
            }
        });
        await(registered);
        final AtomicReference<Boolean> passwordSet = new AtomicReference<>();
        accounts.setPassword("abc123", new AccountManager.PasswordCallback() {
            @Override
            public void onPasswordSet(boolean success) {
                passwordSet.set(success);
            }
        });
        // A false result is still a non-null value, so await returns and this assertion is what
        // fails.
        assertTrue(await(passwordSet));

        final AtomicReference<Long> loggedIn = new AtomicReference<>();
        accounts.login(phone, "abc123", new AccountManager.LoginCallback() {
            @Override
            public void onLoginSuccess(long currentTeamId, int fullInfo) {
                loggedIn.set(currentTeamId);
            }
        });
        await(loggedIn);
        // A newly registered user has no teams yet.
        assertEquals(0, teams(accounts).size());

        CreateTeamRequest team = new CreateTeamRequest();
        team.name = "周末联队";
        team.areaname = "北京市";
        team.homecolor = "红色";
        team.status = "1";
        // A failure stores the error message, so await ends for both outcomes; the team count
        // checked next shows which one happened.
        final AtomicReference<Object> saved = new AtomicReference<>();
        HttpDataManager.getHttpManager().createTeam(team, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object response) {
                saved.set(response);
            }

            @Override
            public void onFailure(String errorMsg, long errorCode) {
                saved.set(errorMsg);
            }
        });
        await(saved);
        List<MyTeamListResponse.MyTeam> after = teams(accounts);
        assertEquals(1, after.size());
        assertEquals("周末联队", after.get(0).name);
    }
}
