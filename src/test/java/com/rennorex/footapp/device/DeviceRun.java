package com.rennorex.footapp.device;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileReader;

/**
 * The start command's entry: starts the backend stand-in and the app on a phone-sized screen, then runs the actions
 * named by -Dscript (a file, or a pipe that a person types into) as they come.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", shadows = {PhonePlace.class, PhoneTabs.class, PhoneTabs.Spec.class, PhoneTabs.Screens.class})
public class DeviceRun {

    @BeforeClass
    public static void server() {
        System.out.println("[device] backend stand-in at " + Device.backend().baseUrl());
    }

    @Test
    public void run() throws Exception {
        Device d = new Device(System.out).launch();
        // closed only after a run that ends: should the app throw, the keyboard's reader may still be reading the
        // pipe, and a close would wait for it before the exception is printed
        FileReader r = new FileReader(System.getProperty("script"));
        d.run(r);
        r.close();
    }
}
