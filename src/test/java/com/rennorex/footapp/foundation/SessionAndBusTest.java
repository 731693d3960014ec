/*
 * Two tests of the shared foundation, run against the test backend started once for the class. The
 * first creates a new backend user and logs it in through AccountManager. It then runs the main
 * looper until the login callback hands back a team id, and checks that the database and
 * TeamController read back that user's session. The second registers an otto subscriber on
 * BusHelper's bus and checks that only the post made while it is registered reaches it.
 */
package com.rennorex.footapp.foundation;

import android.os.Looper;

import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.account.auth.AccountManager;
import com.rennorex.footapp.base.controller.ControllerFactory;
import com.rennorex.footapp.base.controller.TeamController;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.db.DbManager;
import com.squareup.otto.Subscribe;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The shared foundation: the session a login reply leaves in the database, and the event bus. */
@RunWith(RobolectricTestRunner.class)
public class SessionAndBusTest {

    @BeforeClass
    public static void server() {
        // Called for its effect only: it starts the backend both tests use, so it must run before
        // any of them.
        TestSession.backend();
    }

    @Test
    public void aLoginReplyIsStoredAndReadBackByTheControllers() throws Exception {
        TestSession s = TestSession.newUser("王五");
        // A one-element array lets the anonymous callback write the team id; 0 means no reply has
        // come yet, which the wait loop below tests.
        final long[] team = {0};
        new AccountManager().login(s.phone, s.password, new AccountManager.LoginCallback() {
            @Override
            public void onLoginSuccess(long currentTeamId, int fullInfo) {
                team[0] = currentTeamId;
            }
        });
        // Waits at most 200 rounds, each a 20 ms sleep plus 20 ms of main-looper time, so about 4
        // s. idleFor runs whatever the login posted to the main looper, and the loop stops as soon
        // as the callback sets a nonzero team. With no reply, the asserts below fail.
        for (int i = 0; i < 200 && team[0] == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertNotNull(DbManager.getInstance().getUser());
        TeamController session = ControllerFactory.getController(TeamController.class);
        // The stored team id is expected to equal the new user's id.
        assertEquals(s.userId, session.getTeamId());
        // the stored token is the one the login reply handed out: the server knows it as this user's
        assertEquals(s.userId, TestSession.backend().tokenUser(session.getTeamName()));
    }

    /**
     * Otto subscriber that records every String posted while it is registered.
     */
    public static class Listener {
        final List<String> got = new ArrayList<>();

        @Subscribe
        public void on(String event) {
            got.add(event);
        }
    }

    @Test
    public void aPostReachesRegisteredSubscribersOnly() {
        Listener l = new Listener();
        BusHelper.instance.register(l);
        BusHelper.instance.postEvent("球队已更新");
        BusHelper.instance.unregister(l);
        BusHelper.instance.postEvent("再次更新");
        // The second post comes after unregister, so exactly one event, the first, may arrive.
        assertEquals(1, l.got.size());
        assertEquals("球队已更新", l.got.get(0));
    }
}
