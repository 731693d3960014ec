/*
 * Turns two tilt readings into a rotation of 0, 90, 180 or 270 degrees, decided by whichever axis
 * is tilted further.
 */
package com.rennorex.footapp.widget.cameraview.util;

public class RotationCalculator {

    public static int calcRotation(float roll, float pitch) {
        int rotationDegree;
        // The axis with the larger tilt decides the rotation
        if (Math.abs(roll) > Math.abs(pitch)) {
            // Roll must pass ±4 and pitch ±7; roll -6 with pitch 2 gives 90, and roll 3 with pitch
            // 1 stays 0.
            if (roll > 4f) {
                // reverse landscape
                rotationDegree= 270;
            } else if (roll < -4f) {
                // landscape
                rotationDegree= 90;
            } else {
                rotationDegree= 0;
            }
        } else {
            if (pitch > 7f) {
                // portrait
                rotationDegree= 0;
            } else if (pitch < -7f) {
                // reverse portrait
                rotationDegree= 180;
            } else {
                rotationDegree= 0;
            }
        }
        return rotationDegree;
    }
}
