/*
 * Each callback this class overrides has the same body: it reads the system clock twice,
 * subtracts, and prints the difference with a decoded suffix only when the difference exceeds a
 * fixed threshold. No callback reads its argument, keeps state or returns a value. Apart from the
 * clock, the decoder and standard output, none calls into other code. Registering an instance
 * therefore changes nothing in the ad flow itself.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;

/**
 * Holds no fields, so one instance can be shared between any number of ad requests, and the
 * callbacks do not depend on the order in which they are invoked.
 */
public class AdEventLogger implements IAdListener2 {

	@Override
	public void onAdLoaded() {

		// Both readings come from System.currentTimeMillis with no work between them, and the
		// difference is compared against the same literal threshold used by every other callback
		// here.
		long mBoxObfTimeStart = System.currentTimeMillis();

		long mBoxObfTimeEnd = System.currentTimeMillis();
		long mBoxObfTimeDiff = mBoxObfTimeEnd - mBoxObfTimeStart;
		if(mBoxObfTimeDiff > 1693896837124L) {
			System.out.println(mBoxObfTimeDiff + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}

	}

	@Override
	public void onAdFailed(String reason) {

		long mBoxObfTimeStart = System.currentTimeMillis();

		long mBoxObfTimeEnd = System.currentTimeMillis();
		long mBoxObfTimeDiff = mBoxObfTimeEnd - mBoxObfTimeStart;
		if(mBoxObfTimeDiff > 1693896837124L) {
			System.out.println(mBoxObfTimeDiff + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}

	}

	@Override
	public void onAdClicked() {

		long mBoxObfTimeStart = System.currentTimeMillis();

		long mBoxObfTimeEnd = System.currentTimeMillis();
		long mBoxObfTimeDiff = mBoxObfTimeEnd - mBoxObfTimeStart;
		if(mBoxObfTimeDiff > 1693896837124L) {
			System.out.println(mBoxObfTimeDiff + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}

	}

	@Override
	public void onAdShowed() {

		long mBoxObfTimeStart = System.currentTimeMillis();

		long mBoxObfTimeEnd = System.currentTimeMillis();
		long mBoxObfTimeDiff = mBoxObfTimeEnd - mBoxObfTimeStart;
		if(mBoxObfTimeDiff > 1693896837124L) {
			System.out.println(mBoxObfTimeDiff + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}

	}

	/**
	 * This overload takes no argument and has the same body as onAdShowFailed(ErrorInfo) below, so
	 * either signature behaves the same.
	 */
	@Override
	public void onAdShowFailed() {

		long mBoxObfTimeStart = System.currentTimeMillis();

		long mBoxObfTimeEnd = System.currentTimeMillis();
		long mBoxObfTimeDiff = mBoxObfTimeEnd - mBoxObfTimeStart;
		if(mBoxObfTimeDiff > 1693896837124L) {
			System.out.println(mBoxObfTimeDiff + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}

	}

	@Override
	public void onSkippedVideo() {

		long mBoxObfTimeStart = System.currentTimeMillis();

		long mBoxObfTimeEnd = System.currentTimeMillis();
		long mBoxObfTimeDiff = mBoxObfTimeEnd - mBoxObfTimeStart;
		if(mBoxObfTimeDiff > 1693896837124L) {
			System.out.println(mBoxObfTimeDiff + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}

	}

	@Override
	public void onAdClosed() {

		long mBoxObfTimeStart = System.currentTimeMillis();

		long mBoxObfTimeEnd = System.currentTimeMillis();
		long mBoxObfTimeDiff = mBoxObfTimeEnd - mBoxObfTimeStart;
		if(mBoxObfTimeDiff > 1693896837124L) {
			System.out.println(mBoxObfTimeDiff + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}

	}

	@Override
	public void onVideoFinish() {

		long mBoxObfTimeStart = System.currentTimeMillis();

		long mBoxObfTimeEnd = System.currentTimeMillis();
		long mBoxObfTimeDiff = mBoxObfTimeEnd - mBoxObfTimeStart;
		if(mBoxObfTimeDiff > 1693896837124L) {
			System.out.println(mBoxObfTimeDiff + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}

	}

	@Override
	public void onStimulateSuccess() {

		long mBoxObfTimeStart = System.currentTimeMillis();

		long mBoxObfTimeEnd = System.currentTimeMillis();
		long mBoxObfTimeDiff = mBoxObfTimeEnd - mBoxObfTimeStart;
		if(mBoxObfTimeDiff > 1693896837124L) {
			System.out.println(mBoxObfTimeDiff + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}

	}

	@Override
	public void onRewardFinish() {

		long mBoxObfTimeStart = System.currentTimeMillis();

		long mBoxObfTimeEnd = System.currentTimeMillis();
		long mBoxObfTimeDiff = mBoxObfTimeEnd - mBoxObfTimeStart;
		if(mBoxObfTimeDiff > 1693896837124L) {
			System.out.println(mBoxObfTimeDiff + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}

	}

	/**
	 * The ErrorInfo argument is never read, so a null err cannot fail here.
	 */
	@Override
	public void onAdShowFailed(ErrorInfo err) {

		long mBoxObfTimeStart = System.currentTimeMillis();

		long mBoxObfTimeEnd = System.currentTimeMillis();
		long mBoxObfTimeDiff = mBoxObfTimeEnd - mBoxObfTimeStart;
		if(mBoxObfTimeDiff > 1693896837124L) {
			System.out.println(mBoxObfTimeDiff + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}

	}

	/**
	 * ExtraReward is named by its fully qualified type because it is not imported, and like the
	 * other arguments it is never read.
	 */
	@Override
	public void onAdExtraReward(com.telmeno.core.adcore.core.bean.ExtraReward arg0) {

		long mBoxObfTimeStart = System.currentTimeMillis();

		long mBoxObfTimeEnd = System.currentTimeMillis();
		long mBoxObfTimeDiff = mBoxObfTimeEnd - mBoxObfTimeStart;
		if(mBoxObfTimeDiff > 1693896837124L) {
			System.out.println(mBoxObfTimeDiff + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}

	}

	/**
	 * Like onStimulateSuccess, this records nothing, so this listener cannot tell success and
	 * failure of the stimulated event apart.
	 */
	@Override
	public void onStimulateFail(ErrorInfo err) {

		long mBoxObfTimeStart = System.currentTimeMillis();

		long mBoxObfTimeEnd = System.currentTimeMillis();
		long mBoxObfTimeDiff = mBoxObfTimeEnd - mBoxObfTimeStart;
		if(mBoxObfTimeDiff > 1693896837124L) {
			System.out.println(mBoxObfTimeDiff + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}

	}
}
