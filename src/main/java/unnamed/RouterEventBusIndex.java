/*
 * A fixed EventBus subscriber index for the web view screens. CommonWebViewFragment gets
 * main-thread handlers for AccountEvent and PushEvent. CommonWebViewActivity gets a handler for
 * AccountEvent only. Method names come from StringDecoder, and the map is filled once at class
 * load.
 */
package unnamed;

import com.syvetor.business.push.PushEvent;
import com.syvetor.business.router.account.AccountEvent;
import com.syvetor.vipgift.StringDecoder;
import com.syvetor.web.CommonWebViewActivity;
import com.syvetor.web.CommonWebViewFragment;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class RouterEventBusIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> subscriberInfoMap = new HashMap<Class<?>, SubscriberInfo>();

    static {
        SubscriberMethodInfo[] methodInfos;
        methodInfos = new SubscriberMethodInfo[2];
        methodInfos[0] = new SubscriberMethodInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), AccountEvent.class, ThreadMode.MAIN);
        methodInfos[1] = new SubscriberMethodInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), PushEvent.class, ThreadMode.MAIN);
        // Each SimpleSubscriberInfo keeps the array it was given, so the new array created next
        // for the activity does not change the fragment's entry.
        putIndex(new SimpleSubscriberInfo(CommonWebViewFragment.class, true, methodInfos));
        methodInfos = new SubscriberMethodInfo[1];
        methodInfos[0] = new SubscriberMethodInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), AccountEvent.class, ThreadMode.MAIN);
        // The true flag lets EventBus also check the activity's superclasses.
        putIndex(new SimpleSubscriberInfo(CommonWebViewActivity.class, true, methodInfos));
    }

    private static void putIndex(SubscriberInfo info) {
        subscriberInfoMap.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> componentClass) {
        // Classes other than these two web view screens get null.
        SubscriberInfo info = subscriberInfoMap.get(componentClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
