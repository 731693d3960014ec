/*
 * Walks an organiser through the invite-code screen and the new-cup form on a simulated phone,
 * then checks the backend store. Both tests first create two cups from another organiser, so the
 * create banner sits at list row 2, then fetch a fresh invite code and type it into four
 * single-character boxes through typeCode. The first test types a wrong code, then the real one,
 * fills every field and saves; the second saves with a field missing, then with a bad one, and
 * checks each toast and that no cup was stored.
 */
package com.rennorex.footapp.competition;

import android.view.View;
import android.widget.TextView;

import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;
import com.rennorex.footapp.device.Gallery;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Job: create a cup with an invite code (a wrong code is refused). */
@RunWith(RobolectricTestRunner.class)
public class CreateCupTest {

    @BeforeClass
    public static void backendFirst() {
        Device.backend();
    }

    @Test
    public void wrongCodeIsRefusedAndAValidCodeCreatesTheCup() throws Exception {
        // the platform already lists cups of other organisers; the third row is the "create a cup" banner
        TestSession office = TestSession.newUser("市足协");
        CupTestSupport.newCup(office, "City League", "L");
        CupTestSupport.newCup(office, "Autumn Cup", "C");
        TestSession me = TestSession.newUser("组织者");
        String code = CupTestSupport.inviteCode();

        Device d = CupTestSupport.openCupsTab(me);
        d.pick("list", 2);
        // The wrong code must differ from the real one: 4321 is used only when the fetched code
        // happens to be 1234, otherwise 1234 itself.
        typeCode(d, code.equals("1234") ? "4321" : "1234");
        CupTestSupport.tap(d, "bt_determine");
        d.waitFor(800);
        // The refusal is seen as the error hint turning visible; the same boxes are then retyped
        // with the real code.
        assertEquals(View.VISIBLE, d.find("tv_error_hint").getVisibility());
        typeCode(d, code);
        CupTestSupport.tap(d, "bt_determine");
        d.waitFor(800);

        // the form: logo from the phone's gallery, cropped, then the fields
        Gallery.add(CupTestSupport.picture("logo.png", 0xff2255aa));
        CupTestSupport.tap(d, "tv_upload");
        CupTestSupport.tap(d, "tv_from_photo");
        d.pick("list", 0).waitFor(300);
        CupTestSupport.tap(d, "right_title_text");
        d.waitFor(800);
        d.type("et_competition_name_value", "Spring Cup");
        d.type("et_sponsor_name", "市足协");
        CupTestSupport.tap(d, "rb_competition_type_cup");
        CupTestSupport.tap(d, "rb_competition_system_7");
        // The address field's dialog is confirmed without changes; the store check later expects
        // area id 110101 from this default pick.
        CupTestSupport.tap(d, "et_address");
        CupTestSupport.tap(d, "btn_confirm");
        CupTestSupport.tap(d, "ed_start_time");
        CupTestSupport.tap(d, "widget_dialog_ok");
        CupTestSupport.tap(d, "ed_stop_time");
        CupTestSupport.tap(d, "widget_dialog_ok");
        d.type("et_site", "奥体中心");
        d.type("et_contact_name", "王教练");
        d.type("et_contact_phone", "13812345678");
        d.type("et_awards_name", "冠军");
        d.type("et_prize_name", "奖杯");
        d.type("et_jointeam_count", "8");
        d.type("et_rule", "小组赛加淘汰赛");
        CupTestSupport.tap(d, "bt_save");
        d.waitFor(1500);

        // back on the list, the new cup is mine
        d.printScreen();
        assertEquals("Spring Cup", ((TextView) d.find("tv_competition_name")).getText().toString());
        d.find("管理员");
        Backend.Store store = TestSession.backend().store;
        // The cup is found by its invite code; matchtype holds the string 7 from the seven-a-side
        // radio button, and the code's cupcode row must now have used set to 1.
        Map<String, Object> cup = store.first("cup", "code", code);
        assertNotNull(cup);
        assertEquals("C", cup.get("type"));
        assertEquals("7", cup.get("matchtype"));
        assertEquals("110101", cup.get("areaid"));
        assertEquals(me.userId, Backend.num(cup.get("createrid")));
        assertEquals(1L, Backend.num(store.first("cupcode", "code", code).get("used")));
    }

    @Test
    public void formNamesWhatIsMissingOrWrongBeforeSaving() throws Exception {
        TestSession office = TestSession.newUser("市足协");
        CupTestSupport.newCup(office, "City League", "L");
        CupTestSupport.newCup(office, "Autumn Cup", "C");
        TestSession me = TestSession.newUser("组织者");
        String code = CupTestSupport.inviteCode();

        Device d = CupTestSupport.openCupsTab(me);
        d.pick("list", 2);
        typeCode(d, code);
        CupTestSupport.tap(d, "bt_determine");
        d.waitFor(800);
        Gallery.add(CupTestSupport.picture("logo.png", 0xff2255aa));
        CupTestSupport.tap(d, "tv_upload");
        CupTestSupport.tap(d, "tv_from_photo");
        d.pick("list", 0).waitFor(300);
        CupTestSupport.tap(d, "right_title_text");
        d.waitFor(800);
        d.type("et_competition_name_value", "Spring Cup");
        d.type("et_sponsor_name", "市足协");
        // no type checked yet
        CupTestSupport.tap(d, "bt_save");
        assertEquals("请选择赛事类型", ShadowToast.getTextOfLatestToast());
        CupTestSupport.tap(d, "rb_competition_type_cup");
        CupTestSupport.tap(d, "rb_competition_system_7");
        CupTestSupport.tap(d, "et_address");
        CupTestSupport.tap(d, "btn_confirm");
        CupTestSupport.tap(d, "ed_start_time");
        CupTestSupport.tap(d, "widget_dialog_ok");
        d.type("et_site", "奥体中心");
        d.type("et_contact_name", "王教练");
        // a digit short
        d.type("et_contact_phone", "1381234567");
        d.type("et_jointeam_count", "8");
        CupTestSupport.tap(d, "bt_save");
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());
        // No cup row for the code means neither refused save reached the backend.
        assertNull(TestSession.backend().store.first("cup", "code", code));
    }

    /**
     * Types the first four characters of code, one each into ed_input_code1 to ed_input_code4; a
     * code shorter than four characters makes substring throw StringIndexOutOfBoundsException.
     */
    private static void typeCode(Device d, String code) {
        for (int i = 0; i < 4; i++) {
            d.type("ed_input_code" + (i + 1), code.substring(i, i + 1));
        }
    }
}
