/*
 * Holds process-wide screen metrics in static fields and provides dp/px conversion, scaling
 * against reference sizes, and bitmap helpers for masking, circular cropping, Base64 and text
 * stroke. init or initMetrics must run with a Context first. Until then density and scaleX/scaleY
 * stay 1, so conversions return their input nearly unchanged. initMetrics copies the display
 * metrics and derives scale factors against an 800x480 landscape or 480x800 portrait reference. It
 * then calls initRealSize, which reads the full display size by reflection to get the extra pixels
 * outside the usable area and the orientation. The masking helpers return null on failure instead
 * of throwing.
 */
package com.syvetor.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.TextView;

import com.syvetor.vipgift.StringDecoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

public class ScreenUtils2
{

	/**
	 * Stays 1 until initMetrics runs, so conversions before that treat dp and px as equal.
	 */
	public static float	density			= 1;
	public static float	scaledDensity;
	public static int	screenWidth;
	public static int	screenHeight;
	public static int	densityDpi;
	/**
	 * Default used until initMetrics replaces it with the scaled touch slop from
	 * ViewConfiguration.
	 */
	public static int touchSlop = 15;

	/**
	 * -1 marks unset. Only setDesignSize assigns these, and only the design getters and the
	 * scaleByDesign methods read them.
	 */
	private static int designWidth = -1;
	private static int designHeight = -1;

	/**
	 * Stored by setScaleSize and handed back by the getters; no computation here reads them.
	 */
	private static int scaleWidth = -1;
	private static int scaleHeight = -1;

	/**
	 * Ratio of the usable screen size to the fixed reference size, set by initMetrics; 1 means no
	 * scaling.
	 */
	private static float scaleX = 1f;
	private static float scaleY = 1f;

	//系统底边栏的虚拟按键，把内容都刷到按键外面的时候，要计算额外多出来的部分
	private static int realWidth, realHeight;
	/**
	 * Real display size minus usable size. For example, a real height of 2340 with a usable height
	 * of 2200 gives extraHeight 140.
	 */
	private static int extraWidth, extraHeight;
	private static Class displayClass;
	private static Method unusedMethodField;
	private static Method realSizeMethod;
	/**
	 * Set only once a Context with resources has been seen, so init keeps retrying after a failed
	 * first attempt.
	 */
	private static boolean initialized;
	public  static int orientation;
	public static final int LANDSCAPE = 0x01;
	public static final int PORTRAIT = 0x02;
	public static int unusedG,unusedH;
	
	/**
	 * Rounds by adding 0.5 before truncating: 10dp at density 2.75 is 27.5 + 0.5, giving 28 px.
	 */
	public static int dpToPx(final float dpValue){
        return (int)(dpValue * density + 0.5f);
    }
	
	public static float dpToPxFloat(final float dpValue)
	{
		return dpValue * density;
	}

    /**
     * Same rounding in reverse: 28 px at density 2.75 is about 10.18, plus 0.5, giving 10 dp.
     */
    public static int pxToDp(final float pxValue){
        return (int)(pxValue / density + 0.5f);
    }

	public static int dp2px(final float dpValue) {
		return dpToPx(dpValue);
	}

	public static int px2dp(final float pxValue) {
		return pxToDp(pxValue);
	}

	/**
	 * Truncates instead of rounding, so 10dp at density 2.75 gives 27 where dpToPx gives 28.
	 */
	public static int dpToPxTruncated(final float dpValue)
	{
		return (int) (dpValue * density);
	}

	public static void setDesignSize(int width, int height) {
		designWidth = width;
		designHeight = height;
	}

	public static void setScaleSize(int width, int height) {
		scaleHeight = height;
		scaleWidth = width;
	}

	public static int getScaleWidth() {
		return scaleWidth;
	}

	public static int getScaleHeight() {
		return scaleHeight;
	}

	/**
	 * Truncating counterpart of pxToDp: 27 px at density 2.75 is about 9.82, giving 9.
	 */
	public static int pxToDpTruncated(final float pxValue)
	{
		return (int) (pxValue / density);
	}
	
	/**
	 * Treats the argument as a fraction of the design width; with designWidth 720, 0.5 gives 360.
	 */
	public static int scaleByDesignWidth(float width) {
		return (int) (designWidth * width);
	}
	
	public static int scaleByDesignHeight(float height) {
		return (int) (designHeight * height);
	}

	/**
	 * A factor of 1 or 0 returns the input unchanged. Otherwise the product is truncated: a
	 * 1080-wide landscape screen gives scaleX 1080/800 = 1.35, so 100 becomes 135.
	 */
	public static int scaleXInt(int width) {
		if (scaleX == 0 || scaleX == 1) {
			return width;
		}
		return (int) (width * scaleX);
	}

	public static int scaleYInt(int height) {
		if (scaleY == 0 || scaleY == 1) {
			return height;
		}
		return (int) (height * scaleY);
	}
	
	/**
	 * Guards only against repeated success; calling initMetrics directly ignores the flag and
	 * re-reads the metrics every time.
	 */
	public static void init(Context context){
		if(initialized) return;
		initMetrics(context);
	}
	
	public static void initMetrics(final Context context)
	{
		// A missing Context or resources leaves every metric at its current value and initialized
		// false.
		if (context == null || context.getResources() == null)
		{
			return;
		}
		initialized = true;
		DisplayMetrics dm = context.getResources().getDisplayMetrics();

		density = dm.density;
		scaledDensity = dm.scaledDensity;
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		densityDpi = dm.densityDpi;


		// The reference orientation comes from the usable size, whereas computeOrientation
		// compares the real width against it.
		boolean isLandscape = screenWidth > screenHeight;

		// 根据设计尺寸计算缩放系数
		int hDesignWidth = 800, hDesignHeight = 480;
		if (!isLandscape) {
			hDesignWidth = 480;
			hDesignHeight = 800;
		}
		// For example, a 2200x1080 landscape screen gives scaleX 2200/800 = 2.75 and scaleY
		// 1080/480 = 2.25.
		scaleX = (float) screenWidth / hDesignWidth;
		scaleY = (float) screenHeight / hDesignHeight;


		// Only Error is caught here; it leaves touchSlop at its previous value and lets
		// initRealSize still run.
		try
		{
			ViewConfiguration conf = ViewConfiguration.get(context);
			if (conf != null)
			{
				touchSlop = conf.getScaledTouchSlop();
			}
		}
		catch (Error e)
		{

		}

		initRealSize(context);
	}


	private static void initRealSize(Context context) {
		if (context != null)
		{
				// Fetched outside the try, so a failure getting the display is not covered by the
				// fallback below.
				Display dp = context.getSystemService(WindowManager.class).getDefaultDisplay();
			try
			{
				if (displayClass == null)
				{
					// The class and method names are decoded at run time. The method is invoked
					// reflectively with a Point that it fills with the full display size.
					displayClass = Class.forName(StringDecoder.decode(new byte[]{},new byte[]{}));
				}

				Point point = new Point();
				Method method = displayClass.getMethod(StringDecoder.decode(new byte[]{},new byte[]{}), Point.class);
				method.invoke(dp, point);
				realWidth = point.x;
				realHeight = point.y;

				extraWidth = point.x - screenWidth;
				extraHeight = point.y - screenHeight;
			}
			catch (Exception e)
			{
				// On any reflection failure the real size falls back to the usable size;
				// extraHeight is reset while extraWidth keeps its previous value.
				realWidth = screenWidth;
				realHeight = screenHeight;
				extraHeight = 0;
			}
		}

		// Runs even with a null Context, comparing whatever realWidth and screenWidth currently
		// hold.
		orientation = computeOrientation();
	}

	public static int computeOrientation() {

		// LANDSCAPE only when the real width exceeds the usable width; equal widths give PORTRAIT.
		if (realWidth > screenWidth) {
			//横屏
			return LANDSCAPE;
		} else {
			return PORTRAIT;
		}
	}

	public static int getScreenWidth() {
		return screenWidth;
	}

	public static int getScreenHeight() {
		return screenHeight;
	}

	public static int getDesignWidth() {
		return designWidth;
	}

	public static int getDesignHeight() {
		return designHeight;
	}

	/**
	 * Before setDesignSize both are -1, which gives false.
	 */
	public static boolean isDesignLandscape() {
		return designWidth > designHeight;
	}

	public static int getRealWidth() {
		return realWidth;
	}

	public static int getRealHeight() {
		return realHeight;
	}

	public static int getExtraWidth() {
		return extraWidth;
	}

	public static int getExtraHeight() {
		return extraHeight;
	}

	/**
	 * Non-bitmap drawables are rasterized at their intrinsic size first, and any exception along
	 * the way yields null.
	 */
	public static BitmapDrawable maskDrawables(Context context, Drawable drawableBack, Drawable drawableFront) {
		try {
			Bitmap front = null;
			Bitmap back = null;
			if (drawableFront != null) {
				if (drawableFront instanceof BitmapDrawable) {
					front = ((BitmapDrawable)drawableFront).getBitmap();
				} else {
					front = drawableToBitmap(drawableFront);
				}
			}

			if (drawableBack != null) {
				if (drawableBack instanceof BitmapDrawable) {
					back = ((BitmapDrawable)drawableBack).getBitmap();
				} else {
					back = drawableToBitmap(drawableBack);
				}
			}
			return maskBitmap(context, back, front);
		} catch (Exception e) {
		}

		return null;
	}
	
	/**
	 * @param back 底图（一般是用户适配界面）
	 * @param frontDrawable 读取这个dra定蒙板（透明的区域不画）
	 */
	public static BitmapDrawable maskBitmapWithDrawable(Context context, Bitmap back, Drawable frontDrawable) {
		try {
			Bitmap front = null;
			if (frontDrawable != null) {
				if (frontDrawable instanceof BitmapDrawable) {
					front = ((BitmapDrawable)frontDrawable).getBitmap();
				} else {
					front = drawableToBitmap(frontDrawable);
				}
			}

			return maskBitmap(context, back, front);
		} catch (Exception e) {
		}

		return null;
	}
	
	/**
	 * @param back 底图（一般是用户适配界面）
	 * @param front 读取这个dra定蒙板（透明的区域不画）
	 */
	public static BitmapDrawable maskBitmap(Context context, Bitmap back, Bitmap front)
	{
		// The front bitmap sets the output size and serves as the alpha mask, so nothing can be
		// produced without it.
		if (front == null) {
			return null;
		}

		try {
			int width = front.getWidth();
			int height = front.getHeight();

			Bitmap bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

			Canvas canvas = new Canvas(bm);

			// With no back bitmap the canvas stays transparent, and the DST_IN pass below then
			// yields a fully transparent bitmap of the front's size.
			if (back != null) {
				int bWidth = back.getWidth();
				int bHeight = back.getHeight();

				if(bWidth == 0 || bHeight == 0)return null;

				int inX = 0, inY = 0;
				//这里使用了"scaleCenterCrop"，也就是说宽高，哪个小按照哪个放大至结尾
				//另外一种选择是填满后再缩小
				//另外一种选择是宽高对应的放大
				//这都是icon绘制时可选项，
				float scaleRate = 1f;
				Matrix m = new Matrix();
				// Crops the longer side to a centered square and scales it to the mask's height
				// (wide image) or width (tall image). For a 400x300 back and 150x150 mask: inX 50,
				// crop 300x300, scale 0.5, result 150x150.
				if (bWidth > bHeight) {
					scaleRate = height / (float)bHeight;
					inX = (bWidth - bHeight)/2;
				} else {
					scaleRate = width / (float)bWidth;
					inY = (bHeight - bWidth)/2;
				}
				m.postScale(scaleRate, scaleRate);

				Bitmap tempBitmap = Bitmap.createBitmap(back, inX, inY, bWidth-2*inX, bHeight-2*inY, m, true);

				// A shorter result is pushed to the bottom and centered horizontally; both offsets
				// are 0 when it covers the mask.
				int offsetTop = Math.max(0, height - tempBitmap.getHeight());
				int offsetLeft = Math.max(0, (width - tempBitmap.getWidth()) / 2);
				if (tempBitmap == null || tempBitmap.isRecycled()) {

				} else {
					canvas.drawBitmap(tempBitmap, offsetLeft, offsetTop, null);
				}
			}


			Paint paint = new Paint();
			// DST_IN keeps the drawn background only where the front is opaque, scaling its alpha
			// by the front's alpha.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

			if (front.isRecycled()) {

			} else {
				canvas.drawBitmap(front, 0, 0, paint);
			}

			return new BitmapDrawable(context.getResources(), bm);
		} catch (Exception e) {
		}

		return null;
	}


	/**
	 * Drawable转Bitmap
	 *
	 * @param drawable drawable对象
	 * @return bitmap 位图
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		}

		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Opaque drawables get RGB_565, which uses half the memory of ARGB_8888. Running out of
		// memory returns null.
		int w = drawable.getIntrinsicWidth();
		int h = drawable.getIntrinsicHeight();
		Bitmap bitmap = null;
		try {
			bitmap = Bitmap.createBitmap(w, h, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
		} catch (OutOfMemoryError e) {
			return bitmap;
		}
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}
	
	public static Bitmap toCircleBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float roundPx;
        float left,top,right,bottom,dst_left,dst_top,dst_right,dst_bottom;
        // Crops to a square of the shorter side. For 300x200, clip is 50, the source is x 50..250,
        // and the output is 200x200 with radius 100. A tall image keeps its top square.
        if (width <= height) {
            roundPx = width / 2;
            left = 0;
            top = 0;
            right = width;
            bottom = width;
            height = width;
            dst_left = 0;
            dst_top = 0;
            dst_right = width;
            dst_bottom = width;
        } else {
            roundPx = height / 2;
            float clip = (width - height) / 2;
            left = clip;
            right = width - clip;
            top = 0;
            bottom = height;
            width = height;
            dst_left = 0;
            dst_top = 0;
            dst_right = height;
            dst_bottom = height;
        }
        
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        
        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
        final Rect dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right, (int) dst_bottom);
        final RectF rectF = new RectF(dst);
        
        paint.setAntiAlias(true);
        // Clears to transparent and draws an opaque circle; SRC_IN then keeps the bitmap only
        // inside the circle, so the grey never shows.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawCircle(roundPx, roundPx, roundPx, paint);
        
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);
        return output;
    }

	/**
	 * JPEG at quality 100 drops any alpha channel. A null bitmap or an IOException gives null.
	 */
	public static String bitmapToBase64(Bitmap bitmap) {
		String result = null;
		ByteArrayOutputStream baos = null;
		try {
			if (bitmap != null) {
				baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

				baos.flush();
				baos.close();

				byte[] bitmapBytes = baos.toByteArray();
				result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (baos != null) {
					baos.flush();
					baos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * BitmapFactory returns null when the bytes are not an image; malformed Base64 makes
	 * Base64.decode throw IllegalArgumentException.
	 */
	public static Bitmap base64ToBitmap(String base64Data) {
		byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	/**
	 * 1px的外描边
	 */
	public static void setStroke1(TextView tv) {
		setTextStroke(tv, 1);
	}

	public static void setStroke2(TextView tv) {
		setTextStroke(tv, 2);
	}

	public static void setStroke3(TextView tv) {
		setTextStroke(tv, 3);
	}

	public static void setStroke4(TextView tv) {
		setTextStroke(tv, 4);
	}

	/**
	 * Negative widths clamp to 0. FILL_AND_STROKE thickens the glyphs in the text's own color
	 * rather than drawing a separately colored outline.
	 */
	public static void setTextStroke(TextView tv, int strokeNum) {
		if (strokeNum < 0) {
			strokeNum = 0;
		}

		// 设置字体的样式
		tv.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		// 描边的画笔宽度
		tv.getPaint().setStrokeWidth(strokeNum);
	}

	/**
	 * Rescales a length proportionally: 100 with old 720 and new 1080 gives 150.
	 */
	public static int scaleByRatio(float width, float oldWidth, float newWidth) {
		return (int) (width * (newWidth/ oldWidth));
	}

	/**
	 * 越来越慢
	 * @param scale 进度
	 */
	public static float easeOutInterpolate(float from, float to, float scale) {
		// Cubic ease-out, t = 1 - (1 - s)^3, so s 0.5 gives t 0.875 and most of the distance is
		// covered early.
		float t = 1 - (1 - scale) * (1 - scale) * (1 - scale);
		return from + (to - from) * t;
	}

}
