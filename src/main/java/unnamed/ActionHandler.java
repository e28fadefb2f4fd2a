package unnamed;

import com.telmeno.core.support.api.ConfirmCallback;
import com.telmeno.core.support.login.dialogs.BaseAntiDialog;

/** The plan the schedulers act on (the login flow): the play-time dialogs they open when their rules are met. */
public interface ActionHandler {

    void showActionDialog(ConfirmCallback action);

    void displayTimeUpDialog();

    void showReminderDialog();

    void showWarningDialog();

    void showVerifiedDialog();

    /**
     * Hands back the dialog shown, so a caller can close it later.
     */
    BaseAntiDialog showLimitReachedDialog();

    /** A minor's play time is used up: the limit dialog, handed back so the countdown can close it. */
    default BaseAntiDialog showAntiDialog() {
        // The night and both interval rules below all end here, so overriding this changes all
        // three.
        return showLimitReachedDialog();
    }

    /** A tourist played too long or too often: the time-up dialog. */
    default void onUsageLimitReached() {
        // A tourist gets the time-up dialog (log in or exit), not the minor's limit dialog.
        displayTimeUpDialog();
    }

    /** Night hours (NightCheckTask): no play now, the limit dialog. */
    default void onQuietHours() {
        // The dialog handed back is dropped here; only direct callers of showAntiDialog can close
        // it.
        showAntiDialog();
    }

    /** The day's play time (a long allowance, NightCheckTask) is used up: the limit dialog. */
    default void onLongIntervalReached() {
        showAntiDialog();
    }

    /** The day's play time (NightCheckTask) is used up: the limit dialog. */
    default void onIntervalReached() {
        showAntiDialog();
    }
}
