/*
 * Compresses strings to bytes and back in two formats. zipString and unzipToString use a ZIP
 * archive holding one entry. deflate and inflate use raw Deflate or ZLIB data. Text is encoded and
 * decoded with the shared charset constant, and both halves of a pair must use the same settings
 * for a round trip. Empty or null input gives null, and I/O failures are printed and also turn
 * into null.
 */
package com.syvetor.base.utils;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.zip.Deflater;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtils {
    /**
     * Decoded once when the class loads, and used by every method to encode and decode text.
     */
    public static final String charset =StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * 压缩字符串
     */
    public static byte[] zipString(String str) {
        // An empty string returns null, not an empty archive.
        if (TextUtils.isEmpty(str)) return null;

        ByteArrayOutputStream out = null;

        ZipOutputStream zout = null;
        try {
            out = new ByteArrayOutputStream();

            zout = new ZipOutputStream(out);

            // The entry name is a decoded string; unzipToString ignores names and reads whatever
            // entry comes first.
            ZipEntry entry = new ZipEntry(StringDecoder.decode(new byte[]{}, new byte[]{}));
            zout.putNextEntry(entry);

            zout.write(str.getBytes(charset));

            zout.closeEntry();

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (zout != null) {
                try {
                    zout.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // 关闭流之后再取数据，保证压缩数据完整
        return out.toByteArray();
    }

    /**
     * 解压字符串
     */
    public static String unzipToString(byte[] bytes){
        if (bytes == null) return null;
        String unzipString = null;
        ByteArrayOutputStream out = null;
        ByteArrayInputStream in = null;
        ZipInputStream zin = null;
        try {
            out = new ByteArrayOutputStream();
            in = new ByteArrayInputStream(bytes);
            zin = new ZipInputStream(in);
            // Only the first entry is read. With no entry at all, read returns -1 at once and the
            // result is an empty string.
            zin.getNextEntry();

            byte[] buffer = new byte[1024];
            int offset = -1;
            // read returns -1 at the end of the current entry; data is copied in chunks of up to
            // 1024 bytes.
            while ((offset = zin.read(buffer)) != -1) {
                out.write(buffer, 0, offset);
            }
            unzipString = out.toString(charset);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zin != null) {
                try {
                    zin.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return unzipString;
    }
    /**
     * @param data 要压缩的原文字符串
     * @param level 压缩级别
     * @param nowrap 为true时不带ZLIB头部和尾部
     * @description:压缩
     **/
    public static byte[] deflate(String data, int level, boolean nowrap) {
        if(TextUtils.isEmpty(data))return null;
        try {
            final byte[] bOrgData = data.getBytes(charset);
            // The buffer holds the original length plus a quarter of it, rounded up, plus 10.
            // Example: 100 input bytes give a 135-byte buffer.
            byte[] bNewData = new byte[bOrgData.length + 10 + new Double(Math.ceil(bOrgData.length*0.25f)).intValue()];//缓冲区长度为原文长度 + 0.25 * 原文长度 + 10（防止压缩之后的数据更大）
            Deflater deflater = new Deflater(level, nowrap);
            deflater.setInput(bOrgData);
            // finish() marks the input as complete, so the single deflate call writes the final
            // block.
            deflater.finish();
            int iCompressedLength = deflater.deflate(bNewData);
            deflater.end();
            // Trims the buffer to the bytes the deflate call actually wrote.
            return Arrays.copyOf(bNewData, iCompressedLength);
        }catch (IOException e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param bytes 要解压的字节数组
     * @param length 未使用
     * @param nowrap 为true时不带ZLIB头部和尾部
     * @description:解压
     **/
    public static String inflate(byte[] bytes, int length,boolean nowrap) {
        if(bytes == null)return null;
        try {
            // Output is gathered in 2955-byte chunks, so a result of any size fits in the stream.
            byte[] bDecompressedBytes = new byte[2955];
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            Inflater inflater = new Inflater(nowrap);
            inflater.setInput(bytes);
            while (!inflater.finished()) {
                int iReslutLength = inflater.inflate(bDecompressedBytes);
                // A call that makes no progress while the inflater needs more input or a preset
                // dictionary ends the loop, for example on truncated data. The text decoded up to
                // that point is then returned.
                if (iReslutLength == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                out.write(bDecompressedBytes, 0, iReslutLength);
            }
            // end() frees the inflater's native resources once the loop is done.
            inflater.end();

            // nowrap must match the value used when the data was deflated. A mismatch or corrupt
            // data throws DataFormatException, which the catch turns into null.
            return new String(out.toByteArray(), charset);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
