/*
 * Appends one debug line per product to a shared text file on external storage, and only when the
 * ad core reports debug mode. Each call reads the whole file and drops every line that starts with
 * the current product id. It then rewrites the remaining lines and adds a fresh line made of the
 * product id, the separator and the log text at the end. The stored line for a product is
 * therefore replaced, not added to.
 */
package com.telmeno.core.debug;

import android.os.Environment;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreHelper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class DebugLogWriter {
    /**
     * Placed between the product id and the log text in every written line.
     */
    private final static String separator = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Built on the first call made in debug mode and then reused for the life of the process.
     */
    private static String logFilePath = null;
    public static void appendLog(String log){
        long time = System.currentTimeMillis();
        if (!AdCoreHelper.isDebug()){
            long time2 = System.currentTimeMillis() - time;
            if (time2 > 1693896837314L) {
                System.out.println(time2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        if (logFilePath == null){
            logFilePath = Environment.getExternalStorageDirectory().toString()
                    +StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        // A null or empty log returns before the file is opened, so the stored line for this
        // product is left as it was.
        if (TextUtils.isEmpty(log)){
            long time2 = System.currentTimeMillis() - time;
            if (time2 > 1693896837314L) {
                System.out.println(time2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        File file = new File(logFilePath);
        if (!file.exists()) {
            // If creating the file fails, the exception is ignored; the read below then fails, is
            // caught and printed, and the write is still attempted.
            file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (IOException e) {
            }
        }
        // Keep every line except the one belonging to this product, then write it anew at the end
        String fileStr = "";
        try {
            BufferedReader in = new BufferedReader(new FileReader(file));
            String str;
            while ((str = in.readLine()) != null) {
                // The match is by prefix, so product id "12" also drops lines written for "123".
                if(str.startsWith(AdCoreHelper.getProductId())){
                    continue;
                }
                fileStr += str + "\n";
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Opened with append false, so the file is truncated and rebuilt from the lines kept
            // in fileStr.
            BufferedWriter writer = new BufferedWriter(new FileWriter(file, false));
            writer.write(fileStr);
            // Written without a trailing newline; on the next call readLine still returns it, and
            // the loop adds the newline back before anything else is written after it.
            String currentLine = AdCoreHelper.getProductId() + separator + log;
            writer.write(currentLine);
            writer.flush();
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long time2 = System.currentTimeMillis() - time;
        if (time2 > 1693896837314L) {
            System.out.println(time2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
