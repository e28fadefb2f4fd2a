/*
 * Works out a channel string once and caches it in the static field channel. getChannel first asks
 * ChannelHelper. If that gives an empty value, it scans the installed APK's zip entries through
 * readChannelFromApk for a name that starts with a decoded prefix. It then splits that name by a
 * decoded separator and keeps the second piece only if it parses as an int. readChannelFromApk
 * always leaves channelEntry non-null, so later calls reuse the stored entry name and do not open
 * the APK again.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.channel.library.ChannelHelper;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelReader {
    private static final String channelPrefix = StringDecoder.decode(new byte[]{},new byte[]{});
    private static String channelEntry;

    public static String channel;

    public static String getChannel(Context context) {
        long startTime = System.currentTimeMillis();
        // Only a non-empty cached value returns early. A cached "" falls through and repeats the
        // whole lookup.
        if (!TextUtils.isEmpty(channel)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1693896837271L) System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
            return channel;
        }
        channel = ChannelHelper.getChannel(context);

        if (TextUtils.isEmpty(channel)) {
            // After this call channelEntry is at least "", so the split below has a string to work
            // on.
            if (channelEntry == null) {
                readChannelFromApk(context);
            }

            String[] split = channelEntry.split(StringDecoder.decode(new byte[]{},new byte[]{}));
            channel = "";
            // Needs at least two pieces. With zero or one piece the channel stays "".
            if (split.length >= 2) {
                channel = split[1];
            }

            try {
                // Only int-parsable values survive. "" and values beyond int range throw
                // NumberFormatException and reset the channel to "".
                Integer.parseInt(channel);
            } catch (Exception e) {
                channel = "";
            }
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837271L) System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
        return channel;
    }

    private static synchronized void readChannelFromApk(Context context) {
        long startTime = System.currentTimeMillis();
        ZipFile zipFile = null;
        String sourceDir = context.getApplicationInfo().sourceDir;
        String prefix = StringDecoder.decode(new byte[]{},new byte[]{});
        try {
            zipFile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipFile.entries();
            // Every entry is checked and each match overwrites the last, so the last match in
            // enumeration order wins.
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if (entryName.startsWith(prefix)) {
                    channelEntry = entryName;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (zipFile != null) {
                    zipFile.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            // Marks the scan as done even after an IOException or when nothing matched, so it is
            // not repeated.
            if (channelEntry == null) {
                channelEntry = "";
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1693896837271L) System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }
}
