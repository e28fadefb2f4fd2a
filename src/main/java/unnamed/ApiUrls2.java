/*
 * Builds the login and bind endpoint URLs, each from the base URL given by NetUtils followed by
 * two decoded path pieces.
 */
package unnamed;

public class ApiUrls2 {
    /**
     * Static finals are computed once, when the class is first initialised, so a base URL changed
     * after that point is not picked up by these constants.
     */
    private static final String BASE_URL = com.telmeno.core.base.net.NetUtils.getBaseUrl();
    static final String ACCOUNT_LOGIN_URL = BASE_URL + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
    static final String GAME_ACCOUNT_LOGIN_URL = BASE_URL + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
    static final String ACCOUNT_BIND_URL = BASE_URL + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
}
