package unnamed;

/** The user's account as the server's user info describes it; kept as JSON in the cache preferences. */
public class AccountInfo {
    /**
     * These public fields are what the cached JSON holds; renaming one leaves earlier cached
     * values under the old key.
     */
    public String accountId;
    public String userId;
    /** A one-line summary of the account, shown in the debug page. */
    public String summary;
    /** The key the web pages' data is encrypted with for this user. */
    public String aesKey;
}
