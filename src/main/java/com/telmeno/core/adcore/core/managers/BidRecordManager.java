package com.telmeno.core.adcore.core.managers;

import android.util.ArrayMap;
import android.util.SparseArray;

import java.util.Map;

/** Keeps, per ad position type, the media's bid information that the Baidu loaders send with their requests. */
public final class BidRecordManager {

    /**
     * Built eagerly with the class, so every loader shares this one instance and reads what the
     * others record.
     */
    private static final BidRecordManager INSTANCE = new BidRecordManager();

    /** The kept information by position type: of bid positions, and of the others. */
    private final SparseArray<ArrayMap<String, String>> biddingRecords = new SparseArray<>();
    private final SparseArray<ArrayMap<String, String>> otherRecords = new SparseArray<>();

    private BidRecordManager() {
    }

    public static BidRecordManager getInstance() {
        return INSTANCE;
    }

    /** Keeps the bid information of a position type (the last bid's outcome), in place of the earlier one. */
    public synchronized void record(int positionType, boolean bidding, Map<String, String> params) {
        // A fresh map per call, so later changes to the caller's map leave the kept record alone.
        // An earlier record is replaced whole, not merged. A null params map throws in putAll.
        ArrayMap<String, String> record = new ArrayMap<>();
        record.putAll(params);
        (bidding ? biddingRecords : otherRecords).put(positionType, record);
    }

    /** The bid information a Baidu request of the position type carries (a copy); null when none is kept. */
    public synchronized ArrayMap<String, String> getBaiduParams(int positionType, boolean bidding) {
        ArrayMap<String, String> record = (bidding ? biddingRecords : otherRecords).get(positionType);
        // Hands out a copy, so a caller's edits never reach the kept record.
        return record != null ? new ArrayMap<>(record) : null;
    }
}
