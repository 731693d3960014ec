package com.rennorex.footapp.device;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone's camera app: it answers image capture by writing a photo to the EXTRA_OUTPUT the app gave (or handing
 * back a small picture), and video capture by writing a short clip there (or into the gallery), and returns RESULT_OK with
 * a reply that names the picture or clip (its Uri), as a person taking a picture or a clip would.
 */
public class Camera extends Activity {

    /** Puts the camera app on the phone (the device does this at every launch). */
    static void install() {
        ComponentName cn = new ComponentName(RuntimeEnvironment.getApplication(), Camera.class);
        if (!declare(cn)) {
            return;
        }
        for (String action : new String[]{MediaStore.ACTION_IMAGE_CAPTURE, MediaStore.ACTION_VIDEO_CAPTURE}) {
            IntentFilter filter = new IntentFilter(action);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(cn, filter);
        }
    }

    /** Declares a phone app's activity with the package manager; false when it is there already. */
    static boolean declare(ComponentName cn) {
        try {
            RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(cn, 0);
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(cn);
            return true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri out = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        boolean video = MediaStore.ACTION_VIDEO_CAPTURE.equals(getIntent().getAction());
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        if (out == null) {
            // no place given: a small picture comes back in the reply, a clip goes to the gallery
            if (video) {
                Gallery.addVideo("VID_" + System.currentTimeMillis(), 3000);
                setResult(RESULT_OK, new Intent().setData(Gallery.uri(Gallery.items().size() - 1)));
            } else {
                setResult(RESULT_OK, new Intent().putExtra("data", photo));
            }
            finish();
            return;
        }
        try (OutputStream o = getContentResolver().openOutputStream(out)) {
            if (video) {
                o.write(new byte[1024]);
            } else {
                photo.compress(Bitmap.CompressFormat.JPEG, 90, o);
            }
            // the reply names the file written, as many camera apps' replies do
            setResult(RESULT_OK, new Intent().setData(out));
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
