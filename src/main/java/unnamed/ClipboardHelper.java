/*
 * Reads and writes plain text on the system clipboard through a ClipboardManager fetched from the
 * given context. Both methods look up the service on each call and do nothing harmful when it is
 * unavailable: the reader returns null and the writer silently skips the write.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.syvetor.vipgift.StringDecoder;

public class ClipboardHelper {

    /**
     * Null is returned in four cases: the service is missing, there is no primary clip, the clip
     * is empty, or its first item has no text. Only item 0 is read. toString() flattens any styled
     * text to plain characters.
     */
    public static String getClipboardText(Context context) {
        long startTime = System.currentTimeMillis();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (clipboard == null) {
            long cost = System.currentTimeMillis() - startTime;
            if(cost>1693896836857L) {
                System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }

        ClipData clip = clipboard.getPrimaryClip();
        String text = null;
        if (clip != null && clip.getItemCount() > 0) {
            ClipData.Item item = clip.getItemAt(0);
            if (item != null && item.getText() != null) {
                text = item.getText().toString();
            }
        }

        long cost = System.currentTimeMillis() - startTime;
        if(cost>1693896836857L) {
            System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return text;
    }

    /**
     * The ClipData is built before the null check, so with no clipboard service the text is
     * silently discarded and the caller gets no signal.
     */
    public static void setClipboardText(Context context, String text) {
        long startTime = System.currentTimeMillis();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        ClipData clip = ClipData.newPlainText(StringDecoder.decode(new byte[]{}, new byte[]{}), text);
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
        }
        long cost = System.currentTimeMillis() - startTime;
        if(cost>1693896836857L) {
            System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
