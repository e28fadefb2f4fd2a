/*
 * Two entry points, login and authorization, each given a Context and the AlipayCallback that gets
 * its result.
 */
package unnamed;

import android.content.Context;

import com.syvetor.business.router.account.alipay.AlipayCallback;

/** Starts an Alipay login or authorization. */
public interface IAlipayLoginEntry {

    void startAlipayLogin(Context context, AlipayCallback alipayCallback);

    void startAlipayAuth(Context context, AlipayCallback alipayCallback);
}
