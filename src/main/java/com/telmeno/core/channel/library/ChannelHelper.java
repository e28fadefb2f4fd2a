/*
 * Reads the channel string that packaging stored in the APK Signing Block, and caches it for the
 * rest of the process. The path goes from the zip's End of Central Directory record, found by
 * scanning the file's tail backwards, to the central directory offset. From there it reads the
 * signing block footer just before that offset, then walks the block's ID-value pairs until the
 * channel id matches. Any malformed structure gives an empty string, and that empty result is
 * cached too, so later calls do not read the file again.
 */
package com.telmeno.core.channel.library;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * 渠道读取：从安装包 V2 签名块中取打包时写入的渠道号（VasDolly 格式），没有则返回空串。
 */
public class ChannelHelper {

    /** VasDolly 写入渠道号所用的签名块 ID */
    private static final int CHANNEL_BLOCK_ID = 0x881155ff;
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_MIN_SIZE = 22;
    private static final long APK_SIG_BLOCK_MAGIC_LO = 0x20676953204b5041L;
    private static final long APK_SIG_BLOCK_MAGIC_HI = 0x3234206b636f6c42L;

    private static String channel;

    /**
     * synchronized so the file is read once; channel stays null until the first call ends, and an
     * exception still caches the empty result.
     */
    public static synchronized String getChannel(Context context) {
        if (channel != null) {
            return channel;
        }
        String result = "";
        try {
            String sourceDir = context.getApplicationInfo().sourceDir;
            if (!TextUtils.isEmpty(sourceDir)) {
                result = readChannel(new File(sourceDir));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        channel = result;
        return channel;
    }

    private static String readChannel(File apk) throws IOException {
        if (!apk.isFile()) {
            return "";
        }
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long centralDirOffset = findCentralDirectoryOffset(file);
            // A signing block needs at least 32 bytes before the central directory (its 8-byte
            // size field and 24-byte footer), so a smaller offset means there is none.
            if (centralDirOffset < 32) {
                return "";
            }
            // 签名块尾部：块大小(8) + 魔数(16)
            ByteBuffer footer = read(file, centralDirOffset - 24, 24);
            long blockSize = footer.getLong(0);
            // The size counts everything after the leading 8-byte size field, so it is at least
            // the 24-byte footer and must be small enough to fit a byte array.
            if (footer.getLong(8) != APK_SIG_BLOCK_MAGIC_LO || footer.getLong(16) != APK_SIG_BLOCK_MAGIC_HI
                    || blockSize < 24 || blockSize > Integer.MAX_VALUE - 8) {
                return "";
            }
            // The block begins 8 bytes before its counted part: a central directory at 4096 and a
            // size of 1000 give a start of 3088.
            long blockStart = centralDirOffset - blockSize - 8;
            if (blockStart < 0) {
                return "";
            }
            // 跳过开头的块大小，读取 ID-值 对，直到尾部
            ByteBuffer pairs = read(file, blockStart + 8, (int) (blockSize - 24));
            while (pairs.remaining() >= 12) {
                long length = pairs.getLong();
                // Each pair is an 8-byte length that covers the 4-byte id plus the value; a length
                // below 4 or beyond the remaining data ends the scan.
                if (length < 4 || length > pairs.remaining()) {
                    break;
                }
                int id = pairs.getInt();
                int valueLength = (int) (length - 4);
                if (id == CHANNEL_BLOCK_ID) {
                    byte[] value = new byte[valueLength];
                    pairs.get(value);
                    return new String(value, StandardCharsets.UTF_8);
                }
                pairs.position(pairs.position() + valueLength);
            }
        }
        return "";
    }

    private static long findCentralDirectoryOffset(RandomAccessFile file) throws IOException {
        long fileLength = file.length();
        if (fileLength < EOCD_MIN_SIZE) {
            return -1;
        }
        // The comment after the 22-byte record can be up to 0xffff bytes: a 100-byte file leaves
        // room for 78 comment bytes, so all 100 bytes are read.
        int maxCommentLength = (int) Math.min(0xffff, fileLength - EOCD_MIN_SIZE);
        ByteBuffer tail = read(file, fileLength - EOCD_MIN_SIZE - maxCommentLength, EOCD_MIN_SIZE + maxCommentLength);
        // Scanning from the end finds the last signature; the record's offset 16 holds the central
        // directory start, read as unsigned.
        for (int pos = tail.capacity() - EOCD_MIN_SIZE; pos >= 0; pos--) {
            if (tail.getInt(pos) == EOCD_SIGNATURE) {
                return tail.getInt(pos + 16) & 0xffffffffL;
            }
        }
        return -1;
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int length) throws IOException {
        byte[] bytes = new byte[length];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
