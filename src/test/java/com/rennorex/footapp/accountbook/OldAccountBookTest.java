package com.rennorex.footapp.accountbook;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;
import com.rennorex.footapp.team.accountbook.activity.MyAccountBookActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;

/**
 * The older team account book (team/accountbook): a team's admin records a team fee income in it and the book's
 * income page lists it, from what the backend stored for the team.
 */
@RunWith(RobolectricTestRunner.class)
public class OldAccountBookTest {

    @BeforeClass
    public static void startBackend() {
        TestSession.backend();
    }

    @Test
    public void incomeEnteredIsShown() {
        TestSession s = TestSession.newUserWithTeam("记账员", "账本队" + TestSession.newPhone());
        Device d = s.login();

        // No current screen leads here; it is started as an admin's account book (isAdmin 1 shows the add button).
        d.current().startActivity(new Intent(d.current(), MyAccountBookActivity.class).putExtra("isAdmin", 1));
        d.settle();
        d.waitFor(1500);
        assertEquals("MyAccountBookActivity", d.current().getClass().getSimpleName());

        // The add button opens the entry screen on its first page, the team fee.
        d.tap("fabbutton").waitFor(1500);
        assertEquals("MyAccountBookBudgetActivity", d.current().getClass().getSimpleName());
        d.tap("rel_accountbookadd_myRelativelayout");
        d.type("dialog_editgroup_vale", "张三");
        d.tap("dialog_editgroup_phone");
        d.tap("btn_teamfee_button");
        d.type("edit_teamfee_edittextvalue", "50");
        assertEquals("50.0", ((TextView) d.find("txt_totalMoney_textView")).getText().toString());
        d.tap("txt_myaccountbookbudge_header_right").waitFor(1500);

        Backend b = TestSession.backend();
        List<Map<String, Object>> book = b.store.find("moneybook", "teamid", s.teamId);
        assertEquals(1, book.size());
        assertEquals(50.0, ((Number) book.get(0).get("in")).doubleValue(), 0.001);
        assertEquals(1, ((Number) book.get(0).get("type")).intValue());

        // The entry screen shows the server's message and stays open; back returns to the book, whose income
        // page lists the entry and the team fee total.
        d.back().waitFor(1500);
        assertEquals("MyAccountBookActivity", d.current().getClass().getSimpleName());
        d.tap("rel_myaccountbook_shourureltive").waitFor(1500);
        assertEquals("MyAccountBookBudgetDetailsActivity", d.current().getClass().getSimpleName());
        d.printScreen();
        assertEquals("50.00", ((TextView) d.find("txt_duifei_value")).getText().toString().trim());
        // The income list: a year header, then the entry.
        ListView list = (ListView) d.find("list");
        assertEquals(2, list.getAdapter().getCount());
        String shown = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView amount = (TextView) list.getChildAt(i).findViewById(R.id.myTextView);
            if (amount != null) {
                shown = amount.getText().toString();
            }
        }
        assertEquals("+50.00", shown);
    }

    @Test
    public void aMemberAddedByHandIsSavedWithTheTeamFee() {
        TestSession s = TestSession.newUserWithTeam("记账员", "账本队" + TestSession.newPhone());
        Device d = s.login();

        d.current().startActivity(new Intent(d.current(), MyAccountBookActivity.class).putExtra("isAdmin", 1));
        d.settle();
        d.waitFor(1500);
        d.tap("fabbutton").waitFor(1500);
        // A member typed into the add dialog has no user id (0), only his name; the fee for all is given to him.
        d.tap("rel_accountbookadd_myRelativelayout");
        d.type("dialog_editgroup_vale", "王五");
        d.tap("dialog_editgroup_phone");
        d.tap("btn_teamfee_button");
        d.type("edit_teamfee_edittextvalue", "30");
        d.tap("txt_myaccountbookbudge_header_right").waitFor(1500);

        List<Map<String, Object>> book = TestSession.backend().store.find("moneybook", "teamid", s.teamId);
        assertEquals(1, book.size());
        List<?> users = (List<?>) book.get(0).get("users");
        assertEquals(1, users.size());
        assertEquals(0, ((Number) ((Map<?, ?>) users.get(0)).get("userid")).intValue());
        assertEquals("王五", ((Map<?, ?>) users.get(0)).get("name"));
    }

    @Test
    public void aTeamFeeNoteIsSaved() {
        TestSession s = TestSession.newUserWithTeam("记账员", "账本队" + TestSession.newPhone());
        Device d = s.login();

        d.current().startActivity(new Intent(d.current(), MyAccountBookActivity.class).putExtra("isAdmin", 1));
        d.settle();
        d.waitFor(1500);
        d.tap("fabbutton").waitFor(1500);
        d.tap("rel_accountbookadd_myRelativelayout");
        d.type("dialog_editgroup_vale", "王五");
        d.tap("dialog_editgroup_phone");
        d.tap("btn_teamfee_button");
        d.type("edit_teamfee_edittextvalue", "50");
        d.type("edit_teamfee_beizhueditext", "三月队费");
        d.tap("txt_myaccountbookbudge_header_right").waitFor(1500);

        List<Map<String, Object>> book = TestSession.backend().store.find("moneybook", "teamid", s.teamId);
        assertEquals(1, book.size());
        assertEquals("三月队费", book.get(0).get("desc"));
    }

    @Test
    public void aGroundFeeNoteWithAnAmpersandIsSavedWhole() {
        TestSession s = TestSession.newUserWithTeam("记账员", "账本队" + TestSession.newPhone());
        Device d = s.login();

        d.current().startActivity(new Intent(d.current(), MyAccountBookActivity.class).putExtra("isAdmin", 1));
        d.settle();
        d.waitFor(1500);
        d.tap("fabbutton").waitFor(1500);
        assertEquals("MyAccountBookBudgetActivity", d.current().getClass().getSimpleName());
        // The expense page opens on its first kind, the ground fee.
        d.tap("frame_layout2").waitFor(500);
        d.type("edit_accountjine_edittextValue", "120");
        d.type("edit_accounbeizhu_edittextValue", "场地 & 饮料");
        d.tap("txt_myaccountbookbudge_header_right").waitFor(1500);

        List<Map<String, Object>> book = TestSession.backend().store.find("moneybook", "teamid", s.teamId);
        assertEquals(1, book.size());
        assertEquals(-1, ((Number) book.get(0).get("type")).intValue());
        assertEquals(120.0, ((Number) book.get(0).get("out")).doubleValue(), 0.001);
        assertEquals("场地 & 饮料", book.get(0).get("desc"));
    }

    @Test
    public void aGroundFeeTypedWithACommaIsSavedAsThatAmount() {
        TestSession s = TestSession.newUserWithTeam("记账员", "账本队" + TestSession.newPhone());
        Device d = s.login();

        d.current().startActivity(new Intent(d.current(), MyAccountBookActivity.class).putExtra("isAdmin", 1));
        d.settle();
        d.waitFor(1500);
        d.tap("fabbutton").waitFor(1500);
        d.tap("frame_layout2").waitFor(500);
        // The amount field keeps only digits and the point, so "1,200" is taken as 1200.
        d.type("edit_accountjine_edittextValue", "1,200");
        d.tap("txt_myaccountbookbudge_header_right").waitFor(1500);

        List<Map<String, Object>> book = TestSession.backend().store.find("moneybook", "teamid", s.teamId);
        assertEquals(1, book.size());
        assertEquals(1200.0, ((Number) book.get(0).get("out")).doubleValue(), 0.001);
    }
}
