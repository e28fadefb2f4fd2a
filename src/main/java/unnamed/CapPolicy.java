package unnamed;

import com.syvetor.vipgift.StringDecoder;

public interface CapPolicy {
	
	final String label = StringDecoder.decode(new byte[]{}, new byte[]{});
	
	/**
	 * check rule, whether limit the ad event or not.
	 */
	int check(String id, String adLevel, String adType, boolean isTempLimit, boolean isGlobalConfig);
	
	void logEvent(String id, String adLevel, String extra);
	
	void trackEvent(String id, String adLevel, String adType, int eventFlag, String eventData);
	
}
