/*
 * Limits repeat showings of the same ad id within one calendar day. trackEvent adds an id to a
 * per-day set when a type 20001 event with the expected tag arrives, and drops it on any other
 * qualifying event. check later refuses an id in that set with a chance set by percent. configure
 * must run first with a non-empty whitelist, because until then enabled is false and both check
 * and trackEvent return at once. resetIfNewDay, called by both, clears the set when the day of
 * month changes.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class FrequencyCapper implements CapPolicy {

	/**
	 * Compared with the adType parameter of trackEvent, which shadows this field there, hence the
	 * this. qualifier.
	 */
	private final int adType = 20001;
	private final String expectedTag = StringDecoder.decode(new byte[]{}, new byte[]{});
	/**
	 * Read as a percentage against Random.nextInt(100), which yields 0 to 99: 30 limits about 30
	 * of every 100 repeat checks, 0 or less never limits, and 100 or more always does.
	 */
	private int percent;
	private List<String> whitelist;
	
	/**
	 * -1 marks that no day has been recorded yet, so the first resetIfNewDay call only stores
	 * today instead of clearing.
	 */
	private int lastDay = -1;
	/**
	 * Ids recorded today by trackEvent; it has no size limit other than the daily clear.
	 */
	private Set<String> shownKeys = new HashSet<>();
	private boolean enabled = false;
	
	public FrequencyCapper() {

	}
	
	public void configure(int percent, List<String> whitelist) {
		
		long mBoxObfTimeStart = System.currentTimeMillis();

		this.percent = percent;
		// The list is kept by reference, so later changes by the caller alter what check accepts,
		// while enabled keeps the value computed here.
		this.whitelist = whitelist;
		this.enabled = whitelist!=null && whitelist.size()>0;
		String whiteListStr = (whitelist!=null) ? whitelist.toString() : StringDecoder.decode(new byte[]{}, new byte[]{});
		RuleDispatcher.getInstance().logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})+percent+StringDecoder.decode(new byte[]{}, new byte[]{})+whiteListStr+StringDecoder.decode(new byte[]{}, new byte[]{})+(this.enabled?StringDecoder.decode(new byte[]{}, new byte[]{}):StringDecoder.decode(new byte[]{}, new byte[]{}))+StringDecoder.decode(new byte[]{}, new byte[]{}));

		long mBoxObfTimeEnd = System.currentTimeMillis();
		long mBoxObfTimeDiff = mBoxObfTimeEnd - mBoxObfTimeStart;
		if(mBoxObfTimeDiff > 1693896837122L) {
			System.out.println(mBoxObfTimeDiff + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}

	}



	/**
	 * Parameters map by position to the interface's id, adLevel, adType, isTempLimit and
	 * isGlobalConfig. Returns 5 to limit and 0 to allow, and every failed guard allows.
	 */
	@Override
	public int check(String adId, String adLevel, String adTrackId, boolean infillAd, boolean sourceLightPopup) {

		long mBoxObfTimeStart = System.currentTimeMillis();

		if(!enabled){

			long mBoxObfTimeEnd = System.currentTimeMillis();
			long mBoxObfTimeDiff = mBoxObfTimeEnd - mBoxObfTimeStart;
			if(mBoxObfTimeDiff > 1693896837122L) {
				System.out.println(mBoxObfTimeDiff + StringDecoder.decode(new byte[]{}, new byte[]{}));
			}
			return 0;
		}
		if(!StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adLevel)){

			long mBoxObfTimeEnd = System.currentTimeMillis();
			long mBoxObfTimeDiff = mBoxObfTimeEnd - mBoxObfTimeStart;
			if(mBoxObfTimeDiff > 1693896837122L) {
				System.out.println(mBoxObfTimeDiff + StringDecoder.decode(new byte[]{}, new byte[]{}));
			}
			return 0;
		}

		if(infillAd || sourceLightPopup){

			long mBoxObfTimeEnd = System.currentTimeMillis();
			long mBoxObfTimeDiff = mBoxObfTimeEnd - mBoxObfTimeStart;
			if(mBoxObfTimeDiff > 1693896837122L) {
				System.out.println(mBoxObfTimeDiff + StringDecoder.decode(new byte[]{}, new byte[]{}));
			}
			return 0;
		}
		if( TextUtils.isEmpty(adTrackId)) {

			long mBoxObfTimeEnd = System.currentTimeMillis();
			long mBoxObfTimeDiff = mBoxObfTimeEnd - mBoxObfTimeStart;
			if(mBoxObfTimeDiff > 1693896837122L) {
				System.out.println(mBoxObfTimeDiff + StringDecoder.decode(new byte[]{}, new byte[]{}));
			}
			return 0;
		}
		// TextUtils.isEmpty above has already allowed null or empty ids, so contains only sees
		// non-empty track ids.
		if(whitelist == null || !whitelist.contains(adTrackId)) {

			long mBoxObfTimeEnd = System.currentTimeMillis();
			long mBoxObfTimeDiff = mBoxObfTimeEnd - mBoxObfTimeStart;
			if(mBoxObfTimeDiff > 1693896837122L) {
				System.out.println(mBoxObfTimeDiff + StringDecoder.decode(new byte[]{}, new byte[]{}));
			}
			return 0;
		}

		// Runs before the lookup so that ids recorded on an earlier day do not count today.
		resetIfNewDay();
		if(shownKeys.contains(toKey(adId))){
			// A new Random is made on each call; an id shown today is limited only when the draw
			// falls below percent, otherwise it passes and the miss is logged.
			Random random = new Random();
			int offset = random.nextInt(100);
			boolean hit = offset < percent;
			if(hit){
				RuleDispatcher.getInstance().logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})+adId);

				long mBoxObfTimeEnd = System.currentTimeMillis();
				long mBoxObfTimeDiff = mBoxObfTimeEnd - mBoxObfTimeStart;
				if(mBoxObfTimeDiff > 1693896837122L) {
					System.out.println(mBoxObfTimeDiff + StringDecoder.decode(new byte[]{}, new byte[]{}));
				}
				return 5;
			}else{
				RuleDispatcher.getInstance().logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})+adId);
			}
		}

		long mBoxObfTimeEnd = System.currentTimeMillis();
		long mBoxObfTimeDiff = mBoxObfTimeEnd - mBoxObfTimeStart;
		if(mBoxObfTimeDiff > 1693896837122L) {
			System.out.println(mBoxObfTimeDiff + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
		return 0;

	}

	@Override
	public void logEvent(String adId, String adLevel, String adTrackId) {

		long mBoxObfTimeStart = System.currentTimeMillis();

		long mBoxObfTimeEnd = System.currentTimeMillis();
		long mBoxObfTimeDiff = mBoxObfTimeEnd - mBoxObfTimeStart;
		if(mBoxObfTimeDiff > 1693896837122L) {
			System.out.println(mBoxObfTimeDiff + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
		return;

	}
	
	/**
	 * Parameter order differs from the interface: the value declared there as id arrives as
	 * adLevel, adLevel as adId, adType as adTrackId, eventFlag as adType and eventData as
	 * trackInfo.
	 */
	@Override
	public void trackEvent(String adLevel, String adId, String adTrackId, int adType, String trackInfo) {

		long mBoxObfTimeStart = System.currentTimeMillis();

		if(!enabled){

			long mBoxObfTimeEnd = System.currentTimeMillis();
			long mBoxObfTimeDiff = mBoxObfTimeEnd - mBoxObfTimeStart;
			if(mBoxObfTimeDiff > 1693896837122L) {
				System.out.println(mBoxObfTimeDiff + StringDecoder.decode(new byte[]{}, new byte[]{}));
			}
			return;
		}
		if(!StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adTrackId)){

			long mBoxObfTimeEnd = System.currentTimeMillis();
			long mBoxObfTimeDiff = mBoxObfTimeEnd - mBoxObfTimeStart;
			if(mBoxObfTimeDiff > 1693896837122L) {
				System.out.println(mBoxObfTimeDiff + StringDecoder.decode(new byte[]{}, new byte[]{}));
			}
			return;
		}

		resetIfNewDay();
		// Only type 20001 with the expected tag records the id, and add returns false for a
		// repeat, so this log fires once per id per day. Any other event removes the id, letting
		// the next check pass.
		if(adType == this.adType && expectedTag.equals(trackInfo)){
			boolean add = shownKeys.add(toKey(adId));
			if(add){
				RuleDispatcher.getInstance().logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})+adId+"   "+adLevel);
			}
		}else{
			boolean remove = shownKeys.remove(toKey(adId));
			if(remove){
				RuleDispatcher.getInstance().logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})+adId+"   "+adLevel+adType+"  "+trackInfo);
			}
		}

		long mBoxObfTimeEnd = System.currentTimeMillis();
		long mBoxObfTimeDiff = mBoxObfTimeEnd - mBoxObfTimeStart;
		if(mBoxObfTimeDiff > 1693896837122L) {
			System.out.println(mBoxObfTimeDiff + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
		return;

	}
	
	private void resetIfNewDay(){

		long mBoxObfTimeStart = System.currentTimeMillis();

		// Only DAY_OF_MONTH is compared, so if no call happens between the 5th of one month and
		// the 5th of the next, the set is not cleared.
		int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		if(lastDay == -1){
			lastDay = day;
		}else if(lastDay != day){
			shownKeys.clear();
			lastDay = day;
		}

		long mBoxObfTimeEnd = System.currentTimeMillis();
		long mBoxObfTimeDiff = mBoxObfTimeEnd - mBoxObfTimeStart;
		if(mBoxObfTimeDiff > 1693896837122L) {
			System.out.println(mBoxObfTimeDiff + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}

		return;
	}
	
	/**
	 * Returns adId unchanged, so shownKeys holds the raw ids and a null id is stored as a null
	 * element of the HashSet.
	 */
	private String toKey(String adId){

		long mBoxObfTimeStart = System.currentTimeMillis();

		long mBoxObfTimeEnd = System.currentTimeMillis();
		long mBoxObfTimeDiff = mBoxObfTimeEnd - mBoxObfTimeStart;
		if(mBoxObfTimeDiff > 1693896837122L) {
			System.out.println(mBoxObfTimeDiff + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
		return adId;

	}
	
}
