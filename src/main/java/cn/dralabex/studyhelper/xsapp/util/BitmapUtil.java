/*
 * Image helpers built on Android Bitmap. compressImage re-encodes a file as JPEG, lowering the
 * quality until the encoded size is at most 1024 KB or the quality reaches 0. rotateBitmap draws a
 * bitmap through a rotation matrix onto a new canvas with width and height swapped. recycleBitmap
 * frees pixels at most once. compressImage recycles the bitmap it decodes itself, while
 * rotateBitmap leaves its input untouched, so the caller still owns and must recycle it.
 */
package cn.dralabex.studyhelper.xsapp.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.log4j.Logger;

public class BitmapUtil {
	static Logger logger = Logger.getLogger("BitmapUtil");

	/**
	 * 处理路径返回path
	 */
	public static String compressImage(String inPath, String outPath) {
		// The output path is returned on every path, including when decoding fails and nothing is
		// written, so the return value alone does not show success.
		File oFile = new File(outPath);
		Bitmap bitmap = null; //位图申明
		try {
			bitmap = BitmapFactory.decodeFile(inPath);
			if (bitmap == null) {
				logger.error("compressImage 异常: cannot decode " + inPath);
				return oFile.getAbsolutePath();
			}
			int quality = 100; //压缩质量初始化100
			ByteArrayOutputStream baos = new ByteArrayOutputStream(); // 字节流申明
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos); // 质量压缩
			// Size is compared in whole KB using integer division: 1049600 bytes is 1025 KB and
			// triggers another step of −10. The quality > 0 guard ends the loop at quality 0 even
			// if the output is still larger.
			while (quality > 0 && baos.toByteArray().length / 1024 > 1024) { // 循环判断是否大于1M,进行压缩
				quality -= 10;
				baos.reset();
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
			}

			baos.flush();
			baos.close();
			logger.debug("最终压缩比：" + quality);

			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(oFile));
			try {
				// The bitmap is encoded a second time, straight into the file at the final
				// quality, instead of copying the bytes already held in baos.
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos); // 按最终压缩质量写入文件
				bos.flush();
			} finally {
				bos.close();
			}
		} catch (IOException e) {
            logger.error("compressImage 异常", e);
			e.printStackTrace();
		} finally {
			// The decoded bitmap is recycled on every exit path, including failures, so no
			// reference to it may leave this method.
			if (bitmap != null) {
				bitmap.recycle();
			}
		}
		return oFile.getAbsolutePath();
	}

	public static void recycleBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	public static Bitmap rotateBitmap(Bitmap bitmap, int rotate) {
		// 获取这个图片的宽和高
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		Matrix matrix = new Matrix();
		// Rotating about the centre leaves the image offset from the origin. The translation
		// computed below shifts it so the content lands inside the nw by nh canvas.
		matrix.setRotate(rotate, w / 2f, h / 2f);
		float translateX = 0.0f, translateY = 0.0f;
		// For 90 degrees the content must shift right by h, and for -90 down by w; any other angle
		// gets both shifts.
		if (rotate == 90) {
			translateX = h;
		} else if (rotate == -90) {
			translateY = w;
		} else {
			translateX = h;
			translateY = w;
		}

		float[] values = new float[9];
		matrix.getValues(values);
		// The translation the centre rotation already produced is subtracted, so postTranslate
		// applies only the remaining shift.
		translateX -= values[Matrix.MTRANS_X];
		translateY -= values[Matrix.MTRANS_Y];
		matrix.postTranslate(translateX, translateY);
		// 旋转后图片的宽和高
		int nw = h;
		int nh = w;
		Bitmap temp = Bitmap.createBitmap(nw, nh, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		Canvas canvas = new Canvas(temp);
		canvas.drawBitmap(bitmap, matrix, paint);
		return temp;
	}


}
