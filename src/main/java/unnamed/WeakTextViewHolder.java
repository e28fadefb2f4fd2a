/*
 * Base for CountListener implementations that hold their TextView weakly; getView yields null when
 * no view was given or it has been collected.
 */
package unnamed;

import android.widget.TextView;

import java.lang.ref.WeakReference;

public abstract class WeakTextViewHolder implements CountListener {
    private WeakReference<TextView> viewRef;

    public WeakTextViewHolder(TextView target) {
        if (target != null) {
            this.viewRef = new WeakReference<TextView>(target);
        }
    }

    protected TextView getView() {
        return viewRef == null ? null : viewRef.get();
    }
}
