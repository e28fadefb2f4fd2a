/*
 * Validates an identity-number string of 15 or 18 characters through an ordered chain of checks,
 * returning null when all pass or the first failing error-message constant. validate builds a
 * working body from the input: an 18-character input loses its last character, and a 15-character
 * one gets a decoded segment inserted after its sixth character. That body is then checked by
 * pattern, birth-date fields, age, month and day ranges, a region-key lookup and finally a
 * weighted checksum. The helpers share no state and rebuild their tables and patterns on every
 * call. Each return point measures elapsed time and prints it only above a fixed threshold.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.regex.Pattern;

/**
 * All members are static, so the class is used without instances and validate is the single entry
 * point that chains the private helpers.
 */
public class DateParser {

    /**
     * Returned by validate when every check passes; because it is null, callers must test with ==
     * null rather than calling equals on the result.
     */
    public static final String NO_ERROR = null;
    // 输入长度异常
    public static final String ERR_LENGTH = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Each error constant is decoded once at class load, and validate returns the constant object
     * itself, so callers may compare results by reference or by content.
     */
    public static final String ERR_FORMAT = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String ERR_BIRTH_DATE = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String ERR_AGE = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String ERR_MONTH = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String ERR_DAY = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String ERR_REGION = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String ERR_CHECKSUM = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Runs the checks in a fixed order and returns at the first failure, so an input with several
     * faults reports only the earliest one. A null idNo throws NullPointerException at the length
     * test. The ParseException from the date parse is caught inside, and the month and day
     * parseInt calls sit outside the try.
     */
    public static String validate(String idNo) throws ParseException {
        // startTime feeds only the elapsed-time print at each return; it has no effect on which
        // result is returned.
        long startTime = System.currentTimeMillis();
        String curIdNo = "";

        // Checking length first guarantees the fixed-index substring calls below stay in range for
        // both accepted lengths.
        if (idNo.length() != 15 && idNo.length() != 18) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1693896836701L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return ERR_LENGTH;
        }

        if (idNo.length() == 18) {
            // The dropped 18th character is the check character; it is compared later in
            // verifyChecksum against one recomputed from this 17-character body.
            curIdNo = idNo.substring(0, 17);

        } else if (idNo.length() == 15) {
            // Splicing at index 6 keeps the first six characters in place, so the region key at
            // positions 0–1 is unchanged for both input lengths.
            curIdNo = idNo.substring(0, 6) + StringDecoder.decode(new byte[]{}, new byte[]{}) + idNo.substring(6, 15);
        }

        // The pattern is applied to the body, not the raw input, so the trailing check character
        // of an 18-character input is judged only by the checksum step.
        if (!isIdFormatValid(curIdNo)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1693896836701L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return ERR_FORMAT;
        }

        // The date fields are read at fixed body offsets: for a body starting 123456 followed by
        // 19900307, year is 1990, month 03 and day 07.
        String year = curIdNo.substring(6, 10);
        String month = curIdNo.substring(10, 12);
        String day = curIdNo.substring(12, 14);

        // The three fields are joined with decoded separators before matching, so the pattern in
        // isBirthDateValid must expect that joined layout.
        if (!isBirthDateValid(year + StringDecoder.decode(new byte[]{}, new byte[]{}) + month + StringDecoder.decode(new byte[]{}, new byte[]{}) + day)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1693896836701L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return ERR_BIRTH_DATE;
        }

        // A fresh GregorianCalendar holds the current moment and serves as the reference point for
        // the age checks.
        GregorianCalendar gc = new GregorianCalendar();
        SimpleDateFormat s;

        try {
            s = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Fails when the birth year lies more than 150 calendar years before the current one,
            // or when the parsed birth date falls after now. A difference of 150 years passes and
            // 151 fails; months are ignored in that first comparison.
            if ((gc.get(Calendar.YEAR) - Integer.parseInt(year) > 150)
                    || (gc.getTime().getTime() - s.parse(year + StringDecoder.decode(new byte[]{}, new byte[]{}) + month + StringDecoder.decode(new byte[]{}, new byte[]{}) + day).getTime() < 0)) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1693896836701L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return ERR_AGE;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Rejects month 00 and anything above 12; month is two digits, so 13 through 99 fail here.
        if ((Integer.parseInt(month) > 12) || (Integer.parseInt(month) == 0)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1693896836701L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return ERR_MONTH;

        }

        // Accepts any day from 01 to 31 whatever the month, so a value such as 02-31 passes this
        // range check on its own.
        if ((Integer.parseInt(day) > 31) || (Integer.parseInt(day) == 0)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1693896836701L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return ERR_DAY;

        }

        // Only the presence of the two-character key matters; the mapped value is never read. The
        // table is rebuilt on every call.
        if (regionCodes().get(curIdNo.substring(0, 2)) == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1693896836701L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return ERR_REGION;

        }

        // The original input is upper-cased so that a lower-case check character still compares
        // equal to the computed one.
        if (!verifyChecksum(curIdNo, idNo.toUpperCase())) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1693896836701L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return ERR_CHECKSUM;
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896836701L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return NO_ERROR;
    }

    /**
     * Computes a weighted digit sum of the body's first 17 characters and uses sigma mod 11 to
     * index checkCode. The check is enforced only when originStr has 18 characters: for a
     * 15-character input nothing is compared and the method returns true.
     */
    private static boolean verifyChecksum(String curIdNo, String originStr) {
        long startTime = System.currentTimeMillis();
        // checkCode has 11 entries, one for each possible remainder 0 through 10, so the index
        // computed below is always in range.
        String[] checkCode = {
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{})};
        // wi holds 17 weights, one per body position, read as integers by parseInt inside the
        // loop.
        String[] wi = {
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{})};

        int i = 0;
        int sigma = 0;
        // The loop needs at least 17 characters and a digit at each position: a shorter body
        // throws StringIndexOutOfBoundsException and a non-digit throws NumberFormatException.
        while (i < 17) {
            sigma += Integer.parseInt(String.valueOf(curIdNo.charAt(i))) * Integer.parseInt(wi[i]);
            i++;
        }
        // Every digit and weight parsed this way is non-negative, so sigma is too and the
        // remainder falls in 0–10. For example, sigma 123 gives remainder 2 and selects
        // checkCode[2].
        int remainder = sigma % 11;

        // Appending the selected check character rebuilds the full expected 18-character string,
        // so one equals call compares body and check character together.
        String str = curIdNo + checkCode[remainder];

        // For an 18-character input, any mismatch in either the body or the check character fails
        // the checksum.
        if ((originStr.length() == 18) && !str.equals(originStr)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1693896836701L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896836701L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    /**
     * Builds a new Hashtable from 36 put calls on each invocation; a repeated key would overwrite
     * an earlier entry rather than add one.
     */
    private static Hashtable<String, String> regionCodes() {
        long startTime = System.currentTimeMillis();
        Hashtable<String, String> regionCode = new Hashtable<String, String>();
        regionCode.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        regionCode.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        regionCode.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        regionCode.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        regionCode.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        regionCode.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        regionCode.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        regionCode.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        regionCode.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        regionCode.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        regionCode.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        regionCode.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        regionCode.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        regionCode.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        regionCode.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        regionCode.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        regionCode.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        regionCode.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        regionCode.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        regionCode.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        regionCode.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        regionCode.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        regionCode.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        regionCode.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        regionCode.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        regionCode.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        regionCode.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        regionCode.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        regionCode.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        regionCode.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        regionCode.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        regionCode.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        regionCode.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        regionCode.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        regionCode.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        regionCode.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896836701L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return regionCode;
    }

    /**
     * Compiles the pattern on every call, and matches() requires the whole body to fit it, not
     * just a prefix.
     */
    private static boolean isIdFormatValid(String idNo) {
        long startTime = System.currentTimeMillis();
        if (Pattern.compile(StringDecoder.decode(new byte[]{}, new byte[]{})).matcher(idNo).matches()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1693896836701L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return true;
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896836701L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return false;
    }

    /**
     * Public, so callers can test a birth-date string directly, but it must use the same
     * separator-joined layout that validate builds before calling it.
     */
    public static boolean isBirthDateValid(String birthDate) {
        long startTime = System.currentTimeMillis();
        if (Pattern.compile(StringDecoder.decode(new byte[]{}, new byte[]{})).matcher(birthDate).matches()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1693896836701L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return true;
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896836701L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return false;
    }
}
