package unnamed;

import com.blankj.utilcode.util.Utils;
import com.syvetor.business.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Checks a Chinese ID card number: 15 digits, or 17 digits and a check digit (0-9 or X); the birthday must be a past date. */
public class IdCardValidator {

    /**
     * These are the weights for the first 17 digits. The weighted sum mod 11 indexes CHECK_DIGITS.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * This is indexed by sum % 11, so it must hold all eleven remainders 0 to 10. A sum of 100
     * gives 1, so the check digit must be '0'.
     */
    private static final char[] CHECK_DIGITS = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * @return "" when the number is valid, else why it is not
     * @throws ParseException never here: a birthday that is no date is answered like any other refusal
     */
    public static String validate(String idNum) throws ParseException {
        // Null counts as empty and fails the length check. Upper-casing lets a lower-case x pass
        // as the check digit.
        String id = idNum == null ? "" : idNum.trim().toUpperCase(Locale.ROOT);
        String birthday;
        if (id.length() == 15 && id.matches("\\d{15}")) {
            // The two-digit year is read as 19yy: digits 6 to 11 of "110105800101123" are
            // "800101", which gives "19800101".
            birthday = "19" + id.substring(6, 12);
        } else if (id.length() == 18 && id.matches("\\d{17}[\\dX]")) {
            birthday = id.substring(6, 14);
        } else {
            return message(R.string.account_id_length);
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        // Parsing is strict, so "19990230" is refused instead of rolling over into March.
        format.setLenient(false);
        Date date;
        try {
            date = format.parse(birthday);
        } catch (ParseException e) {
            return message(R.string.account_id_birthday);
        }
        // A birthday of today parses to midnight, which is not after now, so it passes.
        if (date.after(new Date())) {
            return message(R.string.account_id_birthday);
        }
        if (id.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                // Every char here is a digit, because the pattern allows X only at index 17.
                sum += (id.charAt(i) - '0') * WEIGHTS[i];
            }
            if (CHECK_DIGITS[sum % 11] != id.charAt(17)) {
                return message(R.string.account_id_checksum);
            }
        }
        return "";
    }

    private static String message(int resId) {
        return Utils.getApp().getString(resId);
    }
}
