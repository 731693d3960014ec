/*
 * Seeds an organiser's league and cup, enters a team in the league and sets the league running,
 * then opens the cups tab as that team's admin and checks the first row's name, both state labels
 * and the entered badge.
 */
package com.rennorex.footapp.competition;

import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job: list cups and leagues (the 赛事 tab). */
@RunWith(RobolectricTestRunner.class)
public class CupListTest {

    @BeforeClass
    public static void backendFirst() {
        Device.backend();
    }

    @Test
    public void listsCupsAndLeaguesWithTheirStateAndMyPart() {
        TestSession office = TestSession.newUser("市足协");
        long league = CupTestSupport.newCup(office, "City League", "L");
        CupTestSupport.newCup(office, "Autumn Cup", "C");
        TestSession me = CupTestSupport.team("老李", "Rovers");
        CupTestSupport.enter(me, league);
        CupTestSupport.setStatus(league, 1);

        Device d = CupTestSupport.openCupsTab(me);
        d.printScreen();
        // the league my team entered comes first, running; the cup is open for entries
        assertEquals("City League", ((android.widget.TextView) d.find("tv_competition_name")).getText().toString());
        d.find("进行中");
        d.find("Autumn Cup");
        d.find("报名中");
        // isShown is true only when the badge and every ancestor are visible, so this checks the
        // badge is really on screen, not just present.
        assertTrue(d.find("iv_isjoin").isShown());
    }
}
