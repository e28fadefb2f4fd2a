package unnamed;

/** The user's VIP gift info from the server: the values kept in the cache preferences and the two counts. */
public class VipGiftInfo {
    /**
     * Public and mutable, with no constructor: filled field by field.
     */
    public String a;
    public String b;
    public String c;
    public String d;
    /** Count handed to ConfigManager.setStoredCount. */
    public int e;
    /** Limit handed to ConfigManager.setCacheLimit. */
    public int f;
    public String g;
}
