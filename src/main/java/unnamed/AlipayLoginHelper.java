package unnamed;

import android.app.Activity;

import com.syvetor.business.R;
import com.syvetor.business.router.account.alipay.AlipayCallback;

/** Alipay login: the authorization answers through the callback. */
public class AlipayLoginHelper {

    /**
     * activity must not be null: it supplies the failure text.
     */
    public static void authorize(Activity activity, AlipayCallback alipayCallback) {
        // no Alipay SDK is in this build: the authorization ends as failed
        alipayCallback.onAuthFail(activity.getString(R.string.login_alipay_unavailable));
        // onAuthEnd follows the failure, so a caller waiting for the end still hears of it.
        alipayCallback.onAuthEnd();
    }
}
