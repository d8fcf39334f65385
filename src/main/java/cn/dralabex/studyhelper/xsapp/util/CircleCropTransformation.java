/*
 * Glide bitmap transformation that crops the loaded image to a centered square, paints it as a
 * filled circle through a clamped shader, and draws a ring around it with the stroke paint. The
 * constructor converts the stroke width from dp to pixels and prepares that paint. transform hands
 * the work to circleCrop. The disk cache key combines class name, stroke width and color, so
 * instances configured differently get separate cache entries.
 */
package cn.dralabex.studyhelper.xsapp.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class CircleCropTransformation extends BitmapTransformation {
	/**
	 * 画笔
	 **/
	private Paint strokePaint;
	/**
	 * 圆形边框的宽度
	 **/
	private float strokeWidth;

	public CircleCropTransformation(Context context, int strokeWidth, int color) {
		// The width is given in dp and scaled by the system display density, e.g. 2 at density 3.0
		// gives 6 px; the context argument is not consulted.
		this.strokeWidth = Resources.getSystem().getDisplayMetrics().density * strokeWidth;
		strokePaint = new Paint();
		strokePaint.setDither(true);
		strokePaint.setAntiAlias(true);
		strokePaint.setColor(color);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(this.strokeWidth);
	}

	private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
		if (source == null) {
			return null;
		}
		// The square side is the shorter edge minus half the stroke, truncated by the cast; e.g.
		// 200x300 with a 6 px stroke gives 197, then x = (200-197)/2 = 1 and y = (300-197)/2 = 51
		// center the crop.
		int diameter = (int) (Math.min(source.getWidth(), source.getHeight()) - (strokeWidth / 2));
		int x = (source.getWidth() - diameter) / 2;
		int y = (source.getHeight() - diameter) / 2;
		Bitmap squared = Bitmap.createBitmap(source, x, y, diameter, diameter);
		// A pooled bitmap of the same size is reused when the pool has one; otherwise a new one is
		// allocated.
		Bitmap result = pool.get(diameter, diameter, Bitmap.Config.ARGB_8888);
		if (result == null) {
			result = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
		}
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint();
		paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		paint.setAntiAlias(true);
		float r = diameter / 2f;
		canvas.drawCircle(r, r, r, paint);
		if (strokePaint != null) {
			// The radius is pulled in by half the stroke width so the whole ring lies inside the
			// bitmap.
			canvas.drawCircle(r, r, r - (strokeWidth / 2), strokePaint);
		}
		return result;
	}

	@Override
	protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
		return circleCrop(pool, toTransform);
	}

	@Override
	public void updateDiskCacheKey(MessageDigest messageDigest) {
		messageDigest.update((getClass().getName() + ":" + strokeWidth + ":" + strokePaint.getColor()).getBytes(Key.CHARSET));
	}
}
