/*
 * Central registry through which code reaches app services, created lazily by getInstance with
 * double-checked locking. Providers live in two maps: one keyed by ARouter path, filled on first
 * lookup by navigating ARouter and caching the result, the other keyed by interface class, filled
 * only when registerProvider is called, which initialises each provider with a Context first. The
 * typed getters read the class-keyed map, and getPushService substitutes a logging stub when no
 * push provider is registered. The hub also carries a game bridge and an AppProxy that outside
 * code sets.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.business.cocos.bridge_interface.BaseCocosBridge;
import com.syvetor.business.router.account.IAccountService;
import com.syvetor.business.router.app.AppProxy;
import com.syvetor.business.router.app.IAppService;
import com.syvetor.business.router.cocos.ICocosService;
import com.syvetor.business.router.main.IMainService;
import com.syvetor.business.router.push.IPushService;
import com.syvetor.business.utils.LogUtils;

import java.util.HashMap;

public class ServiceHub {

    /**
     * volatile so that the double-checked creation in getInstance publishes a fully built hub to
     * other threads.
     */
    private static volatile ServiceHub instance = null;

    public AppProxy appProxy;

    /**
     * A path whose navigation returned null is stored with a null value, so later lookups of that
     * path return null from here without asking ARouter again.
     */
    private HashMap<String, IProvider> providerCache = new HashMap<>();

    /**
     * Filled only through registerProvider; registering the same interface again replaces the
     * earlier provider.
     */
    private final HashMap<Class<?>, IProvider> providers = new HashMap<>();

    private BaseCocosBridge gameBridge;

    public static ServiceHub getInstance() {
        // The outer check skips locking once the hub exists; the inner one, under the lock, stops
        // two racing threads from each creating a hub.
        if (instance == null) {
            synchronized (ServiceHub.class) {
                if (instance == null) {
                    instance = new ServiceHub();
                }
            }
        }
        return instance;
    }


    /**
     * These typed getters read only the class-keyed map, so each returns null until
     * registerProvider has run for its interface; the path cache is never consulted.
     */
    public IAccountService getAccountService() {
        return getProvider(IAccountService.class);
    }

    public IAppService getAppService() {
        return getProvider(IAppService.class);
    }


    // Without a registered push module, a stub that only logs each call is returned.
    public IPushService getPushService() {
        // The stub is built anew on each call while nothing is registered and is never stored, so
        // a later registration is picked up by the next call.
        IPushService iPushService = getProvider(IPushService.class);
        if (iPushService == null) {
            iPushService = new IPushService() {
                @Override
                public void init(Context context) {
                    LogUtils.log(com.syvetor.vipgift.d.a(new byte[]{},
                            new byte[]{}));
                }

                @Override
                public void preInit(Application application) {
                    LogUtils.log(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
                }

                @Override
                public void initApplication(Application application) {
                    LogUtils.log(com.syvetor.vipgift.d.a(new byte[]{},
                            new byte[]{}));
                }

                @Override
                public void unbindActivity(Activity activity) {
                    LogUtils.log(com.syvetor.vipgift.d.a(new byte[]{},
                            new byte[]{}));
                }

                @Override
                public void bindActivity(Activity activity) {
                    LogUtils.log(com.syvetor.vipgift.d.a(new byte[]{},
                            new byte[]{}));
                }

                @Override
                public void showNotification(Context context, int noticeId, PendingIntent intent, String title, String summary, String content, String deviceId, int number, String sound, String clickAction) {
                    LogUtils.log(com.syvetor.vipgift.d.a(new byte[]{},
                            new byte[]{}));
                }

                @Override
                public void register() {
                    LogUtils.log(com.syvetor.vipgift.d.a(new byte[]{},
                            new byte[]{}));
                }

                @Override
                public void unregister() {
                    LogUtils.log(com.syvetor.vipgift.d.a(new byte[]{},
                            new byte[]{}));
                }

                @Override
                public void clearNotifications() {
                    LogUtils.log(com.syvetor.vipgift.d.a(new byte[]{},
                            new byte[]{}));
                }

                @Override
                public String getToken() {
                    LogUtils.log(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
                    // The stub returns an empty token rather than null.
                    return "";
                }

                @Override
                public void setAlias(String token) {
                    LogUtils.log(com.syvetor.vipgift.d.a(new byte[]{},
                            new byte[]{}));
                }
            };
        }
        return iPushService;
    }

    public IMainService getMainService() {
        return getProvider(IMainService.class);
    }

    public ICocosService getCocosService() {
        return getProvider(ICocosService.class);
    }

    // The bridge of the game page that is alive, or null.
    public BaseCocosBridge getGameBridge() {
        return gameBridge;
    }

    public void setGameBridge(BaseCocosBridge gameBridge) {
        this.gameBridge = gameBridge;
    }

    // Resolves an ARouter provider by path and caches it.
    public <T extends IProvider> T getProvider(String aPath) {
        // A null or empty path returns null before the cache or ARouter is touched.
        if (TextUtils.isEmpty(aPath)) {
            return null;
        }

        // containsKey rather than a null check, so cached null entries are returned too.
        if (providerCache.containsKey(aPath)) {
            return (T) providerCache.get(aPath);
        }

        T iProvider = null;
        try {
            // The cast is unchecked, so a provider of another type only fails with
            // ClassCastException where the caller uses it as T.
            iProvider = (T) ARouter.getInstance().build(aPath).navigation();
            providerCache.put(aPath, iProvider);
        } catch (Exception ex) {
            // On an exception nothing is cached and null is returned, so the next call for this
            // path tries ARouter again.
            ex.printStackTrace();
        }
        return iProvider;
    }

    // The application hands in its providers by their interface (their ARouter paths are hidden).
    public <T extends IProvider> void registerProvider(Class<T> type, T provider, Context context) {
        // init runs before the provider is stored, so a provider whose init throws is never
        // registered.
        provider.init(context);
        providers.put(type, provider);
    }

    public <T extends IProvider> T getProvider(Class<T> type) {
        // Class.cast returns null for a missing entry and throws ClassCastException only if the
        // stored object isn't of that type.
        return type.cast(providers.get(type));
    }

    public AppProxy getAppProxy() {
        return this.appProxy;
    }

    public void setAppProxy(AppProxy aProxy) {
        this.appProxy = aProxy;
    }

}
