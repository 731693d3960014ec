/*
 * Builds screenshot images and a small preview dialog that both lead to the screenshot share
 * screen. capture draws a view into a bitmap, saves it as a JPEG in the cache directory and hands
 * it to UCrop, leaving the caller's onActivityResult to open the share screen. show, an instance
 * method, displays a system screenshot's thumbnail in a dialog whose click calls openShare, which
 * starts the share screen by class name.
 */
package com.rennorex.footapp.util.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.rennorex.footapp.base.fragment.MainBaseFragment;
import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * 截图分享：截取页面内容，或在系统截屏后弹出缩略图，点开进入截图分享页
 */
public class ScreenShotUtil {

    /**
     * 截图分享页（team.activity.ScreenShotShareActivity），读取 "imagePath" 与 "isSelf"
     */
    private static final String SHARE_SCREEN = "com.rennorex.footapp.team.activity.ScreenShotShareActivity";

    /**
     * 截取 group 的全部内容（滚动布局取其内容的完整高度），存成图片后交给裁剪页；
     * activity 在 onActivityResult 中收到 UCrop.REQUEST_CROP 的结果后打开截图分享页
     */
    public static void capture(Activity activity, ViewGroup group) {
        View target = group;
        // ScrollView / NestedScrollView 只有一个子 View，它的高度才是全部内容的高度
        if (group instanceof FrameLayout && group.getChildCount() == 1) {
            target = group.getChildAt(0);
        }
        // A view that has not been laid out has zero size, and Bitmap.createBitmap rejects zero,
        // so capture returns without doing anything.
        if (target.getWidth() <= 0 || target.getHeight() <= 0) {
            return;
        }
        // ARGB_8888 takes 4 bytes per pixel, so a 1080 x 5000 content view needs 21,600,000 bytes.
        Bitmap bitmap = Bitmap.createBitmap(target.getWidth(), target.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill gives transparent areas a white background, since JPEG has no alpha.
        canvas.drawColor(Color.WHITE);
        target.draw(canvas);
        // The external cache is used when there is one, otherwise the internal cache; the
        // timestamp in the name keeps captures from overwriting each other.
        File file = new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir(),
                "screenshot_" + System.currentTimeMillis() + ".jpg");
        if (ImageUtils.save(bitmap, file, Bitmap.CompressFormat.JPEG, 90)) {
            // The cropped copy goes next to the source with a crop_ prefix, and start launches the
            // crop screen for a result on activity.
            UCrop.of(Uri.fromFile(file), Uri.fromFile(new File(file.getParentFile(), "crop_" + file.getName()))).start(activity);
        }
    }

    private static void openShare(Activity activity, String path, boolean isSelf) {
        Intent intent = new Intent();
        // The screen is named by a string, so the compiler never sees the class and a rename there
        // is not caught at build time.
        intent.setClassName(activity, SHARE_SCREEN);
        intent.putExtra("imagePath", path);
        intent.putExtra("isSelf", isSelf);
        activity.startActivity(intent);
    }

    /**
     * 系统截屏后在页面右侧弹出缩略图：contentView 中 imageViewId 显示截图，点一下进入截图分享页；
     * 对话框关闭后调用 refreshable.refresh()
     */
    public void show(final Activity activity, View contentView, int imageViewId, final String fileName,
                     final MainBaseFragment.Refreshable refreshable) {
        // Showing a dialog on a finishing activity can fail for lack of a valid window, so the
        // method returns early.
        if (activity.isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        ImageView imageView = (ImageView) contentView.findViewById(imageViewId);
        if (imageView != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inSampleSize 4 decodes at a quarter of the width and height, one sixteenth of the
            // pixels, which is enough for the thumbnail.
            options.inSampleSize = 4;
            imageView.setImageBitmap(BitmapFactory.decodeFile(fileName, options));
        }
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // A system screenshot is always opened with isSelf false.
                openShare(activity, fileName, false);
            }
        });
        // The dismiss listener runs on every close, whether from the click above, back, or a touch
        // outside, so refresh follows each one.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (refreshable != null) {
                    refreshable.refresh();
                }
            }
        });
        Window window = dialog.getWindow();
        if (window != null) {
            // END with CENTER_VERTICAL places the 120dp-wide dialog in the middle of the trailing
            // edge.
            window.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            window.setLayout(DensityUtil.dp2px(120.0f), WindowManager.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }
}
