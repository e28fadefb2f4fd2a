/*
 * Picks the notice text from the type. The dialog shows it with a single OK button that only
 * closes, since no action and no second button are passed.
 */
package com.telmeno.core.support.verified.dialogs;

import com.telmeno.core.R;
import com.telmeno.core.support.login.dialogs.MessageDialog;

/** A minor's play-time notice: 0 the rules, 1 the time ends soon, 2 the time is used up. */
public class TimeLimitInfoDialog extends MessageDialog {

    public static final int TYPE_REMINDER = 0;
    public static final int TYPE_WARNING = 1;
    public static final int TYPE_LIMIT_REACHED = 2;

    private TimeLimitInfoDialog(int messageId) {
        super(messageId, R.string.account_ok, null, 0, null);
    }

    public static TimeLimitInfoDialog create(int type) {
        int messageId;
        if (type == TYPE_LIMIT_REACHED) {
            messageId = R.string.account_time_limit_reached;
        } else if (type == TYPE_WARNING) {
            messageId = R.string.account_time_limit_warning;
        } else {
            // Any type other than 1 or 2, including an unknown value, gets the reminder text.
            messageId = R.string.account_time_limit_reminder;
        }
        return new TimeLimitInfoDialog(messageId);
    }
}
