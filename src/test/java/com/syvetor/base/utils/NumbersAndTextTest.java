/*
 * Robolectric tests for static helpers: file-size and decimal formatting, line wrapping in a
 * TextView, design-size orientation, two-part styled text and URL parameter appending. Each test
 * calls one helper and checks the returned value, the view's text or the spans' offsets. The wrap
 * test for a too-narrow width runs the helper on a daemon thread and joins it with a timeout.
 */
package com.syvetor.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

import unnamed.UrlParamUtils;

@RunWith(RobolectricTestRunner.class)
public class NumbersAndTextTest {

    @Test
    public void fileSizesStepBy1024AndRoundHalfUp() {
        // the unit names are hidden strings: only the number in front of them is checked
        assertTrue(NumberUtils.formatFileSize(1280, 1).startsWith("1.3"));
        // 1.5 * 2^40 is divided by 1024 four times and reaches 1.5 in the fourth unit, so the
        // value in front reads "1.5".
        assertTrue(NumberUtils.formatFileSize(1.5 * (1L << 40), 1).startsWith("1.5"));
        // 1.5 * 2^30 with two decimals must read "1.50", so trailing zeros are kept.
        assertTrue(unnamed.NumberUtils.formatFileSize(1.5 * (1L << 30), 2).startsWith("1.50"));
    }

    @Test
    public void aHalfRoundsUpToOneDecimal() {
        // 0.15 and 1.45 have no exact double form and sit just below the half, yet both must round
        // up. A delta of 0 demands exact equality.
        assertEquals(0.2, NumberUtils.roundToOneDecimal(0.15), 0);
        assertEquals(1.5, unnamed.NumberUtils.roundToOneDecimal(1.45), 0);
    }

    @Test
    public void longLinesWrapAtTheGivenWidthLosingNoCharacter() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        // At 3.5 widths of "a", three characters fit on a line and a fourth does not. "aaaaaaa"
        // therefore splits into 3+3+1, and the existing line break before "aa" is kept.
        int width = (int) (3.5f * view.getPaint().measureText("a"));
        TextViewUtil.setWrappedTextWithWidth(view, "aaaaaaa\naa", width);
        assertEquals("aaa\naaa\na\naa", view.getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCharacterWiderThanTheWidthTakesALineOfItsOwn() throws InterruptedException {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        // At half an "a" width no character fits, so each one must still take a line of its own
        // instead of leaving empty lines.
        int width = (int) (0.5f * view.getPaint().measureText("a"));
        // wrapped on a thread of its own, so that a wrap that never ends fails the test instead of hanging it
        Thread wrap = new Thread(() -> TextViewUtil.setWrappedTextWithWidth(view, "aaa", width));
        // A daemon thread that never ends does not keep the JVM alive after the test.
        wrap.setDaemon(true);
        wrap.start();
        wrap.join(10000);
        assertFalse(wrap.isAlive());
        assertEquals("a\na\na", view.getText().toString());
    }

    @Test
    public void aDesignWiderThanHighIsLandscape() {
        // Width 1280 over height 720 counts as landscape. Swapping the two sides gives portrait.
        ScreenUtils2.setDesignSize(1280, 720);
        assertTrue(ScreenUtils2.isDesignLandscape());
        ScreenUtils2.setDesignSize(720, 1280);
        assertFalse(ScreenUtils2.isDesignLandscape());
    }

    @Test
    public void theSecondPartIsStyledFromItsFirstCharacter() {
        SpannableStringBuilder sized = TextViewUtil.twoPartSizedText("12", 30, ".5", 14);
        AbsoluteSizeSpan[] spans = sized.getSpans(0, sized.length(), AbsoluteSizeSpan.class);
        // "12" at size 30 and ".5" at size 14 meet at offset 2: one span ends there and the other
        // starts there.
        assertEquals(2, sized.getSpanEnd(spans[0]));
        assertEquals(2, sized.getSpanStart(spans[1]));

        Spanned price = (Spanned) TextViewUtil.concatStrikethrough("9.9", "19.9");
        StrikethroughSpan strike = price.getSpans(0, price.length(), StrikethroughSpan.class)[0];
        // "9.9" is followed by "19.9", and only the second part, offsets 3 to 7, is struck
        // through.
        assertEquals(3, price.getSpanStart(strike));
        assertEquals(7, price.getSpanEnd(strike));
    }

    @Test
    public void aNewParameterIsAppendedKeepingTheOthers() {
        // The URL already has a query, so the new pair is joined with "&" after id=7.
        assertEquals("http://127.0.0.1/gift?id=7&coin=20",
                UrlParamUtils.appendParams("http://127.0.0.1/gift?id=7", Collections.singletonMap("coin", "20")));
    }
}
