/*
 * Loads, shrinks and re-encodes local images and builds Bitmaps from resources and drawables, all
 * through static methods with no shared state. The path-based saveAsAndPress decodes a file at a
 * reduced sample size, then passes it to zoomImage to cap it at 2048×2048, and writes it as a JPEG
 * into a destination folder. The Bitmap-based overload writes an existing Bitmap the same way,
 * without resizing. Both return the written file's absolute path, or an empty string when decoding
 * or compressing fails.
 */
package com.huawei.ihuaweiframe.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.huawei.ihuaweibase.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 
 * 处理本地图片
 *
 */
public abstract class BitmapUtil {
	
	/**
	 * Decodes in two passes: the first reads only the dimensions, and the second decodes pixels at
	 * the chosen sample size in RGB_565. It then scales with zoomImage and writes JPEG quality 70.
	 */
	public static String saveAsAndPress(String sourcePath, String destPath){
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(sourcePath, newOpts);
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 1280f;// 高度
		float ww = 720f;// 宽度
		// Default sample size when neither branch applies, for example a square image. A 3000×2000
		// landscape gives (int)(3000/720) = 4, and a 1000×800 one gives 1, which means full size.
		int be = 2;//be=1表示不缩放
		if (w > h && w > ww) {//如果宽度大的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {//如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / hh);
		}
		if (be <= 0)
			be = 2;
		newOpts.inSampleSize = be;//设置采样率
		newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
		newOpts.inJustDecodeBounds = false;
		// A file that cannot be decoded yields null here, so the method returns "" before touching
		// the destination.
		bitmap = BitmapFactory.decodeFile(sourcePath, newOpts);
		if (bitmap == null)
			return "";
		Bitmap resultBitmap = zoomImage(bitmap, 2048, 2048);//缩放比例
		// Keeps the source file name between the last "/" and the last ".", so
		// "/sdcard/DCIM/a.png" becomes "a.jpg". The path needs a "." after its last "/" for this
		// substring to work.
		String tempName = sourcePath.substring(sourcePath.lastIndexOf("/") + 1, sourcePath.lastIndexOf("."));
		tempName = tempName + ".jpg";
		// mkdir creates only the last folder level, so the parent of destPath must already exist.
		File destFileDir = new File(destPath);
		if (!destFileDir.exists()) {
			destFileDir.mkdir();
		}
		// destPath is concatenated directly, so it must end with a path separator.
		File destFile = new File(destPath + tempName);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(destFile);
			if (resultBitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos)) {
				return destFile.getAbsolutePath();
			} else {
				return "";
			}
		} catch (IOException e) {
			LogUtils.error(e.getMessage());
		} finally {
			// The scaled bitmap is recycled in every outcome, so callers never receive it. The
			// stream is flushed and closed here even after an early return.
			if (resultBitmap != null)
				resultBitmap.recycle();
			if (fos != null) {
				try {
					fos.flush();
					fos.close();
				} catch (IOException e) {
					LogUtils.error(e.getMessage());
				}
			}
		}
		return "";
	}

	/**
	 * 
	 * @param b
	 * @param destPath
	 * @return 如果成功返回文件的绝对路径，否则返回空字符串
	 */
	public static String saveAsAndPress(Bitmap b, String path, String destPath) {
		// Output naming follows the same rule as the path-based overload: the name part of path
		// plus ".jpg" inside destPath.
		String tempName = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
		tempName = tempName + ".jpg";
		File destFileDir = new File(destPath);
		if (!destFileDir.exists()) {
			destFileDir.mkdir();
		}
		File f = new File(destPath + tempName);
		try {
			// A failed createNewFile is only logged; the stream open below still decides success.
			f.createNewFile();
		} catch (IOException e) {
            LogUtils.error(e.getMessage());
		}
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
			// Quality 100 keeps the most detail; the path is returned only when compress reports
			// success.
			return b.compress(Bitmap.CompressFormat.JPEG, 100, fOut) ? f.getAbsolutePath() : "";
		} catch (Exception e) {
			LogUtils.error(e.getMessage());
		} finally {
			if (fOut != null) {
				try {
					fOut.flush();
				} catch (IOException e) {
					LogUtils.error(e.getMessage());
				}
				try {
					fOut.close();
				} catch (IOException e) {
					LogUtils.error(e.getMessage());
				}
			}
		}
		return "";
	}

	/**
	 * Returns a copy scaled uniformly so both sides fit the limits, or the same bitmap if creating
	 * the copy throws.
	 */
	public static Bitmap zoomImage(Bitmap bgimage, double maxWidth, double maxHeight) {
		float beginWidth = bgimage.getWidth();
		float beginHeight = bgimage.getHeight();
		Bitmap bitmap = null;
		float scale;
		float width = beginWidth;
		float height = beginHeight;
		Matrix matrix = new Matrix();
		scale = 1;
		// Shrinks by 5% per step until both sides fit. Example: a width of 4000 with a limit of
		// 2048 needs 14 steps (0.95^14 ≈ 0.488, giving about 1951), because 13 steps still leave
		// about 2053.
		while (width > maxWidth || height > maxHeight) {
			scale *= 0.95f;
			width *= 0.95f;
			height *= 0.95f;
		}
		float scaleWidth = scale;
		float scaleHeight = scale;
		matrix.postScale(scaleWidth, scaleHeight);
		try {
			// Applies the scale matrix to the full source rectangle, with filtering enabled.
			bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) beginWidth, (int) beginHeight, matrix, true);
		} catch (Exception e) {
            LogUtils.error(e.getMessage());
			bitmap = bgimage;
		}
		return bitmap;
	}

	public static Bitmap decodeResource(Context context, int id) {
		return BitmapFactory.decodeResource(context.getResources(), id);
	}

	/**
	 * A BitmapDrawable's own bitmap is returned as is. Any other drawable is drawn onto a new
	 * ARGB_8888 bitmap of its intrinsic size, where non-positive sizes (for example -1 for a plain
	 * color) become 1.
	 */
	public static Bitmap toBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		} else {

			int intrinsicWidth = drawable.getIntrinsicWidth();
			intrinsicWidth = intrinsicWidth > 0 ? intrinsicWidth : 1;
			int intrinsicHeight = drawable.getIntrinsicHeight();
			intrinsicHeight = intrinsicHeight > 0 ? intrinsicHeight : 1;

			Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			drawable.draw(canvas);
			return bitmap;
		}
	}

	/**
	 * compress image by Options
	 */
	public static Bitmap compressImg(Context context, int id) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(context.getResources(), id, opts); // only opts.out.. get initialized
		int height = opts.outHeight;
		int width = opts.outWidth;
		// The sample size is the smaller of width/14 and height/14, so the decoded image is
		// roughly 14 pixels on its shorter scaled side. For example, a 700×1400 resource gives
		// min(50, 100) = 50. BitmapFactory treats values below 1 as 1.
		int widthSample = width / 14;
		int heightSample = height / 14;

		int sampling = 0;
		if (widthSample < heightSample) {
			sampling = widthSample;
		} else {
			sampling = heightSample;
		}
		opts.inSampleSize = sampling;

		opts.inJustDecodeBounds = false; // now the bitmap itself is loaded
		Bitmap b = BitmapFactory.decodeResource(context.getResources(), id, opts);

		return b;
	}
}
