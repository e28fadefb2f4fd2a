/*
 * Helpers that show, hide or detach a view and accept null. Each checks the current state first,
 * so setVisibility or removeView runs only when something would actually change.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.syvetor.vipgift.StringDecoder;

public class ViewVisibilityUtils {
    public static void show(View view) {
        long startTime = System.currentTimeMillis();
        // An already-visible view is skipped, which avoids a redundant visibility change and any
        // relayout it would cause.
        if (view != null && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837273L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void hide(View view) {
        long startTime = System.currentTimeMillis();
        // GONE rather than INVISIBLE, so the hidden view also gives up its layout space.
        if (view != null && view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837273L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void removeFromParent(View view) {
        long startTime = System.currentTimeMillis();
        if (view != null && view.getParent() != null) {
            // The cast assumes the parent is a ViewGroup. A parent that is only a ViewParent, such
            // as the one above a window's root view, throws ClassCastException.
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.removeView(view);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1693896837273L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837273L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
