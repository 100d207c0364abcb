package com.fenvarix.getdeviceimage;

import android.app.Activity;

/**
 * Photo helper a screen creates for itself. Reservation, its only user, runs the camera, gallery
 * and crop intents on its own, so the helper holds nothing.
 */
public class CapturePhoto {

    public CapturePhoto(Activity activity) {
    }
}
