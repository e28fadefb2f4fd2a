package com.telmeno.core.adcore.core;

import com.telmeno.core.adcore.core.bean.ErrorInfo;

/** {@link IAdListener} with the error of a failed show or reward, and extra rewards. */
public interface IAdListener2 extends IAdListener {

    /**
     * Overloads IAdListener's no-argument onAdShowFailed, so an implementation must supply both.
     */
    void onAdShowFailed(ErrorInfo errorInfo);

    void onAdExtraReward(com.telmeno.core.adcore.core.bean.ExtraReward extraReward);

    void onStimulateFail(ErrorInfo errorInfo);
}
