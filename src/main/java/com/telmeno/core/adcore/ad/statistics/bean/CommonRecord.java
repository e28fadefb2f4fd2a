/*
 * Holds one load record as plain mutable fields. Each getter and setter stores and returns its
 * value unchanged, with no checks and no values worked out from other fields. It adds nothing to
 * ReportBean's behaviour: whoever fills it sets the fields one by one, and readers take them back
 * through the getters. Unset numbers stay 0 and unset strings stay null, so a reader cannot tell a
 * real 0 count, code or time from one that was never set.
 */
package com.telmeno.core.adcore.ad.statistics.bean;

/**
 * 一次广告加载过程的记录：广告位、策略与来源，开始/结束时间，请求、填充与缓存的计数，以及结果。
 */
public class CommonRecord extends ReportBean {
    private String adPosId;
    private String sessionId;
    private String recordType;
    /**
     * Defaults to 0 until set, so a record that was never given a result reads the same as one
     * whose result code was set to 0.
     */
    private int resultCode;
    private String resultMessage;
    private long startTime;
    private long finishTime;
    private int fillCount;
    private int requestCount;
    /**
     * Stored on its own and not worked out from startTime and finishTime. With start 1000 and
     * finish 1250 it still reads 0 until setLoadTake(250) is called, so whoever fills the record
     * must set it explicitly.
     */
    private long loadTake;
    private int loadCount;
    /**
     * The three cache ints default to 0 and are set independently. No setter keeps cacheIndex
     * below cacheSize or cacheCount within any bound, so a reader must not assume they agree.
     */
    private int cacheCount;
    /**
     * An unset index reads as 0, the same as an index that was set to 0, so 0 alone does not prove
     * this field was filled.
     */
    private int cacheIndex;
    private int cacheSize;
    private String adPosName;
    private int adPositionType;
    private String adPositionTypeName;
    private String vAdPosId;
    private String vAdPosName;
    private String sourceId;
    private String placementId;
    private String stgId;
    private String stgName;
    private String adModule;
    private String adModuleName;
    /**
     * Kept as one opaque string; nothing here parses, checks or limits its content.
     */
    private String extraData;

    public String getAdPosId() {
        return adPosId;
    }

    public void setAdPosId(String adPosId) {
        this.adPosId = adPosId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getRecordType() {
        return recordType;
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public int getFillCount() {
        return fillCount;
    }

    public void setFillCount(int fillCount) {
        this.fillCount = fillCount;
    }

    public int getRequestCount() {
        return requestCount;
    }

    public void setRequestCount(int requestCount) {
        this.requestCount = requestCount;
    }

    public long getLoadTake() {
        return loadTake;
    }

    public void setLoadTake(long loadTake) {
        this.loadTake = loadTake;
    }

    public int getLoadCount() {
        return loadCount;
    }

    public void setLoadCount(int loadCount) {
        this.loadCount = loadCount;
    }

    public int getCacheCount() {
        return cacheCount;
    }

    public void setCacheCount(int cacheCount) {
        this.cacheCount = cacheCount;
    }

    public int getCacheIndex() {
        return cacheIndex;
    }

    public void setCacheIndex(int cacheIndex) {
        this.cacheIndex = cacheIndex;
    }

    public int getCacheSize() {
        return cacheSize;
    }

    public void setCacheSize(int cacheSize) {
        this.cacheSize = cacheSize;
    }

    public String getAdPosName() {
        return adPosName;
    }

    public void setAdPosName(String adPosName) {
        this.adPosName = adPosName;
    }

    public int getAdPositionType() {
        return adPositionType;
    }

    public void setAdPositionType(int adPositionType) {
        this.adPositionType = adPositionType;
    }

    public String getAdPositionTypeName() {
        return adPositionTypeName;
    }

    public void setAdPositionTypeName(String adPositionTypeName) {
        this.adPositionTypeName = adPositionTypeName;
    }

    /**
     * Under JavaBeans naming, getVAdPosId gives the property VAdPosId, because a name whose first
     * two letters are upper case is not lower-cased. A tool that derives keys from getters may
     * therefore use VAdPosId rather than the field name vAdPosId.
     */
    public String getVAdPosId() {
        return vAdPosId;
    }

    public void setVAdPosId(String vAdPosId) {
        this.vAdPosId = vAdPosId;
    }

    public String getVAdPosName() {
        return vAdPosName;
    }

    public void setVAdPosName(String vAdPosName) {
        this.vAdPosName = vAdPosName;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getStgId() {
        return stgId;
    }

    public void setStgId(String stgId) {
        this.stgId = stgId;
    }

    public String getStgName() {
        return stgName;
    }

    public void setStgName(String stgName) {
        this.stgName = stgName;
    }

    public String getAdModule() {
        return adModule;
    }

    public void setAdModule(String adModule) {
        this.adModule = adModule;
    }

    public String getAdModuleName() {
        return adModuleName;
    }

    public void setAdModuleName(String adModuleName) {
        this.adModuleName = adModuleName;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }
}
