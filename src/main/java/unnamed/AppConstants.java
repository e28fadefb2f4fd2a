/*
 * Holds app-wide values, each fixed once when the class first initializes: one group decoded from
 * byte-array pairs by StringDecoder, a long group fetched through ServiceHub's app proxy, a group
 * copied from AppConfig or system properties, and literal constants. Fields initialize in textual
 * order, so the proxy must be usable before any member of this class is first touched. If a proxy
 * call throws, class initialization fails and every later access to the class fails as well.
 * StoragePaths and DeviceIdUtils read ROOT_FOLDER_NAME and DEFAULT_CHANNEL_ID from here, so
 * touching them triggers this initialization.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public class AppConstants {
    /**
     * Decoded once at class load. All of these decode calls run before the first proxy lookup
     * below, so a decoding failure stops initialization before ServiceHub is ever reached.
     */
    public static final String CONFIG_Q = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CONFIG_R = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CONFIG_S = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CONFIG_T = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CONFIG_U = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CONFIG_V = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String CONFIG_W = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String CONFIG_A_UPPER = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CONFIG_S_UPPER = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Fetched once and never refreshed. ServiceHub.getInstance() and getAppProxy() are called
     * afresh for each field, one pair of calls per field, and every one of them runs during class
     * initialization.
     */
    public static final int CONFIG_INT_A = ServiceHub.getInstance().getAppProxy().getConfigIntA();

    public static final String CONFIG_B = ServiceHub.getInstance().getAppProxy().getConfigB();

    public static final String CONFIG_C = ServiceHub.getInstance().getAppProxy().getConfigC();

    public static final String CONFIG_D = ServiceHub.getInstance().getAppProxy().getConfigD();

    public static final String CONFIG_E = ServiceHub.getInstance().getAppProxy().getConfigE();

    public static final String CONFIG_F = ServiceHub.getInstance().getAppProxy().getConfigF();

    public static final String CONFIG_G = ServiceHub.getInstance().getAppProxy().getConfigG();

    public static final String CONFIG_H = ServiceHub.getInstance().getAppProxy().getConfigH();

    public static final String CONFIG_I = ServiceHub.getInstance().getAppProxy().getConfigI();

    public static final String CONFIG_J = ServiceHub.getInstance().getAppProxy().getConfigJ();

    public static final String CONFIG_K = ServiceHub.getInstance().getAppProxy().getConfigK();

    public static final String CONFIG_L = ServiceHub.getInstance().getAppProxy().getConfigL();

    public static final String CONFIG_M = ServiceHub.getInstance().getAppProxy().getConfigM();

    public static final String CONFIG_N = ServiceHub.getInstance().getAppProxy().getConfigN();

    public static final String CONFIG_O = ServiceHub.getInstance().getAppProxy().getConfigO();

    public static final String CONFIG_P = ServiceHub.getInstance().getAppProxy().getConfigP();

    public static final String CONFIG_X = ServiceHub.getInstance().getAppProxy().getConfigX();

    public static final String CONFIG_Y = ServiceHub.getInstance().getAppProxy().getConfigY();

    public static final String CONFIG_Z = ServiceHub.getInstance().getAppProxy().getConfigZ();


    public static final String CONFIG_B_UPPER = ServiceHub.getInstance().getAppProxy().getConfigBUpper();

    public static final String CONFIG_C_UPPER = ServiceHub.getInstance().getAppProxy().getConfigCUpper();

    public static final String CONFIG_D_UPPER = ServiceHub.getInstance().getAppProxy().getConfigDUpper();

    public static final String CONFIG_E_UPPER = ServiceHub.getInstance().getAppProxy().getConfigEUpper();

    public static final String CONFIG_F_UPPER = ServiceHub.getInstance().getAppProxy().getConfigFUpper();

    public static final String CONFIG_G_UPPER = ServiceHub.getInstance().getAppProxy().getConfigGUpper();

    public static final String CONFIG_H_UPPER = ServiceHub.getInstance().getAppProxy().getConfigHUpper();

    public static final String CONFIG_I_UPPER = ServiceHub.getInstance().getAppProxy().getConfigIUpper();

    public static final String CONFIG_J_UPPER = ServiceHub.getInstance().getAppProxy().getConfigJUpper();

    public static final String CONFIG_K_UPPER = ServiceHub.getInstance().getAppProxy().getConfigKUpper();

    public static final String CONFIG_L_UPPER = ServiceHub.getInstance().getAppProxy().getConfigLUpper();

    public static final String CONFIG_M_UPPER = ServiceHub.getInstance().getAppProxy().getConfigMUpper();

    /**
     * StoragePaths joins this value directly to a decoded segment with no File.separator between
     * them, so whatever boundary the two need has to come from the values themselves.
     */
    public static final String ROOT_FOLDER_NAME = ServiceHub.getInstance().getAppProxy().getRootFolderName();
    /**
     * DeviceIdUtils copies this into DEFAULT_CHANNEL. getChannel returns that value whenever the
     * resolved channel fails to parse as an int, and setChannel stores it when given -1.
     */
    public static final int DEFAULT_CHANNEL_ID = ServiceHub.getInstance().getAppProxy().getDefaultChannelId();
    public static final String CONFIG_P_UPPER = ServiceHub.getInstance().getAppProxy().getConfigPUpper();
    public static final String CONFIG_Q_UPPER = ServiceHub.getInstance().getAppProxy().getConfigQUpper();
    public static final String CONFIG_R_UPPER = ServiceHub.getInstance().getAppProxy().getConfigRUpper();
    public static final String CONFIG_T_UPPER = ServiceHub.getInstance().getAppProxy().getConfigTUpper();

    public static final String CONFIG_U_UPPER = ServiceHub.getInstance().getAppProxy().getConfigUUpper();

    public static final String CONFIG_V_UPPER = ServiceHub.getInstance().getAppProxy().getConfigVUpper();

    public static final String CONFIG_W_UPPER = ServiceHub.getInstance().getAppProxy().getConfigWUpper();

    public static final String CONFIG_X_UPPER = ServiceHub.getInstance().getAppProxy().getConfigXUpper();

    public static final String CONFIG_Y_UPPER = ServiceHub.getInstance().getAppProxy().getConfigYUpper();

    public static final String CONFIG_Z_UPPER = ServiceHub.getInstance().getAppProxy().getConfigZUpper();

    public static final String CONFIG_AA = ServiceHub.getInstance().getAppProxy().getConfigAa();

    public static final String CONFIG_AB = ServiceHub.getInstance().getAppProxy().getConfigAb();
    public static final String CONFIG_AC = ServiceHub.getInstance().getAppProxy().getConfigAc();
    public static final String CONFIG_AD = ServiceHub.getInstance().getAppProxy().getConfigAd();
    public static final String CONFIG_AE = ServiceHub.getInstance().getAppProxy().getConfigAe();
    public static final String CONFIG_AF = ServiceHub.getInstance().getAppProxy().getConfigAf();
    public static final String CONFIG_AG = ServiceHub.getInstance().getAppProxy().getConfigAg();
    public static final String CONFIG_AH = ServiceHub.getInstance().getAppProxy().getConfigAh();
    public static final String CONFIG_AI = ServiceHub.getInstance().getAppProxy().getConfigAi();

    // Read by the code under these names; the values that the app's AppConfig holds come from it,
    // the base URL from the "vipgift.server" setting; the rest are the app's hidden settings.
    public static final String DEFAULT_BASE_URL = System.getProperty("vipgift.server", com.syvetor.vipgift.AppConfig.apiBaseUrl);
    /**
     * This and DEFAULT_BASE_URL read the same system property, so when it is set both become the
     * same string. Only when the property is absent do they differ, taking AppConfig.apiBaseUrl
     * and AppConfig.fallbackBaseUrl respectively.
     */
    public static final String DEFAULT_ALT_BASE_URL = System.getProperty("vipgift.server", com.syvetor.vipgift.AppConfig.fallbackBaseUrl);
    /**
     * An alias read once at load, so it always equals DEFAULT_BASE_URL, property override
     * included.
     */
    public static final String DEFAULT_SERVER_URL = DEFAULT_BASE_URL;
    /**
     * Copied from AppConfig at the moment this class initializes; later assignments to those
     * AppConfig fields are not reflected here.
     */
    public static final String PRODUCT_ID = com.syvetor.vipgift.AppConfig.productId;
    public static final String AD_APP_ID = com.syvetor.vipgift.AppConfig.appId;
    public static final String CHANNEL = com.syvetor.vipgift.AppConfig.channelCode;
    public static final int DEFAULT_VERSION_CODE = com.syvetor.vipgift.AppConfig.versionCode;
    /**
     * Build.MODEL is read once at load; DeviceIdUtils.getModelCode reads the same field directly
     * on each call.
     */
    public static final String MODEL = android.os.Build.MODEL;
    /**
     * A constant expression, so the compiler inlines 1 into every caller, and changing it requires
     * those callers to be recompiled.
     */
    public static final int DEFAULT_ENV_TYPE = 1;
    /**
     * All of these are literal empty strings and therefore compile-time constants, inlined at each
     * use like DEFAULT_ENV_TYPE. Every field above them is instead computed at run time.
     */
    public static final String AD_ACCOUNT_ID = "", AD_CHANNEL_ID = "", AD_EXTRA_ID = "", AD_MEDIA_ID = "", AD_PLATFORM_KEY = "",
            AD_RATIO = "", AD_SDK_VERSION = "", AD_SITE_ID = "", AD_SITE_KEY = "", AD_STYLE = "", APP_CONSTANT = "",
            BANNER_AD_ID = "", DEFAULT_MINI_USER_NAME = "", DRAW_AD_ID = "", EXPRESS_AD_ID = "", FEED_AD_ID = "",
            FULL_VIDEO_AD_ID = "", ICON_AD_ID = "", INTERSTITIAL_AD_ID = "", NATIVE_AD_ID = "", NOTCH_PREFIX = "",
            PAYLOAD_PARAM = "", PLATFORM_TOKEN = "", PROVIDER = "", QQ_APP_ID = "", QQ_APP_KEY = "", REWARD_AD_ID = "",
            SENSORS_ID_PREFIX = "", SINA_APP_KEY = "", SINA_APP_SECRET = "", SINA_REDIRECT_URL = "", SKIP_AD_CHANNEL = "",
            SPLASH_AD_ID = "", UMENG_PUSH_SECRET = "", URL_PARAM = "", WX_APP_ID = "", WX_APP_SECRET = "";
}
