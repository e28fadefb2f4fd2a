package unnamed;

import com.syvetor.business.scenead.NatureChannelChecker;
import com.syvetor.business.utils.AppHelper;

/**
 * The user's session state. A nature-channel install is marked with its channel: reward ads
 * are then not reported to the server (RewardAdManager only posts the result).
 */
public class SessionManager {

    private static final SessionManager instance = new SessionManager();

    /**
     * The state is volatile and only ever replaced whole, so readers get a consistent snapshot
     * without locking. It starts unmarked.
     */
    private volatile UserState userState = new UserState("");

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return instance;
    }

    /** The device was activated as a nature-channel install. */
    public void onNatureChannelActivated() {
        // The mark is set at once, without asking NatureChannelChecker.
        userState = new UserState(currentChannel());
    }

    /** Re-reads the state once the user info changed: the mark holds while the user counts as nature channel. */
    public void refresh() {
        // When the user no longer counts as nature channel, the mark is cleared to empty.
        userState = new UserState(new NatureChannelChecker().isNatureChannel() ? currentChannel() : "");
    }

    public UserState getUserState() {
        return userState;
    }

    private static String currentChannel() {
        return DeviceIdUtils.getChannel(AppHelper.getApplication());
    }

    /** A snapshot of the session state. */
    public static class UserState {
        private final String rewardMark;

        UserState(String rewardMark) {
            this.rewardMark = rewardMark;
        }

        /** Empty when the user's reward ads are reported; else the channel the session was marked under. */
        public String getRewardMark() {
            return rewardMark;
        }
    }
}
