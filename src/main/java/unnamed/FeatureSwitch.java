/*
 * Singleton Switchable whose on/off state is one boolean in the session preferences; when the key
 * has never been written, isEnabled reports false.
 */
package unnamed;

import com.syvetor.business.utils.AppHelper;
import com.syvetor.business.utils.PreferenceStore;

public class FeatureSwitch implements Switchable {

    public static FeatureSwitch getInstance() {
        return Holder.instance;
    }

    @Override
    public boolean isEnabled() {
        return PreferenceStore.getSessionPreferences(AppHelper.getApplication())
                .getBoolean(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}), false);
    }

    @Override
    public boolean setEnabled(boolean enabled) {
        PreferenceStore pc = PreferenceStore.getSessionPreferences(AppHelper.getApplication());
        pc.putBoolean(com.syvetor.vipgift.d.a(new byte[]{},
                new byte[]{}), enabled);
        // The value is written before commit2, and its result is passed back unchanged.
        return pc.commit2();
    }

    /**
     * The JVM initialises Holder once, on the first getInstance call, so the instance is created
     * only then.
     */
    private static class Holder {
        private static final FeatureSwitch instance = new FeatureSwitch();
    }
}
