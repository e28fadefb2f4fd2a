/*
 * Compresses a byte array into a self-describing block and restores it, using one of two LZ-style
 * schemes chosen by a mode value of 1 or 3. compress writes a 9-byte header, then items in groups
 * of up to 31, each group preceded by a 4-byte little-endian control word whose low bits mark each
 * item as a literal byte (0) or a back-reference (1). In mode 1 a back-reference names a 12-bit
 * hash slot, and decompress rebuilds that slot table in the same order, so both sides must update
 * it identically; mode 3 stores explicit distances. Inputs that do not shrink are kept as a stored
 * copy instead.
 */
package com.syvetor.base.utils;

import com.syvetor.vipgift.StringDecoder;

public class ByteEncoder {
    /**
     * Only the values 1 and 3 pass the mode checks in compress and decompress; the mode is kept in
     * bits 2 and 3 of the first header byte.
     */
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_RAW = 0;
    public static final int MODE_FAST = 1;
    public static final int MODE_BALANCED = 5;
    public static final int MODE_STORED = 0;
    private static final int WINDOW_SIZE = 4096;
    private static final int SHORT_HEADER_OFFSET = 2;
    private static final int MAX_SHORT_MATCH = 6;
    private static final int LONG_HEADER_OFFSET = 4;
    private static final int LONG_HEADER_SIZE = 4;
    private static final int LONG_HEADER_FLAG = 9;
    private static final int SHORT_HEADER_SIZE = 1;
    private static final int MAX_CHAIN_LENGTH = 16;

    public ByteEncoder() {
    }

    /**
     * Bit 1 of the first byte selects the header form: set gives a 9-byte header with 4-byte size
     * fields, clear gives a 3-byte header with 1-byte fields. writeHeader always sets it.
     */
    static int headerSize(byte[] buffer) {
        return (buffer[0] & 2) == 2 ? 9 : 3;
    }

    public static long readDecompressedSize(byte[] buffer) {
        // Uncompressed length: 4 bytes at offset 5 for the long header, 1 byte at offset 2 for the
        // short one.
        return headerSize(buffer) == 9 ? readLittleEndian(buffer, 5, 4) : readLittleEndian(buffer, 2, 1);
    }

    public static long readCompressedSize(byte[] buffer) {
        // Block length including the header: 4 bytes at offset 1, or 1 byte at offset 1 for the
        // short header.
        return headerSize(buffer) == 9 ? readLittleEndian(buffer, 1, 4) : readLittleEndian(buffer, 1, 1);
    }

    /**
     * Byte 0 gets bit 0 from isFinal, which decompress reads as "compressed" (clear means a raw
     * copy follows); bit 1 for the long header; the mode in bits 2-3; and bit 6. The mode must fit
     * in two bits or it spills into higher flag bits. Example: mode 3 with isFinal true gives 1 |
     * 2 | 12 | 64 = 79.
     */
    private static void writeHeader(byte[] buffer, int mode, boolean isFinal, int originalSize, int postProcesSize) {
        buffer[0] = (byte)(isFinal ? 1 : 0);
        buffer[0] |= 2;
        buffer[0] |= (byte)(mode << 2);
        buffer[0] |= 64;
        buffer[0] |= 0;
        writeLittleEndian(buffer, 1, (long)postProcesSize, 4);
        writeLittleEndian(buffer, 5, (long)originalSize, 4);
    }

    public static byte[] encode(byte[] buffer, int mode) {
        return compress(buffer, mode);
    }

    /**
     * Returns a compressed block, a stored block when the data does not shrink, or an empty array
     * for empty input. Any mode other than 1 or 3 throws, even for empty input, because that check
     * comes first. The working buffer reserves 400 bytes beyond the input for the header and
     * control words.
     */
    public static byte[] compress(byte[] buffer, int mode) {
        byte[] result = new byte[buffer.length + 400];
        int[] hashTable = new int[4096];
        byte[] chainLength = new byte[4096];
        // Positions past this limit are never tested for matches; the literal tail loop emits
        // them, which keeps the 3- and 4-byte look-ahead reads inside the input. Inputs shorter
        // than 11 bytes go straight to that loop.
        int matchLimit = buffer.length - 6 - 4 - 1;
        if (mode != 1 && mode != 3) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        int[][] chain;
        // Mode 1 keeps one position per hash slot; mode 3 keeps a ring of the 16 most recent
        // positions per slot.
        if (mode == 1) {
            chain = new int[4096][1];
        } else {
            chain = new int[4096][16];
        }

        if (buffer.length == 0) {
            return new byte[0];
        }

        // Output starts after the 9-byte header and the first 4-byte control word, which is
        // reserved at offset 9.
        int outputPosition = 13;
        int repeatNo = 0;
        int i = 0;
        int flagPosition = 9;
        if (matchLimit >= 0) {
            // repeatNo holds the next 3 input bytes as a little-endian integer; every hash is
            // taken from it.
            repeatNo = (int)readLittleEndian(buffer, 0, 3);
        }
        int literalNo = 0;
        // Control word in progress: a marker bit starts at bit 31, and each emitted item shifts it
        // down one place, a match shifting in a 1 at the top and a literal a 0. After 31 items the
        // marker reaches bit 0.
        long flag = 2147483648L;

        while (i <= matchLimit) {
            // Word full: it is flushed before the next item. Shifting out the marker leaves item 1
            // in bit 0 through item 31 in bit 30, and bit 31 is set so the decoder knows when to
            // reload. The next 4 output bytes are then reserved for the following word.
            if ((flag & 1L) == 1L) {
                // Store uncompressed when compression does not pay off
                if (i > (buffer.length >> 2) * 3 && outputPosition > i - (i >> 5)) {
                    // Example: for 1000 input bytes, a check at i = 760 (past 750) falls back once
                    // more than 737 output bytes (760 - 760/32) are written. The stored block has
                    // bit 0 clear, so decompress copies the bytes after the 9-byte header.
                    byte[] stored = new byte[buffer.length + 9];
                    writeHeader(stored, mode, false, buffer.length, buffer.length + 9);
                    System.arraycopy(buffer, 0, stored, 9, buffer.length);
                    return stored;
                }

                writeLittleEndian(result, flagPosition, flag >>> 1 | 0x80000000L, 4);
                flag = 2147483648L;
                flagPosition = outputPosition;
                outputPosition += 4;
            }

            if (mode == 1) {
                // Mode 1: a slot remembers the last 3-byte value seen (hashTable) and its position
                // (chain[hash][0]). pattern is zero only when the current bytes equal that value,
                // so a hash collision never counts as a match. Both entries are overwritten
                // whether or not a match follows, and decompress does the same.
                int hash = (repeatNo >>> 12 ^ repeatNo) & 4095;
                int candidate = chain[hash][0];
                int pattern = hashTable[hash] ^ repeatNo;
                hashTable[hash] = repeatNo;
                chain[hash][0] = i;
                // chainLength marks slots already filled by a literal. The source must start at
                // least 3 bytes back, or, inside a run of one byte value, exactly 1 back after at
                // least 3 literals, with bytes i-3 through i+2 equal.
                if (pattern == 0 && chainLength[hash] != 0 && (i - candidate > 2 || i == candidate + 1 && literalNo >= 3 && i > 3
                        && buffer[i] == buffer[i - 3] && buffer[i] == buffer[i - 2] && buffer[i] == buffer[i - 1]
                        && buffer[i] == buffer[i + 1] && buffer[i] == buffer[i + 2])) {
                    // Match item: a 1 bit in the control word. The source is written as its hash
                    // slot, not as a distance, because decompress holds the same slot table.
                    flag = flag >>> 1 | 0x80000000L;
                    int slope = i + 3;
                    // Fourth byte differs: the length is 3, coded as hash<<4 | 1 in 2 bytes;
                    // decompress adds 2 to the low nibble.
                    if (buffer[candidate + 3] != buffer[slope]) {
                        int composed = hash << 4 | 1;
                        result[outputPosition + 0] = (byte)(composed >>> 0);
                        result[outputPosition + 1] = (byte)(composed >>> 8);
                        outputPosition += 2;
                    } else {
                        // The match length is capped at 255 so it fits one byte, and at length - 4
                        // - i so the comparisons stay inside the input.
                        int maximum = buffer.length - 4 - i + 1 - 1 > 255 ? 255 : buffer.length - 4 - i + 1 - 1;
                        slope = i + 4;
                        if (buffer[candidate + slope - i] == buffer[slope]) {
                            ++slope;
                            if (buffer[candidate + slope - i] == buffer[slope]) {
                                ++slope;

                                while (buffer[candidate + slope - i] == buffer[slope] && slope - i < maximum) {
                                    ++slope;
                                }
                            }
                        }

                        // Lengths 4 to 17 go into the low nibble as length - 2 (2 to 15), with the
                        // hash above it, in 2 bytes. Longer matches use 3 bytes with nibble 0 and
                        // the length in the third byte; for example, length 20 gives hash<<4 in
                        // the low two bytes and 20 in the third.
                        int matchLength = slope - i;
                        int hashBits = hash << 4;
                        if (matchLength < 18) {
                            int composed = matchLength - 2 | hashBits;
                            result[outputPosition + 0] = (byte)(composed >>> 0);
                            result[outputPosition + 1] = (byte)(composed >>> 8);
                            outputPosition += 2;
                        } else {
                            writeLittleEndian(result, outputPosition, (long)(matchLength << 16 | hashBits), 3);
                            outputPosition += 3;
                        }
                    }

                    // Resume after the match with a fresh window. Positions inside the match are
                    // not hashed, and decompress skips them the same way.
                    repeatNo = (int)readLittleEndian(buffer, slope, 3);
                    i = slope;
                    literalNo = 0;
                    continue;
                }

                // Literal: copy one byte, mark the slot usable, and roll the window by dropping
                // its low byte and adding the byte at the new i + 2 as the high byte.
                ++literalNo;
                chainLength[hash] = 1;
                result[outputPosition] = buffer[i];
                ++i;
                ++outputPosition;
                repeatNo = repeatNo >>> 8 & 0xffff | (buffer[i + 2] & 255) << 16;
                flag >>>= 1;
                continue;
            }

            // Mode 3 re-reads the window at each step and searches the slot's ring for the longest
            // match.
            repeatNo = (int)readLittleEndian(buffer, i, 3);
            int maximum = buffer.length - 4 - i + 1 - 1 > 255 ? 255 : buffer.length - 4 - i + 1 - 1;
            int hash = (repeatNo >>> 12 ^ repeatNo) & 4095;
            // count is the slot's insertion counter held in a byte. Past 127 it goes negative,
            // which the loop below treats as all 16 ring entries being filled.
            int count = chainLength[hash];
            int bestPosition = 0;
            int bestLength = 0;

            for (int j = 0; j < 16 && (count > j || count < 0); ++j) {
                int candidate = chain[hash][j];
                // A candidate must equal the current 3 bytes and start at least 3 bytes back, and
                // extension stops at maximum. On equal lengths the larger (nearer) position wins,
                // giving a shorter distance.
                if ((byte)repeatNo == buffer[candidate] && (byte)(repeatNo >>> 8) == buffer[candidate + 1]
                        && (byte)(repeatNo >>> 16) == buffer[candidate + 2] && candidate < i - 2) {
                    int current;
                    for (current = 3; buffer[candidate + current] == buffer[i + current] && current < maximum; ++current) {
                    }

                    if (current > bestLength || current == bestLength && candidate > bestPosition) {
                        bestLength = current;
                        bestPosition = candidate;
                    }
                }
            }

            // The current position overwrites the oldest ring entry (count mod 16).
            chain[hash][count & 15] = i;
            count++;
            chainLength[hash] = (byte)count;
            int distance;
            // Distances must stay below 131071 to fit the 17-bit fields of the 3- and 4-byte
            // codes. Each position inside the match is also inserted into the rings, at that
            // slot's next entry, so later searches can find it.
            if (bestLength >= 3 && (distance = i - bestPosition) < 131071) {
                for (int j = 1; j < bestLength; ++j) {
                    int position = i + j;
                    repeatNo = (int)readLittleEndian(buffer, position, 3);
                    int nextHash = (repeatNo >>> 12 ^ repeatNo) & 4095;
                    byte slot = chainLength[nextHash]++;
                    chain[nextHash][slot & 15] = position;
                }

                i += bestLength;
                flag = flag >>> 1 | 0x80000000L;
                // The low two bits tag the code. 00 is length 3 with distance ≤ 63 in 1 byte; 01
                // is length 3 with distance ≤ 16383 in 2 bytes; 10 is lengths 3-18 (4-bit length -
                // 3) with distance ≤ 1023 in 2 bytes; 11 is 3 or 4 bytes. Example: length 10 at
                // distance 500 gives 500<<6 | 7<<2 | 2 = 32030.
                if (bestLength == 3 && distance <= 63) {
                    writeLittleEndian(result, outputPosition, (long)(distance << 2), 1);
                    ++outputPosition;
                } else if (bestLength == 3 && distance <= 16383) {
                    writeLittleEndian(result, outputPosition, (long)(distance << 2 | 1), 2);
                    outputPosition += 2;
                } else if (bestLength <= 18 && distance <= 1023) {
                    writeLittleEndian(result, outputPosition, (long)(distance << 6 | bestLength - 3 << 2 | 2), 2);
                    outputPosition += 2;
                } else if (bestLength <= 33) {
                    // The 3-byte form stores length - 2 (at least 1) in 5 bits, so its low 7 bits
                    // are never exactly 3. The 4-byte form stores length - 3 in 8 bits with low 7
                    // bits equal to 3, which is how decompress tells them apart.
                    writeLittleEndian(result, outputPosition, (long)(distance << 7 | bestLength - 2 << 2 | 3), 3);
                    outputPosition += 3;
                } else {
                    writeLittleEndian(result, outputPosition, (long)(distance << 15 | bestLength - 3 << 7 | 3), 4);
                    outputPosition += 4;
                }
            } else {
                // Literal: a 0 bit; taken when no match was found or the match is too far away.
                result[outputPosition] = buffer[i];
                ++i;
                ++outputPosition;
                flag >>>= 1;
            }
        }

        // Tail: the remaining bytes are literals, still grouped 31 per control word.
        while (i <= buffer.length - 1) {
            if ((flag & 1L) == 1L) {
                writeLittleEndian(result, flagPosition, flag >>> 1 | 0x80000000L, 4);
                flagPosition = outputPosition;
                flag = 2147483648L;
                outputPosition += 4;
            }

            result[outputPosition] = buffer[i];
            ++i;
            ++outputPosition;
            flag >>>= 1;
        }

        // Partial word: shift until the marker reaches bit 0, so the write below moves item 1 to
        // bit 0 and sets bit 31. For example, after 5 items the marker sits at bit 26 and needs 26
        // shifts. Unused positions stay 0.
        while ((flag & 1L) != 1L) {
            flag >>>= 1;
        }

        writeLittleEndian(result, flagPosition, flag >>> 1 | 0x80000000L, 4);
        // Bit 0 is set to mark a compressed block, and the size field counts the header and
        // control words. The result is trimmed to exactly outputPosition bytes.
        writeHeader(result, mode, true, buffer.length, outputPosition);
        byte[] finalCompressed = new byte[outputPosition];
        System.arraycopy(result, 0, finalCompressed, 0, outputPosition);
        return finalCompressed;
    }

    /**
     * Assembles size bytes starting at pos, lowest first, each masked to 0-255 so sign extension
     * cannot leak into higher bytes; for example, bytes 0x34, 0x12 give 0x1234.
     */
    static long readLittleEndian(byte[] buffer, int pos, int size) {
        long res = 0L;

        for(int i = 0; i < size; ++i) {
            byte x = buffer[pos + i];
            res |= ((long)x & 255L) << i * 8;
        }

        return res;
    }

    /**
     * Writes the low size bytes of value, lowest first; higher bits are dropped.
     */
    static void writeLittleEndian(byte[] output, int pos, long value, int size) {
        for(int i = 0; i < size; ++i) {
            output[pos + i] = (byte)((int)(value >>> i * 8));
        }

    }

    /**
     * Reverses compress. The header gives the output size and where the payload starts, then
     * control words drive a loop that returns only from the literal tail, once output passes
     * matchLimit.
     */
    public static byte[] decompress(byte[] compressed) {
        int decompressedSize = (int)readDecompressedSize(compressed);
        int compressedPos = headerSize(compressed);
        byte[] result = new byte[decompressedSize];
        // Mode 1 only: maps each hash slot to the last output position hashed, mirroring the
        // encoder's chain[hash][0].
        int[] hashTable = new int[4096];
        byte[] hashCounter = new byte[4096];
        // Same limit as the encoder, so the decoder knows where only literals remain.
        int matchLimit = decompressedSize - 6 - 4 - 1;
        int matchstart = 0;
        int id = compressed[0] >>> 2 & 3;

        if(id != 1 && id != 3) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // Bit 0 clear: a stored block, copied straight from after the header.
        if((compressed[0] & 1) != 1) {
            byte[] disabledCompressed = new byte[decompressedSize];
            System.arraycopy(compressed, headerSize(compressed), disabledCompressed, 0, decompressedSize);
            return disabledCompressed;
        }

        // Starting at 1 forces the first control word to be read at once. Later the value 1 means
        // a word's 31 item bits are used up, because only its bit 31 has shifted down to bit 0.
        long flags2Use = 1L;
        int temp = -1;
        // token caches the next 3 (mode 1) or 4 (mode 3) payload bytes so an item can be decoded
        // from it; after a control word it is only filled while matchstart ≤ matchLimit.
        int token = 0;

        while(true) {
            if(flags2Use == 1L) {
                flags2Use = readLittleEndian(compressed, compressedPos, 4);
                compressedPos += 4;

                if(matchstart <= matchLimit) {
                    if(id == 1) {
                        token = (int)readLittleEndian(compressed, compressedPos, 3);
                    } else {
                        token = (int)readLittleEndian(compressed, compressedPos, 4);
                    }
                }
            }

            if((flags2Use & 1L) == 1L) {
                flags2Use >>>= 1;
                int matchstart1;
                int length;
                if(id == 1) {
                    // Mode 1: the source position is found through the hash slot in bits 4-15; a
                    // zero nibble means the length is the third byte.
                    matchstart1 = hashTable[token >>> 4 & 4095];
                    length = token & 15;
                    if(length != 0) {
                        length += 2;
                        compressedPos += 2;
                    } else {
                        length = compressed[compressedPos + 2] & 255;
                        compressedPos += 3;
                    }
                } else {
                    // Mode 3: the tag in the low bits selects the layout compress wrote, and the
                    // source lies distance bytes behind the current output end.
                    int distance;
                    if((token & 3) == 0) {
                        distance = (token & 255) >>> 2;
                        ++compressedPos;
                        length = 3;
                    } else if((token & 2) != 0) {
                        if((token & 1) == 0) {
                            distance = (token & 0xffff) >>> 6;
                            length = 3 + (token >>> 2 & 15);
                            compressedPos += 2;
                        } else if((token & 127) != 3) {
                            distance = token >>> 7 & 131071;
                            length = 2 + (token >>> 2 & 31);
                            compressedPos += 3;
                        } else {
                            distance = token >>> 15;
                            length = 3 + (token >>> 7 & 255);
                            compressedPos += 4;
                        }
                    } else {
                        distance = (token & 0xffff) >>> 2;
                        compressedPos += 2;
                        length = 3;
                    }
                    matchstart1 = matchstart - distance;
                }

                // Copies byte by byte from the front, so a source that overlaps the destination
                // repeats bytes: distance 3, length 7 after "abc" yields "abcabca". compress never
                // emits a match shorter than 3, hence the three unrolled copies.
                result[matchstart + 0] = result[matchstart1 + 0];
                result[matchstart + 1] = result[matchstart1 + 1];
                result[matchstart + 2] = result[matchstart1 + 2];
                for(int i = 3; i < length; ++i) {
                    result[matchstart + i] = result[matchstart1 + i];
                }

                matchstart += length;
                if(id == 1) {
                    // Mode 1: hash each output position from temp + 1 up to the start of this
                    // match with a rolling window. This matches the encoder, which hashed each
                    // position it visited before deciding on a match; setting temp to the match's
                    // last byte below skips the positions inside it.
                    int temphash = (int)readLittleEndian(result, temp + 1, 3);

                    while(temp < matchstart - length) {
                        ++temp;
                        int hash = (temphash >>> 12 ^ temphash) & 4095;
                        hashTable[hash] = temp;
                        hashCounter[hash] = 1;
                        temphash = temphash >>> 8 & 0xffff | (result[temp + 3] & 255) << 16;
                    }

                    token = (int)readLittleEndian(compressed, compressedPos, 3);
                } else {
                    token = (int)readLittleEndian(compressed, compressedPos, 4);
                }
                temp = matchstart - 1;
            } else {
                // In the tail every item is a literal, so control words are skipped without being
                // read. Setting 0x80000000 puts the next word boundary 31 bytes later, as in the
                // encoder.
                if(matchstart > matchLimit) {
                    while(matchstart <= decompressedSize - 1) {
                        if(flags2Use == 1L) {
                            compressedPos += 4;
                            flags2Use = 2147483648L;
                        }

                        result[matchstart] = compressed[compressedPos];
                        ++matchstart;
                        ++compressedPos;
                        flags2Use >>>= 1;
                    }

                    return result;
                }

                result[matchstart] = compressed[compressedPos];
                ++matchstart;
                ++compressedPos;
                flags2Use >>>= 1;

                if(id == 1) {
                    // A position is hashed only once all three of its bytes are decoded, so
                    // hashing trails the output by two bytes.
                    while(temp < matchstart - 3) {
                        ++temp;
                        int nexthash = (int)readLittleEndian(result, temp, 3);
                        int hash = (nexthash ^ nexthash >>> 12) & 4095;
                        hashTable[hash] = temp;
                        hashCounter[hash] = 1;
                    }

                    // Slide token forward one byte: keep its upper bytes and bring in the payload
                    // byte at compressedPos + 2 (and + 3 for mode 3).
                    token = 0xffff & token >> 8 | (compressed[compressedPos + 2] & 255) << 16;
                } else {
                    token = 0xffff & token >> 8 | (compressed[compressedPos + 2] & 255) << 16 | (compressed[compressedPos + 3] & 255) << 24;
                }
            }
        }
    }
}
