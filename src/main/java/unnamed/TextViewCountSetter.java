/*
 * Shows a count in a weakly held TextView by formatting it with a StringDecoder pattern, and hides
 * the view when the count is negative.
 */
package unnamed;

import android.widget.TextView;

import com.syvetor.vipgift.StringDecoder;

public class TextViewCountSetter extends WeakTextViewHolder {

    public TextViewCountSetter(TextView textView) {
        super(textView);
    }

    @Override
    public void setCount(int count) {
        TextView textView = getView();
        if (textView != null) {
            textView.setText(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), count));
        }
        if (count < 0) {
            ViewVisibilityUtils.hide(textView);
        }
    }
}
