/*
 * Formats text for TextViews: hard-wraps text to a pixel width, builds spannable strings with
 * per-part sizes, colors or strikethrough, and formats prices and counts. Wrapping runs the text
 * through cleanText and measures it with the view's own Paint. The patterns and format strings
 * used by cleanText, matchesFormat, formatDouble and the count formatters all come from
 * StringDecoder. The price formatters round to two decimal places with BigDecimal before handing
 * off to formatDouble.
 */
package com.syvetor.base.utils;

import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.TextView;

import com.syvetor.vipgift.StringDecoder;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextViewUtil {
    public static void setWrappedText(TextView textView, String showText) {
        setWrappedTextWithWidth(textView, showText, 0);
    }


    /**
     * Inserts explicit newlines so that no line exceeds width pixels by the view's Paint. A width
     * of 0 means use the view's own unconstrained measured width minus its horizontal padding.
     */
    public static void setWrappedTextWithWidth(TextView textView, String showText, int width) {
        String cleanString = cleanText(showText);

        // 创建 paint，并设置为和 TextView 一致
        Paint textPaint = textView.getPaint();

        // The raw, uncleaned text is set first so that measure reflects it.
        if (width == 0) {
            textView.setText(showText);
            int mw = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            textView.measure(mw, mw);
            width = textView.getMeasuredWidth();
            width = width - textView.getPaddingLeft() - textView.getPaddingRight();
        }
        float allText = width;
        // Covers a view with no measurable width, or padding larger than the text, by leaving the
        // raw text unwrapped.
        if ((int) allText <= 0) {
            textView.setText(showText);
            return;
        }
        // 分隔字符串得到字段数组
        String cleanText = cleanString.replaceAll("\r", "");
        //把换行符单独作为一个字符串，为后面char录入数据的时候做好准备
        String[] lineArray = cleanText.split("\n");

        StringBuilder rstText = new StringBuilder();
        // split keeps empty strings between consecutive newlines, so blank lines survive, but it
        // drops trailing empty ones.
        for (String lineText : lineArray) {
            float lineWidth = textPaint.measureText(lineText);
            if (lineWidth <= allText) {
                rstText.append(lineText);
            } else {
                float allW = 0;
                // For example, with width 100 and each glyph 30 wide, "abcd" reaches 120 at 'd',
                // so a newline is inserted, giving "abc\nd".
                for (int i = 0; i != lineText.length(); ++i) {
                    char ch = lineText.charAt(i);
                    lineWidth = textPaint.measureText(String.valueOf(ch));
                    allW += lineWidth;
                    // a character wider than the whole width still takes a line of its own
                    if (allW <= allText || allW == lineWidth) {
                        rstText.append(ch);
                    } else {
                        rstText.append("\n");
                        allW = 0;
                        // Steps back so that the character that overflowed is measured again as
                        // the first one on the new line.
                        --i;
                    }
                }
            }
            rstText.append("\n");
        }
        // Removes the newline added after the last line unless the cleaned text itself ends with
        // one. An empty input therefore yields an empty result.
        if (!cleanString.endsWith("\n")) {
            rstText.deleteCharAt(rstText.length() - 1);
        }

        textView.setText(rstText.toString());
    }

    /**
     * Applies four regex replacements in order, deletes every match of a fifth pattern, and trims
     * the result. The replacement strings are interpreted as Matcher replacements, so any '$' or
     * '\' in them is treated specially.
     */
    public static String cleanText(String pageText) {

        pageText = pageText.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}))
                .replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}))
                .replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}))
                .replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

        Pattern pStrT = Pattern.compile(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Matcher mStrT = pStrT.matcher(pageText);
        pageText = mStrT.replaceAll("").trim();

        return pageText;
    }

    /**
     * Uses matches(), so the whole string must fit the pattern, not just a substring.
     */
    public static boolean matchesFormat(String format) {
        Pattern pStrT = Pattern.compile(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Matcher mStrT = pStrT.matcher(format);
        return mStrT.matches();
    }

    /**
     * When the string form ends with the decoded suffix, the value is re-rendered from its int
     * cast, which truncates toward zero and clamps to the int range.
     */
    public static String formatDouble(double d) {
        String doubleText = String.valueOf(d);
        if (doubleText.endsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            doubleText = String.valueOf(((int) d));
        }
        return doubleText;
    }

    /**
     * Text of length 0 or 1 is returned without the size span. The size is in pixels.
     */
    public static SpannableStringBuilder spanWithSize(CharSequence charSequence, int size) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(SpannableString.valueOf(charSequence));
        if (builder.length() > 1) {
            builder.setSpan(new AbsoluteSizeSpan(size), 0, charSequence.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * Both spans are applied only when the combined length exceeds 1. The front span covers
     * frontSequence and the end span covers the rest.
     */
    public static SpannableStringBuilder twoPartSizedText(CharSequence frontSequence, int frontSize, CharSequence endSequence, int endSize) {

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(SpannableString.valueOf(frontSequence)).append(SpannableString.valueOf(endSequence));
        if (builder.length() > 1) {
            AbsoluteSizeSpan frontSpan = new AbsoluteSizeSpan(frontSize), endSpan = new AbsoluteSizeSpan(endSize);
            builder.setSpan(frontSpan, 0, frontSequence.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(endSpan, frontSequence.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return builder;
    }

    /**
     * indexOfColor must lie between 0 and the text length, or setSpan throws.
     */
    public static SpannableStringBuilder twoPartColoredText(CharSequence textSequence, int indexOfColor, int frontColor, int endColor) {
        SpannableStringBuilder builder = SpannableStringBuilder.valueOf(textSequence);
        if (textSequence.length() > 1) {
            ForegroundColorSpan frontSpan = new ForegroundColorSpan(frontColor), endSpan = new ForegroundColorSpan(endColor);
            builder.setSpan(frontSpan, 0, indexOfColor, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(endSpan, indexOfColor, textSequence.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    public static CharSequence concatStrikethrough(CharSequence firstText, CharSequence secondText) {
        // String concatenation turns both parts into plain strings, so any spans already on them
        // are dropped.
        CharSequence cs = firstText + "" + secondText;
        if (cs.length() > 1) {
            SpannableString spannableString = new SpannableString(cs);

            // Only the second text is struck through, starting right after the first.
            spannableString.setSpan(new StrikethroughSpan(), firstText.length(), cs.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            return spannableString;
        }
        return cs;
    }

    /**
     * Negative values and NaN fail the > 0 test and become 0.
     */
    public static CharSequence formatPriceNonNegative(double price) {
        price = price > 0 ? price : 0;
        // Going through Double.toString makes the BigDecimal use the shortest decimal form, so
        // 2.345 rounds half up to 2.35 rather than being affected by binary error. Infinite input
        // makes this constructor throw NumberFormatException.
        BigDecimal bd = new BigDecimal(Double.toString(price));
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
        return formatDouble(bd.doubleValue());
    }

    public static CharSequence formatPrice(double cost) {
        BigDecimal bd = new BigDecimal(Double.toString(cost));
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
        return formatDouble(bd.doubleValue());
    }

    /**
     * Values of 1,000,000 or more are divided by 1e6, and values of 10,000 or more by 1e4; for
     * example, 25000 passes 2.5 to the format. Smaller values are returned unchanged.
     */
    public static String formatCount(String count) {
        try {
            int clickCount = Integer.parseInt(count);
            if (clickCount >= 1000000) {
                count = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), clickCount / 1000000.0);
            } else if (clickCount >= 10000) {
                count = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), clickCount / 10000.0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A string that is not an int, including null and values beyond the int range, yields
            // an empty string.
            count = "";
        }
        return count;
    }

    /**
     * Only the ten-thousand tier applies, so 3,000,000 passes 300.0 to the format.
     */
    public static String formatTenThousand(String count) {
        try {
            int clickCount = Integer.parseInt(count);
            if (clickCount >= 10000) {
                count = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), clickCount / 10000.0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            count = "";
        }
        return count;
    }
}
