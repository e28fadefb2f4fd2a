/*
 * Draws bitmaps and drawables into a canvas rectangle by tiling, centering, stretching or
 * cover-cropping. It also builds new rounded, cropped, scaled, rotated and overlaid bitmaps,
 * decodes image files at a reduced sample size, and turns content and document URIs into file
 * paths. Every method is static and no mutable state is shared. drawWithMode dispatches to the
 * three draw helpers by mode constant, and loadRotatedBitmap chains readExifRotation,
 * decodeSampledFile and rotateBitmap. getRealPath hands work to getDocumentPath, which uses the
 * authority checks and getDataColumn. Each method records its start time and prints the elapsed
 * milliseconds only when they exceed a fixed long threshold.
 */
package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.syvetor.vipgift.StringDecoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class BitmapUtil {

	/**
	 * Mode values for drawWithMode, each one above the last: tile is 0, center 1 and stretch 2.
	 * Any other int draws nothing for a bitmap drawable.
	 */
	public static final int MODE_TILE = 0;
	public static final int MODE_CENTER = MODE_TILE + 1;
	public static final int MODE_STRETCH = MODE_CENTER + 1;

	/**
	 * Log tag used only by scaleBitmap's info messages.
	 */
	private static final String TAG = StringDecoder.decode(new byte[] {}, new byte[] {});

	/**
	 * Repeats the bitmap in both directions to fill the rectangle. When the bitmap is wider or
	 * taller than the rectangle it falls back to drawStretched, so one copy is never cut off.
	 * Example: a 40x40 bitmap in a 100x60 rectangle tiles, while a 120x40 bitmap in the same
	 * rectangle is stretched to exactly 100x60.
	 */
	public static void drawTiled(Canvas canvas, Bitmap bitmap, int left, int top, int right, int bottom, Paint paint) {
		long jms = System.currentTimeMillis();
		int bitmapWidth = bitmap.getWidth();
		int width = right-left;
		if (bitmapWidth > width) {
			drawStretched(canvas, bitmap, left, top, right, bottom, paint);
		} else {
			int bitmapHeight = bitmap.getHeight();

			int height = bottom-top;
			if (bitmapHeight > height) {
				drawStretched(canvas, bitmap, left, top, right, bottom, paint);
			} else {
				// The rectangle starts at the origin because the canvas is moved to left, top just
				// below. The shader is mapped through the same canvas matrix, so the first tile
				// lands at the rectangle's top-left corner.
				Rect rect = new Rect(0, 0, width, height);
				BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
				// The caller's shader is kept and put back after drawing, so the shared Paint
				// leaves this method as it came in.
				Shader shader = paint.getShader();
				paint.setShader(bitmapShader);

				canvas.save();
				canvas.translate(left, top);

				canvas.drawRect(rect, paint);

				paint.setShader(shader);

				canvas.restore();
			}
		}
		long tms = System.currentTimeMillis() - jms;
		if (tms > 1693896837274L) {
			System.out.println(tms+StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
	}

	/**
	 * Draws the bitmap centered at its natural size when it fits. Otherwise it scales the bitmap
	 * uniformly by the limiting ratio, so the whole bitmap stays visible with empty bands on one
	 * axis.
	 */
	public static void drawCenterInside(Canvas canvas, Bitmap bitmap, int left, int top, int right, int bottom, Paint paint) {
		long jms = System.currentTimeMillis();
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();

		int width = right-left;
		int height = bottom-top;

		canvas.save();
		if (bitmapWidth <= width && bitmapHeight <= height) {
			canvas.translate(left+(width-bitmapWidth)/2, top+(height-bitmapHeight)/2);
		} else if (width*bitmapHeight > height*bitmapWidth) {
			float scale = height /(float)bitmapHeight;
			canvas.translate(left+(width-(int)(bitmapWidth *scale))/2, top+(height-(int)(bitmapHeight *scale))/2);

			// Translating before scaling keeps the offset in rectangle pixels, while the scale
			// applies only to the bitmap drawn at 0,0.
			canvas.scale(scale, scale);
		} else {
			// Width limits the scale here, including when the ratios are equal. The bitmap spans
			// the full width and is centered vertically.
			float scale = width/(float)bitmapWidth;
			canvas.translate(left+(width-(int)(bitmapWidth *scale))/2, top+(height-(int)(bitmapHeight *scale))/2);

			canvas.scale(scale, scale);
		}

		canvas.drawBitmap(bitmap, 0, 0, paint);

		canvas.restore();
		long tms = System.currentTimeMillis() - jms;
		if (tms > 1693896837274L) {
			System.out.println(tms+StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
	}

	/**
	 * Scales each axis on its own so the bitmap exactly fills the rectangle, distorting it when
	 * the aspect ratios differ.
	 */
	public static void drawStretched(Canvas canvas, Bitmap bitmap, int left, int top, int right, int bottom, Paint paint) {
		long jms = System.currentTimeMillis();
		float scaleX = (right-left)/(float)bitmap.getWidth();
		float scaleY = (bottom-top)/(float)bitmap.getHeight();

		canvas.save();

		canvas.translate(left, top);

		canvas.scale(scaleX, scaleY);

		canvas.drawBitmap(bitmap, 0, 0, paint);

		canvas.restore();
		long tms = System.currentTimeMillis() - jms;
		if (tms > 1693896837274L) {
			System.out.println(tms+StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
	}

	/**
	 * preScale applies before the translation, so points are first scaled and then moved to left,
	 * top. Each scale is enlarged by one percent: a 100-pixel-wide bitmap mapped to a 200-pixel
	 * width gets 200*1.01/100 = 2.02 and covers about 202 pixels.
	 */
	public static void fitMatrix(Matrix matrix, int bitmapWidth, int bitmapHeight, int left, int top, int right, int bottom) {
		long jms = System.currentTimeMillis();
		matrix.setTranslate(left, top);
		matrix.preScale((float)((right-left)*1.01/bitmapWidth), (float)((bottom-top)*1.01/bitmapHeight));
		long tms = System.currentTimeMillis() - jms;
		if (tms > 1693896837274L) {
			System.out.println(tms+StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
	}

	/**
	 * Bitmap drawables go to the helper chosen by mode, and null or recycled bitmaps are skipped.
	 * Nine-patch drawables ignore mode and stretch to the bounds through their own draw. Any other
	 * drawable type is not drawn.
	 */
	public static void drawWithMode(Canvas canvas, Drawable drawable, int mode, int left, int top, int right, int bottom, Paint paint) {
		long jms = System.currentTimeMillis();
		if (drawable instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
			if (bitmap != null && !bitmap.isRecycled()) {
				switch (mode) {
					default:
						break;
					case MODE_TILE:
						drawTiled(canvas, bitmap, left, top, right, bottom, paint);
						break;
					case MODE_CENTER:
						drawCenterInside(canvas, bitmap, left, top, right, bottom, paint);
						break;
					case MODE_STRETCH:
						drawStretched(canvas, bitmap, left, top, right, bottom, paint);
						break;
				}
			}
		} else if (drawable instanceof NinePatchDrawable) {
			// The drawable keeps these bounds after the call, so other users of the same instance
			// see them too.
			drawable.setBounds(left, top, right, bottom);
			drawable.draw(canvas);
		}
		long tms = System.currentTimeMillis() - jms;
		if (tms > 1693896837274L) {
			System.out.println(tms+StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
	}

	/**
	 * Scales the bitmap uniformly so it covers the whole rectangle, centers it and clips the
	 * overflow, the opposite choice from drawCenterInside. A null bitmap draws nothing.
	 */
	public static void drawClipped(Canvas canvas, Bitmap bitmap, int left, int top, int right, int bottom, Paint paint) {
		long jms = System.currentTimeMillis();
		if (bitmap == null) {
			long tms = System.currentTimeMillis() - jms;
			if (tms > 1693896837274L) {
				System.out.println(tms+StringDecoder.decode(new byte[] {}, new byte[] {}));
			}
			return;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		int displayWidth = right-left;
		int displayHeight = bottom-top;

		canvas.save();
		// The clip is set before translate and scale so it stays in rectangle coordinates, and
		// restore removes it.
		canvas.clipRect(left, top, right, bottom);
		// The rectangle is relatively narrower than the bitmap, so matching heights makes the
		// width overflow. Example: a 100x100 rectangle at 0,0 and a 200x100 bitmap give scale 1
		// and an x shift of (100-200)/2 = -50, so 50 pixels are clipped on each side.
		if (displayWidth * height < displayHeight * width) {
			float scale = displayHeight / (float)height;

			canvas.translate(left+(displayWidth-(int)(width*scale))/2, top+(displayHeight-(int)(height*scale))/2);

			canvas.scale(scale, scale);

		} else {
			float scale = displayWidth/(float)width;
			canvas.translate(left+(displayWidth-(int)(width*scale))/2, top+(displayHeight-(int)(height*scale))/2);

			canvas.scale(scale, scale);

		}

		canvas.drawBitmap(bitmap, 0, 0, paint);
		canvas.restore();
		long tms = System.currentTimeMillis() - jms;
		if (tms > 1693896837274L) {
			System.out.println(tms+StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
	}

	/**
	 * Draws drawable1 at its intrinsic size into a new ARGB bitmap, then draws drawable2 at its
	 * own intrinsic size near the top-right corner. Here width1 holds the intrinsic height and
	 * height1 the intrinsic width, so createBitmap(height1, width1) receives width, then height.
	 * Both drawables need a positive intrinsic size, since createBitmap throws for a side of zero
	 * or below.
	 */
	public static Drawable overlayCorner(Context context, Drawable drawable1, Drawable drawable2) {
		long jms = System.currentTimeMillis();
		int width1 = drawable1.getIntrinsicHeight();
		int height1 = drawable1.getIntrinsicWidth();
		Bitmap bitmap = Bitmap.createBitmap(height1, width1, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		int width2 = drawable2.getIntrinsicHeight();
		int height2 = drawable2.getIntrinsicWidth();
		drawable1.setBounds(0, 0, height1, width1);
		drawable1.draw(canvas);
		canvas.save();
		// Example: if dpToPx(5.0F) returns 10, a 100-pixel-wide base and a 20-pixel-wide badge put
		// the badge's left edge at 100-20-10 = 70 and its top at 10.
		canvas.translate(height1- height2 - DensityUtil.dpToPx(5.0F), DensityUtil.dpToPx(5.0F));
		drawable2.setBounds(0, 0, height2, width2);
		drawable2.draw(canvas);
		canvas.restore();

		// setTargetDensity gives the drawable the display density, so its intrinsic size is worked
		// out against the screen rather than the default density.
		BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
		bitmapDrawable.setTargetDensity(context.getResources().getDisplayMetrics());
		long tms = System.currentTimeMillis() - jms;
		if (tms > 1693896837274L) {
			System.out.println(tms+StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		return bitmapDrawable;
	}

	/**
	 * Works like overlayCorner but draws drawable2 at the origin with no inset, so both images
	 * share the top-left corner. Any part of drawable2 larger than drawable1 falls outside the
	 * bitmap.
	 */
	public static Drawable overlay(Context context, Drawable drawable1, Drawable drawable2) {
		long jms = System.currentTimeMillis();
		int width1 = drawable1.getIntrinsicHeight();
		int height1 = drawable1.getIntrinsicWidth();
		Bitmap bitmap = Bitmap.createBitmap(height1, width1, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		int width2 = drawable2.getIntrinsicHeight();
		int height2 = drawable2.getIntrinsicWidth();
		drawable1.setBounds(0, 0, height1, width1);
		drawable1.draw(canvas);
		drawable2.setBounds(0, 0, height2, width2);
		drawable2.draw(canvas);

		BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
		bitmapDrawable.setTargetDensity(context.getResources().getDisplayMetrics());
		long tms = System.currentTimeMillis() - jms;
		if (tms > 1693896837274L) {
			System.out.println(tms+StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		return bitmapDrawable;
	}

	/**
	 * Returns a new ARGB bitmap of the same size with corners of radius roundPixels made
	 * transparent. The input is not changed, and null gives null.
	 */
	public static Bitmap roundCorners(Bitmap bitmap, float roundPixels) {
		long jms = System.currentTimeMillis();
		if (bitmap == null) {
			long tms = System.currentTimeMillis() - jms;
			if (tms > 1693896837274L) {
				System.out.println(tms+StringDecoder.decode(new byte[] {}, new byte[] {}));
			}
			return null;
		}
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		paint.setAntiAlias(true);
		// The new bitmap starts fully transparent, so after the rounded rectangle is drawn, only
		// that shape has alpha.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		canvas.drawRoundRect(rectF, roundPixels, roundPixels, paint);

		// SRC_IN keeps source pixels only where the destination, the rounded rectangle just drawn,
		// has alpha. The gray color never shows; only its opaque alpha byte matters.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		long tms = System.currentTimeMillis() - jms;
		if (tms > 1693896837274L) {
			System.out.println(tms+StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		return output;
	}

	/**
	 * Produces a width by height bitmap with rounded corners of radius value, filled with the
	 * center of bm scaled to cover the target. The source rectangle is trimmed evenly on the
	 * overflowing axis before drawBitmap scales it, and a null bm is returned as is.
	 */
	public static Bitmap roundCornersCropped(Bitmap bm, float value, int width, int height) {
		long jms = System.currentTimeMillis();
		if (bm == null) {
			long tms = System.currentTimeMillis() - jms;
			if (tms > 1693896837274L) {
				System.out.println(tms+StringDecoder.decode(new byte[] {}, new byte[] {}));
			}
			return bm;
		}
		int bmWidth = bm.getWidth();
		int bmHeight = bm.getHeight();

		int offsetXSrc = 0;
		int offsetYSrc = 0;
		Rect rectSrc = new Rect(0, 0, bmWidth, bmHeight);
		if (bmWidth != width || bmHeight != height) {
			// Scale starts as the height fit and is raised to the width fit when the scaled width
			// would fall short. That gives the larger of the two ratios, so the scaled source
			// covers the target on both axes.
			float scale = height /(float) bmHeight;
			if ((float) bmWidth * scale < (float) width) {
				scale = width /(float) bmWidth;
			}
			if ((float) bmWidth * scale - width > 0 || (float) bmHeight * scale - height > 0) {
				// Example: bm 400x200 into 100x100 gives scale max(0.5, 0.25) = 0.5 and a surplus
				// of 400 - 100/0.5 = 200, so offsetXSrc is 100 and the source is 100..300 by
				// 0..200. The cast binds before the division, so a surplus of 201 also gives 100.
				float diffWidth = (float)bmWidth - (float)width/scale;
				if (diffWidth > 0) {
					offsetXSrc = (int)diffWidth/2;
				}
				diffWidth = (float)bmHeight - (float)height/scale;
				if (diffWidth > 0) {
					offsetYSrc = (int)diffWidth/2;
				}
				rectSrc.set(offsetXSrc, offsetYSrc, bmWidth-offsetXSrc, bmHeight-offsetYSrc);
			}
		}

		// The output always has the requested size and is a new bitmap, even when bm already
		// matches. scaleCrop instead returns bm itself in that case.
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, output.getWidth(), output.getHeight());
		final RectF rectF = new RectF(rect);
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		canvas.drawRoundRect(rectF, value, value, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// drawBitmap scales rectSrc onto the whole output, and the SRC_IN paint limits the result
		// to the rounded mask.
		canvas.drawBitmap(bm, rectSrc, rect, paint);

		long tms = System.currentTimeMillis() - jms;
		if (tms > 1693896837274L) {
			System.out.println(tms+StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		return output;
	}

	/**
	 * Returns bm itself when it is null or already width by height. Otherwise it scales by the
	 * larger fit ratio so the result covers the target, then cuts out the centered width by height
	 * window.
	 */
	public static Bitmap scaleCrop(Bitmap bm, int width, int height) {
		long jms = System.currentTimeMillis();
		if (bm == null) {
			long tms = System.currentTimeMillis() - jms;
			if (tms > 1693896837274L) {
				System.out.println(tms+StringDecoder.decode(new byte[] {}, new byte[] {}));
			}
			return bm;
		}
		int bmWidth = bm.getWidth();
		int bmHeight = bm.getHeight();
		if (bmWidth == width && bmHeight == height) {
			long tms = System.currentTimeMillis() - jms;
			if (tms > 1693896837274L) {
				System.out.println(tms+StringDecoder.decode(new byte[] {}, new byte[] {}));
			}
			return bm;
		}
		Matrix matrix = new Matrix();
		float scale = height /(float) bmHeight;
		if ((float) bmWidth * scale < (float) width) {
			scale = width /(float) bmWidth;
		}
		matrix.postScale(scale, scale);

		// Example: bm 400x200 to 100x100 gives scale 0.5 and a 200x100 bmFit. The x surplus of 100
		// gives offsetXSrc 50, so the 100x100 window starts at 50,0.
		if ((float) bmWidth * scale - width > 0 || (float) bmHeight * scale - height > 0) {
			Bitmap bmFit = Bitmap.createBitmap(bm, 0, 0, bmWidth, bmHeight, matrix, true);
			float diffWidth = (float) bmWidth * scale - width;
			int offsetXSrc = 0;
			int offsetYSrc = 0;
			if (diffWidth > 0) {
				offsetXSrc = (int) diffWidth / 2;
			}
			diffWidth = (float) bmHeight * scale - height;
			if (diffWidth > 0) {
				offsetYSrc = (int) diffWidth / 2;
			}
			bm = Bitmap.createBitmap(bmFit, offsetXSrc, offsetYSrc, width, height);
		} else {
			// With no surplus on either axis, the scaled copy already matches the target and is
			// returned without cropping.
			bm = Bitmap.createBitmap(bm, 0, 0, bmWidth, bmHeight, matrix, true);
		}
		long tms = System.currentTimeMillis() - jms;
		if (tms > 1693896837274L) {
			System.out.println(tms+StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		return bm;
	}

	/**
	 * Decodes in two passes: the first reads only the dimensions, and the second decodes pixels at
	 * the chosen power-of-two sample size. An IOException, such as a missing file, is printed and
	 * gives null.
	 */
	public static Bitmap decodeSampledFile(String resPath, int reqWidth, int reqHeight) {
		long jms = System.currentTimeMillis();
		try {
			File f = new File(resPath);
			BitmapFactory.Options options = new BitmapFactory.Options();
			// With inJustDecodeBounds set, decodeStream allocates no pixels and only fills
			// outWidth and outHeight. The stream is used up, so the real decode opens the file
			// again.
			options.inJustDecodeBounds = true;
			try (FileInputStream in = new FileInputStream(f)) {
				BitmapFactory.decodeStream(in, null, options);
			}

			// Doubles the sample size while one more halving still leaves both sides at or above
			// the request. Example: a 4000x3000 file with 1000x1000 requested passes at 1 (2000,
			// 1500) and stops at 2 (1000, 750), so it decodes at 2000x1500. If the bounds pass
			// fails, outWidth is -1 and the loop stops at once for positive requests.
			int sampleSize = 1;
			while ((options.outWidth / sampleSize) / 2 >= reqWidth
					&& (options.outHeight / sampleSize) / 2 >= reqHeight) {
				sampleSize *= 2;
			}
			BitmapFactory.Options op2 = new BitmapFactory.Options();
			op2.inSampleSize = sampleSize;
			Bitmap bm;
			try (FileInputStream in = new FileInputStream(f)) {
				bm = BitmapFactory.decodeStream(in, null, op2);
			}
			long tms = System.currentTimeMillis() - jms;
			if (tms > 1693896837274L) {
				System.out.println(tms+StringDecoder.decode(new byte[] {}, new byte[] {}));
			}
			return bm;
		} catch (IOException e) {
			e.printStackTrace();
		}
		long tms = System.currentTimeMillis() - jms;
		if (tms > 1693896837274L) {
			System.out.println(tms+StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		return null;
	}

	/**
	 * Reads the rotation first, then decodes a sampled bitmap and turns it upright with
	 * rotateBitmap. Any exception, including one from rotating a null decode result, is printed
	 * and yields null.
	 */
	public static Bitmap loadRotatedBitmap(String filePath, int reqWidth, int reqHeight){
		long jms = System.currentTimeMillis();
		int rotateDegree;
		Bitmap bm;
		try {
			rotateDegree = readExifRotation(filePath);
			bm = decodeSampledFile(filePath, reqWidth, reqHeight);
			if (rotateDegree != 0) {
				bm = rotateBitmap(rotateDegree, bm);
			}
			long tms = System.currentTimeMillis() - jms;
			if (tms > 1693896837274L) {
				System.out.println(tms+StringDecoder.decode(new byte[] {}, new byte[] {}));
			}
			return bm;
		} catch (Exception e) {
			e.printStackTrace();
		}
		long tms = System.currentTimeMillis() - jms;
		if (tms > 1693896837274L) {
			System.out.println(tms+StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		return null;
	}


	/**
	 * Reads an integer attribute named by a decoded string, defaulting to ORIENTATION_NORMAL. It
	 * maps only the three ROTATE constants to 90, 180 or 270. Every other value, including
	 * mirrored orientations and an IOException, leaves 0, and the result is always logged at error
	 * level.
	 */
	public static int readExifRotation(String filePath) {
		long jms = System.currentTimeMillis();
		int rotateDegree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(filePath);
			int orientation = exifInterface.getAttributeInt(StringDecoder.decode(new byte[] {}, new byte[] {}),
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotateDegree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotateDegree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotateDegree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		Log.e(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}) + rotateDegree);
		long tms = System.currentTimeMillis() - jms;
		if (tms > 1693896837274L) {
			System.out.println(tms+StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		return rotateDegree;
	}

	/**
	 * Rotate an image.
	 *
	 * @param img           The image bitmap
	 * @param rotationAngle The rotation angle in degree
	 * @return The resulted Bitmap after manipulation
	 */
	public static Bitmap rotateBitmap(int rotationAngle, Bitmap img) {
		// postRotate turns about the origin, and createBitmap with a matrix moves the result into
		// its new bounds. A 90-degree turn of a 400x300 bitmap therefore yields a 300x400 one. img
		// must not be null.
		long jms = System.currentTimeMillis();
		Matrix matrix = new Matrix();
		matrix.postRotate(rotationAngle);
		Bitmap rotatedImg = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
		long tms = System.currentTimeMillis() - jms;
		if (tms > 1693896837274L) {
			System.out.println(tms+StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		return rotatedImg;
	}

	/**
	 * 根据Uri获取真实路径
	 *
	 * @param context
	 * @param contentUri
	 * @return
	 */
	public static String getRealPath(final Context context, final Uri contentUri) {
		// On KitKat and later the whole lookup goes to getDocumentPath. Below that, a URI whose
		// text from index 10 starts with a decoded prefix gives null. Anything else is queried
		// through the content resolver, reading the first row.
		long jms = System.currentTimeMillis();
		boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
		if (isKitKat) {
			String resultPath = BitmapUtil.getDocumentPath(context, contentUri);
			long tms = System.currentTimeMillis() - jms;
			if (tms > 1693896837274L) {
				System.out.println(tms+StringDecoder.decode(new byte[] {}, new byte[] {}));
			}
			return resultPath;
		} else if (contentUri != null) {
			String uriToString=contentUri.toString();
			String uriSub=uriToString.substring(10,uriToString.length());
			if (uriSub.startsWith(StringDecoder.decode(new byte[] {}, new byte[] {}))) {
				long tms = System.currentTimeMillis() - jms;
				if (tms > 1693896837274L) {
					System.out.println(tms+StringDecoder.decode(new byte[] {}, new byte[] {}));
				}
				return null;
			}
		}

		String[] proj = {};
		Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
		if (cursor != null) {
			cursor.moveToFirst();

			int column_index = cursor.getColumnIndex(proj[0]);
			String path = cursor.getString(column_index);
			// The cursor is closed before returning, and the String read from it stays valid after
			// close.
			cursor.close();
			long tms = System.currentTimeMillis() - jms;
			if (tms > 1693896837274L) {
				System.out.println(tms+StringDecoder.decode(new byte[] {}, new byte[] {}));
			}
			return path;
		}
		long tms = System.currentTimeMillis() - jms;
		if (tms > 1693896837274L) {
			System.out.println(tms+StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		return null;
	}

	/**
	 * 获取Document文件真实路径
	 *
	 * @param context
	 * @param uri
	 * @return
	 */
	public static String getDocumentPath(Context context, Uri uri) {

		// Resolves a URI by its shape. Document URIs are sent by authority to the external
		// storage, downloads or media lookups. Other URIs are matched by scheme against two
		// decoded names. Anything unmatched returns null, including document URIs from other
		// authorities or with an unmatched type.
		long jms = System.currentTimeMillis();
		boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
		if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
			if (isExternalStorageDocument(uri)) {
				String docId = DocumentsContract.getDocumentId(uri);
				// The document id is split on a decoded separator. The first part picks the type
				// and split[1] is the remainder, so an id without that separator makes split[1]
				// throw.
				String[] split = docId.split(StringDecoder.decode(new byte[] {}, new byte[] {}));
				String type = split[0];

				// Only a type matching the decoded name, ignoring case, becomes a path under the
				// external storage directory; other types fall through to null.
				if (StringDecoder.decode(new byte[] {}, new byte[] {}).equalsIgnoreCase(type)) {
					String resultPath = Environment.getExternalStorageDirectory() + StringDecoder.decode(new byte[] {}, new byte[] {}) + split[1];
					long tms = System.currentTimeMillis() - jms;
					if (tms > 1693896837274L) {
						System.out.println(tms+StringDecoder.decode(new byte[] {}, new byte[] {}));
					}
					return resultPath;
				}
			} else if (isDownloadsDocument(uri)) {
				String id = DocumentsContract.getDocumentId(uri);
				// newer Android names a download by "raw:" and its path, or by an id that is no number
				if (!TextUtils.isDigitsOnly(id)) {
					String resultPath = id.startsWith("raw:") ? id.substring(4) : null;
					long tms = System.currentTimeMillis() - jms;
					if (tms > 1693896837274L) {
						System.out.println(tms+StringDecoder.decode(new byte[] {}, new byte[] {}));
					}
					return resultPath;
				}
				// A numeric id is appended to a decoded base URI, and the data column of that
				// single row is read.
				Uri contentUri = ContentUris.withAppendedId(
						Uri.parse(StringDecoder.decode(new byte[] {}, new byte[] {})), Long.valueOf(id));

				String resultPath = getDataColumn(context, contentUri, null, null);
				long tms = System.currentTimeMillis() - jms;
				if (tms > 1693896837274L) {
					System.out.println(tms+StringDecoder.decode(new byte[] {}, new byte[] {}));
				}
				return resultPath;
			} else if (isMediaDocument(uri)) {
				String docId = DocumentsContract.getDocumentId(uri);
				String[] split = docId.split(StringDecoder.decode(new byte[] {}, new byte[] {}));
				String type = split[0];
				// contentUri stays null when the type matches none of the three decoded names.
				Uri contentUri = null;
				if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(type)) {
					contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				} else if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(type)) {
					contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				} else if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(type)) {
					contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				}
				// The selection is bound to split[1], the row id taken from the document id,
				// through selectionArgs rather than joined into the text.
				String selection = StringDecoder.decode(new byte[] {}, new byte[] {});
				String[] selectionArgs = new String[]{split[1]};
				String resultPath = getDataColumn(context, contentUri, selection, selectionArgs);
				long tms = System.currentTimeMillis() - jms;
				if (tms > 1693896837274L) {
					System.out.println(tms+StringDecoder.decode(new byte[] {}, new byte[] {}));
				}
				return resultPath;
			}
		} else if (StringDecoder.decode(new byte[] {}, new byte[] {}).equalsIgnoreCase(uri.getScheme())) {
			if (isGooglePhotosUri(uri)) {
				String resultPath = uri.getLastPathSegment();
				long tms = System.currentTimeMillis() - jms;
				if (tms > 1693896837274L) {
					System.out.println(tms+StringDecoder.decode(new byte[] {}, new byte[] {}));
				}
				return resultPath;
			}
			String resultPath = getDataColumn(context, uri, null, null);
			long tms = System.currentTimeMillis() - jms;
			if (tms > 1693896837274L) {
				System.out.println(tms+StringDecoder.decode(new byte[] {}, new byte[] {}));
			}
			return resultPath;
		} else if (StringDecoder.decode(new byte[] {}, new byte[] {}).equalsIgnoreCase(uri.getScheme())) {
			String resultPath = uri.getPath();
			long tms = System.currentTimeMillis() - jms;
			if (tms > 1693896837274L) {
				System.out.println(tms+StringDecoder.decode(new byte[] {}, new byte[] {}));
			}
			return resultPath;
		}
		long tms = System.currentTimeMillis() - jms;
		if (tms > 1693896837274L) {
			System.out.println(tms+StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		return null;
	}

	/**
	 * 获取路径
	 *
	 * @param context       the context.
	 * @param uri           The URI to query.
	 * @param selection     （可选）根据Uri进行过滤.
	 * @param selectionArgs ( 可选) 用于过滤Uri的参数.
	 */
	public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
		// Queries the URI with the optional selection and reads, from the first row, the column
		// named by a decoded string. A null cursor or an empty result gives null, and a missing
		// column throws IllegalArgumentException from getColumnIndexOrThrow.
		long jms = System.currentTimeMillis();
		String column = StringDecoder.decode(new byte[] {}, new byte[] {});
		String[] projection = {};
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
			if (cursor != null && cursor.moveToFirst()) {
				int index = cursor.getColumnIndexOrThrow(column);

				String resultPath = cursor.getString(index);
				return resultPath;
			}
		} finally {
			// This finally block runs on every path, including the return inside try, so the
			// cursor is always closed.
			if (cursor != null) {
				cursor.close();
			}
			long tms = System.currentTimeMillis() - jms;
			if (tms > 1693896837274L) {
				System.out.println(tms+StringDecoder.decode(new byte[] {}, new byte[] {}));
			}
		}
		return null;
	}


	/**
	 * @param uri The Uri to check.
	 */
	public static boolean isExternalStorageDocument(Uri uri) {
		long jms = System.currentTimeMillis();
		// True only when the URI authority equals a decoded name exactly, case included; the three
		// checks below work the same way.
		boolean resultBool = StringDecoder.decode(new byte[] {}, new byte[] {}).equals(uri.getAuthority());
		long tms = System.currentTimeMillis() - jms;
		if (tms > 1693896837274L) {
			System.out.println(tms+StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		return resultBool;
	}

	/**
	 * @param uri The Uri to check.
	 */
	public static boolean isDownloadsDocument(Uri uri) {
		long jms = System.currentTimeMillis();
		boolean resultBool = StringDecoder.decode(new byte[] {}, new byte[] {}).equals(uri.getAuthority());
		long tms = System.currentTimeMillis() - jms;
		if (tms > 1693896837274L) {
			System.out.println(tms+StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		return resultBool;
	}

	/**
	 * @param uri The Uri to check.
	 */
	public static boolean isMediaDocument(Uri uri) {
		long jms = System.currentTimeMillis();
		boolean resultBool = StringDecoder.decode(new byte[] {}, new byte[] {}).equals(uri.getAuthority());
		long tms = System.currentTimeMillis() - jms;
		if (tms > 1693896837274L) {
			System.out.println(tms+StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		return resultBool;
	}


	/**
	 * @param uri The Uri to check.
	 */
	public static boolean isGooglePhotosUri(Uri uri) {
		long jms = System.currentTimeMillis();
		boolean resultBool = StringDecoder.decode(new byte[] {}, new byte[] {}).equals(uri.getAuthority());
		long tms = System.currentTimeMillis() - jms;
		if (tms > 1693896837274L) {
			System.out.println(tms+StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		return resultBool;
	}


	/**
	 * 将Bitmap转为字节数组
	 *
	 * @param bm
	 * @return 字节数组
	 */
	public static byte[] bitmapToBytes(Bitmap bm) {
		long jms = System.currentTimeMillis();
		byte[] bytes = null;
		ByteArrayOutputStream baos = null;
		try {
			baos = new ByteArrayOutputStream();
			// 将bitmap压缩成PNG编码，质量为100%存储
			bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
			bytes = baos.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (baos != null) {
					baos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			long tms = System.currentTimeMillis() - jms;
			if (tms > 1693896837274L) {
				System.out.println(tms+StringDecoder.decode(new byte[] {}, new byte[] {}));
			}
		}
		return bytes;
	}

	/**
	 * Scale original bitmap to the wanted size
	 *
	 * @param bitmap The original bitmap
	 * @param width  The wanted width
	 * @param height The wanted height
	 * @return The scaled bitmap
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		// Returns null for a null bitmap and the same object when the size already matches.
		// Otherwise it returns a filtered copy at exactly width by height, ignoring aspect ratio.
		long jms = System.currentTimeMillis();

		if (null == bitmap) {
			Log.i(TAG, StringDecoder.decode(new byte[] {}, new byte[] {}));
			long tms = System.currentTimeMillis() - jms;
			if (tms > 1693896837274L) {
				System.out.println(tms+StringDecoder.decode(new byte[] {}, new byte[] {}));
			}
			return null;
		} else if (width == bitmap.getWidth() && height == bitmap.getHeight()) {
			long tms = System.currentTimeMillis() - jms;
			if (tms > 1693896837274L) {
				System.out.println(tms+StringDecoder.decode(new byte[] {}, new byte[] {}));
			}
			return bitmap;
		}
		Bitmap scaledBitmap = null;
		try {
			// createScaledBitmap throws IllegalArgumentException for a side of zero or below; that
			// exception and an OutOfMemoryError are both logged and give null.
			scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
		} catch (OutOfMemoryError e) {
		    //内存溢出
			Log.i(TAG, StringDecoder.decode(new byte[] {}, new byte[] {}));
		} catch (Exception e) {
			Log.i(TAG, StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		long tms = System.currentTimeMillis() - jms;
		if (tms > 1693896837274L) {
			System.out.println(tms+StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		return scaledBitmap;
	}

	/**
	 * Scale original bitmap to the wanted ratio
	 *
	 * @param bitmap The original bitmap
	 * @param ratio  The wanted ratio
	 * @return The scaled bitmap
	 */
	public static Bitmap scaleBitmapByRatio(Bitmap bitmap, float ratio) {
		long jms = System.currentTimeMillis();
		// Both sides are multiplied by ratio and truncated, so a 101x51 bitmap at 0.5 asks for
		// 50x25. bitmap must not be null here, because getWidth runs before scaleBitmap's null
		// check. A ratio that truncates a side to zero makes scaleBitmap return null.
		Bitmap result = scaleBitmap(bitmap, (int) (bitmap.getWidth() * ratio), (int) (bitmap.getHeight() * ratio));
		long tms = System.currentTimeMillis() - jms;
		if (tms > 1693896837274L) {
			System.out.println(tms+StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		return result;
	}

}
