/*
 * Decodes image files into bitmaps sized near 640x1028. It re-encodes bitmaps as JPEG until they
 * fit a size budget in KB, and it draws wrapped text onto a scaled copy of an image.
 * compressionImageSize(File) calls compressPixel, which reads the EXIF angle, samples the image
 * and then rotates it. The byte[] overload then lowers the JPEG quality step by step and recycles
 * the bitmap it was given. drawTextToBitmap chains getBitmap and scaleWithWH before it draws, and
 * no state is shared except the log tag.
 */
package com.galvono.http;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class ImageFactory {

	private final static String TAG = "ImageFactory";

	/**
	 * 获取图片旋转角度
	 * @param filepath
	 * @return
	 */
	public static int getExifRotateDegree(String filepath) {

		// Stays 0 for normal or missing orientation, for any orientation other than the three
		// plain rotations, and when the file cannot be read for EXIF data.
		int degree = 0;
		try {
			ExifInterface exif = new ExifInterface(filepath);
			String orientstring = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
			int orientation = orientstring != null ? Integer.parseInt(orientstring) : ExifInterface.ORIENTATION_NORMAL;
			if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {

				degree = 90;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {

				degree = 180;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {

				degree = 270;
			}
		} catch (IOException e) {

			e.printStackTrace();
		}
		return degree;
	}
	
	/****
	 * 按640x1028计算采样率解码图片，并按EXIF角度旋转
	 * @param file
	 * @return
	 */
	public static Bitmap compressPixel(File file){

        // The angle is read before decoding so that the sample size is computed against the image
        // as it will look after rotation.
        int angle = getExifRotateDegree(file.getAbsolutePath());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;

        Log.i(TAG, "filePath:" + file.getAbsolutePath());
        BitmapFactory.decodeFile(file.getAbsolutePath(),newOpts);// 此时返回的bitmap为null

        Log.i(TAG, "OriginalPixel:" + newOpts.outWidth + "-" + newOpts.outHeight);
        float scaleHeight = 0;
        float scaleWidth = 0;
        // For a 90 or 270 degree image the stored width becomes the displayed height, so it is
        // measured against 1028 and the stored height against 640.
        if(angle == 90 || angle == 270){
        	 scaleHeight = newOpts.outWidth / 1028;
        	 scaleWidth = newOpts.outHeight / 640;
        }else{
        	// Both divisions are between ints, so the fraction is dropped before the float is
        	// stored; for example, a 3000x4000 image gives 3000/640 = 4 and 4000/1028 = 3.
        	scaleWidth = newOpts.outWidth / 640;
       	 	scaleHeight = newOpts.outHeight / 1028;
        }
        
        Log.i(TAG, "scaleHeight:" + scaleHeight);
        Log.i(TAG, "scaleWidth:" + scaleWidth);
        // The larger ratio wins so that both sides end up within their limit; 4 and 3 give a
        // sample size of 4, which decodes 3000x4000 as 750x1000.
        float scan = Math.max(scaleHeight, scaleWidth);
        Log.i(TAG, "scan:" + scan);
        int intScan = (int)scan;
        if(scan - intScan != 0){
        	intScan ++;
        }
        
        // 重新读入图片，读取缩放后的bitmap，注意这次要把options.inJustDecodeBounds 设为 false
        // 一定要设置为false，否则会解析不了
        newOpts.inJustDecodeBounds = false;

        // An image already within 640x1028 gives 0 here, which the decoder treats like 1, that is,
        // full size.
        newOpts.inSampleSize = intScan;
        Log.i(TAG, "intScan:" + intScan);
        // decodeFile returns null when the file cannot be decoded, and the method passes that null
        // on.
        Bitmap finalBitmap = BitmapFactory.decodeFile(file.getPath(),newOpts);
        if(finalBitmap == null){
        	return null;
        }
        Log.i(TAG, "FinalPixel:" + finalBitmap.getWidth() + "-" + finalBitmap.getHeight());
        if (angle > 0) {  
        	Matrix matrix = new Matrix();   
            matrix.postRotate(angle); /*按EXIF角度旋转*/    
            int width = finalBitmap.getWidth();    
            int height = finalBitmap.getHeight();    
            // Makes a rotated, filtered copy; the unrotated bitmap is then recycled and must not
            // be used again.
            Bitmap rotatedBitmap = Bitmap.createBitmap(finalBitmap, 0, 0, width, height, matrix, true);    
            finalBitmap.recycle();
            finalBitmap = rotatedBitmap;
        }
        return finalBitmap;
	}
	
	/****
	 * 按640x1028计算采样率解码图片，不做旋转
	 * @param file
	 * @return
	 */
	public static Bitmap mycompressPixel(File file){

        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;

        Log.i(TAG, "filePath:" + file.getAbsolutePath());
        BitmapFactory.decodeFile(file.getAbsolutePath(),newOpts);// 此时返回的bitmap为null

        Log.i(TAG, "OriginalPixel:" + newOpts.outWidth + "-" + newOpts.outHeight);
        float scaleHeight = 0;
        float scaleWidth = 0;
        
    
        // Unlike compressPixel, no EXIF angle is read: the stored width is always measured against
        // 640 and the stored height against 1028, with the same whole-number division and max
        // rule.
        scaleHeight = newOpts.outWidth / 640;
        scaleWidth = newOpts.outHeight / 1028;

        
        Log.i(TAG, "scaleHeight:" + scaleHeight);
        Log.i(TAG, "scaleWidth:" + scaleWidth);
        float scan = Math.max(scaleHeight, scaleWidth);
        Log.i(TAG, "scan:" + scan);
        int intScan = (int)scan;
        if(scan - intScan != 0){
        	intScan ++;
        }
        
        // 重新读入图片，读取缩放后的bitmap，注意这次要把options.inJustDecodeBounds 设为 false
        // 一定要设置为false，否则会解析不了
        newOpts.inJustDecodeBounds = false;

        newOpts.inSampleSize = intScan;
        Log.i(TAG, "intScan:" + intScan);
        Bitmap finalBitmap = BitmapFactory.decodeFile(file.getPath(),newOpts);
        if(finalBitmap == null){
        	return null;
        }
        Log.i(TAG, "FinalPixel:" + finalBitmap.getWidth() + "-" + finalBitmap.getHeight());
        return finalBitmap;
	}
	
	/***
	 * 压缩图片大小到指定KB以内
	 * @param file
	 * @param baseSize 目标大小（KB）
	 * @return
	 */
	public static byte[] compressionImageSize(File file,int baseSize){
		Bitmap bitmap = compressPixel(file);
		return compressionImageSize(bitmap, baseSize);
	}
	
	/***
	 * 压缩图片大小到指定KB以内
	 * @param file
	 * @param baseSize 目标大小（KB）
	 * @return
	 */
	public static byte[] mycompressionImageSize(File file,int baseSize){
		Bitmap bitmap = mycompressPixel(file);
		return compressionImageSize(bitmap, baseSize);
	}

	public static byte[] compressionImageSize(Bitmap bitmap, int baseSize){
		byte[] fileBytes = null;
		if(bitmap == null){
			return new byte[0];
		}
		
		
		// baseSize is in KB; for example, 100 gives a limit of 102400 bytes.
		int baseHandleSize = baseSize * 1024;
		int options = 100;
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Tries quality 100, 95, 90 and so on down to 0, at most 21 encodings, and stops at the
		// first result within the limit; if even quality 0 is too large, that last encoding is
		// returned anyway.
		do{
			
			baos.reset();
			Log.i(TAG, "compressQuality:" + options);
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
			 if(options == 100){
				 Log.i(TAG, "OriginalSize:" + baos.toByteArray().length);
			 }
			 options = options - 5;
		}while(options >= 0 && baos.toByteArray().length > baseHandleSize);
	
		Log.i(TAG, "FinalSize:" + baos.toByteArray().length);
       
        fileBytes = baos.toByteArray();
     
        
        // The bitmap passed in is recycled here, so callers must not draw or reuse it afterwards.
        bitmap.recycle();
        return fileBytes;
	}
	
	public static Bitmap drawTextToBitmap(Resources resources, File file, String describe) {
		// Density turns the constants below into pixels; at density 2 the 300 target becomes 600
		// px and the text size becomes 36 px.
		float scale = resources.getDisplayMetrics().density;
		
		Bitmap bitmap =getBitmap(file.getAbsolutePath());
		// A file that cannot be decoded leaves bitmap null, and null is returned.
		bitmap = scaleWithWH(bitmap, 300 * scale, 300 * scale);
		if(bitmap == null){
			return null;
		}
		
		Bitmap.Config bitmapConfig = bitmap.getConfig();
		// set default bitmap config if none  
		if(bitmapConfig == null) {  
		  bitmapConfig = Bitmap.Config.ARGB_8888;  
		}
		// convert to a mutable bitmap so it can be drawn on
		bitmap = bitmap.copy(bitmapConfig, true);
		
		Canvas canvas = new Canvas(bitmap);
		// new antialised Paint  
		TextPaint p = new TextPaint(Paint.ANTI_ALIAS_FLAG);  
		// text color - red
		p.setColor(Color.RED);
		// text size in pixels  
		p.setTextSize((int) (18 * scale));
		p.setDither(true);  
		p.setFilterBitmap(true);
		// draw text near the top-left corner of the Canvas
		canvas.translate(5 * scale, 5 * scale);
		// Text wraps within the bitmap width minus 5 scaled units on each side, which matches the
		// translate inset, and is drawn from the translated origin.
		StaticLayout myStaticLayout = new StaticLayout(describe, p, (int)(bitmap.getWidth() - 10 * scale), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
		myStaticLayout.draw(canvas);
		return bitmap;
	}
	
	/**
	 * 根据给定的宽和高进行拉伸
	 * @param origin 原图
	 * @param w 新图的宽
	 * @param h 新图的高
	 * @return new Bitmap
	 */
	public static Bitmap scaleWithWH(Bitmap origin,double w,double h) {
	    if (w == 0 || h == 0 || origin == null) {
	        return origin;
	    }
	    int oldWidth = origin.getWidth();
	    int oldHeight = origin.getHeight();
	    Matrix matrix = new Matrix();
	    // Width and height scale independently, so the aspect ratio is not kept; a 1200x800 bitmap
	    // scaled to 300x300 uses the factors 0.25 and 0.375.
	    float scaleWidht = (float) (w / oldWidth);
	    float scaleHeight = (float) (h / oldHeight);
	    matrix.postScale(scaleWidht, scaleHeight);// 使用后乘
	    return Bitmap.createBitmap(origin, 0, 0, oldWidth, oldHeight, matrix, true);
	}
	
	/**加载图片
	 * @param url 图片文件路径
	 */
	public static Bitmap getBitmap(String url) {
		Bitmap bitmap;
		//加载外部的图片文件
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inJustDecodeBounds = false;
		newOpts.inPurgeable = true;
		newOpts.inInputShareable = true;
		// Bitmap位图只读可清除,系统回收
		newOpts.inSampleSize = 1;
		// Decodes at full resolution with 16-bit RGB_565 pixels, half the memory of ARGB_8888 but
		// with no alpha; returns null if the file cannot be decoded.
		newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
		bitmap = BitmapFactory.decodeFile(url, newOpts);
		return bitmap;
	}
}
