/*
 * Encodes text as a QR code with ZXing and renders the module matrix into a black-on-white ARGB
 * bitmap.
 */
package com.rennorex.footapp.mine.qrcode.view;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.rennorex.footapp.mine.qrcode.scanner.WriterException;

import java.util.EnumMap;
import java.util.Map;

/**
 * 生成二维码图片
 */
public class QrCodeUtils {

    /**
     * @param content 二维码内容
     * @param size    图片边长（像素）
     */
    public static Bitmap createQrCode(String content, int size) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // UTF-8 lets non-ASCII content be encoded, and margin 1 keeps the quiet zone to one
        // module.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (com.google.zxing.WriterException e) {
            // The ZXing exception is rethrown wrapped in this package's WriterException, so
            // callers catch only that type.
            throw new WriterException(e);
        }
        // The matrix can be larger than the requested size when the content needs more modules, so
        // the bitmap takes the matrix dimensions.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixels are stored row by row, so (x, y) sits at y*width+x; for example, x=3, y=2
                // in a 200-wide matrix is index 403.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
