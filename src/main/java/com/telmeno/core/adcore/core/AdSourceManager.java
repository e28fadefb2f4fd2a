package com.telmeno.core.adcore.core;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppLogger;

/**
 * The ad networks the loaders load from: one {@link AdSource} per network name (made on first use and kept, so
 * its SDK is set up once; a network whose source needs its ids is put in with {@link #addSource}), and the
 * networks' loader factories. Each network's factory is its own module, found by its class name when it is in
 * the app; a factory makes the loader of an ad type for its own network's sources and null for any other.
 */
public final class AdSourceManager {

    private static final String TAG = "AdSourceManager";
    /** The networks' factories (CSJ, Kuaishou, Baidu, Sigmob, GDT, then the native-ad network's), tried in this order. */
    private static final String[] FACTORY_CLASSES = {
            "unnamed.AdLoaderFactory3", "unnamed.AdLoaderFactory4", "unnamed.AdLoaderFactory2",
            "unnamed.AdLoaderFactory5", "unnamed.AdWorkerFactory", "unnamed.AdLoaderFactory"};

    /** Makes the loader of one ad source of a position, or null when the source isn't its network's or the type not its own. */
    public interface LoaderFactory {
        AdLoader create(Context context, AdSource source, PositionConfigBean.PositionConfigItem item,
                        IAdListener listener, AdWorkerParams params, String sceneAdId);
    }

    private static final AdSourceManager INSTANCE = new AdSourceManager();

    private final Map<String, AdSource> sources = new LinkedHashMap<>();
    private List<LoaderFactory> factories;

    private AdSourceManager() {
    }

    public static AdSourceManager getInstance() {
        return INSTANCE;
    }

    /** Puts in (or replaces) the source of a network. */
    public synchronized void addSource(AdSource source) {
        // Later getSource calls for this network return this source; sources already handed out
        // stay with whoever holds them.
        sources.put(source.getSourceType(), source);
    }

    /** The source of the named network; a plain one is made and kept the first time. */
    public synchronized AdSource getSource(String name) {
        // A null name is kept under "", so every null-named item shares one source.
        String key = name != null ? name : "";
        AdSource source = sources.get(key);
        if (source == null) {
            source = new AdSource(key);
            sources.put(key, source);
        }
        return source;
    }

    /** The names of the networks used so far. */
    public synchronized List<String> getAdSourceNames() {
        return new ArrayList<>(sources.keySet());
    }

    /** The loader the first factory makes for the source and item, or null when none makes one. */
    public AdLoader createLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item,
                                 IAdListener listener, AdWorkerParams params, String sceneAdId) {
        // This runs unlocked, but it iterates over an unmodifiable list that addLoaderFactory
        // replaces whole, so a concurrent add does not disturb the loop.
        for (LoaderFactory factory : getFactories()) {
            AdLoader loader = factory.create(context, source, item, listener, params, sceneAdId);
            if (loader != null) {
                return loader;
            }
        }
        return null;
    }

    /** Adds the factory of a network module that is not among the app's own (it is tried after them). */
    public synchronized void addLoaderFactory(LoaderFactory factory) {
        // getFactories runs first, so the built-in factories are found before this one and the
        // added factory is tried after them.
        List<LoaderFactory> all = new ArrayList<>(getFactories());
        all.add(factory);
        factories = Collections.unmodifiableList(all);
    }

    /** The factories of the networks that are in the app, in order. */
    public synchronized List<LoaderFactory> getFactories() {
        // The reflective lookup runs only once; a class absent now is never picked up later.
        if (factories == null) {
            List<LoaderFactory> found = new ArrayList<>();
            for (String className : FACTORY_CLASSES) {
                LoaderFactory factory = findFactory(className);
                if (factory != null) {
                    found.add(factory);
                }
            }
            factories = Collections.unmodifiableList(found);
        }
        return factories;
    }

    /** The factory class's static method that makes a loader from a source and an item, or null when the class isn't in the app. */
    private static LoaderFactory findFactory(String className) {
        try {
            for (Method method : Class.forName(className).getMethods()) {
                Class<?>[] types = method.getParameterTypes();
                // The match is the first public static method that returns an AdLoader, takes six
                // parameters and has AdSource second; getMethods gives no fixed order when several
                // match.
                if (Modifier.isStatic(method.getModifiers()) && AdLoader.class.isAssignableFrom(method.getReturnType())
                        && types.length == 6 && types[1] == AdSource.class) {
                    return (context, source, item, listener, params, sceneAdId) -> {
                        try {
                            return (AdLoader) method.invoke(null, context, source, item, listener, params, sceneAdId);
                        } catch (ReflectiveOperationException e) {
                            // A failure, including an exception thrown inside the factory (wrapped
                            // by invoke), is logged and gives null, so the next factory is tried.
                            AppLogger.logErrorThrowable(TAG, e);
                            return null;
                        }
                    };
                }
            }
        } catch (ClassNotFoundException | LinkageError e) {
            AppLogger.logDebug(TAG, className + ": " + e);
        }
        return null;
    }
}
