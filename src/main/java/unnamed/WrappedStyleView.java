/*
 * Wraps a TextStyleView so it can be passed where a NativeAdStyleWrapper is expected, forwarding
 * getView and setStyle to the wrapped view.
 */
package unnamed;

import android.widget.TextView;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.view.style.TextStyleView;

public class WrappedStyleView extends NativeAdStyleWrapper implements TextStyleView {
    /**
     * The same object given to the superclass, kept under its TextStyleView type so the
     * text-specific calls can be forwarded.
     */
    protected final TextStyleView delegate2;

    public WrappedStyleView(TextStyleView delegate2) {
        super(delegate2);
        this.delegate2 = delegate2;
    }


    @Override
    public TextView getView() {
        long sct = System.currentTimeMillis();
        
        TextView view = delegate2.getView();
        
        long time = System.currentTimeMillis();
        if ( time-sct> 1693896839072L) {
            System.out.println(time-sct + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return view;
    }

    @Override
    public void setStyle(int i) {
        long sct = System.currentTimeMillis();
        
        delegate2.setStyle(i);
        
        long time = System.currentTimeMillis();
        if ( time-sct> 1693896839072L) {
            System.out.println(time-sct + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }
}
