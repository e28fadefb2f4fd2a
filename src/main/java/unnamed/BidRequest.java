/*
 * Data model that fastjson maps to and from a bid request JSON document. Each public field has a
 * @JSONField name that sets its JSON key, so a Java field name can differ from its key. Nested
 * static classes mirror the nested objects: impressions with video, app, device with geo and ext,
 * and request extensions. Both serialization and parsing go through these names.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.vipgift.StringDecoder;

import java.util.List;

public class BidRequest {
    @JSONField(name = "id")
    public String requestId;
    /**
     * One entry per element of the imp array; each has its own id and an optional video size.
     */
    @JSONField(name = "imp")
    public List<Impression> impressions;
    @JSONField(name = "app")
    public App app;
    @JSONField(name = "device")
    public Device device;
    @JSONField(name = "cur")
    public List<String> currencies;
    @JSONField(name = "ext")
    public RequestExt requestExt;

    /**
     * The flags are boxed Boolean, so an unset flag stays null instead of defaulting to false.
     */
    public static class RequestExt {
        @JSONField(name = "buyer_id")
        public String buyerId;
        @JSONField(name = "wx_installed")
        public Boolean wxInstalled;
        @JSONField(name = "opensdk_ver")
        public String opensdkVersion;
        @JSONField(name = "support_h265")
        public Boolean supportsH265;
        @JSONField(name = "support_splash_zoomout")
        public Boolean supportsSplashZoomout;
    }

    public static class Device {
        @JSONField(name = "os")
        public String os = StringDecoder.decode(new byte[]{}, new byte[]{});
        @JSONField(name = "ua")
        public String userAgent;
        @JSONField(name = "ip")
        public String ip;
        @JSONField(name = "ipv6")
        public String ipv6;
        /**
         * Primitive int sizes default to 0 when unset or absent from parsed JSON, while the boxed
         * fields stay null.
         */
        @JSONField(name = "w")
        public int width;
        @JSONField(name = "h")
        public int height;
        @JSONField(name = "connectiontype")
        public int connectionType;
        @JSONField(name = "ifa")
        public String ifa;
        @JSONField(name = "geo")
        public Geo geo;
        @JSONField(name = "make")
        public String make;
        @JSONField(name = "model")
        public String model;
        @JSONField(name = "osv")
        public String osVersion;
        @JSONField(name = "devicetype")
        public String deviceType;
        @JSONField(name = "language")
        public String language;
        @JSONField(name = "didmd5")
        public String didMd5;
        @JSONField(name = "ext")
        public DeviceExt deviceExt;

        public static class DeviceExt {
            @JSONField(name = "oaid")
            public String oaid;
            @JSONField(name = "android_id")
            public String androidId;
            @JSONField(name = "time_zone")
            public String timeZone;
        }

        public static class Geo {
            @JSONField(name = "country")
            public String country;
            @JSONField(name = "lat")
            public String lat;
            /**
             * The JSON key is long, a Java reserved word, so the field is named lon and the
             * annotation keeps the key.
             */
            @JSONField(name = "long")
            public String lon;
        }
    }

    public static class App {
        @JSONField(name = "id")
        public String appId;
        @JSONField(name = "bundle")
        public String bundle;
        @JSONField(name = "name")
        public String appName;
    }

    public static class Impression {
        @JSONField(name = "id")
        public String impressionId;
        @JSONField(name = "bidfloorcur")
        public String bidFloorCurrency;
        @JSONField(name = "video")
        public Video video;
        @JSONField(name = "tagid")
        public String tagId;

        public static class Video {
            @JSONField(name = "w")
            public int width;
            @JSONField(name = "h")
            public int height;
            /**
             * A boxed Integer lets a missing duration stay null, which keeps it apart from an
             * explicit 0.
             */
            @JSONField(name = "minduration")
            public Integer minDuration;
            @JSONField(name = "maxduration")
            public Integer maxDuration;
        }
    }
}
