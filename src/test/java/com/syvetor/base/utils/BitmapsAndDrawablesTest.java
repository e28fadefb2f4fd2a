/*
 * Robolectric tests that run the app's bitmap and drawable helpers on tiny bitmaps and check sizes
 * and single pixels. The columns helper builds a bitmap with one colour per column, so the colour
 * found at a pixel shows where a crop, rotation or draw put each source column. The decoding tests
 * first write blank PNGs to the app's cache directory and then decode them back. One of them
 * counts the process's open file descriptors around repeated decodes. The shape test draws one
 * rounded drawable filled into one bitmap and outlined into another.
 */
package com.syvetor.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.sun.management.UnixOperatingSystemMXBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.management.ManagementFactory;

import unnamed.BitmapUtil;
import unnamed.ShapeFactory;

/**
 * NATIVE graphics mode runs the real rendering code, so setPixel, Canvas drawing and PNG
 * compression produce the pixel values that the assertions read back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapsAndDrawablesTest {

    /** A bitmap two pixels high with one colour per column. */
    private static Bitmap columns(int... colors) {
        // Width is the number of colours and height is fixed at 2. ARGB_8888 stores each colour,
        // alpha included, exactly, so assertEquals on whole colour ints can hold.
        Bitmap bitmap = Bitmap.createBitmap(colors.length, 2, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < colors.length; x++) {
            bitmap.setPixel(x, 0, colors[x]);
            bitmap.setPixel(x, 1, colors[x]);
        }
        return bitmap;
    }

    @Test
    public void centerCropKeepsTheMiddleColumns() {
        // The 4x2 source is fitted to cover 2x2: the height already matches, so the scale is 1 and
        // the width is trimmed from 4 to the middle 2. Columns 0 and 3 are dropped, which leaves
        // GREEN at x=0 and BLUE at x=1.
        Bitmap cropped = BitmapUtils.centerCropScale(columns(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW), 2, 2);
        assertEquals(2, cropped.getWidth());
        assertEquals(2, cropped.getHeight());
        assertEquals(Color.GREEN, cropped.getPixel(0, 0));
        assertEquals(Color.BLUE, cropped.getPixel(1, 1));
    }

    @Test
    public void aQuarterTurnIsClockwise() {
        // A 3x2 source turned by 90 degrees swaps its sides to 2x3. The last source column (BLUE)
        // becomes the bottom row, so (1,2) is BLUE.
        Bitmap turned = BitmapUtil.rotateBitmap(90, columns(Color.RED, Color.BLUE, Color.BLUE));
        assertEquals(2, turned.getWidth());
        assertEquals(3, turned.getHeight());
        // the left column becomes the top row
        assertEquals(Color.RED, turned.getPixel(1, 0));
        assertEquals(Color.BLUE, turned.getPixel(1, 2));
    }

    @Test
    public void aLargeImageIsDecodedAtTheLargestHalvingStillCoveringTheRequest() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // This is a blank 400x300 image. Only its size matters for the sampling test.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Halving 400x300 once gives 200x150, and both sides still cover 100. Halving again would
        // give 100x75, with the height below 100, so the decoder must stop at a sample size of 2.
        Bitmap sampled = BitmapUtils.decodeSampledBitmap(file.getPath(), 100, 100);
        assertEquals(200, sampled.getWidth());
        assertEquals(150, sampled.getHeight());
    }

    @Test
    public void decodingAFileLeavesNoFileOpen() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "small.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The cast holds only where the JVM's OS bean is the Unix variant; on other systems it
        // throws ClassCastException.
        UnixOperatingSystemMXBean os = (UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
        long open = os.getOpenFileDescriptorCount();
        // Each round calls both decoders on the same file, so a leak in either one raises the
        // count.
        for (int i = 0; i < 20; i++) {
            BitmapUtil.decodeSampledFile(file.getPath(), 10, 10);
            BitmapUtils.decodeSampledBitmap(file.getPath(), 10, 10);
        }
        // unclosed, the four streams of each round stay open until collected: 80 descriptors
        assertTrue(os.getOpenFileDescriptorCount() - open < 20);
    }

    @Test
    public void stretchModeFillsTheAreaAndCenterModeKeepsTheBitmapsSize() {
        Bitmap stretched = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        Bitmap centered = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        Drawable drawable = new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), columns(Color.RED, Color.BLUE));
        // Stretch mode scales the 2x2 bitmap over the whole 4x4 area. The left half is RED down to
        // the bottom row, and the right half is BLUE up to the top row.
        BitmapUtil.drawWithMode(new Canvas(stretched), drawable, BitmapUtil.MODE_STRETCH, 0, 0, 4, 4, null);
        // Center mode keeps the 2x2 size and places it at (1,1) inside the 4x4 area. The corner
        // (0,0) stays transparent, while (1,1) and (2,2) take the two source colours.
        BitmapUtil.drawWithMode(new Canvas(centered), drawable, BitmapUtil.MODE_CENTER, 0, 0, 4, 4, null);
        assertEquals(Color.RED, stretched.getPixel(0, 3));
        assertEquals(Color.BLUE, stretched.getPixel(3, 0));
        assertEquals(0, Color.alpha(centered.getPixel(0, 0)));
        assertEquals(Color.RED, centered.getPixel(1, 1));
        assertEquals(Color.BLUE, centered.getPixel(2, 2));
    }

    @Test
    public void aShapeIsFilledOrOnlyOutlined() {
        Bitmap filled = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        Bitmap outlined = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        for (Bitmap bitmap : new Bitmap[]{filled, outlined}) {
            // The flag is true only for the first bitmap, so the same call yields the filled shape
            // and the outlined one.
            Drawable shape = ShapeFactory.createRoundedDrawable(0, Color.RED, bitmap == filled, 2);
            shape.setBounds(0, 0, 20, 20);
            shape.draw(new Canvas(bitmap));
        }
        assertEquals(Color.RED, filled.getPixel(10, 10));
        // The outlined shape leaves its middle untouched, while (1,10) lies on its left edge,
        // where the outline is drawn.
        assertEquals(0, Color.alpha(outlined.getPixel(10, 10)));
        assertEquals(Color.RED, outlined.getPixel(1, 10));
    }
}
