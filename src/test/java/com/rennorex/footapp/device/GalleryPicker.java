package com.rennorex.footapp.device;

import android.app.ListActivity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone's gallery app as a picker: it answers "pick a picture" (GET_CONTENT, PICK) with the list of the gallery's
 * pictures (or videos, when asked for video/*), newest first; the person picks one ({@code pick list N} or a tap on
 * its name) and the app gets its content address.
 */
public class GalleryPicker extends ListActivity {

    private final List<Integer> shown = new ArrayList<>();

    /** Puts the picker on the phone (the device does this at every launch). */
    static void install() {
        ComponentName cn = new ComponentName(RuntimeEnvironment.getApplication(), GalleryPicker.class);
        if (!Camera.declare(cn)) {
            return;
        }
        for (String action : new String[]{Intent.ACTION_GET_CONTENT, Intent.ACTION_PICK}) {
            for (String type : new String[]{"image/*", "video/*", "vnd.android.cursor.dir/image", "vnd.android.cursor.dir/video"}) {
                IntentFilter filter = new IntentFilter(action);
                filter.addCategory(Intent.CATEGORY_DEFAULT);
                filter.addCategory(Intent.CATEGORY_OPENABLE);
                try {
                    filter.addDataType(type);
                } catch (IntentFilter.MalformedMimeTypeException e) {
                    throw new AssertionError(e);
                }
                shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(cn, filter);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent asked = getIntent();
        String type = asked.getType() != null ? asked.getType()
                : asked.getData() != null ? getContentResolver().getType(asked.getData()) : "image/*";
        boolean video = type != null && type.contains("video");
        List<String> names = new ArrayList<>();
        List<Object[]> items = Gallery.items();
        for (int i = items.size() - 1; i >= 0; i--) {
            if ((Boolean) items.get(i)[4] == video) {
                shown.add(i);
                names.add(new File((String) items.get(i)[0]).getName());
            }
        }
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        Uri picked = Gallery.uri(shown.get(position));
        setResult(RESULT_OK, new Intent().setData(picked).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        finish();
    }
}
