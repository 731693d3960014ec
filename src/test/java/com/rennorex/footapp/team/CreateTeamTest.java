/*
 * Walks a user with no team through the team creation form and checks what reaches the store and
 * the home screen. The first test fills every field, with a recommended logo and two kit colours,
 * and checks the stored team row. The second checks the form's validation order, which asks for a
 * kit colour before the ground. The third renders with native graphics, saves the new team's QR
 * card as a PNG and counts its lines of text, to see that a long name keeps both of its lines
 * above the area.
 */
package com.rennorex.footapp.team;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.base.constants.PathConstants;
import com.rennorex.footapp.device.Device;
import com.rennorex.footapp.util.common.DensityUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Backend;

import static com.rennorex.footapp.team.TeamScreens.loginWithoutTeam;
import static com.rennorex.footapp.team.TeamScreens.backend;
import static com.rennorex.footapp.team.TeamScreens.onScreen;
import static com.rennorex.footapp.team.TeamScreens.tapLater;
import static com.rennorex.footapp.team.TeamScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A new user creates a team from the team tab: logo, name, date, area, ground, kind and kit colours. */
@RunWith(RobolectricTestRunner.class)
public class CreateTeamTest {

    /**
     * Called once before the class's tests, before any session is created.
     */
    @BeforeClass
    public static void startBackend() {
        TestSession.backend();
    }

    @Test
    public void createTeamWithKitColours() {
        TestSession s = TestSession.newUser("小何");
        // loginWithoutTeam leaves the user on a screen whose create-team button is checked first
        // by its label.
        Device d = loginWithoutTeam(s);
        assertEquals("创建球队", text(d, "login_create_team_btn"));
        tapLater(d, "login_create_team_btn");
        onScreen(d, "CreateTeamActivity");

        // a logo from the recommended ones
        tapLater(d, "upload_logo_layout");
        d.tap("recomment_btn").waitFor(1000);
        onScreen(d, "TeamLogoActivity");
        // Picks the recommended logo at index 1; the stored logo path must then contain
        // teamlogo/default/1.png.
        d.pick("teamlogo_list", 1);
        d.waitFor(500);
        onScreen(d, "CreateTeamActivity");

        d.type("edit_team_name", "Rovers");
        tapLater(d, "team_date_layout");
        // Accepts the date picker as it opens, with its default date.
        d.tap("widget_dialog_ok");
        tapLater(d, "team_area_layout");
        // Accepts the area picker's default, whose stored name must begin with 北京市.
        d.tap("btn_confirm");
        d.type("et_common_site1", "朝阳公园");
        d.tap("社会");
        // red and white kit
        d.pick("clothes_gridview", 1);
        // Index 1 is picked before index 0 and homecolor must read "红，白", so the stored order
        // follows the picking order.
        d.pick("clothes_gridview", 0);
        tapLater(d, "create_team_btn");
        d.waitFor(1500);

        // The team is looked up by name and creator; null would mean the create request never
        // reached the store.
        Map<String, Object> team = backend().store.first("team", "name", "Rovers", "createrid", s.userId);
        assertNotNull(team);
        assertEquals("红，白", team.get("homecolor"));
        assertEquals("社会", team.get("type"));
        assertEquals("朝阳公园", team.get("ground"));
        assertTrue(String.valueOf(team.get("logo")).contains("teamlogo/default/1.png"));
        assertTrue(String.valueOf(team.get("areaname")).startsWith("北京市"));
        onScreen(d, "HomeActivity");
        assertEquals("Rovers", text(d, "team_title"));
    }

    @Test
    public void aClearedGroundIsNotSent() {
        TestSession s = TestSession.newUser("小罗");
        Device d = loginWithoutTeam(s);
        tapLater(d, "login_create_team_btn");
        onScreen(d, "CreateTeamActivity");
        tapLater(d, "upload_logo_layout");
        d.tap("recomment_btn").waitFor(1000);
        d.pick("teamlogo_list", 1);
        d.waitFor(500);
        d.type("edit_team_name", "Wanderers");
        tapLater(d, "team_date_layout");
        d.tap("widget_dialog_ok");
        tapLater(d, "team_area_layout");
        d.tap("btn_confirm");
        d.type("et_common_site1", "朝阳公园");
        d.tap("社会");
        // no kit colour yet: the form asks for one
        tapLater(d, "create_team_btn");
        // The kit colour is asked for first, even though the ground is still filled in at this
        // point.
        assertEquals("请选择球衣颜色", ShadowToast.getTextOfLatestToast());

        // the ground is cleared and a colour picked: now the form asks for the ground
        d.type("et_common_site1", "");
        // With the field cleared and a colour picked, the ground is the only missing field, so the
        // next toast must ask for it.
        d.pick("clothes_gridview", 1);
        tapLater(d, "create_team_btn");
        d.waitFor(1500);
        assertEquals("请填写常用场地", ShadowToast.getTextOfLatestToast());
        // No team row named Wanderers exists for this user, and the form is still open.
        assertNull(backend().store.first("team", "name", "Wanderers", "createrid", s.userId));
        onScreen(d, "CreateTeamActivity");
    }

    /** The new team's QR card, saved as a picture, holds the whole of a name that takes two lines, then the area. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveTheQrCardOfALongName() {
        TestSession s = TestSession.newUser("小何");
        Device d = loginWithoutTeam(s);
        tapLater(d, "login_create_team_btn");
        tapLater(d, "upload_logo_layout");
        d.tap("recomment_btn").waitFor(1000);
        d.pick("teamlogo_list", 1);
        d.waitFor(500);
        // Thirty-two characters, which the test expects to take two lines on the card.
        String name = "北园联队北园联队北园联队北园联队北园联队北园联队北园联队北园联队";
        d.type("edit_team_name", name);
        tapLater(d, "team_date_layout");
        d.tap("widget_dialog_ok");
        tapLater(d, "team_area_layout");
        d.tap("btn_confirm");
        d.type("et_common_site1", "朝阳公园");
        d.tap("社会");
        d.pick("clothes_gridview", 1);
        tapLater(d, "create_team_btn");
        d.waitFor(1500);
        d.tap("save_layout");

        // The card's file name is built from the new team's id, read from the store row.
        long teamId = Backend.num(backend().store.first("team", "name", name, "createrid", s.userId).get("id"));
        Bitmap card = BitmapFactory.decodeFile(PathConstants.downloadDir + "team" + teamId + ".png");
        // the lines of text below the logo and the code (48dp each)
        int lines = 0;
        // A row counts as ink when any of its pixels has nonzero alpha; a line is counted each
        // time an inked row follows a blank one, so adjacent inked rows form one line.
        boolean inLine = false;
        for (int y = DensityUtil.dp2px(96); y < card.getHeight(); y++) {
            boolean ink = false;
            for (int x = 0; x < card.getWidth() && !ink; x++) {
                ink = Color.alpha(card.getPixel(x, y)) > 0;
            }
            // Example: blank rows, then ink, blank, ink, blank, ink gives three upward steps and
            // lines = 3, two for the name and one for the area.
            lines += ink && !inLine ? 1 : 0;
            inLine = ink;
        }
        // A name cut to one line, or a missing area, would change the count away from 3.
        assertEquals(3, lines);
    }
}
