package com.telmeno.core.privacyAgreement;

/** Callbacks of the privacy agreement: agreed, and each choice the user made (0 agree, 1 agree on second ask, 2 refuse). */
public interface PrivacyAgreementListener {

    /**
     * Never called after a refusal.
     */
    void onAgreed();

    /**
     * 0 and 1 are followed by onAgreed; 2 is followed by the activity finishing.
     */
    void onAction(int action);
}
