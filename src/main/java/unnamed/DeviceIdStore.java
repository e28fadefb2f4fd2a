/*
 * Returns an identifier for a key that is kept in a text file on external storage and cached in
 * memory for the rest of the process. The first call scans the file for lines beginning with the
 * key. If none gives a value, it takes the Android ID from DeviceInfoUtils and appends it to the
 * file, so a later process reads the same value back.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class DeviceIdStore {

    /**
     * Volatile so the double-checked lock below sees a value set by another thread; once set, it
     * is returned for every later call whatever key is passed.
     */
    private static volatile String cachedValue;

    private static final String separator = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Built on the first call, outside the lock.
     */
    private static String filePath = null;

    public static String getOrCreateValue(Context context, String key) {
        long currentTimeMillis = System.currentTimeMillis();
        if (filePath == null) {
            filePath = Environment.getExternalStorageDirectory().toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + StringDecoder.decode(new byte[]{}, new byte[]{}) + StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        if (cachedValue == null) {
            synchronized (DeviceIdStore.class) {
                if (cachedValue == null) {
                    File value = new File(filePath);
                    // Creates the parent directories and an empty file when missing; a failure
                    // here is ignored, and the read below then fails silently with the value still
                    // null.
                    if (!value.exists()) {
                        value.getParentFile().mkdirs();
                        try {
                            value.createNewFile();
                        } catch (IOException e) {
                        }
                    }

                    // the last line starting with the key wins
                    try (BufferedReader reader = new BufferedReader(new FileReader(value))) {
                        String line;
                        while ((line = reader.readLine()) != null) {
                            if (line.startsWith(key)) {
                                // A line of the form key, separator, value splits into two or more
                                // parts and part 1 is kept; lines without a separator are skipped.
                                // Because startsWith is used, a key that is a prefix of another
                                // key also matches that key's lines.
                                String[] strings = line.split(separator);
                                if (strings.length >= 2) {
                                    cachedValue = strings[1];
                                }
                            }
                        }
                    } catch (Exception e) {
                    }

                    // Null or empty after the scan: the Android ID is used and appended on a new
                    // line, so one file can gather several lines for a key over time.
                    if (TextUtils.isEmpty(cachedValue)) {
                        cachedValue = DeviceInfoUtils.getAndroidId(context);

                        try (BufferedWriter writer = new BufferedWriter(new FileWriter(value, true))) {
                            writer.newLine();
                            writer.write(key + separator + cachedValue);
                            writer.flush();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
        String result = cachedValue;
        currentTimeMillis = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis > 1693896837475L)
            System.out.println(currentTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return result;
    }
}
