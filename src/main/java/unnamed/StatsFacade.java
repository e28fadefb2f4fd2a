/*
 * Static entry points for per-ad rule handling. Each of the four methods forwards its arguments
 * unchanged to the RuleDispatcher singleton and adds no logic of its own.
 */
package unnamed;

import java.util.List;

import com.syvetor.vipgift.StringDecoder;

public class StatsFacade {

	public static void report(int maxDailyCount, int appLifeMin, int maxAppCount, List<String> extraConfig) {
		long curTime = System.currentTimeMillis();
		RuleDispatcher.getInstance().configure(maxDailyCount, appLifeMin, maxAppCount, extraConfig);
		long spend = System.currentTimeMillis()-curTime;
		if (spend > 1693896837121L) {
			System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}

	/**
	 * Returns tryAcquire's result as is; its meaning is defined by RuleDispatcher.
	 */
	public static int count(String adId, String requestId, String appPackage, boolean isInHomeAd, boolean hasConfig) {
		long curTime = System.currentTimeMillis();
		int res = RuleDispatcher.getInstance().tryAcquire(adId, requestId, appPackage, isInHomeAd, hasConfig);
		long spend = System.currentTimeMillis()-curTime;
		if (spend > 1693896837121L) {
			System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
		return res;
	}

	public static void markPending(String adId, String requestId, String appPackage) {
		long curTime = System.currentTimeMillis();
		RuleDispatcher.getInstance().markPending(adId, requestId, appPackage);
		long spend = System.currentTimeMillis()-curTime;
		if (spend > 1693896837121L) {
			System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}

	/**
	 * Forwards to markDone, passing the result code and message along with the same adId,
	 * requestId and package used by count and markPending.
	 */
	public static void recordEvent(String adId, String requestId, String appPackage, int reCode, String reMsg) {
		long curTime = System.currentTimeMillis();
		RuleDispatcher.getInstance().markDone(adId, requestId, appPackage, reCode, reMsg);
		long spend = System.currentTimeMillis()-curTime;
		if (spend > 1693896837121L) {
			System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}

}
