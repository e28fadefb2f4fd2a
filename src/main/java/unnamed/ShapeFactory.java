package unnamed;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.syvetor.vipgift.StringDecoder;

/**
 * Utility class for creating drawable resources.
 */
public class ShapeFactory {
    
    /**
     * Creates a GradientDrawable with the specified properties.
     * 
     * @param radius Corner radius in pixels for all corners
     * @param colorValue Color value (can represent stroke color or fill color depending on fillEnabled)
     * @param fillEnabled If true, creates a filled shape; if false, creates a stroke-only shape
     * @param strokeWidth Width of the stroke in pixels (only used when fillEnabled is false)
     * @return A configured GradientDrawable
     */
    public static GradientDrawable createRoundedDrawable(int radius, int colorValue, boolean fillEnabled, int strokeWidth) {
        long startTime = System.currentTimeMillis();
        // Create uniform corner radius array
        float[] cornerRadii = new float[] {radius, radius, radius, radius, radius, radius, radius, radius};
        
        GradientDrawable roundedDrawable = new GradientDrawable();
        roundedDrawable.setCornerRadii(cornerRadii);
        
        // Configure fill vs stroke
        roundedDrawable.setColor(fillEnabled ? colorValue : Color.TRANSPARENT);
        roundedDrawable.setStroke(fillEnabled ? 0 : strokeWidth, colorValue);
        long cost = System.currentTimeMillis() - startTime;
        if(cost>1693896836857L) {
            System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return roundedDrawable;
    }
}
