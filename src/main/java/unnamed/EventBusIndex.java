/*
 * A fixed EventBus subscriber index for MainActivity. At class load it records five main-thread
 * handler methods, whose names come from StringDecoder, one per event type, so EventBus can look
 * them up without scanning the class. Only lookups for MainActivity find an entry.
 */
package unnamed;

import com.syvetor.main.MainActivity;
import com.syvetor.vipgift.StringDecoder;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class EventBusIndex implements SubscriberInfoIndex {
    /**
     * Filled once in the static block and only read after that, keyed by the subscriber class.
     */
    private static final Map<Class<?>, SubscriberInfo> subscriberInfoMap = new HashMap<Class<?>, SubscriberInfo>();

    static {
        SubscriberMethodInfo[] methodInfos;
        methodInfos = new SubscriberMethodInfo[5];
        methodInfos[0] = new SubscriberMethodInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), LaunchStatusEvent.class, ThreadMode.MAIN);
        // This entry alone uses the longer constructor: priority 0 and sticky delivery, so a
        // MainStickyEvent posted before registration still reaches the handler.
        methodInfos[1] = new SubscriberMethodInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), MainStickyEvent.class, ThreadMode.MAIN, 0, true);
        methodInfos[2] = new SubscriberMethodInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), MainUiEvent.class, ThreadMode.MAIN);
        methodInfos[3] = new SubscriberMethodInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), MainPageEvent.class, ThreadMode.MAIN);
        methodInfos[4] = new SubscriberMethodInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), AdStatusEvent.class, ThreadMode.MAIN);
        // The true flag tells EventBus to also check MainActivity's superclasses for subscriber
        // info.
        putIndex(new SimpleSubscriberInfo(MainActivity.class, true, methodInfos));
    }

    private static void putIndex(SubscriberInfo info) {
        subscriberInfoMap.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> componentClass) {
        // Any class other than MainActivity gets null, which tells EventBus this index has no
        // entry for it.
        SubscriberInfo info = subscriberInfoMap.get(componentClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
