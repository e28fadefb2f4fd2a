/*
 * Writes selected log entries as files under a dated folder on external storage. It uses a
 * singleton with a cached thread pool, so callers never wait on disk work. The two JSON entry
 * points drop tags whose extracted part is in IGNORED_TAGS and only proceed while
 * ActivityProvider.isEnabled() is true. Each write runs on the pool, picks a folder named by the
 * server clock's date, prunes the oldest folders beyond three, and writes the message into a file
 * whose name is built from the level, the tag and the local time.
 */
package com.syvetor.business.crashreport;

import android.os.Environment;

import com.syvetor.base.utils.ServerClock;
import com.syvetor.base.utils.date.DateStyle;
import com.syvetor.base.utils.date.DateUtils;
import com.syvetor.base.utils.FileUtils2;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import unnamed.ActivityProvider;

/**
 * 日志记录到文件
 */
public class FileLogger {
    public static final int SIZE_THRESHOLD = 500;

    /**
     * Matched against the result of extractTag, so entries are skipped only when the tag carries
     * both markers.
     */
    private static final Set<String> IGNORED_TAGS = new HashSet<>();
    static {

        IGNORED_TAGS.add(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));

        IGNORED_TAGS.add(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));

        IGNORED_TAGS.add(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
    }
    // one pool writes every entry
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private FileLogger() {
    }

    public static FileLogger getInstance() {
        return Holder.INSTANCE;
    }

    public void logIfAboveThreshold(String tag, String msg, JSONObject jsonObject) {
        String justTag = extractTag(tag);
        if (IGNORED_TAGS.contains(justTag)) {
            return;
        }
        // optInt gives 0 when the field is missing or not numeric, which is below the threshold.
        // For example, size 499 is dropped and 500 is written at info level.
        int size = jsonObject.optInt(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        if (size >= SIZE_THRESHOLD  && ActivityProvider.isEnabled()){
            logInfo(tag, String.format(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}),
                    tag, msg, size));
        }
    }

    public void logJson(String tag, String msg, JSONObject jsonObject) {
        String justTag = extractTag(tag);
        if (IGNORED_TAGS.contains(justTag)) {
            return;
        }
        if ( ActivityProvider.isEnabled()){
            logDebug(tag, String.format(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}),
                    tag, msg, jsonObject.toString()));
        }
    }

    public void logInfo(String tag, String msg) {
        writeToFile(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}), tag, msg);
    }

    public void logDebug(String tag, String msg) {
        writeToFile(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}), tag, msg);
    }

    /**
     * Extracts the tag from the full tag.
     *
     * @param fullTag the tag containing tag prefix
     * @return Tag or null if no tag
     */
    private String extractTag(String fullTag) {
        // Takes the text from six characters past the first marker up to the second marker. If
        // either marker is missing it returns null, and HashSet.contains(null) is then false, so
        // the entry is not ignored.
        int startIndex = fullTag.indexOf(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        if(startIndex != -1 &&
                fullTag.indexOf(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{})) != -1) {
            return fullTag.substring(startIndex + 6,
                    fullTag.indexOf(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{})));
        }
        return null;
    }

    /**
     * Builds the log entry by extracting the marked part of the second
     * argument, if any, and prepending the first argument to it.
     *
     * @param tag the prefix
     * @param msg the text
     * @return the resulting log entry
     */
    private String buildEntry(String tag, String msg) {
        // Same marker cut as extractTag but skipping five characters; without both markers the
        // text is kept whole before the prefix and separator are added.
        int startIndex = msg.indexOf(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        if(startIndex != -1 &&
                msg.indexOf(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{})) != -1) {
            msg = msg.substring(startIndex + 5,
                    msg.indexOf(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{})));
        }
        return tag + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}) + msg;
    }

    private void writeToFile(final String logLevel, final String tag, final String msg) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The level is passed as the prefix and the tag as the text, so the entry is level
                // plus separator plus tag; msg itself becomes the file content below.
                String entry = buildEntry(logLevel, tag);
                // The folder date comes from the server clock while the time suffix uses the
                // device clock, so the two can disagree.
                String dateDir = DateUtils.format(new Date(ServerClock.getInstance().getCurrentTime()), DateStyle.YYYY_MM_DD);
                String path = prepareDirectory(dateDir);

                // Null means the storage root could not be listed, and the entry is dropped
                // silently.
                if(path != null) {
                    String timePrefixedEntry = String.format(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}),
                            entry, DateUtils.format(new Date(System.currentTimeMillis()), DateStyle.HH_MM_SS_MERGE));
                    FileUtils2.writeText(String.format(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}), path, sanitize(timePrefixedEntry)), msg, false);
                }
            }
        });
    }
    /**
     * Sanitizes the given line
     *
     * @param line line that needs cleansing
     * @return the cleansed line
     */
    private String sanitize(String line ) {
        // Applied to the file-name part only, not to the message written into the file.
        line = line.replaceAll(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}), com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        return line;
    }


    /**
     * 准备文件目录
     *
     */
    private String prepareDirectory(String path) {
        String folderType = com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
        String rootPath = String.format(folderType, Environment.getExternalStorageDirectory());

        File rootFile = new File(rootPath);
        if (!rootFile.exists()) {
            rootFile.mkdirs();
        }

        File[] files = rootFile.listFiles();
        if (files == null) { //Error in getting files
            return null;
        }

        // Sorts oldest first by last-modified time. It compares the sign of the long difference
        // instead of casting it to int.
        Arrays.sort(files, new Comparator() {
            @Override
            public int compare(Object o, Object o1) {
                Long l = ((File) o).lastModified() - ((File) o1).lastModified();
                if (l > 0L) {
                    return 1;
                } else if (l == 0L) {
                    return 0;
                } else {
                    return -1;
                }
            }

        });

        //delete the oldest folders, only keep the latest 3
        int MAX_FILE_COUNT = 3;
        // With five entries, cnt is 2, so files[0] and files[1], the two oldest, are deleted.
        // Pruning runs before today's folder is created, so four folders can exist afterwards.
        if (files.length > MAX_FILE_COUNT) {
            int cnt = files.length - MAX_FILE_COUNT;
            for (int i = 0; i < cnt; i++) {
                File oldFolder = files[i];
                FileUtils2.deleteRecursively(oldFolder.getAbsolutePath());
            }
        }

        // The dated folder's absolute path is returned whether it already existed, was created, or
        // mkdirs returned false.
        String directory = rootPath + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}) + path;
        File dir = new File(directory);
        if(!dir.exists()) {
            if(!dir.mkdirs()) {
                return dir.getAbsolutePath();
            }
        }else {
            return dir.getAbsolutePath();
        }
        return dir.getAbsolutePath();
    }

    /**
     * The holder class creates INSTANCE on the first getInstance call, and class initialization
     * ensures only one instance even with concurrent first calls.
     */
    private static class Holder {
        private static final FileLogger INSTANCE = new FileLogger();
    }
}
