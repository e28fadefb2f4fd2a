/*
 * Resizes the activity's root content child so it stays above the soft keyboard. The constructor
 * takes the first child of android.R.id.content, registers a global layout listener on it and
 * keeps the child's FrameLayout params. On every layout pass, adjustContentHeight compares the
 * visible window height with the content's measured height and rewrites the child's height. Call
 * detachLayoutListener when the adjustment is no longer wanted, so the callbacks stop.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.syvetor.vipgift.StringDecoder;

public class SoftKeyboardAdjuster {

    private final FrameLayout contentView;
    private View contentChild;
    /**
     * Starts at 0, so the first layout pass always adjusts.
     */
    private int lastVisibleHeight;
    private FrameLayout.LayoutParams contentLayoutParams;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            long startTime = System.currentTimeMillis();
            adjustContentHeight();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1693896837271L) System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    };

    /**
     * Must run after setContentView. If the content frame has no child yet, getChildAt(0) returns
     * null and the next line throws.
     */
    public SoftKeyboardAdjuster(Activity act) {
        // 这里的 android.R.id.content 即是整个窗口的布局
        contentView = (FrameLayout) act.findViewById(android.R.id.content);
        // contentChild 是整个窗口布局的子元素
        contentChild = contentView.getChildAt(0);
        contentChild.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        contentLayoutParams = (FrameLayout.LayoutParams) contentChild.getLayoutParams();
    }

    private void adjustContentHeight() {
        long startTime = System.currentTimeMillis();
        int nowVisibleHeight = computeVisibleHeight();
        int totalHeight = contentView.getMeasuredHeight();
        // Skipping unchanged heights stops the requestLayout below from retriggering adjustment on
        // every pass.
        if (nowVisibleHeight != lastVisibleHeight) {
            int softKeyBoardHeight = totalHeight - nowVisibleHeight;
            // 虚拟键盘隐藏或者显示
            if (softKeyBoardHeight > totalHeight / 4) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    contentLayoutParams.height = totalHeight - softKeyBoardHeight + StatusBarUtil.getStatusBarHeight(contentView.getResources());
                } else {
                    contentLayoutParams.height = totalHeight - softKeyBoardHeight;
                }
            } else {
                contentLayoutParams.height = totalHeight;
            }
            contentChild.requestLayout();
            lastVisibleHeight = nowVisibleHeight;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837271L) System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
    }

    private int computeVisibleHeight() {
        long startTime = System.currentTimeMillis();
        Rect rect = new Rect();
        // The visible display frame excludes the area covered by the keyboard, so bottom minus top
        // is the usable height.
        contentChild.getWindowVisibleDisplayFrame(rect);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837271L) System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
        return rect.bottom - rect.top;
    }

    public void detachLayoutListener() {
        long startTime = System.currentTimeMillis();
        if (layoutListener != null && contentChild != null) {
            contentChild.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            // Nulling the listener makes a second detach call do nothing.
            layoutListener = null;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837271L) System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
    }
}
