/*
 * Reads text from files, assets and possibly gzip-compressed byte arrays, writes text, bytes and
 * bitmaps to files, and deletes, sizes or creates files and directories. Writers call ensureFile
 * first, so missing parent directories and the file exist before a stream opens. Every stream is
 * released through closeQuietly in a finally block. Errors are caught and printed rather than
 * thrown, so callers learn of failure only through false, null or partial results.
 * saveImageToGallery chains saveBitmap with a MediaStore insert and a media-scan broadcast.
 * deleteRecursively and clearDirectory call each other to empty nested directories.
 */
package com.syvetor.base.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;

import cn.syvetor.company.base.R;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

public class FileUtils2 {
    /**
     * Returns null for an empty path or a missing file. Otherwise it returns the file's lines
     * joined with no separators, so "a\nb" comes back as "ab". If reading fails midway, it returns
     * whatever was read before the exception.
     */
    public static String readFileText(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }

        StringBuilder stringBuilder = new StringBuilder();
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            // With no charset argument, the reader decodes bytes with the platform default
            // charset.
            inputStreamReader = new InputStreamReader(new FileInputStream(file));
            bufferedReader = new BufferedReader(inputStreamReader);
            String str;
            while ((str = bufferedReader.readLine()) != null) {
                stringBuilder.append(str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(inputStreamReader);
            closeQuietly(bufferedReader);
        }
        return stringBuilder.toString();
    }

    /**
     * Works like readFileText but opens the path inside the app's assets. A missing asset throws
     * inside the try, so the result is an empty string rather than null.
     */
    public static String readAssetText(Context context, String assetFilePath) {
        if (context == null || TextUtils.isEmpty(assetFilePath)) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            final InputStream open = context.getResources().getAssets().open(assetFilePath);
            inputStreamReader = new InputStreamReader(open);
            bufferedReader = new BufferedReader(inputStreamReader);
            String str;
            while ((str = bufferedReader.readLine()) != null) {
                stringBuilder.append(str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(inputStreamReader);
            closeQuietly(bufferedReader);
        }
        return stringBuilder.toString();
    }

    /**
     * Needs at least two bytes, because the first two are read before the try block and a shorter
     * array throws out of the method. Gzip data is inflated, anything else is read as plain text,
     * and lines are joined without separators.
     */
    public static String decompressToString(byte[] compressed) {
        // The test below computes (first << 8) | (second & 0xFF). For gzip's header bytes 0x1F and
        // 0x8B that is 0x1F00 | 0x8B = 0x1F8B. A first byte above 0x7F is sign-extended to a
        // negative value and can never match.
        byte[] magic = {compressed[0], compressed[1]};
        //判断是否Gzip格式
        boolean GzipFlag = (magic[0] << 8 | magic[1] & 0xFF) == 0x1F8B;
        InputStream is = null;
        StringBuilder sb = new StringBuilder();
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(compressed);
            if (GzipFlag) { //是Gzip压缩格式
                is = new GZIPInputStream(bais);
            } else {
                is = bais;
            }
            // The charset name comes from StringDecoder, and 1000 is the reader's buffer size in
            // characters.
            BufferedReader reader = new BufferedReader(new InputStreamReader(is,StringDecoder.decode(new byte[]{}, new byte[]{})),1000);
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            // If an exception skips this line, closeQuietly in the finally block still closes the
            // stream.
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(is);
        }
        return sb.toString();
    }

    /**
     * Returns false without touching the disk when the path or the content is empty, so it cannot
     * truncate a file to nothing. With append false, an existing file is overwritten.
     */
    public static boolean writeText(String abFilePath, String content, boolean append) {
        if (TextUtils.isEmpty(abFilePath) || TextUtils.isEmpty(content)) {
            return false;
        }

        boolean ret = false;
        FileWriter fileWriter = null;
        try {
            // Creates missing parent directories before FileWriter opens the path, since
            // FileWriter does not create directories itself.
            ensureFile(abFilePath);

            fileWriter = new FileWriter(abFilePath, append);
            fileWriter.write(content);
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
        } finally {
            closeQuietly(fileWriter);
        }

        return ret;
    }

    /**
     * Returns true only after the whole array is written and flushed. An empty array still
     * succeeds and, with append false, leaves an empty file.
     */
    public static boolean writeBytes(byte[] data, String abFilePath, boolean append) {
        if (data == null || TextUtils.isEmpty(abFilePath)) {
            return false;
        }

        boolean ret = false;
        FileOutputStream fileOutputStream = null;
        try {
            File file = ensureFile(abFilePath);
            // If ensureFile returned null, this constructor throws and the catch reports false.
            fileOutputStream = new FileOutputStream(file, append);
            fileOutputStream.write(data);
            fileOutputStream.flush();
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
        } finally {
            closeQuietly(fileOutputStream);
        }

        return ret;
    }

    /**
     * The result is the answer from bitmap.compress, so an encoding failure yields false. The file
     * is opened without append, so it is overwritten.
     */
    public static boolean saveBitmap(Bitmap bitmap, String abFilePath, Bitmap.CompressFormat compressFormat) {
        if (bitmap == null || bitmap.isRecycled() || TextUtils.isEmpty(abFilePath) || compressFormat == null) {
            return false;
        }

        boolean ret = false;
        FileOutputStream fileOutputStream = null;
        try {
            ensureFile(abFilePath);

            fileOutputStream = new FileOutputStream(abFilePath);
            // Quality 100 asks for the highest quality; PNG ignores this value because it is
            // lossless.
            ret = bitmap.compress(compressFormat, 100, fileOutputStream);
        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
        } finally {
            closeQuietly(fileOutputStream);
        }

        return ret;
    }

    /**
     * Returns the File for the path after creating missing parent directories, and an empty file
     * if none exists. Returns null for an empty path or on any exception. A bare name with no
     * parent part makes getParentFile null, and the resulting exception also gives null.
     */
    public static File ensureFile(String abFilePath) {
        if (TextUtils.isEmpty(abFilePath)) {
            return null;
        }
        File file = null;
        try {
            file = new File(abFilePath);
            File fileFolder = file.getParentFile();
            if (!fileFolder.exists()) {
                fileFolder.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }

    /**
     * Skips null and prints any close error, so cleanup in finally blocks never throws over the
     * method's own result.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Empties the path through clearDirectory, then deletes the path itself. For a plain file,
     * clearDirectory returns false at once and the delete removes the file, which is why
     * deleteFile can delegate here. Failures are printed, never thrown.
     */
    public static void deleteRecursively(String directory) {
        try {
            clearDirectory(directory);
            File file = new File(directory);
            file.delete();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Deletes everything inside the directory but keeps the directory itself. Returns false for a
     * missing path or a non-directory. Otherwise it returns true only if at least one subdirectory
     * was found, so a directory holding only files is emptied yet still returns false.
     */
    public static boolean clearDirectory(String filePath) {
        File file = new File(filePath);

        if (!file.exists()) {
            return false;
        }

        if (!file.isDirectory()) {
            return false;
        }

        String[] tempList = file.list();
        File temp = null;
        boolean flag = false;
        for (int i = 0; i < tempList.length; i++) {
            // Avoids a doubled separator when the path already ends with one; for example "/tmp/"
            // plus "a" gives "/tmp/a".
            if (filePath.endsWith(File.separator)) {
                temp = new File(filePath + tempList[i]);
            } else {
                temp = new File(filePath + File.separator + tempList[i]);
            }
            if (temp.isFile()) {
                temp.delete();
            }
            if (temp.isDirectory()) {
                // Subdirectory paths are built as the parent path, a string from StringDecoder,
                // then the entry name, not through the separator check above. The subdirectory is
                // emptied here, and deleteRecursively then empties it again and removes it.
                clearDirectory(filePath + StringDecoder.decode(new byte[]{}, new byte[]{}) + tempList[i]);
                deleteRecursively(filePath + StringDecoder.decode(new byte[]{}, new byte[]{}) + tempList[i]);
                flag = true;
            }
        }

        return flag;
    }

    /**
     * Shorthand for writeText with append set, so empty content still returns false.
     */
    public static boolean appendText(String abFilePath, String content) {
        return writeText(abFilePath, content, true);
    }

    /**
     * Goes through deleteRecursively, so a directory path removes the whole tree, not only a
     * single file.
     */
    public static void deleteFile(String filePath) {
        deleteRecursively(filePath);
    }

    /**
     * Creates the directory together with any missing parents; nothing is reported either way.
     */
    public static void ensureDir(String directory) {
        File dir = new File(directory);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Returns the length of a file, or for a directory the sum over all nested files, not counting
     * the directory entries themselves. For example, a folder holding 10- and 20-byte files and a
     * subfolder with a 5-byte file gives 35. Null or missing gives 0.
     */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null when the directory cannot be listed, and such a directory then
        // contributes 0.
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    /**
     * Saves the picture to the file, adds it to the device's gallery and, when asked, says by a toast whether it was saved.
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap, boolean showToast, String abFilePath,
                                             String title, Bitmap.CompressFormat compressFormat) {
        boolean saved = saveBitmap(bitmap, abFilePath, compressFormat);
        // The gallery steps run only when the bitmap was actually written.
        if (saved) {
            // A failed MediaStore insert is only printed; the scan broadcast below is still sent.
            try {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, title);
                values.put(MediaStore.Images.Media.DATA, abFilePath);
                context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Asks the media scanner to index the written file so gallery apps can list it.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(abFilePath))));
        }
        // The toast reports either outcome, using a different string resource for saved and not
        // saved.
        if (showToast) {
            ToastUtils2.show(context, context.getString(saved ? R.string.base_picture_saved : R.string.base_picture_not_saved));
        }
        return saved;
    }
}
