package com.rennorex.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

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
		Canvas canvas = new Canvas(bitmap); 
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		// The circle is centred on the top-left corner with a radius of half the width; a bitmap
		// 200 wide gives a radius of 100.
		canvas.drawCircle(0, 0, w/2, paint);
		Matrix matrix = new Matrix();
		canvas.drawBitmap(bitmap, matrix, paint);

		return  bitmap;
	}
}
