package com.rennorex.footapp.device;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone's gallery as a cropper: it answers the system crop ("com.android.camera.action.CROP") at once, as the
 * camera answers a capture: it reads the picture the data Uri names, writes it scaled to outputX × outputY as a JPEG to
 * the "output" Uri (else over the picture), and returns RESULT_OK with a reply that names it.
 */
public class Crop extends Activity {

    /** Puts the cropper on the phone (the device does this at every launch). */
    static void install() {
        ComponentName cn = new ComponentName(RuntimeEnvironment.getApplication(), Crop.class);
        if (!Camera.declare(cn)) {
            return;
        }
        IntentFilter filter = IntentFilter.create("com.android.camera.action.CROP", "image/*");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(cn, filter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri in = getIntent().getData();
        Uri out = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        out = out != null ? out : in;
        try {
            Bitmap picture;
            try (InputStream i = getContentResolver().openInputStream(in)) {
                picture = BitmapFactory.decodeStream(i);
            }
            int w = getIntent().getIntExtra("outputX", picture.getWidth());
            int h = getIntent().getIntExtra("outputY", picture.getHeight());
            try (OutputStream o = getContentResolver().openOutputStream(out)) {
                Bitmap.createScaledBitmap(picture, w, h, true).compress(Bitmap.CompressFormat.JPEG, 90, o);
            }
            setResult(RESULT_OK, new Intent().setData(out));
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
