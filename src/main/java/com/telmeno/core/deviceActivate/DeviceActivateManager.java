package com.telmeno.core.deviceActivate;

import android.os.Build;

import com.syvetor.business.net.RequestParamBuilder;
import com.telmeno.core.adcore.core.AdCoreHelper;

import org.json.JSONException;
import org.json.JSONObject;

/** Activates the device with the app's server and keeps the answer (nature channel, attribution). */
public class DeviceActivateManager {

    private static final DeviceActivateManager INSTANCE = new DeviceActivateManager();

    /**
     * Set only from a 200 answer. Volatile so that a read on any thread sees the latest answer.
     */
    private volatile DeviceActivateBean activateBean;

    public static DeviceActivateManager getInstance() {
        return INSTANCE;
    }

    public DeviceActivateBean getActivateBean() {
        return activateBean;
    }

    public boolean isNatureChannel() {
        return activateBean != null && activateBean.isNatureChannel;
    }

    /** Posts the device's parameters and the permission state (1 granted, 2 not) to the server. */
    public void activate(int permission, Callback callback) {
        // The last argument is true only while the net controller has no stored record of an
        // earlier activation.
        JSONObject params = RequestParamBuilder.buildFullParams(AdCoreHelper.getApplication(), false, !DeviceActivateNetController.getInstance().isActivated());
        try {
            // Neither put can fail with a fixed name and an int or string value, so nothing is
            // lost in the ignored exception.
            params.put("permission", permission);
            params.put("model", Build.MODEL);
        } catch (JSONException ignored) {
        }
        DeviceActivateNetController.getInstance().request(params, bean -> {
            // A failed answer still reaches the callback, but the stored answer keeps its previous
            // value.
            if (bean.code == 200) {
                activateBean = bean;
            }
            // The callback may be null.
            if (callback != null) {
                callback.onResult(bean);
            }
        });
    }

    /** What the caller of device activation is told. */
    public interface Callback {
        void onResult(DeviceActivateBean bean);
    }
}
