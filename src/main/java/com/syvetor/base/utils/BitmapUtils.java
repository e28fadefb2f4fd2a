/*
 * Draws bitmaps and drawables into a canvas region in tile, stretch, center-fit or center-crop
 * fashion, builds new bitmaps such as rounded, cropped or overlaid copies, decodes downsampled and
 * EXIF-rotated images from file paths, and turns content Uris into file paths. All drawing methods
 * take the region as left x, top y, right w and bottom h, so the drawn width is w - x and the
 * height is h - y. Each canvas transform is wrapped in save and restore, so the caller's canvas
 * state comes back unchanged. Path resolution picks a branch by Uri authority or scheme and then
 * queries the ContentResolver through getDataColumn.
 */
package com.syvetor.base.utils;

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

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Only static helpers, with no shared state between calls.
 */
public class BitmapUtils {

    // Draw modes understood by drawDrawable
    public static final int MODE_TILE = 0;

    /**
     * The values 0, 1 and 2 of these modes match the literals that drawDrawable switches on.
     */
    public static final int MODE_STRETCH = 1;

    public static final int MODE_CENTER_FIT = 2;

    // Tiles the bitmap over the area if it fits, otherwise stretches it
    public static void drawTiled(Canvas canvas, Bitmap bitmap, int x, int y, int w, int h, Paint paint) {
        // Tiling happens only when the bitmap fits the area in both directions; with x=10, y=20,
        // w=110, h=70 the area is 100x50, so a 40x30 bitmap repeats but a 120-wide one falls
        // through to drawStretched.
        int bitmapWidth = bitmap.getWidth();
        int paramW = w - x;
        if (bitmapWidth <= paramW) {
            int bitmapHeight = bitmap.getHeight();
            int paramH = h - y;
            if (bitmapHeight <= paramH) {
                Rect rBounds = new Rect(0, 0, paramW, paramH);
                BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                // The paint's own shader is saved and put back after the rect is drawn, so the
                // caller's Paint leaves unchanged.
                Shader shader = paint.getShader();
                paint.setShader(bitmapShader);
                canvas.save();
                // The rect starts at 0,0 and the canvas is moved instead, so the repeating shader
                // lines up its first tile with the area's top-left corner.
                canvas.translate(x, y);
                canvas.drawRect(rBounds, paint);
                paint.setShader(shader);
                canvas.restore();
                return;
            }
        }
        drawStretched(canvas, bitmap, x, y, w, h, paint);
    }

    /**
     * A bitmap that fits is centered at its own size; a larger one is scaled down uniformly until
     * it just fits, then centered, so parts of the area may stay empty.
     */
    public static void drawCenterFit(Canvas canvas, Bitmap bitmap, int x, int y, int w, int h, Paint paint) {
        float sxPart;
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int paramW = w - x;
        int paramH = h - y;
        canvas.save();
        if (bitmapWidth <= paramW && bitmapHeight <= paramH) {
            canvas.translate(x + (paramW - bitmapWidth) / 2, y + (paramH - bitmapHeight) / 2);
        } else if (paramW * bitmapHeight > paramH * bitmapWidth) {
            sxPart = paramH / (float) bitmapHeight;
            canvas.translate(x + (paramW - (int) (bitmapWidth * sxPart)) / 2, y + (paramH - (int) (bitmapHeight * sxPart)) / 2);
            canvas.scale(sxPart, sxPart);
        } else {
            sxPart = paramW / (float) bitmapWidth;
            canvas.translate(x + (paramW - (int) (bitmapWidth * sxPart)) / 2, y + (paramH - (int) (bitmapHeight * sxPart)) / 2);
            canvas.scale(sxPart, sxPart);
        }
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        canvas.restore();
    }

    public static void drawStretched(Canvas canvas, Bitmap bitmap, int x, int y, int w, int h, Paint paint) {
        // The two axes scale independently, so the aspect ratio is lost; a 50x50 bitmap into a
        // 100x200 area gets sx=2 and sy=4.
        float sx = (float) (w - x) / bitmap.getWidth();
        float sy = (float) (h - y) / bitmap.getHeight();
        canvas.save();
        canvas.translate(x, y);
        canvas.scale(sx, sy);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        canvas.restore();
    }

    /**
     * Maps a bitmap onto the area from displayLeft/displayTop to viewWidth/viewHeight, with the
     * scale made 1% larger than an exact fit in each axis; translate is set first and the scale
     * pre-applied, so scaling happens in the bitmap's own coordinates before the shift.
     */
    public static void setScaleTranslate(Matrix matrix, int bitmapWidth, int bitmapHeight, int displayLeft, int displayTop, int viewWidth, int viewHeight) {
        matrix.setTranslate(displayLeft, displayTop);
        matrix.preScale((float) ((viewWidth - displayLeft) * 1.01 / bitmapWidth), (float) ((viewHeight - displayTop) * 1.01 / bitmapHeight));
    }

    public static void drawDrawable(Canvas canvas, Drawable source, int mode, int x, int y, int width, int height, Paint p) {
        if (source instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) source).getBitmap();
            // A BitmapDrawable without a bitmap, or with a recycled one, draws nothing, as does
            // any mode other than 0, 1 or 2.
            if (bitmap != null && !bitmap.isRecycled()) {
                if (mode != 0) {
                    if (mode == 1) {
                        drawStretched(canvas, bitmap, x, y, width, height, p);
                        return;
                    } else if (mode == 2) {
                        drawCenterFit(canvas, bitmap, x, y, width, height, p);
                        return;
                    } else {
                        return;
                    }
                }
                drawTiled(canvas, bitmap, x, y, width, height, p);
                return;
            }
            return;
        }
        // Nine-patches ignore the mode and stretch to the region by their own patch rules; width
        // and height are passed as right and bottom edges here too; other Drawable types draw
        // nothing.
        if (source instanceof NinePatchDrawable) {
            source.setBounds(x, y, width, height);
            source.draw(canvas);
        }
    }

    /**
     * Fills the whole region, scaling uniformly by the larger ratio and clipping the overflow, the
     * opposite choice from drawCenterFit.
     */
    public static void drawCenterCrop(Canvas canvas, Bitmap bitmap, int x, int y, int w, int h, Paint paint) {
        float sxPart;
        if (bitmap == null) {
            return;
        }
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int paramW = w - x;
        int paramH = h - y;
        canvas.save();
        canvas.clipRect(x, y, w, h);
        // Area 200x100 with a 100x100 bitmap gives 20000 < 10000 as false, so the scale is 200/100
        // = 2, the image is 200x200 and shifted 50 up, and the clip hides the top and bottom 50.
        if (paramW * bitmapHeight < paramH * bitmapWidth) {
            sxPart = paramH / (float) bitmapHeight;
            canvas.translate(x + (paramW - (int) (bitmapWidth * sxPart)) / 2, y + (paramH - (int) (bitmapHeight * sxPart)) / 2);
            canvas.scale(sxPart, sxPart);
        } else {
            sxPart = paramW / (float) bitmapWidth;
            canvas.translate(x + (paramW - (int) (bitmapWidth * sxPart)) / 2, y + (paramH - (int) (bitmapHeight * sxPart)) / 2);
            canvas.scale(sxPart, sxPart);
        }
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        canvas.restore();
    }

    /**
     * The result is sized to the base drawable's intrinsic size, which must be positive since
     * createBitmap rejects a zero or negative size; the overlay keeps its own size and is placed
     * 5dp in from the right and top edges.
     */
    public static Drawable overlayTopRight(Context context, Drawable drawable, Drawable overlay) {
        int intrinsicY = drawable.getIntrinsicHeight();
        int intrinsicWidth = drawable.getIntrinsicWidth();
        Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicY, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int overlaySize = overlay.getIntrinsicHeight();
        int overlayX = overlay.getIntrinsicWidth();
        drawable.setBounds(0, 0, intrinsicWidth, intrinsicY);
        drawable.draw(canvas);
        canvas.save();
        canvas.translate((intrinsicWidth - overlayX) - ScreenUtils2.dpToPx(5.0f), ScreenUtils2.dpToPx(5.0f));
        overlay.setBounds(0, 0, overlayX, overlaySize);
        overlay.draw(canvas);
        canvas.restore();
        BitmapDrawable bd = new BitmapDrawable(bitmap);
        bd.setTargetDensity(context.getResources().getDisplayMetrics());
        return bd;
    }

    /**
     * The second drawable is drawn at the origin over the first, at its own intrinsic size;
     * anything outside the first drawable's bounds is cut off by the bitmap's size.
     */
    public static Drawable combineDrawables(Context context, Drawable drawable, Drawable drawable2) {
        int intrinsicY = drawable.getIntrinsicHeight();
        int intrinsicWidth = drawable.getIntrinsicWidth();
        Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicY, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int intrinsicHeight2 = drawable2.getIntrinsicHeight();
        int intrinsicWidth2 = drawable2.getIntrinsicWidth();
        drawable.setBounds(0, 0, intrinsicWidth, intrinsicY);
        drawable.draw(canvas);
        drawable2.setBounds(0, 0, intrinsicWidth2, intrinsicHeight2);
        drawable2.draw(canvas);
        BitmapDrawable bd = new BitmapDrawable(bitmap);
        bd.setTargetDensity(context.getResources().getDisplayMetrics());
        return bd;
    }

    /**
     * Returns a new bitmap of the same size with transparent rounded corners; the input is left as
     * it is.
     */
    public static Bitmap roundCorners(Bitmap bitmap, float roundPx) {
        if (bitmap == null) {
            return null;
        }
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        Bitmap output = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        // The canvas is cleared to transparent first so SRC_IN below has a defined alpha outside
        // the rounded shape.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(-12434878);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        // With SRC_IN the bitmap's pixels survive only where the rounded rect was painted, so the
        // rect works as a mask and its own color does not show.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * Center-crops the source to the target aspect ratio, scales it to maxImageWidth by
     * maxImageHeight and rounds the corners in one draw; the source rect chooses the cropped part
     * and drawBitmap scales it into the output.
     */
    public static Bitmap cropToRoundedSize(Bitmap bitmap, float roundPx, int maxImageWidth, int maxImageHeight) {
        if (bitmap == null) {
            return bitmap;
        }
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        Rect rect = new Rect(0, 0, bitmapWidth, bitmapHeight);
        if (bitmapWidth != maxImageWidth || bitmapHeight != maxImageHeight) {
            // The scale is chosen to cover the target: height-based first, switched to width-based
            // if that leaves the width short.
            float scale = (float) maxImageHeight / bitmapHeight;
            float sxPart2 = bitmapWidth;
            if (sxPart2 * scale < maxImageWidth) {
                scale = maxImageWidth / sxPart2;
            }
            if ((sxPart2 * scale) - maxImageWidth > 0.0f || (bitmapHeight * scale) - maxImageHeight > 0.0f) {
                // Example: a 400x200 source for a 100x100 target gives scale 0.5, scaleWidth = 400
                // - 200 = 200, moveX = 100, moveY = 0, so the source rect is (100,0,300,200), a
                // centered 200x200 square.
                float scaleWidth = sxPart2 - (maxImageWidth / scale);
                int moveX = scaleWidth > 0.0f ? ((int) scaleWidth) / 2 : 0;
                float scaleHeight = bitmapHeight - (maxImageHeight / scale);
                int moveY = scaleHeight > 0.0f ? ((int) scaleHeight) / 2 : 0;
                rect.set(moveX, moveY, bitmapWidth - moveX, bitmapHeight - moveY);
            }
        }
        Bitmap output = Bitmap.createBitmap(maxImageWidth, maxImageHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect2 = new Rect(0, 0, output.getWidth(), output.getHeight());
        RectF rectF = new RectF(rect2);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(-12434878);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect2, paint);
        return output;
    }

    /**
     * Returns the same instance when the size already matches, otherwise a new bitmap scaled to
     * cover w by h and center-cropped to exactly that size.
     */
    public static Bitmap centerCropScale(Bitmap bitmap, int w, int h) {
        if (bitmap == null) {
            return bitmap;
        }
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        if (bitmapWidth != w || bitmapHeight != h) {
            Matrix matrix = new Matrix();
            float scale = (float) h / bitmapHeight;
            float sxPart = bitmapWidth;
            if (sxPart * scale < w) {
                scale = w / sxPart;
            }
            matrix.postScale(scale, scale);
            // Example: 400x200 to 100x100 gives scale 0.5, a 200x100 scaled image and scaleWidth
            // 100, so the crop starts at x=50, y=0 and is 100x100.
            float scaleWidth = (bitmapWidth * scale) - w;
            if (scaleWidth > 0.0f || (bitmapHeight * scale) - h > 0.0f) {
                Bitmap output = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
                float scaleHeight = (bitmapHeight * scale) - h;
                return Bitmap.createBitmap(output, scaleWidth > 0.0f ? ((int) scaleWidth) / 2 : 0, scaleHeight > 0.0f ? ((int) scaleHeight) / 2 : 0, w, h);
            }
            // Reached when the scaled image matches the target exactly, such as 200x200 to
            // 100x100, so no crop is needed.
            Bitmap output2 = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
            return output2;
        }
        return bitmap;
    }

    public static Bitmap decodeSampledBitmap(String realImagePath, int reqWidth, int reqHeight) {
        try {
            int inSampleSize = 1;
            File file = new File(realImagePath);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // First pass reads only the image dimensions, with no pixel memory; the stream is
            // reopened for the second pass because the first one has been read.
            options.inJustDecodeBounds = true;
            try (FileInputStream in = new FileInputStream(file)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            // The sample size doubles while halving again still keeps both sides at or above the
            // request; a 4000x3000 image with a 1000x1000 request stops at 2, since 3000/4 = 750
            // is too small, and decodes near 2000x1500.
            while (options.outWidth / inSampleSize / 2 >= reqWidth && options.outHeight / inSampleSize / 2 >= reqHeight) {
                inSampleSize *= 2;
            }
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inSampleSize = inSampleSize;
            try (FileInputStream in = new FileInputStream(file)) {
                return BitmapFactory.decodeStream(in, null, options2);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap loadRotatedBitmap(String imagePath, int reqWidth, int reqHeight) {
        try {
            // The EXIF data is read from the file path, so rotation works for a decoded bitmap
            // that has lost its metadata.
            int degree = readExifRotation(imagePath);
            Bitmap bitmap = decodeSampledBitmap(imagePath, reqWidth, reqHeight);
            // If decoding returned null and a rotation is needed, rotateBitmap throws and the
            // catch below turns that into null.
            return degree == 0 ? bitmap : rotateBitmap(degree, bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int readExifRotation(String realImagePath) {
        int degree = 0;
        try {
            int orientation = new ExifInterface(realImagePath).getAttributeInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
            // Orientation values 3, 6 and 8 map to 180, 90 and 270 degrees; 1, the default when
            // the tag is absent, and any other value map to 0.
            if (orientation != 3) {
                if (orientation != 6) {
                    if (orientation == 8) {
                        degree = 270;
                    }
                } else {
                    degree = 90;
                }
            } else {
                degree = 180;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + degree);
        return degree;
    }

    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Builds a new filtered bitmap; for 90 or 270 degrees width and height swap.
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return rotatedBitmap;
    }

    /**
     * Returns the one named column of the first row, or null when the query gives no cursor or no
     * rows; the cursor is closed in every case, including when getColumnIndexOrThrow throws.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String[] projection = {};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, new byte[]{})));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static String getFilePath(Context context, Uri uri) {
        // On API 19 and up all work goes to resolveDocumentPath; the older query path below runs
        // only on earlier releases.
        boolean z = Build.VERSION.SDK_INT >= 19;
        if (z) {
            return resolveDocumentPath(context, uri);
        }
        if (uri != null) {
            String fullPath = uri.toString();
            if (fullPath.substring(10, fullPath.length()).startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                return null;
            }
        }
        String[] projection = {};
        Cursor cr = context.getContentResolver().query(uri, projection, null, null, null);
        String path = null;
        if (null != cr) {
            cr.moveToFirst();
            path = cr.getString(cr.getColumnIndex(projection[0]));
            cr.close();
        }
        return path;
    }

    public static String resolveDocumentPath(final Context context, final Uri uri) {

        // Document Uris are sorted by provider authority; other Uris fall to the scheme checks
        // further down, and any case not handled returns null.
        if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                // The document id holds a type and a value joined by a separator; split[0] is the
                // type and split[1] the rest.
                final String[] split = docId.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                final String type = split[0];

                // Only the one matching storage type is turned into a path under the external
                // storage root; any other type falls through to null.
                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(type)) {
                    return Environment.getExternalStorageDirectory() + StringDecoder.decode(new byte[]{}, new byte[]{}) + split[1];
                }
            } else if (isDownloadsDocument(uri)) {
                final String id = DocumentsContract.getDocumentId(uri);
                // newer Android names a download by "raw:" and its path, or by an id that is no number
                if (!TextUtils.isDigitsOnly(id)) {
                    // Example: "raw:/sdcard/a.pdf" gives "/sdcard/a.pdf"; a non-numeric id without
                    // that prefix gives null, since Long.valueOf below would fail on it.
                    return id.startsWith("raw:") ? id.substring(4) : null;
                }
                // A numeric id is appended to a base Uri and its path read through getDataColumn.
                final Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{})), Long.valueOf(id));

                return getDataColumn(context, contentUri, null, null);
            } else if (isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                final String type = split[0];
                Uri contentUri = null;
                // The type picks the MediaStore table; an unknown type leaves contentUri null and
                // it is still passed on to the query.
                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                StringDecoder.decode(new byte[]{}, new byte[]{});
                // The id part of the document id becomes the only selection argument, bound to the
                // selection string that follows.
                final String[] selectionArgs = new String[]{
                        split[1]
                };
                final String selection = StringDecoder.decode(new byte[]{}, new byte[]{});
                return getDataColumn(context, contentUri, selection, selectionArgs);
            }
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(uri.getScheme())) {

            // For this one authority the last path segment is returned as is instead of querying a
            // column.
            if (isGooglePhotosUri(uri)) {
                return uri.getLastPathSegment();
            }
            return getDataColumn(context, uri, null, null);
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(uri.getScheme())) {
            // This scheme already carries a plain path, so no query is needed.
            return uri.getPath();
        }

        return null;
    }

    /**
     * The four checks below each compare the Uri's authority with one fixed string; a Uri without
     * an authority never matches.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}).equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}).equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}).equals(uri.getAuthority());
    }

    public static boolean isGooglePhotosUri(Uri uri) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}).equals(uri.getAuthority());
    }
}
