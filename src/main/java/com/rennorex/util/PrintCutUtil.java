package com.rennorex.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * 于专门使用的剪切版
 */

public class PrintCutUtil {
	//裁剪六寸照片
	public static Bitmap CutSixPrint(Bitmap bitmap) {
		// Canvas requires a mutable bitmap. The same instance is returned, not a copy.
		Canvas canvas = new Canvas(bitmap); 
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);

		return  bitmap;
	}
	
	
	//裁剪圆形
	public static Bitmap CutRoundPrint(Bitmap bitmap) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output); 
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		// The circle is centred on the bitmap with a radius of half the shorter side; a bitmap
		// 200 wide and 200 high gives a radius of 100.
		canvas.drawCircle(w/2f, h/2f, Math.min(w, h)/2f, paint);
		Matrix matrix = new Matrix();
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, matrix, paint);

		return  output;
	}
}
