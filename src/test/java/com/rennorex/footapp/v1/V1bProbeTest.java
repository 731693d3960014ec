package com.rennorex.footapp.v1;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.rennorex.footapp.APPMainActivity;
import com.rennorex.footapp.TestSession;
import com.rennorex.footapp.device.Device;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = {com.rennorex.footapp.device.PhoneTabs.class, com.rennorex.footapp.device.PhoneTabs.Spec.class, com.rennorex.footapp.device.PhoneTabs.Screens.class})
public class V1bProbeTest {
    @Test
    public void probe() throws Exception {
        TestSession s = TestSession.newUserWithTeam("探队长", "探" + TestSession.newPhone().substring(7) + "队");
        Device d = new Device(System.out).launch().waitFor(500);
        SharedUtil.putString(d.current(), "user_id", String.valueOf(s.userId));
        SharedUtil.putString(d.current(), "login_token", s.token);
        ProtUtil.isLogin = true;
        d.current().startActivity(new Intent(d.current(), APPMainActivity.class));
        d.settle();
        d.waitFor(1500);
        APPMainActivity a = (APPMainActivity) d.current();
        ViewGroup tc = (ViewGroup) a.findViewById(android.R.id.tabcontent);
        System.out.println("PROBE tabcontent children " + tc.getChildCount() + " shown " + tc.isShown() + " vis " + tc.getVisibility());
        for (int i = 0; i < tc.getChildCount(); i++) {
            View c = tc.getChildAt(i);
            System.out.println("PROBE child " + c + " vis " + c.getVisibility() + " shown " + c.isShown() + " w " + c.getWidth() + " h " + c.getHeight());
        }
        System.out.println("PROBE current " + a.getLocalActivityManager().getCurrentActivity());
        d.tap("球队").waitFor(2000);
        System.out.println("PROBE after tap children " + tc.getChildCount());
        for (int i = 0; i < tc.getChildCount(); i++) {
            View c = tc.getChildAt(i);
            System.out.println("PROBE child " + c + " vis " + c.getVisibility() + " shown " + c.isShown());
        }
        System.out.println("PROBE current " + a.getLocalActivityManager().getCurrentActivity());
        d.printScreen();
    }
}
