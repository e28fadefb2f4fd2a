package unnamed;

/** A gift rule for the devices whose id ends with deviceSuffix: dayRule and countRule as in GiftEligibilityChecker.isEligible. */
public class GiftRule {

    public String deviceSuffix;

    /**
     * These are boxed, so a rule may leave a field unset (null).
     */
    public Integer dayRule;

    public Integer countRule;
}
