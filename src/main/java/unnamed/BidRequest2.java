/*
 * Plain data model for a JSON bid request. The @JSONField names give the wire keys that fastjson
 * writes when the object is serialized, while the Java field names are only for code. A request
 * carries a list of impressions plus one app block and one device block, and the device block
 * nests a geo block. All fields are public and unvalidated; only osName starts with a value, and
 * every other field keeps Java's default until a caller fills it.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.vipgift.StringDecoder;

import java.util.List;

public class BidRequest2 {
    @JSONField(name = "id")
    public String id;
    @JSONField(name = "imp")
    public List<Impression> impressions;
    @JSONField(name = "app")
    public App app;
    @JSONField(name = "device")
    public Device device;
    /**
     * Sent under the key "at"; int fields that are never set still serialize as 0, while String
     * fields left null are dropped by fastjson's default settings.
     */
    @JSONField(name = "at")
    public int auctionType;
    @JSONField(name = "test")
    public int test;

    @JSONField(name = "sdktoken")
    public String sdkToken;

    public static class Impression {
        @JSONField(name = "id")
        public String id;
        @JSONField(name = "placementid")
        public String placementId;
        // 竞价底价币种
        @JSONField(name = "bidfloorcur")
        public String bidFloorCur;

        @JSONField(name = "displaymanager")
        public String displayManager;

        @JSONField(name = "displaymanagerver")
        public String displayManagerVer;

    }


    public static class App {
        @JSONField(name = "id")
        public String id;

        @JSONField(name = "ver")
        public String appVersion;

        @JSONField(name = "bundle")
        public String bundleId;

        @JSONField(name = "orientation")
        public int orientation;
        @JSONField(name = "name")
        public String appName;
    }

    public static class Device {

        @JSONField(name = "ua")
        public String userAgent;
        // 设备硬件的ip地址（IPv4）
        @JSONField(name = "ip")
        public String ip;
        // 设备硬件的ip地址（IPv6）
        @JSONField(name = "ipv6")
        public String ipv6;

        /**
         * An int code; BidRequestManager sets it to 1.
         */
        @JSONField(name = "devicetype")
        public int deviceType;
        @JSONField(name = "brand")
        public String brand;
        @JSONField(name = "make")
        public String make;
        @JSONField(name = "model")
        public String model;

        @JSONField(name = "os")
        public String osName = StringDecoder.decode(new byte[]{}, new byte[]{});
        @JSONField(name = "osv")
        public String osVersion;
        /**
         * The keys w/h and screenheight/scrennwidth are separate pairs, with the keys spelled as
         * they appear here. The manager fills both pairs from ScreenUtils: w comes from the app
         * screen width and scrennwidth from the full screen width.
         */
        @JSONField(name = "w")
        public int screenWidth;
        @JSONField(name = "h")
        public int screenHeight;

        @JSONField(name = "language")
        public String language;
        @JSONField(name = "mccmnc")
        public String mccmnc;
        @JSONField(name = "connectiontype")
        public int connectionType;

        @JSONField(name = "ifa")
        public String ifa;
        @JSONField(name = "imei")
        public String imei;
        /**
         * Each md5 field is filled by the caller from HashUtils.hashString of the matching raw
         * value; nothing here computes or checks it.
         */
        @JSONField(name = "imeimd5")
        public String imeiMd5;

        @JSONField(name = "oaid")
        public String oaid;
        @JSONField(name = "oaidmd5")
        public String oaidMd5;

        @JSONField(name = "dpid")
        public String dpid;
        @JSONField(name = "dpidmd5")
        public String dpidMd5;


        @JSONField(name = "geo")
        public Geo geo;

        @JSONField(name = "timezone")
        public String timezone;


        @JSONField(name = "screenheight")
        public int screenHeightPx;
        @JSONField(name = "scrennwidth")
        public int screenWidthPx;


        /**
         * Accuracy, latitude and longitude are held as strings, not numbers, so they serialize as
         * JSON strings.
         */
        public static class Geo {
            @JSONField(name = "accuracy")
            public String accuracy;
            @JSONField(name = "lat")
            public String lat;
            @JSONField(name = "lon")
            public String lon;
        }
    }
}
