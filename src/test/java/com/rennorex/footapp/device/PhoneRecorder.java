package com.rennorex.footapp.device;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The phone's recorder: a clip recorded through MediaRecorder is written to its output file when the recording
 * stops, as the phone's encoder would (Robolectric's own recorder shadow writes nothing). Given to every test and the
 * start in robolectric.properties.
 */
@Implements(MediaRecorder.class)
public class PhoneRecorder extends ShadowMediaRecorder {

    @Implementation
    @Override
    protected void stop() {
        boolean recording = getState() == STATE_RECORDING;
        super.stop();
        if (recording && getOutputPath() != null) {
            try (FileOutputStream o = new FileOutputStream(getOutputPath())) {
                o.write(new byte[4096]);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
