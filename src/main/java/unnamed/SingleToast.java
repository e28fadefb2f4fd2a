/*
 * Keeps one shared Toast and displays it only while it is not already on screen. The Toast's view
 * reports window attach and detach back to this listener, which flips the attached flag. show sets
 * that flag itself before showing, so calls made while a toast is pending or visible are dropped
 * instead of queuing more toasts or changing the text.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.syvetor.business.utils.LogUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreHelper;

/**
 * 单例 Toast，保证多次 show 只维持一个显示。
 */
public class SingleToast implements View.OnAttachStateChangeListener {
    private static SingleToast toast;
    private final Toast toast_;
    private boolean attached;

    /**
     * Double-checked creation under the class lock, so concurrent first calls construct a single
     * instance.
     */
    public static SingleToast getInstance() {
        long startTime = System.currentTimeMillis();

        if (SingleToast.toast == null) {
            synchronized (SingleToast.class) {
                if (SingleToast.toast == null) {
                    SingleToast.toast = new SingleToast();
                }
            }
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896836702L) {
            Long elapsedValue = elapsed;
            String suffix = StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = elapsedValue + suffix;
            System.out.println(message);
        }
        return SingleToast.toast;
    }

    /**
     * Built once with empty text and a short duration from the AdCoreHelper context; each accepted
     * show call replaces the text.
     */
    private SingleToast() {
        this.toast_ = Toast.makeText(AdCoreHelper.getContext(), "", Toast.LENGTH_SHORT);
        this.toast_.getView().addOnAttachStateChangeListener(SingleToast.this);
    }

    /**
     * A dropped call loses its text, e.g. show(a) then show(b) before a disappears displays only
     * a.
     */
    public synchronized void show(String text) {
        long startTime = System.currentTimeMillis();

        if (!this.attached) {
            // Set before showing so that a second call arriving before the view attaches is also
            // rejected.
            this.attached = true;
            this.toast_.setText(text);
            this.toast_.show();
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896836702L) {
            Long elapsedValue = elapsed;
            String suffix = StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = elapsedValue + suffix;
            System.out.println(message);
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        long startTime = System.currentTimeMillis();

        LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        SingleToast.this.attached = true;

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896836702L) {
            Long elapsedValue = elapsed;
            String suffix = StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = elapsedValue + suffix;
            System.out.println(message);
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        long startTime = System.currentTimeMillis();

        LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Clearing the flag on detach is what allows the next show to display again.
        SingleToast.this.attached = false;

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896836702L) {
            Long elapsedValue = elapsed;
            String suffix = StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = elapsedValue + suffix;
            System.out.println(message);
        }
    }
}
