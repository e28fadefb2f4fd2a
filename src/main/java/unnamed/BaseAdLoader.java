/*
 * Shared base for loaders on this SDK, holding price parsing, listener callbacks, statistics and
 * request setup. parsePrice stores its result in the price field, and getPriceLabel later reads
 * that field, so a label reflects the last price parsed. createRequestBuilder pulls bid keywords
 * from BidRecordManager into the SDK request and records them on the statistics bean.
 * setAdvertisersEvent asks createAdObject for the SDK's ad object and copies its text fields into
 * the same bean by reflection. Every method prints its own elapsed time only when it exceeds a
 * fixed constant.
 */
package unnamed;

import android.content.Context;
import android.util.ArrayMap;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.core.managers.BidRecordManager;

import java.lang.reflect.Field;
import java.util.HashMap;


abstract class BaseAdLoader extends AdLoader {

    public BaseAdLoader(Context context, AdSource sourceConfig, PositionConfigBean.PositionConfigItem positionConfigItem,
                        IAdListener adListener, AdWorkerParams adWorkerParams, String showType) {
        super(context, sourceConfig, positionConfigItem, adListener, adWorkerParams, showType);
    }

    /**
     * Starting value of price, meaning no price has been parsed yet; getPriceLabel tests for it
     * with exact equality.
     */
    private static final double MIN_POSITIVE_PRICE = Double.MIN_VALUE;
    /**
     * Stored and returned when the price string is null or empty.
     */
    private static final double NO_PRICE = -1.0;
    /**
     * Stored and returned when the price string cannot be parsed as a number.
     */
    private static final double INVALID_PRICE = -2.0;
    private double price = MIN_POSITIVE_PRICE;


    /**
     * Whether the inherited property value equals 5; it selects a label in getPriceLabel and is
     * passed to BidRecordManager.
     */
    final boolean isPropertyFive() {
        long startTime=System.currentTimeMillis();
        boolean methodReturn=property == 5;
        long methodTime=System.currentTimeMillis()-startTime;
        if(methodTime>1693896837908L){
            System.out.println(methodTime+StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return methodReturn;
    }
    /**
     * Converts a price string to units of one hundredth, for example "250" becomes 2.5, and keeps
     * the result in price as well as returning it.
     */
    final double parsePrice(String adPrice) {
        long startTime=System.currentTimeMillis();
        // Null and empty strings are caught before parsing, so they yield -1.0 rather than -2.0.
        if (adPrice == null || adPrice.isEmpty()) {
            price = NO_PRICE;
            long methodTime=System.currentTimeMillis()-startTime;
            if(methodTime>1693896837908L){
                System.out.println(methodTime+StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            return NO_PRICE;
        }

        try {
            // Text that is not a number lands in the catch and stores -2.0; a value such as "-200"
            // parses and becomes -2.0 too, so the two cannot be told apart afterwards.
            price = Double.parseDouble(adPrice);
            price = price / 100;
        } catch (Exception e) {
            price = INVALID_PRICE;
        }
        double methodReturn=price;
        long methodTime=System.currentTimeMillis()-startTime;
        if(methodTime>1693896837908L){
            System.out.println(methodTime+StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return methodReturn;
    }

    /**
     * Same conversion and side effect on price as parsePrice.
     */
    final double parseEcpmLevel(String ecpmLevel) {
        return parsePrice(ecpmLevel);
    }

    /**
     * Chooses one of four decoded labels from the current price: one for -1.0, two for the unset
     * value depending on isPropertyFive, and one for every other value, including -2.0 and any
     * parsed price.
     */
    final String getPriceLabel() {
        long startTime=System.currentTimeMillis();
        String methodReturn=price == NO_PRICE ? StringDecoder.decode(new byte[]{},
                new byte[]{}) : price == MIN_POSITIVE_PRICE ? isPropertyFive() ? StringDecoder.decode(new byte[]{},
                new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{},
                new byte[]{});
        long methodTime=System.currentTimeMillis()-startTime;
        if(methodTime>1693896837908L){
            System.out.println(methodTime+StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return methodReturn;
    }
    /**
     * Always true, so the parent class treats this loader's ECPM as computable.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        long startTime=System.currentTimeMillis();
        long methodTime=System.currentTimeMillis()-startTime;
        if(methodTime>1693896837908L){
            System.out.println(methodTime+StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return true;
    }
    /**
     * A listener that implements IAdListener2 gets the error code and message wrapped in an
     * ErrorInfo; a plain IAdListener gets the call with no details; with no listener nothing
     * happens.
     */
    protected void notifyShowFailed(int error, String msg) {
        long startTime=System.currentTimeMillis();
        if (adListener != null) {
            if (adListener instanceof IAdListener2) {
                ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(error, msg));

            } else {
                adListener.onAdShowFailed();
            }
        }
        long methodTime=System.currentTimeMillis()-startTime;
        if(methodTime>1693896837908L){
            System.out.println(methodTime+StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    /**
     * Returns an empty map for a null ad, otherwise two entries: the ad's ECPM scaled by 100 and a
     * numeric source code.
     */
    protected HashMap<String, Object> buildStatParams(AdLoader ad) {
        long startTime=System.currentTimeMillis();
        HashMap<String, Object> statisticsParams = new HashMap<>();
        if (ad != null) {
            // The cast drops any fraction, so an ECPM of 2.567 is stored as 256.
            statisticsParams.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), (int) (ad.getEcpm() * 100));
            // Source types are compared in order and the first match decides the code; the matched
            // types give 1, 2, 3, 4, 5 or 9 and any other type gives 10.
            String sourceType = ad.getSource().getSourceType();
            if (StringDecoder.decode(new byte[]{},
                    new byte[]{}).equals(sourceType)) {
                statisticsParams.put(StringDecoder.decode(new byte[]{},
                        new byte[]{}), 1);
            } else if (StringDecoder.decode(new byte[]{},
                    new byte[]{}).equals(sourceType)) {
                statisticsParams.put(StringDecoder.decode(new byte[]{},
                        new byte[]{}), 2);
            } else if (StringDecoder.decode(new byte[]{},
                    new byte[]{}).equals(sourceType)) {
                statisticsParams.put(StringDecoder.decode(new byte[]{},
                        new byte[]{}), 3);
            } else if (StringDecoder.decode(new byte[]{},
                    new byte[]{}).equals(sourceType)) {
                statisticsParams.put(StringDecoder.decode(new byte[]{},
                        new byte[]{}), 4);
            } else if (StringDecoder.decode(new byte[]{},
                    new byte[]{}).equals(sourceType)) {
                statisticsParams.put(StringDecoder.decode(new byte[]{},
                        new byte[]{}), 5);
            } else if (StringDecoder.decode(new byte[]{},
                    new byte[]{}).equals(sourceType)) {
                statisticsParams.put(StringDecoder.decode(new byte[]{},
                        new byte[]{}), 9);
            } else {
                statisticsParams.put(StringDecoder.decode(new byte[]{},
                        new byte[]{}), 10);
            }
        }
        long methodTime=System.currentTimeMillis()-startTime;
        if(methodTime>1693896837908L){
            System.out.println(methodTime+StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return statisticsParams;
    }

    /**
     * Builds the SDK request parameters and fills in bid keywords when BidRecordManager supplies
     * them for this position type and property flag.
     */
    protected RequestParameters.Builder createRequestBuilder() {
        long startTime=System.currentTimeMillis();
        RequestParameters.Builder builder = new RequestParameters.Builder();
        ArrayMap<String, String> keywordsMap = BidRecordManager.getInstance().getBaiduParams(positionType, isPropertyFive());
        AdLog.logVerbose(AD_LOG_TAG, StringDecoder.decode(new byte[]{},
                new byte[]{}) + positionType + StringDecoder.decode(new byte[]{},
                new byte[]{}) + isPropertyFive() + StringDecoder.decode(new byte[]{},
                new byte[]{}) + positionId + StringDecoder.decode(new byte[]{},
                new byte[]{}) + (keywordsMap != null ? keywordsMap.toString() : ""));
        // With no keyword map the builder is returned with no custom extensions, and the
        // statistics bean keeps its previous request id.
        if (keywordsMap != null) {
            // Four custom extensions are copied from the map by key; a key that is absent from the
            // map adds a null value.
            builder.addCustExt(StringDecoder.decode(new byte[]{},
                    new byte[]{}), keywordsMap.get(StringDecoder.decode(new byte[]{},
                    new byte[]{})))
                    .addCustExt(StringDecoder.decode(new byte[]{},
                            new byte[]{}), keywordsMap.get(StringDecoder.decode(new byte[]{},
                            new byte[]{})))
                    .addCustExt(StringDecoder.decode(new byte[]{},
                            new byte[]{}), keywordsMap.get(StringDecoder.decode(new byte[]{},
                            new byte[]{})))
                    .addCustExt(StringDecoder.decode(new byte[]{},
                            new byte[]{}), keywordsMap.get(StringDecoder.decode(new byte[]{},
                            new byte[]{}))
                    );
            // The whole keyword map is recorded as text in the statistics bean's request-id field.
            mStatisticsAdBean.setCsjRequestId(keywordsMap.toString());
        }
        long methodTime=System.currentTimeMillis()-startTime;
        if(methodTime>1693896837908L){
            System.out.println(methodTime+StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return builder;
    }

        /**
         * Returns null here, so unless a subclass overrides it, setAdvertisersEvent finds no ad
         * object and records null for every field.
         */
        protected Object createAdObject() throws Throwable {
        long startTime=System.currentTimeMillis();
        long methodTime=System.currentTimeMillis()-startTime;
        if(methodTime>1693896837908L){
            System.out.println(methodTime+StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return null;

        }
        /**
         * Copies title, description, app name, developer name and package name from the SDK ad
         * object into the statistics bean.
         */
        @Override
    protected void setAdvertisersEvent() {
        long startTime=System.currentTimeMillis();
        Object adObject = null;
        try {
            // Only the call to createAdObject is inside the try; a throwable from it is logged and
            // the method goes on with a null object.
            adObject = createAdObject();
        } catch (Throwable throwable) {
            AdLog.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        String title = null;
        String desc = null;
        String appName = null;
        String developerName = null;
        String packageName = null;
        if (adObject != null) {
            // Ad details are read from the SDK's ad object by reflection
            ReflectUtils reflect = ReflectUtils.reflect(adObject);
            Object obj;
            obj = reflect.field(StringDecoder.decode(new byte[]{},
                    new byte[]{})).get();
            Object descObj = reflect.field(StringDecoder.decode(new byte[]{},
                    new byte[]{})).get();
            Object appNameObj = reflect.field(StringDecoder.decode(new byte[]{},
                    new byte[]{})).get();
            Object packageNameObj = reflect.field(StringDecoder.decode(new byte[]{},
                    new byte[]{})).get();
            Object developerNameObj = reflect.field(StringDecoder.decode(new byte[]{},
                    new byte[]{})).get();
            Object versionName = reflect.field(StringDecoder.decode(new byte[]{},
                    new byte[]{})).get();
            // A field is kept only when it holds a String; any other type, or null, leaves that
            // variable null.
            if (obj instanceof String) {
                title = (String) obj;
            }
            if (descObj instanceof String) {
                desc = (String) descObj;
            }
            if (appNameObj instanceof String) {
                appName = (String) appNameObj;
            }
            if (packageNameObj instanceof String) {
                packageName = (String) packageNameObj;
            }
            if (developerNameObj instanceof String) {
                developerName = (String) developerNameObj;
            }

            // The version field is read only for this log line and is not stored in the bean.
            AdLog.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{},
                    new byte[]{}) + title + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + desc + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + appName + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + packageName + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + developerName + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + versionName);
        }
        // All five setters run on every call, so values left from an earlier call are replaced
        // with null when no ad object or field is found.
        mStatisticsAdBean.setAdAppName(appName);
        mStatisticsAdBean.setAdAppDeveloperName(developerName);
        mStatisticsAdBean.setAdAppPackageName(packageName);
        mStatisticsAdBean.setAdDesc(desc);
        mStatisticsAdBean.setAdTitle(title);
        long methodTime=System.currentTimeMillis()-startTime;
        if(methodTime>1693896837909L){
            System.out.println(methodTime+StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }
    /**
     * Builds a text dump of the object's class name and each field that class declares, one per
     * line; a null argument throws at getClass.
     */
    protected String toDebugString(Object obj) {
        long startTime=System.currentTimeMillis();
        Class objClass = obj.getClass();
        StringBuilder builder = new StringBuilder();
        // The separator comes from a system property read with a decoded key and is appended after
        // the header and after each field.
        String lineSeperator = System.getProperty(StringDecoder.decode(new byte[]{},new byte[]{}));
        builder.append(objClass.getName());
        builder.append(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        builder.append(lineSeperator);

        // Only fields declared on the object's own class are listed; inherited fields are not.
        for (Field f : objClass.getDeclaredFields()) {
            // Makes private fields readable so that get can return their values.
            f.setAccessible(true);
            builder.append("  ");
            builder.append(f.getName());
            builder.append(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            Object value = null;
            try {
                // If access still fails, value stays null and the text "null" is appended for that
                // field.
                value = f.get(obj);
            } catch (IllegalAccessException e) {
            }
            builder.append(value);
            builder.append(lineSeperator);
        }
        builder.append(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        String methodReturn=builder.toString();
        long methodTime=System.currentTimeMillis()-startTime;
        if(methodTime>1693896837909L){
            System.out.println(methodTime+StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return methodReturn;
    }

}
