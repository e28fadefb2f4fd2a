/*
 * Builds the request URL strings the app sends, from constants decoded once by StringDecoder and,
 * on most calls, a code fetched fresh through RequestParamBuilder.getDefaultCode for the activity
 * that ActivityProvider returns. The usual shape is a decoded prefix followed by URLEncoder.encode
 * of the code, a path constant and any arguments, so everything after the prefix travels as one
 * encoded value. The signed builders add a second part that holds the encoded form of the whole
 * unencoded URL. Two methods navigate through ARouter instead of returning a string. No field
 * changes after class initialization, so the methods share only read-only constants and can be
 * called in any order.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.business.net.RequestParamBuilder;
import com.syvetor.vipgift.StringDecoder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * All members are static. The constants are decoded in declaration order during class
 * initialization, so an exception thrown by StringDecoder.decode there would surface as
 * ExceptionInInitializerError on first use of any member.
 */
public class ApiUrls {
    /**
     * Each path or parameter constant is decoded once and then reused by the builders below.
     * Several are appended by more than one builder, so changing one value changes every URL that
     * uses it.
     */
    private static final String vipUrlPrefix = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String signKeyParam = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String tokenKeyParam = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String profilePath = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String orderPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String couponPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String limitKeyParam = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String memberPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String sessionKeyParam = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String defaultPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String paymentPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String registerPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String loginPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String querySeparator = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String accountPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String pricePath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String bannerPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String noticePath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String sharePath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String upgradePath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String welcomePath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String searchPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String rankPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String historyPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String favoritePath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String topicPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String countParam = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String invitePath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String rewardPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String pageParam = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String categoryParam = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String categoryPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String feedbackPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String articlePath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String supportPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String communityPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String downloadPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String subscribePath = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String versionParam = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String groupPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String shareLinkPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String formatPath = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Picks one of two decoded URLs by comparing the current default code with a decoded constant.
     * getDefaultCode must not return null here, because equals is called on its result.
     */
    public static String getNetworkStatusUrl() {
        String defaultCode = RequestParamBuilder.getDefaultCode(ActivityProvider.getActivity());
        if (defaultCode.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) return StringDecoder.decode(new byte[]{}, new byte[]{});
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Returns one decoded URL when RequestParamBuilder.isSandboxEnv() is true and another
     * otherwise, without using the default code.
     */
    public static String getConnectionUrl() {
        if (RequestParamBuilder.isSandboxEnv()) return StringDecoder.decode(new byte[]{}, new byte[]{});
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * The suffix appended here is invitePath. Across this class the field a method appends often
     * differs from the method's name, so trace the field itself before editing either one.
     */
    public static String getBannerUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParamBuilder.getDefaultCode(ActivityProvider.getActivity()) + invitePath);
    }

    public static String getNoticeUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParamBuilder.getDefaultCode(ActivityProvider.getActivity()) + bannerPath);
    }

    /**
     * Returns baseUrl plus the encoded code-and-signKeyParam value, and first logs that exact
     * string at error level after a decoded label, so the log line always matches the result.
     */
    public static String getSignedUrl() {
        String baseUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        String signPath = RequestParamBuilder.getDefaultCode(ActivityProvider.getActivity()) + signKeyParam;
        Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + baseUrl + URLEncoder.encode(signPath));
        return baseUrl + URLEncoder.encode(signPath);
    }

    public static String getShareUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParamBuilder.getDefaultCode(ActivityProvider.getActivity()) + memberPath);
    }

    /**
     * The page number follows defaultPath and a decoded separator and is encoded with them; for
     * example, page 2 ends the encoded value with 2. A negative page keeps its minus sign, which
     * URLEncoder leaves unchanged.
     */
    public static String getPageUrl(int page) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParamBuilder.getDefaultCode(ActivityProvider.getActivity()) + defaultPath + StringDecoder.decode(new byte[]{}, new byte[]{}) + page);
    }

    /**
     * Signed form: with base B, decoded marker S and path P (code, sessionKeyParam, separator,
     * page), the result is B + encode(P) + S + encode(B + P). The unencoded full URL is therefore
     * carried once more in encoded form, and both parts change together whenever P changes.
     */
    public static String getSignedPageUrl(int page) {
        String baseUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        String signPath = RequestParamBuilder.getDefaultCode(ActivityProvider.getActivity()) + sessionKeyParam + StringDecoder.decode(new byte[]{}, new byte[]{}) + page;
        String lastSign = StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(baseUrl + signPath);
        return baseUrl + URLEncoder.encode(signPath) + lastSign;
    }

    /**
     * Same construction as getSignedPageUrl, with the same sessionKeyParam and page layout but its
     * own decoded base, separator and marker.
     */
    public static String getSignedListUrl(int page) {
        String baseUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        String signPath = RequestParamBuilder.getDefaultCode(ActivityProvider.getActivity()) + sessionKeyParam + StringDecoder.decode(new byte[]{}, new byte[]{}) + page;
        String lastSign = StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(baseUrl + signPath);
        return baseUrl + URLEncoder.encode(signPath) + lastSign;
    }

    /**
     * Encodes the code plus profilePath after its own decoded prefix. getProfileSignedUrl builds
     * the same encoded value.
     */
    public static String getProfileUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParamBuilder.getDefaultCode(ActivityProvider.getActivity()) + profilePath);
    }

    /**
     * Reuses getBaseUrl, so editing getBaseUrl changes this URL as well.
     */
    public static String getMemberInfoUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(getBaseUrl());
    }

    /**
     * Returns the unencoded code followed by paymentPath. A caller that puts it into a query must
     * encode it itself, as getMemberInfoUrl does.
     */
    public static String getBaseUrl() {
        return RequestParamBuilder.getDefaultCode(ActivityProvider.getActivity()) + paymentPath;
    }

    /**
     * Unlike most builders here, this one passes a decoded charset name to the two-argument
     * URLEncoder.encode.
     */
    public static String getAccountSignedUrl() {
        String baseUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        String paramValue = null;
        try {
            paramValue = URLEncoder.encode(RequestParamBuilder.getDefaultCode(ActivityProvider.getActivity()) + registerPath, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // If that charset is rejected, the stack trace is printed and paramValue stays null, which
        // string concatenation renders as the four characters null after baseUrl.
        return baseUrl + paramValue;
    }

    /**
     * AppConstants.URL_PARAM is appended after loginPath and falls inside the encoded value. Any &
     * or = it holds therefore becomes %26 or %3D instead of acting as a query separator.
     */
    public static String getOrderUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParamBuilder.getDefaultCode(ActivityProvider.getActivity()) + loginPath + AppConstants.URL_PARAM);
    }

    /**
     * This builder does not use the default code. Its encoded value is two decoded pieces around
     * AppConstants.URL_PARAM.
     */
    public static String getTopicListUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(StringDecoder.decode(new byte[]{}, new byte[]{}) + AppConstants.URL_PARAM + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static String getAccountUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParamBuilder.getDefaultCode(ActivityProvider.getActivity()) + accountPath);
    }

    /**
     * The price goes through Java's double-to-string conversion, so 9.5 gives 9.5, 10 gives 10.0
     * and 1e7 gives 1.0E7. A caller needing fixed decimals must format the value before passing it
     * in.
     */
    public static String getPriceUrl(double price) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParamBuilder.getDefaultCode(ActivityProvider.getActivity()) + pricePath + price);
    }

    public static String getRewardUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParamBuilder.getDefaultCode(ActivityProvider.getActivity()) + orderPath);
    }

    public static String getHistoryUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParamBuilder.getDefaultCode(ActivityProvider.getActivity()) + couponPath);
    }

    /**
     * The path argument is inserted raw between the decoded prefix and two decoded separators, so
     * it must already be URL-safe. Only the code, limitKeyParam and page that follow it are
     * encoded.
     */
    public static String buildPageUrl(String path, int page) {
        return new StringBuffer(StringDecoder.decode(new byte[]{}, new byte[]{})).append(path).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(URLEncoder.encode(RequestParamBuilder.getDefaultCode(ActivityProvider.getActivity()) + limitKeyParam + page)).toString();
    }

    /**
     * Builds one encoded value from the code, querySeparator and the four arguments, each preceded
     * by its own decoded label. The boolean is written as the text true or false, whereas
     * getPaymentUrl sends 1 or 0.
     */
    public static String buildQueryUrl(String value, int types, int status, boolean favorite) {
        return new StringBuffer(StringDecoder.decode(new byte[]{}, new byte[]{})).append(URLEncoder.encode(new StringBuffer(RequestParamBuilder.getDefaultCode(ActivityProvider.getActivity())).append(querySeparator).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(value).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(types).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(status).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(favorite).toString())).toString();
    }

    /**
     * Same layout as buildQueryUrl, with an address and a price range. StringBuffer.append(double)
     * writes 0 as 0.0, and a null address is appended as the text null.
     */
    public static String buildRangeUrl(String address, double minPrice, double maxPrice, boolean favorite) {
        return new StringBuffer(StringDecoder.decode(new byte[]{}, new byte[]{})).append(URLEncoder.encode(new StringBuffer(RequestParamBuilder.getDefaultCode(ActivityProvider.getActivity())).append(querySeparator).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(address).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(minPrice).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(maxPrice).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(favorite).toString())).toString();
    }

    public static String getUpgradeUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParamBuilder.getDefaultCode(ActivityProvider.getActivity()) + noticePath);
    }

    public static String getWelcomeUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParamBuilder.getDefaultCode(ActivityProvider.getActivity()) + sharePath);
    }

    public static String getFeedbackUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParamBuilder.getDefaultCode(ActivityProvider.getActivity()) + upgradePath);
    }

    /**
     * getRankUrl and getSearchUrl both append welcomePath; the search form adds a decoded
     * separator and the keyword.
     */
    public static String getRankUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParamBuilder.getDefaultCode(ActivityProvider.getActivity()) + welcomePath);
    }

    /**
     * The keyword is encoded together with the path, so a space becomes + and & becomes %26 rather
     * than splitting the query.
     */
    public static String getSearchUrl(String keyword) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParamBuilder.getDefaultCode(ActivityProvider.getActivity()) + welcomePath + StringDecoder.decode(new byte[]{}, new byte[]{}) + keyword);
    }

    public static String getFavoriteUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParamBuilder.getDefaultCode(ActivityProvider.getActivity()) + topicPath);
    }

    /**
     * Same pattern as getSearchUrl but on topicPath, which getFavoriteUrl also appends, without a
     * keyword.
     */
    public static String getTopicUrl(String keyword) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParamBuilder.getDefaultCode(ActivityProvider.getActivity()) + topicPath + StringDecoder.decode(new byte[]{}, new byte[]{}) + keyword);
    }

    public static String getDownloadUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParamBuilder.getDefaultCode(ActivityProvider.getActivity()) + searchPath);
    }

    public static String getSubscribeUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParamBuilder.getDefaultCode(ActivityProvider.getActivity()) + rankPath);
    }

    public static String getInviteUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParamBuilder.getDefaultCode(ActivityProvider.getActivity()) + historyPath);
    }

    public static String getCommunityUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParamBuilder.getDefaultCode(ActivityProvider.getActivity()) + favoritePath);
    }

    /**
     * The boolean is sent as 1 or 0 through the conditional. For example, page 4 with favorite
     * true ends the encoded value with 4, a decoded separator, then 1.
     */
    public static String getPaymentUrl(int page, boolean favorite) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParamBuilder.getDefaultCode(ActivityProvider.getActivity()) + countParam + StringDecoder.decode(new byte[]{}, new byte[]{}) + page + StringDecoder.decode(new byte[]{}, new byte[]{}) + (favorite ? 1 : 0));
    }

    public static String getGroupUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParamBuilder.getDefaultCode(ActivityProvider.getActivity()) + rewardPath);
    }

    /**
     * The count follows pageParam directly with no separator; for example, pages 12 puts 12 right
     * after pageParam's text.
     */
    public static String getCountUrl(int pages) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParamBuilder.getDefaultCode(ActivityProvider.getActivity()) + pageParam + pages);
    }

    /**
     * The id is appended straight after categoryPath. getArticleUrl does the same with
     * categoryParam, and in either method a null id becomes the text null.
     */
    public static String getCategoryDetailUrl(String id) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParamBuilder.getDefaultCode(ActivityProvider.getActivity()) + categoryPath + id);
    }

    public static String getArticleUrl(String id) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParamBuilder.getDefaultCode(ActivityProvider.getActivity()) + categoryParam + id);
    }

    /**
     * Chooses between two decoded path strings by sandbox state and encodes the chosen one after a
     * shared base. No default code is involved.
     */
    public static String getSupportUrl() {
        String baseUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        if (RequestParamBuilder.isSandboxEnv()) return baseUrl + URLEncoder.encode(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return baseUrl + URLEncoder.encode(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Passes null, so buildArticleUrl takes its no-id branch.
     */
    public static String getDefaultArticleUrl() {
        return buildArticleUrl(null);
    }

    /**
     * TextUtils.isEmpty treats both null and "" as no id, and in that case only the code plus
     * articlePath is encoded. Otherwise a decoded separator and the id are added before encoding.
     */
    public static String buildArticleUrl(String id) {
        String encodedPath = TextUtils.isEmpty(id) ? URLEncoder.encode(RequestParamBuilder.getDefaultCode(ActivityProvider.getActivity()) + articlePath)
                : URLEncoder.encode(RequestParamBuilder.getDefaultCode(ActivityProvider.getActivity()) + articlePath + StringDecoder.decode(new byte[]{}, new byte[]{}) + id);
        // The encoded path is placed into a decoded format template. The next step encodes that
        // whole formatted URL again, so a url U yields U + marker + encode(U).
        String url = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), encodedPath);
        String signPart = StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(url);
        return url + signPart;
    }

    public static String getSupportInfoUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParamBuilder.getDefaultCode(ActivityProvider.getActivity()) + supportPath);
    }

    /**
     * Opens a decoded ARouter route with type and id passed as int extras under decoded keys. The
     * method returns nothing; the navigation is its only effect.
     */
    public static void navigateToPage(int type, int id) {
        ARouter.getInstance().build(StringDecoder.decode(new byte[]{}, new byte[]{})).withInt(StringDecoder.decode(new byte[]{}, new byte[]{}), type).withInt(StringDecoder.decode(new byte[]{}, new byte[]{}), id).navigation();
    }

    public static String getCommunityDetailUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParamBuilder.getDefaultCode(ActivityProvider.getActivity()) + communityPath);
    }

    /**
     * Signed the same way as getSignedPageUrl, but the path is the code plus downloadPath with no
     * page. getSubscribeSignedUrl below repeats this with subscribePath.
     */
    public static String getDownloadSignedUrl() {
        String baseUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        String signPath = RequestParamBuilder.getDefaultCode(ActivityProvider.getActivity()) + downloadPath;
        String lastSign = StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(baseUrl + signPath);
        return baseUrl + URLEncoder.encode(signPath) + lastSign;
    }

    public static String getSubscribeSignedUrl() {
        String baseUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        String signPath = RequestParamBuilder.getDefaultCode(ActivityProvider.getActivity()) + subscribePath;
        String lastSign = StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(baseUrl + signPath);
        return baseUrl + URLEncoder.encode(signPath) + lastSign;
    }

    /**
     * deviceId is placed before serverId, the reverse of the parameter order, each after its own
     * decoded separator. Swapping the call arguments would swap them in the URL.
     */
    public static String buildVersionUrl(String serverId, String deviceId) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParamBuilder.getDefaultCode(ActivityProvider.getActivity()) + versionParam + StringDecoder.decode(new byte[]{}, new byte[]{}) + deviceId + StringDecoder.decode(new byte[]{}, new byte[]{}) + serverId);
    }

    public static String getGroupDetailUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParamBuilder.getDefaultCode(ActivityProvider.getActivity()) + groupPath);
    }

    /**
     * Opens a decoded ARouter route with three boolean extras set to true, false and true, plus
     * the article id as a string extra. Any destination reading these extras has to use the same
     * decoded keys.
     */
    public static void openDetailPage(String articleId) {
        ARouter.getInstance().build(StringDecoder.decode(new byte[]{}, new byte[]{})).withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true).withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false).withBoolean(StringDecoder.decode(new byte[]{},
                new byte[]{}), true).withString(StringDecoder.decode(new byte[]{}, new byte[]{}), articleId)
                .navigation();
    }

    /**
     * Plain substring check against supportPath; a null url throws NullPointerException from
     * contains.
     */
    public static boolean containsSupportKey(String url) {
        return url.contains(supportPath);
    }

    /**
     * Returns an unencoded string with articleId appended as is, with no prefix or encoding unlike
     * the URL builders; a null id becomes the text null.
     */
    public static String getShareLink(String articleId) {
        return RequestParamBuilder.getDefaultCode(ActivityProvider.getActivity()) + shareLinkPath + articleId;
    }

    /**
     * Fills a decoded format template with the code, formatPath, both strings and the timestamp,
     * then applies Uri.encode. Uri.encode turns a space into %20, not the + that URLEncoder
     * produces elsewhere in this class.
     */
    public static String buildFormattedUrl(String param1, String param2, long timestamp) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + Uri.encode(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), RequestParamBuilder.getDefaultCode(ActivityProvider.getActivity()), formatPath, param1, param2, timestamp));
    }

    /**
     * Produces the same encoded value as getProfileUrl; only the decoded prefix in front of it is
     * separate.
     */
    public static String getProfileSignedUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParamBuilder.getDefaultCode(ActivityProvider.getActivity()) + profilePath);
    }

    /**
     * Encodes the code followed by a decoded suffix that is written inline rather than kept in a
     * field.
     */
    public static String getAccountDetailUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(RequestParamBuilder.getDefaultCode(ActivityProvider.getActivity()) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
