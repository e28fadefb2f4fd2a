/*
 * Holds one shared ChuckInterceptor for the process and ties its notification display to stored
 * boolean preferences. The constructor seeds the notification setting from a separate preference
 * key, defaulting to false. isEnabled and setEnabled read and write the flag under PREF_KEY, and
 * setEnabled also pushes the new value straight to the interceptor.
 */
package com.syvetor.business.net;

import android.content.Context;

import com.syvetor.business.utils.AppHelper;
import com.syvetor.business.utils.PreferenceStore;
import com.syvetor.vipgift.StringDecoder;
import com.readystatesoftware.chuck.ChuckInterceptor;

public class ChuckHelper {
    private final static String PREF_KEY = StringDecoder.decode(new byte[]{-73, 111, -71, 115, 121, 125, 75, -108, 26, 19, -105},new byte[]{-43, 6, -36, 18, 18, 9, 47, -4});
    private static volatile ChuckHelper instance;
    private ChuckInterceptor chuckInterceptor;

    private ChuckHelper(Context context) {
        chuckInterceptor = new ChuckInterceptor(context);
        chuckInterceptor.showNotification(PreferenceStore.getInstance(AppHelper.getApplication()).getBoolean(StringDecoder.decode(new byte[]{21, -59, -94, -112, -75, -119, 38, 69},new byte[]{-25, 33, 83, -88, 104, -20, -82, -54}), false));
    }

    /**
     * Double-checked locking on the volatile field builds the helper once; the context from the
     * first call is used and later ones are ignored.
     */
    public static ChuckHelper getInstance(Context context) {
        if(instance == null) {
            synchronized(ChuckHelper.class) {
                if(instance == null) {
                    // The application context keeps the long-lived interceptor from holding on to
                    // an Activity.
                    instance = new ChuckHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public boolean isEnabled() {
        return PreferenceStore.getInstance(AppHelper.getApplication()).getBoolean(PREF_KEY, false);
    }

    public void setEnabled(boolean enabled) {
        PreferenceStore store=PreferenceStore.getInstance(AppHelper.getApplication());
        store.putBoolean(PREF_KEY, enabled);
        store.commit2();
        chuckInterceptor.showNotification(enabled);
    }

    public ChuckInterceptor getInterceptor() {
        return chuckInterceptor;
    }
}
