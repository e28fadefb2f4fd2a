/*
 * Covers the WeChat pay helpers: startPay with an order on a device without WeChat, parseResult
 * turning a PayResp error code into a status and message pair, and PayResult reading the status
 * out of a result map. The test registers itself on EventBus around each test, so any PayEvent
 * startPay posts lands in events.
 */
package com.syvetor.business.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Pair;

import com.syvetor.vipgift.StringDecoder;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WxPayUtilsTest {

    private final List<PayEvent> events = new ArrayList<>();

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onPayEvent(PayEvent event) {
        events.add(event);
    }

    @Test
    public void aPayWithoutWeChatEndsUnpaid() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppWXPayBean order = new AppWXPayBean();
        order.appId = "wx-app";
        order.partnerId = "partner";
        order.prepayId = "prepay-1";
        order.packageStr = "Sign=WXPay";
        order.nonceStr = "nonce";
        order.timestamp = "1700000000";
        order.sign = "sign";
        List<Pair<Integer, String>> answers = new ArrayList<>();

        // The callback collects any status pairs startPay hands back; it stays empty here.
        WxPayUtils.startPay(activity, order, answers::add);
        shadowOf(Looper.getMainLooper()).idle();

        // WeChat is not installed: no pay request leaves, the pay ends as not paid (3) on EventBus
        assertTrue(answers.isEmpty());
        assertEquals(1, events.size());
        assertEquals(3, events.get(0).code);
    }

    @Test
    public void weChatsAnswerIsReadAsThePayStatus() {
        // The mapping is 0 for ERR_OK, 1 for a user cancel, 2 for a communication error and 3 for
        // an auth denial, and the denial's errStr comes back as the second value.
        assertEquals(0, (int) WxPayUtils.parseResult(payResp(BaseResp.ErrCode.ERR_OK)).first);
        assertEquals(1, (int) WxPayUtils.parseResult(payResp(BaseResp.ErrCode.ERR_USER_CANCEL)).first);
        assertEquals(2, (int) WxPayUtils.parseResult(payResp(BaseResp.ErrCode.ERR_COMM)).first);
        PayResp denied = payResp(BaseResp.ErrCode.ERR_AUTH_DENIED);
        denied.errStr = "denied by the user";
        Pair<Integer, String> result = WxPayUtils.parseResult(denied);
        assertEquals(3, (int) result.first);
        assertEquals("denied by the user", result.second);
    }

    @Test
    public void payResultReadsTheStatusOfTheResultMap() {
        // the result map's keys are hidden strings: the status is read under the key they decode to
        Map<String, String> raw = new HashMap<>();
        raw.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "9000");
        assertEquals("9000", new PayResult(raw).getResultStatus());
        // A map without the status key gives null, and so does a null map, without throwing.
        assertNull(new PayResult(Collections.singletonMap("other", "6001")).getResultStatus());
        assertNull(new PayResult(null).getResultStatus());
    }

    /**
     * Builds a PayResp carrying only an error code.
     */
    private static PayResp payResp(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        return resp;
    }
}
