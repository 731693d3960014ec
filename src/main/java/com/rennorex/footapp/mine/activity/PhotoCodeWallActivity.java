/*
 * Lets the user pick a photo from the device's albums and reads a QR code from it, then hands the
 * text back through the app event bus. loadPhotos runs PhotoAlbumScanner, whose callback flattens
 * every bucket's images into imageItems and shows them in a GridView through ImageAdapter, which
 * loads each thumbnail with Glide. Tapping a cell shrinks that file with decodeSampledBitmap and
 * runs ZXing on it in decodeQrCode. It then posts a LabelEvent carrying the decoded text, or an
 * empty string, and closes the screen. QrcodeScanActivity, which opens this screen, subscribes to
 * that event.
 */
package com.rennorex.footapp.mine.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.LabelEvent;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.rennorex.footapp.util.scanphotoalbum.PhotoAlbumScanner;
import com.rennorex.footapp.util.scanphotoalbum.PhotoUpImageBucket;
import com.rennorex.footapp.util.scanphotoalbum.PhotoUpImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoCodeWallActivity extends BaseTitleBarActivity {



    private List<PhotoUpImageItem> imageItems = new ArrayList<>();
    private GridView photoWallGrid;


    /**
     * Returns the ZXing result for the code MultiFormatReader finds in the bitmap, or null when
     * the bitmap is null or no code can be decoded. The bitmap's ARGB pixels feed an
     * RGBLuminanceSource, and HybridBinarizer turns luminance into the black and white matrix the
     * reader scans.
     */
    public static Result decodeQrCode(Bitmap bitmap) {
        // the image file may be missing or undecodable
        if (bitmap == null) {
            return null;
        }
        // One int per pixel, row by row; a stride equal to the width keeps the rows contiguous
        // with no padding.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        BinaryBitmap bb = new BinaryBitmap(new HybridBinarizer(source));
        Reader reader = new MultiFormatReader();
        Result result = null;
        // Not-found, format and checksum failures are only logged, so any decode failure leaves
        // result null for the caller to treat as "no code".
        try {
            result = reader.decode(bb);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (FormatException e) {
            e.printStackTrace();
        } catch (ChecksumException e) {
            e.printStackTrace();
        } catch (NotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Decodes the image at path shrunk by a power of two, so its longer side stays close to the
     * screen's longer side and the pixel array in decodeQrCode stays small. The first decode reads
     * only the dimensions.
     */
    private Bitmap decodeSampledBitmap(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int maxSide = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        int sample = 1;
        // Doubles sample while one more halving would still leave the longer side at least
        // maxSide. Example: a 4000x3000 photo on a 1080x1920 screen gives maxSide 1920. With
        // sample 1, 4000/2 = 2000 >= 1920, so sample becomes 2. Then 4000/4 = 1000 < 1920 stops
        // the loop, and the photo decodes at 2000x1500.
        while (Math.max(opts.outWidth, opts.outHeight) / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        opts.inSampleSize = sample;
        opts.inJustDecodeBounds = false;
        // If the file can't be read, the bounds pass reports -1 sizes and the loop never runs.
        // This decode then returns null, which decodeQrCode turns into a null result.
        return BitmapFactory.decodeFile(path, opts);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_qcode;
    }


    @Override
    public void onNoDoubleClick(View v) {

    }


    public void setupScreen() {
        setCenterTitle(R.string.picture);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        setLeftImageVisibility(View.VISIBLE);
        photoWallGrid = (GridView) findViewById(R.id.photo_wall_grid);
    }

    /**
     * Must run after setupScreen, since the scan callback writes into photoWallGrid. The scanner
     * comes from getInstance, so it is given this activity and a new callback before execute
     * starts the scan.
     */
    public void loadPhotos() {
        PhotoAlbumScanner albumScanner = PhotoAlbumScanner.getInstance();
        albumScanner.init(this);

        albumScanner.setCallback(new PhotoAlbumScanner.ScanCallback() {
            @Override
            public void onScanFinished(List<PhotoUpImageBucket> buckets) {
                for (PhotoUpImageBucket bucket : buckets) {
                    // The adapter below holds this same list, so a grid position is also an index
                    // into imageItems in the click handler.
                    imageItems.addAll(bucket.imageList);
                }
                ImageAdapter adapter = new ImageAdapter();
                adapter.setItems(imageItems);
                photoWallGrid.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                photoWallGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Decoding runs on the main thread inside the click; an unreadable file
                        // and an image with no code both yield null here.
                        Result qr = decodeQrCode(decodeSampledBitmap(imageItems.get(position).imagePath));
                        if (qr != null && qr.getText() != null) {
                            BusHelper.bus.post(new LabelEvent(qr.getText()));
                        } else {
                            // An empty label is still posted, so the subscriber learns that the
                            // pick ended without a code.
                            BusHelper.bus.post(new LabelEvent(""));
                        }
                        finish();
                    }
                });
            }
        });
        albumScanner.execute(true);
    }


    class ImageAdapter extends BaseAdapter {

        private List<PhotoUpImageItem> items;

        public void setItems(List<PhotoUpImageItem> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            // Shows zero cells until setItems has been called.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int i) {
            // The click handler reads imageItems directly, so lookups don't go through getItem or
            // getItemId.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Recycled cells reuse the ViewHolder stored in their tag, so findViewById runs once
            // per inflated cell.
            if (view == null) {
                view = LayoutInflater.from(PhotoCodeWallActivity.this).inflate(R.layout.item_photo_wall, null);
                holder = new ViewHolder();
                holder.imageView = (ImageView) view.findViewById(R.id.item_photo);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Glide loads the file asynchronously into the recycled ImageView, replacing any
            // earlier request on that view.
            Glide.with(PhotoCodeWallActivity.this).load(new File(items.get(i).imagePath)).into(holder.imageView);
            return view;
        }

        private class ViewHolder {
            ImageView imageView;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusHelper.bus.register(this);
        setupScreen();
        loadPhotos();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Applies the left-in/right-out animation pair when the activity is brought back with a
        // new intent.
        overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.bus.unregister(this);
    }


}
